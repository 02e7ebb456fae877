/*
 * Holds the shared vocabulary through which the app's screens and background services address one
 * another: action strings, extra key names, request codes, dialog ids, handler message codes,
 * local database operation tokens, sync and state codes, display labels and event log texts. The
 * class has no methods and no instance state; a sender and its receiver stay in step only by
 * reading the same field here. Static final ints and Strings set from literals are compile-time
 * constants, copied into every class that reads them, so a changed value takes effect only where
 * the reader is recompiled. Numbers are unique at most within their own group and repeat across
 * groups (1 is DIALOG_OK, IDLE, SYNC_FULL, LOGIN_FAILURE and more), so a receiver must know which
 * group a number comes from.
 */
package com.im.data;

/*
-------------------------------------------------------------------------
Central location to store intent identifiers and any associated globals
-------------------------------------------------------------------------
*/
public class IntentConstants {
    //Login Activity Intents
    public static final String ACTION_ACTIVITY_LOGIN = "com.ixbetia.mobile.LoginPage";
    /**
     * The action strings are compared as exact, case-sensitive text. A receiver matches on the
     * literal, not on the constant's name, so renaming a constant is harmless, but editing its
     * literal breaks any match that still uses the old text.
     */
    public static final String ACTION_ACTIVITY_CHANGE_PASSWORD = "com.ixbetia.mobile.ChangePassword";
    public static final String ACTION_ACTIVITY_TUTORIAL = "com.ixbetia.mobile.Tutorial";
    public static final String ACTION_ACTIVITY_PRIVACYPOLICY = "com.ixbetia.mobile.PrivacyPolicyActivity";
    /**
     * The other SAML-related fields are EXTRA_SAML_URL, EXTRA_SAML_PAYLOAD and SAML_VERSION_CODE,
     * further down. Nothing in this class links them to this action beyond the shared name.
     */
    public static final String ACTION_SAML_AUTHENTICATION = "com.ixbetia.mobile.SamlAuthentication";


    //Acknowldegement Intents
    public static final String ACTION_ACTIVITY_ACKNOWLEDGEMENTS = "com.ixbetia.mobile.Acknowledgements";
    /**
     * Contact-us is a screen action like the others in this block; the feedback subject text is
     * FEEDBACK_SUBJECT, declared separately.
     */
    public static final String ACTION_ACTIVITY_CONTACT_US = "com.ixbetia.mobile.ContactUs";

    //Patient List Intents
    public static final String ACTION_ACTIVITY_PATIENTS = "com.ixbetia.mobile.PatientsList";

    //Cross Cover Intents
    public static final String ACTION_ACTIVITY_XCOVER = "com.ixbetia.mobile.PatientCrossCover";

    //Scheduled Patients Intents
    public static final String ACTION_DOWNLOAD_APPOINTMENT_SCHEDULE = "com.ixbetia.mobile.DOWNLOAD_APPOINTMENT_SCHEDULE";
    /**
     * The download action above uses an upper-case command suffix, as the service commands do,
     * while this one names a screen. Its handler-side counterpart by name is
     * MSG_DOWNLOAD_APPOINTMENT_SCHEDULE (84), and the arrival command is
     * ACTION_ARRIVE_APPOINTMENT. Strings and ints are separate namespaces, so only the names tie
     * them together.
     */
    public static final String ACTION_ACTIVITY_SCHEDULED_PATIENTS = "com.ixbetia.mobile.ScheduledPatientsList";

    //Messages list Intents
    public static final String ACTION_ACTIVITY_MESSAGES = "com.ixbetia.mobile.Messages";

    //ScheduleFilterBy Intents
    public static final String ACTION_ACTIVITY_SCHEDULE_FILTERBY = "com.ixbetia.mobile.ScheduleFilterBy";
    /**
     * The schedule filter heading above covers only its first field; from here the block holds the
     * patient flag screens, and ACTION_ACTIVITY_PATIENT_HIGHRISKFLAGS goes by name with
     * REQUEST_CODE_PATIENT_HIGH_RISK_FLAGS (785).
     */
    public static final String ACTION_ACTIVITY_PATIENT_HIGHRISKFLAGS = "com.ixbetia.mobile.PatientHighRiskFlags";
    public static final String ACTION_ACTIVITY_PATIENT_FLAGS = "com.ixbetia.mobile.PatientFlags";
    /**
     * By name, the PDF editing screen goes with REQUEST_CODE_PDF_EDIT_ACTIVITY (786).
     */
    public static final String ACTION_ACTIVITY_PDFEDIT = "com.ixbetia.mobile.PDFEditActivity";

    //Patient Selection Intents
    public static final String ACTION_ACTIVITY_PATIENTSELECTIONVIEW = "com.ixbetia.mobile.PatientSelectionView";

    //Patient Search Intents
    public static final String ACTION_ACTIVITY_SEARCHPATIENTS = "com.ixbetia.mobile.PatientSearch";

    //Filter List Intents
    public static final String ACTION_ACTIVITY_FILTERBY = "com.ixbetia.mobile.FilterBy";
    /**
     * The filter values themselves travel under the EXTRA_FILTER_* keys in the Filter Data block
     * (site, team, data, care-team user, bin, unsynced, option).
     */
    public static final String ACTION_ACTIVITY_ED_PATIENT_FILTERBY = "com.ixbetia.mobile.EdPatientFilterBy";

    //Form List
    public static final String ACTION_ACTIVITY_FORMSLIST = "com.ixbetia.mobile.FormsList";
    /**
     * By name, the age editor goes with REQUEST_CODE_EDIT_AGE (776) and with STATE_EDIT_AGE (9)
     * among the STATE_* codes; these are three different namespaces that share a theme.
     */
    public static final String ACTION_ACTIVITY_EDITPQRSAGE = "com.ixbetia.mobile.EditPqrsAge";

    //Patient Facesheet Intents
    public static final String ACTION_ACTIVITY_PATIENT_EDITOR = "com.ixbetia.mobile.PatientEditor";

    //Create Patient Intents
    public static final String ACTION_ACTIVITY_SITE_LIST = "com.ixbetia.mobile.SiteListActivity";
    /**
     * The create action here and ACTION_ACTIVITY_EDITOR_ADD_PATIENT differ only in their middle
     * segment ("Patients" versus "PatientEditor"), so they are two distinct actions. The space
     * before the semicolon has no effect on the value.
     */
    public static final String ACTION_ACTIVITY_CREATE_PATIENT = "com.ixbetia.mobile.Patients.CREATE" ;
    public static final String ACTION_ACTIVITY_EDITOR_ADD_PATIENT = "com.ixbetia.mobile.PatientEditor.CREATE";
    /**
     * The three document-capture actions embed lower-case dotted segments in their text. These are
     * still opaque strings and must be matched in full, not split on the dots.
     */
    public static final String ACTION_ACTIVITY_EDITOR_ADD_PATIENT_DOCUMENT = "com.ixbetia.mobile.patient.document.AddPatientDocument";
    public static final String ACTION_ACTIVITY_EDITOR_CLINICAL_NOTE = "com.ixbetia.mobile.documentcapture.AddClinicalNotesActivity";
    /**
     * The capture screens also use EXTRA_IMAGE_CAPTURE_CONTEXT, DOCS_CAPTURE_IMAGES_EXTRAS and the
     * retake flags declared further down, and REQUEST_PATIENT_DOCUMENT (800) is the request code
     * named for patient documents.
     */
    public static final String ACTION_ACTIVITY_EDITOR_IMAGE_CAPTURE = "com.ixbetia.mobile.patient.document.ImageCapture";

    //Edit Patient Intents
    public static final String ACTION_ACTIVITY_EDIT_PATIENT = "com.ixbetia.mobile.Patients.EDIT" ;
    /**
     * The EDIT pair mirrors the CREATE pair above: "Patients.EDIT" and "PatientEditor.EDIT" are
     * distinct, and each matches only its own text.
     */
    public static final String ACTION_ACTIVITY_EDITOR_EDIT_PATIENT = "com.ixbetia.mobile.PatientEditor.EDIT";

    //ED Admitt Pts
    public static final String ACTION_ACTIVITY_ADMIT_REQUEST = "com.ixbetia.mobile.AdmitRequest";

    //Patient Bills Intents
    public static final String ACTION_ACTIVITY_BILLS = "com.ixbetia.mobile.PatientBills";

    //Edit PQRS Intents
    public static final String ACTION_ACTIVITY_EDITOR_PQRS = "com.ixbetia.mobile.PatientEditor.PQRS";

    //Edit Pqrs Questionnaire Intents
    public static final String ACTION_ACTIVITY_PQRSQUESTIONNAIRE = "com.ixbetia.mobile.PqrsQuestionnaire";
    /**
     * By name, the PQRS questionnaire goes with REQUEST_CODE_EDIT_PQRS_QUESTIONNAIRE (777).
     * PQRS_STATUS_* and TOKEN_QUERY_PQRS_* are unrelated number groups that happen to share the
     * topic.
     */
    public static final String ACTION_ACTIVITY_PQRSPATIENTS = "com.ixbetia.mobile.PqrsPatientsList";

    //Edit Forms Intents
    public static final String ACTION_ACTIVITY_EDITOR_FORMSLIST = "com.ixbetia.mobile.PatientEditor.FROMS.LIST";

    //Edit Cross Cover Intents
    public static final String ACTION_ACTIVITY_XCOVER_DETAILS = "com.ixbetia.mobile.PatientCrossCoverDetails";

    //Edit Care Team Intents
    public static final String ACTION_ACTIVITY_CARE_TEAMS = "com.ixbetia.mobile.CareTeamMembers";
    /**
     * The care-team screens go by name with REQUEST_CODE_CARE_TEAM_ROLE (787),
     * REQUEST_CODE_CARE_TEAM_MEMBER (791) and REQUEST_CODE_CARE_TEAM_MEMBER_TO_REMOVE (794). The
     * operation codes CARE_TEAM_MEMBER_REMOVE, ADD and REPLACE are 0, 1 and 2.
     */
    public static final String ACTION_ACTIVITY_CARE_TEAM_ROLE_SELECTION = "com.ixbetia.mobile.CareTeamRoleSelection";
    public static final String ACTION_ACTIVITY_CARE_TEAM_MEMBER_INFO = "com.ixbetia.mobile.CareTeamMemberInfo";
    public static final String ACTION_ACTIVITY_CARE_TEAM_MEMBER_SELECTION = "com.ixbetia.mobile.CareTeamMemberSelection";
    /**
     * ACTION_ACTIVITY_EDITOR_CARE_TEAM ends in "CARETEAM" with no separator, unlike the camel-case
     * screen names above it; match it exactly as written.
     */
    public static final String ACTION_ACTIVITY_EDITOR_CARE_TEAM = "com.ixbetia.mobile.PatientEditor.CARETEAM";

    //Fax MD
    public static final String ACTION_ACTIVITY_FAXMD = "com.ixbetia.mobile.FaxMDActivity";
    /**
     * For most EXTRA_* keys the literal equals the constant's own name, as here, but not for all
     * of them: EXTRA_FORM_SOURCE is "EXTRA_FORMSOURCE" and EXTRA_BILL_CONTEXT is "BILL_CONTEXT".
     * When a logged key must be traced back to a constant, search by the literal.
     */
    public static final String EXTRA_ALTERNATE_ID = "EXTRA_ALTERNATE_ID";
    /**
     * By name, the fax number and alternate id keys go with ACTION_ACTIVITY_FAXMD and
     * REQUEST_CODE_FAX_MD (793).
     */
    public static final String EXTRA_FAX_NUMBER = "EXTRA_FAX_NUMBER";

    //Edit Xcover Intents
    public static final String ACTION_ACTIVITY_EDITOR_CROSS_COVER = "com.ixbetia.mobile.PatientEditor.CROSSCOVER";

    //Billing Users Intents
    public static final String ACTION_ACTIVITY_CHAT_USER_SELECTION = "com.ixbetia.mobile.ChatUsersSelection";
    /**
     * The chat user screens go by name with REQUEST_CODE_CHAT_USER (792) and the handler code
     * MSG_ON_CHAT_USER_SEARCH (46), despite the billing heading above.
     */
    public static final String ACTION_ACTIVITY_CHAT_USER_DETAILS = "com.ixbetia.mobile.ChatUsersDetails";

    //GroupFormsList
    public static final String ACTION_ACTIVITY_GROUPFORMSLIST = "com.ixbetia.mobile.GroupFormsListActivity";

    //DiagnosisCategory Form
    public static final String EXTRA_DIAGNOSIS_SEARCH = "EXTRA_DIAGNOSIS_SEARCH";

    //Bill Notes Form
    public static final String ACTION_ACTIVITY_BILLNOTES = "com.ixbetia.mobile.BillNotes";

    //Diagnosis Form
    public static final String ACTION_ACTIVITY_DIAGNOSIS = "com.ixbetia.mobile.Diagnosis";

    //Super Bill Form
    public static final String ACTION_ACTIVITY_SUPERBILL_ITEMS = "com.ixbetia.mobile.SuperbillItems";

    // ED Admitter Selection Form
    public static final String ACTION_ACTIVITY_ED_ADMITTER_SELECTION =
            "com.ixbetia.mobile.EdAdmitterSelection";

    //Procedure Form
    public static final String ACTION_ACTIVITY_BUNDLESELECTION = "com.ixbetia.mobile.BundleSelection";

