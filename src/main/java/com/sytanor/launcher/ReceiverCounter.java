/*
 * A BroadcastReceiver filtered by getIntentFilter stores the last count per package in a map and
 * reports only real changes to the one listener. Nothing is removed from the map, so an entry
 * lives as long as the receiver.
 */
package com.sytanor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the badge count broadcasts apps send for their launcher icons and keeps one entry per
 * package: key is the package, title the reporting activity and items holds the current count.
 * A changed count is passed to the listener as (package, old count, new count).
 */
class ReceiverCounter extends BroadcastReceiver {

    /**
     * The filter, and so the receiver, matches only this action.
     */
    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    static final String EXTRA_COUNT = "badge_count";
    static final String EXTRA_PACKAGE = "badge_count_package_name";
    static final String EXTRA_CLASS = "badge_count_class_name";

    /**
     * Keyed by package name, so reports from two activities of one package share one count.
     */
    private final HashMap<String, ReceiverEntry> entries = new HashMap<String, ReceiverEntry>();
    private ReceiverCountListener listener;

    ReceiverCounter(Context context) {
    }

    void setCounterListener(ReceiverCountListener listener) {
        this.listener = listener;
    }

    IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION_BADGE_COUNT_UPDATE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra(EXTRA_PACKAGE);
        // A report without a package cannot be filed and is dropped silently.
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        // A missing count reads as 0. For example, an old count of 3 followed by a broadcast with
        // no count gives onCountChange(pkg, 3, 0).
        int count = intent.getIntExtra(EXTRA_COUNT, 0);
        ReceiverEntry entry = entries.get(packageName);
        // A new entry starts at 0. A first report of 0 therefore fires nothing, while a first
        // report of 5 fires (pkg, 0, 5).
        if (entry == null) {
            entry = new ReceiverEntry(this);
            entry.key = packageName;
            entry.items = new ArrayList();
            entry.items.add(Integer.valueOf(0));
            entries.put(packageName, entry);
        }
        // Overwritten on every report, even when the count is unchanged, and null when the class
        // extra is absent.
        entry.title = intent.getStringExtra(EXTRA_CLASS);
        int oldCount = ((Integer) entry.items.get(0)).intValue();
        // Repeats of the same count are swallowed here.
        if (oldCount != count) {
            entry.items.set(0, Integer.valueOf(count));
            if (listener != null) {
                listener.onCountChange(entry.key, oldCount, count);
            }
        }
    }
}
