/*
 * Reloads the launcher's desktop whenever the observed content changes. onChange is delivered on
 * the looper of the thread that constructed the observer, because new Handler() binds to that
 * thread.
 */
package com.sytanor.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class LauncherSettingsObserver extends ContentObserver {
  final Launcher launcher;

  public LauncherSettingsObserver(Launcher launcher)
  {
    super(new Handler());
    this.launcher = launcher;
  }

  public void onChange(boolean selfChange) {
    Launcher.reloadDesktop(this.launcher, this.launcher);
  }
}
