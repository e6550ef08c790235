/*
 * Reads and writes string settings in the single preference file "sn_gcm", with the open mode
 * chosen on each call. Every access first records the caller's context in GcmUtils, so any
 * settings access also lets the SDK reach the server.
 */
package com.sytanor.gcm.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * プッシュ通知の設定値を保存する。
 */
public final class GcmPreferences
{
	private static final String NAME = "sn_gcm";

	private GcmPreferences()
	{
	}

	/**
	 * @param mode the mode the preference file is opened with
	 */
	public static String getString(final Context context, final int mode, final String key,
			final String defValue)
	{
		return getPreferences(context, mode).getString(key, defValue);
	}

	public static void putString(final Context context, final int mode, final String key,
			final String value)
	{
		// commit writes before it returns, on the calling thread.
		getPreferences(context, mode).edit().putString(key, value).commit();
	}

	private static SharedPreferences getPreferences(final Context context, final int mode)
	{
		// Every SDK entry point passes its context here first; RegistClient reads the server
		// address through it.
		GcmUtils.setContext(context);
		return context.getSharedPreferences(NAME, mode);
	}
}
