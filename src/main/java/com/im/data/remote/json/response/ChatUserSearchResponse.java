/*
 * Turns a chat user search reply into a list of ChatParticipant objects. The constructor takes the
 * "d" array from the JSON reply, re-serializes it and hands it to Gson, setting isSuccessful or
 * errorString. The no-argument constructor gives an empty, unsuccessful result.
 */
package com.im.data.remote.json.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserSearchResponse implements BaseSoapResponse
{
    public ArrayList<ChatParticipant> chatUsers;
    public boolean isSuccessful = false;
    public String errorString = "";

    public ChatUserSearchResponse(JSONObject response)
    {
        try
        {
            Gson gson = new Gson();
            JSONArray jsonChatUsers = response.getJSONArray("d");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ChatParticipant objects rather than untyped maps.
            Type listType = new TypeToken<List<ChatParticipant>>(){}.getType();
            // Gson reads text here, so the org.json array is turned back into a JSON string first.
            String string = jsonChatUsers.toString();
            this.chatUsers = gson.fromJson(string, listType);

            isSuccessful = true;


        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A missing or non-array "d" leaves chatUsers null and records the exception text.
            errorString = e.toString();

        }

    }
    /**
     * Gives callers a non-null, empty list to use when no reply was parsed.
     */
    public ChatUserSearchResponse()
    {
        chatUsers = new ArrayList<>();
        isSuccessful = false;

    }

}
