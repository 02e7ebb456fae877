/*
 * Gson-mapped reply that carries error details from ErrorDetails and survey integration data from
 * the "d" wrapper object.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.json.objects.SurveyIntegrationData;
import com.im.data.remote.soap.responses.BaseSoapResponse;

public class SaveDispoCalculatorResponse implements BaseSoapResponse {

    public static final String TAG = "DispoCalculatorResponse";

    @SerializedName("ErrorDetails")
    public String errorString;

    @SerializedName("d")
    public SurveyIntegrationData surveyIntegrationData;

}
