/*
 * Request that fetches dispo calculator questions for one patient visit and one user from the
 * service endpoint and reads a DispoCalculatorResponse.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.DispoCalculatorResponse;

public class GetDispoCalculatorQuestionsRequest extends BaseRequest {

	private static final String GET_DISPO_CALCULATOR = "GetDispoCalculator";

	@SerializedName("patientVisitId")
	private String patientVisitId;

	@SerializedName("imUserId")
	private String imUserId;

	/**
	 * Both ids are set together, stay null until this is called, and are not checked.
	 */
	public void setRequestParams(String patientVisitId, String imUserId) {
		this.patientVisitId = patientVisitId;
		this.imUserId = imUserId;
	}

	@Override
	public Class<?> getResponseType() {
		return DispoCalculatorResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_DISPO_CALCULATOR);
	}

}
