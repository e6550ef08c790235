/*
 * Reads and writes launcher settings in one private SharedPreferences file named by
 * PREFERENCES_NAME. initDefaultPreferences seeds most keys from resource defaults once, and treats
 * the presence of "appVersion" as the sign that seeding has already happened. Each getter opens
 * the same file and falls back to a resource, literal or caller-given default when its key is
 * absent, so reads work before seeding too. Each setter writes its key (setDesktopGrid writes
 * three) and commits synchronously before returning. isPreferenceKey reports whether a key belongs
 * to a fixed subset of the stored keys.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * Handles launcher preferences storage.
 */
public final class LauncherPreferences {
    /**
     * File name shared by every getter and setter, so all of them see the same stored values.
     */
    public static final String PREFERENCES_NAME = "launcher.preferences.noshome";

    /**
     * Transition effect codes; setTransitionEffects takes the int and stores its decimal string,
     * so 3 is saved as "3" and getTransitionEffects returns "3".
     */
    public static final int TRANSITION_EFFECT_1 = 1;
    public static final int TRANSITION_EFFECT_2 = 2;
    public static final int TRANSITION_EFFECT_3 = 3;
    public static final int TRANSITION_EFFECT_4 = 4;
    public static final int TRANSITION_EFFECT_5 = 5;
    public static final int TRANSITION_EFFECT_6 = 6;

    /**
     * Grid modes understood by setDesktopGrid: 1 gives 4 rows by 4 columns, 2 gives 5 by 4, 3
     * gives 4 by 5, and 4 gives 5 by 5.
     */
    public static final int DESKTOP_GRID_1 = 1;
    public static final int DESKTOP_GRID_2 = 2;
    public static final int DESKTOP_GRID_3 = 3;
    public static final int DESKTOP_GRID_4 = 4;

    public static final int DESKTOP_GRID_MODE_1 = 1;
    public static final int DESKTOP_GRID_MODE_2 = 2;
    public static final int DESKTOP_GRID_MODE_3 = 3;

    /**
     * Icon theme values are stored as strings; getThemeIcons returns THEME_ICONS_1 when nothing is
     * stored.
     */
    public static final String THEME_ICONS_1 = "1";
    public static final String THEME_ICONS_2 = "2";
    public static final String THEME_ICONS_3 = "3";
    public static final String THEME_ICONS_NONE = "none";

    /**
     * Stored under "wallpaperType"; getWallpaperType picks between these as its default from a
     * resource flag.
     */
    public static final int WALLPAPER_TYPE_STATIC = 1;
    public static final int WALLPAPER_TYPE_LIVE = 2;

    /**
     * Keys matched by isPreferenceKey. They are a subset of the stored keys, so keys such as
     * "desktopRows", "desktopColumns" and "transitionEffects" do not match.
     */
    private static final String[] PREFERENCE_KEYS = {
        "uiHideLabels",
        "desktopScreens",
        "desktopRowsColumns",
        "uiDesktopIndicator",
        "themePackageName",
        "themeIcons",
        "dockBarShowBg" };

    /**
     * Initializes launcher default preferences from the resource values,
     * unless they were already stored.
     *
     * @param context the context
     */
    public static void initDefaultPreferences(Context context) {
        final Resources res = context.getResources();
        final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // "appVersion" is written in the same commit as the defaults, so once it exists later
        // calls skip seeding and never overwrite values the user has changed.
        if (!prefs.contains("appVersion")) {
            // Stores the raw value; getDesktopScreenCount adds one to it when reading.
            editor.putInt("desktopScreens", res.getInteger(R.integer.config_desktopScreens));
            editor.putBoolean("desktopScrollLoop", res.getBoolean(R.bool.config_desktopScrollLoop));
            editor.putBoolean("uiDesktopIndicator", res.getBoolean(R.bool.config_uiDesktopIndicator));
            editor.putBoolean("uiHideLabels", res.getBoolean(R.bool.config_uiHideLabels));
            editor.putString("transitionEffects", res.getString(R.string.config_transitionEffects));
            editor.putBoolean("uiDesktopIndicatorAutohide", res.getBoolean(
                      R.bool.config_uiDesktopIndicatorAutohide));
            editor.putInt("defaultScreen", res.getInteger(R.integer.config_defaultScreen));
            // The grid mode string and the row and column counts come from three separate
            // resources here; setDesktopGrid later writes all three together.
            editor.putString("desktopRowsColumns", res.getString(R.string.config_desktopRowsColumns));
            editor.putInt("desktopRows", res.getInteger(R.integer.config_desktopRows));
            editor.putInt("desktopColumns", res.getInteger(R.integer.config_desktopColumns));
            editor.putString("themeIcons", res.getString(R.string.config_themeIcons));
            editor.putBoolean("dockBarShowBg", res.getBoolean(R.bool.config_dockBarShowBg));
            // Seeded true, which is also the default isReloadFavorites returns when the key is
            // missing.
            editor.putBoolean("reloadFavorites", true);
            editor.putString("appVersion", res.getString(R.string.application_version));
            editor.commit();
        } else {
            editor.commit();
        }
    }

