/*
 * Stand-in for the touch controller of the obfuscated pinch-zoom touch library (package a.b.a.a)
 * that com.sytanor.launcher.Workspace creates and feeds its touch events. When a second finger goes
 * down it asks the canvas for the object under the fingers, reads its scale and selects it; while
 * both fingers move it reports the start scale times the ratio of the current to the starting
 * finger distance; when a finger lifts it deselects (null). One-finger events are left alone
 * unless handleSingleTouch is set.
 */
package a.b.a.a;

import android.view.MotionEvent;

public class a_2 {

    private final b canvas;
    private final boolean handleSingleTouch;
    private final c point = new c();
    private final d position = new d();
    private Object selected;
    private float startSpan;
    private float startScale;
    private boolean pinching;

    public a_2(b canvas, boolean handleSingleTouch) {
        this.canvas = canvas;
        this.handleSingleTouch = handleSingleTouch;
    }

    /** Returns true while the event belongs to a pinch (or any event when handleSingleTouch). */
    public boolean a(MotionEvent ev) {
        int action = ev.getActionMasked();
        point.set(ev);

        if (!pinching) {
            if (point.pointerCount >= 2 && (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_MOVE)) {
                selected = canvas.a(point);
                if (selected == null || point.span <= 0) {
                    return handleSingleTouch;
                }
                canvas.a(selected, position);
                startScale = position.c();
                startSpan = point.span;
                canvas.a(selected, point);
                pinching = true;
                return true;
            }
            return handleSingleTouch;
        }

        if (action == MotionEvent.ACTION_MOVE && point.pointerCount >= 2) {
            float scale = startScale * point.span / startSpan;
            position.a(0.0f, 0.0f, true, scale, false, 0.0f, 0.0f, false, 0.0f);
            canvas.a(selected, position, point);
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            pinching = false;
            selected = null;
            canvas.a(null, point);
        }
        return true;
    }
}
