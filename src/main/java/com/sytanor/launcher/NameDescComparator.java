/*
 * Orders items by title in reverse collator order: with titles Apple and Zoo, Zoo comes first
 * because the arguments are swapped.
 */
package com.sytanor.launcher;

import java.util.Comparator;

class NameDescComparator implements Comparator {
	NameDescComparator() {
	}

	public final int compareByNameDesc(ShortcutInfo first,
			ShortcutInfo second) {
		return AppListAdapter.collator.compare(second.title.toString(),
				first.title.toString());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByNameDesc((ShortcutInfo) first,
				(ShortcutInfo) second);
	}
}
