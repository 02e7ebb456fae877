/*
 * Persists the user's settings row through a content provider and mirrors it into the session's
 * in-memory UserConfiguration. Saving writes the incoming ContentValues, either as an update keyed
 * by the last login username or as a wipe-and-insert, and then copies each recognised key into
 * memory. Loading reads the first row of the same provider URI into that object, creating the
 * object first if the session has none. Filter selections are handed to SelectedFiltersDao unless
 * a preference marks filters as being edited. A static snapshot of six grouping and sorting
 * preferences lets callers detect whether those preferences changed between loadSortSettings and
 * hasSortSettingsChanged. The three static synchronized methods share the class monitor, so a save
 * and a load in this class never run at the same time.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.im.data.local.provider.LocalDatabaseHelper;
import com.im.data.model.settings.UserSettingsContract;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.LogUtils;

/**
 * Every member is static, so the sort snapshot below is one copy for the whole process and is
 * shared by every caller.
 */
public class UserSettingsManager {
    private static final String TAG = UserSettingsManager.class.getSimpleName();
    /**
     * These six fields are the snapshot written only by loadSortSettings and read only by
     * hasSortSettingsChanged; between those calls they hold the values as they were at snapshot
     * time.
     */
    private static String groupByFieldName = "";
    private static String groupByOrder = "";
    private static String primarySortFieldName = "";
    private static String primarySortOrder = "";
    private static String secondarySortFieldName = "";
    private static String secondarySortOrder = "";

    /**
     * Returns true when there is nothing to save or the provider accepted the write, and false
     * only when an insert returns null. The in-memory configuration is updated from the same
     * values whenever the content is non-empty. Trace: last login username unset, insert fails →
     * delete all rows, insert gives null, success becomes false, applyContentValues still runs,
     * and false is returned.
     */
    public static synchronized boolean saveUserConfiguration(UserConfiguration configuration) {
        // With no keys there is nothing to write or apply, so neither the table nor the in-memory
        // configuration is touched and the call counts as a success.
        if (configuration.userConfigContents.size() == 0) {
            return true;
        } else {
            // Stays true on the update path whenever at least one row was updated; only the two
            // insert checks below can set it to false.
            boolean success = true;
            // The empty default, returned when the preference is unset, selects the full-replace
            // path; any other value is matched against the UserID column in the update below.
            String lastLoginUsername = AppPreferences.getString2("last_login_username", "");
            ContentResolver resolver = AppBridge.resolveContent();
            // Runs on the writable database before any resolver call in this method, so the
            // delete, insert and update all happen after this set-up step.
            LocalDatabaseHelper.getInstance().createTablesIfMissing(AppBridge.openWritableDb());
            if (lastLoginUsername.equals("")) {
                // No previous login: replace all stored settings rows
                resolver.delete(UserSettingsContract.CONTENT_URI, "1 = 1", null);
                // ContentResolver.insert returns the new row's Uri, or null when the provider did
                // not insert; only the null case counts as a failure, and it does not stop the
                // in-memory update after the branches.
                if (resolver.insert(UserSettingsContract.CONTENT_URI, configuration.userConfigContents) == null) {
                    success = false;
                }
            } else if (resolver.update(UserSettingsContract.CONTENT_URI, configuration.userConfigContents, "UserID = ? ", new String[]{lastLoginUsername}) <= 0) {
                // Reached when the update matched no row. For example, the table is empty or holds
                // a row for another UserID. The log line is followed by the same wipe-and-insert
                // used when there is no previous login.
                Log.e("USerSettings", "Error in updating UserSettings record");
                // Removing every row before inserting leaves the table holding only the row
                // inserted next, not a second row beside an older one.
                resolver.delete(UserSettingsContract.CONTENT_URI, "1 = 1", null);
                if (resolver.insert(UserSettingsContract.CONTENT_URI, configuration.userConfigContents) == null) {
                    // A failure here leaves the table as emptied by the delete above, so a later
                    // loadUserSettingsFromDb finds no row and keeps the in-memory values.
                    success = false;
                }
            }

            // This runs even when the insert failed, so the in-memory configuration can hold a
            // value the table does not. Every recognised key in the content is copied into memory.
            applyContentValues(configuration.userConfigContents);
            // The result reports only the database write; by this point the in-memory
            // configuration already holds the new values whether or not the write succeeded.
            return success;
        }
    }

    /**
     * Returns true only when SelectedFiltersDao reports filter changes and the census site, team
     * and user selections were replaced. While the IsEdittingFilters preference is true, nothing
     * is written and false is returned. Unlike the settings methods it is not synchronized.
     */
    public static boolean saveFilterConfiguration(UserConfiguration configuration) {
        boolean changed = false;
        if (!AppPreferences.getBoolean2("IsEdittingFilters", false)) {
            String userId = UserConfiguration.get().UserID;
            LocalDatabaseHelper.getInstance().createTablesIfMissing(AppBridge.openWritableDb());
            // The three census replacements run only as a group under this one check, so this
            // method never updates sites, teams or users without the other two.
            if (SelectedFiltersDao.hasFilterChanges(configuration)) {
                SelectedFiltersDao.replaceCensusSites(configuration.filterSites);
                SelectedFiltersDao.replaceCensusTeams(configuration.filterTeams);
                SelectedFiltersDao.replaceCensusUsers(configuration.filterUsers);
                changed = true;
            }

            // Outside the change check: schedule statuses are rewritten on every call that gets
            // past the editing flag, even when hasFilterChanges is false. In that case the method
            // returns false.
            SelectedFiltersDao.replaceScheduleStatuses(configuration.filterScheduleStatus);
        }

        return changed;
    }

