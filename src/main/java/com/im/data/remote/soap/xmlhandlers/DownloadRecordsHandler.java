/*
 * Parses a downloaded records XML stream with SAX and stores each record section in the local
 * database or in the DownloadRecordsResponse held in resp. startElement picks a section code in
 * mode and a nested-list code in subMode, and creates the record object to fill. characters
 * gathers element text into buff. endElement applies that text to the current object; when a
 * record or section closes, it writes the record, queues its ContentValues for a batched insert,
 * or hands it to resp. downloadAll switches many sections from per-record update-or-insert to
 * plain bulk inserts. isPatientSearch keeps patients and several related lists in resp instead of
 * the tables, and isBillChat also collects bills into resp. Counters such as patientRecordNumber
 * carry running totals across batches for the status and PROGRESS messages sent through
 * MessageDispatcher.
 */
package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentValues;
import com.im.data.AppBridge;
import com.im.data.ResourceIds;
import com.im.data.local.lmpoption.LmpOptionItem;
import com.im.data.model.Insurance;
import com.im.data.model.MasterCoderInfo;
import com.im.data.model.ProcedureCombo;
import com.im.data.model.CodeModifier;
import com.im.data.model.SiteLocationCategory;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.TemplateField;
import com.im.data.model.admitter.Admitter;
import com.im.data.model.LookupTables;
import com.im.data.model.CrossCoverSection;
import com.im.data.model.KeyValueField;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.EncounterForm;
import com.im.data.remote.soap.TimeAccumulator;
import com.im.data.remote.soap.objects.ApcVisitType;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.remote.soap.objects.AppointmentStatus;
import com.im.data.remote.soap.objects.AttestationMessage;
import com.im.data.remote.soap.objects.AttestationPos;
import com.im.data.remote.soap.objects.AttestationResponse;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.remote.soap.objects.CPTLevel;
import com.im.data.remote.soap.objects.CPTLocales;
import com.im.data.remote.soap.objects.CareTeamMember;
import com.im.data.remote.soap.objects.CareTeamRole;
import com.im.data.remote.soap.objects.CptBundle;
import com.im.data.remote.soap.objects.Doctor;
import com.im.data.remote.soap.objects.FormType;
import com.im.data.remote.soap.objects.HighRiskFlagAssignedToPatient;
import com.im.data.remote.soap.objects.HighRiskFlagType;
import com.im.data.remote.soap.objects.MCDocumentGuidelines;
import com.im.data.remote.soap.objects.MCLocationCombo;
import com.im.data.remote.soap.objects.MCRiskRequirements;
import com.im.data.remote.soap.objects.MCTimedProcedureRequirements;
import com.im.data.remote.soap.objects.Measure;
import com.im.data.remote.soap.objects.MeasureQuestion;
import com.im.data.remote.soap.objects.MeasureUserAnswer;
import com.im.data.remote.soap.objects.MissingBill;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.im.data.remote.soap.objects.Physician;
import com.im.data.remote.soap.objects.SuperBillTemp;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import java.util.ArrayList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import com.im.data.UserSession;
import com.im.data.local.dao.UserSettingsManager;
import com.im.data.model.TimeEntry;
import com.im.data.model.BillFieldData;
import com.im.data.model.BillModifier;
import com.im.data.model.VisitDiagnosis;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.patient.PatientCrossCover;
import com.im.data.model.patient.PatientTeam;
import com.im.data.remote.soap.objects.BundleDetail;
import com.im.data.remote.soap.objects.CptCategory;
import com.im.data.remote.soap.objects.CptSubCategory;
import com.im.data.remote.soap.objects.MCExamArea;
import com.im.data.remote.soap.objects.MCExamAreaItem;
import com.im.data.remote.soap.objects.MeasureQuestionChoice;
import com.im.data.remote.soap.objects.OCondition;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.SchedulingDoctor;
import com.im.data.remote.soap.objects.SuperBillCategory;
import com.im.data.remote.soap.objects.SuperBillItems;
import com.im.data.remote.soap.objects.SuperBillModifiers;
import com.im.data.remote.soap.objects.SuperBillSite;
import com.im.data.remote.soap.objects.UntimedProcedureRequirements;
import org.xml.sax.Attributes;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.AttestationResponseDao;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.local.dao.CustomUILabelDao;
import com.im.data.local.dao.MasterCoderHelperUrlDao;
import com.im.data.local.dao.MasterCoderLocationComboDao;
import com.im.data.local.dao.MasterCoderUntimedProcedureDao;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.local.dao.PatientDocumentTypeDao;
import com.im.data.local.dao.PatientServiceTypeDao;
import com.im.data.local.lmpoption.LmpOptionDao;
import com.im.data.model.pqrs.PqrsQuestionChoiceStore;
import com.im.data.model.pqrs.PqrsQuestionStore;
import com.im.data.remote.soap.UploadManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.local.dao.PhysicianDao;
import com.im.data.local.dao.AnesthesiaMetaDao;
import com.im.data.local.dao.AnesthesiaFieldChoiceDao;
import com.im.data.local.dao.ApcVisitTypeDao;
import com.im.data.local.dao.AttestationMessageDao;
import com.im.data.local.dao.AttestationPosDao;
import com.im.data.local.dao.SiteLocationCategoryDao;
import com.im.data.local.dao.EncounterMasterCoderDao;
import com.im.data.model.billing.CptLocale;
import com.im.data.model.billing.CptOCondition;
import com.im.data.model.billing.CptCategory2;
import com.im.data.model.billing.CptSubCategory2;
import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.util.LogUtils;
import java.util.UUID;
import java.util.regex.Pattern;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientCrossCoverTable;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.patient.PatientFormRecords;
import com.im.data.model.billing.CptBundleContract;
import com.im.data.model.billing.CptBundleDetail;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.util.DateUtils2;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.im.data.AppPreferences;
import com.im.data.local.dao.AppointmentScheduleDao;
import com.im.data.local.dao.BillAnesthesiaFieldDao;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.local.dao.BillModDao;
import com.im.data.local.dao.CptModDao;
import com.im.data.local.dao.TimeSpanDao;
import com.im.data.model.AppointmentStatusContract;
import com.im.data.model.procedure.SuperBillCategory2;
import com.im.data.model.procedure.SuperBillItem;
import com.im.data.model.procedure.SuperBillModifier;
import com.im.data.model.procedure.SuperBillPermission;
import com.im.data.model.procedure.SuperBillTemplate;
import com.im.util.DateTimeUtils;
import java.util.Calendar;
import java.util.Collections;
import org.apache.commons.lang3.time.DateUtils;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.dao.EdAdmitterDao;
import com.im.data.local.dao.CrossCoverSectionDao;
import com.im.data.model.AdmitDischargeFormsContract;
import com.im.data.model.billing.CptLevel;
import com.im.data.model.billing.Doctor2;
import com.im.data.model.patient.CareTeamRoleContract;
import com.im.util.CommonFunctions;
import android.util.Log;
import com.im.data.model.mastercoder.MasterCoderItems;
import com.im.data.model.mastercoder.MasterCoderRiskRequirements;
import com.im.data.model.mastercoder.MasterCoderTimedProcedureRequirement;
import com.im.data.model.patient.CareTeamMemberContract;
import com.im.data.remote.json.objects.ContextFilter;
import com.im.data.remote.json.parsers.ContextFiltersParser;
import org.json.JSONException;
import com.im.data.local.dao.InsuranceDao;
import com.im.data.model.FormRecords;
import com.im.data.model.mastercoder.MedicalDecisionMakerItems;
import com.im.data.model.patient.FlagRecordsContract;
import com.im.data.model.patient.PatientFlagRecordsContract;
import com.im.data.model.pqrs.PqrsUserAnswerRecords;
import com.im.data.remote.soap.objects.MeasureChildQuestion;

// SAX handler that parses downloaded records.
public 
class DownloadRecordsHandler extends DefaultHandler {

	/**
	 * Used only as the tag for Log.e when a superbill category's ContextFilters JSON cannot be
	 * parsed in addSuperBillTemplate.
	 */
	private final String TAG = DownloadRecordsHandler.class.getSimpleName();
	/**
	 * Created in startDocument and set to null in endDocument. endElement calls start() and stop()
	 * on it without a null check, so parsing relies on the SAX parser calling startDocument first.
	 * start(1)/stop(1) wrap the patient flush, start(2)/stop(2) wrap the bill flush, and the plain
	 * calls wrap the other writes.
	 */
	private TimeAccumulator mTimeAccumulator;

	/**
	 * Response object the caller assigns before parsing. startElement and endElement write into it
	 * directly. Lists such as patients, deletedSiteIds, deletedBillBids, LmpOptions and
	 * PatientServiceTypes are added to here without being created, so the response object has to
	 * provide them already.
	 */
	public DownloadRecordsResponse resp;
	
	//Bulk Insert Constants
	public final static int BULK_INSERT_BILLS_MAX = 250;
	/**
	 * Pending-row thresholds. savePatientToList flushes once new plus updated patients reach 250,
	 * and saveBillToList does the same for bills with the bill limit declared just above. Both
	 * counts add the insert queue and the update queue together.
	 */
	public final static int BULK_INSERT_PATIENTS_MAX = 250;
	public final static int BULK_INSERT_PHYSICIANS_MAX = 10000;
	/**
	 * Threshold for the care team role and member queues. BULK_INSERT_SCHEDULE is set to this
	 * value, so appointment schedules are also written once 1000 rows are pending.
	 */
	public final static int BULK_INSERT_MAX = 1000;
	public final static int BULK_INSERT_SCHEDULE = BULK_INSERT_MAX;
	
	//Download mode
	public boolean isBillChat = false;
	/**
	 * When true, patients, care team members, PQRS user answers and patient flags are kept in resp
	 * for the caller instead of being written to their tables. Bills are added to resp.BillRecords
	 * but not to encounterBills, so saveEncounterBillsToList never writes them.
	 */
	public boolean isPatientSearch = false;
	/**
	 * Full-download flag. Many sections skip the existing-row query and bulk insert instead of
	 * updating or inserting. Deletions of patients and master coder records are skipped, and the
	 * ED-site and schedule-filter follow-up in addSite is not run.
	 */
	public boolean downloadAll = false;
	/**
	 * Text of the element being read. startElement replaces it on every start tag and characters
	 * appends to it. When a container element closes, it therefore still holds the text of its
	 * last child, so only leaf text is meaningful in endElement.
	 */
	public StringBuffer buff = null;
	/**
	 * Set on each start tag and cleared on each end tag, so text between a closing tag and the
	 * next opening tag, such as indentation, is not added to buff.
	 */
	public boolean buffering = false;
	/**
	 * Current section code. startElement sets it from the section's opening tag, and endElement's
	 * first chain dispatches on it. 1 means top-level fields, which go to resp.setProperty. Many
	 * section closings set it back to 1; Bills and EncounterMasterCoder instead return it to 92,
	 * so the enclosing EncounterWS keeps being read.
	 */
	public int mode = 1;
	/**
	 * Nested-list code inside the current section, for example 21 for a patient's DXs or 31 for a
	 * bill's diagnoses. While it is set, leaf values go to the last item of that list. Closing the
	 * list element restores 0 or the parent's code.
	 */
	public int subMode = 0;
	/**
	 * Id of the encounter being read. It is cleared at each EncounterWS start and set when the
	 * EncounterId leaf closes. It is copied into each PatientBillWS bill and EncounterMasterCoder
	 * created later in the same encounter, so EncounterId has to come before them.
	 */
	private String mEncounterId;

	//Download modes
	static public final int DOWNLOADRECORDS = 1;
	/**
	 * These constants name the values of mode and subMode. startElement and endElement compare
	 * against the matching integer literals, though, so renumbering a constant here does not
	 * change parsing.
	 */
	static public final int PATIENTRECORDS = 2;
	static public final int BILLRECORDS = 3;
	static public final int MEASUREUSERANSWERRECORDS = 4;
	static public final int FAVORITECPTRECORDS = 5;
	static public final int CPTLEVELRECORDS = 7;
	static public final int CPTLOCALERECORDS = 8;
	static public final int CPTMODRECORDS = 9;
	static public final int INSURANCERECORDS = 10;
	static public final int MEASURERECORDS = 11;
	static public final int MEASUREQUESTIONRECORDS = 12;
	static public final int PHYSICIANRECORDS = 15;
	static public final int SCREENRECORDS = 16;
	static public final int SITEANDTEAMRECORDS = 17;    
	static public final int CHATMESSAGES = 18;
	static public final int PATIENTDXS = 21;
	static public final int PATIENTCROSSCOVER = 22;
	static public final int USERSETTINGS = 23;
	static public final int CPTBUNDLERECORDS = 24;
	static public final int DOWNLOADSTARTTIMESTAMP = 25;
	static public final int CPTWS = 48;
    static public final int CHATUSERS = 47;
    static public final int CHATCONVERSATION = 49;
    static public final int SUPERBILLCATEGORY = 50;
    static public final int SUPERBILLITEMS  = 51;
    static public final int SUPERBILLMODIFIERS = 52;
    static public final int SUPERBILLTEMPLATE = 53;
    static public final int SUPERBILLSITES = 54;
    static public final int APPOINTMENTSTATUSRECORDS = 55;
    static public final int APPOINTMENTSCHEDULERECORDS = 56;
    static public final int TRIGGERS = 57;
    static public final int SITE = 58;
    static public final int TEAM = 59;
    static public final int CHOICEITEMS = 60;
    static public final int SCHEDULINGDOCTOR = 61;
    static public final int CARETEAMROLERECORDS = 62;
    static public final int CARETEAMMEMBERRECORDS = 63;
    static public final int FLAGTYPERECORDS = 64;
    static public final int FLAGASSIGNEDTOPATIENTRECORDS = 65;
    static public final int DELETEDCARETEAMMEMBERS = 66;
    static public final int DISPOSITIONS = 67;
    static public final int ORIGINS = 68;
    static public final int FORMTYPERECORDS = 69;
    static public final int PATIENTFORMS = 70;
    static public final int DELETEDFORMS = 71;
    static public final int CROSSCOVERSECTIONS = 72;
    static public final int TRIGGERSADMIT = 73;
    static public final int TRIGGERSDISCHARGE = 74;
    static public final int ANESTHESIA_METADATA_RECORDS = 75;
    static public final int BILLTIMESPANS = 76;
    static public final int BILLANESTHESIAFIELD = 77;
    static public final int FAVORITEICDTENRECORDS = 78;
    static public final int PATIENTDISPOSITIONTYPES = 79;
    static public final int DELETEDSITECHOICES = 80;
    static public final int CENSUSFILTERSETTINGS = 81;
    static public final int PATIENTDOCUMENTTYPES = 82;
    static public final int LMP_OPTIONS = 83;
    static public final int QUICKLOGINSETTINGS = 84;
    static public final int MISSINGBILLS = 85;
    static public final int DELETEDCHOICESITE = 86;
    static public final int DELETEDCHOICETEAM = 87;
    static public final int SERVICETYPES = 88;
    static public final int CUSTOMUILABELS = 89;
    static public final int SCHEDULEFILTERSETTINGS = 90;
    static public final int ENCOUNTERS = 91;
    static public final int ENCOUNTERITEM = 92;
    static public final int ENCOUNTERMASTERCODER = 93;
    static public final int SITELEVELLOCATIONCATEGORY = 94;
    static public final int SHAREDENCOUNTERSETTINGS = 95;
    static public final int ATTESTATIONRESPONSE = 96;
    static public final int UNTIMEDPROCEDUREREQUIREMENTSV2 = 97;
    static public final int MCHELPURLS = 98;
    static public final int APCVISITTYPES = 99;
    
    // TimedProcedure MC Module
    static public final int UNTIMEDPROCEDUREREQUIREMENTS = 44;
    static public final int TIMEDPROCEDUREREQUIREMENTS = 45;
    static public final int USERANSWERCHOICES = 46;
    

    // MC Module
    static public final int MCRISKREQUIREMENTS = 39;
    static public final int MCDOCUMENTGUIDELINES = 40;
    static public final int MCEXAMAREA = 41;
    static public final int MCEXAMAREAITEM = 42;
    static public final int MCLOCATIONCOMBO = 43;

    static public final int CPTCATEGORIES = 34;
    static public final int CPTSUBCATEGORY = 35;
    static public final int DOCTORS = 36;
    static public final int OCONDITIONS = 33;
    static public final int BILLMODS=32;
    static public final int BILLDIAGNOSIS=31;
    static public final int DELETEDBILLS = 38;
    
    /**
     * Running totals for status and PROGRESS messages. Threshold flushes add the pending count as
     * they go, and a section's closing tag adds whatever is still pending, so the final value is
     * that section's record count.
     */
    private int patientRecordNumber  = 0;
    private int appointmentScheduleRecordNumber  = 0;
    private int billRecordNumber = 0;
	private int cptBundleRecordNumber = 0;
	private int careTeamRoleNumber = 0;
	private int careTeamMemberNumber = 0;
    private int cptLevelRecordNumber = 0;
    private int cptModRecordNumber = 0;
    private int insuranceRecordNumber = 0;
    private int physicianRecordNumber = 0;
	private int metaDataRecordNumber = 0;
    private int flagTypeRecordNumber = 0;
    private int flagAssignedToPatientRecordNumber = 0;
	private int formTemplateRecordNumber = 0;
	private int cptLocaleRecordNumber = 0;
	private int siteTeamRecordNumber = 0;
	private int chatUserRecordNumber = 0;
	private int crossCoverSectionRecordNumber = 0;
	/**
	 * Last CrossCoverSectionID read inside a patient's CrossCovers. Each SectionContent start tag
	 * parses it with Integer.parseInt into the new cross cover, so a non-numeric id throws
	 * NumberFormatException. The initial "0" is what a SectionContent started before any id
	 * receives, and savePatientToList skips cross covers whose section id is 0.
	 */
	private String currentCrossCoverSectionId = "0";
	/**
	 * Names of active dispositions collected between the Dispositions tags and written as
	 * TYPE_DISPOSITION choice items when the section closes. mOrigins works the same way for
	 * origins with TYPE_ORIGIN.
	 */
	private ArrayList<String> mDispositions = null;
	private ArrayList<String> mOrigins = null;
	/**
	 * Name of the disposition being read. Its Name leaf sets it and an IsActive of "0" clears it,
	 * so inactive entries are not added. It is not reset between records. mOrigin plays the same
	 * role for origins.
	 */
	private String mDisposition = null;
	private String mOrigin = null;
	private int measureRecordNumber = 0;
	private int measureUserAnswerRecordNumber = 0;
	private int measureQuestionRecordNumber = 0;
	// missing bill
	private ArrayList<MissingBill> missingBillList = new ArrayList<MissingBill>();
	// custom labels
	private ArrayList<KeyValueField> customUILabelList = new ArrayList<KeyValueField>();
	
	/**
	 * Attestation messages gathered from SharedEncounterAttestationSettings. Each gets a random
	 * MessageId that its AttestationPos rows share. Both lists replace their stored tables when
	 * the settings element closes.
	 */
	private ArrayList<AttestationMessage> attestationMessagesList = new ArrayList<AttestationMessage>();
	private ArrayList<ApcVisitType> apcVisitTypeList = new ArrayList<ApcVisitType>();
	/**
	 * Message being filled. A new one is created at each Messages start tag while subMode is 95,
	 * and its leaves arrive through setProperty.
	 */
	private AttestationMessage attestationMessage = new AttestationMessage();
	private ApcVisitType apcVisitType = new ApcVisitType();
	private ArrayList<AttestationPos> attestationPosList = new ArrayList<AttestationPos>();
	/**
	 * Pipe-separated POS codes from the POSValues leaf, split into one AttestationPos per code
	 * when Messages closes. It is not cleared afterwards, so a message without POSValues reuses
	 * the previous message's value.
	 */
	private String attestationMessagePosValue = "";
	/**
	 * Created at each SharedEncounterAttestationWS start tag in mode 96 and added to
	 * attestationResponseList. That list replaces the stored attestation responses when
	 * SharedEncounterAttestations closes.
	 */
	private AttestationResponse attestationResponse;
	private ArrayList<AttestationResponse> attestationResponseList = new ArrayList<AttestationResponse>();
	//Patient record objects
	
	public Patient patient = new Patient();
	/**
	 * Bill being read. It is created at each PatientBillWS start in mode 3 with encounterId copied
	 * from mEncounterId. Its diagnoses, modifiers, time spans and dynamic fields are filled
	 * through subModes 31, 32, 76 and 77.
	 */
	public Bill patientBill = new Bill();
	/**
	 * Bills of the current EncounterWS. The list is replaced at each EncounterWS start. When the
	 * encounter closes, saveEncounterBillsToList stamps the encounter's POS and APC visit type on
	 * them and queues them.
	 */
	public ArrayList<Bill> encounterBills = new ArrayList<Bill>();
	public MissingBill missingBill = new MissingBill();
	public KeyValueField customUILabel = new KeyValueField();
	public CptBundle cptBundle = new CptBundle();
	public CareTeamRole careTeamRole = new CareTeamRole();
	public CareTeamMember careTeamMember = new CareTeamMember();
    public CPTLevel cptLevel = new CPTLevel();
    public Admitter edAdmitter = new Admitter();
    public CrossCoverSection crossCoverSection = new CrossCoverSection();
    /**
     * Pipe-separated lookup lists filled by setLookupValue while mode is 60. addChoiceItems splits
     * them into choice item rows when ChoiceItems closes.
     */
    public LookupTables choiceItems = new LookupTables();
    public CPTLocales cptLocales  = new CPTLocales();
    public CodeModifier cptMods = new CodeModifier();
    public Insurance insurance = new Insurance();
    
    public HighRiskFlagType highRiskFlagType = new HighRiskFlagType();
    public HighRiskFlagAssignedToPatient highRiskFlagAssignedToPatient = new HighRiskFlagAssignedToPatient();
    public FormType formType = new FormType();
    public Physician physician = new Physician();
	public TemplateField anesthesiaMetaData = new TemplateField();

    public PatientDispositionType patientDispositionType = new PatientDispositionType();
    public PatientDocumentType patientDocumentType = new PatientDocumentType();
	public LmpOptionItem lmpOption  = new LmpOptionItem();
	public PatientService patientServiceType = new PatientService();
    /**
     * Site being read in SiteAndTeamRecords. Its teams and scheduling doctors are appended as
     * their start tags arrive, and addSite writes everything when SiteWS closes.
     */
    public PatientSettings site = new PatientSettings();
    public ChatMessage chatMessage = new ChatMessage();
    
    /**
     * Holds the pipe-separated user list from the Doctors element. addDoctors compares its VAL
     * with UserSession.doctors to skip an unchanged list.
     */
    public Doctor doctor = new Doctor();
    
    // MCRiskRequirements
    public MCRiskRequirements mCRiskRequirements = new MCRiskRequirements();
    public MCDocumentGuidelines mCDocumentGuidelines = new MCDocumentGuidelines();
    public ChatConversation2 mChatConversations = new ChatConversation2();
    
    public MCTimedProcedureRequirements mCTimedProcedureRequirements = new MCTimedProcedureRequirements();
    /**
     * Untimed procedure requirement for the V2 master coder. It is created at each
     * MCUntimedProcedureRequirementV2Ws start with the combo of mCLocationCombo, so the combo's
     * leaf has to be read before its V2 list starts.
     */
    private ProcedureCombo mcUntimedProcedureRequirementsV2;
    private ArrayList<ProcedureCombo> mcUntimedProcedureRequirementsV2List=new ArrayList<ProcedureCombo>();
    
    public MCLocationCombo mCLocationCombo = new MCLocationCombo();
    /**
     * Location combos queued when the user configuration supports only the V2 master coder.
     * MasterCoderLocationComboDao.insertAll writes them when MCLocationCombo closes; otherwise
     * addLocationCombo writes each combo at once.
     */
    private ArrayList<MCLocationCombo> mcLocationComboList = new ArrayList<MCLocationCombo>();
    
    public SuperBillTemp mSuperBillTemplate = new SuperBillTemp();
    public AppointmentStatus mAppointmentStatus = new AppointmentStatus();
    public AppointmentSchedule mAppointmentSchedule = new AppointmentSchedule();
    /**
     * Resolved from resources when the handler is constructed, so AppBridge.getAppContext() must
     * already return a usable context at that point.
     */
    public String title = AppBridge.getAppContext().getString(ResourceIds.Strings.dialog_title_saving_records);
    public Measure measure = new Measure();
    public MeasureUserAnswer measureUserAnswer = new MeasureUserAnswer();
    public MeasureQuestion measureQuestion = new MeasureQuestion();
    
    /**
     * Help URL being read. It is created at each MCHelpUrlWS start and inserted through
     * MasterCoderHelperUrlDao when it closes in mode 98.
     */
    private MasterCoderInfo mcHelperUrl;

    /**
     * POS and APC visit type of the current encounter. Both are reset at each EncounterWS start,
     * set by their leaves, and copied onto every bill of the encounter by
     * saveEncounterBillsToList.
     */
    private String mEncounterPOS = "";
    private String mApcVisitTypeId = "";

    /** Master Coder **/
    private EncounterForm mEncounterMasterCoder = null;
    /**
     * Encounter master coder records of the whole Encounters section. Each is added as its
     * EncounterMasterCoder closes, and saveBulkEncounters saves them together.
     */
    private ArrayList<EncounterForm> EncounterMasterCoders = new  ArrayList<EncounterForm>();

    /**
     * New patients awaiting bulk insert; patientUpdateValues holds rows for visits already stored.
     * patientDXValues and patientUpdateDXValues follow the same split, while cross covers of both
     * kinds go to patientCrossCoverValues. updateIsBilledTodayField also clears patientValues and
     * reuses it as scratch space.
     */
    private ArrayList<ContentValues> patientValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientDXValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> patientFormValues = new ArrayList<ContentValues>();
	/**
	 * Patient form rows written by bulkInsertOrUpdatePatients as update-or-insert, matched on
	 * PatientVisitId and CompletedFormId.
	 */
	private ArrayList<ContentValues> patientUpdateFormValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientCrossCoverValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientUpdateValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientUpdateDXValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientUpdateCrossCoverValues = new ArrayList<ContentValues>();

	/**
	 * Encounter ids whose stored master coder records saveBulkEncounters deletes before saving new
	 * ones. addDeletedMasterCoder fills it only in incremental downloads.
	 */
	private ArrayList<String> deleteMasterCoderList = new ArrayList<String>();

    /**
     * Site id from the last SiteId leaf in mode 94. Each LocationAndCategoryValue start copies it
     * into its new item, so SiteId has to come before that site's values.
     */
    private String siteLevelLocationCategorySiteId = "";
    private SiteLocationCategory siteLevelLocationCategoryItem;
    private ArrayList<SiteLocationCategory> siteLevelLocationCategoryList = new ArrayList<SiteLocationCategory>();

