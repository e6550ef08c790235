package com.sytanor.gcm.entity;

/**
 * 登録サーバーからのレスポンス。error が null でなければ通信に失敗している。
 */
public class RegistResponse
{
	/** HTTP status of the answer; 200 means the server took the request. */
	public int statusCode;

	/** Set when the request could not be sent or answered. */
	public Exception error;
}
