/*
 * Holds one patient visit's demographic, admission, discharge, disposition, LMP and care-team data
 * as mostly public fields, with non-null defaults of empty strings, -1 ids and false flags.
 * Incoming key/value pairs reach the fields through setPatientField, which formats dates with
 * formatDate and parses numbers and flags with TagValueParser. Admit date (DOA), discharge date
 * (eDod) and length of stay (eLos) depend on each other: setAdmitDate recomputes eLos from eDod,
 * setDischargeDateIfValid sets both eDod and eLos, and setLengthOfStayDays derives eDod from DOA.
 * The site, the disposition type name and the LMP option name are read from SiteDao,
 * IxbeTiaProvider and LmpOptionDao on demand, and getDbObjectClass links the model to PatientDao2.
 */
package com.im.data.model.patient;

import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.lmpoption.LmpOptionDao;
import com.im.data.local.lmpoption.LmpOptionItem;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.CareTeamMember;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.text.TagValueParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

public class Patient extends BaseModel implements Serializable {

	private static final long serialVersionUID = -2110785635629173013L;
	private static final String TAG = Patient.class.getSimpleName();

	public Boolean IsBilled;
	public Boolean MoveToBin;
	public Integer BillCount;
	public Integer PQRSStatus;
	public ArrayList<PatientCrossCover> PatientCrossCovers;
	public ArrayList<PatientDocument> patientDocuments;
	public Integer SyncStatus;
	public String Age;
	public String alternateId;
	public String CodeStatus;
	public String Discharge;
	public String Disposition;
	/**
	 * Private so that every change goes through setAdmitDate, which also recomputes eLos.
	 */
	private String DOA;
	public String DOD;
	public String Gender;
	public String Insurance;
	public String InsuranceCompanyId;
	public String Location;
	public String HospitalPatientType;
	public String Origin;
	public String FeedName;
	public String FeedID;
	public String PID;
	public String patientVisitId;
	public String Race;
	public String PrimaryMD;
	public String RefMD;
	public String AttendingMD;
	public String Room;
	public String ServiceType;
	public String Source;
	public String SiteName;
	public String SiteId;
	public String SSN;
	public String Team;
	public String First;
	public String Last;
	public String fullName;
	public String DOB;
	public String eDod;
	public String BinDate;
	public Integer DispositionTypeId;
	public String DispositionFacilityName;
	public Integer DispositionFacilityId;
	public boolean isEditedSsnValid = true;
	public String weight;
	public ArrayList<DiagnosisCode> DXs;
	public Boolean hasOtherVisitsInFacility;

	private Integer mLmpOptionId;
	private String mLmpOptionName;
	private String mLmpBeginDate;
	private PatientSettings mSite;

	/**
	 * Length of stay in days, kept as a string; empty means unknown.
	 */
	private String eLos;
	private String mReasonForAdmission;
	public Integer PosServiceType;

	private boolean isNewPatientVisit;
	public Boolean isMissingDocument;
	public Boolean isMissingBill;

	private static final String MALE_GENDER = "M";
	private static final String FEMALE_GENDER = "F";
	public CareTeamMember attendingMDObject;
	public CareTeamMember primaryMDObject;
	public CareTeamMember referringMDObject;
	public ArrayList<PatientFlag2> highRiskFlags;
	public ArrayList<CareTeamMember> careTeamMembers;

