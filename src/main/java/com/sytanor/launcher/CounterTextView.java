/*
 * Draws the text as usual and then a count badge over it; the badge is a CounterImageView owned by
 * this view but never added to a hierarchy, so this view sizes it and draws it by hand.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws a round gradient badge with a count in its top-right corner. The badge is
 * a CounterImageView laid out over this view's bounds, which draws nothing but the badge.
 */
public class CounterTextView extends TextView {

	private final CounterImageView badge;

	public CounterTextView(Context context) {
		super(context);

		badge = new CounterImageView(context);
	}

	public CounterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		badge = new CounterImageView(context);
	}

	public CounterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		badge = new CounterImageView(context);
	}

	/**
	 * As CounterImageView.setCount: a count above 0 is drawn as a number, -1 as "?", anything
	 * else hides the badge; a color of 0 keeps the current color.
	 */
	public void setCounter(int count, int color) {
		badge.setCount(count, color);
		// Redraws this view, since the unattached badge cannot trigger a redraw itself.
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The badge has no parent, so its bounds follow this view's size only through this call.
		badge.layout(0, 0, w, h);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		canvas.save();
		// Cancels the scroll so the badge stays at the visible corner when the text scrolls.
		canvas.translate(getScrollX(), getScrollY());
		badge.draw(canvas);
		canvas.restore();
	}
}
