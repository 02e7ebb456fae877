/*
 * Reads a chat device token reply and stores the token in UserSession. The constructor parses the
 * reply into a second ChatUserToken, not into its own fields, and logs whether a token came back.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;
import com.im.data.UserSession;
import com.im.data.remote.json.Parse;
import com.im.data.remote.soap.responses.BaseSoapResponse;
import com.im.util.LogUtils;

import org.json.JSONObject;

public class ChatUserToken implements BaseSoapResponse
{
    @SerializedName("Token")
    public String Token;

    @SerializedName("Error")
    public String Error;

    public ChatUserToken(JSONObject jsonResponse)
    {
        String jsonString = jsonResponse.toString();
        // Parse maps the JSON keys "Token" and "Error" onto a fresh instance through the
        // @SerializedName names.
        ChatUserToken token = Parse.getJsonStringFromHttpResponse(jsonString, ChatUserToken.class);
        LogUtils.debug("Chat User Token", "Status: " + (token.Token != null && token.Token.length() > 0 ? "Successful" : token.Error));

        // This static write is the constructor's real effect, and it happens even when Token is
        // null or empty.
        UserSession.chatUserDeviceToken = token.Token;
    }

    public ChatUserToken()
    {

    }

}
