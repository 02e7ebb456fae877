/*
 * Reads federated sign-in group settings from a JSON reply. Success is decided first from the "d"
 * object's ErrorStatus. Only on success is "GroupSettingsRecord" mapped into an AuthConfig through
 * Gson. groupSettings always starts as a default AuthConfig, so callers get a non-null object even
 * on failure.
 */
package com.im.data.remote.json.response;

import com.google.gson.Gson;
import com.im.data.model.AuthConfig;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFederatedIdResponse implements BaseSoapResponse
{
    public AuthConfig groupSettings;
    public String errorString = "";
    public boolean isSuccessful = false;

    public GetFederatedIdResponse(JSONObject jsonObject)
    {
        // The default instance remains whenever the status check or the settings parse fails.
        groupSettings = new AuthConfig();
        try
        {
            // isNull is true both when ErrorStatus is absent and when it is JSON null, and either
            // case counts as success.
            isSuccessful = jsonObject.getJSONObject("d").isNull("ErrorStatus");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // A reply that reports an error skips the settings parse and keeps the default AuthConfig.
        if(isSuccessful) {
            try {
                JSONObject groupSettingsJson = jsonObject.getJSONObject("d").getJSONObject("GroupSettingsRecord");
                Gson gson = new Gson();
                String groupSettingsString = groupSettingsJson.toString();
                // Replaces the default object only when the record was read without a
                // JSONException.
                this.groupSettings = gson.fromJson(groupSettingsString, AuthConfig.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public GetFederatedIdResponse()
    {
        groupSettings = new AuthConfig();

        isSuccessful = false;
    }
}
