/*
 * Runs on IntentService's worker thread, so the blocking post to the server's open path happens
 * off the main thread; each intent carries the opened message's id in "mid".
 */
package com.sytanor.gcm.service;

import android.app.IntentService;
import android.content.Intent;

import com.sytanor.gcm.entity.RegistRequest;
import com.sytanor.gcm.util.GcmPreferences;
import com.sytanor.gcm.util.RegistClient;

/**
 * 開封されたメッセージのIDを登録IDとともにサーバーへ通知する。OpenActivity から起動される。
 */
public class SendMessageIdIntentService extends IntentService
{
	public SendMessageIdIntentService()
	{
		super("SendMessageIdIntentService");
	}

	@Override
	protected void onHandleIntent(final Intent intent)
	{
		RegistRequest request = RegistClient.createRequest();
		// When no registration id is stored, the empty default is still sent, as registration_id
		// with no value.
		request.setRegistrationId(GcmPreferences.getString(getApplicationContext(), MODE_WORLD_READABLE,
				"regist_id", ""));
		request.setMessageId(intent.getStringExtra("mid"));
		// The result is not used.
		RegistClient.sendMessageId(request);
	}
}
