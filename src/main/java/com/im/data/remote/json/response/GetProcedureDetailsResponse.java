/*
 * Parses a procedure details reply whose "d" value is a JSON-encoded string listing
 * ProcedureAttribute objects. Gson decodes that string into a typed list, which can be re-encoded
 * to JSON with getProcedureAttributeString.
 */
package com.im.data.remote.json.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProcedureDetailsResponse implements BaseSoapResponse, Serializable {

    /**
     * Starts as true and is cleared only when reading "d" throws a JSONException.
     */
    private boolean isSuccessful = true;
    private ArrayList<ProcedureAttribute> procedureAttributes;


    public GetProcedureDetailsResponse(JSONObject jsonResponse) {
        try {
            // "d" holds the list as text, so it goes straight to Gson without another org.json
            // step.
            String d = jsonResponse.getString("d");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<ProcedureAttribute>>(){}.getType();

            procedureAttributes = gson.fromJson(d, listType);
        }
        catch (JSONException exception) {
            isSuccessful = false;

            exception.printStackTrace();
        }
    }

    /**
     * Leaves isSuccessful at its initial true and gives an empty attribute list.
     */
    public GetProcedureDetailsResponse() {
        procedureAttributes = new ArrayList<>();
    }

    public ArrayList<ProcedureAttribute> getProcedureAttributes() {
        return procedureAttributes;
    }

    /**
     * Re-encodes the current list with Gson: an empty list gives "[]", and a null list gives
     * "null".
     */
    public String getProcedureAttributeString() {
        Gson gson = new Gson();
        String procedureAttributeString = gson.toJson(procedureAttributes);

        return procedureAttributeString;
    }


    public boolean isSuccessful() {
        return isSuccessful;
    }

}
