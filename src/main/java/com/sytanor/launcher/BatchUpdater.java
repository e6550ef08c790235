/*
 * Collects app items on the loader thread and adds them to the list adapter when run on the UI
 * thread, first clearing the adapter if this is the first batch.
 */
package com.sytanor.launcher;

import java.util.ArrayList;

class BatchUpdater implements Runnable {
    private final AppListAdapter adapter;
    private boolean firstBatch;
    /**
     * Filled by addAndCheckFull and emptied at the end of each run; the initial capacity of four
     * matches the batch size.
     */
    private final ArrayList pending;
    
    BatchUpdater(AppListAdapter adapter, boolean isFirstBatch) {
        super();
        firstBatch = true;
        this.adapter = adapter;
        firstBatch = isFirstBatch;
        pending = new ArrayList(4);
    }

    /**
     * Returns true once the batch holds four or more items; the caller then posts this runnable
     * and starts a new one.
     */
    boolean addAndCheckFull(ShortcutInfo appItem) {
        ArrayList pending = this.pending;
        pending.add(appItem);
        boolean ret;
        if (pending.size() >= 4) {
            ret = true;
        }
        else {
            ret = false;
        }
        return ret;
    }

    public void run() {
        AppListAdapter adapter = this.adapter;
        if (null != adapter) {
            // the first batch replaces the adapter's old contents
            if (firstBatch) {
                adapter.setNotifyOnChange(false);
                adapter.clear();
                // Cleared, so a second run of the same runnable does not clear the adapter again.
                firstBatch = false;
            }
            ArrayList pending = this.pending;
            int count = pending.size();
            int index = 0;
            while(index < count) {
                adapter.setNotifyOnChange(false);
                adapter.addAppItem((ShortcutInfo)pending.get(index));
                index++;
            }
            pending.clear();
            // refreshFilter runs once per batch, after every item has been added with
            // setNotifyOnChange(false).
            adapter.refreshFilter();
        }
    }
}
