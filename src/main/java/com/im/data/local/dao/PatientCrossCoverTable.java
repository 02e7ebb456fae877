/*
 * Maps patient cross-cover notes between the content provider's PatientCrossCover table and
 * PatientCrossCover models. Reads fold cursor rows into one model per run of rows that share a
 * visit id and section id, and writes flatten a model into ContentValues keyed by the column
 * constants. The static helpers use the ContentResolver: one queries a visit's notes newest-first
 * and hands the cursor to CommonFunctions for parsing, the other inserts a blank note for a
 * section found by its abbreviation.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.CrossCoverSection;
import com.im.data.model.patient.PatientCrossCover;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

import org.apache.commons.lang3.NotImplementedException;

public class PatientCrossCoverTable extends DbTable {
    // Column CrossCover tables
    public static final String PATH = "PatientCrossCover";

    /**
     * Built by appending PATH to the provider's base URI, so each query and insert in this class
     * targets that one table.
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
    /**
     * Android's dir/item MIME convention: the first type describes a set of rows, the second a
     * single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.patient_cross_covers";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.patient_cross_cover";

    /**
     * The visit id is stored in a column named "PUID", so selections on visit id must use this
     * constant rather than a literal.
     */
    public static final String PATIENT_VISIT_ID = "PUID";
    public static final String CROSS_COVER_SECTION_ID = "CrossCoverSectionID";
    public static final String UPDATED_BY = "UpdatedBy";
    public static final String UPDATED_DATE = "UpdatedDate";
    public static final String NOTE_TEXT = "NoteText";

    /**
     * Of these four columns, toContentValues writes only SYNC_STATUS; fromCursor reads the user
     * and speciality values through PatientCrossCover's own name constants.
     */
    public static final String IM_USER_ID = "IMUserId";
    public static final String SITE_SPECIALITY = "SiteSpeciality";
    public static final String USER_SPECIALITY = "UserSpeciality";
    public static final String SYNC_STATUS = "syncStatus";

    //region Cover Section Abbreviations
    public static final String ISSUES = "ISS";
    /**
     * These codes are meant as the abbreviation argument of insertEmptyNote, which resolves them
     * to a section id through CrossCoverSectionDao.
     */
    public static final String MEDS = "MED";
    public static final String TESTS = "TEST";
    public static final String CONSULTS = "CONS";
    public static final String DISCHARGEBARRIERS = "DCB";
    public static final String CASEMANAGEMENT = "CM";
    public static final String TODO = "TODO";
    //endregion

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<PatientCrossCover> notes = new ArrayList<>();

        // An empty cursor skips the loop and yields an empty list.
        if (cursor.moveToFirst()) {
            // These starting values serve only as the "previous row" keys that the first row is
            // compared against.
            int coverSectionId = -1;
            String patientVisitId = "";
            PatientCrossCover patientCrossCover = null;

            do {
                // Only adjacent rows merge, so rows must arrive sorted by visit and section; for
                // keys (A,1),(A,1),(A,2),(A,1) this builds three entries, not two.
                String tempId = readString(cursor, PATIENT_VISIT_ID);
                int tempSectionId = readInteger(cursor, CROSS_COVER_SECTION_ID);

                // Start a new entry whenever the visit or the section changes
                if (!tempId.equals(patientVisitId) || tempSectionId != coverSectionId) {
                    patientCrossCover = new PatientCrossCover();
                    patientCrossCover.patientVisitId = tempId;
                    patientCrossCover.crossCoverSectionID = tempSectionId;

                    patientVisitId = tempId;
                    coverSectionId = tempSectionId;
                    notes.add(patientCrossCover);
                }

                // Each row's values go to whichever entry is current, so every row of a merged run
                // passes through setCrossCoverProperty for the same model.
                patientCrossCover.setCrossCoverProperty(PatientCrossCover.IMUSER_ID, readString(cursor, PatientCrossCover.IMUSER_ID));
                patientCrossCover.setCrossCoverProperty(PatientCrossCover.SITE_SPECIALITY, readString(cursor, PatientCrossCover.SITE_SPECIALITY));
                patientCrossCover.setCrossCoverProperty(PatientCrossCover.USER_SPECIALITY, readString(cursor, PatientCrossCover.USER_SPECIALITY));
                patientCrossCover.setCrossCoverProperty(PatientCrossCover.NOTE_TEXT, readString(cursor, PatientCrossCover.NOTE_TEXT));
                patientCrossCover.setCrossCoverProperty(PatientCrossCover.UPDATED_DATE, readString(cursor, PatientCrossCover.UPDATED_DATE));
                patientCrossCover.setCrossCoverProperty(PatientCrossCover.UPDATED_BY, readString(cursor, PatientCrossCover.UPDATED_BY));
            } while (cursor.moveToNext());
        }

        return notes;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        ContentValues values = new ContentValues();
        // The cast makes any model other than PatientCrossCover throw ClassCastException.
        PatientCrossCover coverNote = (PatientCrossCover) model;

        putInteger(values, CROSS_COVER_SECTION_ID, coverNote.crossCoverSectionID);
        putString(values, NOTE_TEXT, coverNote.noteText);
        putString(values, UPDATED_DATE, coverNote.updatedDate);
        putString(values, UPDATED_BY, coverNote.updatedBy);
        putString(values, PATIENT_VISIT_ID, coverNote.patientVisitId);
        putInteger(values, SYNC_STATUS, coverNote.syncStatus);

        return values;
    }

    public static ArrayList<PatientCrossCover> queryByPatientVisitId(String patientVisitId) {
        ContentResolver resolver = AppBridge.resolveContent();
        // Rows come back sorted by UPDATED_DATE, newest first, and CommonFunctions, not
        // fromCursor, turns them into models.
        Cursor visitCoverCursor = resolver.query(CONTENT_URI, null, PATIENT_VISIT_ID + " = ?", new String[]{patientVisitId}, UPDATED_DATE + " DESC");
        return CommonFunctions.parseCrossCoverNotes(visitCoverCursor);
    }

    public static void insertEmptyNote(String abbreviation, String patientVisitId, ContentResolver resolver){
        // The variable name suggests the issues section, but whatever abbreviation is passed is
        // looked up.
        CrossCoverSection issuesSection = CrossCoverSectionDao.getByAbbreviation(abbreviation);

        // An abbreviation with no matching section inserts nothing and reports nothing to the
        // caller.
        if (issuesSection != null) {
            ContentValues values = new ContentValues();
            values.put(PatientCrossCoverTable.CROSS_COVER_SECTION_ID, issuesSection.crossCoverSectionID);
            // Only the section, an empty note text and the visit id are set; updated fields and
            // sync status are left to the provider's defaults.
            values.put(PatientCrossCoverTable.NOTE_TEXT, "");
            values.put(PatientCrossCoverTable.PATIENT_VISIT_ID, patientVisitId);

            resolver.insert(PatientCrossCoverTable.CONTENT_URI, values);
        }
    }
}
