/*
 * Builds a list of care-team members from a JSON reply whose "d" key holds an array, and uses Gson
 * to map each element. The no-argument constructor gives an empty result that is not marked
 * successful.
 */
package com.im.data.remote.soap.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.data.remote.soap.objects.CareTeamSearchMember;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCareTeamResponse implements BaseSoapResponse {

    public String errorString;
    public boolean isSuccessful;
    public ArrayList<CareTeamSearchMember> careTeamMembers;

    public GetCareTeamResponse(){
        errorString = "";
        isSuccessful = false;
        careTeamMembers = new ArrayList<CareTeamSearchMember>();
    }

    /**
     * isSuccessful is set only after Gson has filled the list. If "d" is missing or is not an
     * array, errorString gets the exception text and careTeamMembers stays null. On success,
     * errorString stays null because this constructor never assigns it.
     */
    public GetCareTeamResponse(JSONObject reader){

        try {
            JSONArray members = reader.getJSONArray("d");
            Type type = new TypeToken<List<CareTeamSearchMember>>(){}.getType();
            Gson gson = new Gson();

            String json = null;
            json = members.toString();
            careTeamMembers = gson.fromJson(json , type);
            isSuccessful = true;
        }
        catch (JSONException  e) {
            e.printStackTrace();
            errorString = e.toString();
        }

    }
}