    // Bulk Insert Lists
    public ArrayList<ContentValues> physicianValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> metaDataValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> cptBundleValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> bundleDetailValues = new ArrayList<ContentValues>();
    /**
     * Bill rows for bulk insert: bills not yet stored, or every bill in a full download. The DX,
     * modifier, time and anesthesia lists next to it receive those bills' children, and the Update
     * lists hold the same kinds of rows for bills that already exist.
     */
    private ArrayList<ContentValues> billValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billDXValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billModValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billTimeValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billAnesthesiaFieldValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> billUpdateValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billUpdateDXValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billUpdateModValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billUpdateTimeValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> billUpdateAnesthesiaFieldValues = new ArrayList<ContentValues>();


    /**
     * Appointment schedule rows waiting to be written. They are flushed at BULK_INSERT_SCHEDULE
     * rows by saveAppointmentScheduleToList and again when AppointmentSchedules closes.
     */
    public ArrayList<ContentValues> appointmentScheduleValues = new ArrayList<ContentValues>();
    public ArrayList<ContentValues> cptLevelValues = new ArrayList<ContentValues>();
    public ArrayList<Admitter> edAdmitters = new ArrayList<Admitter>();
    public ArrayList<ContentValues> crossCoverSectionValues = new ArrayList<ContentValues>();
    public ArrayList<ContentValues> cptModValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> careTeamRoleValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> careTeamMemberValues = new ArrayList<ContentValues>();
	/**
	 * CareTeamMember objects queued alongside their rows. In patient search, every PatientWS
	 * closing attaches this same list object to its patient.
	 */
	private ArrayList<CareTeamMember> careTeamMembers = new ArrayList<CareTeamMember>();
	public ArrayList<ContentValues> insuranceValues = new ArrayList<ContentValues>();
    public ArrayList<ContentValues> formTypeValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> highRiskFlagValues = new ArrayList<ContentValues>();
    /**
     * Flag assignment rows. In patient search they are handed to resp when PatientFlags closes
     * instead of being inserted.
     */
    public ArrayList<ContentValues> highRiskFlagsAssignedToPatientValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> measureValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> measureUserAnswerValues = new ArrayList<ContentValues>();
	/**
	 * PQRS question, choice and child question rows gathered together by addMeasureQuestionToList
	 * and written when MeasureQuestionRecords closes.
	 */
	public ArrayList<ContentValues> measureQuestionValues = new ArrayList<ContentValues>();  
	public ArrayList<ContentValues> measureQuestionChoiceValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> pqrsChildQuestionValues = new ArrayList<ContentValues>();



	@Override
	public void startDocument() throws SAXException {
		// A new accumulator is created for each parsed document.
		mTimeAccumulator = new TimeAccumulator();
	}

	@Override
	public void endDocument() throws SAXException {
		// Reports the collected timings through finalResult and drops the accumulator, so it is
		// not carried into another document.
		mTimeAccumulator.finalResult();
		mTimeAccumulator = null;
	}


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The buffer is replaced before any checks, so each element's text starts empty.
        // characters appends to it only while buffering is true.
        buff = new StringBuffer("");
        buffering = true;

        // First chain: section opening tags set mode, and tags nested in a section set subMode.
        // Several branches also create the response list for that section. Branches are tested in
        // order and the first match wins, so a tag listed twice only reaches its earlier branch.
        if (localName.equals("UserConfiguration")) {
            mode = 23;
            // resp.userConfiguration starts as the object returned by
            // UserSession.getUserConfiguration(), and the setProperty calls made while mode is 23
            // are applied to it.
            resp.userConfiguration = UserSession.getUserConfiguration();
        } else if (localName.equals("CensusFilterSettings") && mode == 23) {
            // Sort settings are loaded at the start so hasSortSettingsChanged can be checked when
            // CensusFilterSettings closes. The filter lists are cleared because the downloaded
            // Site, Team and User entries rebuild them.
            UserSettingsManager.loadSortSettings();
            resp.userConfiguration.HaveFiltersChanged = false;
            resp.userConfiguration.clearFilters();
            subMode = 81;

        } else if (localName.equals("ScheduleFilterSettings") && mode == 23) {
            resp.userConfiguration.clearScheduleFilters();
            subMode = 90;

        } else if (localName.equals("QuickLoginSettings") && mode == 23) {
            subMode = 84;
        } else if (localName.equals("SharedEncounterAttestationSettings") && mode == 23) {
            subMode = 95;
        } else if (localName.equals("ApcVisitTypes") && mode == 23) {
            subMode = 99;
        } else if (localName.equals("DownloadStartTimestamp")) {
            mode = 25;
        } else if (localName.equals("PatientRecords")) {
            mode = 2;
            resp.PatientRecords = new ArrayList<Patient>();

        } else if (localName.equals("Bills")) {
            mode = 3;
            // Queues the current encounter id for master coder deletion unless an
            // EncounterMasterCoder record is open. The id comes from mEncounterId, so EncounterId
            // has to close before Bills opens. addDeletedMasterCoder ignores it in full downloads.
            if (mEncounterMasterCoder == null) {
                addDeletedMasterCoder(mEncounterId);
            }
        } else if (localName.equals("MissingBills")) {
            mode = 85;

        } else if (localName.equals("CustomUILabels")) {
            mode = 89;
        } else if (localName.equals("AppointmentStatuses")) {
            mode = 55;
        } else if (localName.equals("AppointmentSchedules")) {
            mode = 56;
        } else if (localName.equals("FavoriteCptRecords")) {
            mode = 5;
            resp.FavoriteCptRecords = new ArrayList<>();
        } else if (localName.equals("CptBundleRecords")) {
            mode = 24;
        } else if (localName.equals("CptLevelRecords")) {
            mode = 7;
            resp.CptLevelRecords = new ArrayList<CPTLevel>();

        } else if (localName.equals("CareTeamRoles")) {
            mode = 62;
            resp.CareTeamRoleRecords = new ArrayList<CareTeamRole>();
        } else if (localName.equals("CareTeamMembers")) {
            mode = 63;
        } else if (localName.equals("CptModRecords")) {
            mode = 9;
            resp.CptModRecords = new ArrayList<CodeModifier>();

        } else if (localName.equals("ChatUsers")) {
            mode = 47;
            resp.ChatUsers = new ArrayList<>();

        } else if (localName.equals("InsuranceRecords")) {
            mode = 10;
            resp.InsuranceRecords = new ArrayList<Insurance>();

        } else if (localName.equals("Dispositions")) {
            mode = 67;
            mDispositions = new ArrayList<String>();
        } else if (localName.equals("PatientDispositionTypes")) {
            mode = 79;
            resp.PatientDispositionRecords = new ArrayList<PatientDispositionType>();
        } else if (localName.equals("Origins")) {
            mode = 68;
            mOrigins = new ArrayList<String>();

        } else if (localName.equals("FlagTypes")) {
            mode = 64;
            resp.FlagTypeRecords = new ArrayList<HighRiskFlagType>();

        } else if (localName.equals("AvailableForms")) {
            mode = 69;

        } else if (localName.equals("PhysicianRecords")) {
            mode = 15;
            resp.PhysicianRecords = new ArrayList<Physician>();
        } else if (localName.equals("SuperbillSpecialty")) {
            mode = 75;
        } else if (localName.equals("ScreenRecords")) {
            mode = 16;
            resp.ScreenRecords = new ArrayList<>();
        } else if (localName.equals("SiteAndTeamRecords")) {
            mode = 17;
        } else if (localName.equals("ChoiceItems")) {
            mode = 60;

        } else if (localName.equals("MeasureRecords")) {
            mode = 11;
            resp.MeasureRecords = new ArrayList<Measure>();

        } else if (localName.equals("MeasureQuestionRecords")) {
            mode = 12;
            resp.MeasureQuestionRecords = new ArrayList<MeasureQuestion>();

        } else if (localName.equals("MeasureUserAnswerRecords")) {
            mode = 4;
            resp.MeasureUserAnswerRecords = new ArrayList<MeasureUserAnswer>();

        } else if (localName.equals("SiteWS") && mode == 17) {
            subMode = 58;
        } else if (localName.equals("TeamWS") && mode == 17) {
            subMode = 59;
        } else if (localName.equals("SchedulingDoctor") && mode == 17) {
            subMode = 61;

        } else if (localName.equals("ChatConversations")) {
            mode = 49;

        } else if (localName.equals("MCRiskRequirements")) {
            mode = 39;
            resp.MCRiskRequirements = new ArrayList<MCRiskRequirements>();

        } else if (localName.equals("MCDocumentGuidelines")) {
            mode = 40;
            resp.MCDocumentGuidelines = new ArrayList<MCDocumentGuidelines>();

        } else if (localName.equals("MCTimedProcedureRequirements")) {
            mode = 45;
            resp.MCTimedProcedureRequirements = new ArrayList<>();

        } else if (localName.equals("UntimedProcedureRequirementsV2")) {
            subMode = 97;
        } else if (localName.equals("MCUntimedProcedureRequirementV2Ws")) {
            // V2 requirement items take their combo from the location combo being read. They
            // collect in mcUntimedProcedureRequirementsV2List and are written when
            // UntimedProcedureRequirementsV2 closes.
            mcUntimedProcedureRequirementsV2 = new ProcedureCombo();
            mcUntimedProcedureRequirementsV2.setCombo(mCLocationCombo.getCombo());
        } else if (localName.equals("MCHelpUrls")) {
            mode = 98;
        } else if (localName.equals("MCHelpUrlWS")) {
            mcHelperUrl = new MasterCoderInfo();

        } else if (localName.equals("MCLocationCombo")) {
            mode = 43;
            resp.MCLocationCombo = new ArrayList<MCLocationCombo>();

        } else if (localName.equals("SuperbillTemplates")) {
            mode = 53;

        } else if (localName.equals("SuperbillCategory") && mode == 53) {
            // Inside SuperbillTemplates, both SuperbillCategory and ContextFilters select subMode
            // 50. The second chain below then uses subMode to append new categories, items, sites
            // and modifiers to mSuperBillTemplate.
            subMode = 50;
        } else if (localName.equals("ContextFilters") && mode == 53) {
            subMode = 50;
        } else if (localName.equals("SuperbillItem") && mode == 53) {
            subMode = 51;
        } else if (localName.equals("SuperbillSite") && mode == 53) {
            subMode = 54;

        } else if (localName.equals("Modifier") && mode == 53) {
            subMode = 52;

        } else if (localName.equals("Doctors")) {
            mode = 36;

        } else if (localName.equals("MCUntimedProcedureRequirementWs")) {
            subMode = 44;

        } else if (localName.equals("MCExamAreaWs")) {
            subMode = 41;
        } else if (localName.equals("MCExamAreaItemWs")) {
            subMode = 42;
        } else if (localName.equals("DXs") && mode == 2) {
            // Patient child lists are only recognised in mode 2 and bill child lists only in mode
            // 3, so the same tag names in other sections do not switch subMode.
            subMode = 21;
        } else if (localName.equals("PatientFlags")) {
            mode = 65;
            resp.FlagAssignedToPatientRecords = new ArrayList<HighRiskFlagAssignedToPatient>();

        } else if (localName.equals("CrossCovers") && mode == 2) {
            subMode = 22;
        } else if (localName.equals("Documents") && mode == 2) {
            subMode = 70;
        } else if (localName.equals("BillDiagnosesWS") && mode == 3) {
            subMode = 31;
        } else if (localName.equals("BillCPTMODsWS") && mode == 3) {
            subMode = 32;
        } else if (localName.equals("TimeSpans") && mode == 3) {
            subMode = 76;
        } else if (localName.equals("DynamicFields") && mode == 3) {
            subMode = 77;
        } else if (localName.equals("CptWs") && mode == 24) {
            subMode = 48;
        } else if (localName.equals("CptLocaleRecords")) {
            mode = 8;
            resp.CptLocaleRecords = new ArrayList<CPTLocales>();

        } else if (localName.equals("CPTOtherConditionsWS") && mode == 8) {
            subMode = 33;
        } else if (localName.equals("CPTCategoriesWS") && mode == 8) {
            subMode = 34;
        } else if (localName.equals("CPTSubCategoriesWS") && mode == 8) {
            subMode = 35;
        } else if (localName.equals("MeasureQuestionChoiceWS") && mode == 12) {
            subMode = 46;
        } else if (localName.equals("ChatMessageWs") && mode == 49) {
            subMode = 18;
        } else if (localName.equals("DeletedBillIds")) {
            mode = 38;
        } else if (localName.equals("DeletedCompletedFormIds")) {
            mode = 71;
        } else if (localName.equals("DeletedCareTeamMembers")) {
            mode = 66;
        } else if (localName.equals("Triggers")) {
            mode = 57;
        } else if (localName.equals("CrossCoverSections")) {
            mode = 72;
        } else if (localName.equals("DeletedChoices")) {
            mode = 80;
        } else if (localName.equals("PatientDocumentTypes")) {
            mode = 82;
        } else if (localName.equals("LMPOptions")) {
            mode = 83;
        } else if (localName.equals("ServiceTypes")) {
            mode = 88;
        } else if (localName.equals("Encounters")) {
            // A new BillRecords list for each Encounters section. Mode 91 is an intermediate state
            // until the first EncounterWS sets 92.
            resp.BillRecords = new ArrayList<Bill>();
            mode = 91;
        } else if (localName.equals("EncounterWS")) {
            mode = 92;
            // Each encounter starts with an empty bill list and empty POS and APC visit type, so
            // values from the previous encounter are not carried over.
            encounterBills = new ArrayList<Bill>();
            mEncounterPOS = "";
            mApcVisitTypeId = "";
        } else if (localName.equals("EncounterMasterCoder")) {
            mode = 93;
        } else if (localName.equals("SiteLevelLocationCategoryMappingValues")) {
            mode = 94;
        } else if (localName.equals("SharedEncounterAttestations")) {
            mode = 96;
        }

