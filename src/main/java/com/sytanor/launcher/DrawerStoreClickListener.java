/*
 * Passes the launcher as the context to ActivityLauncher.openStore; the clicked view is ignored.
 */
package com.sytanor.launcher;

import android.view.View;

import com.sytanor.launcher.nos.ActivityLauncher;

/**
 * Store button of the drawer dock: opens the store's top page.
 */
class DrawerStoreClickListener implements View.OnClickListener {
	final Launcher launcher;

	DrawerStoreClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.openStore(launcher);
	}
}
