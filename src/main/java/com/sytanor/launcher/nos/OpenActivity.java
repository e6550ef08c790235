/*
 * Handles a tap on a push notification without showing a screen of its own. When the notification
 * carries a message id and a registration id is stored, it starts SendMessageIdIntentService with
 * that id. It opens the sn_userdata value as a URI only when both ids are present and that value
 * is not empty. It finishes in onCreate either way.
 */
package com.sytanor.launcher.nos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.sytanor.gcm.util.GcmPreferences;
import com.sytanor.gcm.util.GcmUtils;
import com.sytanor.gcm.service.SendMessageIdIntentService;

/**
 * Opens the URL from a push notification's "sn_userdata" extra, if it has one, then finishes.
 */
public class OpenActivity extends Activity {
	
	private int expectedRequestCode = 1;

	private String extractUserData(final Intent intent) {
		String userData = "";
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String registration_id = GcmPreferences.getString(getApplicationContext(), 
					MODE_WORLD_READABLE, "regist_id", "");
			Log.d("SN_GCM", "registrationId:" + registration_id);
			String message_id = extras.getString("mid");
			if (!GcmUtils.isEmpty(registration_id) && !GcmUtils.isEmpty(message_id)) {
				Log.d("SN_GCM", "mid:" + message_id);
				Intent service = new Intent(getApplicationContext(), SendMessageIdIntentService.class);
				service.putExtra("mid", message_id);
				startService(service);
			}
			userData = extras.getString("sn_userdata");
			// The user data is dropped unless both ids are present, so a URL is opened only for a
			// notification whose id was also sent to the service.
			if (GcmUtils.isEmpty(registration_id) || GcmUtils.isEmpty(message_id)) {
				userData = "";
			}
		}
		return userData;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == this.expectedRequestCode) {
			Log.v("REQUEST_CODE", "1");
		}

		finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("SN_GCM", "OpenActivity::onCreate");
		String userData = extractUserData(getIntent());
		if (!GcmUtils.isEmpty(userData)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(userData));
			startActivity(intent);
		}
		finish();
	}
}
