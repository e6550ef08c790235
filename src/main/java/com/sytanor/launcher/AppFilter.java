/*
 * Refills the adapter from the shared allItems list while ignoring the constraint text, keeping
 * only items whose intent names a component.
 */
package com.sytanor.launcher;

import android.widget.Filter;

import java.util.ArrayList;

class AppFilter extends Filter {
	final AppListAdapter adapter;

	AppFilter(AppListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		ArrayList items = new ArrayList();
		synchronized (AppListAdapter.allItems) {
			adapter.copyValidItems(items, AppListAdapter.allItems);
		}
		results.values = items;
		results.count = items.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		ArrayList items = (ArrayList) results.values;
		// Stops clearItems and each addToList from notifying one by one; the notifyDataSetChanged
		// below sends a single update.
		adapter.setNotifyOnChange(false);
		adapter.clearItems();
		for (int i = 0; i < results.count; i++)
			adapter.addToList((ShortcutInfo) items.get(i));

		adapter.notifyDataSetChanged();
	}
}
