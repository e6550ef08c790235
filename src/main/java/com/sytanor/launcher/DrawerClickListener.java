/*
 * Click listener for an item's delete button; it starts uninstalling that item and clears the
 * adapter's dragging flag.
 */
package com.sytanor.launcher;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {	
	final AppListAdapter adapter;
	private final ShortcutInfo info;

	DrawerClickListener(AppListAdapter adapter,
			ShortcutInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.uninstallApp(info); 
		adapter.dragging = false;
	}
}
