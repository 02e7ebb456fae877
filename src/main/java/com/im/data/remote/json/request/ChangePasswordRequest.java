/*
 * Request that submits a new password together with a reason to the ChangePassword service
 * endpoint and reads a ChangePasswordResponse. Both fields serialize as empty strings until
 * setNewPassword sets them together.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.ChangePasswordResponse;

public class ChangePasswordRequest extends BaseRequest {
	@SerializedName("newPassword")
	private String mNewPassword = "";

	@SerializedName("reason")
	private String mReason = "";

	private static final String CHANGE_PASSWORD = "ChangePassword";

	public ChangePasswordRequest() {
	}

	@Override
	public Class<?> getResponseType() {
		return ChangePasswordResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, CHANGE_PASSWORD);
	}

	public String getNewPassword() {
		return mNewPassword;
	}

	public String getReason() {
		return mReason;
	}

	/**
	 * Both serialized values are set in one call and neither is checked, so a null argument
	 * replaces the empty-string default.
	 */
	public void setNewPassword(String newPassword, String reason) {
		mNewPassword = newPassword;
		mReason = reason;
	}
}