    // Time Based Billing
    public static final String ACTION_ACTIVITY_TIME_BASED_BILLING = "com.ixbetia.mobile.TimeBasedBillingActivity";

    // E and M Selection
    public static final String ACTION_ACTIVITY_E_AND_M = "com.ixbetia.mobile.EandMSelection";

    // MasterCoder Activity
    public static final String ACTION_ACTIVITY_MASTERCODER = "com.ixbetia.mobile.MasterCoderActivity";
    /**
     * The MasterCoder history and exam screens sit beside ACTION_ACTIVITY_MASTERCODER.
     * ACTION_ACTIVITY_LEGACY_MASTERCODER, declared near the end, is a separate action. The extra
     * key EXTRA_USE_NEW_MASTERCODER is named for the choice between the two.
     */
    public static final String ACTION_ACTIVITY_MASTERCODERHISTORY = "com.ixbetia.mobile.MasterCoderHistory";
    public static final String ACTION_ACTIVITY_MASTERCODEREXAM = "com.ixbetia.mobile.MasterCoderExam";

    // Procedure Details Activity
    public static final String ACTION_ACTIVITY_HIGHRISKFLAGS = "com.ixbetia.mobile.HighRiskFlagList";
    /**
     * The high-risk flag list and the procedure details screen have their own request codes:
     * REQUEST_CODE_HIGH_RISK_FLAGS (784) and REQUEST_CODE_PROCEDURE_DETAILS (804).
     */
    public static final String ACTION_ACTIVITY_PROCEDURE_DETAILS = "com.ixbetia.mobile.ProcedureDetailsActivity";

    // Time Capture Activity
    public static final String ACTION_ACTIVITY_TIME_CAPTURE = "com.ixbetia.mobile.TimeCapture";

    // PQRSMeasures Activity
    public static final String ACTION_ACTIVITY_PQRSMEASURES ="com.ixbetia.mobile.PqrsMeasures" ;

    //UserSettings Activity
    public static final String ACTION_ACTIVITY_USERSETTINGS = "com.ixbetia.mobile.UserSettings";

    //SearchableDisposition Activity
    public static final String ACTION_ACTIVITY_SEARCHABLE_DISPOSITION = "com.ixbetia.mobile.SearchableDisposition";

    // Dispo Decision Activity
    public static final String ACTION_ACTIVITY_DISPO_DECISION =
            "com.ixbetia.mobile.ui.activity.DispoProposalDecisionActivity";

    //Dialogs
    public static final int DIALOG_DOB = 4;
    /**
     * The DIALOG_* ids are declared out of numeric order and spread across the file. Those that
     * are ints cover 1 to 47, with 31 and 32 unused, plus DIALOG_USER_SELECT at 66. Before adding
     * an id, scan all of them instead of taking the last one declared plus one.
     */
    public static final int DIALOG_DOA = 5;
    public static final int DIALOG_TEAM_SELECT = 6;
    /**
     * DIALOG_SITE_SELECT is 3, lower than the 4 and 5 declared above it, so numeric order and file
     * order differ from the very first block.
     */
    public static final int DIALOG_SITE_SELECT = 3;
    public static final int DIALOG_INSURANCE_SELECT = 7;
    public static final int DIALOG_PHYSICIAN_SELECT = 8;
    public static final int DIALOG_DIAGNOSIS_SELECT = 9;
    public static final int DIALOG_PROCEDURE_SELECT = 10;
    public static final int DIALOG_CODE_STATUS_SELECT = 11;
    public static final int DIALOG_RACE_SELECT = 12;
    public static final int DIALOG_SORTBY_SELECT = 13;
    public static final int DIALOG_CPT_LEVEL_SELECT = 14;
    public static final int DIALOG_LOCATION_SELECT = 15;
    /**
     * DIALOG_CPT_MODS_SELECT (16) closes a block that runs without gaps from 3 to 16. The ids from
     * 17 on continue one per field with blank lines between them.
     */
    public static final int DIALOG_CPT_MODS_SELECT = 16;

    /**
     * The DIALOG_* ids from 17 to 30 are declared mostly in ascending order, but 21 appears much
     * later as DIALOG_REF_PHYSICIAN_SELECT and 27 after 30 as DIALOG_PREDEFINED_NOTES.
     */
    public static final int DIALOG_DISCHARGE = 17;

    public static final int DIALOG_TEAM_REMINDER = 18;

    public static final int DIALOG_INSURANCE_REMINDER = 19;

    public static final int DIALOG_DOCTORS = 20;

    /**
     * This is 22, not 21; 21 is taken by DIALOG_REF_PHYSICIAN_SELECT, declared further down near
     * the message codes.
     */
    public static final int DIALOG_CPT_LEVEL_SELECT_ERROR = 22;

    // logout confirmation "Yes/No"
    public static final int DIALOG_CONFIRM_LOGOUT = 23;

    // dialog displayed when user tries to register on a device that is already registered
    public static final int DIALOG_DEVICE_ALREADY_REGISTERED = 24;

    // date chooser
    public static final int DIALOG_BILL_DATEPICKER = 25;

    // confirm discard yes/no
    public static final int DIALOG_CONFIRM_DISCARD = 26;

    /**
     * This is 28 because 27 is DIALOG_PREDEFINED_NOTES, declared just below
     * DIALOG_PQRS_QUESTION_CHOICES (30).
     */
    public static final int DIALOG_EXAM_GUIDELINES = 28;

    //MDM time intervals
    public static final int DIALOG_MDM_TIME = 29;

    /**
     * The question-choice dialog (30) is not related by value to TOKEN_QUERY_PQRS_QUESTION_CHOICES
     * (45); dialog ids and database tokens are separate number groups.
     */
    public static final int DIALOG_PQRS_QUESTION_CHOICES = 30;

    //Dialog for predefined notes
    public static final int DIALOG_PREDEFINED_NOTES = 27;

    //Selecting id for MDM calculator
    public static final String EXTRA_MDM_DXS = "EXTRA_MDM_DXS";
    /**
     * These MasterCoder keys are Strings that name extras, not values; the selection they carry is
     * whatever the sender stores under them.
     */
    public static final String EXTRA_MASTERCODER_USED = "EXTRA_MASTERCODER_USED";
    public static final String EXTRA_SELECTED_MC_ENCOUNTER = "EXTRA_SELECTED_MC_ENCOUNTER";
    public static final String EXTRA_EXISTING_MASTERCODER_SELECTION = "EXTRA_EXISTING_MASTERCODER_SELECTION";
    public static final String EXTRA_SELECTED_CODE = "EXTRA_SELECTED_CODE";
    public static final String EXTRA_SELECTED_DESCRIPTION = "EXTRA_SELECTED_DESCRIPTION";
    public static final String EXTRA_COCLINICIAN_TYPE = "EXTRA_COCLINICIAN_TYPE";
    /**
     * EXTRA_MASTERCODER_COMBO rounds out this MasterCoder set; EXTRA_MASTERCODER_REQUIRED and
     * EXTRA_MASTERCODER_SELECTIONS appear after the schedule dialogs, and FORCED and OVERRIDE
     * appear in the extras block near the end.
     */
    public static final String EXTRA_MASTERCODER_COMBO = "EXTRA_MASTERCODER_COMBO";

    /**
     * At 66 this id lies far above the other dialog ids. 66 is also MSG_ON_SAVE_PATIENT_DOC, which
     * does not clash because dialog ids and handler messages are separate groups.
     */
    public static final int DIALOG_USER_SELECT = 66;

    public static final int DIALOG_CONTACTS = 33;

    public static final int DIALOG_CONNECTION = 34;

    public static final int DIALOG_PASSCODE = 35;
    /**
     * EXTRA_DEFAULT_UNITS is a String extra key placed among the int dialog ids; it takes no part
     * in dialog numbering.
     */
    public static final String EXTRA_DEFAULT_UNITS = "EXTRA_DEFAULT_UNITS";

    public static final int DIALOG_NEW_DIAGNOSIS = 38;
    public static final int DIALOG_SUPERBILL_TEMPLATES = 39;
    public static final int DIALOG_CONFIRM_CHANGE_SUPERBILL = 40;
    public static final int DIALOG_NEW_PHYSICIAN = 41;
    public static final int DIALOG_BUNDLE_CATAGORIES = 37;
    /**
     * The two category dialogs are 36 and 37 and are declared after 38 to 41. CATAGORIES is
     * spelled as the code has it and must be referenced that way.
     */
    public static final int DIALOG_CPT_CATAGORIES = 36;

    //ScheduleDialogs
    public static final int DIALOG_SCHEDULE_SITE = 47;
    /**
     * The schedule dialogs use 42 to 47. DIALOG_SCHEDULE_SITE is 47 although it is declared first,
     * and DIALOG_LOS (45) fills the gap between ROOM (44) and NOTES (46).
     */
    public static final int DIALOG_SCHEDULE_STATUS = 42;
    public static final int DIALOG_SCHEDULE_PHYSICIAN = 43;
    public static final int DIALOG_SCHEDULE_ROOM = 44;
    public static final int DIALOG_SCHEDULE_NOTES = 46;
    public static final int DIALOG_LOS = 45;

    public static final String EXTRA_MASTERCODER_REQUIRED = "EXTRA_MASTERCODER_REQUIRED";
    public static final String EXTRA_MASTERCODER_SELECTIONS = "EXTRA_MASTERCODER_SELECTIONS";
    /**
     * EXTRA_NOTES is a separate key from EXTRA_BILL_NOTES and EXTRA_DEFAULT_NOTES, because their
     * literals differ.
     */
    public static final String EXTRA_NOTES = "EXTRA_NOTES";

    //High Risk Procedure Details
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_PATIENT_NAME = "EXTRA_PATIENT_NAME";
    public static final String EXTRA_HPDC_CODE = "EXTRA_HPDC_CODE";
    /**
     * EXTRA_HIGH_RISK_FLAG ("EXTRA_HIGH_RISK_FLAG") and EXTRA_PATIENT_HIGH_RISK_FLAG are distinct
     * keys; a value put under one is not found under the other.
     */
    public static final String EXTRA_HIGH_RISK_FLAG = "EXTRA_HIGH_RISK_FLAG";

    public static final String EXTRA_TEAM_MEMBER_SPECIALTY = "EXTRA_TEAM_MEMBER_SPECIALTY";
    public static final String EXTRA_TEAM_MEMBER_FIRST_NAME = "EXTRA_TEAM_MEMBER_FIRST_NAME";
    /**
     * First and last name travel under two keys, and EXTRA_FULLNAME, EXTRA_FIRSTNAME and
     * EXTRA_LASTNAME further down are separate keys again.
     */
    public static final String EXTRA_TEAM_MEMBER_LAST_NAME = "EXTRA_TEAM_MEMBER_LAST_NAME";

    //Bill Item Open From
    public static final String IS_FROM_BACK_BUTTON = "is_from_back_button";

    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * ALL_SITES is display-style text ("All"), compared as a string. Default_Category is the
     * similar value for categories, with the different text "All Categories", so the two cannot
     * stand in for each other.
     */
    public static final String ALL_SITES = "All";


    /*----------------------------------------------------------------------
    Define managed dialogs shared between activities
    -----------------------------------------------------------------------*/
    public final static int DIALOG_OK = 1;
    /**
     * DIALOG_OK and DIALOG_YES_NO take 1 and 2, the lowest dialog ids; the feature dialogs start
     * at 3.
     */
    public final static int DIALOG_YES_NO = 2;


    /*----------------------------------------------------------------------
    Define Patient Bill List Context
    -----------------------------------------------------------------------*/
    public final static String EXTRA_BILL_CONTEXT = "BILL_CONTEXT";
    /**
     * Unlike its neighbours, EXTRA_BILL_CONTEXT's literal has no EXTRA_ prefix ("BILL_CONTEXT"),
     * and EXTRA_MISSING_BILL_CONTEXT follows the same form with "MISSING_BILL_CONTEXT".
     */
    public final static String EXTRA_DIAGNOSIS_EDIT = "EXTRA_DIAGNOSIS_EDIT";
    public final static String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";
    public final static String EXTRA_QUANTITY = "EXTRA_QUANTITY";
    /**
     * EXTRA_FORM_SOURCE's literal drops the underscore ("EXTRA_FORMSOURCE"); a receiver reading
     * "EXTRA_FORM_SOURCE" would find nothing.
     */
    public final static String EXTRA_FORM_SOURCE = "EXTRA_FORMSOURCE";


    /*----------------------------------------------------------------------
    Define Global Constants used across activities
    -----------------------------------------------------------------------*/
    public final static String GENDER = "gender";
    public final static String AGE = "age";
    public final static String DOD = "DOD";
    /**
     * The three keys above are lower-case or short literals, while Default_Category is a
     * user-facing label. These are plain Strings, and equals is case-sensitive, so "Gender" would
     * not match GENDER.
     */
    public final static String Default_Category = "All Categories";

    /*----------------------------------------------------------------------
    Formating constants
    -----------------------------------------------------------------------*/
    public final static String[] MONTH_NAMES = new String[] {"January", "February", "March",
                                       "April", "May", "June", "July", "August", "September",
                                       "October", "November", "December"};

