/*
 * Holds one static RegistCallback that the push services run when they finish. Setting it replaces
 * the earlier one, and invoking it does nothing while none is set.
 */
package com.sytanor.gcm.service;

/**
 * 登録完了時のコールバックを行う。
 */
public class CallbackHolder {

	private static RegistCallback callback;

	public static void invokeCallback() {

		// nullでないなら呼び出しを行う。
		if (callback != null) {
			callback.onCallback();
		}
	}

	public synchronized static void setCallback(RegistCallback newCallback) {
		callback = newCallback;
	}

	public synchronized static void clearCallback(RegistCallback newCallback) {
		callback = null;
	}
}
