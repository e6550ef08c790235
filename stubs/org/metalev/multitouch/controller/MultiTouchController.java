/*
 * Stand-in for the pinch-zoom touch library MultiTouchController (package
 * org.metalev.multitouch.controller); the library itself cannot be had.
 * com.sytanor.launcher.Workspace implements its canvas interface MultiTouchObjectCanvas, creates
 * the controller and feeds it its touch events. When a second finger goes down the controller asks
 * the canvas for the object under the fingers, reads its scale and selects it; while both fingers
 * move it reports the start scale times the ratio of the current to the starting finger distance;
 * when a finger lifts it deselects (null). One-finger events are left alone unless
 * handleSingleTouch is set. The touch-point record PointInfo holds how many fingers touch and,
 * with two or more, the distance between the first two. The position-and-scale record
 * PositionAndScale, which Workspace reads (getScale()) and fills (set(...)), keeps only the scale,
 * the one part anything reads.
 */
package org.metalev.multitouch.controller;

import android.view.MotionEvent;

public class MultiTouchController {

    private final MultiTouchObjectCanvas<Object> canvas;
    private final boolean handleSingleTouch;
    private final PointInfo point = new PointInfo();
    private final PositionAndScale position = new PositionAndScale();
    private Object selected;
    private float startSpan;
    private float startScale;
    private boolean pinching;

    public MultiTouchController(MultiTouchObjectCanvas<Object> canvas, boolean handleSingleTouch) {
        this.canvas = canvas;
        this.handleSingleTouch = handleSingleTouch;
    }

    /** Returns true while the event belongs to a pinch (or any event when handleSingleTouch). */
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        point.set(ev);

        if (!pinching) {
            if (point.pointerCount >= 2 && (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_MOVE)) {
                selected = canvas.getDraggableObjectAtPoint(point);
                if (selected == null || point.span <= 0) {
                    // With handleSingleTouch set, this stub claims one-finger events but does
                    // nothing with them, unlike the library, which selects the object and drags it
                    // with one finger.
                    return handleSingleTouch;
                }
                canvas.getPositionAndScale(selected, position);
                startScale = position.getScale();
                startSpan = point.span;
                canvas.selectObject(selected, point);
                pinching = true;
                return true;
            }
            return handleSingleTouch;
        }

        if (action == MotionEvent.ACTION_MOVE && point.pointerCount >= 2) {
            float scale = startScale * point.span / startSpan;
            position.set(0.0f, 0.0f, true, scale, false, 0.0f, 0.0f, false, 0.0f);
            // The boolean that setPositionAndScale returns is ignored, and the start scale and
            // span stay fixed, so a rejected scale is simply tried again on the next move.
            canvas.setPositionAndScale(selected, position, point);
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            pinching = false;
            selected = null;
            canvas.selectObject(null, point);
        }
        return true;
    }

    public static interface MultiTouchObjectCanvas<T> {

        /** Returns the object under the touch point, or null when nothing can be pinched there. */
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        /** Fills objPosAndScaleOut with the object's current position and scale. */
        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        /** Applies a new position and scale to the object; returns whether it was taken. */
        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        /** Selects the object a pinch starts on; called with null when the pinch ends. */
        void selectObject(T obj, PointInfo touchPoint);
    }

    /**
     * Unlike the library's PointInfo, which offers each finger's coordinates, pressure and the
     * pinch angle through public getters, this stub keeps only span and pointerCount, and only
     * inside the package.
     */
    public static class PointInfo {

        float span;
        int pointerCount;

        void set(MotionEvent ev) {
            pointerCount = ev.getPointerCount();
            if (pointerCount >= 2) {
                float dx = ev.getX(1) - ev.getX(0);
                float dy = ev.getY(1) - ev.getY(0);
                span = (float) Math.sqrt(dx * dx + dy * dy);
            } else {
                span = 0;
            }
        }
    }

    public static class PositionAndScale {

        float scale = 1.0f;

        /** Sets the scale when updateScale is true; offsets, x/y scales and angle are not kept. */
        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
                float scaleY, boolean updateAngle, float angle) {
            if (updateScale) {
                this.scale = scale;
            }
        }

        /** The scale. */
        public float getScale() {
            return scale;
        }
    }
}
