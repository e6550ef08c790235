/*
 * Computes scroll positions over time for two kinds of motion: a timed scroll eased by a
 * viscous-fluid curve or a given Interpolator, and a fling that slows at a constant deceleration
 * and is clamped to bounds. A start call sets all motion fields and replaces any motion in
 * progress. The caller then calls computeScrollOffset on each frame and reads getCurrX and
 * getCurrY until it returns false. Times come from AnimationUtils.currentAnimationTimeMillis.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class ScrollAnimator {
	private static final int DEFAULT_DURATION = 250;
	private static final int MODE_FLING = 1;
	private static final int MODE_SCROLL = 0;
	private final float deceleration;
	private Interpolator interpolator;

	private float currVelocity;
	private int currX;
	private int currY;
	private float deltaX;
	private float deltaY;
	private float dirX;
	private float dirY;
	private int duration;
	private float durationReciprocal;
	private boolean finished;
	private int finalX;
	private int finalY;
	private int maxX;
	private int maxY;
	private int minX;
	private int minY;
	private int mode;
	private float scale;
	private int startX;
	private int startY;
	private long startTime;
	private float viscosity;

	public ScrollAnimator(Context context) {
		this(context, null);
	}

	public ScrollAnimator(Context context, Interpolator interpolator) {
		dirX = 0.0F;
		dirY = 1.0F;
		finished = true;
		this.interpolator = interpolator;
		// Deceleration in pixels per second squared, scaled by screen density and the platform
		// scroll friction; fling velocities in pixels per second are divided and multiplied by it.
		deceleration = (160.0F * context.getResources().getDisplayMetrics().density)
				* 386.0878F * ViewConfiguration.getScrollFriction();
	}

	// viscous fluid easing curve, normalized by scale
	private float viscousFluid(float x) {
		float val = viscosity * x;
		// The two pieces meet at 1, where both give e to the minus 1, so the curve has no jump.
		if (val < 1.0F) {
			val -= (1.0F - (float) Math.exp(-val));
		} else {
			val = (1.0F - (float) Math.exp(1.0F - val))
					* (1.0F - (float) Math.exp(-1.0F)) + (float) Math.exp(-1.0F);
		}
		return val * scale;
	}

	public void extendDuration(int extend) {
		// Duration counts from the start time, so the new total is the time already passed plus
		// extend; e.g. 100 ms passed and extend 50 give 150.
		duration = extend + timePassed();
		durationReciprocal = 1.0F / (float) duration;
		finished = false;
	}

	public void startScroll(int startX, int startY, int dx, int dy) {
		startScrollTimed(startX, startY, dx, dy, DEFAULT_DURATION);
	}

	public void startScrollTimed(int startX, int startY, int dx, int dy,
			int duration) {
		mode = MODE_SCROLL;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		finalX = startX + dx;
		finalY = startY + dy;
		deltaX = dx;
		deltaY = dy;
		durationReciprocal = (float) 1 / this.duration;
		viscosity = 8F;
		scale = 1F;
		// scale is set to 1 first so viscousFluid(1) is measured unscaled; dividing by it makes
		// the curve reach exactly 1 at the end of the duration.
		scale = 1F / viscousFluid(1F);
	}

	public void startFling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY) {
		mode = MODE_FLING;
		finished = false;
		float velocity = (float) Math.hypot(velocityX, velocityY);
		currVelocity = velocity;
		// Duration and distance are those of a motion that stops at constant deceleration: time
		// v/decel seconds, distance v squared over 2 decel pixels.
		duration = (int) (1000.0F * velocity / deceleration);
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		dirX = velocity == 0.0F ? 1.0F : velocityX / velocity;
		dirY = velocity == 0.0F ? 1.0F : velocityY / velocity;
		int totalDistance = (int) (velocity * velocity / (2.0F * deceleration));
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		finalX = startX + Math.round(totalDistance * dirX);
		finalX = Math.min(finalX, this.maxX);
		finalX = Math.max(finalX, this.minX);
		finalY = startY + Math.round(totalDistance * dirY);
		finalY = Math.min(finalY, this.maxY);
		finalY = Math.max(finalY, this.minY);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public final void setFinished(boolean isFinished) {
		finished = isFinished;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final int getDuration() {
		return duration;
	}

	/**
	 * Changes the target of the motion in progress: deltaX is recomputed for the eased scroll, and
	 * finished is cleared so computeScrollOffset runs again.
	 */
	public void setFinalX(int x) {
		finalX = x;
		deltaX = finalX - startX;
		finished = false;
	}

	public final int getCurrX() {
		return currX;
	}

	public void setFinalY(int y) {
		finalY = y;
		deltaY = finalY - startY;
		finished = false;
	}

	public final int getCurrY() {
		return currY;
	}

	public float getCurrVelocity() {
		return currVelocity - ((deceleration * (float) timePassed()) / 2000.0F);
	}

	public final int getStartX() {
		return startX;
	}

	public final int getStartY() {
		return startY;
	}

	public final int getFinalX() {
		return finalX;
	}

	public final int getFinalY() {
		return finalY;
	}

	public boolean computeScrollOffset() {
		if (finished)
			return false;
		// Elapsed ms since start, truncated to int. It is held at 0 or more: a frame's animation
		// time can lie before a start taken outside that frame.
		int elapsed = (int) Math.max(0, AnimationUtils.currentAnimationTimeMillis() - startTime);
		if (elapsed < duration) {
			switch (mode) {
			default:
				break;

			case MODE_SCROLL:
				// e.g. 125 ms of 250 gives 0.5, which the default curve maps to about 0.969, so a
				// dx of 100 puts currX 97 past startX.
				float val = (float) elapsed * durationReciprocal;
				if (interpolator == null)
					val = viscousFluid(val);
				else
					val = interpolator.getInterpolation(val);
				currX = startX + Math.round(val * deltaX);
				currY = startY + Math.round(val * deltaY);
				if (currX == finalX && currY == finalY)
					finished = true;
				break;

			case MODE_FLING:
				float time = (float) elapsed / 1000.0F;
				// Distance after t seconds under constant deceleration; at t equal to the fling
				// duration it equals the total distance set in startFling.
				float distance = currVelocity * time - deceleration * time
						* time / 2.0F;
				currX = startX + Math.round(dirX * distance);
				currX = Math.min(currX, maxX);
				currX = Math.max(currX, minX);
				currY = startY + Math.round(dirY * distance);
				currY = Math.min(currY, maxY);
				currY = Math.max(currY, minY);
				if (currX == finalX && currY == finalY)
					finished = true;
				break;
			}
		} else {
			currX = finalX;
			currY = finalY;
			finished = true;
		}
		// Returns true on the call that ends the motion too, so the caller applies the final
		// position before the next call returns false.
		return true;
	}

	public void abortAnimation() {
		currX = finalX;
		currY = finalY;
		finished = true;
	}

	public int timePassed() {
		return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
	}
}
