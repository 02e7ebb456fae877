/*
 * Request with no body fields that asks the service endpoint for MFU diagnoses and reads a
 * GetMFUDiagnosesResponse, addressed by the service sync mode plus the method name.
 */
package com.im.data.remote.json.request;

import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.GetMFUDiagnosesResponse;

public class GetMFUDiagnosesRequest extends BaseRequest {

	private static final String GET_MFU_DIAGNOSES = "GetMFUDiagnoses";

	@Override
	public Class<?> getResponseType() {
		return GetMFUDiagnosesResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_MFU_DIAGNOSES);
	}
}
