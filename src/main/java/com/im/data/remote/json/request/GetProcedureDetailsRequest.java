/*
 * Request for the procedure details of one encounter and billing record, sent to the billing API
 * URL instead of the general web service one and read as a GetProcedureDetailsResponse. Both ids
 * serialize as empty strings until their setters run.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.GetProcedureDetailsResponse;

public class GetProcedureDetailsRequest extends BaseRequest {

	private static final String GET_PROCEDURE_DETAILS = "GetProceduresDetails";

	@SerializedName("encounterId")
	private String mEcounterId = "";

	@SerializedName("billingId")
	private String mBillingId = "";

	public GetProcedureDetailsRequest() {
	}

	@Override
	public Class<?> getResponseType() {
		return GetProcedureDetailsResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getBillingApiUrl(GET_PROCEDURE_DETAILS);
	}

	public void setEncounterId(String aEcounterId) {
		mEcounterId = aEcounterId;
	}

	public void setBillingId(String aBillingId) {
		mBillingId = aBillingId;
	}

}
