/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver of the old GCM client helper library
 * (gcm.jar), which no registry serves. Like the original it hands every push-service broadcast
 * (REGISTRATION, RECEIVE) to the app's intent service.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unlike the library, this stub sets no RESULT_OK result on the ordered broadcast.
        GCMBaseIntentService.runIntentInService(context, intent,
                getGCMIntentServiceClassName(context));
    }

    /** The service that handles the broadcasts; by default <package>.GCMIntentService. */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
