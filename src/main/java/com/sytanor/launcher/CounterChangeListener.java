/*
 * Forwards each change's key and new count to Launcher.updatePackageItems with a fixed 0 as last
 * argument; the old count is not used.
 */
package com.sytanor.launcher;

/**
 * Passes a changed counter on to the launcher, which shows it as the badge of the items whose
 * component matches the key.
 */
class CounterChangeListener implements ReceiverCountListener {
    final Launcher launcher;

    CounterChangeListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onCountChange(String key, int oldCount, int newCount) {
        Launcher.updatePackageItems(this.launcher, key, newCount, 0);
    }
}
