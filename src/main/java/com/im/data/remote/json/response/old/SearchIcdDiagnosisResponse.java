/*
 * Parses a paged text search of diagnosis codes from the "d" object. It reads the TextSearchItems
 * array into DiagnosisCode objects, the AdditionalRecordPages flag, and success from the optional
 * ErrorStatus. Each read has its own try block, so a missing array or flag does not stop the
 * others. A failed read leaves its field at the default: a null list or false.
 */
package com.im.data.remote.json.response.old;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.im.data.model.DiagnosisCode;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchIcdDiagnosisResponse implements BaseSoapResponse {
    @SerializedName("TextSearchItems")
    public ArrayList<DiagnosisCode> icdDiagnosesSearchItems;

    @SerializedName("AdditionalRecordPages")
    public boolean                  hasMorePages;

    public boolean                  isSuccessful = false;

    @SuppressWarnings("unchecked")
    public SearchIcdDiagnosisResponse(JSONObject icdDiagnosesSearchListJsonObj) {

        try {
            JSONArray icdDiagnosesSearchListJsonArray = icdDiagnosesSearchListJsonObj.getJSONObject("d")
                    .getJSONArray("TextSearchItems");
            // The anonymous TypeToken subclass captures List<DiagnosisCode>, which a Class literal
            // cannot express; Gson builds an ArrayList for a List type.
            Type type = new TypeToken<List<DiagnosisCode>>() {
            }.getType();
            Gson gson = new Gson();

            this.icdDiagnosesSearchItems = gson.fromJson(icdDiagnosesSearchListJsonArray.toString(), type);

        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            // A missing or non-boolean key throws, and hasMorePages stays false.
            hasMorePages = icdDiagnosesSearchListJsonObj.getJSONObject("d").getBoolean("AdditionalRecordPages");
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            if (icdDiagnosesSearchListJsonObj.getJSONObject("d").isNull("ErrorStatus")) {
                isSuccessful = true;
            }
            else {
                JSONObject errorStatusJsonObj = icdDiagnosesSearchListJsonObj.getJSONObject("d").getJSONObject(
                        "ErrorStatus");
                if (errorStatusJsonObj == null) {
                    isSuccessful = true;
                }
                else {
                    boolean HadError = errorStatusJsonObj.getBoolean("HadError");
                    boolean IsAuditTrail = errorStatusJsonObj.getBoolean("IsAuditTrail");

                    // Same rule as the diagnosis lookup: HadError with IsAuditTrail still counts
                    // as success, while HadError alone does not.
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

    /**
     * Unlike a failed parse, this constructor starts with an empty list rather than null.
     */
    public SearchIcdDiagnosisResponse() {
        icdDiagnosesSearchItems = new ArrayList<DiagnosisCode>();
        hasMorePages = false;
    }

}