    /**
     * Index 0 is January, in the same order as MONTH_NAMES, so a 1-based month needs one
     * subtracted first. February is 28 here. Summed, 31+28+31+30+31+30+31+31+30+31+30+31 = 365,
     * which is DaysInYear. Unlike the other fields, this one is not final.
     */
    public static int DaysInMonths[] = {31,28,31,30,31,30,31,31,30,31,30,31};
    /**
     * DaysInYear equals the sum of DaysInMonths (365), so the two agree only for a 28-day
     * February. Like DaysInMonths it is not final and is read at run time, not inlined.
     */
    public static int DaysInYear = 365;


    /**
     * CURRENT_USER_URI and UURI ("currentuuri") are two different keys with different literals, so
     * something stored under one is not visible under the other.
     */
    public final static String CURRENT_USER_URI = "CURRENT_USER_URI";

    //Disposition Type Text
    public static final String NONE = "None";
    /**
     * This prompt text and NONE ("None") are compared as display strings, so their wording is the
     * value and cannot be translated without changing what matches.
     */
    public static final String SELECT_DISPOSITION_TYPE_TEXT = "Select Disposition Type";
    /**
     * Although it has the DIALOG_ prefix, DIALOG_DOB_ERROR_CHECK is a String ("valid date"), not a
     * dialog id, and must not be put among the int ids.
     */
    public static final String DIALOG_DOB_ERROR_CHECK = "valid date";
    /**
     * The value 19 is shared with DIALOG_INSURANCE_REMINDER and MSG_ON_TEAM_CURSOR in other
     * groups; only the group it is read as gives it meaning.
     */
    public static final int DISPOSITION_FACILITIES_SEARCH_FAILURE = 19;

    public static final String SELECTED_DOS = "selected_dos";

    /**
     * NO_TEAM and NONE hold the same text, "None", so a string compare cannot tell which of the
     * two produced a value.
     */
    public static final String NO_TEAM = "None";


    public final static String UURI = "currentuuri";

    /**
     * These four keys use lower-case snake-case literals, unlike the upper-case EXTRA_* style, and
     * must be used with exactly that case.
     */
    public final static String SERVICES_LIST = "services_list";
    public final static String USER_ID ="userid";
    public final static String PATIENT_NAME  = "patient_name";
    public final static String SERVICE_TYPE ="service_type";

    /**
     * 9005 lies in the 9001 to 9006 range, which runs without gaps: RC_BARCODE_CAPTURE 9001,
     * BARCODE_NO_PATIENT 9002, BARCODE_NO_NETWORK 9003, PATIENT_SEARCH_FINISH_ACTIVITY 9004, this
     * 9005 and BARCODE_CANCEL 9006.
     */
    public final static int PATIENT_DOCUMENT_TO_FORMS_LIST = 9005;

    public final static String EXTRA_USER_IDS = "EXTRA_USER_IDS";
    /**
     * EXTRAS_SUPERBILL_MULTIPLE, with "EXTRAS" in its name, holds
     * "EXTRA_SUPER_BILL_MULTIPLE_ITEMS", so neither its name nor its literal follows the usual
     * pattern; use the constant, not a typed string.
     */
    public final static String EXTRAS_SUPERBILL_MULTIPLE = "EXTRA_SUPER_BILL_MULTIPLE_ITEMS";

    /**
     * EXTRA_ICDDIAGNOSIS_ITEM holds "EXTRA_ICDTEN_ITEM", the same literal as EXTRA_ICDTEN_ITEM
     * further down. Either constant reads a value stored under the other.
     */
    public final static String EXTRA_ICDDIAGNOSIS_ITEM = "EXTRA_ICDTEN_ITEM";
    public final static String EXTRA_DIAGNOSES_ALL = "EXTRA_DIAGNOSES_ALL";
    public final static String EXTRA_DEFAULT_NOTES = "EXTRA_DEFAULT_NOTES";
    public final static String EXTRA_DEFAULT_MEDICATION = "EXTRA_DEFAULT_MEDICATION";

    public final static String EXTRA_SORT_BY = "EXTRA_SORT_BY";
    /**
     * EXTRA_SEARCHABLE_DISPO is separate from the dispo type keys (EXTRA_DISPO_TYPE,
     * EXTRA_DISPO_TYPE_ID, EXTRA_DISPO_TYPE_SEARCHABLE) near the end.
     */
    public final static String EXTRA_SEARCHABLE_DISPO = "EXTRA_SEARCHABLE_DISPO";

    /********************************************************************************
     * Intent Commands exchanged between services and UI controllers
     ********************************************************************************/
    public final static String ACTION_CHANGE_PASSWORD = "com.ixbetia.mobile.CHANGE_PASSWORD";
    /**
     * By name, ACTION_LOG_MESSAGE goes with EXTRA_LOG_MESSAGE; they are listed far apart.
     */
    public final static String ACTION_LOG_MESSAGE = "com.ixbetia.mobile.LOG_MESSAGE";
    /*--------------------------------------------------------------------
    Core Intent Commands for translation between UI and services
    ---------------------------------------------------------------------*/
    public final static String ACTION_BUILD_TEMP_TABLE = "com.ixbetia.mobile.patients.REFRESH";
    /**
     * ACTION_BUILD_TEMP_TABLE above is matched as "com.ixbetia.mobile.patients.REFRESH". Filters
     * and logs show these strings, not the constant names.
     */
    public final static String ACTION_DESTROY_TEMP_TABLE = "com.ixbetia.mobile.patients.DESTROY";
    /**
     * The restore command's result codes by name are MSG_ON_RESTORE_PATIENT (25) and
     * MSG_ON_RESTORE_ERROR (24); EXTRA_PATIENT_RESTORED is the related key.
     */
    public final static String ACTION_RESTORE_PATIENT = "com.ixbetia.mobile.patients.RESTORE";
    public final static String ACTION_PATIENT_SEARCH = "com.ixbetia.mobile.patients.SEARCH";
    /**
     * The barcode search string contains the plain search string followed by ".BARCODE". Matching
     * is exact, so neither action matches the other, but any code that tests with startsWith on
     * the shorter one would take both.
     */
    public final static String ACTION_PATIENT_SEARCH_BARCODE = "com.ixbetia.mobile.patients.SEARCH.BARCODE";

    // patient document commands
    public final static String ACTION_GET_FORMS = "com.ixbetia.mobile.patients.GETFORMS";
    /**
     * The three form commands line up by name with MSG_ON_GET_FORM 31, MSG_ON_SEND_FORM 32 and
     * MSG_ON_GET_FORM_BY_ID 33, and with RESPONSE_TYPE_GET_FORM 8, SEND_FORM 9 and GET_FORM_BY_ID
     * 10.
     */
    public final static String ACTION_GET_FORM_BY_ID = "com.ixbetia.mobile.patients.GETFORMBYID";
    public final static String ACTION_SEND_FORM = "com.ixbetia.mobile.patients.SENDFORM";

    /*--------------------------------------------------------------------
    Files/user related services
    -----------------------------------------------------------------------*/
    public final static String ACTION_UPLOAD_RECORDS = "com.ixbetia.mobile.UPLOAD_RECORDS";
    /**
     * Upload and download go by name with RESPONSE_TYPE_UPLOAD_RECORDS (6),
     * RESPONSE_TYPE_DOWNLOAD_RECORDS (7), MSG_ON_UPLOAD_RECORDS (10) and the failure codes
     * UPLOAD_FAILURE (5) and DOWNLOAD_FAILURE (2).
     */
    public final static String ACTION_DOWNLOAD_RECORDS = "com.ixbetia.mobile.DOWNLOAD_RECORDS";
    /**
     * The device-registration action's literal ends in "user.LOGIN_REQUEST", not in its constant
     * name. Related names are RESPONSE_TYPE_REGISTER_USER_DEVICE (4),
     * MSG_ON_REGISTER_USER_DEVICE_ERROR (71) and DIALOG_DEVICE_ALREADY_REGISTERED (24).
     */
    public final static String ACTION_REGISTER_USER_DEVICE = "com.ixbetia.mobile.user.LOGIN_REQUEST";
    public final static String EULA_ACCEPTED_ACTION = "com.ixbetia.mobile.user.EULA_ACCEPTED";
    /**
     * ICD_SEARCH_MORE_RESULTS is display text, trailing dots included. A list entry equal to it
     * can be recognised only by the exact same text.
     */
    public final static String ICD_SEARCH_MORE_RESULTS = "More results...";

    public final static String ACTION_GET_UNSYNCED_CHANGES = "com.ixbetia.mobile.ACTION_GET_UNSYNCED_CHANGES";
    public final static String EXTRA_NEW_PASSWORD_REASON = "EXTRA_NEW_PASSWORD_REASON";
    /**
     * The new-password reason and value keys go by name with ACTION_CHANGE_PASSWORD,
     * MSG_ON_PASSWORD_CHANGED (36) and MSG_ON_PASSWORD_CHANGE_FAILED (37).
     */
    public final static String EXTRA_NEW_PASSWORD = "EXTRA_NEW_PASSWORD";
    public final static String EXTRA_CLIPBOARD = "EXTRA_CLIPBOARD";

    public static final String EXTRA_ISREADONLY = "FALSE";

    public final static int UPLOAD_FAILURE = 5;

    /**
     * The STATE_* codes run from 0 to 10 without gaps or repeats, so one int holds exactly one of
     * them. STATE_EDIT_RECORD (1) and STATE_EDITING_RECORD (8) are different states.
     */
    public final static int STATE_ADD_RECORD = 0;
    public final static int STATE_EDIT_RECORD = 1;
    public final static int STATE_DELETE_RECORD = 2;
    public final static int STATE_WAITING = 3;
    public final static int STATE_BUSY = 4;
    /**
     * STATE_IDLE (5) and STATE_WAITING (3) differ from the IDLE (1) and WAITING (2) codes below,
     * which belong to a separate state group; a variable must be compared only with constants from
     * the group it was set from.
     */
    public final static int STATE_IDLE = 5;
    public final static int STATE_PAUSED = 6;
    public final static int STATE_INIT = 7;
    public final static int STATE_EDITING_RECORD = 8;
    public final static int STATE_EDIT_AGE = 9;
    public final static int STATE_COPY_RECORD = 10;

    /*----------------------------------------------------------------------
    Application constants
    -----------------------------------------------------------------------*/
    public final static int WAITING = 2;
    /**
     * Two number groups overlap here. INIT_RECORDS 0, IDLE 1, WAITING 2, SYNCING 3 and
     * NEED_TO_SYNC 4 form one group, and SYNC_NONE 0, SYNC_FULL 1, SYNC_PARTIAL 2 and SYNC_AUTO 3
     * form another, so for example 1 is both IDLE and SYNC_FULL.
     */
    public final static int IDLE = 1;
    public final static int NEED_TO_SYNC = 4;
    public final static int SYNCING = 3;
    public final static int INIT_RECORDS = 0;
    public final static int SYNC_FULL = 1;
    /**
     * The SYNC_* modes run 0 to 3: NONE 0, FULL 1, PARTIAL 2, AUTO 3. A mode is told apart from
     * the state group above only by the variable it is stored in.
     */
    public final static int SYNC_PARTIAL =  2;
    public final static int SYNC_NONE =  0;
    public final static int SYNC_AUTO =  3;

    //Sync Intents
    public final static String ACTION_FULL_SYNC_LOGIN = "com.ixbetia.mobile.sync_login";
    /**
     * The sync action literals use lower-case suffixes ("sync", "sync_login", "sync_chat"), and
     * the login variant is a different action from the full sync, not a flag on it.
     */
    public final static String ACTION_FULL_SYNC = "com.ixbetia.mobile.sync";
    public final static String ACTION_CHAT_SYNC = "com.ixbetia.mobile.sync_chat";

    /* sync status values */
    public static final Integer SYNC_STATUS_OK = 0;
    /**
     * The sync status values are boxed Integer, not int. They are therefore not compile-time
     * constants: they are not inlined and cannot be switch case labels. Autoboxing caches -128 to
     * 127, so == happens to work for 0 to 3, but equals is the reliable comparison.
     */
    public static final Integer SYNC_STATUS_NEEDS_UPLOAD =1;
    public static final Integer SYNC_STATUS_UPLOADING = 2;
    public static final Integer SYNC_STATUS_ERROR = 3;

    /*--------------------------------------------------------------------
    Core Intent Commands for translation between UI and services
    ---------------------------------------------------------------------*/
    //General Patient data Commands
    public final static String ACTION_SEARCH_PATIENT_DETAIL = "com.ixbetia.mobile.get_search_patient_detail";
    /**
     * The bill-record command's literal is "get_bill_chat_patient_record", lower-case and
     * different from its name. Its result code by name is MSG_ON_GET_PATIENT_RECORD (58).
     */
    public final static String ACTION_BILL_GET_PATIENT_RECORD = "com.ixbetia.mobile.get_bill_chat_patient_record";

    /**
     * ACTION_SAVE_PATIENT_DOC's literal says UPLOAD_PATIENT_DOCUMENT; by name it goes with
     * MSG_ON_SAVE_PATIENT_DOC (66).
     */
    public final static String ACTION_SAVE_PATIENT_DOC = "com.ixbetia.mobile.UPLOAD_PATIENT_DOCUMENT";
    /**
     * By name, service-type history goes with MSG_ON_GET_PATIENT_SERVICE_TYPE_HISTORY (68) and
     * with EXTRA_SERVICE_TYPE_HISTORY, whose literal is just "EXTRA_HISTORY".
     */
    public final static String ACTION_PATIENT_SERVICE_TYPE_HISTORY = "com.ixbetia.mobile.PATIENT_SERVICE_TYPE_HISTORY";
    public final static String ACTION_SEARCH_CHAT_USERS = "com.ixbetia.mobile.SEARCH_CHAT_USERS";

