/*
 * Writes admitter lists into the EDADMITTER table and reads them back. insertOrReplaceAll
 * bulk-loads a list in one transaction, using the statement text from buildInsertSql.
 * queryAdmitters returns a cursor of one site's admitters joined with EdUsers, optionally filtered
 * by a search term, and fromCursor turns such rows into Admitter objects. getAdmitterName looks up
 * a single name by id. Both ContentValues conversions return null, so this class writes rows only
 * through insertOrReplaceAll.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.model.admitter.Admitter;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class EdAdmitterDao extends DbTable {

    //Db fields

    public final static String ADMITTER_ID = "AdmitterId";
    public final static String ABBREVIATED_NAME = "AbbreviatedName";
    public final static String ROLE = "Role";
    public final static String EMAIL = "Email";
    public final static String PHONE = "Phone";
    public final static String SPECIALTY = "Specialty";
    public final static String ADMITTER_NAME = "AdmitterName";



    /**
     * Reads admitter id, name, phone, email and specialty. AbbreviatedName and Role are stored by
     * insertOrReplaceAll but are not read back here, and neither is the base ID column.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {

        ArrayList<Admitter> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Admitter admitter = new Admitter();
                admitter.setAdmitterId(readString(cursor, ADMITTER_ID));
                admitter.setAdmitterName(readString(cursor, ADMITTER_NAME));
                admitter.setPhone(readString(cursor, PHONE));
                admitter.setEmail(readString(cursor, EMAIL));
                admitter.setSpecialty(readString(cursor, SPECIALTY));

                list.add(admitter);
            } while (cursor.moveToNext());
        }

        return list;
    }


    /**
     * Returns null instead of a model.
     */
    @Override
    public BaseModel fromContentValues(ContentValues cv) {
        return null;
    }


    /**
     * Returns null; nothing in this class converts an Admitter to ContentValues.
     */
    @Override
    public ContentValues toContentValues(BaseModel cm) {
        return null;
    }


    /**
     * Inserts list of Ed Admitters to DB and replaces existing records
     */
    public static void insertOrReplaceAll(ArrayList<Admitter> edAdmitters) {
        // All rows go into the database from getOtherDatabase() in one transaction. Either the
        // whole list is stored, or, if an exception occurs before setTransactionSuccessful, none
        // of it is.
        SQLiteDatabase db = getOtherDatabase();

        db.beginTransaction();
        int count = 0;

        StringBuilder insertSql = buildInsertSql();


        try {
            // Compiled once and rebound for each admitter. Bind positions 1 to 7 must follow the
            // column order that buildInsertSql emits.
            SQLiteStatement statement = db.compileStatement(insertSql.toString());

            for (Admitter admitter : edAdmitters) {
                bindString(statement, 1, admitter.getAdmitterId());
                bindString(statement, 2, admitter.getAdmitterName());
                bindString(statement, 3, admitter.getAbbreviatedName());
                bindString(statement, 4, admitter.getRole());
                bindString(statement, 5, admitter.getEmail());
                bindString(statement, 6, admitter.getPhone());
                bindString(statement, 7, admitter.getSpecialty());

                statement.execute();
                // count is used only by the error log, which reports how many rows ran before a
                // failure, for example "[3] of [10]".
                count++;
            }

            db.setTransactionSuccessful();
            statement.close();

            LogUtils.info("ED Admitters", new Object[]{"Completed insert selected ED Admitters..."});
        } catch (Exception e) {
            LogUtils.error("EdAdmitterDao.insertOrUpdateEdAdmitters", new Object[]{String.format("Currently processing [%s] of [%s] records", count, edAdmitters.size())});
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls back
            // every execute from the loop.
            db.endTransaction();
        }
    }

    /**
     * Builds REPLACE INTO EDADMITTER (AdmitterId, AdmitterName, AbbreviatedName, Role, Email,
     * Phone, Specialty) VALUES(?, ?, ?, ?, ?, ?, ?), apart from spacing. The first marker is
     * seeded up front and six ", ?" appends follow. A new column needs a name here, a marker here
     * and a bind in insertOrReplaceAll. REPLACE removes any existing row that clashes on a unique
     * constraint before inserting.
     */
    private static StringBuilder buildInsertSql() {
        StringBuilder insertSql, columnNames, columnValues;

        columnNames = new StringBuilder(String.format("REPLACE INTO %s (", "EDADMITTER"));
        columnValues = new StringBuilder("?");

        columnNames.append(String.format("%s, ", ADMITTER_ID));

        columnNames.append(String.format(" %s, ", ADMITTER_NAME));
        columnValues.append(String.format(", ?"));

        columnNames.append(String.format(" %s, ", ABBREVIATED_NAME));
        columnValues.append(String.format(", ?"));

        columnNames.append(String.format(" %s, ", ROLE));
        columnValues.append(String.format(", ?"));

        columnNames.append(String.format(" %s, ", EMAIL));
        columnValues.append(String.format(", ?"));

        columnNames.append(String.format(" %s, ", PHONE));
        columnValues.append(String.format(", ?"));

        columnNames.append(String.format(" %s) ", SPECIALTY));
        columnValues.append(String.format(", ?"));

        insertSql = new StringBuilder(String.format(" VALUES(%s)", columnValues.toString()));
        insertSql = columnNames.append(insertSql.toString());
        return insertSql;
    }


    /**
     * Returns list of all members of EdAdmitter based on SiteId.
     *
     * @param siteId relevant to SiteId field
     * @param searchTerm text entered in the Search Box for search operation. Applied to AdmitterName and Specialty
     */
    public synchronized static Cursor queryAdmitters(String siteId, String searchTerm) {
        // Synchronized on the class. The inner join keeps only admitters whose AdmitterId equals a
        // UserId in EdUsers, and the SiteId test filters the joined rows. ea.ID is qualified so
        // the id comes from EDADMITTER.
        SQLiteDatabase db = EdAdmitterDao.getOtherDatabase();
        StringBuilder query = new StringBuilder();
        String[] args;


        query.append("SELECT ");
        query.append(String.format("ea.%s, %s, %s, ", ID, ADMITTER_ID, ADMITTER_NAME));
        query.append(String.format("%s ", SPECIALTY));
        query.append(String.format("FROM %s AS ea ", "EDADMITTER"));
        query.append(String.format("INNER JOIN %s ", "EdUsers"));
        query.append(String.format("ON %s = %s ", ADMITTER_ID, "UserId"));
        query.append(String.format("WHERE %s = ? ", "SiteId"));

        // Example: siteId "7" and searchTerm "card" bind ["7", "%card%", "%card%"], matching names
        // or specialties that contain "card". An empty or null term drops the OR clause and binds
        // only the site. String.valueOf turns a null siteId into the text "null".
        if (!TextUtils.isEmpty(searchTerm)) {
            query.append(String.format("AND (%s like ? ", ADMITTER_NAME));
            query.append(String.format("OR %s like ? ) ", SPECIALTY));
            args = new String[]{String.valueOf(siteId), "%" + searchTerm + "%", "%" + searchTerm + "%"};
        } else {
            args = new String[]{String.valueOf(siteId)};
        }

        // COLLATE NOCASE sorts names alphabetically regardless of capital letters.
        query.append(String.format("ORDER BY %s COLLATE NOCASE ASC ", ADMITTER_NAME));

        String sqlQuery = query.toString();
        return db.rawQuery(sqlQuery, args);
    }


    /**
     * Returns Admitter Name
     */
    public synchronized static String getAdmitterName(String admitterId) {
        // Unlike the two methods above, which use getOtherDatabase(), this reads through
        // getDatabase(). It returns the first matching name, or "" when no row matches.
        SQLiteDatabase db = getDatabase();
        String[] args = {String.valueOf(admitterId)};
        String query = "SELECT " + ADMITTER_NAME + " FROM EDADMITTER WHERE " + ADMITTER_ID + " = ?";

        String exeName = "";
        Cursor cursor = db.rawQuery(query, args);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                exeName = cursor.getString(cursor.getColumnIndexOrThrow(ADMITTER_NAME));
            }
            cursor.close();
        }
        return exeName;
    }


}
