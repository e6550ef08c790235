/*
 * Eases animation progress so that it starts at 0, ends at 1 and, for a positive tension,
 * overshoots above 1 just before the end.
 */
package app.image;

import android.view.animation.Interpolator;

public class BackEaseOutInterpolator implements Interpolator {
    private final float tension;

    public BackEaseOutInterpolator( float tension ) {
        this.tension = tension;
    }
    
    @Override
    public float getInterpolation( float t ) {
        // (t - 1)^4 * ((tension + 1) * (t - 1) + tension) + 1
        float t2 = t-1.0f;
        return (t2 * t2 * t2 * t2) * ((this.tension + 1 ) * t2 + this.tension) + 1.0f;
    }
}
