/*
 * On OK, applies currentTheme through the dialog, dismisses the dialog and finishes the activity
 * that hosts it.
 */
package com.sytanor.launcher;

import android.view.View;

class ThemePermissionOkListener implements View.OnClickListener {
	
	final ThemePermissionDialog dialog;
	
	ThemePermissionOkListener(ThemePermissionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.applyTheme(ChangeThemeInstallFragment.currentTheme.getCaption());
		dialog.dismissFragment(dialog);
		dialog.getActivity().finish();
	}
	
}
