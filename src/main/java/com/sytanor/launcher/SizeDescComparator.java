package com.sytanor.launcher;

import java.util.Comparator;

/**
 * Largest screenId first, with equal sizes ordered by title ascending. The sign of the long
 * difference is returned, not its int cast.
 */
class SizeDescComparator implements Comparator {
	SizeDescComparator() {
	}

	public final int compareBySizeDesc(ShortcutInfo shortcutinfo,
			ShortcutInfo shortcutinfo1) {
		long l = shortcutinfo1.screenId - shortcutinfo.screenId;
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
		return compareBySizeDesc((ShortcutInfo) obj,
				(ShortcutInfo) obj1);
	}
}
