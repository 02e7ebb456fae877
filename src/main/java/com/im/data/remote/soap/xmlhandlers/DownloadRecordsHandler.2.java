package com.im.data.remote.soap.xmlhandlers;

import com.im.data.UserSession;
import com.im.data.local.dao.UserSettingsManager;
import com.im.data.model.Insurance;
import com.im.data.model.MasterCoderInfo;
import com.im.data.model.ProcedureCombo;
import com.im.data.model.CodeModifier;
import com.im.data.model.SiteLocationCategory;
import com.im.data.model.TimeEntry;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.TemplateField;
import com.im.data.model.admitter.Admitter;
import com.im.data.model.BillFieldData;
import com.im.data.model.BillModifier;
import com.im.data.model.LookupTables;
import com.im.data.model.CrossCoverSection;
import com.im.data.model.KeyValueField;
import com.im.data.model.VisitDiagnosis;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientCrossCover;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.PatientTeam;
import com.im.data.model.EncounterForm;
import com.im.data.local.lmpoption.LmpOptionItem;
import com.im.data.remote.soap.objects.ApcVisitType;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.remote.soap.objects.AppointmentStatus;
import com.im.data.remote.soap.objects.AttestationMessage;
import com.im.data.remote.soap.objects.AttestationResponse;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.remote.soap.objects.BundleDetail;
import com.im.data.remote.soap.objects.CPTLevel;
import com.im.data.remote.soap.objects.CPTLocales;
import com.im.data.remote.soap.objects.CareTeamMember;
import com.im.data.remote.soap.objects.CareTeamRole;
import com.im.data.remote.soap.objects.CptBundle;
import com.im.data.remote.soap.objects.CptCategory;
import com.im.data.remote.soap.objects.CptSubCategory;
import com.im.data.remote.soap.objects.FormType;
import com.im.data.remote.soap.objects.HighRiskFlagAssignedToPatient;
import com.im.data.remote.soap.objects.HighRiskFlagType;
import com.im.data.remote.soap.objects.MCDocumentGuidelines;
import com.im.data.remote.soap.objects.MCExamArea;
import com.im.data.remote.soap.objects.MCExamAreaItem;
import com.im.data.remote.soap.objects.MCLocationCombo;
import com.im.data.remote.soap.objects.MCRiskRequirements;
import com.im.data.remote.soap.objects.MCTimedProcedureRequirements;
import com.im.data.remote.soap.objects.Measure;
import com.im.data.remote.soap.objects.MeasureQuestion;
import com.im.data.remote.soap.objects.MeasureQuestionChoice;
import com.im.data.remote.soap.objects.MeasureUserAnswer;
import com.im.data.remote.soap.objects.MissingBill;
import com.im.data.remote.soap.objects.OCondition;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.Physician;
import com.im.data.remote.soap.objects.SchedulingDoctor;
import com.im.data.remote.soap.objects.SuperBillCategory;
import com.im.data.remote.soap.objects.SuperBillItems;
import com.im.data.remote.soap.objects.SuperBillModifiers;
import com.im.data.remote.soap.objects.SuperBillSite;
import com.im.data.remote.soap.objects.SuperBillTemp;
import com.im.data.remote.soap.objects.UntimedProcedureRequirements;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import java.util.ArrayList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills resp from a download response. It uses two state fields: mode names the
 * top-level section being read, and subMode names the nested section inside it. startElement has
 * two else-if chains, and both run for every element. The first picks the section and allocates
 * its list. The second creates the object for a record element. Because the first chain runs
 * first, an element like SiteWS, TeamWS or SuperbillCategory already sees the mode or subMode it
 * just set when it reaches the second chain.
 */
public class DownloadRecordsHandler extends DefaultHandler {
    /**
     * resp must be assigned before parsing starts. startElement writes into it from the first
     * section on.
     */
    public DownloadRecordsResponse resp;
    /**
     * Read here only to decide whether a site's team list gets the "None" placeholder.
     */
    public boolean downloadAll;
    public StringBuffer buff;
    public boolean buffering;
    public int mode;
    public int subMode;
    /**
     * Id of the encounter being read. It is stamped onto every bill and master coder started
     * inside that encounter.
     */
    private String mEncounterId;
    private String mEncounterPOS;

