/*
 * Setting names for the launcher, grouped by value kind, and the content URI for the preference
 * table. BOOLEAN_KEYS, INT_KEYS and SCREEN_KEYS hold the same strings as the constants above, and
 * KEY_GROUPS collects the three arrays.
 */
package com.sytanor.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

interface PreferenceColumns extends BaseColumns {
	
	final static String THEME_PACKAGE_NAME = "themePackageName";
	final static String DESKTOP_SCREENS = "desktopScreens";
	final static String DEFAULT_SCREEN = "defaultScreen";
	final static String UI_HIDE_LABELS = "uiHideLabels";
	final static String DESKTOP_ROWS_COLUMNS = "desktopRowsColumns";
	final static String UI_DESKTOP_INDICATOR = "uiDesktopIndicator";
	final static String UI_DESKTOP_INDICATOR_AUTOHIDE = "uiDesktopIndicatorAutohide";
	final static String THEME_ICONS = "themeIcons";
	final static String DESKTOP_SCROLL_LOOP = "desktopScrollLoop";
	final static String TRANSITION_EFFECTS = "transitionEffects";
	final static String DOCK_BAR_SHOW_BG = "dockBarShowBg";
	/**
	 * KEY and VALUE, together with THEME_PACKAGE_NAME, are the column names onCreate uses for the
	 * preference table.
	 */
	final static String KEY = "key";
	final static String VALUE = "value";

	/**
	 * The arrays repeat literal strings, so renaming a constant above also requires changing the
	 * matching array entry.
	 */
	final static String[] BOOLEAN_KEYS = new String[] { 
	 "uiHideLabels", "uiDesktopIndicator",
	"uiDesktopIndicatorAutohide", "desktopScrollLoop", "dockBarShowBg" };

	final static String[] INT_KEYS = new String[] {
	 "desktopRowsColumns", 
	"transitionEffects", "themeIcons" };

	final static String[] SCREEN_KEYS = new String[] { "desktopScreens",
			"defaultScreen" };

	final static String[][] KEY_GROUPS = new String[][] { BOOLEAN_KEYS, INT_KEYS, SCREEN_KEYS };
	
	final static Uri CONTENT_URI_PREFERENCES = Uri.
			parse("content://com.sytanor.launcher.df.settings/"+
							"com.sytanor.launcher.df" + "/preference?notify=true");
}
