/*
 * Exposes the app's local SQLCipher database through content URIs. A static UriMatcher maps each
 * path to an integer code, and getType, query, insert, update, delete and bulkInsert switch on
 * that code to pick a table, a projection map or hand-written SQL. Each call asks AppBridge for a
 * database handle. Patient and diagnosis writes are mirrored into TABLE_TMP_PATIENT, which
 * queryBillsNotSent reads back. Static helpers run cascading deletes, sync status moves,
 * role-filtered PQRS queries and ED upserts. The synchronized ones lock on the class, while the
 * instance entry points lock on the provider, so the two groups do not exclude each other.
 */
package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.local.dao.InsuranceDao;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.model.AuditLog;
import com.im.data.model.RequestStatus;
import com.im.data.model.base.BaseModel;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientInfo;
import com.im.data.model.pqrs.PqrsUserAnswerRecords;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.CommonFunctions;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteQueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class IxbeTiaProvider extends ContentProvider {
    /**
     * This first block of match codes is what the matcher registers, and it is what getType,
     * insert, update, delete and bulkInsert switch on. query switches on a second block declared
     * further down. Its names differ but its values are the same numbers, so a code is best traced
     * by its number rather than its name.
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
     * The same authority text is written out literally in every addURI call, in CONTENT_URI and in
     * URI_STRING. Changing it in one place and not the others leaves URIs that match no pattern.
     * Such URIs reach the Unknown URI branches: an exception in most entry points, and a null
     * cursor from query.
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
     * These are the values of deleteTeamsOrSites' whichOne argument. 1 deletes SITE rows by sid
     * and 2 deletes TEAM rows by TID. Any other value builds no table prefix at all.
     */
    public static final int DELETED_CHOICE_SITE = 1;
    public static final int DELETED_CHOICE_TEAM = 2;
    private static final int DIAGNOSIS = 6;
    private static final int DIAGNOSISLINK = 8;
    private static final int DIAGNOSISLINK_ID = 9;
    private static final int DIAGNOSIS_ID = 7;
    private static final int DOCTORS = 46;
    private static final int DOCTOR_ID = 51;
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
     * This is the same text as the chatUsers path registered in the static block. SEARCH_PATH and
     * WHOLE_LIST likewise repeat chatUsers_search_records and chatUsers_list_records, so a path
     * renamed in the matcher has to be renamed here too.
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
     * These table name constants are public for other classes. The provider's own SQL spells every
     * table name out as a literal, so changing a value here does not change which table the
     * provider reads or writes.
     */
    public static final String TABLE_AGE_CONTEXT = "age_contextfilters";
    public static final String TABLE_APC_VISIT_TYPE = "APC_VISIT_TYPE";
    public static final String TABLE_APPOINTMENTSTATUS = "AppointmentStatus";
    public static final String TABLE_APPOINTMENT_SCHEDULE = "AppointmentSchedule";
    public static final String TABLE_AdmitDischargeForms = "AdmitDischargeForms";
    public static final String TABLE_AnesthesiaFieldChoice = "AnesthesiaFieldChoice";
    public static final String TABLE_AnesthesiaMetaData = "AnesthesiaMetaData";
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
     * TABLE_PATIENT and TABLE_PATIENTS both name the same PATIENT table.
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
    private static final int TEAM = 40;
    private static final int TEAM_ID = 41;
    private static final int TIME_SPANS = 141;
    private static final int TIME_SPANS_ID = 142;
    /**
     * This holds the same root as CONTENT_URI, kept as plain text.
     */
    private static final String URI_STRING = "content://com.ixbetia.mobile.provider";
    private static final int USER_SETTINGS = 0;
    private static final int USER_SETTINGS_ID = 1;
    private static final boolean USE_DEBUG_CURSOR_WRAPPER = false;
    /**
     * This format builds an equality clause with the value between single quotes. For example,
     * format(WHERE_FMT, "PUID", "V1") gives PUID='V1'. The value is inserted exactly as given.
     */
    public static final String WHERE_FMT = "%1$s='%2$s'";
    public static final String WHOLE_LIST = "chatUsers_list_records";

    // Column projection maps used when querying each table
    private ContentResolver mCR;
    /**
     * This stays null until bulkInsert fetches the shared LocalDatabaseHelper into it. shutdown
     * closes it and clears it again. query, insert, update and delete take their handles from
     * AppBridge and never read this field.
     */
    private LocalDatabaseHelper mOpenHelper = null;
    private static final String TAG = IxbeTiaProvider.class.getSimpleName();

    /**
     * The root URI has no path segment, so it matches none of the registered patterns. Callers
     * append a path such as patients or bills before using it.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.ixbetia.mobile.provider");
    public static final Uri CHAT_USER_SEARCH_URI = CONTENT_URI.buildUpon().appendPath("chatUsers_search_records").build();
    /**
     * This URI matches chatUsers_list_records directly. query answers it with every chat user
     * except the signed-in one, sorted by name.
     */
    public static final Uri CHAT_USER_WHOLE_LIST = CONTENT_URI.buildUpon().appendPath("chatUsers_list_records").build();
    private static final String LOG_TAG = "IxbeTiaProvider";

    private static final UriMatcher sUriMatcher;

    /**
     * Each map pairs a column name a caller may request with the expression the query builder
     * selects. Every pair here is identical, so the maps work as allow-lists. With a map set, the
     * builder refuses column names the map lacks, and query turns that refusal into null. A null
     * projection selects every mapped column.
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
        // NO_MATCH is -1, the code returned for any URI that fits no pattern below. insert lists
        // that code explicitly next to its default branch.
        sUriMatcher = new UriMatcher( UriMatcher.NO_MATCH );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "userSettings", USER_SETTINGS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "userSettings/*", USER_SETTINGS_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "master_coder_untimed_precedure_requirements", MC_UNTIMED_PROCEDURE_REQUIREMENTS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "master_coder_helper_urls", MC_HELPER_URLS );
        // Codes 161 and 162 are written as literals and have no named constant in either block.
        // query handles only 161, the whole attestation response table. update handles only 162,
        // one row chosen by the _id in the last segment.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "attestation_responses", 161 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "attestation_responses/*", 162 );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients", PATIENTS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients/*", PATIENT_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bills", BILL_RECORDS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bills/*", BILL_RECORDS_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "missingBills", MISSING_BILLS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "missingBills/*", MISSING_BILLS_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "billsWithMissingBills", BILLS_W_MBS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "billsWithMissingBills/*", BILLS_W_MBS_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptMods", CPT_MOD );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptMods/*", CPT_MOD_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "physician", PHYSICIAN );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "physician/*", PHYSICIAN_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_dianosis_records", PATIENT_DIAGNOSIS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_dianosis_records/*", PATIENT_DIAGNOSIS_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_dianosis_records", BILL_DIAGNOSIS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_dianosis_records/*", BILL_DIAGNOSIS_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_mod_records", BILL_MOD );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "bill_mod_records/*", BILL_MOD_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "team", TEAM );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "team/*", TEAM_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "site", SITE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "site/*", SITE_ID );
        // These list paths are read-only views built by query. patients_list goes to PatientDao,
        // schedule_patient to one day of appointments, patients_xcover to queryPatientList and
        // patients_pqrs to queryBillsNotSent. insert, update, delete, bulkInsert and getType have
        // no case for them.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients_list", PATIENTS_LIST );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "schedule_patient", SCHEDULED_PATIENTS_LIST );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients_xcover", PATIENTS_XCOVER_LIST );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patients_pqrs", PATIENTS_PQRS_LIST );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patients_list", ED_PATIENT_LIST );
        // ED patients
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patients", ED_PATIENT );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patients/*", ED_PATIENT_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_user_permission", ED_USER );
        // ed_patient_status has only a wildcard form. insert ignores the trailing segment and
        // writes the row to EDPatientStatus.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ed_patient_status/*", ED_PATIENT_STATUS );
        // For cptLocales, cptCategory and cptSubCategory, the wildcard form carries the smaller
        // code (39, 36, 38) and the plain form the larger (55, 53, 54). update treats each
        // wildcard form as an _id lookup and each plain form as a selection over the whole table.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptLocales/*", CPT_LOCALE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptLocales", CPT_LOCALES );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptCategory/*", CPT_CATEGORY );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptCategory", CPT_CATEGORIES );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptOCondition", CPT_OCONDITION );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptSubCategory/*", CPT_SUBCATEGORY );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptSubCategory", CPT_SUB_CATEGORIES );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "choice_items", CHOICEITEMS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptLevel", CPT_LEVEL );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "doctors", DOCTORS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "insurance", INSURANCE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cpt_favorite_search/*", CPT_FAV_SEARCH );
        // The trailing segment is a patient PUID. query returns the CATEGORY and LOCATION of that
        // patient's bills on the latest BDATE.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "lastbill/*", MOST_RECENT_BILL );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "modifiedItems", MODIFIED_ITEMS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "modifiedItems/*", MODIFIED_ITEM_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "master_coder", MASTERCODER_EXAM_DETAILS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "medicalDecisionMakerItems", MEDICAL_DECISION_MAKER );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_template", SUPERBILLTEMPLATE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_template/*", SUPERBILLTEMPLATE_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_category", SUPERBILLCATEGORY );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_category/*", 94 );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_item", SUPERBILLITEM );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_item/*", SUPERBILLITEM_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_modifier", SUPERBILLMODIFIER );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_modifier/*", SUPERBILLMODIFIER_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_permisssion", SUPERBILLPERMISSION );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "super_bill_permisssion/*", SUPERBILLPERMISSION_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor", SCHEDULINGDOCTOR );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor/*", SCHEDULINGDOCTOR_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus", APPOINTMENTSTATUS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus/*", APPOINTMENTSTATUS_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules", APPOINTMENTSCHEDULE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules/*", APPOINTMENTSCHEDULE_ID );

        //chat users
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers", CHAT_USERS );
        // The search and list forms feed chat user lookups in query. A plain chatUsers query
        // returns conversation participants through queryConversationUsers instead, while insert,
        // update and delete on chatUsers write TABLE_CHAT_USERS.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers_search_records/*", CHAT_USERS_SEARCH );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers/*", CHAT_USERS_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUsers_list_records", CHAT_USERS_WHOLE_LIST );

        //chat messages
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatMessages", MESSAGE_ITEMS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatMessages/*", MESSAGE_ITEMS_ID );

        //Group message ChatContext
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "group_chat_messages", GROUP_MESSAGES );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "masterCoderRiskRequirmentsItems", MASTERCODER_RISK_REQUIREMENTS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "masterCoderTimedProcedureRequirement", MASTERCODER_TIMED_PROCEDURE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "mobile_audit", MOBILE_AUDIT );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "mobile_audit/*", MOBILE_AUDIT_ID );

        //PQRS
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ApplicableMeasures/*", PQRS_PATIENT_MEASURES );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "ApplicableQuestionnairePATH/*", PQRS_UNANSWERED_MEASURE_QUESTIONS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "TransferQuestionnairePATH", PQRS_TRANSFER_BILL );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "DeleteMeasureAnswerPATH", PQRS_DELETE_ANSWERS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "pqrs_user_asnwer", PQRS_USER_ANSWER );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_cpt", PQRS_CPT_MEASURE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_cpt/*", PQRS_CPT_MEASURE_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_icd", PQRS_ICD_MEASURE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure_icd/*", PQRS_ICD_MEASURE_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure", PQRS_MEASURE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "measure/*", PQRS_MEASURE_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question", PQRS_QUESTION );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question/*", PQRS_QUESTION_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question_choice", PQRS_QUESTION_CHOICE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "question_choice/*", PQRS_QUESTION_CHOICE_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "childquestion", PQRS_CHILD_QUESTION );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "childquestion/*", PQRS_CHILD_QUESTION_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "pqrs_user_asnwer", PQRS_USER_ANSWER );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "pqrs_user_asnwer/*", PQRS_USER_ANSWER_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "CptBundles", CPTBUNDLE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "CptBundles/*", CPTBUNDLE_ID );
        // The trailing segment is the bundle name fragment that queryCptBundles wraps in % signs
        // for a LIKE match.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "cptbundle_search/*", CPTBUNDLE_SEARCH );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "BundleDetailRecords", BUNDLEDETAIL );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "BundleDetailRecords/*", BUNDLEDETAIL_ID );
        // Adding a path that is already registered with the same code leaves the match result as
        // it was.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor", SCHEDULINGDOCTOR );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "scheduling_doctor/*", SCHEDULINGDOCTOR_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules", APPOINTMENTSCHEDULE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointment_schedules/*", APPOINTMENTSCHEDULE_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus", APPOINTMENTSTATUS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "appointmentstatus/*", APPOINTMENTSTATUS_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_flag_records", IMPACTPATIENTFLAG );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_flag_records/*", IMPACTPATIENTFLAG_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "flag_records", IMPACTFLAG );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "flag_records/*", IMPACTFLAG_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_role_records", CARETEAMROLE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_role_records/*", CARETEAMROLE_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_records", CARETEAMMEMBER );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_records/*", CARETEAMMEMBER_ID );
        // care_team_member_list_records and care_team_member_whole_list are read paths in query.
        // The first returns one patient's members from CareTeamMemberDao, and the second returns
        // the rows with SyncStatus 1.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_search_records/*", CARE_TEAM_LIST_SEARCH );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_list_records", CARE_TEAM_MEMBER_LIST );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "care_team_member_whole_list", CARETEAMMEMBER_WHOLE_LIST );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "form_records", FORMTYPE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "form_records/*", FORMTYPE_ID );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_form_records", PATIENTFORM );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "patient_form_records/*", PATIENTFORM_ID );
        // query reads selectionArgs[0] as a patient visit id. It returns that visit's forms joined
        // to active form types, newest first.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "forms_for_patient_with_faxable_flag", FORMSFORPATIENTWITHFAXABLEFLAG );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "admit_discharge_forms_records", ADMITDISCHARGEFORM );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "admit_discharge_forms_records/*", ADMITDISCHARGEFORM_ID );

        // The conversation and participant-link paths have list forms only. insert, update, delete
        // and bulkInsert use them, while query answers them from Conversation and, with DISTINCT,
        // from TABLE_CONVERSATION_USERS.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatConversation", CHAT_CONVERSATIONS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "chatUserConversationLinker", CHAT_USER_CONVERSATION_LINKS );

        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "CrossCoverSection", CROSS_COVER_SECTION );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "PatientCrossCover", PATIENT_CROSS_COVER );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "PatientCrossCover/*", PATIENT_CROSS_COVER_ID );
        //anesthesia
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_meta_records", ANESTHESIA_METADATA );
        // The three anesthesia tables each get a list and an item form. update has an item case
        // only for anesthesia_field_records, and delete only for the list forms.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_meta_records/*", ANESTHESIA_METADATA_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_choice_records", ANESTHESIA_FIELD_CHOICE );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_choice_records/*", ANESTHESIA_FIELD_CHOICE_ID );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_records", BILL_ANESTHESIA_FIELD );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "anesthesia_field_records/*", BILL_ANESTHESIA_FIELD_ID );

        // The projection maps begin here. Each map lists the columns a builder query on its table
        // may return under the same name.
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
        // The id key of this map comes from PatientDiagnosisDao.ID instead of a literal _id, so it
        // follows whatever name that constant holds. The bill diagnosis, choice item, insurance,
        // chat user, conversation and participant maps below do the same with their own DAOs.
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
        sBillProjectionMap.put( "quantity", "quantity" );
        sBillProjectionMap.put( "TotalRVU", "TotalRVU" );
        sBillProjectionMap.put( "HasAttributes", "HasAttributes" );
        sBillProjectionMap.put( "ProcedureDetails", "ProcedureDetails" );
        sBillProjectionMap.put( "POS", "POS" );
        sBillProjectionMap.put( "APC_VISIT_TYPE_ID", "APC_VISIT_TYPE_ID" );

        sBillDiagnosisProjectionMap = new HashMap<>();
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

        // time_spans is registered here among the maps. The static block finishes before any match
        // runs, so where in the block a path is added has no effect on matching.
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "time_spans", TIME_SPANS );
        sUriMatcher.addURI( "com.ixbetia.mobile.provider", "time_spans/*", TIME_SPANS_ID );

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

    /**
     * No database is opened at creation time. Every entry point asks AppBridge for a handle on
     * each call, so creation cannot fail here and the method reports success unconditionally.
     */
    @Override
    public boolean onCreate() {
        mCR = getContext().getContentResolver();
        return true;
    }

    @Override
    public void shutdown() {
        // The field is copied to a local so the null check and the close act on the same
        // reference. Clearing the field afterwards makes a later bulkInsert fetch the helper
        // again.
        LocalDatabaseHelper mOpenHelper = this.mOpenHelper;
        if (mOpenHelper != null) {
            mOpenHelper.close();
            this.mOpenHelper = null;
        }
    }

    // Maps each matched URI code to its MIME type.
    @Override
    public String getType(Uri uri) {
        // Dir types describe list paths and item types single rows. The read-only query paths,
        // such as patients_list and schedule_patient, have no case here and reach the exception at
        // the end.
        switch (sUriMatcher.match(uri)) {
            case USER_SETTINGS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.user_settings_records";
            case USER_SETTINGS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.user_settings_record";
            case BILL_RECORDS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bills_records";
            case BILL_RECORDS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bills_record";
            case CPT_MOD:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_mod_records";
            case CPT_MOD_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.cpt_mod_record";
            case SITE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.site_records";
            case SITE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.site_record";
            case PATIENTS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_records";
            case PATIENT_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.android.patient_record";
            case PHYSICIAN:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.physician_records";
            case PHYSICIAN_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.physician_record";
            case PQRS_CPT_MEASURE:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_cpt_records";
            case PQRS_CPT_MEASURE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.measure_cpt_record";
            case PQRS_ICD_MEASURE:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_icd_records";
            case PQRS_ICD_MEASURE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.measure_icd_record";
            case PATIENT_DIAGNOSIS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_dianosis_records";
            case PATIENT_DIAGNOSIS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_diagnosis_record";
            case BILL_DIAGNOSIS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bill_dianosis_records";
            case BILL_DIAGNOSIS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bill_diagnosis_record";
            case BILL_MOD:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bill_mod_records";
            case BILL_MOD_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bill_mod_record";
            // Both codes of each CPT category, subcategory and locale pair share one dir type.
            case CPT_CATEGORY:
            case CPT_CATEGORIES:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_category_records";
            case CPT_OCONDITION:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_ocondition_records";
            case CPT_SUBCATEGORY:
            case CPT_SUB_CATEGORIES:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_subcategory_records";
            case CPT_LOCALE:
            case CPT_LOCALES:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_locale_records";
            case TEAM:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.team_records";
            case TEAM_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.team_record";
            case CHOICEITEMS:
                return "vnd.android.cursor.item/vnd.com.example.mobile.choice_item_record";
            case CPT_LEVEL:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cpt_level_records";
            case DOCTORS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.doctor_records";
            case INSURANCE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.insurance_records";
            case MODIFIED_ITEMS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.modified_item_records";
            case MODIFIED_ITEM_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.modified_item_record";
            case MOBILE_AUDIT:
            case MOBILE_AUDIT_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile_audit_record";
            case MASTERCODER_EXAM_DETAILS:
                return "vnd.android.cursor.item/vnd.com.example.mobile.master_coder_item";
            case MEDICAL_DECISION_MAKER:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.medical_decision_maker";
            case MESSAGE_ITEMS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.chat_message_records";
            case MESSAGE_ITEMS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.chat_message_records";
            case MASTERCODER_RISK_REQUIREMENTS:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.mastercoder_risk_requirements";
            case MASTERCODER_TIMED_PROCEDURE:
                return "vnd.android.cursor.item/vnd.com.example.mobile.mobile.mastercoder_timed_procedure_requirement";
            case PQRS_MEASURE:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_records";
            case PQRS_QUESTION:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.question_records";
            case PQRS_CHILD_QUESTION:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.child_question_records";
            case PQRS_QUESTION_CHOICE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.question_choice_records";
            case PQRS_USER_ANSWER:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.pqrs_user_answer_records";
            case PQRS_PATIENT_MEASURES:
                return "vnd.android.cursor.dir/vnd.com.examplesoft.mobile.measure_records";
            case CPTBUNDLE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.cptBundle_records";
            case CPTBUNDLE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.cptBundle_record";
            case BUNDLEDETAIL:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.bundleDetail_records";
            case BUNDLEDETAIL_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.bundleDetail_record";
            case SUPERBILLTEMPLATE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_template";
            case SUPERBILLTEMPLATE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_template";
            case SUPERBILLCATEGORY:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_category";
            case SUPERBILLCATEGORY_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_category";
            case SUPERBILLITEM:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_item";
            case SUPERBILLITEM_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_item";
            case SUPERBILLMODIFIER:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_modifier";
            case SUPERBILLMODIFIER_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_modifier";
            case SUPERBILLPERMISSION:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.super_bill_permission";
            case SUPERBILLPERMISSION_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.super_bill_permission";
            case SCHEDULINGDOCTOR:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.schedulingdoctor_records";
            case SCHEDULINGDOCTOR_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.schedulingdoctor_record";
            case APPOINTMENTSTATUS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.appointmentstatus_records";
            case APPOINTMENTSTATUS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.appointmentstatus_record";
            case APPOINTMENTSCHEDULE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.appointment_schedule_records";
            case APPOINTMENTSCHEDULE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.android.appointment_schedule_record";
            case IMPACTFLAG:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.flag_records";
            case IMPACTFLAG_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.flag_record";
            case IMPACTPATIENTFLAG:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_flag_records";
            case IMPACTPATIENTFLAG_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_flag_record";
            case FORMTYPE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.form_records";
            case FORMTYPE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.form_record";
            case PATIENTFORM:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_form_records";
            case PATIENTFORM_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_form_record";
            case CARETEAMROLE:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.care_team_role_records";
            case CARETEAMROLE_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.care_team_role_record";
            case CARETEAMMEMBER:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.care_team_member_records";
            case CARETEAMMEMBER_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.care_team_member_record";
            case CARE_TEAM_LIST_SEARCH:
            case CARE_TEAM_MEMBER_LIST:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.care_team_member_records";
            case ADMITDISCHARGEFORM:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.admit_discharge_forms_records";
            case ADMITDISCHARGEFORM_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.admit_discharge_forms_record";
            case PATIENT_CROSS_COVER:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.patient_cross_covers";
            case PATIENT_CROSS_COVER_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.patient_cross_cover";
            case TIME_SPANS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.time_spans";
            case TIME_SPANS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.time_span";
            case GROUP_MESSAGES:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.chat_message_records";
            case MISSING_BILLS:
                return "vnd.android.cursor.dir/vnd.com.example.mobile.missing_bills_records";
            case MISSING_BILLS_ID:
                return "vnd.android.cursor.item/vnd.com.example.mobile.missing_bills_record";
            case BILLS_W_MBS:
            case BILLS_W_MBS_ID:
                return "";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

	/**
	 * Match codes only need to be distinct and different from -1. Their gaps and their order carry
	 * no meaning, and 0 is a valid code for CODE_TABLE_USER_SETTINGS.
	 */
	private static final int BILLS = 4;
	private static final int BILL_ID = 5;
	private static final int CPT_MODS = 10;
	private static final int SITES = 16;
	private static final int CODE_TABLE_PHYSICIANS = 24;
	private static final int TABLE_PHYSICIANS_ID = 25;
	private static final int TABLE_PQRSMEASURECPT = 27;
	private static final int TABLE_PQRSMEASUREICD = 29;
	private static final int TABLE_PATIENTDIAGNOSIS = 30;
	private static final int TABLE_PATIENTDIAGNOSIS_ID = 31;
	private static final int CODE_TABLE_BILLDIAGNOSIS = 32;
	private static final int TABLE_BILLDIAGNOSIS_ID = 33;
	private static final int CODE_TABLE_BILL_MOD = 34;
	private static final int TABLE_BILL_MOD_ID = 35;
	private static final int CODE_TABLE_CPT_CATEGORY = 36;
	private static final int CODE_TABLE_CPT_OCONDITION = 37;
	private static final int CODE_TABLE_CPT_SUBCATEGORY = 38;
	private static final int CODE_TABLE_CPT_LOCALE = 39;
	private static final int TEAMS = 40;
	private static final int TABLE_PATIENT_LIST = 42;
	/**
	 * 43 is the code registered for patients_xcover, which query answers with queryPatientList.
	 */
	private static final int TABLE_SCHEDULED_PATIENTS = 43;
	private static final int CODE_TABLE_CHOICE_ITEMS = 44;
	private static final int CODE_TABLE_CPT_LEVEL = 45;
	private static final int CODE_TABLE_DOCTORS = 46;
	private static final int CODE_TABLE_INSURANCE = 47;
	private static final int BILL_SITE_INFO = 52;
	/**
	 * 53 is the code of the plain cptCategory path; 54 and 55 below are the plain cptSubCategory
	 * and cptLocales paths.
	 */
	private static final int TABLE_CPT_CATEGORY_ID = 53;
	private static final int TABLE_CPT_SUBCATEGORY_ID = 54;
	private static final int TABLE_CPT_LOCALE_ID = 55;
	private static final int CODE_TABLE_MODIFIED_ITEMS = 58;
	private static final int TABLE_MODIFIED_ITEMS_ID = 59;
	private static final int TABLE_CODER_DATA = 60;
	private static final int CODE_TABLE_MOBILE_AUDIT = 62;
	private static final int TABLE_MOBILE_AUDIT_ID = 63;
	private static final int CODE_TABLE_MASTERCODER_EXAM_DETAILS = 64;
	private static final int CODE_TABLE_MEDICAL_DECISION_MAKER = 65;
	/**
	 * 66 is the code of patients_pqrs.
	 */
	private static final int TABLE_PATIENTS_WITH_BILLS = 66;
	private static final int TABLE_CHAT_MESSAGES = 67;
	private static final int TABLE_CHAT_MESSAGES_ID = 68;
	private static final int CODE_TABLE_MASTERCODER_RISK_REQUIREMENTS = 69;
	private static final int CODE_TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT = 70;
	private static final int PQRS_MEASURES = 72;
	private static final int TABLE_PQRSQUESTION = 73;
	private static final int TABLE_PQRSQUESTION_ID = 74;
	private static final int TABLE_PQRSCHILDQUESTION = 75;
	private static final int TABLE_PQRSCHILDQUESTION_ID = 76;
	private static final int TABLE_PQRSQUESTIONCHOICE = 77;
	private static final int TABLE_PQRSQUESTIONCHOICE_ID = 78;
	private static final int PQRS_USER_ANSWERS = 79;
	private static final int PQRS_USER_ANSWERS_ID = 80;
	private static final int PQRS_USER_ANSWERS_IN_TABLE = 82;
	private static final int BILLS_IN_TABLE = 83;
	private static final int NURSE_ANSWERS_CREATE = 84;
	private static final int PQRS_ANSWER_DELETE = 85;
	private static final int CONVERSATION_USERS_FOR_USER = 86;
	private static final int CONVERSATION_USERS_EXCEPT_USER = 87;
	private static final int TABLE_CPTBUNDLES = 88;
	private static final int TABLE_CPTBUNDLES_ID = 89;
	private static final int TABLE_CPTBUNDLE_DETAILS = 90;
	private static final int TABLE_BUNDLEDETAILS = 91;
	private static final int TABLE_BUNDLEDETAILS_ID = 92;
	private static final int TABLE_SUPERBILLTEMPLATE = 93;
	private static final int TABLE_SUPERBILLTEMPLATE_ID = 94;
	private static final int TABLE_SUPERBILLCATEGORY = 95;
	private static final int TABLE_SUPERBILLCATEGORY_ID = 96;
	private static final int TABLE_SUPERBILLITEM = 97;
	private static final int TABLE_SUPERBILLITEM_ID = 98;
	private static final int TABLE_SUPERBILLMODIFIER = 99;
	private static final int TABLE_SUPERBILLMODIFIER_ID = 100;
	private static final int TABLE_SUPERBILLPERMISSION = 101;
	private static final int TABLE_SUPERBILLPERMISSION_ID = 102;
	private static final int TABLE_SCHEDULINGDOCTOR = 103;
	private static final int TABLE_SCHEDULINGDOCTOR_ID = 104;
	private static final int CODE_TABLE_APPOINTMENTSTATUS = 105;
	private static final int TABLE_APPOINTMENTSTATUS_ID = 106;
	private static final int TABLE_SCHEDULE = 107;
	private static final int TABLE_SCHEDULE_ID = 108;
	/**
	 * 109 is the code of schedule_patient.
	 */
	private static final int TABLE_PATIENTS_IN_FILTER = 109;
	private static final int TABLE_IMPACT_FLAGS = 110;
	private static final int TABLE_IMPACT_FLAGS_ID = 111;
	private static final int TABLE_IMPACT_PATIENT_FLAGS = 112;
	private static final int TABLE_IMPACT_PATIENT_FLAGS_ID = 113;
	private static final int TABLE_FORM_TYPE = 114;
	private static final int TABLE_FORM_TYPE_ID = 115;
	private static final int TABLE_PATIENT_FORM = 116;
	private static final int TABLE_PATIENT_FORM_ID = 117;
	private static final int TABLE_CARETEAMROLE = 118;
	private static final int TABLE_CARETEAMROLE_ID = 119;
	private static final int TABLE_CARETEAMMEMBER = 120;
	private static final int TABLE_CARETEAMMEMBER_ID = 121;
	/**
	 * 124 is care_team_member_whole_list and 123 is care_team_member_list_records.
	 */
	private static final int CARE_TEAM_MEMBERS_TO_SYNC = 124;
	private static final int CARE_TEAM_MEMBERS_TO_INSET = 123;
	private static final int CONVERSATIONS = 127;
	private static final int CHAT_MESSAGES_TEXT_TO_SEND = 149;
	private static final int CHAT_ATTACHMENTS_TO_SEND = 125;
	private static final int CHAT_ATTACHMENTS_TO_DOWNLOAD = 126;
	private static final int TABLE_CROSSCOVERSECTION = 129;
	/**
	 * 130 is the code of forms_for_patient_with_faxable_flag.
	 */
	private static final int CROSSCOVER_TO_SAVE = 130;
	private static final int TABLE_ADMIT_DISCHARGE = 131;
	private static final int TABLE_ADMIT_DISCHARGE_ID = 132;
	private static final int TABLE_PATIENTCROSSCOVER = 133;
	private static final int TABLE_EDPATIENT = 145;
	private static final int TABLE_EDPATIENTS = 143;
	private static final int CODE_TABLE_USER_SETTINGS = 0;
	private static final int TABLE_USER_SETTINGS_ID = 1;
	private static final int TABLE_EDUSERS = 147;
	private static final int TABLE_ALLOWED_USER_IDS = 153;
	private static final int TABLE_MISSING_BILLS = 154;
	private static final int TABLE_MISSING_BILLS_ID = 155;
	/**
	 * 156 is the code of billsWithMissingBills.
	 */
	private static final int TABLE_MISSING_BILLS_TO_INSERT = 156;
	private static final int TABLE_CUSTOM_UI_LABELS = 158;
	private static final int CODE_TABLE_MC_UNTIMED_PROCEDURE_REQUIREMENTS = 159;
	private static final int CODE_TABLE_MC_HELPER_URL = 160;
	/**
	 * 128 is the code of chatUserConversationLinker.
	 */
	private static final int CHAT_CONVERSATION_OFFLINE_PARTICIPANTS = 128;
	private static final int ANESTHESIAMETADATA = 135;
	private static final int ANESTHESIAMETADATA_ID = 136;
	private static final int ANESTHESIAFIELDCHOICE = 137;
	private static final int ANESTHESIAFIELDCHOICE_ID = 138;
	private static final int BILLANESTHESIAFIELD = 139;
	private static final int BILLANESTHESIAFIELD_ID = 140;
	private static final int TIMESPANS = 141;
	private static final int TIMESPANS_ID = 142;

	/**
	 * Each call either configures a builder for one table or hands off to a helper that writes its
	 * own SQL. Any exception inside the try, including the Unknown URI default, is printed and
	 * turned into null. Callers therefore cannot tell an unknown path from a failed query. The
	 * cursor is returned without a notification URI.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// A new builder per call keeps tables, maps and appended WHERE text from carrying over
		// between calls.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = AppBridge.openReadableDb();
		List<String> pathSegments = uri.getPathSegments();
		// The last path segment is read for every URI before matching. Item paths use it as the
		// row id and search paths as their key. A URI with no path segments makes get(-1) throw
		// here, before the try, so that exception reaches the caller rather than becoming null.
		String segmentId = pathSegments.get(pathSegments.size() - 1);
		try {
			Cursor c = null;
			switch (sUriMatcher.match(uri)) {
			case CODE_TABLE_USER_SETTINGS:
				qb.setTables("USER_SETTINGS");
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_USER_SETTINGS_ID:
				qb.setTables("USER_SETTINGS");
				// sqlEscapeString wraps the id in single quotes. For example, userSettings/7
				// appends USER_SETTINGS._id='7'. The builder ANDs the appended text with the
				// caller's selection, and every item case below follows this pattern.
				qb.appendWhere(String.format("%1$s=%2$s", "USER_SETTINGS._id",
						DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case BILLS:
				// The value billlocation is a marker, not SQL: it switches to getBillsForPatient
				// with selectionArgs[0] as the patient visit id. A null selection throws here, and the
				// outer catch turns that into a null result.
				if (selection.equalsIgnoreCase("billlocation")) {
					c = getBillsForPatient(db, selectionArgs[0]);
				} else {
					qb.setTables("BILLS");
					qb.setProjectionMap(sBillProjectionMap);
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				}
				break;
			case BILL_ID:
				qb.setTables("BILLS");
				qb.setProjectionMap(sBillProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "BILLS._id", DatabaseUtils.sqlEscapeString(segmentId)));

				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case BILL_SITE_INFO:
				// The last path segment is the key passed to queryLatestBillCategoryAndLocation.
				c = queryLatestBillCategoryAndLocation(db, segmentId);
				break;
			case SITES:
			case SITE_ID:
				qb.setTables("SITE");
				qb.setProjectionMap(sSiteProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
				case PATIENTS:
					qb.setTables("PATIENT");
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
				case PATIENT_ID:
					qb.setTables("PATIENT");
					qb.appendWhere(String.format("%1$s=%2$s", "PATIENT._id", DatabaseUtils.sqlEscapeString(segmentId)));
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
			case TABLE_PATIENT_LIST:
				// PatientDao builds this list. The SearchString query parameter travels separately
				// from the selection.
				c = PatientDao.queryPatientList(selection, selectionArgs, sortOrder, uri.getQueryParameter("SearchString"));
				break;
			case TABLE_SCHEDULED_PATIENTS:
				// queryPatientList receives the caller's selection as its where text and the
				// SearchString query parameter as its name, PID and alternate id search.
				c = queryPatientList(db, 6, selection, selectionArgs,
						sortOrder, uri.getQueryParameter("SearchString"));
				break;
			case TABLE_PATIENTS_WITH_BILLS:
				// The role filter here comes from UserSession, not from the selection. The result
				// has one row per qualifying patient with its BillNotSent count.
				c = queryBillsNotSent(db, selection, selectionArgs, sortOrder);
				break;
			case TABLE_PATIENTS_IN_FILTER: {
				// selectionArgs[0] is the day to show, and an optional selectionArgs[1] is a name
				// fragment. The projection, selection and sort order are not used.
				c = queryAppointmentSchedule(db, selectionArgs);
				break;
			}
			case CODE_TABLE_DOCTORS:
				qb.setTables("TABLE_DOCTORS");
				qb.setProjectionMap(sDoctorsProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_TABLE_INSURANCE:
				qb.setTables("TABLE_INSURANCE");
				qb.setProjectionMap(sInsuranceProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_TABLE_CHOICE_ITEMS:
				qb.setTables("TABLE_CHOICE_ITEMS");
				qb.setProjectionMap(sChoiceItemsProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_TABLE_CPT_LEVEL:
				qb.setTables("TABLE_CPT_LEVEL");
				qb.setProjectionMap(sCptLevelProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_CPT_CATEGORY:
			case TABLE_CPT_CATEGORY_ID:
				qb.setTables("TABLE_CPT_CATEGORY");
				qb.setProjectionMap(sCptCategoryProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_TABLE_CPT_OCONDITION:
				qb.setTables("TABLE_CPT_OCONDITION");
				qb.setProjectionMap(sCptOConditionProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_CPT_SUBCATEGORY:
			case TABLE_CPT_SUBCATEGORY_ID:
				qb.setTables("TABLE_CPT_SUBCATEGORY");
				qb.setProjectionMap(sCptSubCategoryProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_TABLE_CPT_LOCALE:
			case TABLE_CPT_LOCALE_ID:
				qb.setTables("TABLE_CPT_LOCALE");
				qb.setProjectionMap(sCptLocaleProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CPT_MODS:
			case CPT_MOD_ID:
				qb.setTables("CPT_MOD");
				qb.setProjectionMap(sCptModProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_TABLE_BILL_MOD:
			case TABLE_BILL_MOD_ID:
				qb.setTables("TABLE_BILL_MOD");
				qb.setProjectionMap(sBillModProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_BILLDIAGNOSIS:
				qb.setTables("TABLE_BILL_DIAGNOSIS");
				qb.setProjectionMap(sBillDiagnosisProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_BILLDIAGNOSIS_ID:
				qb.setTables("TABLE_BILL_DIAGNOSIS");
				qb.setProjectionMap(sBillDiagnosisProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PATIENTDIAGNOSIS:
				qb.setTables("TABLE_PATIENT_DIAGNOSIS");
				qb.setProjectionMap(sPatientDiagnosisProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PATIENTDIAGNOSIS_ID:
				qb.setTables("TABLE_PATIENT_DIAGNOSIS");
				qb.setProjectionMap(sPatientDiagnosisProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case PQRS_USER_ANSWERS_IN_TABLE:
				// The patient visit id comes from the last segment in all three branches. With no
				// args, the reviewed answers are returned. If the selection mentions PERFORMED_BY,
				// that text is ANDed into a bill-joined query with args[0] bound to its ?.
				// Otherwise args[0] is the measure id and args[1] the bill id.
				if (selectionArgs != null) {
					if (selection != null && selection.length() > 0 && selection.contains("PERFORMED_BY")) {
						c = queryPqrsAnswersForBill(db, segmentId, selection, selectionArgs[0]);

					} else {
						c = queryPqrsAnswersByMeasure(db, segmentId, selectionArgs[0], selectionArgs[1]);
					}
				} else {
					c = queryReviewedPqrsAnswers(db, segmentId);
				}
				break;

			case TABLE_SCHEDULINGDOCTOR:
				qb.setTables("SchedulingDoctor");
				qb.setProjectionMap(sSchedulingDoctorProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_SCHEDULINGDOCTOR_ID:
				qb.setTables("SchedulingDoctor");
				qb.setProjectionMap(sSchedulingDoctorProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "SchedulingDoctor._id",
						DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_APPOINTMENTSTATUS:
				qb.setTables("AppointmentStatus");
				qb.setProjectionMap(sAppointmentStatusProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_APPOINTMENTSTATUS_ID:
				qb.setTables("AppointmentStatus");
				qb.setProjectionMap(sAppointmentStatusProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "AppointmentStatus._id",
						DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_SCHEDULE: {
				qb.setTables("AppointmentSchedule");
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_SCHEDULE_ID: {
				qb.setTables("AppointmentSchedule");
				qb.appendWhere(
						String.format("%1$s=%2$s", "AppointmentSchedule._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}

			case PQRS_USER_ANSWERS:
				qb.setTables("PqrsUserAnswer");
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

				break;

			case PQRS_USER_ANSWERS_ID:
				qb.setTables("PqrsUserAnswer");
				qb.appendWhere(String.format("%1$s=%2$s", "PqrsUserAnswer._id",
						DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSCHILDQUESTION:
				qb.setTables("PqrsChildQuestion");
				qb.setProjectionMap(sPqrsChildQuestionProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSCHILDQUESTION_ID:
				qb.setTables("PqrsChildQuestion");
				qb.setProjectionMap(sPqrsChildQuestionProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "PqrsChildQuestion._id",
						DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSQUESTION:
				qb.setTables("PqrsQuestion");
				qb.setProjectionMap(sPqrsQuestionProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSQUESTION_ID:
				qb.setTables("PqrsQuestion");
				qb.setProjectionMap(sPqrsQuestionProjectionMap);
				qb.appendWhere(
						String.format("%1$s=%2$s", "PqrsQuestion._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSQUESTIONCHOICE:
				qb.setTables("PqrsQuestionChoice");
				qb.setProjectionMap(sPqrsQuestionChoiceProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSQUESTIONCHOICE_ID:
				qb.setTables("PqrsQuestionChoice");
				qb.setProjectionMap(sPqrsQuestionChoiceProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "PqrsQuestionChoice._id",
						DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSMEASURECPT:
				qb.setTables("PqrsMeasureCpt");
				qb.setProjectionMap(sPqrsMeasureCptProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PQRSMEASUREICD:
				qb.setTables("PqrsMeasureIcd");
				qb.setProjectionMap(sPqrsMeasureIcdProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case PQRS_MEASURES:
				qb.setTables("PqrsMeasure");
				qb.setProjectionMap(sPqrsMeasureProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case BILLS_IN_TABLE:
				// The segment is a patient visit id. The answers come back with their measure and
				// bill, filtered by the session role.
				c = queryBills(db, segmentId);
				break;
			case NURSE_ANSWERS_CREATE:
				// This branch writes rather than reads. saveNurseAnswers reassigns answers using
				// the five values in selectionArgs, and c stays null.
				saveNurseAnswers(db, selectionArgs);
				break;
			case PQRS_ANSWER_DELETE:
				// args[0] is the visit id and args[1] the bill id. Delete markers are queued
				// before the answers are removed, and c stays null.
				deletePqrsAnswers(db, selectionArgs[0], selectionArgs[1]);
				break;
			case CODE_TABLE_MODIFIED_ITEMS:
				qb.setTables("TABLE_MODIFIED_ITEMS");
				qb.setProjectionMap(sModifiedItemProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_MODIFIED_ITEMS_ID:
				qb.setTables("TABLE_MODIFIED_ITEMS");
				qb.setProjectionMap(sModifiedItemProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "TABLE_MODIFIED_ITEMS._id",
						DatabaseUtils.sqlEscapeString(segmentId)));

				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case 161:
				qb.setTables("SHARED_ENCOUNTER_ATTESTATION_RESPONSE");
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_CODER_DATA:
				// Nothing is queried for coder data here
				break;
			case CONVERSATIONS:
				qb.setTables("Conversation");
				qb.setProjectionMap(sChatConversationProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CONVERSATION_USERS_FOR_USER:
			case CONVERSATION_USERS_EXCEPT_USER:
				// selectionArgs is passed in the projection slot and sortOrder in the
				// conversationId slot. args[0] is used as the contents of an IN list, and a
				// non-empty args[1] replaces it with that conversation's participants.
				c = queryConversationUsers(db, selectionArgs, sortOrder);
				break;

			case CHAT_CONVERSATION_OFFLINE_PARTICIPANTS:
				qb.setTables("TABLE_CONVERSATION_USERS");
				qb.setProjectionMap(sChatUserConversationLinkerProjectionMap);
				// DISTINCT returns a participant row listed twice for a conversation only once.
				qb.setDistinct(true);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_CHAT_MESSAGES:
				qb.setTables("TABLE_CHAT_MESSAGES");
				qb.setProjectionMap(sChatMessageItemProjectionMap);
				// The builder settings above are not used here. queryChatMessages writes its own
				// SQL, puts the selection after WHERE and uses sortOrder as the ORDER BY text, and
				// the caller's projection is not applied.
				c = queryChatMessages(db, selection, selectionArgs, sortOrder);
				break;
			case TABLE_CHAT_MESSAGES_ID:
				qb.setTables("TABLE_CHAT_MESSAGES");
				qb.setProjectionMap(sChatMessageItemProjectionMap);
				qb.appendWhere(
						String.format("%1$s=%2$s", "TABLE_CHAT_MESSAGES._id", DatabaseUtils.sqlEscapeString(segmentId)));

				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_PHYSICIANS:
				qb.setTables("TABLE_PHYSICIANS");
				qb.setProjectionMap(sPhysicianProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PHYSICIANS_ID:
				qb.setTables("TABLE_PHYSICIANS");
				qb.setProjectionMap(sPhysicianProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "TABLE_PHYSICIANS._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TEAMS:
				qb.setTables("TEAM");
				qb.setProjectionMap(sTeamProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TEAM_ID:
				qb.setTables("TEAM");
				qb.setProjectionMap(sTeamProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_TABLE_MEDICAL_DECISION_MAKER:
				qb.setTables("TABLE_MEDICAL_DECISION_MAKER");
				qb.setProjectionMap(sMedicalDecisionMakerProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_MASTERCODER_EXAM_DETAILS:
				qb.setTables("TABLE_MASTERCODER_EXAM_DETAILS");
				qb.setProjectionMap(sMasterCoderExamDetailsProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_MASTERCODER_RISK_REQUIREMENTS:
				qb.setTables("TABLE_MASTERCODER_RISK_REQUIREMENTS");
				qb.setProjectionMap(sMasterCoderRiskRequirementsMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT:
				qb.setTables("TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT");
				qb.setProjectionMap(sMasterCoderTimedProcedureMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case CODE_TABLE_MOBILE_AUDIT:
				qb.setTables("TABLE_MOBILE_AUDIT");
				qb.setProjectionMap(sMobileAuditProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_MOBILE_AUDIT_ID:
				qb.setTables("TABLE_MOBILE_AUDIT");
				qb.setProjectionMap(sMobileAuditProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "TABLE_MOBILE_AUDIT._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_CPTBUNDLES:
				qb.setTables("CptBundle");
				qb.setProjectionMap(sCptBundleProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_CPTBUNDLES_ID:
				qb.setTables("CptBundle");
				qb.setProjectionMap(sCptBundleProjectionMap);
				qb.appendWhere(
						String.format("%1$s=%2$s", "CptBundle._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_CPTBUNDLE_DETAILS:
				c = queryCptBundles(db, selection, selectionArgs, sortOrder, segmentId);
				break;
			case TABLE_BUNDLEDETAILS:
				qb.setTables("BundleDetail");
				qb.setProjectionMap(sBundleDetailProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_BUNDLEDETAILS_ID:
				qb.setTables("BundleDetail");
				qb.setProjectionMap(sBundleDetailProjectionMap);
				qb.appendWhere(
						String.format("%1$s=%2$s", "BundleDetail._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLTEMPLATE:
				qb.setTables("SuperBillTemplate");
				qb.setProjectionMap(sSuperBillTemplateProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLTEMPLATE_ID:
				qb.setTables("SuperBillTemplate");
				qb.setProjectionMap(sSuperBillTemplateProjectionMap);
				qb.appendWhere(
						String.format("%1$s=%2$s", "SuperBillTemplate._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLCATEGORY:
				qb.setTables("SuperBillCategory");
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLCATEGORY_ID:
				qb.setTables("SuperBillCategory");
				qb.appendWhere(String.format("%1$s=%2$s", "SuperBillCategory._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLITEM:
				qb.setTables("SuperBillItem");
				qb.setProjectionMap(sSuperBillItemProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLITEM_ID:
				qb.setTables("SuperBillItem");
				qb.setProjectionMap(sSuperBillItemProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "SuperBillItem._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLMODIFIER:
				qb.setTables("SuperBillModifier");
				qb.setProjectionMap(sSuperBillModifierProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLMODIFIER_ID:
				qb.setTables("SuperBillModifier");
				qb.setProjectionMap(sSuperBillModifierProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "SuperBillModifier._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLPERMISSION:
				qb.setTables("SuperBillPermission");
				qb.setProjectionMap(sSuperBillPermissionProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_SUPERBILLPERMISSION_ID:
				qb.setTables("SuperBillPermission");
				qb.setProjectionMap(sSuperBillPermissionProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "SuperBillPermission._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_IMPACT_FLAGS:
				qb.setTables("Flag");
				qb.setProjectionMap(sImpactFlagProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_IMPACT_FLAGS_ID:
				qb.setTables("Flag");
				qb.setProjectionMap(sImpactFlagProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "Flag._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_IMPACT_PATIENT_FLAGS:
				qb.setTables("PatientFlag");
				qb.setProjectionMap(sImpactPatientsFlagProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_IMPACT_PATIENT_FLAGS_ID:
				qb.setTables("PatientFlag");
				qb.setProjectionMap(sImpactPatientsFlagProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "PatientFlag._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_FORM_TYPE:
				qb.setTables("FormType");
				qb.setProjectionMap(sFormTypeProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_FORM_TYPE_ID:
				qb.setTables("FormType");
				qb.setProjectionMap(sFormTypeProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "FormType._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_PATIENT_FORM:
				qb.setTables("PatientForm");
				qb.setProjectionMap(sPatientFormProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_PATIENT_FORM_ID:
				qb.setTables("PatientForm");
				qb.setProjectionMap(sPatientFormProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "PatientForm._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_CARETEAMROLE: {
				qb.setTables("CareTeamRole");
				qb.setProjectionMap(sCareTeamRoleProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_CARETEAMROLE_ID: {
				qb.setTables("CareTeamRole");
				qb.setProjectionMap(sCareTeamRoleProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "CareTeamRole._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_CARETEAMMEMBER: {
				qb.setTables("CareTeamMember");
				qb.setProjectionMap(sCareTeamMemberProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_CARETEAMMEMBER_ID: {
				qb.setTables("CareTeamMember");
				qb.setProjectionMap(sCareTeamMemberProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "CareTeamMember._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case CARE_TEAM_MEMBERS_TO_INSET: {
				ArrayList<String> ids = new ArrayList<>();
				ids.add(selectionArgs[0]);
				// Only selectionArgs[0] is read, as the single patient id handed to
				// CareTeamMemberDao.
				c = CareTeamMemberDao.getMembersForPatients(ids);
				break;
			}
			case CARE_TEAM_MEMBERS_TO_SYNC: {
				// The static helper opens its own readable handle and returns the CareTeamMember
				// rows with SyncStatus 1.
				c = queryCareTeamMembersToSync();
				break;
			}
			case CHAT_ATTACHMENTS_TO_SEND: {
				// The segment is the raw search text. It is split into words and ranked by how
				// many of them appear in the user's name or specialty.
				c = queryChatUsersOrdered(db, null, null, null, segmentId);
				break;
			}
			case CHAT_ATTACHMENTS_TO_DOWNLOAD: {
				// For chatUsers_list_records, the segment passed is the path name itself, and
				// queryChatUsersByName does not read it.
				c = queryChatUsersByName(db, null, null, null, segmentId);
				break;
			}
			case CHAT_MESSAGES_TEXT_TO_SEND: {
				qb.setTables("TABLE_CHAT_MESSAGES");
				// queryUnsentMessages takes no caller input. It returns every message in the
				// UNSENT or NEWCONVERSATION state across all conversations.
				c = queryUnsentMessages(db);
				break;
			}
			case TABLE_CROSSCOVERSECTION: {
				qb.setTables("CrossCoverSection");
				qb.setProjectionMap(sCrossCoverSectionProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_ADMIT_DISCHARGE: {
				qb.setTables("AdmitDischargeForms");
				qb.setProjectionMap(sAdmitDischargeFormsProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_ADMIT_DISCHARGE_ID: {
				qb.setTables("AdmitDischargeForms");
				qb.setProjectionMap(sAdmitDischargeFormsProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "AdmitDischargeForms._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_PATIENTCROSSCOVER: {
				qb.setTables("PatientCrossCover");
				qb.setProjectionMap(sPatientCrossCoverProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case CROSSCOVER_TO_SAVE: {
				// selectionArgs[0] is the patient visit id. A null array throws, and query then
				// returns null.
				c = queryPatientForms(db, selectionArgs[0]);
				break;
			}
			case ANESTHESIAMETADATA: {
				qb.setTables("AnesthesiaMetaData");
				qb.setProjectionMap(sAnesthesiaMetaDataProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case ANESTHESIAMETADATA_ID: {
				qb.setTables("AnesthesiaMetaData");
				qb.setProjectionMap(sAnesthesiaMetaDataProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "AnesthesiaMetaData._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case ANESTHESIAFIELDCHOICE: {
				qb.setTables("AnesthesiaFieldChoice");
				qb.setProjectionMap(sAnesthesiaFieldChoiceProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case ANESTHESIAFIELDCHOICE_ID: {
				qb.setTables("AnesthesiaFieldChoice");
				qb.setProjectionMap(sAnesthesiaFieldChoiceProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "AnesthesiaFieldChoice._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case BILLANESTHESIAFIELD: {
				qb.setTables("BillAnesthesiaField");
				qb.setProjectionMap(sBillAnesthesiaFieldProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case BILLANESTHESIAFIELD_ID: {
				qb.setTables("BillAnesthesiaField");
				qb.setProjectionMap(sBillAnesthesiaFieldProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "BillAnesthesiaField._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TIMESPANS: {
				qb.setTables("TimeSpans");
				qb.setProjectionMap(sTimeSpansProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TIMESPANS_ID: {
				qb.setTables("TimeSpans");
				qb.setProjectionMap(sTimeSpansProjectionMap);
				qb.appendWhere(String.format("%1$s=%2$s", "TimeSpans._id", DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_EDPATIENTS: {
				// The inputs come from the query parameters Site and SearchString rather than from
				// the selection. Every call rebuilds a temp table before the final query.
				c = queryEdPatientsBySite(db, uri.getQueryParameter("Site"),
						uri.getQueryParameter("SearchString"));
				break;
			}
			case TABLE_EDPATIENT: {
				qb.setTables("EDPatient");
				qb.setProjectionMap(sEDPatientProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
			case TABLE_EDUSERS: {
				qb.setTables("EdUsers");
				qb.setProjectionMap(sEdUserProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}

			case TABLE_ALLOWED_USER_IDS: {
				qb.setTables("AllowedUserIds");
				qb.setProjectionMap(sAllowedUserIdsProjectMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			}
				case TABLE_MISSING_BILLS: {
					qb.setTables("MissingBill");
					// MissingBill's projection map comes from MissingBillDao instead of the static
					// block.
					qb.setProjectionMap(MissingBillDao.getProjectionMap());
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
				}
				case TABLE_MISSING_BILLS_ID: {
					qb.setTables("MissingBill");
					qb.setProjectionMap(MissingBillDao.getProjectionMap());
					qb.appendWhere(String.format("%1$s=%2$s", "MissingBill._id", DatabaseUtils.sqlEscapeString(segmentId)));

					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
				}
				case TABLE_MISSING_BILLS_TO_INSERT: {
					// MissingBillDao turns selectionArgs into a complete SQL string. That string
					// runs with no bind arguments, and the elapsed time is logged.
					String queryString = MissingBillDao.buildPatientBillsQuery(selectionArgs);
					// Measure how long the patient bills query takes
					Date now = new Date();
					long startTimeInMillis = now.getTime();
					c = db.rawQuery(queryString, null);
					now = new Date();
					long endTimeInMillis = now.getTime();
					logQueryTiming("PatientBillsQueryTime", startTimeInMillis, endTimeInMillis);
					break;
				}
				case TABLE_CUSTOM_UI_LABELS: {
					qb.setTables("CustomUILabel");
					qb.setProjectionMap(sCustomUILabelsProjectMap);
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
				}

				case CODE_TABLE_MC_UNTIMED_PROCEDURE_REQUIREMENTS: {
					qb.setTables("MC_UNTIMED_PROCEDURE_REQUIREMENTS");
					qb.setProjectionMap(sMCUntimedProcedureRequirementsProjectionMap);
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
				}

			case CODE_TABLE_MC_HELPER_URL: {
				qb.setTables("MC_HELPER_URL");
				qb.setProjectionMap(sMCHelperURLProjectionMap);
				// A failure here is printed and leaves c null, so the path returns null without
				// reaching the outer catch. The caller sees the same result either way.
				try {
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
			default: {
				throw new IllegalArgumentException("Unknown URI " + uri);
			}

			}

			// The write-through branches and the coder-data branch also end here with c still
			// null.
			return c;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}


	/**
	 * This logs both timestamps and their difference. For example, a start of 1000 and an end of
	 * 1250 report 250 milliseconds.
	 */
	private void logQueryTiming(String methodName, long startTime, long endTime) {
		long totalTime = endTime - startTime;
		LogUtils.debug(methodName, String.format("Query started at %s and ended at %s and took %s miliseconds", startTime, endTime, totalTime));
	}

	/**
	 * This returns every message column plus SenderFullName, built from the sender's first and
	 * last name in TABLE_CHAT_USERS. The LEFT OUTER JOIN keeps messages whose sender is not in
	 * that table; for them SenderFullName is NULL, because concatenating NULL yields NULL in
	 * SQLite. The fourth argument is used as the ORDER BY text.
	 */
	private Cursor queryChatMessages(SQLiteDatabase db, String selection, String[] selectionArgs, String unsentOnly) {
		StringBuilder query = new StringBuilder(String.format("SELECT cu.%s || ' ' || cu.%s AS SenderFullName, cm.* FROM ", "FirstName", "LastName"));
		query.append(String.format(" %s AS cm LEFT OUTER JOIN ", "TABLE_CHAT_MESSAGES"));
		query.append(String.format(" %s AS cu ON cm.%s = cu.%s ", "TABLE_CHAT_USERS", "USERNAME_FROM", "UserId"));

		// The selection is pasted after WHERE as is, and selectionArgs bind to its ? marks. An
		// empty selection returns all messages.
		if(!TextUtils.isEmpty(selection)) {
			query.append(String.format(" WHERE %s ", selection));
		}

		if(!TextUtils.isEmpty(unsentOnly)) {
			query.append(String.format(" ORDER BY %s ", unsentOnly));
		}

		String queryString = query.toString();
		return db.rawQuery(queryString, selectionArgs);
	}

	private Cursor queryUnsentMessages(SQLiteDatabase db) {
		// joinIntArray turns the two state codes into the text placed inside IN (...) below. The
		// separator used is the one CommonFunctions produces.
		String statusInQuery = CommonFunctions.joinIntArray(new int[] {MessageState.UNSENT.asInt(), MessageState.NEWCONVERSATION.asInt() });

		StringBuilder query = new StringBuilder(String.format("SELECT %s,  %s, %s, ", "USERNAME_TO", "CALLBACK_REQUESTED", "MESSAGE_TYPE"));
		query.append(String.format(" %s, %s, %s, %s, ", "MESSAGE_BODY", "READ_ON", "HBR_ERROR_INFO", "XML_DATA_ATTACHMENT"));
		query.append(String.format("%s, %s, %s, %s, %s, ", "MESSAGE_ID", "MESSAGE_STATUS", "USERNAME_FROM", "SYNC_STATUS", "CONVERSATION_ID"));
		query.append(String.format("%s, %s, %s, cm.%s, %s, ", "PATIENT_NAME", "PUID", "RECEIVED_ON", "_id", "CONTEXT_TYPE"));
		// PARTICIPANTS is built per message by a correlated group_concat over
		// TABLE_CONVERSATION_USERS. It gives the conversation's user ids as one comma-separated
		// string.
		query.append(String.format("(SELECT group_concat(%s) AS participants FROM %s WHERE ", "userId", "TABLE_CONVERSATION_USERS"));
		query.append(String.format("%s = %s) AS PARTICIPANTS ", "conversationId", "CONVERSATION_ID"));
		query.append(String.format(" , c.%s, c.%s, c.%s   ", "IsGroupChat", "IsNewConversation", "IsNewCareTeamConversation"));
		// %S upper-cases its argument, which leaves the already upper-case table name unchanged.
		// The INNER JOIN drops messages whose Conversation row does not exist.
		query.append(String.format(" FROM %S AS cm INNER JOIN %s AS c" , "TABLE_CHAT_MESSAGES", "Conversation"));
		query.append(String.format(" ON cm.%s = c.%s", "CONVERSATION_ID", "conversationId"));
		// Rows come out grouped by conversation and, within each conversation, in RECEIVED_ON
		// order.
		query.append(String.format(" WHERE %s IN (%S) ORDER BY %s, %s", "MESSAGE_STATUS", statusInQuery, "CONVERSATION_ID", "RECEIVED_ON"));

		String queryString = query.toString();

		return db.rawQuery(queryString, null);

	}

	/**
	 * The parameter named selection is the patient visit id. The result lists that visit's forms
	 * whose FormName matches an active FormType, newest first by ModifiedDateSort. IsFaxable and
	 * IsActive come from the form type.
	 */
	private Cursor queryPatientForms(SQLiteDatabase db, String selection){
		StringBuilder query = new StringBuilder(String.format("SELECT a.%s, b.%s, b.%s, a.%s, ", "_id",
				"IsFaxable",
				"IsActive",
				"PatientVisitId"));
		query.append(String.format("a.%s, a.%s, a.%s, ", "CompletedFormId", "FormName", "FormTypeId"));
		query.append(String.format("a.%s, a.%s, a.%s, a.%s, a.%s,", "FileName", "ModifiedDate", "ModifiedDateSort", "ModifiedBy", "FormStatus"));
		query.append(String.format(" a.%s FROM %s b, %s a WHERE", "FaxStatus", "FormType", "PatientForm"));
		// The two tables are joined on FormName, not on FormTypeId. IsActive is compared with the
		// text '1'.
		query.append(String.format(" b.%s = a.%s AND b.%s = '1' AND a", "FormName", "FormName", "IsActive"));
		query.append(String.format(".%s = ? ORDER BY a.%s DESC", "PatientVisitId", "ModifiedDateSort"));

		String query_s = query.toString();

		return db.rawQuery(query_s, new String[] { selection });
	}

	/**
	 * This returns BDATE, LOCATION, CATEGORY and HAS_SENT_TO_BILLING for each of the patient's
	 * bills, newest first. A patient with no bills gets one row instead, carrying the site's
	 * defaultLocation and empty other fields. The puid is bound three times, once for each ?.
	 */
	private Cursor getBillsForPatient(SQLiteDatabase db, String puid) {
		StringBuilder query = new StringBuilder(String.format("SELECT %s, %s, %s, %s  FROM %s WHERE %s = ?",
				"BDATE",
				"LOCATION",
				"CATEGORY",
				"HAS_SENT_TO_BILLING",
				"BILLS",
				"PUID"));
		// UNION removes duplicate rows. While the patient has bills, the COUNT < 1 test makes this
		// second SELECT contribute nothing.
		query.append(String.format(" UNION SELECT '' AS %s, %s AS LOCATION, '' AS CATEGORY, '' AS HAS_SENT_TO_BILLING ", "BDATE", "defaultLocation"));
		// The site is found by matching PATIENT.SITE_NAME to SITE.name. P and S refer to the
		// aliases p and s, since SQLite ignores case in identifiers.
		query.append(String.format(" FROM %s AS p INNER JOIN %s AS s ON P.%s = S.%s WHERE %s = ", "PATIENT", "SITE", "SITE_NAME", "name", "PUID"));
		query.append(String.format("? AND (SELECT COUNT(%s) FROM %s WHERE %s = ?) < 1", "BID", "BILLS", "PUID"));
		query.append(String.format(" ORDER BY %s DESC", "BDATE"));
		String query_s = query.toString();

		return db.rawQuery(query_s, new String[] { puid, puid, puid });
	}

	/**
	 * Delete markers are queued first, because they are built by selecting the very answer rows
	 * the DELETE then removes. Each marker's ITEM_ID is
	 * PatientVisitId,BillId,MeasureId,QuestionId, for example V1,B2,M3,Q4. ITEM_FK_ID is empty,
	 * ITEM_TYPE is pqrs, ACTION is delete and SYNC_STATUS is SYNC_STATUS_NEEDS_UPLOAD.
	 */
	private void deletePqrsAnswers(SQLiteDatabase db, String patientVisitId, String billId) {
		String qry1 = String.format(" SELECT %s || ',' || %s || ',' || %s || ',' || %s AS ITEM_ID " , "PatientVisitId", "BillId", "MeasureId", "QuestionId") +
				String.format(" , '', '%s', '%s', '", "pqrs", "delete") +
				String.format("%s' FROM %s", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD, "PqrsUserAnswer") +
				String.format(" WHERE %s = %s AND %s = %s", "PatientVisitId", DatabaseUtils.sqlEscapeString(patientVisitId), "BillId", DatabaseUtils.sqlEscapeString(billId));

		// insert modified items
		insertDeletedPqrsModifiedItems(db, qry1);

		String query = "" +
				String.format("DELETE FROM %s WHERE %s = ? AND %s = ?", "PqrsUserAnswer", "PatientVisitId", "BillId");

		// The two ? marks bind the same ids that the marker query used in escaped form.
		db.execSQL(query, new Object[] { patientVisitId, billId });
	}

	/**
	 * The result is a single row whose column 0 counts patients with at least one unsent bill
	 * ('N') tied to PQRS answers in the session's scope. The scope is the user's own id for the
	 * user role, doctors in TABLE_DOCTORS for clinical staff, and any non-empty owner otherwise. A
	 * failed query returns null.
	 */
	public static synchronized Cursor queryBillsNotSent() {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();

		query.append("select count(*) from (select distinct pt.puid,  (SELECT COUNT(*) from BILLS where bills.HAS_SENT_TO_BILLING = 'N' AND BILLS.PUID = pt.PUID AND bills.bid in (select PqrsUserAnswer.BillID from PqrsUserAnswer WHERE ");

		if(UserSession.isUserRole())
			query.append(	"BillOrderedById = '"+UserSession.getUserConfiguration().UserID+"' ");

		else if(UserSession.isClinicalStaff())
			query.append(	"BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS) ");
		else
			query.append(	"BillOrderedById != ''");

		// BillNotSent is a correlated count for each patient. SELECT DISTINCT pt.puid with that
		// count keeps one row per patient, and count(*) over the subquery gives the number of
		// patients.
		query.append( " )) AS BillNotSent from PATIENT pt " +
				"left outer join PqrsUserAnswer as ua on pt.puid = ua.PatientVisitId  left outer join PqrsQuestionChoice as qc " +
				"on  qc.QuestionId = ua.QuestionId  left outer join BILLS as bills " +
				"on pt.PUID = bills.PUID where ");

		// Each role gets its own filter. USER needs its own answers matching a Status 2 choice, or
		// bills it ordered for patients with an empty DOB. MedicalDirector and admin accept any
		// such matching answer. Clinical staff add doctor-owned answers, billed patients with an
		// empty DOB and PERFORMED_BY conditions. Everyone else needs a non-empty owner.
		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")){
			query.append( "((ua.BillOrderedById = '"+ UserSession.getUserConfiguration().UserID +
					"' and qc.Status=2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer) " +
					"or (bills.ordered_by_id ='"+ UserSession.getUserConfiguration().UserID+"'" +
					" AND pt.DOB='')) ");
		}
		else if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("MedicalDirector") ||
				UserSession.isAdmin()){
			query.append(" qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
		}
		else if(UserSession.isClinicalStaff()){
			query.append("((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
			query.append(" AND ua.BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS)) ");
			query.append("OR (pt.bill_count != 0 AND pt.DOB='')) ");
			query.append(" AND (bills.PERFORMED_BY ='"+ UserSession.getUserConfiguration().UserID+"' " +
					" AND ua.billid=bills.bid " +
					" AND pt.PQRS_STATUS = '2') OR (bills.PERFORMED_BY ='" + UserSession.getUserConfiguration().UserID + "' AND pt.DOB='') ");
			query.append("  ");
		}
		else{
			query.append( "(((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
			query.append(" AND ua.BillOrderedById != '') ");
			query.append("OR (pt.bill_count != 0 AND pt.DOB=''))) ");
		}

		// This keeps only patients with at least one unsent bill and closes the derived table
		// opened by count(*) from (.
		query.append( "AND BillNotSent != 0 )");
		String query_s = null;
		try {
			query_s = query.toString();
			return db.rawQuery(query_s, null);

		} catch(Exception ex) {
			// a failed query yields no cursor
			return null;
		}
	}

	/**
	 * The result is true only when exactly one Patient row has the puid. Zero rows, several rows
	 * or any exception give false. Patient and PATIENT name the same table, since SQLite ignores
	 * case in table names.
	 */
	public static boolean patientExists(String puid) {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();
		query.append("SELECT COUNT(*) FROM Patient WHERE puid = ?");
		boolean success = false;

		try{
			String query_s = query.toString();
			String[] selectionArgs = {puid};
			Cursor c = db.rawQuery(query_s, selectionArgs);

			if(c != null) {
				if(c.moveToFirst() && c.getInt(0) == 1){
					success = true;
				}
				closeCursor(c);
			}
		} catch(Exception ex) {
		}
		return success;
	}

	/**
	 * This returns the number of BILLS rows with the puid. It returns 0 when there are none and
	 * also after an error, which is logged.
	 */
	public static int getBillsCountForPatient(String puid) {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();
		query.append("SELECT COUNT(*) FROM BILLS WHERE puid = ?");
		int count = 0;

		try{
			String query_s = query.toString();
			String[] selectionArgs = {puid};
			Cursor cursor = db.rawQuery(query_s, selectionArgs);

			if(cursor != null) {
				if(cursor.moveToFirst()){
					count = cursor.getInt(0);
				}
				closeCursor(cursor);
			}
		} catch(Exception ex) {
			Log.e(TAG, "Error in getBillsCountForPatient " + ex.getMessage());
		}
		return count;
	}

	/**
	 * Every matching row is turned into a Patient and the first is returned. The result is null
	 * when no row exists or the query throws.
	 */
	public static Patient getPatient(String puid) {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM Patient WHERE puid = ?");
		List<Patient> patients = null;

		try{
			String query_s = query.toString();
			String[] selectionArgs = {puid};
			Cursor c = db.rawQuery(query_s, selectionArgs);

			if(c != null) {
				if(c.moveToFirst()){
					patients = BaseModel.buildFromCursor(Patient.class, c);
				}
				closeCursor(c);
			}
		} catch(Exception ex) {
		}
		if(patients != null && patients.size() > 0) {
			return patients.get(0);
		} else {
			return null;
		}
	}

	/**
	 * The given SELECT is wrapped as INSERT INTO TABLE_MODIFIED_ITEMS (...) SELECT ..., so it has
	 * to yield exactly five columns in the order ITEM_ID, ITEM_FK_ID, ITEM_TYPE, ACTION,
	 * SYNC_STATUS. deletePqrsAnswers builds one in that shape.
	 */
	private void insertDeletedPqrsModifiedItems(SQLiteDatabase db, String selectQuery) {
		LogUtils.debug("INSERT_ModifiedItems_DeletePqrs", "Started Inserting DeletedPqrs into ModifiedItems");

		String qry2 = String.format("INSERT INTO %s (%s, %s, %s, %s, %s) %s",
				"TABLE_MODIFIED_ITEMS",
				"ITEM_ID",
				"ITEM_FK_ID",
				"ITEM_TYPE",
				"ACTION",
				"SYNC_STATUS",
				selectQuery);

		db.execSQL(qry2);

		LogUtils.debug("INSERT_ModifiedItems_DeletePqrs", "Ended Inserting DeletedPqrs into ModifiedItems");

	}

	/**
	 * This lists a visit's answers that are displayed as REVIEWED_STATUS_READ with a Status equal
	 * to SYNC_STATUS_UPLOADED. Each answer is joined to its measure description and question text,
	 * newest bill date first. The role filter matches the other PQRS queries: own id for USER,
	 * listed doctors for clinical staff, and any non-empty owner otherwise.
	 */
	private Cursor queryReviewedPqrsAnswers(SQLiteDatabase db, String selection) {
		StringBuilder query = new StringBuilder();
		query.append(String.format("SELECT DISTINCT pua.%s, pua.%s, pua.%s, pua.%s, pm.%s, pua.%s ", "PatientVisitId", "BillId", "BillDate", "MeasureId", "MeasureDescription", "AnsweredBy"));
		query.append(String.format(", pua.%s, pq.%s, pua.%s, pua.%s, pua.%s FROM %s AS pua ", "QuestionId", "Question", "Answer", "Status", "DisplayPqrs", "PqrsUserAnswer"));
		query.append(String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ", "PqrsMeasure", "MeasureId", "MeasureId"));
		query.append(String.format(" INNER JOIN %s AS pq ON pua.%s = pq.%s ", "PqrsQuestion", "QuestionId", "QuestionId"));
		query.append(String.format(" WHERE pua.%s = ? ", "PatientVisitId"));
		query.append(String.format(" AND pua.%s = %s AND pua.%s = %s ", "DisplayPqrs", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_READ, "Status", PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_UPLOADED));
		// Questions listed in PqrsChildQuestion are left out, so only top-level questions appear.
		query.append(String.format(" AND pua.%s NOT IN ( select distinct questionId FROM %s ) ", "QuestionId", "PqrsChildQuestion"));
		String[] selectionArgs = new String[] { selection };

		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
			query.append(String.format(" AND pua.%s = '%s'", "BillOrderedById", UserSession.getUserConfiguration().UserID));
		}
		else if (UserSession.isClinicalStaff()) {
			query.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)", "BillOrderedById", "DID", "TABLE_DOCTORS"));
		}
		else {
			query.append(String.format(" AND pua.%s != ''", "BillOrderedById"));
		}
		query.append(String.format(" ORDER BY pua.%s DESC ", "BillDate"));

		String query_s = query.toString();
		return db.rawQuery(query_s, selectionArgs);
	}

	/**
	 * This works like queryReviewedPqrsAnswers but joins BILLS and PATIENT to add PERFORMED_BY,
	 * AGE and PQRS_STATUS. Answers without a matching bill or patient row are dropped. The
	 * caller's condition is appended after AND and must contain exactly one ?, because two values
	 * are bound: the visit id and conditionArg.
	 */
	private Cursor queryPqrsAnswersForBill(SQLiteDatabase db, String selection, String condition, String conditionArg ) {
		StringBuilder query = new StringBuilder();
		query.append( String.format("SELECT DISTINCT pua.%s, pt.%s, pt.%s, pua.%s, ", "PatientVisitId", "AGE", "PQRS_STATUS", "AnsweredBy") );
		query.append( String.format("bills.%s, pua.%s, pua.%s, pua.%s, pm.%s ", "PERFORMED_BY", "BillId", "MeasureId", "BillDate", "MeasureDescription") );
		query.append( String.format(", pua.%s, pq.%s, pua.%s, pua.%s, pua.%s FROM %s AS pua ", "QuestionId", "Question", "Answer", "Status", "DisplayPqrs", "PqrsUserAnswer") );
		query.append( String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ", "PqrsMeasure", "MeasureId", "MeasureId") );
		query.append( String.format(" INNER JOIN %s AS pq ON pua.%s = pq.%s ", "PqrsQuestion", "QuestionId", "QuestionId") );
		query.append( String.format(" INNER JOIN %s AS bills ON pua.%s = bills.%s ", "BILLS", "BillId", "BID") );
		query.append( String.format(" INNER JOIN %s AS pt ON pua.%s = pt.%s ", "PATIENT", "PatientVisitId", "PUID") );
		query.append( String.format(" WHERE pua.%s = ? ", "PatientVisitId") );
		query.append( String.format(" AND pua.%s = %s AND pua.%s = %s ", "DisplayPqrs", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_READ, "Status", PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_UPLOADED) );
		query.append( String.format(" AND pua.%s NOT IN ( select distinct %s FROM %s ) ", "QuestionId", "QuestionId", "PqrsChildQuestion") );

		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
			query.append(String.format(" AND pua.%s = '%s'", "BillOrderedById", UserSession.getUserConfiguration().UserID));
		}
		else if (UserSession.isClinicalStaff()) {
			query.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)", "BillOrderedById", "DID", "TABLE_DOCTORS"));
		}
		else {
			query.append(String.format(" AND pua.%s != ''", "BillOrderedById"));
		}

		query.append( String.format(" AND %s", condition) );

		String query_s = query.toString();

		String[] selectionArgs = new String[] { selection, conditionArg };
		return db.rawQuery(query_s, selectionArgs);
	}

	/**
	 * This returns one visit's answers for one measure on one bill, with no review-status filter.
	 * Only questions whose MeasureId is non-blank are included. The three ? marks bind the visit,
	 * the measure and the bill, in that order.
	 */
	private Cursor queryPqrsAnswersByMeasure(SQLiteDatabase db, String selection, String measure, String billId) {
		StringBuilder query = new StringBuilder();
		query.append(String.format("SELECT DISTINCT pua.%s, pua.%s, pua.%s, pua.%s, pm.%s, pua.%s ", "PatientVisitId", "BillId", "BillDate", "MeasureId", "MeasureDescription", "AnsweredBy"));
		query.append(String.format(", pua.%s, pq.%s, pua.%s, pua.%s, pua.%s FROM %s AS pua ", "QuestionId", "Question", "Answer", "Status", "DisplayPqrs", "PqrsUserAnswer"));
		query.append(String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ", "PqrsMeasure", "MeasureId", "MeasureId"));
		query.append(String.format(" INNER JOIN %s AS pq ON pua.%s = pq.%s ", "PqrsQuestion", "QuestionId", "QuestionId"));
		query.append(String.format(" WHERE pua.%s = ? ", "PatientVisitId"));
		query.append(String.format(" AND pua.%s = ? AND pua.%s = ? ", "MeasureId", "BillId"));
		query.append( String.format(" AND LENGTH(TRIM(pq.%s)) > 0 ", "MeasureId") );

		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
			query.append(String.format(" AND pua.%s = '%s'", "BillOrderedById", UserSession.getUserConfiguration().UserID));
		}
		else if (UserSession.isClinicalStaff()) {
			query.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)", "BillOrderedById", "DID", "TABLE_DOCTORS"));
		}
		else {
			query.append(String.format(" AND pua.%s != ''", "BillOrderedById"));
		}

		String query_s = query.toString();
		return db.rawQuery(query_s, new String[] { selection, measure, billId });
	}


    /**
     * Each answer of the visit is listed with its measure description and its bill's date, MD and
     * sent flag, newest bill first and then by MD. The inner join to PqrsQuestion keeps only
     * answers whose question has a non-blank MeasureId.
     */
    private Cursor queryBills(SQLiteDatabase db, String PatientVisitId) {
        StringBuilder sql = new StringBuilder();

        sql.append(String.format("SELECT pua.%s, pua.%s, pua.%s, pua.%s, pm.%s, pua.%s, ",
                "_id",
                "PatientVisitId",
                "MeasureId",
                "BillDate",
                "MeasureDescription",
                "AnsweredBy"));
        sql.append(String.format("pua.%s, bill.%s, bill.%s, bill.%s, pua.%s, ",
                "BillOrderedById",
                "BDATE",
                "MD",
                "HAS_SENT_TO_BILLING",
                "Status"));
        sql.append(String.format("pua.%s FROM %s AS pua ",
                "BillId",
                "PqrsUserAnswer"));

        sql.append(String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ",
                "PqrsMeasure",
                "MeasureId",
                "MeasureId"));

        sql.append(String.format(" INNER JOIN %s AS bill ON pua.%s = bill.%s ",
                "BILLS",
                "BillId",
                "BID"));

        sql.append(String.format(" INNER JOIN %s AS question ON ((question.%s = pua.%s) ",
                "PqrsQuestion", "QuestionId", "QuestionId"));
        sql.append(String.format("AND (LENGTH(TRIM(question.%s)) > 0)) ",
                "MeasureId"));

        // quotes in values are doubled so they stay inside the SQL literal
        sql.append(String.format(" Where pua.%s = '%s' ",
                "PatientVisitId", String.valueOf(PatientVisitId).replace("'", "''")));

        // The owner filter follows the same role rules as the other PQRS queries. The user id is
        // quoted into the SQL with its quotes doubled.
        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER"))
            sql.append(String.format(" AND pua.%s = '%s'",
                    "BillOrderedById",
                    String.valueOf(UserSession.getUserConfiguration().UserID).replace("'", "''")));
        else if (UserSession.isClinicalStaff())
            sql.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)",
                    "BillOrderedById", "DID", "TABLE_DOCTORS"));
        else
            sql.append(String.format(" AND pua.%s != ''", "BillOrderedById"));

        sql.append(String.format(" ORDER BY bill.%s DESC, bill.%s ",
                "BDATE", "MD"));

        String loQuery = sql.toString();
        return db.rawQuery(loQuery, null);
    }

    /**
     * This reassigns the answers on one bill to a target owner. The args are visit id, source bill
     * id, target owner id, bill role and source owner id. The steps run in a fixed order because
     * each reads what the one before left behind. Bill ids are kept; only the owner changes.
     */
    private void saveNurseAnswers(SQLiteDatabase db, String[] strCSVValue) {
        String loPatientVisitId = strCSVValue[0],
                loSourceBillId = strCSVValue[1],
                loTargetBillOrderedById = strCSVValue[2],
                loBillRole = strCSVValue[3],
                loSourceBillOrderedById = strCSVValue[4];

        String loAnsweredById = UserSession.getUserConfiguration().UserID;
        // With role user, the answers owned by the source owner are moved. Any other role moves
        // the answers owned by the signed-in user.
        String loAnswerOwnerId = (loBillRole.equalsIgnoreCase("user") ? loSourceBillOrderedById : loAnsweredById);

        // quotes in values are doubled so they stay inside the SQL literals
        String loSafePatientVisitId = String.valueOf(loPatientVisitId).replace("'", "''");
        String loSafeSourceBillId = String.valueOf(loSourceBillId).replace("'", "''");
        String loSafeTargetBillOrderedById = String.valueOf(loTargetBillOrderedById).replace("'", "''");
        String loSafeAnswerOwnerId = String.valueOf(loAnswerOwnerId).replace("'", "''");

        String loTempTableName = "NurseAnswers";

        // -- drop temp table if it exists
        String loQuery = "DROP TABLE IF EXISTS " + loTempTableName;
        // Dropping first keeps rows from an earlier call out of the temp table. A TEMP table
        // exists only on the connection that created it.
        db.execSQL(loQuery);

        // STEP 1. CREATE TEMP TABLE WITH QUERY
        loQuery = String.format("CREATE TEMP TABLE %s AS SELECT * FROM %s WHERE %s = '%s'",
                loTempTableName,
                "PqrsUserAnswer",
                "BillId",
                loSafeSourceBillId);
        loQuery += String.format(" and %s = '%s'",
                "BillOrderedById",
                loSafeAnswerOwnerId);
        db.execSQL(loQuery);

        // STEP 2. NOW DELETE PQRSUSERANSWER
        loQuery = "";
        loQuery += String.format("Delete from %s where %s in (select _id from %s)",
                "PqrsUserAnswer",
                "_id",
                loTempTableName);

        // The delete has to come before steps 3 and 4. Their left joins look for answers the visit
        // still has, and the rows being moved must not count as such.
        db.execSQL(loQuery);

        // STEP 3. QUEUE DELETE ACTIONS IN TABLE_MODIFIED_ITEMS FOR ANSWERS THE VISIT ALREADY HAS
        loQuery = String.format("INSERT INTO %s (%s, %s, %s, %s, %s) ",
                "TABLE_MODIFIED_ITEMS",
                "ITEM_ID",
                "ITEM_FK_ID",
                "ITEM_TYPE",
                "ACTION",
                "SYNC_STATUS");
        loQuery += " SELECT na.PatientVisitId || ',' || na.BillId || ',' || na.MeasureId || ',' || na.QuestionId AS ITEM_ID ";
        loQuery += String.format(" , '', '%s', '%s', '%s' FROM %s as na",
                "pqrs",
                "delete",
                IntentConstants.SYNC_STATUS_NEEDS_UPLOAD,
                loTempTableName
        );
        // A moved row whose MeasureId still has any answer for the visit gets a delete marker. For
        // example, if the visit keeps another answer for M1, every moved M1 row is queued here,
        // and step 4 does not reinsert M1.
        loQuery += String.format(" left outer join %s as pua on pua.%s = '%s' and na.%s = pua.%s ",
                "PqrsUserAnswer",
                "PatientVisitId", loSafePatientVisitId,
                "MeasureId", "MeasureId");
        loQuery += String.format("where pua.%s is not null",
                "MeasureId");

        db.execSQL(loQuery);

        // STEP 4. NOW INSERT INTO PQRSUSERANSWER FROM NURSE ANSWER TABLE
        loQuery = "INSERT INTO PqrsUserAnswer (PatientVisitId, BillId, MeasureId, QuestionId, Answer, AnsweredBy, BillOrderedById, displayPqrs, Status, Sync_Status)";
        // Reinserted rows keep their bill, question and answer, take the target owner id and a
        // Sync_Status of 1. Only measures with no remaining answer for the visit are reinserted.
        loQuery += " select na.PatientVisitId, na.BillId, na.MeasureId, na.QuestionId, na.Answer, na.AnsweredBy"
                + ", '" + loSafeTargetBillOrderedById + "'"
                + ", na.displayPqrs, na.Status, 1 from " + loTempTableName + " as na ";
        loQuery += " left outer join PqrsUserAnswer as pua on pua.PatientVisitId = '"
                + loSafePatientVisitId + "' and na.MeasureId = pua.MeasureId ";
        loQuery += "where pua.MeasureId is null";

        db.execSQL(loQuery);

        // PQRS_STATUS is recomputed from the answers as they now stand.
        updatePatientPqrsStatus(db, loPatientVisitId);
    }

    /**
     * One row is inserted into the matched table, and the path is returned with the new row id
     * appended. The result is null when the insert returns -1. Item paths insert the same way as
     * their list paths and ignore the trailing segment. Unknown paths throw, unlike in query, and
     * no change notification is sent.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        Uri result = null;
        boolean withAppendedPath = true;
        long id = -1;
        switch (sUriMatcher.match(uri)) {
            case USER_SETTINGS:
                id = db.insert("USER_SETTINGS", null, values);
                break;
            case BILL_RECORDS:
            case BILL_RECORDS_ID:  {
                id = db.insert("BILLS", null, values);
                // This runs with the same values after every bill insert, whether or not the
                // insert succeeded.
                BillDao2.syncPatientLocation(values);
                break;
            }
            case CPT_MOD:
            case CPT_MOD_ID: {
                id = db.insert("CPT_MOD", null, values);
                break;
            }
            case SITE:
            case SITE_ID: {
                id = db.insert("SITE", null, values);
                break;
            }
            case PATIENTS: {
                // result is set only inside the success branch below. A patient insert therefore
                // returns null when no name, PUID or length-of-stay column was present, even if
                // the row was written.
                withAppendedPath = false;

                // buildPatientValues has to run before the insert, because it also adds
                // CalculatedLOS and ActualLos to values and those columns belong in the PATIENT
                // row. It returns the subset that is mirrored.
                ContentValues tmpValues = buildPatientValues(values);
                id = db.insert("PATIENT", null, values);
                if (id > 0) {
                    if (tmpValues.size() > 0) {
                        // PATIENT_ID ties the mirror row to PATIENT._id. update on patients/<id>
                        // finds the mirror through this column.
                        tmpValues.put("PATIENT_ID", id);
                        db.insert("TABLE_TMP_PATIENT", null, tmpValues);

                        result = Uri.withAppendedPath(uri, String.valueOf(id));
                    }
                }
                break;
            }
            case PHYSICIAN: {
                id = db.insert("TABLE_PHYSICIANS", null, values);
                break;
            }
            case PQRS_CPT_MEASURE: {
                // insert into PqrsMeasureCpt
                id = db.insert("PqrsMeasureCpt", null, values);
                break;
            }
            case PQRS_ICD_MEASURE: { // insert into PqrsMeasureIcd
                id = db.insert("PqrsMeasureIcd", null, values);
                break;
            }
            case PATIENT_DIAGNOSIS: {
                // Insert into patient diagnosis
                withAppendedPath = false;
                
                id = db.insert("TABLE_PATIENT_DIAGNOSIS", null, values);
                
                // Only a successful insert is mirrored. toDiagnosisValues picks DX1 to DX6 from
                // Rank, and the TABLE_TMP_PATIENT row with the same PUID receives the description.
                // A Rank outside 1 to 6 or a missing PUID skips the mirror.
                if (id > 0) {
                    result = Uri.withAppendedPath(uri, String.valueOf(id));
                    
                    ContentValues tmpValues = toDiagnosisValues(values);
                    String pPuid = getPuid(values);

                    if (tmpValues != null && !TextUtils.isEmpty(pPuid)) {
                        // Update the temp patient row matching this PUID
                        db.update("TABLE_TMP_PATIENT", tmpValues, "PUID = ?", new String[] {pPuid});
                    }
                }
                break;
            }
            case BILL_DIAGNOSIS: {
                id = db.insert("TABLE_BILL_DIAGNOSIS", null, values);
                break;
            }
            case BILL_MOD:
                id = db.insert("TABLE_BILL_MOD", null, values);
                break;
            case CPT_CATEGORY:
            case CPT_CATEGORIES: {
                id = db.insert("TABLE_CPT_CATEGORY", null, values);
                break;
            }
            case CPT_OCONDITION:
                id = db.insert("TABLE_CPT_OCONDITION", null, values);
                break;
            case CPT_SUBCATEGORY:
            case CPT_SUB_CATEGORIES:
                id = db.insert("TABLE_CPT_SUBCATEGORY", null, values);
                break;
            case CPT_LOCALE:
            case CPT_LOCALES:
                id = db.insert("TABLE_CPT_LOCALE", null, values);
                break;
            case TEAM:
            case TEAM_ID:
                id = db.insert("TEAM", null, values);
                break;
            case CHOICEITEMS:
                id = db.insert("TABLE_CHOICE_ITEMS", null, values);
                break;
            case CPT_LEVEL:
                id = db.insert("TABLE_CPT_LEVEL", null, values);
                break;
            case DOCTORS: {
                id = db.insert("TABLE_DOCTORS", null, values);
                break;
            }
            case INSURANCE:
                id = db.insert("TABLE_INSURANCE", null, values);
                break;
            case MODIFIED_ITEMS:
                id = db.insert("TABLE_MODIFIED_ITEMS", null, values);
                break;
            case MOBILE_AUDIT:
            case MOBILE_AUDIT_ID:
                id = db.insert("TABLE_MOBILE_AUDIT", null, values);
                break;
            case MASTERCODER_EXAM_DETAILS: {
                // Insert into mastercoder exam details
                id = db.insert("TABLE_MASTERCODER_EXAM_DETAILS", null, values);
                break;
            }
            case MEDICAL_DECISION_MAKER:
                id = db.insert("TABLE_MEDICAL_DECISION_MAKER", null, values);
                break;
            case MESSAGE_ITEMS: {
                id = db.insert("TABLE_CHAT_MESSAGES", null, values);
                break;
            }
            case MASTERCODER_RISK_REQUIREMENTS:
                id = db.insert("TABLE_MASTERCODER_RISK_REQUIREMENTS", null, values);
                break;
            case MASTERCODER_TIMED_PROCEDURE: {
                // Insert into mastercoder timed procedure requirement
                id = db.insert("TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT", null, values);
                break;
            }
            case PQRS_MEASURE: {
                // insert into PqrsMeasure
                id = db.insert("PqrsMeasure", null, values);
                break;
            }
            case PQRS_QUESTION: {
                id = db.insert("PqrsQuestion", null, values);
                break;
            }
            case PQRS_CHILD_QUESTION: {
                id = db.insert("PqrsChildQuestion", null, values);
                break;
            }
            case PQRS_QUESTION_CHOICE: {
                id = db.insert("PqrsQuestionChoice", null, values);
                break;
            }
            case PQRS_USER_ANSWER: {
                id = db.insert("PqrsUserAnswer", null, values);
                break;
            }
            case CHAT_USERS:
            case CHAT_USERS_ID: {
                //Insert Chat users
                id = db.insert("TABLE_CHAT_USERS", null, values);
                break;
            }
            case CPTBUNDLE:
            case CPTBUNDLE_ID: {
                //Insert into Bundle table
                id = db.insert("CptBundle", null, values);
                break;
            }
            case BUNDLEDETAIL:
            case BUNDLEDETAIL_ID: {
                //Insert into BundleDetail table
                id = db.insert("BundleDetail", null, values);
                break;
            }
            case SUPERBILLTEMPLATE:
            case SUPERBILLTEMPLATE_ID: {
                //Insert into Super bill
                id = db.insert("SuperBillTemplate", null, values);
                break;
            }
            case SUPERBILLCATEGORY:
            case SUPERBILLCATEGORY_ID: {
                //Insert into Super bill
                id = db.insert("SuperBillCategory", null, values);
                break;
            }
            case SUPERBILLITEM:
            case SUPERBILLITEM_ID: {
                //Insert into Super bill
                id = db.insert("SuperBillItem", null, values);
                break;
            }
            case SUPERBILLMODIFIER:
            case SUPERBILLMODIFIER_ID: {
                //Insert into Super bill
                id = db.insert("SuperBillModifier", null, values);
                break;
            }
            case SUPERBILLPERMISSION:
            case SUPERBILLPERMISSION_ID: {
                //Insert into Super bill
                id = db.insert("SuperBillPermission", null, values);
                break;
            }
            case SCHEDULINGDOCTOR:
            case SCHEDULINGDOCTOR_ID: {
                //Insert into scheduling doctor tables
                id = db.insert("SchedulingDoctor", null, values);
                break;
            }
            case APPOINTMENTSTATUS:
            case APPOINTMENTSTATUS_ID: {
                //Insert scheduling appointment status table
                id = db.insert("AppointmentStatus", null, values);
                break;
            }
            case APPOINTMENTSCHEDULE:
            case APPOINTMENTSCHEDULE_ID: {
                //Insert scheduling appointment tables
                id = db.insert("AppointmentSchedule", null, values);
                break;
            }
            case IMPACTFLAG:
            case IMPACTFLAG_ID: {
                //Insert flag row
                id = db.insert("Flag", null, values);
                break;
            }
            case IMPACTPATIENTFLAG:
            case IMPACTPATIENTFLAG_ID: {
                //Insert patient flag row
                id = db.insert("PatientFlag", null, values);
                break;
            }
            case FORMTYPE:
            case FORMTYPE_ID: {
                //Insert form type row
                id = db.insert("FormType", null, values);
                break;
            }
            case PATIENTFORM:
            case PATIENTFORM_ID: {
                //Insert Patient forms row
                id = db.insert("PatientForm", null, values);
                break;
            }
            case CARETEAMROLE:
            case CARETEAMROLE_ID: {
                //Insert Care team role row
                id = db.insert("CareTeamRole", null, values);
                break;
            }
            case CARETEAMMEMBER:
            case CARETEAMMEMBER_ID: {
                //Insert Care team member row
                id = db.insert("CareTeamMember", null, values);
                break;
            }
            case CHAT_CONVERSATIONS: {
                //insert Conversation
                id = db.insert("Conversation", null, values);
                break;
            }
            case  CHAT_USER_CONVERSATION_LINKS: {
                //insert one conversation link
                id = db.insert("TABLE_CONVERSATION_USERS", null, values);

                // The id logged is -1 when the insert failed.
                LogUtils.debug(TAG, new Object[]{"inserting new link id: "+id});
                break;
            }
            case  CROSS_COVER_SECTION: {//cross cover sections
                id = db.insert("CrossCoverSection", null, values);

                LogUtils.debug(TAG, new Object[]{"inserting new cross cover section id: "+id});
                break;
            }
            case  ADMITDISCHARGEFORM:
            case  ADMITDISCHARGEFORM_ID:
            {
                id = db.insert("AdmitDischargeForms", null, values);
                break;
            }
            case  PATIENT_CROSS_COVER:
            {
                id = db.insert("PatientCrossCover", null, values);
                break;
            }
            case ANESTHESIA_METADATA:
            case ANESTHESIA_METADATA_ID:
            {
                id = db.insert("AnesthesiaMetaData", null, values);
                break;
            }
            case ANESTHESIA_FIELD_CHOICE:
            case ANESTHESIA_FIELD_CHOICE_ID:
            {
                id = db.insert("AnesthesiaFieldChoice", null, values);
                break;
            }
            case BILL_ANESTHESIA_FIELD:
            case BILL_ANESTHESIA_FIELD_ID:
            {
                id = db.insert("BillAnesthesiaField", null, values);
                break;
            }
            case TIME_SPANS:
            case TIME_SPANS_ID:
            {
                id = db.insert("TimeSpans", null, values);
                break;
            }
            case  ED_PATIENT:
            {
                id = db.insert("EDPatient", null, values);
                break;
            }
            case ED_PATIENT_STATUS:
            {
                id = db.insert("EDPatientStatus", null, values);
                break;
            }
            case ED_USER:
            {
                id = db.insert("EdUsers", null, values);
                break;
            }
            case ALLOWED_USER_IDS:
            {
                id = db.insert("AllowedUserIds", null, values);
                break;
            }
            case MISSING_BILLS:
            case MISSING_BILLS_ID:
            {
                id = db.insert("MissingBill", null, values);
                break;
            }
            case MC_UNTIMED_PROCEDURE_REQUIREMENTS: {
                //Insert Mastercoder UNTIMED PROCEDURE REQUIREMENT
                id = db.insert("MC_UNTIMED_PROCEDURE_REQUIREMENTS", null, values);
                break;
            }
            case  MC_HELPER_URLS: {
                //Insert Mastercoder Helper URL
                id = db.insert("MC_HELPER_URL", null, values);
                break;
            }
            // -1 is UriMatcher.NO_MATCH and is handled the same way as any other unknown code.
            case -1:
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Only positive ids produce a URI, so a failed insert leaves result null.
        if (withAppendedPath && id > 0) {
            result = Uri.withAppendedPath(uri, String.valueOf(id));
        }
        return result;
    }

    /**
     * This applies values to the matched table and returns that table's row count. Item paths
     * match by the id in the last segment and ignore the caller's selection. List paths pass the
     * selection through, where a null selection updates every row. No change notification is sent,
     * and unknown paths throw.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = AppBridge.openWritableDb();

        int rows;
        switch (sUriMatcher.match(uri)) {
            case USER_SETTINGS:
                rows = db.update("USER_SETTINGS", values, selection, selectionArgs);
                break;
            case USER_SETTINGS_ID:
                String userId = uri.getLastPathSegment();
                rows = db.update("USER_SETTINGS", values, "_id = ?", new String[]{userId});
                break;
            case BILL_RECORDS:
                // syncPatientLocation runs after every bill update, even when no row matched, and it
                // receives only the new values, not the selection or ids.
                rows = db.update("BILLS", values, selection, selectionArgs);
                BillDao2.syncPatientLocation(values);
                break;
            case BILL_RECORDS_ID:
                String billId = uri.getLastPathSegment();
                // The bill id from the URI is used only for the update; syncPatientLocation does not
                // receive it.
                rows = db.update("BILLS", values, "_id = ?", new String[]{billId});
                BillDao2.syncPatientLocation(values);
                break;
            case CPT_MOD:
                rows = db.update("CPT_MOD", values, selection, selectionArgs);
                break;
            case CPT_MOD_ID:
                String cpt_mod_id = uri.getLastPathSegment();
                rows = db.update("CPT_MOD", values, "_id = ?", new String[]{cpt_mod_id});
                break;
            case SITE:
                rows = db.update("SITE", values, selection, selectionArgs);
                break;
            case SITE_ID:
                String siteId = uri.getLastPathSegment();
                rows = db.update("SITE", values, "_id = ?", new String[]{siteId});
                break;
            case PATIENTS:
                // Mirror the relevant patient columns into the temporary patient table first
                ContentValues v = buildPatientValues(values);

                // The same selection and args run against TABLE_TMP_PATIENT, so the selection can
                // only name columns that table also has, such as PUID.
                if (v.size() > 0) {
                    db.update("TABLE_TMP_PATIENT", v, selection, selectionArgs);
                }

                rows = db.update("PATIENT", values, selection, selectionArgs);
                break;
            case PATIENT_ID:
                // buildPatientValues also puts the computed length-of-stay columns into values, so
                // PATIENT and its mirror get the same numbers. The mirror row is found by
                // PATIENT_ID, which holds PATIENT._id.
                ContentValues v2 = buildPatientValues(values);
                if (v2.size() > 0) {
                    String patient_id = uri.getLastPathSegment();
                    db.update("TABLE_TMP_PATIENT", v2, "PATIENT_ID = ?", new String[]{patient_id});
                }
                String patientId = uri.getLastPathSegment();
                rows = db.update("PATIENT", values, "_id = ?", new String[]{patientId});

                break;
            case PHYSICIAN:
                rows = db.update("TABLE_PHYSICIANS", values, selection, selectionArgs);
                break;
            case PHYSICIAN_ID:
                String physicianId = uri.getLastPathSegment();
                rows = db.update("TABLE_PHYSICIANS", values, "_id = ?", new String[]{physicianId});
                break;
            case PQRS_CPT_MEASURE:
                rows = db.update("PqrsMeasureCpt", values, selection, selectionArgs);
                break;
            case PQRS_CPT_MEASURE_ID:
                String cpt_id = uri.getLastPathSegment();
                rows = db.update("PqrsMeasureCpt", values, "_id = ?", new String[]{cpt_id});
                break;
            case PQRS_ICD_MEASURE:
                rows = db.update("PqrsMeasureIcd", values, selection, selectionArgs);
                break;
            case PQRS_ICD_MEASURE_ID:
                String icd_id = uri.getLastPathSegment();
                rows = db.update("PqrsMeasureIcd", values, "_id = ?", new String[]{icd_id});
                break;
            case PATIENT_DIAGNOSIS:
                // The mirror row is chosen by the PUID inside values, not by the selection. An
                // update whose values lack a PUID, or a Rank from 1 to 6, changes only the
                // diagnosis table.
                rows = db.update("TABLE_PATIENT_DIAGNOSIS", values, selection, selectionArgs);

                ContentValues vd = toDiagnosisValues(values);
                String puid = getPuid(values);

                if (vd != null && !TextUtils.isEmpty(puid)) {
                    db.update("TABLE_TMP_PATIENT", vd, "PUID = ?", new String[]{puid});
                }

                break;
            case PATIENT_DIAGNOSIS_ID:
                String diagnosisId = uri.getLastPathSegment();
                rows = db.update("TABLE_PATIENT_DIAGNOSIS", values,
                        PatientDiagnosisDao.ID + " = ?", new String[]{diagnosisId});

                ContentValues vd2 = toDiagnosisValues(values);
                String puid2 = getPuid(values);

                if (vd2 != null && !TextUtils.isEmpty(puid2)) {
                    db.update("TABLE_TMP_PATIENT", vd2, "PUID = ?", new String[]{puid2});
                }

                break;
            case BILL_DIAGNOSIS:
                rows = db.update("TABLE_BILL_DIAGNOSIS", values, selection, selectionArgs);
                break;
            case BILL_DIAGNOSIS_ID:
                String billDiagnosisId = uri.getLastPathSegment();
                rows = db.update("TABLE_BILL_DIAGNOSIS", values,
                        BillDiagnosisRecordDao.ID + " = ?", new String[]{billDiagnosisId});
                break;
            case BILL_MOD:
                rows = db.update("TABLE_BILL_MOD", values, selection, selectionArgs);
                break;
            case BILL_MOD_ID:
                String bill_mod_id = uri.getLastPathSegment();
                rows = db.update("TABLE_BILL_MOD", values, "_id = ?", new String[]{bill_mod_id});
                break;
            case CPT_CATEGORY:
                String cpt_category_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_CATEGORY", values, "_id = ?", new String[]{cpt_category_id});
                break;
            case CPT_OCONDITION:
                String other_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_OCONDITION", values, "_id = ?", new String[]{other_id});
                break;
            case CPT_SUBCATEGORY:
                String cpt_dept_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_SUBCATEGORY", values, "_id = ?", new String[]{cpt_dept_id});
                break;
            case CPT_LOCALE:
                String cpt_loc_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CPT_LOCALE", values, "_id = ?", new String[]{cpt_loc_id});
                break;
            case TEAM:
                rows = db.update("TEAM", values, selection, selectionArgs);
                break;
            case TEAM_ID:
                String teamId = uri.getLastPathSegment();
                rows = db.update("TEAM", values, "_id = ?", new String[]{teamId});
                break;
            case CHOICEITEMS:
                rows = db.update("TABLE_CHOICE_ITEMS", values, selection, selectionArgs);
                break;
            case CPT_LEVEL:
                rows = db.update("TABLE_CPT_LEVEL", values, selection, selectionArgs);
                break;
            case DOCTORS:
                rows = db.update("TABLE_DOCTORS", values, selection, selectionArgs);
                break;
            case INSURANCE:
                rows = db.update("TABLE_INSURANCE", values, selection, selectionArgs);
                break;
            case CPT_CATEGORIES:
                rows = db.update("TABLE_CPT_CATEGORY", values, selection, selectionArgs);
                break;
            case CPT_SUB_CATEGORIES:
                rows = db.update("TABLE_CPT_SUBCATEGORY", values, selection, selectionArgs);
                break;
            case CPT_LOCALES:
                rows = db.update("TABLE_CPT_LOCALE", values, selection, selectionArgs);
                break;
            case MODIFIED_ITEMS:
                rows = db.update("TABLE_MODIFIED_ITEMS", values, selection, selectionArgs);
                break;
            case MODIFIED_ITEM_ID:
                String modified_item_id = uri.getLastPathSegment();
                rows = db.update("TABLE_MODIFIED_ITEMS", values, "_id = ?", new String[]{modified_item_id});
                break;
            case 162:
                // Only the item form of the attestation path is handled in update. The list form,
                // code 161, reaches the default and throws.
                rows = db.update("SHARED_ENCOUNTER_ATTESTATION_RESPONSE", values, "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case MOBILE_AUDIT:
                rows = db.update("TABLE_MOBILE_AUDIT", values, selection, selectionArgs);
                break;
            case MOBILE_AUDIT_ID:
                String audit_id = uri.getLastPathSegment();
                rows = db.update("TABLE_MOBILE_AUDIT", values, "_id = ?", new String[]{audit_id});
                break;
            case MESSAGE_ITEMS:
                rows = db.update("TABLE_CHAT_MESSAGES", values, selection, selectionArgs);
                break;
            case MESSAGE_ITEMS_ID:
                String chat_message_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CHAT_MESSAGES", values, "_id = ?", new String[]{chat_message_id});
                break;
            case MASTERCODER_RISK_REQUIREMENTS:
                rows = db.update("TABLE_MASTERCODER_RISK_REQUIREMENTS", values, selection, selectionArgs);
                break;
            case PQRS_MEASURE:
                rows = db.update("PqrsMeasure", values, selection, selectionArgs);
                break;
            case PQRS_MEASURE_ID:
                String pqrs_id = uri.getLastPathSegment();
                rows = db.update("PqrsMeasure", values, "_id = ?", new String[]{pqrs_id});
                break;
            case PQRS_QUESTION:
                rows = db.update("PqrsQuestion", values, selection, selectionArgs);
                break;
            case PQRS_QUESTION_ID:
                String pqrs_question_id = uri.getLastPathSegment();
                rows = db.update("PqrsQuestion", values, "_id = ?", new String[]{pqrs_question_id});
                break;
            case PQRS_CHILD_QUESTION:
                rows = db.update("PqrsChildQuestion", values, selection, selectionArgs);
                break;
            case PQRS_CHILD_QUESTION_ID:
                String pqrs_child_question_id = uri.getLastPathSegment();
                rows = db.update("PqrsChildQuestion", values, "_id = ?", new String[]{pqrs_child_question_id});
                break;
            case PQRS_QUESTION_CHOICE:
                rows = db.update("PqrsQuestionChoice", values, selection, selectionArgs);
                break;
            case PQRS_QUESTION_CHOICE_ID:
                String pqrs_question_choice_id = uri.getLastPathSegment();
                rows = db.update("PqrsQuestionChoice", values, "_id = ?", new String[]{pqrs_question_choice_id});
                break;
            case PQRS_USER_ANSWER:
                rows = db.update("PqrsUserAnswer", values, selection, selectionArgs);
                break;
            case PQRS_USER_ANSWER_ID:
                String pqrs_user_answer_id = uri.getLastPathSegment();
                rows = db.update("PqrsUserAnswer", values, "_id = ?", new String[]{pqrs_user_answer_id});
                break;
            case CHAT_USERS:
                rows = db.update("TABLE_CHAT_USERS", values, selection, selectionArgs);
                break;
            case CHAT_USERS_ID:
                String chat_user_id = uri.getLastPathSegment();
                rows = db.update("TABLE_CHAT_USERS", values, "_id = ?", new String[]{chat_user_id});
                break;
            case SUPERBILLTEMPLATE:
                rows = db.update("SuperBillTemplate", values, selection, selectionArgs);
                break;
            case SUPERBILLTEMPLATE_ID:
                String super_bill_id = uri.getLastPathSegment();
                rows = db.update("SuperBillTemplate", values, "_id = ?", new String[]{super_bill_id});
                break;
            case SUPERBILLCATEGORY:
                rows = db.update("SuperBillCategory", values, selection, selectionArgs);
                break;
            case SUPERBILLCATEGORY_ID:
                String super_bill_category_id = uri.getLastPathSegment();
                rows = db.update("SuperBillCategory", values, "_id = ?", new String[]{super_bill_category_id});
                break;
            case SUPERBILLITEM:
                rows = db.update("SuperBillItem", values, selection, selectionArgs);
                break;
            case SUPERBILLITEM_ID:
                String super_bill_item_id = uri.getLastPathSegment();
                rows = db.update("SuperBillItem", values, "_id = ?", new String[]{super_bill_item_id});
                break;
            case SUPERBILLMODIFIER:
                rows = db.update("SuperBillModifier", values, selection, selectionArgs);
                break;
            case SUPERBILLMODIFIER_ID:
                String super_bill_modifier_id = uri.getLastPathSegment();
                rows = db.update("SuperBillModifier", values, "_id = ?", new String[]{super_bill_modifier_id});
                break;
            case SUPERBILLPERMISSION:
                rows = db.update("SuperBillPermission", values, selection, selectionArgs);
                break;
            case SUPERBILLPERMISSION_ID:
                String permission_id = uri.getLastPathSegment();
                rows = db.update("SuperBillPermission", values, "_id = ?", new String[]{permission_id});
                break;
            case SCHEDULINGDOCTOR:
                rows = db.update("SchedulingDoctor", values, selection, selectionArgs);
                break;
            case SCHEDULINGDOCTOR_ID:
                String scheduling_doctor_id = uri.getLastPathSegment();
                rows = db.update("SchedulingDoctor", values, "_id = ?", new String[]{scheduling_doctor_id});
                break;
            case APPOINTMENTSTATUS:
                rows = db.update("AppointmentStatus", values, selection, selectionArgs);
                break;
            case APPOINTMENTSTATUS_ID:
                String appointment_status_id = uri.getLastPathSegment();
                rows = db.update("AppointmentStatus", values, "_id = ?", new String[]{appointment_status_id});
                break;
            case APPOINTMENTSCHEDULE:
                rows = db.update("AppointmentSchedule", values, selection, selectionArgs);
                break;
            case APPOINTMENTSCHEDULE_ID:
                String schedule_id = uri.getLastPathSegment();
                rows = db.update("AppointmentSchedule", values, "_id = ?", new String[]{schedule_id});
                break;
            case IMPACTFLAG:
                rows = db.update("Flag", values, selection, selectionArgs);
                break;
            case IMPACTFLAG_ID:
                String flag_id = uri.getLastPathSegment();
                rows = db.update("Flag", values, "_id = ?", new String[]{flag_id});
                break;
            case IMPACTPATIENTFLAG:
                rows = db.update("PatientFlag", values, selection, selectionArgs);
                break;
            case IMPACTPATIENTFLAG_ID:
                String patient_flag_id = uri.getLastPathSegment();
                rows = db.update("PatientFlag", values, "_id = ?", new String[]{patient_flag_id});
                break;
            case FORMTYPE:
                rows = db.update("FormType", values, selection, selectionArgs);
                break;
            case FORMTYPE_ID:
                String form_type_id = uri.getLastPathSegment();
                rows = db.update("FormType", values, "_id = ?", new String[]{form_type_id});
                break;
            case PATIENTFORM:
                rows = db.update("PatientForm", values, selection, selectionArgs);
                break;
            case PATIENTFORM_ID:
                String patient_form_id = uri.getLastPathSegment();
                rows = db.update("PatientForm", values, "_id = ?", new String[]{patient_form_id});
                break;
            case CARETEAMROLE:
                rows = db.update("CareTeamRole", values, selection, selectionArgs);
                break;
            case CARETEAMROLE_ID:
                String care_team_role_id = uri.getLastPathSegment();
                rows = db.update("CareTeamRole", values, "_id = ?", new String[]{care_team_role_id});
                break;
            case CARETEAMMEMBER:
                rows = db.update("CareTeamMember", values, selection, selectionArgs);
                break;
            case CARETEAMMEMBER_ID:
                String care_member_id = uri.getLastPathSegment();
                rows = db.update("CareTeamMember", values, "_id = ?", new String[]{care_member_id});
                break;
            case CHAT_CONVERSATIONS:
                rows = db.update("Conversation", values, selection, selectionArgs);
                break;
            case CHAT_USER_CONVERSATION_LINKS:
                rows = db.update("TABLE_CONVERSATION_USERS", values, selection, selectionArgs);
                break;
            case CROSS_COVER_SECTION:
                rows = db.update("CrossCoverSection", values, selection, selectionArgs);
                break;
            case ADMITDISCHARGEFORM:
                rows = db.update("AdmitDischargeForms", values, selection, selectionArgs);
                break;
            case ADMITDISCHARGEFORM_ID:
                String admit_discharge_id = uri.getLastPathSegment();
                rows = db.update("AdmitDischargeForms", values, "_id = ?", new String[]{admit_discharge_id});
                break;
            case PATIENT_CROSS_COVER:
                rows = db.update("PatientCrossCover", values, selection, selectionArgs);
                break;
            case PATIENT_CROSS_COVER_ID:
                String patient_cross_cover_id = uri.getLastPathSegment();
                rows = db.update("PatientCrossCover", values, "_id = ?", new String[]{patient_cross_cover_id});
                break;
            case ANESTHESIA_METADATA:
                rows = db.update("AnesthesiaMetaData", values, selection, selectionArgs);
                break;
            case ANESTHESIA_FIELD_CHOICE:
                rows = db.update("AnesthesiaFieldChoice", values, selection, selectionArgs);
                break;
            case BILL_ANESTHESIA_FIELD:
                rows = db.update("BillAnesthesiaField", values, selection, selectionArgs);
                break;
            case BILL_ANESTHESIA_FIELD_ID:
                String anesthesia_field_id = uri.getLastPathSegment();
                rows = db.update("BillAnesthesiaField", values, "_id = ?", new String[]{anesthesia_field_id});
                break;
            case TIME_SPANS:
                rows = db.update("TimeSpans", values, selection, selectionArgs);
                break;
            case TIME_SPANS_ID:
                String time_span_id = uri.getLastPathSegment();
                rows = db.update("TimeSpans", values, "_id = ?", new String[]{time_span_id});
                break;
            // ED patients can be updated one row at a time by _id, or in bulk through a selection
            // on the plain path.
            case ED_PATIENT_ID:
                String ed_patient_id = uri.getLastPathSegment();
                rows = db.update("EDPatient", values, "_id = ?", new String[]{ed_patient_id});
                break;
            case ED_PATIENT:
                rows = db.update("EDPatient", values, selection, selectionArgs);
                break;
            case ED_USER:
                rows = db.update("EdUsers", values, selection, selectionArgs);
                break;
            case ALLOWED_USER_IDS:
                rows = db.update("AllowedUserIds", values, selection, selectionArgs);
                break;
            case MISSING_BILLS:
                rows = db.update("MissingBill", values, selection, selectionArgs);
                break;
            case MISSING_BILLS_ID:
                String missingBillId = uri.getLastPathSegment();
                rows = db.update("MissingBill", values, "_id = ?", new String[]{missingBillId});
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The count is for the primary table only. Mirror writes and the syncPatientLocation call do
        // not change it.
        return rows;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        int match = sUriMatcher.match(uri);
        // Bills and missing bills are queried before they are deleted; the cursor is closed afterwards.
        switch (match) {
            case USER_SETTINGS:
            case USER_SETTINGS_ID:
                return db.delete("USER_SETTINGS", selection, selectionArgs);
            case BILL_RECORDS: {
                Cursor cursor = queryRows(db, "BILLS", selection, selectionArgs);
                int count = db.delete("BILLS", selection, selectionArgs);
                closeCursor(cursor);
                return count;
            }
            case BILL_RECORDS_ID: {
                Cursor cursor = queryRows(db, "BILLS", "_id = ?", new String[]{uri.getLastPathSegment()});
                String[] idArgs = {uri.getLastPathSegment()};
                int count = db.delete("BILLS", "_id = ?", idArgs);
                closeCursor(cursor);
                return count;
            }
            case CPT_MOD:
            case CPT_MOD_ID:
                return db.delete("CPT_MOD", selection, selectionArgs);
            case SITE:
            case SITE_ID:
                return db.delete("SITE", selection, selectionArgs);
            case PATIENTS:
            case PATIENT_ID:
                // Only PATIENT rows are removed here. The mirror row, diagnoses, bills and the
                // other per-patient tables are cleared by deletePatient.
                return db.delete("PATIENT", selection, selectionArgs);
            case PHYSICIAN:
            case PHYSICIAN_ID:
                return db.delete("TABLE_PHYSICIANS", selection, selectionArgs);
            case PQRS_CPT_MEASURE_ID:
                return db.delete("PqrsMeasureCpt", selection, selectionArgs);
            case PQRS_ICD_MEASURE_ID:
                return db.delete("PqrsMeasureIcd", selection, selectionArgs);
            case PATIENT_DIAGNOSIS:
                return db.delete("TABLE_PATIENT_DIAGNOSIS", selection, selectionArgs);
            case PATIENT_DIAGNOSIS_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("TABLE_PATIENT_DIAGNOSIS", "_id = ?", idArgs);
            }
            case BILL_DIAGNOSIS:
            case BILL_DIAGNOSIS_ID:
                return db.delete("TABLE_BILL_DIAGNOSIS", selection, selectionArgs);
            case BILL_MOD:
            case BILL_MOD_ID:
                return db.delete("TABLE_BILL_MOD", selection, selectionArgs);
            case CPT_CATEGORY:
            case CPT_CATEGORIES:
                return db.delete("TABLE_CPT_CATEGORY", selection, selectionArgs);
            case CPT_OCONDITION:
                return db.delete("TABLE_CPT_OCONDITION", selection, selectionArgs);
            case CPT_SUBCATEGORY:
            case CPT_SUB_CATEGORIES:
                return db.delete("TABLE_CPT_SUBCATEGORY", selection, selectionArgs);
            case CPT_LOCALE:
            case CPT_LOCALES:
                return db.delete("TABLE_CPT_LOCALE", selection, selectionArgs);
            case TEAM:
            case TEAM_ID:
                return db.delete("TEAM", selection, selectionArgs);
            case CHOICEITEMS:
                return db.delete("TABLE_CHOICE_ITEMS", selection, selectionArgs);
            case CPT_LEVEL:
                return db.delete("TABLE_CPT_LEVEL", selection, selectionArgs);
            case DOCTORS:
                return db.delete("TABLE_DOCTORS", selection, selectionArgs);
            case INSURANCE:
                return db.delete("TABLE_INSURANCE", selection, selectionArgs);
            case MODIFIED_ITEMS:
                return db.delete("TABLE_MODIFIED_ITEMS", selection, selectionArgs);
            case MODIFIED_ITEM_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("TABLE_MODIFIED_ITEMS", "_id = ?", idArgs);
            }
            case MOBILE_AUDIT:
                return db.delete("TABLE_MOBILE_AUDIT", selection, selectionArgs);
            case MOBILE_AUDIT_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("TABLE_MOBILE_AUDIT", "_id = ?", idArgs);
            }
            case MESSAGE_ITEMS:
                return db.delete("TABLE_CHAT_MESSAGES", selection, selectionArgs);
            case MESSAGE_ITEMS_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("TABLE_CHAT_MESSAGES", "_id = ?", idArgs);
            }
            case PQRS_MEASURE_ID:
                return db.delete("PqrsMeasure", selection, selectionArgs);
            case PQRS_QUESTION_ID:
                return db.delete("PqrsQuestion", selection, selectionArgs);
            case PQRS_CHILD_QUESTION_ID:
                return db.delete("PqrsChildQuestion", selection, selectionArgs);
            case PQRS_QUESTION_CHOICE_ID:
                return db.delete("PqrsQuestionChoice", selection, selectionArgs);
            case PQRS_USER_ANSWER:
                return db.delete("PqrsUserAnswer", selection, selectionArgs);
            case PQRS_USER_ANSWER_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("PqrsUserAnswer", "_id = ?", idArgs);
            }
            case CHAT_USERS:
            case CHAT_USERS_ID:
                return db.delete("TABLE_CHAT_USERS", selection, selectionArgs);
            case CPTBUNDLE:
                return db.delete("CptBundle", selection, selectionArgs);
            case CPTBUNDLE_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("CptBundle", "_id = ?", idArgs);
            }
            case BUNDLEDETAIL:
                return db.delete("BundleDetail", selection, selectionArgs);
            case BUNDLEDETAIL_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("BundleDetail", "_id = ?", idArgs);
            }
            case SUPERBILLTEMPLATE:
                return db.delete("SuperBillTemplate", selection, selectionArgs);
            case SUPERBILLTEMPLATE_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("SuperBillTemplate", "_id = ?", idArgs);
            }
            case SUPERBILLCATEGORY:
                return db.delete("SuperBillCategory", selection, selectionArgs);
            case SUPERBILLCATEGORY_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("SuperBillCategory", "_id = ?", idArgs);
            }
            case SUPERBILLITEM:
                return db.delete("SuperBillItem", selection, selectionArgs);
            case SUPERBILLITEM_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("SuperBillItem", "_id = ?", idArgs);
            }
            case SUPERBILLMODIFIER:
                return db.delete("SuperBillModifier", selection, selectionArgs);
            case SUPERBILLMODIFIER_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("SuperBillModifier", "_id = ?", idArgs);
            }
            case SUPERBILLPERMISSION:
                return db.delete("SuperBillPermission", selection, selectionArgs);
            case SUPERBILLPERMISSION_ID: {
                String[] idArgs = {uri.getLastPathSegment()};
                return db.delete("SuperBillPermission", "_id = ?", idArgs);
            }
            case IMPACTPATIENTFLAG:
            case IMPACTPATIENTFLAG_ID:
                return db.delete("PatientFlag", selection, selectionArgs);
            case CARETEAMMEMBER:
            case CARETEAMMEMBER_ID:
                return db.delete("CareTeamMember", selection, selectionArgs);
            case CHAT_CONVERSATIONS:
                return db.delete("Conversation", selection, selectionArgs);
            case CHAT_USER_CONVERSATION_LINKS:
                return db.delete("TABLE_CONVERSATION_USERS", selection, selectionArgs);
            case CROSS_COVER_SECTION:
                return db.delete("CrossCoverSection", selection, selectionArgs);
            case PATIENT_CROSS_COVER:
                return db.delete("PatientCrossCover", selection, selectionArgs);
            case ANESTHESIA_METADATA:
                return db.delete("AnesthesiaMetaData", selection, selectionArgs);
            case ANESTHESIA_FIELD_CHOICE:
                return db.delete("AnesthesiaFieldChoice", selection, selectionArgs);
            case BILL_ANESTHESIA_FIELD:
                return db.delete("BillAnesthesiaField", selection, selectionArgs);
            case TIME_SPANS:
            case TIME_SPANS_ID:
                return db.delete("TimeSpans", selection, selectionArgs);
            case ED_PATIENT:
                return db.delete("EDPatient", selection, selectionArgs);
            case ED_USER:
                return db.delete("EdUsers", selection, selectionArgs);
            case ALLOWED_USER_IDS:
                return db.delete("AllowedUserIds", selection, selectionArgs);
            case MISSING_BILLS: {
                Cursor cursor = queryRows(db, "MissingBill", selection, selectionArgs);
                int count = db.delete("MissingBill", selection, selectionArgs);
                closeCursor(cursor);
                return count;
            }
            case MISSING_BILLS_ID: {
                Cursor cursor = queryRows(db, "MissingBill", "_id = ?",
                        new String[]{uri.getLastPathSegment()});
                String[] idArgs = {uri.getLastPathSegment()};
                int count = db.delete("MissingBill", "_id = ?", idArgs);
                closeCursor(cursor);
                return count;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    // The incoming URI matcher and all its patterns

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] pValues){

        // Every ContentValues is inserted inside one transaction into the table chosen by the
        // path. The method returns 1 whatever the number of rows. Single inserts that return -1
        // are not counted or reported. Fetching the helper here is what gives shutdown something
        // to close.
        mOpenHelper = LocalDatabaseHelper.getInstance();
        SQLiteDatabase db = AppBridge.openWritableDb();

        String strTableName = null;
        db.beginTransaction();
        final int match = sUriMatcher.match(uri);
        switch (match)
        {
            case BILL_RECORDS:
            case BILL_RECORDS_ID:
                strTableName = "BILLS";
                break;
            case CPT_MOD:
            case CPT_MOD_ID:
                strTableName = "CPT_MOD";
                break;
            case PATIENTS:
            case PATIENT_ID:
                strTableName = "PATIENT";
                break;
            case PHYSICIAN:
            case PHYSICIAN_ID:
                strTableName = "TABLE_PHYSICIANS";
                break;
            case PQRS_CPT_MEASURE:
            case PQRS_CPT_MEASURE_ID:
                strTableName = "PqrsMeasureCpt";
                break;
            case PQRS_ICD_MEASURE:
            case PQRS_ICD_MEASURE_ID:
                strTableName = "PqrsMeasureIcd";
                break;
            case PATIENT_DIAGNOSIS:
            case PATIENT_DIAGNOSIS_ID:
                strTableName = "TABLE_PATIENT_DIAGNOSIS";
                break;
            case BILL_DIAGNOSIS:
            case BILL_DIAGNOSIS_ID:
            case MISSING_BILLS:
            case MISSING_BILLS_ID:
                strTableName = "TABLE_BILL_DIAGNOSIS";
                break;
            case BILL_MOD:
            case BILL_MOD_ID:
                strTableName = "TABLE_BILL_MOD";
                break;
            case CHOICEITEMS:
                strTableName = "TABLE_CHOICE_ITEMS";
                break;
            case CPT_LEVEL:
                strTableName = "TABLE_CPT_LEVEL";
                break;
            case DOCTORS:
                strTableName = "TABLE_DOCTORS";
                break;
            case INSURANCE:
                strTableName = "TABLE_INSURANCE";
                break;
            case MESSAGE_ITEMS:
            case MESSAGE_ITEMS_ID:
                strTableName = "TABLE_CHAT_MESSAGES";
                break;
            case PQRS_MEASURE:
            case PQRS_MEASURE_ID:
                strTableName = "PqrsMeasure";
                break;
            case PQRS_QUESTION:
            case PQRS_QUESTION_ID:
                strTableName = "PqrsQuestion";
                break;
            case PQRS_CHILD_QUESTION:
            case PQRS_CHILD_QUESTION_ID:
                strTableName = "PqrsChildQuestion";
                break;
            case PQRS_QUESTION_CHOICE:
            case PQRS_QUESTION_CHOICE_ID:
                strTableName = "PqrsQuestionChoice";
                break;
            case PQRS_USER_ANSWER:
            case PQRS_USER_ANSWER_ID:
                strTableName = "PqrsUserAnswer";
                break;
            case CHAT_USERS:
            case CHAT_USERS_ID:
                strTableName = "TABLE_CHAT_USERS";
                break;
            case CPTBUNDLE:
            case CPTBUNDLE_ID:
                strTableName = "CptBundle";
                break;
            case BUNDLEDETAIL:
            case BUNDLEDETAIL_ID:
                strTableName = "BundleDetail";
                break;
            case APPOINTMENTSCHEDULE:
            case APPOINTMENTSCHEDULE_ID:
                strTableName = "AppointmentSchedule";
                break;
            case IMPACTFLAG:
            case IMPACTFLAG_ID:
                strTableName = "Flag";
                break;
            case IMPACTPATIENTFLAG:
            case IMPACTPATIENTFLAG_ID:
                strTableName = "PatientFlag";
                break;
            case FORMTYPE:
            case FORMTYPE_ID:
                strTableName = "FormType";
                break;
            case PATIENTFORM:
            case PATIENTFORM_ID:
                strTableName = "PatientForm";
                break;
            case CARETEAMROLE:
            case CARETEAMROLE_ID:
                strTableName = "CareTeamRole";
                break;
            case CARETEAMMEMBER:
            case CARETEAMMEMBER_ID:
                strTableName = "CareTeamMember";
                break;
            case CHAT_CONVERSATIONS:
                strTableName = "Conversation";
                break;
            case CHAT_USER_CONVERSATION_LINKS:
                strTableName = "TABLE_CONVERSATION_USERS";
                break;
            case CROSS_COVER_SECTION:
                strTableName = "CrossCoverSection";
                break;
            case PATIENT_CROSS_COVER:
                strTableName = "PatientCrossCover";
                break;
            case BILL_ANESTHESIA_FIELD:
            case BILL_ANESTHESIA_FIELD_ID:
                strTableName = "BillAnesthesiaField";
                break;
            case TIME_SPANS:
            case TIME_SPANS_ID:
                strTableName = "TimeSpans";
                break;
            case ED_PATIENT_ID:
            case ED_PATIENT:
                strTableName = "EDPatient";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (TextUtils.isEmpty(strTableName))
        {
            throw new IllegalArgumentException("Unknown Table Name " + strTableName);
        }

        // Patient and patient diagnosis rows are mirrored into the temporary patient table
        for (ContentValues cv : pValues) {

            ContentValues patientData = null;
            // Patient mirror values are computed before the insert, because buildPatientValues
            // adds CalculatedLOS and ActualLos to cv and those then go into PATIENT.
            if(PATIENTS ==match)
            {
                patientData = buildPatientValues(cv);
            }

            ContentValues diagnosisData = null;
            if(PATIENT_DIAGNOSIS ==match)
            {
                diagnosisData = toDiagnosisValues(cv);
            }

            long newValuesId = db.insert(strTableName, null,cv);
            if(patientData!=null) {
                // As in insert, each new patient row gets a mirror row keyed by PATIENT_ID, which
                // holds the new rowid.
                if(PATIENTS ==match && newValuesId>0&&patientData.size()>0) {
                    patientData.put("PATIENT_ID", newValuesId);
                    db.insert("TABLE_TMP_PATIENT", null, patientData);
                }
            }
            if(diagnosisData!=null) {
                if(PATIENT_DIAGNOSIS==match&&newValuesId>0&&diagnosisData.size()>0){
                    String puid=getPuid(cv);
                    if(!TextUtils.isEmpty(puid)){
                        db.update("TABLE_TMP_PATIENT", diagnosisData, "PUID = ?", new String[]{puid});
                    }
                }
            }
        }

        // This is reached only when nothing in the loop throws. Marking the transaction successful
        // and then ending it commits every row at once.
        db.setTransactionSuccessful();
        db.endTransaction();
        return 1;
    }

    /**
     * This removes patients and every row keyed to them. patientUids is pasted inside IN (...) as
     * is, so it has to be a ready list of SQL literals such as 'P1','P2'. Each statement commits
     * on its own, because no transaction is opened. Per-patient tables match on PUID or
     * PatientVisitId; bills are handled last.
     */
    public static synchronized void deletePatient(String patientUids) {
        Cursor oCursor = null;

        SQLiteDatabase db = AppBridge.openWritableDb();
        // Delete the patients
        String strQuery = String
                .format("DELETE FROM %s  WHERE %s IN (%s)", "PATIENT", "PUID",
                        patientUids);
        db.execSQL(strQuery);
        // Delete the cross cover entries of the deleted patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)", "PatientCrossCover", "PUID",
                patientUids);
        db.execSQL(strQuery);

        // DELETE PATIENT DIAGNOSIS FOR THE DELETED PATIENTS.
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "TABLE_PATIENT_DIAGNOSIS", "PUID",
                patientUids);
        db.execSQL(strQuery);

        //Delete PQRS User Answers for the deleted Patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "PqrsUserAnswer", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //Delete Missing Bills for the deleted Patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "MissingBill", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //DELETE THE TEMPORARY PATIENT ROWS OF THE DELETED PATIENTS
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)", "TABLE_TMP_PATIENT", "PUID",
                patientUids);
        db.execSQL(strQuery);

        //Delete Care Team Members for the deleted patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "CareTeamMember", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //Delete Patient Flag for the deleted patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "PatientFlag", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //Delete Patient Forms Tables
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "PatientForm", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);
        // Delete the bills of the deleted patients
        strQuery = String.format("SELECT %s FROM %s WHERE %s IN (%s)", "BID", "BILLS",
                "PUID", patientUids);

        // The bill ids are read after the PATIENT rows are gone. BILLS still holds them, since
        // only deleteBillsById removes bills here.
        oCursor = db.rawQuery(strQuery, null);
        if (oCursor != null) {
            List<Object> bids = new ArrayList<>();
            if(oCursor.moveToFirst())
                do {
                    String BID = oCursor.getString(oCursor.getColumnIndexOrThrow("BID"));
                    bids.add(BID);
                    // Each bill id is also dropped from DownloadManager before the bill rows are
                    // deleted.
                    DownloadManager.getInstance().removeBid(BID);
                } while (oCursor.moveToNext());
            // An empty id list skips deleteBillsById, which would otherwise build an empty
            // placeholder list.
            if(!bids.isEmpty())
                deleteBillsById(bids.toArray());

            closeCursor(oCursor);
        }
    }
    /**
     * This deletes bills and their diagnosis, modifier, time span, anesthesia, PQRS answer and
     * clinical note rows. bidList goes into IN (...) as is, for example 'B1','B2'. deleteBillsById
     * does the same with bound values.
     */
    public static synchronized void deleteBills(String bidList){

        SQLiteDatabase db = AppBridge.openWritableDb();
        //******Delete Bill*******
        String strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "BILLS", "BID",
                bidList);
        db.execSQL(strQuery);

        //******Delete Bill Diagnosis*******
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "TABLE_BILL_DIAGNOSIS", "BID",
                bidList);
        db.execSQL(strQuery);

        //******Delete Bill Mod*******
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "TABLE_BILL_MOD", "BID",
                bidList);
        db.execSQL(strQuery);

        //Delete the Time Spans entries of the deleted bids
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "TimeSpans", "BID",
                bidList);
        db.execSQL(strQuery);

        //Delete the Anaesthesia entries of the deleted bids
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "BillAnesthesiaField", "BID",
                bidList);
        db.execSQL(strQuery);

        //DELETE THE PQRS USER ANSWERS
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "PqrsUserAnswer", "BillId",
                bidList);
        db.execSQL(strQuery);

        // DELETING CLINICAL NOTES
        strQuery = String
                .format("DELETE FROM %s WHERE %s IN (%s)", "PatientBillClinicalNote", "BillId",
                        bidList);
        db.execSQL(strQuery);

    }

    /**
     * One DELETE runs per table, each with the same ? list. For example, three ids give IN (?, ?,
     * ?) bound to the same three values in every statement. The table order matches deleteBills.
     */
    private static void deleteBillsById(Object[] bidArgs) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        String placeholders = buildPlaceholders(bidArgs.length);
        String[][] targets = {
                {"BILLS", "BID"},
                {"TABLE_BILL_DIAGNOSIS", "BID"},
                {"TABLE_BILL_MOD", "BID"},
                {"TimeSpans", "BID"},
                {"BillAnesthesiaField", "BID"},
                {"PqrsUserAnswer", "BillId"},
                {"PatientBillClinicalNote", "BillId"}
        };
        for (String[] target : targets) {
            db.execSQL(String.format("DELETE FROM %s WHERE %s IN (%s)", target[0], target[1],
                    placeholders), bidArgs);
        }
    }

    /**
     * This gives question marks separated by comma and space: 1 gives ?, 3 gives ?, ?, ? and 0
     * gives an empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0)
                sb.append(", ");
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Returns all bill ids joined by '|', or an empty string on failure.
     */
    public static synchronized String getBillIds(SQLiteDatabase db) {
        String billIds = "";
        try {
            // GROUP_CONCAT returns one row even for an empty table, and its value is then NULL.
            // getString on it gives null, so an empty Bills table yields null rather than an empty
            // string.
            Cursor cursor = db.rawQuery("SELECT GROUP_CONCAT(bid, '|') AS BillIds FROM Bills", null);
            if (cursor.moveToFirst()) {
                billIds = cursor.getString(cursor.getColumnIndexOrThrow("BillIds"));
            }
            closeCursor(cursor);
        } catch (Exception e) {
            billIds = "";
        }
        return billIds;
    }

    /**
     * Marks the given BIDs as 'Need Upload'
     * @param bidList The '|' separated bid list to be updated
     */
    public static synchronized void markBillsNeedUpload(SQLiteDatabase db, String bidList) {
        try {
            // split with limit -1 keeps empty pieces. For example, 'B1|B2|' gives three values,
            // the last one empty, and three placeholders. The status constant is written into the
            // SQL unquoted. A null bidList throws inside the try and is only logged.
            Object[] bidArgs = bidList.split("\\|", -1);
            String strQuery = String.format("UPDATE %s SET %s = %s WHERE %s IN (%s)",
                    "BILLS", "SYNC_STATUS",
                    IntentConstants.SYNC_STATUS_NEEDS_UPLOAD, "BID",
                    buildPlaceholders(bidArgs.length));
            db.execSQL(strQuery, bidArgs);
        } catch (Exception e) {
            LogUtils.debug("UpdateStatusForMissingBills", new Object[]{e.toString()});
            e.printStackTrace();
        }
    }

    /**
     * There is no null check here. Callers in this class test for null first or pass a cursor they
     * have already read from.
     */
    private static void closeCursor(Cursor cursor) {
        cursor.close();
    }

    /**
     * Sets the patient's PQRS status to the highest answer status of the visit, or -1 when there is none.
     */
    private void updatePatientPqrsStatus(SQLiteDatabase db, String puid) {
        LogUtils.debug("UPDATE PATIENT", new Object[]{"Started UPDATE PATIENT"});
        // The subquery joins PATIENT to PqrsUserAnswer to reach this visit's answers, and the same
        // puid is bound to both ? marks. A visit whose answers have statuses 1 and 2 gets 2; a
        // visit with no answers gets -1.
        String query = String.format("UPDATE %s SET %s = (SELECT  IFNULL(MAX(pua.%s), -1) ", "PATIENT", "PQRS_STATUS",
                "Status") + String.format(" FROM %s AS p INNER JOIN  %s AS pua ON p.%s = pua.%s ", "PATIENT",
                "PqrsUserAnswer", "PUID", "PatientVisitId")
                + String.format(" where pua.%s=?)  where %s=? ", "PatientVisitId", "PUID");
        db.execSQL(query, new Object[]{String.valueOf(puid), String.valueOf(puid)});
        LogUtils.debug("UPDATE PATIENT", new Object[]{"Ended UPDATE PATIENT"});
    }

    /**
     * Returns category and location of the patient's most recent bill.
     */
    private Cursor queryLatestBillCategoryAndLocation(SQLiteDatabase db, String puid) {
        // Rows whose BDATE equals the patient's maximum BDATE are returned, so two bills on the
        // same latest date both come back. A patient with no bills gives an empty cursor.
        String query = "SELECT CATEGORY, LOCATION FROM BILLS a  WHERE " + String.format("%1$s=?", "a.PUID")
                + " AND BDATE =  ( SELECT max(BDATE) FROM BILLS b   WHERE " + String.format("%1$s=?", "b.PUID")
                + " ) ";
        return db.rawQuery(query, new String[]{String.valueOf(puid), String.valueOf(puid)});
    }

    /**
     * This returns null when superbills are disabled in UserConfiguration. Otherwise it lists
     * distinct Superbill2 rows that have a permission row for the site, a permission row with an
     * empty SiteId, or IncludeAllSites '1', sorted by Name. A superbill with no permission rows
     * has NULL join columns and appears only through IncludeAllSites.
     */
    public static Cursor querySuperbillsForSite(final String siteId)
    {
        if(UserConfiguration.get().IsSuperbillEnabled) {
            SQLiteDatabase db = AppBridge.openWritableDb();
            String query = String.format("SELECT distinct sb2.%s, sb2.%s, sb2.%s, sb2.%s from %s as sb2", "SuperbillId", "Name", "EAndMListId", "IsDefault", "Superbill2");
            query += String.format(" LEFT OUTER JOIN %s as sbp ON sb2.%s = sbp.%s  where (sbp.%s = ?", "SuperBillPermission", "SuperbillId", "TemplateId", "SiteId");
            query += String.format(" OR sbp.%s = '' or sb2.%s = '1') ", "SiteId", "IncludeAllSites");
            query += String.format(" order by sb2.%s ASC ", "Name");
            return db.rawQuery(query, new String[]{String.valueOf(siteId)});
        }
        return null;
    }

    /**
     * The superbills of the site, as querySuperbillsForSite gives them.
     */
    public static Cursor getSuperbillsCursor(final String siteId) {
        return querySuperbillsForSite(siteId);
    }

    /**
     * The filter and sort match querySuperbillsForSite, but _id replaces IsDefault in the select
     * list. DISTINCT still returns one row per Superbill2 row when several permission rows match.
     */
    public static Cursor querySuperbills(final String siteId)
    {
        if(UserConfiguration.get().IsSuperbillEnabled) {
            SQLiteDatabase db = AppBridge.openWritableDb();
            String query = String
                    .format("SELECT distinct sb2.%s, sb2.%s, sb2.%s, sb2.%s from %s as sb2", "_id",
                            "SuperbillId", "Name",
                            "EAndMListId", "Superbill2");
            query += String.format(" LEFT OUTER JOIN %s as sbp ON sb2.%s = sbp.%s  where (sbp.%s = ?", "SuperBillPermission", "SuperbillId", "TemplateId", "SiteId");
            query += String.format(" OR sbp.%s = '' or sb2.%s = '1') ", "SiteId", "IncludeAllSites");
            query += String.format(" order by sb2.%s ASC ", "Name");
            return db.rawQuery(query, new String[]{String.valueOf(siteId)});
        }
        return null;
    }

    private Cursor queryPatientList(SQLiteDatabase database, final int sd_position, String where, String[] whereArgs, String sortOrder, String searchText) {
        String temp = where;
        // For example, the where pt.PQRS_STATUS = ? sets showPqrs and clears the where. Adding AND
        // bills.PERFORMED_BY = ? also sets showMyPqrs, so the text is kept and appended after AND.
        boolean showPqrs = temp.contains("PQRS_STATUS"), showMyPqrs = showPqrs && temp.contains("bills.PERFORMED_BY");
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("SELECT distinct ");
        if (showPqrs && !showMyPqrs) {
            where = "";
        }
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, pt.%s, ", "_id", "FIRST_NAME", "LAST_NAME", "FULL_NAME", "IsMissingBill"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "CalculatedLOS", "AGE", "GENDER", "PID"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "ALTERNATE_ID", "PUID", "CODE_STATUS", "RACE"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, pt.%s, ", "ROOM", "DISCHARGE", "MOVE_TO_BIN", "SITE_NAME", "SITE_ID"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, %s, pst.%s, ", "TEAM", "SSN", "ROOM", "DISPOSITION", "PosServiceType", "description"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "ORIGIN", "TYPICAL_LOS", "DOA", "DOD"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "EDOD", "CODE_STATUS", "DOB", "INSURANCE"));
        sbuf.append(String.format("pt.%s, pt.%s, pt.%s, pt.%s, ", "INSURANCE_COMPANY_ID", "PQRS_STATUS", "PRIMARY_PHYSICIAN", "SERVICE_TYPE_ID"));
        sbuf.append(String.format("pt.%s, pt.%s, ", "BILL_COUNT", "IS_BILLED"));
        // Each correlated subquery yields one value per patient. The cross-cover ones find the
        // section by its Abbreviation and return a note from that section, or NULL when there is
        // none.
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE %s.%s = pt.%s) as %s, ", "SITE", "IsSearchableDispositionEnabled", "SITE", "SITE", "name", "SITE_NAME", "IsSearchableDispositionEnabled"));
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE pt.%s = %s.%s ", "PatientCrossCover", "NoteText", "PatientCrossCover", "PUID", "PatientCrossCover", "PUID"));
        sbuf.append(String.format("AND %s.%s = (SELECT %s.%s ", "PatientCrossCover", "CrossCoverSectionID", "CrossCoverSection", "CrossCoverSectionID"));
        sbuf.append(String.format("FROM %s WHERE %s.%s = 'TODO')) as TODO, ", "CrossCoverSection", "CrossCoverSection", "Abbreviation"));
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE pt.%s = %s.%s ", "PatientCrossCover", "NoteText", "PatientCrossCover", "PUID", "PatientCrossCover", "PUID"));
        sbuf.append(String.format("AND %s.%s = (SELECT %s.%s ", "PatientCrossCover", "CrossCoverSectionID", "CrossCoverSection", "CrossCoverSectionID"));
        sbuf.append(String.format("FROM %s WHERE %s.%s = '%s')) as %s, ", "CrossCoverSection", "CrossCoverSection", "Abbreviation", "ISS", "ISS"));
        sbuf.append(String.format("(SELECT %s.%s FROM %s WHERE pt.%s = %s.%s ", "PatientCrossCover", "NoteText", "PatientCrossCover", "PUID", "PatientCrossCover", "PUID"));
        sbuf.append(String.format("AND %s.%s = (SELECT %s.%s ", "PatientCrossCover", "CrossCoverSectionID", "CrossCoverSection", "CrossCoverSectionID"));
        sbuf.append(String.format("FROM %s WHERE %s.%s = 'DCB')) as DCB, ", "CrossCoverSection", "CrossCoverSection", "Abbreviation"));

        // IsMissingDocumentForSite repeats the patient's IsMissingDocument only when the patient's
        // site, found by name through the LEFT JOIN below, has the documentation feed enabled.
        // Otherwise it is 0.
        sbuf.append(String.format("CASE WHEN site.%s = 1 THEN pt.%s  ELSE 0 END AS IsMissingDocumentForSite, ", "IsDocumentationFeedEnabled", "IsMissingDocument"));

        // The pf and tmpCare names used here are defined by joins added further down under the
        // same impact check. Without impact, UserId is a constant empty string.
        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            sbuf.append(String.format("pf.%s, pf.%s, pf.numFlags, ", "Color", "Abbrev"));
            sbuf.append(String.format("(CASE WHEN tmpCare.%s ISNULL THEN '' ELSE tmpCare.%s END) %s, ", "UserId", "UserId", "UserId"));
        } else
            sbuf.append(String.format("'' as %s, ", "UserId"));

        // patient diagnosis
        sbuf.append(String.format("(SELECT %s FROM %s WHERE %s = pt.%s AND %s = 1) AS dx1, ", "Description", "TABLE_PATIENT_DIAGNOSIS", "PUID", "PUID", "Rank"));
        // dx1, dx2 and dx3 take the descriptions of the diagnoses ranked 1, 2 and 3 for the
        // patient, or NULL when a rank is missing.
        sbuf.append(String.format("(SELECT %s FROM %s WHERE %s = pt.%s AND %s = 2) AS dx2, ", "Description", "TABLE_PATIENT_DIAGNOSIS", "PUID", "PUID", "Rank"));
        sbuf.append(String.format("(SELECT %s FROM %s WHERE %s = pt.%s AND %s = 3) AS dx3 ", "Description", "TABLE_PATIENT_DIAGNOSIS", "PUID", "PUID", "Rank"));
        sbuf.append(String.format("FROM %s as pt ", "PATIENT"));
        sbuf.append(String.format("LEFT OUTER JOIN %s as pst ON pst.%s = pt.%s ", "PATIENT_SERVICE_TYPE", "uuid", "PosServiceType"));
        sbuf.append(String.format("LEFT OUTER JOIN %s as site ON pt.%s = site.%s ", "SITE", "SITE_NAME", "name"));
        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            // flag info
            sbuf.append(String.format("LEFT OUTER JOIN (SELECT %s, ", "PatientVisitId"));
            sbuf.append(String.format("max(%s) as priority, count(pf.%s) as numFlags, f.%s, f.%s FROM ",
                    "Priority", "FlagId", "Color", "Abbrev"));
            sbuf.append(String.format("%s pf INNER JOIN %s f on pf.%s = f.%s ", "PatientFlag",
                    "Flag", "FlagId", "FlagId"));
            sbuf.append(String.format("WHERE pf.%s = '1' GROUP BY %s) as pf on pt.%s = pf.%s ",
                    "IsActive", "PatientVisitId", "PUID", "PatientVisitId"));
        }

        if (showPqrs) {
            // These joins can repeat a patient once for each answer, choice and bill. The GROUP BY
            // at the end folds them back to one row per patient.
            sbuf.append(String.format("LEFT OUTER JOIN %s as ua on pt.%s = ua.%s ", "PqrsUserAnswer", "PUID", "PatientVisitId"));
            sbuf.append(String.format("LEFT OUTER JOIN %s as qc on qc.%s = ua.%s ", "PqrsQuestionChoice", "QuestionId", "QuestionId"));
            sbuf.append(String.format("LEFT OUTER JOIN %s as bills on pt.%s = bills.%s ", "BILLS", "PUID", "PUID"));

        }

        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            sbuf.append(String.format("LEFT OUTER JOIN %s as tmpCare on pt.%s = tmpCare.%s ", "CareTeamMember", "PUID", "PatientVisitId"));
        }

        if (showPqrs) {
            // The user id is written into the SQL between quotes. USER sees patients with its own
            // matching answers, or bills it ordered for patients with an empty DOB. The other
            // roles follow the same rules as queryBillsNotSent.
            if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
                sbuf.append("WHERE (ua.BillOrderedById = '").append(UserSession.getUserConfiguration().UserID).append("' and qc.Status=2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer)");
                sbuf.append(" or (bills.ordered_by_id ='").append(UserSession.getUserConfiguration().UserID).append("' AND pt.DOB='') ");
            } else if (UserSession.isClinicalStaff()) {
                sbuf.append("WHERE");
                sbuf.append("  ((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
                sbuf.append(" AND ua.BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS)) ");
                sbuf.append("OR (pt.bill_count != 0 AND pt.DOB='')) ");
            } else {
                sbuf.append("WHERE");
                sbuf.append("  ((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
                sbuf.append(" AND ua.BillOrderedById != '') ");
                sbuf.append("OR (pt.bill_count != 0 AND pt.DOB='')) ");
            }
        }
        String[] clinicSelect = new String[]{};
        // A caller sort order gets an ORDER BY prefix; with none, the list sorts by last name.
        if (sortOrder != null)
            sortOrder = "ORDER BY " + sortOrder;
        else
            sortOrder = "ORDER BY pt.LAST_NAME ";
        // The caller's where goes after AND when a PQRS WHERE was already written, and starts the
        // WHERE otherwise. SearchString is applied only inside this branch, so an empty where
        // ignores it. whereArgs cannot be null here, since its length sizes the bind array.
        if (!where.trim().equals("")) {
            if (showPqrs) {
                sbuf.append(" AND ").append(where).append(" ");
            } else {
                sbuf.append(" WHERE ").append(where).append(" ");
            }
            boolean hasSearchText = !TextUtils.isEmpty(searchText);
            if (hasSearchText) {
                sbuf.append(" AND ( pt.FULL_NAME LIKE ? ");
                sbuf.append(" OR pt.PID LIKE ? ");
                sbuf.append(" OR pt.ALTERNATE_ID LIKE ? ) ");
            }
            // Binds follow the SQL order: caller args first, then the same pattern three times for
            // FULL_NAME, PID and ALTERNATE_ID. For example, args a1 and a2 with the search smi
            // bind a1, a2, %smi%, %smi%, %smi%.
            clinicSelect = new String[whereArgs.length + (hasSearchText ? 3 : 0)];
            int i = 0;
            for (String s : whereArgs) {
                clinicSelect[i++] = s;
            }
            if (hasSearchText) {
                String searchPattern = "%" + searchText + "%";
                clinicSelect[i++] = searchPattern;
                clinicSelect[i++] = searchPattern;
                clinicSelect[i++] = searchPattern;
            }
        }

        // GROUP BY pt.PUID keeps one row per patient, even when the flag, care-team and PQRS joins
        // repeat a patient.
        sbuf.append(String.format(" GROUP BY pt.%s ", "PUID"));

        sbuf.append(sortOrder).append(";");
        // Names written for the mirror table are rewritten to the patient alias:
        // pt.HAS_MISSING_BILLS becomes IsMissingBill and tmp_pt becomes pt. Callers' selections
        // may use either form. The debug log shows the text before this rewrite.
        String querys = sbuf.toString().replace("pt.HAS_MISSING_BILLS", "IsMissingBill").replace("tmp_pt", "pt");

        LogUtils.debug("PatientListQueryXCover", new Object[]{sbuf.toString() + "\n"});

        return database.rawQuery(querys, clinicSelect);
    }

    /**
     * This lists patients with at least one unsent bill tied to in-scope PQRS answers. Names, LOS
     * and dx1 to dx6 come from TABLE_TMP_PATIENT, with the active flag summary and the user's
     * care-team id added. The where text and sortOrder are not placed in the SQL; UserSession's
     * role and registry settings decide the filter and the order.
     */
    private Cursor queryBillsNotSent(SQLiteDatabase database, String where, String[] whereArgs, String sortOrder) {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("SELECT distinct ");
        sbuf.append("pt._id, pt.FIRST_NAME, pt.LAST_NAME, pt.FULL_NAME, tmp_pt.CalculatedLOS, pt.AGE, pt.GENDER, pt.PID, pt.ALTERNATE_ID, pt.PUID, ");
        sbuf.append("pt.CODE_STATUS, pt.RACE, pt.ROOM, pt.DISCHARGE, pt.MOVE_TO_BIN, pt.SITE_NAME, pt.TEAM, pt.SSN, pt.ROOM, ");
        sbuf.append("pt.DISPOSITION, pt.ORIGIN, pt.TYPICAL_LOS, pt.DOA, pt.DOD, pt.EDOD, ");
        sbuf.append("pt.CODE_STATUS, pt.DOB, pt.PQRS_STATUS, pt.BILL_COUNT, pt.IS_BILLED, ");
        sbuf.append(String.format(" pf.%s, pf.%s, pf.numFlags, ", "Color", "Abbrev"));
        sbuf.append("(CASE WHEN tmpCare.UserId = NULL THEN '' ELSE tmpCare.UserId END) UserId, ");
        sbuf.append("tmp_pt.DX1 as dx1, tmp_pt.DX2 as dx2, tmp_pt.DX3 as dx3, tmp_pt.DX4 as dx4, tmp_pt.DX5 as dx5, tmp_pt.DX6 as dx6 ");
        // For medical directors and admins, myPqrs is 1 on rows whose matching answers they own.
        // The ORDER BY at the end puts those rows first.
        if (UserSession.isMedicalDirector() || UserSession.isAdmin())
            sbuf.append(", (CASE WHEN ((ua.BillOrderedById = '").append(UserSession.getUserConfiguration().UserID).append("' and qc.Status=2 AND ua.answer = qc.answer AND ua.DisplayPqrs = 1)) THEN 1 ELSE 0 END)")
                    .append(" as myPqrs ");

        String ownerCondition;
        if (UserSession.isUserRole()) {
            ownerCondition = "BillOrderedById = '" + UserSession.getUserConfiguration().UserID + "' ";
        } else {
            if (UserSession.isClinicalStaff()) {
                ownerCondition = "BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS) ";
            } else {
                ownerCondition = "BillOrderedById != ''";
            }
        }
        // BillNotSent counts a patient's bills that are unsent, or, when a PQRS registry lock date
        // is set, sent but dated after that day. Only bills whose id appears among answers in the
        // owner scope are counted.
        sbuf.append(", (SELECT COUNT(*) from BILLS where (bills.HAS_SENT_TO_BILLING = 'N'");
        if (UserSession.getUserConfiguration().IsPqrsRegistry && !TextUtils.isEmpty(UserSession.getUserConfiguration().PqrsRegistryLockDate)) {
            // The first ten characters of the lock date are taken as the day. ROUND of the
            // julianday difference is above 0 once BDATE is at least about half a day past it.
            String billDate = UserSession.getUserConfiguration().PqrsRegistryLockDate.substring(0, 10);
            sbuf.append(" OR ( bills.HAS_SENT_TO_BILLING = 'Y' AND ROUND(julianday(bills.BDATE)-julianday('").append(billDate).append("'), 0) > 0)");
        }
        sbuf.append(") AND BILLS.PUID = pt.PUID AND ");
        sbuf.append("bills.bid in (select PqrsUserAnswer.BillID from PqrsUserAnswer WHERE ").append(ownerCondition).append(" ))");

        sbuf.append(" AS BillNotSent ");

        sbuf.append("FROM PATIENT as pt ");
        // The mirror table supplies CalculatedLOS, the FULL_NAME used for sorting and the six
        // diagnosis descriptions. A patient without a mirror row still appears, with NULLs in
        // those columns.
        sbuf.append("left outer join TABLE_TMP_PATIENT as tmp_pt on pt.PUID = tmp_pt.PUID  ");
        sbuf.append(String.format("left outer join (select patientvisitid, max(priority) as priority, count(pf.flagid) as numFlags, f.%s, f.%s from PatientFlag", "Color", "Abbrev"));
        sbuf.append(" pf inner join flag f on pf.flagid = f.flagid where pf.IsActive = '1' group by patientvisitid) as pf on pt.PUID = pf.PatientVisitId ");
        sbuf.append("left outer join PqrsUserAnswer as ua on pt.PUID = ua.PatientVisitId ");
        sbuf.append("left outer join PqrsQuestionChoice as qc on  qc.QuestionId = ua.QuestionId ");
        sbuf.append("left outer join Bills as bills on pt.PUID = bills.PUID ");
        // tmpCare holds only the current user's care-team rows, so UserId is filled only for
        // patients whose care team includes that user.
        sbuf.append(" left outer join (SELECT distinct PatientVisitId, UserId from CareTeamMember WHERE UserId = '")
                .append(UserSession.getUserConfiguration().UserID).append("') as tmpCare ");
        sbuf.append(" ON pt.PUID = tmpCare.PatientVisitId ");

        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
            sbuf.append("WHERE");
            sbuf.append(" ((ua.BillOrderedById = '").append(UserSession.getUserConfiguration().UserID).append("' and qc.Status=2 AND ua.answer = qc.answer AND ua.DisplayPqrs = 1)");
            sbuf.append(" or (bills.ordered_by_id ='").append(UserSession.getUserConfiguration().UserID).append("' AND pt.DOB='')) ");
        } else if (UserSession.isClinicalStaff()) {
            sbuf.append("WHERE");
            sbuf.append("  (((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
            sbuf.append(" AND ua.BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS)) ");
            sbuf.append("OR (pt.bill_count != 0 AND pt.DOB=''))) ");
        } else {
            sbuf.append("WHERE");
            sbuf.append("  (((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
            sbuf.append(" AND ua.BillOrderedById != '') ");
            sbuf.append("OR (pt.bill_count != 0 AND pt.DOB=''))) ");
        }
        sbuf.append("AND BillNotSent != 0 ");
        if (UserSession.isClinicalStaff()) {
            sbuf.append("AND (bills.PERFORMED_BY = '" + UserSession.getUserConfiguration().UserID + "' AND ua.billid=bills.bid AND pt.PQRS_STATUS = '2') ");
            sbuf.append("OR (bills.PERFORMED_BY ='" + UserSession.getUserConfiguration().UserID + "' AND pt.DOB='') ");
        }
        // Medical directors and admins see the patients with their own matching answers first;
        // every role then sorts by the mirror table's full name.
        if (UserSession.isMedicalDirector() || UserSession.isAdmin())
            sbuf.append("ORDER BY myPqrs DESC, tmp_pt.FULL_NAME ASC");
        else {
            sbuf.append("ORDER BY tmp_pt.FULL_NAME ASC");
        }
        String query = sbuf.append(";").toString();

        return database.rawQuery(query, whereArgs);
    }

    // delete old appointments
    public static void deleteOldAppointments() {
        // The cutoff is OutpatientAppointmentPriorDays + 1 days before today, written as
        // year-month-day with a two-digit month and day. START_DATETIME is compared as text, so
        // with 2 prior days, appointments from four or more days back are deleted and those from
        // three days back are kept.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        cal.clear(Calendar.MILLISECOND);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.HOUR);

        cal.add(Calendar.DAY_OF_YEAR, 0 - (UserSession.getUserConfiguration().OutpatientAppointmentPriorDays + 1));

        String time = cal.get(Calendar.YEAR) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));

        SQLiteDatabase db = AppBridge.openWritableDb();
        String sql = "DELETE FROM AppointmentSchedule where START_DATETIME < '" + time + "'";
        db.execSQL(sql);
    }

    // Appointment Schedule
    private Cursor queryAppointmentSchedule(SQLiteDatabase database, String[] whereArgs) {
        // This lists one day's appointments with IS_BILLED from the linked patient, defaulting to
        // 0. The rows are filtered by the saved schedule site, physician and status filters, plus
        // an optional name fragment. whereArgs[0] is parsed by Date(String), and the window runs
        // from that day's date text up to the next day's.
        StringBuilder sqlBuf = new StringBuilder();
        String startDate, endDate;

        Date date = new Date(whereArgs[0]);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        startDate = cal.get(Calendar.YEAR) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));

        cal.add(Calendar.DAY_OF_YEAR, 1);
        endDate = cal.get(Calendar.YEAR) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.MONTH) + 1) + "-"
                + DateUtils2.padTwoDigits(cal.get(Calendar.DAY_OF_MONTH));

        ArrayList whereClause = new ArrayList();
        ArrayList<String> sites = SelectedFiltersDao.getScheduleSiteNames();
        String selectedSite = "";

        // A single selected site binds SITE = ? unless it is All or empty. All active sites, or
        // none, means no site filter. Any other selection puts the escaped names into IN (...).
        if (sites.size() == 1) {
            selectedSite = SelectedFiltersDao.getScheduleSiteName();
            if (!selectedSite.equals("All") && !selectedSite.equals("")) {
                whereClause.add(selectedSite);
                selectedSite = " AND SITE = ? ";
            } else
                selectedSite = "";

        } else if (sites.size() == SelectedFiltersDao.getActiveSiteNames().size() || sites.size() == 0)
            selectedSite = "";
        else {
            selectedSite = " AND SITE IN (" + CommonFunctions.escapeAndJoin(sites) + ")";
        }

        String selectedPhysician = SelectedFiltersDao.getSchedulePhysicianName();
        // With no saved physician, the user's own name is used. All adds nothing and Unassigned
        // requires an empty MD_NAME. Any other name is written between double quotes, which SQLite
        // reads as a string when no column has that name.
        if (TextUtils.isEmpty(selectedPhysician)) {
            selectedPhysician = UserSession.getUserConfiguration().UserName;
        }
        String selectedProvider = "";

        switch (selectedPhysician) {
            case "All":
                selectedProvider = "";
                break;
            case "Unassigned":
                selectedProvider = " AND MD_NAME = " + "''" + " ";
                break;
            default:
                selectedProvider = " AND MD_NAME = " + String.format("\"%s\" ", selectedPhysician);
                break;
        }

        String statusSelect = SelectedFiltersDao.getScheduleStatusIdsCsv();
        String status = "";
        if (!statusSelect.equals("")) {
            status = " AND STATUS IN ( " + statusSelect + ")";
        }
        sqlBuf.append("SELECT a.*, ifnull(patient.IS_BILLED, 0) as IS_BILLED ");
        sqlBuf.append("FROM AppointmentSchedule as a ");
        sqlBuf.append(" left outer join patient on patient.puid = a.patientvisit_id ");
        sqlBuf.append("where a.START_DATETIME >= '");
        sqlBuf.append(startDate).append("' AND a.START_DATETIME < '");
        sqlBuf.append(endDate).append("' ");
        sqlBuf.append(selectedSite).append(" ");
        // With UseApiForSchedule, the provider filter is left out of the SQL.
        if (!UserSession.getUserConfiguration().UseApiForSchedule) {
            sqlBuf.append(selectedProvider).append(" ");
        }
        sqlBuf.append(status);

        // The name pattern is bound after the site value, because SITE = ? comes earlier in the
        // SQL. For example, site X and text ann bind X, %ann%, %ann%.
        if (whereArgs.length > 1) {
            String where = whereArgs[1];
            sqlBuf.append(" AND (");
            sqlBuf.append(" a.FIRST_NAME LIKE ?");
            sqlBuf.append(" OR a.LAST_NAME LIKE ?");
            sqlBuf.append(")");
            String namePattern = "%" + where + "%";
            whereClause.add(namePattern);
            whereClause.add(namePattern);
        }

        sqlBuf.append(" order by CONVERTED_TIME ASC, LAST_NAME ASC");
        LogUtils.debug("Time", new Object[]{"SQL: " + sqlBuf.toString()});
        String sql = sqlBuf.toString();
        return database.rawQuery(sql, (String[]) whereClause.toArray(new String[0]));
    }

    // CPT Bundles
    private Cursor queryCptBundles(SQLiteDatabase database, String where, String[] whereArgs, String sortOrder, String cptBundleFilter) {
        // NAME is matched by LIKE on the filter wrapped in % signs, and the caller's where is
        // ANDed in. The pattern is bound first, then whereArgs. sortOrder is not used; rows sort
        // by CATEGORY ignoring case. For example, filter knee with no where binds only %knee%.
        String sbuf = "SELECT _id, BUNDLEID, NAME , CATEGORY FROM CptBundle WHERE NAME LIKE ? " + (where != null ? (" AND " + where + " ") : " ") + " ORDER BY CATEGORY COLLATE NOCASE ";
        int extraArgs = whereArgs != null ? whereArgs.length : 0;
        String[] bundleArgs = new String[1 + extraArgs];
        bundleArgs[0] = "%" + cptBundleFilter + "%";
        for (int i = 0; i < extraArgs; i++) {
            bundleArgs[i + 1] = whereArgs[i];
        }
        return database.rawQuery(sbuf, bundleArgs);
    }

    /**
     * This collects the name and PUID columns for the mirror table and computes two length-of-stay
     * numbers with DateUtils2. CalculatedLOS needs both EDOD and DISCHARGE, and ActualLos needs
     * DOA. Both are also written back into the caller's values, so the following insert or update
     * stores them in PATIENT.
     */
    private ContentValues buildPatientValues(ContentValues values) {
        ContentValues patientValues = new ContentValues();

        if (values.containsKey("FIRST_NAME"))
            patientValues.put("FIRST_NAME", values.getAsString("FIRST_NAME"));

        if (values.containsKey("LAST_NAME"))
            patientValues.put("LAST_NAME", values.getAsString("LAST_NAME"));

        if (values.containsKey("FULL_NAME"))
            patientValues.put("FULL_NAME", values.getAsString("FULL_NAME"));

        if (values.containsKey("PUID"))
            patientValues.put("PUID", values.getAsString("PUID"));

        if (values.containsKey("EDOD") && values.containsKey("DISCHARGE")) {
            final long calculated_los = DateUtils2.daysUntilDate(values.getAsString("EDOD"), values.getAsString("DISCHARGE"));

            patientValues.put("CalculatedLOS", calculated_los);
            values.put("CalculatedLOS", calculated_los);
        }

        if (values.containsKey("DOA")) {
            final long actual_los = DateUtils2.daysSinceToday(values.getAsString("DOA"));
            patientValues.put("ActualLos", actual_los);
            values.put("ActualLos", actual_los);
        }

        return patientValues;
    }


    /**
     * This maps one diagnosis row to the mirror column for its rank: Rank 1 fills DX1, up to Rank
     * 6 filling DX6. A missing, null or out-of-range Rank returns null, while a valid Rank without
     * Description returns empty values. For example, Rank 2 with Description Asthma gives
     * DX2=Asthma.
     */
    public ContentValues toDiagnosisValues(ContentValues values) {

        Integer rank = 0;
        if (values.containsKey("Rank")) {
            rank = values.getAsInteger("Rank");
        }

        if (rank == null || rank < 1 || rank > 6) {
            return null;
        }

        ContentValues ret = new ContentValues();
        if (values.containsKey("Description")) {
            switch (rank) {
                case 1:
                    ret.put("DX1", values.getAsString("Description"));
                    break;
                case 2:
                    ret.put("DX2", values.getAsString("Description"));
                    break;
                case 3:
                    ret.put("DX3", values.getAsString("Description"));
                    break;
                case 4:
                    ret.put("DX4", values.getAsString("Description"));
                    break;
                case 5:
                    ret.put("DX5", values.getAsString("Description"));
                    break;
                case 6:
                    ret.put("DX6", values.getAsString("Description"));
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * This empties the six mirror diagnosis columns for one PUID inside a short transaction. dx1
     * and DX1 name the same column, since SQLite ignores case in column names.
     */
    public static void clearDiagnoses(String puid) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        ContentValues cv = new ContentValues();
            cv.put("dx1", "");
            cv.put("dx2", "");
            cv.put("dx3", "");
            cv.put("dx4", "");
            cv.put("dx5", "");
            cv.put("dx6", "");
        db.beginTransaction();

        db.update("TABLE_TMP_PATIENT", cv, "PUID =?", new String[]{puid});
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * The result is an empty string when PUID is absent, which the mirror code treats as no
     * patient. A present but null PUID returns null, which TextUtils.isEmpty treats as empty too.
     */
    public String getPuid(ContentValues contentValues) {
        return contentValues.containsKey("PUID") ? contentValues.getAsString("PUID") : "";
    }

    /**
     * IS_BILLED is set to 1 when the patient has a bill whose BDATE, compared as text, is at or
     * after today's yyyy-MM-dd, and to 0 otherwise. The ORDER BY has no effect on the single count
     * row.
     */
    public static void updateIsBilled(String puid) {
        LogUtils.debug(TAG, "checkTodaysBillsByPuid: " + puid);
        int billCount = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = dateFormat.format(new Date());

        Cursor cursor;
        String query = String.format("SELECT count(*) FROM %s WHERE %s = ? AND %s.%s >= ? ORDER BY %s ASC"
                , "BILLS", "PUID"
                , "BILLS", "BDATE", "BDATE");


        SQLiteDatabase db = AppBridge.openWritableDb();

        cursor = db.rawQuery(query, new String[]{puid, today});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                billCount = cursor.getInt(0);
            }
            closeCursor(cursor);
        }

        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("IS_BILLED", billCount > 0 ? 1 : 0);
        db.update("PATIENT", cv, "PUID =? ", new String[]{puid});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The patient's bill count is taken from the cursor's row count and stored in
     * PATIENT.BILL_COUNT. A patient with no bills gets 0.
     */
    public static synchronized void updateBillCount(String puid) {

        int billCount = 0;
        Cursor cursor;
        String query = String.format("SELECT %s FROM %s WHERE %s = ? ",
                "BID", "BILLS",
                "PUID");

        SQLiteDatabase db = AppBridge.openWritableDb();

        cursor = db.rawQuery(query, new String[]{puid});
        if (cursor != null) {
            billCount = cursor.getCount();
            closeCursor(cursor);
        }

        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("BILL_COUNT", billCount);
        db.update("PATIENT", cv, "PUID =? ", new String[]{puid});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

	/**
	 * This returns all columns of the matching rows. delete fetches rows this way just before
	 * removing them.
	 */
	private Cursor queryRows(SQLiteDatabase db, String table, String where, String[] args) {
		Cursor c = null;

        c = db.query(table, null, where, args, null, null, null);

		return c;
	}

	/**
	 * from is unboxed when passed on, so a null Integer throws NullPointerException before any
	 * update.
	 */
	public static void updateBillSyncStatus(Integer from, int to) {
		updateBillsSyncStatus(from, to);
	}

	/**
	 * Every bill in one sync status moves to another. Both numbers go into the SQL as literals;
	 * for example, (1, 2) gives UPDATE BILLS SET SYNC_STATUS = 2 WHERE SYNC_STATUS = 1. Errors are
	 * logged under the updatePatientSyncStatus tag and not rethrown.
	 */
	public static synchronized void updateBillsSyncStatus(int from, int to) {
		try {
			SQLiteDatabase db = AppBridge.openWritableDb();
			String query = String.format("UPDATE %s SET %s = %s WHERE %s = %s",
					"BILLS", "SYNC_STATUS", to,
					"SYNC_STATUS", from);

            db.execSQL(query);

		} catch (Exception e) {
			LogUtils.debug("updatePatientSyncStatus", e.toString());
			e.printStackTrace();
		}
    }

	/**
	 * This does the same move for PATIENT rows: every patient in sync status from is set to to,
	 * and errors are only logged.
	 */
	public static synchronized void updatePatientSyncStatus(int from, int to) {
		try {
			SQLiteDatabase db = AppBridge.openWritableDb();
			String query = String.format("UPDATE %s SET %s = %s WHERE %s = %s",
					"PATIENT", "SYNC_STATUS", to,
					"SYNC_STATUS", from);

            db.execSQL(query);

		} catch (Exception e) {
			LogUtils.debug("updatePatientSyncStatus", e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Moves the rows of the other tables that the records upload sends (deletions, attestations,
	 * measure answers, appointments, care team members, flags, cross covers, audits) from one
	 * sync status to another, as updatePatientSyncStatus does for patients.
	 */
	public static synchronized void updateUploadRecordsSyncStatus(int from, int to) {
		try {
			SQLiteDatabase db = AppBridge.openWritableDb();
			String[][] tables = {{"TABLE_MODIFIED_ITEMS", "SYNC_STATUS"}, {"SHARED_ENCOUNTER_ATTESTATION_RESPONSE", "SyncStatus"},
					{"PqrsUserAnswer", "SYNC_STATUS"}, {"AppointmentSchedule", "SYNC_STATUS"}, {"CareTeamMember", "SyncStatus"},
					{"PatientFlag", "SyncStatus"}, {"PatientCrossCover", "syncStatus"}, {"TABLE_MOBILE_AUDIT", "SYNC_STATUS"}};
			// One try wraps the whole loop, so a failure on one table leaves the tables after it
			// unchanged. The two numbers are bound as strings.
			for (String[] table : tables) {
				db.execSQL(String.format("UPDATE %s SET %s = ? WHERE %s = ?", table[0], table[1], table[1]),
						new Object[]{String.valueOf(to), String.valueOf(from)});
			}
		} catch (Exception e) {
			LogUtils.debug("updateUploadRecordsSyncStatus", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Every answer of bill orderId whose owner differs is reassigned to orderedById; rows already
	 * owned by it are not touched. Errors are logged, not thrown.
	 */
	public static synchronized void updateBillOwner(String orderId, String orderedById) {
		try {
			SQLiteDatabase db = AppBridge.openWritableDb();
			String query = "UPDATE PqrsUserAnswer SET BillOrderedById = ?"
					+ " WHERE BillId = ? AND BillOrderedById != ?";
			Object[] args = {orderedById, orderId, orderedById};

            db.execSQL(query, args);
		} catch (Exception e) {
			LogUtils.debug("updateBillOwnerInPqrsAnswer", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * This forwards unchanged to queryChoicesByQuestion.
	 */
	public static Cursor queryChoiceByAnswer(String questionId, String answer) {
		return queryChoicesByQuestion(questionId, answer);
	}

	/**
	 * This returns the ChoiceIds of the question whose Answer equals the given text or contains
	 * Unknown anywhere. SQLite LIKE ignores case for ASCII, so unknown matches as well.
	 */
	public static synchronized Cursor queryChoicesByQuestion(String questionId, String answer) {
		StringBuilder sql = new StringBuilder();
		SQLiteDatabase db = AppBridge.openReadableDb();
		Cursor c = null;

		sql.append("select ").append("ChoiceId")
				.append(" from ").append("PqrsQuestionChoice")
				.append(" where ").append("QuestionId").append(" = ? ")
				.append(" AND ( ").append("Answer").append(" = ? ")
				.append(" OR ").append("Answer").append(" like '%Unknown%' ) ");

        c = db.rawQuery(sql.toString(), new String[]{questionId, answer});

		return c;
	}

	/**
	 * This merges chat users other than admins with physicians into one list of _id, MemberId,
	 * Name, Source, Specialty and UserRole. Blank names are dropped and the rest sorted by Name.
	 * UNION also removes rows that are exact duplicates.
	 */
	private Cursor queryChatMembers(SQLiteDatabase db) {
		Cursor c = null;
		c = db.rawQuery("select * from (select _id, UserId as MemberId, UserName as Name, 'User' as Source, Specialty, UserRole"
				+ " from Table_chat_users where UserRole != 'admin'"
				+ " union select _id, DrId as MemberId, Name, 'Physician' as Source, Specialty, '' as UserRole"
				+ " from Table_physicians)"
				+ " where Name != ''"
				+ " ORDER BY Name ", null);

		return c;
	}

	/**
	 * This returns chat users whose name matches any search word, except the current user,
	 * together with users whose specialty matches any word, the current user included. Rows sort
	 * by OrderBy, then Name, ignoring case. The tableName, projection and selection parameters are
	 * not read.
	 */
	private Cursor queryChatUsersOrdered(SQLiteDatabase db, String tableName, String[] projection, String selection, String searchKey) {
		StringBuilder sbSQLCmd = new StringBuilder();

		String[] orderByOutput = buildSearchClauses(searchKey);

		String orderByStr = orderByOutput[0];
		String where = orderByOutput[1];
		String whereExpertise = orderByOutput[2];

		sbSQLCmd.append("SELECT _id, UserId as MemberId, UserName as Name, 'User' as  Source, Specialty, UserRole, Status ")
                .append(String.format("%s FROM %s ", orderByStr, "TABLE_CHAT_USERS"))
				.append(String.format("WHERE (((%s) AND %s != '%s') ", where, "UserId"
						, UserSession.getUserIdHash()))
				.append(String.format(" OR (%s))", whereExpertise))

				.append(orderByStr.length() > 0 ? " ORDER BY OrderBy,  Name " : " ORDER BY Name").append(" COLLATE NOCASE ");

		Cursor c = null;

        c = db.rawQuery(sbSQLCmd.toString(), null);
        return c;
    }

    /**
     * This returns three strings: the ranking expression, the name condition and the specialty
     * condition. For example, the key ann lee gives the name condition Name LIKE '%ann%' OR Name
     * LIKE '%lee%' and the matching Specialty form. A blank key returns three empty strings.
     */
    private String[] buildSearchClauses(String searchKey) {
        StringBuilder where = new StringBuilder();
        StringBuilder whereExpertise = new StringBuilder();

        String[] wheresAnd = {"", "", "", ""};
        String[] wheresAndExpertise = {"", "", "", ""};

        StringBuilder sbOrderBy = new StringBuilder();

        //BUILD OrderBy Statement.
        if (searchKey.trim().length() > 0) {
            //Split by space.
            String[] keys = searchKey.split(" ");
            // The key is split on single spaces. Two spaces in a row produce an empty word, and
            // its pattern %% matches any non-null value.
            String[] wheres = new String[keys.length];
            String[] wheresExpertise = new String[keys.length];
            //Build LIKE conditions, with single quotes escaped for the SQL literal.
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i].replace("'", "''");
                wheres[i] = String.format("Name LIKE '%%%s%%' ", key);
                wheresExpertise[i] = String.format("Specialty LIKE '%%%s%%' ", key);
            }

            for (int i = 0; i < keys.length; i++) {
                where.append(where.toString().trim().length() < 1 ? wheres[i] : " OR " + wheres[i]);
                whereExpertise.append(whereExpertise.toString().trim().length() < 1 ? wheresExpertise[i] : " OR " + wheresExpertise[i]);

                wheresAnd[0] += wheresAnd[0].length() < 1 ? wheres[i] : " AND " + wheres[i];
                wheresAndExpertise[0] += wheresAndExpertise[0].length() < 1 ? wheresExpertise[i] : " AND " + wheresExpertise[i];

                wheresAnd[1] += wheresAnd[1].length() < 1 ? wheres[i] : " AND " + wheres[i];
                wheresAndExpertise[1] += wheresAndExpertise[1].length() < 1
                        ? wheresExpertise[i] : " AND " + wheresExpertise[i];

                wheresAnd[2] += wheresAnd[2].length() < 1 ? wheres[i] : " OR " + wheres[i];
                wheresAndExpertise[2] += wheresAndExpertise[2].length() < 1
                        ? wheresExpertise[i] : " AND " + wheresExpertise[i];

                wheresAnd[3] += wheresAnd[3].length() < 1 ? wheres[i] : " OR " + wheres[i];
                wheresAndExpertise[3] += wheresAndExpertise[3].length() < 1
                        ? wheresExpertise[i] : " OR " + wheresExpertise[i];
            }

            // OrderBy is 0 when every word is in both the name and the specialty. It is 1 when
            // every word is in the name or every word is in the specialty, and 2 when any word is
            // in either. Rows matching none get NULL.
            sbOrderBy.append(String.format(", CASE WHEN (%s AND %s) THEN 0", wheresAnd[0], wheresAndExpertise[0]));

            sbOrderBy.append(String.format(" WHEN ((%s) OR (%s)) THEN 1 ", wheresAnd[1], wheresAndExpertise[1]));

            sbOrderBy.append(String.format(" WHEN ((%s) OR (%s)) THEN 2 ", wheresAnd[2], wheresAndExpertise[3]));

            sbOrderBy.append(String.format(" WHEN (%s OR  %s) THEN 3 ", wheresAnd[3], wheresAndExpertise[3]));

            sbOrderBy.append(" END AS OrderBy ");
        }

        String[] ret = {"", "", ""};

        // Name becomes UserName in the ranking expression, because that expression sits in the
        // select list over TABLE_CHAT_USERS, whose column is UserName. The two WHERE conditions
        // keep Name.
        ret[0] = sbOrderBy.toString().replace("Name", "UserName");
        ret[1] = where.toString();
        ret[2] = whereExpertise.toString();
        return ret;
    }

    /**
     * This returns every chat user except the one whose UserId equals the current user's hash, as
     * _id, MemberId, Name, Source, Specialty, UserRole and Status, sorted by name ignoring case.
     * The four parameters after db are not read.
     */
    private Cursor queryChatUsersByName(SQLiteDatabase db, String tableName, String[] projection,
                                        String selection, String searchKey) {

        String sql = String.format("select %s, %s as MemberId, %s as Name, 'User' as  Source, %s, %s, Status from ",
                "_id", "UserId"
                , "UserName", "Specialty"
                , "UserRole");

        sql += String.format("%s where %s != '%s' ORDER BY Name COLLATE NOCASE ",
                "TABLE_CHAT_USERS", "UserId"
                , UserSession.getUserIdHash());

        Cursor c = null;

        c = db.rawQuery(sql, null);
        return c;
    }

    /**
     * This returns chat users whose UserId is in a list. By default projection[0] is pasted as the
     * list contents, for example 'U1','U2'. When projection[1] is a non-empty conversation id, the
     * list becomes that conversation's participants minus the current user. query passes
     * selectionArgs in as projection, and conversationId is not read.
     */
    private Cursor queryConversationUsers(SQLiteDatabase db, String[] projection, String conversationId) {
        Cursor c = null;

        //Get in clause sql


        String query1 = projection[0];
        if (projection.length > 1 && projection[1] != null && projection[1].length() > 0) {
            query1 = String.format("SELECT %s FROM %s WHERE %s = '%s' ",
                    "userId"
                    , "TABLE_CONVERSATION_USERS"
                    , "conversationId"
                    , projection[1].replace("'", "''"));

            query1 += String.format(" AND %s != '%s' "
                    , "userId"
                    , UserSession.getUserIdHash());
        }


        String query2 = String.format("SELECT %s, %s, %s, %s, %s, ",
                "UserId", "UserName"
                , "FirstName"
                , "LastName"
                , "abbreviatedName");

        query2 += String.format(" %s, %s, %s, Status, %s FROM %s ", "UserRole"
                , "phone", "email"
                , "Specialty"
                , "TABLE_CHAT_USERS");

        query2 += String.format(" WHERE %s IN (%s)", "UserId", query1);

        c = db.rawQuery(query2, null);

        return c;
    }

	/**
	 * This forwards unchanged to queryChoiceItemsByType.
	 */
	public static Cursor getSuggestionCursor(int type) {
		return queryChoiceItemsByType(type);
	}

	/**
	 * This returns the ITEM values of TABLE_CHOICE_ITEMS with the given TYPE, in table order. The
	 * int is written into the SQL as a literal.
	 */
	public static synchronized Cursor queryChoiceItemsByType(int type) {
		Cursor cursor = null;
		SQLiteDatabase db = AppBridge.openReadableDb();

		String query = "";

		query += String.format("select table_choice_items.%s FROM %s where %s = %s", "ITEM",
				"TABLE_CHOICE_ITEMS", "TYPE", type);

        cursor = db.rawQuery(query, null);

        return cursor;
	}

    /**
     * Queries the PatientDispositionTypes table for searchable disposition types
     *
     * @return Cursor
     */
    public static synchronized Cursor querySearchableDispositionTypes() {
        // Types flagged IsTypeofcare are excluded even when they are searchable, and the list
        // sorts by TypeLongDesc.
        Cursor cursor = null;
        SQLiteDatabase db = AppBridge.openReadableDb();
        String sel = "SELECT * from " + "PatientDispositionTypes" +
                " where " + "IsSearchable" + " = 1 " +
                " AND " + "IsTypeofcare" + " = 0 " +
                " ORDER BY " + "TypeLongDesc";

        cursor = db.rawQuery(sel, null);

        return cursor;
    }

    /**
     * Queries the PatientDispositionTypes based on Id
     *
     * @param typeId - Disposition Type Id
     * @return Cursor
     */
    public static synchronized Cursor queryDispositionType(int typeId) {
        // The id is written into the SQL as a literal. An unknown id gives an empty cursor.
        Cursor cursor = null;
        SQLiteDatabase db = AppBridge.openReadableDb();
        String sel = "SELECT * from " + "PatientDispositionTypes" +
                " where " + "TypeId" + " = " + typeId;
        cursor = db.rawQuery(sel, null);
        return cursor;
    }

    /**
     * Checks if a given Disposition Type is Assignable
     *
     * @param typeId - Disposition Type Id
     * @return <b>boolean</b> - true if assignable, false otherwise
     */
    public static synchronized boolean isDispositionAssignable(int typeId) {
        // The result is true when at least one row with this TypeId has IsAssignable = 1. An
        // unknown id gives false.
        boolean res = false;
        String sel = String.format("SELECT count(*) from %s" +
                        " where %s = 1 AND %s = %s",
                "PatientDispositionTypes",
                //Where clause
                "IsAssignable",
                "TypeId", typeId);

        SQLiteDatabase db = AppBridge.openReadableDb();
        Cursor cursor;
        cursor = db.rawQuery(sel, null);

        if (cursor != null) {
            res = cursor.moveToFirst() && cursor.getInt(0) >= 1;
            closeCursor(cursor);
        }
        return res;
    }

    /**
     * Queries all cross covers that need to be sent to the server.
     *
     * @return {@link Cursor}
     */
    public static synchronized Cursor queryPatientCrossCovers() {
        //Add Select parameters
        String sql = String.format("SELECT pc.%s, pc.%s, pc.%s, pc.%s, pc.%s, pc",
                "CrossCoverSectionID",
                "IMUserId",
                "SiteSpeciality",
                "UserSpeciality",
                "NoteText");

        // The INNER JOIN adds each note's section Abbreviation and drops notes whose section row
        // is missing. Only rows whose syncStatus equals SYNC_STATUS_NEEDS_UPLOAD are returned.
        sql += String.format(".%s, pc.%s , pc.%s, pc.%s, cs.%s FROM %s as pc INNER JOIN ",
                "UpdatedDate",
                "UpdatedBy",
                "PUID",
                "syncStatus",
                "Abbreviation",
                "PatientCrossCover");
        //Add where clause
        sql += String.format("%s as cs ON cs.%s = pc.%s WHERE pc.%s = %s",
                "CrossCoverSection",
                "CrossCoverSectionID",
                "CrossCoverSectionID",
                "syncStatus",
                IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        SQLiteDatabase db = AppBridge.openReadableDb();
        Cursor c;
        c = db.rawQuery(sql, null);
        return c;
    }

    /**
     * This returns all columns of the CareTeamMember rows whose SyncStatus is 1.
     */
    public static synchronized Cursor queryCareTeamMembersToSync() {
        Cursor cursor = null;
        SQLiteDatabase db = AppBridge.openReadableDb();

        String query = "SELECT * from " + "CareTeamMember"
                + " where "+ "SyncStatus" +" = 1 ";


        cursor = db.rawQuery(query, null);
        return cursor;
    }

    /**
     * PatientForm rows are deleted by CompletedFormId, each id quoted with its inner quotes
     * doubled; for example, F1 and O'K give IN ( 'F1', 'O''K' ). The bill documents of each id are
     * then deactivated through PatientDocumentDao. Any error is logged, and a failed delete skips
     * the deactivation.
     */
    public static synchronized void deletePatientForms(ArrayList<String> form_ids) {
        String formIdsStr;
        StringBuilder sb = new StringBuilder();
        int count = form_ids.size();

        for (int i = 0; i < count; i++) {
            String id = form_ids.get(i);
            sb.append("'").append(String.valueOf(id).replace("'", "''")).append("'");

            if (i < count - 1) {
                sb.append(", ");
            }
        }

        formIdsStr = sb.toString();

        try {
            SQLiteDatabase db = AppBridge.openWritableDb();

            StringBuilder query = new StringBuilder();
            query.append(String.format("DELETE FROM %s WHERE %s IN ( %s )",
                    "PatientForm", "CompletedFormId", formIdsStr));

            LogUtils.debug("PatientForm", "Deleted form list : " + query.toString());

            db.execSQL(query.toString());

            //Deactivate all the documents for each deleted form.
            for (String guid : form_ids) {
                PatientDocumentDao.deactivateBillDocuments(guid);
            }
        } catch (Exception e) {
            LogUtils.debug("deleteForms", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * whichOne 2 deletes TEAM rows by TID and 1 deletes SITE rows by sid. Each id is quoted with
     * its inner quotes doubled. For example, team ids T1 and T2 give DELETE FROM TEAM WHERE TID IN
     * ( 'T1','T2' );. An empty list returns before the database is opened.
     */
    public static synchronized void deleteTeamsOrSites(ArrayList<String> ids, int whichOne) {


        if (ids.isEmpty()) {
            return;
        }

        try {
            SQLiteDatabase db = AppBridge.openWritableDb();

            StringBuilder sbSQLCmd = new StringBuilder();

            String prefixStr = "";

            // 2 deletes teams, 1 deletes sites
            if (whichOne == 2) {
                String table = "TEAM";
                String idCol = "TID";
                prefixStr = String.format("DELETE FROM %s WHERE %s IN ( ", table, idCol);
            } else if (whichOne == 1) {
                String table = "SITE";
                String idCol = "sid";
                prefixStr = String.format("DELETE FROM %s WHERE %s IN ( ", table, idCol);
            }

            sbSQLCmd.append(prefixStr);
            for (String item : ids) {
                sbSQLCmd.append("'").append(String.valueOf(item).replace("'", "''")).append("',");
            }

            // This drops the comma after the last id.
            sbSQLCmd.deleteCharAt(sbSQLCmd.length() - 1);

            sbSQLCmd.append(" );");

            db.execSQL(sbSQLCmd.toString());

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns, in input order, the puids that have no CareTeamMember row for this role and
     * user. For example, puids P1 and P2 where only P2 has the role give P1. Duplicate puids in
     * the input stay in the result.
     */
    public static ArrayList<String> getUnassignedPatientVisitIds(ArrayList<String> puids, String userId, String role) {
        ArrayList<String> ret = new ArrayList<String>();

        SQLiteDatabase db = AppBridge.openWritableDb();
        String puidIn = placeholders(puids.size());
        String querySql1 = String.format("SELECT %s from %s WHERE %s = ?",
                "PatientVisitId", "CareTeamMember", "RoleId");
        String querySql2 = String.format(" AND %s = ?", "UserId");
        String querySql3 = String.format(" AND %s IN (%s)", "PatientVisitId", puidIn);

        ArrayList<String> args = new ArrayList<String>();
        args.add(role);
        args.add(userId);
        // The bind order is role, userId, then the puids, matching the order of the three ? groups
        // in the SQL.
        args.addAll(puids);
        String[] queryArgs = args.toArray(new String[0]);

        ArrayList<String> assignedPuids = new ArrayList<String>();

        String query = querySql1 + querySql2 + querySql3;
        Cursor cursor =  db.rawQuery(query, queryArgs);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int index = cursor.getColumnIndexOrThrow("PatientVisitId");
                    assignedPuids.add(cursor.getString(index));
                } while (cursor.moveToNext());
            }

            closeCursor(cursor);
        }

        for (String puid : puids) {
            if (!assignedPuids.contains(puid)) {
                ret.add(puid);
            }
        }

        return ret;
    }

    /**
     * PatientDao2 is asked for patient names for these puids, site and team. If it returns any,
     * nothing moves and those names are returned. Otherwise each patient's move is audit-logged,
     * and its PATIENT row gets the new SITE_ID and TEAM and is marked for upload, all in one
     * transaction. An empty return means the move happened.
     */
    public static synchronized ArrayList<String> movePatientsToSiteTeam(Context context, ArrayList<String> puids, String site, String team) {
        ArrayList<String> ret = PatientDao2.getPatientNamesBySiteAndTeam(puids, site, team);

        if (ret.size() == 0) {
            SQLiteDatabase db = AppBridge.openWritableDb();
            db.beginTransaction();

            for (String puid: puids) {
                Patient existingRecord = getPatient(puid);
                if (existingRecord != null) {
                    // An empty team is shown as No Team in the audit text, for both the old and
                    // the new side.
                    String oldSiteTeamLabel = existingRecord.SiteId + "/" + (existingRecord.Team.equals("") ? "No Team" : existingRecord.Team);
                    String newSiteTeamLabel = site + "/" + (team.equals("") ? "No Team" : team);
                    AuditLog.logEvent("Patient Moved to Site/Team", puid, "", "Patient was moved from " + oldSiteTeamLabel + " to " + newSiteTeamLabel);
                }

                ContentValues values = new ContentValues();
                values.put("PUID", puid);
                values.put("SITE_ID", site);
                values.put("TEAM", team);
                values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

                String where = "PUID = ? ";
                String[] whereArgs = {puid};

                db.update("PATIENT", values, where, whereArgs);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return ret;
    }


    /**
     * This wraps one puid in a list for updateBillsSite.
     */
    public static void setBillsSiteForPatient(String puid, String site) {
        ArrayList<String> puids = new ArrayList<String>();
        puids.add(puid);
        updateBillsSite(puids, site);
    }

    /**
     * Every bill of the given patients not yet sent to billing (HAS_SENT_TO_BILLING 'N') gets the
     * new SITE_ID and is marked for upload. Bills already sent keep their site. The bind order is
     * the puids, then N.
     */
    public static void updateBillsSite(ArrayList<String> puids, String site) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        String puidsStr = placeholders(puids.size());

        ContentValues values = new ContentValues();
        values.put("SITE_ID", site);
        values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        String whereStr = String.format("%s IN (%s) AND %s = ?",
                "PUID", puidsStr, "HAS_SENT_TO_BILLING");

        ArrayList<String> args = new ArrayList<String>(puids);
        args.add("N");
        String[] whereArgs = args.toArray(new String[0]);

        db.update("BILLS", values, whereStr, whereArgs);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * This wraps one puid in a list for hasBillsForPatients.
     */
    public static boolean hasBillsForPatient(String puid) {
        ArrayList<String> puids = new ArrayList<String>();
        puids.add(puid);

        return hasBillsForPatients(puids);
    }

    /**
     * The result is true when any BILLS row exists for any of the puids, which moveToFirst detects
     * by finding a first row.
     */
    public static synchronized boolean hasBillsForPatients(ArrayList<String> puids) {
        boolean ret = false;

        String puidStr = placeholders(puids.size());
        String[] puidArgs = puids.toArray(new String[0]);
        SQLiteDatabase db = AppBridge.openWritableDb();

        String sql = String.format("SELECT * FROM %s WHERE %s IN (%s)", "BILLS", "PUID", puidStr);

        Cursor cursor =  db.rawQuery(sql, puidArgs);
        if (cursor != null) {
            ret = cursor.moveToFirst();
            closeCursor(cursor);
        }

        return ret;
    }

    /**
     * This moves or restores a single patient, with the normal, non-batch audit text.
     */
    public static void setPatientBinned(String puid, boolean binValue) {
        ArrayList<String> puids = new ArrayList<String>();
        puids.add(puid);

        setPatientsBinned(puids, binValue, false);
    }

    /**
     * Patients are marked as binned (MOVE_TO_BIN 1, with BIN_DATE set to now in RFC 3339 form) or
     * restored (0 and an empty date). Each is flagged for upload in one transaction. One audit
     * entry per patient is written after the commit; batch operations log Batch processed as the
     * detail.
     */
    public static synchronized void setPatientsBinned(ArrayList<String> puids, boolean binValue, boolean batchOp) {
        Time time = new Time();
        time.setToNow();
        String binDate = binValue ? time.format3339(false) : "";
        int moveToBin = binValue ? 1 : 0;

        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        for (String puid : puids) {
            ContentValues values = new ContentValues();
            values.put("PUID", puid);
            values.put("MOVE_TO_BIN", moveToBin);
            values.put("BIN_DATE", binDate);
            values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            String where = "PUID = ? ";
            String[] whereArgs = {puid};

            db.update("PATIENT", values, where, whereArgs);
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        String auditName = (binValue == true ? "Move to Bin" : "Restore from Bin");
        String auditDetail = (binValue == true ? "" : "Patient was restored from bin");
        for (String puid : puids) {
            if (batchOp) {
                AuditLog.logEvent(auditName, puid, "", "Batch processed");
            } else {
                AuditLog.logEvent(auditName, puid, "", auditDetail);
            }
        }
    }


    /**
     * This forwards to upsertEdPatients.
     */
    public static void saveEdPatients(ArrayList<PatientInfo> eds) {
        upsertEdPatients(eds);
    }

    /**
     * This forwards to upsertEdPatientStatuses.
     */
    public static void saveEdPatientStatuses(ArrayList<RequestStatus> eds) {
        upsertEdPatientStatuses(eds);
    }

    /**
     * For each ED patient, the EDPatient row with the same PatientVisitId is updated, and a row is
     * inserted when none matched. Only newly inserted visits are registered with DownloadManager.
     * One ContentValues is reused across iterations; every key is put again on each pass, so no
     * value carries over from the previous patient.
     */
    public static synchronized void upsertEdPatients(ArrayList<PatientInfo> eds) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        if (eds.size() > 0) {
            ContentValues values = new ContentValues();

            for (int i = 0; i < eds.size(); i++) {
                PatientInfo edp = eds.get(i);
                values.put("AdmittingMd", edp.getAdmittingMd());
                values.put("Age", edp.getAge());
                values.put("AltId", edp.getAltId());
                values.put("FirstName", edp.getFirst());
                values.put("PatientID", edp.getPatientId());
                values.put("LastName", edp.getLast());
                values.put("Race", edp.getRace());
                values.put("Room", edp.getRoom());
                values.put("Gender", edp.getGender());
                values.put("Site", edp.getSite());
                values.put("StatusId", edp.getStatusId());
                values.put("Team", edp.getTeam());
                values.put("FullName", edp.getLast() + ", " + edp.getFirst());
                values.put("PatientVisitId", edp.getPatientVisitId());
                values.put("Dob", edp.getDob());
                values.put("ModifiedOn", edp.getModifiedOn());
                values.put("PatientIssues", edp.getIssues());
                String where = "PatientVisitId = ? ";
                String[] whereArgs = {edp.getPatientVisitId()};

                // An update count of 0 means the visit is new, so the row is inserted in the next
                // step.
                int recCnt = db.update("EDPatient", values, where, whereArgs);
                if (recCnt <= 0) {
                    db.insert("EDPatient", null, values);
                    DownloadManager.getInstance().addEdPatientVisitId(edp.getPatientVisitId());
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * For each status, the EDPatientStatus row with the same StatusId is updated, and a row is
     * inserted when none matched, all inside one transaction.
     */
    public static synchronized void upsertEdPatientStatuses(ArrayList<RequestStatus> eds) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();
        for (RequestStatus edp : eds) {
            ContentValues values = new ContentValues();
            values.put("StatusId", edp.StatusId);
            values.put("Status", edp.Status);
            values.put("StatusOrder", edp.Order);

            String where = "StatusId = ? ";
            String[] whereArgs = {edp.StatusId};

            int recCnt = db.update("EDPatientStatus", values, where, whereArgs);
            if (recCnt <= 0) {
                db.insert("EDPatientStatus", null, values);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Copies the site's ED patients into a temp table, then joins it with their statuses.
    private Cursor queryEdPatientsBySite(SQLiteDatabase db, String site, String filter) {
        String sql = "";
        // decodedEdPatient is a TEMP table, visible only on this connection. It is dropped and
        // recreated on every call, so it holds only the requested site.
        sql = "DROP TABLE IF EXISTS decodedEdPatient";

        db.execSQL(sql);

        sql = "CREATE TEMP TABLE decodedEdPatient" +
                " ( " +
                "PatientVisitId TEXT, " +
                "FullNameDecoded TEXT, " +
                "Site TEXT" +
                ") ";

        db.execSQL(sql);

        db.beginTransaction();
        String innerSql = "";
        innerSql = String.format("select %s, %s, %s from %s where %s = ?",
                "PatientVisitId", "FullName", "Site", "EDPatient", "Site");
        sql = innerSql;
        String[] siteArgs = {site};
        // FullName and Site are copied unchanged into FullNameDecoded and the temp Site column,
        // one insert per row inside a transaction.
        Cursor cursor = db.rawQuery(sql, siteArgs);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String puid = cursor.getString(cursor.getColumnIndexOrThrow("PatientVisitId"));
                    String fullnamedecoded = cursor.getString(cursor.getColumnIndexOrThrow("FullName"));
                    String siteDecoded = cursor.getString(cursor.getColumnIndexOrThrow("Site"));

                    ContentValues values = new ContentValues();
                    values.put("PatientVisitId", puid);
                    values.put("FullNameDecoded", fullnamedecoded);
                    values.put("Site", siteDecoded);

                    db.insert("decodedEdPatient", null, values);
                }
                while (cursor.moveToNext());
            }
            closeCursor(cursor);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        StringBuilder sb = new StringBuilder();
        sb.append(String.format("SELECT edp.*, edps.%s, edps.%s, dedp.FullNameDecoded FROM %s as edp ",
                "Status", "StatusOrder", "EDPatient"));
        sb.append(String.format("LEFT OUTER JOIN %s as edps ON edp.%s = edps.%s ",
                "EDPatientStatus", "StatusId", "StatusId"));
        // The INNER JOIN keeps only visits copied above. The LEFT JOIN on status keeps patients
        // whose StatusId has no status row, with NULL Status and StatusOrder.
        sb.append(String.format("INNER JOIN decodedEdPatient as dedp ON edp.%s = dedp.PatientVisitId ",
                "PatientVisitId"));
        sb.append(String.format("where edp.%s = ? ",
                "Site"));
        ArrayList<String> args = new ArrayList<String>();
        args.add(site);
        if (filter != null && !filter.equals("")) {
            // The search text is bound as a parameter so quotes in it do not break the query.
            sb.append(" AND dedp.FullNameDecoded LIKE ? ");
            args.add("%" + filter + "%");
        }
        String[] selectionArgs = args.toArray(new String[0]);
        // In ascending order, SQLite sorts NULL StatusOrder values first, so patients without a
        // known status lead the list.
        sb.append(String.format("ORDER BY edps.%s ASC, dedp.FullNameDecoded COLLATE NOCASE ASC ",
                "StatusOrder"));

        sql = sb.toString();

        cursor = db.rawQuery(sql, selectionArgs);
        return cursor;
    }

    /**
     * This gives question marks separated by commas only: 0 gives an empty string and 3 gives
     * ?,?,?. It differs from buildPlaceholders only in spacing.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Rows are counted by running a query through the app's ContentResolver, which reaches this
     * provider's query for its own URIs. fieldValue is bound as text; for example, SYNC_STATUS and
     * 1 bind '1'. query returns null on failure, so a failing query counts 0.
     */
    public static synchronized int countMatchingRows(Uri uri, String fieldName, int fieldValue) {
        ContentResolver crPatients = AppBridge.getAppContext().getContentResolver();

        int rowCount = 0;

        String where = fieldName + " = ?";
        String[] whereArgs = { Integer.toString(fieldValue) };

        Cursor cursor = crPatients.query(uri, null, where, whereArgs, null);
        if (cursor != null) {
            rowCount = cursor.getCount();
            closeCursor(cursor);
        }

        return rowCount;
    }
}
