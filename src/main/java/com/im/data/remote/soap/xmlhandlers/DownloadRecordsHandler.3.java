package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentValues;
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
import com.im.data.local.dao.UserSettingsManager;
import com.im.data.local.lmpoption.LmpOptionDao;
import com.im.data.local.lmpoption.LmpOptionItem;
import com.im.data.model.CodeModifier;
import com.im.data.model.EncounterForm;
import com.im.data.model.Insurance;
import com.im.data.model.KeyValueField;
import com.im.data.model.LookupTables;
import com.im.data.model.MasterCoderInfo;
import com.im.data.model.ProcedureCombo;
import com.im.data.model.SiteLocationCategory;
import com.im.data.model.TemplateField;
import com.im.data.model.CrossCoverSection;
import com.im.data.model.admitter.Admitter;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.data.model.pqrs.PqrsQuestionChoiceStore;
import com.im.data.model.pqrs.PqrsQuestionStore;
import com.im.data.remote.soap.TimeAccumulator;
import com.im.data.remote.soap.UploadManager;
import com.im.data.remote.soap.objects.ApcVisitType;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.remote.soap.objects.AppointmentStatus;
import com.im.data.remote.soap.objects.AttestationMessage;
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
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import java.util.ArrayList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// SAX handler for the download records response. The end-of-element logic routes each
// closing tag to the matching record type and saves the collected rows.
public class DownloadRecordsHandler extends DefaultHandler
{
	// Variables: PUBLIC //
	// Boolean values (internals)
	public boolean isBillChat, isPatientSearch, downloadAll;
	
	// Integer values (internals)
	public int mode, subMode;
	
	// Variables: PRIVATE //
	// Integer values (internals)
	private int patientRecordNumber, appointmentScheduleRecordNumber, billRecordNumber, cptBundleRecordNumber, careTeamRoleNumber, careTeamMemberNumber;
	/**
	 * Running counts grow across sections in one parse. Each container close adds the pending rows
	 * and uses the sum for status and progress.
	 */
	private int cptLevelRecordNumber, cptModRecordNumber, insuranceRecordNumber, metaDataRecordNumber, flagTypeRecordNumber, flagAssignedToPatientRecordNumber, formTemplateRecordNumber, cptLocaleRecordNumber, siteTeamRecordNumber, chatUserRecordNumber;
	private int crossCoverSectionRecordNumber;
	/**
	 * This holds the text of the last cross cover section id tag, even if no entry was added.
	 */
	private String currentCrossCoverSectionId;
	private int measureRecordNumber, measureUserAnswerRecordNumber, measureQuestionRecordNumber;

	// String values (internals)
	private String mEncounterId;
	/**
	 * These are held until EncounterWS closes.
	 */
	private String mEncounterPOS;
	private String mApcVisitTypeId;

	/**
	 * The master coder is built field by field and moved into the list when it closes.
	 */
	private EncounterForm mEncounterMasterCoder;
	private ArrayList<EncounterForm> EncounterMasterCoders;

	// Arraylist values (internals)
	private ArrayList<MissingBill> missingBillList;
	private ArrayList<KeyValueField> customUILabelList;
    private ArrayList<ApcVisitType> apcVisitTypeList;

    private AttestationResponse attestationResponse;
	private AttestationMessage attestationMessage;
    private ApcVisitType apcVisitType;
	private String attestationMessagePosValue;
	private ArrayList<AttestationResponse> attestationResponseList;

	// Models
	public DownloadRecordsResponse resp;

	/**
	 * Each of these is the record currently being filled from its child tags.
	 */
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
	public TemplateField anesthesiaMetaData;
	public PatientDispositionType patientDispositionType;
	public PatientDocumentType patientDocumentType;
	public LmpOptionItem lmpOption;
	public PatientService patientServiceType;
	public PatientSettings site;
	public Doctor doctor;
	public MCRiskRequirements mCRiskRequirements;
	public MCDocumentGuidelines mCDocumentGuidelines;
	public MCTimedProcedureRequirements mCTimedProcedureRequirements;
	public MCLocationCombo mCLocationCombo;
	public AppointmentStatus mAppointmentStatus;
	public AppointmentSchedule mAppointmentSchedule;
	public String title;
	public Measure measure;
	public MeasureUserAnswer measureUserAnswer;
	public MeasureQuestion measureQuestion;

