/*
 * Broadcast receiver that forwards each broadcast to the launcher's onBroadcastReceived while the
 * weakly held launcher is still alive, and otherwise ignores it.
 */
package com.sytanor.launcher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class LauncherRefReceiver extends BroadcastReceiver {
    private WeakReference mLauncherRef;

    LauncherRefReceiver(final Application app, final Launcher launcher) {
        setLauncher(launcher);
    }

    /**
     * Replaces the target; later broadcasts go to the new launcher.
     */
    void setLauncher(final Launcher launcher) {
        mLauncherRef = new WeakReference<Launcher>(launcher);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (mLauncherRef != null) {
            final Launcher launcher = (Launcher) mLauncherRef.get();
            if (launcher != null) {
                launcher.onBroadcastReceived();
            }
        }
    }
}
