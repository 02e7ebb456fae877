package net.zetetic.database.sqlcipher;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Stand-in for SQLCipher's SQLiteOpenHelper: opens, creates and upgrades the named database through
 * android.database.sqlite.SQLiteOpenHelper and hands the subclass the stand-in SQLiteDatabase. The
 * file is not encrypted (no SQLCipher native library), but as with SQLCipher a file opens only with
 * the password it was made with (or changed to, SQLiteDatabase.changePassword): a digest of that
 * password is kept beside the file ("-key"), and any other password gets SQLCipher's "file is not
 * a database".
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private final Context context;
    private final String name;
    private final String password;
    private boolean keyChecked;

    public SQLiteOpenHelper(Context context, String name, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version, int minimumSupportedVersion,
            DatabaseErrorHandler errorHandler, Object databaseHook, boolean enableWriteAheadLogging) {
        this.context = context;
        this.name = name;
        this.password = password == null ? "" : password;
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version, errorHandler) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
        helper.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.db != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }

    public SQLiteDatabase getWritableDatabase() {
        checkKey();
        return wrap(helper.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        checkKey();
        return wrap(helper.getReadableDatabase());
    }

    public synchronized void close() {
        helper.close();
        database = null;
        keyChecked = false;
    }

    private synchronized void checkKey() {
        if (keyChecked || name == null) {
            return;
        }
        File file = context.getDatabasePath(name);
        File keyFile = new File(file.getPath() + "-key");
        try {
            if (file.exists() && keyFile.exists() && !digest(password).equals(new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.UTF_8))) {
                throw new SQLiteException("file is not a database");
            }
        } catch (java.io.IOException e) {
            throw new SQLiteException("key check: " + e);
        }
        if (!file.exists() || !keyFile.exists()) {
            file.getParentFile().mkdirs();
            writeKey(file, password);
        }
        keyChecked = true;
    }

    /** Keeps the digest of the password that opens the file beside it. */
    static void writeKey(File file, String password) {
        try {
            Files.write(new File(file.getPath() + "-key").toPath(), digest(password).getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new SQLiteException("key check: " + e);
        }
    }

    private static String digest(String password) {
        try {
            return java.util.HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
