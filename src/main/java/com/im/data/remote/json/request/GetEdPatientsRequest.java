/*
 * Request that fetches ED patients through the Sync endpoint rather than the Service one, carrying
 * a single flag that asks for a partial result.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.soap.responses.GetEdPatientsResponse;

public class GetEdPatientsRequest extends BaseRequest {

	private static final String GET_ED_PATIENTS = "GetEdPatients";

	/**
	 * Held as the text true or false rather than as a boolean, so the JSON carries a string.
	 */
	@SerializedName("isPartial")
	private String mIsPartial = "false";

	@Override
	public Class<?> getResponseType() {
		return GetEdPatientsResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Sync, GET_ED_PATIENTS);
	}

	public boolean isPartial() {
		// Any value other than exactly false counts as partial.
		return !mIsPartial.equals("false");
	}

	public void setPartial(boolean aIsPartial) {
		mIsPartial = aIsPartial ? "true" : "false";
	}
}
