/*
 * On click, opens the store through ActivityLauncher.openStore and then finishes the
 * ChangeThemeActivity that it was built for.
 */
package com.sytanor.launcher;

import android.view.View;

import com.sytanor.launcher.nos.ActivityLauncher;

class ThemeCloseClickListener implements View.OnClickListener {

	final ChangeThemeActivity activity;
	
	ThemeCloseClickListener(ChangeThemeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityLauncher.openStore(activity);
		activity.finish();
	}
	
}
