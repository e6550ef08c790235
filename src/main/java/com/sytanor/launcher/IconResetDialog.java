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

/**
 * Two buttons share one listener type; only one id triggers a reset, and the other just closes the
 * dialog.
 */
class IconResetDialog extends DialogFragment
{
	private IconResetDialog() {}

	@SuppressLint("ValidFragment")
	static IconResetDialog create() {
		return new IconResetDialog();
	}
	
	private void dismissSelf(DialogFragment paramDialogFragment) {
    onDismiss(paramDialogFragment.getDialog());
    Launcher.currentDialog = null;
  }

static void show(FragmentActivity paramFragmentActivity)
  {
    // Dismisses any pending dialog before creating this one and storing it in Launcher.currentDialog.
    Launcher.dismissPendingDialog();
    Launcher.currentDialog = create();
    Launcher.currentDialog.show(paramFragmentActivity.getSupportFragmentManager(), "icon_reset");
  }

  static void dismissDialog(IconResetDialog paramDialog, DialogFragment paramDialogFragment)
  {
    paramDialog.dismissSelf(paramDialogFragment);
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    Dialog localDialog = getDialog();
    WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
    // Width set to 93.75% of the screen width, e.g. 1080 px gives 1012; the height is left
    // unchanged.
    int i = (int)(0.9375F * getResources().getDisplayMetrics().widthPixels);
    localLayoutParams.width = i;
    localDialog.getWindow().setAttributes(localLayoutParams);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View localView = paramLayoutInflater.inflate(R.layout.drawer_menu_reset, paramViewGroup, false);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add((Button)localView.findViewById(R.id.IconResetButton_OK));
    localArrayList.add((Button)localView.findViewById(R.id.IconResetButton_CANCEL));

    for (Iterator localIterator = localArrayList.iterator(); localIterator.hasNext(); ) {
      Button localButton = (Button)localIterator.next();
      localButton.setOnClickListener(new IconResetClickListener(this));
    }
    return localView;
  }
}
