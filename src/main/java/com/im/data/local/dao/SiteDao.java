/*
 * Reads site configuration rows from the SITE table. Most lookups go through the content resolver
 * at CONTENT_URI, and a few query the SQLite database directly. fromCursor maps every listed
 * column into a PatientSettings. getFirstEdSite fills a smaller set of those fields by hand, and
 * the other lookups project one or two columns. Flag columns hold 0 or 1, so selections on them
 * pass "1" as the argument. Methods that get no row return a default: an empty string, false, an
 * empty list or a fresh PatientSettings.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.FilterOption;
import com.im.data.model.SiteAdmitter;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.PatientSettings;
import com.im.util.LogUtils;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.NotImplementedException;

public class SiteDao extends DbTable
{

    /**
     * Appended to the provider's base URI to form CONTENT_URI, which every resolver query in this
     * class targets.
     */
    public static final String PATH = "site";
    public static final Uri CONTENT_URI =
        IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     *  The MIME type of {@link ContentResolver#getType(Uri)} if
     * the data Uri is a directory of records.
     */
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.site_records";

    /**
     *  The MIME type of {@link ContentResolver#getType(Uri)} if
     * the data Uri is a single record
     */
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.com.ixbetia.mobile.site_record";

    //  boolean columns, expected values for
    // each: 0 (False), 1 (True)
    public static final String IS_OUTPATIENT_ENABLED = "isOutpatientEnabled";
    public static final String MID_LEVEL_CAN_SELF_BILL = "canSelfBill";
    public static final String SUPERVISING_MD_REQ = "supervisingMdReq";

    public static final String IS_ANESTHESIA = "isAnesthesia";
    /**
     * Unlike the flag columns around it, this one is read with readInteger, so isHccEnabled keeps
     * the stored number as is.
     */
    public static final String IS_HCC = "isHcc";

    // text columns
    public static final String DEFAULT_LOCATION = "defaultLocation";
    public static final String NAME = "name";
    public static final String SID = "sid";
    public static final String SUPERVISING_MDS_POPULATION_MODE = "supervisingMdsPopulationMode";

    public static final String IS_METIS_ENABLED = "isMetisEnabled";
    /**
     * Holds several visit type ids in one text column. getVisitTypeIds turns it into a list with
     * readStringList.
     */
    public static final String APC_VISIT_TYPE_IDS = "apcVisitTypeIds";
    public static final String IS_ED_ENABLED = "isEdEnabled";
    /**
     * Read as a string and handed out as the admitter's user id in getAdmittersToUpload.
     */
    public static final String ED_ADMITTER = "EdAdmitter";

    public static final String IS_DISPOSITION_CALCULATOR_ENABLED = "IsDispoCalculatorEnabled";
    public static final String IS_SEARCHABLE_DISPOSITION_ENABLED = "IsSearchableDispositionEnabled";
    public static final String IS_DISPOSITION_PROMPT_ENABLED = "IsDispositionPromptEnabled";

    public static final String IS_SSN_MASKING_REQUIRED = "IsSsnMaskingRequired";
    /**
     * Only getAdmittersToUpload filters on this column, pairing it with the ED flag.
     */
    public static final String SYNC_STATUS = "SyncStatus";

    public static final String IS_PATIENT_LEVEL_IMAGE_CAPTURE_ENABLED = "IsImageCapturePatientLevelEnabled";
    public static final String IS_BILL_LEVEL_IMAGE_CAPTURE_ENABLED = "IsImageCaptureBillLevelEnabled";
    public static final String IS_AUTOGENERATE_PATIENT_ID = "IsAutogeneratePatientId";
    public static final String IS_BYPASS_CHARGE_CAPTURE = "IsBypassChargeCapture";
    public static final String DEFAULT_BILLING_WORKFLOW = "DefaultBillingWorkflow";
    public static final String IS_LMP_ENABLED = "IsLmpEnabled";
    public static final String IS_INPATIENT_POTENTIAL_MISSING_BILLS_ENABLED = "IsInpatientPotentialMissingBillsEnabled";
    public static final String IS_INPATIENT_POTENTIAL_MISSING_BILLS_IN_CENSUS_ENABLED = "IsInpatientPotentialMissingBillsInCensusEnabled";
    /**
     * One of two integer settings in this list, both read with readInt rather than readBoolean.
     */
    public static final String INPATIENT_POTENTIAL_MISSING_BILLS_MAX_COUNT = "InpatientPotentialMissingBillsMaxCount";
    public static final String IS_REASON_FOR_ADMISSION_ENABLED = "IsReasonForAdmissionEnabled";
    public static final String LIMITS_DAYS_OF_MOBILE_BILLS = "LimitDaysOfMobileBills";
    public static final String IS_DOCUMENTATION_FEED_ENABLED = "IsDocumentationFeedEnabled";

    /**
     * Matches the exact name through the provider. The cursor goes to
     * BaseModel.buildSingleObjectFromCursor, and its result is cast to PatientSettings.
     */
    public static PatientSettings findByName(String name)
    {
        ContentResolver cr = AppBridge.resolveContent();
        String selection = NAME + " = ?";
        String[] selectionArgs = new String[]{ name };
        Cursor cursor = cr.query(CONTENT_URI, null, selection, selectionArgs, null);
        return (PatientSettings) BaseModel.buildSingleObjectFromCursor(PatientSettings.class, cursor, true);
    }

    /**
     * Same lookup as findByName, keyed on sid instead of name.
     */
    public static PatientSettings findBySid(String sid)
    {
        ContentResolver cr = AppBridge.resolveContent();
        String selection = SID + " = ?";
        String[] selectionArgs = new String[]{ sid };
        Cursor cursor = cr.query(CONTENT_URI, null, selection, selectionArgs, null);
        return (PatientSettings) BaseModel.buildSingleObjectFromCursor(PatientSettings.class, cursor, true);
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
        ArrayList<PatientSettings> results = new ArrayList<>();
        // On an empty cursor moveToFirst is false and the list stays empty. Otherwise the do-while
        // maps the first row before it advances. The cursor must not be null here.
        if ( c.moveToFirst() ) do {
            PatientSettings site = new PatientSettings();
            site.isOutpatientEnabled = readBoolean(c, IS_OUTPATIENT_ENABLED);
            site.midLevelCanSelfBill = readBoolean(c, MID_LEVEL_CAN_SELF_BILL);
            site.supervisingMdRequired = readBoolean(c, SUPERVISING_MD_REQ);
            site.isAnesthesia = readBoolean(c, IS_ANESTHESIA);
            site.isHccEnabled = readInteger(c, IS_HCC);
            site.defaultLocation = readString(c, DEFAULT_LOCATION);
            site.name = readString(c, NAME);
            site.sid = readString(c, SID);
            site.supervisingMdsPopulationMode = readString(c, SUPERVISING_MDS_POPULATION_MODE);
            site.isEdEnabled = readBoolean(c, IS_ED_ENABLED);
            site.edAdmitter = readString(c, ED_ADMITTER);
            site.isSearchableDispositionEnabled = readBoolean(c, IS_SEARCHABLE_DISPOSITION_ENABLED);
            site.IsDispoCalculatorEnabled = readBoolean(c, IS_DISPOSITION_CALCULATOR_ENABLED);
            site.isDispositionPromptEnabled = readBoolean(c, IS_DISPOSITION_PROMPT_ENABLED);
            site.isSsnMaskingRequired = readBoolean(c, IS_SSN_MASKING_REQUIRED);
            // From here on, settings are applied through setters rather than public fields.
            site.setPatientLevelImageCaptureEnabled(readBoolean(c, IS_PATIENT_LEVEL_IMAGE_CAPTURE_ENABLED));
            site.setBillLevelImageCaptureEnabled(readBoolean(c, IS_BILL_LEVEL_IMAGE_CAPTURE_ENABLED));
            site.setAutogeneratePatientId(readBoolean(c, IS_AUTOGENERATE_PATIENT_ID));
            site.setBypassChargeCapture(readBoolean(c, IS_BYPASS_CHARGE_CAPTURE));
            site.setDefaultBillingWorkflow(readString(c, DEFAULT_BILLING_WORKFLOW));
            site.setLmpEnabled(readBoolean(c, IS_LMP_ENABLED));
            site.setInpatientPotentialMissingBillsEnabled(readBoolean(c, IS_INPATIENT_POTENTIAL_MISSING_BILLS_ENABLED));
            site.setInpatientPotentialMissingBillsInCensusEnabled(readBoolean(c, IS_INPATIENT_POTENTIAL_MISSING_BILLS_IN_CENSUS_ENABLED));
            site.setInpatientPotentialMissingBillsMaxCount(readInt(c, INPATIENT_POTENTIAL_MISSING_BILLS_MAX_COUNT));
            site.setReasonForAdmissionEnabled(readBoolean(c, IS_REASON_FOR_ADMISSION_ENABLED));
            site.setLimitDaysOfMobileBills(readInt(c, LIMITS_DAYS_OF_MOBILE_BILLS));
            site.setMetisEnabled(readBoolean(c, IS_METIS_ENABLED));
            site.setApcVisitTypeIds(readString(c, APC_VISIT_TYPE_IDS));
            site.setDocumentationFeedEnabled(readBoolean(c, IS_DOCUMENTATION_FEED_ENABLED));
            results.add(site);
        } while (c.moveToNext());
        return results;
    }

    @Override
    public ContentValues toContentValues(BaseModel record) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public BaseModel fromContentValues(ContentValues cv) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    public ArrayList<String> getVisitTypeIds(String sid)
    {
        ArrayList<String> result = new ArrayList<>();
        SQLiteDatabase db = AppBridge.openWritableDb();
        String sqlString = String.format("SELECT %s FROM %s WHERE %s = ?", APC_VISIT_TYPE_IDS, "SITE", SID);
        String[] selectionArgs = new String[]{ String.valueOf(sid) };
        Cursor cursor;
        cursor = db.rawQuery(sqlString, selectionArgs);

        if (cursor != null && cursor.moveToFirst())
        {
            // Only reached when a row exists, so an unknown sid returns the empty list created
            // above.
            result = readStringList(cursor, APC_VISIT_TYPE_IDS);
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return result;
    }

    /**
     * Looks at ED-enabled sites sorted by name ascending and takes the first. With ED sites "B"
     * and "A", the one named "A" is returned. Only the fifteen fields below are filled, not the
     * later setter-based ones. With no ED site, the result is a new PatientSettings.
     */
    public static PatientSettings getFirstEdSite() {
        ContentResolver cr = AppBridge.resolveContent();
        String sel = IS_ED_ENABLED + " = ?";
        String order = NAME + " ASC ";
        //set the parameters for the selection query
        String selArgs[] = new String[]{"1"};
        Cursor cursor = cr.query(CONTENT_URI, null, sel, selArgs, order);
        PatientSettings patientSettings = new PatientSettings();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                patientSettings.isOutpatientEnabled = readBoolean(cursor, IS_OUTPATIENT_ENABLED);
                patientSettings.midLevelCanSelfBill = readBoolean(cursor, MID_LEVEL_CAN_SELF_BILL);
                patientSettings.supervisingMdRequired = readBoolean(cursor, SUPERVISING_MD_REQ);
                patientSettings.isAnesthesia = readBoolean(cursor, IS_ANESTHESIA);
                patientSettings.isHccEnabled = readInteger(cursor, IS_HCC);
                patientSettings.defaultLocation = readString(cursor, DEFAULT_LOCATION);
                patientSettings.name = readString(cursor, NAME);
                patientSettings.sid = readString(cursor, SID);
                patientSettings.supervisingMdsPopulationMode = readString(cursor, SUPERVISING_MDS_POPULATION_MODE);
                patientSettings.isEdEnabled = readBoolean(cursor, IS_ED_ENABLED);
                patientSettings.edAdmitter = readString(cursor, ED_ADMITTER);
                patientSettings.isSearchableDispositionEnabled = readBoolean(cursor, IS_SEARCHABLE_DISPOSITION_ENABLED);
                patientSettings.IsDispoCalculatorEnabled = readBoolean(cursor, IS_DISPOSITION_CALCULATOR_ENABLED);
                patientSettings.isDispositionPromptEnabled = readBoolean(cursor, IS_DISPOSITION_PROMPT_ENABLED);
                patientSettings.isSsnMaskingRequired = readBoolean(cursor, IS_SSN_MASKING_REQUIRED);
            }
            cursor.close();
        }
        return patientSettings;
    }

    /**
     * Projects only the admitter column and returns "" when no site has this name.
     */
    public static String getEdAdmitterByName(String name) {
        ContentResolver cr = AppBridge.resolveContent();
        String sel = NAME + " = ?";
        String selArgs[] = new String[]{name};
        String[] columns = new String[]{ED_ADMITTER};
        Cursor c = cr.query(CONTENT_URI, columns, sel, selArgs, null);
        String edAdmitter = "";
        if (c != null) {
            if (c.moveToFirst()) {
                edAdmitter = readString(c, ED_ADMITTER);
            }
            c.close();
        }
        return edAdmitter;
    }

    /**
     * Projects only the default location and returns "" when no site has this sid.
     */
    public static String getDefaultLocationBySid(String sid) {
        ContentResolver cr = AppBridge.resolveContent();
        String sel = SID + " = ?";
        String selArgs[] = new String[]{sid};
        String[] columns = new String[]{DEFAULT_LOCATION};
        Cursor c = cr.query(CONTENT_URI, columns, sel, selArgs, null);
        String defaultLocation = "";
        if (c != null) {
            if (c.moveToFirst()) {
                defaultLocation = readString(c, DEFAULT_LOCATION);
            }
            c.close();
        }
        return defaultLocation;
    }

    /**
     * Turns each ED-enabled site still marked needs-upload into a SiteAdmitter, with the sid as
     * SiteId and the ED admitter as UserId.
     */
    public static ArrayList<SiteAdmitter> getAdmittersToUpload() {
        ArrayList<SiteAdmitter> listSiteAdmitter = new ArrayList<>();
        ContentResolver cr = AppBridge.resolveContent();
        String sel = IS_ED_ENABLED + " = ? AND " + SYNC_STATUS + " =? ";
        // Selection arguments must be strings, so the status constant is converted with toString.
        String selArgs[] = new String[]{"1", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString()};
        Cursor cursor = cr.query(CONTENT_URI, null, sel, selArgs, null);
        if (cursor != null) {
            // Logs the row count before the loop, so the log shows how many admitters are pending.
            LogUtils.debug("upload", "admitters to be uploaded:" + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    SiteAdmitter siteAdmitter = new SiteAdmitter();
                    siteAdmitter.SiteId = DbTable.readString(cursor, SID);
                    siteAdmitter.UserId = DbTable.readString(cursor, ED_ADMITTER);
                    listSiteAdmitter.add(siteAdmitter);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return listSiteAdmitter;
    }

    /**
     * True when at least one ED-enabled row exists. Only the count is checked, which is why a
     * single column is enough for the projection.
     */
    public static boolean hasEdSites() {
        ContentResolver cr = AppBridge.resolveContent();
        String projection[] = new String[]{ED_ADMITTER};
        String sel = IS_ED_ENABLED + " = ?";
        String selArgs[] = new String[]{"1"};
        Cursor cursor = cr.query(SiteDao.CONTENT_URI, projection, sel, selArgs, null);
        boolean has = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                has = true;
            }
            cursor.close();
        }
        return has;
    }

    public static boolean isSearchableDispositionEnabledBySid(String sid) {
        boolean isSearchableDispositionEnabled = false;
        ContentResolver cr = AppBridge.resolveContent();
        String[] projection = new String[]{IS_SEARCHABLE_DISPOSITION_ENABLED};
        String sel = SID + " = ?";
        String selArgs[] = new String[]{sid};
        Cursor cursor = cr.query(CONTENT_URI, projection, sel, selArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Compares the stored value with 1. Any other value, and a missing row, both give
                // false.
                isSearchableDispositionEnabled = readInteger(cursor, IS_SEARCHABLE_DISPOSITION_ENABLED) == 1;
            }
            cursor.close();
        }
        return isSearchableDispositionEnabled;
    }

    public static ArrayList<String> getNamesBySids(ArrayList<String> sids) {
        // The sids are joined by CommonFunctions.escapeAndJoin into the IN list. Sids with no SITE
        // row add nothing, so the result can be shorter than the input and follows the query's row
        // order.
        String query = "SELECT " + NAME + " FROM " + "SITE" + " WHERE " + SID + " IN(" + CommonFunctions.escapeAndJoin(sids) + ")";
        ArrayList<String> resultList = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        Cursor cursor;
        cursor =  db.rawQuery(query, null);

        if (cursor != null) {
            // A fresh cursor sits before the first row, so moveToNext visits every row. Column 0
            // is NAME, the only column selected.
            while (cursor.moveToNext()) {
                resultList.add(cursor.getString(0));
            }
            cursor.close();
        }

        return resultList;
    }

    public static ArrayList<FilterOption> getNonEdSites() {
        ArrayList<FilterOption> sites = new ArrayList<>();
        String query = String.format("SELECT DISTINCT %s, %s FROM %s", SID, NAME, "SITE");
        // Drops the row named 'all' and every ED-enabled site. Under SQL comparison rules, rows
        // whose ED flag is NULL fail the <> 1 test and are left out too.
        query += " WHERE " + NAME + " NOT IN('all') AND " + IS_ED_ENABLED + " <> 1";
        SQLiteDatabase db = getDatabase();
        Cursor cursor;
        cursor = db.rawQuery(query, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // The loop starts before the first row, so each distinct sid and name pair becomes
                // one FilterOption.
                while (cursor.moveToNext()) {
                    FilterOption location = new FilterOption();
                    // getColumnIndexOrThrow raises an exception if the column is absent, instead
                    // of returning -1.
                    location.setOptionId(cursor.getString(cursor.getColumnIndexOrThrow(SID)));
                    location.setOptionName(cursor.getString(cursor.getColumnIndexOrThrow(NAME)));
                    sites.add(location);
                }
            }
            cursor.close();
        }
        return sites;
    }
}
