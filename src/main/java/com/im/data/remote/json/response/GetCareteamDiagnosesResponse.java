/*
 * Hand-parses a care team diagnosis reply. Under "d", the "SharedDiagnoses" array holds one entry
 * per visit and specialty, and each entry has a nested "Diagnoses" array mapped field by field
 * into DiagnosisCode objects. Every required key is read with a throwing getter, so the first
 * missing key stops all further parsing.
 */
package com.im.data.remote.json.response;

import com.im.data.model.DiagnosisCode;
import com.im.data.remote.json.objects.SharedDiagnosis;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCareteamDiagnosesResponse implements BaseSoapResponse
{
    public ArrayList<SharedDiagnosis> sharedDiagnoses;

    public GetCareteamDiagnosesResponse(JSONObject jsonObject)
    {
        // Created before the try so the list is never null and keeps whatever entries were
        // completed before a failure.
        sharedDiagnoses = new ArrayList<>();
        try
        {
            JSONArray jsonArray = jsonObject.getJSONObject("d").getJSONArray("SharedDiagnoses");

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.getJSONObject(i);
                SharedDiagnosis sharedDx = new SharedDiagnosis();
                // PatientVisitId and Specialty are required, and a missing one aborts this entry
                // and all later entries.
                sharedDx.patientVisitId = obj.getString("PatientVisitId");
                sharedDx.specialty = obj.getString("Specialty");

                JSONArray jsonDiagnosisArray = obj.getJSONArray("Diagnoses");
                sharedDx.diagnoses = new ArrayList<>();
                for(int j = 0; j < jsonDiagnosisArray.length(); j++)
                {
                    JSONObject diagnosisObj = jsonDiagnosisArray.getJSONObject(j);
                    DiagnosisCode diagnosis = new DiagnosisCode();
                    diagnosis.icd10Code = diagnosisObj.getString("Icd10");
                    diagnosis.description = diagnosisObj.getString("DXName");
                    diagnosis.rank = diagnosisObj.getInt("DXRank");
                    diagnosis.rootVendorCode = diagnosisObj.getString("Root");
                    diagnosis.modifiedVendorCode = diagnosisObj.getString("Hpc");
                    diagnosis.title = diagnosisObj.getString("RootConceptDesc");
                    // ExpirationDate is the one optional field; optString yields an empty string
                    // when it is absent.
                    diagnosis.expirationDate = diagnosisObj.optString("ExpirationDate");
                    diagnosis.selectedVendorModifierCodes= diagnosisObj.getString("Modifier");
                    // IsHcc is an integer flag: 1 gives true, and 0 or any other number gives
                    // false.
                    diagnosis.isHcc= diagnosisObj.getInt("IsHcc") == 1;
                    sharedDx.diagnoses.add(diagnosis);
                }

                // The entry is added only after all its diagnoses parse, so a failure midway drops
                // the whole entry rather than adding a partial one.
                sharedDiagnoses.add(sharedDx);
            }
        }
        catch (JSONException e)
        {
            // Entries parsed before the failure stay in sharedDiagnoses, and later ones are lost.
            e.printStackTrace();
        }
    }
}
