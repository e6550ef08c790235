/*
 * Delayed runnable that performs a long click on its view only if the view is still attached and
 * focused, has not been long-pressed already, and has not been reattached since saveAttachCount.
 */
package com.sytanor.launcher;

class LongPressChecker implements Runnable {
	final LongPressHostView view;
	private int attachCount;

	LongPressChecker(LongPressHostView view) {
		this.view = view;
	}

	public void saveAttachCount() {
		this.attachCount = this.view.getWindowAttachCount();
	}

	public void run() {
		if (this.view.getParent() != null) {
			if (this.view.hasWindowFocus()) {
				// A changed window attach count means the view left and rejoined a window after
				// the press began.
				if ((this.attachCount == this.view.getWindowAttachCount())
						&& (!this.view.longPressTriggered))
					if (this.view.performLongClick())
						this.view.longPressTriggered = true;
			}
		}
	}
}
