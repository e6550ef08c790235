/*
 * AsyncTask that registers this device on a background thread. It builds a request with
 * RegistClient.createRequest, sets the sender id from the first argument and the device id from
 * GcmUtils.getDeviceId, and returns RegistClient.register's response; execute needs at least one
 * argument.
 */
package com.sytanor.launcher;

import android.os.AsyncTask;

import com.sytanor.gcm.entity.RegistRequest;
import com.sytanor.gcm.entity.RegistResponse;
import com.sytanor.gcm.util.GcmUtils;
import com.sytanor.gcm.util.RegistClient;

/**
 * レジストリ登録
 */
public class RequestTask extends AsyncTask<String, Void, RegistResponse> {

	final Launcher launcher;
	
	/**
	 * コンストラクタ
	 */
	public RequestTask(Launcher launcher) {	
		this.launcher = launcher;
	}
	
	/**
	 * レジストリ登録リクエスト
	 */
    protected RegistResponse request(String... senderId) {
    	RegistRequest req = RegistClient.createRequest();
		req.setSenderId(senderId[0]);
    	req.setDeviceId(GcmUtils.getDeviceId());

        return RegistClient.register(req);
    }
	
	/**
	 * バックグランド処理
	 */
	@Override
	protected RegistResponse doInBackground(String... senderId) {
		return request(senderId);
	}
}