    //Appointment Schedule Commands
    public final static String ACTION_ARRIVE_APPOINTMENT = "com.ixbetia.mobile.ARRIVE_APPOINTMENT";

    //Chat message ID for Notification
    public final static String CHAT_MESSAGE_ID = "MSG_ID_KEY";

    public final static String EXTRA_MESSAGE_CONTEXT_TYPE = "EXTRA_MESSAGE_CONTEXT_TYPE";
    public final static String EXTRA_CARE_TEAM_SEARCH_SITE_NAME = "EXTRA_CARE_TEAM_SEARCH_SITE_NAME";
    /**
     * This literal, "IS_CHAT_FROM PUSH", contains a space, and must be matched character for
     * character; EXTRA_IS_IN_APP_PUSH ("IS_IN_APP_PUSH") is a different key.
     */
    public final static String EXTRA_IS_PUSH_NOTIFICATION_CHAT = "IS_CHAT_FROM PUSH";

    //Active Archive Bin
    public final static String ARCHIVE = "Archive";
    /**
     * These bin keys are written without spaces ("HoldingBin", "ActivePatientList"). HoldingBin
     * and ActivePatientList near the end hold spaced labels ("Holding Bin", "Active Patient
     * List"), so compare a value only with constants from the same set.
     */
    public final static String HOLDING_BIN = "HoldingBin";
    public final static String ACTIVE = "ActivePatientList";

    //charge capturing constants
    public final static String EXTRA_WORKFLOW_KEY = "workflow";

    public final static String CONTACT_SOURCE = "CrossCover";
    public final static String NOT_ASSIGNED = "NotAssigned";
    public final static String NOT_ASSIGNED_TO_USER = "Not Assigned to User";
    /**
     * The two NOT_ASSIGNED_TO_* texts contain spaces and differ from NOT_ASSIGNED ("NotAssigned");
     * they are separate values, not formatted forms of one value.
     */
    public final static String NOT_ASSIGNED_TO_TEAM = "Not Assigned to Team";

    /**
     * RSA_KEYSTORE is the alias string passed where a key store entry is named; renaming it points
     * at a different entry.
     */
    public final static String RSA_KEYSTORE = "im_keys";

    /****************************************************************************************
    Constants for bill search
     *****************************************************************************************/

    public final static String UI_LABEL_KEY_BILLDATE = "BillDate";

    public static final int SYSTEM_MESSAGES = 2;
    public static final int USER_MESSAGES = 1;
    /**
     * The message filter codes are ALL 0, USER 1 and SYSTEM 2; 0 is the unfiltered case.
     */
    public static final int ALL_MESSAGES = 0;
    public static final int VALUE_REQUIRED = 1;
    public static final int VALUE_PROMPT = 2;
    /**
     * VALUE_REQUIRED, PROMPT and OPTIONAL are 1 to 3, so 0 matches none of them and can show that
     * no level was set.
     */
    public static final int VALUE_OPTIONAL = 3;

    public static final String LLGN = "when";

    //Bill Wide
    public static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    public static final String EXTRA_BUNDLE_SELECTED = "EXTRA_BUNDLE_SELECTED";
    /**
     * 779 lies in the 768 to 807 request-code block; see REQUEST_CODE_CO_CLINICIAN for how that
     * block is filled.
     */
    public static final int REQUEST_CODE_VIEW_SELECTED_BUNDLE = 779;

    public final static int PQRS_STATUS_OK = 1;
    public final static int PQRS_STATUS_WARNING = 2;
    public final static int PQRS_STATUS_ERROR = 3;
    /**
     * PQRS statuses are NONE -1, OK 1, WARNING 2 and ERROR 3. Taking the largest of several gives
     * the most severe, for example max(1, 3) = 3 = ERROR, and NONE loses to all of them. 0 is not
     * a status.
     */
    public final static int PQRS_STATUS_NONE = -1;

    /**
     * PQRS_ANSWERED_BY_SYSTEM is compared as text, so answers marked "System" are told apart by
     * this exact word.
     */
    public final static String PQRS_ANSWERED_BY_SYSTEM = "System";

    //POS
    public static final int POS_MODE_SERVICE_TYPE = 2;
    public static final int POS_MODE_LOCATION_CATEGORY = 1;
    /**
     * The POS modes are LEGACY 0, LOCATION_CATEGORY 1 and SERVICE_TYPE 2. OTHER_POS_STRING
     * ("Procedure") is a text label and is not one of these numbers.
     */
    public static final int POS_MODE_LEGACY = 0;
    public static final String OTHER_POS_STRING = "Procedure";
    public static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    /*---------------------------------------------------------------------
    Core Intent Commands for translation between UI and services
     ---------------------------------------------------------------------*/
    //Procedure/E&M
    public static final String GET_MASTER_CPTS="com.ixbetia.mobile.GET_MASTER_CPTS";
    public static final String EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE";
    public static final String EXTRA_OTHER_ROLE = "EXTRA_OTHER_ROLE";
    public static final String EXTRA_CATEGORY = "EXTRA_CATEGORY";
    /**
     * EXTRA_UNSAVED_QM is its own key; the QM registry texts (EVENT_QM_REGISTRY_*) are event
     * labels, not extras.
     */
    public static final String EXTRA_UNSAVED_QM = "EXTRA_UNSAVED_QM";

    /*---------------------------------------------------------------------
    Charge Capture Specific
     ---------------------------------------------------------------------*/

    public static final String EXTRA_SEARCH_FOR = "EXTRA_SEARCH_FOR";
    public static final String EXTRA_IS_PROCEDURE_BILL = "EXTRA_IS_PROCEDURE_BILL";
    /**
     * By name, the procedure bucket key goes with EXTRA_BUCKET_INDEX, declared later; both are
     * plain keys and carry whatever the sender puts under them.
     */
    public static final String EXTRA_PROCEDURE_BUCKETS = "EXTRA_PROCEDURE_BUCKETS";

    //Chat Users And Details
    public final static String EXTRA_SITE_ID = "EXTRA_SITE_ID";

    public final static String EXTRA_PATIENT_DATA = "EXTRA_PATIENT_DATA";

    //Add Care Team Member
    public static final int REQUEST_CODE_CARE_TEAM_ROLE = 787;

    /**
     * The care-team request codes are ROLE 787, MEMBER 791 and TO_REMOVE 794, set apart from the
     * other 7xx codes between them.
     */
    public static final int REQUEST_CODE_CARE_TEAM_MEMBER = 791;

    //Chat users search
    public static final int REQUEST_CODE_CHAT_USER = 792;

    /**
     * 789 is named for the attending physician search; REQUEST_CODE_PRI_PHYSICIAN_SEARCH (772) and
     * REQUEST_CODE_REF_PHYSICIAN_SEARCH (773) are separate codes.
     */
    public static final int REQUEST_CODE_ATTENDING_PHYSICIAN_SEARCH = 789;

    //Remove Care team Users Reqeust Code
    public static final int REQUEST_CODE_CARE_TEAM_MEMBER_TO_REMOVE = 794;

    public final static String USER_SOURCE = "User";
    public final static String PHYSICIAN_SOURCE = "Physician";

    /**
     * CARETEAM_SOURCE and CARE_TEAM both hold "CareTeam", and OTHER_SOURCE and OTHER_ABBREV both
     * hold "Other", so string equality cannot tell which constant a value came from.
     */
    public final static String CARETEAM_SOURCE = "CareTeam";

    //Select Site
    public static final int REQUEST_CODE_SELECT_SITE = 795;

    public static final String ATTENDING_MD = "Attending MD";
    /**
     * EXTRA_SCHEDULE's literal is "Schedule", not its constant name; EXTRA_SCHEDULE_DATE is a
     * different key.
     */
    public static final String EXTRA_SCHEDULE = "Schedule";
    public static final String OTHER_SOURCE = "Other";

    /**
     * FEEDBACK_SUBJECT is fixed subject text; changing it changes what the recipient sees.
     */
    public final static String FEEDBACK_SUBJECT = "Android App Feedback";
    public final static String TECHSUPPORT_EMAIL = "techsupport@vendor.example";
    /**
     * OFFLINE includes its trailing hyphen, eight characters in all; code that tests for or strips
     * it has to use the full literal.
     */
    public final static String OFFLINE = "OFFLINE-";
    public static final String PEDS = "PEDS";
    public static final String ER_EMS_TRANSPORT = "ER/EMS/TRANSPORT";
    /**
     * These labels contain slashes ("ER/EMS/TRANSPORT", "NP/PA/NURSE"), so splitting them on "/"
     * yields pieces that match none of the constants.
     */
    public static final String NP_PA_NURSE = "NP/PA/NURSE";

    public final static String MDM_CALCULATED = "MDM_CALCULATED";

    //Add, Edit Schedule
    public static final String EXTRA_SCHEDULE_DATE = "EXTRA_SCHEDULE_DATE";
    
    /**
     * CPT is 2 and ICD is 1 here, while CONTEXT_FILTER_CPT is 1 and CONTEXT_FILTER_DIAGNOSIS is 2.
     * The pairs run in opposite order and cannot be swapped for one another.
     */
    public static final int CPT = 2;

    public static final int ICD = 1;
    public static final String MOBILE_GROUP_EMAIL = "mobile@vendor.example";

    public final static int MSG_ON_LOGIN = 1;

    /**
     * Login and patient-added use 1 and 2 in the handler code space, where MSG_ON_ERROR is 0.
     */
    public final static int MSG_ON_PATIENT_ADDED = 2;

    /**********************************************************************
     *Constants for server tasks
     ********************************************************************/
    public final static int GET_CPTS_FAILURE = 6;
    public final static int GET_ICDS_FAILURE = 7;
    public final static int LOGIN_FAILURE_WITH_MESSSAGE = 8;
    /**
     * The server task results here are 6, 7, 8 and 38; 38 lies far above the others, and in other
     * groups 38 is also DIALOG_NEW_DIAGNOSIS and MSG_ON_ICD_SEARCH.
     */
    public final static int TABLET_EDROLE_NOT_SUPPORTED = 38;

    /**********************************************************************
     *Form Parameterss
     ********************************************************************/
    public static final String EXTRA_FORMID = "EXTRA_FORMID";
    public static final String EXTRA_FORMNAME = "EXTRA_FORMNAME";
    /**
     * EXTRA_FORM_GROUPNAME holds "EXTRA_GROUPNAME", which differs from EXTRA_GROUP_NAME
     * ("EXTRA_GROUP_NAME") further down. They are two separate keys.
     */
    public static final String EXTRA_FORM_GROUPNAME = "EXTRA_GROUPNAME";
    public static final String EXTRA_FORMTYPEID = "EXTRA_FORMTYPEID";
    /**
     * The device type codes are PHONE 0, SEVEN 1 and TEN 2; they share this block with the form
     * keys but belong to no form.
     */
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_TABLET_SEVEN = 1;
    public static final int TYPE_TABLET_TEN = 2;
    public static final String EXTRA_FORMISFAXABLE = "EXTRA_FORMISFAXABLE";
    /**
     * FETCHING_FORM_TIMEOUT is an int, so arithmetic with it stays in int unless one operand is
     * widened to long.
     */
    public final static int FETCHING_FORM_TIMEOUT = 30000;

    public static final String EXTRA_PATIENT_LITE = "EXTRA_PATIENT_LITE";

    public static final String EXTRA_PROCEDURE_ATTRIBUTES = "EXTRA_PROCEDURE_ATTRIBUTES";
    public static final String EXTRA_PROCEDURE_ATTRIBUTES_REPLACEMENTS = "EXTRA_PROCEDURE_ATTRIBUTES_REPLACEMENTS";

    public static final String SUPERBILL_NAME = "superbill_name";
    /**
     * The role abbreviations are DOC here, PCP and REF further down, and OTHER_ABBREV ("Other"),
     * which shares its text with OTHER_SOURCE.
     */
    public final static String ATTENDING_MD_ABBREV = "DOC";
    /*---------------------------------------------------------------------
    Personnel constants
    ---------------------------------------------------------------------
     */
    public final static String OTHER_ABBREV = "Other";


    public static final int SAML_VERSION_CODE = 616;

    public static final String ADMIN = "admin";
    /**
     * Role texts are mixed case ("admin" against "Resident", "Scribe", "Student"), so an equals
     * test against a differently cased value fails; equalsIgnoreCase would not.
     */
    public static final String RESIDENT = "Resident";
    public static final String SCRIBE = "Scribe";
    public static final String STUDENT = "Student";
    public static final String USER_ROLE = "USER";
    public static final String MEDICAL_DIRECTOR = "MedicalDirector";

    public static final int BUCHMAN_TIME_MAX = 360;


    //Messages Types
    public final static String NEW_MESSAGE = "New Message";
    /**
     * NEW_MESSAGE and SYSTEM_MESSAGE are texts; the numeric filter codes USER_MESSAGES and
     * SYSTEM_MESSAGES are separate.
     */
    public final static String SYSTEM_MESSAGE = "System Message";
    public static final String EXTRA_PATIENT_VISIT_ID = "EXTRA_PATIENT_VISIT_ID";

