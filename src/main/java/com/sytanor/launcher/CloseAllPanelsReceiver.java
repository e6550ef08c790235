package com.sytanor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseAllPanelsReceiver extends BroadcastReceiver
{
  final Launcher launcher;

  CloseAllPanelsReceiver(Launcher paramLauncher) {
	  this.launcher = paramLauncher;
  }

  /**
   * Ignores the intent's contents; any broadcast delivered here closes every panel of the launcher
   * window.
   */
  public void onReceive(Context paramContext, Intent paramIntent) {
    this.launcher.getWindow().closeAllPanels();
  }
}