    // Remembers the current grouping and sorting preferences for a later comparison
    public static void loadSortSettings() {
        // The defaults here (None, ASC, FULL_NAME, ASC, None, ASC) must stay identical to those
        // used in hasSortSettingsChanged. If one side's default differs, an unset preference reads
        // as changed every time.
        groupByFieldName = AppPreferences.getUserString("groupBy", "None");
        groupByOrder = AppPreferences.getUserString("groupOrder", "ASC");
        primarySortFieldName = AppPreferences.getUserString("filterSortBy", "FULL_NAME");
        primarySortOrder = AppPreferences.getUserString("sortOrder", "ASC");
        secondarySortFieldName = AppPreferences.getUserString("filterSortByThen", "None");
        secondarySortOrder = AppPreferences.getUserString("sortOrderThen", "ASC");
    }

    /**
     * Compares the current preferences with the snapshot in field order and returns true at the
     * first difference. It never refreshes the snapshot, so it keeps returning true until
     * loadSortSettings runs again. Example: snapshot filterSortBy is FULL_NAME and the user has
     * since picked another sort field. The first two comparisons match, the third differs, and
     * true is returned without reading the last three keys. Calling it before any loadSortSettings
     * compares against the fields' initial values rather than a real snapshot.
     */
    public static boolean hasSortSettingsChanged() {
        if (!groupByFieldName.equals(AppPreferences.getUserString("groupBy", "None"))) {
            return true;
        } else if (!groupByOrder.equals(AppPreferences.getUserString("groupOrder", "ASC"))) {
            return true;
        } else if (!primarySortFieldName.equals(AppPreferences.getUserString("filterSortBy", "FULL_NAME"))) {
            return true;
        } else if (!primarySortOrder.equals(AppPreferences.getUserString("sortOrder", "ASC"))) {
            return true;
        } else if (!secondarySortFieldName.equals(AppPreferences.getUserString("filterSortByThen", "None"))) {
            return true;
        } else {
            // The last comparison decides the result directly: false only when all six current
            // values equal the snapshot.
            return !secondarySortOrder.equals(AppPreferences.getUserString("sortOrderThen", "ASC"));
        }
    }

