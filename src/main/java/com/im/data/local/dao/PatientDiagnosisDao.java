/*
 * Ties DiagnosisDao to patient visit diagnoses. getType returns PATIENT, so the inherited mappings
 * build VisitDiagnosis objects and use the PUID key. findPatientDiagnoses fetches one visit's
 * diagnoses through the content provider.
 */
package com.im.data.local.dao;

import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.VisitDiagnosis;
import com.im.data.model.base.BaseModel;

import java.util.ArrayList;

public final class PatientDiagnosisDao extends DiagnosisDao {
    public static final String PATH = "patient_dianosis_records";
    /**
     * This is the same PUID column that the inherited fromCursor and toContentValues use for the
     * visit id, so the selection and the mapping stay on one column.
     */
    public static final String PATIENT_VISIT_ID = "PUID";

    /**
     * Uri for this model
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * MIME type for multiple items
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.example.mobile.patient_dianosis_records";
    /**
     * MIME type for a single item
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.example.mobile.patient_diagnosis_record";

    @Override
    protected DiagnosisSource getType() {
        return DiagnosisSource.PATIENT;
    }

    /**
     * returns the diagnoses of a patient visit
     */
    public static ArrayList<DiagnosisCode> findPatientDiagnoses(String visitId) {
        Cursor cursor = AppBridge.resolveContent().query(CONTENT_URI, null, PATIENT_VISIT_ID + " = ?", new String[]{visitId}, null);
        // A null result from buildFromCursor becomes an empty list, so callers can iterate without
        // a null check.
        ArrayList<DiagnosisCode> response = (ArrayList<DiagnosisCode>) BaseModel.buildFromCursor(VisitDiagnosis.class, cursor);
        return response == null ? new ArrayList<DiagnosisCode>() : response;
    }

}
