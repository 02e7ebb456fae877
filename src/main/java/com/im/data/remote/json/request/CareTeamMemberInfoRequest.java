/*
 * Request that asks the service endpoint for a user's contact details by care team member id and
 * reads a MemberInfoResponse; the id is the only serialized field and stays null until
 * setCareTeamMemberId is called.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.MemberInfoResponse;

public class CareTeamMemberInfoRequest extends BaseRequest{
	private static final String GET_USER_CONTACT_BY_CARE_TEAM_MEMBER="GetUserContactByCareTeamMember";
	@SerializedName("careTeamMemberId")
	private String careTeamMemberId;
	
	public void setCareTeamMemberId(String careTeamMemberId) {
		this.careTeamMemberId = careTeamMemberId;
	}

	@Override
	public Class<?> getResponseType() {
		return MemberInfoResponse.class;
	}

	@Override
	public String getUrl() {
		// The URL is built from the service sync mode plus the method name held in the constant.
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_USER_CONTACT_BY_CARE_TEAM_MEMBER);
	}

}
