/*
 * Makes the GCM library's receiver pass incoming GCM intents to GCMIntentService, which it names
 * by class name.
 */
package com.sytanor.gcm.service;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class SNGCMBroadcastReceiver extends GCMBroadcastReceiver
{
	// GCMIntentServiceと関連付けを行う。
	@Override
	protected String getGCMIntentServiceClassName(Context context)
	{
		return GCMIntentService.class.getName();
	}
}
