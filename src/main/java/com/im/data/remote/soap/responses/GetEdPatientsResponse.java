/*
 * Parses a JSON reply whose "d" object carries "Statuses", "Patients" and "ErrorStatus" into two
 * lists and a success flag. Each part is read in its own try block, so a missing or malformed part
 * is logged and skipped without stopping the others.
 */
package com.im.data.remote.soap.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.data.model.RequestStatus;
import com.im.data.model.patient.PatientInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEdPatientsResponse implements BaseSoapResponse {

    public ArrayList<RequestStatus> edPatientStatusList;
    public ArrayList<PatientInfo> edPatientList;
    public boolean isSuccessful = false;

    public GetEdPatientsResponse(){
        edPatientStatusList = new ArrayList<RequestStatus>();
        edPatientList = new ArrayList<PatientInfo>();
    }

    /**
     * This constructor does not run the no-argument one, so a list whose key fails to parse stays
     * null rather than empty.
     */
    public GetEdPatientsResponse(JSONObject reader){
        try{
            JSONArray statuses = (JSONArray) reader.getJSONObject("d").get("Statuses");
            Type type = new TypeToken<List<RequestStatus>>(){}.getType();
            Gson gson = new Gson();
            String json = null;
            json = statuses.toString();
            edPatientStatusList = gson.fromJson(json , type);
        }
        catch(JSONException e){
            e.printStackTrace();
        }
        try{
            JSONArray patients = reader.getJSONObject("d").getJSONArray("Patients");
            Type type = new TypeToken<List<PatientInfo>>(){}.getType();
            Gson gson = new Gson();
            String json = null;
            json = patients.toString();
            edPatientList = gson.fromJson(json , type);
        }
        catch(JSONException e){
            e.printStackTrace();
        }
        try{
            // isNull is true both when "ErrorStatus" is absent and when it holds JSON null, and
            // either case counts as success.
            if(reader.getJSONObject("d").isNull("ErrorStatus")){
                isSuccessful = true;
            }
            else{
                JSONObject errorStatus = reader.getJSONObject("d").getJSONObject("ErrorStatus");
                if(errorStatus == null){
                    isSuccessful = true;
                }
                else{
                    boolean hasError = errorStatus.getBoolean("HadError");
                    boolean isAuditTrail = errorStatus.getBoolean("IsAuditTrail");
                    // An error flagged as an audit trail still counts as success. HadError true
                    // with IsAuditTrail true gives true, HadError true with IsAuditTrail false
                    // gives false, and HadError false gives true whatever IsAuditTrail holds.
                    if(!hasError || (hasError && isAuditTrail)){
                        isSuccessful = true;
                    }
                    else{
                        isSuccessful = false;
                    }
                }
            }
        }
        catch(JSONException e){
            e.printStackTrace();
        }
    }
}
