package com.sytanor.launcher;

import android.view.MotionEvent;
import android.view.View;

class DrawerTouchListener implements View.OnTouchListener {
	final AppListAdapter adapter;
	private final ShortcutInfo info;

	DrawerTouchListener(AppListAdapter adapter,
			ShortcutInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Uninstall fires only on an UP that follows a DOWN, and returning true consumes every
		// event.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			adapter.dragging = true;
		else if (adapter.dragging && event.getAction() == MotionEvent.ACTION_UP)
			adapter.uninstallApp(info);
		return true;
	}
}
