/*
 * Uploads a single DocumentUpload, serialized under the key "patientDoc". It uses the Sync
 * endpoint rather than the Service endpoint, and it declares no response type.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.model.patient.document.DocumentUpload;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;

public class SendPatientDocumentRequest extends BaseRequest {

	public final static String UploadPatientDocURL = "UploadPatientDocument";


	@SerializedName("patientDoc")
	public DocumentUpload patientDocument;

	@Override
	public Class<?> getResponseType() {
		return null;
	}

	@Override
	public String getUrl() {
		return  UrlManager.getWebServiceUrl(SyncMode.Sync,
                UploadPatientDocURL);
	}

}
