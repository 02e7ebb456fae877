/*
 * Request for a care team's diagnoses on one patient visit, sent to the service endpoint and read
 * as a GetCareteamDiagnosesResponse; patientVisitId is the only serialized field and is null until
 * setPatientVisitId is called.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.GetCareteamDiagnosesResponse;

public class GetCareteamDiagnosesRequest extends BaseRequest {

	private static final String	GET_CARETEAM_DIAGNOSES = "GetCareTeamDiagnoses";

	@SerializedName("patientVisitId")
	private String patientVisitId;
	
	public void setPatientVisitId(String patientVisitId) {
		this.patientVisitId = patientVisitId;
	}

	@Override
	public Class<?> getResponseType() {
		return GetCareteamDiagnosesResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_CARETEAM_DIAGNOSES);
	}
}
