/*
 * Request for a group's federated id settings, sent to the initial web service URL rather than a
 * sync-mode one and read as a GetFederatedIdResponse; groupName serializes as an empty string
 * until setGroupName is called.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.GetFederatedIdResponse;

public class GetFederatedIdRequest extends BaseRequest {
	@SerializedName("groupName")
	private String mGroupName = "";

	private static final String GET_FEDERATED_ID = "GetFedIdSettings";

	public GetFederatedIdRequest() {

	}

	@Override
	public Class<?> getResponseType() {
		return GetFederatedIdResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getInitialWebServiceUrl(GET_FEDERATED_ID);
	}

	public String getGroupName() {
		return mGroupName;
	}

	public void setGroupName(String mGroupName) {
		this.mGroupName = mGroupName;
	}

}
