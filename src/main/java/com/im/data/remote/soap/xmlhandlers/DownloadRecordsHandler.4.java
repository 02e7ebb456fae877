package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.im.data.AppBridge;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.local.dao.PhysicianDao;
import com.im.data.local.dao.AnesthesiaMetaDao;
import com.im.data.local.dao.AnesthesiaFieldChoiceDao;
import com.im.data.local.dao.ApcVisitTypeDao;
import com.im.data.local.dao.AttestationMessageDao;
import com.im.data.local.dao.AttestationPosDao;
import com.im.data.local.dao.SiteLocationCategoryDao;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.local.dao.UserSettingsManager;
import com.im.data.local.dao.EncounterMasterCoderDao;
import com.im.data.model.SiteLocationCategory;
import com.im.data.model.billing.CptLocale;
import com.im.data.model.billing.CptOCondition;
import com.im.data.model.billing.CptCategory2;
import com.im.data.model.billing.CptSubCategory2;
import com.im.data.model.TemplateField;
import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.LookupTables;
import com.im.data.model.patient.Patient;
import com.im.data.model.EncounterForm;
import com.im.data.remote.soap.objects.ApcVisitType;
import com.im.data.remote.soap.objects.AttestationMessage;
import com.im.data.remote.soap.objects.AttestationPos;
import com.im.data.remote.soap.objects.CPTLocales;
import com.im.data.remote.soap.objects.CptCategory;
import com.im.data.remote.soap.objects.CptSubCategory;
import com.im.data.remote.soap.objects.OCondition;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.Physician;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.util.LogUtils;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Pattern;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds the state of one records download and writes each parsed item into local tables. When
 * downloadAll is set, the existence checks are skipped and rows go straight to insert, because a
 * full download replaces what is stored locally.
 */
public class DownloadRecordsHandler extends DefaultHandler {
	public DownloadRecordsResponse resp;
	public boolean downloadAll;
	public Patient patient;
	public Physician physician;
	private int physicianRecordNumber;
	public TemplateField anesthesiaMetaData;
	private int metaDataRecordNumber;
	public String title;
	public CPTLocales cptLocales;
	public LookupTables choiceItems;
	private int cptLocaleRecordNumber;
	private ArrayList<AttestationMessage> attestationMessagesList;
	private ArrayList<AttestationPos> attestationPosList;
	private AttestationMessage attestationMessage;
	private String attestationMessagePosValue;
	private ArrayList<ApcVisitType> apcVisitTypeList;
	private ArrayList<EncounterForm> EncounterMasterCoders;
	private ArrayList<SiteLocationCategory> siteLevelLocationCategoryList;
	private ArrayList<String> deleteMasterCoderList;

	private void saveBulkEncounters() {
		// For Full download, all records will be downloaded and can replace any
		// entry that exists in local DB
		if (!downloadAll) {
			// The delete runs before the save, so an id that appears in both lists ends up saved
			// rather than removed.
			EncounterMasterCoderDao.deleteEncounters(deleteMasterCoderList);
		}
		EncounterMasterCoderDao.saveEncounters(EncounterMasterCoders);
	}

	private void addAttestationMessageAndPos() {
		// A fresh random id is the only link between a message and its Pos rows. If the same
		// message is parsed twice, it is stored under two different ids.
		String uuId  = UUID.randomUUID().toString();
		attestationMessage.MessageId = uuId;
		attestationMessagesList.add(attestationMessage);
		// The escaped pipe splits on a literal "|", so "A|B|C" gives three Pos rows that share
		// this message's id. String.split drops trailing empty segments, so "A|B|" still gives
		// two.
		String[] posList = attestationMessagePosValue.split("\\|");
		for(String pos: posList){
			AttestationPos attestationPos = new AttestationPos();
			attestationPos.MessageId = uuId;
			attestationPos.Pos = pos;
			attestationPosList.add(attestationPos);
		}
	}

	private void saveBulkAttestationMessagesAndPosValues() {
		// Messages and their Pos rows are replaced together, so the shared MessageId links stay
		// consistent.
		AttestationMessageDao.replaceAll(attestationMessagesList);
		AttestationPosDao.replaceAll(attestationPosList);
	}

	private void saveBulkApcVisitTyes(){
		ApcVisitTypeDao.replaceAll(apcVisitTypeList);
	}

	private void saveBulkSiteLevelLocationCategoryMappingValues(){
		SiteLocationCategoryDao.insertAll(siteLevelLocationCategoryList);
	}

