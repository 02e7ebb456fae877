/*
 * Maintains the SHARED_ENCOUNTER_ATTESTATION_POS_MAP table, which links each attestation message
 * id to a POS value and is joined by AttestationMessageDao.findByPosAndDate. replaceAll clears the
 * table and then inserts the given positions in one transaction, converting each one through the
 * static toContentValues overload.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.AttestationPos;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class AttestationPosDao extends DbTable {

    public static final String _ID = "_id";
    /**
     * The message lookup uses these column names too: MessageId in its join and POS in its WHERE
     * clause.
     */
    public static final String MessageId = "MessageId";
    public static final String POS = "POS";


    /**
     * An empty list keeps the existing rows. Otherwise the table is fully replaced, and clear's
     * delete is committed before the insert transaction begins.
     */
    public static synchronized void replaceAll(List<AttestationPos> positions) {
        if (positions.size() == 0)
            return;

        //delete everything from the table
        clear();

        SQLiteDatabase mDatabase = AppBridge.openWritableDb();
        mDatabase.beginTransaction();
        for (AttestationPos pos : positions) {
            // This call resolves to the static AttestationPos overload, not to the instance
            // override that takes a BaseModel.
            final ContentValues values = toContentValues(pos);
            mDatabase.insert("SHARED_ENCOUNTER_ATTESTATION_POS_MAP", null, values);
        }
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    public static void clear() {
        final SQLiteDatabase mDatabase = getOtherDatabase();
        try {
            final String sql = String.format("DELETE FROM %s ", "SHARED_ENCOUNTER_ATTESTATION_POS_MAP");
            final SQLiteStatement statement = mDatabase.compileStatement(sql);
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ContentValues toContentValues(AttestationPos model) {
        ContentValues values = new ContentValues();
        values.put(MessageId, model.MessageId);
        // The model's Pos field goes into the POS column.
        values.put(POS, model.Pos);
        return values;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        return null;
    }
}