        // Second chain: creates the object that the coming leaf values fill, or appends a new
        // child to the current record's list. It runs after the first chain, so a tag that set
        // mode or subMode above can also match here, as SiteWS and TeamWS do.
        if (localName.equals("PatientWS") && mode == 2) {
            patient = new Patient();
        } else if (localName.equals("PatientBillWS") && mode == 3) {
            patientBill = new Bill();
            // The bill takes the encounter id read so far. saveBillToList later falls back to the
            // BID when it is still empty.
            patientBill.encounterId = mEncounterId;
        } else if (localName.equals("MissingBill") && mode == 85) {
            missingBill = new MissingBill();
        } else if (localName.equals("CustomUILabel") && mode == 89) {
            customUILabel = new KeyValueField();
        } else if (localName.equals("AppointmentStatus") && mode == 55) {
            mAppointmentStatus = new AppointmentStatus();
        } else if (localName.equals("AppointmentSchedule") && mode == 56) {
            mAppointmentSchedule = new AppointmentSchedule();
        } else if (localName.equals("CptBundleWs") && mode == 24) {
            cptBundle = new CptBundle();
        } else if (localName.equals("CareTeamRole") && mode == 62) {
            careTeamRole = new CareTeamRole();
        } else if (localName.equals("CareTeamMember") && mode == 63) {
            careTeamMember = new CareTeamMember();
        } else if (localName.equals("CPTLevelWS") && mode == 7) {
            cptLevel = new CPTLevel();
        } else if (localName.equals("CptModsWS") && mode == 9) {
            cptMods = new CodeModifier();
        } else if (localName.equals("ChatUser") && mode == 47) {
            edAdmitter = new Admitter();
        } else if (localName.equals("InsuranceWS") && mode == 10) {
            insurance = new Insurance();
        } else if (localName.equals("Disposition") && mode == 67) {

        } else if (localName.equals("Origin") && mode == 68) {

        } else if (localName.equals("FlagType") && mode == 64) {
            highRiskFlagType = new HighRiskFlagType();
        } else if (localName.equals("Form") && mode == 69) {
            formType = new FormType();
        } else if (localName.equals("MeasureWS") && mode == 11) {
            measure = new Measure();
        } else if (localName.equals("MeasureQuestionWS") && mode == 12) {
            measureQuestion = new MeasureQuestion();
        } else if (localName.equals("MeasureUserAnswerWS") && mode == 4) {
            measureUserAnswer = new MeasureUserAnswer();
        } else if (localName.equals("Physician") && mode == 15) {
            physician = new Physician();
        } else if (localName.equals("MetaData") && mode == 75) {
            anesthesiaMetaData = new TemplateField();
        } else if (localName.equals("SiteWS") && mode == 17) {
            site = new PatientSettings();
        } else if (localName.equals("TeamWS") && subMode == 59) {
            // In a full download, the first team of a site is preceded by a placeholder team named
            // "None", so the downloaded teams start at index 1 and the placeholder is inserted
            // with them by addSite.
            if (site.Teams.size() == 0 && downloadAll) {
                PatientTeam temp = new PatientTeam();
                temp.name = "None";
                site.Teams.add(0, temp);
            }
            site.Teams.add(new PatientTeam());
        } else if (localName.equals("SchedulingDoctor") && mode == 17) {
            // Scheduling doctors are not collected for the site named "All". Because its list
            // stays empty, endElement finds no doctor to fill and ignores the doctor's leaves.
            if (!site.name.equals("All")) {

                site.schedulingDoctors.add(new SchedulingDoctor());
            }

        } else if (localName.equals("ChoiceItems") && mode == 60) {
            choiceItems = new LookupTables();
        } else if (localName.equals("ChatConversationWs") && mode == 49) {
            mChatConversations = new ChatConversation2();
        } else if (localName.equals("MCRiskRequirementWs") && mode == 39) {
            mCRiskRequirements = new MCRiskRequirements();
        } else if (localName.equals("MCTimedProcedureRequirementWs") && mode == 45) {
            mCTimedProcedureRequirements = new MCTimedProcedureRequirements();
        } else if (localName.equals("MCDocumentGuidelineWs") && mode == 40) {
            mCDocumentGuidelines = new MCDocumentGuidelines();
        } else if (localName.equals("SuperbillTemplate") && mode == 53) {
            mSuperBillTemplate = new SuperBillTemp();
        } else if (localName.equals("SuperbillCategory") && subMode == 50) {
            mSuperBillTemplate.SuperBillCategory.add(new SuperBillCategory());
        } else if (localName.equals("SuperbillSite") && subMode == 54) {
            mSuperBillTemplate.SuperBillSiteList.add(new SuperBillSite());
        } else if (localName.equals("SuperbillItem") && subMode == 51) {
            // A SuperbillItem is added to the last category and a Modifier to the last item of
            // that category, so the XML has to nest them in that order. An item before any
            // category makes get(-1) throw an IndexOutOfBoundsException.
            mSuperBillTemplate.SuperBillCategory.get(mSuperBillTemplate.SuperBillCategory.size() - 1).SuperBillItems.add(new SuperBillItems());

        } else if (localName.equals("Modifier") && subMode == 52) {
            int lastSBCItemIndex = mSuperBillTemplate.SuperBillCategory.size() - 1;
            int lastSBItemsIndex = mSuperBillTemplate.SuperBillCategory.get(lastSBCItemIndex).SuperBillItems.size() - 1;
            mSuperBillTemplate.SuperBillCategory.get(lastSBCItemIndex).SuperBillItems.get(lastSBItemsIndex).SuperBillModifiers.add(new SuperBillModifiers());
        } else if (localName.equals("MCLocationComboWs") && mode == 43) {
            mCLocationCombo = new MCLocationCombo();
        } else if (localName.equals("PatientDiagnosesWS") && subMode == 21) {
            // Patient child objects are appended here and filled in endElement through the last
            // index of the same list.
            patient.DXs.add(new VisitDiagnosis());
        } else if (localName.equals("CompletedForm") && subMode == 70) {
            patient.patientDocuments.add(new PatientDocument());
        } else if (localName.equals("PatientCrossCover") && subMode == 22) {
        } else if (localName.equals("SectionContent")) {
            // SectionContent is matched here without a mode check. The new cross cover copies
            // patientVisitId and SyncStatus from the patient as read so far, so those leaves need
            // to close before the CrossCovers list.
            PatientCrossCover pcc = new PatientCrossCover();
            pcc.patientVisitId = patient.patientVisitId;
            pcc.syncStatus = patient.SyncStatus;
            pcc.crossCoverSectionID = Integer.parseInt(currentCrossCoverSectionId);
            patient.PatientCrossCovers.add(pcc);
        } else if (localName.equals("PatientFlag") && mode == 65) {
            highRiskFlagAssignedToPatient = new HighRiskFlagAssignedToPatient();
        } else if (localName.equals("BillDiagnosesWS") && subMode == 31) {
            // Bill child entries are appended here and filled in endElement through the last index
            // of their list, while subMode stays on 31, 32, 76 or 77.
            patientBill.PBillDxs.add(new EncounterDiagnosis());
        } else if (localName.equals("BillCPTMODsWS") && subMode == 32) {
            patientBill.Mods.add(new BillModifier());
        } else if (localName.equals("TimeSpan") && subMode == 76) {
            patientBill.timeValues.add(new TimeEntry());
        } else if (localName.equals("DynamicField") && subMode == 77) {
            patientBill.anesthesiaFields.add(new BillFieldData());
        } else if (localName.equals("CptWs") && subMode == 48) {
            cptBundle.Cpts.add(new BundleDetail());
        } else if (localName.equals("MCExamAreaWs") && subMode == 41) {
            mCDocumentGuidelines.MCExamArea.add(new MCExamArea());
        } else if (localName.equals("MCExamAreaItemWs") && subMode == 42) {
            // Exam area items go to the last exam area, and CPT subcategories below go to the last
            // category; both rely on the parent's start tag appearing first.
            mCDocumentGuidelines.MCExamArea.get(mCDocumentGuidelines.MCExamArea.size() - 1).MCExamAreaItem.add(new MCExamAreaItem());
        } else if (localName.equals("MCUntimedProcedureRequirementWs") && subMode == 44) {
            mCLocationCombo.UntimedProcedureRequirements.add(new UntimedProcedureRequirements());

        } else if (localName.equals("CPTLocalesWS") && mode == 8) {
            cptLocales = new CPTLocales();
        } else if (localName.equals("CPTOtherConditionsWS") && subMode == 33) {
            cptLocales.OConditions.add(new OCondition());
        } else if (localName.equals("CPTCategoriesWS") && subMode == 34) {
            cptLocales.CptCategories.add(new CptCategory());
        } else if (localName.equals("MeasureQuestionChoiceWS") && subMode == 46) {
            measureQuestion.Answers.add(new MeasureQuestionChoice());
        } else if (localName.equals("CPTSubCategoriesWS") && subMode == 35) {
            cptLocales.CptCategories.get(cptLocales.CptCategories.size() - 1).CPTSubCategories.add(new CptSubCategory());
        } else if (localName.equals("Admit") && mode == 57) {
            // Admit and Discharge select which form type the next FormId leaf is stored under.
            // endElement resets subMode to 0 after that FormId.
            subMode = 73;
        } else if (localName.equals("Discharge") && mode == 57) {
            subMode = 74;
        } else if (localName.equals("CrossCoverSection") && mode == 72) {
            crossCoverSection = new CrossCoverSection();
        } else if (localName.equals("PatientDispositionType")) {
            // These record tags are matched without a mode check, so the object is recreated
            // wherever the tag appears.
            patientDispositionType = new PatientDispositionType();
        } else if (localName.equals("PatientDocumentType")) {
            patientDocumentType = new PatientDocumentType();
        } else if (localName.equals("LmpOption")) {
            lmpOption = new LmpOptionItem();
        } else if (localName.equals("ServiceType")) {
            patientServiceType = new PatientService();
        } else if (localName.equals("EncounterWS")) {
            // Reached for EncounterWS because no earlier branch in this chain handles that tag.
            // The encounter id is cleared so it is read again for each encounter.
            mEncounterId = "";
        } else if (localName.equals("EncounterMasterCoder")) {
            mEncounterMasterCoder = new EncounterForm();
            // The master coder record takes the encounter id read so far and is then filled by
            // setFieldByName while mode is 93.
            mEncounterMasterCoder.setEncounterId(mEncounterId);
        } else if (mode == 94 && localName.equals("LocationAndCategoryValue")) {
            siteLevelLocationCategoryItem = new SiteLocationCategory();
            // Each location/category pair gets the site id from the last SiteId leaf.
            siteLevelLocationCategoryItem.setSiteId(siteLevelLocationCategorySiteId);
        } else if (subMode == 95 && localName.equals("Messages")) {
            attestationMessage = new AttestationMessage();
        } else if (subMode == 99 && localName.equals("ApcVisitTypeWS")) {
            apcVisitType = new ApcVisitType();
        } else if (localName.equals("SharedEncounterAttestationWS") && mode == 96) {
            attestationResponse = new AttestationResponse();
        }
    }


	@Override
	public void characters(char[] ch, int start, int length)
	{
		// SAX may deliver one element's text in several chunks, so the chunks are appended rather
		// than assigned.
		if (buffering) { buff.append(ch, start, length); }
	}


	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		MessageDispatcher mMessageDispatcher = MessageDispatcher.getInstance();

		buffering = false;
		// Text collected since the last start tag. For a container tag, this is the text of its
		// last child.
		String sKey = (buff != null) ? buff.toString() : "";

		if (mode == 1) {
			// Every closing tag read while mode is 1 is passed to resp.setProperty with its text.
			// This includes tags such as DeletedBillIds that the second chain also handles.
			resp.setProperty(localName, sKey);
		} else if (mode == 2) {
			// Patients
			if (subMode == 21)
			{
				// Leaf values inside DXs go to the last diagnosis added at its start tag. The
				// index check skips values that arrive before any PatientDiagnosesWS.
				int li = patient.DXs.size() - 1;
				if (li >= 0) {
					patient.DXs.get(li).setFromXml(localName, sKey);
				}
			} else if (subMode == 70) {
				int li = patient.patientDocuments.size() - 1;
				if (li >= 0) {
					patient.patientDocuments.get(li).setProperty(localName,sKey);
				}

			} else if (subMode == 22) {
				int li = patient.PatientCrossCovers.size() - 1;
				// The section id is remembered so the next SectionContent start tag can stamp it
				// on its new cross cover.
				if (localName.equals(com.im.data.model.patient.PatientCrossCover.CROSSCOVER_SECTION_ID)) {
					currentCrossCoverSectionId = sKey;
				}
				if (li >= 0) {
					patient.PatientCrossCovers.get(li).setCrossCoverProperty(localName, sKey);
				}

			} else if (localName.equals("PatientWS")) {
				// Visits that UploadManager reports as uploading or needing upload are skipped.
				// Their stored rows are left untouched by this download.
				if (!UploadManager.getInstance().isPatientUploading(patient.patientVisitId) &&
					!UploadManager.getInstance().isUploadPatientRequired(patient.patientVisitId)) {
					if (isPatientSearch) // patient search is executed outside of Census, don't save to the database, just return into the response object
					{
						// Every patient found receives the same careTeamMembers list, holding all
						// members collected so far.
						patient.careTeamMembers = this.careTeamMembers;
						com.im.util.LogUtils.debug("Patient.careTeamMembers", new Object[]{String.format("added %s members to [%s (%s)]'s CareTeam", (patient.careTeamMembers.size()), patient.fullName, patient.patientVisitId)});
						resp.PatientRecords.add(patient);
					} else {
						// Outside patient search, the patient is also kept in resp.patients.
						// savePatientToList queues its rows and flushes at
						// BULK_INSERT_PATIENTS_MAX.
						resp.patients.add(patient);

						mTimeAccumulator.start();
						savePatientToList();
						mTimeAccumulator.stop();
					}
				}

			} else if (localName.equals("PatientRecords")) {
				// savePatientToList has already added flushed batches to patientRecordNumber, so
				// adding the pending rows gives the section total. For example, 250 flushed plus
				// 12 pending reports "262 Patient(s)".
				int total = patientRecordNumber + patientValues.size() + patientUpdateValues.size();

				// Update the total number of patient records
				if (total > 0) {
					patientRecordNumber = total;
					mMessageDispatcher.updateStatus(title, patientRecordNumber + " Patient(s)");

					// Save
					mTimeAccumulator.start(1);
					// New patients are inserted before updates are written. bulkAddPatients also
					// consumes the cross cover list whenever new patients are pending.
					bulkAddPatients();
					bulkInsertOrUpdatePatients();
					mTimeAccumulator.stop(1);
				}

			} else {
				patient.setPatientField(localName,sKey);
			}
		} else if (mode == 3) {
			// Bills
			int li;
			if (this.subMode == 31) {
				li = patientBill.PBillDxs.size() - 1;
				if (li >= 0) {
					patientBill.PBillDxs.get(li).setFromXml(localName, sKey);
				}
			} else if (this.subMode == 32) {
				li = patientBill.Mods.size() - 1;
				if (li >= 0) {
					patientBill.Mods.get(li).setFromXml(localName, sKey);
				}
			}
			else if (this.subMode == 76) {
				li = patientBill.timeValues.size() - 1;
				if (li >= 0)
				{
					patientBill.timeValues.get(li).setFromXml(localName, sKey);
				}
			}
			else if (this.subMode == 77) {
				li = patientBill.anesthesiaFields.size() - 1;
				if (li >= 0)
				{
					patientBill.anesthesiaFields.get(li).setFromXml(localName, sKey);
				}
			}
			else if (localName.equals("PatientBillWS"))
			{
				// The same upload guard as for patients. A bill that UploadManager reports as
				// uploading or needing upload is neither returned nor queued.
				if (!UploadManager.getInstance().isBillUploading(patientBill.BID) &&
						!UploadManager.getInstance().isUploadBillRequired(patientBill.BID)) {
					// Bill chat and patient search also return the bill in resp.BillRecords, which
					// the Encounters start tag created.
					if ((isBillChat || isPatientSearch)) {
						resp.BillRecords.add(patientBill);
					}
					// In patient search the bill stops here, so saveEncounterBillsToList never
					// writes it.
					if (!isPatientSearch) {
						// Keep the bill for the encounter it belongs to
						encounterBills.add(patientBill);
					}
				}

			}
			else {
				// Any other leaf inside a bill goes to Bill.setProperty. subModes 31, 32, 76 and
				// 77 are tested first, so fields of those lists never reach the bill itself.
				patientBill.setProperty(localName,sKey);
			}
		} else if (mode == 4) {
			// PQRS user answers
			if (localName.equals("MeasureUserAnswerWS")) {
				addMeasureUserAnswerToList();
			} else if (localName.equals("MeasureUserAnswerRecords")) {

				int total = measureUserAnswerRecordNumber + measureUserAnswerValues.size();
				if (total > 0) {
					measureUserAnswerRecordNumber = total;
					mMessageDispatcher.updateStatus(title, measureUserAnswerRecordNumber + " PQRS Answer(s)");
					mTimeAccumulator.start();
					// Full downloads bulk insert, patient search keeps the rows in resp for the
					// caller, and incremental downloads upsert.
					if(downloadAll)
					{
						com.im.data.model.pqrs.PqrsUserAnswerStore.bulkInsert(measureUserAnswerValues);
						mMessageDispatcher.sendEvent("PROGRESS", measureUserAnswerRecordNumber + "");
					}
					else if(isPatientSearch)
					{
						// save to response
						resp.measureUserAnswerValues = measureUserAnswerValues;
					}
					else
					{
						com.im.data.model.pqrs.PqrsUserAnswerStore.upsert(measureUserAnswerValues);
					}
					mTimeAccumulator.stop();
				}
				// A new list replaces the old one rather than clearing it, because in patient
				// search resp.measureUserAnswerValues still refers to the old list.
				measureUserAnswerValues = null;
				measureUserAnswerValues = new ArrayList<>();
			} else {
				measureUserAnswer.setProperty(localName,sKey);
			}
		} else if (mode == 39) {
			// MCRiskRequirements
			if (localName.equals("MCRiskRequirementWs")) {
				mTimeAccumulator.start();
				addRisk();
				mTimeAccumulator.stop();
			} else {
				mCRiskRequirements.setProperty(localName,sKey);
			}
		} else if (mode == 40) {
			// MCDocumentGuidelines
			if(localName.equals("ExamArea") && subMode == 41){
				subMode = 0;
			}

			if (localName.equals("AreaItem") && subMode == 42) {
				subMode = 0;
			} else if (localName.equals("MCDocumentGuidelineWs")) {
				mTimeAccumulator.start();
				addMCGuideline();
				mTimeAccumulator.stop();
			} else {
				// While subMode is 41 or 42, leaf values go to the last exam area or to that
				// area's last item. With subMode 0 they go to the guideline itself. Closing
				// ExamArea or AreaItem above returns subMode to 0.
				if (subMode == 41) {
					int li = mCDocumentGuidelines.MCExamArea.size() - 1;
					mCDocumentGuidelines.MCExamArea.get(li).setProperty(localName,sKey);
				} else if (subMode == 42) {
					int li = mCDocumentGuidelines.MCExamArea.size() - 1;
					int ii = mCDocumentGuidelines.MCExamArea.get(li).MCExamAreaItem.size() - 1;
					mCDocumentGuidelines.MCExamArea.get(li).MCExamAreaItem.get(ii).setProperty(localName,sKey);
				} else {
					mCDocumentGuidelines.setProperty(localName,sKey);
				}
			}
		} else if (mode == 79) {
			// PatientDispositionTypes
			if (localName.equals("PatientDispositionTypes")) {
				// addPatientDispositionTypes replaces the table with the section's disposition
				// types in one transaction. The total is sent in the status and PROGRESS messages.
				int totalRecords = resp.PatientDispositionRecords.size();
				mMessageDispatcher.updateStatus(title,totalRecords + " Patient Disposition Type(s)");
				mTimeAccumulator.start();
				addPatientDispositionTypes(resp.PatientDispositionRecords);
				mTimeAccumulator.stop();
				mMessageDispatcher.sendEvent("PROGRESS", totalRecords + "");
			} else if (localName.equals("PatientDispositionType")) {
				this.resp.PatientDispositionRecords.add(this.patientDispositionType);
			} else {
				this.patientDispositionType.setProperty(localName,sKey);
			}
		} else if (mode == 80) {
			// Deleted sites and teams
			if (localName.equals("Category")) {
				// The Category leaf selects whether the following Id leaves are deleted site ids
				// (Hospitals) or deleted team ids (Team). Other category values leave subMode
				// unchanged, so Category has to precede its Id leaves.
				if (sKey.equals("Team")) {
					subMode = 87;
				} else if (sKey.equals("Hospitals")) {
					subMode = 86;
				}
			}
			if (subMode == 86 && localName.equals("Id")) {
				resp.deletedSiteIds.add(sKey);
			} else if (subMode == 87 && localName.equals("Id")) {
				resp.deletedTeamIds.add(sKey);
			}
		} else if (mode == 82) {
			// PatientDocumentTypes
			if (localName.equals("PatientDocumentTypes")) {
				int totalRecords = resp.PatientDocumentTypeRecords.size();
				mMessageDispatcher.updateStatus(title,totalRecords + " Patient Document Type(s)");
				// PatientDocumentTypeDao.insertOrUpdateAll writes the whole section in one call
				// when it closes.
				PatientDocumentTypeDao.insertOrUpdateAll(resp.PatientDocumentTypeRecords);
				mMessageDispatcher.sendEvent("PROGRESS", totalRecords + "");
			} else if (localName.equals("PatientDocumentType")) {
				this.resp.PatientDocumentTypeRecords.add(this.patientDocumentType);
			} else {
				this.patientDocumentType.setField(localName,sKey);
			}
		} else if (mode == 83) {
			// LmpOptions
			if (localName.equalsIgnoreCase("LMPOptions")) {
				int totalRecords = resp.LmpOptions.size();
				mMessageDispatcher.updateStatus(title,totalRecords + " LMP Options(s)");
				mTimeAccumulator.start();
				LmpOptionDao.insertOrUpdate(resp.LmpOptions);
				mTimeAccumulator.stop();
				mMessageDispatcher.sendEvent("PROGRESS", totalRecords + "");
			} else if (localName.equals("LmpOption")) {
				this.resp.LmpOptions.add(this.lmpOption);
			} else {
				this.lmpOption.setField(localName,sKey);
			}
		} else if (mode == 88) {
			///////// Service Types ///////////
			if ( localName.equalsIgnoreCase("ServiceTypes")) {
				int totalRecords = resp.PatientServiceTypes.size();
				// Nothing is written or reported for an empty service type section.
				if (totalRecords > 0) {
					mMessageDispatcher.updateStatus(title,totalRecords + " Patient Service Type(s)");
					mTimeAccumulator.start();
					PatientServiceTypeDao.insertAll(resp.PatientServiceTypes);
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", totalRecords + "");
				}
			} else if (localName.equals("ServiceType")) {
				resp.PatientServiceTypes.add(this.patientServiceType);
			} else {
				this.patientServiceType.applyXmlValue(localName,sKey);
			}
		} else if (mode == 89) {
			//////////////////////////////////////////////////////// Custom UI Labels ////////////////////////////////////////////////////////
			if (localName.equals("CustomUILabels")) {
				mTimeAccumulator.start();
				CustomUILabelDao.insertOrUpdateLabels(customUILabelList);
				mTimeAccumulator.stop();
				mMessageDispatcher.sendEvent("PROGRESS", "" + customUILabelList.size());
			} else if (localName.equals("CustomUILabel")) {
				customUILabelList.add(customUILabel);
			} else {
				this.customUILabel.setAttribute(localName, sKey);
			}
		} else if (mode == 7) {
			// CPT Levels
			if (localName.equals("CPTLevelWS"))
			{
				// Full downloads queue the level for bulkAddCPTLevels. Otherwise addCptLevel
				// upserts it at once and counts it, and the closing total then includes that
				// count.
				if (downloadAll) {
					addCPTLevelToList();
				}
				else {
					mTimeAccumulator.start();
					addCptLevel();
					mTimeAccumulator.stop();
				}
			}
			else if (localName.equals("CptLevelRecords"))
			{
				int total = cptLevelRecordNumber +cptLevelValues.size();
				if (total > 0)
				{
					cptLevelRecordNumber  = total;
					mMessageDispatcher.updateStatus(title,cptLevelRecordNumber + " CPT Level(s)");
					mTimeAccumulator.start();
					bulkAddCPTLevels();
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", cptLevelRecordNumber  + "");
				}
			} else {
				cptLevel.setProperty(localName,sKey);
			}
		} else if (mode == 8) {
			// CPT Locales
			int li;
			// Locale children: subMode 33 routes to the last other condition, 34 to the last
			// category, and 35 to the last subcategory of the last category. The SCats closing tag
			// returns 35 to 34.
			if (this.subMode == 33) {
				li = cptLocales.OConditions.size() - 1;
				cptLocales.OConditions.get(li).setProperty(localName,sKey);
			} else if (this.subMode == 34) {
				li = cptLocales.CptCategories.size() - 1;
				cptLocales.CptCategories.get(li).setProperty(localName,sKey);
			} else if (this.subMode == 35) {
				li = cptLocales.CptCategories.size() - 1;
				int si = cptLocales.CptCategories.get(li).CPTSubCategories.size() - 1;
				cptLocales.CptCategories.get(li).CPTSubCategories.get(si).setProperty(localName,sKey);
			} else if (localName.equals("CPTLocalesWS")) {
				// addCptLocale writes the locale, then its other conditions, categories and
				// subcategories.
				mTimeAccumulator.start();
				addCptLocale();
				mTimeAccumulator.stop();
			} else {
				cptLocales.setProperty(localName,sKey);
			}
		} else if (mode == 9) {
			// CPT Mods
			if (localName.equals("CptModsWS")) {
				if (downloadAll) {
					// A modifier whose code is "0" in any case is left out of full downloads.
					if (!cptMods.code.equalsIgnoreCase("0"))
						addCPTModToList();
				}
				else {
					mTimeAccumulator.start();
					addCptMods();
					mTimeAccumulator.stop();
				}
			} else if (localName.equals("CptModRecords")) {
				int total = cptModRecordNumber + cptModValues.size();
				if (total > 0) {
					cptModRecordNumber = total;
					mMessageDispatcher.updateStatus(title,cptModRecordNumber + " Modifier(s)");
					mTimeAccumulator.start();
					bulkAddCPTMods();
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", cptModRecordNumber + "");
				}
			} else {
				cptMods.setFromXml(localName, sKey);
			}
		} else if (mode == 10) {
			// Insurance
			if (localName.equals("InsuranceWS")) {
				if (downloadAll) {
					addInsuranceToList();
				}
				else {
					mTimeAccumulator.start();
					addInsurance();
					mTimeAccumulator.stop();
				}
			} else if (localName.equals("InsuranceRecords")) {
				int total = insuranceRecordNumber + insuranceValues.size();
				if (total > 0) {
					insuranceRecordNumber = total;
					mMessageDispatcher.updateStatus(title,insuranceRecordNumber + " Insurance(s)");
					mTimeAccumulator.start();
					bulkAddInsurance();
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", insuranceRecordNumber + "");
				}
			} else {
				insurance.setFromXml(localName, sKey);
			}
		} else if (mode == 11) {
			// PQRS measures
			if (localName.equals("MeasureWS")) {
				addMeasureToList();
			} else if (localName.equals("MeasureRecords")) {
				int total = measureRecordNumber + measureValues.size();
				if (total > 0) {
					measureRecordNumber = total;
					mMessageDispatcher.updateStatus(title,measureRecordNumber + " PQRS Measure(s)");

					mTimeAccumulator.start();
					if(downloadAll)
					{
						// Both branches upsert. Only the full download also sends a PROGRESS
						// event.
						com.im.data.model.pqrs.PqrsMeasureStore.upsert(measureValues);
						mMessageDispatcher.sendEvent("PROGRESS", measureRecordNumber + "");
					}
					else
					{
						com.im.data.model.pqrs.PqrsMeasureStore.upsert(measureValues);
					}
					mTimeAccumulator.stop();
				}
				measureValues = null;
				measureValues = new ArrayList<>();
			} else {
				measure.setProperty(localName, sKey);
			}
		} else if (mode == 12) {
			// PQRS questions
			int li;
			if (subMode == 46) {
				li = measureQuestion.Answers.size() - 1;
				if (li >= 0) {
					measureQuestion.Answers.get(li).setProperty(localName,sKey);
				}
			} else if (localName.equals("MeasureQuestionWS")) {
				addMeasureQuestionToList();
			} else if (localName.equals("MeasureQuestionRecords")) {
				int total = measureQuestionRecordNumber + measureQuestionValues.size();
				if (total > 0) {
					measureQuestionRecordNumber = total;
					mMessageDispatcher.updateStatus(title,measureQuestionRecordNumber + " PQRS question(s)");

					mTimeAccumulator.start();
					// Questions, choices and child questions are written the same way: bulk insert
					// on a full download, upsert otherwise.
					if (downloadAll)
					{
						PqrsQuestionStore.bulkInsert(measureQuestionValues);
						PqrsQuestionChoiceStore.bulkInsert(measureQuestionChoiceValues);
						com.im.data.model.pqrs.PqrsChildQuestionStore.bulkInsert(pqrsChildQuestionValues);
						mMessageDispatcher.sendEvent("PROGRESS", measureQuestionRecordNumber + "");
					}
					else
					{
						PqrsQuestionStore.upsert(measureQuestionValues);
						PqrsQuestionChoiceStore.upsert(measureQuestionChoiceValues);
						com.im.data.model.pqrs.PqrsChildQuestionStore.upsert(pqrsChildQuestionValues);
					}
					mTimeAccumulator.stop();

					measureQuestionValues = null;
					measureQuestionChoiceValues = null;
					pqrsChildQuestionValues = null;

					measureQuestionValues = new ArrayList<>();
					measureQuestionChoiceValues = new ArrayList<>();
					pqrsChildQuestionValues = new ArrayList<>();
				}
				measureQuestionValues = new ArrayList<>();
				measureQuestionChoiceValues = new ArrayList<>();
			} else {
				measureQuestion.setProperty(localName, sKey);
			}
		} else if (mode == 17) {
			// Sites and teams
			if (localName.equals("SiteWS")) {
				// addSite writes the site with its teams and scheduling doctors once SiteWS
				// closes. subModes 58, 59 and 61 route leaves to the site, its last team or its
				// last scheduling doctor.
				mTimeAccumulator.start();
				addSite();
				mTimeAccumulator.stop();
			} else if (subMode == 58) {
				site.setFromXml(localName, sKey);
			} else if (subMode == 59) {
				int li = site.Teams.size() - 1;
				if (li >= 0) {
					site.Teams.get(li).setFromXml(localName, sKey);
				}
			} else if (subMode == 61) {
				// Site scheduling doctors
				int li = site.schedulingDoctors.size() - 1;
				if (li >= 0) {
					site.schedulingDoctors.get(li).setProperty(localName,sKey);
				}
			}
		} else if (mode == 36) {
			// Doctors
			if (localName.equals("Doctors")) {
				// The Doctors element carries the whole user list as text, so it is stored and
				// written only when that tag closes.
				this.doctor.setProperty(localName,sKey);
				mTimeAccumulator.start();
				this.addDoctors();
				mTimeAccumulator.stop();
			}
		} else if (mode == 43) {
			// MCLocationCombo
			if (localName.equals("UntimedProcedureRequirements") && subMode == 44) {
				subMode = 0;
			} else if(localName.equals("UntimedProcedureRequirementsV2") && subMode == 97) {
				MasterCoderUntimedProcedureDao.insertAll(mcUntimedProcedureRequirementsV2List);
				mcUntimedProcedureRequirementsV2List.clear();
				subMode = 0;
			} else if(localName.equals("MCUntimedProcedureRequirementV2Ws") && subMode == 97) {
				// A finished V2 requirement joins the queue.
				mcUntimedProcedureRequirementsV2List.add(mcUntimedProcedureRequirementsV2);
			} else if (localName.equals("MCLocationComboWs")) {
				mTimeAccumulator.start();
				// V2-only configurations queue the combo for MasterCoderLocationComboDao. Others
				// write one MedicalDecisionMakerItems row per untimed requirement through
				// addLocationCombo.
				if(resp.userConfiguration.isOnlySupportV2MasterCoder()){
					mcLocationComboList.add(mCLocationCombo);
				} else {
					addLocationCombo();
				}
				mTimeAccumulator.stop();
			} else if (subMode == 44) {
				int li = mCLocationCombo.UntimedProcedureRequirements.size() - 1;
				// V1 requirement fields go to the last requirement added at its start tag.
				mCLocationCombo.UntimedProcedureRequirements.get(li).setProperty(localName,sKey);
			} else if (subMode == 97) {
				mcUntimedProcedureRequirementsV2.setFromXml(localName, sKey);
			} else {
				mCLocationCombo.setProperty(localName,sKey);
			}
		} else if (mode == 45) {
			// MCTimedProcedureRequirements
			if (localName.equals("MCTimedProcedureRequirementWs")) {
				mTimeAccumulator.start();
				addTimedProcedure();
				mTimeAccumulator.stop();
			} else {
				mCTimedProcedureRequirements.setProperty(localName,sKey);
			}
		} else if (mode == 47) {
			// Chat users
			if (localName.equals("ChatUser")) {
				addChatUserToList();
			} else if (localName.equals("ChatUsers")) {
				// Chat users are collected for the whole section and saved together through
				// EdAdmitterDao.insertOrReplaceAll.
				int total = chatUserRecordNumber + edAdmitters.size();
				if (total > 0) {

					chatUserRecordNumber = total;
					mMessageDispatcher.updateStatus(title,chatUserRecordNumber + " Chat User(s)");

					mTimeAccumulator.start();
					saveEdAdmitters();
					mTimeAccumulator.stop();

					mMessageDispatcher.sendEvent("PROGRESS", chatUserRecordNumber + "");
				}

			} else {
				edAdmitter.applyField(localName,sKey);
			}
		} else if (mode == 60) {
			// Choice items
			if (localName.equals("ChoiceItems")) {
				// ChoiceItems is both the section tag and the record tag. When it closes, the
				// lookup lists are split and stored.
				mTimeAccumulator.start();
				addChoiceItems();
				mTimeAccumulator.stop();
			} else {
				choiceItems.setLookupValue(localName,sKey);
			}
		} else if (mode == 72) {
			// Cross cover sections
			if (localName.equals("CrossCoverSection")) {
				addCrossCoverSectionToList();
			} else if (localName.equals("CrossCoverSections")) {
				int total = crossCoverSectionRecordNumber + crossCoverSectionValues.size();
				if (total > 0) {
					crossCoverSectionRecordNumber = total;
					mMessageDispatcher.updateStatus(title, crossCoverSectionRecordNumber + " Cross Cover Section(s)");
					mTimeAccumulator.start();

					// A full download replaces every cross cover section. An incremental one
					// updates each by CrossCoverSectionID and inserts those not found.
					if (downloadAll) {
						bulkAddCrossCoverSections();
						mMessageDispatcher.sendEvent("PROGRESS", crossCoverSectionRecordNumber + "");
					} else {
						updateCrossCoverSections();
					}

					mTimeAccumulator.stop();
				}
			} else {
				crossCoverSection.setAttribute(localName, sKey);
			}
		} else if (mode == 75) {
			// Anesthesia
			if (localName.equals("MetaData")) {
				mTimeAccumulator.start();
				addAnesthesiaMetaData();
				mTimeAccumulator.stop();
			} else if (localName.equals("SuperbillSpecialty")) {
				int total = metaDataRecordNumber + metaDataValues.size();
				if (total > 0) {
					metaDataRecordNumber = total;
					mTimeAccumulator.start();
					bulkAddAnesthesiaMetaData();
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", metaDataRecordNumber + "");
				}
			} else {
				anesthesiaMetaData.setFromXml(localName, sKey);
			}
		} else if (mode == 85) {
			// Missing bills
			if (localName.equals("MissingBills")) {
				mTimeAccumulator.start();
				MissingBillDao.insertOrUpdateMissingBills(missingBillList);
				mTimeAccumulator.stop();
				mMessageDispatcher.sendEvent("PROGRESS", "" + missingBillList.size());
			} else if (localName.equals("MissingBill") && !UploadManager.getInstance().isUploadMissingBillRequired(missingBill.getMissingBillId()) && !UploadManager.getInstance().isMissingBillUploading(missingBill.getMissingBillId())) {
				missingBillList.add(missingBill);
			} else
				this.missingBill.setProperty(localName,sKey);
		} else if (mode == 92) {
			// Encounters
			if (localName.equalsIgnoreCase("EncounterId")){
				// Encounter-level leaves: EncounterId, POS and ApcVisitTypeId are kept for the
				// bills of this encounter.
				this.mEncounterId = sKey;
			} else if (localName.equalsIgnoreCase("Encounters")) {
				// When Encounters closes, pending new and updated bills are flushed and patients
				// billed today are marked. billRecordNumber already holds the batches flushed by
				// saveBillToList.
				int total = billRecordNumber + billValues.size() + billUpdateValues.size();
				if(total > 0){
					billRecordNumber = total;
					mMessageDispatcher.updateStatus(title,billRecordNumber + " Bill(s)");
					mTimeAccumulator.start(2);

					// Bulk add bills
					bulkAddBills();

					// Bulk insert or update bills
					bulkInsertOrUpdateBills();

					// Update isBilledToday field
					updateIsBilledTodayField();

					mTimeAccumulator.stop(2);
				}

				// The final bill total is stored under PatientSearchBills, even when it is zero.
				com.im.data.AppPreferences.putInt("PatientSearchBills", billRecordNumber);
			} else if (localName.equalsIgnoreCase("POS")) {
				mEncounterPOS = sKey;
			} else if (localName.equalsIgnoreCase("ApcVisitTypeId")) {
				mApcVisitTypeId = sKey;
			} else if (localName.equalsIgnoreCase("EncounterWS")) {
				// At the end of an encounter, its bills receive the encounter's POS and APC visit
				// type and are queued.
				mTimeAccumulator.start();
				saveEncounterBillsToList();
				mTimeAccumulator.stop();
			}
		} else if (mode == 93) {
			// Encounter master coder
			if (localName.equalsIgnoreCase("EncounterMasterCoder")) {
				// The record is added to the list and the field cleared. The Bills start tag
				// checks this field to decide whether to queue a master coder deletion.
				EncounterMasterCoders.add(mEncounterMasterCoder);
				mEncounterMasterCoder = null;
			} else {
				mEncounterMasterCoder.setFieldByName(localName, sKey);
			}
		} else if (mode == 94) {
			// SiteLevelLocationCategoryMappingValues
			if (localName.equals("SiteId")) {
				// SiteId sets the site for the pairs that follow. LocationId and CategoryId fill
				// the current pair, and LocationAndCategoryValue adds it to the list saved when
				// the section closes.
				siteLevelLocationCategorySiteId = sKey;
			} else if (localName.equals("LocationId")) {
				siteLevelLocationCategoryItem.setFromXml(localName, sKey);
			} else if (localName.equals("CategoryId")) {
				siteLevelLocationCategoryItem.setFromXml(localName, sKey);
			} else if (localName.equals("LocationAndCategoryValue")) {
				siteLevelLocationCategoryList.add(siteLevelLocationCategoryItem);
			}
		} else if (mode == 96) {
			// SharedEncounterAttestations
			if(localName.equals("SharedEncounterAttestationWS")) {
				attestationResponseList.add(attestationResponse);
			} else if (localName.equals("SharedEncounterAttestations")) {
				// Replaces the stored attestation responses with the downloaded ones and returns
				// to mode 1 at once.
				AttestationResponseDao.replaceAll(attestationResponseList);
				this.mode = 1;
			} else {
				attestationResponse.setProperty(localName, sKey);
			}
		} else if (mode == 98) {
			// Master Coder Helper Url
			if (localName.equals("MCHelpUrlWS")) {
				// Each help URL is inserted as soon as its element closes; nothing is deleted
				// first.
				MasterCoderHelperUrlDao.insert(mcHelperUrl);
			} else {
				mcHelperUrl.setFromXml(localName, sKey);
			}
		} else if (mode == 23) {
			// User configuration
			if (localName.equals("UserConfiguration")) {
				// saveUserSettings stores the configuration only when IsUserValid is set.
				mTimeAccumulator.start();
				saveUserSettings();
				mTimeAccumulator.stop();
			} else if (subMode == 81) {
				// Census filter and sort settings
				if (localName.equals("Site")) {
					// Filter lists are rebuilt from the download after being cleared at
					// CensusFilterSettings start. The contains checks keep duplicates out.
					if (!resp.userConfiguration.filterSites.contains(sKey)) {
						resp.userConfiguration.filterSites.add(sKey);
					}
				} else if (localName.equals("Team")) {
					if (!resp.userConfiguration.filterTeams.contains(sKey)) {
						resp.userConfiguration.filterTeams.add(sKey);
					}
				} else if (localName.equals("User")) {
					if (!resp.userConfiguration.filterUsers.contains(sKey)) {
						resp.userConfiguration.filterUsers.add(sKey.trim());
					}
				} else if (localName.equals("CensusStatus")) {
					resp.userConfiguration.setProperty(localName, sKey);
				} else if (localName.equals("Type")) {
					resp.userConfiguration.setSortField(sKey);
				} else if (localName.equals("Order")) {
					resp.userConfiguration.setSortOrder(sKey);
				} else if (localName.equals("Grouping")) {
					resp.userConfiguration.setGroupByField(sKey);
				} else if (localName.equals("GroupingOrder")) {
					resp.userConfiguration.setGroupByOrder(sKey);
				}
			} else if (subMode == 90) {
				// Schedule status filters are rebuilt the same way; ScheduleFilterSettings start
				// cleared the list.
				if (localName.equals("ScheduleStatus") && !resp.userConfiguration.filterScheduleStatus.contains(sKey)) {
					resp.userConfiguration.filterScheduleStatus.add(sKey);
				}
			} else if (subMode == 84) {
				resp.userConfiguration.setProperty(localName, sKey);
			} else if (subMode == 95) {
				// Shared encounter attestation settings
				if (localName.equals("IsPromptEnabled")) {
					resp.userConfiguration.setProperty(localName, sKey);
				} else if (localName.equals("SharedEncounterAttestationSettings")) {
					// Closing the settings element replaces the stored messages and POS rows. Each
					// Messages closing adds a message with the POS codes read for it.
					saveBulkAttestationMessagesAndPosValues();
				} else if (localName.equals("Messages")) {
					addAttestationMessageAndPos();
				} else if (localName.equals("POSValues")) {
					attestationMessagePosValue = sKey;
				} else {
					attestationMessage.setProperty(localName, sKey);
				}
			} else if (subMode == 99) {
				// APC visit types
				if (localName.equals("ApcVisitTypes")) {
					// Closing ApcVisitTypes replaces the stored visit types with those collected
					// from each ApcVisitTypeWS.
					saveBulkApcVisitTyes();
				} else if (localName.equals("ApcVisitTypeWS")) {
					apcVisitTypeList.add(apcVisitType);
				} else {
					apcVisitType.setProperty(localName, sKey);
				}
			} else {
				// Other leaves inside UserConfiguration go to its setProperty.
				resp.userConfiguration.setProperty(localName, sKey);
			}
		} else if (mode == 24) {
			// CPT Bundles
			int li;
			// CptWs leaves belong to the last bundle detail added. A finished bundle is queued
			// with its details by saveBundleToList.
			if (this.subMode == 48) {
				li = cptBundle.Cpts.size() - 1;
				if (li >= 0) {
					cptBundle.Cpts.get(li).setProperty(localName,sKey);
				}
			} else if (localName.equals("CptBundleWs")) {
				mTimeAccumulator.start();
				saveBundleToList();
				mTimeAccumulator.stop();
			} else if (localName.equals("CptBundleRecords")) {
				int total = cptBundleRecordNumber + cptBundleValues.size();
				if (total > 0) {
					cptBundleRecordNumber = total;
					mMessageDispatcher.updateStatus(title,cptBundleRecordNumber + " CPT Bundle(s)");

					mTimeAccumulator.start();
					// A full download bulk inserts. Otherwise bulkInsertOrUpdateCptBundles deletes
					// every bundle and detail first, so the section replaces the stored bundles.
					if(downloadAll)
					{
						bulkAddCptBundles();
					}
					else
					{
						bulkInsertOrUpdateCptBundles();
					}
					mTimeAccumulator.stop();
				}
			} else {
				cptBundle.setProperty(localName,sKey);
			}
		} else if (mode == 25) {
			// DownloadStartTimestamp leaves go to resp.setProperty.
			resp.setProperty(localName, sKey);
		} else if (mode == 55) {
			// Appointment statuses
			if (localName.equals("AppointmentStatus")) {
				mTimeAccumulator.start();
				addAppointmentStatus();
				mTimeAccumulator.stop();
			} else {
				mAppointmentStatus.setProperty(localName,sKey);
			}
		} else if (mode == 56) {
			// Appointment schedules
			if (localName.equals("AppointmentSchedule"))
			{
				mTimeAccumulator.start();
				saveAppointmentScheduleToList();
				mTimeAccumulator.stop();
			}
			else if (localName.equals("AppointmentSchedules"))
			{
				int total = appointmentScheduleRecordNumber + appointmentScheduleValues.size();
				if (total > 0) {
					appointmentScheduleRecordNumber = total;
					mMessageDispatcher.updateStatus(title, appointmentScheduleRecordNumber + " Appointment Schedule(s)");
					// In a full download, schedules are not stored when UseApiForSchedule is set,
					// but PROGRESS is still reported. Incremental downloads upsert.
					if(downloadAll)
					{
						if(!com.im.data.UserSession.getUserConfiguration().UseApiForSchedule)
						{
							mTimeAccumulator.start();
							com.im.data.local.dao.AppointmentScheduleDao.bulkInsert(appointmentScheduleValues);
							mTimeAccumulator.stop();
						}

						MessageDispatcher.getInstance().sendEvent("PROGRESS", appointmentScheduleRecordNumber +"");
					}
					else
					{
						mTimeAccumulator.start();
						com.im.data.local.dao.AppointmentScheduleDao.upsertAll(appointmentScheduleValues);
						mTimeAccumulator.stop();
					}
				}
			}
			else
			{
				mAppointmentSchedule.setProperty(localName,sKey);
			}
		} else if (mode == 57) {
			// Admit and discharge forms
			if (localName.equals("FormId")) {
				// The FormId is stored as the Admit or Discharge form according to subMode, then
				// subMode returns to 0.
				mTimeAccumulator.start();
				if (this.subMode == 73)
					this.addAdmitDischargeForm("Admit",sKey);
				else if (this.subMode == 74)
					this.addAdmitDischargeForm("Discharge",sKey);
				this.subMode = 0;
				mTimeAccumulator.stop();
			}
		} else if (mode == 62) {
			// Care team roles
			if (localName.equals("CareTeamRole")) {
				mTimeAccumulator.start();
				// Full downloads queue roles for bulk insert. Otherwise each role is upserted by
				// RoleId.
				if (downloadAll) {
					addCareTeamRoleToList();
				}
				else {
					addCareTeamRole();
				}
				mTimeAccumulator.stop();
			} else if (localName.equals("CareTeamRoles")) {
				int total = careTeamRoleNumber + careTeamRoleValues.size();
				if (total > 0) {
					careTeamRoleNumber = total;
					mMessageDispatcher.updateStatus(title,careTeamRoleNumber + " Care Team Role(s)");
					if (downloadAll) {
						mTimeAccumulator.start();
						bulkAddCareTeamRoles();
						mTimeAccumulator.stop();
					}
				}
			} else {
				careTeamRole.setProperty(localName,sKey);
			}
		} else if (mode == 63) {
			// Care team members
			if (localName.equals("CareTeamMember")) {
				mTimeAccumulator.start();
				// Full downloads and patient searches queue members. Incremental census downloads
				// upsert each member by CareTeamMemberId.
				if (downloadAll) {
					addCareTeamMemberToList();
				}
				else if (!isPatientSearch) {
					addCareTeamMember();
				} else {
					addCareTeamMemberToList();
				}
				mTimeAccumulator.stop();
			} else if (localName.equals("CareTeamMembers")) {
				int total = careTeamMemberNumber + careTeamMemberValues.size();
				if (total > 0) {
					careTeamMemberNumber = total;
					mMessageDispatcher.updateStatus(title,careTeamMemberNumber + " Care Team Member(s)");
					// Outside full downloads, the queued rows go to resp.careTeamMemberValues
					// instead of the table.
					if (downloadAll) {
						mTimeAccumulator.start();
						bulkAddCareTeamMembers();
						mTimeAccumulator.stop();
					} else {
						resp.careTeamMemberValues = careTeamMemberValues;
					}
				}
			} else {
				careTeamMember.setProperty(localName,sKey);
			}
		} else if (mode == 64) {
			// Flag types
			if (localName.equals("FlagType")) {
				// Full downloads queue flag types for bulk insert. Otherwise each is upserted by
				// FlagId.
				if(downloadAll) {
					addHighRiskFlagToList();
				}
				else {
					mTimeAccumulator.start();
					addFlagType();
					mTimeAccumulator.stop();
				}
			} else if (localName.equals("FlagTypes")) {
				int total = flagTypeRecordNumber + highRiskFlagValues.size();
				if (total > 0)
				{
					flagTypeRecordNumber = total;
					mMessageDispatcher.updateStatus(title,flagTypeRecordNumber + " FlagType(s)");
					mTimeAccumulator.start();
					bulkAddFlagType();
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", "" + flagTypeRecordNumber);
				}
			} else {
				this.highRiskFlagType.setProperty(localName,sKey);
			}
		} else if (mode == 65) {
			// Flags assigned to patients
			if (localName.equals("PatientFlag")) {
				// Full downloads and patient searches queue assignments. Incremental downloads
				// upsert each by FlagId and PatientVisitId.
				if (downloadAll || isPatientSearch) {
					addHighRiskFlagAssignedToPatientToList();
				} else {
					mTimeAccumulator.start();
					addHighRiskFlagAssignedToPatient();
					mTimeAccumulator.stop();
				}
			} else if (localName.equals("PatientFlags")) {
				int total = flagAssignedToPatientRecordNumber + highRiskFlagsAssignedToPatientValues.size();
				if (total > 0) {
					flagAssignedToPatientRecordNumber = total;
					mMessageDispatcher.updateStatus(title,flagAssignedToPatientRecordNumber + " Flags Assigned to Patient(s)");
					// Patient searches keep the queue in resp; other downloads insert it.
					if (!isPatientSearch) {
						mTimeAccumulator.start();
						bulkAddFlagAssignedToPatient();
						mTimeAccumulator.stop();
						mMessageDispatcher.sendEvent("PROGRESS", flagAssignedToPatientRecordNumber +"");
					}
					else
					{
						// save inside response to handle later
						resp.highRiskFlagsAssignedToPatientValues = highRiskFlagsAssignedToPatientValues;
					}
				}
			} else {
				this.highRiskFlagAssignedToPatient.setProperty(localName,sKey);
			}
		} else if (mode == 67) {
			// Dispositions
			if (localName.equals("Disposition")) {
				// The name is added only if IsActive was not "0". mDisposition keeps its value
				// into the next record.
				if ((mDisposition != null) && (mDispositions != null)) {
					mDispositions.add(mDisposition);
				}
			} else if (localName.equals("Dispositions")) {
				if ((mDispositions != null) && (mDispositions.size() > 0)) {
					String[] stuff = new String[mDispositions.size()];
					stuff = mDispositions.toArray(stuff);
					mTimeAccumulator.start();
					addChoiceItemsType(stuff, ChoiceItemDbObject.TYPE_DISPOSITION);
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", "" + mDispositions.size());
				}
			} else if (localName.equalsIgnoreCase("Name")) {
				mDisposition = sKey;
			} else if (localName.equalsIgnoreCase("IsActive") && sKey.equalsIgnoreCase("0")) {
				mDisposition = null;
			}
		} else if (mode == 68) {
			// Origins
			if (localName.equals("Origin")) {
				if ((mOrigin != null) && (mOrigins != null)) {
					mOrigins.add(mOrigin);
				}
			} else if (localName.equals("Origins")) {
				if ((mOrigins != null) && (mOrigins.size() > 0)) {
					String[] stuff = new String[mOrigins.size()];
					stuff = mOrigins.toArray(stuff);
					mTimeAccumulator.start();
					addChoiceItemsType(stuff, ChoiceItemDbObject.TYPE_ORIGIN);
					mTimeAccumulator.stop();
					mMessageDispatcher.sendEvent("PROGRESS", "" + mOrigins.size());
				}
			} else if (localName.equalsIgnoreCase("Name")) {
				mOrigin = sKey;
			} else if (localName.equalsIgnoreCase("IsActive") && sKey.equalsIgnoreCase("0")) {
				mOrigin = null;
			}
		} else if (mode == 69) {
			// Forms
			if (localName.equals("Form")) {
				mTimeAccumulator.start();
				// Full downloads queue form types for bulk insert. Otherwise addFormType updates
				// each by FormTypeId or inserts it.
				if(downloadAll)
				{
					addFormTypeToList();
				}
				else
				{
					addFormType();
				}
				mTimeAccumulator.stop();
			} else if (localName.equals("AvailableForms")) {
				int total = formTemplateRecordNumber + formTypeValues.size();
				if (total > 0)
				{
					formTemplateRecordNumber = total;
					mMessageDispatcher.updateStatus(title,formTemplateRecordNumber + " Form Template(s)");
					mTimeAccumulator.start();
					bulkAddFormType();
					mTimeAccumulator.stop();
				}
			} else {
				this.formType.setProperty(localName,sKey);
			}
		}

		// Closing tags that leave a record section
		if (localName.equals("UserConfiguration")) {
			// Runs after the first chain, so a section's own closing branch above still sees the
			// old mode before it is reset here.
			mode = 1;
		} else if (localName.equals("PatientRecords")) {
			mode = 1;
			// Census downloads save the filter configuration and set HaveFiltersChanged when
			// saveFilterConfiguration returns true. Patient search and bill chat skip this.
			if (!isPatientSearch && !isBillChat)
			{
				mTimeAccumulator.start();
				if(resp.userConfiguration != null && UserSettingsManager.saveFilterConfiguration(resp.userConfiguration))
				{
					resp.userConfiguration.HaveFiltersChanged = true;
				}
				mTimeAccumulator.stop();
			}
			com.im.util.LogUtils.verbose("DownloadRecords", new Object[]{localName});
		} else if(localName.equalsIgnoreCase("MCLocationCombo") && resp.userConfiguration.isOnlySupportV2MasterCoder()){
			MasterCoderLocationComboDao.insertAll(mcLocationComboList);
		} else if(localName.equals("BillRecords")){
			mode = 1;
		} else if (localName.equals("MissingBills")) {
			mode = 1;
		} else if (localName.equals("CustomUILabels")) {
			mode = 1;
		} else if (localName.equals("AppointmentStatuses")) {
			mode = 1;
		} else if (localName.equals("AppointmentSchedules")) {
			mode = 1;
		} else if(localName.equals("FavoriteCptRecords")){
			mode = 1;
		} else if(localName.equals("CptBundleRecords")){
			mode = 1;
		} else if(localName.equals("CareTeamRoles")){
			mode = 1;
		} else if(localName.equals("CptLevelRecords")){
			mode = 1;
		} else if(localName.equals("CptLocaleRecords")){
			mode = 1;
				// CPT locales are written record by record, so only a status and PROGRESS message
				// is sent here.
				if (cptLocaleRecordNumber > 0) {
					mMessageDispatcher.updateStatus(title,"CPT Locale");
					mMessageDispatcher.sendEvent("PROGRESS", cptLocaleRecordNumber + "");
				}
		} else if(localName.equals("CptModRecords")){
			mode = 1;
		} else if(localName.equals("ChatUsers")){
			mode = 1;
		} else if (localName.equals("CrossCoverSections")) {
			mode = 1;
		} else if(localName.equals("InsuranceRecords")){
			mode = 1;
		} else if(localName.equals("MeasureRecords")){
			mode = 1;
		} else if(localName.equals("MeasureQuestionRecords")){
			mode = 1;
		} else if(localName.equals("MeasureUserAnswerRecords")){
			mode = 1;
		} else if(localName.equals("PhysicianRecords")){
			mode = 1;
		} else if(localName.equals("SuperbillSpecialty")){
			mode = 1;
		} else if(localName.equals("ScreenRecords")){
			mode = 1;
		} else if(localName.equals("SiteAndTeamRecords")){
			mode = 1;
				// Sites are written one by one in addSite, so closing the section only reports the
				// count.
				if (siteTeamRecordNumber > 0) {
					mMessageDispatcher.updateStatus(title, siteTeamRecordNumber + " Site(s) & Team(s)");
					mMessageDispatcher.sendEvent("PROGRESS", siteTeamRecordNumber + "");
				}
		} else if (localName.equals("ChatConversations")) {
			mode = 1;
		} else if (localName.equals("Doctors")) {
			mode = 1;
		} else if (localName.equals("SuperbillTemplates")) {
			mode = 1;
			subMode = 0;
		} else if (localName.equals("DeletedPatientVisitIds")) {
			// DeletedPatientVisitIds is a leaf whose text is a pipe-separated id list.
			// deletePatients ignores it in full downloads.
			if (sKey.length() > 0) {
				mMessageDispatcher.updateStatus(title, "Deleted Patients");
				deletePatients(sKey);
			}
			mode = 1;
		} else if (localName.equals("DeletedMeasureAnswerIds")) {
			if (sKey.length() > 0) {
				mTimeAccumulator.start();
				// Delete the measure user answers with the specified ids
				com.im.data.model.pqrs.PqrsUserAnswerStore.deleteAnswers(sKey);
				mTimeAccumulator.stop();
			}
			mode = 1;
		} else if ((localName.equals("DXs")) && (mode == 2)) {
			subMode = 0;
		} else if ((localName.equals("Documents")) && (mode == 2)) {
			subMode = 0;
		} else if ((localName.equals("PBillDxs")) && (mode == 3)) {
			subMode = 0;
		} else if ((localName.equals("Mods")) && (mode == 3)) {
			subMode = 0;
		} else if ((localName.equals("TimeSpans")) && (mode == 3)) {
			subMode = 0;
		} else if ((localName.equals("DynamicFields")) && (mode == 3)) {
			subMode = 0;
		} else if ((localName.equals("Cpts") && mode == 24)) {
			subMode = 0;
		} else if ((localName.equals("OConditions") && mode == 8)) {
			subMode = 0;
		} else if ((localName.equals("Cats") && mode == 8)) {
			subMode = 0;
		} else if ((localName.equals("SCats") && mode == 8)) {
			// Closing SCats returns to subMode 34, so later fields of the category go to the
			// category and not to its last subcategory.
			subMode = 34;
		} else if ((localName.equals("CrossCovers") && mode == 2)) {
			subMode = 0;
		} else if ((localName.equals("SiteWS") && mode == 17)) {
			subMode = 0;
		} else if ((localName.equals("TeamWS") && mode == 17)) {
			// Closing a team or scheduling doctor returns to subMode 58, so later site fields go
			// to the site.
			subMode = 58;
		} else if ((localName.equals("SchedulingDoctor") && mode == 17)) {
			subMode = 58;
		} else if ((localName.equals("Answers") && mode == 12)) {
			subMode = 0;
		} else if (localName.equals("Modifiers") && subMode == 52) {
			// Superbill nesting unwinds step by step: Modifiers goes back to items (51), Items or
			// ContextFilters goes back to 0, and Category and Sites go back to 0.
			subMode = 51;
		} else if (localName.equals("Items") && subMode == 51) {
			subMode = 0;
		} else if (localName.equals("ContextFilters") && subMode == 51) {
			subMode = 0;
		} else if (localName.equals("Category") && subMode == 50) {
			subMode = 0;
		} else if (localName.equals("Sites") && subMode == 54) {
			subMode = 0;
		} else if (localName.equals("InpatientRuleServiceTypeIds")) {
			// Stores the raw pipe-separated list in user-scoped preferences.
			addInPatientRuleServiceTypeIds(sKey);
			mode = 1;
		} else if (localName.equals("DeletedBillIds")) {
			// Deleted bill, missing bill, form and care team member ids are only recorded in resp.
			deleteBills(sKey);
			mode = 1;
		} else if (localName.equals("DeletedMissingBills")) {
			deleteMissingBills(sKey);
			mode = 1;
		} else if (localName.equals("DeletedCompletedFormIds")) {
			deleteForms(sKey);
			mode = 1;
		} else if (localName.equals("DeletedCareTeamMembers")) {
			resp.deletedCareTeamMembers = com.im.util.CommonFunctions.splitOnDelimiter(sKey, "\\|");
			mode = 1;
		} else if ((localName.equals("DeletedSuperbillTemplates"))) {
			mTimeAccumulator.start();
			deleteSuperbillTemplates(sKey);
			mTimeAccumulator.stop();
				mode = 1;
		} else if (localName.equalsIgnoreCase("Encounters")) {
			mode = 1;
			// Runs after the bill flush in the first chain's Encounters branch: queued master
			// coder deletions, then saves.
			saveBulkEncounters();

		} else if (localName.equalsIgnoreCase("Bills")) {
			// Bills and EncounterMasterCoder sit inside EncounterWS, so closing them returns to
			// encounter mode 92.
			mode = 92;
		} else if (localName.equalsIgnoreCase("EncounterMasterCoder")) {
			mode = 92;
		} else if (localName.equalsIgnoreCase("SiteLevelLocationCategoryMappingValues")) {
			mode = 1;
			saveBulkSiteLevelLocationCategoryMappingValues();
		}
		if (localName.equalsIgnoreCase("PackageRecordCount")) {
			// Sets the status title: "42" gives "Saving 42 record(s)", while "0" or an empty value
			// gives "Saving record(s)". A non-numeric or blank-but-not-empty value makes
			// Integer.valueOf throw NumberFormatException.
			if (sKey.length() > 0 && Integer.valueOf(sKey.trim()) > 0)
				title = "Saving " + sKey + " record(s)";
			else
				title = "Saving record(s)";
		} else if (localName.equals("CensusFilterSettings")) {
			// If UserSettingsManager reports that sort settings changed, HaveFiltersChanged is
			// set. The start tag loaded the sort settings and reset the flag.
			if(UserSettingsManager.hasSortSettingsChanged()){
				resp.userConfiguration.HaveFiltersChanged = true;
			}
		} else if (localName.equalsIgnoreCase("PatientDocumentType")) {
		}
	}


	/**
	 * Deletes the stored master coder records of queued encounters, then saves the downloaded
	 * ones. Called once when Encounters closes.
	 */
	private void saveBulkEncounters() {
		// For Full download, all records will be downloaded and can replace any
		// entry that exists in local DB
		if (!downloadAll) {
			EncounterMasterCoderDao.deleteEncounters(deleteMasterCoderList);
		}
		EncounterMasterCoderDao.saveEncounters(EncounterMasterCoders);
	}


	/**
	 * Adds the current message with a random MessageId and one AttestationPos per code in
	 * attestationMessagePosValue.
	 */
	private void addAttestationMessageAndPos() {
		String uuId  = UUID.randomUUID().toString();
		attestationMessage.MessageId = uuId;
		attestationMessagesList.add(attestationMessage);
		// For "11|22" two POS rows are added. An empty value gives one row with an empty Pos,
		// because String.split returns one empty element.
		String[] posList = attestationMessagePosValue.split("\\|");
		for(String pos: posList){
			AttestationPos attestationPos = new AttestationPos();
			attestationPos.MessageId = uuId;
			attestationPos.Pos = pos;
			attestationPosList.add(attestationPos);
		}
	}


	/**
	 * Replaces the stored attestation messages and their POS rows with the lists collected in this
	 * document.
	 */
	private void saveBulkAttestationMessagesAndPosValues() {
		AttestationMessageDao.replaceAll(attestationMessagesList);
		AttestationPosDao.replaceAll(attestationPosList);
	}


	/**
	 * Replaces the stored APC visit types with those collected while subMode was 99.
	 */
	private void saveBulkApcVisitTyes(){
		ApcVisitTypeDao.replaceAll(apcVisitTypeList);
	}


	/**
	 * Inserts the collected site location/category pairs when
	 * SiteLevelLocationCategoryMappingValues closes; nothing is deleted first.
	 */
	private void saveBulkSiteLevelLocationCategoryMappingValues(){
		SiteLocationCategoryDao.insertAll(siteLevelLocationCategoryList);
	}


	/**
	 * Queues an id for master coder deletion in incremental downloads only. The caller passes
	 * mEncounterId.
	 */
	private void addDeletedMasterCoder(String patientId) {
		if (!downloadAll)
			deleteMasterCoderList.add(patientId);
	}


	/**
	 * Update-or-insert of one physician keyed by DrId. Full downloads skip the existence query and
	 * insert. physicianRecordNumber counts each call.
	 */
	public void addPhysician() {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();

		int count = 0;

		if (!downloadAll) {
			Cursor cursor = cr.query(PhysicianDao.CONTENT_URI, null, "DrId = ?", new String[] { physician.DrID }, null);
			cursor.moveToFirst();
			count = cursor.getCount();
			cursor.close();
		}

		ContentValues values = new ContentValues();
		values.put("DrId", physician.DrID);
		values.put("Name", physician.Name);
		values.put("Phone", physician.Phone);
		values.put("Fax", physician.Fax);
		values.put("Specialty", physician.Specialty);

		if (count > 0) {
			cr.update(PhysicianDao.CONTENT_URI, values, "DrId = ?", new String[] { physician.DrID });
		} else {
			cr.insert(PhysicianDao.CONTENT_URI, values);
		}

		physicianRecordNumber++;
	}


	/**
	 * Update-or-insert of one anesthesia field definition keyed by TemplateId and FieldId. Its
	 * choices are then deleted and inserted again from choiceList.
	 */
	private void addAnesthesiaMetaData() {
		Cursor cursor;
		int count = 0;
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();

		// For Full download, all records will be downloaded and can replace any
		// entry
		// that exists in local DB
		if (!downloadAll) {
			cursor = cr.query(AnesthesiaMetaDao.CONTENT_URI, null,
					"TemplateId = ? AND FieldId = ? ",
					new String[] { anesthesiaMetaData.templateId, anesthesiaMetaData.fieldId }, null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
		}

		ContentValues values = new ContentValues();
		values.put("TemplateId", anesthesiaMetaData.templateId);
		values.put("FieldId", anesthesiaMetaData.fieldId);
		values.put("Name", anesthesiaMetaData.name);
		values.put("Label", anesthesiaMetaData.label);
		values.put("Type", anesthesiaMetaData.type);
		values.put("Sequence", anesthesiaMetaData.order);
		values.put("Required", anesthesiaMetaData.isRequired ? 1 : 0);
		values.put("SearchTypeId", anesthesiaMetaData.searchTypeId);

		if (count > 0) {
			cr.update(AnesthesiaMetaDao.CONTENT_URI, values,
					"TemplateId = ? AND FieldId = ? ",
					new String[] { anesthesiaMetaData.templateId, anesthesiaMetaData.fieldId });
		} else {
			cr.insert(AnesthesiaMetaDao.CONTENT_URI, values);
		}
		// Choices are replaced rather than merged, which removes stored choices that are not in
		// choiceList.
		cr.delete(AnesthesiaFieldChoiceDao.CONTENT_URI,
				"TemplateId = ? AND FieldId = ? ",
				new String[] { anesthesiaMetaData.templateId, anesthesiaMetaData.fieldId });

		for (int i = 0; i < anesthesiaMetaData.choiceList.size(); i++) {
			ContentValues cvs = new ContentValues();
			cvs.put("TemplateId", anesthesiaMetaData.templateId);
			cvs.put("FieldId", anesthesiaMetaData.fieldId);
			cvs.put("ChoiceKey", anesthesiaMetaData.choiceList.get(i).choiceKey);
			cvs.put("ChoiceValue", anesthesiaMetaData.choiceList.get(i).choiceValue);

			cr.insert(AnesthesiaFieldChoiceDao.CONTENT_URI, cvs);
		}
		metaDataRecordNumber++;
	}


	/**
	 * Replaces the PatientDispositionTypes table. Rows are built first; if none result, the method
	 * returns before the delete, so the existing types stay.
	 */
	private void addPatientDispositionTypes(final ArrayList<PatientDispositionType> patientDispositionTypes) {
		final ArrayList<ContentValues> contentsList = new ArrayList<ContentValues>();
		for (int i = 0; i < patientDispositionTypes.size(); i++) {
			PatientDispositionType dispositionType = patientDispositionTypes.get(i);
			if (dispositionType != null) {
				final ContentValues cvs = new ContentValues();
				cvs.put("TypeId", patientDispositionTypes.get(i).dispositionTypeId);
				cvs.put("FacilitiesCount", patientDispositionTypes.get(i).facilitiesCount);
				cvs.put("TypeLongDesc", patientDispositionTypes.get(i).dispositionTypeLongDesc);
				cvs.put("TypeShortDesc", patientDispositionTypes.get(i).dispositionTypeShortDesc);
				cvs.put("IsAssignable", patientDispositionTypes.get(i).isAssignable ? 1 : 0);
				cvs.put("IsSearchable", patientDispositionTypes.get(i).isSearchable ? 1 : 0);
				cvs.put("IsTypeofcare", patientDispositionTypes.get(i).isTypeofcare ? 1 : 0);
				cvs.put("ParentPickId", patientDispositionTypes.get(i).parentPickId);
				contentsList.add(cvs);
			}
		}

		int len = contentsList.size();
		if (len <= 0) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		// The delete and the inserts share one transaction, so they are committed together.
		db.delete("PatientDispositionTypes", "1 = 1", null);

		for (int i = 0; i < len; i++) {
			ContentValues values = contentsList.get(i);
			db.insert("PatientDispositionTypes", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();

	}


	/**
	 * Writes one choice item row per non-null, non-empty entry, with its text trimmed and its
	 * type. Full downloads use the provider's bulkInsert and report PROGRESS. Incremental
	 * downloads insert into TABLE_CHOICE_ITEMS in a transaction without deleting earlier rows.
	 */
	private void addChoiceItemsType(String[] items, final int type) {
		final ArrayList<ContentValues> contentsList = new ArrayList<ContentValues>();
		for (String item : items) {
			if (item == null || item.equalsIgnoreCase("")) {
				continue;
			}
			final ContentValues cvs = new ContentValues();
			cvs.put("TYPE", type);
			cvs.put("ITEM", item.trim());
			contentsList.add(cvs);
		}

		int len = contentsList.size();
		if (len <= 0) {
			return;
		}

		if (downloadAll) {
			ContentResolver cr = AppBridge.getAppContext().getContentResolver();
			ContentValues[] values = new ContentValues[contentsList.size()];
			for (int i = 0; i < len; i++) {
				values[i] = contentsList.get(i);
			}
			cr.bulkInsert(ChoiceItemDbObject.CONTENT_URI, values);
			MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + len);

		} else {
			SQLiteDatabase db = AppBridge.openWritableDb();
			db.beginTransaction();
			for (int i = 0; i < len; i++) {
				ContentValues values = contentsList.get(i);
				db.insert("TABLE_CHOICE_ITEMS", null, values);

			}
			db.setTransactionSuccessful();
			db.endTransaction();

		}
	}


	/**
	 * Splits the five pipe-separated lookup lists; Pattern.quote is needed because | is a regex
	 * operator. "A|B" gives two items. An empty list gives one empty entry that addChoiceItemsType
	 * skips, though recordCount still counts it.
	 */
	public void addChoiceItems() {

		String[] codeStatuses = choiceItems.CodeStatuses.split(Pattern.quote("|"));
		String[] cptGroups = choiceItems.CptGroups.split(Pattern.quote("|"));
		String[] preDefinedBillNotes = choiceItems.PreDefinedBillNotes.split(Pattern.quote("|"));
		String[] races = choiceItems.Races.split(Pattern.quote("|"));
		String[] rooms = choiceItems.Rooms.split(Pattern.quote("|"));

		int recordCount = codeStatuses.length + cptGroups.length + preDefinedBillNotes.length + races.length + rooms.length;

		if (recordCount > 0)
			MessageDispatcher.getInstance().onStatusUpdate(title, "Choice Item");

		if (codeStatuses.length > 0)
			addChoiceItemsType(codeStatuses, ChoiceItemDbObject.TYPE_CODE_STATUS);

		if (cptGroups.length > 0)
			addChoiceItemsType(cptGroups, ChoiceItemDbObject.TYPE_CPT_GROUP);

		if (preDefinedBillNotes.length > 0)
			addChoiceItemsType(preDefinedBillNotes, ChoiceItemDbObject.TYPE_BILL_NOTES);

		if (races.length > 0)
			addChoiceItemsType(races, ChoiceItemDbObject.TYPE_RACE);

		if (rooms.length > 0)
			addChoiceItemsType(rooms, ChoiceItemDbObject.TYPE_ROOM);

		MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + recordCount);
	}


	/**
	 * Upserts each other condition of the current locale, keyed by NAME and LOCALE.
	 */
	public void addCptOConditions() {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		for (int i = 0; i < cptLocales.OConditions.size(); i++) {
			OCondition cptOConditionImpl = cptLocales.OConditions.get(i);

			ContentValues values = new ContentValues();
			values.put("LOCALE", cptLocales.Locale);
			values.put("NAME", cptOConditionImpl.Name);
			values.put("DISP_ORDER", cptOConditionImpl.Order);

			Cursor cursorOCondition = cr.query(CptOCondition.CONTENT_URI, null, "NAME = ? AND LOCALE = ?",
					new String[] { cptOConditionImpl.Name, cptOConditionImpl.Locale }, null);

			if (cursorOCondition.getCount() > 0) {
				cr.update(CptOCondition.CONTENT_URI, values, "NAME = ? AND LOCALE = ?", new String[] { cptOConditionImpl.Name, cptOConditionImpl.Locale });
			} else {
				cr.insert(CptOCondition.CONTENT_URI, values);
			}

			cursorOCondition.close();
		}
	}


	/**
	 * Upserts each category of the current locale, keyed by CAT and LOCALE.
	 */
	public void addCptCategory() {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		Uri uri = CptCategory2.CONTENT_URI;
		for (int i = 0; i < cptLocales.CptCategories.size(); i++) {
			CptCategory cptCategory = cptLocales.CptCategories.get(i);

			ContentValues values = new ContentValues();
			values.put("LOCALE", cptLocales.Locale);
			values.put("CAT", cptCategory.Category);
			values.put("COMBO_ALIAS", cptCategory.ComboAlias);
			values.put("DISP_ORDER", cptCategory.DispOrder);
			values.put("CATEGORY_DISPLAY_VALUE", cptCategory.CategoryDisplayValue);
			values.put("CATEGORY_ID", cptCategory.CategoryId);

			Cursor cursorCptCategory = cr.query(uri, null, "CAT = ? AND LOCALE = ?", new String[] { cptCategory.Category, cptLocales.Locale }, null);

			if (cursorCptCategory.getCount() > 0) {
				int updateCnt = cr.update(uri, values, "CAT = ? AND LOCALE = ?", new String[] { cptCategory.Category, cptLocales.Locale });
				// Subcategories are written only after the category row was updated or inserted.
				if (updateCnt > 0) {
					addCptSubCategory(i);
				}
			} else {
				Uri u = cr.insert(uri, values);
				if (u != null) {
					addCptSubCategory(i);
				}
			}

			cursorCptCategory.close();
		}
	}


	/**
	 * catId is the index of the category in cptLocales.CptCategories, not a database id. Each
	 * subcategory is upserted by CAT, SCAT and LOCALE.
	 */
	public void addCptSubCategory(int catId) {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		for (int i = 0; i < cptLocales.CptCategories.get(catId).CPTSubCategories.size(); i++) {
			CptSubCategory cptSubCategory = cptLocales.CptCategories.get(catId).CPTSubCategories.get(i);

			ContentValues values = new ContentValues();
			values.put("CAT", cptLocales.CptCategories.get(catId).Category);
			values.put("LOCALE", cptLocales.Locale);
			values.put("COMBOALIAS", cptSubCategory.ComboAlias);
			values.put("SCAT", cptSubCategory.SubCategory);
			values.put("DISP_ORDER", cptSubCategory.Order);

			Cursor cursorCptSubCategory = cr.query(CptSubCategory2.CONTENT_URI, null, "CAT = ? AND SCAT = ? AND LOCALE =?",
					new String[] { cptLocales.CptCategories.get(catId).Category, cptSubCategory.SubCategory, cptLocales.Locale }, null);

			if (cursorCptSubCategory.moveToFirst()) {
				cr.update(CptSubCategory2.CONTENT_URI, values, "CAT = ? AND SCAT = ? AND LOCALE =?", new String[] {
						cptLocales.CptCategories.get(catId).Category, cptSubCategory.SubCategory, cptLocales.Locale });

			} else {
				cr.insert(CptSubCategory2.CONTENT_URI, values);
			}
			cursorCptSubCategory.close();
		}
	}


	/**
	 * Upserts the current locale by LOCALE, then its conditions and categories when that write
	 * affected a row. Full downloads skip the existence query. cptLocaleRecordNumber counts calls
	 * for the section's closing message.
	 */
	public void addCptLocale() {
		Cursor cursor;
		int count = 0;
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();

		if (!downloadAll) {
			cursor = cr.query(CptLocale.CONTENT_URI, null, "LOCALE = ?", new String[] { cptLocales.Locale }, null);

			cursor.moveToFirst();
			count = cursor.getCount();
			cursor.close();
		}

		ContentValues values = new ContentValues();
		values.put("LOCALE", cptLocales.Locale);
		values.put("LOCALE_DISPLAY_VALUE", cptLocales.LocaleDisplayValue);
		values.put("LOCALE_ID", cptLocales.LocaleId);
		// DISP_ORDER is stored as text made from the numeric Order.
		values.put("DISP_ORDER", String.valueOf(cptLocales.Order));

		if (count > 0) {
			int updateCnt = cr.update(CptLocale.CONTENT_URI, values, "LOCALE = ?", new String[] { cptLocales.Locale });
			if (updateCnt > 0) {
				addCptOConditions();
				addCptCategory();
			}
		} else {
			Uri u = cr.insert(CptLocale.CONTENT_URI, values);
			if (u != null) {
				addCptOConditions();
				addCptCategory();
			}
		}

		cptLocaleRecordNumber++;
	}


	/**
	 * Persists the downloaded configuration only for a valid user and logs the outcome.
	 */
	private void saveUserSettings() {
		if (resp.userConfiguration.IsUserValid) {
			if (UserSettingsManager.saveUserConfiguration(resp.userConfiguration)) {
				LogUtils.info("DownloadRecords", new Object[] { "UserSettings records updated/inserted" });
			} else {
				LogUtils.warn("DownloadRecords", "Error in UserSettings update/insert");
			}
		} else {
			LogUtils.error("DownloadRecords", new Object[] { "Invalid user" });
		}
	}


	/**
	 * Builds diagnosis rows for the current patient into the given list. Entries without an ICD-10
	 * code or description are skipped, and an audit event is written for each one skipped.
	 */
	private void addPatientDXs(ArrayList<ContentValues> dxsCvs) {
		ContentValues cv = null;
		DiagnosisCode dxImpl = null;
		int dxCount = patient.DXs.size();

		for (int dxNo = 0; dxNo < dxCount; dxNo++) {
			dxImpl = patient.DXs.get(dxNo);

			if (TextUtils.isEmpty(dxImpl.icd10Code)) {
				AuditLog.logEvent("Missing ICD10 Code", patient.patientVisitId, "", "Deleted: " + dxImpl.description);
				continue;
			}

			if (TextUtils.isEmpty(dxImpl.description)) {
				AuditLog.logEvent("Missing ICD10 Description", patient.patientVisitId, "", "Deleted: " + dxImpl.icd10Code);
				continue;
			}

			cv = new ContentValues();
			cv.put("Description", dxImpl.description);
			cv.put("Rank", dxImpl.rank);
			cv.put("IsHcc", dxImpl.isHcc);
			cv.put("AreModifiersRequired", dxImpl.areModifiersRequired);
			cv.put("Icd10Code", dxImpl.icd10Code);
			cv.put("ModifiedVendorCode", dxImpl.modifiedVendorCode);
			cv.put("RootVendorCode", dxImpl.rootVendorCode);
			cv.put("SelectedVendorModifierCodes", dxImpl.selectedVendorModifierCodes);
			cv.put("Type", dxImpl.type);
			cv.put("Rank", dxImpl.rank);
			cv.put("IsHcc", dxImpl.isHcc);
			cv.put("Title", dxImpl.title);
			cv.put("ExpirationDate", dxImpl.expirationDate);
			cv.put("PUID", patient.patientVisitId);

			dxsCvs.add(cv);
		}
	}


	private void addPatientForms(){
		ArrayList<PatientDocument> patientDocuments = patient.patientDocuments;
		if(patientDocuments != null && patientDocuments.size()>0){
			PatientDocumentDao.saveDocuments(patientDocuments, true);
		}
	}


    /**
     * Turns the current patient into a PATIENT row and queues it with its diagnoses and cross
     * covers. Visits already known to DownloadManager go to the update queues unless this is a
     * full download.
     */
    public void savePatientToList() {
        // Create a new ContentValues object and add the patient attributes to it.
        ContentValues patientValue = new ContentValues();
        patientValue.put("AGE", patient.Age);
        patientValue.put("BILL_COUNT", patient.BillCount);
        patientValue.put("CODE_STATUS", patient.CodeStatus);
        patientValue.put("DISCHARGE", patient.Discharge);
        patientValue.put("DOB", patient.getDob());
        patientValue.put("DOD", patient.DOD);
        patientValue.put("FIRST_NAME", patient.First);
        // FULL_NAME is built as "Last, First", for example "Doe, Jane".
        patientValue.put("FULL_NAME", patient.Last + ", " + patient.First);
        patientValue.put("GENDER", patient.Gender);
        patientValue.put("INSURANCE", patient.Insurance);
        patientValue.put("INSURANCE_COMPANY_ID", patient.InsuranceCompanyId);
        patientValue.put("LAST_NAME", patient.Last);
        patientValue.put("LOCATION", patient.Location);
        patientValue.put("HOSPITAL_PATIENT_TYPE", patient.HospitalPatientType);
        patientValue.put("MOVE_TO_BIN", patient.MoveToBin);
        patientValue.put("BIN_DATE", patient.BinDate);
        patientValue.put("PID", patient.PID);
        patientValue.put("ALTERNATE_ID", patient.alternateId);
        patientValue.put("PQRS_STATUS", patient.PQRSStatus);
        patientValue.put("PRIMARY_PHYSICIAN", patient.PrimaryMD);
        patientValue.put("PUID", patient.patientVisitId);
        patientValue.put("RACE", patient.Race);
        patientValue.put("REF_PHYSICIAN", patient.RefMD);
        // ROOM is trimmed, so Room has to be non-null here.
        patientValue.put("ROOM", patient.Room.trim());
        patientValue.put("SERVICE_TYPE_ID", patient.ServiceType);
        patientValue.put("SITE_NAME", patient.SiteName);
        patientValue.put("SITE_ID", patient.SiteId);
        patientValue.put("SOURCE", patient.Source);
        patientValue.put("SSN", patient.SSN);
        patientValue.put("TEAM", patient.Team);
        // Downloaded rows are marked SYNC_STATUS_OK.
        patientValue.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_OK);
        patientValue.put("ATTENDING_MD", patient.AttendingMD);
        patientValue.put("DOA", patient.getAdmitDate());
        patientValue.put("TYPICAL_LOS", patient.getLengthOfStay());
        patientValue.put("EDOD", patient.getDischargeDate());
        patientValue.put("ORIGIN", patient.Origin);
        patientValue.put("DISPOSITION", patient.Disposition);
        patientValue.put("DISPOSITION_TYPE_ID", patient.DispositionTypeId);
        patientValue.put("DISPOSITION_FACILITY_ID", patient.DispositionFacilityId);
        patientValue.put("DISPOSITION_FACILITY_NAME", patient.DispositionFacilityName);
        patientValue.put("WEIGHT", patient.weight);
        patientValue.put("FeedID", patient.FeedID);
        patientValue.put("PosServiceType", patient.PosServiceType);
        patientValue.put("HAS_OTHER_VISITS_IN_FACILITY", patient.hasOtherVisitsInFacility ? 1 : 0);
        patientValue.put("LmpOptionId", patient.getLmpOptionId());
        patientValue.put("LmpBeginDate", patient.getLmpBeginDate());
        // CalculatedLOS comes from DateUtils2.daysUntilDate with the expected discharge date and
        // Discharge.
        patientValue.put("CalculatedLOS", DateUtils2.daysUntilDate(patient.getDischargeDate(), patient.Discharge));
        patientValue.put("PosServiceType", patient.PosServiceType);
        patientValue.put("ReasonForAdmission", patient.getReasonForAdmission());
        patientValue.put("IsNewPatientVisit", patient.isNewPatientVisit());
        patientValue.put("IsMissingDocument", patient.isMissingDocument());
        patientValue.put("IsMissingBill", patient.isMissingBill());

        // Known visits are queued for update, new ones for bulk insert
        if (!downloadAll && DownloadManager.getInstance().doesPatientVisitIdExist(patient.patientVisitId)) {
            // An empty hospital patient type is removed from the update row, so the stored value
            // is kept.
            if (patient.HospitalPatientType != null && !patient.HospitalPatientType.equals("")) {
            } else {
                patientValue.remove("HOSPITAL_PATIENT_TYPE");
            }
            patientUpdateValues.add(patientValue);
            addPatientDXs(patientUpdateDXValues);
            // Patient documents are saved at once through PatientDocumentDao, not through the
            // batch lists.
            addPatientForms();
            int count = patient.PatientCrossCovers.size();
            for (int k = 0; k < count; k++) {
                PatientCrossCover pcc = patient.PatientCrossCovers.get(k);
                // Cross covers without a section id (0) are left out.
                if (patient.PatientCrossCovers.get(k).crossCoverSectionID != 0) {
                    ContentValues pccValue = new ContentValues();
                    pccValue.put("CrossCoverSectionID", pcc.crossCoverSectionID);
                    pccValue.put("IMUserId", pcc.imUserId);
                    pccValue.put("SiteSpeciality", pcc.siteSpecialty);
                    pccValue.put("UserSpeciality", pcc.userSpecialty);
                    pccValue.put("NoteText", pcc.noteText);
                    pccValue.put("UpdatedDate", pcc.updatedDate);
                    pccValue.put("UpdatedBy", pcc.updatedBy);
                    pccValue.put("PUID", pcc.patientVisitId);
                    pccValue.put("syncStatus", pcc.syncStatus);
                    patientCrossCoverValues.add(pccValue);
                }
            }
        } else {
            patientValues.add(patientValue);
            addPatientDXs(patientDXValues);
            addPatientForms();
            int count = patient.PatientCrossCovers.size();
            for (int k = 0; k < count; k++) {
                PatientCrossCover pcc = patient.PatientCrossCovers.get(k);
                if (patient.PatientCrossCovers.get(k).crossCoverSectionID != 0) {
                    ContentValues pccValue = new ContentValues();
                    pccValue.put("CrossCoverSectionID", pcc.crossCoverSectionID);
                    pccValue.put("IMUserId", pcc.imUserId);
                    pccValue.put("SiteSpeciality", pcc.siteSpecialty);
                    pccValue.put("UserSpeciality", pcc.userSpecialty);
                    pccValue.put("NoteText", pcc.noteText);
                    pccValue.put("UpdatedDate", pcc.updatedDate);
                    pccValue.put("UpdatedBy", pcc.updatedBy);
                    pccValue.put("PUID", pcc.patientVisitId);
                    pccValue.put("syncStatus", pcc.syncStatus);
                    patientCrossCoverValues.add(pccValue);
                }
            }
        }

        // Flushes once new plus updated rows reach the limit. With 249 rows pending, the next
        // patient makes 250, and patientRecordNumber grows by 250 before both writes run.
        if ((patientValues.size() + patientUpdateValues.size()) >= BULK_INSERT_PATIENTS_MAX) {
            patientRecordNumber += (patientValues.size() + patientUpdateValues.size());
            MessageDispatcher.getInstance().onStatusUpdate(title, patientRecordNumber + " Patient(s)");
            bulkAddPatients();
            bulkInsertOrUpdatePatients();
        }
    }


    /**
     * Bulk add patients in batches of 250 records from {@link #savePatientToList()}. This
     * method also inserts this batch of patients into the {@link com.im.data.local.dao.PatientDao2#CONTENT_URI}
     */
    public void bulkAddPatients() {
        // Reached from the 250-row flush and from the PatientRecords closing. DownloadManager and
        // the provider are the only state it touches besides the handler's lists.
        ContentResolver mContentResolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] patientValueArray = new ContentValues[patientValues.size()];

        // Returns at once when no new patients are pending. The DX and cross cover lists are then
        // left for bulkInsertOrUpdatePatients.
        int size = patientValues.size();
        if (size <= 0)
            return;

        SyncTimeCalculator.getInstance().newPatients += size;
        LogUtils.verbose("DownloadRecords", "Adding " + size + " patients in bulk");
        for (int i = 0; i < size; i++) {
            patientValueArray[i] = patientValues.get(i);
            // Registering each PUID makes later records for the same visit count as existing in
            // savePatientToList.
            DownloadManager.getInstance().addPatientVisitId(patientValueArray[i].getAsString("PUID"));
        }
        mContentResolver.bulkInsert(PatientDao2.CONTENT_URI, patientValueArray);
        patientValues = new ArrayList<ContentValues>();

        size = patientDXValues.size();
        ContentValues[] diagnosisValueArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            diagnosisValueArray[i] = patientDXValues.get(i);
        }
        mContentResolver.bulkInsert(PatientDiagnosisDao.CONTENT_URI, diagnosisValueArray);
        patientDXValues = new ArrayList<ContentValues>();

        size = patientFormValues.size();
        ContentValues[] patientFormValueArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            patientFormValueArray[i] = patientFormValues.get(i);
        }
        mContentResolver.bulkInsert(PatientFormRecords.CONTENT_URI, patientFormValueArray);
        patientFormValues = new ArrayList<ContentValues>();

        size = patientCrossCoverValues.size();
        ContentValues[] patientCrossCoverValueArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            patientCrossCoverValueArray[i] = patientCrossCoverValues.get(i);
        }
        // Cross covers of updated patients queued in the same batch are inserted here as well. The
        // list is emptied before bulkInsertOrUpdatePatients runs.
        mContentResolver.bulkInsert(PatientCrossCoverTable.CONTENT_URI, patientCrossCoverValueArray);
        patientCrossCoverValues = new ArrayList<ContentValues>();

        // For bill chat and patient search, the patient last read is saved through PatientDao when
        // its MoveToBin flag is set.
        if ((isBillChat || isPatientSearch) && patient.MoveToBin) {
            PatientDao.saveBillChatPatient(patient);
        }

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", patientRecordNumber + "");
    }


    /**
     * Incrementally add, update patients in batches of 250 records. This method
     * writes this batch of patients into the PATIENT table.
     */
    public void bulkInsertOrUpdatePatients() {
        // Writes queued updates in one transaction. Each visit's PATIENT row is updated and its
        // names are copied into TABLE_TMP_PATIENT. Its stored diagnoses and dx1..dx6 summary
        // columns are cleared before the new diagnoses are inserted.
        int size = patientUpdateValues.size();
        if (size <= 0)
            return;

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", size + "");

        SyncTimeCalculator.getInstance().editedPatients += size;
        LogUtils.verbose("DownloadRecords", "Adding " + size + " patient(s) incrementally");
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        ContentValues values;
        for (int i = 0; i < size; i++) {
            values = patientUpdateValues.get(i);
            String firstName = values.getAsString("FIRST_NAME");
            String lastName = values.getAsString("LAST_NAME");
            String puid = values.getAsString("PUID");
            int rowUpdated = db.update("PATIENT", values,
                    "PUID = ?", new String[]{puid});

            // A visit with no PATIENT row only logs an error; its names are not copied to the temp
            // table.
            if (rowUpdated <= 0) {
                LogUtils.error("DownloadRecords", "Error updating patient: " + values.getAsString("PUID"));
            } else {
                values = new ContentValues();
                values.put("FIRST_NAME", firstName);
                values.put("LAST_NAME", lastName);
                values.put("FULL_NAME", lastName + ", " + firstName);
                rowUpdated = db.update("TABLE_TMP_PATIENT", values,
                        "PUID = ?", new String[]{puid});

                if (rowUpdated <= 0) {
                    LogUtils.error("DownloadRecords", "Error updating patient in temp table : " + puid);
                }
            }

            // Delete the diagnoses that are downloaded again
            db.delete("TABLE_PATIENT_DIAGNOSIS", "PUID =?",
                    new String[]{puid});

            // Clear the diagnoses in TABLE_TMP_PATIENT
            values = new ContentValues();
            values.put("dx1", "");
            values.put("dx2", "");
            values.put("dx3", "");
            values.put("dx4", "");
            values.put("dx5", "");
            values.put("dx6", "");
            db.update("TABLE_TMP_PATIENT", values,
                    "PUID = ?", new String[]{puid});
        }
        patientUpdateValues.clear();

        // Diagnoses are inserted after every visit's old ones were deleted above. Ranks 1 to 6
        // also fill the matching DX column of TABLE_TMP_PATIENT.
        size = patientUpdateDXValues.size();
        for (int i = 0; i < size; i++) {
            values = patientUpdateDXValues.get(i);
            db.insert("TABLE_PATIENT_DIAGNOSIS", null, values);

            String puid = values.getAsString("PUID");
            ContentValues tmpPatient = getTmpPatientDXValuesFromDXValues(values);

            if (null != tmpPatient) {
                db.update("TABLE_TMP_PATIENT", tmpPatient, "PUID =? ", new String[]{puid});
            }
        }
        patientUpdateDXValues.clear();

        // Perform patient form updates, inserting forms that do not exist yet
        for (ContentValues cv : patientUpdateFormValues) {
            String puid = cv.getAsString("PatientVisitId");
            String formId = cv.getAsString("CompletedFormId");
            int count = db.update("PatientForm", cv, "PatientVisitId = ? AND CompletedFormId = ? ",
                    new String[]{puid, formId});
            if (count <= 0) {
                db.insert("PatientForm", null, cv);
            }
        }
        patientUpdateFormValues.clear();

        // Cross covers are grouped per visit because they are queued patient by patient. Deleting
        // on the first row of each PUID therefore replaces that visit's cross covers once.
        size = patientCrossCoverValues.size();
        String lastPUID = "";
        for (int i = 0; i < size; i++) {
            values = patientCrossCoverValues.get(i);
            // Replace the cross covers of each visit once before inserting its new ones
            if (!lastPUID.equalsIgnoreCase(values.getAsString("PUID"))) {
                lastPUID = values.getAsString("PUID");
                db.delete("PatientCrossCover",
                        "PUID = ?", new String[]{lastPUID});
            }

            // An exception from one insert is caught, and the loop continues inside the same
            // transaction.
            try {
                db.insert("PatientCrossCover", null, values);
            } catch (Exception e) {
            }
        }
        patientCrossCoverValues.clear();

        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Marks patients with a bill dated today or later as billed. patientValues is cleared and
     * reused as the row list, so this relies on the patient batches having been written already.
     */
    private void updateIsBilledTodayField() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SQLiteDatabase db = AppBridge.openWritableDb();
        patientValues.clear();

        // BDATE is compared as text against today's yyyy-MM-dd, so a timestamp that begins with
        // today's date also qualifies.
        String query = String.format("SELECT %s FROM %s WHERE %s >= ? ORDER BY %s ASC", "PUID", "BILLS", "BDATE", "BDATE");
        Cursor cursor = db.rawQuery(query, new String[]{today});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ContentValues values;
                do {
                    values = new ContentValues();
                    values.put("PUID", cursor.getString(cursor.getColumnIndexOrThrow("PUID")));
                    values.put("IS_BILLED", 1);
                    patientValues.add(values);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        int size = patientValues.size();
        if (size > 0) {
            db.beginTransaction();
            for (int i = 0; i < size; i++) {
                ContentValues values = patientValues.get(i);
                db.update("PATIENT", values,
                        "PUID = ?", new String[]{values.getAsString("PUID")});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            patientValues.clear();
        }
    }


    /**
     * Copies FIRST_NAME, LAST_NAME, FULL_NAME and PUID from a patient row when present.
     */
    public ContentValues getTmpPatientValuesFromPatientValues(ContentValues patientValues) {
        ContentValues values = new ContentValues();
        if (patientValues.containsKey("FIRST_NAME")) {
            values.put("FIRST_NAME", patientValues.getAsString("FIRST_NAME"));
        }

        if (patientValues.containsKey("LAST_NAME")) {
            values.put("LAST_NAME", patientValues.getAsString("LAST_NAME"));
        }

        if (patientValues.containsKey("FULL_NAME")) {
            values.put("FULL_NAME", patientValues.getAsString("FULL_NAME"));
        }
        if (patientValues.containsKey("PUID")) {
            values.put("PUID", patientValues.getAsString("PUID"));
        }

        return values;
    }


    /**
     * Maps a diagnosis row to the DX column for its Rank. Rank 3 with Description "Asthma" gives
     * {DX3: Asthma}. A missing Rank counts as 0, and ranks outside 1 to 6 return null so the
     * caller skips the update. A null description becomes an empty string.
     */
    public ContentValues getTmpPatientDXValuesFromDXValues(ContentValues dxValues) {
        ContentValues values = new ContentValues();
        Integer rank = 0;
        if (dxValues.containsKey("Rank")) {
            rank = dxValues.getAsInteger("Rank");
        }
        if (rank < 1 || rank > 6) {
            return null;
        }

        if (dxValues.containsKey("Description")) {
            String des = dxValues.getAsString("Description");
            if (des == null) des = "";
            switch (rank) {
                case 1:
                    values.put("DX1", des);
                    break;
                case 2:
                    values.put("DX2", des);
                    break;
                case 3:
                    values.put("DX3", des);
                    break;
                case 4:
                    values.put("DX4", des);
                    break;
                case 5:
                    values.put("DX5", des);
                    break;
                case 6:
                    values.put("DX6", des);
            }
        }
        return values;
    }


    /**
     * Builds a quoted, comma-separated id list for IxbeTiaProvider.deletePatient and removes each
     * id from DownloadManager. "A|B" becomes 'A', 'B'. Full downloads and empty input do nothing.
     */
    public void deletePatients(String deletedPuids) {
        if (TextUtils.isEmpty(deletedPuids) || downloadAll)
            return;
        StringBuffer puids = new StringBuffer();
        String[] arr = deletedPuids.split("\\|");
        int count = 0;

        for (String puid : arr) {
            if (count != 0)
                puids.append(", ");

            count++;

            // Quotes inside an id are doubled so the quoted list stays valid SQL
            puids.append("'" + puid.replace("'", "''") + "'");

            // Removing the id means a later record for that visit is queued as a new patient.
            DownloadManager.getInstance().removePatientVisitId(puid);
        }

        if (!puids.toString().isEmpty()) {
            IxbeTiaProvider.deletePatient(puids.toString());
        }
    }


    /**
     * Queues one bundle row, plus one detail row per CPT, each keyed by the bundle's BundleId.
     */
    public void saveBundleToList() {
        // Create a new ContentValues object and add the bundle attributes to it.
        ContentValues cptBundleValue = new ContentValues();
        cptBundleValue.put("BUNDLEID", cptBundle.BundleId);
        cptBundleValue.put("NAME", cptBundle.Name);
        cptBundleValue.put("CATEGORY", cptBundle.Category);
        cptBundleValues.add(cptBundleValue);

        int count = cptBundle.Cpts.size();
        for (int i = 0; i < count; i++) {
            BundleDetail bundleDetail = cptBundle.Cpts.get(i);
            ContentValues bundleDetailValue = new ContentValues();
            bundleDetailValue.put("BUNDLEID", cptBundle.BundleId);
            bundleDetailValue.put("CATEGORY", bundleDetail.Category);
            bundleDetailValue.put("CODE", bundleDetail.Code);
            bundleDetailValue.put("DESCRIPTION", bundleDetail.Description);
            bundleDetailValue.put("MOD1", bundleDetail.Mod1);
            bundleDetailValue.put("MOD2", bundleDetail.Mod2);
            bundleDetailValue.put("MOD3", bundleDetail.Mod3);
            bundleDetailValue.put("MOD4", bundleDetail.Mod4);
            bundleDetailValue.put("HPDC", bundleDetail.Hpdc);
            bundleDetailValues.add(bundleDetailValue);
        }
    }


    /**
     * Bulk adds the CPT bundles and bundle details collected by {@link #saveBundleToList()}.
     */
    public void bulkAddCptBundles() {
        // Bundles are inserted before their details. Both lists are replaced with new ones as they
        // are copied out, so the next bundles start from empty lists.
        ContentResolver mContentResolver = AppBridge.getAppContext().getContentResolver();

        int size = cptBundleValues.size();
        ContentValues[] cptBundleValueArray = new ContentValues[cptBundleValues.size()];
        for (int i = 0; i < size; i++) {
            cptBundleValueArray[i] = cptBundleValues.get(i);
        }
        cptBundleValues = null;
        cptBundleValues = new ArrayList<ContentValues>();
        mContentResolver.bulkInsert(CptBundleContract.CONTENT_URI, cptBundleValueArray);

        ContentValues[] bundleDetailValuesArray = new ContentValues[bundleDetailValues.size()];
        for (int i = 0; i < bundleDetailValues.size(); i++)
            bundleDetailValuesArray[i] = bundleDetailValues.get(i);
        bundleDetailValues = null;
        bundleDetailValues = new ArrayList<ContentValues>();
        mContentResolver.bulkInsert(CptBundleDetail.CONTENT_URI, bundleDetailValuesArray);

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", cptBundleRecordNumber + "");
    }

 
    /**
     * Deletes every bundle detail and bundle in one transaction, then bulk inserts the queued
     * ones, so the stored bundles become the downloaded set.
     */
    public void bulkInsertOrUpdateCptBundles(){
    	SQLiteDatabase db = AppBridge.openWritableDb();
    	db.beginTransaction();
    	db.delete("BundleDetail", "1 = 1", null);
    	db.delete("CptBundle", "1 = 1", null);
    	
      	db.setTransactionSuccessful();
    	db.endTransaction();
    	bulkAddCptBundles();
    }

  
  
  /**
   * Copies the encounter's POS and APC visit type onto every bill read inside it, then queues each
   * bill.
   */
  public void saveEncounterBillsToList() {
        for (Bill b : encounterBills) {
            b.POS = mEncounterPOS;
            b.apcVisitTypeId = mApcVisitTypeId;
            saveBillToList(b);
        }
    }

 
  /**
   * Queues a bill and its diagnoses, modifiers, time spans and dynamic fields. Rows for bills
   * already known to DownloadManager go to the update lists unless this is a full download.
   */
  public void saveBillToList(Bill b){
 
        ContentValues cv = new ContentValues();
        cv.put("BDATE", b.BDate);
        cv.put("BID", b.BID);
        cv.put("CATEGORY", b.Cat);
        cv.put("CPT", b.Cpt);
        cv.put("HPDC", b.Hpdc);
        cv.put("FIRST", b.First);
        cv.put("LAST", b.Last);
        cv.put("LEVEL", b.Level);
        cv.put("LOCATION", b.Loc);
        cv.put("NOTES", b.Notes);

        cv.put("MD", b.MD);

        cv.put("ORDERED_BY_ID", b.OrderedById);
        cv.put("PERFORMED_BY", b.PerformedById);

        cv.put("OTHER", b.Other);
        cv.put("PID", b.PID);
        cv.put("PUID", b.PATIENT_VISIT_ID);
        cv.put("SITE", b.Site);
        cv.put("SITE_ID", b.SiteId);
        cv.put("SUB_CATEGORY", b.SCat);

        cv.put("SUPERVISING_ID", b.SupervisingId);

        cv.put("HAS_SENT_TO_BILLING", b.HasSentToBilling);
 
        cv.put("CONNECTIVITY_STATUS", b.ConnectivityStatus);  
        cv.put("SERVICE_TYPE_ID", b.ServiceTypeId);
        cv.put("RVU", b.RVU);

        cv.put("NUMBER_OF_MINUTES_SPENT", b.TimeEntry);

        cv.put("ConversationId", b.ConversationId);
        cv.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_OK);

        // An empty encounter id falls back to the BID, so a bill outside an encounter is its own
        // encounter.
        b.encounterId = TextUtils.isEmpty(b.encounterId) ? b.BID : b.encounterId;
        cv.put("ENCOUNTER_ID", b.encounterId);
        cv.put("IsMissingDocument", b.isMissingDocument());
        
        cv.put("quantity", b.getQuantity());
        cv.put("TotalRVU", b.getTotalRVU());
        cv.put("HasAttributes", b.getHasAttributes());
        
        cv.put("POS", b.POS);
        cv.put("APC_VISIT_TYPE_ID", b.apcVisitTypeId);
 
        if(downloadAll || !DownloadManager.getInstance().doesBidExist(b.BID)) {
            billValues.add(cv);
        } else {
            billUpdateValues.add(cv);
        }
       // if the date of bill is today's date then mark the patient visit as billed.
        if(!downloadAll){
	        Calendar cal = Calendar.getInstance();
	        Calendar billCal = DateTimeUtils.parseDate(b.BDate);
	        if(billCal != null && DateUtils.isSameDay(cal, billCal)) {
		        ContentValues pValues = new ContentValues();
		        pValues.put("IS_BILLED" ,1);
		        pValues.put("PUID", b.PATIENT_VISIT_ID);
		        // This update is written right away, outside the batched transaction.
		        AppBridge.openWritableDb().update("PATIENT", pValues, "PUID = ?", new String[]{b.PATIENT_VISIT_ID});
	        }
        }
 
        for (EncounterDiagnosis dx : b.PBillDxs) {

            cv = new ContentValues();
            cv.put("Description", dx.description);
            cv.put("Rank", dx.rank);

            cv.put("IsHcc", dx.isHcc);

            // Type is stored empty for bill diagnoses.
            cv.put("Type", "");
 
            cv.put("AreModifiersRequired", dx.areModifiersRequired);          
            cv.put("Icd10Code", dx.icd10Code);
            cv.put("ModifiedVendorCode" , dx.modifiedVendorCode);
            cv.put("RootVendorCode" , dx.rootVendorCode);
            cv.put("SelectedVendorModifierCodes" , dx.selectedVendorModifierCodes);
 
            cv.put("BID", b.BID);

            cv.put("ENCOUNTER_ID", TextUtils.isEmpty(b.encounterId) ? b.BID : b.encounterId);
            cv.put("Title", dx.title);
            cv.put("ExpirationDate", dx.expirationDate);
            if(downloadAll || !DownloadManager.getInstance().doesBidExist(b.BID)) {
                billDXValues.add(cv);
            } else {
                billUpdateDXValues.add(cv);
            }
        }
 
        for (int i = 0; i < b.Mods.size(); i++) {
            BillModifier m = b.Mods.get(i);
            
            if(!TextUtils.isEmpty(m.mod) && !TextUtils.isEmpty(m.code)){
            	cv = new ContentValues();
                cv.put("MOD", m.mod);
                cv.put("CODE", m.code);
                // RANK is the modifier's position in Mods, so a skipped entry leaves a gap. If
                // only entries 0 and 2 are valid, ranks 0 and 2 are stored.
                cv.put("RANK", i);
                cv.put("BID", b.BID);
	            if(downloadAll || !DownloadManager.getInstance().doesBidExist(b.BID)) {
	                billModValues.add(cv);
	            } else {
	                billUpdateModValues.add(cv);
	            }
            }
        }
 
        for (int i = 0; i < b.timeValues.size(); i++) {
            TimeEntry t = b.timeValues.get(i);

            cv = new ContentValues();
            cv.put("BID", b.BID);
            cv.put("Start", t.start);
            cv.put("End", t.end);

            if(downloadAll || !DownloadManager.getInstance().doesBidExist(b.BID)) {
                billTimeValues.add(cv);
            } else {
                billUpdateTimeValues.add(cv);
            }
        }
 
        for (int i = 0; i < b.anesthesiaFields.size(); i++) {
        	BillFieldData bf = b.anesthesiaFields.get(i);
           
        	cv = new ContentValues();
            cv.put("BID", b.BID);
            cv.put("RowId", bf.rowId);
            cv.put("DataId", bf.dataId);
            cv.put("FieldId", bf.fieldId);
            cv.put("Value", bf.value);
            if(downloadAll || !DownloadManager.getInstance().doesBidExist(b.BID)) {
            	billAnesthesiaFieldValues.add(cv);
            	
            } else {
            	billUpdateAnesthesiaFieldValues.add(cv);
            }
        }
 
        // Flushes once 250 new and updated bills are pending, adding them to billRecordNumber
        // first.
        if(billValues.size() + billUpdateValues.size() >= BULK_INSERT_BILLS_MAX) {
            billRecordNumber = billRecordNumber + billValues.size() + billUpdateValues.size();
            MessageDispatcher.getInstance().onStatusUpdate(title, ""+ billRecordNumber + " Bill(s)");
            bulkAddBills();
            bulkInsertOrUpdateBills();
        }
    }

 
    /**
     * Inserts queued new bills, then their diagnoses, time spans, modifiers and dynamic fields.
     * Each BID is registered in DownloadManager, so later rows for it take the update path.
     */
    public void bulkAddBills() {
        int size = billValues.size();

        // Returns when no new bills are pending.
        if (size <= 0) {
            return;
        }
 
        MessageDispatcher.getInstance();
        SyncTimeCalculator.getInstance().newBills += size;

        String msg = "Adding " + size + " bills in bulk";
        LogUtils.verbose("DownloadRecords", msg);
 
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
 
        ContentValues cvBills[] = new ContentValues[billValues.size()];

        for (int j = 0; j < size; j++) {
            cvBills[j] = billValues.get(j);
            // Registering the BID before the insert makes doesBidExist true for it from now on.
            DownloadManager.getInstance().addBid(cvBills[j].getAsString("BID"));
        }
 
        cr.bulkInsert(BillDao2.BILL_CONTENT_URI, cvBills);

        billValues = null;
        billValues = new ArrayList<ContentValues>(); ;

        size = billDXValues.size();
 
        ContentValues cvDXs[] = new ContentValues[billDXValues.size()];

        for (int j = 0; j < size; j++) {
            cvDXs[j] = billDXValues.get(j);
        }
 
        billDXValues = null;
        billDXValues = new ArrayList<ContentValues>();

        cr.bulkInsert(BillDiagnosisRecordDao.CONTENT_URI, cvDXs);
 
        size = billTimeValues.size();

        ContentValues cvTimes[] = new ContentValues[billTimeValues.size()];
 
        for (int j = 0; j < size; j++) {
            cvTimes[j] = billTimeValues.get(j);
        }

        billTimeValues = null;
        billTimeValues = new ArrayList<ContentValues>();
 
        cr.bulkInsert(TimeSpanDao.CONTENT_URI, cvTimes);

        size = billModValues.size();

        ContentValues cvMods[] = new ContentValues[billModValues.size()];

        for (int j = 0; j < size; j++) {
            cvMods[j] = billModValues.get(j);
        }
 
        billModValues = null;
        billModValues = new ArrayList<ContentValues>();

        cr.bulkInsert(BillModDao.CONTENT_URI, cvMods);

        size = billAnesthesiaFieldValues.size();
        ContentValues cvAnesthesiaFields[] = new ContentValues[size];

        for (int j = 0; j < size; j++) {
            cvAnesthesiaFields[j] = billAnesthesiaFieldValues.get(j);
        }
 
        billAnesthesiaFieldValues = null;
        billAnesthesiaFieldValues = new ArrayList<ContentValues>();
        cr.bulkInsert(BillAnesthesiaFieldDao.CONTENT_URI, cvAnesthesiaFields);
        
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + billRecordNumber);
    }


    /**
     * Writes queued bill updates in one transaction. Each BILLS row is updated by BID, its
     * diagnoses and modifiers are replaced, and dynamic fields are updated or inserted by BID and
     * FieldId. Time spans are replaced afterwards through the provider.
     */
    public void bulkInsertOrUpdateBills() {
        int size = billUpdateValues.size();

        if (size <= 0) {
            return;
        }
 
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + size);
        SyncTimeCalculator.getInstance().editedBills += size;

        String msg = "Adding " + size + " bills incrementally";
        LogUtils.verbose("DownloadRecords", msg);
 
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();
 
        for (int j = 0; j < size; j++) {
            ContentValues cv = billUpdateValues.get(j);

            String billId = cv.getAsString("BID");
            final String patientVisitId = cv.getAsString("PUID");

            // A background thread per bill runs the overwrite warning and the billed-flag update
            // for its visit, outside this transaction.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BillDao2.warnOverwritePatientVisitId(billId, patientVisitId);
                    IxbeTiaProvider.updateIsBilled(patientVisitId);
                }
            }).start();

            String[] bidArr = {billId};
 
            int retval = 0;

            retval = db.update("BILLS", cv, "BID = ?", bidArr);
            if (retval <= 0) {
                LogUtils.warn("DownloadRecords", "Error inserting bill for puid: " + patientVisitId + " bid: " + cv.getAsString("BID"));
            }
            // The bill owner is updated from ORDERED_BY_ID whether or not the row update
            // succeeded.
            IxbeTiaProvider.updateBillOwner(billId,cv.getAsString("ORDERED_BY_ID"));
        }
 
        billUpdateValues = null;
        billUpdateValues = new ArrayList<ContentValues>(); ;
        size = billUpdateDXValues.size();

        String lastProcessedBID = "";
 
        for (int j = 0; j < size; j++) {
            ContentValues cv = billUpdateDXValues.get(j);
            String bid = cv.getAsString("BID");
            // Rows of one bill are contiguous because saveBillToList queues them bill by bill.
            // Deleting on the first row of each BID therefore replaces that bill's diagnoses once;
            // modifiers below follow the same rule.
            if (!lastProcessedBID.equalsIgnoreCase(bid)) {

                lastProcessedBID = bid;
                String[] bidArr = {bid};
                db.delete("TABLE_BILL_DIAGNOSIS", "BID =?", bidArr);
            }

            db.insert("TABLE_BILL_DIAGNOSIS", null, cv);
        }

        billUpdateDXValues = null;
        billUpdateDXValues = new ArrayList<ContentValues>();
        size = billUpdateModValues.size();
        lastProcessedBID = "";
 
        for (int j = 0; j < size; j++) {
            ContentValues cv = billUpdateModValues.get(j);

            String bid = cv.getAsString("BID");
            if (!lastProcessedBID.equalsIgnoreCase(bid)) {
                lastProcessedBID = bid;

                String[] bidArr = {bid};
                db.delete("TABLE_BILL_MOD", "BID =?", bidArr);
            }

            db.insert("TABLE_BILL_MOD", null, cv);
        }
 
        billUpdateModValues = null;
        billUpdateModValues = new ArrayList<ContentValues>();

        size = billUpdateAnesthesiaFieldValues.size();
 
        for (int j = 0; j < size; j++) {
            ContentValues cv = billUpdateAnesthesiaFieldValues.get(j);
            // Dynamic fields are matched on BID and FieldId; a field with no row is inserted.
            String[] bidArr = {cv.getAsString("BID"), cv.getAsString("FieldId")};
            int retval = 0;
            retval =db.update("BillAnesthesiaField", cv, "BID = ? AND FieldId= ? ", bidArr);
            if (retval <= 0) {
                db.insert("BillAnesthesiaField", null, cv);
               
            }
        }
 
        billUpdateAnesthesiaFieldValues = new ArrayList<ContentValues>();

        db.setTransactionSuccessful();
        db.endTransaction();

        // Time spans of updated bills are replaced per bill, like diagnoses and modifiers.
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        lastProcessedBID = "";
        for (ContentValues cv : billUpdateTimeValues) {
            String bid = cv.getAsString("BID");
            if (!lastProcessedBID.equalsIgnoreCase(bid)) {
                lastProcessedBID = bid;
                cr.delete(TimeSpanDao.CONTENT_URI, "BID = ?", new String[]{bid});
            }
            cr.insert(TimeSpanDao.CONTENT_URI, cv);
        }
        billUpdateTimeValues = new ArrayList<ContentValues>();
    }


    /**
     * Update-or-insert of an appointment status keyed by StatusId.
     */
    public void addAppointmentStatus(){
    	ContentResolver cr = AppBridge.getAppContext().getContentResolver();
    	
    	ContentValues cv = new ContentValues();
        cv.put("StatusId", mAppointmentStatus.StatusId);
        cv.put("Name", mAppointmentStatus.Name);
        int retval = cr.update(AppointmentStatusContract.CONTENT_URI, cv, "StatusId = ? ", new String[]{Integer.toString(mAppointmentStatus.StatusId)});
        if (retval <= 0) {
            cr.insert(AppointmentStatusContract.CONTENT_URI, cv);
        }
    }

    
    /**
     * Queues a schedule row unless SiteId is empty. At BULK_INSERT_SCHEDULE rows the batch is
     * written: bulk insert on a full download, upsert otherwise.
     */
    private void saveAppointmentScheduleToList(){
    	 if(TextUtils.isEmpty(mAppointmentSchedule.SiteId)){
    		 return;
    	 }
         ContentValues cv = AppointmentScheduleDao.toContentValues(mAppointmentSchedule);
         appointmentScheduleValues.add(cv);
         if(appointmentScheduleValues.size() >= BULK_INSERT_SCHEDULE){
        	 appointmentScheduleRecordNumber += appointmentScheduleValues.size();
             MessageDispatcher.getInstance().onStatusUpdate(title, ""+ appointmentScheduleRecordNumber + " Appointment Schedule(s)");
	        if(downloadAll){
	        	 AppointmentScheduleDao.bulkInsert(appointmentScheduleValues);
	   	 }else{
	   		 AppointmentScheduleDao.upsertAll(appointmentScheduleValues);
	   	 }
	         appointmentScheduleValues = null;
	         appointmentScheduleValues = new ArrayList<ContentValues>();
         }        
    }

    
    /**
     * Update-or-insert of a modifier matched on MOD or CODE. The OR selection can match and update
     * several rows.
     */
    public void addcptMods(){
    	ContentResolver cr = AppBridge.getAppContext().getContentResolver();
    	ContentValues cv = new ContentValues();
        cv.put("MOD", cptMods.mod);
        cv.put("CODE", cptMods.code);
        
        int retval = 0;
        if(!downloadAll) {
            Cursor c = cr.query(CptModDao.CONTENT_URI, null, "MOD = ? OR CODE = ?", new String[]{cptMods.mod, cptMods.code}, null);
            retval = c.getCount();
            c.close();
        }
        if(retval == 0) {
            cr.insert(CptModDao.CONTENT_URI, cv);
        } else {
            cr.update(CptModDao.CONTENT_URI, cv, "MOD = ? OR CODE = ?", new String[]{cptMods.mod, cptMods.code});
        }
    }

    
    /**
     * Stores the list when it is not null; an empty string is stored as it is.
     */
    private void addInPatientRuleServiceTypeIds(String serviceTypeIds) {
    	if(serviceTypeIds != null) {
    		AppPreferences.putString2(AppPreferences.buildUserScopedKey("InPatientRulesServiceTypes"), serviceTypeIds);
    	}
    }

    
    /**
     * Adds the pipe-separated bill ids to resp.deletedBillBids; no rows are deleted here.
     */
    public void deleteBills(String bids){
    	if (bids != null && bids.length() > 0) {
    		String[] billIds = bids.split("\\|");
    		Collections.addAll(resp.deletedBillBids, billIds);
        }
    }

    
    /**
     * Adds the pipe-separated missing bill ids to resp.deletedMissingBills; no rows are deleted
     * here.
     */
    public void deleteMissingBills(String missingBillIds) {
    	if (!TextUtils.isEmpty(missingBillIds)) {

    		String[] missingBills = missingBillIds.split("\\|");
    		Collections.addAll(resp.deletedMissingBills, missingBills);
    	}
    }

    
    /**
     * Adds the pipe-separated completed form ids to resp.deletedForms; no rows are deleted here.
     */
    public void deleteForms(String afids){
		if (afids != null && afids.length() > 0) {
    		String[] formIds = afids.split("\\|");
    		Collections.addAll(resp.deletedForms, formIds);
        }
    }


    /**
     * For each pipe-separated template id, deletes its modifiers, items, categories, the template
     * and its permissions.
     */
    public void deleteSuperbillTemplates(String templateIds) {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        if (templateIds != null && templateIds.length() > 0) {
            String[] templates = templateIds.split("\\|");
            for(String template : templates) {
                cr.delete(SuperBillModifier.CONTENT_URI, "TemplateId =? ", new String[]{template});
                cr.delete(SuperBillItem.CONTENT_URI, "TemplateId =? ", new String[]{template});
                cr.delete(SuperBillCategory2.CONTENT_URI, "TemplateId =? ", new String[]{template});
                cr.delete(SuperBillTemplate.CONTENT_URI, "TemplateId =? ", new String[]{template});
                cr.delete(SuperBillPermission.CONTENT_URI, "TemplateId =? ", new String[]{template});
            }
        }
    }


    /**
     * Writes the current site, its teams, allowed users, ED users, service types and scheduling
     * doctors in one transaction. Full downloads skip the existence query and treat every site as
     * new.
     */
    public void addSite() {
        int siteCount = 0;
        if (!downloadAll) {
            Cursor siteCursor = AppBridge.getAppContext().getContentResolver().query(SiteDao.CONTENT_URI, null, "sid = ?", new String[]{site.sid}, null);
            siteCount = siteCursor.getCount();
            siteCursor.close();
        }

        ContentValues siteValues = new ContentValues();
        siteValues.put("sid", site.sid);
        siteValues.put("name", site.name);
        siteValues.put("defaultLocation", site.defaultLocation);
        siteValues.put("canSelfBill", site.midLevelCanSelfBill);
        siteValues.put("supervisingMdReq", site.supervisingMdRequired);
        siteValues.put("supervisingMdsPopulationMode", site.supervisingMdsPopulationMode);
        siteValues.put("isOutpatientEnabled", site.isOutpatientEnabled);
        siteValues.put("isHcc", site.isHccEnabled);
        siteValues.put("isAnesthesia", site.isAnesthesia);
        siteValues.put("isEdEnabled", site.isEdEnabled);
        siteValues.put("EdAdmitter", site.edAdmitter);
        siteValues.put("IsSearchableDispositionEnabled", site.isSearchableDispositionEnabled);
        siteValues.put("IsDispoCalculatorEnabled", site.IsDispoCalculatorEnabled);
        siteValues.put("IsDispositionPromptEnabled", site.isDispositionPromptEnabled);
        siteValues.put("IsSsnMaskingRequired", site.isSsnMaskingRequired);

        siteValues.put("IsImageCapturePatientLevelEnabled", site.isPatientLevelImageCaptureEnabled());
        siteValues.put("IsImageCaptureBillLevelEnabled", site.isBillLevelImageCaptureEnabled());
        siteValues.put("IsAutogeneratePatientId", site.isAutogeneratePatientId());
        siteValues.put("IsBypassChargeCapture", site.isBypassChargeCapture());
        siteValues.put("DefaultBillingWorkflow", site.getDefaultBillingWorkflow());
        siteValues.put("IsLmpEnabled", site.isLmpEnabled());
        siteValues.put("IsInpatientPotentialMissingBillsEnabled", site.isInpatientPotentialMissingBillsEnabled());
        siteValues.put("IsInpatientPotentialMissingBillsInCensusEnabled", site.isInpatientPotentialMissingBillsInCensusEnabled());
        siteValues.put("InpatientPotentialMissingBillsMaxCount", site.getInpatientPotentialMissingBillsMaxCount());
        siteValues.put("IsReasonForAdmissionEnabled", site.isReasonForAdmissionEnabled());
        siteValues.put("LimitDaysOfMobileBills", site.getLimitDaysOfMobileBills());
        siteValues.put("isMetisEnabled", site.isMetisEnabled());
        siteValues.put("IsDocumentationFeedEnabled", site.isDocumentationFeedEnabled());
        siteValues.put("apcVisitTypeIds", site.apcVisitTypeIds);

        final SQLiteDatabase sqLiteDatabase = AppBridge.openWritableDb();
        sqLiteDatabase.beginTransaction();

        // ED users are rewritten only when the user configuration has IsEdEnabled. An existing
        // site's rows are deleted, then one row per pipe-separated user id is inserted, prefixed
        // by CommonFunctions.prefixEnterpriseName.
        if (UserSession.getUserConfiguration().IsEdEnabled == true) {
            if (siteCount != 0) {
                String[] whereArgs = new String[]{site.sid};
                sqLiteDatabase.delete("EdUsers", "SiteId = ? ", whereArgs);
            }

            if (!site.edUsers.equals("")) {
                String[] edUsersList = site.edUsers.split("\\|");
                if (edUsersList.length > 0) {
                    for (String edUser : edUsersList) {
                        ContentValues edUserValues = new ContentValues();
                        edUserValues.put("SiteId", site.sid);
                        edUserValues.put("UserId", CommonFunctions.prefixEnterpriseName(edUser));

                        sqLiteDatabase.insert("EdUsers", null, edUserValues);
                    }
                }
            }
        }

        // Site service types are inserted without deleting earlier rows.
        if (!site.serviceTypeIds.equals("") && !site.sid.equals("")) {
            String serviceTypeIdsSplit[] = site.serviceTypeIds.split("\\|");
            if (serviceTypeIdsSplit.length > 0) {
                for (String serviceTypeId : serviceTypeIdsSplit) {
                    ContentValues serviceTypeValues = new ContentValues();
                    serviceTypeValues.put("site_id", site.sid);
                    serviceTypeValues.put("pst_id", serviceTypeId);

                    sqLiteDatabase.insert("SITE_SERVICE_TYPE", null, serviceTypeValues);
                }
            }
        }


        // A new site is inserted with all its teams, their allowed users, and its scheduling
        // doctors.
        if (siteCount == 0) {
            sqLiteDatabase.insert("SITE", null, siteValues);

            int i = 0;
            while (i < site.Teams.size()) {
                PatientTeam patientTeam = site.Teams.get(i);
                ContentValues values2 = new ContentValues();
                values2.put("SID", site.sid);
                values2.put("NAME", patientTeam.name);
                values2.put("TID", patientTeam.tid);

                sqLiteDatabase.insert("TEAM", null, values2);

                // One AllowedUserIds row is added per allowed user of the team; these rows are
                // written only for new sites.
                for (String userId : patientTeam.getAllowedUserIds()) {
                    ContentValues allowedRecord = new ContentValues();
                    allowedRecord.put("TeamId", patientTeam.tid);
                    allowedRecord.put("UserId", userId);
                    allowedRecord.put("SiteId", site.sid);

                    sqLiteDatabase.insert("AllowedUserIds", null, allowedRecord);
                }
                i++;
            }

            int sze = site.schedulingDoctors.size();
            for (int i1 = 0; i1 < sze; i1++) {
                SchedulingDoctor sd = site.schedulingDoctors.get(i1);
                ContentValues values = new ContentValues();
                values.put("SID", site.sid);
                values.put("MDID", sd.MdId);
                values.put("MDNAME", sd.MdName);

                sqLiteDatabase.insert("SchedulingDoctor", null, values);
            }
        } else {
            // An existing site is updated. Teams with a TID and scheduling doctors are each
            // updated or inserted, and stored teams and doctors not in the download are kept.
            String whereClause = "sid = ?";
            String[] whereArgs = new String[]{site.sid};
            sqLiteDatabase.update("SITE", siteValues, whereClause, whereArgs);

            int i = 0;
            while (i < site.Teams.size()) {
                PatientTeam patientTeam = site.Teams.get(i);
                // Teams without a TID, such as the "None" placeholder, are skipped for existing
                // sites.
                if (!TextUtils.isEmpty(patientTeam.tid)) {
                    ContentValues values2 = new ContentValues();
                    values2.put("SID", site.sid);
                    values2.put("NAME", patientTeam.name);
                    values2.put("TID", patientTeam.tid);

                    int qtu = 0;
                    String[] whereArgs2 = new String[]{patientTeam.tid, site.sid};
                    qtu = sqLiteDatabase.update("TEAM", values2, "TID = ? AND SID = ?", whereArgs2);
                    if (qtu == 0) {
                        sqLiteDatabase.insert("TEAM", null, values2);
                    }
                }
                i++;
            }

            int sze = site.schedulingDoctors.size();
            for (int i1 = 0; i1 < sze; i1++) {
                int qtu = 0;
                SchedulingDoctor sd = site.schedulingDoctors.get(i1);
                ContentValues values = new ContentValues();
                values.put("SID", site.sid);
                values.put("MDID", sd.MdId);
                values.put("MDNAME", sd.MdName);

                String whereClause1 = "SID = ? AND MDID = ?";
                String[] whereArgs1 = new String[]{site.sid, sd.MdId};
                qtu = sqLiteDatabase.update("SchedulingDoctor", values, whereClause1, whereArgs1);
                if (qtu == 0) {
                    sqLiteDatabase.insert("SchedulingDoctor", null, values);
                }
            }

        }

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();

        // After commit, an incremental download resets the stored ED patient site to the one from
        // SiteDao.getFirstEdSite when the stored site is this site.
        if (!this.downloadAll && this.site.isEdEnabled == true) {
            String edPatientSiteId = AppPreferences.getUserString("edPatientSiteId", "");
            if (edPatientSiteId.equalsIgnoreCase(this.site.sid)) {
                PatientSettings site = SiteDao.getFirstEdSite();
                AppPreferences.setUserString("edPatientSite", site.name);
                AppPreferences.setUserString("edPatientSiteId", site.sid);
            }
        }

        // The schedule site filter is reset when the selected schedule site is this outpatient
        // site.
        if (!this.downloadAll && this.site.isOutpatientEnabled) {
            String scheduleVisitSiteId = SelectedFiltersDao.getScheduleSiteId();
            if (scheduleVisitSiteId.equalsIgnoreCase(this.site.sid))
                SelectedFiltersDao.resetScheduleSiteFilter();
        }
        siteTeamRecordNumber++;
    }


    /**
     * Queues a CPT level row for bulkAddCPTLevels.
     */
    public void addCPTLevelToList() {
        ContentValues values = new ContentValues();
        values.put("CODETYPE", cptLevel.CodeType);
        values.put("COMBO", cptLevel.Combo);
        values.put("LEVEL", cptLevel.Level);
        values.put("MIN", cptLevel.Min);
        values.put("MAX", cptLevel.Max);
        cptLevelValues.add(values);
    }


    /**
     * Bulk inserts the queued CPT levels when CptLevelRecords closes.
     */
    public void bulkAddCPTLevels() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptLevel.CONTENT_URI;
        int size = this.cptLevelValues.size();
        ContentValues[] values = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            values[i] = this.cptLevelValues.get(i);
        }

        this.cptLevelValues = null;
        contentResolver.bulkInsert(uri, values);
    }


    /**
     * Update-or-insert of a CPT level keyed by COMBO and LEVEL. Full downloads skip the query and
     * insert.
     */
    public void addCptLevel() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptLevel.CONTENT_URI;

        int recordCount = 0;
        if (!this.downloadAll) {
            String[] whereArgs = new String[]{cptLevel.Combo, cptLevel.Level};
            // A row matches only when both COMBO and LEVEL are equal.
            Cursor cursor = contentResolver.query(uri, null, "COMBO = ? AND LEVEL = ?", whereArgs, null);
            recordCount = cursor.getCount();
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put("CODETYPE", cptLevel.CodeType);
        values.put("COMBO", cptLevel.Combo);
        values.put("LEVEL", cptLevel.Level);
        values.put("MIN", cptLevel.Min);
        values.put("MAX", cptLevel.Max);

        if (recordCount == 0) {
            contentResolver.insert(uri, values);
        } else {
            String whereClause = "COMBO = ? AND LEVEL = ?";
            String[] whereArgs = new String[]{cptLevel.Combo, cptLevel.Level};
            contentResolver.update(uri, values, whereClause, whereArgs);
        }
        cptLevelRecordNumber++;
    }


    /**
     * Queues the chat user read so far; saveEdAdmitters writes the whole list.
     */
    public void addChatUserToList() {
        edAdmitters.add(edAdmitter);
    }


    /**
     * Inserts or replaces every collected chat user through EdAdmitterDao.
     */
    public void saveEdAdmitters() {
        EdAdmitterDao.insertOrReplaceAll(edAdmitters);
    }


    /**
     * Queues a cross cover section row. The section closing decides between full replacement and
     * update-or-insert.
     */
    public void addCrossCoverSectionToList() {
        ContentValues values = new ContentValues();
        values.put("CrossCoverSectionID", crossCoverSection.crossCoverSectionID);
        values.put("Abbreviation", crossCoverSection.abbreviation);
        values.put("Name", crossCoverSection.name);
        values.put("SectionOrder", crossCoverSection.sectionOrder);
        crossCoverSectionValues.add(values);
    }


    /**
     * Deletes every stored cross cover section, then bulk inserts the queued ones.
     */
    public void bulkAddCrossCoverSections() {
        int size = crossCoverSectionValues.size();
        ContentResolver contentResolver = AppBridge.resolveContent();

        ContentValues values[] = new ContentValues[size];
        contentResolver.delete(CrossCoverSectionDao.CONTENT_URI, null, null);
        for (int i = 0; i < size; i++) {
            values[i] = crossCoverSectionValues.get(i);
        }

        contentResolver.bulkInsert(CrossCoverSectionDao.CONTENT_URI, values);
        crossCoverSectionValues = new ArrayList<ContentValues>();
    }


    /**
     * Updates each queued section by CrossCoverSectionID and inserts it when no row matched.
     */
    public void updateCrossCoverSections() {
        ContentResolver resolver = AppBridge.resolveContent();

        for (ContentValues values : crossCoverSectionValues) {
            String whereClause = "CrossCoverSectionID = ?";
            String[] whereArgs = new String[]{values.getAsString("CrossCoverSectionID")};

            int rowsAffected = resolver.update(CrossCoverSectionDao.CONTENT_URI, values, whereClause, whereArgs);

            if (rowsAffected == 0) {
                resolver.insert(CrossCoverSectionDao.CONTENT_URI, values);
            }
        }
    }


    /**
     * Queues a modifier row for bulkAddCPTMods.
     */
    public void addCPTModToList() {
        ContentValues values = new ContentValues();
        values.put("CODE", cptMods.code);
        values.put("MOD", cptMods.mod);
        cptModValues.add(values);
    }


    /**
     * Bulk inserts the queued modifiers when CptModRecords closes.
     */
    public void bulkAddCPTMods() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptModDao.CONTENT_URI;
        int size = this.cptModValues.size();
        ContentValues[] values = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            values[i] = this.cptModValues.get(i);
        }

        this.cptModValues = null;
        contentResolver.bulkInsert(uri, values);
    }


    /**
     * Update-or-insert of a modifier keyed by CODE. Full downloads skip the query and insert.
     */
    public void addCptMods() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptModDao.CONTENT_URI;

        int recordCount = 0;
        if (!this.downloadAll) {
            String[] whereArgs = new String[]{cptMods.code};
            Cursor cursor = contentResolver.query(uri, null, "CODE = ? ", whereArgs, null);
            recordCount = cursor.getCount();
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put("CODE", cptMods.code);
        values.put("MOD", cptMods.mod);

        if (recordCount == 0) {
            contentResolver.insert(uri, values);
        } else {
            String whereClause = "CODE = ? ";
            String[] whereArgs = new String[]{cptMods.code};
            contentResolver.update(uri, values, whereClause, whereArgs);
        }
        cptModRecordNumber++;
    }


    /**
     * Replaces TABLE_DOCTORS with the users parsed from doctor.VAL, unless the list is unchanged.
     */
    public void addDoctors() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = Doctor2.CONTENT_URI;

        int currentRecordCount = 0;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            currentRecordCount = cursor.getCount();
            cursor.close();
        }

        // An unchanged list is skipped only when the table already has rows, so an emptied table
        // is refilled even when the list matches.
        if (UserSession.doctors != null && UserSession.doctors.equals(doctor.VAL) && currentRecordCount != 0) {
            LogUtils.verbose("DownloadRecords", "addDoctors: No change in users list");
            return;
        }

        LogUtils.verbose("DownloadRecords", "addDoctors: start (updated list)");
        // The cached list is updated before parsing, so a later identical list is skipped.
        UserSession.doctors = doctor.VAL;

        String list[] = doctor.VAL.split("\\|");
        if (list.length > 0) {
            MessageDispatcher.getInstance().onStatusUpdate(title, "User record");
        }

        ArrayList<ContentValues> list2 = new ArrayList<ContentValues>();

        // Each entry: name^id^role[^isPermittedMd[^imUserId[^apcVisitType]]]
        for (String aList : list) {
            // For example, "DrA^x1^MD^1^u7" gives NAME DrA, DID x1, ROLE MD, IsPermittedMd 1,
            // IMUserId u7 and an empty ApcVisitType. Entries named none in any case, or with fewer
            // than three fields, are dropped. A non-numeric fourth field throws
            // NumberFormatException.
            String[] userParams = aList.split("\\^");
            String name = userParams[0];

            if (!name.equalsIgnoreCase("none")) {
                if (userParams.length > 2) {
                    String did = userParams[1];
                    String role = userParams[2];
                    int isPermittedMd = (userParams.length > 3) ? Integer.parseInt(userParams[3]) : 0;
                    String imUserId = (userParams.length > 4) ? userParams[4] : "";
                    String apcVisitType = (userParams.length > 5) ? userParams[5] : "";
                    ContentValues values = new ContentValues();
                    values.put("NAME", name);
                    // DIDs are lowercased with the default locale before storing.
                    values.put("DID", did.toLowerCase(Locale.getDefault()));
                    values.put("ROLE", role);
                    values.put("IsPermittedMd", isPermittedMd);
                    values.put("IMUserId", imUserId);
                    values.put("ApcVisitType", apcVisitType);
                    list2.add(values);
                }
            }
        }

        int size2 = list2.size();
        // The table is emptied and refilled only when at least one entry parsed, so an empty list
        // leaves the stored users in place.
        if (size2 > 0) {
            LogUtils.info("DownloadRecords", "Removing existing " + currentRecordCount + " user(s)");
            String tableName = "TABLE_DOCTORS";
            String whereClause = "1 = 1";
            final SQLiteDatabase sqLiteDatabase = AppBridge.openWritableDb();
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.delete(tableName, whereClause, null);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();

            LogUtils.info("DownloadRecords", "Inserting " + size2 + " user(s)");
            ContentValues[] values = new ContentValues[list2.size()];
            for (int i = 0; i < size2; i++) {
                values[i] = list2.get(i);
            }

            contentResolver.bulkInsert(uri, values);
            MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + size2);
        } else {
            LogUtils.error("DownloadRecords", "Downloaded doctors list is empty !!!");
        }
    }


    /**
     * Stores one form id per form type: the FormType row is updated, or inserted when none exists.
     * Empty ids are ignored.
     */
    public void addAdmitDischargeForm(String formType, String formId) {
        if (TextUtils.isEmpty(formId)) {
            return;
        }
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = AdmitDischargeFormsContract.CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put("FormType", formType);
        values.put("FormId", formId);

        String whereClause = "FormType = ?";
        String[] whereArgs = new String[]{formType};
        int affectedRecords = contentResolver.update(uri, values, whereClause, whereArgs);
        if (affectedRecords <= 0) {
            contentResolver.insert(AdmitDischargeFormsContract.CONTENT_URI, values);
            MessageDispatcher.getInstance().postPairAlt("PROGRESS", "1");
        }
    }


    /**
     * Besides queuing the row, stores the RoleId of the PCP, REF, DOC and Other roles in
     * preferences, matched on Abbrev without regard to case.
     */
    public void addCareTeamRoleToList() {
        ContentValues values = new ContentValues();
        values.put("RoleId", careTeamRole.RoleId);
        values.put("Role", careTeamRole.Role);
        values.put("Abbrev", careTeamRole.Abbrev);
        values.put("Standard", careTeamRole.Standard);
        values.put("SortOrder", careTeamRole.SortOrder);
        values.put("IsActive", careTeamRole.IsActive);
        this.careTeamRoleValues.add(values);
        if (careTeamRole.Abbrev.equalsIgnoreCase("PCP")) {
            AppPreferences.putString2("pcpRoleId", careTeamRole.RoleId);
        } else if (careTeamRole.Abbrev.equalsIgnoreCase("REF")) {
            AppPreferences.putString2("refMdRoleId", careTeamRole.RoleId);
        } else if (careTeamRole.Abbrev.equalsIgnoreCase("DOC")) {
            AppPreferences.putString2("attendingMdRoleId", careTeamRole.RoleId);
        } else if (careTeamRole.Abbrev.equalsIgnoreCase("Other")) {
            AppPreferences.putString2("otherRoleId", careTeamRole.RoleId);
        }

        // Flushes at BULK_INSERT_MAX rows, adding them to careTeamRoleNumber first.
        if (careTeamRoleValues.size() >= BULK_INSERT_MAX) {
            careTeamRoleNumber += careTeamRoleValues.size();
            MessageDispatcher.getInstance().onStatusUpdate(title, careTeamRoleNumber + " Care Team Role(s)");
            bulkAddCareTeamRoles();
        }
    }


    /**
     * Bulk inserts the queued roles and reports their count as PROGRESS.
     */
    public void bulkAddCareTeamRoles() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CareTeamRoleContract.CONTENT_URI;

        ContentValues[] values = new ContentValues[this.careTeamRoleValues.size()];
        int size = this.careTeamRoleValues.size();

        for (int i = 0; i < size; i++) {
            values[i] = this.careTeamRoleValues.get(i);
        }

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + size);

        this.careTeamRoleValues = null;
        this.careTeamRoleValues = new ArrayList<ContentValues>();

        contentResolver.bulkInsert(uri, values);
    }


	/**
	 * Update-or-insert of a care team role keyed by RoleId. Full downloads skip the query and
	 * insert.
	 */
	public void addCareTeamRole()
	{
        ContentResolver cr		= AppBridge.getAppContext().getContentResolver();
        Uri contentUri			= CareTeamRoleContract.CONTENT_URI;
		Cursor cursor          	= null;		
		int nbrRecords       	= 0;
		
		if(!downloadAll)
		{
	        String selection 		= "RoleId = ? ";
	        cursor      			= cr.query(contentUri, null, selection, new String[] {careTeamRole.RoleId}, null);
			nbrRecords				= cursor.getCount();
			cursor.close();
		}
		
		ContentValues 	values 	= new ContentValues();
		values.put("RoleId", 		careTeamRole.RoleId);
		values.put("Role", 			careTeamRole.Role);
		values.put("Abbrev", 		careTeamRole.Abbrev);
		values.put("Standard", 		careTeamRole.Standard);       
		values.put("SortOrder", 	careTeamRole.SortOrder);
		values.put("IsActive", 		careTeamRole.IsActive);
		
		if(nbrRecords == 0)
		{
			cr.insert(contentUri, values);
		}
		else
		{
			String selection 	= "RoleId = ? ";
			cr.update(contentUri, values, selection, new String[] {careTeamRole.RoleId});
		}

		careTeamRoleNumber++;
	}
