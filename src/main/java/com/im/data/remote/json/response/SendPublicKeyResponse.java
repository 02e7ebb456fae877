/*
 * Reads the RegisterDevicePublicKeyResult boolean inside "d". A missing or mistyped value is
 * caught, and isSuccessful stays false, as it does after the no-argument constructor.
 */
package com.im.data.remote.json.response;

import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPublicKeyResponse implements BaseSoapResponse {

    public boolean isSuccessful = false;

    public SendPublicKeyResponse() {

    }

    public SendPublicKeyResponse(JSONObject jsonObject) {

        try {
            isSuccessful = jsonObject.getJSONObject("d").getBoolean("RegisterDevicePublicKeyResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
