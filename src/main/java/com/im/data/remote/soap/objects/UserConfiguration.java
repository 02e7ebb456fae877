/*
 * Holds the signed-in user's server-supplied settings and applies them one key/value pair at a
 * time through setProperty. Each recognised key sets a field, and most also copy the value into
 * userConfigContents. In that copy, flags are stored as 1/0 integers for some keys and as Boolean
 * values for others. The sort and group helpers turn localized labels into column names through
 * PatientDao2 and save each choice as a user-scoped AppPreferences string. Several instance
 * methods read the session-wide object returned by get() rather than this instance, so they only
 * agree with this object's fields when the two are the same instance.
 */
package com.im.data.remote.soap.objects;

import android.content.ContentValues;
import android.text.TextUtils;

import com.im.text.TagValueParser;
import com.im.util.LogUtils;
import com.im.data.UserSession;
import com.im.data.AppPreferences;
import com.im.data.local.dao.PatientDao2;
import com.im.data.remote.json.UrlManager;

import java.util.ArrayList;

public class UserConfiguration {

    /**
     * These flags start false and are overwritten only when setProperty receives the matching key,
     * so a key the server omits leaves its default in place.
     */
    public boolean EditBills = false, EnableTimeBasedCodes = false, MidLevelCanSelfBill = false,
            IsOutpatientEnabled = false, AllowQuickLogin = false;
    /**
     * Both default to 3 until setProperty sees AllowedLoginFailures or DaysWithoutFullLogin. A
     * supplied value replaces the default with whatever TagValueParser.parseIntOrZero yields, even
     * when that result is zero or negative.
     */
    public int AllowedLoginFailures = 3, DaysWithoutFullLogin = 3;
    public boolean AllowBiometrics = false;
    public boolean PreventSequentialNumbers = false;
    public boolean PreventRepeatingNumbers = false;
    public boolean IsDeviceEnabled = false;

    /**
     * IsPqrs is the only flag in this group that defaults to true, so a server response without an
     * IsPqrs key leaves it enabled.
     */
    public boolean CanBillForOthers = false, IsIcdRequired = false, IsActiveUser = false,
            IsUserValid = false, IsLockoutEnabled = false, IsPqrs = true, LinkDXToCPT = false,
            IsDisclaimer = false, IsImpactEnabled = false, EnterTimeOnBill = false, CPT2Fav = false,
            ICD2Fav = false, CanBin = false, IsUserLocked = false, IsDeviceLocked = false,
            IsEncounterEnabled = false, IsPqrsRegistry = false, IsMasterCoderEnabled = false,
            IsMissingData = false, IsSuperbillEnabled = false, IsEdEnabled = false, IsICM = false,
            IsEnablePtStatusRecon = false, IsUpdateChargesOnSiteChange = false;

    public boolean IsFeatureTrackingEnabled = false;

    public String DefaultBillingWorkflow = "";
    public boolean IsAgeGenderFilterFlagEnabled = false;

    public boolean CanSeeAllMissingBillsInCensus = false;
    /**
     * Kept as text rather than a number: setProperty copies the server value verbatim under a
     * case-insensitive DismissalCpt key.
     */
    public String DismissalCpt = "0";

    public boolean IsPendoEnabledAndroid = false;
    public boolean UseApcVisitTypes = false;

    /**
     * Defaults of 4 primary and 2 supporting diagnoses apply until setProperty overwrites them;
     * both are read through the getters below.
     */
    public int MaximumLinkedPrimaryDiagnosesOnBill = 4;
    public int MaximumLinkedSupportingDiagnosesOnBill = 2;
    public int MinutesToUnlock = 0;
    /**
     * Filled from the plural server keys OutpatientAppointmentsPriorDays and
     * OutpatientAppointmentsFutureDays, while the field names are singular.
     */
    public int OutpatientAppointmentPriorDays = 3;
    public int OutpatientAppointmentFutureDays = 3;
    /**
     * Each reminder starts at 3. setProperty changes it to 1 for "Required" or 2 for "Prompt",
     * ignoring case; any other text leaves the current value untouched, so an unknown word keeps 3
     * rather than resetting it.
     */
    public int ReminderAttendingMD = 3, ReminderInsurance = 3, ReminderTeam = 3, ReminderDOB = 3, ReminderPrimaryMD = 3, ReminderReferringMD = 3, ReminderSSN = 3;

    /**
     * setProperty only replaces this default of 10 with a strictly positive parsed value, so zero
     * or unparseable input keeps the previous timeout.
     */
    public int AuthenticationTimeout = 10;

    /**
     * CensusStatus and IndividualRegistryResponse start at -1.
     * shouldShowQualifiedRegistryPermissionRequest treats a negative IndividualRegistryResponse as
     * "no answer recorded yet". MaximumDaysOfChatMessages starts at 29.
     */
    public int SYNCInterval = 0, LockoutInterval = 0, MaxLoginFailure = 0, PatSortOrder = 0,
            BillSortOrder = 0, ProcSortOrder = 0, InvalidLogins = 0, MaximumDaysOfChatMessages = 29,
            DaysOfBinnedPatients = 0, CensusStatus = -1, IndividualRegistryResponse = -1, PosMode = 0;