//END addCareTeamRole
	
	public void addCareTeamMemberToList()
	{
		// Queues the member row and object and posts a MAX event of 1. At BULK_INSERT_MAX rows the
		// queue is bulk inserted, in patient search as well.
		ContentValues 	values 	= new ContentValues();
	
		values.put("CareTeamMemberId",  careTeamMember.CareTeamMemberId);
		values.put("PatientVisitId", 	careTeamMember.PatientVisitId);
		values.put("UserId", 			careTeamMember.UserId);		
		values.put("RoleId", 			careTeamMember.RoleId);
		values.put("Source", 			careTeamMember.Source);
		values.put("FirstName", 		careTeamMember.FirstName);
		values.put("LastName", 			careTeamMember.LastName);
		values.put("Name", 				careTeamMember.Name);
		values.put("Specialty", 		careTeamMember.Specialty);
		values.put("Phone", 			careTeamMember.Phone);
		values.put("SyncStatus", 		IntentConstants.SYNC_STATUS_OK);		
		
		// The object list is what patient search attaches to each found patient.
		careTeamMembers.add(careTeamMember);
		careTeamMemberValues.add(values);
		
		MessageDispatcher.getInstance().postPairAlt("MAX", ""+ 1);
		if (careTeamMemberValues.size() >= BULK_INSERT_MAX) 
		{
			careTeamMemberNumber += careTeamMemberValues.size();
			MessageDispatcher.getInstance().onStatusUpdate(title, careTeamMemberNumber + " Care Team Member(s)");

			bulkAddCareTeamMembers();
		}

	}
