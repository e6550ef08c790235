/*
 * Maps the tapped sort button's id to an AppListAdapter sort mode, re-sorts the drawer's app list
 * with it and closes the sort dialog.
 */
package com.sytanor.launcher;

import android.view.View;

class SortOptionClickListener implements View.OnClickListener {
	final SortOrderDialog dialog;

	SortOptionClickListener(SortOrderDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    int mode;
	    switch (view.getId())
	    {
	    case R.id.IconSortMenu_atoz: mode = AppListAdapter.SORT_DEFAULT;
	    break;
	    case R.id.IconSortMenu_ztoa: mode = AppListAdapter.SORT_NAME_DESC;
	    break;
	    case R.id.IconSortMenu_new: mode = AppListAdapter.SORT_USAGE_DESC;
	    break;
	    case R.id.IconSortMenu_old: mode = AppListAdapter.SORT_USAGE_ASC;
	    break;
	    case R.id.IconSortMenu_big: mode = AppListAdapter.SORT_SIZE_DESC;
	    break;
	    case R.id.IconSortMenu_small: mode = AppListAdapter.SORT_SIZE_ASC;
	    break;
	    default:
	      // -1 marks an unrecognized id: nothing is sorted, but the dialog is still dismissed
	      // below.
	      mode = -1;
	      break;
	    }
	    if (mode != -1)
	      Launcher.appStore.getAppAdapter().sort(mode);
	    SortOrderDialog.dismissSelf(this.dialog, this.dialog);
	  }
}
