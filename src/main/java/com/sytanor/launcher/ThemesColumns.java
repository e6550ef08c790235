/*
 * Content URI for the themes table, on the same authority as the favorites URIs.
 */
package com.sytanor.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

interface ThemesColumns extends BaseColumns {
    final static Uri CONTENT_URI_THEMES = Uri.parse("content://" + "com.sytanor.launcher.df" + ".settings/" + 
    		"com.sytanor.launcher.df" + "/themes?notify=true");
}
