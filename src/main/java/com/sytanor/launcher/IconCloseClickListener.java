/*
 * On click, opens the store through ActivityLauncher.openStore and then finishes the
 * ChangeIconActivity that it was built for.
 */
package com.sytanor.launcher;

import android.view.View;

import com.sytanor.launcher.nos.ActivityLauncher;

class IconCloseClickListener implements View.OnClickListener {

	final ChangeIconActivity activity;
	
	IconCloseClickListener(ChangeIconActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ActivityLauncher.openStore(activity);
		activity.finish();
	}
	
}
