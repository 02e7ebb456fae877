/*
 * Stores and reads APC visit type lookup rows (Id, Display, Help) in the APC_VISIT_TYPE table of
 * the SQLCipher database opened through AppBridge. replaceAll empties and refills the table inside
 * one transaction. loadByIds first asks SiteDao for the visit type ids linked to the given ids and
 * then selects those rows, while loadById selects by one id. Both loaders map each row into a new
 * ApcVisitType and return an empty list when nothing matches; the DbTable conversion overrides
 * return null.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.ApcVisitType;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class ApcVisitTypeDao extends DbTable {

    public static final String Id = "Id";
    public static final String Display = "Display";
    public static final String Help = "Help";

	@Override
	public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues toContentValues(BaseModel model) {
		return null;
	}

	@Override
	public BaseModel fromContentValues(ContentValues contentValues) {
		return null;
	}

    /**
     * The delete and all inserts sit in one transaction, and setTransactionSuccessful is reached
     * only after the last insert, so the emptied table is committed together with the new rows at
     * endTransaction.
     */
    public synchronized static void replaceAll(ArrayList<ApcVisitType> items) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();
        db.execSQL("delete from APC_VISIT_TYPE");

		// One ContentValues is reused for every item; all three keys are put again each pass, so
		// each insert carries only the current item's values.
		ContentValues lookupContentValues = new ContentValues();
        for (ApcVisitType item : items) {
			lookupContentValues.put(Id, item.getId());
			lookupContentValues.put(Display, item.getDisplay());
			lookupContentValues.put(Help, item.getHelp());
            db.insert("APC_VISIT_TYPE", null, lookupContentValues);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public synchronized ArrayList<ApcVisitType> loadByIds(String ids) {
        ArrayList<ApcVisitType> list = new ArrayList<ApcVisitType>();
        final SiteDao siteDao = new SiteDao();
        SQLiteDatabase db = AppBridge.openWritableDb();
        // The given ids are passed to SiteDao.getVisitTypeIds, and the returned list, quoted by
        // CommonFunctions.toSqlQuotedList, becomes the IN list of the query.
        ArrayList<String> allVisitIds = siteDao.getVisitTypeIds(ids);
        String where = CommonFunctions.toSqlQuotedList(allVisitIds);
        String sqlCommand = new StringBuilder(String.format("SELECT * FROM %s WHERE %s IN (%s)", "APC_VISIT_TYPE", Id, where)).toString();
        Cursor cursor = null;
        cursor = db.rawQuery(sqlCommand, null);

        if (cursor != null) {
            // With no matching rows the loop is skipped and the caller gets an empty list, never
            // null.
            if(cursor.getCount() > 0 ) {
                if (cursor.moveToFirst()) {
					do {
                        final ApcVisitType itemObj = new ApcVisitType();
						itemObj.setId(readString(cursor, Id));
						itemObj.setDisplay(readString(cursor, Display));
						itemObj.setHelp(readString(cursor, Help));

						list.add(itemObj);
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
        }

        return list;
    }

    /**
     * Returns a list rather than one object; it is empty when no row has this id and holds several
     * entries only if the Id value repeats in the table.
     */
    public synchronized ArrayList<ApcVisitType> loadById(String id) {
        ArrayList<ApcVisitType> list = new ArrayList<ApcVisitType>();

        SQLiteDatabase db = AppBridge.openWritableDb();
        // quotes are doubled so the id stays inside its SQL literal
        String escapedId = id == null ? null : id.replace("'", "''");
        String sqlCommand = new StringBuilder(String.format("SELECT * FROM %s WHERE %s = '%s'", "APC_VISIT_TYPE", Id, escapedId)).toString();
        Cursor cursor = null;
        cursor = db.rawQuery(sqlCommand, null);

        if (cursor != null) {
            if(cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
					do {
                        final ApcVisitType itemObj = new ApcVisitType();
						itemObj.setId(readString(cursor, Id));
						itemObj.setDisplay(readString(cursor, Display));
						itemObj.setHelp(readString(cursor, Help));

						list.add(itemObj);
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
        }

        return list;
    }
}