//END addCareTeamMemberToList
	
	public void bulkAddCareTeamMembers()
	{
		// Bulk inserts the queued members and reports their count as PROGRESS.
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		ContentValues[] values = new ContentValues[careTeamMemberValues.size()];
		
		int nbrRecords = careTeamMemberValues.size();
		for(int i = 0; i < nbrRecords; i++)
		{
			values[i] = careTeamMemberValues.get(i);
		}

		MessageDispatcher.getInstance().postPairAlt("PROGRESS", ""+nbrRecords);
		careTeamMemberValues = null;
		careTeamMemberValues = new ArrayList<ContentValues>();
		cr.bulkInsert(CareTeamMemberContract.CONTENT_URI, values);
	}
//END bulkAddCareTeamMembers
	
	public void addCareTeamMember()
	{
        // Update-or-insert by CareTeamMemberId. FirstName and LastName are not part of this row.
        // An update exception is printed, and the count still increases.
        ContentResolver cr		= AppBridge.getAppContext().getContentResolver();
        Uri contentUri			= CareTeamMemberContract.CONTENT_URI;	
		Cursor cursor          	= null;		
		int nbrRecords       	= 0;
		
		if(!downloadAll)
		{
	        String selection 		= "CareTeamMemberId = ? ";
	        cursor      			= cr.query(contentUri, null, selection, new String[] {careTeamMember.CareTeamMemberId}, null);
			nbrRecords				= cursor.getCount();
			
			cursor.close();
		}
		
		ContentValues 	values 	= new ContentValues();
		values.put("CareTeamMemberId", 	careTeamMember.CareTeamMemberId);
		values.put("PatientVisitId", 	careTeamMember.PatientVisitId);
		values.put("UserId", 			careTeamMember.UserId);		
		values.put("RoleId", 			careTeamMember.RoleId);
		values.put("Source", 			careTeamMember.Source);
		values.put("Name", 				careTeamMember.Name);
		values.put("Specialty", 		careTeamMember.Specialty);
		values.put("Phone", 			careTeamMember.Phone);
		values.put("SyncStatus", 		IntentConstants.SYNC_STATUS_OK);				
		
		if(nbrRecords == 0)
		{
			cr.insert(contentUri, values);		
		}
		else
		{
			try
			{
				String mySelection 	= "CareTeamMemberId = ? ";
				cr.update(contentUri, values, mySelection, new String[] {careTeamMember.CareTeamMemberId});
			}
			catch(Exception err)
			{
				err.printStackTrace();
			}	
		}
		
		careTeamMemberNumber++;
	}
