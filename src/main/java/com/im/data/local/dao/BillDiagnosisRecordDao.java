/*
 * Reads the diagnosis rows linked to a bill through the content provider at CONTENT_URI and
 * returns them as DiagnosisCode lists, filtered by either encounter ID or BID. As a DiagnosisDao,
 * it reports itself as the BILL source.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.base.BaseModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class BillDiagnosisRecordDao extends DiagnosisDao {

    //region Uri
    public static final String PATH = "bill_dianosis_records";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.bill_dianosis_records";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.bill_diagnosis_record";
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
    //endregion

    //region Database Columns
    public static final String ENCOUNTER_ID = "ENCOUNTER_ID";
    public static final String BID = "BID";
    //endregion

    public static ArrayList<DiagnosisCode> getByEncounterId(String encounterId){
        ContentResolver resolver = AppBridge.resolveContent();
        ArrayList<DiagnosisCode> diagnosisCodes = new ArrayList<>();
        Set<EncounterDiagnosis> encounterDiagnoses = new HashSet<>();

        // Rows are requested in ascending rank, but they pass through a HashSet. Entries that are
        // equal under EncounterDiagnosis equality collapse to one, and the returned order is the
        // set's iteration order rather than rank.
        Cursor cursor = resolver.query(CONTENT_URI, null, ENCOUNTER_ID + " = ?", new String[]{encounterId}, "rank ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                encounterDiagnoses.addAll((ArrayList<EncounterDiagnosis>) BaseModel.buildFromCursor(EncounterDiagnosis.class, cursor));
            }
            // The cursor is closed whether or not it had rows; a null cursor leaves the result
            // empty.
            cursor.close();
        }

        diagnosisCodes.addAll(encounterDiagnoses);
        return diagnosisCodes;
    }

    public static ArrayList<DiagnosisCode> getByBid(String bid) {
        ArrayList<DiagnosisCode> diagnosisCodes = (ArrayList<DiagnosisCode>) BaseModel.buildFromCursor(EncounterDiagnosis.class, AppBridge.resolveContent().query(CONTENT_URI, null, "BID = ?", new String[]{bid}, null));
        // A null build result becomes an empty list, so callers always receive a list.
        if(diagnosisCodes == null) {
            return new ArrayList<>();
        }
        return diagnosisCodes;
    }

    @Override
    protected DiagnosisSource getType() {
        return DiagnosisSource.BILL;
    }
}
