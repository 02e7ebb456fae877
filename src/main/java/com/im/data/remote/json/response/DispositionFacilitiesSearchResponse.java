/*
 * Turns a disposition facility search reply into a list of Facility objects. The constructor reads
 * the "d" array, re-serializes it to text and lets Gson build typed elements, recording success or
 * the exception text. The no-argument constructor gives an empty, unsuccessful result for callers
 * that need a placeholder.
 */
package com.im.data.remote.json.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.data.model.Facility;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispositionFacilitiesSearchResponse implements BaseSoapResponse
{
    public ArrayList<Facility> dispositionFacilitiesItems;
    public boolean isSuccessful = false;
    public String errorString = "";

    public DispositionFacilitiesSearchResponse(JSONObject response)
    {
        try
        {
            Gson gson = new Gson();
            // getJSONArray throws when "d" is absent or is not an array, which sends control to
            // the catch block.
            JSONArray jsonOrgs = response.getJSONArray("d");
            // The TypeToken keeps the List<Facility> element type, so Gson creates Facility
            // objects.
            Type listType = new TypeToken<List<Facility>>(){}.getType();

            String string = jsonOrgs.toString();
            this.dispositionFacilitiesItems = gson.fromJson(string, listType);


            isSuccessful = true;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // On failure dispositionFacilitiesItems stays null and errorString holds the exception
            // text.
            errorString = e.toString();
            isSuccessful = false;
        }
    }

    /**
     * Builds a non-null, empty list with isSuccessful false.
     */
    public DispositionFacilitiesSearchResponse()
    {
        dispositionFacilitiesItems = new ArrayList<>();
        isSuccessful = false;
    }
}
