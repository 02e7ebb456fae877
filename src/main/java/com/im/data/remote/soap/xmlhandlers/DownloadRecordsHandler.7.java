package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.CptModDao;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.dao.EdAdmitterDao;
import com.im.data.local.dao.CrossCoverSectionDao;
import com.im.data.model.AdmitDischargeFormsContract;
import com.im.data.model.CodeModifier;
import com.im.data.model.CrossCoverSection;
import com.im.data.model.billing.CptLevel;
import com.im.data.model.billing.Doctor2;
import com.im.data.model.admitter.Admitter;
import com.im.data.model.patient.CareTeamRoleContract;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.PatientTeam;
import com.im.data.remote.soap.objects.CPTLevel;
import com.im.data.remote.soap.objects.CareTeamRole;
import com.im.data.remote.soap.objects.Doctor;
import com.im.data.remote.soap.objects.SchedulingDoctor;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import java.util.ArrayList;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler whose public fields hold the record currently being parsed. Each add method writes
 * that record directly, and each ToList method buffers it for a later bulk insert.
 */
public class DownloadRecordsHandler extends DefaultHandler {
    public PatientSettings site;
    public boolean downloadAll;
    public Doctor doctor;
    private int careTeamRoleNumber;
    private int siteTeamRecordNumber;
    public String title;
    public CrossCoverSection crossCoverSection;
    public ArrayList<ContentValues> crossCoverSectionValues;

    public CPTLevel cptLevel;
    public ArrayList<ContentValues> cptLevelValues;
    private int cptLevelRecordNumber;

    public CodeModifier cptMods;
    public ArrayList<ContentValues> cptModValues;
    private int cptModRecordNumber;

    public Admitter edAdmitter;
    public ArrayList<Admitter> edAdmitters;

    public CareTeamRole careTeamRole;
    public ArrayList<ContentValues> careTeamRoleValues;

    /**
     * Inserts or refreshes one site together with its ED users, service types, teams and
     * scheduling doctors.
     */
    public void addSite() {
        int siteCount = 0;
        if (!downloadAll) {
            // The existence check runs only for partial downloads. With downloadAll, siteCount
            // stays 0 and the insert path is always taken.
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

        // ED user rows follow the user configuration flag, not the site's own isEdEnabled. Old
        // rows are removed only when the site already existed.
        if (UserSession.getUserConfiguration().IsEdEnabled == true) {
            if (siteCount != 0) {
                String[] whereArgs = new String[]{site.sid};
                // The database is the SQLCipher type. The check through Object routes the call to
                // the instrumented framework method only when the object really is the framework
                // SQLiteDatabase, and otherwise calls it directly. The same pattern repeats for
                // every write below.
                if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                    SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "EdUsers", "SiteId = ? ", whereArgs);
                else sqLiteDatabase.delete("EdUsers", "SiteId = ? ", whereArgs);
            }

            if (!site.edUsers.equals("")) {
                // Splitting a non-empty string always yields at least one element, so the length
                // check never fails. An empty field between two bars becomes an empty UserId.
                String[] edUsersList = site.edUsers.split("\\|");
                if (edUsersList.length > 0) {
                    for (String edUser : edUsersList) {
                        ContentValues edUserValues = new ContentValues();
                        edUserValues.put("SiteId", site.sid);
                        edUserValues.put("UserId", CommonFunctions.prefixEnterpriseName(edUser));

                        if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                            SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "EdUsers", null, edUserValues);
                        else sqLiteDatabase.insert("EdUsers", null, edUserValues);
                    }
                }
            }
        }

