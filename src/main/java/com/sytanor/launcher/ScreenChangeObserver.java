/*
 * Restarts widget listening in the launcher each time the observed content changes, with callbacks
 * on the looper of the thread that constructed the observer.
 */
package com.sytanor.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class ScreenChangeObserver extends ContentObserver {
  final Launcher launcher;

  public ScreenChangeObserver(Launcher launcher)
  {
    super(new Handler());
    this.launcher = launcher;
  }

  public void onChange(boolean selfChange) {
    launcher.startWidgetListening();
  }
}