//END addCareTeamMember
    public void addInsuranceToList()
    {
        /****** Column Name in SQLite Database *****/
        ContentValues   values  = new ContentValues();
        // Queues the insurance name and company id for bulkAddInsurance.
        values.put("INSURANCE",insurance.name);
        values.put("INSURANCE_COMPANY_ID",insurance.company_id);
        insuranceValues.add(values);

    }

    public void addFormTypeToList()
    {
        /****** Column Name in SQLite Database *****/
        ContentValues   values  = new ContentValues();

        // Queues the form type row for bulkAddFormType.
        values.put("FormTypeId",formType.FormTypeId);
        values.put("CategoryName",formType.CategoryName);
        values.put("FormName",formType.FormName);
        values.put("IsFaxable",formType.IsFaxable);
        values.put("IsActive",formType.IsActive);

        formTypeValues.add(values);
    }


	public void addHighRiskFlagToList()
	{
		/****** Column Name in SQLite Database *****/
		ContentValues   values  = new ContentValues();

		// Queues the flag type row for bulkAddFlagType.
		values.put("FlagId",highRiskFlagType.Id);
		values.put("Abbrev",highRiskFlagType.Abbrev);
		values.put("Description",highRiskFlagType.Description);
		values.put("Color",highRiskFlagType.mColor);
		values.put("Priority",highRiskFlagType.Priority);
		values.put("IsActive",highRiskFlagType.isActive);

		highRiskFlagValues.add(values);
	}


	public void addHighRiskFlagAssignedToPatientToList()
	{
		ContentValues   values  = new ContentValues();

		// Queues the flag assignment row for bulk insert, or for resp in patient search.
		values.put("FlagId",                    highRiskFlagAssignedToPatient.getFlagId());
		values.put("PatientVisitId",            highRiskFlagAssignedToPatient.getPatientVisitId());
		values.put("Notes",                     highRiskFlagAssignedToPatient.getNotes());
		values.put("IsActive",                  highRiskFlagAssignedToPatient.getIsActive());
		values.put("UpdatedDate",               highRiskFlagAssignedToPatient.getUpdatedDate());
		values.put("UpdatedBy",                 highRiskFlagAssignedToPatient.getUpdatedBy());
		values.put("IMUserId",                  highRiskFlagAssignedToPatient.getIMUserId());
		values.put("UserSpecialty",             highRiskFlagAssignedToPatient.getUserSpecialty());

		highRiskFlagsAssignedToPatientValues.add(values);
	}


    /**
     * Inserts one timed procedure requirement without checking for an existing row, and reports
     * one PROGRESS step.
     */
    public void addTimedProcedure()
    {
        ContentResolver cr      = AppBridge.getAppContext().getContentResolver();
        ContentValues   values  = new ContentValues();
        values.put("PROCEDURE_CODE", this.mCTimedProcedureRequirements.ProcedureCode);
        values.put("REQUIREMENTS", this.mCTimedProcedureRequirements.Requirements);
        cr.insert(MasterCoderTimedProcedureRequirement.CONTENT_URI, values);

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", ""+1);
    }
