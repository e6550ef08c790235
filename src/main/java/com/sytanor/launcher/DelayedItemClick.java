/*
 * Runs a postponed click on a remembered position of AllAppsSlidingView, then clears that view's
 * selection.
 */
package com.sytanor.launcher;

import android.view.View;

class DelayedItemClick extends WindowAttachTracker implements Runnable {
	final AllAppsSlidingView slidingView;

	int position;

	View clickedView;

	DelayedItemClick(AllAppsSlidingView view) {
		super(view);
		this.slidingView = view;
	}

	@Override
	public void run() {
		// Nothing happens if the data changed, the position is -1 or past the adapter's count, or
		// the view was reattached or lost focus.
		if (!this.slidingView.dataChanged && this.position != -1 && this.slidingView.adapter != null) {
			int size = this.slidingView.adapter.getCount();
			if (this.position < size && this.isStillAttached()) {
				this.slidingView.performItemClick(this.clickedView, this.position, this.slidingView.adapter.getItemId(this.position));
				this.slidingView.setSelection(-1);
			}
		}
	}
}
