/*
 * Converts diagnosis rows between cursors, ContentValues and model objects for two sources that
 * share one column set but differ in their key columns. The getType() hook picks the source. For
 * PATIENT, fromCursor builds VisitDiagnosis objects keyed by PUID; for BILL, it builds
 * EncounterDiagnosis objects keyed by BID and ENCOUNTER_ID. toContentValues writes those same keys
 * back. getType() must be overridden before either mapping can run, because the base version
 * throws. The static queryDiagnoses works apart from the mappings and searches the union of the
 * patient and bill diagnosis tables by code or description.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.VisitDiagnosis;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Maps diagnosis rows of either a bill or a patient visit.
 * Subclasses pick the source through getType().
 */
public class DiagnosisDao extends DbTable {
    /**
     * Column names shared by both diagnosis tables. queryDiagnoses selects seven of them from each
     * table, so renaming a constant changes both the row mapping and the search SQL.
     */
    public static final String ICD10CODE = "Icd10Code";
    public static final String DESCRIPTION = "Description";
    public static final String RANK = "Rank";
    public static final String TYPE = "Type";
    public static final String TITLE = "Title";
    public static final String IS_HCC = "IsHcc";
    public static final String ARE_MODIFIERS_REQUIRED = "AreModifiersRequired";
    public static final String ROOT_VENDOR_CODE = "RootVendorCode";
    public static final String SELECTED_VENDOR_MODIFIER_CODES = "SelectedVendorModifierCodes";
    public static final String MODIFIED_VENDOR_CODE = "ModifiedVendorCode";
    public static final String CATEGORY_NAME = "CategoryName";
    public static final String EXPIRATION_DATE = "ExpirationDate";

    /**
     * Decides which model subclass and key columns a row uses: PATIENT keys on PUID, and BILL keys
     * on BID and ENCOUNTER_ID.
     */
    public enum DiagnosisSource {
        BILL,
        PATIENT
    }

    ;

    /**
     * Both fromCursor and toContentValues switch on this hook on every call. This base version
     * throws NullPointerException, so rows can only be mapped by a subclass that returns a source,
     * such as PatientDiagnosisDao returning PATIENT.
     */
    protected DiagnosisSource getType() {
        throw new NullPointerException();
    }

    /**
     * extracts data from cursor
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<DiagnosisCode> response = new ArrayList<>();

        BaseModel baseModel = null;
        // An empty cursor skips the loop and yields an empty list. The cursor is not closed here.
        if (cursor.moveToFirst()) {
            do {

                // figure out if its from bill or patient.
                switch (getType()) {
                    case PATIENT:
                        baseModel = new VisitDiagnosis();
                        if (baseModel instanceof VisitDiagnosis) {
                            VisitDiagnosis visitDiagnosisCode = (VisitDiagnosis) baseModel;
                            visitDiagnosisCode.patientVisitId = readString(cursor, "PUID");
                        }
                        break;

                    case BILL:
                        baseModel = new EncounterDiagnosis();
                        if (baseModel instanceof EncounterDiagnosis) {
                            EncounterDiagnosis visitDiagnosisCode = (EncounterDiagnosis) baseModel;
                            visitDiagnosisCode.bid = readString(cursor, "BID");
                            visitDiagnosisCode.encounterId = readString(cursor, "ENCOUNTER_ID");
                        }
                        break;

                    // Inside a do-while, continue jumps to the moveToNext() condition, so a row
                    // that reaches this branch is skipped and not added.
                    default:
                        continue;
                }

                // Both subclasses are filled through this DiagnosisCode view. ID and CATEGORY_NAME
                // are read here, but toContentValues writes neither of them.
                DiagnosisCode item = (DiagnosisCode) baseModel;
                item.id = readInteger(cursor, ID);
                item.isHcc = readBoolean(cursor, IS_HCC);
                item.areModifiersRequired = readBoolean(cursor, ARE_MODIFIERS_REQUIRED);
                item.icd10Code = readString(cursor, ICD10CODE);
                item.description = readString(cursor, DESCRIPTION);
                item.rootVendorCode = readString(cursor, ROOT_VENDOR_CODE);
                item.selectedVendorModifierCodes = readString(cursor, SELECTED_VENDOR_MODIFIER_CODES);
                item.modifiedVendorCode = readString(cursor, MODIFIED_VENDOR_CODE);
                item.rank = readInteger(cursor, RANK);
                item.type = readString(cursor, TYPE);
                item.title = readString(cursor, TITLE);
                item.expirationDate = readString(cursor, EXPIRATION_DATE);
                item.setCategoryName(readString(cursor, CATEGORY_NAME));

                response.add(item);

            } while (cursor.moveToNext());

        }

        return response;
    }

    /**
     * TODO: fromContentValues currently not implemented
     */
    @Override
    public BaseModel fromContentValues(ContentValues cv) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    /**
     * BaseModel is of type DiagnosisCode, downcast it
     * to its concrete type, VisitDiagnosis or EncounterDiagnosis,
     * for the source specific columns.
     */
    @Override
    public ContentValues toContentValues(BaseModel baseModel) {
        ContentValues contentValues = new ContentValues();
        // The model must be the concrete class that matches getType(): a VisitDiagnosis for
        // PATIENT or an EncounterDiagnosis for BILL. Otherwise the cast in the matching branch
        // throws ClassCastException.
        DiagnosisCode diagnosisCode = (DiagnosisCode) baseModel;

        switch (getType()) {
            case PATIENT:
                VisitDiagnosis visitDiagnosisCode = (VisitDiagnosis) diagnosisCode;
                putString(contentValues, "PUID", visitDiagnosisCode.patientVisitId);
                break;

            case BILL:
                EncounterDiagnosis encounterDiagnosis = (EncounterDiagnosis) diagnosisCode;
                putString(contentValues, "BID", encounterDiagnosis.bid);
                putString(contentValues, "ENCOUNTER_ID", encounterDiagnosis.encounterId);
                break;

        }

        putString(contentValues, ICD10CODE, diagnosisCode.icd10Code);
        putString(contentValues, DESCRIPTION, diagnosisCode.description);
        putBoolean(contentValues, IS_HCC, diagnosisCode.isHcc);
        putBoolean(contentValues, ARE_MODIFIERS_REQUIRED, diagnosisCode.areModifiersRequired);
        putString(contentValues, ROOT_VENDOR_CODE, diagnosisCode.rootVendorCode);
        putString(contentValues, SELECTED_VENDOR_MODIFIER_CODES, diagnosisCode.selectedVendorModifierCodes);
        putString(contentValues, MODIFIED_VENDOR_CODE, diagnosisCode.modifiedVendorCode);
        putInteger(contentValues, RANK, diagnosisCode.rank);
        putString(contentValues, TYPE, diagnosisCode.type);
        putString(contentValues, TITLE, diagnosisCode.title);
        putString(contentValues, EXPIRATION_DATE, diagnosisCode.expirationDate);

        return contentValues;
    }

