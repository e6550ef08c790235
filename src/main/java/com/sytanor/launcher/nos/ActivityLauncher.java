/*
 * Starts the launcher's secondary screens and web pages from any Context. Store, help and
 * guidebook pages open as ACTION_VIEW intents on URLs read from string resources. Where a method
 * consults ThemeManager's helper, the URL comes from the helper's localized strings when there is
 * one and from the app's own resources otherwise. Theme, effect, wallpaper, news and info open by
 * explicit activity class. Each method does nothing for a null context and starts its activity in
 * a new task, which a Context that is not an Activity requires.
 */
package com.sytanor.launcher.nos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sytanor.launcher.ChangeEffectActivity;
import com.sytanor.launcher.ChangeThemeActivity;
import com.sytanor.launcher.ChangeWallpaperActivity;
import com.sytanor.launcher.Launcher;
import com.sytanor.launcher.R;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

public class ActivityLauncher {

    public final static int SLOT_2 = 2;

    public final static int SLOT_3 = 3;

    public final static int SLOT_4 = 4;

    public final static int SLOT_5 = 5;

    public final static int SLOT_6 = 6;

    public final static int SLOT_7 = 7;

    public final static int SLOT_8 = 8;

    public final static int SLOT_9 = 9;

    public final static int SLOT_10 = 10;

    public final static int SLOT_11 = 11;

    /**
     * Page selectors for openStorePage; each of the four picks one store URL string.
     */
    public final static int TYPE_TOP = 1;

    public final static int TYPE_WALLPAPER = 2;

    public final static int TYPE_ICON = 3;

    public final static int TYPE_FOLDER = 4;


    /**
     * Opens the store's top page, exactly as openStorePage does with TYPE_TOP.
     */
    public static void openStore(final Context context) {
        ActivityLauncher.openStorePage(context, TYPE_TOP);
    }

    public static void openStorePage(final Context context, final int type) {
        if (context != null) {
            String url = "";
            // When getHelper returns null the app's own string resource is used; otherwise the
            // helper supplies the URL, looked up by the resource name given as text.
            ResourceManager rm = ThemeManager.getInstance().getHelper();
            // A type other than the four TYPE_ constants matches no case, so no store URL is
            // chosen and url keeps its initial value.
            switch (type) {
                case TYPE_TOP:
                    url = rm == null ? context.getString(R.string.mystore_top)
                            : rm.getLocalizedString("R.string.mystore_top");
                    break;
                case TYPE_WALLPAPER:
                    url = rm == null ? context
                            .getString(R.string.mystore_wallpaper) : rm
                            .getLocalizedString("R.string.mystore_wallpaper");
                    break;
                case TYPE_ICON:
                    url = rm == null ? context.getString(R.string.mystore_icon)
                            : rm.getLocalizedString("R.string.mystore_icon");
                    break;
                case TYPE_FOLDER:
                    url = rm == null ? context
                            .getString(R.string.mystore_folder) : rm
                            .getLocalizedString("R.string.mystore_folder");
                    break;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is what lets a non-Activity Context start an activity; RESET_TASK_IF_NEEDED
            // asks the system to reset the target's task when an existing one is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static void openHelp(final Context context) {
        if (context != null) {
            // Always reads the app's own FAQ string; the theme helper is not consulted here.
            String url = context.getString(R.string.mystore_faq);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static void openGuidebook(final Context context) {
        if (context != null) {
            String url = null;
            {
                ResourceManager rm = ThemeManager.getInstance().getHelper();
                // Without a theme helper this falls back to the app's FAQ string, the same page
                // openHelp opens; with one it reads the helper's guidebook string.
                url = rm == null ? context.getString(R.string.mystore_faq)
                        : rm.getLocalizedString("R.string.mystore_guidebook");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static void openThemeChooser(final Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ChangeThemeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static void openEffectChooser(final Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ChangeEffectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    /**
     * The context must be a Launcher, because it is cast to set the wallpaper-change flag before
     * the chooser starts; any other Context makes the cast throw.
     */
    public static void openWallpaperChooser(final Context context) {
        if (context != null) {
            ((Launcher)context).setWallpaperChangeFlag(true);
            Intent intent = new Intent(context, ChangeWallpaperActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static void openNews(final Context context) {
        if (context != null) {
            Intent intent = new Intent(context, NewsActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    public static void openInfo(final Context context) {
        if (context != null) {
            Intent intent = new Intent(context, InfoActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
