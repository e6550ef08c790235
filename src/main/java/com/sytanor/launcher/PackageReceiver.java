/*
 * Every broadcast is turned into paired calls: first the AppStore that backs the drawer, then
 * Launcher's static helpers for the home screen items. The two families of actions are told apart
 * first. The external storage branch returns early because those intents carry no data URI.
 */
package com.sytanor.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the drawer and the home screen in step with installed packages. An install adds the
 * package's activities to the drawer; an uninstall takes them off the drawer and its icons off the
 * home screen; an update or a change refreshes both. Apps on external storage come and go as a
 * list of package names without data.
 */
class PackageReceiver extends BroadcastReceiver {
    /**
     * Passed unchanged to every store and Launcher call as the context they act in.
     */
    final Launcher launcher;

    PackageReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppStore store = Launcher.appStore;
        // Storage availability intents name many packages in an extra instead of one in the data
        // URI, so they need their own loop.
        if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)
                || Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            // A missing extra gives null, and then nothing happens.
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packages != null) {
                for (String packageName : packages) {
                    // The action is checked again for each package. AVAILABLE adds and refreshes,
                    // and UNAVAILABLE removes from both drawer and home screen.
                    if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
                        store.addPackage(this.launcher, packageName);
                        Launcher.refreshPackageItems(this.launcher, packageName);
                    } else {
                        store.removePackage(this.launcher, packageName);
                        Launcher.removePackageItems(this.launcher, packageName);
                    }
                }
            }
            return;
        }
        // For the package actions the data is a package: URI, and its scheme-specific part is the
        // bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        // An update arrives as REMOVED then ADDED, both with EXTRA_REPLACING; only the ADDED one
        // acts, so the home screen keeps the updated app's icons.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // CHANGED carries no replacing flag, so it always updates the drawer entry and refreshes
        // home items.
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            store.updatePackage(this.launcher, packageName);
            Launcher.refreshPackageItems(this.launcher, packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (!replacing) {
                store.removePackage(this.launcher, packageName);
                Launcher.removePackageItems(this.launcher, packageName);
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (replacing) {
                // On the ADDED half of an update the drawer entries are reloaded rather than
                // added, so the package is not listed twice.
                store.reloadPackageItems(this.launcher, packageName);
                Launcher.refreshPackageItems(this.launcher, packageName);
            } else {
                // A fresh install only touches the drawer.
                store.addPackage(this.launcher, packageName);
            }
        }
    }
}
