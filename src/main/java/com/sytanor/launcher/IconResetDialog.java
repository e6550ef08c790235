/*
 * Shows a confirmation dialog for resetting the app statistics of the current drawer tab, with OK
 * and cancel buttons that each get their own IconResetClickListener. show dismisses any pending
 * dialog and stores this one in Launcher.currentDialog. onCreateView inflates the layout and
 * attaches the listeners, and onActivityCreated widens the window to 15/16 of the screen width.
 * dismissDialog is the static entry the listener uses to reach the private dismissSelf, which
 * clears Launcher.currentDialog.
 */
package com.sytanor.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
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

class IconResetDialog extends DialogFragment
{
	private IconResetDialog() {}

	@SuppressLint("ValidFragment")
	static IconResetDialog create() {
		return new IconResetDialog();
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
    // Dismisses any pending dialog before creating this one and storing it in Launcher.currentDialog.
    Launcher.dismissPendingDialog();
    Launcher.currentDialog = create();
    Launcher.currentDialog.show(activity.getSupportFragmentManager(), "icon_reset");
  }

  /**
   * Static bridge for IconResetClickListener, which cannot call the private dismissSelf.
   */
  static void dismissDialog(IconResetDialog dialog, DialogFragment fragment)
  {
    dialog.dismissSelf(fragment);
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
    // On a 1080-pixel-wide screen, 0.9375 * 1080 = 1012.5 truncates to 1012 pixels; the height is
    // left unchanged.
    int width = (int)(0.9375F * getResources().getDisplayMetrics().widthPixels);
    params.width = width;
    dialog.getWindow().setAttributes(params);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View view = inflater.inflate(R.layout.drawer_menu_reset, container, false);
    ArrayList buttons = new ArrayList();
    // The casts make a layout whose ids name non-Button views fail here with ClassCastException.
    buttons.add((Button)view.findViewById(R.id.IconResetButton_OK));
    buttons.add((Button)view.findViewById(R.id.IconResetButton_CANCEL));

    for (Iterator iterator = buttons.iterator(); iterator.hasNext(); ) {
      Button button = (Button)iterator.next();
      // Both buttons share the same listener type and are told apart only by view id inside
      // onClick.
      button.setOnClickListener(new IconResetClickListener(this));
    }
    return view;
  }
}
