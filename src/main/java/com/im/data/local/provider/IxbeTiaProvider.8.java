package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.local.dao.PatientDiagnosisDao;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Routes every update() through a single URI-code switch. Most tables have a pair of codes: the
 * collection code applies the caller's selection and selectionArgs, and the item code ignores them
 * and matches "_id" against the URI's last path segment. Code pairs are not always adjacent: 36–39
 * are item codes whose collection codes are 53–55, and 144 is the item code for EDPatient while
 * 145 is its collection code.
 */
public class IxbeTiaProvider extends ContentProvider {

    private static final UriMatcher sUriMatcher;

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The database handle is not closed here, so its lifetime stays with whatever AppBridge
        // hands out.
        SQLiteDatabase db = AppBridge.openWritableDb();

        int rows;
        // sUriMatcher.match returns -1 for an unregistered URI, which falls to the default branch
        // along with any code that has no case below.
        switch (sUriMatcher.match(uri)) {
            case 0:
                rows = db.update("USER_SETTINGS", values, selection, selectionArgs);
                break;
            case 1:
                String userId = uri.getLastPathSegment();
                rows = db.update("USER_SETTINGS", values, "_id = ?", new String[]{userId});
                break;
            case 4:
                // onBillsUpdated runs after every bill update, even when no row matched, and it
                // receives only the new values, not the selection or ids.
                rows = db.update("BILLS", values, selection, selectionArgs);
                BillDao2.onBillsUpdated(values);
                break;
            case 5:
                String billId = uri.getLastPathSegment();
                // The bill id from the URI is used only for the update; onBillsUpdated does not
                // receive it.
                rows = db.update("BILLS", values, "_id = ?", new String[]{billId});
                BillDao2.onBillsUpdated(values);
                break;
            case 10:
                rows = db.update("CPT_MOD", values, selection, selectionArgs);
                break;
            case 11:
                String cpt_mod_id = uri.getLastPathSegment();
                rows = db.update("CPT_MOD", values, "_id = ?", new String[]{cpt_mod_id});
                break;
            case 16:
                rows = db.update("SITE", values, selection, selectionArgs);
                break;
            case 17:
                String siteId = uri.getLastPathSegment();
                rows = db.update("SITE", values, "_id = ?", new String[]{siteId});
                break;
            case 18:
                // Mirror the relevant patient columns into the temporary patient table first
                ContentValues v = buildPatientValues(values);

                // buildPatientValues may yield no mirrored columns; SQLiteDatabase rejects an
                // update with empty values, so the mirror is skipped rather than issued.
                if (v.size() > 0) {
                    // Uses the same selection as the PATIENT update, so any column that selection
                    // names must exist in TABLE_TMP_PATIENT too.
                    db.update("TABLE_TMP_PATIENT", v, selection, selectionArgs);
                }

                rows = db.update("PATIENT", values, selection, selectionArgs);
                break;
            case 19:
                ContentValues v2 = buildPatientValues(values);
                if (v2.size() > 0) {
                    String patient_id = uri.getLastPathSegment();
                    db.update("TABLE_TMP_PATIENT", v2, "PATIENT_ID = ?", new String[]{patient_id});
                }
                // Reads the segment again, independent of whether the mirror branch ran.
                String patientId = uri.getLastPathSegment();
                rows = db.update("PATIENT", values, "_id = ?", new String[]{patientId});

                break;
            case 24:
                rows = db.update("TABLE_PHYSICIANS", values, selection, selectionArgs);
                break;
            case 25:
                String physicianId = uri.getLastPathSegment();
                rows = db.update("TABLE_PHYSICIANS", values, "_id = ?", new String[]{physicianId});
                break;
            case 26:
                rows = db.update("PqrsMeasureCpt", values, selection, selectionArgs);
                break;
            case 27:
                String cpt_id = uri.getLastPathSegment();
                rows = db.update("PqrsMeasureCpt", values, "_id = ?", new String[]{cpt_id});
                break;
            case 28:
                rows = db.update("PqrsMeasureIcd", values, selection, selectionArgs);
                break;
            case 29:
                String icd_id = uri.getLastPathSegment();
                rows = db.update("PqrsMeasureIcd", values, "_id = ?", new String[]{icd_id});
                break;
            case 30:
                // The diagnosis table is updated first and its count is the one returned; the
                // mirror into the temp patient table below adds nothing to rows.
                rows = db.update("TABLE_PATIENT_DIAGNOSIS", values, selection, selectionArgs);

                // The mirror needs both a mapped diagnosis value set and a PUID carried in the
                // values themselves. The selection is not used to find the patient, so an update
                // whose values lack PUID touches only TABLE_PATIENT_DIAGNOSIS.
                ContentValues vd = toDiagnosisValues(values);
                String puid = getPuid(values);

                // Skipped when vd is null or the PUID is null or empty, which leaves the temp
                // patient table unchanged for that update.
                if (vd != null && !TextUtils.isEmpty(puid)) {
                    db.update("TABLE_TMP_PATIENT", vd, "PUID = ?", new String[]{puid});
                }

                break;
            case 31:
                String diagnosisId = uri.getLastPathSegment();
                // Keyed by PatientDiagnosisDao.ID rather than the literal "_id" used by most item
                // codes.
                rows = db.update("TABLE_PATIENT_DIAGNOSIS", values,
                        PatientDiagnosisDao.ID + " = ?", new String[]{diagnosisId});

                // Same mirror rule as code 30: PUID must come from values, not from the URI id.
                ContentValues vd2 = toDiagnosisValues(values);
                String puid2 = getPuid(values);

                if (vd2 != null && !TextUtils.isEmpty(puid2)) {
                    db.update("TABLE_TMP_PATIENT", vd2, "PUID = ?", new String[]{puid2});
                }

                break;
            case 32:
                rows = db.update("TABLE_BILL_DIAGNOSIS", values, selection, selectionArgs);
                break;
            case 33:
                String billDiagnosisId = uri.getLastPathSegment();
                // Keyed by BillDiagnosisRecordDao.ID rather than the literal "_id".
                rows = db.update("TABLE_BILL_DIAGNOSIS", values,
                        BillDiagnosisRecordDao.ID + " = ?", new String[]{billDiagnosisId});
                break;
            case 34:
                rows = db.update("TABLE_BILL_MOD", values, selection, selectionArgs);
                break;
            case 35:
                String bill_mod_id = uri.getLastPathSegment();
                rows = db.update("TABLE_BILL_MOD", values, "_id = ?", new String[]{bill_mod_id});
                break;
            // Item-only code. Updating several categories requires collection code 53.
            case 36:
                String cpt_category_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_CATEGORY", values, "_id = ?", new String[]{cpt_category_id});
                break;
            case 37:
                String other_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_OCONDITION", values, "_id = ?", new String[]{other_id});
                break;
            case 38:
                String cpt_dept_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_SUBCATEGORY", values, "_id = ?", new String[]{cpt_dept_id});
                break;
            case 39:
                String cpt_loc_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_LOCALE", values, "_id = ?", new String[]{cpt_loc_id});
                break;
            case 40:
                rows = db.update("TEAM", values, selection, selectionArgs);
                break;
            case 41:
                String teamId = uri.getLastPathSegment();
                rows = db.update("TEAM", values, "_id = ?", new String[]{teamId});
                break;
            case 44:
                rows = db.update("TABLE_CHOICE_ITEMS", values, selection, selectionArgs);
                break;
            case 45:
                // TABLE_CPT_LEVEL, TABLE_DOCTORS and TABLE_INSURANCE have only a collection code
                // here, so an id has to be passed through the selection.
                rows = db.update("TABLE_CPT_LEVEL", values, selection, selectionArgs);
                break;
            case 46:
                rows = db.update("TABLE_DOCTORS", values, selection, selectionArgs);
                break;
            case 47:
                rows = db.update("TABLE_INSURANCE", values, selection, selectionArgs);
                break;
            case 53:
                rows = db.update("TABLE_CPT_CATEGORY", values, selection, selectionArgs);
                break;
            case 54:
                rows = db.update("TABLE_CPT_SUBCATEGORY", values, selection, selectionArgs);
                break;
            case 55:
                rows = db.update("TABLE_CPT_LOCALE", values, selection, selectionArgs);
                break;
            case 58:
                rows = db.update("TABLE_MODIFIED_ITEMS", values, selection, selectionArgs);
                break;
            case 59:
                String modified_item_id = uri.getLastPathSegment();
                rows = db.update("TABLE_MODIFIED_ITEMS", values, "_id = ?", new String[]{modified_item_id});
                break;
            case 62:
                rows = db.update("TABLE_MOBILE_AUDIT", values, selection, selectionArgs);
                break;
            case 63:
                String audit_id = uri.getLastPathSegment();
                rows = db.update("TABLE_MOBILE_AUDIT", values, "_id = ?", new String[]{audit_id});
                break;
            case 67:
                rows = db.update("TABLE_CHAT_MESSAGES", values, selection, selectionArgs);
                break;
            case 68:
                String chat_message_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CHAT_MESSAGES", values, "_id = ?", new String[]{chat_message_id});
                break;
            case 69:
                rows = db.update("TABLE_MASTERCODER_RISK_REQUIREMENTS", values, selection, selectionArgs);
                break;
            case 71:
                rows = db.update("PqrsMeasure", values, selection, selectionArgs);
                break;
            case 72:
                String pqrs_id = uri.getLastPathSegment();
                rows = db.update("PqrsMeasure", values, "_id = ?", new String[]{pqrs_id});
                break;
            case 73:
                rows = db.update("PqrsQuestion", values, selection, selectionArgs);
                break;
            case 74:
                String pqrs_question_id = uri.getLastPathSegment();
                rows = db.update("PqrsQuestion", values, "_id = ?", new String[]{pqrs_question_id});
                break;
            case 75:
                rows = db.update("PqrsChildQuestion", values, selection, selectionArgs);
                break;
            case 76:
                String pqrs_child_question_id = uri.getLastPathSegment();
                rows = db.update("PqrsChildQuestion", values, "_id = ?", new String[]{pqrs_child_question_id});
                break;
            case 77:
                rows = db.update("PqrsQuestionChoice", values, selection, selectionArgs);
                break;
            case 78:
                String pqrs_question_choice_id = uri.getLastPathSegment();
                rows = db.update("PqrsQuestionChoice", values, "_id = ?", new String[]{pqrs_question_choice_id});
                break;
            case 79:
                rows = db.update("PqrsUserAnswer", values, selection, selectionArgs);
                break;
            case 80:
                String pqrs_user_answer_id = uri.getLastPathSegment();
                rows = db.update("PqrsUserAnswer", values, "_id = ?", new String[]{pqrs_user_answer_id});
                break;
            case 86:
                rows = db.update("TABLE_CHAT_USERS", values, selection, selectionArgs);
                break;
            case 87:
                String chat_user_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CHAT_USERS", values, "_id = ?", new String[]{chat_user_id});
                break;
            case 93:
                rows = db.update("SuperBillTemplate", values, selection, selectionArgs);
                break;
            case 94:
                String super_bill_id = uri.getLastPathSegment();
                rows = db.update("SuperBillTemplate", values, "_id = ?", new String[]{super_bill_id});
                break;
            case 95:
                rows = db.update("SuperBillCategory", values, selection, selectionArgs);
                break;
            case 96:
                String super_bill_category_id = uri.getLastPathSegment();
                rows = db.update("SuperBillCategory", values, "_id = ?", new String[]{super_bill_category_id});
                break;
            case 97:
                rows = db.update("SuperBillItem", values, selection, selectionArgs);
                break;
            case 98:
                String super_bill_item_id = uri.getLastPathSegment();
                rows = db.update("SuperBillItem", values, "_id = ?", new String[]{super_bill_item_id});
                break;
            case 99:
                rows = db.update("SuperBillModifier", values, selection, selectionArgs);
                break;
            case 100:
                String super_bill_modifier_id = uri.getLastPathSegment();
                rows = db.update("SuperBillModifier", values, "_id = ?", new String[]{super_bill_modifier_id});
                break;
            case 101:
                rows = db.update("SuperBillPermission", values, selection, selectionArgs);
                break;
            case 102:
                String permission_id = uri.getLastPathSegment();
                rows = db.update("SuperBillPermission", values, "_id = ?", new String[]{permission_id});
                break;
            case 103:
                rows = db.update("SchedulingDoctor", values, selection, selectionArgs);
                break;
            case 104:
                String scheduling_doctor_id = uri.getLastPathSegment();
                rows = db.update("SchedulingDoctor", values, "_id = ?", new String[]{scheduling_doctor_id});
                break;
            case 105:
                rows = db.update("AppointmentStatus", values, selection, selectionArgs);
                break;
            case 106:
                String appointment_status_id = uri.getLastPathSegment();
                rows = db.update("AppointmentStatus", values, "_id = ?", new String[]{appointment_status_id});
                break;
            case 107:
                rows = db.update("AppointmentSchedule", values, selection, selectionArgs);
                break;
            case 108:
                String schedule_id = uri.getLastPathSegment();
                rows = db.update("AppointmentSchedule", values, "_id = ?", new String[]{schedule_id});
                break;
            case 110:
                rows = db.update("Flag", values, selection, selectionArgs);
                break;
            case 111:
                String flag_id = uri.getLastPathSegment();
                rows = db.update("Flag", values, "_id = ?", new String[]{flag_id});
                break;
            case 112:
                rows = db.update("PatientFlag", values, selection, selectionArgs);
                break;
            case 113:
                String patient_flag_id = uri.getLastPathSegment();
                rows = db.update("PatientFlag", values, "_id = ?", new String[]{patient_flag_id});
                break;
            case 114:
                rows = db.update("FormType", values, selection, selectionArgs);
                break;
            case 115:
                String form_type_id = uri.getLastPathSegment();
                rows = db.update("FormType", values, "_id = ?", new String[]{form_type_id});
                break;
            case 116:
                rows = db.update("PatientForm", values, selection, selectionArgs);
                break;
            case 117:
                String patient_form_id = uri.getLastPathSegment();
                rows = db.update("PatientForm", values, "_id = ?", new String[]{patient_form_id});
                break;
            case 118:
                rows = db.update("CareTeamRole", values, selection, selectionArgs);
                break;
            case 119:
                String care_team_role_id = uri.getLastPathSegment();
                rows = db.update("CareTeamRole", values, "_id = ?", new String[]{care_team_role_id});
                break;
            case 120:
                rows = db.update("CareTeamMember", values, selection, selectionArgs);
                break;
            case 121:
                String care_member_id = uri.getLastPathSegment();
                rows = db.update("CareTeamMember", values, "_id = ?", new String[]{care_member_id});
                break;
            case 127:
                // Conversation, TABLE_CONVERSATION_USERS and CrossCoverSection accept only
                // selection-based updates.
                rows = db.update("Conversation", values, selection, selectionArgs);
                break;
            case 128:
                rows = db.update("TABLE_CONVERSATION_USERS", values, selection, selectionArgs);
                break;
            case 129:
                rows = db.update("CrossCoverSection", values, selection, selectionArgs);
                break;
            case 131:
                rows = db.update("AdmitDischargeForms", values, selection, selectionArgs);
                break;
            case 132:
                String admit_discharge_id = uri.getLastPathSegment();
                rows = db.update("AdmitDischargeForms", values, "_id = ?", new String[]{admit_discharge_id});
                break;
            case 133:
                rows = db.update("PatientCrossCover", values, selection, selectionArgs);
                break;
            case 134:
                String patient_cross_cover_id = uri.getLastPathSegment();
                rows = db.update("PatientCrossCover", values, "_id = ?", new String[]{patient_cross_cover_id});
                break;
            case 135:
                rows = db.update("AnesthesiaMetaData", values, selection, selectionArgs);
                break;
            case 137:
                rows = db.update("AnesthesiaFieldChoice", values, selection, selectionArgs);
                break;
            case 139:
                rows = db.update("BillAnesthesiaField", values, selection, selectionArgs);
                break;
            case 140:
                String anesthesia_field_id = uri.getLastPathSegment();
                rows = db.update("BillAnesthesiaField", values, "_id = ?", new String[]{anesthesia_field_id});
                break;
            case 141:
                rows = db.update("TimeSpans", values, selection, selectionArgs);
                break;
            case 142:
                String time_span_id = uri.getLastPathSegment();
                rows = db.update("TimeSpans", values, "_id = ?", new String[]{time_span_id});
                break;
            case 144:
                // Unlike the other pairs, the EDPatient item code (144) comes before its
                // collection code (145).
                String ed_patient_id = uri.getLastPathSegment();
                rows = db.update("EDPatient", values, "_id = ?", new String[]{ed_patient_id});
                break;
            case 145:
                rows = db.update("EDPatient", values, selection, selectionArgs);
                break;
            case 147:
                rows = db.update("EdUsers", values, selection, selectionArgs);
                break;
            case 153:
                rows = db.update("AllowedUserIds", values, selection, selectionArgs);
                break;
            case 154:
                rows = db.update("MissingBill", values, selection, selectionArgs);
                break;
            case 155:
                String missingBillId = uri.getLastPathSegment();
                rows = db.update("MissingBill", values, "_id = ?", new String[]{missingBillId});
                break;
            default:
                // A URI that matched a code with no case here also ends up in this branch, so
                // every new table needs its own case as well as a matcher entry.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The count is for the primary table only. Mirror writes and the onBillsUpdated call do
        // not change it.
        return rows;
    }
}