    /**
     * Text settings default to empty strings and MasterCoder to "Off". setProperty assigns most of
     * them verbatim, except UserRole, which is trimmed.
     */
    public String VersionNumber = "", UserRole = "", Team = "", UpgradeMsg = "",
            UpgradeURL = "", UserName = "", ValMessage = "", DeviceID = "",
            DeviceName = "", UserID = "", IMUserID = "", Manufacturer = "", PlatformVer = "", SoftwareVer = "",
            PatSortType = "", Disclaimer = "", IMEULA = "", ProcType = "", SHAHash = "",
            DeviceType = "", MasterCoder = "Off", MasterCoderDocumentStandard = "",
            PqrsRegistryLockDate = "", EnterpriseName = "", AdmitDischargeForms = "";

    /**
     * Set from the ForceFullSync and ForceFullSyncReason keys, and copied into userConfigContents
     * under the same names, with the flag stored as a Boolean.
     */
    public boolean ForceFullSync = false;
    public String ForceFullSyncReason = "";

    // Chat
    public Boolean IsGroupChatEnabled = false;
    /**
     * Both chat addresses are stored here and also handed to UrlManager in setProperty. Neither is
     * copied into userConfigContents.
     */
    public String SignalRUri = "";
    public String ChatServiceUri = "";

    public boolean UseApiForSchedule = false;
    public boolean HaveFiltersChanged = false;
    /**
     * setProperty fills this from the MobileQualityMeasureTimeout key multiplied by 1000, so a
     * server value of 5 gives 5000.
     */
    private int QMTimeoutInMilliSecond = 5000;  // Defaulted to 5000, used when the setting is not sent.
    private boolean IsMobileAnalyticsEnabled = false;
    private boolean IsCptQuantityEnabled = false;
    private boolean IsDisplayDOSMidLevelBillsIndicatorForPriorDay = false;
    private boolean IsExpandedNotesEnabled = false;
    private boolean QualityMeasuresRequireAnswersToSave = false;
    private boolean SharedEncounterPromptEnabled = false;
    public String MipsCurrentReportingYear = "";

    /**
     * Like the other private flags here, this is written by setProperty or its setter and read
     * through its getter.
     */
    private boolean OnlySupportV2MasterCoder = false;

    /**
     * These record the order of setSortField and setSortOrder calls. Their sizes decide which
     * preference key each call writes, and only clearFilters empties them.
     */
    private ArrayList<String> sortFields = new ArrayList<String>();
    private ArrayList<String> sortOrders = new ArrayList<String>();
    /**
     * Accumulates one entry per applied setting for later storage. Some entries use a name that
     * differs from the server key: ReminderInsurance becomes REMINDER_INSURANCE, ICM becomes
     * IsICM, EdPatientEnabled becomes IsEdEnabled, MobileQualityMeasureTimeout becomes
     * QMTimeoutInMilliSecond and IsPromptEnabled becomes SharedEncounterPromptEnabled. Nothing in
     * this class clears it, so repeated keys overwrite earlier values.
     */
    public ContentValues userConfigContents = new ContentValues();

    /**
     * clearFilters empties the site, team and user lists, while filterScheduleStatus is cleared
     * separately by clearScheduleFilters.
     */
    public ArrayList<String> filterSites = new ArrayList<String>();
    public ArrayList<String> filterTeams = new ArrayList<String>();
    public ArrayList<String> filterUsers = new ArrayList<String>();

    public ArrayList<String> filterScheduleStatus = new ArrayList<String>();

    /**
     * Returns the configuration held by UserSession, which need not be the instance a method is
     * called on. Role and self-billing checks below go through it.
     */
    public static UserConfiguration get() {
        return UserSession.getUserConfiguration();
    }

    /**
     * Empties the in-memory filter and sort lists, then resets the stored sort and group
     * preferences. filterScheduleStatus is left alone. This must run before a new round of
     * setSortField or setSortOrder calls, because those calls only save their choice while the
     * list holds one or two entries.
     */
    public void clearFilters() {
        filterSites.clear();
        filterTeams.clear();
        filterUsers.clear();
        sortFields.clear();
        sortOrders.clear();

        AppPreferences.resetThenSortFilters();
        AppPreferences.resetGroupFilters();
    }

