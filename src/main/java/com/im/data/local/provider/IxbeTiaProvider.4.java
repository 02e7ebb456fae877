package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.local.dao.PatientDao;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteQueryBuilder;

/**
 * Content provider that routes each matched URI either to one table of the SQLCipher database or
 * to a helper query. Every read goes through query, and a few match codes also perform writes
 * through it.
 */
public class IxbeTiaProvider extends ContentProvider {

	/**
	 * Projection maps used with setProjectionMap, one per table. MissingBill is the exception and
	 * takes its map from MissingBillDao instead.
	 */
	private static final HashMap<String, String> sTeamProjectionMap;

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

	private static final HashMap<String, String> sSiteProjectionMap;

	private static final HashMap<String, String> sChoiceItemsProjectionMap;

	private static final HashMap<String, String> sCptLevelProjectionMap;

	private static final HashMap<String, String> sCptCategoryProjectionMap;

	private static final HashMap<String, String> sCptSubCategoryProjectionMap;

	private static final HashMap<String, String> sCptLocaleProjectionMap;

	private static final HashMap<String, String> sCptOConditionProjectionMap;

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

	private static final HashMap<String, String> sChatMessageItemProjectionMap;

	private static final HashMap<String, String> sChatConversationProjectionMap;

	private static final HashMap<String, String> sChatUserConversationLinkerProjectionMap;

	private static final HashMap<String, String> sMCHelperURLProjectionMap;

	private static final HashMap<String, String> sMCUntimedProcedureRequirementsProjectionMap;

	private static final HashMap<String, String> sEdUserProjectionMap;

	private static final HashMap<String, String> sEDPatientProjectionMap;

	private static final HashMap<String, String> sCrossCoverSectionProjectionMap;

	private static final HashMap<String, String> sPatientCrossCoverProjectionMap;

	private static final HashMap<String, String> sTimeSpansProjectionMap;

	private static final HashMap<String, String> sAnesthesiaMetaDataProjectionMap;

	private static final HashMap<String, String> sAnesthesiaFieldChoiceProjectionMap;

	private static final HashMap<String, String> sBillAnesthesiaFieldProjectionMap;

	private static final HashMap<String, String> sAdmitDischargeFormsProjectionMap;

	/**
	 * This maps URIs to the codes below. match returns UriMatcher.NO_MATCH (-1) for anything not
	 * registered, and that falls to the default case.
	 */
	private static final UriMatcher sUriMatcher;

