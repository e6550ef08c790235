package com.sytanor.launcher;

import java.util.Comparator;

class UsageAscComparator implements Comparator {
	UsageAscComparator() {
	}

	/**
	 * Lowest containerId first, with ties by title descending. This is the exact reverse of
	 * UsageDescComparator.
	 */
	public final int compareByUsageAsc(ShortcutInfo shortcutinfo,
			ShortcutInfo shortcutinfo1) {
		long l = shortcutinfo.containerId - shortcutinfo1.containerId;
		if (l > 0L)
			return 1;
		if (l < 0L)
			return -1;
		else
			return AppListAdapter.collator.compare(shortcutinfo1.title.toString(),
					shortcutinfo.title.toString());
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByUsageAsc((ShortcutInfo) obj,
				(ShortcutInfo) obj1);
	}
}
