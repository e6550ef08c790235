/*
 * Holds the optional values of one call to the registration server; callers set only the fields
 * that call needs, and RegistClient.post sends the pairs from toFields, skipping any that are
 * still null.
 */
package com.sytanor.gcm.entity;

/**
 * 登録サーバーへのリクエスト。RegistClient が設定された値だけを送る。
 */
public class RegistRequest
{
	String registrationId;

	String extraParam;

	String senderId;

	String deviceId;

	String messageId;

	public void setRegistrationId(final String registrationId)
	{
		this.registrationId = registrationId;
	}

	public void setExtraParam(final String extraParam)
	{
		this.extraParam = extraParam;
	}

	public void setSenderId(final String senderId)
	{
		this.senderId = senderId;
	}

	public void setDeviceId(final String deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setMessageId(final String messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * Form fields (name, value) of the request; a null value is one that was not set.
	 */
	public String[][] toFields()
	{
		// The order here is the order of the form body; messageId is sent under the key "mid", the
		// same key the push payload and the OpenActivity extras use.
		return new String[][] {
				{ "registration_id", registrationId },
				{ "extra_param", extraParam },
				{ "sender_id", senderId },
				{ "device_id", deviceId },
				{ "mid", messageId } };
	}
}
