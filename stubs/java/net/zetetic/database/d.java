package net.zetetic.database;

import android.database.SQLException;

/**
 * Stand-in for SQLCipher's database exception (known to the app only under this short name): the
 * error that the stand-in SQLiteDatabase raises when a statement fails in android.database.sqlite.
 */
public class d extends SQLException {

    public d(String message, Throwable cause) {
        super(message, cause);
    }
}
