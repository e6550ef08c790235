package com.sytanor.gcm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.sytanor.gcm.util.GcmPreferences;
import com.sytanor.gcm.util.GcmUtils;

/**
 * プッシュ通知をアプリに登録するサービス。
 */
public class RegistService extends Service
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

		// インテントからデータ取り出し
		final Bundle extras = intent.getExtras();
		if (extras != null)
		{

			// 登録IDを取り出す
			final String registrationId = extras.getString("registration_id");
			// Only a non-empty ID starts network registration; a missing or empty one fires the
			// callback at once so the waiter still hears back.
			if (!GcmUtils.isEmpty(registrationId))
			{
				// AsyncTaskで登録処理を行う。
				new RegistTask(this).execute(registrationId);

			}
			else
			{
				// IDが渡されなかった場合登録処理を行わない。
				CallbackHolder.invokeCallback();
				stopSelf();
			}
		}

		// Not restarted after being killed; RegistTask stops the service when done, or the branch
		// above when there is no ID.
		return Service.START_NOT_STICKY;
	}


	/**
	 * IDを保存する。
	 * @param registrationId　ID
	 */
	final void saveRegistId(final String registrationId) {
		// 登録済みIDとして保存する。
		GcmPreferences.putString(getApplicationContext(), MODE_WORLD_READABLE,
				"regist_id", registrationId);
	}
}
