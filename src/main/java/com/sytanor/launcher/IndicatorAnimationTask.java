/*
 * Runnable that plays the fast fade-out on a DesktopIndicator. The first run loads the animation
 * and makes the indicator its listener. Later runs reuse that same animation, cancelling it if it
 * is still running, and then start it again.
 */
package com.sytanor.launcher;

import android.view.animation.AnimationUtils;

class IndicatorAnimationTask
    implements Runnable
{
    final DesktopIndicator indicator;

    IndicatorAnimationTask(DesktopIndicator desktopindicator)
    {
        indicator = desktopindicator;
    }

    public void run()
    {
        if(indicator.animation == null)
        {
            indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), R.anim.fade_out_fast);
            indicator.animation.setAnimationListener(indicator);
        } else
        {
            // Animation.cancel() is missing on old platform versions
            try
            {
                if(!indicator.animation.hasEnded())
                    indicator.animation.cancel();
            }
            catch(NoSuchMethodError nosuchmethoderror) { }
        }
        indicator.startAnimation(indicator.animation);
    }
}
