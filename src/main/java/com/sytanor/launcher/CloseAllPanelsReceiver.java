/*
 * Closes every open panel of the Launcher's window whenever a broadcast this receiver is
 * registered for arrives; the Launcher it acts on is fixed when the receiver is built.
 */
package com.sytanor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseAllPanelsReceiver extends BroadcastReceiver
{
  final Launcher launcher;

  CloseAllPanelsReceiver(Launcher launcher) {
	  this.launcher = launcher;
  }

  public void onReceive(Context context, Intent intent) {
    this.launcher.getWindow().closeAllPanels();
  }
}