	/**
	 * Ids are only collected for partial downloads. A full download never runs the delete step, so
	 * the list would go unused.
	 */
	private void addDeletedMasterCoder(String patientId) {
		if (!downloadAll)
			deleteMasterCoderList.add(patientId);
	}

	public void addPhysician() {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();

		int count = 0;

		// In a full download count stays 0, so every physician is inserted without a lookup.
		if (!downloadAll) {
			Cursor cursor = cr.query(PhysicianDao.CONTENT_URI, null, "DrId = ?", new String[] { physician.DrID }, null);
			cursor.moveToFirst();
			count = cursor.getCount();
			cursor.close();
		}

		ContentValues values = new ContentValues();
		values.put("DrId", physician.DrID);
		values.put("Name", physician.Name);
		values.put("Phone", physician.Phone);
		values.put("Fax", physician.Fax);
		values.put("Specialty", physician.Specialty);

		if (count > 0) {
			cr.update(PhysicianDao.CONTENT_URI, values, "DrId = ?", new String[] { physician.DrID });
		} else {
			cr.insert(PhysicianDao.CONTENT_URI, values);
		}

		// The counter advances once per call, whether the row was updated or inserted.
		physicianRecordNumber++;
	}

	private void addAnesthesiaMetaData() {
		Cursor cursor;
		int count = 0;
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();

		// For Full download, all records will be downloaded and can replace any
		// entry
		// that exists in local DB
		if (!downloadAll) {
			cursor = cr.query(AnesthesiaMetaDao.CONTENT_URI, null,
					"TemplateId = ? AND FieldId = ? ",
					new String[] { anesthesiaMetaData.templateId, anesthesiaMetaData.fieldId }, null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
		}

		ContentValues values = new ContentValues();
		values.put("TemplateId", anesthesiaMetaData.templateId);
		values.put("FieldId", anesthesiaMetaData.fieldId);
		values.put("Name", anesthesiaMetaData.name);
		values.put("Label", anesthesiaMetaData.label);
		values.put("Type", anesthesiaMetaData.type);
		values.put("Sequence", anesthesiaMetaData.order);
		// Booleans are stored as 1/0 integers.
		values.put("Required", anesthesiaMetaData.isRequired ? 1 : 0);
		values.put("SearchTypeId", anesthesiaMetaData.searchTypeId);

		if (count > 0) {
			cr.update(AnesthesiaMetaDao.CONTENT_URI, values,
					"TemplateId = ? AND FieldId = ? ",
					new String[] { anesthesiaMetaData.templateId, anesthesiaMetaData.fieldId });
		} else {
			cr.insert(AnesthesiaMetaDao.CONTENT_URI, values);
		}
		// The field's choices are cleared and then rewritten, so the local set matches the
		// download exactly, removals included. An empty choiceList leaves the field with no
		// choices.
		cr.delete(AnesthesiaFieldChoiceDao.CONTENT_URI,
				"TemplateId = ? AND FieldId = ? ",
				new String[] { anesthesiaMetaData.templateId, anesthesiaMetaData.fieldId });

		for (int i = 0; i < anesthesiaMetaData.choiceList.size(); i++) {
			ContentValues cvs = new ContentValues();
			cvs.put("TemplateId", anesthesiaMetaData.templateId);
			cvs.put("FieldId", anesthesiaMetaData.fieldId);
			cvs.put("ChoiceKey", anesthesiaMetaData.choiceList.get(i).choiceKey);
			cvs.put("ChoiceValue", anesthesiaMetaData.choiceList.get(i).choiceValue);

			cr.insert(AnesthesiaFieldChoiceDao.CONTENT_URI, cvs);
		}
		metaDataRecordNumber++;
	}

	private void addPatientDispositionTypes(final ArrayList<PatientDispositionType> patientDispositionTypes) {
		final ArrayList<ContentValues> contentsList = new ArrayList<ContentValues>();
		for (int i = 0; i < patientDispositionTypes.size(); i++) {
			PatientDispositionType dispositionType = patientDispositionTypes.get(i);
			if (dispositionType != null) {
				final ContentValues cvs = new ContentValues();
				cvs.put("TypeId", patientDispositionTypes.get(i).dispositionTypeId);
				cvs.put("FacilitiesCount", patientDispositionTypes.get(i).facilitiesCount);
				cvs.put("TypeLongDesc", patientDispositionTypes.get(i).dispositionTypeLongDesc);
				cvs.put("TypeShortDesc", patientDispositionTypes.get(i).dispositionTypeShortDesc);
				cvs.put("IsAssignable", patientDispositionTypes.get(i).isAssignable ? 1 : 0);
				cvs.put("IsSearchable", patientDispositionTypes.get(i).isSearchable ? 1 : 0);
				cvs.put("IsTypeofcare", patientDispositionTypes.get(i).isTypeofcare ? 1 : 0);
				cvs.put("ParentPickId", patientDispositionTypes.get(i).parentPickId);
				contentsList.add(cvs);
			}
		}

		// Returning here before the database is opened keeps the existing table when the list is
		// empty or contains only nulls.
		int len = contentsList.size();
		if (len <= 0) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		// The delete-all and the inserts share one transaction. Only setTransactionSuccessful
		// makes the wipe and refill stick together.
		db.beginTransaction();
		// Platform databases go through the New Relic instrumentation wrappers
		if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
			// The "1 = 1" condition matches every row, so the whole table is replaced.
			SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "PatientDispositionTypes", "1 = 1", null);
		} else {
			db.delete("PatientDispositionTypes", "1 = 1", null);
		}

