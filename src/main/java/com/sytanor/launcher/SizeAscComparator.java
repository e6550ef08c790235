/*
 * Orders items by screenId, smallest first, and falls back to reverse title order on ties; with
 * screenId 5 and 9, diff is -4, so 5 comes first.
 */
package com.sytanor.launcher;

import java.util.Comparator;

class SizeAscComparator implements Comparator {
	SizeAscComparator() {
	}

	public final int compareBySizeAsc(ShortcutInfo first,
			ShortcutInfo second) {
		long diff = first.screenId - second.screenId;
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
		return compareBySizeAsc((ShortcutInfo) first,
				(ShortcutInfo) second);
	}
}