	// ArrayList values
	private ArrayList<ContentValues> patientValues, patientUpdateValues, metaDataValues, billValues, billUpdateValues;
	/**
	 * These are rows queued for bulk writes at their container close.
	 */
	public ArrayList<ContentValues> cptBundleValues, appointmentScheduleValues, cptLevelValues, crossCoverSectionValues, cptModValues, careTeamRoleValues, careTeamMemberValues, insuranceValues, formTypeValues, highRiskFlagValues, highRiskFlagsAssignedToPatientValues, measureValues, measureUserAnswerValues, measureQuestionValues, measureQuestionChoiceValues;

    // Related to EdAdmitters (for chat users)
	public ArrayList<Admitter> edAdmitters;

	/**
	 * These are the care team members given to a patient in a patient search.
	 */
	private ArrayList<CareTeamMember> careTeamMembers;
	/**
	 * This is the pending name for the current disposition or origin. Null means it is skipped.
	 */
	private String mOrigin, mDisposition;
	private ArrayList<String> mDispositions, mOrigins;

	// Character buffer for element text
	public StringBuffer buff;
	/**
	 * Only text that arrives while this is true is collected. endElement always clears it.
	 */
	public boolean buffering;

	private ProcedureCombo mcUntimedProcedureRequirementsV2;
	private ArrayList<ProcedureCombo> mcUntimedProcedureRequirementsV2List;
	private ArrayList<MCLocationCombo> mcLocationComboList;

	private String siteLevelLocationCategorySiteId;
	private SiteLocationCategory siteLevelLocationCategoryItem;
	private ArrayList<SiteLocationCategory> siteLevelLocationCategoryList;

    // Other variables
	private MasterCoderInfo mcHelperUrl;
    /**
     * This wraps database work. Index 1 is used for patient saves and index 2 for bill saves.
     */
    private TimeAccumulator mTimeAccumulator;

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// SAX may split one element's text over several calls, so the chunks are appended.
		if (buffering) { buff.append(ch, start, length); }
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		MessageDispatcher mMessageDispatcher = MessageDispatcher.getInstance();

		// Buffering stops at every end tag, so text between tags is not added to the next element.
		// With no buffer, the value is an empty string.
		buffering = false;
		String sKey = (buff != null) ? buff.toString() : "";

