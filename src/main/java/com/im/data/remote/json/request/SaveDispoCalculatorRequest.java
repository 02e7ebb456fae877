/*
 * Builds the request that saves a DispoCalculator record. It goes to the Service endpoint named by
 * SAVE_DISPO_CALCULATOR and expects a SaveDispoCalculatorResponse. Callers fill the record, user
 * id and proposal flag through the setters before sending. BaseRequest opens the connection and
 * sets the timeouts and the JSON header.
 */
package com.im.data.remote.json.request;

import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.objects.DispoCalculator;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.SaveDispoCalculatorResponse;

public class SaveDispoCalculatorRequest extends BaseRequest {
    private static final String SAVE_DISPO_CALCULATOR = "SaveDispoCalculator";

    private DispoCalculator surveyDataRecord;
    private String imUserId;
    // does this request relate to a proposed surveyDataRecord?
    private boolean isProposal = false;

    @Override
    public Class<?> getResponseType() {
        return SaveDispoCalculatorResponse.class;
    }

    @Override
    public String getUrl() {
        return UrlManager.getWebServiceUrl(SyncMode.Service,
                SaveDispoCalculatorRequest.SAVE_DISPO_CALCULATOR);
    }

    public void setDispoCalculatorData(DispoCalculator surveyDataData) {
        this.surveyDataRecord = surveyDataData;
    }

    public void setIsPropsalRequest(boolean isPropsalRequest) {
        this.isProposal = isPropsalRequest;
    }

    /**
     * @param imUserId the im_user_id to set
     */
    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }
}
