package com.sytanor.launcher;

import java.util.Comparator;

class UsageDescComparator implements Comparator {
	UsageDescComparator() {
	}

	/**
	 * Highest containerId first, with ties by title ascending. Only the sign of the long
	 * difference is returned, so no int cast truncates it.
	 */
	public final int compareByUsageDesc(ShortcutInfo shortcutinfo,
			ShortcutInfo shortcutinfo1) {
		long l = shortcutinfo1.containerId - shortcutinfo.containerId;
		if (l > 0L)
			return 1;
		if (l < 0L)
			return -1;
		else
			return AppListAdapter.collator.compare(shortcutinfo.title.toString(),
					shortcutinfo1.title.toString());
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByUsageDesc((ShortcutInfo) obj,
				(ShortcutInfo) obj1);
	}
}
