package com.sytanor.launcher;

import java.util.Comparator;

class SizeAscComparator implements Comparator {
	SizeAscComparator() {
	}

	/**
	 * Smallest screenId first, with ties by title descending. This is the exact reverse of
	 * SizeDescComparator.
	 */
	public final int compareBySizeAsc(ShortcutInfo shortcutinfo,
			ShortcutInfo shortcutinfo1) {
		long l = shortcutinfo.screenId - shortcutinfo1.screenId;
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
		return compareBySizeAsc((ShortcutInfo) obj,
				(ShortcutInfo) obj1);
	}
}
