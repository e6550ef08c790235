/*
 * Caches a cell's icon and title views, so adapters can rebind a recycled row without searching
 * its view tree.
 */
package com.sytanor.launcher;

import android.widget.ImageView;
import android.widget.TextView;

class IconViewHolder {
	
	final ChangeIconActivity activity;
	
	ImageView icon;
	TextView title;
	
	IconViewHolder(ChangeIconActivity activity) {
		this.activity = activity;
	}
	
}
