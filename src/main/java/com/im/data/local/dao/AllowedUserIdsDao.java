/*
 * Declares the column names, content URI and MIME types for the allowed-user-IDs table, and runs
 * two raw SQL queries that join that table to doctor rows so callers get one row per user for a
 * site, sorted by name. Both query methods build their SQL from format fragments in the same
 * order: select list, doctor join, an optional team join, WHERE, GROUP BY and ORDER BY. Every
 * value is bound through ? placeholders. The three row-mapping overrides don't convert rows, so
 * callers read the returned cursors column by column.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.NotImplementedException;

public class AllowedUserIdsDao extends DbTable {

    public static final String PATH = "allowed_user_ids";

    public static final String TABLE_ALLOWED_USER_IDS = "AllowedUserIds";
    public static final String TEAM_ID = "TeamId";
    public static final String SITE_ID = "SiteId";
    public static final String USER_ID = "UserId";

    /**
     * The provider's base URI with PATH appended as one more segment, so provider routing can
     * match requests on "allowed_user_ids".
     */
    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * The vnd.android.cursor.dir prefix marks a multi-row result in Android's content-type
     * convention; the item type below uses vnd.android.cursor.item for a single row.
     */
    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.allowed_user_ids_records";
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.com.ixbetia.mobile.android.allowed_user_ids_record";

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
        // not setup for this
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @SuppressWarnings("SameParameterValue")
    public static Cursor queryByTeamAndSite(String teamName, String siteId) {

        SQLiteDatabase db = getDatabase();

        String fields = String.format("au.%s, au.%s, au.%s, au.%s, doc.%s ",
                "_id", TEAM_ID, SITE_ID, USER_ID, "NAME");

        String sourceTables = String.format("FROM %s AS au " +
                        "INNER JOIN %s AS doc ON ",
                TABLE_ALLOWED_USER_IDS, "TABLE_DOCTORS");

        String doctorRef = String.format("au.%s = doc.%s ",
                USER_ID, "DID");

        String team = String.format("INNER JOIN %s AS team ON ",
                "TEAM");

        String teamRef = String.format("? = team.%s AND au.%s = team.%s ",
                "NAME", SITE_ID, "SID");

        String where = String.format("WHERE au.%s = ? ",
                SITE_ID);

        String whereAndUserSiteSame = String.format("AND au.%s = ? ", SITE_ID);

        // Grouping on the user column collapses duplicates, so a user listed twice for the site
        // comes back as one row.
        String grouping = String.format("GROUP BY %s ", USER_ID);

        // Uses the constant declared at the end of the class; it resolves to the same doc.NAME
        // sort used by queryBySiteId.
        String sort = String.format("ORDER BY doc.%s", DoctorDao_NAME);

        String sql = "SELECT " + fields + sourceTables + doctorRef + team + teamRef + where + whereAndUserSiteSame + grouping + sort;

        // null values are matched as the text "null"
        String[] args = {String.valueOf(teamName), String.valueOf(siteId), String.valueOf(siteId)};

        return db.rawQuery(sql, args);
    }

    @SuppressWarnings("SameParameterValue")
    public static Cursor queryBySiteId(String siteId) {

        SQLiteDatabase db = getDatabase();

        String fields = String.format("au.%s, au.%s, au.%s, au.%s, doc.%s ",
                "_id", TEAM_ID, SITE_ID, USER_ID, "NAME");

        String sourceTables = String.format("FROM %s AS au " +
                        "INNER JOIN %s AS doc ON ",
                TABLE_ALLOWED_USER_IDS, "TABLE_DOCTORS");

        String doctorRef = String.format("au.%s = doc.%s ",
                USER_ID, "DID");

        String where = String.format("WHERE au.%s = ? ",
                SITE_ID);

        String grouping = String.format("GROUP BY %s ", USER_ID);

        String sort = String.format("ORDER BY doc.%s", "NAME");

        String sql = "SELECT " + fields + sourceTables + doctorRef + where + grouping + sort;

        // a null value is matched as the text "null"
        String[] args = {String.valueOf(siteId)};

        return db.rawQuery(sql, args);
    }

    private static final String DoctorDao_NAME = "NAME";
}
