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

/**
 * Sort order menu; all six buttons get the same listener type, which maps the pressed view id to a
 * sort mode.
 */
class SortOrderDialog extends DialogFragment
{
  private SortOrderDialog() {}

  @SuppressLint("ValidFragment")
	static SortOrderDialog create() {
		return new SortOrderDialog();
	}

  private void dismissSelf(DialogFragment paramDialogFragment) {
    onDismiss(paramDialogFragment.getDialog());
    Launcher.currentDialog = null;
  }

  static void show(FragmentActivity paramFragmentActivity)
  {
    Launcher.dismissPendingDialog();
    Launcher.currentDialog = create();
    // Dismisses any pending dialog first; the "drawer_menu" tag is the same one DrawerMenuDialog
    // uses.
    Launcher.currentDialog.show(paramFragmentActivity.getSupportFragmentManager(), "drawer_menu");
  }

  static void dismissSelf(SortOrderDialog paramDialog, DialogFragment paramDialogFragment)
  {
    paramDialog.dismissSelf(paramDialogFragment);
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    Dialog localDialog = getDialog();
    WindowManager.LayoutParams localLayoutParams = localDialog.getWindow().getAttributes();
    // Width only, 93.75% of the screen width; e.g. 720 px gives 675, and the height is left
    // unchanged.
    int i = (int)(0.9375F * getResources().getDisplayMetrics().widthPixels);
    localLayoutParams.width = i;
    localDialog.getWindow().setAttributes(localLayoutParams);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View localView = paramLayoutInflater.inflate(R.layout.drawer_menu_sort, paramViewGroup, false);
    // List order does not matter: each button gets its own listener, and the sort mode comes from
    // the view id, not list position.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add((Button)localView.findViewById(R.id.IconSortMenu_atoz));
    localArrayList.add((Button)localView.findViewById(R.id.IconSortMenu_ztoa));
    localArrayList.add((Button)localView.findViewById(R.id.IconSortMenu_small));
    localArrayList.add((Button)localView.findViewById(R.id.IconSortMenu_big));
    localArrayList.add((Button)localView.findViewById(R.id.IconSortMenu_new));
    localArrayList.add((Button)localView.findViewById(R.id.IconSortMenu_old));

    for (Iterator localIterator = localArrayList.iterator(); localIterator.hasNext(); ) {
      Button localButton = (Button)localIterator.next();
      localButton.setOnClickListener(new SortOptionClickListener(this));
    }
    return localView;
  }
}