    /**
     * Unlike the other getters, the fallback is supplied by the caller; initDefaultPreferences
     * does not seed this key.
     */
    public static String getThemePackageName(Context context, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getString("themePackageName", defaultValue);
    }

    public static boolean isHideLabels(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("uiHideLabels", ctx.getResources().getBoolean(R.bool.config_uiHideLabels));
    }

    public static boolean isDesktopScrollLoop(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("desktopScrollLoop",
                ctx.getResources().getBoolean(R.bool.config_desktopScrollLoop));
    }

    /**
     * Not seeded, and the default is a literal false rather than a resource.
     */
    public static boolean isShowBgWallpaperLayer(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("showBgWallpaperLayer", false);
    }

    /**
     * With no stored type, a true config_useLiveWallpaper yields WALLPAPER_TYPE_LIVE (2),
     * otherwise WALLPAPER_TYPE_STATIC (1).
     */
    public static int getWallpaperType(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        boolean hasLive = ctx.getResources().getBoolean(R.bool.config_useLiveWallpaper);
        int defaultType = hasLive ? WALLPAPER_TYPE_LIVE : WALLPAPER_TYPE_STATIC;
        return prefs.getInt("wallpaperType", defaultType);
    }

    /**
     * Not seeded, so the resource name is returned until setWallpaperName stores one.
     */
    public static String getWallpaperName(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getString("wallpaperName",
                ctx.getResources().getString(R.string.config_wallpaperName));
    }

    public static int getDesktopColumns(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("desktopColumns",
                ctx.getResources().getInteger(R.integer.config_desktopColumns));
    }

    /**
     * Returns the grid mode as a string, for example "2" after setDesktopGrid(ctx,
     * DESKTOP_GRID_2).
     */
    public static String getDesktopRowsColumns(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getString("desktopRowsColumns",
                ctx.getResources().getString(R.string.config_desktopRowsColumns));
    }

    /**
     * Not seeded, so the resource name is returned until setLiveWallpaperName stores one.
     */
    public static String getLiveWallpaperName(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getString("livewallpaperName",
                ctx.getResources().getString(R.string.config_livewallpaperName));
    }

    public static boolean isDockBarShowBg(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("dockBarShowBg",
                ctx.getResources().getBoolean(R.bool.config_dockBarShowBg));
    }

    public static String getTransitionEffects(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getString("transitionEffects",
                ctx.getResources().getString(R.string.config_transitionEffects));
    }

    /**
     * This key uses an underscore, unlike the others; no setter in this class writes it, the
     * settings screen's checkbox (xml/launcher_settings) does.
     */
    public static boolean isWallpaperScrolling(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Falls back to config_wallpaper_scroll, because initDefaultPreferences does not seed this
        // key.
        return prefs.getBoolean("wallpaper_scrolling", ctx.getResources().getBoolean(R.bool.config_wallpaper_scroll));
    }

    public static boolean isDesktopIndicator(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("uiDesktopIndicator",
                ctx.getResources().getBoolean(R.bool.config_uiDesktopIndicator));
    }

    public static boolean isDesktopIndicatorAutohide(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("uiDesktopIndicatorAutohide",
                ctx.getResources().getBoolean(R.bool.config_uiDesktopIndicatorAutohide));
    }