	/**
	 * Starts every string empty and every id at -1, so the has* checks and string comparisons
	 * below work without null tests on a new patient.
	 */
	public Patient() {
		patientDocuments = new ArrayList<>();
		IsBilled = false;
		MoveToBin = false;
		PatientCrossCovers = new ArrayList<>();
		BillCount = 0;
		PQRSStatus = -1;
		SyncStatus = IntentConstants.SYNC_STATUS_OK;
		Age = "";
		alternateId = "";
		CodeStatus = "";
		Discharge = "N";
		Disposition = "";
		DOA = "";
		DOD = "";
		Gender = "";
		Insurance = "";
		InsuranceCompanyId = "";
		Location = "";
		HospitalPatientType = "";
		Origin = "";
		FeedName = "";
		FeedID = "";
		PID = "";
		patientVisitId = "";
		Race = "";
		PrimaryMD = "";
		RefMD = "";
		AttendingMD = "";
		Room = "";
		ServiceType = "";
		Source = "";
		SiteName = "";
		SiteId = "";
		SSN = "";
		Team = "";
		PosServiceType = -1;

		First = "";
		Last = "";
		fullName = "";
		DOB = "";
		eLos = "";
		eDod = "";
		BinDate = "";
		DispositionTypeId = -1;
		DispositionFacilityName = "";
		DispositionFacilityId = -1;
		isEditedSsnValid = true;
		weight = "";
		DXs = new ArrayList<>();
		highRiskFlags = new ArrayList<>();
		careTeamMembers = new ArrayList<>();
		hasOtherVisitsInFacility = false;
		mLmpOptionId = -1;
		mLmpOptionName = "";
		mLmpBeginDate = "";
		mReasonForAdmission = "";
		isNewPatientVisit = false;
		isMissingDocument = false;
		isMissingBill = false;
	}

