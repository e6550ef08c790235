/*
 * Turns push notifications off when started: it logs, overwrites the saved registration ID with an
 * empty string, runs the held callback, and stops itself without being restarted.
 */
package com.sytanor.gcm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sytanor.gcm.util.GcmPreferences;

public class UnRegistService extends Service
{


	@Override
	public IBinder onBind(final Intent intent)
	{
		return null;
	}

	// サービスが開始された時に呼ばれる
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId)
	{

		// ログ出力
		Log.i("SN_GCM", "プッシュ通知を無効にしました。");

		// 登録済みIDを空にする。
		GcmPreferences.putString(getApplicationContext(), MODE_WORLD_READABLE, "regist_id", "");

		CallbackHolder.invokeCallback();

		stopSelf();
		return START_NOT_STICKY;
	}
}