//END addTimedProcedure
    public void addRisk()
    {
        // Inserts one risk requirement row without checking for an existing row, and reports one
        // PROGRESS step.
        ContentResolver cr      = AppBridge.getAppContext().getContentResolver();
        ContentValues   values  = new ContentValues();
        values.put("LEVEL_OF_RISK", this.mCRiskRequirements.RiskLevel);
        values.put("PATIENT_DATA_REQUIREMENTS", this.mCRiskRequirements.PatientData);
        values.put("PATIENT_EXAM_REQUIREMENTS", this.mCRiskRequirements.PatientExam);
        values.put("PATIENT_NEEDS_REQUIREMENTS", this.mCRiskRequirements.PatientNeeds);
        cr.insert(MasterCoderRiskRequirements.CONTENT_URI, values);

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", ""+1);
    }
//END addRisk
    public void addMCGuideline()
    {
        // Inserts one MasterCoderItems row per exam area, with the guideline name and order, the
        // area fields, and its items as BULLET_1, BULLET_2 and so on. An area with three items
        // fills BULLET_1 to BULLET_3. PROGRESS reports the number of areas.
        int nbrAreas	= this.mCDocumentGuidelines.MCExamArea.size();
        ContentResolver cr 		= AppBridge.getAppContext().getContentResolver();
        int i,j,nbrItems;
        for(i=0;i<nbrAreas;i++)
        {
            nbrItems=	this.mCDocumentGuidelines.MCExamArea.get(i).MCExamAreaItem.size();
            ContentValues values = new ContentValues();
            values.put("COMBO_1",this.mCDocumentGuidelines.Name);
            values.put("DISPLAY_ORDER",this.mCDocumentGuidelines.DisplayOrder);
            values.put("AREA_SYSTEM",this.mCDocumentGuidelines.MCExamArea.get(i).Category);
            values.put("KEY_AREA_SYSTEM",this.mCDocumentGuidelines.MCExamArea.get(i).IsKeyArea);
            values.put("COMBO_2",this.mCDocumentGuidelines.MCExamArea.get(i).Name);
            for(j=0;j<nbrItems;j++)
            {
                String key 	= "BULLET_" + (j+1);
                String val	= this.mCDocumentGuidelines.MCExamArea.get(i).MCExamAreaItem.get(j).Description;
                values.put(key, val);
            }
            cr.insert(MasterCoderItems.CONTENT_URI, values);
        }
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + i);
    }
