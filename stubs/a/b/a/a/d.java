/*
 * Stand-in for the position-and-scale record of the obfuscated pinch-zoom touch library (package
 * a.b.a.a) that com.sytanor.launcher.Workspace reads (c() is the scale) and fills (a(...)). Only
 * the scale is kept, the one part anything reads.
 */
package a.b.a.a;

public class d {

    float scale = 1.0f;

    /** Sets the scale when updateScale is true; offsets, x/y scales and angle are not kept. */
    public void a(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
            float scaleY, boolean updateAngle, float angle) {
        if (updateScale) {
            this.scale = scale;
        }
    }

    /** The scale. */
    public float c() {
        return scale;
    }
}
