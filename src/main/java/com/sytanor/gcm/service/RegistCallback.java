package com.sytanor.gcm.service;

/**
 * 登録・解除処理の完了時に呼ばれるコールバック。
 */
public abstract class RegistCallback
{
	/**
	 * 処理完了時に呼ばれる。
	 */
	public abstract void onCallback();
}
