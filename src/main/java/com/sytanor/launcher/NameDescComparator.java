package com.sytanor.launcher;

import java.util.Comparator;

class NameDescComparator implements Comparator {
	NameDescComparator() {
	}

	/**
	 * Reverse collator order of titles, for example "Zed" before "Abc".
	 */
	public final int compareByNameDesc(ShortcutInfo shortcutinfo,
			ShortcutInfo shortcutinfo1) {
		return AppListAdapter.collator.compare(shortcutinfo1.title.toString(),
				shortcutinfo.title.toString());
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByNameDesc((ShortcutInfo) obj,
				(ShortcutInfo) obj1);
	}
}
