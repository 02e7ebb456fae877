/*
 * Reads and writes rows of the EncounterMasterCoder table, mapping each EncounterForm getter to
 * the column of the same name. Rows are keyed by the EncounterId column. insertEncounter and
 * updateEncounter each write one form in its own transaction, and saveEncounters upserts a whole
 * batch in a single transaction. getByEncounterId reads through BaseModel.buildFromCursor, while
 * fromCursor maps columns back to setters by hand. The three static synchronized writers share the
 * class lock; deleteEncounters takes no lock and gets its database from getOtherDatabase rather
 * than AppBridge.openWritableDb.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.EncounterForm;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class EncounterMasterCoderDao extends DbTable {
    public static final String _ID = "_id";
    /**
     * EncounterId is the key that update, lookup, upsert and delete all match on; each constant is
     * both the column name and the ContentValues key.
     */
    public static final String EncounterId = "EncounterId";
    public static final String Guideline = "Guideline";
    public static final String MDM = "MDM";
    public static final String History = "History";
    public static final String Exam = "Exam";
    public static final String TimeSpentInMinutes = "TimeSpentInMinutes";
    public static final String SuggestedCPT = "SuggestedCPT";
    public static final String SelectedCPT = "SelectedCPT";
    public static final String Combo = "Combo";
    public static final String SelectedDate = "SelectedDate";
    public static final String ProviderIMUserId = "ProviderIMUserId";
    public static final String InterventionDate = "InterventionDate";
    public static final String InterventionCPT = "InterventionCPT";
    public static final String InterventionIMUserId = "InterventionIMUserId";
    public static final String MCMinutes = "MCMinutes";

    public EncounterMasterCoderDao() {

    }

    /**
     * Writes a new row without first looking for an existing row with the same EncounterId, unlike
     * saveEncounters.
     */
    public static synchronized void insertEncounter(EncounterForm form) {
        ContentValues cv = new ContentValues();


        cv.put(EncounterId, form.getEncounterId());
        cv.put(Guideline, form.getGuideline());
        cv.put(MDM, form.getMdm());
        cv.put(History, form.getHistory());
        cv.put(Exam, form.getExam());
        cv.put(TimeSpentInMinutes, form.getTimeSpendInMinutes());
        cv.put(SuggestedCPT, form.getSuggestedCpt());
        cv.put(SelectedCPT, form.getSelectedCpt());
        cv.put(Combo, form.getCombo());
        cv.put(SelectedDate, form.getSelectedDate());
        cv.put(ProviderIMUserId, form.getProviderIMUserId());
        cv.put(InterventionCPT, form.getInterventionCpt());
        cv.put(InterventionDate, form.getInterventionDate());
        cv.put(InterventionIMUserId, form.getInterventionIMUserId());
        cv.put(MCMinutes, form.getMcMinutes());

        SQLiteDatabase db = AppBridge.openWritableDb();
        // The row is only committed because setTransactionSuccessful is called before
        // endTransaction.
        db.beginTransaction();
        db.insert("EncounterMasterCoder", null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Overwrites every mapped column of all rows whose EncounterId equals the form's id, including
     * EncounterId itself with the same value; if no row matches, nothing is written, whereas
     * saveEncounters would insert.
     */
    public static synchronized void updateEncounter(EncounterForm message) {
        ContentValues cv = new ContentValues();

        cv.put(EncounterId, message.getEncounterId());
        cv.put(Guideline, message.getGuideline());
        cv.put(MDM, message.getMdm());
        cv.put(History, message.getHistory());
        cv.put(Exam, message.getExam());
        cv.put(TimeSpentInMinutes, message.getTimeSpendInMinutes());
        cv.put(SuggestedCPT, message.getSuggestedCpt());
        cv.put(SelectedCPT, message.getSelectedCpt());
        cv.put(Combo, message.getCombo());
        cv.put(SelectedDate, message.getSelectedDate());
        cv.put(ProviderIMUserId, message.getProviderIMUserId());
        cv.put(InterventionCPT, message.getInterventionCpt());
        cv.put(InterventionDate, message.getInterventionDate());
        cv.put(InterventionIMUserId, message.getInterventionIMUserId());
        cv.put(MCMinutes, message.getMcMinutes());

        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();
        String[] args = {message.getEncounterId()};
        db.update("EncounterMasterCoder", cv, EncounterId + " = ? ", args);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns every row with this EncounterId, so the list can be empty or hold several forms. A
     * null id reaches String.valueOf(Object) and is bound as the literal text "null", which
     * matches only a row whose id is that text.
     */
    public static ArrayList<EncounterForm> getByEncounterId(String encounterId) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        StringBuilder sqlString = new StringBuilder();
        sqlString.append(String.format("SELECT * FROM %s ", "EncounterMasterCoder"));
        sqlString.append(String.format("WHERE %s = ?", EncounterId));

        Cursor c = db.rawQuery(sqlString.toString(), new String[]{String.valueOf(encounterId)});
        // The cast relies on buildFromCursor returning an ArrayList instance.
        ArrayList<EncounterForm> list = (ArrayList<EncounterForm>) BaseModel.buildFromCursor(EncounterForm.class, c);
        return list;
    }


    /**
     * Returns null; the writes in this class use the static buildContentValues instead.
     */
    @Override
    public ContentValues toContentValues(BaseModel m) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues cv) {
        return null;
    }

    /**
     * Builds one EncounterForm per cursor row, reading every mapped column as a string, then
     * closes the cursor. A null cursor or one with no rows yields an empty list.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
        ArrayList<EncounterForm> list = new ArrayList<>();
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    EncounterForm form = new EncounterForm();
                    form.setEncounterId(readString(c, EncounterId));
                    form.setGuideline(readString(c, Guideline));
                    form.setMdm(readString(c, MDM));
                    form.setHistory(readString(c, History));
                    form.setExam(readString(c, Exam));
                    form.setTimeSpendInMinutes(readString(c, TimeSpentInMinutes));
                    form.setSuggestedCpt(readString(c, SuggestedCPT));
                    form.setSelectedCpt(readString(c, SelectedCPT));
                    form.setCombo(readString(c, Combo));
                    form.setSelectedDate(readString(c, SelectedDate));
                    form.setProviderIMUserId(readString(c, ProviderIMUserId));
                    form.setInterventionCpt(readString(c, InterventionCPT));
                    form.setInterventionDate(readString(c, InterventionDate));
                    form.setInterventionIMUserId(readString(c, InterventionIMUserId));
                    form.setMcMinutes(readString(c, MCMinutes));



                    list.add(form);
                } while (c.moveToNext());
            }

            c.close();
        }

        return list;
    }


    /**
     * Upserts each form inside one transaction: it tries an update keyed by EncounterId and
     * inserts only when no row was affected. Example: with A stored and a list of A and B, A's row
     * is updated (1 row) and B is inserted (0 rows). If the same id appears twice in the list, the
     * second pass updates the row the first pass wrote, so the later form wins. An empty list
     * returns before the database is opened.
     */
    public static synchronized void saveEncounters(List<EncounterForm> newEncounters) {
        if (newEncounters.size() == 0)
            return;

        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        for (EncounterForm o : newEncounters) {
            ContentValues cv = buildContentValues(o);
            // The key is read back from the built values so the WHERE clause matches exactly the
            // id being written.
            String[] args = {cv.getAsString(EncounterId)};
            // update returns the number of rows changed; zero means no row has this id yet.
            int rowsAffected = db.update("EncounterMasterCoder", cv, EncounterId + " = ? ", args);
            if (rowsAffected <= 0) {
                db.insert("EncounterMasterCoder", null, cv);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Deletes every row whose EncounterId is in the list with one DELETE ... IN statement. The
     * quoted list comes from CommonFunctions.toSqlQuotedList. An empty list does nothing.
     */
    public static void deleteEncounters(ArrayList<String> encounterIds) {
        if (encounterIds.size() > 0) {
            String encounterIdNumberIn = CommonFunctions.toSqlQuotedList(encounterIds);

            SQLiteDatabase db = getOtherDatabase();
            try {
                StringBuilder sqlString = new StringBuilder();
                sqlString.append(String.format("DELETE FROM %s ", "EncounterMasterCoder"));
                sqlString.append(String.format("WHERE %s IN (%s)", EncounterId, encounterIdNumberIn));

                SQLiteStatement stmt = db.compileStatement(sqlString.toString());
                stmt.execute();
                stmt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Holds the same column mapping as insertEncounter and updateEncounter, built once per form
     * for saveEncounters.
     */
    public static ContentValues buildContentValues(EncounterForm f) {
        ContentValues cv = new ContentValues();


        cv.put(EncounterId, f.getEncounterId());
        cv.put(Guideline, f.getGuideline());
        cv.put(MDM, f.getMdm());
        cv.put(History, f.getHistory());
        cv.put(Exam, f.getExam());
        cv.put(TimeSpentInMinutes, f.getTimeSpendInMinutes());
        cv.put(SuggestedCPT, f.getSuggestedCpt());
        cv.put(SelectedCPT, f.getSelectedCpt());
        cv.put(Combo, f.getCombo());
        cv.put(SelectedDate, f.getSelectedDate());
        cv.put(ProviderIMUserId, f.getProviderIMUserId());
        cv.put(InterventionDate, f.getInterventionDate());
        cv.put(InterventionCPT, f.getInterventionCpt());
        cv.put(InterventionIMUserId, f.getInterventionIMUserId());
        cv.put(MCMinutes, f.getMcMinutes());

        return cv;
    }




}
