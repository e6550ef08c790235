/*
 * When search is cancelled, unregisters itself from the SearchManager and then stops the
 * launcher's search handling, so each registration fires only once.
 */
package com.sytanor.launcher;

import android.app.SearchManager;

class SearchCancelListener implements SearchManager.OnCancelListener {
  final Launcher launcher;
  private final SearchManager searchManager;

  SearchCancelListener(Launcher launcher, SearchManager searchManager) {
    this.launcher = launcher;
    this.searchManager = searchManager;
  }

  public void onCancel() {
    this.searchManager.setOnCancelListener(null);
    launcher.stopSearchManager();
  }
}
