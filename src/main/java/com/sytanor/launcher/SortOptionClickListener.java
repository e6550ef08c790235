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
	    case 2131099766: i = 0;
	    break;
	    case 2131099767: i = 1;
	    break;
	    case 2131099769: i = 2;
	    break;
	    case 2131099770: i = 3;
	    break;
	    case 2131099772: i = 4;
	    break;
	    case 2131099773: i = 5;
	    break;
	    default:
	      i = -1;
	      break;
	    }
	    if (i != -1)
	      Launcher.folderFactory.getAppAdapter().sort(i);
	    SortOrderDialog.access$1100(this.dialog, this.dialog);
	  }
}
