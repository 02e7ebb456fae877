package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;
import java.util.HashMap;

/**
 * Content provider for the app's local tables. A single static UriMatcher turns each incoming
 * content URI into one of the private int codes below. Most tables get a pair of codes: one for
 * the whole table and one, suffixed _ID, for a single row. The static maps are shared by every
 * call. Provider calls can arrive on several binder threads and HashMap is not synchronized, so
 * the maps must only be read once class initialization has finished.
 */
public class IxbeTiaProvider extends ContentProvider {
    /**
     * These ints are the codes the matcher returns. Each one must differ from every other code, or
     * two URIs would reach the same branch. None may be -1, which is UriMatcher.NO_MATCH. Values
     * run from 0 to 160 with gaps, such as 20 to 23, so a new code has to be checked against the
     * whole list rather than taken as the next free number.
     */
    private static final int ADMITDISCHARGEFORM = 131;
    private static final int ADMITDISCHARGEFORM_ID = 132;
    private static final int ALLOWED_USER_IDS = 153;
    private static final int ANESTHESIA_FIELD_CHOICE = 137;
    private static final int ANESTHESIA_FIELD_CHOICE_ID = 138;
    private static final int ANESTHESIA_METADATA = 135;
    private static final int ANESTHESIA_METADATA_ID = 136;
    private static final int APPOINTMENTSCHEDULE = 107;
    private static final int APPOINTMENTSCHEDULE_ID = 108;
    private static final int APPOINTMENTSTATUS = 105;
    private static final int APPOINTMENTSTATUS_ID = 106;
    /**
     * Android only routes a URI to this provider when this string matches the authority declared
     * for it in the manifest. Changing it on one side alone leaves every URI unmatched.
     */
    public static final String AUTHORITY = "com.ixbetia.mobile.provider";
    private static final int BILLMEASURE = 12;
    private static final int BILLMEASURE_ID = 13;
    private static final int BILLS_W_MBS = 156;
    private static final int BILLS_W_MBS_ID = 157;
    private static final int BILL_ANESTHESIA_FIELD = 139;
    private static final int BILL_ANESTHESIA_FIELD_ID = 140;
    private static final int BILL_DIAGNOSIS = 32;
    private static final int BILL_DIAGNOSIS_ID = 33;
    private static final int BILL_MEASUREQUEANS = 14;
    private static final int BILL_MEASUREQUEANS_ID = 15;
    private static final int BILL_MOD = 34;
    private static final int BILL_MOD_ID = 35;
    private static final int BILL_RECORDS = 4;
    private static final int BILL_RECORDS_ID = 5;
    private static final int BUNDLEDETAIL = 91;
    private static final int BUNDLEDETAIL_ID = 92;
    private static final int CARETEAMMEMBER = 120;
    private static final int CARETEAMMEMBER_ID = 121;
    private static final int CARETEAMMEMBER_WHOLE_LIST = 124;
    private static final int CARETEAMROLE = 118;
    private static final int CARETEAMROLE_ID = 119;
    private static final int CARE_TEAM_LIST_SEARCH = 122;
    private static final int CARE_TEAM_MEMBER_LIST = 123;
    private static final int CHAT_CONVERSATIONS = 127;
    private static final int CHAT_USERS = 86;
    private static final int CHAT_USERS_ID = 87;
    private static final int CHAT_USERS_SEARCH = 125;
    private static final int CHAT_USERS_WHOLE_LIST = 126;
    private static final int CHAT_USER_CONVERSATION_LINKS = 128;
    private static final int CHOICEITEMS = 44;
    private static final int CPTBUNDLE = 88;
    private static final int CPTBUNDLE_ID = 89;
    private static final int CPTBUNDLE_SEARCH = 90;
    private static final int CPT_CATEGORIES = 53;
    private static final int CPT_CATEGORY = 36;
    private static final int CPT_FAV_SEARCH = 60;
    private static final int CPT_LEVEL = 45;
    private static final int CPT_LOCALE = 39;
    private static final int CPT_LOCALES = 55;
    private static final int CPT_MOD = 10;
    private static final int CPT_MOD_ID = 11;
    private static final int CPT_OCONDITION = 37;
    private static final int CPT_SUBCATEGORY = 38;
    private static final int CPT_SUB_CATEGORIES = 54;
    private static final int CROSS_COVER_SECTION = 129;
    private static final int CUSTOM_UI_LABELS = 158;
    /**
     * These two are public, unlike the match codes. Their values 1 and 2 are also used by
     * USER_SETTINGS_ID and LIST_PATIENTS, so the two sets must never be compared with each other.
     */
    public static final int DELETED_CHOICE_SITE = 1;
    public static final int DELETED_CHOICE_TEAM = 2;
    private static final int DIAGNOSIS = 6;
    private static final int DIAGNOSISLINK = 8;
    private static final int DIAGNOSISLINK_ID = 9;
    private static final int DIAGNOSIS_ID = 7;
    /**
     * DOCTOR_ID is 51, not 47. The value 47 belongs to INSURANCE, so this pair does not follow the
     * usual plus-one pattern.
     */
    private static final int DOCTORS = 46;
    private static final int DOCTOR_ID = 51;
    /**
     * In this pair the row code, 144, is one less than the table code, 145. Most other pairs have
     * the row code one higher, for example BILL_RECORDS 4 and BILL_RECORDS_ID 5. Neither code can
     * be worked out from the other by adding or subtracting one.
     */
    private static final int ED_PATIENT = 145;
    private static final int ED_PATIENT_ID = 144;
    private static final int ED_PATIENT_LIST = 143;
    private static final int ED_PATIENT_STATUS = 146;
    private static final int ED_USER = 147;
    private static final int FORMSFORPATIENTWITHFAXABLEFLAG = 130;
    private static final int FORMTYPE = 114;
    private static final int FORMTYPE_ID = 115;
    private static final int GROUP_MESSAGES = 149;
    private static final int IMPACTFLAG = 110;
    private static final int IMPACTFLAG_ID = 111;
    private static final int IMPACTPATIENTFLAG = 112;
    private static final int IMPACTPATIENTFLAG_ID = 113;
    private static final int INSURANCE = 47;
    private static final int LIST_PATIENTS = 2;
    private static final int LIST_PATIENTS_ID = 3;
    private static final int MASTERCODER_EXAM_DETAILS = 64;
    private static final int MASTERCODER_RISK_REQUIREMENTS = 69;
    private static final int MASTERCODER_TIMED_PROCEDURE = 70;
    private static final int MC_HELPER_URLS = 160;
    private static final int MC_UNTIMED_PROCEDURE_REQUIREMENTS = 159;
    private static final int MEDICAL_DECISION_MAKER = 65;
    private static final int MESSAGE_ITEMS = 67;
    private static final int MESSAGE_ITEMS_ID = 68;
    private static final int MISSING_BILLS = 154;
    private static final int MISSING_BILLS_ID = 155;
    private static final int MOBILE_AUDIT = 62;
    private static final int MOBILE_AUDIT_ID = 63;
    private static final int MODIFIED_ITEMS = 58;
    private static final int MODIFIED_ITEM_ID = 59;
    private static final int MOST_RECENT_BILL = 52;
    /**
     * These path strings are public, so code outside this class can build chat-user URIs from
     * them. Changing a value changes every URI built from it.
     */
    public static final String PATH = "chatUsers";
    private static final int PATIENTFORM = 116;
    private static final int PATIENTFORM_ID = 117;
    private static final int PATIENTS = 18;
    private static final int PATIENTS_LIST = 42;
    private static final int PATIENTS_PQRS_LIST = 66;
    private static final int PATIENTS_XCOVER_LIST = 43;
    private static final int PATIENT_CROSS_COVER = 133;
    private static final int PATIENT_CROSS_COVER_ID = 134;
    private static final int PATIENT_DIAGNOSIS = 30;
    private static final int PATIENT_DIAGNOSIS_ID = 31;
    private static final int PATIENT_ID = 19;
    private static final int PHYSICIAN = 24;
    private static final int PHYSICIAN_ID = 25;
    private static final int PQRS_ANALYSIS = 81;
    private static final int PQRS_CHILD_QUESTION = 75;
    private static final int PQRS_CHILD_QUESTION_ID = 76;
    private static final int PQRS_CPT_MEASURE = 26;
    private static final int PQRS_CPT_MEASURE_ID = 27;
    private static final int PQRS_DELETE_ANSWERS = 85;
    private static final int PQRS_ICD_MEASURE = 28;
    private static final int PQRS_ICD_MEASURE_ID = 29;
    private static final int PQRS_MEASURE = 71;
    private static final int PQRS_MEASURE_ID = 72;
    private static final int PQRS_PATIENT_MEASURES = 83;
    private static final int PQRS_QUESTION = 73;
    private static final int PQRS_QUESTION_CHOICE = 77;
    private static final int PQRS_QUESTION_CHOICE_ID = 78;
    private static final int PQRS_QUESTION_ID = 74;
    private static final int PQRS_TRANSFER_BILL = 84;
    private static final int PQRS_UNANSWERED_MEASURE_QUESTIONS = 82;
    private static final int PQRS_USER_ANSWER = 79;
    private static final int PQRS_USER_ANSWER_ID = 80;
    private static final int SCHEDULED_PATIENTS_LIST = 109;
    private static final int SCHEDULINGDOCTOR = 103;
    private static final int SCHEDULINGDOCTOR_ID = 104;
    public static final String SEARCH_PATH = "chatUsers_search_records";
    private static final int SITE = 16;
    private static final int SITE_ID = 17;
    private static final int SUPERBILLCATEGORY = 95;
    private static final int SUPERBILLCATEGORY_ID = 96;
    private static final int SUPERBILLITEM = 97;
    private static final int SUPERBILLITEM_ID = 98;
    private static final int SUPERBILLMODIFIER = 99;
    private static final int SUPERBILLMODIFIER_ID = 100;
    private static final int SUPERBILLPERMISSION = 101;
    private static final int SUPERBILLPERMISSION_ID = 102;
    private static final int SUPERBILLTEMPLATE = 93;
    private static final int SUPERBILLTEMPLATE_ID = 94;
    /**
     * These strings are the table names the provider queries. Constant names and their values
     * follow no single pattern: TABLE_CPT_MOD holds "CPT_MOD" while TABLE_CPT_LEVEL holds
     * "TABLE_CPT_LEVEL". Always read the value rather than deriving it from the name.
     */
    public static final String TABLE_AGE_CONTEXT = "age_contextfilters";
    public static final String TABLE_APC_VISIT_TYPE = "APC_VISIT_TYPE";
    public static final String TABLE_APPOINTMENTSTATUS = "AppointmentStatus";
    public static final String TABLE_APPOINTMENT_SCHEDULE = "AppointmentSchedule";
    public static final String TABLE_AdmitDischargeForms = "AdmitDischargeForms";
    public static final String TABLE_AnesthesiaFieldChoice = "AnesthesiaFieldChoice";
    public static final String TABLE_AnesthesiaMetaData = "AnesthesiaMetaData";
    /**
     * This constant and TABLE_BILL_DIAGNOSIS name two different tables, "BILL_DIAGNOSIS" and
     * "TABLE_BILL_DIAGNOSIS". Swapping them would compile but reach the wrong table.
     */
    public static final String TABLE_BILLDIAGNOSIS = "BILL_DIAGNOSIS";
    public static final String TABLE_BILLS = "BILLS";
    public static final String TABLE_BILL_DIAGNOSIS = "TABLE_BILL_DIAGNOSIS";
    public static final String TABLE_BILL_MOD = "TABLE_BILL_MOD";
    public static final String TABLE_BillAnesthesiaField = "BillAnesthesiaField";
    public static final String TABLE_BundleDetail = "BundleDetail";
    public static final String TABLE_CHAT_USERS = "TABLE_CHAT_USERS";
    public static final String TABLE_CHOICE_ITEMS = "TABLE_CHOICE_ITEMS";
    public static final String TABLE_CONVERSATION_USERS = "TABLE_CONVERSATION_USERS";
    public static final String TABLE_CPT_CATEGORY = "TABLE_CPT_CATEGORY";
    public static final String TABLE_CPT_LEVEL = "TABLE_CPT_LEVEL";
    public static final String TABLE_CPT_LOCALE = "TABLE_CPT_LOCALE";
    public static final String TABLE_CPT_MOD = "CPT_MOD";
    public static final String TABLE_CPT_OCONDITION = "TABLE_CPT_OCONDITION";
    public static final String TABLE_CPT_SUBCATEGORY = "TABLE_CPT_SUBCATEGORY";
    public static final String TABLE_CareTeamMember = "CareTeamMember";
    public static final String TABLE_CareTeamRole = "CareTeamRole";
    public static final String TABLE_CptBundle = "CptBundle";
    public static final String TABLE_CustomUILabel = "CustomUILabel";
    public static final String TABLE_DIAGNOSIS = "DIAGNOSIS";
    public static final String TABLE_DOCTORS = "TABLE_DOCTORS";
    public static final String TABLE_ED_ADMITTER = "EDADMITTER";
    public static final String TABLE_ED_PATIENT = "EDPatient";
    public static final String TABLE_ED_PATIENT_STATUS = "EDPatientStatus";
    public static final String TABLE_ED_USERS = "EdUsers";
    public static final String TABLE_ENCOUNTER_MASTER_CODER = "EncounterMasterCoder";
    public static final String TABLE_Flag = "Flag";
    public static final String TABLE_FormType = "FormType";
    public static final String TABLE_GENDER_CONTEXT = "gender_contextfilters";
    public static final String TABLE_INSURANCE = "TABLE_INSURANCE";
    public static final String TABLE_MASTERCODER_EXAM_DETAILS = "TABLE_MASTERCODER_EXAM_DETAILS";
    public static final String TABLE_MASTERCODER_RISK_REQUIREMENTS = "TABLE_MASTERCODER_RISK_REQUIREMENTS";
    public static final String TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT = "TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT";
    public static final String TABLE_MC_HELPER_URL = "MC_HELPER_URL";
    public static final String TABLE_MC_LOCATION_COMBO = "MC_LOCATION_COMBO";
    public static final String TABLE_MC_UNTIMED_PROCEDURE_REQUIREMENTS = "MC_UNTIMED_PROCEDURE_REQUIREMENTS";
    public static final String TABLE_MEDICAL_DECISION_MAKER = "TABLE_MEDICAL_DECISION_MAKER";
    public static final String TABLE_MFU_DIAGNOSES = "MFU_Diagnosis";
    public static final String TABLE_MOBILE_AUDIT = "TABLE_MOBILE_AUDIT";
    public static final String TABLE_MODIFIED_ITEMS = "TABLE_MODIFIED_ITEMS";
    public static final String TABLE_NAME_CHAT_MESSAGES = "TABLE_CHAT_MESSAGES";
    public static final String TABLE_NAME_CONVERSATIONS = "Conversation";
    public static final String TABLE_NAME_CROSS_COVER_SECTION = "CrossCoverSection";
    public static final String TABLE_NAME_PATIENT_CROSS_COVER = "PatientCrossCover";
    /**
     * TABLE_PATIENT and TABLE_PATIENTS both hold "PATIENT" and so name the same table. Changing
     * one without the other would split the table's readers and writers between two names.
     */
    public static final String TABLE_PATIENT = "PATIENT";
    public static final String TABLE_PATIENTS = "PATIENT";
    public static final String TABLE_PATIENT_DIAGNOSIS = "TABLE_PATIENT_DIAGNOSIS";
    public static final String TABLE_PATIENT_DISPOSITION_TYPES = "PatientDispositionTypes";
    public static final String TABLE_PATIENT_SERVICE_TYPE = "PATIENT_SERVICE_TYPE";
    public static final String TABLE_PHYSICIANS = "TABLE_PHYSICIANS";
    public static final String TABLE_PatientFlag = "PatientFlag";
    public static final String TABLE_PatientForm = "PatientForm";
    public static final String TABLE_Pqrs_Child_Question = "PqrsChildQuestion";
    public static final String TABLE_Pqrs_Measure = "PqrsMeasure";
    public static final String TABLE_Pqrs_Measure_CPT = "PqrsMeasureCpt";
    public static final String TABLE_Pqrs_Measure_Icd = "PqrsMeasureIcd";
    public static final String TABLE_Pqrs_Question = "PqrsQuestion";
    public static final String TABLE_Pqrs_Question_Choice = "PqrsQuestionChoice";
    public static final String TABLE_Pqrs_User_Answer = "PqrsUserAnswer";
    public static final String TABLE_SERVICETYPE_ID_CONTEXT = "servicetype_contextfilters";
    public static final String TABLE_SHARED_ENCOUNTER_ATTESTATION_MESSAGE = "SHARED_ENCOUNTER_ATTESTATION_MESSAGE";
    public static final String TABLE_SHARED_ENCOUNTER_ATTESTATION_POS_MAP = "SHARED_ENCOUNTER_ATTESTATION_POS_MAP";
    public static final String TABLE_SHARED_ENCOUNTER_ATTESTATION_RESPONSE = "SHARED_ENCOUNTER_ATTESTATION_RESPONSE";
    public static final String TABLE_SITE = "SITE";
    public static final String TABLE_SITE_LEVEL_LOCATION_CATEGORY_MAP = "SiteLevelLocationCategoryMap";
    public static final String TABLE_SITE_SERVICE_TYPE = "SITE_SERVICE_TYPE";
    public static final String TABLE_SUPERBILL2 = "Superbill2";
    public static final String TABLE_SUPERBILL2_DIAGNOSIS_CATEGORY = "Superbill2DiagnosisCategory";
    public static final String TABLE_SUPERBILL2_DIAGNOSIS_ITEMS = "Superbill2DiagnosisItems";
    public static final String TABLE_SUPERBILL2_DIAGNOSIS_LISTS = "Superbill2DiagnosisLists";
    public static final String TABLE_SUPERBILL2_DIAGNOSIS_LIST_MAP = "Superbill2DiagnosisListMap";
    public static final String TABLE_SUPERBILL2_EANDM_LISTS = "Superbill2EAndMLists";
    public static final String TABLE_SUPERBILL2_PROCEDURE_LISTS = "Superbill2ProcedureLists";
    public static final String TABLE_SUPERBILL2_PROCEDURE_LIST_MAP = "Superbill2ProcedureListMap";
    public static final String TABLE_SchedulingDoctor = "SchedulingDoctor";
    public static final String TABLE_SelectedFitlers = "SelectedFilters";
    public static final String TABLE_SuperBillCategory = "SuperBillCategory";
    public static final String TABLE_SuperBillItem = "SuperBillItem";
    public static final String TABLE_SuperBillModifier = "SuperBillModifier";
    public static final String TABLE_SuperBillPermission = "SuperBillPermission";
    public static final String TABLE_SuperBillTemplate = "SuperBillTemplate";
    public static final String TABLE_TEAM = "TEAM";
    public static final String TABLE_TIME_SPANS = "TimeSpans";
    public static final String TABLE_TMP_PATIENT = "TABLE_TMP_PATIENT";
    public static final String TABLE_USER_SETTINGS = "USER_SETTINGS";
    /**
     * TAG, LOG_TAG, the three URIs, the matcher and the maps are blank finals. Java requires each
     * to be assigned exactly once in a static initializer, or the class will not compile.
     */
    private static final String TAG;
    private static final int TEAM = 40;
    private static final int TEAM_ID = 41;
    private static final int TIME_SPANS = 141;
    private static final int TIME_SPANS_ID = 142;
    private static final String URI_STRING = "content://com.ixbetia.mobile.provider";
    /**
     * Zero is a valid match code because UriMatcher.NO_MATCH is -1, not 0.
     */
    private static final int USER_SETTINGS = 0;
    private static final int USER_SETTINGS_ID = 1;
    /**
     * A static final boolean set to a literal is a compile-time constant, so the compiler drops
     * any branch guarded by it. Turning this on requires a rebuild.
     */
    private static final boolean USE_DEBUG_CURSOR_WRAPPER = false;
    /**
     * This is a format for String.format that produces column='value' with the value as a quoted
     * literal. For example, the arguments ("name", "Smith") give name='Smith'.
     */
    public static final String WHERE_FMT = "%1$s='%2$s'";
    public static final String WHOLE_LIST = "chatUsers_list_records";
    public static final Uri CONTENT_URI;
    public static final Uri CHAT_USER_SEARCH_URI;
    public static final Uri CHAT_USER_WHOLE_LIST;
    private static final String LOG_TAG;
    private static final UriMatcher sUriMatcher;

    // Column projection maps used when querying each table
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
    private ContentResolver mCR;
    /**
     * This starts as null. Any use before it is assigned throws NullPointerException.
     */
    private DatabaseHelper mOpenHelper = null;
}
