/*
 * Stores and queries patient document form types in the local PatientDocumentType table.
 * getPrimaryFormTypes and getSecondaryFormTypes select by category id 1 and 2 and sort by form
 * type name, and findByFormTypeId fetches a single type. All three build their objects through
 * BaseModel.buildFromCursor rather than fromCursor. insertOrUpdateAll writes a whole batch in one
 * transaction using a single compiled REPLACE statement.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class PatientDocumentTypeDao extends DbTable {
	public static final String TABLE_PATIENT_DOCUMENT_TYPE = "PatientDocumentType";
	public static final String FORM_TYPE_ID = "FormTypeId";
	public static final String FORM_TYPE_NAME = "FormTypeName";
	public static final String CATEGORY_TYPE_ID = "CategoryTypeId";
	public static final String CATEGORY_TYPE_NAME = "CategoryTypeName";
	public static final String DISPLAY_ORDER = "DisplayOrder";
	public static final String IS_DEFAULT_FORM_TYPE = "IsDefaultFormType";
	
	/**
	 * Copies each row, including the inherited ID column, into a PatientDocumentType and leaves
	 * the cursor open. DisplayOrder is read as a string here, while insertOrUpdateAll binds it as
	 * a number.
	 */
	@Override
	public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
		ArrayList<PatientDocumentType> patientDocument = new ArrayList<PatientDocumentType>();

		if (cursor.moveToFirst()) {
			do {
				PatientDocumentType patientDocInfo = new PatientDocumentType();

				patientDocInfo.id = readInteger(cursor, ID);
				patientDocInfo.setCategoryTypeId(readInteger(cursor, CATEGORY_TYPE_ID));
				patientDocInfo.setCategoryTypeName(readString(cursor, CATEGORY_TYPE_NAME));
				patientDocInfo.setFormTypeId(readInteger(cursor,FORM_TYPE_ID));
				patientDocInfo.setFormTypeName(readString(cursor,FORM_TYPE_NAME));
				patientDocInfo.setDisplayOrder(readString(cursor,DISPLAY_ORDER));
				patientDocInfo.setDefaultFormType(readBoolean(cursor, IS_DEFAULT_FORM_TYPE));
				patientDocument.add(patientDocInfo);

			} while (cursor.moveToNext());
		}

		return patientDocument;
	}
	

	@SuppressWarnings("unchecked")
	public static ArrayList<PatientDocumentType> getSecondaryFormTypes() {
		String select = String.format("%s ", TABLE_PATIENT_DOCUMENT_TYPE);
		// Category 2 selects the secondary form types, and getPrimaryFormTypes uses category 1.
		String where = String.format("WHERE %s = 2 ", CATEGORY_TYPE_ID);
		String order = String.format("ORDER BY %s ", FORM_TYPE_NAME);

		
		String query = "SELECT * FROM " + select + where + order;
		

		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return (ArrayList<PatientDocumentType>) BaseModel.buildFromCursor(
				PatientDocumentType.class, cursor);
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList<PatientDocumentType> getPrimaryFormTypes() {
		String select = String.format("%s ", TABLE_PATIENT_DOCUMENT_TYPE);
		String where = String.format("WHERE %s = 1 ", CATEGORY_TYPE_ID);
		// %S upper-cases the column name, which SQLite still matches.
		String order = String.format("ORDER BY %S ", FORM_TYPE_NAME);

		
		String query = "SELECT * FROM " + select + where + order;
		

		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return (ArrayList<PatientDocumentType>) BaseModel.buildFromCursor(
				PatientDocumentType.class, cursor);
	}
	
	/**
	 * All rows are written in one transaction. Any exception, including one from a null list or a
	 * failing bind, skips setTransactionSuccessful, so endTransaction rolls back the whole batch.
	 * The error is logged and not rethrown, so callers get no signal that the batch failed.
	 */
	public static void insertOrUpdateAll(
			ArrayList<PatientDocumentType> patientDocumentTypes) {
		
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		
		SQLiteStatement insertStmt = null;
		StringBuilder values = new StringBuilder();
		StringBuilder statement = null;
		// REPLACE deletes any existing row that conflicts on a unique or primary key before
		// inserting, so re-sending a known type overwrites it instead of failing.
		statement = new StringBuilder("REPLACE INTO ");
		try {
			
			// Column list and placeholder list are built side by side
			statement.append(String.format("%s ( ", TABLE_PATIENT_DOCUMENT_TYPE));
			statement.append(String.format("%s, ", CATEGORY_TYPE_ID));
			values.append(" ?");
			statement.append(String.format("%s, ", CATEGORY_TYPE_NAME));
			values.append(", ?");
			statement.append(String.format("%s, ", FORM_TYPE_ID));
			values.append(", ?");
			statement.append(String.format("%s, ", FORM_TYPE_NAME));
			values.append(", ?");
			statement.append(String.format("%s, ", DISPLAY_ORDER));
			values.append(", ?");
			statement.append(String.format("%s) ", IS_DEFAULT_FORM_TYPE));
			// The last placeholder is appended here, giving six in all, one per listed column:
			// VALUES( ?, ?, ?, ?, ?, ?).
			statement.append(String.format(" VALUES(%s) ", values.append(", ?").toString()));

			insertStmt = db.compileStatement(statement.toString());

			for (PatientDocumentType patientDocument : patientDocumentTypes) {
				// Bind indexes 1 to 6 must follow the column order above, and clearing first
				// ensures no value carries over from the previous row.
				insertStmt.clearBindings();
				insertStmt.bindLong(1, patientDocument.getCategoryTypeId());
				insertStmt.bindString(2, patientDocument.getCategoryTypeName());
				insertStmt.bindLong(3, patientDocument.getFormTypeId());
				insertStmt.bindString(4, patientDocument.getFormTypeName());
				insertStmt.bindLong(5, patientDocument.getDisplayOrder());
				// The boolean is stored as 1 or 0.
				insertStmt.bindLong(6, patientDocument.isDefaultFormType()?1:0);

				insertStmt.execute();
				
			}
			db.setTransactionSuccessful();
			LogUtils.info("PatientDocumentTypeDao.insertOrUpdatePatientDocumentTypes", "Completed updating the Patient Document Types...");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("PatientDocumentTypeDao.insertOrUpdatePatientDocumentTypes", Log.getStackTraceString(e));
		} finally {
			if (insertStmt != null) {
				insertStmt.close();
			}
			db.endTransaction();
		}
	}
	
	@SuppressWarnings("unchecked")
	public static PatientDocumentType findByFormTypeId(int formTypeID) {
		
		// formTypeID is an int, so splicing it into the SQL gives a plain number. The method
		// returns the first match, or null when there is none.
		String query = "SELECT * FROM " + String.format("%s ",
				TABLE_PATIENT_DOCUMENT_TYPE) + String.format("WHERE %s = %s ", FORM_TYPE_ID, formTypeID);
		
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		ArrayList<PatientDocumentType> list = (ArrayList<PatientDocumentType>) BaseModel
				.buildFromCursor(PatientDocumentType.class, cursor);

		return list.isEmpty() ? null : list.get(0);
	}
	
	
	@Override
	public ContentValues toContentValues(BaseModel baseModel) {
		return null;
	}

	@Override
	public BaseModel fromContentValues(ContentValues values) {
		return null;
	}

}
