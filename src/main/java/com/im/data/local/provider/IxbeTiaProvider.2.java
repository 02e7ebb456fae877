package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.UriMatcher;
import android.net.Uri;
import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.local.dao.InsuranceDao;
import com.im.data.local.dao.PatientDiagnosisDao;
import java.util.HashMap;

// Sets up the URI matcher and the projection maps used to query the provider's tables.
public class IxbeTiaProvider extends ContentProvider {
    /**
     * getSimpleName gives the class name without its package, the same text as the LOG_TAG
     * literal. Renaming the class changes this tag but not LOG_TAG.
     */
    private static final String TAG = IxbeTiaProvider.class.getSimpleName();

    /**
     * Uri.parse does not check the text. The authority here must equal the literal repeated in
     * every addURI call in the static block, since that literal is what matching compares against.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixbetia.mobile.provider");
    public static final Uri CHAT_USER_SEARCH_URI = CONTENT_URI.buildUpon().appendPath("chatUsers_search_records").build();
    /**
     * This path is registered without a wildcard as "chatUsers_list_records", so the URI matches
     * code 126 exactly as built.
     */
    public static final Uri CHAT_USER_WHOLE_LIST = CONTENT_URI.buildUpon().appendPath("chatUsers_list_records").build();
    private static final String LOG_TAG = "IxbeTiaProvider";

    private static final UriMatcher sUriMatcher;

    /**
     * Every map is static final and must be assigned exactly once in the static block. The
     * compiler rejects a map declared here but left unassigned there.
     */
    private static final HashMap<String, String> sAdmitDischargeFormsProjectionMap;
    private static final HashMap<String, String> sEDPatientProjectionMap;
    private static final HashMap<String, String> sMCUntimedProcedureRequirementsProjectionMap;
    private static final HashMap<String, String> sMCHelperURLProjectionMap;
    private static final HashMap<String, String> sEdPatientStatusProjectionMap;
    private static final HashMap<String, String> sEdUserProjectionMap;
    private static final HashMap<String, String> sAllowedUserIdsProjectMap;
    private static final HashMap<String, String> sCustomUILabelsProjectMap;
    private static final HashMap<String, String> sPatientDiagnosisProjectionMap;
    private static final HashMap<String, String> sSchedulingDoctorProjectionMap;
    private static final HashMap<String, String> sAppointmentStatusProjectionMap;
    private static final HashMap<String, String> sBillProjectionMap;
    private static final HashMap<String, String> sBillDiagnosisProjectionMap;
    private static final HashMap<String, String> sBillModProjectionMap;
    private static final HashMap<String, String> sCptModProjectionMap;
    private static final HashMap<String, String> sPhysicianProjectionMap;
    private static final HashMap<String, String> sPqrsMeasureProjectionMap;
    private static final HashMap<String, String> sPqrsQuestionProjectionMap;
    private static final HashMap<String, String> sPqrsQuestionChoiceProjectionMap;
    private static final HashMap<String, String> sPqrsChildQuestionProjectionMap;
    private static final HashMap<String, String> sPqrsMeasureCptProjectionMap;
    private static final HashMap<String, String> sPqrsMeasureIcdProjectionMap;
    private static final HashMap<String, String> sTeamProjectionMap;
    private static final HashMap<String, String> sSiteProjectionMap;
    private static final HashMap<String, String> sCptLocaleProjectionMap;
    private static final HashMap<String, String> sCptCategoryProjectionMap;
    private static final HashMap<String, String> sCptSubCategoryProjectionMap;
    private static final HashMap<String, String> sCptOConditionProjectionMap;
    private static final HashMap<String, String> sChoiceItemsProjectionMap;
    private static final HashMap<String, String> sCptLevelProjectionMap;
    private static final HashMap<String, String> sDoctorsProjectionMap;
    private static final HashMap<String, String> sInsuranceProjectionMap;
    private static final HashMap<String, String> sModifiedItemProjectionMap;
    private static final HashMap<String, String> sMasterCoderExamDetailsProjectionMap;
    private static final HashMap<String, String> sMedicalDecisionMakerProjectionMap;
    private static final HashMap<String, String> sMobileAuditProjectionMap;
    private static final HashMap<String, String> sMasterCoderRiskRequirementsMap;
    private static final HashMap<String, String> sMasterCoderTimedProcedureMap;
    private static final HashMap<String, String> sCptBundleProjectionMap;
    private static final HashMap<String, String> sBundleDetailProjectionMap;
    private static final HashMap<String, String> sSuperBillTemplateProjectionMap;
    private static final HashMap<String, String> sSuperBillItemProjectionMap;
    private static final HashMap<String, String> sSuperBillModifierProjectionMap;
    private static final HashMap<String, String> sSuperBillPermissionProjectionMap;
    private static final HashMap<String, String> sImpactFlagProjectionMap;
    private static final HashMap<String, String> sImpactPatientsFlagProjectionMap;
    private static final HashMap<String, String> sFormTypeProjectionMap;
    private static final HashMap<String, String> sPatientFormProjectionMap;
    private static final HashMap<String, String> sCareTeamMemberProjectionMap;
    private static final HashMap<String, String> sCareTeamRoleProjectionMap;
    private static final HashMap<String, String> sChatUserItemProjectionMap;
    private static final HashMap<String, String> sChatMessageItemProjectionMap;
    private static final HashMap<String, String> sChatConversationProjectionMap;
    private static final HashMap<String, String> sChatUserConversationLinkerProjectionMap;
    private static final HashMap<String, String> sCrossCoverSectionProjectionMap;
    private static final HashMap<String, String> sPatientCrossCoverProjectionMap;
    private static final HashMap<String, String> sTimeSpansProjectionMap;
    private static final HashMap<String, String> sAnesthesiaMetaDataProjectionMap;
    private static final HashMap<String, String> sAnesthesiaFieldChoiceProjectionMap;
    private static final HashMap<String, String> sBillAnesthesiaFieldProjectionMap;

