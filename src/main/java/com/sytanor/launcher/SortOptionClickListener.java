package com.sytanor.launcher;

import android.view.View;

class SortOptionClickListener implements View.OnClickListener {
	final SortOrderDialog dialog;

	SortOptionClickListener(SortOrderDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View paramView)
	  {
	    // Modes 0 to 5 come from the view id; any other id gives -1, which skips sorting but still
	    // closes the dialog.
	    int i;
	    switch (paramView.getId())
	    {
	    case R.id.IconSortMenu_atoz: i = 0;
	    break;
	    case R.id.IconSortMenu_ztoa: i = 1;
	    break;
	    case R.id.IconSortMenu_new: i = 2;
	    break;
	    case R.id.IconSortMenu_old: i = 3;
	    break;
	    case R.id.IconSortMenu_big: i = 4;
	    break;
	    case R.id.IconSortMenu_small: i = 5;
	    break;
	    default:
	      i = -1;
	      break;
	    }
	    if (i != -1)
	      Launcher.folderFactory.getAppAdapter().sort(i);
	    SortOrderDialog.dismissSelf(this.dialog, this.dialog);
	  }
}
