/*
 * Records the view's window attach count; isStillAttached later fails if the view has been
 * reattached since or lacks window focus.
 */
package com.sytanor.launcher;

class WindowAttachTracker {
	final AllAppsSlidingView view;
	private int attachCount;

	WindowAttachTracker(AllAppsSlidingView view) {
		this.view = view;
	}

	public void recordAttachCount() {
		this.attachCount = this.view.getWindowAttachCount();
	}

	public boolean isStillAttached() {
		return view.hasWindowFocus() && view.getWindowAttachCount() == attachCount;
	}
}
