/*
 * Caches the icon, title and selected-badge views of one installed-theme cell for reuse when the
 * cell is recycled.
 */
package com.sytanor.launcher;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeInstallViewHolder {
	
	final ChangeThemeInstallFragment fragment;
	
	ImageView icon;
	TextView title;
	
	ImageView badge;
	
	ThemeInstallViewHolder(ChangeThemeInstallFragment fragment) {
		this.fragment = fragment;
	}
	
}
