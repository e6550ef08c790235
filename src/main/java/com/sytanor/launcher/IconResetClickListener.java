/*
 * Handles both buttons of the icon reset dialog. OK resets the recent or frequent app data for the
 * tab in Launcher.currentTabIndex and refreshes that list's adapter, and every button, cancel
 * included, then dismisses the dialog.
 */
package com.sytanor.launcher;

import android.view.View;

class IconResetClickListener implements View.OnClickListener {
	final IconResetDialog dialog;

	  IconResetClickListener(IconResetDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  public void onClick(View view)
	  {
	    switch (view.getId())
	    {
	    case R.id.IconResetButton_OK:
	      // Reset the statistics behind the currently shown tab
	      switch (Launcher.currentTabIndex) {
	      case 1:
	        // The order matters: the stored data is reset first, then the list is rebuilt from it,
	        // and only then are the adapter's cache and views refreshed.
	        AppStore.loadRecentApps(view.getContext());
	        AppStore.loadRecentAppsList(view.getContext());
	        Launcher.appStore.getRecentAdapter().clearViewCache();
	        Launcher.appStore.getRecentAdapter().notifyDataSetChanged();
	        break;
	      case 2:
	        AppStore.resetCounts(view.getContext());
	        AppStore.loadFrequentAppsList(view.getContext());
	        Launcher.appStore.getFrequentAdapter().clearViewCache();
	        Launcher.appStore.getFrequentAdapter().notifyDataSetChanged();
	        break;
	      default:
	        break;
	      }
	      break;
	    default:
	      break;
	    }
	    // Runs for both buttons. The dialog is passed twice because it is the fragment whose
	    // Dialog is being dismissed.
	    IconResetDialog.dismissDialog(this.dialog, this.dialog);
	  }
}
