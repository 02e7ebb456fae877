/*
 * Runs an initial ICD diagnosis search on the Service endpoint GetInitialIcdBySearch. It wraps a
 * DiagnosisSearchRequest that Gson nests as an object under "dxSearchRequest". The reply is parsed
 * as SearchIcdDiagnosisResponse.
 */
package com.im.data.remote.json.request.old;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.DiagnosisSearchRequest;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.old.SearchIcdDiagnosisResponse;

public class SearchIcdDiagnosisRequest extends BaseRequest {
	
	@SerializedName("dxSearchRequest")
	private DiagnosisSearchRequest mDiagnosisSearchRequest;
	
	
	private static final String GET_INITIAL_ICD_BY_SEARCH = "GetInitialIcdBySearch";
	
	@Override
	public Class<?> getResponseType() {
		return SearchIcdDiagnosisResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_INITIAL_ICD_BY_SEARCH);
	}

	/**
	 * Stores the caller's object as given, so later changes to it show up in what is serialized.
	 */
	public void setDiagnosisSearchRequest(DiagnosisSearchRequest diagnosisSearchRequest) {
		this.mDiagnosisSearchRequest = diagnosisSearchRequest;
	}
}
