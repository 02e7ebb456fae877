/*
 * Looks up a contact's member information by that contact's user id on the Service endpoint, and
 * parses the reply as MemberInfoResponse.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.MemberInfoResponse;

public class UserContactByIMUserIdRequest extends BaseRequest {

	/**
	 * Sent under the key "contactImUserId" and set only through setContactImUserId.
	 */
	@SerializedName("contactImUserId")   
	private String contactImUserId;
	
	
	private static final String GET_USER_CONTACT_BY_IM_USERID = "GetUserContactByIMUser";
	
	@Override
	public Class<?> getResponseType() {
		
		return MemberInfoResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_USER_CONTACT_BY_IM_USERID);
	}
	
	public void setContactImUserId(String id) {
		contactImUserId = id;
	}
}
