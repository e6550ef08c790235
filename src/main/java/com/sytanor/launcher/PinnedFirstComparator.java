package com.sytanor.launcher;

import java.util.Comparator;

class PinnedFirstComparator implements Comparator {
	PinnedFirstComparator() {
	}

	/**
	 * With pinnedFirst set, items with deleted true come before the others, so a deleted "Zed"
	 * precedes "Abc". Inside each group, and when the flag is off, items are ordered by title with
	 * the shared collator.
	 */
	public final int compareByPinnedThenName(ShortcutInfo shortcutinfo,
			ShortcutInfo shortcutinfo1) {
		if (AppListAdapter.pinnedFirst)
			if (shortcutinfo.deleted && shortcutinfo1.deleted
					|| !shortcutinfo.deleted && !shortcutinfo1.deleted)
				return AppListAdapter.collator.compare(shortcutinfo.title.toString(),
						shortcutinfo1.title.toString());
			else if (shortcutinfo.deleted)
				return -1;
			else
				return 1;
		else
			return AppListAdapter.collator.compare(shortcutinfo.title.toString(),
					shortcutinfo1.title.toString());
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByPinnedThenName((ShortcutInfo) obj,
				(ShortcutInfo) obj1);
	}
}
