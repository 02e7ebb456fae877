/*
 * Request that searches disposition facilities by text and type, optionally narrowed by zip code
 * and distance. The JSON body is nested in DispositionSearchData, which only the two-argument
 * constructor creates, so every accessor here relies on that constructor having been used. The
 * type id is stored as a string, with -1 as its default.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.DispositionFacilitiesSearchResponse;

public class DispositionFacilitiesSearchRequest extends BaseRequest {

	/**
	 * A public value for callers; this class never applies it itself, and a new search starts with
	 * distance 0.
	 */
	public static final int DEFAULT_DISTANCE = 15;
	private static final String GET_DISPOSITION_FACILITIES = "GetDispositionFacilities";

	/**
	 * Non-static inner class holding the serialized search fields, sent under the keys named in
	 * the annotations.
	 */
	private class DispositionSearchData {
		@SerializedName("searchText")
		private String mSearchText = "";

		@SerializedName("dispositionTypeId")
		private String mTypeId = "-1";

		@SerializedName("ZipCode")
		private String mZipCode = "";

		@SerializedName("Distance")
		private int mDistance = 0;
	}

	private DispositionSearchData searchData;

	public DispositionFacilitiesSearchRequest() {
	}

	public DispositionFacilitiesSearchRequest(String aText, int aTypeId) {
		searchData = new DispositionSearchData();
		searchData.mSearchText = aText;
		setmTypeId(aTypeId);
		searchData.mZipCode = "";
		searchData.mDistance = 0;
	}

	@Override
	public Class<?> getResponseType() {
		return DispositionFacilitiesSearchResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_DISPOSITION_FACILITIES);
	}

	public String getmSearchText() {
		return searchData.mSearchText;
	}

	public void setmSearchText(String mSearchText) {
		searchData.mSearchText = mSearchText;
	}

	public int getmTypeId() {
		// Converts the stored string back to a number, so the default gives -1.
		return Integer.parseInt(searchData.mTypeId);
	}

	public void setmTypeId(int aTypeId) {
		try {
			searchData.mTypeId = String.valueOf(aTypeId);
		} catch (Exception ex) {
			searchData.mTypeId = "-1";
		}
	}

	/**
	 * Zip code and distance are set together; without this call they stay empty and 0.
	 */
	public void setZipAndDistance(String aZipCode, int aDistance) {
		searchData.mZipCode = aZipCode;
		searchData.mDistance = aDistance;
	}
}