    /**
     * Reads the first row of the settings table into the session configuration, overwriting every
     * field it maps. An empty table or a null cursor leaves the existing or newly created
     * configuration unchanged. If the query throws, the database is recreated and the method
     * returns without reading. Only settings stored by a prior save, or by whatever else fills
     * this table, can appear here.
     */
    public static synchronized void loadUserSettingsFromDb() {
        // Creates the target object before the query, so it is in place even when the query fails
        // and the method returns early.
        if (UserSession.getUserConfiguration() == null) {
            UserSession.setUserConfiguration(new UserConfiguration());
        }

        Cursor cursor = null;

        try {
            // No projection, selection or sort order is passed, so all columns of all rows are
            // requested. Only the first row is read below, and any further rows are ignored.
            cursor = AppBridge.getAppContext().getContentResolver().query(UserSettingsContract.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            // A failing query is handled by rebuilding the database and returning. The in-memory
            // configuration keeps the values it already had, or those of a freshly constructed
            // UserConfiguration.
            LocalDatabaseHelper.getInstance().recreateDatabase();
            return;
        }

        // ContentResolver.query may return null; then nothing is read and there is no cursor to
        // close.
        if (cursor != null) {
            // moveToFirst is false for an empty result, and the close below still runs.
            if (cursor.moveToFirst()) {
                // Every column named below must exist in the result, because getColumnIndexOrThrow
                // throws IllegalArgumentException for an unknown name, and that is not caught
                // here. Flags are stored as integers and become true only for exactly 1, so a
                // stored 0 or 2 reads as false.
                UserSession.getUserConfiguration().AllowQuickLogin = cursor.getInt(cursor.getColumnIndexOrThrow("AllowQuickLogin")) == 1;
                UserSession.getUserConfiguration().AllowedLoginFailures = cursor.getInt(cursor.getColumnIndexOrThrow("AllowedLoginFailures"));
                UserSession.getUserConfiguration().DaysWithoutFullLogin = cursor.getInt(cursor.getColumnIndexOrThrow("DaysWithoutFullLogin"));
                UserSession.getUserConfiguration().AllowBiometrics = cursor.getInt(cursor.getColumnIndexOrThrow("AllowBiometrics")) == 1;
                UserSession.getUserConfiguration().PreventSequentialNumbers = cursor.getInt(cursor.getColumnIndexOrThrow("PreventSequentialNumbers")) == 1;
                UserSession.getUserConfiguration().PreventRepeatingNumbers = cursor.getInt(cursor.getColumnIndexOrThrow("PreventRepeatingNumbers")) == 1;
                UserSession.getUserConfiguration().AuthenticationTimeout = cursor.getInt(cursor.getColumnIndexOrThrow("AuthenticationTimeout"));
                UserSession.getUserConfiguration().BillSortOrder = cursor.getInt(cursor.getColumnIndexOrThrow("BillSortOrder"));
                UserSession.getUserConfiguration().CanBillForOthers = cursor.getInt(cursor.getColumnIndexOrThrow("CanBillForOthers")) == 1;
                UserSession.getUserConfiguration().CanBin = cursor.getInt(cursor.getColumnIndexOrThrow("CanBin")) == 1;
                UserSession.getUserConfiguration().CPT2Fav = cursor.getInt(cursor.getColumnIndexOrThrow("CPT2Fav")) == 1;
                UserSession.getUserConfiguration().DeviceID = cursor.getString(cursor.getColumnIndexOrThrow("DeviceID"));
                UserSession.getUserConfiguration().DeviceName = cursor.getString(cursor.getColumnIndexOrThrow("DeviceName"));
                UserSession.getUserConfiguration().DeviceType = cursor.getString(cursor.getColumnIndexOrThrow("DeviceType"));
                UserSession.getUserConfiguration().Disclaimer = cursor.getString(cursor.getColumnIndexOrThrow("Disclaimer"));
                UserSession.getUserConfiguration().EditBills = cursor.getInt(cursor.getColumnIndexOrThrow("EditBills")) == 1;
                UserSession.getUserConfiguration().EnableTimeBasedCodes = cursor.getInt(cursor.getColumnIndexOrThrow("EnableTimeBasedCodes")) == 1;
                UserSession.getUserConfiguration().EnterTimeOnBill = cursor.getInt(cursor.getColumnIndexOrThrow("EnterTimeOnBill")) == 1;
                UserSession.getUserConfiguration().EnterpriseName = cursor.getString(cursor.getColumnIndexOrThrow("EnterpriseName"));
                UserSession.getUserConfiguration().ICD2Fav = cursor.getInt(cursor.getColumnIndexOrThrow("ICD2Fav")) == 1;
                UserSession.getUserConfiguration().IMEULA = cursor.getString(cursor.getColumnIndexOrThrow("IMEULA"));
                UserSession.getUserConfiguration().IsImpactEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsImpactEnabled")) == 1;
                UserSession.getUserConfiguration().InvalidLogins = cursor.getInt(cursor.getColumnIndexOrThrow("InvalidLogins"));
                UserSession.getUserConfiguration().IsActiveUser = cursor.getInt(cursor.getColumnIndexOrThrow("IsActiveUser")) == 1;
                UserSession.getUserConfiguration().IsDeviceEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsDeviceEnabled")) == 1;
                UserSession.getUserConfiguration().IsDeviceLocked = cursor.getInt(cursor.getColumnIndexOrThrow("IsDeviceLocked")) == 1;
                UserSession.getUserConfiguration().IsEncounterEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsEncounterEnabled")) == 1;
                UserSession.getUserConfiguration().IsDisclaimer = cursor.getInt(cursor.getColumnIndexOrThrow("IsDisclaimer")) == 1;
                UserSession.getUserConfiguration().IsIcdRequired = cursor.getInt(cursor.getColumnIndexOrThrow("IsIcdRequired")) == 1;
                UserSession.getUserConfiguration().IsLockoutEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsLockoutEnabled")) == 1;
                UserSession.getUserConfiguration().IsOutpatientEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsOutpatientEnabled")) == 1;
                UserSession.getUserConfiguration().IsMasterCoderEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsMasterCoderEnabled")) == 1;
                UserSession.getUserConfiguration().IsPqrs = cursor.getInt(cursor.getColumnIndexOrThrow("IsPqrs")) == 1;
                UserSession.getUserConfiguration().IsPqrsRegistry = cursor.getInt(cursor.getColumnIndexOrThrow("IsPqrsRegistry")) == 1;
                UserSession.getUserConfiguration().IsSuperbillEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsSuperbillEnabled")) == 1;
                UserSession.getUserConfiguration().IsEdEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsEdEnabled")) == 1;
                UserSession.getUserConfiguration().IsUserLocked = cursor.getInt(cursor.getColumnIndexOrThrow("IsUserLocked")) == 1;
                UserSession.getUserConfiguration().IsUserValid = cursor.getInt(cursor.getColumnIndexOrThrow("IsUserValid")) == 1;
                UserSession.getUserConfiguration().LinkDXToCPT = cursor.getInt(cursor.getColumnIndexOrThrow("LinkDXToCPT")) == 1;
                UserSession.getUserConfiguration().LockoutInterval = cursor.getInt(cursor.getColumnIndexOrThrow("LockoutInterval"));
                UserSession.getUserConfiguration().Manufacturer = cursor.getString(cursor.getColumnIndexOrThrow("Manufacturer"));
                UserSession.getUserConfiguration().MasterCoder = cursor.getString(cursor.getColumnIndexOrThrow("MasterCoder"));
                UserSession.getUserConfiguration().MasterCoderDocumentStandard = cursor.getString(cursor.getColumnIndexOrThrow("MasterCoderDocumentStandard"));
                UserSession.getUserConfiguration().MaximumDaysOfChatMessages = cursor.getInt(cursor.getColumnIndexOrThrow("MaximumDaysOfChatMessages"));
                UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill = cursor.getInt(cursor.getColumnIndexOrThrow("MaximumLinkedPrimaryDiagnosesOnBill"));
                UserSession.getUserConfiguration().MaximumLinkedSupportingDiagnosesOnBill = cursor.getInt(cursor.getColumnIndexOrThrow("MaximumLinkedSupportingDiagnosesOnBill"));
                UserSession.getUserConfiguration().MaxLoginFailure = cursor.getInt(cursor.getColumnIndexOrThrow("MaxLoginFailure"));
                UserSession.getUserConfiguration().MidLevelCanSelfBill = cursor.getInt(cursor.getColumnIndexOrThrow("MidLevelCanSelfBill")) == 1;
                // The column name spells Appointments with an s while the field does not.
                // applyContentValues checks the same column spelling as its key, so save and load
                // agree.
                UserSession.getUserConfiguration().OutpatientAppointmentPriorDays = cursor.getInt(cursor.getColumnIndexOrThrow("OutpatientAppointmentsPriorDays"));
                UserSession.getUserConfiguration().OutpatientAppointmentFutureDays = cursor.getInt(cursor.getColumnIndexOrThrow("OutpatientAppointmentsFutureDays"));
                UserSession.getUserConfiguration().MinutesToUnlock = cursor.getInt(cursor.getColumnIndexOrThrow("MinutesToUnlock"));
                UserSession.getUserConfiguration().PatSortOrder = cursor.getInt(cursor.getColumnIndexOrThrow("PatSortOrder"));
                UserSession.getUserConfiguration().PatSortType = cursor.getString(cursor.getColumnIndexOrThrow("PatSortType"));
                UserSession.getUserConfiguration().PlatformVer = cursor.getString(cursor.getColumnIndexOrThrow("PlatformVer"));
                UserSession.getUserConfiguration().PosMode = cursor.getInt(cursor.getColumnIndexOrThrow("PosMode"));
                UserSession.getUserConfiguration().PqrsRegistryLockDate = cursor.getString(cursor.getColumnIndexOrThrow("PqrsRegistryLockDate"));
                UserSession.getUserConfiguration().ProcSortOrder = cursor.getInt(cursor.getColumnIndexOrThrow("ProcSortOrder"));
                UserSession.getUserConfiguration().ReminderAttendingMD = cursor.getInt(cursor.getColumnIndexOrThrow("ReminderAttendingMD"));
                UserSession.getUserConfiguration().ReminderDOB = cursor.getInt(cursor.getColumnIndexOrThrow("ReminderDOB"));
                // The insurance reminder is stored under the upper-case name REMINDER_INSURANCE,
                // unlike its neighbours. applyContentValues uses the same key.
                UserSession.getUserConfiguration().ReminderInsurance = cursor.getInt(cursor.getColumnIndexOrThrow("REMINDER_INSURANCE"));
                UserSession.getUserConfiguration().ReminderPrimaryMD = cursor.getInt(cursor.getColumnIndexOrThrow("ReminderPrimaryMD"));
                UserSession.getUserConfiguration().ReminderReferringMD = cursor.getInt(cursor.getColumnIndexOrThrow("ReminderReferringMD"));
                UserSession.getUserConfiguration().ReminderSSN = cursor.getInt(cursor.getColumnIndexOrThrow("ReminderSSN"));
                UserSession.getUserConfiguration().ReminderTeam = cursor.getInt(cursor.getColumnIndexOrThrow("ReminderTeam"));
                UserSession.getUserConfiguration().SHAHash = cursor.getString(cursor.getColumnIndexOrThrow("SHAHash"));
                UserSession.getUserConfiguration().SoftwareVer = cursor.getString(cursor.getColumnIndexOrThrow("SoftwareVer"));
                UserSession.getUserConfiguration().SYNCInterval = cursor.getInt(cursor.getColumnIndexOrThrow("SYNCInterval"));
                // UserID is the column that saveUserConfiguration matches against the last login
                // username when it tries an update.
                UserSession.getUserConfiguration().UserID = cursor.getString(cursor.getColumnIndexOrThrow("UserID"));
                UserSession.getUserConfiguration().IMUserID = cursor.getString(cursor.getColumnIndexOrThrow("IMUserID"));
                UserSession.getUserConfiguration().UserName = cursor.getString(cursor.getColumnIndexOrThrow("UserName"));
                UserSession.getUserConfiguration().UserRole = cursor.getString(cursor.getColumnIndexOrThrow("UserRole"));
                UserSession.getUserConfiguration().ValMessage = cursor.getString(cursor.getColumnIndexOrThrow("ValMessage"));
                UserSession.getUserConfiguration().IsMissingData = cursor.getInt(cursor.getColumnIndexOrThrow("IsMissingData")) == 1;
                UserSession.getUserConfiguration().AdmitDischargeForms = cursor.getString(cursor.getColumnIndexOrThrow("AdmitDischargeForms"));
                UserSession.getUserConfiguration().DaysOfBinnedPatients = cursor.getInt(cursor.getColumnIndexOrThrow("DaysOfBinnedPatients"));
                UserSession.getUserConfiguration().ForceFullSync = cursor.getInt(cursor.getColumnIndexOrThrow("ForceFullSync")) == 1;
                UserSession.getUserConfiguration().ForceFullSyncReason = cursor.getString(cursor.getColumnIndexOrThrow("ForceFullSyncReason"));
                UserSession.getUserConfiguration().IsGroupChatEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsGroupChatEnabled")) == 1;
                UserSession.getUserConfiguration().IsICM = cursor.getInt(cursor.getColumnIndexOrThrow("IsICM")) == 1;
                UserSession.getUserConfiguration().IsEnablePtStatusRecon = cursor.getInt(cursor.getColumnIndexOrThrow("IsEnablePtStatusRecon")) == 1;
                UserSession.getUserConfiguration().IsUpdateChargesOnSiteChange = cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdateChargesOnSiteChange")) == 1;
                UserSession.getUserConfiguration().IsFeatureTrackingEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsFeatureTrackingEnabled")) == 1;
                UserSession.getUserConfiguration().IsAgeGenderFilterFlagEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("IsAgeGenderFilterFlagEnabled")) == 1;
                UserSession.getUserConfiguration().DefaultBillingWorkflow = cursor.getString(cursor.getColumnIndexOrThrow("DefaultBillingWorkflow"));
                UserSession.getUserConfiguration().CanSeeAllMissingBillsInCensus = cursor.getInt(cursor.getColumnIndexOrThrow("CanSeeAllMissingBillsInCensus")) == 1;
                UserSession.getUserConfiguration().DismissalCpt = cursor.getString(cursor.getColumnIndexOrThrow("DismissalCpt"));
                UserSession.getUserConfiguration().IndividualRegistryResponse = cursor.getInt(cursor.getColumnIndexOrThrow("IndividualRegistryResponse"));
                UserSession.getUserConfiguration().IsPendoEnabledAndroid = cursor.getInt(cursor.getColumnIndexOrThrow("IsPendoEnabledAndroid")) == 1;
                UserSession.getUserConfiguration().UseApiForSchedule = cursor.getInt(cursor.getColumnIndexOrThrow("UseApiForSchedule")) == 1;
                // From here several settings go through setter methods instead of public fields,
                // so any logic in those setters also runs on each load.
                UserSession.getUserConfiguration().setQMTimeoutInMilliSecond(cursor.getInt(cursor.getColumnIndexOrThrow("QMTimeoutInMilliSecond")));
                UserSession.getUserConfiguration().setMobileAnalyticsEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("IsMobileAnalyticsEnabled")) == 1);
                UserSession.getUserConfiguration().setCptQuantityEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("IsCptQuantityEnabled")) == 1);
                UserSession.getUserConfiguration().setDisplayDOSMidLevelBillsIndicatorForPriorDay(cursor.getInt(cursor.getColumnIndexOrThrow("DisplayDOSMidLevelBillsIndicatorForPriorDay")) == 1);
                UserSession.getUserConfiguration().setExpandedNotesEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("IsExpandedNotesEnabled")) == 1);
                UserSession.getUserConfiguration().setQualityMeasuresRequireAnswersToSave(cursor.getInt(cursor.getColumnIndexOrThrow("QualityMeasuresRequireAnswersToSave")) == 1);
                UserSession.getUserConfiguration().setSharedEncounterPromptEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("SharedEncounterPromptEnabled")) == 1);
                UserSession.getUserConfiguration().MipsCurrentReportingYear = cursor.getString(cursor.getColumnIndexOrThrow("MipsCurrentReportingYear"));
                UserSession.getUserConfiguration().setOnlySupportV2MasterCoder(cursor.getInt(cursor.getColumnIndexOrThrow("OnlySupportV2MasterCoder")) == 1);
                UserSession.getUserConfiguration().setUseApcVisitTypes(cursor.getInt(cursor.getColumnIndexOrThrow("UseApcVisitTypes")) == 1);
                // Logged only after a row was found and read; an empty table produces no log line.
                LogUtils.verbose("UserSettings", new Object[]{"UserSettings read from DB"});
            }

            // Closed whether or not a row was read, so the cursor is released on both the empty
            // and the populated paths before the method returns.
            cursor.close();
        }

    }

    // Applies each recognised setting found in the values to the in-memory configuration
    private static synchronized void applyContentValues(ContentValues values) {
        // A null argument is ignored entirely: no configuration object is created and nothing
        // changes.
        if (values != null) {
            // Created lazily so the assignments below have a target. Here it happens only when
            // there are values to apply, whereas loadUserSettingsFromDb always does it.
            if (UserSession.getUserConfiguration() == null) {
                UserSession.setUserConfiguration(new UserConfiguration());
            }

            // Each key is tested on its own, so a partial ContentValues updates only the fields it
            // names and leaves the rest as they were. Integer-coded flags compare against 1: 1
            // gives true, and 0 or any other number gives false. Some columns read by
            // loadUserSettingsFromDb, such as AllowBiometrics or IsICM, have no branch here. Their
            // in-memory values change only on the next load from the table.
            if (values.containsKey("AllowQuickLogin")) {
                UserSession.getUserConfiguration().AllowQuickLogin = values.getAsInteger("AllowQuickLogin") == 1;
            } if (values.containsKey("AuthenticationTimeout")) {
                // Numeric settings are unboxed from the Integer into the field with no range
                // check, so the stored number is used exactly as supplied.
                UserSession.getUserConfiguration().AuthenticationTimeout = values.getAsInteger("AuthenticationTimeout");
            } if (values.containsKey("BillSortOrder")) {
                UserSession.getUserConfiguration().BillSortOrder = values.getAsInteger("BillSortOrder");
            } if (values.containsKey("CanBillForOthers")) {
                UserSession.getUserConfiguration().CanBillForOthers = values.getAsInteger("CanBillForOthers") == 1;
            } if (values.containsKey("CanBin")) {
                UserSession.getUserConfiguration().CanBin = values.getAsInteger("CanBin") == 1;
            } if (values.containsKey("CPT2Fav")) {
                UserSession.getUserConfiguration().CPT2Fav = values.getAsInteger("CPT2Fav") == 1;
            } if (values.containsKey("DeviceID")) {
                UserSession.getUserConfiguration().DeviceID = values.getAsString("DeviceID");
            } if (values.containsKey("DeviceName")) {
                UserSession.getUserConfiguration().DeviceName = values.getAsString("DeviceName");
            } if (values.containsKey("DeviceType")) {
                UserSession.getUserConfiguration().DeviceType = values.getAsString("DeviceType");
            } if (values.containsKey("Disclaimer")) {
                UserSession.getUserConfiguration().Disclaimer = values.getAsString("Disclaimer");
            } if (values.containsKey("EditBills")) {
                UserSession.getUserConfiguration().EditBills = values.getAsInteger("EditBills") == 1;
            } if (values.containsKey("EnableTimeBasedCodes")) {
                UserSession.getUserConfiguration().EnableTimeBasedCodes = values.getAsInteger("EnableTimeBasedCodes") == 1;
            } if (values.containsKey("EnterTimeOnBill")) {
                UserSession.getUserConfiguration().EnterTimeOnBill = values.getAsInteger("EnterTimeOnBill") == 1;
            } if (values.containsKey("EnterpriseName")) {
                UserSession.getUserConfiguration().EnterpriseName = values.getAsString("EnterpriseName");
            } if (values.containsKey("ICD2Fav")) {
                UserSession.getUserConfiguration().ICD2Fav = values.getAsInteger("ICD2Fav") == 1;
            } if (values.containsKey("IMEULA")) {
                UserSession.getUserConfiguration().IMEULA = values.getAsString("IMEULA");
            } if (values.containsKey("IsImpactEnabled")) {
                UserSession.getUserConfiguration().IsImpactEnabled = values.getAsInteger("IsImpactEnabled") == 1;
            } if (values.containsKey("InvalidLogins")) {
                UserSession.getUserConfiguration().InvalidLogins = values.getAsInteger("InvalidLogins");
            } if (values.containsKey("IsActiveUser")) {
                UserSession.getUserConfiguration().IsActiveUser = values.getAsInteger("IsActiveUser") == 1;
            } if (values.containsKey("IsDeviceEnabled")) {
                UserSession.getUserConfiguration().IsDeviceEnabled = values.getAsInteger("IsDeviceEnabled") == 1;
            } if (values.containsKey("IsDeviceLocked")) {
                UserSession.getUserConfiguration().IsDeviceLocked = values.getAsInteger("IsDeviceLocked") == 1;
            } if (values.containsKey("IsEncounterEnabled")) {
                UserSession.getUserConfiguration().IsEncounterEnabled = values.getAsInteger("IsEncounterEnabled") == 1;
            } if (values.containsKey("IsDisclaimer")) {
                UserSession.getUserConfiguration().IsDisclaimer = values.getAsInteger("IsDisclaimer") == 1;
            } if (values.containsKey("IsIcdRequired")) {
                UserSession.getUserConfiguration().IsIcdRequired = values.getAsInteger("IsIcdRequired") == 1;
            } if (values.containsKey("IsLockoutEnabled")) {
                UserSession.getUserConfiguration().IsLockoutEnabled = values.getAsInteger("IsLockoutEnabled") == 1;
            } if (values.containsKey("IsMasterCoderEnabled")) {
                UserSession.getUserConfiguration().IsMasterCoderEnabled = values.getAsInteger("IsMasterCoderEnabled") == 1;
            } if (values.containsKey("IsPqrs")) {
                UserSession.getUserConfiguration().IsPqrs = values.getAsInteger("IsPqrs") == 1;
            } if (values.containsKey("IsPqrsRegistry")) {
                UserSession.getUserConfiguration().IsPqrsRegistry = values.getAsInteger("IsPqrsRegistry") == 1;
            } if (values.containsKey("IsSuperbillEnabled")) {
                UserSession.getUserConfiguration().IsSuperbillEnabled = values.getAsInteger("IsSuperbillEnabled") == 1;
            } if (values.containsKey("IsEdEnabled")) {
                UserSession.getUserConfiguration().IsEdEnabled = values.getAsInteger("IsEdEnabled") == 1;
            } if (values.containsKey("IsUserLocked")) {
                UserSession.getUserConfiguration().IsUserLocked = values.getAsInteger("IsUserLocked") == 1;
            } if (values.containsKey("IsOutpatientEnabled")) {
                UserSession.getUserConfiguration().IsOutpatientEnabled = values.getAsInteger("IsOutpatientEnabled") == 1;
            } if (values.containsKey("IsUserValid")) {
                UserSession.getUserConfiguration().IsUserValid = values.getAsInteger("IsUserValid") == 1;
            } if (values.containsKey("LinkDXToCPT")) {
                UserSession.getUserConfiguration().LinkDXToCPT = values.getAsInteger("LinkDXToCPT") == 1;
            } if (values.containsKey("LockoutInterval")) {
                UserSession.getUserConfiguration().LockoutInterval = values.getAsInteger("LockoutInterval");
            } if (values.containsKey("Manufacturer")) {
                UserSession.getUserConfiguration().Manufacturer = values.getAsString("Manufacturer");
            } if (values.containsKey("MasterCoder")) {
                UserSession.getUserConfiguration().MasterCoder = values.getAsString("MasterCoder");
            } if (values.containsKey("MasterCoderDocumentStandard")) {
                UserSession.getUserConfiguration().MasterCoderDocumentStandard = values.getAsString("MasterCoderDocumentStandard");
            } if (values.containsKey("MaximumDaysOfChatMessages")) {
                UserSession.getUserConfiguration().MaximumDaysOfChatMessages = values.getAsInteger("MaximumDaysOfChatMessages");
            } if (values.containsKey("MaximumLinkedPrimaryDiagnosesOnBill")) {
                UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill = values.getAsInteger("MaximumLinkedPrimaryDiagnosesOnBill");
            } if (values.containsKey("MaximumLinkedSupportingDiagnosesOnBill")) {
                UserSession.getUserConfiguration().MaximumLinkedSupportingDiagnosesOnBill = values.getAsInteger("MaximumLinkedSupportingDiagnosesOnBill");
            } if (values.containsKey("MaxLoginFailure")) {
                UserSession.getUserConfiguration().MaxLoginFailure = values.getAsInteger("MaxLoginFailure");
            } if (values.containsKey("MidLevelCanSelfBill")) {
                UserSession.getUserConfiguration().MidLevelCanSelfBill = values.getAsInteger("MidLevelCanSelfBill") == 1;
            } if (values.containsKey("OutpatientAppointmentsPriorDays")) {
                // The key uses the column spelling, with Appointments, not the field name it
                // fills.
                UserSession.getUserConfiguration().OutpatientAppointmentPriorDays = values.getAsInteger("OutpatientAppointmentsPriorDays");
            } if (values.containsKey("OutpatientAppointmentsFutureDays")) {
                UserSession.getUserConfiguration().OutpatientAppointmentFutureDays = values.getAsInteger("OutpatientAppointmentsFutureDays");
            } if (values.containsKey("MinutesToUnlock")) {
                UserSession.getUserConfiguration().MinutesToUnlock = values.getAsInteger("MinutesToUnlock");
            } if (values.containsKey("PatSortOrder")) {
                UserSession.getUserConfiguration().PatSortOrder = values.getAsInteger("PatSortOrder");
            } if (values.containsKey("PatSortType")) {
                UserSession.getUserConfiguration().PatSortType = values.getAsString("PatSortType");
            } if (values.containsKey("PlatformVer")) {
                UserSession.getUserConfiguration().PlatformVer = values.getAsString("PlatformVer");
            } if (values.containsKey("PosMode")) {
                UserSession.getUserConfiguration().PosMode = values.getAsInteger("PosMode");
            } if (values.containsKey("PqrsRegistryLockDate")) {
                UserSession.getUserConfiguration().PqrsRegistryLockDate = values.getAsString("PqrsRegistryLockDate");
            } if (values.containsKey("ProcSortOrder")) {
                UserSession.getUserConfiguration().ProcSortOrder = values.getAsInteger("ProcSortOrder");
            } if (values.containsKey("ReminderAttendingMD")) {
                UserSession.getUserConfiguration().ReminderAttendingMD = values.getAsInteger("ReminderAttendingMD");
            } if (values.containsKey("ReminderDOB")) {
                UserSession.getUserConfiguration().ReminderDOB = values.getAsInteger("ReminderDOB");
            } if (values.containsKey("REMINDER_INSURANCE")) {
                // Stored under REMINDER_INSURANCE, the same name read as a column on load.
                UserSession.getUserConfiguration().ReminderInsurance = values.getAsInteger("REMINDER_INSURANCE");
            } if (values.containsKey("ReminderPrimaryMD")) {
                UserSession.getUserConfiguration().ReminderPrimaryMD = values.getAsInteger("ReminderPrimaryMD");
            } if (values.containsKey("ReminderReferringMD")) {
                UserSession.getUserConfiguration().ReminderReferringMD = values.getAsInteger("ReminderReferringMD");
            } if (values.containsKey("ReminderSSN")) {
                UserSession.getUserConfiguration().ReminderSSN = values.getAsInteger("ReminderSSN");
            } if (values.containsKey("ReminderTeam")) {
                UserSession.getUserConfiguration().ReminderTeam = values.getAsInteger("ReminderTeam");
            } if (values.containsKey("SHAHash")) {
                UserSession.getUserConfiguration().SHAHash = values.getAsString("SHAHash");
            } if (values.containsKey("SoftwareVer")) {
                UserSession.getUserConfiguration().SoftwareVer = values.getAsString("SoftwareVer");
            } if (values.containsKey("SYNCInterval")) {
                UserSession.getUserConfiguration().SYNCInterval = values.getAsInteger("SYNCInterval");
            } if (values.containsKey("UserID")) {
                UserSession.getUserConfiguration().UserID = values.getAsString("UserID");
            } if (values.containsKey("IMUserID")) {
                UserSession.getUserConfiguration().IMUserID = values.getAsString("IMUserID");
            } if (values.containsKey("UserName")) {
                UserSession.getUserConfiguration().UserName = values.getAsString("UserName");
            } if (values.containsKey("UserRole")) {
                UserSession.getUserConfiguration().UserRole = values.getAsString("UserRole");
            } if (values.containsKey("ValMessage")) {
                UserSession.getUserConfiguration().ValMessage = values.getAsString("ValMessage");
            } if (values.containsKey("IsMissingData")) {
                UserSession.getUserConfiguration().IsMissingData = values.getAsInteger("IsMissingData") == 1;
            } if (values.containsKey("IsGroupChatEnabled")) {
                UserSession.getUserConfiguration().IsGroupChatEnabled = values.getAsInteger("IsGroupChatEnabled") == 1;
            } if (values.containsKey("DaysOfBinnedPatients")) {
                UserSession.getUserConfiguration().DaysOfBinnedPatients = values.getAsInteger("DaysOfBinnedPatients");
            } if (values.containsKey("ForceFullSync")) {
                // From this key on, most flags are read with getAsBoolean instead of the
                // integer-equals-1 test used above. Their conversion therefore follows
                // ContentValues.getAsBoolean, not a comparison with 1.
                UserSession.getUserConfiguration().ForceFullSync = values.getAsBoolean("ForceFullSync");
            } if (values.containsKey("ForceFullSyncReason")) {
                UserSession.getUserConfiguration().ForceFullSyncReason = values.getAsString("ForceFullSyncReason");
            } if (values.containsKey("IMUserID")) {
                UserSession.getUserConfiguration().IMUserID = values.getAsString("IMUserID");
            } if (values.containsKey("IsFeatureTrackingEnabled")) {
                UserSession.getUserConfiguration().IsFeatureTrackingEnabled = values.getAsBoolean("IsFeatureTrackingEnabled");
            } if (values.containsKey("IsAgeGenderFilterFlagEnabled")) {
                UserSession.getUserConfiguration().IsAgeGenderFilterFlagEnabled = values.getAsBoolean("IsAgeGenderFilterFlagEnabled");
            } if (values.containsKey("DefaultBillingWorkflow")) {
                UserSession.getUserConfiguration().DefaultBillingWorkflow = values.getAsString("DefaultBillingWorkflow");
            } if (values.containsKey("CanSeeAllMissingBillsInCensus")) {
                UserSession.getUserConfiguration().CanSeeAllMissingBillsInCensus = values.getAsBoolean("CanSeeAllMissingBillsInCensus");
            } if (values.containsKey("DismissalCpt")) {
                UserSession.getUserConfiguration().DismissalCpt = values.getAsString("DismissalCpt");
            } if (values.containsKey("IsPendoEnabledAndroid")) {
                UserSession.getUserConfiguration().IsPendoEnabledAndroid = values.getAsBoolean("IsPendoEnabledAndroid");
            } if (values.containsKey("UseApiForSchedule")) {
                UserSession.getUserConfiguration().UseApiForSchedule = values.getAsBoolean("UseApiForSchedule");
            } if (values.containsKey("QMTimeoutInMilliSecond")) {
                UserSession.getUserConfiguration().setQMTimeoutInMilliSecond(values.getAsInteger("QMTimeoutInMilliSecond"));
            } if (values.containsKey("IsMobileAnalyticsEnabled")) {
                UserSession.getUserConfiguration().setMobileAnalyticsEnabled(values.getAsBoolean("IsMobileAnalyticsEnabled"));
            } if (values.containsKey("IsCptQuantityEnabled")) {
                UserSession.getUserConfiguration().setCptQuantityEnabled(values.getAsBoolean("IsCptQuantityEnabled"));
            } if (values.containsKey("DisplayDOSMidLevelBillsIndicatorForPriorDay")) {
                UserSession.getUserConfiguration().setDisplayDOSMidLevelBillsIndicatorForPriorDay(values.getAsBoolean("DisplayDOSMidLevelBillsIndicatorForPriorDay"));
            } if (values.containsKey("QualityMeasuresRequireAnswersToSave")) {
                UserSession.getUserConfiguration().setQualityMeasuresRequireAnswersToSave(values.getAsBoolean("QualityMeasuresRequireAnswersToSave"));
            } if (values.containsKey("SharedEncounterPromptEnabled")) {
                UserSession.getUserConfiguration().setSharedEncounterPromptEnabled(values.getAsBoolean("SharedEncounterPromptEnabled"));
            } if (values.containsKey("MipsCurrentReportingYear")) {
                UserSession.getUserConfiguration().setMipsCurrentReportingYear(values.getAsString("MipsCurrentReportingYear"));
            } if (values.containsKey("OnlySupportV2MasterCoder")) {
                UserSession.getUserConfiguration().setOnlySupportV2MasterCoder(values.getAsBoolean("OnlySupportV2MasterCoder"));
            } if (values.containsKey("UseApcVisitTypes")) {
                // This is the last key handled. A new setting needs a branch here as well as a
                // column read in loadUserSettingsFromDb, or it is mirrored into memory only on
                // load or only on save.
                UserSession.getUserConfiguration().setUseApcVisitTypes(values.getAsBoolean("UseApcVisitTypes"));
            }

        }
    }
}
