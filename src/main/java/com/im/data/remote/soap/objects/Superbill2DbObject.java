/*
 * Stores superbill setup data received as object lists in local SQLCipher tables, and reads back
 * single procedure items. Each public insert method opens the writable database through AppBridge
 * and runs one transaction. For procedure, E&M and diagnosis lists, a JSON categoryData payload is
 * turned into arrays with Gson. Private helpers then write the category, item, modifier and
 * context-filter rows inside the caller's transaction. Context filters from both helpers go into
 * three shared tables keyed by item_id and told apart by context_filter_type. Every method is
 * static synchronized, so all calls serialize on the class lock, and the helpers simply re-enter
 * it.
 */
package com.im.data.remote.soap.objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.ProcedureItem;
import com.im.data.remote.json.objects.ContextFilter;
import com.im.data.remote.json.parsers.ContextFiltersParser;

import java.util.ArrayList;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONException;

public class Superbill2DbObject {

	private static final String TAG = "Superbill2DbObject";

	/**
	 * Path segment appended to the provider's base URI to form CONTENT_URI; the insert methods
	 * below use table-name literals rather than these constants.
	 */
	public static final String PATH = "Superbill2";
	public static final String _ID = "_id";
	public static final String NAME = "Name";
	public static final String SUPERBILL_ID = "SuperbillId";
	public static final String IS_DEFAULT = "IsDefault";
	public static final String INCLUDE_ALL_SITES = "IncludeAllSites";
	public static final String CODE = "Code";
	public static final String DESCRIPTION = "Description";

	public static final String EANDM_LIST_ID = "EAndMListId";
	public static final String PROCEDURE_LIST_ID = "ProcedureListId";
	public static final String DIAGNOSIS_LIST_ID = "DxListId";
	public static final String SUPERBILL_LIST_ID = "SuperbillListId";

	public static final String CPT_CODE = "CptCode";
	public static final String CATEGORY_ID = "CategoryId";
	public static final String ITEM_ID = "ItemId";
	public static final String IS_EANDM = "isEAndM";

	public static final String BUNDLE_ID = "BundleId";
	public static final String ATTRIBUTE_TYPE = "AttributeType";
	public static final String ATTRIBUTE_REQUIRED = "AttributeRequired";
	public static final String HPDC = "HPDC";
	public static final String MAX_QUANTITY = "MaxQuantity";
	public static final String EANDM_PROCEDURE_LEVEL = "EAndMProcedureLevel";
	public static final String EXPIRATION_DATE = "expirationDate";
	public static final String SEQUENCE = "Sequence";
	public static final String SITE_ID = "SiteId";
	public static final String DEFAULT_TEXT = "DefaultText";
	public static final String TEMPLATE_ID = "TemplateId";

	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI
			.buildUpon().appendPath(PATH).build();

	public static final String BUNDLE = "BUNDLE";

