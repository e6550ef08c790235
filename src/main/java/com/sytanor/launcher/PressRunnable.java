/*
 * Acts only while the all-apps view is still in DOWN touch mode, and then switches it to TAP mode.
 * It shows the touched child as pressed and selected. If the view is long-clickable, it posts the
 * view's shared PressCheckRunnable after the system long-press timeout. If the mode has already
 * left DOWN when this runs, nothing happens.
 */
package com.sytanor.launcher;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class PressRunnable implements Runnable {
    final AllAppsSlidingView view;

    PressRunnable(AllAppsSlidingView view) {
        this.view = view;
    }

    public void run() {
        if(this.view.touchMode == AllAppsSlidingView.TOUCH_MODE_DOWN) {
            this.view.touchMode = AllAppsSlidingView.TOUCH_MODE_TAP;
            View child = this.view.getViewForPosition(this.view.touchPosition);
            // With no child at the touch position, or a child that is or contains a focusable
            // view, the mode stays TAP and nothing is pressed.
            if(child != null && !child.hasFocusable()) {
                this.view.pressedIndex = 0;
                // With suppressLongPress set, the child is not pressed and the mode goes straight
                // to DONE_WAITING.
                if(!this.view.suppressLongPress) {
                    child.setPressed(true);
                    this.view.setPressed(true);
                    this.view.setSelection(this.view.touchPosition);
                    this.view.onItemPressed(child);
                    int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                    boolean longClickable = this.view.isLongClickable();
                    if(this.view.selector != null) {
                        Drawable d = this.view.selector.getCurrent();
                        if(d != null && d instanceof TransitionDrawable) {
                            // The selector transition runs for the same long-press timeout as the
                            // delayed check, so both end together; without long click it is reset
                            // to its start.
                            if(longClickable) {
                                ((TransitionDrawable)d).startTransition(longPressTimeout);
                            } else {
                                ((TransitionDrawable)d).resetTransition();
                            }
                        }
                    }

                    if(longClickable) {
                        if(this.view.longPressRunnable == null) {
                            this.view.longPressRunnable = new PressCheckRunnable(this.view);
                        }

                        // One runnable is reused across touches, and recordAttachCount() is called
                        // before each post.
                        this.view.longPressRunnable.recordAttachCount();
                        this.view.postDelayed(this.view.longPressRunnable, longPressTimeout);
                    } else {
                        // Without long click there is nothing left to wait for, so the touch is
                        // marked as done waiting.
                        this.view.touchMode = AllAppsSlidingView.TOUCH_MODE_DONE_WAITING;
                    }
                } else {
                    this.view.touchMode = AllAppsSlidingView.TOUCH_MODE_DONE_WAITING;
                }

            }
        }
    }
}
