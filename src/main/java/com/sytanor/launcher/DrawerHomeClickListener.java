/*
 * Passes a click on to Launcher.hideDrawer on the launcher given at construction, ignoring the
 * clicked view.
 */
package com.sytanor.launcher;

import android.view.View;

/**
 * Home button of the drawer dock: closes the drawer.
 */
class DrawerHomeClickListener implements View.OnClickListener {
	final Launcher launcher;

	DrawerHomeClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		launcher.hideDrawer();
	}
}
