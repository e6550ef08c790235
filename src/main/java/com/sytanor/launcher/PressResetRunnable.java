/*
 * Ends a delayed press on an AllAppsSlidingView. It clears the pressed state, posts the pending
 * item click only if the view's data has not changed, and returns the view to rest touch mode.
 */
package com.sytanor.launcher;

import android.view.View;

class PressResetRunnable implements Runnable {

	final AllAppsSlidingView view;
	
	private final View pressedView;
	private final DelayedItemClick action;
	
	PressResetRunnable(AllAppsSlidingView view, View pressedView, DelayedItemClick action) {
		this.view = view;
		
		this.pressedView = pressedView;
		this.action = action;
	}
	
	@Override
	public void run() {
		
		pressedView.setPressed(false);
        
		if(!view.dataChanged)
			view.post(action);
		
		view.touchMode = AllAppsSlidingView.TOUCH_MODE_REST;
		
	}
	
}
