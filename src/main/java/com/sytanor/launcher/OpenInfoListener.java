/*
 * Opens the launcher's info activity from the drawer menu and then closes the menu, whether or not
 * the start succeeded.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.view.View;

import com.sytanor.launcher.nos.InfoActivity;

class OpenInfoListener implements View.OnClickListener {
	  final DrawerMenuDialog dialog;

	  OpenInfoListener(DrawerMenuDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    // Requires the fragment to be attached so that getActivity() is non-null. NEW_TASK
	    // combined with MULTIPLE_TASK starts a fresh task on each click instead of bringing an
	    // existing one forward.
	    Intent intent = new Intent().setClass(this.dialog.getActivity(), InfoActivity.class).setAction("android.intent.action.VIEW").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	    try
	    {
	      this.dialog.startActivity(intent);
	    } catch (Exception e) {
	    }
	    DrawerMenuDialog.dismissSelf(this.dialog, this.dialog);
	  }
	}
