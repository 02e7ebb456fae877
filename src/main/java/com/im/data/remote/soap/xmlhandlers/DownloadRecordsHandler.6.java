package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.AppointmentScheduleDao;
import com.im.data.local.dao.BillAnesthesiaFieldDao;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.local.dao.BillModDao;
import com.im.data.local.dao.CptModDao;
import com.im.data.local.dao.TimeSpanDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AppointmentStatusContract;
import com.im.data.model.BillFieldData;
import com.im.data.model.BillModifier;
import com.im.data.model.CodeModifier;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.TimeEntry;
import com.im.data.model.patient.Patient;
import com.im.data.model.procedure.SuperBillCategory2;
import com.im.data.model.procedure.SuperBillItem;
import com.im.data.model.procedure.SuperBillModifier;
import com.im.data.model.procedure.SuperBillPermission;
import com.im.data.model.procedure.SuperBillTemplate;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.remote.soap.objects.AppointmentStatus;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.util.DateTimeUtils;
import com.im.util.LogUtils;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.time.DateUtils;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects downloaded rows into lists of ContentValues and writes them in
 * batches. Each child table has two lists: one for bills that are new or part of a full download
 * (bulk inserted), and one for bills already stored locally (updated in place).
 */
public class DownloadRecordsHandler extends DefaultHandler {
 
    private ArrayList<ContentValues> billModValues;
    private ArrayList<ContentValues> billTimeValues;
    private ArrayList<ContentValues> billDXValues;
    private ArrayList<ContentValues> billUpdateValues;
    private ArrayList<ContentValues> billUpdateDXValues;
    private ArrayList<ContentValues> billUpdateModValues;
    private ArrayList<ContentValues> billUpdateTimeValues;
    private ArrayList<ContentValues> billAnesthesiaFieldValues;
    private ArrayList<ContentValues> billUpdateAnesthesiaFieldValues;
    private ArrayList<ContentValues> billValues;
    
    private ArrayList<ContentValues> patientUpdateValues;
    
    public ArrayList<ContentValues> appointmentScheduleValues;
  
    private int billRecordNumber;
    private int appointmentScheduleRecordNumber;
 
    private String mEncounterPOS;
    private String mApcVisitTypeId;
    
    public CodeModifier cptMods ;
    public Patient patient;
    public ArrayList<Bill> encounterBills; 
    public AppointmentStatus mAppointmentStatus;
    public AppointmentSchedule mAppointmentSchedule;
    
    public DownloadRecordsResponse resp;
    
    public String title;
    public boolean downloadAll;
 