    public final static int NUM_CONTACTS = 1;
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    public static final String EXTRA_CPT_CODE = "EXTRA_CPT_CODE";
    public static final String EXTRA_CPT_NAME = "EXTRA_CPT_NAME";
    public static final String EXTRA_CPT_ARRAY = "EXTRA_CPT_ARRAY";
    public static final String EXTRA_CATEGORY_SELECTION_SATISFIED = "EXTRA_CATEGORY_SELECTION_SATISFIED";
    public static final String EXTRA_CPT_TIME_ARRAY = "EXTRA_CPT_TIME_ARRAY";
    public static final String EXTRA_TIME_REQUIREMENT = "EXTRA_TIME_REQUIREMENT";
    public static final String EXTRA_TIME_ENTERED = "EXTRA_TIME_ENTERED";
    /**
     * The time keys form a set: the CPT time array, the requirement, the entered time and the
     * input array; each is a separate key.
     */
    public static final String EXTRA_TIME_INPUT_ARRAY = "EXTRA_TIME_INPUT_ARRAY";

    public static final int BARCODE_NO_PATIENT = 9002;
    public static final int BARCODE_NO_NETWORK = 9003;
    public static final int BARCODE_CANCEL = 9006;
    /**
     * 9004 also lies in the 9001 to 9006 range described at PATIENT_DOCUMENT_TO_FORMS_LIST.
     */
    public static final int PATIENT_SEARCH_FINISH_ACTIVITY = 9004;
    public final static String EXTRA_PQRS_STATUS = "EXTRA_PQRS_STATUS";

    /**
     * The dispo and admitter request codes sit in their own 1005 to 1007 range: ED_ADMITTER 1005,
     * DISPO_CALCULATOR 1006 and DISPO_DECISION 1007.
     */
    public static final int REQUEST_DISPO_DECISION = 1007;

    // Dispo Settlement Activity
    public static final int REQUEST_CODE_DISPO_CALCULATOR = 1006;

    /**
     * EXTRA_CARE_TEAM_MEMBER holds "CARE_TEAM_MEMBER", without the EXTRA_ prefix, and is separate
     * from EXTRA_TEAM_MEMBER ("EXTRA_TEAM_MEMBER").
     */
    public static final String EXTRA_CARE_TEAM_MEMBER = "CARE_TEAM_MEMBER";

    public static final String EXTRA_IS_GROUP_CHAT = "EXTRA_IS_GROUP_CHAT";

    public static final String EXTRA_ACCEPT_DISPO_PROPOSAL = "EXTRA_REJECT_DISPO_PROPOSAL";

    public static final String EXTRA_TEAM_MEMBER = "EXTRA_TEAM_MEMBER";

    public final static String RISK_RATING = "RISK_RATING";
    public final static String INDIVIDUAL_DX_RATING = "INDIVIDUAL_DX_RATING";
    public final static String MDM_RISK = "MDM_RISK";
    public final static String DX_RATING = "DX_RATING";
    /**
     * The five MDM rating keys are plain texts equal to their names; each names its own value.
     */
    public final static String DATA_RATING = "DATA_RATING";

    /*************************************************************************************
     * Bundle keys for user selections in categories
     **************************************************************************************/
    public static final String SEARCH_STRING = "SEARCH_STRING";
    public static final String SEARCH_PAGE_NUMBER = "SEARCH_PAGE_NUMBER";
    /**
     * The search bundle keys (string, page number, category) are kept apart from SearchString
     * further down, whose literal is "SearchString", not "SEARCH_STRING".
     */
    public static final String SEARCH_CATEGORY = "SEARCH_CATEGORY";

    /**
     * By name, the master ICD command goes with MSG_ON_MASTER_ICD (6) and
     * RESPONSE_TYPE_MASTER_ICDS (1), and GET_MASTER_CPTS goes with MSG_ON_MASTER_CPT (7) and
     * RESPONSE_TYPE_MASTER_CPTS (0).
     */
    public final static String GET_MASTER_ICDS = "com.ixbetia.mobile.GET_MASTER_ICDS";

    public final static String SSYNC = "changed";


    public final static String SearchString = "SearchString";

    public static final String EXTRA_EXCLUDE_DISPO_TYPE_ID = "EXTRA_EXCLUDE_DISPO_TYPE_ID";

    public static final String EXTRA_CPT_FILTER = "EXTRA_CPT_FILTER";

    public static final String SITE_ADMITTER = "SiteAdmitter";

    /**
     * MSG_GET_VERSION (27) is separate from MSG_ON_LATEST_VERSION_ERROR (61) and
     * MSG_ON_WEBSERVICE_VERSION_ERROR (55); by name it goes with ACTION_GET_LATEST_VERSION.
     */
    public static final int MSG_GET_VERSION = 27;

    //Network Constants
    public static final String NETWORK_AVAILABLE = "AVAILABLE";
    /**
     * Network state is passed as one of these two texts, and MSG_ON_NETWORK_STATE_CHANGE is named
     * for their change; compare with equals, not ==.
     */
    public static final String NETWORK_UNAVAILABLE = "UNAVAILABLE";

    /*
    ---------------------------------------------------------------------
    Android Resource Directories
    ---------------------------------------------------------------------
     */
    public static final String DOCS_CAPTURE_DIRECTORY = "//data//data//com.ixbetia.mobile//docs";

    public static final String EXTRA_IS_IN_APP_PUSH = "IS_IN_APP_PUSH";

    public final static int MSG_ON_MASTER_ICD = 6;
    public final static int MSG_ON_MASTER_CPT = 7;
    public final static int MSG_ON_SEARCH_PATIENTS = 9;
    /**
     * MSG_ON_ERROR is 0, the lowest handler code here.
     */
    public final static int MSG_ON_ERROR = 0;

    public static final int MSG_ON_LOAD = 60;

    /**
     * LOGIN_FAILURE (1) goes by name with LOGIN_FAILURE_WITH_MESSSAGE (8),
     * LOGIN_FAILURE_INVALID_DECRYPT_KEY (9) and LOGIN_FAILURE_PWD_CHG_REQUIRED (16).
     */
    public final static int LOGIN_FAILURE = 1;
    public final static int MSG_ON_NETWORK_STATE_CHANGE = 26;

    public final static int MSG_BILLS_UPDATED = 67;
    public static final int MSG_ON_LATEST_VERSION_ERROR = 61;

    /**
     * The aligned codes from MSG_ON_CHAT_USER_SEARCH to MSG_ON_GET_CARETEAM_DIAGNOSES run 46 to 54
     * without gaps, in declaration order.
     */
    public final static int MSG_ON_CHAT_USER_SEARCH 		=   46;
    public final static int MSG_ON_CARE_TEAM_USER_SEARCH 	=   47;
    public final static int MSG_ON_CARE_TEAM_MEMBER_INFO 	=   48;
    public final static int MSG_ON_CONTACT_USER_INFO  		=   49;
    public final static int MSG_ON_DISPO_CALCULATOR_RESULT  =   50;
    public final static int MSG_ON_SAVE_DISPO_RESULT    	=   51;
    public final static int MSG_ON_SAVE_DISPO_SETTLEMENT    =   52;
    public final static int MSG_ON_SEARCH_MD				= 	53;
    public final static int MSG_ON_GET_CARETEAM_DIAGNOSES   =   54;
    public final static int MSG_ON_LOGOUT = 23;

    /**
     * The cursor codes run from 13 (MSG_ON_DOCTOR_CURSOR) to 20 (SETTINGS) without gaps, and
     * MSG_ON_FAV_ICD_CURSOR 11 and FAV_CPT 12 sit just below them.
     */
    public final static int MSG_ON_SETTINGS_CURSOR = 20;
    public final static int MSG_ON_TEAM_CURSOR = 19;
    public final static int MSG_ON_SITE_CURSOR = 18;
    public final static int MSG_ON_LOCATION_CURSOR = 17;
    public final static int MSG_ON_PATIENT_LIST_CURSOR = 14;
    public final static int MSG_ON_XCOVER_LIST_CURSOR = 15;
    public final static int MSG_ON_OCONDITIONS_CURSOR = 16;
    public final static int MSG_ON_RESTORE_PATIENT = 25;
    /**
     * Restore error (24) is numbered below restore success (25), the opposite of their declaration
     * order.
     */
    public final static int MSG_ON_RESTORE_ERROR = 24;

    public final static int MSG_PATIENT_PHYSICIAN = 29;
    public final static int MSG_PATIENT_SELECTED = 8;

    public static final int MSG_ON_ED_PATIENTS_UPDATED = 35;

    public final static int MSG_ON_PUBLIC_KEY_SENT = 43;

    public final static int MSG_ON_GET_FEDERATED_ID = 42;

    public static final int REQUEST_CODE_FAX_MD = 793;

    public static final int MSG_ON_ZIP_CODE_SAVED = 45;

    public final static int MSG_ON_UNSYNCED_CHANGES_COUNT = 65;

    public final static int MSG_ON_RECENT_GROUP_CHAT_CONVERSATIONS = 41;

    /**
     * The attestation responses are digit Strings ("0", "1", "2"); "2" equals "2" but not the int
     * 2, so convert before comparing with numbers.
     */
    public final static String ATTESTATION_RESPONSE_REMIND = "2";

    public final static int MSG_ON_ICD_VENDOR_CODE = 40;
    public final static int MSG_ON_ICD_POST_COORDINATION_INFO = 39;
    public final static int MSG_ON_ICD_SEARCH = 38;
    /**
     * The NOTIFICATION_* codes run 0 to 3: MSG 0, CHAT 1, PQRS 2 and BACKGROUND 3.
     */
    public final static int NOTIFICATION_BACKGROUND_MSG = 3;

    public final static int MSG_ON_SHOW_DOWNLOAD_PAGE = 85;

    public final static int MSG_ON_SERVER_MESSAGES_RECEIVED = 56;
    public final static int MSG_ON_POS_REFRESH_DATA = 69;

    public final static int MSG_ON_POS_BILL_EDITED = 70;

    /**
     * DIALOG_REF_PHYSICIAN_SELECT fills 21, between DIALOG_DOCTORS (20) and
     * DIALOG_CPT_LEVEL_SELECT_ERROR (22).
     */
    public static final int DIALOG_REF_PHYSICIAN_SELECT = 21;

    public final static String EXTRA_IS_LOCATION = "EXTRA_IS_LOCATION";


    public final static int NETWORK_TIMEOUT = 3;

    public final static int MSG_ON_ERROR_RECEIVING_SERVER_MESSAGES = 57;

    /**
     * The doctor and favourite cursor codes (11 to 13) sit just below the cursor range at
     * MSG_ON_PATIENT_LIST_CURSOR.
     */
    public final static int MSG_ON_DOCTOR_CURSOR = 13;
    public final static int MSG_ON_FAV_ICD_CURSOR = 11;

    public final static int MSG_ON_FAV_CPT_CURSOR = 12;

    public final static int MSG_ON_GET_PATIENT_RECORD = 58;

    public final static int MSG_ON_WEBSERVICE_VERSION_ERROR = 55;

    public final static int NOTIFICATION_MSG = 0;
    public final static int NOTIFICATION_CHAT_MSG = 1;
    /**
     * See NOTIFICATION_BACKGROUND_MSG for the full 0 to 3 range of notification codes.
     */
    public final static int NOTIFICATION_PQRS_MSG = 2;

    public final static int MSG_PATIENTLIST_EMPTY = 34;
    public final static int MSG_ON_UPLOAD_RECORDS = 10;

    public final static int MSG_PATIENT_STATUS = 28;

    public final static int MSG_ON_PATIENTS_UPDATED = 3;

    public final static int MSG_ON_DISCLAIMER_ACCEPTED = 4;

    public final static int MSG_ON_INITIAL_SYNC = 5;

    public static final int MSG_APP_UPDATE = 22;

    public final static int MSG_ON_NETWORK_ERROR = 26;

    public static final int REQUEST_CODE_MASTERCODER = 802;

    /**
     * MSG_ON_PATIENT_LIST_REFRESHED (59) is separate from MSG_ON_PATIENTS_UPDATED (3) and
     * MSG_ON_ED_PATIENTS_UPDATED (35).
     */
    public final static int MSG_ON_PATIENT_LIST_REFRESHED = 59;

    //Filter Data
    public static final String EXTRA_FILTER_SITE = "EXTRA_FILTER_SITE";
    public static final String EXTRA_FILTER_TEAM = "EXTRA_FILTER_TEAM";
    public static final String EXTRA_FILTER_DATA = "EXTRA_FILTER_DATA";
    public static final String EXTRA_FILTER_CARETEAM_USER = "EXTRA_FILTER_CARETEAM_USER";
    public static final String EXTRA_FILTER_BIN = "EXTRA_FILTER_BIN";
    public static final String EXTRA_FILTER_UNSYNCED = "EXTRA_FILTER_UNSYNCED";
    /**
     * The filter keys are named for site, team, data, care-team user, bin, unsynced and option;
     * each literal equals its constant's name.
     */
    public static final String EXTRA_FILTER_OPTION = "EXTRA_FILTER_OPTION";

    public static final int MSG_ON_GET_DASHBOARD_URL    = 73;
    /**
     * RESPONSE_TYPE_VERSION_MGMT is 5. The response types run 0 to 11, one value each: MASTER_CPTS
     * 0, MASTER_ICDS 1, SEARCH_PATIENTS 2, SEARCH_BINNED_PATIENTS 3, REGISTER_USER_DEVICE 4,
     * VERSION_MGMT 5, UPLOAD 6, DOWNLOAD 7, GET_FORM 8, SEND_FORM 9, GET_FORM_BY_ID 10 and
     * SEARCH_DIAGNOSIS 11.
     */
    public static final int RESPONSE_TYPE_VERSION_MGMT  =   5;
    public static final String EXTRA_PHYSICIAN_OBJECT   =   "EXTRA_PHYSICIAN_OBJECT";
    public static final String EXTRA_SITE_OBJECT   =   "EXTRA_SITE_OBJECT";

