/*
 * Handles the push library's callbacks. A new registration id goes to RegistService, and an
 * unregistration is reported to the server before UnRegistService starts. Each message becomes a
 * notification that opens OpenActivity, and an error is logged before
 * CallbackHolder.invokeCallback runs. onCreate first stores the application context in GcmUtils,
 * because RegistClient finds the server address through it.
 */
package com.sytanor.gcm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.sytanor.gcm.entity.RegistRequest;
import com.sytanor.gcm.util.GcmUtils;
import com.sytanor.gcm.util.RegistClient;
import com.sytanor.launcher.nos.OpenActivity;

/**
 * プッシュサービスからの通知を処理する。SNGCMBroadcastReceiver から呼ばれる。
 */
public class GCMIntentService extends GCMBaseIntentService
{
	public GCMIntentService()
	{
		super();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Without this, RegistClient.post would return an error and send nothing whenever this
		// service is the first SDK code to run.
		GcmUtils.setContext(this);
	}

	// 登録IDを受け取った時に呼ばれる
	@Override
	protected void onRegistered(final Context context, final String registrationId)
	{
		// RegistService sends the id to the server and keeps it once the server took it.
		Intent intent = new Intent(context, RegistService.class);
		intent.putExtra("registration_id", registrationId);
		context.startService(intent);
	}

	// 登録が解除された時に呼ばれる
	@Override
	protected void onUnregistered(final Context context, final String registrationId)
	{
		RegistRequest request = RegistClient.createRequest();
		request.setRegistrationId(registrationId);
		// The server's answer is not checked; UnRegistService starts whatever it is.
		RegistClient.unregist(request);
		context.startService(new Intent(context, UnRegistService.class));
	}

	// メッセージを受け取った時に呼ばれる
	@Override
	protected void onMessage(final Context context, final Intent intent)
	{
		// Tapping the notification opens OpenActivity with the message id and the URL to show.
		// The payload names only mid and sn_userdata; "title" and "message" are read for the text.
		Intent open = new Intent(context, OpenActivity.class);
		open.putExtra("mid", intent.getStringExtra("mid"));
		open.putExtra("sn_userdata", intent.getStringExtra("sn_userdata"));
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The same time-based number is both the PendingIntent request code and the notification
		// id, so each message gets its own notification, and FLAG_UPDATE_CURRENT does not
		// overwrite the extras of an earlier message's pending intent.
		int id = (int) System.currentTimeMillis();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// A payload without a title shows the app's label as the title.
		String title = intent.getStringExtra("title");
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(
						context.getPackageManager()))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}

	// エラー時に呼ばれる
	@Override
	protected void onError(final Context context, final String errorId)
	{
		Log.e("SN_GCM", "プッシュ通知の登録に失敗しました。" + errorId);
		CallbackHolder.invokeCallback();
	}
}