    /**
     * Clears both bundle tables in one transaction. BundleDetail is emptied before CptBundle. The
     * "1 = 1" clause matches every row.
     */
    public void bulkInsertOrUpdateCptBundles(){
    	SQLiteDatabase db = AppBridge.openWritableDb();
    	db.beginTransaction();
    	// a platform SQLite database goes through the New Relic instrumentation
    	boolean isInstrumented = (Object) db instanceof android.database.sqlite.SQLiteDatabase;
    	if(isInstrumented){
    		SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "BundleDetail", "1 = 1", null);
    	}else {
    		db.delete("BundleDetail", "1 = 1", null);
    	}
    	if(isInstrumented){
    		SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "CptBundle", "1 = 1", null);
    	}else{
    		db.delete("CptBundle", "1 = 1", null);
    	}
    	
      	db.setTransactionSuccessful();
    	db.endTransaction();
    	// Runs only after the transaction has ended, so the clear is already committed when it
    	// starts.
    	bulkAddCptBundles();
    }
  
  
  /**
   * Copies the encounter-level POS and visit type onto every bill of the encounter before queuing
   * it. Those two fields must already be parsed when this runs.
   */
  public void saveEncounterBillsToList() {
        for (Bill b : encounterBills) {
            b.POS = mEncounterPOS;
            b.apcVisitTypeId = mApcVisitTypeId;
            saveBillToList(b);
        }
    }
 
  /**
   * Queues one bill and its diagnoses, modifiers, time spans and anesthesia fields. Every row
   * repeats the same downloadAll/doesBidExist test, so child rows always land on the same insert
   * or update side as their bill. Once 250 bill rows are pending, all lists are flushed.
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

        cv.put("NUMBER_OF_MINUTES_SPENT", com.im.data.model.TimeEntry);

        cv.put("ConversationId", b.ConversationId);
        cv.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_OK);

        // An empty encounter id falls back to the bill id. For example, BID "B7" with no encounter
        // id is stored with ENCOUNTER_ID "B7".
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
		        pValues.put("PUID", patient.patientVisitId);
		        patientUpdateValues.add(pValues);
	        }
        }
 
        for (EncounterDiagnosis dx : b.PBillDxs) {

            cv = new ContentValues();
            cv.put("Description", dx.description);
            cv.put("Rank", dx.rank);

            cv.put("IsHcc", dx.isHcc);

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
            
            // Modifiers missing a mod or a code are skipped. RANK still uses the original index,
            // so ranks can have gaps: [valid, empty, valid] stores ranks 0 and 2.
            if(!TextUtils.isEmpty(m.mod) && !TextUtils.isEmpty(m.code)){
            	cv = new ContentValues();
                cv.put("MOD", m.mod);
                cv.put("CODE", m.code);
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
 
        // The threshold counts bill rows only; child rows ride along without limit. New bills are
        // written before updates. billRecordNumber is cumulative: two flushes of 250 report "500
        // Bill(s)". Rows below the threshold stay queued until another flush.
        if(billValues.size() + billUpdateValues.size() >= 250) {
            billRecordNumber = billRecordNumber + billValues.size() + billUpdateValues.size();
            MessageDispatcher.getInstance().onStatusUpdate(title, ""+ billRecordNumber + " Bill(s)");
            bulkAddBills();
            bulkInsertOrUpdateBills();
        }
    }
 
    /**
     * Bulk inserts the queued new bills and their child rows. Bills go first, then diagnoses, time
     * spans, modifiers and anesthesia fields. Child insert lists only fill alongside a new bill,
     * so the early return strands nothing.
     */
    public void bulkAddBills() {
        int size = billValues.size();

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
            // Registers each inserted BID so later occurrences of it are routed to the update
            // lists.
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
     * Applies queued updates to already stored bills inside one transaction. Diagnoses and
     * modifiers are replaced per bill; anesthesia fields are upserted.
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

            // Runs on its own thread per bill, outside the transaction below. Its timing relative
            // to the update is not fixed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BillDao2.warnOverwritePatientVisitId(billId, patientVisitId);
                    IxbeTiaProvider.updateIsBilled(patientVisitId);
                }
            }).start();

            String[] bidArr = {billId};
 
            int retval = 0;

            if((Object) db instanceof android.database.sqlite.SQLiteDatabase){
        		retval = SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "BILLS", cv, "BID = ?", bidArr);
        	}else{
        		retval = db.update("BILLS", cv, "BID = ?", bidArr);
        	}
            // A bill that matches no row is only logged, not inserted.
            if (retval <= 0) {
                LogUtils.warn("DownloadRecords", "Error inserting bill for puid: " + patientVisitId + " bid: " + cv.getAsString("BID"));
            }
            // Called with the downloaded ordering provider whether or not the update matched a
            // row.
            IxbeTiaProvider.updateBillOwner(billId,cv.getAsString("ORDERED_BY_ID"));
        }
 
        billUpdateValues = null;
        billUpdateValues = new ArrayList<ContentValues>(); ;
        size = billUpdateDXValues.size();

        String lastProcessedBID = "";
 
        // Deletes a bill's stored diagnoses on its first row, then inserts each row. This relies
        // on rows of one bill being adjacent, which saveBillToList guarantees by appending them
        // together. The BID comparison ignores case.
        for (int j = 0; j < size; j++) {
            ContentValues cv = billUpdateDXValues.get(j);
            String bid = cv.getAsString("BID");
            if (!lastProcessedBID.equalsIgnoreCase(bid)) {

                lastProcessedBID = bid;
                String[] bidArr = {bid};
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase){
                	SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_BILL_DIAGNOSIS", "BID =?", bidArr);
                }else{
                	db.delete("TABLE_BILL_DIAGNOSIS", "BID =?", bidArr);
                }
            }

            if((Object) db instanceof android.database.sqlite.SQLiteDatabase){
            	SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_BILL_DIAGNOSIS", null, cv);
            }else{
            	db.insert("TABLE_BILL_DIAGNOSIS", null, cv);
            }
        }

        billUpdateDXValues = null;
        billUpdateDXValues = new ArrayList<ContentValues>();
        size = billUpdateModValues.size();
        lastProcessedBID = "";
 
        // Same delete-once-then-insert replacement as the diagnoses, for modifiers.
        for (int j = 0; j < size; j++) {
            ContentValues cv = billUpdateModValues.get(j);

            String bid = cv.getAsString("BID");
            if (!lastProcessedBID.equalsIgnoreCase(bid)) {
                lastProcessedBID = bid;

                String[] bidArr = {bid};
                if((Object) db instanceof android.database.sqlite.SQLiteDatabase){
                	SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_BILL_MOD", "BID =?", bidArr);
                }else{
                	 db.delete("TABLE_BILL_MOD", "BID =?", bidArr);
                }               
            }

            if((Object) db instanceof android.database.sqlite.SQLiteDatabase){
            	SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_BILL_MOD", null, cv);
            }else{
            	db.insert("TABLE_BILL_MOD", null, cv);
            }
        }
 
        billUpdateModValues = null;
        billUpdateModValues = new ArrayList<ContentValues>();

        size = billUpdateAnesthesiaFieldValues.size();
 
        // Upsert keyed on BID and FieldId, with no prior delete. Stored fields that are absent
        // from the download are kept.
        for (int j = 0; j < size; j++) {
            ContentValues cv = billUpdateAnesthesiaFieldValues.get(j);
            String[] bidArr = {cv.getAsString("BID"), cv.getAsString("FieldId")};
            boolean isInstrumented = (Object) db instanceof android.database.sqlite.SQLiteDatabase;
            int retval = 0;
            if(isInstrumented){
            	retval=SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "BillAnesthesiaField", cv, "BID = ? AND FieldId= ? " , bidArr);
            }else{
            	retval =db.update("BillAnesthesiaField", cv, "BID = ? AND FieldId= ? ", bidArr);
            }
            if (retval <= 0) {
                if(isInstrumented){
                	 SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "BillAnesthesiaField", null, cv);
                }else{
                	 db.insert("BillAnesthesiaField", null, cv);
                }
               
            }
        }
 
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upsert by StatusId: update first, insert when no row matched.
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
     * Schedules without a SiteId are dropped. Every 1000 rows, a full download bulk inserts and an
     * incremental one upserts. Rows below 1000 stay in appointmentScheduleValues.
     */
    private void saveAppointmentScheduleToList(){
    	 if(TextUtils.isEmpty(mAppointmentSchedule.SiteId)){
    		 return;
    	 }
         ContentValues cv = AppointmentScheduleDao.toContentValues(mAppointmentSchedule);
         appointmentScheduleValues.add(cv);
         if(appointmentScheduleValues.size() >= 1000){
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
     * In a full download no lookup is done and the pair is always inserted. Otherwise a match on
     * MOD or CODE counts, so the update rewrites every row sharing either value.
     */
    public void addcptMods(){
    	ContentResolver cr = AppBridge.getAppContext().getContentResolver();
    	ContentValues cv = new ContentValues();
        cv.put("MOD", cptMods.mod);
        cv.put("CODE", cptMods.code);
        
        int retval = 0;
        if(!downloadAll) {
            // The cursor is read only for its row count and closed right away.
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
     * A null leaves the stored value untouched. Any other string, including an empty one,
     * overwrites it.
     */
    private void addInPatientRuleServiceTypeIds(String serviceTypeIds) {
    	if(serviceTypeIds != null) {
    		AppPreferences.putString2(AppPreferences.buildUserScopedKey("InPatientRulesServiceTypes"), serviceTypeIds);
    	}
    }
    
    /**
     * Only records the ids on the response; nothing is deleted here. Input is pipe-separated:
     * "a|b" adds "a" and "b". String.split drops trailing empty parts, so "a|" adds just "a".
     */
    public void deleteBills(String bids){
    	if (bids != null && bids.length() > 0) {
    		String[] billIds = bids.split("\\|");
    		Collections.addAll(resp.deletedBillBids, billIds);
        }
    }
    
    /**
     * Same pipe-separated format as deleteBills, collected separately as missing bills.
     */
    public void deleteMissingBills(String missingBillIds) {
    	if (!TextUtils.isEmpty(missingBillIds)) {

    		String[] missingBills = missingBillIds.split("\\|");
    		Collections.addAll(resp.deletedMissingBills, missingBills);
    	}
    }
    
    /**
     * Same pipe-separated format, collected as deleted form ids.
     */
    public void deleteForms(String afids){
		if (afids != null && afids.length() > 0) {
    		String[] formIds = afids.split("\\|");
    		Collections.addAll(resp.deletedForms, formIds);
        }
    }

    /**
     * Deletes every row of each listed template across five providers, children before the
     * template row. Each delete is a separate call with no shared transaction.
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
}
