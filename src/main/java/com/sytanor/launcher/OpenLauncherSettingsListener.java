/*
 * Opens the launcher's own settings screen from the drawer menu, then closes the menu even if
 * starting the activity threw.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.view.View;

class OpenLauncherSettingsListener implements View.OnClickListener {
	  final DrawerMenuDialog dialog;

	  OpenLauncherSettingsListener(DrawerMenuDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    // The explicit class needs getActivity() to be non-null, so this only works while the
	    // dialog is attached.
	    Intent intent = new Intent().setClass(this.dialog.getActivity(), MyLauncherSettings.class);
	    try
	    {
	      this.dialog.startActivity(intent);
	    } catch (Exception e) {
	    }
	    DrawerMenuDialog.dismissSelf(this.dialog, this.dialog);
	  }
	}