    //Patient Details
    public static final String EXTRA_PATIENT_DIAGNOSIS_SEARCH = "EXTRA_PATIENT_DIAGNOSIS_SEARCH";

    //Event log values
    public static final String EVENT_LOGIN_LOCKOUT = "Login Lockout";
    /**
     * The event texts are readable phrases, and the phrase is the value, so changing the wording
     * changes the text that is recorded. EVENT_OVERWRITE_PUID records "Overwrite PatientVisitId",
     * not its constant name.
     */
    public static final String EVENT_LOGIN_SUCCESS = "Login Success";
    public static final String EVENT_LOGIN_FAILED = "Login Failure";
    public static final String EVENT_PASSWORD_CHANGE_FAILED = "Password Change Failed";
    /**
     * EVENT_PASSWORD_CHANGE_SUCCCESS is spelled as the code has it and records "Password Changed".
     */
    public static final String EVENT_PASSWORD_CHANGE_SUCCCESS = "Password Changed";
    public static final String EVENT_EDIT_PATIENT = "Edit Patient";
    public static final String EVENT_ADD_PATIENT = "Add Patient";
    public static final String EVENT_VIEW_PATIENT = "View Patient";
    public static final String EVENT_DISCHARGE_PATIENT = "Discharge Patient";
    public static final String EVENT_DELETE_CARE_TEAM_MEMBER = "Delete Careteam Member";
    public static final String EVENT_ADD_CARE_TEAM_MEMBER = "Add Careteam Member";
    public static final String EVENT_APPLY_SUPERBILL = "Apply Superbill";
    public static final String EVENT_FORM_SENT = "Form Sent";
    public static final String EVENT_DELETE_FORM = "Delete Form";
    public static final String EVENT_ADD_ENCOUNTER = "Add Encounter";
    public static final String EVENT_DELETE_ENCOUNTER = "Delete Encounter";
    public static final String EVENT_EDIT_ENCOUNTER = "Edit Encounter";
    public static final String EVENT_MOVE_TO_BIN = "Move to Bin";
    public static final String EVENT_RESTORE_FROM_BIN = "Restore from Bin";
    public static final String EVENT_MOVE_PATIENT = "Move Patient";
    public static final String EVENT_OVERWRITE_PUID = "Overwrite PatientVisitId";
    public static final String EVENT_ADD_BILL = "Add Bill";
    public static final String EVENT_EDIT_BILL = "Edit Bill";
    public static final String EVENT_DELETE_BILL = "Delete Bill";
    public static final String EVENT_EDIT_FLAG = "Edit Flags";
    public static final String EVENT_VIEW_BILL = "View Bill";
    public static final String EVENT_VIEW_CROSSCOVER = "View CrossCover";
    public static final String EVENT_EDIT_CROSSCOVER = "Edit CrossCover";
    public static final String EVENT_EDIT_SCHEDULE = "Edit Appointment Schedule";
    public static final String EVENT_SEARCH_PATIENT = "Search Patient";
    public final static String EVENT_PATIENT_SEARCH_RECORD = "GetPatientRecord Log";
    public static final String EVENT_VIEW_PATIENT_SEARCH_RESULT = "View Patient Search Result";
    public static final String EVENT_DISABLE_QUICK_PIN = "Disable Quick Pin";

    public static final String EVENT_QM_REGISTRY_GRANT = "Grant QM Registry";
    public static final String EVENT_QM_REGISTRY_EXCLUDE = "Exclude QM Registry";
    public static final String EVENT_QM_REGISTRY_ASK_LATER = "Ask QM Registry Later";

    /**
     * This event's text includes a slash ("Site/Team"); split on it, it would no longer match.
     */
    public static final String EVENT_SITE_TEAM_CHANGE = "Patient Moved to Site/Team";

    public static final String EXTRA_PATIENT_SELECTED = "EXTRA_PATIENT_SELECTED";

    public static final String EXTRA_NEW_MESSAGE = "EXTRA_NEW_MESSAGE";

    public static final String EXTRA_IMAGE_CAPTURE_CONTEXT = "EXTRA_IMAGE_CAPTURE_CONTEXT";
    public static final String DOCS_CAPTURE_IMAGES_EXTRAS = "Images";
    public static final String EXTRA_IS_DOC_CAPTURE_RETAKE = "EXTRA_IS_DOC_RETAKE";
    public static final String EXTRA_IS_FROM_DOC_CAPTURE = "EXTRA_IS_DOC_CAPTURE";
    public static final String EXTRA_DOCUMENT_FILE_INFO = "EXTRA_DOCUMENT_FILE_INFO";
    public static final String EXTRA_PATIENT_DOCUMENT = "EXTRA_PATIENT_DOCUMENT";
    /**
     * 800 is the document request code; 797 to 799 lie unassigned between the care-team block and
     * this one.
     */
    public static final int REQUEST_PATIENT_DOCUMENT = 800;

    public final static int REQUEST_CODE_LOGIN = 770;

    /**
     * REQUEST_CODE_LOGIN (770) and REQUEST_QUICK_LOGIN (801) are separate request codes for the
     * two login paths.
     */
    public static final int REQUEST_QUICK_LOGIN = 801;

    public static final String EXTRA_BILL_NOTES =   "EXTRA_BILL_NOTES";

    public static final String EXTRA_DISPO_CAL_SURVEY_DATA_ID     = "EXTRA_DISPO_CAL_SURVEY_DATA_ID";

    public static final String EXTRA_MISSING_BILL = "EXTRA_MISSING_BILL";

    public static final String EXTRA_MISSING_BILL_CONTEXT = "MISSING_BILL_CONTEXT";

    /**
     * The dashboard error code is 80, separate from MSG_ON_GET_DASHBOARD_URL (73); by name both go
     * with ACTION_GET_DASHBOARD_URL.
     */
    public static final int MSG_ON_GET_DASHBOARD_URL_ERR = 80;

    public final static int RESPONSE_TYPE_REGISTER_USER_DEVICE = 4;

    public final static int REFRESH_MESSAGE_TIMER = 15000;
    public static final String MARIANOS_IP = "http://203.0.113.47";
    /**
     * SEARCH_TIMER_DELAY is a long, while REFRESH_MESSAGE_TIMER above it is an int; assigning it
     * to an int needs a cast.
     */
    public final static long SEARCH_TIMER_DELAY = 750;

    public static final String EXTRA_ICD_VERSION = "EXTRA_ICD_VERSION";

    public final static int MSG_ON_SEND_FORM = 32;
    public final static int MSG_ON_GET_FORM = 31;
    /**
     * The form handler codes run 31 to 33: GET 31, SEND 32 and GET_BY_ID 33.
     */
    public final static int MSG_ON_GET_FORM_BY_ID = 33;

    public static final int REGISTER_DEVICE_PUBLIC_KEY_FAILURE = 17;

    public final static int MSG_ON_PASSWORD_CHANGED = 36;
    public static final String EXTRA_AGE = "EXTRA_AGE";
    public static final String EXTRA_HAS_OTHER_VISITS_IN_FACILITY = "EXTRA_HAS_OTHER_VISITS_IN_FACILITY";

    public final static int MSG_ON_PASSWORD_CHANGE_FAILED = 37;

    /**
     * The request codes from 768 to 807 end here. 782 and 797 to 799 are not assigned in this
     * class, so a new code can go there or above 807 without clashing.
     */
    public static final int REQUEST_CODE_CO_CLINICIAN = 807;

    //PQRS Questions
    public static final String EXTRA_QUESTION_ID = "EXTRA_QUESTION_ID";

    public static final int REQUEST_CODE_SCHEDULE_FILTER = 806;
    public static final String EXTRA_ROLE = "EXTRA_ROLE";
    public static final String EXTRA_XCOVER = "EXTRA_XCOVER";
    public static final String EXTRA_XCOVER_FIELD = "EXTRA_XCOVER_FIELD";

    //General Constants
    public static final String EXTRA_BID = "EXTRA_BID";

    /**
     * See RESPONSE_TYPE_VERSION_MGMT for the full 0 to 11 list of response types.
     */
    public final static int RESPONSE_TYPE_DOWNLOAD_RECORDS = 7;

    public static final String PRIMARY_MD = "Primary MD";
    /**
     * The physician labels here ("Primary MD", "Referring MD") are display texts; their
     * abbreviations are PRIMARY_MD_ABBREV ("PCP") and REFERRING_MD_ABBREV ("REF").
     */
    public static final String REFERRING_MD = "Referring MD";

    public final static int MSG_ON_GET_PROCEDURE_DETAIL = 81;
    public static final String EXTRA_SYNC_DATE = "EXTRA_SYNC_DATE";
    public static final String BY_PASS_CHARGE_CAPTURE = "BY_PASS_CHARGE_CAPTURE";

    public static final String EXTRA_SHOULD_AUTO_NAVIGATE_TO_BILL = "EXTRA_SHOULD_AUTO_NAVIGATE_TO_BILL";
    public static final String EXTRA_CPTBUNDLE_PRESENT = "EXTRA_CPTBUNDLE_PRESENT";
    public static final String EXTRA_SYNC_GOTOPATIENTS = "EXTRA_SYNC_GOTOPATIENTS";

    public static final int REQUEST_TIMECAPTURE   = 783;
    public static final String EXTRA_TASK_ID = "EXTRA_TASK_ID";
    public static final int REQUEST_CODE_BILL_NOTES =   774;

    public static final String EXTRA_PROCEDURE_PARAMETERS = "EXTRA_PROCEDURE_PARAMETERS";

    public static final String EXTRA_HIGH_RISK_FLAGS = "EXTRA_HIGH_RISK_FLAGS";
    public static final String EXTRA_STANDARD = "EXTRA_STANDARD";
    public static final String EXTRA_FULLNAME = "EXTRA_FULLNAME";

    public final static int RESPONSE_TYPE_SEARCH_BINNED_PATIENTS = 3;
    public final static int RESPONSE_TYPE_UPLOAD_RECORDS = 6;
    public static final String EXTRA_BILL_DATE = "EXTRA_BILL_DATE";

    public final static int RESPONSE_TYPE_SEND_FORM = 9;

    public final static int RESPONSE_TYPE_MASTER_CPTS = 0;
    public final static int RESPONSE_TYPE_MASTER_ICDS = 1;
    public final static int RESPONSE_TYPE_SEARCH_PATIENTS = 2;

    public final static int MSG_ON_DATABASE_UPGRADE = 21;
    public static final String ADT_FEED ="AdtFeed";
    /**
     * DATABASE_UPGRADE is an action string under the user segment, and MSG_ON_DATABASE_UPGRADE
     * (21) is the handler code named for it. ADT_FEED ("AdtFeed") and ADTFeed ("ADT Feed") further
     * down are different texts.
     */
    public static final String DATABASE_UPGRADE   =   "com.ixbetia.mobile.user.DATABASE_UPGRADE";

    public static final String EXTRA_MEASURE_ID = "EXTRA_MEASURE_ID";

    public final static int MSG_ON_LOAD_DATA_FOR_MESSAGES = 86;

    public static final String EXTRA_FIRSTNAME = "EXTRA_FIRSTNAME";

    public final static int RESPONSE_TYPE_SEARCH_DIAGNOSIS = 11;

    public static final String EXTRA_TEAM_NAME = "EXTRA_TEAM_NAME";
    public static final String EXTRA_LASTNAME = "EXTRA_LASTNAME";

    public static final String EXTRA_DX_TYPE = "EXTRA_DX_TYPE";

    public static final int REQUEST_CODE_EDIT_ICD_DIAGNOSIS_SEARCH = 790;
    public static final String EXTRA_ROLE_ID = "EXTRA_ROLE_ID";

    public static final String EXTRA_MESSAGE_READ = "EXTRA_MESSAGE_READ";

    public final static int MSG_ON_SYNC_STARTED = 72;

    public final static int RESPONSE_TYPE_GET_FORM_BY_ID = 10;

    public static final int RESPONSE_TYPE_GET_FORM = 8;
    public final static String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";
    public final static String EXTRA_AUTO_SYNC = "EXTRA_AUTO_SYNC";

    public static final int REQUEST_MDM_CALCULATED =   778;

    public static final String EXTRA_FACILITY_TYPE = "EXTRA_FACILITY_TYPE";
    public static final String EXTRA_FACILITY_TYPE_ID = "EXTRA_FACILITY_TYPE_ID";
    /**
     * The dispo keys here (facility type, type id, dispo data) are separate from EXTRA_DISPO_TYPE
     * and EXTRA_DISPO_TYPE_ID in the extras block, because their literals differ.
     */
    public static final String EXTRA_DISPO_DATA = "EXTRA_DISPO_DATA";
    public static final String EXTRA_SITE_NAME              = "EXTRA_SITE_NAME";
    public static final String EXTRA_TYPE_ID              = "EXTRA_TYPE_ID";

    public static final String SUPERBILL_ID = "superbill_id";
    public static final int REQUEST_CODE_REF_PHYSICIAN_SEARCH = 773;

