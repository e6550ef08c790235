package com.sytanor.launcher;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
  final Launcher launcher;

  TouchHideListener(Launcher launcher) {
    this.launcher = launcher;
  }

  /**
   * Returns true for every action, so this listener consumes all touches on the view, not only the
   * down event.
   */
  public boolean onTouch(View view, MotionEvent event) {
    boolean bool = true;
    // On touch down, close the open folder and hide the touched overlay
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
        this.launcher.closeFolder();
        view.setVisibility(View.GONE);
	}
    return bool;
  }
}
