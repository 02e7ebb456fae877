/*
 * Turns the "d" value of a JSON reply into a list of service-type history entries. The list is
 * empty when the object is built without a reply or when reading "d" fails.
 */
package com.im.data.remote.soap.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.data.model.patient.PatientServiceTypeHistory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPatientServiceTypeHistoryResponse implements BaseSoapResponse {

    public ArrayList<PatientServiceTypeHistory> patientServiceTypeList;

    public GetPatientServiceTypeHistoryResponse(){
        patientServiceTypeList = new ArrayList<PatientServiceTypeHistory>();
    }

    public GetPatientServiceTypeHistoryResponse(JSONObject reader){

        try {
            // The value is read as text and handed to Gson, which parses that JSON text into the
            // typed list.
            String result = reader.getString("d");
            Type type = new TypeToken<List<PatientServiceTypeHistory>>(){}.getType();
            Gson gson = new Gson();
            patientServiceTypeList = gson.fromJson(result, type);
        }
        catch (JSONException e) {
            // Replacing the list means callers see an empty list instead of null after a
            // JSONException.
            patientServiceTypeList = new ArrayList<PatientServiceTypeHistory>();
            e.printStackTrace();
        }

    }

}