    public static final String EXTRA_BUCKET_INDEX = "EXTRA_BUCKET_INDEX";
    public static final String EXTRA_IMPACT_ON = "EXTRA_IMPACT_ON";

    public final static int MSG_ON_DISPO_FACILITIES_SEARCH = 44;

    public final static int MSG_ON_SAVE_PATIENT_DOC = 66;

    public static final int REQUEST_CHANGE_PASSWORD = 780;

    public static final String EXTRA_ADMIT_PATIENT_ID = "EXTRA_ADMIT_PATIENT_ID";

    /**
     * BADGE_WARNING is 1 and BADGE_EDITED, declared further down, is 0.
     */
    public final static int BADGE_WARNING  = 1;

    public static final int REQUEST_CODE_HIGH_RISK_FLAGS = 784;
    public static final int REQUEST_CODE_PATIENT_HIGH_RISK_FLAGS = 785;
    public static final int REQUEST_CODE_PATIENTS_SEARCH = 769;
    public static final int REQUEST_CODE_CPT_SEARCH =   771;

    public static final String EXTRA_FOCUSED_DIAGNOSIS = "EXTRA_FOCUSED_DIAGNOSIS";
    public static final String EXTRA_SEARCH_PATIENT = "EXTRA_SEARCH_PATIENT";

    /**
     * The bill codes are distinct powers of two: NURSE 1, TODAY_NURSE 2, SUPERVISING_MD 4 and
     * TODAY_SUPERVISING_MD 8. Combined with |, for example 1 | 4 = 5, each can still be tested
     * with &, since no two share a bit.
     */
    public static final int NURSE_BILL = 1;
    public static final int SUPERVISING_MD_BILL = 4;

    public static final int TODAY_SUPERVISING_MD_BILL = 8;


    public static final String PRIMARY_MD_ABBREV = "PCP";
    public static final String REFERRING_MD_ABBREV = "REF";
    public static final int REQUEST_CODE_PRI_PHYSICIAN_SEARCH = 772;
    /**
     * 786 and 772 sit in the 768 to 807 request-code block, kept unique except where noted
     * elsewhere.
     */
    public static final int REQUEST_CODE_PDF_EDIT_ACTIVITY = 786;

    public static final String EXTRA_SAML_URL = "EXTRA_SAML_URL";
    public static final String EXTRA_SAML_PAYLOAD = "EXTRA_SAML_PAYLOAD";

    public static final String ACTION_RETURN_RESULTS = "com.ixbetia.mobile.ACTION_RETURN_RESULTS";
    /**
     * ACTION_RETURN_RESULTS is a full prefixed action, while EXTRA_IS_BILL_BEING_SAVED is a plain
     * key.
     */
    public static final String EXTRA_IS_BILL_BEING_SAVED = "EXTRA_IS_BILL_BEING_SAVED";

    //Set Constants for Client Database Actions
    public static final int TOKEN_DELETE_DX = 7;
    /**
     * The TOKEN_* codes are listed by name, not by value, so the largest value is not the last
     * field. Groups keep the order query, insert, update, delete: patient 0, 1, 2, 3; dx 4, 5, 6,
     * 7; xcover 13, 14, 15, 16; bill 17, 18, 19, 20; group forms 53, 54, 55, 56.
     */
    public static final int TOKEN_DELETE_BILL = 20;
    /**
     * Bill modifiers follow the same order: query 26, insert 27, update 28, delete 29. Bill dx has
     * only query 21 and insert 22.
     */
    public static final int TOKEN_DELETE_BILL_MODS = 29;
    public static final int TOKEN_DELETE_GROUP_FORMS = 56;
    public static final int TOKEN_DELETE_PATIENT = 3;
    public static final int TOKEN_DELETE_XCOVER = 16;
    public static final int TOKEN_INSERT_BILL = 18;
    public static final int TOKEN_INSERT_BILL_DX = 22;
    public static final int TOKEN_INSERT_BILL_MODS = 27;
    public static final int TOKEN_INSERT_DX = 5;
    public static final int TOKEN_INSERT_GROUP_FORMS = 54;
    public static final int TOKEN_INSERT_PATIENT = 1;
    public static final int TOKEN_INSERT_XCOVER = 14;
    public static final int TOKEN_QUERY_BILL = 17;
    public static final int TOKEN_QUERY_BILLS = 25;
    public static final int TOKEN_QUERY_BILL_DX = 21;
    public static final int TOKEN_QUERY_BILL_MODS = 26;
    public static final int TOKEN_QUERY_BILL_SENT_BILLING = 46;
    public static final int TOKEN_QUERY_BUNDLE_CPTS = 50;
    public static final int TOKEN_QUERY_CARE_TEAM = 52;
    public static final int TOKEN_QUERY_CATEGORIES = 31;
    public static final int TOKEN_QUERY_CPTS_IN_BUNDLE = 51;
    public static final int TOKEN_QUERY_DOCTORS = 35;
    public static final int TOKEN_QUERY_DX = 4;
    public static final int TOKEN_QUERY_ENCOUNTER_BILLS = 32;
    public static final int TOKEN_QUERY_FAV_CPTS = 37;
    public static final int TOKEN_QUERY_FAV_ICDS = 36;
    public static final int TOKEN_QUERY_FORM_LIST = 57;
    public static final int TOKEN_QUERY_FORM_LIST_READ_ONLY = 59;
    public static final int TOKEN_QUERY_GROUP_FORMS = 53;
    public static final int TOKEN_QUERY_LAST_BILL = 38;
    public static final int TOKEN_QUERY_LEVELS = 33;
    public static final int TOKEN_QUERY_LOCATIONS = 30;
    public static final int TOKEN_QUERY_OCONDITIONS = 34;
    public static final int TOKEN_QUERY_PATIENT = 0;
    public static final int TOKEN_QUERY_PQRS_ANALYSIS = 49;
    public static final int TOKEN_QUERY_PQRS_DELETE_ANSWERS = 48;
    public static final int TOKEN_QUERY_PQRS_MEASURES = 42;
    public static final int TOKEN_QUERY_PQRS_MEASURE_QUESTIONS = 44;
    public static final int TOKEN_QUERY_PQRS_QUESTION_CHOICES = 45;
    public static final int TOKEN_QUERY_PQRS_TRANSFER_BILL = 47;
    public static final int TOKEN_QUERY_PQRS_USER_ANSWERS = 43;
    public static final int TOKEN_QUERY_SETTINGS = 41;
    public static final int TOKEN_QUERY_SITES = 39;
    public static final int TOKEN_QUERY_SUBCATEGORIES = 32;
    public static final int TOKEN_QUERY_TEAMS = 40;
    /**
     * TOKEN_QUERY_TIME_VALUES (58) and TOKEN_QUERY_FORM_LIST_READ_ONLY (59) are the highest
     * tokens; a new token should check the whole list for its value.
     */
    public static final int TOKEN_QUERY_TIME_VALUES = 58;
    public static final int TOKEN_QUERY_XCOVER = 13;
    public static final int TOKEN_SEARCH_PATIENT = 4;
    public static final int TOKEN_UPDATE_BILL = 19;
    public static final int TOKEN_UPDATE_BILL_MODS = 28;
    public static final int TOKEN_UPDATE_DX = 6;
    public static final int TOKEN_UPDATE_GROUP_FORMS = 55;
    public static final int TOKEN_UPDATE_PATIENT = 2;
    public static final int TOKEN_UPDATE_XCOVER = 15;

    //Activity Intents
    public static final String ACTION_ACTIVITY_CARETEAM_PATIENTS = "com.ixbetia.mobile.CareTeamAdminPatientList";
    /**
     * These screen actions are listed alphabetically. The DX search pair differs only by the
     * "_ICD10" suffix, and exact matching keeps the two apart.
     */
    public static final String ACTION_ACTIVITY_CHAT_MESSAGES = "com.ixbetia.mobile.ChatMessages";
    public static final String ACTION_ACTIVITY_EDITOR_BILL = "com.ixbetia.mobile.PatientEditor.Bill";
    public static final String ACTION_ACTIVITY_EDITOR_BILLS = "com.ixbetia.mobile.PatientEditor.Bills";
    public static final String ACTION_ACTIVITY_EDITOR_TAB = "SEND_EDITOR_TAB";
    public static final String ACTION_ACTIVITY_FRAGMENTS = "com.ixbetia.mobile.view.fragment.FragmentMain";
    public static final String ACTION_ACTIVITY_LEGACY_MASTERCODER = "com.ixbetia.mobile.LegacyMasterCoderActivity";
    public static final String ACTION_ACTIVITY_MDMCALCULATOR = "com.ixbetia.mobile.MdmCalculator";
    public static final String ACTION_ACTIVITY_POSMDMCALCULATOR = "com.ixbetia.mobile.PosMdmCalculator";
    public static final String ACTION_ACTIVITY_SEARCHCPT = "com.ixbetia.mobile.CPT_SEARCH";
    public static final String ACTION_ACTIVITY_SEARCHDX = "com.ixbetia.mobile.DX_SEARCH";
    public static final String ACTION_ACTIVITY_SEARCHDX_ICD10 = "com.ixbetia.mobile.DX_SEARCH_ICD10";
    public static final String ACTION_ACTIVITY_SEARCHPHYSICIAN = "com.ixbetia.mobile.PhysicianSearch";
    public static final String ACTION_ACTIVITY_SEARCHPHYSICIAN_RESULT = "com.ixbetia.mobile.PhysicianSearchResult";

    //Service Intents
    public static final String ACTION_CARE_TEAM_USER_SEARCH = "com.ixbetia.mobile.CARE_TEAM_USER_SEARCH";
    /**
     * The service actions are also listed alphabetically. Several use camel-case suffixes
     * (getConversations, getMFUDiagnoses, getMobileSuperbills), and the case must be kept exactly.
     */
    public static final String ACTION_CATEGORY_CHANGE = "com.ixbetia.mobile.CPT_CAT_CHANGE";
    public static final String ACTION_CHILD_LOADED = "com.ixbetia.mobile.ACTION_CHILD_LOADED";
    public static final String ACTION_FILTER_CPT = "com.ixbetia.mobile.CPT_SEARCH_FILTER";
    public static final String ACTION_FILTER_CPT_CATEGORY = "com.ixbetia.mobile.FILTER CPT_CATEGORY";
    public static final String ACTION_FILTER_DX = "com.ixbetia.mobile.DX_SEARCH_FILTER";
    /**
     * Unlike most actions here, these two carry no "com.ixbetia.mobile" prefix, as
     * ACTION_ACTIVITY_EDITOR_TAB also does not.
     */
    public static final String ACTION_FRAGMENT_BILL = "BILLS_ACTION";
    public static final String ACTION_FRAGMENT_BILL_GOTO_DOC = "BILLS_ACTION_GOTO_DOC";
    public static final String ACTION_GET_CARETEAM_DIAGNOSES = "com.ixbetia.mobile.GET_CARETEAM_DIAGNOSES";
    public static final String ACTION_GET_CARE_TEAM_MEMBER_INFO = "com.ixbetia.mobile.CARE_TEAM_MEMBER_INFO";
    public static final String ACTION_GET_CONVERSATIONS = "com.ixbetia.mobile.getConversations";
    public static final String ACTION_GET_DASHBOARD_URL = "com.ixbetia.mobile.GET_DASHBOARD_URL";
    public static final String ACTION_GET_DISPO_CAL_SURVEY = "com.ixbetia.mobile.DISPO_SURVEY";
    public static final String ACTION_GET_ED_PATIENT = "com.ixbetia.mobile.GET_ED_PATIENT";
    public static final String ACTION_GET_FEDERATED_ID = "com.ixbetia.mobile.GET_FEDERATED_ID";
    public static final String ACTION_GET_LATEST_VERSION = "com.ixbetia.mobile.GET_VERSION";
    public static final String ACTION_GET_MARK_ALL_MESSAGES_READ = "com.ixbetia.mobile.MARK_ALL_MESSAGES_READ";
    public static final String ACTION_GET_MFUDIAGNOSES = "com.ixbetia.mobile.getMFUDiagnoses";
    public static final String ACTION_GET_PROCEDURE_DETAILS = "com.ixbetia.mobile.GET_PROCEDURE_DETAILS";
    public static final String ACTION_GET_RECENT_CONVERSATIONS = "com.ixbetia.mobile.getRecentConversations";
    public static final String ACTION_GET_SECURITY_TOKEN = "com.ixbetia.mobile.SECURITY_TOKEN";
    public static final String ACTION_GET_SUPERBILLS = "com.ixbetia.mobile.getMobileSuperbills";
    public static final String ACTION_GET_USER_INFO = "com.ixbetia.mobile.USER_INFO";
    public static final String ACTION_ICD_DIAGNOSIS_BY_VENDOR = "com.ixbetia.mobile.ICD_DIAGNOSIS_BY_VENDOR";
    public static final String ACTION_ICD_POST_SEARCH_INFO = "com.ixbetia.mobile.ICD_POST_SEARCH_INFO";
    public static final String ACTION_ICD_SEARCH = "com.ixbetia.mobile.ICD_SEARCH";
    public static final String ACTION_NETWORK_SEARCH_END = "com.ixbetia.mobile.ACTION_NETWORK_SEARCH_END";
    public static final String ACTION_NETWORK_SEARCH_START = "com.ixbetia.mobile.ACTION_NETWORK_SEARCH_START";
    public static final String ACTION_REGISTER_GCM = "com.ixbetia.mobile.REGISTER_GCM";
    public static final String ACTION_SAVE_DISPO_CAL_SURVEY = "com.ixbetia.mobile.SAVE_DISPO_SURVEY";
    public static final String ACTION_SAVE_DISPO_SETTLEMENT = "com.ixbetia.mobile_SAVE_DISPO_SETTLEMENT";
    public static final String ACTION_SEARCH_DISPO_FACILITIES = "com.ixbetia.mobile.SEARCH_DISPO_FACILITIES";
    public static final String ACTION_SEARCH_MD = "com.ixbetia.mobile.SEARCH_MD";
    public static final String ACTION_SELECTED_CPT = "com.ixbetia.mobile.CPT_SELECTED";
    public static final String ACTION_SELECTED_DX = "com.ixbetia.mobile.DX_SELECTED";
    public static final String ACTION_SELECTED_MDM = "com.ixbetia.mobile.MDM_SELECTED";
    public static final String ACTION_SEND_PUBLIC_KEY = "com.ixbetia.mobile.SEND_PUBLIC_KEY";
    public static final String ACTION_UPLOAD_ED_DATA = "com.ixbetia.mobile.UPLOAD_ED_DATA";

