/*
 * Orders items by containerId, smallest first, and falls back to reverse title order on ties; for
 * 3 and 7, diff is -4, which returns -1, so 3 comes first.
 */
package com.sytanor.launcher;

import java.util.Comparator;

class UsageAscComparator implements Comparator {
	UsageAscComparator() {
	}

	public final int compareByUsageAsc(ShortcutInfo first,
			ShortcutInfo second) {
		long diff = first.containerId - second.containerId;
		if (diff > 0L)
			return 1;
		if (diff < 0L)
			return -1;
		else
			return AppListAdapter.collator.compare(second.title.toString(),
					first.title.toString());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByUsageAsc((ShortcutInfo) first,
				(ShortcutInfo) second);
	}
}
