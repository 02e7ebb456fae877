/*
 * Reads only HadError and IsAuditTrail from the "d" object. The exception and id strings are never
 * filled by this constructor, so they stay null.
 */
package com.im.data.remote.json.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadEdPatientsResponse {

    public boolean HadError = false;
    public boolean IsAuditTrail = false;
    public String ExceptionStack;
    public String ExceptionMessage;
    public String ExceptionType;
    public String PatientVisitIds;
    public String BillIds;
    public String PqrsIds;

    public UploadEdPatientsResponse() {

    }

    public UploadEdPatientsResponse(JSONObject jsonObject) {
        try {
            HadError = jsonObject.getJSONObject("d").getBoolean("HadError");
            // If reading HadError throws, this line is skipped and IsAuditTrail keeps false.
            IsAuditTrail = jsonObject.getJSONObject("d").getBoolean("IsAuditTrail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