	/**
	 * Writes one Superbill2 row per superbill, reusing one ContentValues whose five keys are all
	 * overwritten each pass. The list-id mappings are written separately by insertSuperbill2Map. A
	 * null list returns before the database is opened.
	 */
	public static synchronized void insertSuperbill2(ArrayList<Superbills> data) {
		if (data == null) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		ContentValues cValues = new ContentValues();

		for (Superbills temp : data) {
			cValues.put("Name", temp.name);
			cValues.put("SuperbillId", temp.superbillId);
			cValues.put("IsDefault", temp.isDefault);
			cValues.put("IncludeAllSites", temp.includeAllSites);
			cValues.put("EAndMListId", temp.eAndMListIds);
			
			db.insert("Superbill2", null, cValues);


		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Each E&M list is parsed and its categories and items are written with isEAndM set to 1. The
	 * list row itself goes into Superbill2EAndMLists afterwards. The finally block ends the
	 * transaction even if parsing or an insert throws, and in that case the whole batch rolls back
	 * because setTransactionSuccessful was never reached.
	 */
	public static synchronized void insertEandMList(ArrayList<EAndMList> data) {
		if (data == null) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		try {
		ContentValues cValues = new ContentValues();

		for (EAndMList temp : data) {
			cValues.put("ProcedureListId", temp.superbillListId);
			cValues.put("Name", temp.name);

			Gson mGSON = new Gson();
			// If the parse yields null, the helper returns at once and only the list row is
			// written.
			CategoryData[] mCatData = mGSON.fromJson(temp.categoryData, CategoryData[].class);
			insertSuperbillItemAndCategoryData(mCatData, temp.superbillListId, 1, db);

			db.insert("Superbill2EAndMLists", null, cValues);


		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Shared by the E&M and procedure-list paths; the caller owns the transaction, and isEAndM
	 * records which path wrote the items. For each category, its items and their modifiers are
	 * inserted first, then its context filters, and the category row last. The category row is
	 * inserted last so that LocationId and LocationCategoryId can come from the parsed filter.
	 * Both ContentValues are reused across passes, and every key is re-put on each pass, so no
	 * stale value carries over.
	 */
	private static synchronized void insertSuperbillItemAndCategoryData(
			CategoryData[] mCatData, Integer superbillId, int isEAndM,
			SQLiteDatabase db) {
		if (mCatData == null) {
			return;
		}
		ContentValues cValues = new ContentValues();
		ContentValues cItemValues = new ContentValues();
		for (CategoryData temp : mCatData) {
			// These stay empty unless a non-empty context filter parses, so a category with no
			// filters, an empty filter or a parse failure gets empty location columns.
			String locationId = "";
			String locationCategoryId = "";
			cValues.put("SuperbillListId", superbillId);
			cValues.put("CategoryId", temp.id);
			cValues.put("Sequence", temp.sequence);
			cValues.put("Description", temp.name);
			cValues.put("UsesMasterCoder", temp.usesMasterCoder ? 1 : 0);
			cValues.put("AllowSingularCode", temp.allowSingularCodeSelectionFromCategory ? 1 : 0);
			cValues.put("LinkedMasterCoderCombo", temp.linkedMasterCoderCombo);
			cValues.put("IsCollapsible", 1);
			cValues.put("DefaultCollapse", 0);

			if (temp.procedureItems != null) {
				for (int a = 0; a < temp.procedureItems.size(); a++) {
					// Items with no description are skipped entirely, with no SuperBillItem row
					// and no modifier rows.
					if(TextUtils.isEmpty(temp.procedureItems.get(a).description)) {
						continue;
					}
					// A fresh random id per stored item links the item row to its modifier rows,
					// so reloading the same data gives new ItemIds each time.
					String itemUUID = UUID.randomUUID().toString();
					cItemValues.put("ProcedureListId", superbillId);
					cItemValues.put("CategoryId", temp.id);
					cItemValues.put("ItemId", itemUUID);
					cItemValues.put("AttributeRequired", temp.procedureItems.get(a).attributeRequired);
					cItemValues.put("AttributeType", temp.procedureItems.get(a).attributeType);
					
					// A blank bundle id, or one equal to this fixed string, is stored as an empty
					// BundleId.
					if(TextUtils.isEmpty(temp.procedureItems.get(a).bundleId) || temp.procedureItems.get(a).bundleId.equals("00000000-0000-0000-0000-000000000000")){
						cItemValues.put("BundleId", "");
					}else{
						cItemValues.put("BundleId", temp.procedureItems.get(a).bundleId);
					}
					// For example, an item with an empty cPTCode is stored with CptCode "BUNDLE".
					String cptCode = TextUtils.isEmpty(temp.procedureItems.get(a).cPTCode) ? BUNDLE : temp.procedureItems.get(a).cPTCode;
					cItemValues.put("CptCode", cptCode);
					// A missing procedureNote stores DefaultText as an empty string rather than
					// null.
					cItemValues.put("DefaultText",temp.procedureItems.get(a).procedureNote == null ? "" : temp.procedureItems.get(a).procedureNote.defaultNoteText);
					cItemValues.put("Description",temp.procedureItems.get(a).description);
					cItemValues.put("EAndMProcedureLevel",temp.procedureItems.get(a).eAndMProcedureLevel);
					cItemValues.put("expirationDate",(String) temp.procedureItems.get(a).expirationDate);
					cItemValues.put("MaxQuantity",temp.procedureItems.get(a).maxQuantity);
					cItemValues.put("Sequence",temp.procedureItems.get(a).sequence);
					cItemValues.put("isEAndM",isEAndM);
					cItemValues.put("HPDC",TextUtils.isEmpty(temp.procedureItems.get(a).HPDC) ? "" : temp.procedureItems.get(a).HPDC);
					cItemValues.put("IsDetailsRequired", temp.procedureItems.get(a).isDetailsRequired);
					
					cItemValues.put("IsTimeCalculatorExpanded", temp.procedureItems.get(a).isTimeCalculatorExpanded);
					cItemValues.put("IsLacerationAreaCalculatorExpanded", temp.procedureItems.get(a).isLacerationAreaCalculatorExpanded);
					cItemValues.put("IsLacerationLengthCalculatorExpanded", temp.procedureItems.get(a).isLacerationLengthCalculatorExpanded);
					
					// 0 = not present, 1 = required, 2 = optional
					cItemValues.put("IsInfusionRequired",temp.procedureItems.get(a).infusion == null ? 0 : temp.procedureItems.get(a).infusion.isRequired ? 1 : 2 );
					cItemValues.put("IsLacerationAreaRequired",temp.procedureItems.get(a).lacerationArea == null ? 0 : temp.procedureItems.get(a).lacerationArea.isRequired ? 1 : 2);
					cItemValues.put("IsLacerationLengthRequired",temp.procedureItems.get(a).lacerationLength == null ? 0 : temp.procedureItems.get(a).lacerationLength.isRequired ? 1 : 2);
					// Unlike the other requirement columns, the note column is never 0. A missing
					// note and a note that is not required both store 2, and only a required note
					// stores 1.
					cItemValues.put("IsNoteRequired",temp.procedureItems.get(a).procedureNote == null || !temp.procedureItems.get(a).procedureNote.isRequired ? 2 : 1);
					cItemValues.put("IsTimeRequired",temp.procedureItems.get(a).time == null ? 0 : temp.procedureItems.get(a).time.isRequired ? 1 : 2);
					
					// Infusion defaults fall back to empty strings when the item has no infusion
					// block.
					cItemValues.put("DefaultUnits", temp.procedureItems.get(a).infusion == null ? "" : temp.procedureItems.get(a).infusion.defaultUnits);
					cItemValues.put("DefaultMedication", temp.procedureItems.get(a).infusion == null ? "" : temp.procedureItems.get(a).infusion.defaultMedication);
					
					
					db.insert("SuperBillItem", null, cItemValues);
					
					


					// Each default modifier code becomes its own SuperBillModifier row, tied to
					// the item by the generated itemUUID and to its category id.
					if (temp.procedureItems.get(a).defaultModifiers != null) {
						if(TextUtils.isEmpty(temp.procedureItems.get(a).description)) {
							continue;
						}
						for (String modifire : temp.procedureItems.get(a).defaultModifiers) {
							ContentValues cModValues = new ContentValues();
							cModValues.put("CategoryId", temp.id);
							cModValues.put("ItemId", itemUUID);
							cModValues.put("Code", modifire);

							
							db.insert("SuperBillModifier", null, cModValues);
							
						}
					}
				}

			}
			
			// The filter JSON is re-serialized and parsed into a ContextFilter. Rows are keyed by
			// the category id with context_filter_type 1, which separates them from the diagnosis
			// item filters written with type 2.
			if (temp.contextFilters != null) {
				ContextFiltersParser contextFiltersParser = new ContextFiltersParser();
				try {
					ContextFilter contextFilter = contextFiltersParser.parse(temp.contextFilters.toString());
					if (!contextFilter.isEmpty()) {
						if (contextFilter.hasServiceIds()) {
							for (Integer id : contextFilter.serviceIds) {
								ContentValues serviceTypeContextFilters = new ContentValues();
								serviceTypeContextFilters.put("item_id", temp.id);
								serviceTypeContextFilters.put("service_type_id", id);
								serviceTypeContextFilters.put("context_filter_type", 1);
								
								db.insert("servicetype_contextfilters", null, serviceTypeContextFilters);
								
							}
						}
						// An age range is stored only when both ends are present; a filter with
						// only a from or only a to bound writes no age row.
						if (contextFilter.hasFromFilter() && contextFilter.hasToFilter()) {
							ContentValues ageContextFilters = new ContentValues();
							ageContextFilters.put("item_id", temp.id);
							ageContextFilters.put("from_unit",contextFilter.from.unit);
							ageContextFilters.put("from_value",contextFilter.from.value);
							ageContextFilters.put("to_unit",contextFilter.to.unit);
							ageContextFilters.put("to_value",contextFilter.to.value);
							ageContextFilters.put("context_filter_type", 1);
							
							db.insert("age_contextfilters", null, ageContextFilters);
							
						}
						if (contextFilter.hasGender()) {
							ContentValues genderContextFilters = new ContentValues();
							genderContextFilters.put("item_id", temp.id);
							genderContextFilters.put("GENDER", contextFilter.gender);
							genderContextFilters.put("context_filter_type", 1);
							
							db.insert("gender_contextfilters", null, genderContextFilters);
						}
						
						locationId = contextFilter.locationId;
						locationCategoryId = contextFilter.locationCategoryId;
					}
				} catch (JSONException e) {
					Log.e(TAG, "failed to parse contextfilters for procedure id# DiagnosisId", e);
				}
			}
			cValues.put("LocationId", locationId);
			cValues.put("LocationCategoryId", locationCategoryId);
			

			db.insert("SuperBillCategory", null, cValues);
			

		}
	}
	
	/**
	 * Writes the categories and items of one diagnosis list inside the caller's transaction. A
	 * category whose diagnosisItems is null is skipped entirely, including its category row. Each
	 * item row is written before that item's context filters, and the category row comes after all
	 * of its items.
	 */
	private static synchronized void insertDiagnosisCategoriesAndItems(DiagnosisCategory[] diagCats, SQLiteDatabase db, int dxListId) {
		if (diagCats == null) {
			return;
		}
		ContentValues cValues = new ContentValues();
		ContentValues cItemsValues = new ContentValues();
		for (DiagnosisCategory temp : diagCats) {
			if (temp.diagnosisItems == null) {
				continue;
			}
			cValues.put("CategoryId", temp.id);
			cValues.put("Name", temp.name);
			cValues.put("Sequence", temp.sequence);
			// Every key of cItemsValues is re-put for each item, so the reused ContentValues never
			// leaks a value from the previous item.
			for (DiagnosisItem item : temp.diagnosisItems) {
				cItemsValues.put("DiagnosisListId", dxListId);
				cItemsValues.put("CategoryId", temp.id);
				cItemsValues.put("Icd10Code", item.icd10Code);
				cItemsValues.put("Description", item.description);
				cItemsValues.put("DefaultText", item.defaultText);
				cItemsValues.put("DiagnosisId", item.id);
				cItemsValues.put("Sequence", item.sequence);
				cItemsValues.put("RootVendorCode", item.rootVendorCode);
				cItemsValues.put("IsBaseDiagnosis", item.isBaseDiagnosis);
				cItemsValues.put("IsHcc", item.isHcc);
				cItemsValues.put("ExpirationDate", item.expirationDate);
				
				db.insert("Superbill2DiagnosisItems", null, cItemsValues);
				
				// Diagnosis filters are keyed by the diagnosis item id with context_filter_type 2.
				// A parse error is only logged, and the item row already inserted stays.
				if (item.contextFilters != null) {
					ContextFiltersParser contextFiltersParser = new ContextFiltersParser();
					try {
						ContextFilter contextFilter = contextFiltersParser.parse(item.contextFilters.toString());
						if (!contextFilter.isEmpty()) {
							if (contextFilter.hasServiceIds()) {
								for (Integer id : contextFilter.serviceIds) {
									ContentValues serviceTypeContextFilters = new ContentValues();
									serviceTypeContextFilters.put("item_id", item.id);
									serviceTypeContextFilters.put("service_type_id",id);
									serviceTypeContextFilters.put("context_filter_type", 2);
									
									db.insert("servicetype_contextfilters", null, serviceTypeContextFilters);
								}
							}
							if (contextFilter.hasFromFilter() && contextFilter.hasToFilter()) {
								ContentValues ageContextFilters = new ContentValues();
								ageContextFilters.put("item_id", item.id);
								ageContextFilters.put("from_unit",contextFilter.from.unit);
								ageContextFilters.put("from_value",contextFilter.from.value);
								ageContextFilters.put("to_unit",contextFilter.to.unit);
								ageContextFilters.put("to_value",contextFilter.to.value);
								ageContextFilters.put("context_filter_type", 2);
								
								db.insert("age_contextfilters", null, ageContextFilters);
							}
							if (contextFilter.hasGender()) {
								ContentValues genderContextFilters = new ContentValues();
								genderContextFilters.put("item_id", item.id);
								genderContextFilters.put("GENDER", contextFilter.gender);
								genderContextFilters.put("context_filter_type", 2);
								
								db.insert("gender_contextfilters", null, genderContextFilters);
							}
						}
					} catch (JSONException e) {
						Log.e(TAG, "failed to parse contextfilters for diagnosis id# DiagnosisId", e);
					}
				}
			}
			
			db.insert("Superbill2DiagnosisCategory", null, cValues);
			
		}
	}

	/**
	 * Same flow as insertEandMList, but the lists go into Superbill2ProcedureLists and their items
	 * are stored with isEAndM 0.
	 */
	public static synchronized void insertProcedureList(ArrayList<ProcedureList> data) {
		if (data == null) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		try {
		ContentValues cValues = new ContentValues();

		for (ProcedureList temp : data) {
			cValues.put("ProcedureListId", temp.superbillListId);
			cValues.put("Name", temp.name);

			Gson mGSON = new Gson();
			CategoryData[] mCatData = mGSON.fromJson(temp.categoryData, CategoryData[].class);
			insertSuperbillItemAndCategoryData(mCatData, temp.superbillListId,0, db);
			
			db.insert("Superbill2ProcedureLists", null, cValues);
			

		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Unlike the procedure paths, the list row is inserted before its categories. Each list's
	 * categoryData is parsed into DiagnosisCategory arrays, and the list's superbillListId becomes
	 * the DiagnosisListId of every item row.
	 */
	public static synchronized void insertDiagnosisList(ArrayList<DxList> data) {
		if (data == null) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		try {
		ContentValues cValues = new ContentValues();

		for (DxList temp : data) {
			cValues.put("DiagnosisListId", temp.superbillListId);
			cValues.put("Name", temp.name);
			cValues.put("Sequence", temp.sequence);
			
			db.insert("Superbill2DiagnosisLists", null, cValues);
			

			Gson mGSON = new Gson();
			DiagnosisCategory[] mCatData = mGSON.fromJson(temp.categoryData, DiagnosisCategory[].class);
			insertDiagnosisCategoriesAndItems(mCatData, db, temp.superbillListId);
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Grants each site access to a superbill by storing the pair in SuperBillPermission, with the
	 * superbill id written to the TemplateId column.
	 */
	public static synchronized void insertSiteMap(ArrayList<SiteMap> data) {
		if (data == null) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		ContentValues cValues = new ContentValues();

		for (SiteMap temp : data) {
			cValues.put("TemplateId", temp.superbillId);
			cValues.put("SiteId", temp.siteId);

			db.insert("SuperBillPermission", null, cValues);
			
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * The table name picks the id column. With "Superbill2ProcedureListMap" each procedure list id
	 * is paired with its superbill, and with "Superbill2DiagnosisListMap" each DxListId is. Any
	 * other name inserts nothing but still commits an empty transaction. A NullPointerException
	 * inside one superbill's loop abandons that superbill's remaining ids, and rows already
	 * inserted stay.
	 */
	public static synchronized void insertSuperbill2Map(ArrayList<Superbills> data, String MappingTableTitleName) {
		String MappingCell = "";
		if (data == null) {
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		ContentValues cMapPLifPKeyValues = new ContentValues();
		if (MappingTableTitleName.equals("Superbill2ProcedureListMap")) {
			MappingCell = "ProcedureListId";
			for (Superbills temp : data) {
				try {
					for (int a = 0; a < temp.getProcedureListIds().size(); a++) {
						cMapPLifPKeyValues.put("SuperbillId", temp.superbillId);
						cMapPLifPKeyValues.put(MappingCell, temp.procedureListIds.get(a));

						db.insert(MappingTableTitleName, null, cMapPLifPKeyValues);

					}
				} catch (NullPointerException e) {
				}
			}
		} else if (MappingTableTitleName.equals("Superbill2DiagnosisListMap")) {
			MappingCell = "DxListId";
			for (Superbills temp : data) {
				try {
					for (int a = 0; a < temp.getDxListIds().size(); a++) {
						cMapPLifPKeyValues.put("SuperbillId", temp.superbillId);
						cMapPLifPKeyValues.put(MappingCell, temp.dxListIds.get(a));
						db.insert(MappingTableTitleName, null, cMapPLifPKeyValues);

					}
				} catch (NullPointerException e) {
				}
			}
		}	
		db.setTransactionSuccessful();
		db.endTransaction();	
	}

	/**
	 * Returns the requirement and expanded flags of one SuperBillItem packed into a single int. A
	 * missing row or a failed query gives 0.
	 */
	public static synchronized int getProcedureParametersFromSuperBillItem(String ItemId) {
		SQLiteDatabase db = AppBridge.openReadableDb();
		String query;
		int mInfusionRequired = 0;
		int mLacerationAreaRequired = 0;
		int mLacerationLengthRequired = 0;
		int mNoteRequired = 0;
		int mTimeRequired = 0;
		//isExpanded
		int mTimeSelected = 0;
		int mLacerationAreaSelected = 0;
		int mLacerationLengthSelected = 0;


		//make the query of the string
		StringBuilder builder = new StringBuilder();
		builder.append(String.format("SELECT %s, %s, %s, %s, %s, %s, %s, %s FROM %s ", "IsInfusionRequired",
				"IsLacerationAreaRequired",
				"IsLacerationLengthRequired",
				"IsNoteRequired",
				"IsTimeRequired",
				"IsTimeCalculatorExpanded",
				"IsLacerationAreaCalculatorExpanded", 
				"IsLacerationLengthCalculatorExpanded",
				"SuperBillItem"));
		builder.append(String.format("WHERE %s = ?", "ItemId"));
		query = builder.toString();

		Cursor cursor = null;
		try {
			// Any query exception is swallowed, leaving the cursor null so that every flag keeps
			// its default of 0.
			cursor = db.rawQuery(query, new String[] { ItemId });
		} catch (Exception e) {
		}
		if (cursor != null) {
			if(cursor.moveToFirst()){

				mInfusionRequired = cursor.getInt(cursor.getColumnIndexOrThrow("IsInfusionRequired"));
				mLacerationAreaRequired = cursor.getInt(cursor.getColumnIndexOrThrow("IsLacerationAreaRequired"));
				mLacerationLengthRequired = cursor.getInt(cursor.getColumnIndexOrThrow("IsLacerationLengthRequired"));
				mNoteRequired = cursor.getInt(cursor.getColumnIndexOrThrow("IsNoteRequired"));
				mTimeRequired = cursor.getInt(cursor.getColumnIndexOrThrow("IsTimeRequired"));

				mTimeSelected = cursor.getInt(cursor.getColumnIndexOrThrow("IsTimeCalculatorExpanded"));
				mLacerationAreaSelected = cursor.getInt(cursor.getColumnIndexOrThrow("IsLacerationAreaCalculatorExpanded"));
				mLacerationLengthSelected = cursor.getInt(cursor.getColumnIndexOrThrow("IsLacerationLengthCalculatorExpanded"));

			}
			cursor.close();
		}

		// pack the flags into one int: two bits per required state, one bit per expanded flag
		return (mInfusionRequired | 
				mLacerationAreaRequired<<2 | 
				mLacerationLengthRequired<<4 | 
				mNoteRequired<<6 | 
				mTimeRequired<<8 | 
				mTimeSelected<<10 |
				mLacerationAreaSelected<<11 |
				mLacerationLengthSelected<<12
				);
	}

	/**
	 * Returns the first SuperBillItem that matches both the category and the CPT code. No match,
	 * or a failed query, returns a new ProcedureItem with no fields set, never null.
	 */
	public static synchronized ProcedureItem getItemFromCptCodeAndCategoryId(String categoryId, String cptCode) {
		//open db for reading
		SQLiteDatabase db = AppBridge.openReadableDb();
		String query;
		ProcedureItem procedureItem = new ProcedureItem();

		//make the query of the string
		StringBuilder builder = new StringBuilder();
		builder.append(String.format("SELECT %s, %s, %s FROM %s ", "ItemId",
				"DefaultText",
				"Description",
				"SuperBillItem"));
		builder.append(String.format("WHERE %s = ? AND %s = ? ", "CategoryId","CptCode"));
		query = builder.toString();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, new String[] { categoryId 
					, cptCode});
			
		} catch (Exception e) {
		}
		if (cursor != null) {
			if(cursor.moveToFirst()){

				procedureItem.setItemId(cursor.getString(cursor.getColumnIndexOrThrow("ItemId")));
				procedureItem.setDefaultText(cursor.getString(cursor.getColumnIndexOrThrow("DefaultText")));
				procedureItem.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Description")));
				// The category and CPT code are copied from the arguments rather than read from
				// the row, and only when a row was found.
				procedureItem.setCptCode(cptCode);
				procedureItem.setCategoryId(categoryId);

			}
			cursor.close();
		}

		return procedureItem;
	}

}
