/*
 * Orders items by collator title. When AppListAdapter.pinnedFirst is true, items with deleted set
 * come before the rest, and titles decide only within each group; for example, a deleted Zoo sorts
 * before a non-deleted Apple.
 */
package com.sytanor.launcher;

import java.util.Comparator;

class PinnedFirstComparator implements Comparator {
	PinnedFirstComparator() {
	}

	public final int compareByPinnedThenName(ShortcutInfo first,
			ShortcutInfo second) {
		if (AppListAdapter.pinnedFirst)
			if (first.deleted && second.deleted
					|| !first.deleted && !second.deleted)
				return AppListAdapter.collator.compare(first.title.toString(),
						second.title.toString());
			else if (first.deleted)
				return -1;
			else
				return 1;
		else
			return AppListAdapter.collator.compare(first.title.toString(),
					second.title.toString());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByPinnedThenName((ShortcutInfo) first,
				(ShortcutInfo) second);
	}
}