	/**
	 * Resets every field to the same defaults as the no-argument constructor, then copies from p.
	 * The document and cross-cover lists, high-risk flags, care-team list and MD objects, LMP
	 * option name, reason for admission, isEditedSsnValid and cached site keep their defaults; DXs
	 * is a new list holding the same elements.
	 */
	public Patient(Patient p) {
		patientDocuments = new ArrayList<>();
		IsBilled = false;
		MoveToBin = false;
		PatientCrossCovers = new ArrayList<>();
		BillCount = 0;
		PQRSStatus = -1;
		SyncStatus = IntentConstants.SYNC_STATUS_OK;
		Age = "";
		alternateId = "";
		CodeStatus = "";
		Discharge = "N";
		Disposition = "";
		DOA = "";
		DOD = "";
		Gender = "";
		Insurance = "";
		InsuranceCompanyId = "";
		Location = "";
		HospitalPatientType = "";
		Origin = "";
		FeedName = "";
		FeedID = "";
		PID = "";
		patientVisitId = "";
		Race = "";
		PrimaryMD = "";
		RefMD = "";
		AttendingMD = "";
		Room = "";
		ServiceType = "";
		Source = "";
		SiteName = "";
		SiteId = "";
		SSN = "";
		Team = "";
		PosServiceType = -1;

		First = "";
		Last = "";
		fullName = "";
		DOB = "";
		eLos = "";
		eDod = "";
		BinDate = "";
		DispositionTypeId = -1;
		DispositionFacilityName = "";
		DispositionFacilityId = -1;
		isEditedSsnValid = true;
		weight = "";
		DXs = new ArrayList<>();
		highRiskFlags = new ArrayList<>();
		careTeamMembers = new ArrayList<>();
		hasOtherVisitsInFacility = false;
		mLmpOptionId = -1;
		mLmpOptionName = "";
		mLmpBeginDate = "";
		mReasonForAdmission = "";
		isNewPatientVisit = false;
		isMissingDocument = false;
		isMissingBill = false;

		PrimaryMD = new String(CommonFunctions.nullToEmpty(p.PrimaryMD));
		AttendingMD = new String(CommonFunctions.nullToEmpty(p.AttendingMD));
		RefMD = new String(CommonFunctions.nullToEmpty(p.RefMD));
		IsBilled = p.IsBilled;
		MoveToBin = p.MoveToBin;
		BillCount = p.BillCount;
		PQRSStatus = p.PQRSStatus;
		SyncStatus = p.SyncStatus;
		DispositionTypeId = p.DispositionTypeId;
		DispositionFacilityId = p.DispositionFacilityId;
		hasOtherVisitsInFacility = p.hasOtherVisitsInFacility;
		PosServiceType = p.PosServiceType;
		isNewPatientVisit = p.isNewPatientVisit;
		isMissingDocument = p.isMissingDocument;
		isMissingBill = p.isMissingBill;

		Age = new String(CommonFunctions.nullToEmpty(p.Age));
		alternateId = new String(CommonFunctions.nullToEmpty(p.alternateId));
		CodeStatus = new String(CommonFunctions.nullToEmpty(p.CodeStatus));
		Discharge = new String(CommonFunctions.nullToEmpty(p.Discharge));
		Disposition = new String(CommonFunctions.nullToEmpty(p.Disposition));
		// Runs updateLengthOfStay while this copy's eDod is still empty; whatever eLos it derives
		// is replaced when p.eLos is copied further down.
		setAdmitDate(new String(CommonFunctions.nullToEmpty(p.getAdmitDate())));
		DOD = new String(CommonFunctions.nullToEmpty(p.DOD));
		Gender = new String(CommonFunctions.nullToEmpty(p.Gender));
		Insurance = new String(CommonFunctions.nullToEmpty(p.Insurance));
		InsuranceCompanyId = new String(CommonFunctions.nullToEmpty(p.InsuranceCompanyId));
		Location = new String(CommonFunctions.nullToEmpty(p.Location));
		HospitalPatientType = new String(CommonFunctions.nullToEmpty(p.HospitalPatientType));
		Origin = new String(CommonFunctions.nullToEmpty(p.Origin));
		FeedName = new String(CommonFunctions.nullToEmpty(p.FeedName));
		FeedID = new String(CommonFunctions.nullToEmpty(p.FeedID));
		PID = new String(CommonFunctions.nullToEmpty(p.PID));
		patientVisitId = new String(CommonFunctions.nullToEmpty(p.patientVisitId));
		Race = new String(CommonFunctions.nullToEmpty(p.Race));
		Room = new String(CommonFunctions.nullToEmpty(p.Room));
		ServiceType = new String(CommonFunctions.nullToEmpty(p.ServiceType));
		Source = new String(CommonFunctions.nullToEmpty(p.Source));
		SiteName = new String(CommonFunctions.nullToEmpty(p.SiteName));
		SiteId = new String(CommonFunctions.nullToEmpty(p.SiteId));
		SSN = new String(CommonFunctions.nullToEmpty(p.SSN));
		Team = new String(CommonFunctions.nullToEmpty(p.Team));

		First = new String(CommonFunctions.nullToEmpty(p.First));
		Last = new String(CommonFunctions.nullToEmpty(p.Last));
		fullName = new String(CommonFunctions.nullToEmpty(p.fullName));
		DOB = new String(CommonFunctions.nullToEmpty(p.DOB));
		eDod = new String(CommonFunctions.nullToEmpty(p.eDod));
		eLos = new String(CommonFunctions.nullToEmpty(p.eLos));
		BinDate = new String(CommonFunctions.nullToEmpty(p.BinDate));
		DispositionFacilityName = new String(CommonFunctions.nullToEmpty(p.DispositionFacilityName));
		weight = new String(CommonFunctions.nullToEmpty(p.weight));
		DXs = new ArrayList<>(p.DXs);
		setLmpBeginDate(p.getLmpBeginDate());
		setLmpOptionId(p.getLmpOptionId());
	}