		for (int i = 0; i < len; i++) {
			ContentValues values = contentsList.get(i);
			if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
				SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "PatientDispositionTypes", null, values);
			} else {
				db.insert("PatientDispositionTypes", null, values);
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	private void addChoiceItemsType(String[] items, final int type) {
		final ArrayList<ContentValues> contentsList = new ArrayList<ContentValues>();
		for (String item : items) {
			// Empty segments come from adjacent or leading pipes and are skipped. Kept items are
			// stored trimmed.
			if (item == null || item.equalsIgnoreCase("")) {
				continue;
			}
			final ContentValues cvs = new ContentValues();
			cvs.put("TYPE", type);
			cvs.put("ITEM", item.trim());
			contentsList.add(cvs);
		}

		int len = contentsList.size();
		if (len <= 0) {
			return;
		}

		// A full download inserts through the content resolver in one bulkInsert call and posts
		// this type's count as progress. A partial download writes in a direct transaction and
		// posts nothing here.
		if (downloadAll) {
			ContentResolver cr = AppBridge.getAppContext().getContentResolver();
			ContentValues[] values = new ContentValues[contentsList.size()];
			for (int i = 0; i < len; i++) {
				values[i] = contentsList.get(i);
			}
			cr.bulkInsert(ChoiceItemDbObject.CONTENT_URI, values);
			MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + len);

		} else {
			SQLiteDatabase db = AppBridge.openWritableDb();
			db.beginTransaction();
			for (int i = 0; i < len; i++) {
				ContentValues values = contentsList.get(i);
				// Platform databases are routed through the New Relic wrapper, the same as in
				// addPatientDispositionTypes.
				if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
					SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_CHOICE_ITEMS", null, values);
				} else {
					db.insert("TABLE_CHOICE_ITEMS", null, values);

				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();

		}
	}

	public void addChoiceItems() {

		// Pattern.quote is needed because a bare "|" is regex alternation and would split between
		// every character. "A|B" gives ["A", "B"].
		String[] codeStatuses = choiceItems.CodeStatuses.split(Pattern.quote("|"));
		String[] cptGroups = choiceItems.CptGroups.split(Pattern.quote("|"));
		String[] preDefinedBillNotes = choiceItems.PreDefinedBillNotes.split(Pattern.quote("|"));
		String[] races = choiceItems.Races.split(Pattern.quote("|"));
		String[] rooms = choiceItems.Rooms.split(Pattern.quote("|"));

		// The count is taken before empty segments are filtered out, so "A||B" counts 3 even
		// though only 2 rows are written.
		int recordCount = codeStatuses.length + cptGroups.length + preDefinedBillNotes.length + races.length + rooms.length;

		if (recordCount > 0)
			MessageDispatcher.getInstance().onStatusUpdate(title, "Choice Item");

		if (codeStatuses.length > 0)
			addChoiceItemsType(codeStatuses, ChoiceItemDbObject.TYPE_CODE_STATUS);

		if (cptGroups.length > 0)
			addChoiceItemsType(cptGroups, ChoiceItemDbObject.TYPE_CPT_GROUP);

		if (preDefinedBillNotes.length > 0)
			addChoiceItemsType(preDefinedBillNotes, ChoiceItemDbObject.TYPE_BILL_NOTES);

		if (races.length > 0)
			addChoiceItemsType(races, ChoiceItemDbObject.TYPE_RACE);

		if (rooms.length > 0)
			addChoiceItemsType(rooms, ChoiceItemDbObject.TYPE_ROOM);

		MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + recordCount);
	}

	public void addCptOConditions() {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		for (int i = 0; i < cptLocales.OConditions.size(); i++) {
			OCondition cptOConditionImpl = cptLocales.OConditions.get(i);

			ContentValues values = new ContentValues();
			// The locale column is taken from the parent cptLocales, not from the condition.
			values.put("LOCALE", cptLocales.Locale);
			values.put("NAME", cptOConditionImpl.Name);
			values.put("DISP_ORDER", cptOConditionImpl.Order);

			Cursor cursorOCondition = cr.query(CptOCondition.CONTENT_URI, null, "NAME = ? AND LOCALE = ?",
					new String[] { cptOConditionImpl.Name, cptOConditionImpl.Locale }, null);

			if (cursorOCondition.getCount() > 0) {
				cr.update(CptOCondition.CONTENT_URI, values, "NAME = ? AND LOCALE = ?", new String[] { cptOConditionImpl.Name, cptOConditionImpl.Locale });
			} else {
				cr.insert(CptOCondition.CONTENT_URI, values);
			}

			cursorOCondition.close();
		}
	}

	public void addCptCategory() {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		Uri uri = CptCategory2.CONTENT_URI;
		for (int i = 0; i < cptLocales.CptCategories.size(); i++) {
			CptCategory cptCategory = cptLocales.CptCategories.get(i);

			ContentValues values = new ContentValues();
			values.put("LOCALE", cptLocales.Locale);
			values.put("CAT", cptCategory.Category);
			values.put("COMBO_ALIAS", cptCategory.ComboAlias);
			values.put("DISP_ORDER", cptCategory.DispOrder);
			values.put("CATEGORY_DISPLAY_VALUE", cptCategory.CategoryDisplayValue);
			values.put("CATEGORY_ID", cptCategory.CategoryId);

			Cursor cursorCptCategory = cr.query(uri, null, "CAT = ? AND LOCALE = ?", new String[] { cptCategory.Category, cptLocales.Locale }, null);

			if (cursorCptCategory.getCount() > 0) {
				int updateCnt = cr.update(uri, values, "CAT = ? AND LOCALE = ?", new String[] { cptCategory.Category, cptLocales.Locale });
				// Subcategories are written only if the category row was actually updated or
				// inserted. A zero update count or a null insert Uri skips them.
				if (updateCnt > 0) {
					addCptSubCategory(i);
				}
			} else {
				Uri u = cr.insert(uri, values);
				if (u != null) {
					addCptSubCategory(i);
				}
			}

			cursorCptCategory.close();
		}
	}

	/**
	 * catId is the index into cptLocales.CptCategories, not a category identifier.
	 */
	public void addCptSubCategory(int catId) {
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();
		for (int i = 0; i < cptLocales.CptCategories.get(catId).CPTSubCategories.size(); i++) {
			CptSubCategory cptSubCategory = cptLocales.CptCategories.get(catId).CPTSubCategories.get(i);

			ContentValues values = new ContentValues();
			values.put("CAT", cptLocales.CptCategories.get(catId).Category);
			values.put("LOCALE", cptLocales.Locale);
			values.put("COMBOALIAS", cptSubCategory.ComboAlias);
			values.put("SCAT", cptSubCategory.SubCategory);
			values.put("DISP_ORDER", cptSubCategory.Order);

			Cursor cursorCptSubCategory = cr.query(CptSubCategory2.CONTENT_URI, null, "CAT = ? AND SCAT = ? AND LOCALE =?",
					new String[] { cptLocales.CptCategories.get(catId).Category, cptSubCategory.SubCategory, cptLocales.Locale }, null);

			if (cursorCptSubCategory.moveToFirst()) {
				cr.update(CptSubCategory2.CONTENT_URI, values, "CAT = ? AND SCAT = ? AND LOCALE =?", new String[] {
						cptLocales.CptCategories.get(catId).Category, cptSubCategory.SubCategory, cptLocales.Locale });

			} else {
				cr.insert(CptSubCategory2.CONTENT_URI, values);
			}
			cursorCptSubCategory.close();
		}
	}

	public void addCptLocale() {
		Cursor cursor;
		int count = 0;
		ContentResolver cr = AppBridge.getAppContext().getContentResolver();

		// In a full download the lookup is skipped and count stays 0, so the locale is always
		// inserted.
		if (!downloadAll) {
			cursor = cr.query(CptLocale.CONTENT_URI, null, "LOCALE = ?", new String[] { cptLocales.Locale }, null);

			cursor.moveToFirst();
			count = cursor.getCount();
			cursor.close();
		}

		ContentValues values = new ContentValues();
		values.put("LOCALE", cptLocales.Locale);
		values.put("LOCALE_DISPLAY_VALUE", cptLocales.LocaleDisplayValue);
		values.put("LOCALE_ID", cptLocales.LocaleId);
		// DISP_ORDER is stored as text here, while the child tables receive the raw order value.
		values.put("DISP_ORDER", String.valueOf(cptLocales.Order));

		// The locale row is written first. Its o-conditions and categories follow only if that
		// write took effect.
		if (count > 0) {
			int updateCnt = cr.update(CptLocale.CONTENT_URI, values, "LOCALE = ?", new String[] { cptLocales.Locale });
			if (updateCnt > 0) {
				addCptOConditions();
				addCptCategory();
			}
		} else {
			Uri u = cr.insert(CptLocale.CONTENT_URI, values);
			if (u != null) {
				addCptOConditions();
				addCptCategory();
			}
		}

		cptLocaleRecordNumber++;
	}

	private void saveUserSettings() {
		// Settings are saved only for a valid user. Otherwise the stored settings stay as they
		// were and an error is logged.
		if (resp.userConfiguration.IsUserValid) {
			if (UserSettingsManager.saveUserConfiguration(resp.userConfiguration)) {
				LogUtils.info("DownloadRecords", new Object[] { "UserSettings records updated/inserted" });
			} else {
				LogUtils.warn("DownloadRecords", "Error in UserSettings update/insert");
			}
		} else {
			LogUtils.error("DownloadRecords", new Object[] { "Invalid user" });
		}
	}

	/**
	 * Appends to the caller's list rather than writing to the database. Diagnoses without an ICD10
	 * code or a description are dropped and recorded in the audit log.
	 */
	private void addPatientDXs(ArrayList<ContentValues> dxsCvs) {
		ContentValues cv = null;
		DiagnosisCode dxImpl = null;
		int dxCount = patient.DXs.size();

		for (int dxNo = 0; dxNo < dxCount; dxNo++) {
			dxImpl = patient.DXs.get(dxNo);

			// The code is checked first, so a diagnosis missing both fields is logged as missing
			// its code, with its description as the detail.
			if (TextUtils.isEmpty(dxImpl.icd10Code)) {
				AuditLog.logEvent("Missing ICD10 Code", patient.patientVisitId, "", "Deleted: " + dxImpl.description);
				continue;
			}

			if (TextUtils.isEmpty(dxImpl.description)) {
				AuditLog.logEvent("Missing ICD10 Description", patient.patientVisitId, "", "Deleted: " + dxImpl.icd10Code);
				continue;
			}

			cv = new ContentValues();
			cv.put("Description", dxImpl.description);
			cv.put("Rank", dxImpl.rank);
			cv.put("IsHcc", dxImpl.isHcc);
			cv.put("AreModifiersRequired", dxImpl.areModifiersRequired);
			cv.put("Icd10Code", dxImpl.icd10Code);
			cv.put("ModifiedVendorCode", dxImpl.modifiedVendorCode);
			cv.put("RootVendorCode", dxImpl.rootVendorCode);
			cv.put("SelectedVendorModifierCodes", dxImpl.selectedVendorModifierCodes);
			cv.put("Type", dxImpl.type);
			cv.put("Rank", dxImpl.rank);
			cv.put("IsHcc", dxImpl.isHcc);
			cv.put("Title", dxImpl.title);
			cv.put("ExpirationDate", dxImpl.expirationDate);
			// PUID ties each diagnosis row to the patient visit.
			cv.put("PUID", patient.patientVisitId);

			dxsCvs.add(cv);
		}
	}

	private void addPatientForms(){
		ArrayList<PatientDocument> patientDocuments = patient.patientDocuments;
		// A null or empty list saves nothing and leaves stored documents as they are.
		if(patientDocuments != null && patientDocuments.size()>0){
			PatientDocumentDao.saveDocuments(patientDocuments, true);
		}
	}
}