	/**
	 * Match codes only need to be distinct and different from -1. Their gaps and their order carry
	 * no meaning, and 0 is a valid code for TABLE_USER_SETTINGS.
	 */
	private static final int BILLS = 4;
	private static final int BILL_ID = 5;
	private static final int CPT_MODS = 10;
	private static final int CPT_MOD_ID = 11;
	private static final int SITES = 16;
	private static final int SITE_ID = 17;
	private static final int PATIENTS = 18;
	private static final int PATIENT_ID = 19;
	private static final int TABLE_PHYSICIANS = 24;
	private static final int TABLE_PHYSICIANS_ID = 25;
	private static final int TABLE_PQRSMEASURECPT = 27;
	private static final int TABLE_PQRSMEASUREICD = 29;
	private static final int TABLE_PATIENTDIAGNOSIS = 30;
	private static final int TABLE_PATIENTDIAGNOSIS_ID = 31;
	private static final int TABLE_BILLDIAGNOSIS = 32;
	private static final int TABLE_BILLDIAGNOSIS_ID = 33;
	private static final int TABLE_BILL_MOD = 34;
	private static final int TABLE_BILL_MOD_ID = 35;
	private static final int TABLE_CPT_CATEGORY = 36;
	private static final int TABLE_CPT_OCONDITION = 37;
	private static final int TABLE_CPT_SUBCATEGORY = 38;
	private static final int TABLE_CPT_LOCALE = 39;
	private static final int TEAMS = 40;
	private static final int TEAM_ID = 41;
	private static final int TABLE_PATIENT_LIST = 42;
	private static final int TABLE_SCHEDULED_PATIENTS = 43;
	private static final int TABLE_CHOICE_ITEMS = 44;
	private static final int TABLE_CPT_LEVEL = 45;
	private static final int TABLE_DOCTORS = 46;
	private static final int TABLE_INSURANCE = 47;
	private static final int BILL_SITE_INFO = 52;
	private static final int TABLE_CPT_CATEGORY_ID = 53;
	private static final int TABLE_CPT_SUBCATEGORY_ID = 54;
	private static final int TABLE_CPT_LOCALE_ID = 55;
	private static final int TABLE_MODIFIED_ITEMS = 58;
	private static final int TABLE_MODIFIED_ITEMS_ID = 59;
	private static final int TABLE_CODER_DATA = 60;
	private static final int TABLE_MOBILE_AUDIT = 62;
	private static final int TABLE_MOBILE_AUDIT_ID = 63;
	private static final int TABLE_MASTERCODER_EXAM_DETAILS = 64;
	private static final int TABLE_MEDICAL_DECISION_MAKER = 65;
	private static final int TABLE_PATIENTS_WITH_BILLS = 66;
	private static final int TABLE_CHAT_MESSAGES = 67;
	private static final int TABLE_CHAT_MESSAGES_ID = 68;
	private static final int TABLE_MASTERCODER_RISK_REQUIREMENTS = 69;
	private static final int TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT = 70;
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
	private static final int TABLE_APPOINTMENTSTATUS = 105;
	private static final int TABLE_APPOINTMENTSTATUS_ID = 106;
	private static final int TABLE_SCHEDULE = 107;
	private static final int TABLE_SCHEDULE_ID = 108;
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
	private static final int CARE_TEAM_MEMBERS_TO_SYNC = 124;
	private static final int CARE_TEAM_MEMBERS_TO_INSET = 123;
	private static final int CONVERSATIONS = 127;
	private static final int CHAT_MESSAGES_TEXT_TO_SEND = 149;
	private static final int CHAT_ATTACHMENTS_TO_SEND = 125;
	private static final int CHAT_ATTACHMENTS_TO_DOWNLOAD = 126;
	private static final int TABLE_CROSSCOVERSECTION = 129;
	private static final int CROSSCOVER_TO_SAVE = 130;
	private static final int TABLE_ADMIT_DISCHARGE = 131;
	private static final int TABLE_ADMIT_DISCHARGE_ID = 132;
	private static final int TABLE_PATIENTCROSSCOVER = 133;
	private static final int TABLE_EDPATIENT = 145;
	private static final int TABLE_EDPATIENTS = 143;
	private static final int TABLE_USER_SETTINGS = 0;
	private static final int TABLE_USER_SETTINGS_ID = 1;
	private static final int TABLE_EDUSERS = 147;
	private static final int TABLE_ALLOWED_USER_IDS = 153;
	private static final int TABLE_MISSING_BILLS = 154;
	private static final int TABLE_MISSING_BILLS_ID = 155;
	private static final int TABLE_MISSING_BILLS_TO_INSERT = 156;
	private static final int TABLE_CUSTOM_UI_LABELS = 158;
	private static final int TABLE_MC_UNTIMED_PROCEDURE_REQUIREMENTS = 159;
	private static final int TABLE_MC_HELPER_URL = 160;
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
	 * The method is synchronized on the provider instance, so queries, and the writes reached
	 * through query, run one at a time.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// A fresh builder is created on every call because setTables, setDistinct and appendWhere
		// keep state. A shared builder would carry one URI's filter into the next.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// The handle is not closed here, because the returned cursor reads through it.
		SQLiteDatabase db = AppBridge.openReadableDb();
		List<String> pathSegments = uri.getPathSegments();
		// This runs before the try, so a URI with no path segments throws
		// IndexOutOfBoundsException out of query instead of returning null. For list URIs this is
		// simply the table segment; only the id cases and some helper cases read it.
		String segmentId = pathSegments.get(pathSegments.size() - 1);
		try {
			Cursor c = null;
			switch (sUriMatcher.match(uri)) {
			case TABLE_USER_SETTINGS:
				qb.setTables("USER_SETTINGS");
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_USER_SETTINGS_ID:
				qb.setTables("USER_SETTINGS");
				// The id is quoted as a string literal, so a segment 42 gives
				// USER_SETTINGS._id='42' and a segment o'k gives 'o''k'. The builder ANDs this
				// clause with any selection the caller passes.
				qb.appendWhere(String.format("%1$s=%2$s", "USER_SETTINGS._id",
						DatabaseUtils.sqlEscapeString(segmentId)));
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case BILLS:
				// The value billlocation is a marker, not SQL: it switches to queryBillsByLocation
				// with selectionArgs[0] as the location. A null selection throws here, and the
				// outer catch turns that into a null result.
				if (selection.equalsIgnoreCase("billlocation")) {
					c = queryBillsByLocation(db, selectionArgs[0]);
				} else {
					qb.setTables("BILLS");
					// With a projection map set, each requested column must be a key of the map.
					// The builder rejects any other name, and that rejection also ends as a null
					// result.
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
				// The last path segment is the key passed to getLatestBillInfo.
				c = getLatestBillInfo(db, segmentId);
				break;
			case SITES:
			case SITE_ID:
				qb.setTables("SITE");
				qb.setProjectionMap(sSiteProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
				case PATIENTS:
					// No projection map is set here, so the caller's projection reaches the SQL
					// unchanged.
					qb.setTables("PATIENT");
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
				case PATIENT_ID:
					qb.setTables("PATIENT");
					qb.appendWhere(String.format("%1$s=%2$s", "PATIENT._id", DatabaseUtils.sqlEscapeString(segmentId)));
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
			case TABLE_PATIENT_LIST:
				// SearchString is null when the URI does not carry that parameter.
				c = PatientDao.queryPatientList(selection, selectionArgs, sortOrder, uri.getQueryParameter("SearchString"));
				break;
			case TABLE_SCHEDULED_PATIENTS:
				// SearchString is null when the parameter is absent from the URI.
				c = queryPatientList(db, 6, selection, selectionArgs,
						sortOrder, uri.getQueryParameter("SearchString"));
				break;
			case TABLE_PATIENTS_WITH_BILLS:
				c = queryPatientsWithBills(db, selection, selectionArgs, sortOrder);
				break;
			case TABLE_PATIENTS_IN_FILTER: {
				// Only selectionArgs reach this helper; the caller's projection, selection and
				// sort are not passed.
				c = queryPatientsInFilter(db, selectionArgs);
				break;
			}
			case TABLE_DOCTORS:
				qb.setTables("TABLE_DOCTORS");
				qb.setProjectionMap(sDoctorsProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_INSURANCE:
				qb.setTables("TABLE_INSURANCE");
				qb.setProjectionMap(sInsuranceProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_CHOICE_ITEMS:
				qb.setTables("TABLE_CHOICE_ITEMS");
				qb.setProjectionMap(sChoiceItemsProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_CPT_LEVEL:
				qb.setTables("TABLE_CPT_LEVEL");
				qb.setProjectionMap(sCptLevelProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_CPT_CATEGORY:
			case TABLE_CPT_CATEGORY_ID:
				qb.setTables("TABLE_CPT_CATEGORY");
				qb.setProjectionMap(sCptCategoryProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_CPT_OCONDITION:
				qb.setTables("TABLE_CPT_OCONDITION");
				qb.setProjectionMap(sCptOConditionProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_CPT_SUBCATEGORY:
			case TABLE_CPT_SUBCATEGORY_ID:
				qb.setTables("TABLE_CPT_SUBCATEGORY");
				qb.setProjectionMap(sCptSubCategoryProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case TABLE_CPT_LOCALE:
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
			case TABLE_BILL_MOD:
			case TABLE_BILL_MOD_ID:
				qb.setTables("TABLE_BILL_MOD");
				qb.setProjectionMap(sBillModProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_BILLDIAGNOSIS:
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
				// There are three argument shapes. No args reads the reviewed answers. A selection
				// naming PERFORMED_BY passes the selection text plus one arg. Anything else needs
				// two args, and fewer throw and end as null.
				if (selectionArgs != null) {
					if (selection != null && selection.length() > 0 && selection.contains("PERFORMED_BY")) {
						c = queryPqrsAnswersForBill(db, segmentId, selection, selectionArgs[0]);

					} else {
						c = queryPqrsUserAnswers(db, segmentId, selectionArgs[0], selectionArgs[1]);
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

			case TABLE_APPOINTMENTSTATUS:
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
				// queryBills receives the last path segment.
				c = queryBills(db, segmentId);
				break;
			case NURSE_ANSWERS_CREATE:
				// This write runs through a query URI. c stays null, so the caller receives null
				// even when the save succeeds.
				saveNurseAnswers(db, selectionArgs);
				break;
			case PQRS_ANSWER_DELETE:
				// This needs two selection arguments, and it also returns null.
				deletePqrsAnswers(db, selectionArgs[0], selectionArgs[1]);
				break;
			case TABLE_MODIFIED_ITEMS:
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

			case TABLE_CODER_DATA:
				// Nothing is queried for coder data here
				break;
			case CONVERSATIONS:
				qb.setTables("Conversation");
				qb.setProjectionMap(sChatConversationProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			// Both codes make the identical call, so for the same arguments they return the same
			// rows.
			case CONVERSATION_USERS_FOR_USER:
			case CONVERSATION_USERS_EXCEPT_USER:
				c = queryConversationUsers(db, selectionArgs, sortOrder);
				break;

			case CHAT_CONVERSATION_OFFLINE_PARTICIPANTS:
				qb.setTables("TABLE_CONVERSATION_USERS");
				qb.setProjectionMap(sChatUserConversationLinkerProjectionMap);
				// DISTINCT drops rows that are identical across the projected columns. A
				// participant linked more than once therefore comes back once per distinct
				// projected row.
				qb.setDistinct(true);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_CHAT_MESSAGES:
				qb.setTables("TABLE_CHAT_MESSAGES");
				qb.setProjectionMap(sChatMessageItemProjectionMap);
				// queryChatMessages receives the selection, args and sort but not the projection.
				c = queryChatMessages(db, selection, selectionArgs, sortOrder);
				break;
			case TABLE_CHAT_MESSAGES_ID:
				qb.setTables("TABLE_CHAT_MESSAGES");
				qb.setProjectionMap(sChatMessageItemProjectionMap);
				qb.appendWhere(
						String.format("%1$s=%2$s", "TABLE_CHAT_MESSAGES._id", DatabaseUtils.sqlEscapeString(segmentId)));

				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_PHYSICIANS:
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
			case TABLE_MEDICAL_DECISION_MAKER:
				qb.setTables("TABLE_MEDICAL_DECISION_MAKER");
				qb.setProjectionMap(sMedicalDecisionMakerProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_MASTERCODER_EXAM_DETAILS:
				qb.setTables("TABLE_MASTERCODER_EXAM_DETAILS");
				qb.setProjectionMap(sMasterCoderExamDetailsProjectionMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_MASTERCODER_RISK_REQUIREMENTS:
				qb.setTables("TABLE_MASTERCODER_RISK_REQUIREMENTS");
				qb.setProjectionMap(sMasterCoderRiskRequirementsMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT:
				qb.setTables("TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT");
				qb.setProjectionMap(sMasterCoderTimedProcedureMap);
				c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;

			case TABLE_MOBILE_AUDIT:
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
				c = queryCptBundleDetails(db, selection, selectionArgs, sortOrder, segmentId);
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
				// Only the first selection argument is used. Null selectionArgs throw and end as
				// null.
				ids.add(selectionArgs[0]);
				c = CareTeamMemberDao.queryByIds(ids);
				break;
			}
			case CARE_TEAM_MEMBERS_TO_SYNC: {
				c = getCareTeamMembersToSync(db);
				break;
			}
			case CHAT_ATTACHMENTS_TO_SEND: {
				// Only the last path segment is passed; the caller's projection, selection and
				// sort are not used.
				c = queryChatAttachmentsToSend(db, null, null, null, segmentId);
				break;
			}
			case CHAT_ATTACHMENTS_TO_DOWNLOAD: {
				c = queryChatAttachmentsToDownload(db, null, null, null, segmentId);
				break;
			}
			case CHAT_MESSAGES_TEXT_TO_SEND: {
				qb.setTables("TABLE_CHAT_MESSAGES");
				// No caller argument reaches this helper.
				c = queryChatMessagesTextToSend(db);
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
				// This needs at least one selection argument; without one the call throws and the
				// result is null.
				c = getUnsavedCrossCoversToSave(db, selectionArgs[0]);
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
				// Either parameter is null when it is absent from the URI.
				c = queryEdPatients(db, uri.getQueryParameter("Site"),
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
					// The map is fetched from MissingBillDao on every query instead of being held
					// in a static field.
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
					// The string runs with no bind arguments, so every value taken from
					// selectionArgs must already be inside what buildPatientBillsQuery returns.
					String queryString = MissingBillDao.buildPatientBillsQuery(selectionArgs);
					// Measure how long the patient bills query takes
					Date now = new Date();
					// Both readings are wall-clock Date values, so a clock change during the query
					// skews the gap between them. For example, readings of 1000 and 1250 are 250
					// ms apart.
					long startTimeInMillis = now.getTime();
					// Only this call falls between the two readings; rows read from the cursor
					// afterwards are not timed.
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

				case TABLE_MC_UNTIMED_PROCEDURE_REQUIREMENTS: {
					qb.setTables("MC_UNTIMED_PROCEDURE_REQUIREMENTS");
					qb.setProjectionMap(sMCUntimedProcedureRequirementsProjectionMap);
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
				}

			case TABLE_MC_HELPER_URL: {
				qb.setTables("MC_HELPER_URL");
				qb.setProjectionMap(sMCHelperURLProjectionMap);
				// A failure here is caught locally and leaves c null, so it never reaches the
				// outer catch; the caller sees null either way.
				try {
					c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
			default: {
				// This is thrown inside the try, so the outer catch converts it into a null
				// return.
				throw new IllegalArgumentException("Unknown URI " + uri);
			}

			}

			// c is null for the write codes and for TABLE_CODER_DATA.
			return c;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Every failure inside the switch ends here, including the IllegalArgumentException
			// thrown for an unknown URI. Callers therefore get a null cursor instead of an
			// exception and must check for null.
			return null;
		}
	}

}
