/*
 * Searches by the given user, site, search text and patient visit on the Service endpoint GetMD.
 * The serialized names match the field names, so Gson emits each field under its own name.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;

public class SearchMDRequest extends BaseRequest {

	public static final String SEARCH_MD = "GetMD";

	@SerializedName("imUserId")
	public String imUserId;
	@SerializedName("siteName")
	public String siteName;
	@SerializedName("searchString")
	public String searchString;
	@SerializedName("patientVisitId")
	public String patientVisitId;

	/**
	 * Returns null, so no response class is declared for this search.
	 */
	@Override
	public Class<?> getResponseType() {
		return null;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, SEARCH_MD);
	}
}
