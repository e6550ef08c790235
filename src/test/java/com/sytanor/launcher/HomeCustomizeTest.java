/*
 * Drives customisation as a user would, through HomeTestSupport: add or create an item, long-press
 * it and press the actions panel's edit button. The started chooser is then built with
 * Robolectric, an icon is picked on its grid and its result intent is fed back through answer.
 * Each change is checked on the live view's tag, then again on a freshly started Launcher that
 * reads the stored rows. The wallpaper test installs packages answering ACTION_SET_WALLPAPER and
 * checks which intent each menu button starts.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The item actions panel's edit button opens the icon chooser of an app item or a
 * folder; the icon chosen from the app's own icon set is shown and kept after a restart. The
 * wallpaper menu of the add-to-home menu sends its intents.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCustomizeTest {

    @Test
    public void homeIconChangedToAnotherIconIsShownAndKept() {
        Launcher launcher = start();
        Activity chooser = openChooser(launcher, addAppThroughMenu(launcher, 1, 1, "com.example.notes", "Notes"),
                ChangeIconActivity.class);
        // The drawable id is resolved by name in the launcher's package, which is the value the
        // chooser's grid adapter holds.
        int mail = launcher.getResources().getIdentifier("appli_icon_mail", "drawable", launcher.getPackageName());
        pick(chooser, mail);
        // answer asserts request code 12 and delivers the chooser's own result intent with
        // RESULT_OK.
        answer(launcher, 12, shadowOf(chooser).getResultIntent());

        View icon = findItem(launcher, "Notes");
        // Index 1 of getCompoundDrawables is the top drawable; it must come from the mail
        // resource, and the tag's icon resource name must end in "mail".
        assertEquals(mail, shadowOf(((CounterTextView) icon).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals("mail", iconName((ShortcutInfo) icon.getTag()));

        // start builds a new Launcher that binds from the stored rows, so a matching name here
        // proves the icon was written, not only shown.
        Launcher restarted = start();
        assertEquals("mail", iconName((ShortcutInfo) findItem(restarted, "Notes").getTag()));
    }

    @Test
    public void folderIconChangedToAnotherIconIsShownAndKept() {
        Launcher launcher = start();
        // The long press on free cell (0,1) opens the add menu; add_folder creates a folder titled
        // with the folder_name string, which findItem then looks up.
        longPressCell(launcher, 0, 1);
        clickInMenu(R.id.add_folder);
        String name = launcher.getString(R.string.folder_name);
        Activity chooser = openChooser(launcher, findItem(launcher, name), ChangeFolderActivity.class);
        int second = launcher.getResources().getIdentifier("folder_icon_02", "drawable", launcher.getPackageName());
        pick(chooser, second);
        answer(launcher, 14, shadowOf(chooser).getResultIntent());

        UserFolderInfo folder = (UserFolderInfo) findItem(launcher, name).getTag();
        assertTrue(folder.customIconSet);
        assertEquals(second, folder.iconResourceId);
        Launcher restarted = start();
        folder = (UserFolderInfo) findItem(restarted, name).getTag();
        assertTrue(folder.customIconSet);
        assertEquals(second, folder.iconResourceId);
    }

    @Test
    public void wallpaperMenuSendsItsIntents() {
        Launcher launcher = start();
        // Each package answers SET_WALLPAPER; the returned components are compared with the
        // components of the intents the buttons start.
        ComponentName gallery = answersSetWallpaper(launcher, "com.android.gallery3d");
        ComponentName live = answersSetWallpaper(launcher, "com.android.wallpaper.livepicker");

        // Each button is pressed on a newly opened menu, and getNextStartedActivity consumes the
        // intent, so each assert sees only the activity just started.
        click(openWallpaperMenu(launcher), R.id.add_mytheme);
        assertEquals(ChangeThemeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        click(openWallpaperMenu(launcher), R.id.add_mywallpaper);
        assertEquals(ChangeWallpaperActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        click(openWallpaperMenu(launcher), R.id.add_gallery);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
        assertEquals(gallery, started.getComponent());
        click(openWallpaperMenu(launcher), R.id.add_livewallpaper);
        // The live wallpaper button starts its picker for a result, with request code 15, aimed at
        // the livepicker component.
        ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(15, picker.requestCode);
        assertEquals(live, picker.intent.getComponent());
    }

    /** Long press on the item, the panel's edit button; returns the chooser it started. */
    private static Activity openChooser(Launcher launcher, View item, Class<? extends Activity> chooser) {
        // longPressItem shows the actions panel whose edit button (app_info_btn) is pressed next.
        longPressItem(launcher, item);
        launcher.findViewById(R.id.app_info_btn).performClick();
        // peek leaves the started intent queued, so answer can later consume it and check its
        // request code.
        Intent edit = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        assertEquals(chooser.getName(), edit.getComponent().getClassName());
        // The chooser is built from the launcher's own intent; setup takes it through create,
        // start and resume.
        return Robolectric.buildActivity(chooser, edit).setup().get();
    }

    /** On the chooser: the app's own icon set (first entry), then the icon with that id. */
    private static void pick(Activity chooser, int drawable) {
        // Clicking position 0 selects the app's own icon set. The loop then clicks the entry whose
        // adapter item equals the drawable id, and the chooser must finish with RESULT_OK.
        GridView grid = (GridView) chooser.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Integer) grid.getAdapter().getItem(i)) == drawable) {
                grid.performItemClick(null, i, i);
                break;
            }
        }
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    private static String iconName(ShortcutInfo info) {
        assertNotNull(info.iconResource);
        String name = info.iconResource.resourceName;
        // Returns the text after the last "appli_icon_"; for example, a name ending in
        // "appli_icon_mail" gives "mail".
        return name.substring(name.lastIndexOf("appli_icon_") + "appli_icon_".length());
    }

    /** The add-to-home menu's wallpaper entry; returns the wallpaper menu it shows. */
    private static View openWallpaperMenu(Launcher launcher) {
        // A long press on free cell (2,2) opens the add menu, and add_wallpaper shows the dialog
        // fragment tagged "desktop_menu_add_wp", whose view is returned.
        longPressCell(launcher, 2, 2);
        clickInMenu(R.id.add_wallpaper);
        return ((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("desktop_menu_add_wp")).getView();
    }

    private static void click(View menu, int id) {
        menu.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, so a started activity is recorded
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ComponentName answersSetWallpaper(Launcher launcher, String pkg) {
        // The package gets a null label and one activity named pkg + ".Wallpaper".
        return install(launcher, pkg, pkg + ".Wallpaper", null, new IntentFilter(Intent.ACTION_SET_WALLPAPER));
    }
}
