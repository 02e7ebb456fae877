/*
 * Holds the reply to a password change, copying the string under the "d" key into errorMessage.
 */
package com.im.data.remote.json.response;

import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordResponse implements BaseSoapResponse
{
    public String errorMessage;

    public ChangePasswordResponse(JSONObject jsonObject)
    {
        try
        {
            errorMessage = jsonObject.getString("d");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
