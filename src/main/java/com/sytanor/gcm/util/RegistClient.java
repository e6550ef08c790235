/*
 * Turns each API call into one blocking form POST. The public methods choose a path and the
 * fields, and post encodes the fields that are not null and sends them to the configured server
 * address. It then wraps either the HTTP status or the IOException in a RegistResponse. The
 * address comes from the context that GcmUtils holds, so some SDK entry point must have set that
 * context before any call.
 */
package com.sytanor.gcm.util;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.sytanor.gcm.entity.RegistRequest;
import com.sytanor.gcm.entity.RegistResponse;
import com.sytanor.launcher.R;

/**
 * 登録サーバーのAPIを呼び出す。通信を行うのでバックグラウンドで呼ぶこと。
 * Each call posts the request's fields as a form to the server address (string gcm_server_url)
 * plus the call's path, and never returns null.
 */
public final class RegistClient
{
	private static final int TIMEOUT = 15000;

	private RegistClient()
	{
	}

	public static RegistRequest createRequest()
	{
		return new RegistRequest();
	}

	/** プッシュ通知の登録IDを登録する。 */
	public static RegistResponse regist(final RegistRequest request)
	{
		return post("/regist", request.toFields());
	}

	/** 登録IDの解除を通知する。 */
	public static RegistResponse unregist(final RegistRequest request)
	{
		return post("/unregist", request.toFields());
	}

	/** 送信者IDと端末IDを登録する。 */
	public static RegistResponse register(final RegistRequest request)
	{
		return post("/register", request.toFields());
	}

	/** 開封されたメッセージIDを通知する。 */
	public static RegistResponse sendMessageId(final RegistRequest request)
	{
		return post("/open", request.toFields());
	}

	/** メッセージ取得 */
	public static RegistResponse fetch(final String email)
	{
		return post("/fetch", new String[][] { { "email", email } });
	}

	private static RegistResponse post(final String path, final String[][] fields)
	{
		RegistResponse response = new RegistResponse();
		Context context = GcmUtils.getContext();
		// With no context there is no server address, so the response carries an error and
		// statusCode stays 0.
		if (context == null)
		{
			response.error = new IOException("no server address");
			return response;
		}
		HttpURLConnection connection = null;
		try
		{
			StringBuilder form = new StringBuilder();
			for (String[] field : fields)
			{
				// Null values are left out entirely: registration_id "abc", extra_param null and
				// mid "m 1" give the body registration_id=abc&mid=m+1.
				if (field[1] != null)
				{
					if (form.length() > 0)
					{
						form.append('&');
					}
					// Only the values are URL-encoded; the names are sent as written.
					form.append(field[0]).append('=').append(URLEncoder.encode(field[1], "UTF-8"));
				}
			}
			byte[] data = form.toString().getBytes("UTF-8");
			URL url = new URL(context.getString(R.string.gcm_server_url) + path);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body length is known beforehand, so the body is streamed with a fixed
			// Content-Length instead of being buffered.
			connection.setFixedLengthStreamingMode(data.length);
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			// Any status is stored as it is, and only an IOException marks a failure, so callers
			// check statusCode for 200.
			response.statusCode = connection.getResponseCode();
		}
		catch (IOException e)
		{
			response.error = e;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return response;
	}
}
