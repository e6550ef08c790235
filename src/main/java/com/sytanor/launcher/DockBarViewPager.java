package com.sytanor.launcher;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A {@link ViewPager} for the dock bar that keeps the second page selected
 * on every layout.
 */
public class DockBarViewPager extends ViewPager {

	public DockBarViewPager(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Forces page 1 without animation after every layout, so the adapter needs at least two
		// pages.
		if (getCurrentItem() != 1) {
			setCurrentItem(1, false);
		}
	}

}
