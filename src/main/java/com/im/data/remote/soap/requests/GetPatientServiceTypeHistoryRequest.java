/*
 * Describes one web service call through BaseRequest. getUrl builds the endpoint from the Service
 * sync mode and the operation name, and getResponseType names the class the reply is parsed into.
 * The visit id is set before sending and is serialized under the patientVisitId key.
 */
package com.im.data.remote.soap.requests;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.soap.responses.GetPatientServiceTypeHistoryResponse;

public class GetPatientServiceTypeHistoryRequest extends BaseRequest {

    private static final String GET_PATIENT_SERVICE_TYPE_HISTORY = "GetPatientServiceTypeHistory";

    @SerializedName("patientVisitId")
    private String patientVisitId;

    @Override
    public String getUrl() {
        return UrlManager.getWebServiceUrl(SyncMode.Service, GET_PATIENT_SERVICE_TYPE_HISTORY);
    }

    public void setPatientVisitId(String patientVisitId) {
        this.patientVisitId = patientVisitId;
    }

    @Override
    public Class<?> getResponseType() {
        return GetPatientServiceTypeHistoryResponse.class;
    }
}