		// Modes 1 and 25 write directly onto the response.
		if (mode == 1) {
			resp.setProperty(localName, sKey);
		} else if (mode == 2) {
			// Patients
			if (subMode == 21)
			{
				// Child fields go to the last list entry. An empty list means the field is
				// dropped.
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
				// The section id is kept even when no cross cover entry exists yet.
				if (localName.equals(com.im.data.model.patient.PatientCrossCover.CROSSCOVER_SECTION_ID)) {
					currentCrossCoverSectionId = sKey;
				}
				if (li >= 0) {
					patient.PatientCrossCovers.get(li).setCrossCoverProperty(localName, sKey);
				}

			} else if (localName.equals("PatientWS")) {
				// Patients that are uploading or still waiting to upload are skipped, so the
				// server copy does not replace local changes. Nothing is added to the response for
				// them either.
				if (!UploadManager.getInstance().isPatientUploading(patient.patientVisitId) &&
					!UploadManager.getInstance().isUploadPatientRequired(patient.patientVisitId)) {
					if (isPatientSearch) // patient search is executed outside of Census, don't save to the database, just return into the response object
					{
						// A patient search attaches the care team members collected in mode 63
						// before this patient closes.
						patient.careTeamMembers = this.careTeamMembers;
						com.im.util.LogUtils.debug("Patient.careTeamMembers", new Object[]{String.format("added %s members to [%s (%s)]'s CareTeam", (patient.careTeamMembers.size()), patient.fullName, patient.patientVisitId)});
						resp.PatientRecords.add(patient);
					} else {
						resp.patients.add(patient);

						mTimeAccumulator.start();
						savePatientToList();
						mTimeAccumulator.stop();
					}
				}

			} else if (localName.equals("PatientRecords")) {
				// The total is the running count plus the rows still pending. For example, 40
				// saved earlier, 12 new and 3 updates give 55. Nothing is written when all three
				// are zero.
				int total = patientRecordNumber + patientValues.size() + patientUpdateValues.size();

				// Update the total number of patient records
				if (total > 0) {
					patientRecordNumber = total;
					mMessageDispatcher.updateStatus(title, patientRecordNumber + " Patient(s)");

					// Save
					mTimeAccumulator.start(1);
					// New rows are added before the insert-or-update pass.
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
				// Bills with a pending or running upload are skipped in the same way.
				if (!UploadManager.getInstance().isBillUploading(patientBill.BID) &&
						!UploadManager.getInstance().isUploadBillRequired(patientBill.BID)) {
					// A bill-chat download both returns the bill in the response and keeps it for
					// its encounter. A patient search only returns it.
					if ((isBillChat || isPatientSearch)) {
						resp.BillRecords.add(patientBill);
					}
					if (!isPatientSearch) {
						// Keep the bill for the encounter it belongs to
						encounterBills.add(patientBill);
					}
				}

			}
			else {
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
					// A full download bulk-inserts. A patient search only returns the rows. Other
					// downloads upsert.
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
				// The list is replaced rather than cleared, so a list already handed to resp keeps
				// its rows.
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
				// This check is separate from the chain below. Closing ExamArea therefore also
				// reaches the final else with subMode 0 and is passed to the guideline itself.
				subMode = 0;
			}

			if (localName.equals("AreaItem") && subMode == 42) {
				subMode = 0;
			} else if (localName.equals("MCDocumentGuidelineWs")) {
				mTimeAccumulator.start();
				addMCGuideline();
				mTimeAccumulator.stop();
			} else {
				// subModes 41 and 42 write to the last exam area and its last item. These lists
				// are read without an empty check.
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
				// Disposition types are collected in the response and saved once at the container
				// close. The count goes to both status and progress.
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
				// Category text switches between team and site ids. The Id checks below run in the
				// same call, so each Id goes to the list of the last Category seen. Any other
				// Category text keeps the previous subMode.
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
				// Service types are saved only when at least one was read. Document types and LMP
				// options are saved even when their list is empty.
				int totalRecords = resp.PatientServiceTypes.size();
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
				// A full download queues rows for one bulk write at CptLevelRecords. Otherwise
				// each level is saved as it closes.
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
			// subModes 33 to 35 write to the last condition, category or subcategory.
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
					// In downloadAll mode, a modifier whose code is "0" is not queued. The
					// per-record path below has no such filter here.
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
						com.im.data.model.pqrs.PqrsMeasureStore.upsert(measureValues);
						mMessageDispatcher.sendEvent("PROGRESS", measureRecordNumber + "");
					}
					else
					{
						com.im.data.model.pqrs.PqrsMeasureStore.upsert(measureValues);
					}
					mTimeAccumulator.stop();
				}
				// The list is replaced so the next MeasureRecords batch starts empty.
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
				measureQuestionValues = null;
				measureQuestionChoiceValues = null;
			} else {
				measureQuestion.setProperty(localName, sKey);
			}
		} else if (mode == 17) {
			// Sites and teams
			if (localName.equals("SiteWS")) {
				// SiteWS is tested before subMode, so a site is saved at whatever level the parser
				// is. subMode returns to 0 in the chain below.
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
				// Only the closing Doctors tag acts here. The same tag then returns mode to 1
				// below.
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
				// The list is cleared after the insert so rows from one block are not inserted
				// again with the next block.
				MasterCoderUntimedProcedureDao.insertAll(mcUntimedProcedureRequirementsV2List);
				mcUntimedProcedureRequirementsV2List.clear();
				subMode = 0;
			} else if(localName.equals("MCUntimedProcedureRequirementV2Ws") && subMode == 97) {
				mcUntimedProcedureRequirementsV2List.add(mcUntimedProcedureRequirementsV2);
			} else if (localName.equals("MCLocationComboWs")) {
				mTimeAccumulator.start();
				// V2-only configurations defer combos to one bulk insert when MCLocationCombo
				// closes. Otherwise each combo is saved as it closes.
				if(resp.userConfiguration.isOnlySupportV2MasterCoder()){
					mcLocationComboList.add(mCLocationCombo);
				} else {
					addLocationCombo();
				}
				mTimeAccumulator.stop();
			} else if (subMode == 44) {
				int li = mCLocationCombo.UntimedProcedureRequirements.size() - 1;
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

					// A full download bulk-adds and reports progress. Other downloads update the
					// stored sections.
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
				// Metadata rows are written when SuperbillSpecialty closes, and the same tag
				// resets mode below.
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
				// The encounter id, POS and visit type are kept in fields until EncounterWS closes
				// and the encounter's bills are queued.
				this.mEncounterId = sKey;
			} else if (localName.equalsIgnoreCase("Encounters")) {
				int total = billRecordNumber + billValues.size() + billUpdateValues.size();
				if(total > 0){
					billRecordNumber = total;
					mMessageDispatcher.updateStatus(title,billRecordNumber + " Bill(s)");
					// isBilledToday is updated after both bill writes.
					mTimeAccumulator.start(2);

					// Bulk add bills
					bulkAddBills();

					// Bulk insert or update bills
					bulkInsertOrUpdateBills();

					// Update isBilledToday field
					updateIsBilledTodayField();

					mTimeAccumulator.stop(2);
				}

				// The running bill count is stored even when it is zero.
				com.im.data.AppPreferences.putInt("PatientSearchBills", billRecordNumber);
			} else if (localName.equalsIgnoreCase("POS")) {
				mEncounterPOS = sKey;
			} else if (localName.equalsIgnoreCase("ApcVisitTypeId")) {
				mApcVisitTypeId = sKey;
			} else if (localName.equalsIgnoreCase("EncounterWS")) {
				mTimeAccumulator.start();
				saveEncounterBillsToList();
				mTimeAccumulator.stop();
			}
		} else if (mode == 93) {
			// Encounter master coder
			if (localName.equalsIgnoreCase("EncounterMasterCoder")) {
				// The master coder is cleared after it is queued. A new one must exist before the
				// next one's fields arrive.
				EncounterMasterCoders.add(mEncounterMasterCoder);
				mEncounterMasterCoder = null;
			} else {
				mEncounterMasterCoder.setFieldByName(localName, sKey);
			}
		} else if (mode == 94) {
			// SiteLevelLocationCategoryMappingValues
			if (localName.equals("SiteId")) {
				// The site id is held separately. Only LocationId and CategoryId go into the item,
				// which is queued when LocationAndCategoryValue closes.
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
				// Attestations replace the stored set at the container close. Mode returns to 1
				// here because the chain below does not list this tag.
				attestationResponseList.add(attestationResponse);
			} else if (localName.equals("SharedEncounterAttestations")) {
				AttestationResponseDao.replaceAll(attestationResponseList);
				this.mode = 1;
			} else {
				attestationResponse.setProperty(localName, sKey);
			}
		} else if (mode == 98) {
			// Master Coder Helper Url
			if (localName.equals("MCHelpUrlWS")) {
				MasterCoderHelperUrlDao.insert(mcHelperUrl);
			} else {
				mcHelperUrl.setFromXml(localName, sKey);
			}
		} else if (mode == 23) {
			// User configuration
			if (localName.equals("UserConfiguration")) {
				mTimeAccumulator.start();
				saveUserSettings();
				mTimeAccumulator.stop();
			} else if (subMode == 81) {
				// Census filter and sort settings
				if (localName.equals("Site")) {
					// Each filter value is kept only once.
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
					saveBulkAttestationMessagesAndPosValues();
				} else if (localName.equals("Messages")) {
					addAttestationMessageAndPos();
				} else if (localName.equals("POSValues")) {
					// POSValues text is held in a field instead of being set on the message.
					attestationMessagePosValue = sKey;
				} else {
					attestationMessage.setProperty(localName, sKey);
				}
			} else if (subMode == 99) {
				// APC visit types
				if (localName.equals("ApcVisitTypes")) {
					saveBulkApcVisitTyes();
				} else if (localName.equals("ApcVisitTypeWS")) {
					apcVisitTypeList.add(apcVisitType);
				} else {
					apcVisitType.setProperty(localName, sKey);
				}
			} else {
				resp.userConfiguration.setProperty(localName, sKey);
			}
		} else if (mode == 24) {
			// CPT Bundles
			int li;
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
					if(downloadAll)
					{
						// When schedules come from the API, a full download skips the local insert
						// but still reports progress.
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
				mTimeAccumulator.start();
				// Each FormId is used once per Admit or Discharge block, and subMode then goes
				// back to 0. A FormId outside those blocks adds nothing.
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
				// Outside full downloads, roles are saved one by one. The container writes in bulk
				// only in full downloads.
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
				// Full downloads and patient searches collect members. Other downloads save each
				// member as it closes.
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
					if (downloadAll) {
						mTimeAccumulator.start();
						bulkAddCareTeamMembers();
						mTimeAccumulator.stop();
					} else {
						// Outside full downloads, the collected rows travel in the response.
						resp.careTeamMemberValues = careTeamMemberValues;
					}
				}
			} else {
				careTeamMember.setProperty(localName,sKey);
			}
		} else if (mode == 64) {
			// Flag types
			if (localName.equals("FlagType")) {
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
				// Patient searches collect flags and hand them to the response at PatientFlags
				// instead of saving them.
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
				// IsActive "0" clears the pending name, so an inactive disposition is not added.
				// This depends on Name and IsActive closing before Disposition.
				if ((mDisposition != null) && (mDispositions != null)) {
					mDispositions.add(mDisposition);
				}
			} else if (localName.equals("Dispositions")) {
				if ((mDispositions != null) && (mDispositions.size() > 0)) {
					// toArray fills the presized array.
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
				// Origins follow the same rule: IsActive "0" after Name keeps the origin out of
				// the list.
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
			mode = 1;
		} else if (localName.equals("PatientRecords")) {
			mode = 1;
			if (!isPatientSearch && !isBillChat)
			{
				mTimeAccumulator.start();
				// Filter settings are saved only for census downloads. The flag is set only when
				// the save reports a change.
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
				// Locale status is reported only when at least one locale was counted.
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
				// Site and team status is likewise reported only for a positive count.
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
			// SuperbillTemplates also resets subMode.
			subMode = 0;
		} else if (localName.equals("DeletedPatientVisitIds")) {
			// Empty id text is ignored, but mode returns to 1 either way.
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
			// Closing a subcategory list returns to category level (34), so later category fields
			// land on the category and not on its last subcategory.
			subMode = 34;
		} else if ((localName.equals("CrossCovers") && mode == 2)) {
			subMode = 0;
		} else if ((localName.equals("SiteWS") && mode == 17)) {
			subMode = 0;
		} else if ((localName.equals("TeamWS") && mode == 17)) {
			// After a team closes, fields belong to the site itself again (58) until SiteWS
			// closes.
			subMode = 58;
		} else if ((localName.equals("SchedulingDoctor") && mode == 17)) {
			// As with teams, leaving a scheduling doctor returns to site-level fields.
			subMode = 58;
		} else if ((localName.equals("Answers") && mode == 12)) {
			subMode = 0;
		} else if (localName.equals("Modifiers") && subMode == 52) {
			// Closing Modifiers returns to the enclosing level 51. Closing Items or ContextFilters
			// then leaves it at 0.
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
			addInPatientRuleServiceTypeIds(sKey);
			mode = 1;
		} else if (localName.equals("DeletedBillIds")) {
			deleteBills(sKey);
			mode = 1;
		} else if (localName.equals("DeletedMissingBills")) {
			deleteMissingBills(sKey);
			mode = 1;
		} else if (localName.equals("DeletedCompletedFormIds")) {
			deleteForms(sKey);
			mode = 1;
		} else if (localName.equals("DeletedCareTeamMembers")) {
			// The delimiter is the regex form of a literal pipe.
			resp.deletedCareTeamMembers = com.im.util.CommonFunctions.splitOnDelimiter(sKey, "\\|");
			mode = 1;
		} else if ((localName.equals("DeletedSuperbillTemplates"))) {
			mTimeAccumulator.start();
			deleteSuperbillTemplates(sKey);
			mTimeAccumulator.stop();
				mode = 1;
		} else if (localName.equalsIgnoreCase("Encounters")) {
			// The mode 92 branch has already flushed bills for this same Encounters tag. The bulk
			// encounter save runs only after mode is back at 1.
			mode = 1;
			saveBulkEncounters();

		} else if (localName.equalsIgnoreCase("Bills")) {
			// Bills sit inside an encounter. Closing them returns to encounter mode 92 so the
			// encounter's own tags, such as POS and EncounterWS, are handled again.
			mode = 92;
		} else if (localName.equalsIgnoreCase("EncounterMasterCoder")) {
			// The same return to encounter mode follows the master coder block.
			mode = 92;
		} else if (localName.equalsIgnoreCase("SiteLevelLocationCategoryMappingValues")) {
			mode = 1;
			saveBulkSiteLevelLocationCategoryMappingValues();
		}
		// This is checked apart from the chain above, so it applies in any mode. Non-empty text
		// must parse as an integer after trimming. For example, "250" gives "Saving 250
		// record(s)", while "0" gives the generic title.
		if (localName.equalsIgnoreCase("PackageRecordCount")) {
			if (sKey.length() > 0 && Integer.valueOf(sKey.trim()) > 0)
				title = "Saving " + sKey + " record(s)";
			else
				title = "Saving record(s)";
		} else if (localName.equals("CensusFilterSettings")) {
			// A change in sort settings also raises the filters-changed flag.
			if(UserSettingsManager.hasSortSettingsChanged()){
				resp.userConfiguration.HaveFiltersChanged = true;
			}
		} else if (localName.equalsIgnoreCase("PatientDocumentType")) {
		}
	}
}
