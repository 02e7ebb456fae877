/*
 * Stores attestation messages in the SHARED_ENCOUNTER_ATTESTATION_MESSAGE table and finds the
 * message that applies to a given POS on a given date. findByPosAndDate joins the message table to
 * the POS map table kept by AttestationPosDao, so both tables must be filled for a lookup to match
 * anything. replaceAll empties the table through clear and then inserts the new list in one
 * transaction, using toContentValues to map each model to columns. fromCursor maps rows back into
 * models.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.AttestationMessage;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class AttestationMessageDao extends DbTable {

    public static final String _ID = "_id";
    public static final String StartDate = "StartDate";
    public static final String EndDate = "EndDate";
    public static final String Attestation = "Attestation";
    public static final String MessageId = "MessageId";
    public static final String HelpText = "HelpText";


    /**
     * Returns the first matching row, or a new empty AttestationMessage when there is none. The
     * query has no ORDER BY, so when several rows match, the database decides which one comes
     * first.
     */
    public static AttestationMessage findByPosAndDate(String pos, String date) {
        final SQLiteDatabase mDatabase = AppBridge.openWritableDb();
        // Only the first ten characters of StartDate and EndDate are compared, as text, against
        // the date argument, and both bounds are inclusive. The ordering is correct only when the
        // date argument and the stored prefixes share one fixed-width, year-first form.
        final String builtSqliteQuery =
                String.format("SELECT * FROM %s as am ", "SHARED_ENCOUNTER_ATTESTATION_MESSAGE") +
                String.format(" INNER JOIN %s AS map ", "SHARED_ENCOUNTER_ATTESTATION_POS_MAP") +
                String.format("ON am.%s = map.%s ", MessageId, AttestationPosDao.MessageId) +
                String.format("WHERE map.%s = ? ", AttestationPosDao.POS) +
                String.format("AND (? >= substr(am.%s,1,10)) ", StartDate) +
                String.format("AND (? <= substr(am.%s,1,10)) ", EndDate);
        // Arguments bind in order: first the POS, then the date twice, once for the lower bound
        // and once for the upper bound.
        final String[] selectionArgs = {String.valueOf(pos), String.valueOf(date), String.valueOf(date)};

        final Cursor cursor = mDatabase.rawQuery(builtSqliteQuery, selectionArgs);

        ArrayList<?> messages = BaseModel.buildFromCursor(AttestationMessage.class, cursor);
        if (messages != null && messages.size() > 0)
            return (AttestationMessage) messages.get(0);
        return new AttestationMessage();
    }


    /**
     * An empty list returns before clear runs, so the old rows stay. Any non-empty list replaces
     * the whole table, and clear commits its delete on its own, ahead of the insert transaction.
     */
    public static synchronized void replaceAll(List<AttestationMessage> messages) {
        if (messages.size() == 0)
            return;

        //delete everything from the table
        clear();

        SQLiteDatabase mDatabase = AppBridge.openWritableDb();
        mDatabase.beginTransaction();

        for (AttestationMessage message : messages) {
            final ContentValues values = BaseModel.toContentValues(AttestationMessage.class, message);
            mDatabase.insert("SHARED_ENCOUNTER_ATTESTATION_MESSAGE", null, values);
        }
        // Marking success before endTransaction is what commits the inserts. Without it,
        // endTransaction rolls them back.
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    public static void clear() {
        final SQLiteDatabase mDatabase = getOtherDatabase();
        try {
            final String sql = String.format("DELETE FROM %s ", "SHARED_ENCOUNTER_ATTESTATION_MESSAGE");
            final SQLiteStatement statement = mDatabase.compileStatement(sql);
            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        final ArrayList<AttestationMessage> list = new ArrayList<>();
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final AttestationMessage attestMessage = new AttestationMessage();
                    attestMessage.MessageId = readString(cursor, MessageId);
                    attestMessage.StartDate = readString(cursor, StartDate);
                    attestMessage.EndDate = readString(cursor, EndDate);
                    attestMessage.Attestation = readString(cursor, Attestation);
                    attestMessage.HelpText = readString(cursor, HelpText);
                    list.add(attestMessage);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        AttestationMessage attestMessage = (AttestationMessage) model;
        ContentValues values = new ContentValues();

        values.put(MessageId, attestMessage.MessageId);
        values.put(StartDate, attestMessage.StartDate);
        values.put(EndDate, attestMessage.EndDate);
        values.put(Attestation, attestMessage.Attestation);
        values.put(HelpText, attestMessage.HelpText);

        return values;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }
}
