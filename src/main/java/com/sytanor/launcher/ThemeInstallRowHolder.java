/*
 * Holds the GridView of one install-tab row, so a recycled row can be rebound without
 * findViewById.
 */
package com.sytanor.launcher;

import android.widget.GridView;

class ThemeInstallRowHolder {

	final ChangeThemeInstallFragment fragment;
	
	GridView grid;
	
	ThemeInstallRowHolder(ChangeThemeInstallFragment fragment) {
		this.fragment = fragment;
	}
	
}
