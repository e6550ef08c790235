/*
 * The overlay keeps the frame in its own pixels, clamped to bounds. onTouchEvent picks a drag mode
 * on the down, then moves or resizes the frame on each move. The two listeners see the frame at
 * the start and the end of a drag. Rounding to cells is left to the listeners, so the frame itself
 * moves freely between cells.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Frame with handles drawn over a widget being resized. Dragging an edge moves that edge, dragging
 * inside moves the frame; the frame stays within the bounds and keeps the minimum size. The start
 * listener hears when a drag on the frame begins, the resize listener gets the new frame when the
 * finger lifts.
 */
public class WidgetResizeOverlay extends View {

    /** Told when a drag on the frame begins; it may adjust the frame. */
    interface OnResizeStartListener {
        void onResizeStart(RectF frame);
    }

    /** Given the frame, in pixels of the overlay, when a drag on it ends. */
    interface OnResizeListener {
        void onResize(RectF frame);
    }

    /**
     * Edge flags are bits, so a corner drag is two flags ORed together, such as EDGE_LEFT |
     * EDGE_TOP = 3. MOVE has its own bit, and 0 means no drag.
     */
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_BOTTOM = 8;
    private static final int MOVE = 16;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * Handle size in pixels: 24 dp times density, so 48 px at density 2. Half of it is the touch
     * slop, and a quarter is the drawn handle radius.
     */
    private final float handleSize;
    private final RectF frame = new RectF();
    private final Rect bounds = new Rect();
    private int minWidth;
    private int minHeight;
    /**
     * Set on the down and cleared on up or cancel. A move with mode 0 does nothing.
     */
    private int dragMode;
    private float lastX;
    private float lastY;
    private OnResizeStartListener startListener;
    private OnResizeListener resizeListener;

    public WidgetResizeOverlay(Context context) {
        super(context);
        handleSize = 24 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(0xFFFF8A00);
        shadePaint.setColor(0x60000000);
    }

    /**
     * bounds limits the frame and widgetRect is the starting frame, both in overlay pixels. The
     * launcher passes a null matrix and false for circle and keepAspect, so they are not used.
     */
    void setup(Matrix matrix, Rect bounds, RectF widgetRect, boolean circle, boolean keepAspect, int minWidth, int minHeight) {
        // Both are copied, so later changes to the caller's Rect and RectF do not reach the
        // overlay.
        this.bounds.set(bounds);
        this.frame.set(widgetRect);
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        invalidate();
    }

    void setOnResizeStartListener(OnResizeStartListener listener) {
        startListener = listener;
    }

    void setOnResizeListener(OnResizeListener listener) {
        resizeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four non-overlapping bands shade bounds outside the frame. The top and bottom bands are
        // full width, and the side bands cover only the frame's height.
        canvas.drawRect(bounds.left, bounds.top, bounds.right, frame.top, shadePaint);
        canvas.drawRect(bounds.left, frame.bottom, bounds.right, bounds.bottom, shadePaint);
        canvas.drawRect(bounds.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, bounds.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        float r = handleSize / 4;
        canvas.drawCircle(frame.left, frame.centerY(), r, framePaint);
        canvas.drawCircle(frame.right, frame.centerY(), r, framePaint);
        canvas.drawCircle(frame.centerX(), frame.top, r, framePaint);
        canvas.drawCircle(frame.centerX(), frame.bottom, r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                // Returning false on the down lets the gesture go to views below. The rest of that
                // gesture is then not delivered here.
                if (dragMode == 0) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (startListener != null) {
                    // The listener gets the live frame and may replace it before the first move is
                    // measured.
                    startListener.onResizeStart(frame);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != 0) {
                    // Deltas come from the previous event, not the down, so each clamp in drag
                    // works from the frame as it now is.
                    drag(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode != 0 && resizeListener != null) {
                    // The listener gets a copy, so rounding it cannot move the overlay's frame.
                    resizeListener.onResize(new RectF(frame));
                }
                dragMode = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without reporting, so the frame shows the unsnapped
                // position.
                dragMode = 0;
                return true;
        }
        return true;
    }

    private int hitTest(float x, float y) {
        float slop = handleSize / 2;
        // Anything more than the slop outside the frame is a miss. For example, with slop 24 a
        // touch 30 px left of the frame returns 0.
        if (x < frame.left - slop || x > frame.right + slop || y < frame.top - slop || y > frame.bottom + slop) {
            return 0;
        }
        int mode = 0;
        // Left is tested before right. When the frame is narrower than twice the slop, a touch
        // near both edges picks left, and top likewise wins over bottom.
        if (Math.abs(x - frame.left) < slop) {
            mode |= EDGE_LEFT;
        } else if (Math.abs(x - frame.right) < slop) {
            mode |= EDGE_RIGHT;
        }
        if (Math.abs(y - frame.top) < slop) {
            mode |= EDGE_TOP;
        } else if (Math.abs(y - frame.bottom) < slop) {
            mode |= EDGE_BOTTOM;
        }
        // Inside the frame but away from every edge, the drag moves the whole frame.
        return mode == 0 ? MOVE : mode;
    }

    private void drag(float dx, float dy) {
        if (dragMode == MOVE) {
            // dx is cut so no edge leaves bounds. For example, left 10 with bounds.left 0 and dx
            // -30 moves only -10.
            dx = Math.max(bounds.left - frame.left, Math.min(dx, bounds.right - frame.right));
            dy = Math.max(bounds.top - frame.top, Math.min(dy, bounds.bottom - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if ((dragMode & EDGE_LEFT) != 0) {
            // The left edge stops at right - minWidth and at bounds.left. When both cannot hold,
            // max is applied last, so the bounds limit wins.
            frame.left = Math.max(bounds.left, Math.min(frame.left + dx, frame.right - minWidth));
        }
        if ((dragMode & EDGE_RIGHT) != 0) {
            frame.right = Math.min(bounds.right, Math.max(frame.right + dx, frame.left + minWidth));
        }
        if ((dragMode & EDGE_TOP) != 0) {
            frame.top = Math.max(bounds.top, Math.min(frame.top + dy, frame.bottom - minHeight));
        }
        if ((dragMode & EDGE_BOTTOM) != 0) {
            frame.bottom = Math.min(bounds.bottom, Math.max(frame.bottom + dy, frame.top + minHeight));
        }
    }
}
