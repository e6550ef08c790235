/*
 * A TranslateAnimation that reports it changes only the transformation matrix, never the view's
 * bounds; the constructor passes all eight arguments to the parent unchanged.
 */
package com.sytanor.launcher;

import android.view.animation.TranslateAnimation;

class FixedTranslateAnimation
    extends TranslateAnimation
{

    public FixedTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType,
            float fromYValue, int toYType, float toYValue)
    {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
    }

    public boolean willChangeBounds()
    {
        return false;
    }

    public boolean willChangeTransformationMatrix()
    {
        return true;
    }
}
