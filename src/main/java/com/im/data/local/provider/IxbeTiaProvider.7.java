package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.local.dao.BillDao2;
import com.im.util.LogUtils;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Content provider that maps each UriMatcher code to one table of the SQLCipher database and
 * inserts the supplied values there. It returns the incoming uri with the new row id appended, or
 * null when no row was created.
 */
public class IxbeTiaProvider extends ContentProvider {
    private static final String TAG;
    /**
     * Codes returned by match() select the target table in insert(). A code with no case falls to
     * the default branch and throws.
     */
    private static final UriMatcher sUriMatcher;
    /**
     * Every insert in this provider goes through this method. The synchronized keyword keeps two
     * callers on this instance from interleaving the multi-step branches, such as the patient
     * insert followed by its temp row. It does not make those steps atomic if one of them fails.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // The database is opened before the uri is matched. An unrecognised uri therefore opens it
        // and then throws.
        SQLiteDatabase db = AppBridge.openWritableDb();
        Uri result = null;
        // Most branches leave this true and rely on the shared append at the end. Only the patient
        // and patient-diagnosis branches clear it.
        boolean withAppendedPath = true;
        // -1 is the value insert returns on failure. A failed insert therefore leaves id
        // non-positive, and the method returns null.
        long id = -1;
        // Paired codes, such as 4 and 5 or 10 and 11, write to the same table. The new id is
        // appended to whichever incoming uri matched.
        switch (sUriMatcher.match(uri)) {
            case 0:
                // db is the SQLCipher database type, which is unrelated to the platform
                // SQLiteDatabase, so a direct instanceof would not compile. Going through Object
                // lets the instrumented platform path run when the object is a platform database.
                // In every other case the SQLCipher insert runs directly. Every table branch below
                // repeats this same two-way dispatch, and both paths take the same table, null
                // column hack and values.
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "USER_SETTINGS", null, values);
                else
                    id = db.insert("USER_SETTINGS", null, values);
                break;
            // Bill inserts also update the patient location from the same values.
            case 4:
            case 5:  {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "BILLS", null, values);
                else
                    id = db.insert("BILLS", null, values);
                // syncPatientLocation runs after the insert whether or not it succeeded. It still
                // runs when id is -1.
                BillDao2.syncPatientLocation(values);
                break;
            }
            case 10:
            case 11: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "CPT_MOD", null, values);
                else
                    id = db.insert("CPT_MOD", null, values);
                break;
            }
            // Site rows use the generic append of the new row id.
            case 16:
            case 17: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "SITE", null, values);
                else
                    id = db.insert("SITE", null, values);
                break;
            }
            case 18: {
                // This branch builds its own result, so the shared append at the end is turned
                // off. A patient insert that succeeds with an empty tmpValues therefore returns
                // null, not a Uri.
                withAppendedPath = false;

                // The temp-patient values are built from the same input before the PATIENT insert.
                // The PATIENT row itself is written from the full, unchanged values.
                ContentValues tmpValues = buildPatientValues(values);
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PATIENT", null, values);
                else
                    id = db.insert("PATIENT", null, values);
                // The temp row is written only after the patient insert returns a positive row id.
                // It is also skipped when buildPatientValues yields no entries. In either case no
                // TABLE_TMP_PATIENT row is created.
                if (id > 0) {
                    if (tmpValues.size() > 0) {
                        // PATIENT_ID links the temp row to the row id that was just generated. For
                        // example, patient id 42 stores PATIENT_ID 42 in the temp row.
                        tmpValues.put("PATIENT_ID", id);
                        // The result of the temp insert is ignored. If it fails, the patient row
                        // stays and the patient Uri is still returned. The two inserts are not
                        // wrapped in a transaction.
                        if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                            SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                                    "TABLE_TMP_PATIENT", 
                                    null, 
                                    tmpValues);
                        else
                            db.insert("TABLE_TMP_PATIENT", null, tmpValues);

                        result = Uri.withAppendedPath(uri, String.valueOf(id));
                    }
                }
                break;
            }
            case 24: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_PHYSICIANS", null, values);
                else
                    id = db.insert("TABLE_PHYSICIANS", null, values);
                break;
            }
            case 26: {
                // insert into PqrsMeasureCpt
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PqrsMeasureCpt", null, values);
                else
                    id = db.insert("PqrsMeasureCpt", null, values);
                break;
            }
            case 28: { // insert into PqrsMeasureIcd
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PqrsMeasureIcd", null, values);
                else
                    id = db.insert("PqrsMeasureIcd", null, values);
                break;
            }
            case 30: {
                // Insert into patient diagnosis
                withAppendedPath = false;
                
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_PATIENT_DIAGNOSIS", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_PATIENT_DIAGNOSIS", null, values);
                
                if (id > 0) {
                    // The Uri is set as soon as the diagnosis row exists. Whether the later
                    // temp-patient update matches any row does not affect it.
                    result = Uri.withAppendedPath(uri, String.valueOf(id));
                    
                    ContentValues tmpValues = toDiagnosisValues(values);
                    String pPuid = getPuid(values);

                    // The update runs only when both a value set and a non-empty PUID are present.
                    // A null or empty PUID leaves TABLE_TMP_PATIENT untouched. Every temp row with
                    // that PUID is updated, and matching zero rows is not treated as an error.
                    if (tmpValues != null && !TextUtils.isEmpty(pPuid)) {
                        // Update the temp patient row matching this PUID
                        if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                            SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, 
                                    "TABLE_TMP_PATIENT", 
                                    tmpValues, "PUID = ?", 
                                    new String[] {pPuid});
                        else
                            db.update("TABLE_TMP_PATIENT", tmpValues, "PUID = ?", new String[] {pPuid});                        
                    }
                }
                break;
            }
            case 32: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_BILL_DIAGNOSIS", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_BILL_DIAGNOSIS", null, values);
                break;
            }
            // The ED patient, status and user tables each have a single code.
            case 34:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_BILL_MOD", null, values);
                else
                    id = db.insert("TABLE_BILL_MOD", null, values);
                break;
            case 36:
            case 53: {
                // AllowedUserIds has only this one code.
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CPT_CATEGORY", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CPT_CATEGORY", null, values);
                break;
            }
            case 37:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CPT_OCONDITION", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CPT_OCONDITION", null, values);
                break;
            case 38:
            case 54:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CPT_SUBCATEGORY", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CPT_SUBCATEGORY", null, values);
                break;
            case 39:
            case 55:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CPT_LOCALE", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CPT_LOCALE", null, values);
                break;
            case 40:
            case 41:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TEAM", null, values);
                else
                    id = db.insert("TEAM", null, values);
                break;
            case 44:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CHOICE_ITEMS", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CHOICE_ITEMS", null, values);
                break;
            case 45:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CPT_LEVEL", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CPT_LEVEL", null, values);
                break;
            case 46: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_DOCTORS", null, values);
                else
                    id = db.insert("TABLE_DOCTORS", null, values);
                break;
            }
            case 47:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_INSURANCE", null, values);
                else
                    id = db.insert("TABLE_INSURANCE", null, values);
                break;
            case 58:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_MODIFIED_ITEMS", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_MODIFIED_ITEMS", null, values);
                break;
            case 62:
            case 63:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_MOBILE_AUDIT", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_MOBILE_AUDIT", null, values);
                break;
            case 64: {
                // Insert into mastercoder exam details
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_MASTERCODER_EXAM_DETAILS", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_MASTERCODER_EXAM_DETAILS", null, values);
                break;
            }
            case 65:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_MEDICAL_DECISION_MAKER", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_MEDICAL_DECISION_MAKER", null, values);
                break;
            case 67: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CHAT_MESSAGES", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CHAT_MESSAGES", null, values);
                break;
            }
            case 69:
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_MASTERCODER_RISK_REQUIREMENTS", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_MASTERCODER_RISK_REQUIREMENTS", null, values);
                break;
            case 70: {
                // Insert into mastercoder timed procedure requirement
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT", null, values);
                break;
            }
            case 71: {
                // insert into PqrsMeasure
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PqrsMeasure", null, values);
                else
                    id = db.insert("PqrsMeasure", null, values);
                break;
            }
            case 73: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PqrsQuestion", null, values);
                else
                    id = db.insert("PqrsQuestion", null, values);
                break;
            }
            case 75: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PqrsChildQuestion", null, values);
                else
                    id = db.insert("PqrsChildQuestion", null, values);
                break;
            }
            case 77: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PqrsQuestionChoice", null, values);
                else
                    id = db.insert("PqrsQuestionChoice", null, values);
                break;
            }
            case 79: {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PqrsUserAnswer", null, values);
                else
                    id = db.insert("PqrsUserAnswer", null, values);
                break;
            }
            case 86:
            case 87: {
                //Insert Chat users
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_CHAT_USERS", null, values);
                else
                    id = db.insert("TABLE_CHAT_USERS", null, values);
                break;
            }
            case 88:
            case 89: {
                //Insert into Bundle table
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "CptBundle", null, values);
                else
                    id = db.insert("CptBundle", null, values);
                break;
            }
            case 91:
            case 92: {
                //Insert into BundleDetail table
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "BundleDetail", null, values);
                else
                    id = db.insert("BundleDetail", null, values);
                break;
            }
            case 93:
            case 94: {
                //Insert into Super bill
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "SuperBillTemplate", null, values);
                else
                    id = db.insert("SuperBillTemplate", null, values);
                break;
            }
            case 95:
            case 96: {
                //Insert into Super bill
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "SuperBillCategory", null, values);
                else
                    id = db.insert("SuperBillCategory", null, values);
                break;
            }
            case 97:
            case 98: {
                //Insert into Super bill
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "SuperBillItem", null, values);
                else
                    id = db.insert("SuperBillItem", null, values);
                break;
            }
            case 99:
            case 100: {
                //Insert into Super bill
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "SuperBillModifier", null, values);
                else
                    id = db.insert("SuperBillModifier", null, values);
                break;
            }
            case 101:
            case 102: {
                //Insert into Super bill
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "SuperBillPermission", null, values);
                else
                    id = db.insert("SuperBillPermission", null, values);
                break;
            }
            case 103:
            case 104: {
                //Insert into scheduling doctor tables
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "SchedulingDoctor", 
                            null, 
                            values);
                else
                    id = db.insert("SchedulingDoctor", null, values);
                break;
            }
            case 105:
            case 106: {
                //Insert scheduling appointment status table
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "AppointmentStatus", 
                            null, 
                            values);
                else
                    id = db.insert("AppointmentStatus", null, values);
                break;
            }
            case 107:
            case 108: {
                //Insert scheduling appointment tables
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "AppointmentSchedule", 
                            null, 
                            values);
                else
                    id = db.insert("AppointmentSchedule", null, values);
                break;
            }
            case 110:
            case 111: {
                //Insert flag row
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "Flag", null, values);
                else
                    id = db.insert("Flag", null, values);
                break;
            }
            case 112:
            case 113: {
                //Insert patient flag row
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PatientFlag", null, values);
                else
                    id = db.insert("PatientFlag", null, values);
                break;
            }
            case 114:
            case 115: {
                //Insert form type row
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "FormType", null, values);
                else
                    id = db.insert("FormType", null, values);
                break;
            }
            case 116:
            case 117: {
                //Insert Patient forms row
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PatientForm", null, values);
                else
                    id = db.insert("PatientForm", null, values);
                break;
            }
            case 118:
            case 119: {
                //Insert Care team role row
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "CareTeamRole", 
                            null, 
                            values);
                else
                    id = db.insert("CareTeamRole", null, values);
                break;
            }
            case 120:
            case 121: {
                //Insert Care team member row
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "CareTeamMember", 
                            null, 
                            values);
                else
                    id = db.insert("CareTeamMember", null, values);
                break;
            }
            case 127: {
                //insert Conversation
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "Conversation", null, values);
                else
                    id = db.insert("Conversation", null, values);
                break;
            }
            case  128: {
                //insert one conversation link
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TABLE_CONVERSATION_USERS", 
                            null, 
                            values);
                else
                    id = db.insert("TABLE_CONVERSATION_USERS", null, values);

                // Logs the raw id, which is -1 when the link insert failed.
                LogUtils.debug(TAG, new Object[]{"inserting new link id: "+id});
                break;
            }
            case  129: {//cross cover sections
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "CrossCoverSection", 
                            null, 
                            values);
                else
                    id = db.insert("CrossCoverSection", null, values);

                // Logs the raw id, which is -1 when the section insert failed.
                LogUtils.debug(TAG, new Object[]{"inserting new cross cover section id: "+id});
                break;
            }
            case  131:
            case  132:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "AdmitDischargeForms", 
                            null, 
                            values);
                else
                    id = db.insert("AdmitDischargeForms", null, values);
                break;
            }
            case  133:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "PatientCrossCover", 
                            null, 
                            values);
                else
                    id = db.insert("PatientCrossCover", null, values);
                break;
            }
            case 135:
            case 136:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "AnesthesiaMetaData", 
                            null, 
                            values);
                else
                    id = db.insert("AnesthesiaMetaData", null, values);
                break;
            }
            case 137:
            case 138:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "AnesthesiaFieldChoice", 
                            null, 
                            values);
                else
                    id = db.insert("AnesthesiaFieldChoice", null, values);
                break;
            }
            case 139:
            case 140:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "BillAnesthesiaField", 
                            null, 
                            values);
                else
                    id = db.insert("BillAnesthesiaField", null, values);
                break;
            }
            case 141:
            case 142:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "TimeSpans", 
                            null, 
                            values);
                else
                    id = db.insert("TimeSpans", null, values);
                break;
            }
            case  145:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "EDPatient", 
                            null, 
                            values);
                else
                    id = db.insert("EDPatient", null, values);
                break;
            }
            case 146:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "EDPatientStatus", 
                            null, 
                            values);
                else
                    id = db.insert("EDPatientStatus", null, values);
                break;
            }
            case 147:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "EdUsers", null, values);
                else
                    id = db.insert("EdUsers", null, values);
                break;
            }
            case 153:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, 
                            "AllowedUserIds", 
                            null, 
                            values);
                else
                    id = db.insert("AllowedUserIds", null, values);
                break;
            }
            case 154:
            case 155:
            {
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "MissingBill", null, values);
                else
                    id = db.insert("MissingBill", null, values);
                break;
            }
            case 159: {
                //Insert Mastercoder UNTIMED PROCEDURE REQUIREMENT
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "MC_UNTIMED_PROCEDURE_REQUIREMENTS", null, values);
                else
                    id = db.insert("MC_UNTIMED_PROCEDURE_REQUIREMENTS", null, values);
                break;
            }
            case  160: {
                //Insert Mastercoder Helper URL
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                    id = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "MC_HELPER_URL", null, values);
                else
                    id = db.insert("MC_HELPER_URL", null, values);
                break;
            }
            // -1 is UriMatcher.NO_MATCH. It and any code without a case are rejected with
            // IllegalArgumentException, not ignored.
            case -1:
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Only a positive row id produces a Uri. For id 42, the path segment "42" is added to the
        // incoming uri.
        if (withAppendedPath && id > 0) {
            result = Uri.withAppendedPath(uri, String.valueOf(id));
        }
        // The result is null when the insert failed, when the patient branch had no temp values,
        // or when the diagnosis insert failed.
        return result;
    }
}
