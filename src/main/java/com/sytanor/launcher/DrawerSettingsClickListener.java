/*
 * Reads the static Launcher.currentTabIndex at click time: index 0 gets the sort dialog and any
 * other index gets the reset dialog.
 */
package com.sytanor.launcher;

import android.view.View;

/**
 * Settings button of the drawer dock. On the all-apps tab it opens the sort order dialog; on the
 * history and favorites tabs (where onTabChanged shows the reset icon) it opens the reset dialog.
 */
class DrawerSettingsClickListener implements View.OnClickListener {
	final Launcher launcher;

	DrawerSettingsClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		if (Launcher.currentTabIndex == 0) {
			launcher.showSortOrderDialog();
		} else {
			launcher.showIconResetDialog();
		}
	}
}
