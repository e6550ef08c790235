/*
 * Opens the system application management settings from the drawer menu and then closes the menu.
 * If starting the activity throws, for example because no activity handles the action, the
 * exception is swallowed and the menu still closes.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.view.View;

class OpenAppSettingsListener implements View.OnClickListener {
	final DrawerMenuDialog dialog;

	OpenAppSettingsListener(DrawerMenuDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    Intent intent = new Intent().setAction("android.settings.MANAGE_APPLICATIONS_SETTINGS");
	    try
	    {
	      this.dialog.startActivity(intent);
	    } catch (Exception e) {
	    }
	    DrawerMenuDialog.dismissSelf(this.dialog, this.dialog);
	  }
}
