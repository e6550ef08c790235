/*
 * Stand-in for com.google.android.gcm.GCMBaseIntentService of the old GCM client helper library
 * (gcm.jar), which no registry serves. Like the original it turns the push service's broadcasts
 * into onRegistered / onUnregistered / onError / onMessage calls on its worker thread and keeps
 * GCMRegistrar's registration id up to date.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    /**
     * Unlike the library, which acquires a partial wake lock here and releases it once
     * onHandleIntent finishes, this stub only sets the class and starts the service.
     */
    static void runIntentInService(Context context, Intent intent, String className) {
        intent.setClassName(context, className);
        context.startService(intent);
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            if (registrationId != null) {
                GCMRegistrar.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            } else if (intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED) != null) {
                onUnregistered(context, GCMRegistrar.clearRegistrationId(context));
            } else {
                onError(context, intent.getStringExtra(GCMRegistrar.EXTRA_ERROR));
            }
        } else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
            onMessage(context, intent);
        }
    }
}
