package com.sytanor.launcher;

import android.content.Intent;
import android.view.View;

class OpenLauncherSettingsListener implements View.OnClickListener {
	  final DrawerMenuDialog dialog;

	  OpenLauncherSettingsListener(DrawerMenuDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View paramView)
	  {
	    Intent localIntent = new Intent().setClass(this.dialog.getActivity(), MyLauncherSettings.class);
	    // Start errors are swallowed, so the dialog is always dismissed afterwards, even when the
	    // settings screen cannot open.
	    try
	    {
	      this.dialog.startActivity(localIntent);
	    } catch (Exception localException3) {
	    }
	    DrawerMenuDialog.dismissSelf(this.dialog, this.dialog);
	  }
	}
