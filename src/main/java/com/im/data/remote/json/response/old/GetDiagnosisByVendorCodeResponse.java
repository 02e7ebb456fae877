/*
 * Parses the "d" payload of a diagnosis lookup into a VisitDiagnosis and derives isSuccessful from
 * its optional ErrorStatus object. The two steps run in separate try blocks, so a failure while
 * reading the diagnosis still lets the status be checked. A JSONException in either step leaves
 * that field as it was.
 */
package com.im.data.remote.json.response.old;

import com.google.gson.Gson;
import com.im.data.model.VisitDiagnosis;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiagnosisByVendorCodeResponse implements BaseSoapResponse {
    public VisitDiagnosis diagnosis;
    public boolean        isSuccessful = false;

    public GetDiagnosisByVendorCodeResponse(JSONObject visitDiagnosisCodesJsonObj) {

        try {
            Gson gson = new Gson();
            // getString on a nested object yields its JSON text, which Gson then parses into the
            // model.
            String visitDiagnosisJsonStr = visitDiagnosisCodesJsonObj.getString("d");
            diagnosis = gson.fromJson(visitDiagnosisJsonStr, VisitDiagnosis.class);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (visitDiagnosisCodesJsonObj.getJSONObject("d").isNull("ErrorStatus")) {
                isSuccessful = true;
            }
            else {
                JSONObject visitDiagnosisErrorStatusJsonObj =visitDiagnosisCodesJsonObj.getJSONObject("d").getJSONObject("ErrorStatus");

                if (visitDiagnosisErrorStatusJsonObj == null) {
                    isSuccessful = true;
                }
                else {
                    boolean HadError = visitDiagnosisErrorStatusJsonObj.getBoolean("HadError");
                    boolean IsAuditTrail = visitDiagnosisErrorStatusJsonObj.getBoolean("IsAuditTrail");

                    // Success means no error or an audit-trail error: HadError true with
                    // IsAuditTrail false gives false. A missing key throws, and isSuccessful stays
                    // false.
                    if (!HadError || HadError && IsAuditTrail)
                        isSuccessful = true;
                    else
                        isSuccessful = false;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GetDiagnosisByVendorCodeResponse() {
    }

}
