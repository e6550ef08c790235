/*
 * Launcher's touch fields are shared state here. Each thumbnail writes them on a down, and
 * Launcher reads them on the following moves and the release. The listener turns a press on one
 * thumbnail into a strip scroll or a screen jump without any scrolling logic of its own.
 */
package com.sytanor.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler of one screen preview thumbnail. A down remembers the screen index in dragStartX
 * and the raw x in dragDeltaX; moves scroll the strip through Launcher.onTouch; the release goes
 * to Launcher.onTouchEvent with the same raw x, where a short drag jumps to that screen.
 */
class ScreenPreviewTouchListener implements View.OnTouchListener {
    final Launcher launcher;
    /**
     * Fixed when the strip is built, so it is this thumbnail's position, not the screen currently
     * shown.
     */
    private final int screenIndex;

    ScreenPreviewTouchListener(Launcher launcher, int screenIndex) {
        this.launcher = launcher;
        this.screenIndex = screenIndex;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Holds a screen index, not a coordinate, while dragDeltaX holds the pixel start.
                this.launcher.dragStartX = this.screenIndex;
                this.launcher.dragDeltaX = (int) event.getRawX();
                this.launcher.isScrollingScreens = true;
                // The down is forwarded too, so the scroll starts from this point.
                this.launcher.onTouch(view, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Launcher.onTouch forwards only moves, so the release is handed over here.
                this.launcher.isTouchConsumed = true;
                // Raw x is used because Launcher compares it with the raw start in dragDeltaX. A
                // thumbnail-relative x would make each thumbnail's offset look like a drag.
                event.setLocation(event.getRawX(), 0.0f);
                this.launcher.onTouchEvent(event);
                break;
            default:
                this.launcher.onTouch(view, event);
                break;
        }
        // Consumed, so the thumbnail keeps receiving the rest of the gesture.
        return true;
    }
}
