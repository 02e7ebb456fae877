/*
 * Only SQLiteDatabase.compileStatement builds one, because the constructor is package-private, and
 * close closes the framework statement it wraps.
 */
package net.zetetic.database.sqlcipher;

/**
 * Stand-in for SQLCipher's SQLiteStatement: hands each call on to the
 * android.database.sqlite.SQLiteStatement compiled by the stand-in SQLiteDatabase.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void execute() {
        statement.execute();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
