/*
 * Stand-in for com.google.android.gcm.GCMRegistrar of the old GCM client helper library (gcm.jar),
 * which no registry serves and whose push service has been shut down. It keeps the members the app
 * calls and the registration-id store GCMBaseIntentService uses. register() plays the push
 * service's part: it makes a new registration id and hands it to the app's own receiver in the
 * REGISTRATION broadcast the service would send.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    static final String EXTRA_REGISTRATION_ID = "registration_id";

    static final String EXTRA_UNREGISTERED = "unregistered";

    static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "com.google.android.gcm";

    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * The device check. The real library throws UnsupportedOperationException when the device has
     * no push service; this stand-in is the service, so every device has one.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * Asks the push service for a registration id. The answer arrives asynchronously as a
     * REGISTRATION broadcast to the app's receiver, which needs the sender to hold
     * com.google.android.c2dm.permission.SEND.
     */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        // Unlike the library, which passes the sender ids on to the push service, this stub
        // ignores senderIds and makes a new random id on every call.
        intent.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /** Returns the stored registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        // Unlike the library, which treats the stored id as unset once the app's version code
        // differs from the one saved with it, this stub returns the stored id whatever the
        // version.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    /** Clears the stored id and returns the one it held. */
    static String clearRegistrationId(Context context) {
        String oldId = getRegistrationId(context);
        setRegistrationId(context, "");
        return oldId;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