    /**
     * Searches the diagnosis codes of both tables in one query. UNION drops rows that are
     * identical across all seven columns. With a keyword, the outer WHERE filters the combined
     * rows, and GROUP BY Description, Icd10Code folds rows that share those two values but differ
     * elsewhere. Example: keyword "flu" binds "%flu%" to both LIKE markers, which matches a
     * description such as "Influenza". Any % or _ inside the keyword also acts as a wildcard.
     */
    public static Cursor queryDiagnoses(String keyword) {
        SQLiteDatabase db = AppBridge.openReadableDb();
        StringBuilder sbQuery = new StringBuilder();

        String selectFrom =
                "SELECT %s, %s, %s, %s, %s, %s, %s FROM %s ";

        String unionFrom =
                "UNION " +
                        "SELECT %s, %s, %s, %s, %s, %s, %s FROM %s ";

        // the closing parenthesis of the sub-select follows the second table name
        String selectAll = String.format("SELECT * FROM ("
                        + selectFrom
                        + unionFrom,

                DESCRIPTION, ICD10CODE, ROOT_VENDOR_CODE,
                SELECTED_VENDOR_MODIFIER_CODES, MODIFIED_VENDOR_CODE, IS_HCC, EXPIRATION_DATE,
                "TABLE_PATIENT_DIAGNOSIS",

                DESCRIPTION, ICD10CODE, ROOT_VENDOR_CODE,
                SELECTED_VENDOR_MODIFIER_CODES, MODIFIED_VENDOR_CODE, IS_HCC, EXPIRATION_DATE,
                "TABLE_BILL_DIAGNOSIS)");

        // This clause is appended only when there is a keyword. An empty keyword therefore returns
        // every unioned row, including rows that differ only in vendor codes, HCC flag or
        // expiration date.
        String whereSearch = String.format("WHERE %s LIKE ? or %s LIKE ? GROUP BY %s, %s ",
                ICD10CODE, DESCRIPTION, DESCRIPTION, ICD10CODE);

        String orderBy = String.format("ORDER BY %s ASC", DESCRIPTION);
        String[] args = null;

        // TextUtils.isEmpty treats null and "" alike. In that case args stays null, because the
        // SQL then has no ? markers.
        if (TextUtils.isEmpty(keyword)) {
            sbQuery.append(selectAll);
            sbQuery.append(orderBy);
        } else {
            sbQuery.append(selectAll);
            sbQuery.append(whereSearch);
            sbQuery.append(orderBy);
            args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
        }

        String query = sbQuery.toString();
        // The cursor comes from the readable database supplied by AppBridge and is returned open
        // for the caller to close.
        return db.rawQuery(query, args);
    }

}
