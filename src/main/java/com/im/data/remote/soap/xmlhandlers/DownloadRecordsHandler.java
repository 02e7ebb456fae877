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

// SAX handler that parses downloaded records.
public class DownloadRecordsHandler extends DefaultHandler {

	private final String TAG = DownloadRecordsHandler.class.getSimpleName();
	/**
	 * Non-null only between startDocument and endDocument; it is null before the first parse and
	 * after every completed one.
	 */
	private TimeAccumulator mTimeAccumulator;

	public DownloadRecordsResponse resp;
	
	//Bulk Insert Constants
	public final static int BULK_INSERT_BILLS_MAX = 250;
	/**
	 * Public static final ints are compile-time constants inlined into the classes that read them,
	 * so changing a value here needs those classes rebuilt too. Physicians allow 10000 per batch,
	 * forty times the 250 allowed for bills and patients.
	 */
	public final static int BULK_INSERT_PATIENTS_MAX = 250;
	public final static int BULK_INSERT_PHYSICIANS_MAX = 10000;
	public final static int BULK_INSERT_MAX = 1000;
	/**
	 * Aliases BULK_INSERT_MAX, so changing that value also changes the schedule batch size.
	 */
	public final static int BULK_INSERT_SCHEDULE = BULK_INSERT_MAX;
	
	//Download mode
	public boolean isBillChat = false;
	public boolean isPatientSearch = false;
	public boolean downloadAll = false;
	/**
	 * No buffer exists until one is assigned, and buffering starts off.
	 */
	public StringBuffer buff = null;
	public boolean buffering = false;
	/**
	 * Starts at 1, which equals DOWNLOADRECORDS.
	 */
	public int mode = 1;
	public int subMode = 0;
	private String mEncounterId;

	//Download modes
	static public final int DOWNLOADRECORDS = 1;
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

    /**
     * These values fall between the MC codes and the first block. They are declared here, apart
     * from the main list, but they belong to the same numbering.
     */
    static public final int CPTCATEGORIES = 34;
    static public final int CPTSUBCATEGORY = 35;
    static public final int DOCTORS = 36;
    static public final int OCONDITIONS = 33;
    static public final int BILLMODS=32;
    static public final int BILLDIAGNOSIS=31;
    static public final int DELETEDBILLS = 38;
    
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
	 * Held as a string, with "0" as the value before any section is read.
	 */
	private String currentCrossCoverSectionId = "0";
	/**
	 * Starts null, unlike most lists in this class, which start empty.
	 */
	private ArrayList<String> mDispositions = null;
	private ArrayList<String> mOrigins = null;
	private String mDisposition = null;
	private String mOrigin = null;
	private int measureRecordNumber = 0;
	private int measureUserAnswerRecordNumber = 0;
	private int measureQuestionRecordNumber = 0;
	// missing bill
	private ArrayList<MissingBill> missingBillList = new ArrayList<MissingBill>();
	// custom labels
	private ArrayList<KeyValueField> customUILabelList = new ArrayList<KeyValueField>();
	
	private ArrayList<AttestationMessage> attestationMessagesList = new ArrayList<AttestationMessage>();
	private ArrayList<ApcVisitType> apcVisitTypeList = new ArrayList<ApcVisitType>();
	/**
	 * A single instance is allocated with the handler instead of one per element.
	 */
	private AttestationMessage attestationMessage = new AttestationMessage();
	private ApcVisitType apcVisitType = new ApcVisitType();
	private ArrayList<AttestationPos> attestationPosList = new ArrayList<AttestationPos>();
	/**
	 * Starts as an empty string rather than null.
	 */
	private String attestationMessagePosValue = "";
	/**
	 * Starts null, while the list that follows starts empty.
	 */
	private AttestationResponse attestationResponse;
	private ArrayList<AttestationResponse> attestationResponseList = new ArrayList<AttestationResponse>();
	//Patient record objects
	
	public Patient patient = new Patient();
	public Bill patientBill = new Bill();
	public ArrayList<Bill> encounterBills = new ArrayList<Bill>();
	public MissingBill missingBill = new MissingBill();
	public KeyValueField customUILabel = new KeyValueField();
	public CptBundle cptBundle = new CptBundle();
	public CareTeamRole careTeamRole = new CareTeamRole();
	public CareTeamMember careTeamMember = new CareTeamMember();
    public CPTLevel cptLevel = new CPTLevel();
    public Admitter edAdmitter = new Admitter();
    public CrossCoverSection crossCoverSection = new CrossCoverSection();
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
    public PatientSettings site = new PatientSettings();
    public ChatMessage chatMessage = new ChatMessage();
    
    public Doctor doctor = new Doctor();
    
    // MCRiskRequirements
    public MCRiskRequirements mCRiskRequirements = new MCRiskRequirements();
    public MCDocumentGuidelines mCDocumentGuidelines = new MCDocumentGuidelines();
    public ChatConversation2 mChatConversations = new ChatConversation2();
    