//END addMCGuideline
    public void addSuperBillTemplate()
    {
        // Replaces one superbill template. Its rows in the five tables are deleted through the
        // provider. The template, site permissions, categories, items, modifiers and context
        // filters are then inserted in one transaction.
        ContentResolver cr		= AppBridge.getAppContext().getContentResolver();
        String templateId = Integer.toString(mSuperBillTemplate.TemplateId);
        cr.delete(SuperBillModifier.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillItem.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillCategory2.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillTemplate.CONTENT_URI, "TemplateId =? " , new String[] {templateId});
        cr.delete(SuperBillPermission.CONTENT_URI, "TemplateId =? " , new String[] {templateId});

        ContentValues   	values	      = new ContentValues();
        SQLiteDatabase sqldb             = AppBridge.openWritableDb();
        sqldb.beginTransaction();
        values.put("TemplateId",             mSuperBillTemplate.TemplateId);
        values.put("Title",                   mSuperBillTemplate.Title);
        values.put("IsDefaultTemplate",     mSuperBillTemplate.IsDefaultTemplate ? 1 : 0);
        values.put("SiteId",                 mSuperBillTemplate.SiteId);
        values.put("EandMTemplateId",		  mSuperBillTemplate.EandMTemplateId);
        values.put("IsEandM",                mSuperBillTemplate.IsEandM ? 1 : 0);

        sqldb.insert("SuperBillTemplate",null,values);

        int nbrPermissions	= mSuperBillTemplate.SuperBillSiteList.size();
        if(nbrPermissions!=0)
        {
            for(int i=0;i<nbrPermissions;i++)
            {
                ContentValues   	values2	= new ContentValues();
                SuperBillSite sbsite			= mSuperBillTemplate.SuperBillSiteList.get(i);
                values2.put("TemplateId",		mSuperBillTemplate.TemplateId);
                values2.put("SiteId",			sbsite.SiteId);

                sqldb.insert("SuperBillPermission",null,values2);
            }
        }
        else
        {
            // A template without sites gets one permission row with an empty SiteId.
            ContentValues   	values3	= new ContentValues();
            values3.put("TemplateId",		mSuperBillTemplate.TemplateId);
            values3.put("SiteId",			"");
            sqldb.insert("SuperBillPermission",null,values3);
        }

        int nbrCategories	= mSuperBillTemplate.SuperBillCategory.size();
        for(int i=0;i<nbrCategories;i++)
        {
            ContentValues values4 = new ContentValues();
            SuperBillCategory sbc=mSuperBillTemplate.SuperBillCategory.get(i);
            values4.put("TemplateId", 			mSuperBillTemplate.TemplateId);
            values4.put("CategoryId", 			sbc.CategoryId);//CategoryId
            values4.put("Sequence", 			sbc.Sequence);//Sequence
            values4.put("Description", 		sbc.Description);//Description
            values4.put("IsCollapsible", 		sbc.IsCollapsible);//IsCollapsible
            values4.put("DefaultCollapse", 	sbc.DefaultCollapse);//DefaultCollapse

            sqldb.insert("SuperBillCategory",null,values4);

            int nbrItems	= sbc.SuperBillItems.size();
            for(int j=0;j<nbrItems;j++)
            {
                ContentValues   	values5	= new ContentValues();
                SuperBillItems sbi			= sbc.SuperBillItems.get(j);

                values5.put("TemplateId", 	mSuperBillTemplate.TemplateId);
                values5.put("CategoryId", 	sbc.CategoryId);//CategoryId
                values5.put("ItemId", 		sbi.ItemId);//Item
                values5.put("Sequence", 	sbi.Sequence);//Sequence
                values5.put("CptCode", 	sbi.CptCode);//CptCode
                values5.put("CPT", 			sbi.CPT);//CPT
                values5.put("HPDC", 		sbi.HPDC);//HPDC
                values5.put("Description", 	sbi.Description);//Description
                values5.put("MaxQuantity", sbi.MaxQuantity);//MaxQuantity
                values5.put("BundleId", 	sbi.BundleId);//BundleId
                values5.put("ToolTip", 	sbi.Tooltip);//Tooltip
                values5.put("EAndMProcedureLevel", 	sbi.EAndMProcedureLevel);//EAndMProcedureLevel

                values5.put("AttributeRequired",	sbi.AttributeRequired);//AttributeRequired
                values5.put("AttributeType",		sbi.AttributeType);//AttributeType
                values5.put("DefaultText",			sbi.DefaultText);//DefaultText

                sqldb.insert("SuperBillItem",null,values5);

                int nbrModifiers	= sbi.SuperBillModifiers.size();
                for(int k=0;k<nbrModifiers;k++)
                {
                    ContentValues   	values6			= new ContentValues();
                    SuperBillModifiers sbm			= sbi.SuperBillModifiers.get(k);

                    values6.put("TemplateId", 	mSuperBillTemplate.TemplateId);
                    values6.put("CategoryId", 	sbc.CategoryId);//CategoryId
                    values6.put("ItemId", 		sbi.ItemId);//Item
                    values6.put("Code", 		sbm.Code);//Code

                    sqldb.insert("SuperBillModifier",null,values6);
                }
                // Context filters belong to the category but are stored per item, keyed by the
                // item's CptCode, so the category JSON is parsed again for each item.
                if(!TextUtils.isEmpty(sbc.ContextFilters))
                {
                    ContextFiltersParser contextFiltersParser = new ContextFiltersParser();
                    try
                    {

                        ContextFilter contextFilter = contextFiltersParser.parse(sbc.ContextFilters);

                        if(!contextFilter.isEmpty())
                        {
                            if(contextFilter.hasServiceIds()) {
                                for (Integer serviceId : contextFilter.serviceIds) {
                                    ContentValues serviceFiltersValues = new ContentValues();
                                    serviceFiltersValues.put("template_id", mSuperBillTemplate.TemplateId);
                                    serviceFiltersValues.put("item_id", sbi.CptCode);
                                    serviceFiltersValues.put("service_type_id", serviceId);
                                    serviceFiltersValues.put("context_filter_type",        1);
                                    sqldb.insert("servicetype_contextfilters", null, serviceFiltersValues);
                                }
                            }
                            // Age filters are stored only when both the from and the to bound are
                            // present.
                            if(contextFilter.hasFromFilter() && contextFilter.hasToFilter())
                            {
                                ContentValues ageFiltersValues = new ContentValues();

                                ageFiltersValues.put("template_id",        mSuperBillTemplate.TemplateId);
                                ageFiltersValues.put("item_id",            sbi.CptCode);
                                ageFiltersValues.put("from_unit",          contextFilter.from.unit);
                                ageFiltersValues.put("from_value",         contextFilter.from.value);
                                ageFiltersValues.put("to_unit",            contextFilter.to.unit);
                                ageFiltersValues.put("to_value",           contextFilter.to.value);
                                ageFiltersValues.put("context_filter_type",1);
                                sqldb.insert("age_contextfilters", null, ageFiltersValues);
                            }
                            // A gender filter adds one row with the parsed gender for the item.
                            if(contextFilter.hasGender())
                            {
                                ContentValues contentValues = new ContentValues();

                                contentValues.put("template_id",        mSuperBillTemplate.TemplateId);
                                contentValues.put("item_id",            sbi.CptCode);
                                contentValues.put("GENDER",             contextFilter.gender);
                                contentValues.put("context_filter_type",1);


                                sqldb.insert("gender_contextfilters", null, contentValues);
                            }
                        }
                    }
                    catch(JSONException ex)
                    {
                        // A parse failure is logged, and only that item's filters are skipped.
                        Log.e(TAG,"failed to parse contextfilters for categtory id# " +sbc.CategoryId,ex);
                    }
                }
            }
        }
        sqldb.setTransactionSuccessful();
        sqldb.endTransaction();
    }

	

	private void bulkAddAnesthesiaMetaData() {
	}



	/**
	 * Inserts one MedicalDecisionMakerItems row per untimed requirement of the current combo, with
	 * the combo name lowercased, and reports the row count as PROGRESS.
	 */
	public void addLocationCombo() {
        ContentResolver contentResolver;
        ContentValues values;
        Uri uri;

        int size = mCLocationCombo.UntimedProcedureRequirements.size();

        for (int i = 0; i < size; i++) {
            contentResolver = AppBridge.getAppContext().getContentResolver();
            values = new ContentValues();
            values.put("COMBO", mCLocationCombo.Combo.toLowerCase(Locale.US));
            values.put("OPERAND", mCLocationCombo.ClinicalComponentsRequiredCount);
            values.put("MDM", mCLocationCombo.UntimedProcedureRequirements.get(i).MdmComplexity);
            values.put("HISTORY_1995", mCLocationCombo.UntimedProcedureRequirements.get(i).History1995);
            values.put("HISTORY_1997", mCLocationCombo.UntimedProcedureRequirements.get(i).History1997);
            values.put("CPT_CODE", mCLocationCombo.UntimedProcedureRequirements.get(i).ProcedureCode);
            values.put("EXAM_1995_GUIDELINES", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1995Guidelines);
            values.put("EXAM_1997_GENERAL_MULTI_SYSTEM", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997GeneralMultiSystem);
            values.put("EXAM_1997_CARDIOVASCULAR", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Cardiovascular);
            values.put("EXAM_1997_ENT", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997ENT);
            values.put("EXAM_1997_EYE", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Eye);
            values.put("EXAM_1997_GU", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997GU);
            values.put("EXAM_1997_HEME_LYMPH_IMMUNE", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997HemeLymphImmune);
            values.put("EXAM_1997_MUSCULOSKELETAL", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Musculoskeletal);
            values.put("EXAM_1997_NEUROLOGIC", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Neurologic);
            values.put("EXAM_1997_PSYCHIATRIC", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Psychiatric);
            values.put("EXAM_1997_RESPIRATORY", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Respiratory);
            values.put("EXAM_1997_SKIN", mCLocationCombo.UntimedProcedureRequirements.get(i).Exam1997Skin);
            values.put("MINUTES_TO_DOCUMENT", mCLocationCombo.UntimedProcedureRequirements.get(i).MinutesToDocument);
            uri = MedicalDecisionMakerItems.CONTENT_URI;
            contentResolver.insert(uri, values);
        }

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + size);
    }


    /**
     * Bulk inserts the queued insurances and starts a new queue.
     */
    public void bulkAddInsurance() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] val = new ContentValues[insuranceValues.size()];

        int size = insuranceValues.size();

        for (int i = 0; i < size; i++) {
            val[i] = insuranceValues.get(i);
        }

        insuranceValues = null;
        insuranceValues = new ArrayList<>();

        contentResolver.bulkInsert(InsuranceDao.CONTENT_URI, val);
    }


    /**
     * Empty insurance names are ignored. Otherwise the insurance is updated by name, or inserted
     * when not found or in a full download.
     */
    public void addInsurance() {

        if (insurance.name.equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = InsuranceDao.CONTENT_URI;

        int returned = 0;

        if (downloadAll != true) {
            Cursor cursor = contentResolver.query(uri, null, "INSURANCE = ? ", new String[]{insurance.name}, null);

            if (cursor != null) {
                returned = cursor.getCount();
                cursor.close();
            }
        }

        ContentValues values = new ContentValues();

        values.put("INSURANCE", insurance.name);
        values.put("INSURANCE_COMPANY_ID", insurance.company_id);

        if (returned == 0) {
            contentResolver.insert(uri, values);
        } else {
            contentResolver.update(uri, values, "INSURANCE = ? ", new String[]{insurance.name});
        }

        insuranceRecordNumber++;
    }


    /**
     * Bulk inserts the queued form types and reports their count as PROGRESS.
     */
    public void bulkAddFormType() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] val = new ContentValues[formTypeValues.size()];
        int i = 0;
        for (ContentValues item : formTypeValues) {
            val[i] = item;
            i++;
        }
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + formTypeValues.size());

        formTypeValues = null;
        formTypeValues = new ArrayList<>();

        contentResolver.bulkInsert(FormRecords.CONTENT_URI, val);
    }


    public void addFormType() {

        // Form types without an id are ignored.
        if (formType.FormTypeId.equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = FormRecords.CONTENT_URI;

        ContentValues values = new ContentValues();

        values.put("FormTypeId", formType.FormTypeId);
        values.put("FormName", formType.FormName);
        values.put("CategoryName", formType.CategoryName);
        values.put("IsFaxable", Integer.valueOf(formType.IsFaxable));
        values.put("IsActive", Integer.valueOf(formType.IsActive));

        // Update the existing form type first; insert only when nothing was updated
        int updated = contentResolver.update(uri, values, "FormTypeId = ?", new String[]{formType.FormTypeId});
        if (updated <= 0) {
            contentResolver.insert(FormRecords.CONTENT_URI, values);
        }

        formTemplateRecordNumber++;

    }


    /**
     * Bulk inserts the queued flag types and starts a new queue.
     */
    public void bulkAddFlagType() {

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        int size = highRiskFlagValues.size();
        ContentValues[] val = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            val[i] = highRiskFlagValues.get(i);
        }

        highRiskFlagValues = null;
        highRiskFlagValues = new ArrayList<>();

        contentResolver.bulkInsert(FlagRecordsContract.CONTENT_URI, val);
    }


    public void addFlagType() {

        // Flag types without an id are ignored. Otherwise they are upserted by FlagId, with the
        // query skipped in full downloads.
        if (highRiskFlagType.Id.equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = FlagRecordsContract.CONTENT_URI;

        int returned = 0;

        if (downloadAll != true) {
            Cursor cursor = contentResolver.query(uri, null, "FlagId = ? ", new String[]{highRiskFlagType.Id}, null);
            returned = cursor.getCount();

            cursor.close();
        }

        ContentValues values = new ContentValues();

        values.put("FlagId", highRiskFlagType.Id);
        values.put("Abbrev", highRiskFlagType.Abbrev);
        values.put("Description", highRiskFlagType.Description);
        values.put("Color", Integer.valueOf(highRiskFlagType.mColor));
        values.put("Priority", highRiskFlagType.Priority);
        values.put("IsActive", highRiskFlagType.isActive);

        if (returned == 0) {
            contentResolver.insert(uri, values);
        } else {
            contentResolver.update(uri, values, "FlagId = ? ", new String[]{highRiskFlagType.Id});
        }

        flagTypeRecordNumber++;
    }


    /**
     * Bulk inserts the queued flag assignments and starts a new queue.
     */
    public void bulkAddFlagAssignedToPatient() {

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        int size = highRiskFlagsAssignedToPatientValues.size();
        ContentValues[] val = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            val[i] = highRiskFlagsAssignedToPatientValues.get(i);
        }

        highRiskFlagsAssignedToPatientValues = null;
        highRiskFlagsAssignedToPatientValues = new ArrayList<>();

        contentResolver.bulkInsert(PatientFlagRecordsContract.CONTENT_URI, val);
    }


    public void addHighRiskFlagAssignedToPatient() {
        // Assignments without a FlagId are ignored. Otherwise they are upserted by FlagId and
        // PatientVisitId, with the query skipped in full downloads.
        if (highRiskFlagAssignedToPatient.getFlagId().equals("")) {
            return;
        }

        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = PatientFlagRecordsContract.CONTENT_URI;

        int returned = 0;

        if (downloadAll != true) {
            Cursor cursor = contentResolver.query(uri, null, "FlagId = ? AND PatientVisitId = ?",
                    new String[]{highRiskFlagAssignedToPatient.getFlagId(), highRiskFlagAssignedToPatient.getPatientVisitId()}, null);
            returned = cursor.getCount();

            cursor.close();
        }

        ContentValues values = new ContentValues();


        values.put("FlagId", highRiskFlagAssignedToPatient.getFlagId());
        values.put("PatientVisitId", highRiskFlagAssignedToPatient.getPatientVisitId());
        values.put("Notes", highRiskFlagAssignedToPatient.getNotes());
        values.put("IsActive", highRiskFlagAssignedToPatient.getIsActive());
        values.put("UpdatedBy", highRiskFlagAssignedToPatient.getUpdatedBy());
        values.put("UpdatedDate", highRiskFlagAssignedToPatient.getUpdatedDate());
        values.put("IMUserId", highRiskFlagAssignedToPatient.getIMUserId());
        values.put("UserSpecialty", highRiskFlagAssignedToPatient.getUserSpecialty());

        if (returned == 0) {
            contentResolver.insert(uri, values);
        } else {
            contentResolver.update(uri, values, "FlagId = ? AND PatientVisitId = ?",
                    new String[]{highRiskFlagAssignedToPatient.getFlagId(), highRiskFlagAssignedToPatient.getPatientVisitId()});
        }

        flagAssignedToPatientRecordNumber++;
    }


    public void addMeasureToList() {
        ContentValues values = new ContentValues();

        // Queues one measure row for the upsert when MeasureRecords closes.
        values.put("MeasureId", measure.MeasureID);
        values.put("MeasureNumber", Integer.valueOf(measure.MNum));
        values.put("MeasureDescription", measure.Measure);
        values.put("MinAge", Integer.valueOf(measure.MinAge));
        values.put("MaxAge", Integer.valueOf(measure.MaxAge));
        values.put("EffectiveDate", measure.EffectiveDate);
        values.put("ExpirationDate", measure.ExpirationDate);
        values.put("ReportingFrequency", Integer.valueOf(measure.ReportingFrequency));

        measureValues.add(values);
    }


    public void addMeasureUserAnswerToList() {
        // Queues one answer row; SupervisingMd is stored as BillOrderedById. AnsweredBy has to be
        // non-null because it is compared with "System".
        ContentValues values = new ContentValues();

        values.put("PatientVisitId", measureUserAnswer.PatientVisitId);
        values.put("BillId", measureUserAnswer.BillId);
        values.put("BillDate", measureUserAnswer.billDate);
        values.put("MeasureId", measureUserAnswer.MeasureId);
        values.put("QuestionId", measureUserAnswer.QuestionId);
        values.put("PqrsAnswerId", measureUserAnswer.PqrsAnswerId);
        values.put("BillOrderedById", measureUserAnswer.SupervisingMd);
        values.put("AnsweredBy", measureUserAnswer.AnsweredBy);

        // Answers given by the system start out unread
        if (measureUserAnswer.AnsweredBy.equalsIgnoreCase("System")) {
            values.put("ReviewedStatus", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_NOT_READ);
        } else {
            values.put("ReviewedStatus", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_READ);
        }

        values.put("Answer", measureUserAnswer.Answer);
        values.put("Status", Integer.valueOf(measureUserAnswer.Status));
        values.put("DisplayPqrs", Boolean.valueOf(measureUserAnswer.DisplayPqrs));

        measureUserAnswerValues.add(values);
    }


    public void addMeasureQuestionToList() {
        ContentValues values = new ContentValues();

        // Queues the question, then one row per choice tagged with this QuestionId.
        values.put("MeasureId", measureQuestion.MeasureId);
        values.put("QuestionId", measureQuestion.QuestionId);
        values.put("QuestionNumber", Integer.valueOf(measureQuestion.QuestionNumber));
        values.put("Question", measureQuestion.Question);
        values.put("DisplayOrder", Integer.valueOf(measureQuestion.DisplayOrder));
        values.put("ParentQuestion", Integer.valueOf(measureQuestion.ParentQuestion));

        measureQuestionValues.add(values);

        int size = measureQuestion.Answers.size();

        for (int i = 0; i < size; i++) {
            MeasureQuestionChoice choice = measureQuestion.Answers.get(i);

            ContentValues choiceValues = new ContentValues();
            choiceValues.put("ChoiceId", choice.ChoiceId);
            choiceValues.put("Answer", choice.Answer);
            choiceValues.put("DisplayOrder", Integer.valueOf(choice.DisplayOrder));
            choiceValues.put("Status", Integer.valueOf(choice.Status));
            choiceValues.put("QuestionId", measureQuestion.QuestionId);

            measureQuestionChoiceValues.add(choiceValues);

            // Each choice's child questions are queued with their own ChoiceId and QuestionId.
            int childSize = choice.PqrsChildQuestions.size();

            for (int j = 0; j < childSize; j++) {
                MeasureChildQuestion question = choice.PqrsChildQuestions.get(j);

                ContentValues childValues = new ContentValues();
                childValues.put("ChoiceId", question.getChoiceId());
                childValues.put("QuestionId", question.getQuestionId());

                pqrsChildQuestionValues.add(childValues);
            }
        }
    }

}
