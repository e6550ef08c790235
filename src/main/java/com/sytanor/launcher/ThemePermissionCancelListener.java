/*
 * Closes the theme permission dialog without applying the theme, by calling dismissFragment on it.
 */
package com.sytanor.launcher;

import android.view.View;

class ThemePermissionCancelListener implements View.OnClickListener {
	
	final ThemePermissionDialog dialog;
	
	ThemePermissionCancelListener(ThemePermissionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismissFragment(dialog);
	}
	
}
