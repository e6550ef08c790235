/*
 * Runnable that AppListLoader posts to the UI thread to tell AppStore's shared static app adapter
 * that its data changed.
 */
package com.sytanor.launcher;

class AdapterNotifier implements Runnable {
    final AppListLoader loader;

    AdapterNotifier(AppListLoader appListLoader) {
        super();
        loader = appListLoader;
    }

    public void run() {
        AppStore.appAdapter.notifyDataSetChanged();
    }
}
