/*
 * Registers this device's public key with the server through the initial web-service URL rather
 * than a SyncMode URL. The constructor fills the device GUID and public key, and isAndroid is
 * always sent as true.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.util.NetworkUtils;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.SendPublicKeyResponse;

public class SendPublicKeyRequest extends BaseRequest {

	@SerializedName("deviceGuid")
	private String deviceGuid = "";
	@SerializedName("publicKey")
	private String publicKey = "";
	@SerializedName("isAndroid")
	private boolean isAndroid = true;

	private static final String SEND_PUBLIC_KEY = "RegisterDevicePublicKey";

	@Override
	public Class<?> getResponseType() {
		return SendPublicKeyResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getInitialWebServiceUrl(SEND_PUBLIC_KEY);
	}

	/**
	 * Field initializers run before this body, so the empty-string defaults are replaced by the
	 * NetworkUtils values, read under the key alias "im_keys".
	 */
	public SendPublicKeyRequest() {
		deviceGuid = NetworkUtils.getDeviceGuid();
		publicKey = NetworkUtils.getPublicKey("im_keys");
	}
}