    public MCTimedProcedureRequirements mCTimedProcedureRequirements = new MCTimedProcedureRequirements();
    /**
     * Starts null, unlike the eagerly created combo objects around it.
     */
    private ProcedureCombo mcUntimedProcedureRequirementsV2;
    private ArrayList<ProcedureCombo> mcUntimedProcedureRequirementsV2List=new ArrayList<ProcedureCombo>();
    
    public MCLocationCombo mCLocationCombo = new MCLocationCombo();
    private ArrayList<MCLocationCombo> mcLocationComboList = new ArrayList<MCLocationCombo>();
    
    public SuperBillTemp mSuperBillTemplate = new SuperBillTemp();
    public AppointmentStatus mAppointmentStatus = new AppointmentStatus();
    public AppointmentSchedule mAppointmentSchedule = new AppointmentSchedule();
    /**
     * Resolved from resources when the handler is constructed, so AppBridge.getContext() must
     * already return a usable context at that point.
     */
    public String title = AppBridge.getContext().getString(ResourceIds.string.dialog_title_saving_records);
    public Measure measure = new Measure();
    public MeasureUserAnswer measureUserAnswer = new MeasureUserAnswer();
    public MeasureQuestion measureQuestion = new MeasureQuestion();
    
    /**
     * Starts null; it is not created with the handler.
     */
    private MasterCoderInfo mcHelperUrl;

    /**
     * Starts as an empty string rather than null.
     */
    private String mEncounterPOS = "";
    private String mApcVisitTypeId = "";

    /** Master Coder **/
    private EncounterForm mEncounterMasterCoder = null;
    private ArrayList<EncounterForm> EncounterMasterCoders = new  ArrayList<EncounterForm>();

    /**
     * Rows for new inserts and rows for updates are kept in separate lists. For example,
     * patientValues pairs with patientUpdateValues, and patientDXValues pairs with
     * patientUpdateDXValues.
     */
    private ArrayList<ContentValues> patientValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientDXValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> patientFormValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> patientUpdateFormValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientCrossCoverValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientUpdateValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientUpdateDXValues = new ArrayList<ContentValues>();
    private ArrayList<ContentValues> patientUpdateCrossCoverValues = new ArrayList<ContentValues>();

	private ArrayList<String> deleteMasterCoderList = new ArrayList<String>();

    private String siteLevelLocationCategorySiteId = "";
    private SiteLocationCategory siteLevelLocationCategoryItem;
    private ArrayList<SiteLocationCategory> siteLevelLocationCategoryList = new ArrayList<SiteLocationCategory>();

    // Bulk Insert Lists
    public ArrayList<ContentValues> physicianValues = new ArrayList<ContentValues>();
	private ArrayList<ContentValues> metaDataValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> cptBundleValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> bundleDetailValues = new ArrayList<ContentValues>();
    /**
     * Bill rows are split the same way, with each insert list paired with an update list for
     * diagnoses, modifiers, times and anesthesia fields.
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


    public ArrayList<ContentValues> appointmentScheduleValues = new ArrayList<ContentValues>();
    public ArrayList<ContentValues> cptLevelValues = new ArrayList<ContentValues>();
    public ArrayList<Admitter> edAdmitters = new ArrayList<Admitter>();
    public ArrayList<ContentValues> crossCoverSectionValues = new ArrayList<ContentValues>();
    public ArrayList<ContentValues> cptModValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> careTeamRoleValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> careTeamMemberValues = new ArrayList<ContentValues>();
	private ArrayList<CareTeamMember> careTeamMembers = new ArrayList<CareTeamMember>();
	public ArrayList<ContentValues> insuranceValues = new ArrayList<ContentValues>();
    public ArrayList<ContentValues> formTypeValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> highRiskFlagValues = new ArrayList<ContentValues>();
    public ArrayList<ContentValues> highRiskFlagsAssignedToPatientValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> measureValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> measureUserAnswerValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> measureQuestionValues = new ArrayList<ContentValues>();  
	public ArrayList<ContentValues> measureQuestionChoiceValues = new ArrayList<ContentValues>();
	public ArrayList<ContentValues> pqrsChildQuestionValues = new ArrayList<ContentValues>();



	@Override
	public void startDocument() throws SAXException {
		// A fresh accumulator per document means each parse is timed from zero, even when the same
		// handler instance is reused.
		mTimeAccumulator = new TimeAccumulator();
	}

	@Override
	public void endDocument() throws SAXException {
		// Reports the accumulated timing for the finished document, then drops the accumulator so
		// no timing state outlives the parse. This relies on startDocument having run first, which
		// a SAX parser guarantees for each document.
		mTimeAccumulator.finalResult();
		mTimeAccumulator = null;
	}

}