    static {
        // The JVM runs this block once, when the class initializes, so every pattern and map below
        // exists before any instance can read them. The root code is NO_MATCH, so a URI with no
        // path, such as CONTENT_URI itself, matches to -1. So does any path not registered here.
        sUriMatcher = new UriMatcher( UriMatcher.NO_MATCH );
        // Each addURI call repeats the authority as a literal, and CONTENT_URI parses its own copy
        // of the same text. A URI matches only when its authority equals this string exactly, so a
        // new authority has to go into CONTENT_URI and into every literal here at the same time.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "userSettings", 0 );
        // In a pattern, "*" stands for exactly one path segment of any text. "userSettings/abc"
        // matches code 1, while "userSettings/abc/def" matches nothing.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "userSettings/*", 1 );
        // Path text is compared literally and case-sensitively, so the spelling registered here is
        // the only spelling that matches.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "master_coder_untimed_precedure_requirements", 159 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "master_coder_helper_urls", 160 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients", 18 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients/*", 19 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bills", 4 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bills/*", 5 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "missingBills", 154 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "missingBills/*", 155 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "billsWithMissingBills", 156 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "billsWithMissingBills/*", 157 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptMods", 10 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptMods/*", 11 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "physician", 24 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "physician/*", 25 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_dianosis_records", 30 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_dianosis_records/*", 31 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_dianosis_records", 32 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_dianosis_records/*", 33 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_mod_records", 34 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_mod_records/*", 35 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "team", 40 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "team/*", 41 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "site", 16 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "site/*", 17 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients_list", 42 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "schedule_patient", 109 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients_xcover", 43 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients_pqrs", 66 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patients_list", 143 );
        // ED patients
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patients", 145 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patients/*", 144 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_user_permission", 147 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patient_status/*", 146 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptLocales/*", 39 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptLocales", 55 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptCategory/*", 36 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptCategory", 53 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptOCondition", 37 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptSubCategory/*", 38 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptSubCategory", 54 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "choice_items", 44 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptLevel", 45 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "doctors", 46 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "insurance", 47 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cpt_favorite_search/*", 60 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "lastbill/*", 52 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "modifiedItems", 58 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "modifiedItems/*", 59 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "master_coder", 64 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "medicalDecisionMakerItems", 65 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_template", 93 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_template/*", 94 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_category", 95 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_category/*", 94 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_item", 97 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_item/*", 98 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_modifier", 99 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_modifier/*", 100 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_permisssion", 101 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_permisssion/*", 102 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor", 103 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor/*", 104 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus", 105 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus/*", 106 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules", 107 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules/*", 108 );

        //chat users
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers", 86 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers_search_records/*", 125 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers/*", 87 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers_list_records", 126 );

        //chat messages
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatMessages", 67 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatMessages/*", 68 );

        //Group message ChatContext
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "group_chat_messages", 149 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "masterCoderRiskRequirmentsItems", 69 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "masterCoderTimedProcedureRequirement", 70 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "mobile_audit", 62 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "mobile_audit/*", 63 );

        //PQRS
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ApplicableMeasures/*", 83 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ApplicableQuestionnairePATH/*", 82 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "TransferQuestionnairePATH", 84 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "DeleteMeasureAnswerPATH", 85 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "pqrs_user_asnwer", 79 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_cpt", 26 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_cpt/*", 27 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_icd", 28 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_icd/*", 29 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure", 71 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure/*", 72 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question", 73 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question/*", 74 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question_choice", 77 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question_choice/*", 78 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "childquestion", 75 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "childquestion/*", 76 );
        // The matcher keeps one node per path, so registering "pqrs_user_asnwer" again reuses the
        // node from above and sets its code again. If the two calls ever gave different codes, the
        // later one would win.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "pqrs_user_asnwer", 79 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "pqrs_user_asnwer/*", 80 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "CptBundles", 88 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "CptBundles/*", 89 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptbundle_search/*", 90 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "BundleDetailRecords", 91 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "BundleDetailRecords/*", 92 );
        // These scheduling and appointment paths are registered earlier with the same codes. A
        // repeated addURI replaces the stored code, so a code changed in only one of the two
        // places takes its value from these later lines.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor", 103 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor/*", 104 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules", 107 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules/*", 108 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus", 105 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus/*", 106 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_flag_records", 112 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_flag_records/*", 113 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "flag_records", 110 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "flag_records/*", 111 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_role_records", 118 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_role_records/*", 119 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_records", 120 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_records/*", 121 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_search_records/*", 122 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_list_records", 123 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_whole_list", 124 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "form_records", 114 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "form_records/*", 115 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_form_records", 116 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_form_records/*", 117 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "forms_for_patient_with_faxable_flag", 130 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "admit_discharge_forms_records", 131 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "admit_discharge_forms_records/*", 132 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatConversation", 127 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUserConversationLinker", 128 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "CrossCoverSection", 129 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "PatientCrossCover", 133 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "PatientCrossCover/*", 134 );
        //anesthesia
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_meta_records", 135 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_meta_records/*", 136 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_choice_records", 137 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_choice_records/*", 138 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_records", 139 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_records/*", 140 );

        // Each projection map pairs a column name a caller may request with the column expression
        // it becomes, and every entry here maps a name to itself. When such a map is set on a
        // SQLiteQueryBuilder, a requested column with no key is rejected. A column added to a
        // table therefore also needs an entry in its map before it can be requested by name.
        sAdmitDischargeFormsProjectionMap = new HashMap<>();
        sAdmitDischargeFormsProjectionMap.put( "_id", "_id" );
        sAdmitDischargeFormsProjectionMap.put( "FormType", "FormType" );
        sAdmitDischargeFormsProjectionMap.put( "FormId", "FormId" );

        sEDPatientProjectionMap = new HashMap<>();
        sEDPatientProjectionMap.put( "_id", "_id" );
        sEDPatientProjectionMap.put( "PatientID", "PatientID" );
        sEDPatientProjectionMap.put( "PatientVisitId", "PatientVisitId" );
        sEDPatientProjectionMap.put( "AltId", "AltId" );
        sEDPatientProjectionMap.put( "AdmittingMd", "AdmittingMd" );
        sEDPatientProjectionMap.put( "FirstName", "FirstName" );
        sEDPatientProjectionMap.put( "LastName", "LastName" );
        sEDPatientProjectionMap.put( "FullName", "FullName" );
        sEDPatientProjectionMap.put( "Gender", "Gender" );
        sEDPatientProjectionMap.put( "Site", "Site" );
        sEDPatientProjectionMap.put( "Team", "Team" );
        sEDPatientProjectionMap.put( "Age", "Age" );
        sEDPatientProjectionMap.put( "Race", "Race" );
        sEDPatientProjectionMap.put( "Gender", "Gender" );
        sEDPatientProjectionMap.put( "StatusId", "StatusId" );
        sEDPatientProjectionMap.put( "Room", "Room" );
        sEDPatientProjectionMap.put( "Dob", "Dob" );
        sEDPatientProjectionMap.put( "PatientIssues", "PatientIssues" );
        sEDPatientProjectionMap.put( "ModifiedOn", "ModifiedOn" );
        sEDPatientProjectionMap.put( "SyncStatus", "SyncStatus" );

        sMCUntimedProcedureRequirementsProjectionMap = new HashMap<>();
        // This map has no "_id" entry, so a projection through it cannot include that column. The
        // same holds for the helper URL, ED user, allowed user and custom label maps below.
        sMCUntimedProcedureRequirementsProjectionMap.put( "LocationCombo", "LocationCombo" );
        sMCUntimedProcedureRequirementsProjectionMap.put( "MdmComplexity", "MdmComplexity" );
        sMCUntimedProcedureRequirementsProjectionMap.put( "MCMinutes", "MCMinutes" );
        sMCUntimedProcedureRequirementsProjectionMap.put( "ProcedureCode", "ProcedureCode" );

        sMCHelperURLProjectionMap = new HashMap<>();
        sMCHelperURLProjectionMap.put( "EffectiveYear", "EffectiveYear" );
        sMCHelperURLProjectionMap.put( "MasterCoderHelpUrlId", "MasterCoderHelpUrlId" );
        sMCHelperURLProjectionMap.put( "LocationCombo", "LocationCombo" );
        sMCHelperURLProjectionMap.put( "MDMUrl", "MDMUrl" );
        sMCHelperURLProjectionMap.put( "TimeUrl", "TimeUrl" );

        sEdPatientStatusProjectionMap = new HashMap<>();
        sEdPatientStatusProjectionMap.put( "_id", "_id" );
        sEdPatientStatusProjectionMap.put( "StatusId", "StatusId" );
        sEdPatientStatusProjectionMap.put( "Status", "Status" );
        sEdPatientStatusProjectionMap.put( "StatusOrder", "StatusOrder" );

        sEdUserProjectionMap = new HashMap<>();
        sEdUserProjectionMap.put( "SiteId", "SiteId" );
        sEdUserProjectionMap.put( "UserId", "UserId" );

        sAllowedUserIdsProjectMap = new HashMap<>();
        sAllowedUserIdsProjectMap.put( "TeamId", "TeamId" );
        sAllowedUserIdsProjectMap.put( "UserId", "UserId" );
        sAllowedUserIdsProjectMap.put( "SiteId", "SiteId" );

        sCustomUILabelsProjectMap = new HashMap<>();
        sCustomUILabelsProjectMap.put( "key", "key" );
        sCustomUILabelsProjectMap.put( "Value", "Value" );
        sCustomUILabelsProjectMap.put( "MaxLength", "MaxLength" );

        sPatientDiagnosisProjectionMap = new HashMap<>();
        // The key comes from the DAO's ID constant rather than a literal, so it follows that
        // constant if it changes. Maps that spell out "_id" do not.
        sPatientDiagnosisProjectionMap.put( PatientDiagnosisDao.ID, PatientDiagnosisDao.ID);
        sPatientDiagnosisProjectionMap.put( "Description", "Description" );
        sPatientDiagnosisProjectionMap.put( "Rank", "Rank" );
        sPatientDiagnosisProjectionMap.put( "IsHcc", "IsHcc" );
        sPatientDiagnosisProjectionMap.put( "AreModifiersRequired", "AreModifiersRequired" );
        sPatientDiagnosisProjectionMap.put( "Icd10Code", "Icd10Code" );
        sPatientDiagnosisProjectionMap.put( "ModifiedVendorCode", "ModifiedVendorCode" );
        sPatientDiagnosisProjectionMap.put( "Type", "Type" );
        sPatientDiagnosisProjectionMap.put( "SelectedVendorModifierCodes", "SelectedVendorModifierCodes" );
        sPatientDiagnosisProjectionMap.put( "RootVendorCode", "RootVendorCode" );
        sPatientDiagnosisProjectionMap.put( "PUID", "PUID" );
        sPatientDiagnosisProjectionMap.put( "Title", "Title" );
        sPatientDiagnosisProjectionMap.put( "ExpirationDate", "ExpirationDate" );

        sSchedulingDoctorProjectionMap = new HashMap<>();
        sSchedulingDoctorProjectionMap.put( "_id", "_id" );
        sSchedulingDoctorProjectionMap.put( "SID", "SID" );
        sSchedulingDoctorProjectionMap.put( "MDID", "MDID" );
        sSchedulingDoctorProjectionMap.put( "MDNAME", "MDNAME" );

        sAppointmentStatusProjectionMap = new HashMap<>();
        sAppointmentStatusProjectionMap.put( "_id", "_id" );
        sAppointmentStatusProjectionMap.put( "StatusId", "StatusId" );
        sAppointmentStatusProjectionMap.put( "Name", "Name" );

        sBillProjectionMap = new HashMap<>();
        sBillProjectionMap.put( "_id", "_id" );
        sBillProjectionMap.put( "BDATE", "BDATE" );
        sBillProjectionMap.put( "BID", "BID" );
        sBillProjectionMap.put( "CATEGORY", "CATEGORY" );
        sBillProjectionMap.put( "CPT", "CPT" );
        sBillProjectionMap.put( "HPDC", "HPDC" );
        sBillProjectionMap.put( "FIRST", "FIRST" );
        sBillProjectionMap.put( "LAST", "LAST" );
        sBillProjectionMap.put( "LEVEL", "LEVEL" );
        sBillProjectionMap.put( "LOCATION", "LOCATION" );
        sBillProjectionMap.put( "NOTES", "NOTES" );
        sBillProjectionMap.put( "OTHER", "OTHER" );
        sBillProjectionMap.put( "ORDERED_BY_ID", "ORDERED_BY_ID" );
        sBillProjectionMap.put( "PERFORMED_BY", "PERFORMED_BY" );
        sBillProjectionMap.put( "PID", "PID" );
        sBillProjectionMap.put( "PUID", "PUID" );
        sBillProjectionMap.put( "SITE", "SITE" );
        sBillProjectionMap.put( "SITE_ID", "SITE_ID" );
        sBillProjectionMap.put( "SUB_CATEGORY", "SUB_CATEGORY" );
        sBillProjectionMap.put( "SUPERVISING_ID", "SUPERVISING_ID" );
        sBillProjectionMap.put( "MD", "MD" );
        sBillProjectionMap.put( "HAS_SENT_TO_BILLING", "HAS_SENT_TO_BILLING" );
        sBillProjectionMap.put( "CONNECTIVITY_STATUS", "CONNECTIVITY_STATUS" );
        sBillProjectionMap.put( "SERVICE_TYPE_ID", "SERVICE_TYPE_ID" );
        sBillProjectionMap.put( "RVU", "RVU" );
        sBillProjectionMap.put( "SYNC_STATUS", "SYNC_STATUS" );
        sBillProjectionMap.put( "RISK", "RISK" );
        sBillProjectionMap.put( "NUMBER_OF_MINUTES_SPENT", "NUMBER_OF_MINUTES_SPENT" );
        sBillProjectionMap.put( "SUGGESTED_CPT", "SUGGESTED_CPT" );
        sBillProjectionMap.put( "ENCOUNTER_ID", "ENCOUNTER_ID" );
        sBillProjectionMap.put( "IsMissingDocument", "IsMissingDocument" );
        // "quantity" is the one lower-case key in this map and must be requested in exactly that
        // case, unlike its upper-case neighbours.
        sBillProjectionMap.put( "quantity", "quantity" );
        sBillProjectionMap.put( "TotalRVU", "TotalRVU" );
        sBillProjectionMap.put( "HasAttributes", "HasAttributes" );
        sBillProjectionMap.put( "ProcedureDetails", "ProcedureDetails" );
        sBillProjectionMap.put( "POS", "POS" );
        sBillProjectionMap.put( "APC_VISIT_TYPE_ID", "APC_VISIT_TYPE_ID" );

        sBillDiagnosisProjectionMap = new HashMap<>();
        // This map holds the same keys as the patient diagnosis map, except that BID and
        // ENCOUNTER_ID take the place of PUID. A column added to both diagnosis tables needs an
        // entry in both maps.
        sBillDiagnosisProjectionMap.put( BillDiagnosisRecordDao.ID, BillDiagnosisRecordDao.ID);
        sBillDiagnosisProjectionMap.put( "Description", "Description" );
        sBillDiagnosisProjectionMap.put( "Rank", "Rank" );
        sBillDiagnosisProjectionMap.put( "IsHcc", "IsHcc" );
        sBillDiagnosisProjectionMap.put( "AreModifiersRequired", "AreModifiersRequired" );
        sBillDiagnosisProjectionMap.put( "Icd10Code", "Icd10Code" );
        sBillDiagnosisProjectionMap.put( "ModifiedVendorCode", "ModifiedVendorCode" );
        sBillDiagnosisProjectionMap.put( "Type", "Type" );
        sBillDiagnosisProjectionMap.put( "SelectedVendorModifierCodes", "SelectedVendorModifierCodes" );
        sBillDiagnosisProjectionMap.put( "RootVendorCode", "RootVendorCode" );
        sBillDiagnosisProjectionMap.put( "BID", "BID" );
        sBillDiagnosisProjectionMap.put( "ENCOUNTER_ID", "ENCOUNTER_ID" );
        sBillDiagnosisProjectionMap.put( "Title", "Title" );
        sBillDiagnosisProjectionMap.put( "ExpirationDate", "ExpirationDate" );

        sBillModProjectionMap = new HashMap<>();
        sBillModProjectionMap.put( "_id", "_id" );
        sBillModProjectionMap.put( "MOD", "MOD" );
        sBillModProjectionMap.put( "CODE", "CODE" );
        sBillModProjectionMap.put( "RANK", "RANK" );
        sBillModProjectionMap.put( "BID", "BID" );

        // Position inside the static block does not matter here. The whole block finishes before
        // the matcher can be used, so these two patterns are in place like all the others.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "time_spans", 141 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "time_spans/*", 142 );

        sCptModProjectionMap = new HashMap<>();
        sCptModProjectionMap.put( "_id", "_id" );
        sCptModProjectionMap.put( "MOD", "MOD" );
        sCptModProjectionMap.put( "CODE", "CODE" );

        sPhysicianProjectionMap = new HashMap<>();
        sPhysicianProjectionMap.put( "_id", "_id" );
        sPhysicianProjectionMap.put( "DrId", "DrId" );
        sPhysicianProjectionMap.put( "Name", "Name" );
        sPhysicianProjectionMap.put( "Phone", "Phone" );
        sPhysicianProjectionMap.put( "Fax", "Fax" );
        sPhysicianProjectionMap.put( "Specialty", "Specialty" );

        sPqrsMeasureProjectionMap = new HashMap<>();
        sPqrsMeasureProjectionMap.put( "_id", "_id" );
        sPqrsMeasureProjectionMap.put( "MeasureId", "MeasureId" );
        sPqrsMeasureProjectionMap.put( "MeasureNumber", "MeasureNumber" );
        sPqrsMeasureProjectionMap.put( "MeasureDescription", "MeasureDescription" );
        sPqrsMeasureProjectionMap.put( "EffectiveDate", "EffectiveDate" );
        sPqrsMeasureProjectionMap.put( "ExpirationDate", "ExpirationDate" );
        sPqrsMeasureProjectionMap.put( "MinAge", "MinAge" );
        sPqrsMeasureProjectionMap.put( "MaxAge", "MaxAge" );
        sPqrsMeasureProjectionMap.put( "ReportingFrequency", "ReportingFrequency" );

        sPqrsQuestionProjectionMap = new HashMap<>();
        sPqrsQuestionProjectionMap.put( "_id", "_id" );
        sPqrsQuestionProjectionMap.put( "MeasureId", "MeasureId" );
        sPqrsQuestionProjectionMap.put( "QuestionId", "QuestionId" );
        sPqrsQuestionProjectionMap.put( "QuestionNumber", "QuestionNumber" );
        sPqrsQuestionProjectionMap.put( "Question", "Question" );
        sPqrsQuestionProjectionMap.put( "DisplayOrder", "DisplayOrder" );
        sPqrsQuestionProjectionMap.put( "ParentQuestion", "ParentQuestion" );

        sPqrsQuestionChoiceProjectionMap = new HashMap<>();
        sPqrsQuestionChoiceProjectionMap.put( "_id", "_id" );
        sPqrsQuestionChoiceProjectionMap.put( "QuestionId", "QuestionId" );
        sPqrsQuestionChoiceProjectionMap.put( "ChoiceId", "ChoiceId" );
        sPqrsQuestionChoiceProjectionMap.put( "Answer", "Answer" );
        sPqrsQuestionChoiceProjectionMap.put( "DisplayOrder", "DisplayOrder" );
        sPqrsQuestionChoiceProjectionMap.put( "Status", "Status" );

        sPqrsChildQuestionProjectionMap = new HashMap<>();
        sPqrsChildQuestionProjectionMap.put( "_id", "_id" );
        sPqrsChildQuestionProjectionMap.put( "ChoiceId", "ChoiceId" );
        sPqrsChildQuestionProjectionMap.put( "QuestionId", "QuestionId" );

        sPqrsMeasureCptProjectionMap = new HashMap<>();
        sPqrsMeasureCptProjectionMap.put( "_id", "_id" );
        sPqrsMeasureCptProjectionMap.put( "MeasureId", "MeasureId" );
        sPqrsMeasureCptProjectionMap.put( "CptCode", "CptCode" );
        sPqrsMeasureCptProjectionMap.put( "NoOfIcds", "NoOfIcds" );

        sPqrsMeasureIcdProjectionMap = new HashMap<>();
        sPqrsMeasureIcdProjectionMap.put( "_id", "_id" );
        sPqrsMeasureIcdProjectionMap.put( "MeasureId", "MeasureId" );
        sPqrsMeasureIcdProjectionMap.put( "Priority", "Priority" );
        sPqrsMeasureIcdProjectionMap.put( "IcdCode", "IcdCode" );

        sTeamProjectionMap = new HashMap<>();
        sTeamProjectionMap.put( "_id", "_id" );
        sTeamProjectionMap.put( "TID", "TID" );
        sTeamProjectionMap.put( "NAME", "NAME" );
        sTeamProjectionMap.put( "SID", "SID" );

        sSiteProjectionMap = new HashMap<>();
        // Keys are looked up as exact, case-sensitive strings. This map is queried with "sid" and
        // "name" in lower case, while the team and other maps use "SID" and "NAME".
        sSiteProjectionMap.put( "_id", "_id" );
        sSiteProjectionMap.put( "sid", "sid" );
        sSiteProjectionMap.put( "name", "name" );
        sSiteProjectionMap.put( "defaultLocation", "defaultLocation" );
        sSiteProjectionMap.put( "canSelfBill", "canSelfBill" );
        sSiteProjectionMap.put( "supervisingMdReq", "supervisingMdReq" );
        sSiteProjectionMap.put( "supervisingMdsPopulationMode", "supervisingMdsPopulationMode" );
        sSiteProjectionMap.put( "isOutpatientEnabled", "isOutpatientEnabled" );
        sSiteProjectionMap.put( "isHcc", "isHcc" );
        sSiteProjectionMap.put( "isAnesthesia", "isAnesthesia" );
        sSiteProjectionMap.put( "isEdEnabled", "isEdEnabled" );
        sSiteProjectionMap.put( "EdAdmitter", "EdAdmitter" );
        sSiteProjectionMap.put( "SyncStatus", "SyncStatus" );
        sSiteProjectionMap.put( "IsSearchableDispositionEnabled", "IsSearchableDispositionEnabled" );
        sSiteProjectionMap.put( "IsDispoCalculatorEnabled", "IsDispoCalculatorEnabled" );
        sSiteProjectionMap.put( "IsDispositionPromptEnabled", "IsDispositionPromptEnabled" );
        sSiteProjectionMap.put( "IsSsnMaskingRequired", "IsSsnMaskingRequired" );
        sSiteProjectionMap.put( "IsImageCapturePatientLevelEnabled", "IsImageCapturePatientLevelEnabled" );
        sSiteProjectionMap.put( "IsImageCaptureBillLevelEnabled", "IsImageCaptureBillLevelEnabled" );
        sSiteProjectionMap.put( "IsAutogeneratePatientId", "IsAutogeneratePatientId" );
        sSiteProjectionMap.put( "IsBypassChargeCapture", "IsBypassChargeCapture" );
        sSiteProjectionMap.put( "DefaultBillingWorkflow", "DefaultBillingWorkflow" );
        sSiteProjectionMap.put( "IsLmpEnabled", "IsLmpEnabled" );
        sSiteProjectionMap.put( "IsInpatientPotentialMissingBillsEnabled", "IsInpatientPotentialMissingBillsEnabled" );
        sSiteProjectionMap.put( "IsInpatientPotentialMissingBillsInCensusEnabled",
                "IsInpatientPotentialMissingBillsInCensusEnabled" );
        sSiteProjectionMap.put( "InpatientPotentialMissingBillsMaxCount", "InpatientPotentialMissingBillsMaxCount" );
        sSiteProjectionMap.put( "IsReasonForAdmissionEnabled", "IsReasonForAdmissionEnabled" );
        sSiteProjectionMap.put( "LimitDaysOfMobileBills", "LimitDaysOfMobileBills" );
        sSiteProjectionMap.put( "isMetisEnabled", "isMetisEnabled" );
        sSiteProjectionMap.put( "IsDocumentationFeedEnabled", "IsDocumentationFeedEnabled" );
        sSiteProjectionMap.put( "apcVisitTypeIds", "apcVisitTypeIds" );

        sCptLocaleProjectionMap = new HashMap<>();
        sCptLocaleProjectionMap.put( "_id", "_id" );
        sCptLocaleProjectionMap.put( "LOCALE", "LOCALE" );
        sCptLocaleProjectionMap.put( "DISP_ORDER", "DISP_ORDER" );

        sCptCategoryProjectionMap = new HashMap<>();
        sCptCategoryProjectionMap.put( "_id", "_id" );
        sCptCategoryProjectionMap.put( "CAT", "CAT" );
        sCptCategoryProjectionMap.put( "COMBO_ALIAS", "COMBO_ALIAS" );
        sCptCategoryProjectionMap.put( "DISP_ORDER", "DISP_ORDER" );
        sCptCategoryProjectionMap.put( "LOCALE", "LOCALE" );

        sCptSubCategoryProjectionMap = new HashMap<>();
        sCptSubCategoryProjectionMap.put( "_id", "_id" );
        sCptSubCategoryProjectionMap.put( "CAT", "CAT" );
        sCptSubCategoryProjectionMap.put( "COMBOALIAS", "COMBOALIAS" );
        sCptSubCategoryProjectionMap.put( "DISP_ORDER", "DISP_ORDER" );
        sCptSubCategoryProjectionMap.put( "SCAT", "SCAT" );

        sCptOConditionProjectionMap = new HashMap<>();
        sCptOConditionProjectionMap.put( "_id", "_id" );
        sCptOConditionProjectionMap.put( "LOCALE", "LOCALE" );
        sCptOConditionProjectionMap.put( "NAME", "NAME" );
        sCptOConditionProjectionMap.put( "DISP_ORDER", "DISP_ORDER" );

        sChoiceItemsProjectionMap = new HashMap<>();
        sChoiceItemsProjectionMap.put( ChoiceItemDbObject.ID, ChoiceItemDbObject.ID );
        sChoiceItemsProjectionMap.put( "TYPE", "TYPE" );
        sChoiceItemsProjectionMap.put( "ITEM", "ITEM" );

        sCptLevelProjectionMap = new HashMap<>();
        sCptLevelProjectionMap.put( "_id", "_id" );
        sCptLevelProjectionMap.put( "CODETYPE", "CODETYPE" );
        sCptLevelProjectionMap.put( "COMBO", "COMBO" );
        sCptLevelProjectionMap.put( "LEVEL", "LEVEL" );
        sCptLevelProjectionMap.put( "MAX", "MAX" );
        sCptLevelProjectionMap.put( "MIN", "MIN" );

        sDoctorsProjectionMap = new HashMap<>();
        sDoctorsProjectionMap.put( "_id", "_id" );
        sDoctorsProjectionMap.put( "NAME", "NAME" );
        sDoctorsProjectionMap.put( "DID", "DID" );
        sDoctorsProjectionMap.put( "IMUserId", "IMUserId" );
        sDoctorsProjectionMap.put( "ROLE", "ROLE" );
        sDoctorsProjectionMap.put( "IsPermittedMd", "IsPermittedMd" );
        sDoctorsProjectionMap.put( "ApcVisitType", "ApcVisitType" );

        sInsuranceProjectionMap = new HashMap<>();
        sInsuranceProjectionMap.put( InsuranceDao.ID, InsuranceDao.ID );
        sInsuranceProjectionMap.put( "INSURANCE", "INSURANCE" );
        sInsuranceProjectionMap.put( "INSURANCE_COMPANY_ID", "INSURANCE_COMPANY_ID" );

        sModifiedItemProjectionMap = new HashMap<>();
        sModifiedItemProjectionMap.put( "_id", "_id" );
        sModifiedItemProjectionMap.put( "ACTION", "ACTION" );
        sModifiedItemProjectionMap.put( "ITEM_DATE_MODIFIED", "ITEM_DATE_MODIFIED" );
        sModifiedItemProjectionMap.put( "ITEM_FK_ID", "ITEM_FK_ID" );
        sModifiedItemProjectionMap.put( "ITEM_ID", "ITEM_ID" );
        sModifiedItemProjectionMap.put( "ITEM_TYPE", "ITEM_TYPE" );
        sModifiedItemProjectionMap.put( "SYNC_STATUS", "SYNC_STATUS" );

        sMasterCoderExamDetailsProjectionMap = new HashMap<>();
        sMasterCoderExamDetailsProjectionMap.put( "_id", "_id" );
        // Bullet columns run from BULLET_1 to BULLET_20, each listed on its own. A further bullet
        // column would need its own entry to be requested.
        sMasterCoderExamDetailsProjectionMap.put( "COMBO_1", "COMBO_1" );
        sMasterCoderExamDetailsProjectionMap.put( "DISPLAY_ORDER", "DISPLAY_ORDER" );
        sMasterCoderExamDetailsProjectionMap.put( "AREA_SYSTEM", "AREA_SYSTEM" );
        sMasterCoderExamDetailsProjectionMap.put( "KEY_AREA_SYSTEM", "KEY_AREA_SYSTEM" );
        sMasterCoderExamDetailsProjectionMap.put( "COMBO_2", "COMBO_2" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_1", "BULLET_1" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_2", "BULLET_2" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_3", "BULLET_3" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_4", "BULLET_4" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_5", "BULLET_5" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_6", "BULLET_6" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_7", "BULLET_7" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_8", "BULLET_8" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_9", "BULLET_9" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_10", "BULLET_10" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_11", "BULLET_11" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_12", "BULLET_12" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_13", "BULLET_13" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_14", "BULLET_14" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_15", "BULLET_15" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_16", "BULLET_16" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_17", "BULLET_17" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_18", "BULLET_18" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_19", "BULLET_19" );
        sMasterCoderExamDetailsProjectionMap.put( "BULLET_20", "BULLET_20" );
        sMasterCoderExamDetailsProjectionMap.put( "INDEX_MC", "INDEX_MC" );

        sMedicalDecisionMakerProjectionMap = new HashMap<>();
        sMedicalDecisionMakerProjectionMap.put( "_id", "_id" );
        sMedicalDecisionMakerProjectionMap.put( "COMBO", "COMBO" );
        sMedicalDecisionMakerProjectionMap.put( "LOCATION_OF_SERVICE", "LOCATION_OF_SERVICE" );
        sMedicalDecisionMakerProjectionMap.put( "MDM", "MDM" );
        sMedicalDecisionMakerProjectionMap.put( "CPT_CODE", "CPT_CODE" );
        sMedicalDecisionMakerProjectionMap.put( "HISTORY_1995", "HISTORY_1995" );
        sMedicalDecisionMakerProjectionMap.put( "HISTORY_1997", "HISTORY_1997" );
        sMedicalDecisionMakerProjectionMap.put( "HISTORY_ROS", "HISTORY_ROS" );
        sMedicalDecisionMakerProjectionMap.put( "HISTORY_PFS", "HISTORY_PFS" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1995_GUIDELINES", "EXAM_1995_GUIDELINES" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_GENERAL_MULTI_SYSTEM", "EXAM_1997_GENERAL_MULTI_SYSTEM" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_CARDIOVASCULAR", "EXAM_1997_CARDIOVASCULAR" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_ENT", "EXAM_1997_ENT" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_EYE", "EXAM_1997_EYE" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_GU", "EXAM_1997_GU" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_HEME_LYMPH_IMMUNE", "EXAM_1997_HEME_LYMPH_IMMUNE" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_MUSCULOSKELETAL", "EXAM_1997_MUSCULOSKELETAL" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_NEUROLOGIC", "EXAM_1997_NEUROLOGIC" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_PSYCHIATRIC", "EXAM_1997_PSYCHIATRIC" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_RESPIRATORY", "EXAM_1997_RESPIRATORY" );
        sMedicalDecisionMakerProjectionMap.put( "EXAM_1997_SKIN", "EXAM_1997_SKIN" );
        sMedicalDecisionMakerProjectionMap.put( "OPERAND", "OPERAND" );
        sMedicalDecisionMakerProjectionMap.put( "MINUTES_TO_DOCUMENT", "MINUTES_TO_DOCUMENT" );

        sMobileAuditProjectionMap = new HashMap<>();
        sMobileAuditProjectionMap.put( "_id", "_id" );
        sMobileAuditProjectionMap.put( "EVENT_ACTION", "EVENT_ACTION" );
        sMobileAuditProjectionMap.put( "PUID", "PUID" );
        sMobileAuditProjectionMap.put( "BID", "BID" );
        sMobileAuditProjectionMap.put( "DESCRIPTION", "DESCRIPTION" );
        sMobileAuditProjectionMap.put( "TIMESTAMP", "TIMESTAMP" );
        sMobileAuditProjectionMap.put( "SYNC_STATUS", "SYNC_STATUS" );

        sMasterCoderRiskRequirementsMap = new HashMap<>();
        sMasterCoderRiskRequirementsMap.put( "_id", "_id" );
        sMasterCoderRiskRequirementsMap.put( "LEVEL_OF_RISK", "LEVEL_OF_RISK" );
        sMasterCoderRiskRequirementsMap.put( "PATIENT_DATA_REQUIREMENTS", "PATIENT_DATA_REQUIREMENTS" );
        sMasterCoderRiskRequirementsMap.put( "PATIENT_EXAM_REQUIREMENTS", "PATIENT_EXAM_REQUIREMENTS" );
        sMasterCoderRiskRequirementsMap.put( "PATIENT_NEEDS_REQUIREMENTS", "PATIENT_NEEDS_REQUIREMENTS" );

        sMasterCoderTimedProcedureMap = new HashMap<>();
        sMasterCoderTimedProcedureMap.put( "_id", "_id" );
        sMasterCoderTimedProcedureMap.put( "PROCEDURE_CODE", "PROCEDURE_CODE" );
        sMasterCoderTimedProcedureMap.put( "REQUIREMENTS", "REQUIREMENTS" );

        sCptBundleProjectionMap = new HashMap<>();
        sCptBundleProjectionMap.put( "_id", "_id" );
        sCptBundleProjectionMap.put( "BUNDLEID", "BUNDLEID" );
        sCptBundleProjectionMap.put( "NAME", "NAME" );
        sCptBundleProjectionMap.put( "CATEGORY", "CATEGORY" );

        sBundleDetailProjectionMap = new HashMap<>();
        sBundleDetailProjectionMap.put( "_id", "_id" );
        sBundleDetailProjectionMap.put( "BUNDLEID", "BUNDLEID" );
        sBundleDetailProjectionMap.put( "CATEGORY", "CATEGORY" );
        sBundleDetailProjectionMap.put( "CODE", "CODE" );
        sBundleDetailProjectionMap.put( "DESCRIPTION", "DESCRIPTION" );
        sBundleDetailProjectionMap.put( "HPDC", "HPDC" );
        sBundleDetailProjectionMap.put( "MOD1", "MOD1" );
        sBundleDetailProjectionMap.put( "MOD2", "MOD2" );
        sBundleDetailProjectionMap.put( "MOD3", "MOD3" );
        sBundleDetailProjectionMap.put( "MOD4", "MOD4" );

        sSuperBillTemplateProjectionMap = new HashMap<>();
        sSuperBillTemplateProjectionMap.put( "_id", "_id" );
        sSuperBillTemplateProjectionMap.put( "TemplateId", "TemplateId" );
        sSuperBillTemplateProjectionMap.put( "Title", "Title" );
        sSuperBillTemplateProjectionMap.put( "IsDefaultTemplate", "IsDefaultTemplate" );
        sSuperBillTemplateProjectionMap.put( "SiteId", "SiteId" );
        sSuperBillTemplateProjectionMap.put( "EandMTemplateId", "EandMTemplateId" );
        sSuperBillTemplateProjectionMap.put( "IsEandM", "IsEandM" );

        sSuperBillItemProjectionMap = new HashMap<>();
        sSuperBillItemProjectionMap.put( "_id", "_id" );
        sSuperBillItemProjectionMap.put( "TemplateId", "TemplateId" );
        sSuperBillItemProjectionMap.put( "CategoryId", "CategoryId" );
        sSuperBillItemProjectionMap.put( "ItemId", "ItemId" );
        sSuperBillItemProjectionMap.put( "Sequence", "Sequence" );
        sSuperBillItemProjectionMap.put( "HPDC", "HPDC" );
        sSuperBillItemProjectionMap.put( "CptCode", "CptCode" );
        sSuperBillItemProjectionMap.put( "CPT", "CPT" );
        sSuperBillItemProjectionMap.put( "Description", "Description" );
        sSuperBillItemProjectionMap.put( "MaxQuantity", "MaxQuantity" );
        sSuperBillItemProjectionMap.put( "BundleId", "BundleId" );
        sSuperBillItemProjectionMap.put( "ToolTip", "ToolTip" );
        sSuperBillItemProjectionMap.put( "EAndMProcedureLevel", "EAndMProcedureLevel" );
        sSuperBillItemProjectionMap.put( "AttributeRequired", "AttributeRequired" );
        sSuperBillItemProjectionMap.put( "AttributeType", "AttributeType" );
        sSuperBillItemProjectionMap.put( "DefaultText", "DefaultText" );

        sSuperBillModifierProjectionMap = new HashMap<>();
        sSuperBillModifierProjectionMap.put( "_id", "_id" );
        sSuperBillModifierProjectionMap.put( "TemplateId", "TemplateId" );
        sSuperBillModifierProjectionMap.put( "CategoryId", "CategoryId" );
        sSuperBillModifierProjectionMap.put( "ItemId", "ItemId" );
        sSuperBillModifierProjectionMap.put( "Code", "Code" );

        sSuperBillPermissionProjectionMap = new HashMap<>();
        sSuperBillPermissionProjectionMap.put( "_id", "_id" );
        sSuperBillPermissionProjectionMap.put( "TemplateId", "TemplateId" );
        sSuperBillPermissionProjectionMap.put( "SiteId", "SiteId" );

        sImpactFlagProjectionMap = new HashMap<>();
        sImpactFlagProjectionMap.put( "_id", "_id" );
        sImpactFlagProjectionMap.put( "FlagId", "FlagId" );
        sImpactFlagProjectionMap.put( "Abbrev", "Abbrev" );
        sImpactFlagProjectionMap.put( "Color", "Color" );
        sImpactFlagProjectionMap.put( "Priority", "Priority" );
        sImpactFlagProjectionMap.put( "Description", "Description" );
        sImpactFlagProjectionMap.put( "IsActive", "IsActive" );

        sImpactPatientsFlagProjectionMap = new HashMap<>();
        sImpactPatientsFlagProjectionMap.put( "_id", "_id" );
        sImpactPatientsFlagProjectionMap.put( "PatientVisitId", "PatientVisitId" );
        sImpactPatientsFlagProjectionMap.put( "FlagId", "FlagId" );
        sImpactPatientsFlagProjectionMap.put( "Notes", "Notes" );
        sImpactPatientsFlagProjectionMap.put( "IsActive", "IsActive" );
        sImpactPatientsFlagProjectionMap.put( "UpdatedBy", "UpdatedBy" );
        sImpactPatientsFlagProjectionMap.put( "UpdatedDate", "UpdatedDate" );
        sImpactPatientsFlagProjectionMap.put( "IMUserId", "IMUserId" );
        sImpactPatientsFlagProjectionMap.put( "UserSpecialty", "UserSpecialty" );
        sImpactPatientsFlagProjectionMap.put( "SyncStatus", "SyncStatus" );

        sFormTypeProjectionMap = new HashMap<>();
        sFormTypeProjectionMap.put( "_id", "_id" );
        sFormTypeProjectionMap.put( "FormTypeId", "FormTypeId" );
        sFormTypeProjectionMap.put( "FormName", "FormName" );
        sFormTypeProjectionMap.put( "CategoryName", "CategoryName" );
        sFormTypeProjectionMap.put( "IsFaxable", "IsFaxable" );
        sFormTypeProjectionMap.put( "IsActive", "IsActive" );

        sPatientFormProjectionMap = new HashMap<>();
        sPatientFormProjectionMap.put( "_id", "_id" );
        sPatientFormProjectionMap.put( "PatientVisitId", "PatientVisitId" );
        sPatientFormProjectionMap.put( "CompletedFormId", "CompletedFormId" );
        sPatientFormProjectionMap.put( "FormTypeId", "FormTypeId" );
        sPatientFormProjectionMap.put( "ModifiedDate", "ModifiedDate" );
        sPatientFormProjectionMap.put( "ModifiedDateSort", "ModifiedDateSort" );
        sPatientFormProjectionMap.put( "ModifiedBy", "ModifiedBy" );
        sPatientFormProjectionMap.put( "FileName", "FileName" );
        sPatientFormProjectionMap.put( "FormName", "FormName" );
        sPatientFormProjectionMap.put( "PrimaryMD", "PrimaryMD" );
        sPatientFormProjectionMap.put( "FaxNumber", "FaxNumber" );

        sPatientFormProjectionMap.put( "FormSource", "FormSource" );
        sPatientFormProjectionMap.put( "FormCategory", "FormCategory" );
        sPatientFormProjectionMap.put( "FormStatus", "FormStatus" );
        sPatientFormProjectionMap.put( "GroupName", "GroupName" );

        sPatientFormProjectionMap.put( "IMUserId", "IMUserId" );
        sPatientFormProjectionMap.put( "IsShared", "IsShared" );
        sPatientFormProjectionMap.put( "UserSpecialty", "UserSpecialty" );
        sPatientFormProjectionMap.put( "IsActive", "IsActive" );

        sCareTeamMemberProjectionMap = new HashMap<>();
        sCareTeamMemberProjectionMap.put( "_id", "_id" );
        sCareTeamMemberProjectionMap.put( "CareTeamMemberId", "CareTeamMemberId" );
        sCareTeamMemberProjectionMap.put( "PatientVisitId", "PatientVisitId" );
        sCareTeamMemberProjectionMap.put( "UserId", "UserId" );
        sCareTeamMemberProjectionMap.put( "RoleId", "RoleId" );

        sCareTeamMemberProjectionMap.put( "Source", "Source" );
        sCareTeamMemberProjectionMap.put( "Name", "Name" );
        sCareTeamMemberProjectionMap.put( "Specialty", "Specialty" );
        sCareTeamMemberProjectionMap.put( "SyncStatus", "SyncStatus" );

        sCareTeamRoleProjectionMap = new HashMap<>();
        sCareTeamRoleProjectionMap.put( "_id", "_id" );
        sCareTeamRoleProjectionMap.put( "RoleId", "RoleId" );
        sCareTeamRoleProjectionMap.put( "Role", "Role" );
        sCareTeamRoleProjectionMap.put( "Abbrev", "Abbrev" );
        sCareTeamRoleProjectionMap.put( "Standard", "Standard" );

        sCareTeamRoleProjectionMap.put( "SortOrder", "SortOrder" );
        sCareTeamRoleProjectionMap.put( "IsActive", "IsActive" );

        sChatUserItemProjectionMap = new HashMap<>();
        // "phone" and "email" are lower case while the other keys here are capitalised, so each
        // must be requested in the case shown.
        sChatUserItemProjectionMap.put( ChatUserDbObject.ID, ChatUserDbObject.ID );
        sChatUserItemProjectionMap.put( "UserId", "UserId" );
        sChatUserItemProjectionMap.put( "IMUserId", "IMUserId" );
        sChatUserItemProjectionMap.put( "UserName", "UserName" );
        sChatUserItemProjectionMap.put( "UserRole", "UserRole" );
        sChatUserItemProjectionMap.put( "phone", "phone" );
        sChatUserItemProjectionMap.put( "email", "email" );
        sChatUserItemProjectionMap.put( "Specialty", "Specialty" );

        sChatMessageItemProjectionMap = new HashMap<>();
        sChatMessageItemProjectionMap.put( "_id", "_id" );
        sChatMessageItemProjectionMap.put( "MESSAGE_BODY", "MESSAGE_BODY" );
        sChatMessageItemProjectionMap.put( "MESSAGE_TYPE", "MESSAGE_TYPE" );
        sChatMessageItemProjectionMap.put( "CALLBACK_REQUESTED", "CALLBACK_REQUESTED" );
        sChatMessageItemProjectionMap.put( "MESSAGE_STATUS", "MESSAGE_STATUS" );
        sChatMessageItemProjectionMap.put( "USERNAME_FROM", "USERNAME_FROM" );
        sChatMessageItemProjectionMap.put( "USERNAME_TO", "USERNAME_TO" );
        sChatMessageItemProjectionMap.put( "CONVERSATION_ID", "CONVERSATION_ID" );
        sChatMessageItemProjectionMap.put( "MESSAGE_ID", "MESSAGE_ID" );
        sChatMessageItemProjectionMap.put( "PUID", "PUID" );
        sChatMessageItemProjectionMap.put( "PARTICIPANTS", "PARTICIPANTS" );
        sChatMessageItemProjectionMap.put( "RECEIVED_ON", "RECEIVED_ON" );
        sChatMessageItemProjectionMap.put( "READ_ON", "READ_ON" );
        sChatMessageItemProjectionMap.put( "HBR_ERROR_INFO", "HBR_ERROR_INFO" );
        sChatMessageItemProjectionMap.put( "SYNC_STATUS", "SYNC_STATUS" );
        sChatMessageItemProjectionMap.put( "CONTEXT_TYPE", "CONTEXT_TYPE" );
        sChatMessageItemProjectionMap.put( "PATIENT_NAME", "PATIENT_NAME" );
        sChatMessageItemProjectionMap.put( "XML_DATA_ATTACHMENT", "XML_DATA_ATTACHMENT" );

        sChatConversationProjectionMap = new HashMap<>();
        sChatConversationProjectionMap.put( ChatConversationDb.ID, ChatConversationDb.ID );
        // Conversation columns use lower camel case ("conversationId", "lastActivity") except
        // "IsGroupChat", "IsNewCareTeamConversation" and "ContextXmlData". The key must match that
        // case exactly.
        sChatConversationProjectionMap.put( "conversationId", "conversationId" );
        sChatConversationProjectionMap.put( "unreadMessageCount", "unreadMessageCount" );
        sChatConversationProjectionMap.put( "lastActivity", "lastActivity" );
        sChatConversationProjectionMap.put( "lastMessageId", "lastMessageId" );
        sChatConversationProjectionMap.put( "contextType", "contextType" );
        sChatConversationProjectionMap.put( "contextId", "contextId" );
        sChatConversationProjectionMap.put( "IsGroupChat", "IsGroupChat" );
        sChatConversationProjectionMap.put( "hasLeft", "hasLeft" );
        sChatConversationProjectionMap.put( "IsNewCareTeamConversation", "IsNewCareTeamConversation" );
        sChatConversationProjectionMap.put( "ContextXmlData", "ContextXmlData" );

        sChatUserConversationLinkerProjectionMap = new HashMap<>();
        sChatUserConversationLinkerProjectionMap.put( ConversationParticipantDao.ID, ConversationParticipantDao.ID );
        sChatUserConversationLinkerProjectionMap.put( "conversationId", "conversationId" );
        // The linker uses "userId" and "syncStatus" in lower camel case, while the chat user map
        // uses "UserId" and other maps use "SyncStatus". Each column must be requested in its own
        // map's case.
        sChatUserConversationLinkerProjectionMap.put( "userId", "userId" );
        sChatUserConversationLinkerProjectionMap.put( "syncStatus", "syncStatus" );

        sCrossCoverSectionProjectionMap = new HashMap<>();
        sCrossCoverSectionProjectionMap.put( "_id", "_id" );
        sCrossCoverSectionProjectionMap.put( "CrossCoverSectionID", "CrossCoverSectionID" );
        sCrossCoverSectionProjectionMap.put( "Abbreviation", "Abbreviation" );
        sCrossCoverSectionProjectionMap.put( "Name", "Name" );
        sCrossCoverSectionProjectionMap.put( "SectionOrder", "SectionOrder" );

        sPatientCrossCoverProjectionMap = new HashMap<>();
        sPatientCrossCoverProjectionMap.put( "_id", "_id" );
        sPatientCrossCoverProjectionMap.put( "PUID", "PUID" );
        sPatientCrossCoverProjectionMap.put( "CrossCoverSectionID", "CrossCoverSectionID" );
        sPatientCrossCoverProjectionMap.put( "IMUserId", "IMUserId" );
        sPatientCrossCoverProjectionMap.put( "SiteSpeciality", "SiteSpeciality" );
        sPatientCrossCoverProjectionMap.put( "UserSpeciality", "UserSpeciality" );
        sPatientCrossCoverProjectionMap.put( "NoteText", "NoteText" );
        sPatientCrossCoverProjectionMap.put( "UpdatedDate", "UpdatedDate" );
        sPatientCrossCoverProjectionMap.put( "UpdatedBy", "UpdatedBy" );
        // "syncStatus" here is lower camel case, unlike the "SyncStatus" key in the ED patient,
        // site and care team member maps.
        sPatientCrossCoverProjectionMap.put( "syncStatus", "syncStatus" );

        sTimeSpansProjectionMap = new HashMap<>();
        sTimeSpansProjectionMap.put( "_id", "_id" );
        sTimeSpansProjectionMap.put( "BID", "BID" );
        sTimeSpansProjectionMap.put( "Start", "Start" );
        sTimeSpansProjectionMap.put( "End", "End" );

        sAnesthesiaMetaDataProjectionMap = new HashMap<>();
        sAnesthesiaMetaDataProjectionMap.put( "_id", "_id" );
        sAnesthesiaMetaDataProjectionMap.put( "TemplateId", "TemplateId" );
        sAnesthesiaMetaDataProjectionMap.put( "FieldId", "FieldId" );
        sAnesthesiaMetaDataProjectionMap.put( "Name", "Name" );
        sAnesthesiaMetaDataProjectionMap.put( "Label", "Label" );
        sAnesthesiaMetaDataProjectionMap.put( "Type", "Type" );
        sAnesthesiaMetaDataProjectionMap.put( "Sequence", "Sequence" );
        sAnesthesiaMetaDataProjectionMap.put( "DefaultValue", "DefaultValue" );
        sAnesthesiaMetaDataProjectionMap.put( "Required", "Required" );
        sAnesthesiaMetaDataProjectionMap.put( "SearchTypeId", "SearchTypeId" );

        sAnesthesiaFieldChoiceProjectionMap = new HashMap<>();
        sAnesthesiaFieldChoiceProjectionMap.put( "_id", "_id" );
        sAnesthesiaFieldChoiceProjectionMap.put( "TemplateId", "TemplateId" );
        sAnesthesiaFieldChoiceProjectionMap.put( "FieldId", "FieldId" );
        sAnesthesiaFieldChoiceProjectionMap.put( "ChoiceKey", "ChoiceKey" );
        sAnesthesiaFieldChoiceProjectionMap.put( "ChoiceValue", "ChoiceValue" );

        sBillAnesthesiaFieldProjectionMap = new HashMap<>();
        sBillAnesthesiaFieldProjectionMap.put( "_id", "_id" );
        sBillAnesthesiaFieldProjectionMap.put( "BID", "BID" );
        sBillAnesthesiaFieldProjectionMap.put( "RowId", "RowId" );
        sBillAnesthesiaFieldProjectionMap.put( "DataId", "DataId" );
        sBillAnesthesiaFieldProjectionMap.put( "FieldId", "FieldId" );
        sBillAnesthesiaFieldProjectionMap.put( "Value", "Value" );
    }
}
