/*
 * Compares two snapshots of a patient and, if any tracked field differs, writes one "Edit Patient"
 * audit event against the earlier snapshot's visit id. Each difference goes through appendChange
 * as "Label: old (new)", joined by commas. The diagnosis lists are compared position by position
 * in diagnosesDiffer and, when they differ, both lists are written out in full. Fields compared
 * with equals are dereferenced on before, so they must be non-null there.
 */
package com.ixbetia.mobile.diagnosis;

import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.patient.Patient;

import java.util.ArrayList;
import java.util.Objects;

public class PatientChangeLogger {

    /**
     * Example: if only Room changes from 101 to 102, the logged text is "Room: 101 (102),
     * IsNewPatientVisit = false".
     */
    public static void logPatientChanges(Patient before, Patient after) {
        StringBuilder change = new StringBuilder();

        if (!before.Age.equals(after.Age))
            appendChange(change, "Age: ", before.Age, after.Age);

        if (!before.Room.equals(after.Room))
            appendChange(change, "Room: ", before.Room, after.Room);

        if (!before.CodeStatus.equals(after.CodeStatus))
            appendChange(change, "Code Status: ", before.CodeStatus, after.CodeStatus);

        // The date getters return strings, since appendChange takes strings, so dates are compared
        // as text.
        if (!before.getAdmitDate().equals(after.getAdmitDate()))
            appendChange(change, "DOA: ", before.getAdmitDate(), after.getAdmitDate());

        if (!before.getDob().equals(after.getDob()))
            appendChange(change, "DOB: ", before.getDob(), after.getDob());

        if (!before.getDischargeDate().equals(after.getDischargeDate()))
            appendChange(change, "eDOD: ", before.getDischargeDate(), after.getDischargeDate());

        if (!before.First.equals(after.First))
            appendChange(change, "First Name: ", before.First, after.First);

        if (!before.Last.equals(after.Last))
            appendChange(change, "Last Name: ", before.Last, after.Last);

        if (!before.PID.equals(after.PID))
            appendChange(change, "Patient ID: ", before.PID, after.PID);

        if (!before.alternateId.equals(after.alternateId))
            appendChange(change, "Patient Alternate ID: ", before.alternateId, after.alternateId);

        if (!before.PrimaryMD.equals(after.PrimaryMD))
            appendChange(change, "Primary Physician: ", before.PrimaryMD, after.PrimaryMD);

        if (!before.RefMD.equals(after.RefMD))
            appendChange(change, "Referring Physician: ", before.RefMD, after.RefMD);

        if (!before.Race.equals(after.Race))
            appendChange(change, "Race: ", before.Race, after.Race);

        if (!before.Gender.equals(after.Gender))
            appendChange(change, "Gender: ", before.Gender, after.Gender);

        if (!before.SSN.equals(after.SSN))
            appendChange(change, "SSN: ", before.SSN, after.SSN);

        if (!before.Insurance.equals(after.Insurance))
            appendChange(change, "Insurance: ", before.Insurance, after.Insurance);

        if (!before.weight.equals(after.weight))
            appendChange(change, "Weight: ", before.weight, after.weight);

        // toString is needed because appendChange accepts only strings.
        if (!before.PosServiceType.equals(after.PosServiceType))
            appendChange(change, "ServiceType: ", before.PosServiceType.toString(), after.PosServiceType.toString());

        // Objects.equals tolerates null type ids. An empty name or the placeholder "Select
        // Disposition Type" is logged as "None" on either side.
        if (!Objects.equals(before.DispositionTypeId, after.DispositionTypeId)) {
            String beforeDispositionType = before.getDispositionTypeName();
            if (beforeDispositionType.equals("") || beforeDispositionType.equals("Select Disposition Type"))
                beforeDispositionType = "None";

            String afterDispositionType = after.getDispositionTypeName();
            if (afterDispositionType.equals("") || afterDispositionType.equals("Select Disposition Type"))
                afterDispositionType = "None";
            appendChange(change, "Disposition Type: ", beforeDispositionType, afterDispositionType);
        }

        // Mapping empty names to "None" keeps both sides consistent. Otherwise appendChange would
        // turn only an empty new value into lowercase "none".
        if (!before.DispositionFacilityName.equals(after.DispositionFacilityName)) {
            String beforeDispositionFacility = before.DispositionFacilityName;
            if (beforeDispositionFacility.equals(""))
                beforeDispositionFacility = "None";

            String afterDispositionFacility = after.DispositionFacilityName;
            if (afterDispositionFacility.equals(""))
                afterDispositionFacility = "None";
            appendChange(change, "Disposition Facility: ", beforeDispositionFacility, afterDispositionFacility);
        }
        
        // Each list is written as "DX1 code description, DX2 code description", numbered by
        // position starting at 1.
        if (diagnosesDiffer(before.DXs, after.DXs)) {
            // Fetching diagnosis data from `before`
            int sizeBefore = before.DXs.size();
            StringBuilder dxListBefore = new StringBuilder();
            for (int i = 0; i < sizeBefore; i++) {
                DiagnosisCode dx = before.DXs.get(i);
                if (dxListBefore.length() > 0) {
                    dxListBefore.append(", ");
                }
                dxListBefore.append("DX").append(i + 1).append(" ").append(dx.icd10Code).append(" ").append(dx.description);
            }

            // Fetching diagnosis data from `after`
            StringBuilder dxListAfter = new StringBuilder();
            int sizeAfter = after.DXs.size();
            for (int i = 0; i < sizeAfter; i++) {
                DiagnosisCode dx = after.DXs.get(i);
                if (dxListAfter.length() > 0) {
                    dxListAfter.append(", ");
                }
                dxListAfter.append("DX").append(i + 1).append(" ").append(dx.icd10Code).append(" ").append(dx.description);
            }
            appendChange(change, "Diagnosis: ", dxListBefore.toString(), dxListAfter.toString());
        }
        // Changes listed inside the brackets are new values and outside are old.
        if (change.length() > 0) {
            // The suffix is added only when something changed, so an event is never logged with
            // just this suffix.
            change.append(", IsNewPatientVisit = false");
            AuditLog.logEvent("Edit Patient", before.patientVisitId, "", change.toString());
        }
    }

    /**
     * An empty new value becomes "none", while the old value is written as is. A comma separator
     * is added only when the builder already holds text, so the first entry has no leading comma.
     */
    private static void appendChange(StringBuilder change, String key, String oldValue, String newValue){

        newValue = newValue.equals("") ? "none" : newValue;

        if (change.length() > 0)
            change.append(", ");

        change.append(key)
              .append(oldValue)
              .append(" (")
              .append(newValue)
              .append(")");
    }

    /**
     * Lists of different lengths differ. Otherwise entries at the same index are compared: ICD-10
     * codes by null-safe equality and descriptions ignoring case. A reordering therefore counts as
     * a change, but a case-only edit of a description does not.
     */
    private static boolean diagnosesDiffer(ArrayList<DiagnosisCode> dxsBefore, ArrayList<DiagnosisCode> dxsAfter){

        int sizeBefore = dxsBefore.size();
        int sizeAfter = dxsAfter.size();

        if(sizeAfter != sizeBefore)
            return true;

        for(int i = 0; i < sizeAfter; i++){

            DiagnosisCode dxAfter = dxsAfter.get(i);
            DiagnosisCode dxBefore = dxsBefore.get(i);

            if(!Objects.equals(dxAfter.icd10Code, dxBefore.icd10Code) || !dxAfter.description.equalsIgnoreCase(dxBefore.description))
                return true;
        }

        return false;
    }

}