	/**
	 * Keys are matched exactly and case-sensitively, and unknown keys are ignored. Because "DOA"
	 * goes through setAdmitDate, a DOA arriving after eDod recomputes eLos and overrides any
	 * "eLos" value set earlier. The First, eLos, eDod and Weight branches call methods on value,
	 * so value must be non-null for those keys.
	 */
	public void setPatientField(String db, String value) {
		if (db.equals("BillCount"))
			BillCount = TagValueParser.parseIntOrZero(value);
		else if (db.equals("Age"))
			Age = value;
		else if (db.equals("Discharge"))
			Discharge = value;
		else if (db.equals("CodeStatus"))
			CodeStatus = value;
		else if (db.equals("DOB"))
			DOB = formatDate(value);
		else if (db.equals("First"))
			First = value.replaceAll("\\*", "").trim();
		else if (db.equals("Last"))
			Last = value;
		else if (db.equals("SiteName"))
			SiteName = value;
		else if (db.equals("SiteId"))
			SiteId = value;
		else if (db.equals("Name"))
			fullName = value;
		else if (db.equals("PID"))
			PID = value;
		else if (db.equals("AlternateId"))
			alternateId = value;
		else if (db.equals("PUID"))
			patientVisitId = value;
		else if (db.equals("PrimaryMD"))
			PrimaryMD = value;
		else if (db.equals("Race"))
			Race = value;
		else if (db.equals("RefMD"))
			RefMD = value;
		else if (db.equals("AttendingMd"))
			AttendingMD = value;
		else if (db.equals("Room"))
			Room = value;
		else if (db.equals("Gender"))
			Gender = value;
		else if (db.equals("SSN"))
			SSN = value;
		else if (db.equals("Team"))
			Team = value;
		else if (db.equals("ServiceType"))
			ServiceType = value;
		else if (db.equals("Location"))
			Location = value;
		else if (db.equals("HospitalPatientType"))
			HospitalPatientType = value;
		else if (db.equals("DOA"))
			setAdmitDate(value);
		else if (db.equals("DOD"))
			DOD = formatDate(value);
		else if (db.equals("Insurance"))
			Insurance = value;
		else if (db.equals("InsuranceCompanyId"))
			InsuranceCompanyId = value;
		else if (db.equals("MoveToBin"))
			MoveToBin = TagValueParser.parseBooleanFlag(value);
		else if (db.equals("PqrsStatus"))
			PQRSStatus = TagValueParser.parseIntOrZero(value);
		else if (db.equals("Source"))
			Source = value;
		else if (db.equals("FeedName"))
			FeedName = value;
		else if (db.equals("FeedId"))
			FeedID = value;
		else if (db.equals("eLos")) {
			// A length of stay of "0" is skipped, leaving the current eLos in place.
			if (!value.equals("0"))
				eLos = value;
		} else if (db.equals("eDod")) {
			// An empty discharge date is skipped, so an earlier eDod survives.
			if (!value.equals(""))
				eDod = formatDate(value);
		} else if (db.equals("Origin"))
			Origin = value;
		else if (db.equals("Disposition"))
			Disposition = value;
		else if (db.equals("BinnedDate"))
			BinDate = value;
		else if (db.equals("DispositionPickId"))
			DispositionTypeId = TagValueParser.parseIntOrZero(value);
		else if (db.equals("SearchFacilityId"))
			DispositionFacilityId = TagValueParser.parseIntOrZero(value);
		else if (db.equals("FacilityName"))
			DispositionFacilityName = value;
		else if (db.equals("Weight")) {
			// Values over 8 characters keep only the first 7, so "123.45678" (9 characters)
			// becomes "123.456"; an 8-character value is stored unchanged.
			if (value.length() > 8) {
				weight = value.substring(0, 7);
			} else if (value.equals("0")) {
				weight = "";
			} else {
				weight = value;
			}
		} else if (db.equals("HasOtherVisitsInFacility"))
			hasOtherVisitsInFacility = TagValueParser.parseBooleanFlag(value);
		else if (db.equals("LmpBeginDate"))
			setLmpBeginDate(value);
		else if (db.equals("LmpOptionId"))
			setLmpOptionId(TagValueParser.parseIntOrZero(value));
		else if (db.equals("ServiceTypeId"))
			PosServiceType = TagValueParser.parseIntOrZero(value);
		else if (db.equals("ReasonForAdmission"))
			mReasonForAdmission = value;
		else if (db.equals("IsNewPatientVisit"))
			isNewPatientVisit = TagValueParser.parseBooleanFlag(value);
		else if (db.equals("IsMissingDocument"))
			isMissingDocument = TagValueParser.parseBooleanFlag(value);
		else if (db.equals("IsMissingBill"))
			isMissingBill = TagValueParser.parseBooleanFlag(value);
	}

