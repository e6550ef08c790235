/*
 * Shows the app drawer's sort menu with six buttons, each given its own SortOptionClickListener
 * that sorts the app list and dismisses the dialog. show dismisses any pending dialog and records
 * this one in Launcher.currentDialog under the same "drawer_menu" tag that DrawerMenuDialog uses.
 * The window gets a transparent background and is widened to 15/16 of the screen width in
 * onActivityCreated.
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
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;

class SortOrderDialog extends DialogFragment
{
  private SortOrderDialog() {}

  @SuppressLint("ValidFragment")
	static SortOrderDialog create() {
		return new SortOrderDialog();
	}

  /**
   * Clears Launcher.currentDialog unconditionally, whatever it currently refers to.
   */
  private void dismissSelf(DialogFragment fragment) {
    onDismiss(fragment.getDialog());
    Launcher.currentDialog = null;
  }

  static void show(FragmentActivity activity)
  {
    Launcher.dismissPendingDialog();
    Launcher.currentDialog = create();
    Launcher.currentDialog.show(activity.getSupportFragmentManager(), "drawer_menu");
  }

  /**
   * Static bridge used by SortOptionClickListener, which cannot call the private dismissSelf.
   */
  static void dismissSelf(SortOrderDialog dialog, DialogFragment fragment)
  {
    dialog.dismissSelf(fragment);
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // For a 1440-pixel-wide screen: 0.9375 * 1440 = 1350 pixels wide, with the height left at its
    // default.
    int width = (int)(0.9375F * getResources().getDisplayMetrics().widthPixels);
    params.width = width;
    dialog.getWindow().setAttributes(params);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View view = inflater.inflate(R.layout.drawer_menu_sort, container, false);
    ArrayList buttons = new ArrayList();
    // The views are stored uncast. The cast to Button happens in the loop below, so a non-Button
    // view with one of these ids fails there.
    buttons.add(view.findViewById(R.id.IconSortMenu_atoz));
    buttons.add(view.findViewById(R.id.IconSortMenu_ztoa));
    buttons.add(view.findViewById(R.id.IconSortMenu_small));
    buttons.add(view.findViewById(R.id.IconSortMenu_big));
    buttons.add(view.findViewById(R.id.IconSortMenu_new));
    buttons.add(view.findViewById(R.id.IconSortMenu_old));

    for (Iterator iterator = buttons.iterator(); iterator.hasNext(); ) {
      Button button = (Button)iterator.next();
      // Each button gets a separate listener holding this dialog; the listener derives the sort
      // mode from the button's id.
      button.setOnClickListener(new SortOptionClickListener(this));
    }
    return view;
  }
}
