/*
 * Reads and writes patient forms and their links to bills in an SQLCipher database, building each
 * SQL string by formatting the column-name constants below. Read methods query the
 * viewPatientDocument view or the PatientForm table and turn the cursor into PatientDocument
 * objects. saveDocuments writes forms with one compiled REPLACE statement, gathers each form's
 * bill ids into BillDocument pairs, and hands them to saveBillDocuments after the loop. Removal
 * takes several steps: the deactivate methods clear the IsActive or IsBillDocActive flags,
 * getDeletedFormsXml reports the flagged rows as XML, and the delete methods later remove rows.
 * Many public methods are static synchronized on the class, so those run one at a time against
 * each other.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.billing.Bill2;
import com.im.data.remote.soap.objects.BillDocument;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;
import com.im.text.XmlWriter;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * Database operations and methods to operate on PatientForm table. <p/>
 * <p/>
 * Table Name : PatientForm <br>
 */
public class PatientDocumentDao extends DbTable
{
	/******************************************************************************************************
	 * Constants ( global variables )
	 *******************************************************************************************************/
	public static final String TABLE_PATIENT_FORM = "PatientForm";
	/**
	 * Read queries select from this view, while inserts, updates and deletes go to the PatientForm
	 * table directly.
	 */
	public static final String VIEW_PATIENT_DOCUMENT = "viewPatientDocument";
	
	/** Table column Names **/
	public static final String documentId = "CompletedFormId";
	/**
	 * Every query string and every cursor lookup in fromCursor uses these names, so renaming one
	 * changes both the SQL and the column the reader looks for.
	 */
	public static final String patientVisitId = "PatientVisitId";
	public static final String imUserId = "IMUserId";
	public static final String documentTypeId = "FormTypeId";
	public static final String modifiedDate = "ModifiedDate";
	public static final String modifiedDateSort = "ModifiedDateSort";
	public static final String modifiedBy = "ModifiedBy";
	public static final String documentName = "FormName";
	public static final String fileName = "FileName";
	public static final String formStatus = "FormStatus";
	public static final String isFaxable = "IsFaxable";
	public static final String isShared = "IsShared";
	public static final String primaryMd = "PrimaryMD";
	public static final String faxNumber = "FaxNumber";
	public static final String faxStatus = "FaxStatus";
	public static final String documentSource = "FormSource";
	public static final String documentCategory = "FormCategory";
	public static final String SyncStatus = "SyncStatus";
	public static final String isActive = "IsActive";
	public static final String displayDate = "DisplayDate";
	public static final String groupName = "GroupName";
	public static final String userSpecialty = "UserSpecialty";
	public static final String dateOfService = "DateOfService";
	public static final String contextTypeId = "ContextTypeId";
	public static final String sourceTypeId = "SourceTypeId";
	public static final String clinicianId = "ClinicianId";
	/** End Table column Names **/
	
	/** Table column Names for JOIN PatientBillClinicalNote table **/
    public static final String TABLE_PATIENT_BILL_CLINICAL_NOTE = "PatientBillClinicalNote";
	/**
	 * Columns of the link table that joins a form (DocumentId) to a bill (BillId); one row per
	 * pair, with IsBillDocActive marking whether the link is still live.
	 */
	public static final String clinicalNoteBillId = "BillId";
	public static final String clinicalNoteDocumentId = "DocumentId";
	public static final String isBillDocumentActive = "IsBillDocActive";
	/** End Table column Names **/
	
	private static final String mOrderByClause = String.format("ORDER BY datetime(%s) DESC, datetime(%s) DESC",
			PatientDocumentDao.dateOfService, PatientDocumentDao.modifiedDate);
	
