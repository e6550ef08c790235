/*
 * Keeps a recommended-theme cell's preview image and progress bar, both of which go to the cell's
 * download task.
 */
package com.sytanor.launcher;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ThemeRecommendItemHolder {

	final ChangeThemeRecommendFragment fragment;
	
	ProgressBar progress;
	ImageView icon;
	
	ThemeRecommendItemHolder(ChangeThemeRecommendFragment fragment) {
		this.fragment = fragment;
	}
	
}
