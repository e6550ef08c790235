package com.sytanor.launcher;

import android.content.Intent;
import android.view.View;

class OpenAppSettingsListener implements View.OnClickListener {
	final DrawerMenuDialog dialog;

	OpenAppSettingsListener(DrawerMenuDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View paramView)
	  {
	    Intent localIntent = new Intent().setAction("android.settings.MANAGE_APPLICATIONS_SETTINGS");
	    // A failed start, such as no matching activity, is ignored; the dialog closes either way.
	    try
	    {
	      this.dialog.startActivity(localIntent);
	    } catch (Exception localException3) {
	    }
	    DrawerMenuDialog.dismissSelf(this.dialog, this.dialog);
	  }
}
