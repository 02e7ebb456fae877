/*
 * Keeps the raw "d" object of a diagnosis reply and exposes it as JSON text through toString. A
 * separate read checks whether ErrorStatus is absent or null.
 */
package com.im.data.remote.json.response;

import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMFUDiagnosesResponse implements BaseSoapResponse
{
    private JSONObject jsonMFUDiagoses;


    private boolean isSuccessful;

	public GetMFUDiagnosesResponse(JSONObject json)
    {
        isSuccessful = false;
        try {
            // If "d" is missing, jsonMFUDiagoses stays null and toString falls back to an empty
            // string.
            jsonMFUDiagoses = json.getJSONObject("d");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // "d" is fetched again so the status check runs even when the first read failed.
            isSuccessful = json.getJSONObject("d").isNull("ErrorStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

    /**
     * Returns the stored JSON text, or "" when no "d" object was kept.
     */
    @Override
    public String toString()
    {
        String mfuDiagString = "";

        if (jsonMFUDiagoses != null)
        {
            mfuDiagString = jsonMFUDiagoses.toString();
        }


        return mfuDiagString;
    }

    public GetMFUDiagnosesResponse() {

    }


}