    /**
     * Maps a localized label to a column name and appends it. The first call after clearFilters
     * saves to filterSortBy and the second to filterSortByThen. A third call is still appended,
     * but its size of 3 matches neither branch, so nothing is saved.
     */
    public void setSortField(String sortField)
    {
        String sortColumn = PatientDao2.getColumnForLocalizedLabel(sortField);

        // The column is appended before the size check, so the size counts this call: it is 1 on
        // the first call and 2 on the second.
        sortFields.add(sortColumn);

        if (sortFields.size() == 1)
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("filterSortBy"), sortColumn);
        else if (sortFields.size() == 2)
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("filterSortByThen"), sortColumn);
    }

    /**
     * Saves only "DESC" or "ASC". Only the exact text "Descending" maps to DESC, so "descending"
     * in lower case or any other word becomes ASC. The first and second calls go to sortOrder and
     * sortOrderThen, mirroring setSortField.
     */
    public void setSortOrder(String sortOrder)
    {
        String sort;

        // The raw text is appended before it is compared. A null sortOrder is therefore recorded
        // in the list before equals throws.
        sortOrders.add(sortOrder);
        if (sortOrder.equals("Descending"))
            sort = "DESC";
        else
            sort = "ASC";

        if (sortOrders.size() == 1)
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("sortOrder"), sort);
        else if (sortOrders.size() == 2)
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("sortOrderThen"), sort);

    }

    /**
     * Grouping keeps a single level, so each call simply overwrites the groupBy preference and no
     * list is kept.
     */
    public void setGroupByField(String groupField)
    {
        String groupColumn = PatientDao2.getColumnForLocalizedLabel(groupField);

        AppPreferences.putString2(AppPreferences.buildUserScopedKey("groupBy"), groupColumn);
    }

    /**
     * Uses the same rule as setSortOrder: only exact "Descending" gives DESC, and anything else is
     * saved as ASC.
     */
    public void setGroupByOrder(String groupOrder)
    {
        String sort;

        if (groupOrder.equals("Descending"))
            sort = "DESC";
        else
            sort = "ASC";

        AppPreferences.putString2(AppPreferences.buildUserScopedKey("groupOrder"), sort);
    }

    /**
     * Only the schedule status filter is reset here. No preferences are touched, unlike
     * clearFilters.
     */
    public void clearScheduleFilters() {
        filterScheduleStatus.clear();
    }

    /**
     * Reads the role from the session configuration, not from this instance. The comparison
     * ignores case, and setProperty trims UserRole, so " ed physician " from the server still
     * matches.
     */
    public boolean isEdPhysician()
    {
        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("ED Physician"))
            return true;
        else
            return false;
    }

    /**
     * LinkDXToCPT comes from the LinkDXToCPT server key and is stored as 1/0 in
     * userConfigContents.
     */
    public boolean isBillDiagnosisLinkingRequired()
    {
        return LinkDXToCPT;
    }

    /**
     * Compares the session user's trimmed role to "admin" ignoring case, so "Admin" and "ADMIN"
     * both pass.
     */
    public boolean isAdminRole() {
        String role = get().UserRole;
        return role.equalsIgnoreCase("admin");
    }

    /**
     * Requires the single word "MedicalDirector" (case ignored), so a role written with a space,
     * such as "Medical Director", does not match.
     */
    public boolean isMedicalDirectorRole() {
        String role = get().UserRole;
        return role.equalsIgnoreCase("MedicalDirector");
    }

    /**
     * Returns the session configuration's flag, which may differ from this instance's
     * MidLevelCanSelfBill if the two objects are distinct.
     */
    public boolean canSelfBill() {
        return get().MidLevelCanSelfBill;
    }


    public int getMaximumLinkedPrimaryDiagnosesOnBill() {
        return MaximumLinkedPrimaryDiagnosesOnBill;
    }

    public int getMaximumLinkedSupportingDiagnosesOnBill() {
        return MaximumLinkedSupportingDiagnosesOnBill;
    }

    /**
     * All three conditions must hold. For example, with IsPqrsRegistry true,
     * IndividualRegistryResponse still at -1 and the stored completed flag false, this returns
     * true. After setIndividualRegistryResponse(1), the response is 1 and the flag is true, so it
     * returns false.
     */
    public boolean shouldShowQualifiedRegistryPermissionRequest() {
        return !AppPreferences.isIndividualRegistryCompleted() && IsPqrsRegistry && IndividualRegistryResponse < 0;
    }

    /**
     * Records the answer and sets the completed flag in AppPreferences in one step, so the
     * permission check above stops returning true after any response, including 0.
     */
    public void setIndividualRegistryResponse(int response) {
        this.IndividualRegistryResponse = response;
        AppPreferences.setIndividualRegistryCompleted(true);
    }

    /**
     * Milliseconds: either the default 5000, the server value times 1000, or whatever the setter
     * was given.
     */
    public int getQMTimeoutInMilliSecond() {
        return QMTimeoutInMilliSecond;
    }

    public void setQMTimeoutInMilliSecond(int questionManagerTimeoutInMilliSecond) {
        this.QMTimeoutInMilliSecond = questionManagerTimeoutInMilliSecond;
    }

    public boolean isMobileAnalyticsEnabled() {
        return IsMobileAnalyticsEnabled;
    }

    public void setMobileAnalyticsEnabled(boolean mobileAnalyticsEnabled) {
        this.IsMobileAnalyticsEnabled = mobileAnalyticsEnabled;
    }

    public boolean isCptQuantityEnabled() {
        return IsCptQuantityEnabled;
    }

    public void setCptQuantityEnabled(boolean cptQuantityEnabled) {
        this.IsCptQuantityEnabled = cptQuantityEnabled;
    }

    public boolean isDisplayDOSMidLevelBillsIndicatorForPriorDay() {
        return IsDisplayDOSMidLevelBillsIndicatorForPriorDay;
    }

    public void setDisplayDOSMidLevelBillsIndicatorForPriorDay(boolean displayDOSMidLevelBillsIndicator) {
        this.IsDisplayDOSMidLevelBillsIndicatorForPriorDay = displayDOSMidLevelBillsIndicator;
    }

    public boolean isExpandedNotesEnabled() {
        return IsExpandedNotesEnabled;
    }

    public void setExpandedNotesEnabled(boolean expandedNotesEnabled) {
        this.IsExpandedNotesEnabled = expandedNotesEnabled;
    }

    public boolean isUseApcVisitTypes() {
        return UseApcVisitTypes;
    }

    public void setUseApcVisitTypes(boolean useApcVisitTypes) {
        this.UseApcVisitTypes = useApcVisitTypes;
    }

    /**
     * Reads the flag that setProperty fills from the QualityMeasuresRequireAnswersToSave key.
     */
    public boolean QualityMeasuresRequireAnswersToSaveEnabled() {
        return QualityMeasuresRequireAnswersToSave;
    }

    public void setQualityMeasuresRequireAnswersToSave(boolean qualityMeasuresRequireAnswersToSave) {
        QualityMeasuresRequireAnswersToSave = qualityMeasuresRequireAnswersToSave;
    }

    /**
     * Backed by the server key IsPromptEnabled, not a key named after this field.
     */
    public boolean isSharedEncounterPromptEnabled() {
        return SharedEncounterPromptEnabled;
    }

    public void setSharedEncounterPromptEnabled(boolean sharedEncounterPromptEnabled) {
        SharedEncounterPromptEnabled = sharedEncounterPromptEnabled;
    }

    /**
     * Holds the server text verbatim; it is not parsed as a number.
     */
    public String getMipsCurrentReportingYear() {
        return MipsCurrentReportingYear;
    }

    public void setMipsCurrentReportingYear(String mipsCurrentReportingYear) {
        this.MipsCurrentReportingYear = mipsCurrentReportingYear;
    }

    public boolean isOnlySupportV2MasterCoder() {
        return OnlySupportV2MasterCoder;
    }

    public void setOnlySupportV2MasterCoder(boolean onlySupportV2MasterCoder) {
        this.OnlySupportV2MasterCoder = onlySupportV2MasterCoder;
    }

    // Applies one server setting by key and mirrors most of them into userConfigContents.
    public void setProperty(String key, String value) {
        if (key.equals("EnableTimeBasedCodes")) {

            EnableTimeBasedCodes = TagValueParser.parseBooleanFlag(value);
            // The flag is converted to 1 or 0 before being copied, so this entry is stored as an
            // integer rather than a Boolean.
            int x = EnableTimeBasedCodes == true ? 1 : 0;
            userConfigContents.put("EnableTimeBasedCodes", x);

        } else if (key.equals("MaximumLinkedPrimaryDiagnosesOnBill")) {

            // Whatever parseIntOrZero returns becomes the new limit, replacing the default of 4
            // even if the result is zero.
            MaximumLinkedPrimaryDiagnosesOnBill = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("MaximumLinkedPrimaryDiagnosesOnBill", MaximumLinkedPrimaryDiagnosesOnBill);

        } else if (key.equals("MaximumLinkedSupportingDiagnosesOnBill")) {

            MaximumLinkedSupportingDiagnosesOnBill = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("MaximumLinkedSupportingDiagnosesOnBill", MaximumLinkedSupportingDiagnosesOnBill);

        } else if (key.equals("VersionNumber")) {
            // VersionNumber is kept only on the field and is not copied into userConfigContents.
            VersionNumber = value;
        } else if (key.equals("MidLevelCanSelfBill")) {

            MidLevelCanSelfBill = TagValueParser.parseBooleanFlag(value);
            int x = MidLevelCanSelfBill == true ? 1 : 0;
            userConfigContents.put("MidLevelCanSelfBill", x);

        } else if (key.equals("UserRole")) {

            // Trimming here lets the role checks compare whole words without being tripped by
            // surrounding whitespace.
            UserRole = value.trim();
            userConfigContents.put("UserRole", UserRole);

        } else if (key.equals("MinutesToUnlock")) {

            MinutesToUnlock = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("MinutesToUnlock", MinutesToUnlock);

        } else if (key.equals("OutpatientAppointmentsPriorDays")) {

            // The server key and the stored name are plural ("Appointments"), unlike the field
            // name.
            OutpatientAppointmentPriorDays = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("OutpatientAppointmentsPriorDays", OutpatientAppointmentPriorDays);

        } else if (key.equals("OutpatientAppointmentsFutureDays")) {

            OutpatientAppointmentFutureDays = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("OutpatientAppointmentsFutureDays", OutpatientAppointmentFutureDays);

        } else if (key.equals("CanBillForOthers")) {

            CanBillForOthers = TagValueParser.parseBooleanFlag(value);
            int x = CanBillForOthers == true ? 1 : 0;
            userConfigContents.put("CanBillForOthers", x);

        } else if (key.equals("IsIcdRequired")) {

            IsIcdRequired = TagValueParser.parseBooleanFlag(value);
            int x = IsIcdRequired == true ? 1 : 0;
            userConfigContents.put("IsIcdRequired", x);

        } else if (key.equals("Team")) {
            // Team, UpgradeMsg and UpgradeURL are set on the fields only, with no copy in
            // userConfigContents.
            Team = value;
        } else if (key.equals("UpgradeMsg")) {

            UpgradeMsg = value;

        } else if (key.equals("UpgradeURL")) {
            UpgradeURL = value;
        } else if (key.equals("IsActiveUser")) {

            IsActiveUser = TagValueParser.parseBooleanFlag(value);
            int x = IsActiveUser == true ? 1 : 0;
            userConfigContents.put("IsActiveUser", x);

        } else if (key.equals("IsUserValid")) {

            IsUserValid = TagValueParser.parseBooleanFlag(value);
            int x = IsUserValid == true ? 1 : 0;
            userConfigContents.put("IsUserValid", x);

        } else if (key.equals("UserName")) {
            UserName = value;
            userConfigContents.put("UserName", value);
        } else if (key.equals("ValMessage")) {
            ValMessage = value;
            userConfigContents.put("ValMessage", value);
        } else if (key.equals("DeviceID")) {
            DeviceID = value;
            userConfigContents.put("DeviceID", value);
        } else if (key.equals("DeviceName")) {
            DeviceName = value;
            userConfigContents.put("DeviceName", value);
        } else if (key.equals("UserID")) {

            // An empty or null value is skipped, so an earlier UserID and its stored copy survive
            // a blank reply.
            if (!TextUtils.isEmpty(value)) {
                UserID = value;
                userConfigContents.put("UserID", value);
            }

        } else if (key.equals("IMUserID")) {

            if (!TextUtils.isEmpty(value)) {
                IMUserID = value;
                userConfigContents.put("IMUserID", value);
            }

        } else if (key.equals("Manufacturer")) {
            Manufacturer = value;
            userConfigContents.put("Manufacturer", value);
        } else if (key.equals("PlatformVer")) {
            PlatformVer = value;
            userConfigContents.put("PlatformVer", value);
        } else if (key.equals("SoftwareVer")) {
            SoftwareVer = value;
            userConfigContents.put("SoftwareVer", value);
        } else if (key.equals("SYNCInterval")) {

            SYNCInterval = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("SYNCInterval", SYNCInterval);

        } else if (key.equals("CensusStatus")) {

            // The default -1 is replaced by any supplied value, so a parsed zero ends up as 0
            // rather than -1.
            CensusStatus = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("CensusStatus", CensusStatus);

        } else if (key.equals("IndividualRegistryResponse")) {

            // A non-empty value sets the response to 1 or 0 and marks the registry as completed.
            // An empty value clears the completed flag and leaves the previous response (initially
            // -1) unchanged. In both cases the response is then copied, so an empty reply stores
            // -1 if nothing was set before.
            if (!TextUtils.isEmpty(value)) {
                IndividualRegistryResponse = TagValueParser.parseBooleanFlag(value) == true ? 1 : 0;
                AppPreferences.setIndividualRegistryCompleted(true);
            } else {
                AppPreferences.setIndividualRegistryCompleted(false);
            }


            userConfigContents.put("IndividualRegistryResponse", IndividualRegistryResponse);

        } else if (key.equals("IsLockoutEnabled")) {

            IsLockoutEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsLockoutEnabled == true ? 1 : 0;
            userConfigContents.put("IsLockoutEnabled", x);

        } else if (key.equals("LockoutInterval")) {

            LockoutInterval = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("LockoutInterval", LockoutInterval);

        } else if (key.equals("MaxLoginFailure")) {

            MaxLoginFailure = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("MaxLoginFailure", MaxLoginFailure);

            // Only a positive limit is pushed to the session's maxLoginFailure, so a zero or
            // unparseable value is copied here but leaves the session limit as it was.
            if (MaxLoginFailure > 0) {
                UserSession.getInstance().maxLoginFailure = MaxLoginFailure;
            }

        } else if (key.equals("IsPqrs")) {

            IsPqrs = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("IsPqrs", IsPqrs == true ? 1 : 0);

        } else if (key.equals("PatSortOrder")) {

            PatSortOrder = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("PatSortOrder", PatSortOrder);

        } else if (key.equals("BillSortOrder")) {

            BillSortOrder = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("BillSortOrder", BillSortOrder);

        } else if (key.equals("PatSortType")) {

            PatSortType = value;
            userConfigContents.put("PatSortType", PatSortType);

        } else if (key.equals("LinkDXToCPT")) {

            LinkDXToCPT = TagValueParser.parseBooleanFlag(value);
            int x = LinkDXToCPT == true ? 1 : 0;
            userConfigContents.put("LinkDXToCPT", x);
        } else if (key.equals("Disclaimer")) {

            Disclaimer = value;
            userConfigContents.put("Disclaimer", Disclaimer);

        } else if (key.equals("IsDisclaimer")) {

            IsDisclaimer = TagValueParser.parseBooleanFlag(value);
            int x = IsDisclaimer == true ? 1 : 0;
            userConfigContents.put("IsDisclaimer", x);
        } else if (key.equals("IMEULA")) {

            IMEULA = value;
            userConfigContents.put("IMEULA", IMEULA);

        } else if (key.equals("IsImpactEnabled")) {

            IsImpactEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsImpactEnabled == true ? 1 : 0;
            userConfigContents.put("IsImpactEnabled", x);
        } else if (key.equals("IsFeatureTrackingEnabled")) {

            IsFeatureTrackingEnabled = TagValueParser.parseBooleanFlag(value);
            // Stored as a Boolean rather than 1/0, so readers of userConfigContents must handle
            // both forms depending on the key.
            userConfigContents.put("IsFeatureTrackingEnabled", IsFeatureTrackingEnabled);

        } else if (key.equals("ProcType")) {

            // ProcType is set on the field only and is not copied into userConfigContents.
            ProcType = value;

        } else if (key.equals("ProcSortOrder")) {

            ProcSortOrder = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("ProcSortOrder", ProcSortOrder);

        } else if (key.equals("EditBills")) {

            EditBills = TagValueParser.parseBooleanFlag(value);
            int x = EditBills == true ? 1 : 0;
            userConfigContents.put("EditBills", x);
        } else if (key.equals("EnterTimeOnBill")) {

            EnterTimeOnBill = TagValueParser.parseBooleanFlag(value);
            int x = EnterTimeOnBill == true ? 1 : 0;
            userConfigContents.put("EnterTimeOnBill", x);
        } else if (key.equals("CPT2Fav")) {

            CPT2Fav = TagValueParser.parseBooleanFlag(value);
            int x = CPT2Fav == true ? 1 : 0;
            userConfigContents.put("CPT2Fav", x);
        } else if (key.equals("EnterpriseName")) {

            EnterpriseName = value;
            userConfigContents.put("EnterpriseName", EnterpriseName);

        } else if (key.equals("ICD2Fav")) {

            ICD2Fav = TagValueParser.parseBooleanFlag(value);
            int x = ICD2Fav == true ? 1 : 0;
            userConfigContents.put("ICD2Fav", x);
        } else if (key.equals("CanBin")) {

            CanBin = TagValueParser.parseBooleanFlag(value);
            int x = CanBin == true ? 1 : 0;
            userConfigContents.put("CanBin", x);
        } else if (key.equals("InvalidLogins")) {

            InvalidLogins = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("InvalidLogins", InvalidLogins);

        } else if (key.equals("SHAHash")) {

            SHAHash = value;
            userConfigContents.put("SHAHash", SHAHash);

        } else if (key.equals("AdmitDischargeForms")) {

            AdmitDischargeForms = value;
            userConfigContents.put("AdmitDischargeForms", AdmitDischargeForms);

        } else if (key.equals("DeviceType")) {

            DeviceType = value;

            userConfigContents.put("DeviceType", DeviceType);

        } else if (key.equals("IsUserLocked")) {

            IsUserLocked = TagValueParser.parseBooleanFlag(value);
            int x = IsUserLocked == true ? 1 : 0;
            userConfigContents.put("IsUserLocked", x);
        } else if (key.equals("IsDeviceLocked")) {

            IsDeviceLocked = TagValueParser.parseBooleanFlag(value);
            int x = IsDeviceLocked == true ? 1 : 0;
            userConfigContents.put("IsDeviceLocked", x);
        } else if (key.equals("IsEncounterEnabled")) {

            IsEncounterEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsEncounterEnabled == true ? 1 : 0;
            userConfigContents.put("IsEncounterEnabled", x);
        } else if (key.equals("MasterCoder")) {

            // MasterCoder replaces its "Off" default with the raw server text, even an empty
            // string.
            MasterCoder = value;

            userConfigContents.put("MasterCoder", value);

        } else if (key.equals("MasterCoderDocumentStandard")) {

            MasterCoderDocumentStandard = value;

            userConfigContents.put("MasterCoderDocumentStandard", value);

        } else if (key.equals("IsMasterCoderEnabled")) {

            IsMasterCoderEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsMasterCoderEnabled == true ? 1 : 0;
            userConfigContents.put("IsMasterCoderEnabled", x);
        } else if (key.equals("IsOutpatientEnabled")) {

            IsOutpatientEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsOutpatientEnabled == true ? 1 : 0;
            userConfigContents.put("IsOutpatientEnabled", x);

        } else if (key.equals("IsPqrsRegistry")) {

            IsPqrsRegistry = TagValueParser.parseBooleanFlag(value);
            int x = IsPqrsRegistry == true ? 1 : 0;
            userConfigContents.put("IsPqrsRegistry", x);
        } else if (key.equals("PqrsRegistryLockDate")) {

            PqrsRegistryLockDate = value;

            userConfigContents.put("PqrsRegistryLockDate", value);
        } else if (key.equals("IsSuperbillEnabled")) {

            IsSuperbillEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsSuperbillEnabled == true ? 1 : 0;
            userConfigContents.put("IsSuperbillEnabled", x);
        } else if (key.equals("ICM")) {

            // The server key is "ICM", but the field and the stored entry are named IsICM.
            IsICM = TagValueParser.parseBooleanFlag(value);
            int x = IsICM == true ? 1 : 0;
            userConfigContents.put("IsICM", x);
        } else if (key.equals("EnablePtStatusRecon")) {

            // Server keys EnablePtStatusRecon and UpdateChargesOnSiteChange are stored with an
            // added "Is" prefix.
            IsEnablePtStatusRecon = TagValueParser.parseBooleanFlag(value);
            int x = IsEnablePtStatusRecon == true ? 1 : 0;
            userConfigContents.put("IsEnablePtStatusRecon", x);
        } else if (key.equals("UpdateChargesOnSiteChange")) {

            IsUpdateChargesOnSiteChange = TagValueParser.parseBooleanFlag(value);
            int x = IsUpdateChargesOnSiteChange == true ? 1 : 0;
            userConfigContents.put("IsUpdateChargesOnSiteChange", x);
        } else if (key.equals("ReminderAttendingMD")) {

            // "Required" becomes 1 and "Prompt" becomes 2, ignoring case. Any other text keeps the
            // current value, which is still written to userConfigContents.
            if (value.equalsIgnoreCase("Required"))
                ReminderAttendingMD = 1;
            else if (value.equalsIgnoreCase("Prompt"))
                ReminderAttendingMD = 2;

            userConfigContents.put("ReminderAttendingMD", ReminderAttendingMD);

        } else if (key.equals("ReminderInsurance")) {

            if (value.equalsIgnoreCase("Required"))
                ReminderInsurance = 1;
            else if (value.equalsIgnoreCase("Prompt"))
                ReminderInsurance = 2;

            // This reminder alone is stored under an upper-case name, REMINDER_INSURANCE, instead
            // of its server key.
            userConfigContents.put("REMINDER_INSURANCE", ReminderInsurance);

        } else if (key.equals("ReminderTeam")) {

            if (value.equalsIgnoreCase("Required"))
                ReminderTeam = 1;
            else if (value.equalsIgnoreCase("Prompt"))
                ReminderTeam = 2;

            userConfigContents.put("ReminderTeam", ReminderTeam);

        } else if (key.equals("ReminderDOB")) {

            if (value.equalsIgnoreCase("Required"))
                ReminderDOB = 1;
            else if (value.equalsIgnoreCase("Prompt"))
                ReminderDOB = 2;

            userConfigContents.put("ReminderDOB", ReminderDOB);

        } else if (key.equals("ReminderPrimaryMD")) {

            if (value.equalsIgnoreCase("Required"))
                ReminderPrimaryMD = 1;
            else if (value.equalsIgnoreCase("Prompt"))
                ReminderPrimaryMD = 2;

            userConfigContents.put("ReminderPrimaryMD", ReminderPrimaryMD);

        } else if (key.equals("ReminderReferringMD")) {

            if (value.equalsIgnoreCase("Required"))
                ReminderReferringMD = 1;
            else if (value.equalsIgnoreCase("Prompt"))
                ReminderReferringMD = 2;

            userConfigContents.put("ReminderReferringMD", ReminderReferringMD);

        } else if (key.equals("ReminderSSN")) {

            if (value.equalsIgnoreCase("Required"))
                ReminderSSN = 1;
            else if (value.equalsIgnoreCase("Prompt"))
                ReminderSSN = 2;

            userConfigContents.put("ReminderSSN", ReminderSSN);

        } else if (key.equals("AllowQuickLogin")) {

            AllowQuickLogin = TagValueParser.parseBooleanFlag(value);
            int x = AllowQuickLogin == true ? 1 : 0;
            userConfigContents.put("AllowQuickLogin", x);
        } else if (key.equals("MaximumDaysOfChatMessages")) {
            MaximumDaysOfChatMessages = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("MaximumDaysOfChatMessages", MaximumDaysOfChatMessages);
        } else if (key.equals("IsMissingData")) {
            IsMissingData = TagValueParser.parseBooleanFlag(value);
            int x = IsMissingData == true ? 1 : 0;
            userConfigContents.put("IsMissingData", x);
        } else if (key.equals("AuthenticationTimeout")) {

            // The value is parsed twice, once to test and once to store. A result of 0 or less
            // skips both the field and userConfigContents, so "abc" keeps the previous timeout,
            // which is 10 by default.
            if (TagValueParser.parseIntOrZero(value) > 0) {
                AuthenticationTimeout = TagValueParser.parseIntOrZero(value);
                userConfigContents.put("AuthenticationTimeout", AuthenticationTimeout);
            }

        } else if (key.equals("IsDeviceEnabled")) {

            IsDeviceEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsDeviceEnabled == true ? 1 : 0;
            userConfigContents.put("IsDeviceEnabled", x);

        } else if (key.equals("EdPatientEnabled")) {

            // Server key EdPatientEnabled is stored as IsEdEnabled.
            IsEdEnabled = TagValueParser.parseBooleanFlag(value);
            int x = IsEdEnabled == true ? 1 : 0;
            userConfigContents.put("IsEdEnabled", x);

        } else if (key.equals("ChangePasswordReason")) {
            // The reason is held in a static on UserSession and not kept on this object or in
            // userConfigContents.
            UserSession.PasswordResetReason = value;
        } else if (key.equals("Token")) {
            // Save device token for chat
            UserSession.chatUserDeviceToken = value;
        } else if (key.equals("IsGroupChatEnabled")) {
            // Group chat flag
            IsGroupChatEnabled = TagValueParser.parseBooleanFlag(value);
            // The log check reads the session configuration's flag, not the one just assigned. It
            // logs only if that object's flag is false, which matches the new value only when this
            // instance is the session's.
            if (IsGroupChatEnabled != null) {
                if (!UserSession.getUserConfiguration().IsGroupChatEnabled) {
                    LogUtils.info("####UserConfiguration####", "IsGroupChatEnable is false");
                }
                int x = IsGroupChatEnabled == true ? 1 : 0;
                userConfigContents.put("IsGroupChatEnabled", x);
            }

        } else if (key.equals("DaysOfBinnedPatients")) {

            DaysOfBinnedPatients = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("DaysOfBinnedPatients", DaysOfBinnedPatients);

        } else if (key.equals("ForceFullSync")) {

            ForceFullSync = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("ForceFullSync", ForceFullSync);

        } else if (key.equals("ForceFullSyncReason")) {

            ForceFullSyncReason = value;

            userConfigContents.put("ForceFullSyncReason", ForceFullSyncReason);

        } else if (key.equalsIgnoreCase("ChatServerUri")) {

            // Stored on the field and forwarded to UrlManager, with no copy in userConfigContents.
            SignalRUri = value;
            UrlManager.setSignalRUrl(value);
        } else if (key.equalsIgnoreCase("ChatWebServicesUri")) {

            ChatServiceUri = value;
            UrlManager.setChatServiceUrl(value);

        } else if (key.equalsIgnoreCase("IMUserID")) {
            // An exact "IMUserID" key is consumed by the earlier branch, so this one only handles
            // other casings such as "imuserid". It applies the same rule of ignoring blank values.
            if (!TextUtils.isEmpty(value)) {
                this.IMUserID = value;
                userConfigContents.put("IMUserID", value);
            }
        } else if (key.equals("PosMode")) {
            PosMode = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("PosMode", PosMode);

        } else if (key.equals("IsAgeGenderFilterFlagEnabled")) {
            IsAgeGenderFilterFlagEnabled = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("IsAgeGenderFilterFlagEnabled", IsAgeGenderFilterFlagEnabled);
        } else if (key.equals("DefaultBillingWorkflow")) {
            DefaultBillingWorkflow = value;
            userConfigContents.put("DefaultBillingWorkflow", DefaultBillingWorkflow);
        } else if (key.equalsIgnoreCase("CanSeeAllMissingBillsInCensus")) {
            // Uses Boolean.parseBoolean instead of TagValueParser, so only "true" in any case
            // gives true; for example, "1" yields false here.
            CanSeeAllMissingBillsInCensus = Boolean.parseBoolean(value);
            userConfigContents.put("CanSeeAllMissingBillsInCensus", CanSeeAllMissingBillsInCensus);
        } else if (key.equalsIgnoreCase("DismissalCpt")) {
            DismissalCpt = value;
            userConfigContents.put("DismissalCpt", DismissalCpt);
        } else if (key.equals("AllowedLoginFailures")) {
            // AllowedLoginFailures and DaysWithoutFullLogin are copied as parsed, with no check
            // for a positive value, unlike AuthenticationTimeout.
            AllowedLoginFailures = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("AllowedLoginFailures", AllowedLoginFailures);
        } else if (key.equals("DaysWithoutFullLogin")) {
            DaysWithoutFullLogin = TagValueParser.parseIntOrZero(value);
            userConfigContents.put("DaysWithoutFullLogin", DaysWithoutFullLogin);
        } else if (key.equals("AllowBiometrics")) {
            AllowBiometrics = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("AllowBiometrics", AllowBiometrics);
        } else if (key.equals("PreventSequentialNumbers")) {
            PreventSequentialNumbers = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("PreventSequentialNumbers", PreventSequentialNumbers);
        } else if (key.equals("PreventRepeatingNumbers")) {
            PreventRepeatingNumbers = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("PreventRepeatingNumbers", PreventRepeatingNumbers);
        } else if (key.equals("IsPendoEnabledAndroid")) {

            // Copied as a 1/0 integer, while the following security and schedule flags are copied
            // as Boolean values.
            IsPendoEnabledAndroid = TagValueParser.parseBooleanFlag(value);
            int x = IsPendoEnabledAndroid == true ? 1 : 0;
            userConfigContents.put("IsPendoEnabledAndroid", x);
        } else if (key.equals("UseApcVisitTypes")) {

            UseApcVisitTypes = TagValueParser.parseBooleanFlag(value);
            int x = UseApcVisitTypes == true ? 1 : 0;
            userConfigContents.put("UseApcVisitTypes", x);
        } else if (key.equals("UseApiForSchedule")) {

            UseApiForSchedule = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("UseApiForSchedule", UseApiForSchedule);

        } else if (key.equals("MobileQualityMeasureTimeout")) {
            // Seconds from the server are turned into milliseconds, so "30" becomes 30000. The
            // product is plain int arithmetic, so a parsed value above 2147483 wraps around.
            QMTimeoutInMilliSecond = TagValueParser.parseIntOrZero(value) * 1000;
            userConfigContents.put("QMTimeoutInMilliSecond", QMTimeoutInMilliSecond);
        } else if (key.equals("IsMobileAnalyticsEnabled")) {
            IsMobileAnalyticsEnabled = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("IsMobileAnalyticsEnabled", IsMobileAnalyticsEnabled);
        } else if (key.equals("IsCptQuantityEnabled")) {
            IsCptQuantityEnabled = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("IsCptQuantityEnabled", IsCptQuantityEnabled);
        } else if (key.equals("DisplayDOSMidLevelBillsIndicatorForPriorDay")) {
            // The server key lacks the "Is" prefix, and the stored entry uses the server key's
            // name rather than the field's.
            IsDisplayDOSMidLevelBillsIndicatorForPriorDay = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("DisplayDOSMidLevelBillsIndicatorForPriorDay", IsDisplayDOSMidLevelBillsIndicatorForPriorDay);
        } else if (key.equals("IsExpandedNotesEnabled")) {
            IsExpandedNotesEnabled = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("IsExpandedNotesEnabled", IsExpandedNotesEnabled);
        } else if (key.equals("QualityMeasuresRequireAnswersToSave")) {
            QualityMeasuresRequireAnswersToSave = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("QualityMeasuresRequireAnswersToSave", QualityMeasuresRequireAnswersToSave);
        } else if (key.equals("IsPromptEnabled")) {
            // The server key IsPromptEnabled feeds the shared-encounter prompt flag and is stored
            // as SharedEncounterPromptEnabled.
            SharedEncounterPromptEnabled = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("SharedEncounterPromptEnabled", SharedEncounterPromptEnabled);

        } else if (key.equals("MipsCurrentReportingYear")) {

            MipsCurrentReportingYear = value;
            userConfigContents.put("MipsCurrentReportingYear", MipsCurrentReportingYear);

        } else if (key.equals("OnlySupportV2MasterCoder")) {

            // This is the last recognised key, so anything else reaching the end of the chain is
            // ignored.
            OnlySupportV2MasterCoder = TagValueParser.parseBooleanFlag(value);
            userConfigContents.put("OnlySupportV2MasterCoder", OnlySupportV2MasterCoder);

        }
    }
}
