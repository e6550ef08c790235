/*
 * Stand-in for the canvas interface of the obfuscated pinch-zoom touch library (package a.b.a.a)
 * that com.sytanor.launcher.Workspace implements; the library itself cannot be had. Its touch
 * controller a_2 drives these four calls.
 */
package a.b.a.a;

public interface b {

    /** Returns the object under the touch point, or null when nothing can be pinched there. */
    Object a(c point);

    /** Selects the object a pinch starts on; called with null when the pinch ends. */
    void a(Object obj, c point);

    /** Applies a new position and scale to the object; returns whether it was taken. */
    boolean a(Object obj, d position, c point);

    /** Fills position with the object's current position and scale. */
    void a(Object obj, d position);
}