	/** Doubles single quotes so the value can be placed inside a quoted SQL literal. */
	private static String escapeSql(String value) {
		// A value such as O'Brien becomes O''Brien, so it cannot end the quoted literal early. A
		// null value stays null, and String.format then writes it as the text null inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns every non-empty BillId linked to the given form, whether the link is active or not.
	 * fromCursor runs this once for each row it reads, so building N documents costs N extra
	 * queries.
	 */
	private ArrayList<String> getBillIds(String documentId) {
		String mOrderByClause = String.format("%s FROM %s ", PatientDocumentDao.clinicalNoteBillId,
				PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE);
		String mWhereClause = String.format("WHERE %s = '%s'", PatientDocumentDao.clinicalNoteDocumentId,
				escapeSql(documentId));
		String query = "SELECT "+mOrderByClause+mWhereClause;
		
		SQLiteDatabase db = getDatabase();
		Cursor c = db.rawQuery(query, null);

		ArrayList<String> billObject = new ArrayList<String>();
		// If the query finds no rows, the method returns an empty list.
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					String billId = readString(c, PatientDocumentDao.clinicalNoteBillId);
					if(!TextUtils.isEmpty(billId))billObject.add(billId);
				} while (c.moveToNext());
			}
			c.close();
		}
		
		return billObject;
	}

	
	/**
	 * Builds one PatientDocument per cursor row, starting from the first row, and returns an empty
	 * list when the cursor has no rows. Every column read here must be present in the cursor,
	 * except CategoryTypeId, which is checked before it is read.
	 */
	@Override
	public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
		ArrayList<PatientDocument> documents = new ArrayList<PatientDocument>();

		if (c.moveToFirst()) {
			do {
				PatientDocument document = new PatientDocument();

				document.id = readInteger(c, ID);
				document.setDocumentId(readString(c, PatientDocumentDao.documentId));
				document.setPatientVisitId(readString(c, PatientDocumentDao.patientVisitId));
				document.setDocumentTypeId(readInteger(c, PatientDocumentDao.documentTypeId));
				document.setModifiedDate(readString(c, PatientDocumentDao.modifiedDate));
				document.setModifiedDateSort(readString(c, PatientDocumentDao.modifiedDateSort));
				
				document.setModifiedBy(readString(c, PatientDocumentDao.modifiedBy));
				document.setDocumentName(readString(c, PatientDocumentDao.documentName));
				document.setFileName(readString(c, PatientDocumentDao.fileName));
				document.setFormStatus(readString(c, PatientDocumentDao.formStatus));
				document.setIsFaxable(readBoolean(c, PatientDocumentDao.isFaxable));
				document.setPrimaryMD(readString(c, PatientDocumentDao.primaryMd));
				document.setFaxNumber(readString(c, PatientDocumentDao.faxNumber));
				document.setFaxStatus(readString(c, PatientDocumentDao.faxStatus));
				document.setIsShared(readInteger(c, PatientDocumentDao.isShared));
				document.setDocumentSource(readString(c, PatientDocumentDao.documentSource));
				document.setDocumentCategory(readInteger(c, PatientDocumentDao.documentCategory));
				document.setGroupName(readString(c, PatientDocumentDao.groupName));
				document.setIMUserId(readString(c, PatientDocumentDao.imUserId));
				document.setUserSpecialty(readString(c, PatientDocumentDao.userSpecialty));
				// The pattern tells the setter how to parse the stored date-of-service text, for
				// example 2020-01-31 14:05:00.000.
				document.setDateOfService(readString(c, PatientDocumentDao.dateOfService), "yyyy-MM-dd HH:mm:ss.SSS");
				document.setContextTypeId(readInt(c, PatientDocumentDao.contextTypeId));
				document.setSourceTypeId(readInt(c, PatientDocumentDao.sourceTypeId));
				document.setClinicianId(readString(c, PatientDocumentDao.clinicianId));
				
				// The bill links come from a separate query on the link table, not from the
				// cursor, so they reflect the table as it stands when each row is read.
				ArrayList<String> billIds = (getBillIds(document.getDocumentId()));
				document.setBillIds(billIds);

				// CategoryTypeId is only present when joined with the document type table
				if(c.getColumnIndex("CategoryTypeId")>-1)
					document.setDocumentCategoryId(readInteger(c, "CategoryTypeId"));

				document.setSyncStatus(readInt(c, PatientDocumentDao.SyncStatus));

				documents.add(document);
			} while (c.moveToNext());
		}
		return documents;
	}

	/*******************************************************************************************************************************
	 * Public Methods
	 ********************************************************************************************************************************/
	public static boolean hasBillNotes(String encounterId){
		// True when any bill of the encounter has at least one row in the link table, active or
		// not.
		ArrayList<Bill2> bills = BillDao.getBillsByEncounterId(encounterId);
		return hasBillNotesFor(bills);
	}
	
	/**
	 * Builds a quoted IN list from the bills' ids and only counts matching link rows. It does not
	 * read BillId values, and it ignores the IsBillDocActive flag.
	 */
	public static boolean hasBillNotesFor(ArrayList<Bill2> bills) {	
		ArrayList<String> billIds = new ArrayList<String>();
		
		for (Bill2 bill : bills) {
			billIds.add(bill.getBillId());
		}
		
		String sqlBillIds = CommonFunctions.toSqlQuotedList(billIds);
		
		String x = String.format("%s FROM %s ", PatientDocumentDao.clinicalNoteBillId,
				PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE);
		String w = String.format("WHERE %s IN ( %s )", 
				PatientDocumentDao.clinicalNoteBillId, sqlBillIds);
		String query = "SELECT "+x+w;
		
		SQLiteDatabase db = getDatabase();
		Cursor c = db.rawQuery(query, null);
		
		boolean hasBillNotes=false;
		if(c!=null){
			// getCount is enough here because the method only needs to know whether at least one
			// row exists.
			hasBillNotes = c.getCount()>0;
			c.close();
		}
		return hasBillNotes;
	}


	/**
	 * Returns all the patient documents filtered by provided category
	 * 
	 * @param billId
	 *            : if not empty, only documents linked to this bill are returned
	 */
	public static ArrayList<PatientDocument> queryDocuments(String patientVisitId, String billId, int categoryId) {
		// A categoryId of 0 or less disables the category filter, and an empty billId disables the
		// bill join.
		return buildDocumentQuery(patientVisitId, null, false, categoryId, billId);
	}

	/**
	 * Returns all the patient documents in current visit/encounter filtered by
	 * provided category
	 */
	public static ArrayList<PatientDocument> queryDocumentsByCategory(String patientVisitId, int categoryId) {
		return buildDocumentQuery(patientVisitId, null, false, categoryId, null);
	}

	/**
	 * Builds and runs the main document query. A non-empty documentId selects that single document
	 * and ignores the visit, sync and category arguments and the ordering. Otherwise the query
	 * returns the visit's documents, optionally limited to unsynced rows (SyncStatus = 0), one
	 * category and one bill, newest date of service first.
	 */
	private static synchronized ArrayList<PatientDocument> buildDocumentQuery(String patientVisitId,
			String documentId, boolean isSyncOnlyFlag, int categoryId, String billId) {

		ArrayList<PatientDocument> mDocument = new ArrayList<PatientDocument>();

		StringBuilder builder = new StringBuilder("SELECT ");
		builder.append(String.format("%s, %s, pdt.%s AS %s, ", PatientDocumentDao.documentId,
				PatientDocumentDao.documentName, PatientDocumentDao.documentTypeId, PatientDocumentDao.documentTypeId));
		builder.append(String.format("%s, %s, %s, %s, %s, ", PatientDocumentDao.fileName,
				PatientDocumentDao.documentCategory, PatientDocumentDao.modifiedDate, PatientDocumentDao.modifiedBy,
				PatientDocumentDao.dateOfService));
		builder.append(String.format("%s, %s, %s, %s, ", PatientDocumentDao.documentSource,
				PatientDocumentDao.contextTypeId, PatientDocumentDao.sourceTypeId, PatientDocumentDao.imUserId));
		builder.append(String.format("%s, %s, %s, %s, %s, ", PatientDocumentDao.isShared,
				PatientDocumentDao.userSpecialty, PatientDocumentDao.groupName, PatientDocumentDao.clinicianId,
				PatientDocumentDao.faxStatus));
		
		// CategoryTypeId is aliased here so that fromCursor finds the column and fills the
		// document's category id.
		builder.append(String.format("pdt.%s AS %s, ", "CategoryTypeId", "CategoryTypeId"));
		builder.append(String.format("pdt.%s AS %s, ", "CategoryTypeName", "CategoryTypeName"));
		builder.append(String.format("%s, %s ", PatientDocumentDao.SyncStatus, PatientDocumentDao.isFaxable));

		builder.append(String.format("FROM %s AS pf ", PatientDocumentDao.VIEW_PATIENT_DOCUMENT));
		// Because this is an inner join on form name = type name, a document whose FormName
		// matches no PatientDocumentType row is left out of the result entirely.
		builder.append(String.format("INNER JOIN %s AS pdt ", "PatientDocumentType"));
		builder.append(String.format("ON pf.%s = pdt.%s ", PatientDocumentDao.documentName, "FormTypeName"));
		
		// With a bill id, the extra inner join keeps only documents that have an active link row
		// for that bill.
		if (!TextUtils.isEmpty(billId)){
			builder.append(String.format("INNER JOIN %s AS bcn ", PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE));
			builder.append(String.format("ON pf.%s = bcn.%s ", PatientDocumentDao.documentId, PatientDocumentDao.clinicalNoteDocumentId));
			builder.append(String.format("AND bcn.%s = pf.%s ", PatientDocumentDao.clinicalNoteBillId, PatientDocumentDao.clinicalNoteBillId));
			builder.append(String.format("AND pf.%s = '%s' ", PatientDocumentDao.clinicalNoteBillId, escapeSql(billId)));
			builder.append(String.format("AND bcn.IsBillDocActive = 1 "));
		}

		if (TextUtils.isEmpty(documentId)) {
			builder.append(String.format("WHERE %s = '%s' ", PatientDocumentDao.patientVisitId, escapeSql(patientVisitId)));
			
			if(isSyncOnlyFlag) {
				builder.append(String.format("AND %s = 0 ", PatientDocumentDao.SyncStatus));
			}
			
			// Category ids are integers, so this value is written unquoted into the SQL.
			if (categoryId > 0)
				builder.append(String.format("AND %s = %s ", "CategoryTypeId", categoryId));
			
			// datetime() makes the text dates sort by time. Rows whose date of service is NULL or
			// unparsable give NULL, and NULL sorts last under DESC; ties fall back to
			// ModifiedDate.
			builder.append(PatientDocumentDao.mOrderByClause);
		} else {
			// NOTE : When querying one single document, patientVisitId is not
			// considered
			builder.append(String.format("WHERE %s = '%s' ", PatientDocumentDao.documentId, escapeSql(documentId)));
		}

		SQLiteDatabase db = getDatabase();
		String query = builder.toString();
		Cursor c = db.rawQuery(query, null);

		// When there are no rows, the method returns the empty list created above rather than
		// calling buildFromCursor.
		if (c != null) {
			if(c.getCount() > 0)
				mDocument = BaseModel.buildFromCursor(PatientDocument.class, c);
			c.close();
		}
		return mDocument;
	}

	/**
	 * Returns the forms created in this app (FormSource 'IM') whose SyncStatus equals
	 * SYNC_STATUS_NEEDS_UPLOAD. It reads the PatientForm table with no IsActive filter, so
	 * deactivated forms awaiting upload are included.
	 */
	public static synchronized ArrayList<PatientDocument> getPendingUploads() {
		ArrayList<PatientDocument> mPendingDocuments = new ArrayList<PatientDocument>();

		String x = String.format("%s, %s, %s, %s, %s, %s, ", PatientDocumentDao.documentId,
				PatientDocumentDao.documentName, PatientDocumentDao.documentTypeId, PatientDocumentDao.fileName,
				PatientDocumentDao.patientVisitId, PatientDocumentDao.documentCategory);
		String y = String.format("%s, %s, %s, %s, ", PatientDocumentDao.modifiedDate, PatientDocumentDao.modifiedBy,
				PatientDocumentDao.dateOfService, PatientDocumentDao.clinicianId);
		String z = String.format("%s, %s, %s, %s, %s, %s, ", PatientDocumentDao.documentSource,
				PatientDocumentDao.contextTypeId, PatientDocumentDao.sourceTypeId, PatientDocumentDao.imUserId,
				PatientDocumentDao.isShared, PatientDocumentDao.faxStatus);
		String syncSection = String.format("%s ", PatientDocumentDao.SyncStatus);

		String mTableClause = String.format("FROM %s ", PatientDocumentDao.TABLE_PATIENT_FORM);
		// The status constant is formatted as a quoted number, for example '2', and compared as
		// text against SyncStatus.
		String mWhereClause = String.format("WHERE %s = '%d' ", PatientDocumentDao.SyncStatus, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
		String mAndClause = String.format("AND %s = '%s' ", PatientDocumentDao.documentSource, "IM");
		String query = "SELECT "+x+y+z+syncSection+mTableClause+mWhereClause+mAndClause;

		SQLiteDatabase db = getDatabase();
		Cursor c = db.rawQuery(query, null);

		if (c != null) {
			if(c.getCount() > 0){
				mPendingDocuments = BaseModel.buildFromCursor(PatientDocument.class, c);
			}
			
			c.close();
		}
		return mPendingDocuments;
	}

	
	/**
	 * Clears the fileName field and resets the syncStatus of the specified document to 0.
	 */
	public static void clearFileName(String documentId){
		// Sets FileName to the empty string and SyncStatus to 0 for the one matching form. The
		// update runs through AppBridge.openWritableDb outside any transaction.
		String sql = String.format("UPDATE %s SET %s = '', %s = 0 WHERE %s = '%s'", 
				PatientDocumentDao.TABLE_PATIENT_FORM,PatientDocumentDao.fileName,PatientDocumentDao.SyncStatus,
				PatientDocumentDao.documentId, escapeSql(documentId));
		SQLiteDatabase db=AppBridge.openWritableDb();
		db.execSQL(sql);
	}	
	
	/**
	 * Returns the document object that is identified by the provided unique id.
	 */
	public static PatientDocument getDocument(String documentId) {
		// Callers must pass an id that exists; an unmatched id yields an empty list, and get(0)
		// then throws IndexOutOfBoundsException.
		return buildDocumentQuery(null, documentId, false, 0, null).get(0);
	}

	/**
	 * Replaces the given documents in a single transaction and stores their
	 * bill links. With replaceBillIds, the existing bill links of each
	 * document are deleted before the new ones are stored.
	 */
	public static synchronized void saveDocuments(ArrayList<PatientDocument> patientDocuments, boolean replaceBillIds) {
		// All forms are written inside one transaction. An exception for any document skips
		// setTransactionSuccessful, so endTransaction rolls back every row written so far in this
		// call.
		SQLiteDatabase db = getOtherDatabase();
		SQLiteStatement statement = null;
		db.beginTransaction();
		// compileData collects one ? placeholder per column appended to builder, giving 22 of
		// each. The bind indexes 1 to 22 in the loop must follow the same column order.
		StringBuilder compileData = new StringBuilder();
		StringBuilder builder = new StringBuilder();

		ArrayList<BillDocument> billDocuments = new ArrayList<BillDocument>();

		try {
			builder.append("REPLACE INTO ");

			builder.append(String.format("%s ( ", PatientDocumentDao.TABLE_PATIENT_FORM));

			builder.append(String.format("%s, ", PatientDocumentDao.documentId));
			compileData.append(" ?");

			builder.append(String.format("%s, ", PatientDocumentDao.patientVisitId));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.documentTypeId));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.modifiedDate));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.modifiedDateSort));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.modifiedBy));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.documentName));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.fileName));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.SyncStatus));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.primaryMd));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.faxNumber));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.faxStatus));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.isShared));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.documentSource));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.documentCategory));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.groupName));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.imUserId));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.userSpecialty));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.dateOfService));
			compileData.append(", ?");
			
			builder.append(String.format("%s, ", PatientDocumentDao.contextTypeId));
			compileData.append(", ?");

			builder.append(String.format("%s, ", PatientDocumentDao.sourceTypeId));
			compileData.append(", ?");

			builder.append(String.format("%s) ", PatientDocumentDao.clinicianId));
			compileData.append(", ?");

			builder.append(String.format(" VALUES(%s) ", compileData.toString()));
			statement = db.compileStatement(builder.toString());

			// Tracks the ids already handled, so the cleanup of inactive links runs once per
			// distinct document even when the list holds the same document twice.
			ArrayList<String> deleteIds = new ArrayList<String>();
			for (PatientDocument document : patientDocuments) {
				// One compiled statement is reused for every document; clearing the bindings stops
				// values from the previous document from carrying over.
				statement.clearBindings();

				statement.bindString(1, document.getDocumentId()); // String
				statement.bindString(2, document.getPatientVisitId()); // String
				statement.bindLong(3, document.getDocumentTypeId()); // Integer
				statement.bindString(4, document.getModifiedDate()); // String
				statement.bindString(5, document.getModifiedDateSort()); // String
				statement.bindString(6, document.getModifiedBy()); // String
				statement.bindString(7, document.getDocumentName()); // String
				statement.bindString(8, document.getFileName()); // String
				statement.bindLong(9, document.getSyncStatus()); // Integer
				statement.bindString(10, document.getPrimaryMD()); // String
				statement.bindString(11, document.getFaxNumber()); // String
				statement.bindString(12, document.getFaxStatus()); // String
				statement.bindLong(13, document.getIsShared()); // Integer
				statement.bindString(14, document.getDocumentSource()); // String
				statement.bindLong(15, document.getDocumentCategory()); // Integer
				statement.bindString(16, document.getGroupName()); // String
				statement.bindString(17, document.getIMUserId()); // String
				statement.bindString(18, document.getUserSpecialty()); // String
												
				// Index 19 is bound with bindNull when the document has bill links, because the
				// helper returns null in that case.
				String dos = getDateOfServiceIfUnbilled(document);
				if (dos == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, dos); 				
				}
                
                statement.bindLong(20, document.getContextTypeId()); // Integer 
                statement.bindLong(21, document.getSourceTypeId()); // Integer
				statement.bindString(22, document.getClinicianId()); // String
				
				statement.execute();
				
				if(!deleteIds.contains(document.getDocumentId())){
					deleteIds.add(document.getDocumentId());
					// Removes only the document's inactive links (IsBillDocActive = 0); active
					// links stay unless replaceBillIds also clears them below.
					deleteBillNotesForDocument(document.getDocumentId());
				}
				if(replaceBillIds) {
					// Deletes every existing link of the document, active or not, on the
					// transaction's own connection, so the bill ids gathered below become its full
					// set of links.
					deleteBillNotes(db, document.getDocumentId());
				}

				// The pairs are only collected here and written after the loop. If document A
				// appears twice with bills [b1] and then [b2], the second delete cannot remove b1,
				// and both pairs are saved.
				addBillDocuments(document.getDocumentId(), 
						document.getBillIds(), billDocuments);

			}

			// An empty pair list skips the write to the link table altogether.
			if (billDocuments.size() > 0) {
				saveBillDocuments(billDocuments);
			}

			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			String errorMessage = ex.getStackTrace().toString();
			LogUtils.error("PatientDocumentDao.insertOrUpdatePatientDocuments", new Object[] { errorMessage });
		} finally {
			if (statement != null) {
				statement.close();
			}
			db.endTransaction();
		}
	}


	/**
	 * Deletes all link rows of one document, active or inactive, using the connection passed in so
	 * the delete joins the caller's transaction.
	 */
	private static void deleteBillNotes(SQLiteDatabase db, String documentId) {
		StringBuilder builder = new StringBuilder();
		
		builder.append(String.format("DELETE FROM %s ", 
				TABLE_PATIENT_BILL_CLINICAL_NOTE));
		builder.append(String.format("WHERE %s = '%s'", 
				PatientDocumentDao.clinicalNoteDocumentId, escapeSql(documentId)));
		
		SQLiteStatement s = db.compileStatement(builder.toString());
		s.executeUpdateDelete();
		s.close();
	}

	/**
	 * A document with one or more bill ids is stored with a NULL date of service; a document with
	 * no bill ids keeps its own date.
	 */
	private static String getDateOfServiceIfUnbilled(PatientDocument document) {
		if (document.getBillIds().size() > 0)
			return null;
		
		return document.getDateOfService();
	}

	/**
	 * Writes each (DocumentId, BillId) pair with REPLACE, so a pair that already exists is
	 * rewritten rather than causing a failure. All pairs commit together or, on an exception, none
	 * do.
	 */
	private static synchronized void saveBillDocuments(ArrayList<BillDocument> billDocuments) {
		SQLiteDatabase db = getOtherDatabase();
		SQLiteStatement sqliteStatement;

		db.beginTransaction();
		StringBuilder temp = new StringBuilder();
		StringBuilder builder = new StringBuilder();

		try {

			builder.append("REPLACE INTO ");
			builder.append(String.format("%s ( ", PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE));
			{
				builder.append(String.format("%s, ", PatientDocumentDao.clinicalNoteDocumentId));
				temp.append(" ?");
				builder.append(String.format("%s) ", PatientDocumentDao.clinicalNoteBillId));
				temp.append(", ?");
			}
			builder.append(String.format(" VALUES(%s) ", temp.toString()));
			sqliteStatement = db.compileStatement(builder.toString());

				for (BillDocument bill : billDocuments) {
					sqliteStatement.clearBindings();

					sqliteStatement.bindString(1, bill.getDocumentId()); // String
					sqliteStatement.bindString(2, bill.getBillId()); // String

					sqliteStatement.execute();
				}

				db.setTransactionSuccessful();
				sqliteStatement.close();

				LogUtils.info("PatientDocumentDao.insertOrUpdateBillDocuments", new Object[] { "Completed updating the Patient Bill Document(s) ..." });

			} catch (Exception ex) {
				ex.printStackTrace();
				String errorMessage = ex.getStackTrace().toString();
				LogUtils.error("PatientDocumentDao.insertOrUpdateBillDocuments", new Object[] { errorMessage });

			} finally {
				db.endTransaction();
			}
	}

	/**
	 * Appends one BillDocument per bill id to the shared list; a null bill-id list adds nothing.
	 */
	private static void addBillDocuments(String documentId,
			ArrayList<String> billIds,
			ArrayList<BillDocument> billDocuments) {
		if (billIds != null) {
			for (String billId : billIds) {
				billDocuments.add(new BillDocument(documentId, billId));
			}
		}
	}

	/**
	 * Returns the active documents of the visit, grouped by document and date of service
	 */
	public static synchronized ArrayList<PatientDocument> getDocumentsByVisit(String patientVisitId) {
		// Returns the visit's active documents, one row per document id and date of service.
		ArrayList<PatientDocument> mDocumentList = new ArrayList<PatientDocument>();

		String mSelectFormsClause = String.format("%s, %s, %s, %s, %s, ", "_id", PatientDocumentDao.documentId,
				PatientDocumentDao.documentName, PatientDocumentDao.documentTypeId, PatientDocumentDao.modifiedBy);
		
		// A document with no date of service reports its ModifiedDate in that column, so a NULL
		// DateOfService with ModifiedDate 2020-03-01 yields 2020-03-01.
		String mcaseClause = String.format("(CASE WHEN %s IS NULL THEN %s ", 
				PatientDocumentDao.dateOfService, PatientDocumentDao.modifiedDate);
		String mElseClause = String.format("ELSE %s END) AS %s, %s, ", 
				PatientDocumentDao.dateOfService, PatientDocumentDao.dateOfService, PatientDocumentDao.SyncStatus);

		String x = String.format("%s, %s, %s, %s, %s, ", PatientDocumentDao.groupName, PatientDocumentDao.documentSource,
				PatientDocumentDao.isShared, PatientDocumentDao.faxStatus, PatientDocumentDao.isFaxable);
		// Category 1 is kept as 1 and every other value, including NULL, becomes 2. The later DESC
		// ordering therefore lists category 2 ahead of category 1.
		String y = String.format("(CASE WHEN %s = %s THEN %s ", PatientDocumentDao.documentCategory, 1, PatientDocumentDao.documentCategory);
		String z = String.format("ELSE %s END) AS %s ", 2, PatientDocumentDao.documentCategory);

		String mTableClause = String.format("FROM %s ", PatientDocumentDao.VIEW_PATIENT_DOCUMENT);
		String mWhereClause = String.format("WHERE %s = '%s' AND %s = 1 ", PatientDocumentDao.patientVisitId,
				escapeSql(patientVisitId), PatientDocumentDao.isActive);
		// Grouping collapses any rows the view returns with the same document id and date of
		// service into a single result row.
		String mGroupByClause = String.format("GROUP BY %s, %s ", PatientDocumentDao.documentId, PatientDocumentDao.dateOfService);
		String mOrderByClause = String.format("ORDER BY %s DESC, %s DESC, %s DESC", PatientDocumentDao.documentCategory,
				PatientDocumentDao.dateOfService, PatientDocumentDao.modifiedDate);

		String query = "SELECT "+mSelectFormsClause+mcaseClause+mElseClause+x+y+z+mTableClause+mWhereClause+mGroupByClause+mOrderByClause;


		SQLiteDatabase db = getDatabase();
		Cursor c = db.rawQuery(query, null);

		if (c != null) {
			if(c.getCount() > 0)
				mDocumentList = BaseModel.buildFromCursor(PatientDocument.class, c);
			c.close();
		}
		return mDocumentList;
	}

	/**
	 * Returns the same active-document set as getDocumentsByVisit, but with raw DateOfService and
	 * FormCategory values and the class-wide datetime ordering.
	 */
	public static synchronized ArrayList<PatientDocument> getActiveDocumentsByVisit(String patientVisitId) {
		ArrayList<PatientDocument> mDocumentList = new ArrayList<PatientDocument>();

		String x = String.format("%s, %s, %s, %s, %s, ", PatientDocumentDao.documentId, PatientDocumentDao.documentName,
				PatientDocumentDao.documentTypeId, PatientDocumentDao.fileName, PatientDocumentDao.documentCategory);
		String y = String.format("%s, %s, %s, ", PatientDocumentDao.modifiedDate, PatientDocumentDao.modifiedBy,
				PatientDocumentDao.dateOfService);
		String z = String.format("%s, %s, %s, ", PatientDocumentDao.documentSource,
				PatientDocumentDao.contextTypeId, PatientDocumentDao.sourceTypeId);
		String a = String.format("%s, %s, %s, %s, ", PatientDocumentDao.imUserId,
				PatientDocumentDao.isShared, PatientDocumentDao.userSpecialty, PatientDocumentDao.isFaxable);
		String b = String.format("%s, %s, %s, %s ", PatientDocumentDao.groupName,
				PatientDocumentDao.clinicianId, PatientDocumentDao.faxStatus, PatientDocumentDao.SyncStatus);

		String mTableClause = String.format("FROM %s ", PatientDocumentDao.VIEW_PATIENT_DOCUMENT);
		String mWhereClause = String.format("WHERE %s = '%s' ", PatientDocumentDao.patientVisitId, escapeSql(patientVisitId));
		String mAndClause = String.format("AND %s = 1 ", PatientDocumentDao.isActive);
		String mGroupByClause = String.format("GROUP BY %s, %s ", PatientDocumentDao.documentId, PatientDocumentDao.dateOfService);

		// The class field mOrderByClause is used here because this method declares no local of
		// that name.
		String query = "SELECT "+x+y+z+a+b+mTableClause+mWhereClause+mAndClause+mGroupByClause+PatientDocumentDao.mOrderByClause;

		SQLiteDatabase db = getDatabase();
		Cursor c = db.rawQuery(query, null);

		if (c != null) {
			if(c.getCount() > 0)
				mDocumentList = BaseModel.buildFromCursor(PatientDocument.class, c);
			c.close();
		}
		return mDocumentList;
	}

	/**
	 * Marks the form inactive, sets its SyncStatus to 1 and deactivates all of its bill links.
	 * Both updates share one transaction, so a failure in either leaves both tables unchanged.
	 */
	public static synchronized void deactivateDocument(String documentId) {
		SQLiteDatabase db = getOtherDatabase();
		db.beginTransaction();

		StringBuilder builder = new StringBuilder();
		builder.append(String.format("UPDATE %s SET  %s = 0, %s = 1 WHERE %s = '%s' ", 
				PatientDocumentDao.TABLE_PATIENT_FORM, PatientDocumentDao.isActive, PatientDocumentDao.SyncStatus,
				PatientDocumentDao.documentId, escapeSql(documentId)));
		try {
			String docsql = builder.toString();
			db.execSQL(docsql);
			
			builder = new StringBuilder();
			builder.append(String.format("UPDATE %s SET  %s = 0 WHERE %s = '%s' ", 
					PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE, PatientDocumentDao.isBillDocumentActive,
					PatientDocumentDao.clinicalNoteDocumentId, escapeSql(documentId)));			
			String billsql = builder.toString();
			db.execSQL(billsql);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Deactivates every bill link of the document but leaves the form itself active.
	 */
	public static synchronized void deactivateBillDocuments(String documentId){
		SQLiteDatabase db = getOtherDatabase();
		db.beginTransaction();

		try {
			StringBuilder builder = new StringBuilder();
			builder.append(String.format("UPDATE %s SET  %s = 0 WHERE %s = '%s' ", 
					PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE, PatientDocumentDao.isBillDocumentActive,
					PatientDocumentDao.clinicalNoteDocumentId, escapeSql(documentId)));			
			
			String billsql = builder.toString();
			db.execSQL(billsql);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Deletes inactive forms whose sync status is SYNC_STATUS_NEEDS_UPLOAD.
	 */
	public static synchronized void deleteInactiveUnsynced() {
		// Removes forms that are both inactive and still marked SYNC_STATUS_NEEDS_UPLOAD, along
		// with their column values. Link rows in the other table are not touched here.
		SQLiteDatabase db = getOtherDatabase();

		StringBuilder builder = new StringBuilder();
		builder.append(String.format("DELETE FROM %s WHERE %s = '0' AND %s = '%d'", 
				PatientDocumentDao.TABLE_PATIENT_FORM, PatientDocumentDao.isActive, PatientDocumentDao.SyncStatus,
				IntentConstants.SYNC_STATUS_NEEDS_UPLOAD));
		// Each attempt catches its own exception, so a failure is printed and the method carries
		// on instead of throwing.
		try {
			String sql = builder.toString();
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try{
			String sql = builder.toString();
			
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns xml string of deleted forms and deactivated bill links<br>
	 */
	public static synchronized String getDeletedFormsXml() {
		// Builds one DeletedForm element per joined row where the form is inactive or its link is
		// inactive. A form with two links therefore appears twice, once with each BillingId. With
		// no matching rows, the result is just the empty DeletedForms wrapper.
		StringBuilder builder = new StringBuilder();
		String mSelectClause = String.format("%s, %s, %s, %s ", PatientDocumentDao.documentId, 
				PatientDocumentDao.documentSource, PatientDocumentDao.groupName, PatientDocumentDao.clinicalNoteBillId);
		String mTableClause = String.format("FROM %s ", PatientDocumentDao.TABLE_PATIENT_FORM);
		// The LEFT JOIN keeps inactive forms that have no links; their BillId is NULL, so the
		// IS-active test on the link side is not met, and the form's own IsActive = 0 is what
		// selects them.
		String mJoinClause = String.format("LEFT JOIN %s on %s = %s", 
				PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE,
				TABLE_PATIENT_FORM+"."+PatientDocumentDao.documentId,
				TABLE_PATIENT_BILL_CLINICAL_NOTE+"."+PatientDocumentDao.clinicalNoteDocumentId);
		
		String mWhereClause = String.format(" WHERE %s.%s = 0 OR %s.%s = 0 ", 
				TABLE_PATIENT_FORM, PatientDocumentDao.isActive,
				TABLE_PATIENT_BILL_CLINICAL_NOTE, PatientDocumentDao.isBillDocumentActive);
		
		String query = "SELECT "+mSelectClause+mTableClause+mJoinClause+mWhereClause;

		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		builder.append("<DeletedForms>");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					builder.append("<DeletedForm>");
					{
						builder.append(XmlWriter.xmlStringElement("FormId",
								cursor.getString(cursor.getColumnIndexOrThrow(PatientDocumentDao.documentId))));
						builder.append(XmlWriter.xmlStringElement("FormSource",
								cursor.getString(cursor.getColumnIndexOrThrow(PatientDocumentDao.documentSource))));
						builder.append(XmlWriter.xmlStringElement("GroupName",
								cursor.getString(cursor.getColumnIndexOrThrow(PatientDocumentDao.groupName))));
						
						String billId = cursor.getString(cursor.getColumnIndexOrThrow(PatientDocumentDao.clinicalNoteBillId));
						// The BillingIds block is written only when the row carries a bill id,
						// which leaves it out for forms with no link.
						if(!TextUtils.isEmpty(billId)){ 
							builder.append("<BillingIds>");
							builder.append(XmlWriter.xmlStringElement("BillingId", cursor.getString(cursor.getColumnIndexOrThrow(PatientDocumentDao.clinicalNoteBillId))));
							builder.append("</BillingIds>");
						}
						
					}
					builder.append("</DeletedForm>");
				} while (cursor.moveToNext());
			}
			// close the cursor
			cursor.close();
		}
		builder.append("</DeletedForms>");

		return builder.toString();
	}

	/**
	 * Deactivates the single link matching both the bill and the document; other links of either
	 * stay as they are.
	 */
	public static synchronized void deactivateBill(String documentId, String billId){
		StringBuilder builder = new StringBuilder();
		builder.append(String.format("UPDATE %s SET %s = 0 WHERE %s = '%s' AND %s = '%s' ", 
				PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE, PatientDocumentDao.isBillDocumentActive,
				PatientDocumentDao.clinicalNoteBillId, escapeSql(billId),
				PatientDocumentDao.clinicalNoteDocumentId, escapeSql(documentId)));
		
		try {
			SQLiteDatabase db=getOtherDatabase();
			String sql=builder.toString();
			db.execSQL(sql);
		}catch(SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True when the document has at least one link with IsBillDocActive = 1, whatever the bill.
	 */
	public static synchronized boolean hasActiveBill(String documentId) {
		String mSelectClause = String.format("%s FROM %s ", PatientDocumentDao.clinicalNoteBillId,
				PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE);
		String mWhereClause = String.format("WHERE %s = '%s'", PatientDocumentDao.clinicalNoteDocumentId,
				escapeSql(documentId));
		String mAnd = String.format("AND %s = '%s'", PatientDocumentDao.isBillDocumentActive, "1");
		String query = "SELECT "+mSelectClause+mWhereClause+mAnd;
		
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		// The cursor is closed on both branches before the method returns.
		if (cursor != null) {
			if(cursor.getCount() > 0){ 
				cursor.close();
				return true;
			}else{
				cursor.close();
			}
		}

		return false;
	}

	/**
	 * Deletes every link row for the bill, active or not, across all documents.
	 */
	public static synchronized void deleteBillClinicalNotes(String billId){
		StringBuilder mSelectClause = new StringBuilder();
		mSelectClause.append(String.format("DELETE FROM %s WHERE %s = '%s'", 
				PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE, PatientDocumentDao.clinicalNoteBillId, escapeSql(billId)));
		try {
			SQLiteDatabase db = getDatabase();
			String sql = mSelectClause.toString();
			db.execSQL(sql);
		}catch(SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only the document's inactive links; saveDocuments calls it once per distinct
	 * document id before it writes the new links.
	 */
	private static void deleteBillNotesForDocument(String documentId) {
		StringBuilder mSelectClause = new StringBuilder();
		mSelectClause.append(String.format("DELETE FROM %s WHERE %s = '%s' AND %s = 0 ", 
				PatientDocumentDao.TABLE_PATIENT_BILL_CLINICAL_NOTE, PatientDocumentDao.clinicalNoteDocumentId, escapeSql(documentId), 
				PatientDocumentDao.isBillDocumentActive));
		try {
			SQLiteDatabase db = getDatabase();
			String sql = mSelectClause.toString();
			db.execSQL(sql);
		}catch(SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public ContentValues toContentValues(BaseModel model) {
		return null;
	}

	@Override
	public BaseModel fromContentValues(ContentValues values) {
		return null;
	}

}
