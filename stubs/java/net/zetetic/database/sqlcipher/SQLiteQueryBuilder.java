/*
 * Forwards each setting to Android's platform SQLiteQueryBuilder and runs queries on the platform
 * database the given SQLiteDatabase wraps, not through SQLCipher.
 */
package net.zetetic.database.sqlcipher;

import android.database.Cursor;

import java.util.Map;

/**
 * Stand-in for SQLCipher's SQLiteQueryBuilder: builds and runs the query with
 * android.database.sqlite.SQLiteQueryBuilder on the database behind the stand-in SQLiteDatabase.
 */
public class SQLiteQueryBuilder {

    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public void setProjectionMap(Map<String, String> columnMap) {
        builder.setProjectionMap(columnMap);
    }

    public void setDistinct(boolean distinct) {
        builder.setDistinct(distinct);
    }

    public void appendWhere(CharSequence inWhere) {
        builder.appendWhere(inWhere);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder) {
        return builder.query(db.db, projectionIn, selection, selectionArgs, groupBy, having, sortOrder);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder, String limit) {
        return builder.query(db.db, projectionIn, selection, selectionArgs, groupBy, having, sortOrder, limit);
    }
}