    private String mApcVisitTypeId;
    private SiteLocationCategory siteLevelLocationCategoryItem;
    private String siteLevelLocationCategorySiteId;
    public Patient patient;
    public Bill patientBill;
    public ArrayList<Bill> encounterBills;
    public MissingBill missingBill;
    public KeyValueField customUILabel;
    public CptBundle cptBundle;
    public CareTeamRole careTeamRole;
    public CareTeamMember careTeamMember;
    public CPTLevel cptLevel;
    public Admitter edAdmitter;
    public CrossCoverSection crossCoverSection;
    public LookupTables choiceItems;
    public CPTLocales cptLocales;
    public CodeModifier cptMods;
    public Insurance insurance;
    public HighRiskFlagType highRiskFlagType;
    public HighRiskFlagAssignedToPatient highRiskFlagAssignedToPatient;
    public FormType formType;
    public Physician physician;
    public TemplateField anesthesiaMetaData;
    public PatientDispositionType patientDispositionType;
    public PatientDocumentType patientDocumentType;
    public LmpOptionItem lmpOption;
    public PatientService patientServiceType;
    private ArrayList<String> mDispositions;
    private ArrayList<String> mOrigins;
    private EncounterForm mEncounterMasterCoder;
    public PatientSettings site;
    public MCRiskRequirements mCRiskRequirements;
    public MCDocumentGuidelines mCDocumentGuidelines;
    public ChatConversation2 mChatConversations;
    public MCTimedProcedureRequirements mCTimedProcedureRequirements;
    public MCLocationCombo mCLocationCombo;
    public SuperBillTemp mSuperBillTemplate;
    public AppointmentStatus mAppointmentStatus;
    public AppointmentSchedule mAppointmentSchedule;
    public Measure measure;
    public MeasureUserAnswer measureUserAnswer;
    public MeasureQuestion measureQuestion;
    private String currentCrossCoverSectionId;
    private AttestationMessage attestationMessage;
    private AttestationResponse attestationResponse;
    private ApcVisitType apcVisitType;
    private MasterCoderInfo mcHelperUrl;
    private ProcedureCombo mcUntimedProcedureRequirementsV2;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Every element start throws away text collected so far and restarts buffering. Text
        // always belongs to the innermost element started last.
        buff = new StringBuffer("");
        buffering = true;