    //Patient list and status labels
    public static final String ADTFeed = "ADT Feed";
    public static final String ARRIVED = "Arrived";
    /**
     * ARRIVED_ID and PENDING_ID are digit Strings ("1" and "4"); they match a String id with
     * equals but not an int id without conversion.
     */
    public static final String ARRIVED_ID = "1";
    public static final String ActivePatientList = "Active Patient List";
    public static final String HoldingBin = "Holding Bin";
    public static final String PENDING = "Pending";
    public static final String PENDING_ID = "4";
    public static final String ED_PHYSICIAN = "ED Physician";
    public static final String EULA = "eula";
    public static final String SELECT_ALL_STRING = "Select All/Clear All";
    public static final String SHA = "what";
    public static final String LOGIN_RESPONSE = "LOGIN_RESPONSE";
    /**
     * The query parameter names are short lower-case texts ("num", "puid"), used as written.
     */
    public static final String QUERY_PARAM_NUM_DX = "num";
    public static final String QUERY_PARAM_PUID = "puid";

    public static final String ATTESTATION_RESPONSE_NO = "0";
    public static final String ATTESTATION_RESPONSE_YES = "1";

    public static final int BADGE_EDITED = 0;

    /**
     * The two loader ids are 8001 and 8002, set apart from the request codes (768 to 1007) and
     * from the 9001 to 9006 range.
     */
    public static final int BILL_LIST_ASYNC_TASK_LOADER_ID = 8002;
    public static final int BILL_WIDGET_ASYNC_TASK_LOADER_ID = 8001;

    //Care Team
    public static final String CARE_TEAM = "CareTeam";
    public static final String CARE_TEAM_INITIATED_CHAT = "CARE_TEAM_CHAT";
    public static final int CARE_TEAM_MEMBER_ADD = 1;
    public static final int CARE_TEAM_MEMBER_REMOVE = 0;
    /**
     * Care-team operations are REMOVE 0, ADD 1 and REPLACE 2; 0 is removal, not an unset value.
     */
    public static final int CARE_TEAM_MEMBER_REPLACE = 2;

    public static final int CONTEXT_FILTER_CPT = 1;
    public static final int CONTEXT_FILTER_DIAGNOSIS = 2;
    /**
     * CONVERSATION_RECIPIENT_IDS holds "MESSAGES_USER", which matches neither its constant's name
     * nor EXTRA_USER_IDS.
     */
    public static final String CONVERSATION_RECIPIENT_IDS = "MESSAGES_USER";

    public static final String DIAGNOSIS_TYPE_BILL = "DIAGNOSIS_TYPE_BILL";
    public static final String DIAGNOSIS_TYPE_PATIENT = "DIAGNOSIS_TYPE_PATIENT";

    /**
     * DISPOSITION_TYPE_NONE_TYPE_ID is an int, unlike the String ids ARRIVED_ID and PENDING_ID.
     */
    public static final int DISPOSITION_TYPE_NONE_TYPE_ID = 999;

    //Server task results
    public static final int DOWNLOAD_FAILURE = 2;
    /**
     * Server task results here are DOWNLOAD_FAILURE 2, NETWORK_DOWN 4,
     * LOGIN_FAILURE_INVALID_DECRYPT_KEY 9, LOGIN_FAILURE_PWD_CHG_REQUIRED 16, GROUP_NAME_FAILURE
     * 18 and WEBSERVICE_CONFLICT 20, alongside UPLOAD_FAILURE 5 and GET_CPTS_FAILURE 6 declared
     * earlier.
     */
    public static final int GROUP_NAME_FAILURE = 18;
    public static final int LOGIN_FAILURE_INVALID_DECRYPT_KEY = 9;
    public static final int LOGIN_FAILURE_PWD_CHG_REQUIRED = 16;
    public static final int NETWORK_DOWN = 4;
    public static final int WEBSERVICE_CONFLICT = 20;

    public static final String EVENT_BILL_ERROR = "Bill Error";
    public static final String EVENT_UNDO_DISCHARGE_PATIENT = "Undo Discharge Patient";

    //Intent extras
    public static final String EXTRA_BARCODE = "EXTRA_BARCODE";
    public static final String EXTRA_CARE_TEAM_SEARCH_TEXT = "EXTRA_CARE_TEAM_SEARCH_TEXT";
    public static final String EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID";
    public static final String EXTRA_DIRTY_DATA = "EXTRA_DIRTY_DATA";
    public static final String EXTRA_DISPO_FACILITY_SEARCH = "EXTRA_DISPO_FACILITY_SEARCH";
    /**
     * Several keys in this alphabetical block have literals that differ from their names:
     * EXTRA_DISPO_SETTLEMENT_CHOICE is "EXTRA_DISPO_CAL_SETTLEMENT_CHOICE",
     * EXTRA_ENCOUNTER_CONTEXT is "ENCOUNTER_CONTEXT", EXTRA_PATIENT_FLAG_IDS is "EXTRA_FLAG_IDS"
     * and EXTRA_ROLE_ABBREV is "EXTRA_ABBREV".
     */
    public static final String EXTRA_DISPO_SETTLEMENT_CHOICE = "EXTRA_DISPO_CAL_SETTLEMENT_CHOICE";
    public static final String EXTRA_DISPO_TYPE = "EXTRA_DISPO_TYPE";
    public static final String EXTRA_DISPO_TYPE_ID = "EXTRA_DISPO_TYPE_ID";
    public static final String EXTRA_DISPO_TYPE_SEARCHABLE = "EXTRA_DISPO_TYPE_SEARCHABLE";
    public static final String EXTRA_DOB = "EXTRA_DOB";
    public static final String EXTRA_DOCTOR_NAME = "EXTRA_DOCTOR_NAME";
    public static final String EXTRA_DX_CODE = "EXTRA_DX_CODE";
    public static final String EXTRA_DX_FILTER = "EXTRA_DX_FILTER";
    public static final String EXTRA_DX_ISHCC = "EXTRA_DX_ISHCC";
    public static final String EXTRA_DX_SEARCH_MODIFIER_CODE = "EXTRA_DX_SEARCH_MODIFIER_CODE";
    public static final String EXTRA_DX_SEARCH_PAGE = "EXTRA_DX_SEARCH_PAGE";
    public static final String EXTRA_DX_SEARCH_ROOT_CODE = "EXTRA_DX_SEARCH_ROOT_CODE";
    public static final String EXTRA_DX_SEARCH_TERM = "EXTRA_DX_SEARCH_TERM";
    public static final String EXTRA_ENCOUNTER_CONTEXT = "ENCOUNTER_CONTEXT";
    public static final String EXTRA_FLAG = "EXTRA_FLAG";
    public static final String EXTRA_FLAG_ROW_ID = "EXTRA_FLAG_ROW_ID";
    public static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";
    public static final String EXTRA_GUIDELINE = "EXTRA_GUIDELINE";
    /**
     * EXTRA_ICDTEN_ITEM has the same literal as EXTRA_ICDDIAGNOSIS_ITEM, so the two constants read
     * and write the same key.
     */
    public static final String EXTRA_ICDTEN_ITEM = "EXTRA_ICDTEN_ITEM";
    public static final String EXTRA_IS_BILL_COPY = "EXTRA_IS_BILL_COPY";
    public static final String EXTRA_IS_DISPO_CAL = "EXTRA_IS_DISPO_CAL";
    public static final String EXTRA_IS_HCC_ENABLED = "EXTRA_IS_HCC_ENABLED";
    public static final String EXTRA_IS_REQUEST_DISPO_PROPOSAL = "EXTRA_IS_REQUEST_DISPO_PROPOSAL";
    public static final String EXTRA_LEAVE_CHAT = "EXTRA_LEAVE_CHAT";
    public static final String EXTRA_LOG_MESSAGE = "EXTRA_LOG_MESSAGE";
    public static final String EXTRA_MASTERCODER_FORCED = "EXTRA_MASTERCODER_FORCED";
    public static final String EXTRA_MASTERCODER_OVERRIDE = "EXTRA_MASTERCODER_OVERRIDE";
    public static final String EXTRA_MD_ID = "EXTRA_MD_ID";
    public static final String EXTRA_ORDERED_BY = "EXTRA_ORDERED_BY";
    public static final String EXTRA_PATIENT_DOA = "EXTRA_PATIENT_DOA";
    public static final String EXTRA_PATIENT_DOCUMENT_LIST = "EXTRA_PATIENT_DOCUMENT_LIST";
    public static final String EXTRA_PATIENT_FLAG_IDS = "EXTRA_FLAG_IDS";
    public static final String EXTRA_PATIENT_HIGH_RISK_FLAG = "EXTRA_PATIENT_HIGH_RISK_FLAG";
    public static final String EXTRA_PATIENT_RESTORED = "EXTRA_PATIENT_RESTORED";
    public static final String EXTRA_PATIENT_URI = "EXTRA_PATIENT_URI";
    public static final String EXTRA_PHYSICIAN_NAME = "EXTRA_PHYSICIAN_NAME";
    public static final String EXTRA_PHYSICIAN_UPDATED = "EXTRA_PHYSICIAN_UPDATED";
    public static final String EXTRA_PID = "EXTRA_PID";
    public static final String EXTRA_ROLE_ABBREV = "EXTRA_ABBREV";
    public static final String EXTRA_SEARCH_TEXT = "EXTRA_SEARCH_TEXT";
    public static final String EXTRA_SERVICE_TYPE_HISTORY = "EXTRA_HISTORY";
    public static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";
    /**
     * EXTRA_USER_CAN_BE_DETLETED is spelled as the code has it, in both name and literal; a
     * corrected spelling would be a different key.
     */
    public static final String EXTRA_USER_CAN_BE_DETLETED = "EXTRA_USER_CAN_BE_DETLETED";
    public static final String EXTRA_USE_NEW_MASTERCODER = "EXTRA_USE_NEW_MASTERCODER";

    //Handler messages
    public static final int MSG_DOWNLOAD_APPOINTMENT_SCHEDULE = 84;
    /**
     * These handler codes (68, 71, 82, 83, 84) fill places between the handler codes declared
     * earlier; scan all MSG_* values before adding one.
     */
    public static final int MSG_ON_GET_PATIENT_SERVICE_TYPE_HISTORY = 68;
    public static final int MSG_ON_MARK_ALL_MESSAGES_READ = 82;
    public static final int MSG_ON_MISSING_BILLS_UPDATED = 83;
    public static final int MSG_ON_REGISTER_USER_DEVICE_ERROR = 71;

    /**
     * NUM_MODS is a count of 4, so indexes into anything sized by it run from 0 to 3.
     */
    public static final int NUM_MODS = 4;
    public static final int TODAY_NURSE_BILL = 2;

    /**
     * RC_BARCODE_CAPTURE starts the 9001 to 9006 range described at
     * PATIENT_DOCUMENT_TO_FORMS_LIST.
     */
    public static final int RC_BARCODE_CAPTURE = 9001;

    //Request codes
    public static final int REQUEST_CODE_DOA_PROMPT_CANCEL = 805;
    public static final int REQUEST_CODE_DX_SEARCH = 768;
    public static final int REQUEST_CODE_DX_SEARCH_ICD9 = 768;
    public static final int REQUEST_CODE_EDIT_AGE = 776;
    public static final int REQUEST_CODE_EDIT_PQRS_QUESTIONNAIRE = 777;
    public static final int REQUEST_CODE_ED_ADMITTER = 1005;
    public static final int REQUEST_CODE_GROUP_FORMS_LIST = 788;
    public static final int REQUEST_CODE_PROCEDURE_DETAILS = 804;
    public static final int REQUEST_CODE_SEARCHABLE_DISPOSITION = 796;
    public static final int REQUEST_CODE_TIME_BASED_BILLING = 803;
    public static final int REQUEST_CODE_VIEW_SELECTED_PATIENT = 775;
    public static final int REQUEST_ENTER_PASSWORD = 781;

    //Screens
    public static final int SCREEN_CROSSCOVER_LIST = 2;
    public static final int SCREEN_FRAGMENTS_HOME = 4;
    public static final int SCREEN_LOGIN_SCREEN = 0;
    public static final int SCREEN_MESSAGES = 5;
    public static final int SCREEN_PATIENTS_LIST = 1;
    public static final int SCREEN_SCHEDULE_LIST = 3;
}
