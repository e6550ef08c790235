/*
 * Widget host view that detects long presses on its hosted widget by intercepting touch events. A
 * down event records its y and posts a LongPressChecker 700 ms later; moving 5 pixels or more
 * vertically, lifting or cancelling removes it. When the checker performs the long click it sets
 * longPressTriggered, and the next intercepted event is then taken from the child. Exceptions
 * while restoring child state are printed and not rethrown, and failed widgets show an inflated
 * error layout.
 */
package com.sytanor.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

public class LongPressHostView extends AppWidgetHostView {
    private LayoutInflater inflater;
    private LongPressChecker longPressChecker;
    boolean longPressTriggered; // package-private: read and set by
                                // LongPressChecker
    private float downY;

    private static final long LONG_PRESS_TIMEOUT_MS = 700;

    public LongPressHostView(Context context) {
        super(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** Opened to LongPressChecker, which reads it from outside the view. */
    @Override
    public int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    private void startLongPressCheck() {
        // Reset for each new press, so an earlier press's result does not carry over.
        longPressTriggered = false;

        if (longPressChecker == null) {
            longPressChecker = new LongPressChecker(this);
        }

        // Recorded at post time, so the checker can tell whether the view was reattached while
        // waiting.
        longPressChecker.saveAttachCount();
        postDelayed(longPressChecker, LONG_PRESS_TIMEOUT_MS);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        longPressTriggered = false;

        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(
            SparseArray<Parcelable> container) {
        try {
            super.dispatchRestoreInstanceState(container);
        } catch (Exception e) {
            // A widget whose saved state cannot be restored is left as it is, and the exception
            // goes no further.
            e.printStackTrace();
        }
    }

    @Override
    protected View getErrorView() {
        return inflater.inflate(R.layout.appwidget_error, this, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Returning true makes the framework cancel the child's gesture and route the rest of it
        // to this view; the flag is cleared so only one interception happens per long press.
        if (longPressTriggered) {
            longPressTriggered = false;
            result = true;
        } else {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                startLongPressCheck();
                break;
            // cancel the long press when the finger moves away, is released
            // or the gesture is cancelled
            case MotionEvent.ACTION_MOVE:
                // Only vertical movement counts: after a down at y 100, a move to y 103 keeps
                // waiting, while a move to y 106 falls through to the removal below.
                if (Math.abs(ev.getY() - downY) < 5f) {
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressTriggered = false;
                if (longPressChecker != null) {
                    removeCallbacks(longPressChecker);
                }
            }
        }
        return result;
    }
}
