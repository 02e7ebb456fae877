/*
 * Reads patient disposition types from the local SQLCipher-encrypted SQLite database and maps each
 * row onto PatientDispositionType or Disposition objects. The content-URI constants publish the
 * collection under a provider path. findTopLevelTypesExcluding queries top-level rows that are not
 * type-of-care and flags each one as a parent when another row points at it. readSortedTypes then
 * swaps each parent for its children, fetched through findChildEntries, and sorts the flattened
 * list by long description. findById and hasChildren are single lookups against the same table,
 * and each static query obtains its connection from getDatabase in DbTable.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.Disposition;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.PatientDispositionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PatientDispositionTypeDao extends DbTable {
	public static final String PATH = "patientDispositionTypes";

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.patient_disposition_types";

	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.patient_disposition_type";

	/**
	 * Resolves to the provider's base URI with PATH appended as the last segment.
	 */
	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI
			.buildUpon().appendPath(PATH).build();

	/**
	 * Column names shared by every query and cursor read below; cursor values are read back by
	 * these names, so they must match the table's columns.
	 */
	public static final String TYPE_ID = "TypeId";
	public static final String FACILITIES_COUNT = "FacilitiesCount";
	public static final String TYPE_LONG_DESC = "TypeLongDesc";
	public static final String TYPE_SHORT_DESC = "TypeShortDesc";
	public static final String IS_ASSIGNABLE = "IsAssignable";
	public static final String IS_SEARCHABLE = "IsSearchable";
	public static final String IS_TYPEOFCARE = "IsTypeofcare";
	public static final String IS_PARENT = "IsParent";
	public static final String PARENT_PICK_ID = "ParentPickId";

	/**
	 * Maps every row of the cursor, starting from the first, into a PatientDispositionType, and an
	 * empty cursor gives an empty list. The cursor is left open for the caller to close.
	 */
	@Override
	public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
		ArrayList<PatientDispositionType> dispositionTypes = new ArrayList<PatientDispositionType>();

		if (cursor.moveToFirst()) {
			do {
				PatientDispositionType dispositionType = new PatientDispositionType();

				dispositionType.dispositionTypeId = readInteger(cursor, TYPE_ID);
				dispositionType.facilitiesCount = readInteger(cursor,
						FACILITIES_COUNT);
				dispositionType.dispositionTypeLongDesc = readString(cursor,
						TYPE_LONG_DESC);
				dispositionType.dispositionTypeShortDesc = readString(cursor,
						TYPE_SHORT_DESC);
				dispositionType.isAssignable = readBoolean(cursor,
						IS_ASSIGNABLE);
				dispositionType.isSearchable = readBoolean(cursor,
						IS_SEARCHABLE);
				dispositionType.isTypeofcare = readBoolean(cursor,
						IS_TYPEOFCARE);
				dispositionType.isParent = readBoolean(cursor, IS_PARENT);
				dispositionType.parentPickId = readInteger(cursor,
						PARENT_PICK_ID);
				dispositionTypes.add(dispositionType);

			} while (cursor.moveToNext());
		}

		return dispositionTypes;

	}

	// Parent types are replaced by their children; the result holds the
	// sorted list followed by an (empty) map.
	private static ArrayList<Object> readSortedTypes(Cursor cursor) {
		// Slot 0 of this holder receives the flattened list and slot 1 the map, so callers must
		// cast each element by its position.
		ArrayList<Object> childsHolder;
		childsHolder = new ArrayList<>();

		PatientDispositionType dispositionTypes;
		PatientDispositionType dtChildEntry;

		ArrayList<PatientDispositionType> flattenedTypes;
		ArrayList<Disposition> loadedlist;

		flattenedTypes = new ArrayList<PatientDispositionType>();
		loadedlist = new ArrayList<Disposition>();

		HashMap<Integer, ArrayList<Disposition>> holder;
		holder = new HashMap<Integer, ArrayList<Disposition>>();

		// A null cursor skips reading, closing and sorting; the holder still gets an empty list
		// and the map.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					dispositionTypes = new PatientDispositionType();
					dispositionTypes.dispositionTypeId = readInteger(cursor,
							TYPE_ID);
					dispositionTypes.facilitiesCount = readInteger(cursor,
							FACILITIES_COUNT);
					dispositionTypes.dispositionTypeLongDesc = readString(
							cursor, TYPE_LONG_DESC);
					dispositionTypes.dispositionTypeShortDesc = readString(
							cursor, TYPE_SHORT_DESC);
					dispositionTypes.isAssignable = readBoolean(cursor,
							IS_ASSIGNABLE);
					dispositionTypes.isSearchable = readBoolean(cursor,
							IS_SEARCHABLE);
					dispositionTypes.isTypeofcare = readBoolean(cursor,
							IS_TYPEOFCARE);
					dispositionTypes.parentPickId = readInteger(cursor,
							PARENT_PICK_ID);
					dispositionTypes.isParent = readBoolean(cursor,
							IS_PARENT);

					// A parent row is not kept itself. Each of its children is loaded by a
					// separate query and copied in, with parentPickId reset to 0 and isParent set
					// to false so the entry reads as top level. For example, parent 5 with
					// children 7 and 9 contributes entries 7 and 9 and no entry 5.
					if (dispositionTypes.isParent) {
						loadedlist = findChildEntries(dispositionTypes.dispositionTypeId);

						for (Disposition r : loadedlist) {
							dtChildEntry = new PatientDispositionType();
							dtChildEntry.dispositionTypeId = r.getDispositionTypeId();
							dtChildEntry.facilitiesCount = r.getFacilitiesCount();
							dtChildEntry.dispositionTypeLongDesc = r.getDispositionTypeLongDesc();
							dtChildEntry.dispositionTypeShortDesc = r.getDispositionTypeLongDesc();
							dtChildEntry.isAssignable = r.isAssignable();
							dtChildEntry.isSearchable = r.isSearchable();
							dtChildEntry.isTypeofcare = r.isTypeofcare();
							dtChildEntry.parentPickId = 0;
							dtChildEntry.isParent = false;

							// Rows with id -1 are dropped, both children here and plain rows in
							// the else branch.
							if (dtChildEntry.dispositionTypeId != -1) {
								flattenedTypes.add(dtChildEntry);
							}
						}
					} else {
						if (dispositionTypes.dispositionTypeId != -1) {
							flattenedTypes.add(dispositionTypes);
						}
					}

				} while (cursor.moveToNext());
			}

			// Closed here after the last row, so the caller must not reuse the cursor.
			closeCursor(cursor);

			// This in-memory sort overrides the SQL ORDER BY, because children were inserted right
			// after their parent's position. It is case-insensitive: "acute" sorts before "Home",
			// although a plain comparison puts 'H' before 'a'.
			Collections.sort(flattenedTypes, new DispositionTypeComparator());
		}

		childsHolder.add(0, flattenedTypes);
		childsHolder.add(1, holder);

		return childsHolder;
	}

	/**
	 * Returns every row whose ParentPickId equals id, ordered by long description, or an empty
	 * list when nothing matches. The id is an int, so formatting it into the SQL yields a plain
	 * number. The short description is not selected, so it stays unset on each Disposition.
	 */
	public static ArrayList<Disposition> findChildEntries(int id) {
		ArrayList<Disposition> result = null;
		// select1 ends with a comma and a space so that select2 continues the column list
		// directly.
		String select1 = String.format("%s, %s, %s, %s, ", PatientDispositionTypeDao.TYPE_ID,
				PatientDispositionTypeDao.FACILITIES_COUNT,
				PatientDispositionTypeDao.TYPE_LONG_DESC,
				PatientDispositionTypeDao.IS_ASSIGNABLE);
		String select2 = String.format("%s, %s, %s ",
				PatientDispositionTypeDao.IS_SEARCHABLE,
				PatientDispositionTypeDao.IS_TYPEOFCARE,
				PatientDispositionTypeDao.PARENT_PICK_ID);
		String from = String.format("FROM %s ",
				"PatientDispositionTypes");
		String where = String.format("WHERE %s = %s ",
				PatientDispositionTypeDao.PARENT_PICK_ID, id);
		String order = String.format("ORDER BY %s",
				PatientDispositionTypeDao.TYPE_LONG_DESC);

		String q = "SELECT " + select1 + select2 + from + where + order;

		SQLiteDatabase db = getDatabase();
		Cursor c = db.rawQuery(q, null);
		result = readChildEntries(c);

		return result;
	}

	/**
	 * True when at least one row names patientDispTypeId as its ParentPickId; each call runs one
	 * full child query.
	 */
	public static boolean hasChildren(int patientDispTypeId) {
		boolean result = false;

		ArrayList<Disposition> list = findChildEntries(patientDispTypeId);

		if (list != null) {
			result = list.size() > 0;
		}

		return result;
	}

	/**
	 * Closes the cursor after reading, unlike fromCursor, so findChildEntries hands back a list
	 * that no longer depends on it.
	 */
	private static ArrayList<Disposition> readChildEntries(Cursor cursor) {

		ArrayList<Disposition> collection = new ArrayList<Disposition>();

		if (cursor.moveToFirst()) {
			do {
				Disposition dto = new Disposition();
				dto.setDispositionTypeId(readInteger(cursor, TYPE_ID));
				dto.setFacilitiesCount(readInteger(cursor, FACILITIES_COUNT));
				dto.setDispositionTypeLongDesc(readString(cursor, TYPE_LONG_DESC));
				dto.setAssignable(readBoolean(cursor, IS_ASSIGNABLE));
				dto.setSearchable(readBoolean(cursor, IS_SEARCHABLE));
				dto.setTypeofcare(readBoolean(cursor, IS_TYPEOFCARE));
				dto.setParentId(readInteger(cursor, PARENT_PICK_ID));
				collection.add(dto);

			} while (cursor.moveToNext());
		}

		closeCursor(cursor);

		return collection;
	}

	private static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Lower-cases both long descriptions with the default locale before comparing, which gives a
	 * case-insensitive order.
	 */
	private static class DispositionTypeComparator implements
			Comparator<PatientDispositionType> {

		@Override
		public int compare(PatientDispositionType lhs,
				PatientDispositionType rhs) {
			return compareByLongDesc(lhs, rhs);
		}

		public int compareByLongDesc(PatientDispositionType lhs,
				PatientDispositionType rhs) {
			return lhs.dispositionTypeLongDesc.toLowerCase()
					.compareTo(rhs.dispositionTypeLongDesc.toLowerCase());
		}
	}

	/**
	 * Builds a single query for rows with IsTypeofcare 0 and ParentPickId below 1, leaving out
	 * patientDispoId unless it is -1. The LEFT OUTER JOIN against the distinct positive
	 * ParentPickIds sets IsParent to 1 for a row that some other row names as its parent, and to 0
	 * otherwise. The method is synchronized on the class, so it never runs at the same time as
	 * findById.
	 */
	@SuppressWarnings("unused")
	public synchronized static ArrayList<Object> findTopLevelTypesExcluding(int patientDispoId){
		ArrayList<Object> list_ = null;
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append(String.format("%s, %s, %s, %s, %s, ", TYPE_ID, FACILITIES_COUNT, TYPE_LONG_DESC, TYPE_SHORT_DESC, IS_ASSIGNABLE));
		sb.append(String.format("%s, %s, pdt.%s, ", IS_SEARCHABLE, IS_TYPEOFCARE, PARENT_PICK_ID));
		sb.append(String.format("(CASE WHEN p.%s > 0 THEN 1 ELSE 0 END) ", PARENT_PICK_ID));
		// %S upper-cases the table name, and SQLite matches identifiers regardless of case.
		sb.append(String.format("AS %s FROM %S AS pdt ", IS_PARENT, "PatientDispositionTypes"));
		sb.append(String.format(" LEFT OUTER JOIN (SELECT DISTINCT %s ", PARENT_PICK_ID));
		sb.append(String.format("FROM %s WHERE %s > 0) AS p ", "PatientDispositionTypes", PARENT_PICK_ID));
		sb.append(String.format("ON pdt.%s = p.%s WHERE %s = 0 ", TYPE_ID, PARENT_PICK_ID, IS_TYPEOFCARE));
		sb.append(String.format("AND pdt.%s < 1 ", PARENT_PICK_ID));
		
		if(patientDispoId != -1){
		 sb.append(String.format("AND pdt.%s != %d ", TYPE_ID,  patientDispoId));
		}
		
		sb.append(String.format("ORDER BY %s ", TYPE_LONG_DESC));
		

		String query = sb.toString();

		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		list_ = readSortedTypes(cursor);

		return list_;

	}
	
	@Override
	public ContentValues toContentValues(BaseModel baseModel) {
		return null;
	}

	@Override
	public BaseModel fromContentValues(ContentValues values) {
		return null;
	}

	/**
	 * Looks up a row by TypeId through a bound parameter and returns the first object built by
	 * BaseModel.buildFromCursor, or null when nothing matches.
	 */
	@SuppressWarnings("unchecked")
	public synchronized static PatientDispositionType findById(
			String disposType) {
		String query = "SELECT * FROM PatientDispositionTypes WHERE " + TYPE_ID
				+ " = ?";
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(disposType) });

		ArrayList<PatientDispositionType> list = (ArrayList<PatientDispositionType>) BaseModel
				.buildFromCursor(PatientDispositionType.class, cursor);

		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}


}
