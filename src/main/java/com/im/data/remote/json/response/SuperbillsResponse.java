/*
 * Keeps the "d" object of a reply and counts the reply as successful only when that object's
 * ErrorStatus is absent or JSON null.
 */
package com.im.data.remote.json.response;

import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperbillsResponse implements BaseSoapResponse {


    private boolean isSuccessful = false;
    private JSONObject jsonSuperbillSettings;

    public SuperbillsResponse(JSONObject jsonObject) {

        try {
            // If "d" is missing, both blocks fail, jsonSuperbillSettings stays null, and
            // isSuccessful stays false.
            jsonSuperbillSettings = jsonObject.getJSONObject("d");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            //If there is no error status, isSuccessful should be true
            if (jsonObject.getJSONObject("d").isNull("ErrorStatus")) {
                isSuccessful = true;
            } else {
                isSuccessful = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SuperbillsResponse() {

    }

    @Override
    public String toString(){
        // Returns an empty string when no "d" object was read.
        String response = jsonSuperbillSettings==null?"":
                jsonSuperbillSettings.toString();
        return response;
    }
}
