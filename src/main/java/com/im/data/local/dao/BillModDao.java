/*
 * Maps bill-modifier rows, with bill id, code, modifier and rank, between cursors, ContentValues
 * and BillModifier objects, and supplies the provider URI and MIME types for them. Each mapping
 * builds a fresh object or ContentValues from the same four column names, and
 * BillDao2.deleteBillCascade deletes modifier rows through CONTENT_URI by BID.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.BillModifier;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

public class BillModDao extends DbTable {

    public static final String PATH = "bill_mod_records";
    /**
     * Provider base URI with PATH appended; used for modifier queries and deletes.
     */
    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.bill_mod_records";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.bill_mod_record";

    public static final String BID = "BID";
    public static final String CODE = "CODE";
    public static final String MOD = "MOD";
    public static final String RANK = "RANK";
    public static final String ISHCC = "ISHCC";

    private final static String TAG = BillModDao.class.getSimpleName();

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<BillModifier> billModifiers = new ArrayList<>();

        // An empty cursor gives an empty list; otherwise reading starts again from the first row.
        if(cursor.moveToFirst())
        {
            do
            {
                BillModifier billModifier = new BillModifier();
                billModifier.billId = readString(cursor, BillModDao.BID);
                billModifier.code = readString(cursor, BillModDao.CODE);
                billModifier.mod = readString(cursor, BillModDao.MOD);
                // Rank goes through readInteger, not readString.
                billModifier.rank = readInteger(cursor, BillModDao.RANK);
                billModifiers.add(billModifier);
            }while(cursor.moveToNext());
        }

        return billModifiers;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        ContentValues values = new ContentValues();

        BillModifier m = (BillModifier)model;

        // Only these four columns are written; ISHCC is not.
        putString(values, BID, m.billId);
        putString(values, CODE, m.code);
        putString(values, MOD, m.mod);
        putInteger(values, RANK, m.rank);

        return values;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values)
    {
        BillModifier mod=new BillModifier();
        // getAsString converts non-string values to text, and a missing key gives null.
        mod.billId=values.getAsString(BID);
        mod.code=values.getAsString(CODE);
        mod.mod=values.getAsString(MOD);
        // getAsInteger gives null when RANK is missing or cannot be read as an integer.
        mod.rank= values.getAsInteger(RANK);

        return mod;
    }
}