	/**
	 * Null or empty input returns "" without calling DateTimeUtils; any other value goes through
	 * DateTimeUtils.reformatDate with the two patterns shown.
	 */
	private String formatDate(String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		return DateTimeUtils.reformatDate(value, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * Clearing both means getDischargeDate cannot rebuild eDod from eLos afterwards.
	 */
	public void clearLengthOfStay() {
		eLos = "";
		eDod = "";
	}

	public Boolean hasBirthDate() {
		if (DOB == null || DOB.equals(""))
			return false;
		return true;
	}

	/**
	 * -1 is the unset default; 0 and higher count as valid.
	 */
	public boolean hasValidPosServiceType() {
		return PosServiceType != null && PosServiceType > -1;
	}

	@Override
	public Class<? extends DbTable> getDbObjectClass() {
		return PatientDao2.class;
	}

	/**
	 * Unlike setDischargeDateIfValid, this only rewrites eLos and never touches eDod. An
	 * unparseable date on either side clears eLos, a same-day or earlier-than-admission discharge
	 * gives "1", and a later discharge gives the day count from daysBetweenIgnoringTime.
	 */
	private void updateLengthOfStay() {
		Calendar admitDate = DateTimeUtils.parseDate(DOA);
		Calendar dischargeDate = DateTimeUtils.parseDate(eDod);
		if (admitDate == null || dischargeDate == null) {
			eLos = "";
		} else if (DateTimeUtils.isSameDay(admitDate, dischargeDate)) {
			eLos = "1";
		} else if (admitDate.before(dischargeDate)) {
			eLos = "" + DateTimeUtils.daysBetweenIgnoringTime(admitDate, dischargeDate);
		} else if (admitDate.after(dischargeDate)) {
			eLos = "1";
		}
	}

	/**
	 * Returns true only when both dates parse and the discharge falls on or after the admission
	 * day; in those cases the caller's string is stored in eDod as given, without formatDate.
	 */
	public boolean setDischargeDateIfValid(String dischargeDate) {
		Calendar admit = DateTimeUtils.parseDate(getAdmitDate());
		Calendar discharge = DateTimeUtils.parseDate(dischargeDate);

		if (admit == null || discharge == null) {
			return false;
		} else if (DateTimeUtils.isSameDay(admit, discharge)) {
			eDod = dischargeDate;
			eLos = "1";
		} else if (admit.before(discharge)) {
			eDod = dischargeDate;
			eLos = "" + DateTimeUtils.daysBetweenIgnoringTime(admit, discharge);
		} else if (admit.after(discharge)) {
			// A discharge before admission is replaced by the admit date and reported as invalid
			eDod = getAdmitDate();
			eLos = "1";
			return false;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Discharge defaults to "N"; only "Y" in any case counts as discharged.
	 */
	public boolean isDischarged() {
		return Discharge.equalsIgnoreCase("Y");
	}

	public boolean hasSsn() {
		return !TextUtils.isEmpty(SSN);
	}

	/**
	 * Only the exact string "0" counts as no stay, so an empty eLos returns true.
	 */
	public boolean hasLengthOfStay() {
		return !getLengthOfStay().equals("0");
	}

	public boolean hasInsurance() {
		return !TextUtils.isEmpty(Insurance);
	}

	public boolean hasDob() {
		return !TextUtils.isEmpty(DOB);
	}

	public boolean hasAttendingMd() {
		return !TextUtils.isEmpty(AttendingMD);
	}

	public boolean hasPrimaryMd() {
		return !TextUtils.isEmpty(PrimaryMD);
	}

	public boolean hasRefMd() {
		return !TextUtils.isEmpty(RefMD);
	}

	public boolean hasTeam() {
		return !TextUtils.isEmpty(Team);
	}

	public String getTeam() {
		return Team;
	}

	public boolean isNewPatientVisit() {
		return isNewPatientVisit;
	}

	public boolean isMissingDocument() {
		return isMissingDocument;
	}

	public boolean isMissingBill() {
		return isMissingBill;
	}

	/**
	 * Caches the site and queries SiteDao again when SiteId no longer matches the cached sid,
	 * compared case-insensitively; if the lookup gives null, the next call queries again.
	 */
	public PatientSettings getSite() {
		if (mSite == null || !mSite.sid.equalsIgnoreCase(SiteId)) {
			mSite = SiteDao.findBySid(SiteId);
		}
		return mSite;
	}

	public String getSiteName() {
		return SiteName;
	}

	public String getSiteId() {
		return SiteId;
	}

	/**
	 * Emptiness is tested on trimmed values, but a present value is returned untrimmed, and only
	 * the joined result is trimmed. With Age "45", Gender "" and Race "W", false gives "45  W"
	 * (two inner spaces) and true gives "45 ? W".
	 */
	public String getFormattedDemographics(boolean showFutureDataDescription) {
		String age = Age.trim();
		String gender = Gender.trim();
		String race = Race.trim();
		if (age.equals("")) {
			age = showFutureDataDescription ? "?" : "";
		} else {
			age = Age;
		}
		if (gender.equals("")) {
			gender = showFutureDataDescription ? "?" : "";
		} else {
			gender = Gender;
		}
		if (race.equals("")) {
			race = showFutureDataDescription ? "?" : "";
		} else {
			race = Race;
		}
		return (age + " " + gender + " " + race).trim();
	}

	public String getDob() {
		return DOB;
	}

	public String getLengthOfStay() {
		return eLos;
	}

	/**
	 * Has a side effect: when eDod is empty but eLos is set, eDod is rebuilt from the admit date
	 * through setLengthOfStayDays. A non-numeric eLos makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public String getDischargeDate() {
		if (eDod == null || eDod.equals("")) {
			if (eLos == null || eLos.equals("")) {
				return "";
			}
			setLengthOfStayDays(Integer.parseInt(eLos));
		}
		return eDod;
	}

	public void setLengthOfStay(String t) {
		eLos = t;
	}

	public void setDischargeDate(String t) {
		eDod = t;
	}

	/**
	 * A count of 0 clears both eLos and eDod. A count of 1 uses DateTimeUtils.addDays on the admit
	 * string, and any other count adds days to the parsed admit date, so 3 gives admit date plus
	 * three days. If the admit date does not parse, eLos is cleared but eDod is left as it was.
	 */
	public void setLengthOfStayDays(Integer days) {
		eLos = "" + days;
		if (eLos.equals("0")) {
			eLos = "";
			eDod = "";
		} else if (days.equals(1)) {
			eDod = DateTimeUtils.addDays(getAdmitDate(), 1);
		} else {
			Calendar c = DateTimeUtils.parseDate(getAdmitDate());
			if (c != null) {
				c.add(Calendar.DAY_OF_MONTH, days);
				eDod = DateTimeUtils.formatDateTimeNoLocale(c);
			} else {
				eLos = "";
			}
		}
	}

	/**
	 * DOB is stored through formatDateTimeNoLocale, not formatDate, and Age is recomputed from the
	 * current clock.
	 */
	public void setBirthDate(Calendar dob) {
		DOB = DateTimeUtils.formatDateTimeNoLocale(dob);
		Calendar now = Calendar.getInstance();
		// Completed years: one fewer while this year's birthday (month and day) is still ahead.
		boolean ahead = now.get(Calendar.MONTH) * 32 + now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.MONTH) * 32 + dob.get(Calendar.DAY_OF_MONTH);
		// Month times 32 plus day orders dates by month, then day, since a day never reaches 32.
		// Worked example: on June 10 (month 5) with a birthday of December 20, 1980 (month 11),
		// 170 < 372, so the birthday is ahead and the age is the current year minus 1980 minus 1.
		Age = "" + (now.get(Calendar.YEAR) - dob.get(Calendar.YEAR) - (ahead ? 1 : 0));
	}

	public void setDob(String dob) {
		DOB = formatDate(dob);
	}

	public void setName(String first, String last) {
		// Capitalize the first character of the first and last names
		First = StringUtils.capitalize(first);
		Last = StringUtils.capitalize(last);
		// For example, ("ann", "lee") gives First "Ann", Last "Lee" and fullName "Lee, Ann";
		// StringUtils.capitalize leaves the remaining characters unchanged.
		fullName = Last + ", " + First;
	}

	public String getAdmitDate() {
		return DOA;
	}

	/**
	 * Every admit change recomputes eLos from the current eDod, so eDod should already hold the
	 * discharge date when this is called.
	 */
	public void setAdmitDate(String t) {
		DOA = formatDate(t);
		updateLengthOfStay();
	}

	public boolean hasAdmitDate() {
		return !TextUtils.isEmpty(DOA);
	}

	/**
	 *
	 * Accesses the database for disposition type details to match up the
	 * DispositionTypeId and return the TypeLongDesc value.
	 *
	 * @return The name for this patient's disposition type, "Select Disposition Type"
	 *         when that name is "None", or empty string.
	 */
	public String getDispositionTypeName() {
		// Return empty string if the disposition type ID isn't set
		if (DispositionTypeId == null || DispositionTypeId == -1) {
			return "";
		}

		// Only the first row is read, and the cursor is closed either way; a null cursor or an
		// empty result leaves the name empty.
		Cursor c = IxbeTiaProvider.queryDispositionType(DispositionTypeId);
		String presentTypeName = "";
		if (c != null) {
			if (c.moveToFirst()) {
				presentTypeName = CommonFunctions.getStringColumn("TypeLongDesc", c);
			}
			c.close();
		}

		if (presentTypeName.equalsIgnoreCase("None")) {
			return "Select Disposition Type";
		}
		return presentTypeName;
	}

	/**
	 * Both ids default to -1 when null; the has* checks below also treat 0 and negative ids as
	 * unset, whereas getDispositionTypeName skips only -1.
	 */
	public int getDispositionTypeIdOrDefault() {
		return DispositionTypeId != null ? DispositionTypeId : -1;
	}

	public int getDispositionFacilityIdOrDefault() {
		return DispositionFacilityId != null ? DispositionFacilityId : -1;
	}

	public boolean hasDispositionType() {
		return getDispositionTypeIdOrDefault() > 0;
	}

	public boolean hasDispositionFacilityId() {
		return getDispositionFacilityIdOrDefault() > 0;
	}

	public boolean hasDispositionFacilityName() {
		return !TextUtils.isEmpty(DispositionFacilityName);
	}

	/**
	 * With type name T, facility F and delimiter " / ", the result is "T / F". The facility joins
	 * the type only when its id is also set, but without a type the facility name is shown even
	 * with no facility id.
	 */
	public String getDispositionDisplay(String delimeter) {
		String displayText = "";
		if (hasDispositionType() && hasDispositionFacilityId() && hasDispositionFacilityName()) {
			displayText = getDispositionTypeName() + delimeter + DispositionFacilityName;
		} else if (hasDispositionType()) {
			displayText = getDispositionTypeName();
		} else if (hasDispositionFacilityName()) {
			displayText = DispositionFacilityName;
		}
		return displayText;
	}

	public String getDispositionTypeDisplay() {
		String displayText = "";
		if (hasDispositionType()) {
			displayText = getDispositionTypeName();
		}
		return displayText;
	}

	/**
	 * Unlike getDispositionDisplay, the facility name is shown here only when a facility id is
	 * also set.
	 */
	public String getDispositionFacilityDisplay() {
		String displayText = "";
		if (hasDispositionFacilityId() && hasDispositionFacilityName()) {
			displayText = DispositionFacilityName;
		}
		return displayText;
	}

	/**
	 * Stamps the current patientVisitId on each flag and calls markNeedsUpload, so it should run
	 * after patientVisitId changes.
	 */
	public void updateHighRiskFlags() {
		if (highRiskFlags != null) {
			for (PatientFlag2 flag : highRiskFlags) {
				flag.setPatientVisitId(this.patientVisitId);
				flag.markNeedsUpload();
			}
		}
	}

	/**
	 * Matches FirstName or getName case-insensitively, and the first match wins. With no match, an
	 * empty new CareTeamMember is returned rather than null; only a null list gives a new member
	 * whose Name is set to lookup.
	 */
	public CareTeamMember findCareTeamMember(String lookup) {
		CareTeamMember member = new CareTeamMember();
		if (careTeamMembers != null) {
			for (CareTeamMember m : careTeamMembers) {
				if (m.FirstName.equalsIgnoreCase(lookup) || m.getName().equalsIgnoreCase(lookup)) {
					member = m;
					break;
				}
			}
		} else {
			member.Name = lookup;
		}
		return member;
	}

	/**
	 * Compares UserId case-insensitively; a null list gives false.
	 */
	public boolean hasCareTeamMemberUserId(String userId) {
		if (careTeamMembers != null) {
			for (CareTeamMember m : careTeamMembers) {
				if (m.UserId.equalsIgnoreCase(userId)) {
					return true;
				}
			}
		}
		return false;
	}

	public int getLmpOptionId() {
		return mLmpOptionId;
	}

	/**
	 * A null id is ignored; an id below 1 is stored and also clears the cached option name.
	 */
	public void setLmpOptionId(Integer lmpOptionId) {
		if (lmpOptionId != null) {
			mLmpOptionId = lmpOptionId;
			if (lmpOptionId < 1) {
				mLmpOptionName = "";
			}
		}
	}

	/**
	 * Has a side effect: an id below 1 is replaced in the field by DEFAULT_LMP_OPTION. The name is
	 * read from LmpOptionDao on each call, overwriting any name stored by setLmpOptionName.
	 */
	public String getLmpOptionName() {
		if (mLmpOptionId < 1) {
			mLmpOptionId = LmpOptionItem.DEFAULT_LMP_OPTION;
		}
		mLmpOptionName = LmpOptionDao.getNameById(mLmpOptionId);
		return mLmpOptionName;
	}

	/**
	 * An empty or null name never clears the begin date; a begin date is kept only while the id is
	 * DEFAULT_LMP_OPTION.
	 */
	public void setLmpOptionName(String lmpOptionName) {
		// Clear the begin date when a name is set for an option other than 1
		if (!TextUtils.isEmpty(lmpOptionName) && mLmpOptionId != LmpOptionItem.DEFAULT_LMP_OPTION) {
			setLmpBeginDate("");
		}
		mLmpOptionName = lmpOptionName;
	}

	public String getLmpBeginDate() {
		return mLmpBeginDate;
	}

	public void setLmpBeginDate(String lmpBeginDate) {
		mLmpBeginDate = lmpBeginDate;
	}

	/**
	 * Unlike getSite, a cached site is reused even if SiteId has since changed; with no site
	 * found, the result is false.
	 */
	public boolean isSiteActive() {
		if (mSite == null && !TextUtils.isEmpty(SiteId)) {
			mSite = SiteDao.findBySid(SiteId);
		}
		return mSite != null && mSite.isLmpEnabled();
	}

	/**
	 * Only "F" in any case counts; a null or empty Gender gives false.
	 */
	public boolean isFemale() {
		return Gender != null && Gender.equalsIgnoreCase(FEMALE_GENDER);
	}

	public String getReasonForAdmission() {
		return mReasonForAdmission;
	}

	public void setReasonForAdmission(String reason) {
		mReasonForAdmission = reason;
	}

	public void setNewPatientVisit(boolean isNew) {
		isNewPatientVisit = isNew;
	}

	public void setMissingDocument(boolean missingDocument) {
		this.isMissingDocument = missingDocument;
	}
}
