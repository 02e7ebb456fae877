/*
 * Builds the request that records a settlement for a survey data record on the Service endpoint.
 * The fields to send sit in a nested ProposalSettlement object, and the setters write into it. The
 * response is parsed as the same SaveDispoCalculatorResponse type used for saving the calculator.
 */
package com.im.data.remote.json.request;

import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.SaveDispoCalculatorResponse;

public class SaveDispoSettlementRequest extends BaseRequest {

    private static final String SAVE_DISPO_SETTLEMENT = "SaveDispoCalculatorSettlement";

    /**
     * Created with the request, so setSurveyDataId and setDisagreementReason can write into it
     * without a null check.
     */
    ProposalSettlement proposalSettlement = new ProposalSettlement();
    private String imUserId;

    @Override
    public Class<?> getResponseType() {
        return SaveDispoCalculatorResponse.class;
    }

    @Override
    public String getUrl() {
        return UrlManager.getWebServiceUrl(SyncMode.Service,
                SAVE_DISPO_SETTLEMENT);
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setSurveyDataId(String surveyDataId) {
        proposalSettlement.SurveyDataId = surveyDataId;
    }

    public void setDisagreementReason(String reason) {
        proposalSettlement.DisagreementReasonKey = reason;
    }

    /**
     * Static nested holder, so it can be built without an outer instance and carries only the
     * three public fields.
     */
    static class ProposalSettlement {
        public String SurveyDataId;
        public String DisagreementReasonKey;
        public String Comments;
    }
}
