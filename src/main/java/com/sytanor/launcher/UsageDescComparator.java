/*
 * Orders items by containerId, largest first, with ties ordered by title ascending; for 3 and 7,
 * diff is 7 - 3 = 4, which returns 1, so 7 comes first.
 */
package com.sytanor.launcher;

import java.util.Comparator;

class UsageDescComparator implements Comparator {
	UsageDescComparator() {
	}

	public final int compareByUsageDesc(ShortcutInfo first,
			ShortcutInfo second) {
		long diff = second.containerId - first.containerId;
		if (diff > 0L)
			return 1;
		if (diff < 0L)
			return -1;
		else
			return AppListAdapter.collator.compare(first.title.toString(),
					second.title.toString());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByUsageDesc((ShortcutInfo) first,
				(ShortcutInfo) second);
	}
}
