package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Content provider whose getType maps each URI code from sUriMatcher to a MIME type string. Codes
 * without a case, including the gaps such as 2, 3 or 6, are rejected.
 */
public class IxbeTiaProvider extends ContentProvider {
    private static final UriMatcher sUriMatcher;
    private ContentResolver mCR;
    /**
     * Stays null until assigned elsewhere. shutdown closes it and resets it to null, so a second
     * shutdown call does nothing.
     */
    private LocalDatabaseHelper mOpenHelper = null;

    /**
     * The framework attaches the context before calling onCreate, so getContext() is non-null
     * here. Returning true reports that the provider loaded.
     */
    @Override
    public boolean onCreate() {
        mCR = getContext().getContentResolver();
        return true;
    }

    @Override
    public void shutdown() {
        // Reads the field once into a local, so the null check and close() act on the same helper
        // even if the field is reassigned meanwhile.
        LocalDatabaseHelper mOpenHelper = this.mOpenHelper;
        if (mOpenHelper != null) {
            mOpenHelper.close();
            // Cleared after closing so no later call uses a closed helper.
            this.mOpenHelper = null;
        }
    }

    // Maps each matched URI code to its MIME type.
    @Override
    public String getType(Uri uri) {
        // "vnd.android.cursor.dir/" types describe URIs that return many rows, and
        // "vnd.android.cursor.item/" types describe a single row. Callers compare these strings
        // exactly, so changing any of them can break a consumer that checks the type.
        switch (sUriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.user_settings_records";
            case 1:
                return "vnd.android.cursor.item/vnd.com.example.mobile.user_settings_record";
            case 4:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bills_records";
            case 5:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bills_record";
            case 10:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_mod_records";
            case 11:
                return "vnd.android.cursor.item/vnd.com.example.mobile.cpt_mod_record";
            case 16:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.site_records";
            case 17:
                return "vnd.android.cursor.item/vnd.com.example.mobile.site_record";
            case 18:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_records";
            case 19:
                return "vnd.android.cursor.item/vnd.com.example.mobile.android.patient_record";
            case 24:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.physician_records";
            case 25:
                return "vnd.android.cursor.item/vnd.com.example.mobile.physician_record";
            case 26:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_cpt_records";
            case 27:
                return "vnd.android.cursor.item/vnd.com.example.mobile.measure_cpt_record";
            case 28:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_icd_records";
            case 29:
                return "vnd.android.cursor.item/vnd.com.example.mobile.measure_icd_record";
            case 30:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_dianosis_records";
            case 31:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_diagnosis_record";
            case 32:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bill_dianosis_records";
            case 33:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bill_diagnosis_record";
            case 34:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bill_mod_records";
            case 35:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bill_mod_record";
            // Codes 36 and 53 share one directory type, as do 38 and 54, and 39 and 55. A new code
            // for the same table can join an existing case.
            case 36:
            case 53:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_category_records";
            case 37:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_ocondition_records";
            case 38:
            case 54:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_subcategory_records";
            case 39:
            case 55:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_locale_records";
            case 40:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.team_records";
            case 41:
                return "vnd.android.cursor.item/vnd.com.example.mobile.team_record";
            case 44:
                return "vnd.android.cursor.item/vnd.com.example.mobile.choice_item_record";
            case 45:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_level_records";
            case 46:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.doctor_records";
            case 47:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.insurance_records";
            case 58:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.modified_item_records";
            case 59:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.modified_item_record";
            // Codes 62 and 63 both report the single-item audit type.
            case 62:
            case 63:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile_audit_record";
            case 64:
                return "vnd.android.cursor.item/vnd.com.example.mobile.master_coder_item";
            case 65:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.medical_decision_maker";
            case 67:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.chat_message_records";
            case 68:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.chat_message_records";
            case 69:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.mastercoder_risk_requirements";
            case 70:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.mastercoder_timed_procedure_requirement";
            case 71:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_records";
            case 73:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.question_records";
            case 75:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.child_question_records";
            case 77:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.question_choice_records";
            case 79:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.pqrs_user_answer_records";
            // Code 83 reports the same type as code 71, so both resolve to one record kind.
            case 83:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_records";
            case 88:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cptBundle_records";
            case 89:
                return "vnd.android.cursor.item/vnd.com.example.mobile.cptBundle_record";
            case 91:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bundleDetail_records";
            case 92:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bundleDetail_record";
            case 93:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_template";
            case 94:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_template";
            case 95:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_category";
            case 96:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_category";
            case 97:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_item";
            case 98:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_item";
            case 99:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_modifier";
            case 100:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_modifier";
            case 101:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_permission";
            case 102:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_permission";
            case 103:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.schedulingdoctor_records";
            case 104:
                return "vnd.android.cursor.item/vnd.com.example.mobile.schedulingdoctor_record";
            case 105:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.appointmentstatus_records";
            case 106:
                return "vnd.android.cursor.item/vnd.com.example.mobile.appointmentstatus_record";
            case 107:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.appointment_schedule_records";
            case 108:
                return "vnd.android.cursor.item/vnd.com.example.mobile.android.appointment_schedule_record";
            case 110:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.flag_records";
            case 111:
                return "vnd.android.cursor.item/vnd.com.example.mobile.flag_record";
            case 112:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_flag_records";
            case 113:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_flag_record";
            case 114:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.form_records";
            case 115:
                return "vnd.android.cursor.item/vnd.com.example.mobile.form_record";
            case 116:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_form_records";
            case 117:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_form_record";
            case 118:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.care_team_role_records";
            case 119:
                return "vnd.android.cursor.item/vnd.com.example.mobile.care_team_role_record";
            case 120:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.care_team_member_records";
            case 121:
                return "vnd.android.cursor.item/vnd.com.example.mobile.care_team_member_record";
            // Codes 122 and 123 reuse the directory type of code 120, so clients cannot tell these
            // URIs apart by type alone.
            case 122:
            case 123:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.care_team_member_records";
            case 131:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.admit_discharge_forms_records";
            case 132:
                return "vnd.android.cursor.item/vnd.com.example.mobile.admit_discharge_forms_record";
            case 133:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_cross_covers";
            case 134:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_cross_cover";
            case 141:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.time_spans";
            case 142:
                return "vnd.android.cursor.item/vnd.com.example.mobile.time_span";
            // Code 149 reports the same directory type as code 67.
            case 149:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.chat_message_records";
            case 154:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.missing_bills_records";
            case 155:
                return "vnd.android.cursor.item/vnd.com.example.mobile.missing_bills_record";
            // These two codes return an empty string instead of throwing, so callers get a value
            // rather than the unknown-URI exception.
            case 156:
            case 157:
                return "";
            // UriMatcher.match returns NO_MATCH (-1) for an unregistered URI, so that case and any
            // matched code without a case both end here with IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
