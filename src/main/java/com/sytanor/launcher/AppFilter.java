package com.sytanor.launcher;

import android.widget.Filter;

import java.util.ArrayList;

class AppFilter extends Filter {
	final AppListAdapter adapter;

	AppFilter(AppListAdapter applistadapter) {
		super();
		this.adapter = applistadapter;
	}

	/**
	 * Copies under the allItems lock so concurrent adds and removes cannot change the list while
	 * it is copied. The constraint is ignored.
	 */
	@Override
	protected FilterResults performFiltering(CharSequence charsequence) {
		FilterResults filterresults = new FilterResults();
		ArrayList arraylist = new ArrayList();
		synchronized (AppListAdapter.allItems) {
			adapter.copyValidItems(arraylist, AppListAdapter.allItems);
		}
		filterresults.values = arraylist;
		filterresults.count = arraylist.size();
		return filterresults;
	}

	@Override
	protected void publishResults(CharSequence charsequence,
			FilterResults filterresults) {
		// Notifications are suspended while the list is cleared and refilled, so observers see one
		// change. notifyDataSetChanged then turns automatic notification back on.
		ArrayList arraylist = (ArrayList) filterresults.values;
		adapter.setNotifyOnChange(false);
		adapter.clearItems();
		for (int i = 0; i < filterresults.count; i++)
			adapter.addToList((ShortcutInfo) arraylist.get(i));

		adapter.notifyDataSetChanged();
	}
}
