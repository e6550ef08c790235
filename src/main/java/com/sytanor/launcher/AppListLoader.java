/*
 * Loads the launchable activities on a worker thread and hands them to AppStore's shared adapter
 * on the UI thread. run queries the package manager for MAIN/LAUNCHER activities and turns each
 * one into an item through AppStore.getOrCreateAppItem. It groups the items into BatchUpdater
 * runnables of four, which are posted with runOnUiThread. Another thread may call cancel at any
 * time: the flag is checked between items and before each post, and isLoading reports whether run
 * has ended.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

class AppListLoader implements Runnable {
    /**
     * Chooses the thread priority for run: default priority when true, background priority
     * otherwise.
     */
    private final boolean highPriority;
    /**
     * Both flags are volatile because cancel and isLoading are called from threads other than the
     * one executing run.
     */
    private volatile boolean cancelled;
    private volatile boolean loading;
    /**
     * Held weakly, so this loader does not keep the launcher from being collected.
     */
    private final WeakReference launcherRef;
    final AppStore owner;

    AppListLoader(AppStore appStore, Launcher launcher, boolean highPriority) {
        owner = appStore;
        this.highPriority = highPriority;
        launcherRef = new WeakReference(launcher);
        // Starts true, so isLoading reports a load as soon as the loader exists, before run
        // begins.
        loading = true;
    }

    void cancel() {
        cancelled = true;
    }

    boolean isLoading() {
        return loading;
    }

    public void run() {
        PackageManager packageManager;
        Intent intent;
        List list;
        int processPriority = highPriority ? android.os.Process.THREAD_PRIORITY_DEFAULT
                : android.os.Process.THREAD_PRIORITY_BACKGROUND;
        android.os.Process.setThreadPriority(processPriority);
        intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        // The weakly held launcher is read once here and then used for the whole run; once it
        // is collected there is nothing to load for.
        Launcher launcher = (Launcher)launcherRef.get();
        // On this path initialized and onAppListLoaded are left untouched.
        if (launcher == null) {
            loading = false;
            return;
        }
        packageManager = launcher.getPackageManager();
        list = packageManager.queryIntentActivities(intent, 0);
        if (list != null && !cancelled) {
            int i;
            int length;
            BatchUpdater batchUpdater;
            AppListAdapter adapter;
            HashMap componentMap;
            length = list.size();
            adapter = AppStore.appAdapter;
            // The first batch is built with firstBatch set, so its run clears the adapter before
            // adding; later batches only append. Example: 10 activities post batches of 4 and 4
            // inside the loop, and the last 2 after it.
            batchUpdater = new BatchUpdater(adapter, true);
            componentMap = owner.componentMap;
            i = 0;
            while(true) {
                if (i >= length || cancelled)
                    break;
                // hand the items to the UI thread in batches
                if (batchUpdater.addAndCheckFull(AppStore.getOrCreateAppItem(packageManager, componentMap,
                        (ResolveInfo)list.get(i), launcher))) {
                    if (!cancelled) {
                        launcher.runOnUiThread(batchUpdater);
                        batchUpdater = new BatchUpdater(adapter, false);
                    }
                }
                if (AppStore.appAdapter != null)
                    launcher.runOnUiThread(new AdapterNotifier(this));
                i++;
            } 
            // Posts the batch still being filled when the loop ends.
            launcher.runOnUiThread(batchUpdater);
        }
        // initialized records whether the run got through without a cancel; onAppListLoaded is
        // called either way.
        owner.initialized = !cancelled;
        loading = false;
        launcher.onAppListLoaded();
    }
}
