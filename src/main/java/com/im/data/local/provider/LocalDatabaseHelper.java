/*
 * Creates, opens and maintains one SQLCipher-encrypted SQLite database per login, keeping a single
 * shared helper and its file name in static fields that only the static synchronized methods
 * change. When no name is set yet, getInstance builds the file name from the stored last login
 * group and user name, and takes the key from DateUtils2. switchDatabase moves the helper to
 * another file; deleteDatabase closes it, removes the file and clears the key. When a file is
 * first opened, onCreate builds the schema through createAllTables and turns on secure_delete; on
 * a version change, onUpgrade drops every object and rebuilds instead of migrating. Other public
 * methods empty tables (keeping chat tables and user settings as two flags direct), drop all
 * objects, or rebuild the schema on the database AppBridge opens.
 */
package com.im.data.local.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.local.dao.BillDao;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.ChatMessageDataHelper;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.local.dao.EdAdmitterDao;
import com.im.data.local.dao.InsuranceDao;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.local.dao.TeamDao;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * LocalDatabaseHelper
 * This is the local database helper class that creates the local encrypted sqlite database instance.
 * In order to access the database instance, call:
 * LocalDatabaseHelper.getInstance();
 */
public class LocalDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Simple class name used as the log tag for the debug, verbose and error messages here; the
     * per-table delete messages in deleteTable use their own tags instead.
     */
    private static final String TAG = LocalDatabaseHelper.class.getSimpleName();
    /**
     * Set to true by clearAllTables once it has walked a non-empty table list. Nothing in this
     * class sets it back to false, so it stays true for the rest of the process unless other code
     * resets it. Being public and static, it is shared no matter which database file is open.
     */
    public static boolean DATA_EMPTY;

    /**
     * When false, the chat tables are kept while the other tables are cleared.
     */
    public static boolean DELETE_CHAT_TABLES;

    /**
     * Private, so helpers are made only through getInstanceForKey and switchDatabase, which keep
     * the shared one in mInstance. The key is handed to the SQLCipher helper as the database
     * password, and the helper is given the application context from AppBridge.
     */
    private LocalDatabaseHelper(String dbName, String key) {
        // Passes the name, the key, DB_VERSION and a minimum supported version of 0, with null for
        // the cursor factory, error handler and hook; the final false leaves write-ahead logging
        // off. No file is opened here: opening waits until a readable or writable database is
        // first requested, and that is when onCreate or onUpgrade run.
        super(AppBridge.getAppContext(), dbName, key, null, DB_VERSION, 0, null, null, false);
        // The SQLCipher native library must be loaded before the first database open. Since the
        // helper defers opening past construction, loading it after super still comes before any
        // SQL. Later instances call this again, which does no harm because System.loadLibrary
        // ignores a library already loaded by the same class loader.
        System.loadLibrary("sqlcipher");
    }

    /**
     * Returns the singleton instance of the LocalDatabase.
     *
     * @return the shared helper instance
     */
    public static synchronized LocalDatabaseHelper getInstance() {
        // The key is fetched on every call, but getInstanceForKey uses it only when no instance
        // exists yet. Once the helper is built, later keys are ignored until deleteDatabase or
        // switchDatabase replaces the helper.
        String dbKey = DateUtils2.getDbKey();
        return getInstanceForKey(dbKey);
    }

    /**
     * Lazily builds the shared helper. A name already held in mDatabaseName is reused; otherwise
     * one is derived from the stored login preferences. An existing instance is returned
     * unchanged, so the key argument matters only on the first call after the instance is cleared.
     * Being static synchronized, it shares the class lock with getInstance, switchDatabase and
     * deleteDatabase, so two threads cannot build two helpers at once.
     */
    public static synchronized LocalDatabaseHelper getInstanceForKey(String key) {
        if (null == mInstance) {
            if (!mDatabaseName.equals("")) {
                mInstance = new LocalDatabaseHelper(mDatabaseName, key);
            } else { // Name the database after the last login group and user name
                // For example, a stored group "groupA" and user name "user1" give
                // "groupA_user1.db". If both preferences are missing, the empty defaults give
                // "_.db".
                mDatabaseName = AppPreferences.getString2("last_login_group", "") +
                        "_" + AppPreferences.getString2("last_login_username", "") + ".db";
                mInstance = new LocalDatabaseHelper(mDatabaseName, key);
            }
        }

        return mInstance;
    }

    /**
     * Closes the shared helper, removes its file through Context.deleteDatabase, clears the stored
     * key with DateUtils2.clearDbKey, then resets both static fields. It expects a live instance,
     * because mInstance.close() runs first. The next getInstance then derives the name again from
     * the login preferences and builds a new helper, and onCreate runs when that empty file is
     * opened.
     */
    public static synchronized void deleteDatabase(Context context) {
        mInstance.close();
        // Context.deleteDatabase takes the bare file name, so mDatabaseName must still hold it at
        // this point; the name is cleared only after the file is gone.
        context.deleteDatabase(mDatabaseName);
        DateUtils2.clearDbKey();
        mInstance = null;
        mDatabaseName = "";
    }

    /**
     * Points the shared helper at another database file. If the current name matches ignoring
     * case, the existing helper is returned and nothing reopens; otherwise the old helper is
     * closed and a new one is built with a freshly fetched key. For example, with "A_b.db" open,
     * switchDatabase("a_B.db") returns the same instance, while "C_d.db" closes it and opens the
     * other file. The new name is stored, so later getInstance calls keep using it.
     */
    public static synchronized LocalDatabaseHelper switchDatabase(String databaseName) {
        if (null != mInstance) {
            if (mDatabaseName.equalsIgnoreCase(databaseName)) {
                // This is the same database, nothing to do here!
                return mInstance;
            }
            // The old helper is closed before its replacement is built, so its connection does not
            // stay open beside the new one.
            mInstance.close();
            mInstance = null;
        }
        // The key comes from DateUtils2.getDbKey just as in getInstance, so both paths open files
        // with the same current key.
        String dbKey = DateUtils2.getDbKey();
        mInstance = new LocalDatabaseHelper(databaseName, dbKey);
        mDatabaseName = databaseName;
        return mInstance;
    }

    private void enableSecureDelete(final SQLiteDatabase db) {
        Cursor cursor;
        cursor = db.rawQuery(" PRAGMA secure_delete = true ", null);
        if (null != cursor) {
            cursor.close();
        }

    }

    /**
     * Builds the whole schema on the given database, one plain CREATE TABLE, INDEX or VIEW at a
     * time. None of them uses IF NOT EXISTS, so the database must not already hold these objects:
     * the first one that exists throws and stops the sequence, except in the helpers that catch
     * their own SQLException. Order matters only where an object depends on earlier ones, namely
     * createIndexes and the views created after it.
     */
    private void createAllTables(final SQLiteDatabase db) {
        createUserSettings(db);
        createPatientTable(db);
        createPatientDocumentType(db);
        createBillChatPatient(db);
        createTempPatientTable(db);
        createAppointmentSchedule(db);
        createAppointmentStatus(db);
        createBills(db);
        createCptMod(db);
        createSite(db);
        createPatientServiceType(db);
        createSiteServiceType(db);
        createTeam(db);
        createSchedulingDoctor(db);
        createTablePhysicians(db);
        createTableChoiceItems(db);
        createPatientDiagnosis(db);
        createBillDiagnosis(db);
        createBillMod(db);
        createCptLevel(db);
        createCptLocale(db);
        createCptCategory(db);
        createCptSubcategory(db);
        createCptOcondition(db);
        createDoctors(db);
        createInsurance(db);
        createModifiedItems(db);
        createMasterCoderRiskRequirements(db);
        createMcLocationCombo(db);
        createMcUntimedProcedureRequirements(db);
        createMasterCoderTimedProcedureRequirement(db);
        createMasterCoderExamDetails(db);
        createMcHelperUrl(db);
        createMedicalDecisionMaker(db);
        createPqrsMeasure(db);
        createPqrsQuestion(db);
        createPqrsQuestionChoice(db);
        createPqrsChildQuestion(db);
        createPqrsMeasureCpt(db);
        createMobileAudit(db);
        createPqrsMeasureIcd(db);
        createPqrsUserAnswer(db);
        createCptBundle(db);
        createBundleDetail(db);
        createSuperBillTemplate(db);
        createSuperBillCategory(db);
        createSuperBillItem(db);
        createSuperBillModifier(db);
        createSuperBillPermission(db);
        createFormType(db);
        createPatientForm(db);
        createPatientBillClinicalNote(db);
        createFlag(db);
        createPatientFlag(db);
        createCareTeamMember(db);
        createCareTeamRole(db);
        createChatUsers(db);
        createChatMessages(db);
        createConversation(db);
        createConversationUsers(db);
        createCrossCoverSection(db);
        createAdmitDischargeForms(db);
        createPatientCrossCover(db);
        createTimeSpans(db);
        createAnesthesiaMetaData(db);
        createAnesthesiaFieldChoice(db);
        createBillAnesthesiaField(db);
        createEdAdmitter(db);
        createEdPatient(db);
        createEdPatientStatus(db);
        createEdUsers(db);
        createAllowedUserIds(db);
        createPatientDispositionTypes(db);
        createSelectedFilters(db);
        createCustomUILabel(db);
        createLmpOption(db);
        createMissingBill(db);
        // Placed after PatientForm, FormType, PatientBillClinicalNote and BILLS, the four tables
        // its SELECT joins.
        createPatientDocumentView(db);
        // Must follow the creation of PATIENT, SITE, BILLS and MissingBill, the tables its
        // statements name. A CREATE INDEX on a table that is absent throws, and that throw is not
        // caught, so it would end createAllTables here.
        createIndexes(db);
        // These two view definitions belong to BillDao and MissingBillDao; they run here, once
        // every table above exists.
        BillDao.createViewPatientBill(db);
        MissingBillDao.createViewPotentialMissingBill(db);
        createGenderContextFilters(db);
        createAgeContextFilters(db);
        createServiceTypeContextFilters(db);
        createSuperbill2Table(db);
        createSuperbill2EAndMLists(db);
        createSuperbill2ProcedureLists(db);
        createSuperbill2DiagnosisLists(db);
        createSuperbill2ProcedureListMap(db);
        createSuperbill2DiagnosisListMap(db);
        createSuperbill2DiagnosisItems(db);
        createSuperbill2DiagnosisCategory(db);
        createMfuDiagnosis(db);
        createEncounterMasterCoder(db);
        createSiteLevelLocationCategoryMap(db);
        createSharedEncounterAttestationMessage(db);
        createSharedEncounterAttestationPosMap(db);
        createSharedEncounterAttestationResponse(db);
        createApcVisitType(db);

        LogUtils.debug(TAG, new Object[]{"Created database at path: " + db.getPath()});
    }

    /**
     * Creates Indexes on the required columns or sets of columns containing a large variability
     * of values in order to provide improvements to the performance when querying.
     *
     * @param db
     */
    private void createIndexes(final SQLiteDatabase db) {
        // Each statement is assembled with String.format; this one yields "CREATE INDEX
        // SiteNameIndex ON SITE (name);". SITE.name is declared COLLATE NOCASE and the index takes
        // that collation, so case-insensitive lookups by name can use it.
        final String createSiteNameIndex = String.format("CREATE INDEX SiteNameIndex ON %s (%s);", "SITE", "name");
        db.execSQL(createSiteNameIndex);

        // Unique over PUID: a second row with the same PUID fails with a constraint error, while
        // rows with a NULL PUID may repeat, because SQLite treats NULLs as distinct in unique
        // indexes.
        final String createUniquePuidIndex = String.format("CREATE UNIQUE INDEX PatientVisitIdIndex ON %s (%s);",
                "PATIENT", "PUID");
        db.execSQL(createUniquePuidIndex);

        // Unique over PUID, LOCATION and SERVICE_TYPE_ID. LOCATION and SERVICE_TYPE_ID are NOCASE
        // in the table, so the index compares them ignoring case. With PUID as the leading column,
        // queries that filter on PUID alone can also use it.
        final String createUniquePuidServiceTypeLocationIndex =
                String.format("CREATE UNIQUE INDEX PatientLocationAndServiceType ON %s (%s, %s, %s);", "PATIENT",
                        "PUID", "LOCATION", "SERVICE_TYPE_ID");
        db.execSQL(createUniquePuidServiceTypeLocationIndex);

        // Composite over FULL_NAME then SITE_NAME, both NOCASE. A search by full name, or by full
        // name and site, can use it; a search by site name alone cannot, because SITE_NAME is not
        // the leading column.
        final String createPatientNameAndSiteNameIndex = String.format("CREATE INDEX PatientNameAndSiteIndex ON %s (%s, %s);",
                "PATIENT", "FULL_NAME", "SITE_NAME");
        db.execSQL(createPatientNameAndSiteNameIndex);

        // Unique over PUID, DOA and DOD. Rows whose DOA or DOD is NULL never collide on this
        // index, since NULLs count as distinct.
        final String createUniquePuidDoAAndDoDIndex = String.format("CREATE UNIQUE INDEX PatientDoaDodIndex ON %s (%s, %s, %s);",
                "PATIENT", "PUID", "DOA", "DOD");
        db.execSQL(createUniquePuidDoAAndDoDIndex);

        // Non-unique composite over PUID, BID, BDATE and ENCOUNTER_ID. A query must constrain PUID
        // to use it; a filter on PUID and BID uses the first two columns. BID uniqueness comes
        // from the table's own UNIQUE clause, not from this index.
        final String createBillIndex = String.format("CREATE INDEX PatientBillIndex ON %s (%s, %s, %s, %s);", "BILLS",
                "PUID", "BID", "BDATE", "ENCOUNTER_ID");
        db.execSQL(createBillIndex);
        // Single-column index, so bills can be found by CPT code without scanning all of BILLS.
        final String createBillsCPTIndex = String.format("CREATE INDEX BillCptIndex ON %s (%s);", "BILLS", "CPT");
        db.execSQL(createBillsCPTIndex);
        // Composite on MissingBill by PatientVisitId then MissingBillDate, the same column order
        // as that table's UNIQUE clause, so lookups by visit, or by visit and date, can use it.
        final String createMissingBillIndex = String.format("CREATE INDEX MissingBillIndex ON %s (%s, %s);",
                "MissingBill", "PatientVisitId", "MissingBillDate");
        db.execSQL(createMissingBillIndex);
    }


    /**
     * One row per superbill, keyed by an AUTOINCREMENT _id that is separate from SuperbillId. Name
     * is required and compares ignoring case; SuperbillId, IsDefault and IncludeAllSites default
     * to 0, and EAndMListId to NULL, when an insert omits them. Because of AUTOINCREMENT, _id
     * values are not reused after deletes: the highest value is kept in sqlite_sequence.
     */
    private void createSuperbill2Table(final SQLiteDatabase db) {

        final String createSuperbillScript = new StringBuilder().
                append("CREATE TABLE ").
                append("Superbill2").
                append(" (_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").
                append("Name TEXT COLLATE NOCASE NOT NULL, ").
                append("SuperbillId INTEGER DEFAULT 0, ").
                append("IsDefault INTEGER DEFAULT 0, ").
                append("IncludeAllSites INTEGER DEFAULT 0, ").
                append("EAndMListId INTEGER DEFAULT NULL);").
                toString();

        db.execSQL(createSuperbillScript);
    }


    /**
     * No _id and no key or unique constraint, so inserting the same ProcedureListId twice stores
     * two rows. ProcedureListId defaults to 0 and Name may not be NULL.
     */
    private void createSuperbill2EAndMLists(final SQLiteDatabase db) {

        final String createEAndMProcedureListScript = new StringBuilder().
                append("CREATE TABLE ").
                append("Superbill2EAndMLists").
                append(" (").
                append("ProcedureListId INTEGER DEFAULT 0, ").
                append("Name TEXT NOT NULL);").
                toString();

        db.execSQL(createEAndMProcedureListScript);
    }

    /**
     * Unlike the E and M and procedure list tables, this one has an AUTOINCREMENT _id.
     * DiagnosisListId is not unique, so repeated lists are not rejected. Sequence is TEXT, so
     * ordering by it compares strings and "10" sorts before "9".
     */
    private void createSuperbill2DiagnosisLists(final SQLiteDatabase db) {

        final String createSuperbill2DiagnosisListScript = new StringBuilder().
                append("CREATE TABLE ").
                append("Superbill2DiagnosisLists").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append("DiagnosisListId INTEGER DEFAULT 0, ").
                append("Name TEXT NOT NULL, ").
                append("Sequence TEXT ").
                append(");").
                toString();

        db.execSQL(createSuperbill2DiagnosisListScript);
    }


    /**
     * Diagnosis entries tied to their list by DiagnosisListId, which must be present.
     * IsBaseDiagnosis and IsHcc are INTEGER with no default, so an insert that omits them leaves
     * NULL rather than 0. Sequence and ExpirationDate are stored as TEXT.
     */
    private void createSuperbill2DiagnosisItems(final SQLiteDatabase db) {

        final String createSuperBill2DiagnosisItemsTableScript = new StringBuilder().
                append("CREATE TABLE Superbill2DiagnosisItems (").
                append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ").
                append("DiagnosisListId INTEGER NOT NULL, ").
                append("CategoryId TEXT, ").
                append("Icd10Code TEXT, ").
                append("Description TEXT, ").
                append("DefaultText TEXT, ").
                append("DiagnosisId TEXT, ").
                append("Sequence TEXT, ").
                append("RootVendorCode TEXT, ").
                append("IsBaseDiagnosis INTEGER, ").
                append("IsHcc INTEGER, ").
                append("ExpirationDate TEXT ").
                append(");").
                toString();

        db.execSQL(createSuperBill2DiagnosisItemsTableScript);
    }

    /**
     * CategoryId is UNIQUE, so inserting a category whose id already exists fails with a
     * constraint error unless the insert chooses another conflict action. A NULL CategoryId may
     * appear more than once.
     */
    private void createSuperbill2DiagnosisCategory(final SQLiteDatabase db) {

        final String createSuperbill2DiagnosisCategoryTableScript = new StringBuilder().
                append("CREATE TABLE ").
                append("Superbill2DiagnosisCategory").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append("CategoryId TEXT UNIQUE, ").
                append("Name TEXT, ").
                append("Sequence TEXT ").
                append(");").
                toString();

        db.execSQL(createSuperbill2DiagnosisCategoryTableScript);
    }

    /**
     * Same shape as Superbill2EAndMLists: no _id, no uniqueness, a ProcedureListId defaulting to 0
     * and a required Name.
     */
    private void createSuperbill2ProcedureLists(final SQLiteDatabase db) {

        final String createProcedureListScript = new StringBuilder().
                append("CREATE TABLE ").
                append("Superbill2ProcedureLists").
                append(" (").
                append("ProcedureListId INTEGER DEFAULT 0, ").
                append("Name TEXT NOT NULL);").
                toString();

        db.execSQL(createProcedureListScript);
    }

    /**
     * Link table with one row per superbill and procedure list pair. It has no unique constraint,
     * so the same pair can be stored twice. ProcedureListId must be non-NULL, while SuperbillId
     * defaults to 0.
     */
    private void createSuperbill2ProcedureListMap(final SQLiteDatabase db) {

        final String createProcedureListMapScript = new StringBuilder().
                append("CREATE TABLE ").
                append("Superbill2ProcedureListMap").
                append(" (").
                append("SuperbillId INTEGER DEFAULT 0, ").
                append("ProcedureListId TEXT NOT NULL);").
                toString();

        db.execSQL(createProcedureListMapScript);
    }

    /**
     * Diagnosis counterpart of the procedure list map, pairing SuperbillId with a required
     * DxListId. The local variable keeps the procedure map's name, but the table built is
     * Superbill2DiagnosisListMap.
     */
    private void createSuperbill2DiagnosisListMap(final SQLiteDatabase db) {

        final String createProcedureListMapScript = new StringBuilder().
                append("CREATE TABLE ").
                append("Superbill2DiagnosisListMap").
                append(" (").
                append("SuperbillId INTEGER DEFAULT 0, ").
                append("DxListId TEXT NOT NULL);").
                toString();

        db.execSQL(createProcedureListMapScript);
    }


    /**
     * Filter choices with a SyncStatus that defaults to 0. FilterType, FilterName and FilterId are
     * free TEXT with no key, so nothing stops the same filter from being stored twice.
     */
    private void createSelectedFilters(final SQLiteDatabase db) {

        final String createSelectedFiltersScript = new StringBuilder().append("CREATE TABLE ").
                append("SelectedFilters").
                append(" (").
                append("FilterType TEXT,").
                append("FilterName TEXT,").
                append("FilterId TEXT,").
                append("SyncStatus INTEGER NOT NULL DEFAULT 0);").
                toString();

        db.execSQL(createSelectedFiltersScript);
    }

    /**
     * Label rows with no key: key and Value are TEXT, and MaxLength is NOT NULL but falls back to
     * 0 when an insert omits it.
     */
    private void createCustomUILabel(SQLiteDatabase db) {

        final String createCustomUILabelScript = new StringBuilder().append("CREATE TABLE ")
                .append("CustomUILabel").append(" (")
                .append("key TEXT,")
                .append("Value TEXT,")
                .append("MaxLength INTEGER NOT NULL DEFAULT 0);").toString();

        db.execSQL(createCustomUILabelScript);

    }

    /**
     * Rows are identified by UserID, which is UNIQUE and compares ignoring case, and by IMUserID,
     * which is UNIQUE but case-sensitive. So "User1" and "user1" clash on UserID but can coexist
     * on IMUserID. Most flag columns are INTEGER with no default and read as NULL when omitted.
     * Among the few defaults, QMTimeoutInMilliSecond is 5000, that is 5 seconds, and
     * CanSeeAllMissingBillsInCensus is 0.
     */
    private void createUserSettings(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        // EnterpriseName is declared STRING, which SQLite's affinity rules map to NUMERIC, so a
        // value that looks like a number is stored as one. DismissalCpt is TEXT with DEFAULT 0, so
        // an omitted value is stored as the text '0'.
        String createTableScript = builder.append("CREATE TABLE ").append("USER_SETTINGS").append(" (")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("AllowQuickLogin INTEGER, ")
                .append("AllowedLoginFailures INTEGER, ").append("DaysWithoutFullLogin INTEGER, ")
                .append("AllowBiometrics INTEGER, ").append("PreventSequentialNumbers INTEGER, ")
                .append("PreventRepeatingNumbers INTEGER, ").append("AuthenticationTimeout INTEGER, ")
                .append("BillSortOrder INTEGER, ").append("CanBillForOthers INTEGER, ").append("CanBin INTEGER, ")
                .append("CPT2Fav INTEGER, ").append("DeviceID TEXT, ").append("DeviceName TEXT, ")
                .append("DeviceType TEXT, ").append("Disclaimer TEXT, ").append("EditBills INTEGER, ")
                .append("EnableTimeBasedCodes INTEGER, ").append("EnterTimeOnBill INTEGER, ")
                .append("EnterpriseName STRING, ").append("ICD2Fav INTEGER, ").append("IMEULA TEXT, ")
                .append("IsImpactEnabled INTEGER, ").append("IsFeatureTrackingEnabled INTEGER, ")
                .append("InvalidLogins INTEGER, ").append("IsActiveUser INTEGER, ").append("IsDeviceEnabled INTEGER, ")
                .append("IsDeviceLocked INTEGER, ").append("IsEncounterEnabled INTEGER, ")
                .append("IsDisclaimer INTEGER, ").append("IsIcdRequired INTEGER, ").append("IsLockoutEnabled INTEGER, ")
                .append("IsMasterCoderEnabled INTEGER, ").append("IsOutpatientEnabled INTEGER, ")
                .append("IsPqrs INTEGER, ").append("IsPqrsRegistry INTEGER, ").append("IsSuperbillEnabled INTEGER, ")
                .append("IsUserValid INTEGER, ").append("IsUserLocked INTEGER, ").append("LinkDXToCPT INTEGER, ")
                .append("LockoutInterval INTEGER, ").append("CensusStatus INTEGER, ")
                .append("IndividualRegistryResponse INTEGER, ").append("Manufacturer TEXT, ")
                .append("MasterCoder TEXT, ").append("MasterCoderDocumentStandard TEXT, ")
                .append("MaximumDaysOfChatMessages INTEGER, ").append("MaximumLinkedPrimaryDiagnosesOnBill INTEGER, ")
                .append("MaximumLinkedSupportingDiagnosesOnBill INTEGER, ").append("MaxLoginFailure INTEGER, ")
                .append("MidLevelCanSelfBill INTEGER, ").append("MinutesToUnlock INTEGER, ")
                .append("OutpatientAppointmentsPriorDays INTEGER, ")
                .append("OutpatientAppointmentsFutureDays INTEGER, ").append("PatSortOrder TEXT, ")
                .append("PatSortType TEXT, ").append("PlatformVer TEXT, ").append("PosMode INTEGER, ")
                .append("PqrsRegistryLockDate TEXT, ").append("ProcSortOrder TEXT, ")
                .append("ReminderAttendingMD INTEGER, ").append("ReminderDOB INTEGER, ")
                .append("REMINDER_INSURANCE INTEGER, ").append("ReminderPrimaryMD INTEGER, ")
                .append("ReminderReferringMD INTEGER, ").append("ReminderSSN INTEGER, ")
                .append("ReminderTeam INTEGER, ").append("SHAHash TEXT, ").append("SoftwareVer TEXT, ")
                .append("SYNCInterval INTEGER, ").append("UserID TEXT UNIQUE COLLATE NOCASE, ")
                .append("IMUserID TEXT UNIQUE, ").append("UserName TEXT, ").append("UserRole TEXT, ")
                .append("ValMessage TEXT, ").append("IsMissingData INTEGER, ").append("AdmitDischargeForms TEXT, ")
                .append("IsEdEnabled INTEGER, ").append("DaysOfBinnedPatients INTEGER, ")
                .append("ForceFullSync INTEGER, ").append("ForceFullSyncReason TEXT, ")
                .append("IsGroupChatEnabled INTEGER, ").append("IsICM INTEGER, ")
                .append("IsEnablePtStatusRecon INTEGER, ").append("IsUpdateChargesOnSiteChange INTEGER, ")
                .append("DefaultBillingWorkflow TEXT COLLATE NOCASE, ").append("IsAgeGenderFilterFlagEnabled INTEGER, ")
                .append("CanSeeAllMissingBillsInCensus INTEGER DEFAULT 0, ").append("DismissalCpt TEXT DEFAULT 0, ")
                .append("IsPendoEnabledAndroid INTEGER, ").append("UseApiForSchedule INTEGER, ")
                .append("QMTimeoutInMilliSecond INTEGER DEFAULT 5000, ").append("IsMobileAnalyticsEnabled INTEGER, ")
                .append("IsCptQuantityEnabled INTEGER, ")
                .append("DisplayDOSMidLevelBillsIndicatorForPriorDay INTEGER, ")
                .append("IsExpandedNotesEnabled INTEGER, ").append("QualityMeasuresRequireAnswersToSave INTEGER, ")
                .append("SharedEncounterPromptEnabled INTEGER, ").append("MipsCurrentReportingYear TEXT, ")
                .append("OnlySupportV2MasterCoder INTEGER, ").append("UseApcVisitTypes INTEGER ").append(");")
                .toString();

        // createTablesIfMissing uses this table as its marker, and deleteTable keeps its rows
        // unless a logout sync is required, so a change to the table name must be matched in both
        // places.
        db.execSQL(createTableScript);
    }


    /**
     * Rows are keyed by PUID, which is UNIQUE and carries CHECK(PUID <> ''): an empty string is
     * rejected, while NULL passes both rules and may repeat. The name, location, site, team and
     * service type columns compare ignoring case, so "Smith" and "SMITH" match in WHERE clauses
     * and in the NOCASE indexes.
     */
    private void createPatientTable(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        // When omitted, DISCHARGE defaults to 'N'; BILL_COUNT and MOVE_TO_BIN to 0; and
        // PQRS_STATUS, PosServiceType, DISPOSITION_TYPE_ID, DISPOSITION_FACILITY_ID and
        // LmpOptionId to -1. ReasonForAdmission is NOT NULL DEFAULT '', so omitting it stores ''
        // but inserting an explicit NULL fails.
        String createTableScript = builder.append("CREATE TABLE ").append("PATIENT").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("AGE").append(" TEXT, ").append("BILL_COUNT")
                .append(" INTEGER DEFAULT(0), ").append("CODE_STATUS").append(" TEXT, ").append("DISCHARGE")
                .append(" TEXT DEFAULT('N'), ").append("DOA").append(" TEXT, ").append("ALTERNATE_ID")
                .append(" TEXT DEFAULT '', ").append("TYPICAL_LOS").append(" TEXT, ").append("EDOD").append(" TEXT, ")
                .append("DOB").append(" TEXT, ").append("DOD").append(" TEXT, ").append("FIRST_NAME")
                .append(" TEXT COLLATE NOCASE , ").append("FULL_NAME").append(" TEXT COLLATE NOCASE , ")
                .append("GENDER").append(" TEXT, ").append("INSURANCE").append(" TEXT, ").append("IS_BILLED")
                .append(" INTEGER NOT NULL DEFAULT 0, ").append("LAST_NAME").append(" TEXT COLLATE NOCASE , ")
                .append("LOCATION").append(" TEXT COLLATE NOCASE , ").append("HOSPITAL_PATIENT_TYPE").append(" TEXT, ")
                .append("MOVE_TO_BIN").append(" INTEGER DEFAULT(0), ").append("BIN_DATE").append(" TEXT, ")
                .append("PID").append(" TEXT COLLATE NOCASE, ").append("PQRS_STATUS")
                .append(" INTEGER NOT NULL DEFAULT -1, ").append("PRIMARY_PHYSICIAN").append(" TEXT, ").append("PUID")
                .append(" TEXT UNIQUE CHECK(PUID <> ''), ").append("RACE").append(" TEXT, ").append("REF_PHYSICIAN")
                .append(" TEXT, ").append("ATTENDING_MD").append(" TEXT, ").append("ROOM").append(" TEXT, ")
                .append("SERVICE_TYPE_ID").append(" TEXT COLLATE NOCASE , ").append("CalculatedLOS")
                .append(" INTEGER, ").append("ActualLos").append(" INTEGER, ").append("SITE_NAME")
                .append(" TEXT COLLATE NOCASE, ").append("SITE_ID").append(" TEXT, ").append("SOURCE").append(" TEXT, ")
                .append("FeedID").append(" TEXT, ").append("SSN").append(" TEXT, ").append("TEAM")
                .append(" TEXT COLLATE NOCASE, ").append("FLAG_ID").append(" TEXT, ").append("ORIGIN").append(" TEXT, ")
                .append("PosServiceType").append(" INTEGER NOT NULL DEFAULT -1 , ").append("DISPOSITION")
                .append(" TEXT, ").append("DISPOSITION_TYPE_ID").append(" INTEGER NOT NULL DEFAULT -1 , ")
                .append("DISPOSITION_FACILITY_NAME").append(" TEXT, ").append("DISPOSITION_FACILITY_ID")
                .append(" INTEGER NOT NULL DEFAULT -1 , ").append("WEIGHT").append(" TEXT, ")
                .append("HAS_OTHER_VISITS_IN_FACILITY").append(" INTEGER, ").append("SYNC_STATUS")
                .append(" INTEGER NOT NULL DEFAULT 0, ").append("INSURANCE_COMPANY_ID").append(" TEXT, ")
                .append("LmpBeginDate").append(" TEXT, ").append("LmpOptionId").append(" INTEGER NOT NULL DEFAULT -1, ")
                .append("ReasonForAdmission").append(" TEXT NOT NULL DEFAULT '', ").append("IsNewPatientVisit")
                .append(" INTEGER NOT NULL DEFAULT 0, ").append("IsMissingDocument")
                .append(" INTEGER NOT NULL DEFAULT 0, ").append("IsMissingBill").append(" INTEGER NOT NULL DEFAULT 0 ")
                .append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * FormTypeId is UNIQUE through the table-level clause that the format call appends as " UNIQUE
     * (FormTypeId));", so a second row with the same id fails. The category and form names are
     * required, and DisplayOrder and IsDefaultFormType default to 0.
     */
    private void createPatientDocumentType(SQLiteDatabase db) {

        final String createPatientDocumentTypeTableScript = "CREATE TABLE PatientDocumentType (_id INTEGER PRIMARY KEY AUTOINCREMENT,CategoryTypeId TEXT NOT NULL, FormTypeId TEXT NOT NULL, CategoryTypeName TEXT NOT NULL, DisplayOrder INTEGER NOT NULL DEFAULT 0, FormTypeName TEXT NOT NULL, IsDefaultFormType INTEGER NOT NULL DEFAULT 0, "
                + String.format(" UNIQUE (%s));", "FormTypeId");

        db.execSQL(createPatientDocumentTypeTableScript);
    }

    /**
     * OptionId is required and UNIQUE, so each option id appears once; Name is required and
     * compares ignoring case.
     */
    private void createLmpOption(SQLiteDatabase db) {

        final String createLmpOption = "CREATE TABLE LmpOption (_id INTEGER PRIMARY KEY AUTOINCREMENT, OptionId INTEGER NOT NULL, Name TEXT COLLATE NOCASE NOT NULL, "
                + String.format(" UNIQUE (%s));", "OptionId");

        db.execSQL(createLmpOption);
    }


    /**
     * CreatedOn defaults to CURRENT_TIMESTAMP, which SQLite fills with UTC time as "YYYY-MM-DD
     * HH:MM:SS". The BILLS and TABLE_MODIFIED_ITEMS defaults use local time instead, so comparing
     * this column with those mixes time zones. TIMESTAMP gives NUMERIC affinity, but that text is
     * not a number, so it stays text.
     */
    private void createBillChatPatient(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();

        String createTableScript = builder.append("CREATE TABLE ")
                .append("BillChatPatient")
                .append(" (")
                .append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("PatientVisitId")
                .append(" TEXT, ")
                .append("CreatedOn")
                .append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP ")
                .append(");").toString();


        db.execSQL(createTableScript);
    }

    /**
     * Every field is TEXT and there is no key beyond _id, so the same PatientVisitId can be stored
     * more than once. Only SyncStatus has a default, 0.
     */
    private void createEdPatient(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();

        String createTableScript = builder.append("CREATE TABLE ").append("EDPatient").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("PatientID").append(" TEXT, ")
                .append("PatientVisitId").append(" TEXT, ").append("AltId").append(" TEXT, ").append("AdmittingMd")
                .append(" TEXT, ").append("FirstName").append(" TEXT, ").append("LastName").append(" TEXT, ")
                .append("FullName").append(" TEXT, ").append("Site").append(" TEXT, ").append("Team").append(" TEXT, ")
                .append("Age").append(" TEXT, ").append("PatientIssues").append(" TEXT, ").append("Race")
                .append(" TEXT, ").append("Gender").append(" TEXT, ").append("StatusId").append(" TEXT, ")
                .append("Room").append(" TEXT, ").append("Dob").append(" TEXT, ").append("ModifiedOn").append(" TEXT, ")
                .append("SyncStatus").append(" INTEGER NOT NULL DEFAULT 0 ").append(");").toString();


        db.execSQL(createTableScript);

    }

    /**
     * StatusId and Status are TEXT with no uniqueness. StatusOrder defaults to 0, so rows that
     * omit it sort ahead of any positive order in an ascending sort.
     */
    private void createEdPatientStatus(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();

        String createTableScript = builder.append("CREATE TABLE ")
                .append("EDPatientStatus")
                .append(" (")
                .append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("StatusId")
                .append(" TEXT, ")
                .append("Status")
                .append(" TEXT, ")
                .append("StatusOrder")
                .append(" INTEGER NOT NULL DEFAULT 0 ")
                .append(");").toString();


        db.execSQL(createTableScript);

    }

    /**
     * Gender filters per template item: template_id and context_filter_type are INTEGER, item_id
     * and GENDER are TEXT. Nothing is unique, so one item can carry several gender rows.
     */
    private void createGenderContextFilters(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();

        String createTableScript = builder.append("CREATE TABLE ")
                .append("gender_contextfilters")
                .append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("template_id").append(" INTEGER, ")
                .append("item_id").append(" TEXT, ")
                .append("context_filter_type").append(" INTEGER, ")
                .append("GENDER").append(" TEXT").append(");").toString();


        db.execSQL(createTableScript);

    }

    /**
     * Age ranges per template item, with each end stored as a unit plus a value. from_value and
     * to_value have REAL affinity, so a whole number such as 18 reads back as 18.0.
     */
    private void createAgeContextFilters(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();

        String createTableScript = builder.append("CREATE TABLE ")
                .append("age_contextfilters")
                .append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("template_id").append(" INTEGER, ")
                .append("item_id").append(" TEXT, ")
                .append("context_filter_type").append(" INTEGER, ")
                .append("from_unit").append(" TEXT, ")
                .append("from_value").append(" REAL, ")
                .append("to_unit").append(" TEXT, ")
                .append("to_value").append(" REAL")
                .append(");").toString();


        db.execSQL(createTableScript);

    }

    /**
     * Same first four columns as the gender and age filter tables. service_type_id is INTEGER, so
     * a numeric string written to it is stored as an integer.
     */
    private void createServiceTypeContextFilters(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();

        String createTableScript = builder.append("CREATE TABLE ")
                .append("servicetype_contextfilters")
                .append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("template_id").append(" INTEGER, ")
                .append("item_id").append(" TEXT, ")
                .append("context_filter_type").append(" INTEGER, ")
                .append("service_type_id").append(" INTEGER")
                .append(");").toString();


        db.execSQL(createTableScript);

    }

    /**
     * Pairs a SiteId with a UserId. There is no uniqueness, so a pair can repeat, and unlike in
     * AllowedUserIds these columns compare with case.
     */
    private void createEdUsers(final SQLiteDatabase db) {
        String createTableScript = new StringBuilder().append("CREATE TABLE ").append("EdUsers").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("SiteId").append(" TEXT, ")
                .append("UserId").append(" TEXT ")
                .append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Each row ties a user to a team and site. All three ids compare ignoring case, so lookups
     * match regardless of letter case. There is no unique constraint, so repeated triples are
     * kept.
     */
    private void createAllowedUserIds(final SQLiteDatabase db) {
        final String createTableScript = new StringBuilder().append("CREATE TABLE ").append("AllowedUserIds").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("TeamId").append(" TEXT COLLATE NOCASE, ")
                .append("UserId").append(" TEXT COLLATE NOCASE, ")
                .append("SiteId").append(" TEXT COLLATE NOCASE")
                .append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * IsAssignable, IsSearchable and IsTypeofcare are NOT NULL with default 0, so an omitted flag
     * reads as 0 rather than NULL. ParentPickId may be NULL, and TypeLongDesc compares ignoring
     * case.
     */
    private void createPatientDispositionTypes(final SQLiteDatabase db) {
        final String createTableScript = new StringBuilder().append("CREATE TABLE ").append("PatientDispositionTypes").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("TypeId").append(" INTEGER, ")
                .append("FacilitiesCount").append(" INTEGER, ")
                .append("TypeLongDesc").append(" TEXT COLLATE NOCASE, ")
                .append("TypeShortDesc").append(" TEXT, ")
                .append("IsAssignable").append(" INTEGER NOT NULL DEFAULT 0, ")
                .append("IsSearchable").append(" INTEGER NOT NULL DEFAULT 0, ")
                .append("IsTypeofcare").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("ParentPickId").append(" INTEGER NULL")
                .append(");").toString();

        db.execSQL(createTableScript);
    }


    /**
     * Shares several columns with PATIENT, including the same UNIQUE and CHECK(PUID <> '') rule on
     * PUID, though PATIENT_ID is INTEGER here. The six slots DX1 to DX6 are NOT NULL DEFAULT '',
     * so an omitted slot holds '' and an explicit NULL is rejected.
     */
    private void createTempPatientTable(final SQLiteDatabase db) {

        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_TMP_PATIENT").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("PATIENT_ID").
                append(" INTEGER, ").

                append("PUID").
                append(" TEXT UNIQUE CHECK(PUID <> ''), ").

                append("FIRST_NAME").
                append(" TEXT COLLATE NOCASE, ").

                append("LAST_NAME").
                append(" TEXT COLLATE NOCASE, ").

                append("FULL_NAME").
                append(" TEXT COLLATE NOCASE, ").

                append("ActualLos").
                append(" INTEGER, ").

                append("CalculatedLOS").
                append(" INTEGER, ").

                append("DX1 TEXT NOT NULL DEFAULT '', ").
                append("DX2 TEXT NOT NULL DEFAULT '', ").
                append("DX3 TEXT NOT NULL DEFAULT '', ").
                append("DX4 TEXT NOT NULL DEFAULT '', ").
                append("DX5 TEXT NOT NULL DEFAULT '', ").
                append("DX6 TEXT NOT NULL DEFAULT '' ").

                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * CONVERTED_TIME is INTEGER alongside the TEXT START_DATETIME, STATUS is INTEGER and
     * SYNC_STATUS defaults to 0. There is no key beyond _id, so one PATIENTVISIT_ID can have many
     * rows.
     */
    private void createAppointmentSchedule(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableSchedule = builder.append("CREATE TABLE ").
                append("AppointmentSchedule").
                append(" (").
                append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ").
                append("FEED_ID TEXT, ").
                append("PATIENT_ID TEXT, ").
                append("PATIENTVISIT_ID TEXT, ").
                append("LAST_NAME TEXT, ").
                append("FIRST_NAME TEXT, ").
                append("PATIENT_TYPE TEXT, ").
                append("START_DATETIME TEXT, ").
                append("CONVERTED_TIME INTEGER, ").
                append("MD_ID TEXT, ").
                append("MD_NAME TEXT, ").
                append("SITE TEXT, ").
                append("SITE_ID TEXT, ").
                append("APPOINTMENT_REASON TEXT, ").
                append("STATUS INTEGER, ").
                append("ROOM TEXT, ").
                append("NOTES TEXT, ").
                append("FILLER_ID TEXT, ").
                append("HAS_BILLS INTEGER, ").
                append("HAS_ARCHIVED_PATIENT_VISIT INTEGER, ").
                append("SYNC_STATUS INTEGER NOT NULL DEFAULT 0 ").
                append(");").
                toString();

        db.execSQL(createTableSchedule);
    }

    /**
     * Pairs an INTEGER StatusId with a Name; there is no uniqueness on either.
     */
    private void createAppointmentStatus(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String statusTable = builder.append("CREATE TABLE ").
                append("AppointmentStatus").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("StatusId").
                append(" INTEGER, ").

                append("Name").
                append(" TEXT ").
                append(");").
                toString();


        db.execSQL(statusTable);
    }

    /**
     * On a repeated BID, REPLACE deletes the old row and inserts the new one. The new row gets a
     * new _id, and every column the insert omits takes its default again: for example SYNC_STATUS
     * goes back to 0 and quantity to 1. BID is NOT NULL, so a bill without one is rejected rather
     * than replaced.
     */
    private void createBills(final SQLiteDatabase db) {
        // BILL_DATE_CREATED defaults to the local date/time the row is inserted; a repeated BID replaces the older row.
        String createTableScript = "CREATE TABLE BILLS (_id INTEGER PRIMARY KEY AUTOINCREMENT,BDATE TEXT, BILL_DATE_CREATED TEXT DEFAULT (datetime('now','localtime')), BID TEXT NOT NULL, ENCOUNTER_ID TEXT, PUID TEXT, ConversationId TEXT , SITE TEXT, SITE_ID TEXT, CATEGORY TEXT, CPT TEXT, HPDC TEXT, FIRST TEXT, LAST TEXT, LEVEL TEXT, LOCATION TEXT, NOTES TEXT, OTHER TEXT, ORDERED_BY_ID TEXT COLLATE NOCASE, PERFORMED_BY TEXT COLLATE NOCASE, PID TEXT, SUB_CATEGORY TEXT, SUPERVISING_ID TEXT COLLATE NOCASE, MD TEXT COLLATE NOCASE, HAS_SENT_TO_BILLING TEXT, SUGGESTED_CPT TEXT, RISK TEXT, NUMBER_OF_MINUTES_SPENT TEXT, CONNECTIVITY_STATUS INTEGER, SERVICE_TYPE_ID INTEGER, RVU REAL, SYNC_STATUS INTEGER NOT NULL DEFAULT 0, IsMissingDocument INTEGER NOT NULL DEFAULT 0, quantity INTEGER NOT NULL DEFAULT 1, TotalRVU REAL, HasAttributes INTEGER NOT NULL DEFAULT 0, ProcedureDetails TEXT, POS TEXT, APC_VISIT_TYPE_ID TEXT "
                + String.format(", UNIQUE (%s) ON CONFLICT REPLACE);", "BID");

        db.execSQL(createTableScript);
    }

    /**
     * Pairs a CODE with a MOD. There is no uniqueness, so one code can have several modifier rows.
     */
    private void createCptMod(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createCptModTable = builder.append("CREATE TABLE ").
                append("CPT_MOD").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append("CODE").
                append(" TEXT, ").
                append("MOD").
                append(" TEXT ").
                append(");").
                toString();

        db.execSQL(createCptModTable);
    }

    /**
     * sid, name and defaultLocation compare ignoring case. Most Is* flags are NOT NULL DEFAULT 0,
     * and InpatientPotentialMissingBillsMaxCount defaults to 99 when omitted. apcVisitTypeIds
     * holds its ids in a single TEXT column.
     */
    private void createSite(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("SITE").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("sid").append(" TEXT COLLATE NOCASE, ")
                .append("name").append(" TEXT COLLATE NOCASE, ").append("defaultLocation")
                .append(" TEXT COLLATE NOCASE, ").append("canSelfBill").append(" INTEGER, ").append("supervisingMdReq")
                .append(" INTEGER,  ").append("supervisingMdsPopulationMode").append(" TEXT COLLATE NOCASE, ")
                .append("isOutpatientEnabled").append(" INTEGER, ").append("isHcc")
                .append(" INTEGER NOT NULL DEFAULT 0, ").append("isEdEnabled").append(" INTEGER, ").append("EdAdmitter")
                .append(" TEXT, ").append("isAnesthesia").append(" INTEGER, ").append("SyncStatus").append(" INTEGER, ")
                .append("IsSearchableDispositionEnabled").append(" INTEGER, ").append("IsDispoCalculatorEnabled")
                .append(" INTEGER, ").append("IsDispositionPromptEnabled").append(" INTEGER, ")
                .append("IsSsnMaskingRequired").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("IsImageCapturePatientLevelEnabled").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("IsImageCaptureBillLevelEnabled").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("IsAutogeneratePatientId").append(" INTEGER NOT NULL DEFAULT 0,").append("IsLmpEnabled")
                .append(" INTEGER NOT NULL DEFAULT 0,").append("IsBypassChargeCapture")
                .append(" INTEGER NOT NULL DEFAULT 0,").append("DefaultBillingWorkflow").append(" TEXT COLLATE NOCASE,")
                .append("IsReasonForAdmissionEnabled").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("IsInpatientPotentialMissingBillsEnabled").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("IsInpatientPotentialMissingBillsInCensusEnabled").append(" INTEGER NOT NULL DEFAULT 0,")
                .append("InpatientPotentialMissingBillsMaxCount").append(" INTEGER NOT NULL DEFAULT 99, ")
                .append("LimitDaysOfMobileBills").append(" INTEGER NOT NULL DEFAULT 0, ").append("isMetisEnabled")
                .append(" INTEGER DEFAULT 0, ").append("apcVisitTypeIds").append(" TEXT, ")
                .append("IsDocumentationFeedEnabled").append(" INTEGER DEFAULT 0 ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * The key column name comes from TeamDao.ID, so the DAO's queries and this DDL use the same
     * name. TID, NAME and SID compare ignoring case.
     */
    private void createTeam(SQLiteDatabase db) {
        String createTableScript = "CREATE TABLE TEAM (" + TeamDao.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,TID TEXT COLLATE NOCASE, NAME TEXT COLLATE NOCASE, SID TEXT COLLATE NOCASE);";

        db.execSQL(createTableScript);
    }


    /**
     * Rows pair a site id with a doctor id and name, all compared ignoring case, with no
     * uniqueness.
     */
    private void createSchedulingDoctor(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableSchedulingDoctor = builder.append("CREATE TABLE ").
                append("SchedulingDoctor").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("SID").
                append(" TEXT COLLATE NOCASE, ").

                append("MDID").
                append(" TEXT COLLATE NOCASE, ").

                append("MDNAME").
                append(" TEXT COLLATE NOCASE").

                append(");").
                toString();



        db.execSQL(createTableSchedulingDoctor);
    }

    /**
     * DrId has no uniqueness and Name compares ignoring case; Phone, Fax and Specialty are free
     * TEXT.
     */
    private void createTablePhysicians(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_PHYSICIANS").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("DrId").
                append(" TEXT, ").
                append("Name").
                append(" TEXT COLLATE NOCASE, ").

                append("Phone").
                append(" TEXT, ").

                append("Fax").
                append(" TEXT, ").

                append("Specialty").
                append(" TEXT ").
                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * TYPE is required and defaults to 0, so items inserted without a type all fall under type 0.
     * ITEM compares ignoring case, and the key column name comes from ChoiceItemDbObject.ID.
     */
    private void createTableChoiceItems(final SQLiteDatabase db) {
        String createTableScript = "CREATE TABLE TABLE_CHOICE_ITEMS (" + ChoiceItemDbObject.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,TYPE INTEGER NOT NULL DEFAULT 0, ITEM TEXT COLLATE NOCASE );";

        db.execSQL(createTableScript);
    }

    /**
     * The key column name comes from PatientDiagnosisDao.ID through the prefix string. Rows belong
     * to a PUID with no uniqueness, so one patient can hold many diagnoses. AreModifiersRequired,
     * IsHcc and Rank default to 0.
     */
    private void createPatientDiagnosis(final SQLiteDatabase db) {
        final String prefix = PatientDiagnosisDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,";
        String createTableScript = "CREATE TABLE TABLE_PATIENT_DIAGNOSIS (" +
                prefix +
                "PUID TEXT, Icd10Code TEXT, Description TEXT, ModifiedVendorCode TEXT, RootVendorCode TEXT, SelectedVendorModifierCodes TEXT, AreModifiersRequired INTEGER NOT NULL DEFAULT 0, IsHcc INTEGER NOT NULL DEFAULT 0, Rank INTEGER NOT NULL DEFAULT 0, Type TEXT, Title TEXT, ExpirationDate TEXT);";

        db.execSQL(createTableScript);
    }


    /**
     * Same diagnosis columns as TABLE_PATIENT_DIAGNOSIS, but tied to a bill through BID and
     * ENCOUNTER_ID instead of PUID. Title defaults to '' here, whereas the patient table leaves it
     * NULL. The link to BILLS is by value only, with no foreign key, so these rows stay when a
     * bill row is replaced or deleted.
     */
    private void createBillDiagnosis(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE TABLE_BILL_DIAGNOSIS (").
                append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ").
                append("BID TEXT, ").
                append("ENCOUNTER_ID TEXT, ").
                append("Icd10Code TEXT, ").
                append("Description TEXT, ").
                append("ModifiedVendorCode TEXT, ").
                append("RootVendorCode TEXT, ").
                append("SelectedVendorModifierCodes TEXT, ").
                append("AreModifiersRequired INTEGER NOT NULL DEFAULT 0, ").
                append("IsHcc INTEGER NOT NULL DEFAULT 0, ").
                append("Rank INTEGER NOT NULL DEFAULT 0, ").
                append("Type TEXT, ").
                append("Title TEXT DEFAULT '', ").
                append("ExpirationDate TEXT").
                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * Bill modifiers keyed by BID, with RANK defaulting to 0; a bill can hold several MOD rows.
     */
    private void createBillMod(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_BILL_MOD").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("MOD").
                append(" TEXT, ").

                append("CODE").
                append(" TEXT, ").

                append("RANK").
                append(" INTEGER NOT NULL DEFAULT 0, ").

                append("BID").
                append(" TEXT").
                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * CODETYPE, COMBO and LEVEL compare ignoring case. MIN and MAX are TEXT, so comparing them
     * with a number in a query applies text affinity to the number, and '10' < '9' holds.
     */
    private void createCptLevel(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_CPT_LEVEL").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("CODETYPE").
                append(" TEXT COLLATE NOCASE, ").

                append("COMBO").
                append(" TEXT COLLATE NOCASE, ").

                append("LEVEL").
                append(" TEXT COLLATE NOCASE, ").

                append("MIN").
                append(" TEXT, ").

                append("MAX").
                append(" TEXT ").
                append(");").
                toString();


        db.execSQL(createTableScript);
    }

    /**
     * DISP_ORDER is TEXT NOCASE, so ordering by it is by text, putting "10" before "2".
     */
    private void createCptLocale(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_CPT_LOCALE").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("LOCALE").
                append(" TEXT COLLATE NOCASE, ").

                append("DISP_ORDER").
                append(" TEXT COLLATE NOCASE, ").

                append("LOCALE_DISPLAY_VALUE").
                append(" TEXT, ").

                append("LOCALE_ID").
                append(" TEXT COLLATE NOCASE ").
                append(");").
                toString();


        db.execSQL(createTableScript);
    }

    /**
     * CAT, COMBO_ALIAS, DISP_ORDER, LOCALE and CATEGORY_ID compare ignoring case;
     * CATEGORY_DISPLAY_VALUE compares with case.
     */
    private void createCptCategory(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_CPT_CATEGORY").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("CAT").
                append(" TEXT COLLATE NOCASE, ").

                append("COMBO_ALIAS").
                append(" TEXT COLLATE NOCASE, ").

                append("DISP_ORDER").
                append(" TEXT COLLATE NOCASE, ").

                append("LOCALE").
                append(" TEXT COLLATE NOCASE, ").

                append("CATEGORY_DISPLAY_VALUE").
                append(" TEXT, ").

                append("CATEGORY_ID").
                append(" TEXT COLLATE NOCASE ").
                append(");").
                toString();


        db.execSQL(createTableScript);
    }

    /**
     * Subcategories name their category by the CAT text and LOCALE. The alias column here is
     * spelled COMBOALIAS, without the underscore used in TABLE_CPT_CATEGORY, so a query joining
     * the two must use each spelling.
     */
    private void createCptSubcategory(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_CPT_SUBCATEGORY").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("SCAT").
                append(" TEXT COLLATE NOCASE, ").

                append("CAT").
                append(" TEXT COLLATE NOCASE, ").

                append("COMBOALIAS").
                append(" TEXT COLLATE NOCASE, ").

                append("DISP_ORDER").
                append(" TEXT COLLATE NOCASE, ").

                append("LOCALE").
                append(" TEXT COLLATE NOCASE ").

                append(");").
                toString();


        db.execSQL(createTableScript);
    }

    /**
     * LOCALE, NAME and DISP_ORDER all compare ignoring case, with no uniqueness.
     */
    private void createCptOcondition(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_CPT_OCONDITION").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("LOCALE").
                append(" TEXT COLLATE NOCASE, ").

                append("NAME").
                append(" TEXT COLLATE NOCASE, ").

                append("DISP_ORDER").
                append(" TEXT COLLATE NOCASE ").
                append(");").
                toString();


        db.execSQL(createTableScript);
    }

    /**
     * DID is UNIQUE and NOCASE, so "A1" and "a1" count as the same doctor and the second insert
     * fails. IsPermittedMd defaults to 0.
     */
    private void createDoctors(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_DOCTORS").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").

                append("NAME").
                append(" TEXT COLLATE NOCASE, ").

                append("DID").
                append(" TEXT UNIQUE COLLATE NOCASE, ").

                append("IMUserId").
                append(" TEXT COLLATE NOCASE, ").

                append("ROLE").
                append(" TEXT COLLATE NOCASE, ").

                append("IsPermittedMd").
                append(" INTEGER DEFAULT 0, ").

                append("ApcVisitType").
                append(" TEXT COLLATE NOCASE ")
                .append(");").
                toString();


        db.execSQL(createTableScript);
    }

    /**
     * Key column named by InsuranceDao.ID; INSURANCE and INSURANCE_COMPANY_ID are plain TEXT with
     * no uniqueness.
     */
    private void createInsurance(final SQLiteDatabase db) {
        String createTableScript = "CREATE TABLE TABLE_INSURANCE (" + InsuranceDao.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,INSURANCE TEXT, INSURANCE_COMPANY_ID TEXT );";

        db.execSQL(createTableScript);
    }

    //table for tracking modified items
    private void createModifiedItems(SQLiteDatabase db) {
        // ITEM_ID, ACTION and ITEM_TYPE are required, and ITEM_DATE_MODIFIED defaults to the local
        // time of the insert. SYNC_STATUS defaults to 1, stored as the text '1' because the column
        // has TEXT affinity, while most other tables keep sync status as an INTEGER defaulting to
        // 0.
        StringBuilder builder = new StringBuilder();
        String table_modifed_items = builder.append("CREATE TABLE ").
                append("TABLE_MODIFIED_ITEMS").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                //id of the item which is modified
                append("ITEM_ID").
                append(" TEXT NOT NULL, ").
                append("ACTION").
                append(" TEXT NOT NULL, ").
                append("ITEM_FK_ID").
                append(" TEXT, ").
                append("ITEM_TYPE").
                append(" TEXT NOT NULL, ").
                // modified Datetime of the item
                append("ITEM_DATE_MODIFIED").
                append(" TEXT DEFAULT (datetime('now','localtime')), ").
                append("SYNC_STATUS").
                append(" TEXT DEFAULT 1 ").
                append(");").
                toString();


        db.execSQL(table_modifed_items);
    }

    /**
     * Public, unlike most create methods, so it can be run on a given database outside
     * createAllTables. Rows keep field values per bill, addressed by BID, RowId, DataId and
     * FieldId, all TEXT.
     */
    public void createBillAnesthesiaField(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("BillAnesthesiaField").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").

                append("BID").
                append(" TEXT, ").

                append("RowId").
                append(" TEXT, ").

                append("DataId").
                append(" TEXT, ").

                append("FieldId").
                append(" TEXT, ").

                append("Value").
                append(" TEXT ").

                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * Also public. It stores choice key and value pairs per TemplateId and FieldId, with no
     * uniqueness.
     */
    public void createAnesthesiaFieldChoice(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("AnesthesiaFieldChoice").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").

                append("TemplateId").
                append(" TEXT, ").

                append("FieldId").
                append(" TEXT, ").

                append("ChoiceKey").
                append(" TEXT, ").

                append("ChoiceValue").
                append(" TEXT ").

                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * Field definitions per template: Type, Sequence, Required and SearchTypeId are INTEGER, and
     * DefaultValue is TEXT.
     */
    private void createAnesthesiaMetaData(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("AnesthesiaMetaData").
                append(" (").
                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").

                append("TemplateId").
                append(" TEXT, ").

                append("FieldId").
                append(" TEXT, ").

                append("Name").
                append(" TEXT, ").

                append("Label").
                append(" TEXT, ").

                append("Type").
                append(" INTEGER, ").

                append("Sequence").
                append(" INTEGER, ").

                append("DefaultValue").
                append(" TEXT, ").

                append("Required").
                append(" INTEGER, ").

                append("SearchTypeId").
                append(" INTEGER ").

                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * Three of the four requirement columns are NOT NULL; only PATIENT_EXAM_REQUIREMENTS may be
     * NULL.
     */
    private void createMasterCoderRiskRequirements(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_MASTERCODER_RISK_REQUIREMENTS").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("LEVEL_OF_RISK").
                append(" TEXT NOT NULL, ").

                append("PATIENT_DATA_REQUIREMENTS").
                append(" TEXT NOT NULL, ").

                append("PATIENT_EXAM_REQUIREMENTS").
                append(" TEXT, ").

                append("PATIENT_NEEDS_REQUIREMENTS").
                append(" TEXT NOT NULL ").

                append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * MasterCoderHelpUrlId is INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it the rowid
     * itself. An insert that omits it gets one more than the current largest, ids freed by deletes
     * can be handed out again, and an explicit id that already exists fails.
     */
    private void createMcHelperUrl(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("MC_HELPER_URL").
                append(" (").

                append("MasterCoderHelpUrlId").
                append(" INTEGER PRIMARY KEY, ").

                append("LocationCombo").
                append(" TEXT, ").

                append("EffectiveYear").
                append(" TEXT, ").

                append("TimeUrl").
                append(" TEXT, ").

                append("MDMUrl").
                append(" TEXT ").
                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * ClinicalComponentsRequiredCount is INTEGER; the other columns are TEXT compared with case.
     */
    private void createMcLocationCombo(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("MC_LOCATION_COMBO").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("LocationCategory").
                append(" TEXT,").

                append("LocationSubCategory").
                append(" TEXT, ").

                append("Combo").
                append(" TEXT, ").

                append("ClinicalComponentsRequiredCount").
                append(" INTEGER ").
                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * No _id and no key, so identical rows can coexist. MCMinutes is TEXT, so numeric comparisons
     * on it follow text rules.
     */
    private void createMcUntimedProcedureRequirements(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("MC_UNTIMED_PROCEDURE_REQUIREMENTS").
                append(" (").

                append("Combo").
                append(" TEXT,").

                append("LocationCombo").
                append(" TEXT,").

                append("ProcedureCode").
                append(" TEXT, ").

                append("MCMinutes").
                append(" TEXT, ").

                append("MdmComplexity").
                append(" TEXT ").
                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * PROCEDURE_CODE and REQUIREMENTS are both required; there is no uniqueness on the code.
     */
    private void createMasterCoderTimedProcedureRequirement(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").
                append("TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("PROCEDURE_CODE").
                append(" TEXT NOT NULL, ").

                append("REQUIREMENTS").
                append(" TEXT NOT NULL ").

                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * COMBO_1, COMBO_2, twenty BULLET columns and INDEX_MC are all TEXT with no defaults, so
     * unused bullets read as NULL.
     */
    private void createMasterCoderExamDetails(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("TABLE_MASTERCODER_EXAM_DETAILS").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("COMBO_1").append(" TEXT, ")
                .append("DISPLAY_ORDER").append(" TEXT, ").append("AREA_SYSTEM").append(" TEXT, ")
                .append("KEY_AREA_SYSTEM").append(" TEXT, ").append("COMBO_2").append(" TEXT, ").append("BULLET_1")
                .append(" TEXT, ").append("BULLET_2").append(" TEXT, ").append("BULLET_3").append(" TEXT, ")
                .append("BULLET_4").append(" TEXT, ").append("BULLET_5").append(" TEXT, ").append("BULLET_6")
                .append(" TEXT, ").append("BULLET_7").append(" TEXT, ").append("BULLET_8").append(" TEXT, ")
                .append("BULLET_9").append(" TEXT, ").append("BULLET_10").append(" TEXT, ").append("BULLET_11")
                .append(" TEXT, ").append("BULLET_12").append(" TEXT, ").append("BULLET_13").append(" TEXT, ")
                .append("BULLET_14").append(" TEXT, ").append("BULLET_15").append(" TEXT, ").append("BULLET_16")
                .append(" TEXT, ").append("BULLET_17").append(" TEXT, ").append("BULLET_18").append(" TEXT, ")
                .append("BULLET_19").append(" TEXT, ").append("BULLET_20").append(" TEXT, ").append("INDEX_MC")
                .append(" TEXT ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Every column after _id is TEXT, MINUTES_TO_DOCUMENT included, so numeric comparisons on any
     * of them compare text.
     */
    private void createMedicalDecisionMaker(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("TABLE_MEDICAL_DECISION_MAKER").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("COMBO").append(" TEXT, ")
                .append("LOCATION_OF_SERVICE").append(" TEXT, ").append("MDM").append(" TEXT, ").append("CPT_CODE")
                .append(" TEXT, ").append("HISTORY_1995").append(" TEXT, ").append("HISTORY_1997").append(" TEXT, ")
                .append("HISTORY_ROS").append(" TEXT, ").append("HISTORY_PFS").append(" TEXT, ")
                .append("EXAM_1995_GUIDELINES").append(" TEXT, ").append("EXAM_1997_GENERAL_MULTI_SYSTEM")
                .append(" TEXT, ").append("EXAM_1997_CARDIOVASCULAR").append(" TEXT, ").append("EXAM_1997_ENT")
                .append(" TEXT, ").append("EXAM_1997_EYE").append(" TEXT, ").append("EXAM_1997_GU").append(" TEXT, ")
                .append("EXAM_1997_HEME_LYMPH_IMMUNE").append(" TEXT, ").append("EXAM_1997_MUSCULOSKELETAL")
                .append(" TEXT, ").append("EXAM_1997_NEUROLOGIC").append(" TEXT, ").append("EXAM_1997_PSYCHIATRIC")
                .append(" TEXT, ").append("EXAM_1997_RESPIRATORY").append(" TEXT, ").append("EXAM_1997_SKIN")
                .append(" TEXT, ").append("OPERAND").append(" TEXT, ").append("MINUTES_TO_DOCUMENT").append(" TEXT ")
                .append(");").toString();

        db.execSQL(createTableScript);
    }


    /**
     * MinAge, MaxAge and ReportingFrequency are INTEGER, EffectiveDate and ExpirationDate are
     * TEXT, and MeasureId has no uniqueness.
     */
    private void createPqrsMeasure(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("PqrsMeasure").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("MeasureId").append(" TEXT, ")
                .append("MeasureNumber").append(" TEXT, ").append("MeasureDescription").append(" TEXT, ")
                .append("MinAge").append(" INTEGER, ").append("MaxAge").append(" INTEGER, ").append("EffectiveDate")
                .append(" TEXT, ").append("ExpirationDate").append(" TEXT, ").append("ReportingFrequency")
                .append(" INTEGER ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * QuestionNumber, DisplayOrder and ParentQuestion are INTEGER; questions tie to measures
     * through the MeasureId text.
     */
    private void createPqrsQuestion(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("PqrsQuestion").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("MeasureId").append(" TEXT, ")
                .append("QuestionId").append(" TEXT, ").append("QuestionNumber").append(" INTEGER, ").append("Question")
                .append(" TEXT, ").append("DisplayOrder").append(" INTEGER, ").append("ParentQuestion")
                .append(" INTEGER ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Answer compares ignoring case, so matching a stored answer does not depend on letter case.
     */
    private void createPqrsQuestionChoice(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("PqrsQuestionChoice").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("ChoiceId").append(" TEXT, ").append("QuestionId")
                .append(" TEXT, ").append("Answer").append(" TEXT COLLATE NOCASE, ").append("DisplayOrder")
                .append(" INTEGER, ").append("Status").append(" INTEGER ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Links a ChoiceId to a QuestionId, both TEXT, with no uniqueness.
     */
    private void createPqrsChildQuestion(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("PqrsChildQuestion").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("ChoiceId").append(" TEXT, ").append("QuestionId")
                .append(" TEXT ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Maps a CptCode to a MeasureId with an INTEGER NoOfIcds.
     */
    private void createPqrsMeasureCpt(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("PqrsMeasureCpt").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("CptCode").append(" TEXT, ").append("MeasureId")
                .append(" TEXT, ").append("NoOfIcds").append(" INTEGER ").append(");").toString();

        db.execSQL(createTableScript);
    }


    /**
     * SYNC_STATUS defaults to 0. TIMESTAMP here is a TEXT column name, not a default, so the
     * inserting code supplies the time.
     */
    private void createMobileAudit(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("TABLE_MOBILE_AUDIT").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("EVENT_ACTION").append(" TEXT, ").append("PUID")
                .append(" TEXT, ").append("BID").append(" TEXT, ").append("DESCRIPTION").append(" TEXT, ")
                .append("TIMESTAMP").append(" TEXT, ").append("SYNC_STATUS").append(" INTEGER NOT NULL DEFAULT 0 ")
                .append(");").toString();

        db.execSQL(createTableScript);
    }


    /**
     * Maps an IcdCode to a MeasureId with an INTEGER Priority.
     */
    private void createPqrsMeasureIcd(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("PqrsMeasureIcd").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("IcdCode").append(" TEXT, ").append("MeasureId")
                .append(" TEXT, ").append("Priority").append(" INTEGER ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Answer, AnsweredBy and BillOrderedById compare ignoring case, and SYNC_STATUS defaults to 0.
     * Nothing stops two answers for the same question and bill.
     */
    private void createPqrsUserAnswer(final SQLiteDatabase db) {
        final String createTableScript = new StringBuilder().append("CREATE TABLE PqrsUserAnswer").append(" (")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("PatientVisitId TEXT, ")
                .append("BillId TEXT, ").append("MeasureId TEXT, ").append("QuestionId TEXT, ")
                .append("PqrsAnswerId TEXT, ").append("Answer TEXT COLLATE NOCASE, ")
                .append("AnsweredBy TEXT COLLATE NOCASE, ").append("BillOrderedById TEXT COLLATE NOCASE, ")
                .append("BillDate TEXT, ").append("DisplayPqrs INTEGER, ").append("ReviewedStatus INTEGER, ")
                .append("Status INTEGER, ").append("SYNC_STATUS INTEGER NOT NULL DEFAULT 0 ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * BUNDLEID is TEXT without uniqueness and, unlike the BundleId columns of BundleDetail and
     * SuperBillItem, compares with case.
     */
    private void createCptBundle(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("CptBundle").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("BUNDLEID").append(" TEXT, ").append("NAME")
                .append(" TEXT, ").append("CATEGORY").append(" TEXT ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * BUNDLEID compares ignoring case wherever its collation applies; up to four modifiers are
     * held in MOD1 to MOD4.
     */
    private void createBundleDetail(final SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        String createTableScript = builder.append("CREATE TABLE ").append("BundleDetail").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("BUNDLEID").append(" TEXT COLLATE NOCASE, ")
                .append("CATEGORY").append(" TEXT, ").append("CODE").append(" TEXT, ").append("DESCRIPTION")
                .append(" TEXT, ").append("HPDC").append(" TEXT, ").append("MOD1").append(" TEXT, ").append("MOD2")
                .append(" TEXT, ").append("MOD3").append(" TEXT, ").append("MOD4").append(" TEXT ").append(");")
                .toString();

        db.execSQL(createTableScript);
    }

    /**
     * TemplateId and EandMTemplateId are INTEGER here; the category, item, modifier and permission
     * tables declare their TemplateId as TEXT.
     */
    private void createSuperBillTemplate(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("SuperBillTemplate").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("TemplateId").append(" INTEGER, ")
                .append("Title").append(" TEXT, ").append("IsDefaultTemplate").append(" INTEGER, ").append("SiteId")
                .append(" TEXT, ").append("EandMTemplateId").append(" INTEGER, ").append("IsEandM").append(" INTEGER ")
                .append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * UsesMasterCoder and AllowSingularCode default to 0; IsCollapsible and DefaultCollapse are
     * TEXT, so they hold whatever text is written.
     */
    private void createSuperBillCategory(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("SuperBillCategory").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("TemplateId TEXT, ")
                .append("SuperbillListId INTEGER, ").append("CategoryId TEXT, ").append("Sequence TEXT, ")
                .append("Description TEXT, ").append("UsesMasterCoder INTEGER  DEFAULT 0, ").append("LocationId TEXT, ")
                .append("LocationCategoryId TEXT, ").append("AllowSingularCode INTEGER  DEFAULT 0, ")
                .append("LinkedMasterCoderCombo TEXT, ").append("IsCollapsible TEXT, ").append("DefaultCollapse TEXT ")
                .append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * The Is* flags and isEAndM default to 0, and BundleId compares ignoring case. MaxQuantity and
     * DefaultUnits are TEXT, so numeric comparisons on them compare text unless cast.
     */
    private void createSuperBillItem(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("SuperBillItem").append(" (")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ").append("TemplateId TEXT, ")
                .append("ProcedureListId TEXT, ").append("CategoryId TEXT, ").append("ItemId TEXT, ")
                .append("Sequence TEXT, ").append("HPDC TEXT, ").append("CptCode TEXT, ").append("CPT TEXT, ")
                .append("Description TEXT, ").append("MaxQuantity TEXT, ").append("BundleId TEXT COLLATE NOCASE, ")
                .append("ToolTip TEXT, ").append("EAndMProcedureLevel TEXT, ").append("expirationDate TEXT, ")
                .append("AttributeRequired TEXT, ").append("AttributeType TEXT, ").append("DefaultText TEXT, ")
                .append("IsDetailsRequired INTEGER DEFAULT 0, ").append("IsTimeCalculatorExpanded INTEGER DEFAULT 0, ")
                .append("IsLacerationAreaCalculatorExpanded INTEGER DEFAULT 0, ")
                .append("IsLacerationLengthCalculatorExpanded INTEGER DEFAULT 0, ")
                .append("IsInfusionRequired INTEGER DEFAULT 0, ").append("IsLacerationAreaRequired INTEGER DEFAULT 0, ")
                .append("IsLacerationLengthRequired INTEGER DEFAULT 0, ").append("IsNoteRequired INTEGER DEFAULT 0, ")
                .append("IsTimeRequired INTEGER DEFAULT 0, ").append("DefaultUnits TEXT, ")
                .append("DefaultMedication TEXT, ").append("isEAndM INTEGER DEFAULT 0);").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Modifier codes per template, category and item, all TEXT with no uniqueness.
     */
    private void createSuperBillModifier(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("SuperBillModifier").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("TemplateId").append(" TEXT, ")
                .append("CategoryId").append(" TEXT, ").append("ItemId").append(" TEXT, ").append("Code")
                .append(" TEXT ").append(");").toString();


        db.execSQL(createTableScript);
    }

    /**
     * Pairs a TemplateId with a SiteId, with no uniqueness.
     */
    private void createSuperBillPermission(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("SuperBillPermission").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("TemplateId").append(" TEXT, ").append("SiteId")
                .append(" TEXT ").append(");").toString();


        db.execSQL(createTableScript);
    }

    /**
     * FormTypeId has no uniqueness here, unlike in PatientDocumentType. viewPatientDocument joins
     * this table to PatientForm by FormName, not by FormTypeId.
     */
    private void createFormType(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("FormType").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("FormTypeId").append(" TEXT, ")
                .append("FormName").append(" TEXT, ").append("CategoryName").append(" TEXT, ").append("IsFaxable")
                .append(" INTEGER, ").append("IsActive").append(" INTEGER ").append(");").toString();


        db.execSQL(createTableScript);
    }

    /**
     * UNIQUE over PatientVisitId and CompletedFormId. CompletedFormId compares ignoring case, so
     * "ABC" and "abc" for the same visit clash, while NULLs in either column never clash.
     * ModifiedDateSort is declared LONG, which SQLite gives NUMERIC affinity. IsActive defaults to
     * 1 and SyncStatus to 0.
     */
    private void createPatientForm(SQLiteDatabase db) {
        final String createPatientFormTableScript = "CREATE TABLE PatientForm (_id INTEGER PRIMARY KEY AUTOINCREMENT, PatientVisitId TEXT, CompletedFormId TEXT COLLATE NOCASE, FormName TEXT, FormTypeId TEXT, FileName TEXT, PrimaryMD TEXT, FaxNumber TEXT, FaxStatus TEXT, ModifiedDate TEXT, ModifiedDateSort LONG, ModifiedBy TEXT, FormStatus TEXT, IsShared INTEGER, FormSource TEXT, FormCategory TEXT, GroupName TEXT, IMUserId TEXT, UserSpecialty TEXT, ClinicianId TEXT COLLATE NOCASE, SyncStatus INTEGER NOT NULL DEFAULT 0,IsActive INTEGER NOT NULL DEFAULT 1,DateOfService TEXT, ContextTypeId TEXT, SourceTypeId TEXT, "
                + String.format(" UNIQUE (%s, %s));", "PatientVisitId", "CompletedFormId");

        db.execSQL(createPatientFormTableScript);

    }


    /**
     * Links bills to documents, unique per (BillId, DocumentId), with IsBillDocActive defaulting
     * to 1. An SQLException from the CREATE is caught and printed, so createAllTables goes on to
     * the next table.
     */
    private void createPatientBillClinicalNote(SQLiteDatabase db) {
        try {
            final String createPatientBillClinicalNoteTableScript = "CREATE TABLE PatientBillClinicalNote (_id INTEGER PRIMARY KEY AUTOINCREMENT, BillId TEXT, DocumentId TEXT, IsBillDocActive INTEGER NOT NULL DEFAULT 1, "
                    + String.format(" UNIQUE (%s, %s));", "BillId", "DocumentId");

            db.execSQL(createPatientBillClinicalNoteTableScript);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds viewPatientDocument over PatientForm (pf), left-joined to FormType (ft) on FormName
     * and to a subquery that pairs each clinical note's DocumentId and BillId with its bill's
     * BDATE. Both joins are LEFT, so every form row appears even without a type or bill, and a
     * document linked to two bills appears twice. Any exception, a failed CREATE VIEW included, is
     * caught and logged, so createAllTables continues without the view.
     */
    private void createPatientDocumentView(SQLiteDatabase db) {
        try {
            // FormTypeId is ft's value when a FormType row matched by name, else pf's own.
            // DateOfService works in three steps: a form whose own date is NULL takes the linked
            // bill's BDATE; otherwise a form whose FormCategory is not 1 gets NULL; otherwise it
            // keeps its own date. So a category 1 form with a date keeps it, and a category 2 form
            // with a date shows NULL. Integer.valueOf(1) formats as the literal 1.
            final String createViewScript = String.format("CREATE VIEW %s AS ", "viewPatientDocument")
                    + String.format("SELECT pf.%s, %s, ", "_id", "PatientVisitId")
                    + String.format("%s, %s, ", "CompletedFormId", "BillId") + String.format("pf.%s, ", "FormName")
                    + String.format("(CASE WHEN ft.%s IS NULL THEN ", "FormTypeId")
                    + String.format("pf.%s ELSE ft.%s END) ", "FormTypeId", "FormTypeId")
                    + String.format("AS %s, ", "FormTypeId") + String.format("%s, %s, ", "FileName", "FormCategory")
                    + String.format("%s, %s, ", "ModifiedDate", "ModifiedBy")
                    + String.format("%s, (CASE WHEN pf.%s ", "IsFaxable", "DateOfService")
                    + String.format("IS NULL THEN bcn.%s ", "DateOfService")
                    + String.format("WHEN pf.%s != ", "FormCategory")
                    + String.format("%s THEN NULL ", Integer.valueOf(1))
                    + String.format("ELSE pf.%s END) AS %s, ", "DateOfService", "DateOfService")
                    + String.format("%s, %s, ", "FormSource", "ContextTypeId")
                    + String.format("%s, %s, ", "SourceTypeId", "IMUserId") + String.format("%s, ", "IsShared")
                    + String.format("%s, %s, ", "UserSpecialty", "FaxStatus")
                    + String.format("pf.%s, %s, ", "IsActive", "GroupName")
                    + String.format("%s, %s ", "ClinicianId", "SyncStatus")
                    + String.format("FROM %s AS pf LEFT OUTER JOIN ", "PatientForm")
                    + String.format("%s AS ft ", "FormType")
                    + String.format("ON pf.%s = ft.%s ", "FormName", "FormName")
                    + String.format("LEFT OUTER JOIN (SELECT bcn.%s, b.%s ", "BillId", "BDATE")
                    + String.format("AS %s, bcn.%s ", "DateOfService", "DocumentId")
                    + String.format("FROM %s AS bcn ", "PatientBillClinicalNote")
                    + String.format("INNER JOIN %s AS b ON bcn.%s ", "BILLS", "BillId")
                    + String.format("= b.%s) AS bcn ON pf.%s = bcn.%s", "BID", "CompletedFormId", "DocumentId");

            // Unqualified names such as FileName, IsFaxable and BillId are resolved across pf, ft
            // and bcn, and each must exist in only one of them. Adding a same-named column to
            // FormType or to the subquery would make the SELECT ambiguous.
            db.execSQL(createViewScript);
        } catch (Exception exception) {
            LogUtils.debug("CreatePatientDocumentView",
                    new Object[]{exception.getMessage() + "\n\n" + exception.getStackTrace()});
        }
    }

    /**
     * Public, and wrapped in its own try: a failure is logged and swallowed rather than ending
     * createAllTables. The table has no _id; uuid and description are TEXT with no uniqueness.
     */
    public void createPatientServiceType(SQLiteDatabase db) {
        try {
            final String createTableScript = new StringBuilder("CREATE TABLE ").append("PATIENT_SERVICE_TYPE").append(" (")
                    .append("uuid").append(" TEXT, ").append("description").append(" TEXT").append(");").toString();

            db.execSQL(createTableScript);
        } catch (SQLException exception) {
            Log.e(TAG, "Couldn't create the DB", exception);
        }
    }

    /**
     * Links sites to service types through the required site_id and pst_id, with failures logged
     * and swallowed the same way. There is no uniqueness, so a pair can be stored twice.
     */
    public void createSiteServiceType(SQLiteDatabase db) {
        try {
            final String createTableScript = new StringBuilder("CREATE TABLE ").append("SITE_SERVICE_TYPE").append(" (")
                    .append("site_id").append(" TEXT NOT NULL, ").append("pst_id").append(" TEXT NOT NULL").append(");")
                    .toString();

            db.execSQL(createTableScript);
        } catch (SQLException exception) {
            Log.e(TAG, "Couldn't create the DB", exception);
        }
    }

    /**
     * Public and static, so it can run on any open database without an instance. UNIQUE over
     * PatientVisitId and MissingBillDate: two rows for the same visit and date fail, but rows with
     * a NULL MissingBillDate never clash. AssigneeId compares ignoring case, SyncStatus defaults
     * to 0, and an SQLException is printed rather than rethrown.
     */
    public static void createMissingBill(final SQLiteDatabase db) {
        try {
            final String createMissingBillTableScript = "CREATE TABLE MissingBill (_id INTEGER PRIMARY KEY AUTOINCREMENT, PatientVisitId TEXT NOT NULL, ID TEXT NOT NULL, AssignmentRule TEXT NOT NULL, MissingBillDate TIMESTAMP, QualifyingBillId TEXT, AssigneeId TEXT NOT NULL COLLATE NOCASE, ConversationId TEXT, SyncStatus INTEGER NOT NULL DEFAULT 0,"
                    + String.format(" UNIQUE (%s, %s));", "PatientVisitId", "MissingBillDate");

            db.execSQL(createMissingBillTableScript);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps a FormType to a FormId, with no uniqueness.
     */
    private void createAdmitDischargeForms(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createAdmitDischargeFormsTableScript = builder.append("CREATE TABLE ").
                append("AdmitDischargeForms").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").

                append("FormType").
                append(" TEXT, ").

                append("FormId").
                append(" TEXT ").

                append(");").
                toString();

        db.execSQL(createAdmitDischargeFormsTableScript);

    }

    /**
     * Color and Priority are INTEGER; IsActive is INTEGER without a default, so it reads NULL when
     * omitted.
     */
    private void createFlag(SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createFlagTableScript = builder.append("CREATE TABLE ").
                append("Flag").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").

                append("FlagId").
                append(" TEXT, ").

                append("Abbrev").
                append(" TEXT, ").

                append("Color").
                append(" INTEGER, ").

                append("Priority").
                append(" INTEGER, ").

                append("Description").
                append(" TEXT, ").

                append("IsActive").
                append(" INTEGER ").

                append(");").
                toString();

        db.execSQL(createFlagTableScript);

    }

    /**
     * UNIQUE over PatientVisitId and FlagId, so a visit holds a given flag at most once, and
     * inserting it again fails unless the insert uses REPLACE or IGNORE. NULL in either column
     * does not clash. SyncStatus defaults to 0.
     */
    private void createPatientFlag(SQLiteDatabase db) {
        final String createPatientFlagTableScript = "CREATE TABLE PatientFlag (_id INTEGER PRIMARY KEY AUTOINCREMENT, PatientVisitId TEXT, FlagId TEXT, Notes TEXT, IsActive INTEGER, UpdatedBy TEXT, UpdatedDate TEXT, IMUserId TEXT, UserSpecialty TEXT, SyncStatus INTEGER NOT NULL DEFAULT 0,"
                + String.format(" UNIQUE (%s, %s));", "PatientVisitId", "FlagId");

        db.execSQL(createPatientFlagTableScript);
    }

    /**
     * CareTeamMemberId is UNIQUE ignoring case. FirstName, LastName and Name are NOT NULL DEFAULT
     * '', so omitting them stores '' while an explicit NULL is rejected. Source, Phone, Fax and
     * Npi default to '' but accept NULL.
     */
    private void createCareTeamMember(final SQLiteDatabase db) {

        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("CareTeamMember").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("CareTeamMemberId")
                .append(" TEXT UNIQUE COLLATE NOCASE, ").append("FirstName")
                .append(" TEXT NOT NULL DEFAULT '' COLLATE NOCASE, ").append("LastName")
                .append(" TEXT NOT NULL DEFAULT '' COLLATE NOCASE, ").append("Name")
                .append(" TEXT NOT NULL DEFAULT '' COLLATE NOCASE, ").append("Specialty")
                .append(" TEXT COLLATE NOCASE, ").append("PatientVisitId").append(" TEXT, ").append("UserId")
                .append(" TEXT COLLATE NOCASE, ").append("RoleId").append(" TEXT, ").append("Source")
                .append(" TEXT DEFAULT '' COLLATE NOCASE, ").append("Phone").append(" TEXT DEFAULT '', ").append("Fax")
                .append(" TEXT DEFAULT '', ").append("Npi").append(" TEXT DEFAULT '', ").append("SyncStatus")
                .append(" INTEGER NOT NULL DEFAULT 0").append(");").toString();

        db.execSQL(createTableScript);
    }


    /**
     * Standard is NOT NULL DEFAULT 0, SortOrder is INTEGER and IsActive is TEXT.
     */
    private void createCareTeamRole(final SQLiteDatabase db) {

        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE ").append("CareTeamRole").append(" (").append("_id")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append("RoleId").append(" TEXT, ").append("Role")
                .append(" TEXT, ").append("Abbrev").append(" TEXT, ").append("Standard")
                .append("  INTEGER NOT NULL DEFAULT 0, ").append("SortOrder").append(" INTEGER, ").append("IsActive")
                .append(" TEXT ").append(");").toString();

        db.execSQL(createTableScript);
    }

    /**
     * Key name from EdAdmitterDao.ID. AdmitterId is UNIQUE ignoring case, and the name, role,
     * email and specialty columns all compare ignoring case.
     */
    private void createEdAdmitter(SQLiteDatabase db) {

        String createEdAdmitterTableScript = "CREATE TABLE EDADMITTER (" + EdAdmitterDao.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, AdmitterId TEXT UNIQUE COLLATE NOCASE, AdmitterName TEXT COLLATE NOCASE, AbbreviatedName TEXT COLLATE NOCASE, Role TEXT COLLATE NOCASE, Phone TEXT, Email TEXT COLLATE NOCASE, Specialty TEXT COLLATE NOCASE );";

        db.execSQL(createEdAdmitterTableScript);
    }

    /**
     * Key name from ChatUserDbObject.ID. UserId and IMUserId are each UNIQUE ignoring case, so
     * there is one row per id whatever its letter case. Facilities defaults to ''. deleteTable
     * keeps this table's rows unless DELETE_CHAT_TABLES is true.
     */
    private void createChatUsers(final SQLiteDatabase db) {

        final String createChatUsersTableScript = "CREATE TABLE TABLE_CHAT_USERS (" + ChatUserDbObject.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, UserId TEXT UNIQUE COLLATE NOCASE, IMUserId TEXT UNIQUE COLLATE NOCASE, UserName TEXT COLLATE NOCASE, FirstName TEXT COLLATE NOCASE, LastName TEXT COLLATE NOCASE, abbreviatedName TEXT COLLATE NOCASE, UserRole TEXT, phone TEXT, Fax TEXT, Pager TEXT, email TEXT, Npi TEXT, Facilities TEXT COLLATE NOCASE DEFAULT '', Specialty TEXT COLLATE NOCASE);";

        db.execSQL(createChatUsersTableScript);
    }

    /**
     * MESSAGE_ID is UNIQUE NOT NULL ignoring case, so storing a message twice under the same id
     * fails. USERNAME_FROM, MESSAGE_BODY and MESSAGE_STATUS are required. MESSAGE_TYPE,
     * CALLBACK_REQUESTED, SYNC_STATUS and CONTEXT_TYPE default to 0, and PATIENT_NAME to ''.
     */
    private void createChatMessages(final SQLiteDatabase db) {

        final String createChatMessagesTableScript = "CREATE TABLE TABLE_CHAT_MESSAGES (" + ChatMessageDataHelper.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,CONVERSATION_ID TEXT COLLATE NOCASE, MESSAGE_ID TEXT UNIQUE NOT NULL COLLATE NOCASE, PARTICIPANTS TEXT, PUID TEXT, USERNAME_FROM TEXT COLLATE NOCASE NOT NULL, USERNAME_TO TEXT COLLATE NOCASE, RECEIVED_ON TEXT, READ_ON TEXT, MESSAGE_BODY TEXT NOT NULL, MESSAGE_STATUS TEXT NOT NULL, MESSAGE_TYPE INTEGER NOT NULL DEFAULT 0, CALLBACK_REQUESTED INTEGER NOT NULL DEFAULT 0, HBR_ERROR_INFO TEXT, SYNC_STATUS INTEGER NOT NULL DEFAULT 0, CONTEXT_TYPE INTEGER NOT NULL DEFAULT 0, PATIENT_NAME TEXT NOT NULL DEFAULT '', XML_DATA_ATTACHMENT TEXT );";
        db.execSQL(createChatMessagesTableScript);
    }

    /**
     * conversationId is UNIQUE ignoring case. IsGroupChat, IsNewConversation,
     * IsNewCareTeamConversation, unreadMessageCount and hasLeft are NOT NULL with default 0.
     * deleteTable keeps these rows unless DELETE_CHAT_TABLES is true.
     */
    private void createConversation(final SQLiteDatabase db) {

        final String createConversationTableScript = "CREATE TABLE Conversation (" + ChatConversationDb.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,conversationId TEXT COLLATE NOCASE UNIQUE, lastMessageId TEXT COLLATE NOCASE,IsGroupChat INTEGER NOT NULL DEFAULT 0,IsNewConversation INTEGER NOT NULL DEFAULT 0,IsNewCareTeamConversation INTEGER NOT NULL DEFAULT 0,unreadMessageCount INTEGER NOT NULL DEFAULT 0,lastActivity TEXT,contextType TEXT,hasLeft INTEGER NOT NULL DEFAULT 0,contextId TEXT COLLATE NOCASE, ContextXmlData TEXT COLLATE NOCASE );";
        db.execSQL(createConversationTableScript);
    }

    /**
     * UNIQUE over (conversationId, userId), both NOCASE, so a user is listed once per conversation
     * whatever the letter case; both columns are required.
     */
    private void createConversationUsers(final SQLiteDatabase db) {

        final String createConversationUsersTableScript = "CREATE TABLE TABLE_CONVERSATION_USERS (" + ConversationParticipantDao.ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT,conversationId TEXT NOT NULL COLLATE NOCASE,userId TEXT NOT NULL COLLATE NOCASE, syncStatus INTEGER NOT NULL DEFAULT 0,"
                + String.format(" UNIQUE (%s, %s));", "conversationId", "userId");

        db.execSQL(createConversationUsersTableScript);
    }


    /**
     * Section rows with an INTEGER CrossCoverSectionID and SectionOrder, and no uniqueness.
     */
    private void createCrossCoverSection(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createCrossCoverSectionTableScript = builder.append("CREATE TABLE ").
                append("CrossCoverSection").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("CrossCoverSectionID").
                append(" INTEGER,").

                append("Abbreviation").
                append(" TEXT,").

                append("Name").
                append(" TEXT, ").

                append("SectionOrder").
                append(" INTEGER ").

                append(");").toString();

        db.execSQL(createCrossCoverSectionTableScript);
    }

    /**
     * Notes per PUID and section; CrossCoverSectionID is INTEGER, as in CrossCoverSection.
     * syncStatus has no default, so it reads NULL when omitted. A verbose log line is written each
     * time the table is built.
     */
    private void createPatientCrossCover(final SQLiteDatabase db) {
        LogUtils.verbose(TAG, new Object[]{"Creating PatientCrossCover Table!"});
        final StringBuilder builder = new StringBuilder();
        final String createPatientCrossCoverTableScript = builder.append("CREATE TABLE ").
                append("PatientCrossCover").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").

                append("PUID").
                append(" TEXT, ").

                append("CrossCoverSectionID").
                append(" INTEGER,").

                append("IMUserId").
                append(" TEXT,").

                append("SiteSpeciality").
                append(" TEXT,").

                append("UserSpeciality").
                append(" TEXT,").

                append("NoteText").
                append(" TEXT,").

                append("UpdatedDate").
                append(" TEXT, ").

                append("UpdatedBy").
                append(" TEXT, ").

                append("syncStatus").
                append(" INTEGER ").

                append(");").toString();

        db.execSQL(createPatientCrossCoverTableScript);
    }

    /**
     * Start and End are TEXT times per bill BID; a bill can have several spans.
     */
    private void createTimeSpans(SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTimeSpansTableScript = builder.append("CREATE TABLE ").
                append("TimeSpans").
                append(" (").

                append("_id").
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").

                append("Start").
                append(" TEXT, ").

                append("End").
                append(" TEXT, ").

                append("BID").
                append(" TEXT").

                append(");").toString();


        db.execSQL(createTimeSpansTableScript);

    }


    /**
     * Rows keep a diagnosis name with an INTEGER DXRank and IsHcc, and the code columns as TEXT,
     * with no uniqueness.
     */
    private void createMfuDiagnosis(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createMfuDiagnosisTableScript = builder.append("CREATE TABLE MFU_Diagnosis (").

                append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ").
                append("DXName TEXT, ").
                append("DXRank INTEGER, ").
                append("IsHcc INTEGER, ").
                append("Icd10 TEXT, ").
                append("Root TEXT, ").
                append("Hpc TEXT, ").
                append("Modifier TEXT, ").
                append("RootConceptDesc TEXT, ").
                append("ExpirationDate TEXT ").

                append(");").
                toString();

        db.execSQL(createMfuDiagnosisTableScript);

    }

    /**
     * No _id and no key: Id, Display and Help are TEXT, so nothing prevents repeated Ids.
     */
    private void createApcVisitType(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE APC_VISIT_TYPE (").

                append("Id TEXT, ").
                append("Display TEXT, ").
                append("Help TEXT ").

                append(");").
                toString();

        db.execSQL(createTableScript);
    }

    /**
     * Nothing limits a single EncounterId to one row. Every column besides _id is TEXT,
     * TimeSpentInMinutes and MCMinutes included.
     */
    private void createEncounterMasterCoder(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE EncounterMasterCoder (").

                append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ").
                append("EncounterId TEXT, ").
                append("Guideline TEXT, ").
                append("MDM TEXT, ").
                append("History TEXT, ").
                append("Exam TEXT, ").
                append("TimeSpentInMinutes TEXT, ").
                append("SuggestedCPT TEXT, ").
                append("SelectedCPT TEXT, ").
                append("Combo TEXT, ").
                append("SelectedDate TEXT, ").
                append("ProviderIMUserId TEXT, ").
                append("InterventionCPT TEXT, ").
                append("InterventionDate TEXT, ").
                append("InterventionIMUserId TEXT, ").
                append("MCMinutes TEXT ").

                append(");").
                toString();

        db.execSQL(createTableScript);

    }

    /**
     * Maps site, location and category ids, all compared ignoring case, with no uniqueness.
     */
    private void createSiteLevelLocationCategoryMap(final SQLiteDatabase db) {
        final StringBuilder builder = new StringBuilder();
        final String createTableScript = builder.append("CREATE TABLE SiteLevelLocationCategoryMap (")

                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("SiteId TEXT COLLATE NOCASE, ")
                .append("LocationId TEXT COLLATE NOCASE, ")
                .append("CategoryId TEXT COLLATE NOCASE ")

                .append(");")
                .toString();

        db.execSQL(createTableScript);

    }

    /**
     * StartDate and EndDate are TEXT, so date comparisons on them are string comparisons and order
     * correctly only if the values are stored in a sortable form such as YYYY-MM-DD.
     */
    private void createSharedEncounterAttestationMessage(final SQLiteDatabase db) {

        final StringBuilder builder = new StringBuilder();

        final String createTableScript = builder.append("CREATE TABLE SHARED_ENCOUNTER_ATTESTATION_MESSAGE (")

                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("MessageId TEXT, ")
                .append("StartDate TEXT, ")
                .append("EndDate TEXT, ")
                .append("Attestation TEXT, ")
                .append("HelpText TEXT ")

                .append(");")
                .toString();

        db.execSQL(createTableScript);
    }

    /**
     * Maps a MessageId to POS codes, one row per pair, with no uniqueness.
     */
    private void createSharedEncounterAttestationPosMap(final SQLiteDatabase db) {

        final StringBuilder builder = new StringBuilder();

        final String createTableScript = builder.append("CREATE TABLE SHARED_ENCOUNTER_ATTESTATION_POS_MAP (")

                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("MessageId TEXT, ")
                .append("POS TEXT ")

                .append(");")
                .toString();

        db.execSQL(createTableScript);
    }

    /**
     * Responses per EncounterId and PatientVisitId, with DateTimeUTC as TEXT and SyncStatus
     * defaulting to 0.
     */
    private void createSharedEncounterAttestationResponse(final SQLiteDatabase db) {

        final StringBuilder builder = new StringBuilder();

        final String createTableScript = builder.append("CREATE TABLE SHARED_ENCOUNTER_ATTESTATION_RESPONSE (")

                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("EncounterId TEXT, ")
                .append("PatientVisitId TEXT, ")
                .append("Response TEXT, ")
                .append("DateTimeUTC TEXT, ")
                .append("SyncStatus INTEGER NOT NULL DEFAULT 0 ")

                .append(");")
                .toString();

        db.execSQL(createTableScript);
    }

    /**
     * Passes false, so USER_SETTINGS rows are kept. Chat tables are kept too, unless
     * DELETE_CHAT_TABLES was set to true beforehand.
     */
    public void clearUserData() {
        clearTables(false);
    }

    /**
     * Runs clearAllTables on the writable database from AppBridge, then sets DELETE_CHAT_TABLES
     * back to false, so a request to clear chat tables covers one clear only. isLogoutSyncRequired
     * must not be null, because deleteTable unboxes it when it reaches USER_SETTINGS.
     */
    public void clearTables(Boolean isLogoutSyncRequired) {
        clearAllTables(AppBridge.openWritableDb(), isLogoutSyncRequired);
        DELETE_CHAT_TABLES = false;
    }

    /**
     * Walks the tables listed in sqlite_master and empties each through deleteTable, which may
     * keep the chat tables and USER_SETTINGS. Views and indexes are left out by the type filter,
     * and emptying a table leaves its schema in place.
     */
    public void clearAllTables(SQLiteDatabase db, Boolean isLogoutSyncRequired) {
        Cursor c;
        // sqlite_master's columns are type, name, tbl_name, rootpage and sql in that order, which
        // is why getString(1) gives the table name.
        c = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table'", null);
        if (null != c && c.moveToFirst()) {
            do {
                String name = c.getString(1);
                // android_metadata and sqlite_sequence are internal tables. Because
                // sqlite_sequence is left alone, each AUTOINCREMENT counter survives the clear: a
                // table whose highest _id was 500 gets 501 for its next row, not 1.
                if (!name.equalsIgnoreCase("android_metadata")
                        && !name.equalsIgnoreCase("sqlite_sequence")) {
                    deleteTable(db, name, isLogoutSyncRequired);
                }
            } while (c.moveToNext());

            c.close();
            // DATA_EMPTY is set only when the cursor found at least one table; the cursor is
            // closed in the same branch.
            DATA_EMPTY = true;
        }
    }

    /**
     * Drops every schema object on the writable database from AppBridge, leaving only the internal
     * tables. createAllTables must run again before the DAOs can use the database.
     */
    public void dropAllTables() {
        dropAllObjects(AppBridge.openWritableDb());
    }

    /**
     * Unlike clearAllTables, this query has no type filter, so tables, indexes, views and triggers
     * are all dropped. getString(0) gives each entry's type and getString(1) its name, which
     * dropObject turns into "DROP <type> IF EXISTS <name>".
     */
    private void dropAllObjects(final SQLiteDatabase db) {
        Cursor c;
        c = db.rawQuery("SELECT * FROM sqlite_master", null);
        if (c.moveToFirst()) {
            do {
                String name = c.getString(1);
                String type = c.getString(0);
                if (!name.equalsIgnoreCase("android_metadata")
                        && !name.equalsIgnoreCase("sqlite_sequence")) {
                    // Dropping a table also drops its indexes and triggers, so when a later row
                    // names one of them, IF EXISTS in dropObject makes it a no-op instead of an
                    // error.
                    dropObject(db, name, type);
                }
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Drops everything and rebuilds the schema, so all rows are lost. dropAllTables opens its own
     * writable database through AppBridge, and createAllTables writes to the handle fetched on the
     * first line.
     */
    public void recreateDatabase() {
        SQLiteDatabase db = AppBridge.openWritableDb();
        dropAllTables();
        createAllTables(db);
    }

    /**
     * Uses USER_SETTINGS as a marker: if that table is absent the whole schema is created, and if
     * it is present nothing is done. Because createAllTables has no IF NOT EXISTS, a database
     * holding some tables but not USER_SETTINGS would make it throw at the first table that
     * already exists.
     */
    public void createTablesIfMissing(SQLiteDatabase db) {
        Cursor c;
        c = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table' AND name='USER_SETTINGS'", null);
        if (null == c || !c.moveToFirst()) {
            if (null != c) {
                c.close();
            }
            createAllTables(db);
        } else {
            c.close();
        }
    }

    /**
     * Empties one table unless a rule keeps it. TABLE_CHAT_USERS, TABLE_CHAT_MESSAGES,
     * Conversation and TABLE_CONVERSATION_USERS are kept while DELETE_CHAT_TABLES is false, and
     * USER_SETTINGS is kept unless isLogoutSyncRequired is true; names match ignoring case. For
     * example, clearUserData with the flag false keeps all five, while clearTables(true) after
     * setting DELETE_CHAT_TABLES empties every table.
     */
    public void deleteTable(SQLiteDatabase db, String name, Boolean isLogoutSyncRequired) {
        if (!DELETE_CHAT_TABLES &&
                (name.equalsIgnoreCase("TABLE_CHAT_USERS") ||
                        name.equalsIgnoreCase("TABLE_CHAT_MESSAGES") ||
                        name.equalsIgnoreCase("Conversation") ||
                        name.equalsIgnoreCase("TABLE_CONVERSATION_USERS"))) {
            LogUtils.info("Skip_DELETE_Table", new Object[]{name});
            return;
        }

        if (name.equalsIgnoreCase("USER_SETTINGS") && !isLogoutSyncRequired) {
            LogUtils.info("Skip_DELETE_Table", new Object[]{name});
            return;
        }

        LogUtils.info("DELETE_Table", new Object[]{name});
        // The table name is joined into the statement because SQL does not accept a table name as
        // a bound parameter; from clearAllTables the names come from sqlite_master. DELETE without
        // WHERE removes every row but keeps the table.
        final String sqlCommand = "DELETE FROM " + name + ";";
        db.execSQL(sqlCommand);
    }

    /**
     * database_type must be a word SQLite accepts after DROP, such as table, index, view or
     * trigger, as read from sqlite_master's type column; IF EXISTS turns a missing object into a
     * no-op.
     */
    public void dropObject(SQLiteDatabase db, String name, String database_type) {
        final String sqlCommand = "DROP " + database_type + " IF EXISTS " + name;

        db.execSQL(sqlCommand);
    }

    /**
     * Runs the first time a file without a schema version is opened: it builds the schema, then
     * enables secure_delete on that connection.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        LogUtils.debug(TAG, new Object[]{"onCreate"});
        createAllTables(db);
        enableSecureDelete(db);
    }

    /**
     * Runs when the stored schema version is lower than DB_VERSION. Instead of migrating, it drops
     * every object and rebuilds, so all local rows are lost on any upgrade. Then, for a target
     * version of 152 or above, it removes four stored preference entries.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.debug(TAG, new Object[]{"onUpgrade"});

        dropAllObjects(db);
        createAllTables(db);

        // newVersion is DB_VERSION, 163, so this condition holds on every upgrade this helper
        // performs. Each key is removed only if present, and apply() writes the change
        // asynchronously.
        if (newVersion >= 152) {
            if (AppPreferences.getSharedPreferences2().contains("QuickPasscode")) {
                AppPreferences.getSharedPreferences2().edit().remove("QuickPasscode").apply();
            }

            if (AppPreferences.getSharedPreferences2().contains("last_login_password")) {
                AppPreferences.getSharedPreferences2().edit().remove("last_login_password").apply();
            }

            if (AppPreferences.getSharedPreferences2().contains("PREF_DATABASE_VERIFICATION_HASH")) {
                AppPreferences.getSharedPreferences2().edit().remove("PREF_DATABASE_VERIFICATION_HASH").apply();
            }

            if (AppPreferences.getSharedPreferences2().contains("PREF_DATABASE_VERIFICATION_ENCRYPTED_VALUE")) {
                AppPreferences.getSharedPreferences2().edit().remove("PREF_DATABASE_VERIFICATION_ENCRYPTED_VALUE").apply();
            }
        }
    }

    /**
     * The single shared helper. It is read and replaced only inside the static synchronized
     * methods, so the class lock guards it. It is null until the first getInstance or
     * switchDatabase, and again after deleteDatabase.
     */
    private static LocalDatabaseHelper mInstance;
    /**
     * Stays as initialized until getInstanceForKey derives a name or switchDatabase sets one.
     * deleteDatabase resets it to empty.
     */
    private static String mDatabaseName = "";
    /**
     * Schema version handed to the helper. When a stored database has a lower version, onUpgrade
     * drops and recreates everything on the next open; for example, a file stored at 162 opened
     * with 163 loses all its rows.
     */
    private static final int DB_VERSION = 163;

    /**
     * Path string with doubled separators; the methods here find the database only by name,
     * through the helper and Context.deleteDatabase.
     */
    public static final String DATABASE_DIRECTORY = "//data//data//com.ixbetia.mobile//databases";
}