        // First chain: chooses the section. Setting mode here never resets subMode. Branches that
        // test only subMode, such as 50, 59, 95 or 99, therefore depend on that subMode having
        // been set for the current section.
        if (localName.equals("UserConfiguration")) {
            mode = 23;
            // Configuration is written into the session singleton, not a new object. Whatever this
            // parse sets is visible to the whole session.
            resp.userConfiguration = UserSession.getInstance();
        } else if (localName.equals("CensusFilterSettings") && mode == 23) {
            // The stored filters are reset and the changed flag cleared before the server's filter
            // values are read into them.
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
            // Each section start allocates a fresh list. A section that appears twice replaces
            // what the earlier one collected.
            resp.PatientRecords = new ArrayList<Patient>();

        } else if (localName.equals("Bills")) {
            mode = 3;
            // Bills starting while no EncounterMasterCoder has been read passes the current
            // encounter id to addDeletedMasterCoder. This relies on EncounterMasterCoder coming
            // before Bills within an encounter.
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
            resp.ChatUsers = new ArrayList<Admitter>();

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
            resp.MCTimedProcedureRequirements = new ArrayList<MCTimedProcedureRequirements>();

        } else if (localName.equals("UntimedProcedureRequirementsV2")) {
            // Set in any mode. Entries that follow are built from the current location combo.
            subMode = 97;
        } else if (localName.equals("MCUntimedProcedureRequirementV2Ws")) {
            // The new combo copies the combo of the latest MCLocationComboWs. mCLocationCombo must
            // be non-null here, or the call throws NullPointerException.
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
            // ContextFilters shares subMode 50 with SuperbillCategory, but only a
            // SuperbillCategory element adds a category in the second chain.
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
            // Set regardless of mode. Exam areas and their items append to the current document
            // guideline.
            subMode = 41;
        } else if (localName.equals("MCExamAreaItemWs")) {
            subMode = 42;
        } else if (localName.equals("DXs") && mode == 2) {
            // DXs, CrossCovers and Documents count only inside PatientRecords, so the same names
            // elsewhere are ignored.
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
            resp.BillRecords = new ArrayList<Bill>();
            mode = 91;
        } else if (localName.equals("EncounterWS")) {
            // A new encounter starts with an empty bill list and blank place of service and visit
            // type. Values from the previous encounter do not carry over.
            mode = 92;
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

        // Second chain: creates the object for a record, or appends a child to the record most
        // recently started. Each child branch needs its parent to have started earlier in the same
        // parse. Otherwise the parent field is null, or the list it indexes is empty and
        // get(size() - 1) becomes get(-1), which throws IndexOutOfBoundsException.
        if (localName.equals("PatientWS") && mode == 2) {
            patient = new Patient();
        } else if (localName.equals("PatientBillWS") && mode == 3) {
            patientBill = new Bill();
            // A bill takes the encounter id current at its start.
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
            // With downloadAll on, the first team of a site is preceded by a placeholder named
            // "None" at index 0. The first TeamWS gives [None, t1], and the second gives [None,
            // t1, t2]. Without downloadAll it is just [t1, t2].
            if (site.Teams.size() == 0 && downloadAll) {
                PatientTeam temp = new PatientTeam();
                temp.name = "None";
                site.Teams.add(0, temp);
            }
            site.Teams.add(new PatientTeam());
        } else if (localName.equals("SchedulingDoctor") && mode == 17) {
            // Scheduling doctors are not kept for the site named "All". site.name must already
            // hold a value when SchedulingDoctor starts, or equals throws NullPointerException.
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
            // Items go into the last category started. SuperBillCategory must not be empty here.
            mSuperBillTemplate.SuperBillCategory.get(mSuperBillTemplate.SuperBillCategory.size() - 1).SuperBillItems.add(new SuperBillItems());

        } else if (localName.equals("Modifier") && subMode == 52) {
            // Modifiers attach to the last item of the last category. At least one category and
            // one item must have started before the first Modifier.
            int lastSBCItemIndex = mSuperBillTemplate.SuperBillCategory.size() - 1;
            int lastSBItemsIndex = mSuperBillTemplate.SuperBillCategory.get(lastSBCItemIndex).SuperBillItems.size() - 1;
            mSuperBillTemplate.SuperBillCategory.get(lastSBCItemIndex).SuperBillItems.get(lastSBItemsIndex).SuperBillModifiers.add(new SuperBillModifiers());
        } else if (localName.equals("MCLocationComboWs") && mode == 43) {
            mCLocationCombo = new MCLocationCombo();
        } else if (localName.equals("PatientDiagnosesWS") && subMode == 21) {
            // patient must have been created by a PatientWS start. The same holds for documents
            // below.
            patient.DXs.add(new VisitDiagnosis());
        } else if (localName.equals("CompletedForm") && subMode == 70) {
            patient.patientDocuments.add(new PatientDocument());
        } else if (localName.equals("PatientCrossCover") && subMode == 22) {
        } else if (localName.equals("SectionContent")) {
            PatientCrossCover pcc = new PatientCrossCover();
            pcc.patientVisitId = patient.patientVisitId;
            pcc.syncStatus = patient.SyncStatus;
            pcc.crossCoverSectionID = Integer.parseInt(currentCrossCoverSectionId);
            patient.PatientCrossCovers.add(pcc);
        } else if (localName.equals("PatientFlag") && mode == 65) {
            highRiskFlagAssignedToPatient = new HighRiskFlagAssignedToPatient();
        } else if (localName.equals("BillDiagnosesWS") && subMode == 31) {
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
            // Exam area items attach to the last exam area, which must exist.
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
            // Subcategories attach to the last category of the current locale, which must exist.
            cptLocales.CptCategories.get(cptLocales.CptCategories.size() - 1).CPTSubCategories.add(new CptSubCategory());
        } else if (localName.equals("Admit") && mode == 57) {
            // Admit and Discharge switch subMode only under Triggers.
            subMode = 73;
        } else if (localName.equals("Discharge") && mode == 57) {
            subMode = 74;
        } else if (localName.equals("CrossCoverSection") && mode == 72) {
            crossCoverSection = new CrossCoverSection();
        } else if (localName.equals("PatientDispositionType")) {
            patientDispositionType = new PatientDispositionType();
        } else if (localName.equals("PatientDocumentType")) {
            patientDocumentType = new PatientDocumentType();
        } else if (localName.equals("LmpOption")) {
            lmpOption = new LmpOptionItem();
        } else if (localName.equals("ServiceType")) {
            patientServiceType = new PatientService();
        } else if (localName.equals("EncounterWS")) {
            // Reached in the same call that set mode 92 above, so the encounter id is also blanked
            // for the new encounter.
            mEncounterId = "";
        } else if (localName.equals("EncounterMasterCoder")) {
            mEncounterMasterCoder = new EncounterForm();
            // The master coder takes the encounter id current at its start.
            mEncounterMasterCoder.setEncounterId(mEncounterId);
        } else if (mode == 94 && localName.equals("LocationAndCategoryValue")) {
            siteLevelLocationCategoryItem = new SiteLocationCategory();
            // The site id is copied when the item starts. siteLevelLocationCategorySiteId must
            // already be set for the current site.
            siteLevelLocationCategoryItem.setSiteId(siteLevelLocationCategorySiteId);
        } else if (subMode == 95 && localName.equals("Messages")) {
            attestationMessage = new AttestationMessage();
        } else if (subMode == 99 && localName.equals("ApcVisitTypeWS")) {
            apcVisitType = new ApcVisitType();
        } else if (localName.equals("SharedEncounterAttestationWS") && mode == 96) {
            attestationResponse = new AttestationResponse();
        }
    }

}
