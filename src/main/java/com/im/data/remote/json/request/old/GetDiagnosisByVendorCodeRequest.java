/*
 * Asks the Service endpoint GetIcdByModifier for diagnosis codes matching a modifier code on a
 * bill date. The reply is parsed as GetDiagnosisByVendorCodeResponse.
 */
package com.im.data.remote.json.request.old;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.old.GetDiagnosisByVendorCodeResponse;

public class GetDiagnosisByVendorCodeRequest extends BaseRequest {
	
	/**
	 * The m-prefixed field is serialized as "billDate" because of the annotation.
	 */
	@SerializedName("billDate")
	private String mBillDate;
	
	@SerializedName("modifierCode")
	private String modifierCode;
	
	
	private static final String GET_ICD_BY_MODIFIER = "GetIcdByModifier";
	
	@Override
	public Class<?> getResponseType() {
		return GetDiagnosisByVendorCodeResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Service, GET_ICD_BY_MODIFIER);
	}

 	public void setBillDate(String billDate) {
 		mBillDate = billDate;
	}

	public void setModifierCode(String modifier) {
		modifierCode = modifier;
	}
}
