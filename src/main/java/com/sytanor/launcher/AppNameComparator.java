/*
 * Orders shortcut items by title through AppStore's shared collator; both titles must be non-null
 * because toString is called on them.
 */
package com.sytanor.launcher;

import java.util.Comparator;

class AppNameComparator implements Comparator<ShortcutInfo> {
    @Override
    public final int compare(ShortcutInfo first, ShortcutInfo second) {
        return AppStore.collator.compare(first.title.toString(), second.title.toString());
    }
}
