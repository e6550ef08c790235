/*
 * On click, opens the store through ActivityLauncher.openStore and then finishes the
 * ChangeWallpaperActivity that it was built for.
 */
package com.sytanor.launcher;

import android.view.View;

import com.sytanor.launcher.nos.ActivityLauncher;

class WallpaperCloseClickListener implements View.OnClickListener {

	final ChangeWallpaperActivity activity;
	
	WallpaperCloseClickListener(ChangeWallpaperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityLauncher.openStore(activity);
		activity.finish();
	}
	
}
