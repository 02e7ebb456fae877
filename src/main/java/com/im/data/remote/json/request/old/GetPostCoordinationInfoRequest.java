/*
 * Requests the ICD menu under a root code for a given bill date from the Service endpoint
 * GetIcdMenuByRoot. Callers set the bill date and root code through the setters before sending.
 * The reply is parsed as GetPostCoordinationInfoResponse.
 */
package com.im.data.remote.json.request.old;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.old.GetPostCoordinationInfoResponse;

/**
 * This class is to get the child root codes of a root code.
 *
 */
public class GetPostCoordinationInfoRequest extends BaseRequest {

	private static final String GET_ICD_MENU_BY_ROOT = "GetIcdMenuByRoot";

	/**
	 * Serialized as "billDate" despite the m prefix on the field name.
	 */
	@SerializedName("billDate")
	private String mBillDate;

	@SerializedName("rootCode")
	private String rootCode;

	public void setBillDate(String billDate) {
		mBillDate = billDate;
	}
	public void setRootCode(String rootCode) {
		this.rootCode = rootCode;
	}
    @Override
	public Class<?> getResponseType() {
		return GetPostCoordinationInfoResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_ICD_MENU_BY_ROOT);
	}

}
