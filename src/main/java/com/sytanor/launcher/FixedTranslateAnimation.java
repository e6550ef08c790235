package com.sytanor.launcher;

import android.view.animation.TranslateAnimation;

/**
 * A translation that reports a matrix change instead of a bounds change.
 */
class FixedTranslateAnimation
    extends TranslateAnimation
{

    public FixedTranslateAnimation(int i, float f, int j, float f1, int k, float f2, int l, float f3)
    {
        super(i, f, j, f1, k, f2, l, f3);
    }

    /**
     * Tells the framework the view's bounds stay put and only the drawing is moved.
     */
    public boolean willChangeBounds()
    {
        return false;
    }

    public boolean willChangeTransformationMatrix()
    {
        return true;
    }
}
