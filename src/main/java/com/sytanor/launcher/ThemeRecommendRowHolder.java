/*
 * Holds the GridView of one recommend-tab row, so a recycled row can be rebound without
 * findViewById.
 */
package com.sytanor.launcher;

import android.widget.GridView;

class ThemeRecommendRowHolder {

	final ChangeThemeRecommendFragment fragment;
	
	GridView grid;
	
	ThemeRecommendRowHolder(ChangeThemeRecommendFragment fragment) {
		this.fragment = fragment;
	}
	
}
