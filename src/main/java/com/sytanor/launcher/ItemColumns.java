/*
 * Column names and code values for the favorites rows, plus the columns of the launch count table.
 * As a BaseColumns it also brings _ID, and FavoritesContract extends it.
 */
package com.sytanor.launcher;

import android.provider.BaseColumns;

interface ItemColumns extends BaseColumns {
	
	final static String TITLE = "title";
	final static String INTENT = "intent";
	final static String ITEM_TYPE = "itemType";
	final static int ITEM_TYPE_APPLICATION = 0;
	final static int ITEM_TYPE_SHORTCUT = 1;
	final static String ICON_TYPE = "iconType";
	final static int ICON_TYPE_RESOURCE = 0;
	final static int ICON_TYPE_BITMAP = 1;
	final static String ICON_PACKAGE = "iconPackage";
	final static String ICON_RESOURCE = "iconResource";
	final static String ICON = "icon";
	/**
	 * Key column of the count table; updateIconResource also selects rows by this column.
	 */
	final static String COUNT_PACKAGE = "countPackage";
	public final static String COUNTS = "counts";
	public final static String LAUNCH_TIME = "launchTime";
	
}
