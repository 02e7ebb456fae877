/*
 * Request that checks a group, product and software version against version management at the
 * initial web service URL, using timeouts of its own. The three fields are fixed at construction
 * and serialized under their annotation names. removeBuildNumber is a static helper for trimming a
 * version string.
 */
package com.im.data.remote.json.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.GetVersionManagementJsonResponse;

public class GetVersionManagementJsonRequest extends BaseRequest {

	public static final String	ANDROID_DEFAULT_PRODUCT	= "Android";
	private static final String	GET_VERSION_METHOD		= "GetVersionManagement";
	/**
	 * The same value is returned for both the connect and the read timeout, replacing what
	 * BaseRequest supplies.
	 */
	private static final int	VERSION_MANAGEMENT_TIMEOUT = 15000;
	@SerializedName("groupName")
	private String				groupName;
	@SerializedName("productForName")
	private String				productForName;
	@SerializedName("softwareVersion")
	private String				softwareVersion;

	public GetVersionManagementJsonRequest(String aGroupName, String aProductName, String aVersion) {
		super();
		groupName = aGroupName;
		productForName = aProductName;
		softwareVersion = aVersion;
	}
	
	/**
	 * Strips the last dotted part of a four-part version string.
	 */
	public static String removeBuildNumber(String aVersion) {
		String resultVersion = aVersion;
		// Null or empty input is returned as it is.
		if (!TextUtils.isEmpty(aVersion)) {
			String resultVersionWithoutDots = aVersion.replace(".", "");
			if(resultVersionWithoutDots.length() == aVersion.length() - 3){
				int ind = TextUtils.lastIndexOf(resultVersion, '.');
				resultVersion = resultVersion.substring(0, ind);
			}
		}

		return resultVersion;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @return the productForName
	 */
	public String getProductForName() {
		return productForName;
	}

	/**
	 * @return the softwareVersion
	 */
	public String getSoftwareVersion() {
		return softwareVersion;
	}

	@Override
	public Class<?> getResponseType() {

		return GetVersionManagementJsonResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getInitialWebServiceUrl(GET_VERSION_METHOD);
	}
	
	@Override
	public int getConnectTimeout() {
		return VERSION_MANAGEMENT_TIMEOUT;
	}
	
	@Override
	public int getReadTimeout() {
		return VERSION_MANAGEMENT_TIMEOUT;
	}

}
