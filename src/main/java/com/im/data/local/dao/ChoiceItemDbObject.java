/*
 * Reads lookup choices stored as TYPE and ITEM rows. getBillNotes queries the provider's
 * choice_items URI for rows of the bill-note type, leaves out the "None" entry, sorts by item and
 * copies the item column into an array. fromCursor wraps each row as a LookupTables model, while
 * both ContentValues conversions return null, so no rows are written through this class.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.LookupTables;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

public final class ChoiceItemDbObject extends DbTable {

    public final static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.choice_item_record";
    public final static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ingenious.mobile.choice_item_records";

    /**
     * Type codes kept in the TYPE column; getBillNotes binds TYPE_BILL_NOTES in its string form,
     * "4".
     */
    public static Integer TYPE_RACE = 0;
    public static Integer TYPE_ROOM = 1;
    public static Integer TYPE_CODE_STATUS = 2;
    public static Integer TYPE_CPT_GROUP = 3;
    public static Integer TYPE_BILL_NOTES = 4;
    public static Integer TYPE_DISPOSITION = 5;
    public static Integer TYPE_ORIGIN = 6;

    public final static String PATH = "choice_items";
    public final static Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    public static final String ITEM = "ITEM";
    public static final String TYPE = "TYPE";

    public static String[] getBillNotes(Context context) {
        String[] notes = null;
        final ContentResolver contentResolver = context.getContentResolver();
        // The selection binds the bill-note type and excludes items equal to "None"; whenever the
        // cursor is non-null it is closed below.
        final Cursor cursor = contentResolver.query(CONTENT_URI, null, String.format("%s = ? AND %s != ?", TYPE, ITEM), new String[]{TYPE_BILL_NOTES.toString(), "None"}, ITEM + " ASC");
        if (cursor != null){
            if (cursor.getCount() > 0) {
                // The array is sized from getCount, and position fills it in cursor order.
                notes = new String[cursor.getCount()];

                int position = 0;
                if (cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndexOrThrow(ITEM);
                    do {
                        notes[position] = cursor.getString(idx);
                        position++;
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        // Returns null, not an empty array, when the query gives no cursor or no rows.
        return notes;
    }

    @Override
    public ContentValues toContentValues(BaseModel baseModel) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues contentValues) {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<LookupTables> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                final LookupTables model = new LookupTables();

                model.id = readInteger(cursor, ID);
                model.type = readString(cursor, TYPE);
                // Every category field receives the same ITEM text whatever the row's type, so
                // type is what tells which field applies.
                model.CodeStatuses = readString(cursor, ITEM);
                model.Rooms = readString(cursor, ITEM);
                model.Races = readString(cursor, ITEM);
                model.CptGroups = readString(cursor, ITEM);
                model.PreDefinedBillNotes = readString(cursor, ITEM);
                model.Dispositions = readString(cursor, ITEM);
                model.Origins = readString(cursor, ITEM);

                models.add(model);
            } while(cursor.moveToNext());
        }
        return models;
    }
}
