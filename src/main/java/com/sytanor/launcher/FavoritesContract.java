/*
 * Holds the column names, item type codes, container codes and content URIs for the launcher's
 * favorites database. It adds desktop, widget and theme columns to the ItemColumns set it
 * inherits. LauncherDatabaseHelper builds its tables from these names and compares container
 * values against these codes.
 */
package com.sytanor.launcher;

import android.net.Uri;

final class FavoritesContract implements ItemColumns {

    final static int CONTAINER_DESKTOP = -10;
    final static int CONTAINER_HOTSEAT = -20;
    final static String SCREEN = "screen";
    final static String CELL_X = "cellX";
    final static String CELL_Y = "cellY";
    final static String SPAN_X = "spanX";
    final static String SPAN_Y = "spanY";
	
	final static int ITEM_TYPE_CUSTOM = 1000;
	final static int ITEM_TYPE_WIDGET = 1001;
	final static int ITEM_TYPE_FOLDER = 1002;
	
	final static String APP_WIDGET_ID = "appWidgetId";
	final static String IS_SHORTCUT = "isShortcut";
	final static String ICON_ID = "icon_id";
	final static String CUSTOMIZED = "customized";
	
	final static String URI= "uri";
	final static String DISPLAY_MODE = "displayMode";
	
	static final int ITEM_TYPE_FOLDER_LEGACY = 3;
	final static String CONTAINER = "container";
	

	/**
	 * isSpaceAvailable treats containers from CONTAINER_MIN_ALIAS down to CONTAINER_RANGE_END,
	 * that is -100 to -1500 with both ends included, as containers that may hold one row each.
	 */
	final static int CONTAINER_MIN_ALIAS = -100;
	/**
	 * Passed to SQLiteOpenHelper, so raising it makes existing databases go through onUpgrade.
	 */
	final static int DATABASE_VERSION = 5;
	/**
	 * The range of containers.
	 */
	final static int CONTAINER_MIN = -100;

	/**
	 * Where the value must be less than or equal to the end of the
	 * range for it to be included.
	 */
	final static int CONTAINER_RANGE_END = -1500;

	final static int SCREEN_COUNT = 2;
	final static int GRID_SIZE = 4;

	final static String THEME_PACKAGE = "themepackage";
	final static String THEME_TITLE = "themetitle";
	final static String ID = "id";
	
	/**
	 * Content Provider URIs.
	 */

	final static Uri CONTENT_URI_FAVORITES_NOTIFY = Uri.parse(
			"content://" + "com.sytanor.launcher.df" + ".settings/" +
					"com.sytanor.launcher.df" + "/favorites?notify=true");
	
	/**
	 * Same authority and path as the notify URI above, but with notify=false in the query.
	 */
	final static Uri CONTENT_URI_FAVORITES = Uri.parse("content://"
			+ "com.sytanor.launcher.df" 
			+ ".settings/" + "com.sytanor.launcher.df" 
			+ "/favorites?notify=false");

	final static Uri CONTENT_URI_COUNT = Uri.parse("content://"
			+ "com.sytanor.launcher.df" 
			+ ".settings/"
			+ "com.sytanor.launcher.df" 
			+ "/count?notify=true");

	/**
     * Build Uri for individual items in favorites table.
     */
	final static Uri getItemUri(String name, long id, boolean isNotify) {
		// Example: name "a", id 7 and isNotify false give the path a/favorites/7 with the query
		// notify=false.
		return Uri.parse("content://" + "com.sytanor.launcher.df" + ".settings/" +
				name + "/favorites/" + id + "?notify=" + isNotify);
	}
	
}
