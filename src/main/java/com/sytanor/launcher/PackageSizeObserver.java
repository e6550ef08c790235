/*
 * Receives one package size report and records the item in the adapter's sizeResults. It stores
 * code plus data plus cache size in the matching allItems entry's screenId, which the size
 * comparators sort by.
 */
package com.sytanor.launcher;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class PackageSizeObserver extends IPackageStatsObserver.Stub  {
	final AppListAdapter adapter;
	private final ShortcutInfo itemInfo;

	PackageSizeObserver(AppListAdapter adapter,
			ShortcutInfo info) {
		super();
		this.adapter = adapter;
		this.itemInfo = info;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		adapter.sizeResults.add(itemInfo);
		ShortcutInfo info = (ShortcutInfo) AppListAdapter.allItems.get(AppListAdapter.allItems
				.indexOf(itemInfo));
		info.screenId = pStats.codeSize + pStats.dataSize
				+ pStats.cacheSize;
	}
}
