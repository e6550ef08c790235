/*
 * Sends a push registration ID to the server off the main thread and handles the reply on the main
 * thread. onRegistResult saves the ID through the owning RegistService only when there is no error
 * and the status is 200. In every case it then runs the held callback and stops the service.
 */
package com.sytanor.gcm.service;

import android.os.AsyncTask;
import android.util.Log;

import com.sytanor.gcm.entity.RegistRequest;
import com.sytanor.gcm.entity.RegistResponse;
import com.sytanor.gcm.util.GcmUtils;
import com.sytanor.gcm.util.RegistClient;

/**
 * ブッシュ登録を行う。
 */
public class RegistTask extends AsyncTask<String, Void, RegistResponse>
{

	final RegistService service;

	private String registrationId;


	public RegistTask(final RegistService service)
	{
		super();
		this.service = service;
	}


	@Override
	protected RegistResponse doInBackground(String... params)
	{

		// Stored in a field so that onRegistResult, which runs later on the main thread, can save
		// this same ID.
		registrationId = params[0];
		// 登録リクエストを作成
		RegistRequest request = RegistClient.createRequest();

		// リクエストに各種パラメータを設定。
		request.setRegistrationId(registrationId);
		request.setExtraParam(GcmUtils.getExtraParam());

		// 登録APIを呼び出し。
		return RegistClient.regist(request);
	}


	@Override
	protected void onPostExecute(RegistResponse response)
	{

		onRegistResult(response);
	}


	/**
	 * ブッシュ登録結果をハンドルする。
	 * @param response　レスポンス
	 */
	protected void onRegistResult(final RegistResponse response) {

			if (response.error != null)
			{
				// エラーメッセージ
				Log.e("SN_GCM", "プッシュ通知の登録に失敗しました。");
			}
			else
			{
				// 成功
				if (response.statusCode == 200)
				{
					// ログ出力
					Log.i("SN_GCM", "プッシュ通知の登録に成功しました。");

					// 登録済みIDを保存する。
					service.saveRegistId(registrationId);

				}
				else
				{
					// 登録失敗
					Log.e("SN_GCM", "プッシュ通知の登録に失敗しました。");
				}
			}

			// コールバックを実行
			CallbackHolder.invokeCallback();

			// サービスを終了
			service.stopSelf();
	}
}
