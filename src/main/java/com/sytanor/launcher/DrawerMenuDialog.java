/*
 * Shows the app drawer menu as a dialog with a transparent background that is 15/16 of the screen
 * wide. It has four entries, and each one's own listener class starts an activity and then calls
 * dismissSelf. show replaces any pending dialog and records the new one in Launcher.currentDialog,
 * while dismissSelf clears that field without checking what it holds.
 */
package com.sytanor.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

class DrawerMenuDialog extends DialogFragment
{
  private DrawerMenuDialog() {}

  @SuppressLint("ValidFragment")
	static DrawerMenuDialog create()
	{
		return new DrawerMenuDialog();
	}

  /**
   * Clears Launcher.currentDialog unconditionally, even if another dialog has been stored there
   * since this one was shown.
   */
  private void dismissSelf(DialogFragment fragment) {
    onDismiss(fragment.getDialog());
    Launcher.currentDialog = null;
  }

  /**
   * Dismisses any pending dialog first, then stores the new one in Launcher.currentDialog; its tag is
   * shared with SortOrderDialog.
   */
  static void show(FragmentActivity activity)
  {
    Launcher.dismissPendingDialog();
    Launcher.currentDialog = create();
    Launcher.currentDialog.show(activity.getSupportFragmentManager(), "drawer_menu");
  }

  /**
   * Static bridge for the four listener classes, which cannot call the private dismissSelf.
   */
  static void dismissSelf(DrawerMenuDialog dialog, DialogFragment fragment)
  {
    dialog.dismissSelf(fragment);
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // On a 720-pixel-wide screen the width becomes 0.9375 * 720 = 675 pixels. The height keeps the
    // window's default.
    int width = (int)(0.9375F * getResources().getDisplayMetrics().widthPixels);
    params.width = width;
    dialog.getWindow().setAttributes(params);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View view = inflater.inflate(R.layout.drawer_menu, container, false);
    view.findViewById(R.id.drawer_menu_appmanage).setOnClickListener(new OpenAppSettingsListener(this));
    view.findViewById(R.id.drawer_menu_settings).setOnClickListener(new OpenLauncherSettingsListener(this));
    view.findViewById(R.id.drawer_menu_androidsettings).setOnClickListener(new OpenSettingsListener(this));
    view.findViewById(R.id.drawer_menu_info).setOnClickListener(new OpenInfoListener(this));
    return view;
  }
}
