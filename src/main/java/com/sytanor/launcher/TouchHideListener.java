package com.sytanor.launcher;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
  final Launcher launcher;

  TouchHideListener(Launcher paramLauncher) {
    this.launcher = paramLauncher;
  }

  /**
   * Returns true for every action, so this listener consumes all touches on the view, not only the
   * down event.
   */
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    boolean bool = true;
    // On touch down, close the open folder and hide the touched overlay
    if (paramMotionEvent.getAction() == 0) {
        this.launcher.closeFolder();
        paramView.setVisibility(View.GONE);
	}
    return bool;
  }
}
