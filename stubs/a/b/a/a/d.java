/*
 * Stand-in for the position-and-scale record of the obfuscated pinch-zoom touch library (package
 * a.b.a.a) that com.sytanor.launcher.Workspace reads (c() is the scale) and fills (a(...)).
 */
package a.b.a.a;

public class d {

    float xOff;
    float yOff;
    float scale = 1.0f;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    float angle;

    /** Sets the offsets; scale, scaleX/scaleY and angle only when their update flag is true. */
    public void a(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
            float scaleY, boolean updateAngle, float angle) {
        this.xOff = xOff;
        this.yOff = yOff;
        if (updateScale) {
            this.scale = scale == 0.0f ? 1.0f : scale;
        }
        if (updateScaleXY) {
            this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
            this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
        }
        if (updateAngle) {
            this.angle = angle;
        }
    }

    /** The scale. */
    public float c() {
        return scale;
    }
}
