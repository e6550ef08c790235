/*
 * Orders items by screenId, largest first, with ties ordered by title ascending; with screenId 5
 * and 9, diff is 9 - 5 = 4, so 9 comes first.
 */
package com.sytanor.launcher;

import java.util.Comparator;

class SizeDescComparator implements Comparator {
	SizeDescComparator() {
	}

	public final int compareBySizeDesc(ShortcutInfo first,
			ShortcutInfo second) {
		long diff = second.screenId - first.screenId;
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
		return compareBySizeDesc((ShortcutInfo) first,
				(ShortcutInfo) second);
	}
}