        // Service type rows are inserted on both the new-site and existing-site paths.
        if (!site.serviceTypeIds.equals("") && !site.sid.equals("")) {
            String serviceTypeIdsSplit[] = site.serviceTypeIds.split("\\|");
            if (serviceTypeIdsSplit.length > 0) {
                for (String serviceTypeId : serviceTypeIdsSplit) {
                    ContentValues serviceTypeValues = new ContentValues();
                    serviceTypeValues.put("site_id", site.sid);
                    serviceTypeValues.put("pst_id", serviceTypeId);

                    if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                        SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "SITE_SERVICE_TYPE", null, serviceTypeValues);
                    else sqLiteDatabase.insert("SITE_SERVICE_TYPE", null, serviceTypeValues);
                }
            }
        }


        // A new site gets every team, allowed-user row and scheduling doctor inserted as is,
        // including teams with an empty tid.
        if (siteCount == 0) {
            if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "SITE", null, siteValues);
            else sqLiteDatabase.insert("SITE", null, siteValues);

            int i = 0;
            while (i < site.Teams.size()) {
                PatientTeam patientTeam = site.Teams.get(i);
                ContentValues values2 = new ContentValues();
                values2.put("SID", site.sid);
                values2.put("NAME", patientTeam.name);
                values2.put("TID", patientTeam.tid);

                if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                    SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "TEAM", null, values2);
                else sqLiteDatabase.insert("TEAM", null, values2);

                for (String userId : patientTeam.getAllowedUserIds()) {
                    ContentValues allowedRecord = new ContentValues();
                    allowedRecord.put("TeamId", patientTeam.tid);
                    allowedRecord.put("UserId", userId);
                    allowedRecord.put("SiteId", site.sid);

                    if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                        SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "AllowedUserIds", null, allowedRecord);
                    else sqLiteDatabase.insert("AllowedUserIds", null, allowedRecord);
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

                if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                    SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "SchedulingDoctor", null, values);
                else sqLiteDatabase.insert("SchedulingDoctor", null, values);
            }
        } else {
            String whereClause = "sid = ?";
            String[] whereArgs = new String[]{site.sid};
            if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "SITE", siteValues, whereClause, whereArgs);
            else sqLiteDatabase.update("SITE", siteValues, whereClause, whereArgs);

            int i = 0;
            while (i < site.Teams.size()) {
                PatientTeam patientTeam = site.Teams.get(i);
                // Teams with an empty tid are skipped when refreshing an existing site. Allowed
                // user ids are written only for new sites.
                if (!TextUtils.isEmpty(patientTeam.tid)) {
                    ContentValues values2 = new ContentValues();
                    values2.put("SID", site.sid);
                    values2.put("NAME", patientTeam.name);
                    values2.put("TID", patientTeam.tid);

                    int qtu = 0;
                    String[] whereArgs2 = new String[]{patientTeam.tid, site.sid};
                    if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                        qtu = SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "TEAM", values2, "TID = ? AND SID = ?", whereArgs2);
                    else qtu = sqLiteDatabase.update("TEAM", values2, "TID = ? AND SID = ?", whereArgs2);
                    // Update-then-insert acts as an upsert keyed on TID and SID.
                    if (qtu == 0) {
                        if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                            SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "TEAM", null, values2);
                        else sqLiteDatabase.insert("TEAM", null, values2);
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
                if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                    qtu = SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "SchedulingDoctor", values, whereClause1, whereArgs1);
                else qtu = sqLiteDatabase.update("SchedulingDoctor", values, whereClause1, whereArgs1);
                if (qtu == 0) {
                    if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                        SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, "SchedulingDoctor", null, values);
                    else sqLiteDatabase.insert("SchedulingDoctor", null, values);
                }
            }

        }

        // All site, team and doctor writes above commit together here.
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();

        // This runs after the commit, so getFirstEdSite sees the stored site. A saved ED patient
        // site that points at this site is replaced by the first ED site.
        if (!this.downloadAll && this.site.isEdEnabled == true) {
            String edPatientSiteId = AppPreferences.getUserString("edPatientSiteId", "");
            if (edPatientSiteId.equalsIgnoreCase(this.site.sid)) {
                PatientSettings site = SiteDao.getFirstEdSite();
                AppPreferences.setUserString("edPatientSite", site.name);
                AppPreferences.setUserString("edPatientSiteId", site.sid);
            }
        }

        if (!this.downloadAll && this.site.isOutpatientEnabled) {
            String scheduleVisitSiteId = SelectedFiltersDao.getScheduleSiteId();
            if (scheduleVisitSiteId.equalsIgnoreCase(this.site.sid))
                SelectedFiltersDao.resetScheduleSiteFilter();
        }
        siteTeamRecordNumber++;
    }

    public void addCPTLevelToList() {
        ContentValues values = new ContentValues();
        values.put("CODETYPE", cptLevel.CodeType);
        values.put("COMBO", cptLevel.Combo);
        values.put("LEVEL", cptLevel.Level);
        values.put("MIN", cptLevel.Min);
        values.put("MAX", cptLevel.Max);
        cptLevelValues.add(values);
    }

    public void bulkAddCPTLevels() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptLevel.CONTENT_URI;
        int size = this.cptLevelValues.size();
        ContentValues[] values = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            values[i] = this.cptLevelValues.get(i);
        }

        // The list is set to null, so it must be reassigned before addCPTLevelToList is called
        // again.
        this.cptLevelValues = null;
        contentResolver.bulkInsert(uri, values);
    }

    public void addCptLevel() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptLevel.CONTENT_URI;

        int recordCount = 0;
        if (!this.downloadAll) {
            String[] whereArgs = new String[]{cptLevel.Combo, cptLevel.Level};
            // A row matches when either COMBO or LEVEL is equal, so the update can overwrite
            // several rows.
            Cursor cursor = contentResolver.query(uri, null, "COMBO = ? OR LEVEL = ?", whereArgs, null);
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
            String whereClause = "COMBO = ? OR LEVEL = ?";
            String[] whereArgs = new String[]{cptLevel.Combo, cptLevel.Level};
            contentResolver.update(uri, values, whereClause, whereArgs);
        }
        cptLevelRecordNumber++;
    }

    public void addChatUserToList() {
        edAdmitters.add(edAdmitter);
    }

    /**
     * Stores every collected admitter in one insert-or-replace call.
     */
    public void saveEdAdmitters() {
        EdAdmitterDao.insertOrReplaceAll(edAdmitters);
    }

    public void addCrossCoverSectionToList() {
        ContentValues values = new ContentValues();
        values.put("CrossCoverSectionID", crossCoverSection.crossCoverSectionID);
        values.put("Abbreviation", crossCoverSection.abbreviation);
        values.put("Name", crossCoverSection.name);
        values.put("SectionOrder", crossCoverSection.sectionOrder);
        crossCoverSectionValues.add(values);
    }

    public void bulkAddCrossCoverSections() {
        int size = crossCoverSectionValues.size();
        ContentResolver contentResolver = AppBridge.resolveContent();

        ContentValues values[] = new ContentValues[size];
        // Every existing cross-cover section is deleted before the batch is inserted, so the table
        // ends up holding only this batch.
        contentResolver.delete(CrossCoverSectionDao.CONTENT_URI, null, null);
        for (int i = 0; i < size; i++) {
            values[i] = crossCoverSectionValues.get(i);
        }

        contentResolver.bulkInsert(CrossCoverSectionDao.CONTENT_URI, values);
        // A fresh list is assigned so collection can continue after the flush.
        crossCoverSectionValues = new ArrayList<ContentValues>();
    }

    /**
     * Upsert by CrossCoverSectionID that keeps sections absent from the list. The list is not
     * cleared afterwards.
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

    public void addCPTModToList() {
        ContentValues values = new ContentValues();
        values.put("CODE", cptMods.code);
        values.put("MOD", cptMods.mod);
        cptModValues.add(values);
    }

    public void bulkAddCPTMods() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptModDao.CONTENT_URI;
        int size = this.cptModValues.size();
        ContentValues[] values = new ContentValues[size];

        for (int i = 0; i < size; i++) {
            values[i] = this.cptModValues.get(i);
        }

        // The list is set to null, so it must be reassigned before addCPTModToList is called
        // again.
        this.cptModValues = null;
        contentResolver.bulkInsert(uri, values);
    }

    public void addCptMods() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CptModDao.CONTENT_URI;

        int recordCount = 0;
        if (!this.downloadAll) {
            String[] whereArgs = new String[]{cptMods.code};
            // CODE is the match key, so the update rewrites MOD on every row with that code.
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

    public void addDoctors() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = Doctor2.CONTENT_URI;

        int currentRecordCount = 0;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            currentRecordCount = cursor.getCount();
            cursor.close();
        }

        // The early return needs both an unchanged raw string and a non-empty table, so an emptied
        // table is refilled even when the list has not changed.
        if (UserSession.doctors != null && UserSession.doctors.equals(doctor.VAL) && currentRecordCount != 0) {
            LogUtils.verbose("DownloadRecords", "addDoctors: No change in users list");
            return;
        }

        LogUtils.verbose("DownloadRecords", "addDoctors: start (updated list)");
        // The cached string is updated before parsing, so a list that yields no usable entries is
        // still remembered and skipped on the next call with the same value.
        UserSession.doctors = doctor.VAL;

        String list[] = doctor.VAL.split("\\|");
        if (list.length > 0) {
            MessageDispatcher.getInstance().onStatusUpdate(title, "User record");
        }

        ArrayList<ContentValues> list2 = new ArrayList<ContentValues>();

        // Each entry: name^id^role[^isPermittedMd[^imUserId[^apcVisitType]]]
        for (String aList : list) {
            String[] userParams = aList.split("\\^");
            String name = userParams[0];

            if (!name.equalsIgnoreCase("none")) {
                if (userParams.length > 2) {
                    String did = userParams[1];
                    String role = userParams[2];
                    // A fourth field that is not an integer throws NumberFormatException and ends
                    // the whole call before anything is deleted.
                    int isPermittedMd = (userParams.length > 3) ? Integer.parseInt(userParams[3]) : 0;
                    String imUserId = (userParams.length > 4) ? userParams[4] : "";
                    String apcVisitType = (userParams.length > 5) ? userParams[5] : "";
                    ContentValues values = new ContentValues();
                    values.put("NAME", name);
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
        // Existing rows are cleared only when at least one entry parsed, so an empty download
        // keeps the previous list.
        if (size2 > 0) {
            LogUtils.info("DownloadRecords", "Removing existing " + currentRecordCount + " user(s)");
            String tableName = "TABLE_DOCTORS";
            // "1 = 1" matches every row. The delete commits in its own transaction, separate from
            // the bulk insert below.
            String whereClause = "1 = 1";
            final SQLiteDatabase sqLiteDatabase = AppBridge.openWritableDb();
            sqLiteDatabase.beginTransaction();
            if ((Object) sqLiteDatabase instanceof android.database.sqlite.SQLiteDatabase)
                SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) sqLiteDatabase, tableName, whereClause, null);
            else sqLiteDatabase.delete(tableName, whereClause, null);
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

    public void addAdmitDischargeForm(String formType, String formId) {
        // A null or empty form id is ignored. Otherwise the table keeps one row per FormType.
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
        // Progress is posted only when a new row is inserted, not when an existing one is updated.
        if (affectedRecords <= 0) {
            contentResolver.insert(AdmitDischargeFormsContract.CONTENT_URI, values);
            MessageDispatcher.getInstance().postPairAlt("PROGRESS", "1");
        }
    }

    public void addCareTeamRoleToList() {
        ContentValues values = new ContentValues();
        values.put("RoleId", careTeamRole.RoleId);
        values.put("Role", careTeamRole.Role);
        values.put("Abbrev", careTeamRole.Abbrev);
        values.put("Standard", careTeamRole.Standard);
        values.put("SortOrder", careTeamRole.SortOrder);
        values.put("IsActive", careTeamRole.IsActive);
        this.careTeamRoleValues.add(values);
        // Abbrev must not be null. Matching ignores case, and a later role with the same
        // abbreviation overwrites the stored id.
        if (careTeamRole.Abbrev.equalsIgnoreCase("PCP")) {
            AppPreferences.putString2("pcpRoleId", careTeamRole.RoleId);
        } else if (careTeamRole.Abbrev.equalsIgnoreCase("REF")) {
            AppPreferences.putString2("refMdRoleId", careTeamRole.RoleId);
        } else if (careTeamRole.Abbrev.equalsIgnoreCase("DOC")) {
            AppPreferences.putString2("attendingMdRoleId", careTeamRole.RoleId);
        } else if (careTeamRole.Abbrev.equalsIgnoreCase("Other")) {
            AppPreferences.putString2("otherRoleId", careTeamRole.RoleId);
        }

        // Roles are flushed in batches of 1000. The counter includes only flushed batches, so the
        // final partial batch needs a separate bulkAddCareTeamRoles call.
        if (careTeamRoleValues.size() >= 1000) {
            careTeamRoleNumber += careTeamRoleValues.size();
            MessageDispatcher.getInstance().onStatusUpdate(title, careTeamRoleNumber + " Care Team Role(s)");
            bulkAddCareTeamRoles();
        }
    }

    public void bulkAddCareTeamRoles() {
        ContentResolver contentResolver = AppBridge.getAppContext().getContentResolver();
        Uri uri = CareTeamRoleContract.CONTENT_URI;

        // The array is filled before the list is replaced, so the insert uses the old entries
        // while new ones can be added to the fresh list.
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

}
