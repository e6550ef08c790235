/*
 * Opens the system settings app from the drawer menu. A failure to start it is ignored, and the
 * menu is dismissed either way.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
	  final DrawerMenuDialog dialog;

	  OpenSettingsListener(DrawerMenuDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    Intent intent = new Intent().setAction("android.settings.SETTINGS");
	    try
	    {
	      this.dialog.startActivity(intent);
	    } catch (Exception e) {
	    }
	    DrawerMenuDialog.dismissSelf(this.dialog, this.dialog);
	  }
}
