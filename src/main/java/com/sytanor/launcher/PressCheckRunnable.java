/*
 * Deferred long-press check for the all-apps sliding view. When it runs while the view is still
 * pressed at a valid motion position, it performs a long press on that child, unless the long
 * press was cancelled, in which case it only clears the child's pressed state.
 */
package com.sytanor.launcher;

import android.view.View;

class PressCheckRunnable extends WindowAttachTracker implements Runnable {

    final AllAppsSlidingView slidingView;

    PressCheckRunnable(AllAppsSlidingView allAppsSlidingView) {
        super(allAppsSlidingView);
        slidingView = allAppsSlidingView;
    }

    @Override
    public void run() {
        if (slidingView.isPressed() && slidingView.motionPosition >= 0) {
            int i = slidingView.motionPosition;
            View view = slidingView.getChildAt(i);
            if (!slidingView.longPressCancelled) {
                boolean handled = isStillAttached();
                // A long press fires only while isStillAttached() holds. If it is handled, the pressed
                // look is cleared.
                if (handled) {
                    // The motion position is passed as both the position and the id.
                    handled = slidingView.performLongPress(view, slidingView.motionPosition, slidingView.motionPosition);
                } else {
                    handled = false;
                }
                if (handled) {
                    view.setPressed(false);
                }
            } else {
                // The child at motionPosition may not exist, hence this null check.
                if (view != null)
                    view.setPressed(false);
            }
        }
        return;
    }
}
