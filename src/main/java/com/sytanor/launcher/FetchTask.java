/*
 * AsyncTask that calls RegistClient.fetch on a background thread with the first string passed to
 * execute and returns its response; execute needs at least one argument, or email[0] throws.
 */
package com.sytanor.launcher;

import android.os.AsyncTask;

import com.sytanor.gcm.entity.RegistResponse;
import com.sytanor.gcm.util.RegistClient;

/**
 * メッセージ取得
 */
public class FetchTask extends AsyncTask<String, Void, RegistResponse> {

	final Launcher launcher;
	
	/**
	 * コンストラクタ
	 */
	public FetchTask(Launcher launcher) {
		this.launcher = launcher;
	}
	
	/**
	 * メッセージ取得
	 */
    protected RegistResponse fetch(String... email) {
    	return RegistClient.fetch(email[0]);
    }
	
	/**
	 * バックグランド処理
	 */
	@Override
	protected RegistResponse doInBackground(String... email) {
		return fetch(email);
	}
}
