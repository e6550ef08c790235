/*
 * Stand-in for the touch-point record of the obfuscated pinch-zoom touch library (package a.b.a.a)
 * used by com.sytanor.launcher.Workspace: how many fingers touch and, with two or more, the
 * distance between the first two.
 */
package a.b.a.a;

import android.view.MotionEvent;

public class c {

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
