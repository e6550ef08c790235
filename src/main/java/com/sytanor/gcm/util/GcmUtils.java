/*
 * Keeps one application context in a static field for the SDK's static helpers.
 * GCMIntentService.onCreate and every GcmPreferences access set it, and RegistClient reads it to
 * build the server address. Until it is set, the helpers here return empty strings.
 */
package com.sytanor.gcm.util;

import android.content.Context;

import java.util.UUID;

/**
 * プッシュ通知処理の共通処理。
 */
public final class GcmUtils
{
	/**
	 * Application context of the latest SDK call that had one.
	 */
	private static Context context;

	private GcmUtils()
	{
	}

	public static void setContext(final Context newContext)
	{
		// Only the application context is kept, so the static reference never holds an Activity or
		// Service alive.
		context = newContext.getApplicationContext();
	}

	static Context getContext()
	{
		return context;
	}

	public static boolean isEmpty(final String value)
	{
		return value == null || value.length() == 0;
	}

	/**
	 * The package of the registering app, so one server can serve several apps.
	 */
	public static String getExtraParam()
	{
		return context == null ? "" : context.getPackageName();
	}

	/**
	 * A random id made on first use and kept with the SDK's preferences; no hardware identifier.
	 */
	public static String getDeviceId()
	{
		if (context == null)
		{
			return "";
		}
		String deviceId = GcmPreferences.getString(context, Context.MODE_PRIVATE, "device_id", "");
		// The id is made once and then stored; a missing value and an empty stored value are both
		// replaced.
		if (isEmpty(deviceId))
		{
			deviceId = UUID.randomUUID().toString();
			GcmPreferences.putString(context, Context.MODE_PRIVATE, "device_id", deviceId);
		}
		return deviceId;
	}
}
