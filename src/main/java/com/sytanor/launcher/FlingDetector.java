/*
 * Feeds motion events into a VelocityTracker and, on each finger lift, classifies the gesture as a
 * fling in one of four directions or none, then reports it to the listener. The tracker is
 * obtained on the first event of a gesture and recycled after each lift, so each gesture is
 * measured on its own.
 */
package com.sytanor.launcher;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class FlingDetector {

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_UP = 3;
    public static final int DIRECTION_DOWN = 4;

    /**
     * Speed in pixels per second that a velocity component must exceed to count as a fling.
     */
    private static final int FLING_THRESHOLD = 500;

    private final int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();

    private VelocityTracker velocityTracker = null;
    private FlingListener flingListener = null;

    public void addMotionEvent(MotionEvent event) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A unit of 1000 gives pixels per second, capped at the platform's maximum fling
            // velocity.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int xVelocity = (int) velocityTracker.getXVelocity();
            int yVelocity = (int) velocityTracker.getYVelocity();

            if (flingListener != null) {
                int direction = DIRECTION_NONE;
                // Horizontal speed is tested first, so a diagonal fling reports left or right; x
                // 600 with y -900 gives DIRECTION_RIGHT. When neither component passes 500, the
                // listener still gets DIRECTION_NONE.
                if (xVelocity > FLING_THRESHOLD) {
                    direction = DIRECTION_RIGHT;
                } else if (xVelocity < -FLING_THRESHOLD) {
                    direction = DIRECTION_LEFT;
                } else if (yVelocity > FLING_THRESHOLD) {
                    direction = DIRECTION_DOWN;
                } else if (yVelocity < -FLING_THRESHOLD) {
                    direction = DIRECTION_UP;
                }
                flingListener.onFling(direction);
            }
            // Recycled even when no listener is set, so the next gesture starts with a fresh
            // tracker.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

}
