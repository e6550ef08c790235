/*
 * Eases to 1 by overshooting first, using (t-1)^2((T+1)(t-1)+T)+1 with tension T; a tension of 0
 * after reset gives a plain cubic ease-out.
 */
package com.sytanor.launcher;

import android.view.animation.Interpolator;

class OvershootInterpolator implements Interpolator {
	private static final float defaultTension = 1.3f;
	private float tension = defaultTension;

	public OvershootInterpolator() {
	}

	public void reset() {
		this.tension = 0;
	}

	public void setSteps(int steps) {
		// Four steps give a tension of 0.325.
		this.tension = steps > 0 ? (defaultTension / steps) : defaultTension;
	}

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * ((tension + 1) * t + tension) + 1.0f;
	}
}