    /**
     * The stored value is one less than the count returned, so a stored 4 gives 5 screens. Writing
     * the returned count back through setDesktopScreens would raise it by one on the next read.
     */
    public static int getDesktopScreenCount(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("desktopScreens",
                ctx.getResources().getInteger(R.integer.config_desktopScreens)) + 1;
    }

    public static int getDefaultScreen(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("defaultScreen",
                ctx.getResources().getInteger(R.integer.config_defaultScreen));
    }

    public static int getDesktopRows(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("desktopRows",
                ctx.getResources().getInteger(R.integer.config_desktopRows));
    }

    /**
     * Missing key counts as true, the same value seeding writes.
     */
    public static boolean isReloadFavorites(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean("reloadFavorites", true);
    }

    public static String getThemeIcons(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Falls back to the literal THEME_ICONS_1 rather than to config_themeIcons, which only
        // seeding uses.
        return prefs.getString("themeIcons", THEME_ICONS_1);
    }

    /**
     * Turns a grid mode into row and column counts and stores the mode string together with both
     * counts.
     */
    public static void setDesktopGrid(Context ctx, int mode) {
        int rows = 4, columns = 4;

        switch (mode) {
            // Unknown modes share the 4 by 4 case, yet the raw mode is still saved below, so mode
            // 7 stores "7" with 4 rows and 4 columns.
            default:
            case DESKTOP_GRID_1:
                rows = 4;
                columns = 4;
                break;
            case DESKTOP_GRID_2:
                rows = 5;
                columns = 4;
                break;
            case DESKTOP_GRID_3:
                rows = 4;
                columns = 5;
                break;
            case DESKTOP_GRID_4:
                rows = 5;
                columns = 5;
                break;
        }

        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // All three keys go into one commit, so readers see the mode and the sizes change
        // together.
        editor.putString("desktopRowsColumns", String.valueOf(mode));
        editor.putInt("desktopColumns", columns);
        editor.putInt("desktopRows", rows);
        editor.commit();
    }

    public static void setThemePackageName(Context ctx, String value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("themePackageName", value);
        editor.commit();
    }

    public static void setHideLabels(Context ctx, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("uiHideLabels", value);
        editor.commit();
    }

    public static void setDesktopScrollLoop(Context ctx, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("desktopScrollLoop", value);
        editor.commit();
    }

    public static void setShowBgWallpaperLayer(Context ctx, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showBgWallpaperLayer", value);
        editor.commit();
    }

    public static void setWallpaperType(Context ctx, int value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("wallpaperType", value);
        editor.commit();
    }

    public static void setWallpaperName(Context ctx, String name) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wallpaperName", name);
        editor.commit();
    }

    public static void setLiveWallpaperName(Context ctx, String name) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("livewallpaperName", name);
        editor.commit();
    }

    /**
     * Stored as a string to match the string type that seeding and getTransitionEffects use for
     * this key.
     */
    public static void setTransitionEffects(Context ctx, int value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("transitionEffects", Integer.toString(value));
        editor.commit();
    }

    public static void setDockBarShowBg(Context ctx, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dockBarShowBg", value);
        editor.commit();
    }

    public static void setDesktopIndicator(Context ctx, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("uiDesktopIndicator", value);
        editor.commit();
    }

    public static void setDesktopIndicatorAutohide(Context ctx, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("uiDesktopIndicatorAutohide", value);
        editor.commit();
    }

    public static void setThemeIcons(Context ctx, String name) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("themeIcons", name);
        editor.commit();
    }

    /**
     * Writes the raw value; getDesktopScreenCount reports this value plus one.
     */
    public static void setDesktopScreens(Context ctx, int value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("desktopScreens", value);
        editor.commit();
    }

    public static void setDefaultScreen(Context ctx, int value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("defaultScreen", value);
        editor.commit();
    }

    public static void setReloadFavorites(Context ctx, boolean value) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("reloadFavorites", value);
        editor.commit();
    }

    /**
     * Linear scan with exact, case-sensitive equals. A null key matches nothing and returns false.
     */
    public static boolean isPreferenceKey(String key) {
        for (int i = 0; i < PREFERENCE_KEYS.length; i++) {
            if (PREFERENCE_KEYS[i].equals(key)) {
                return true;
            }
        }

        return false;
    }
}
