/*
 * Reads team rows (TID, SID, NAME) for team lists and filters. Some queries go through the content
 * provider at CONTENT_URI sorted by NAME, others run raw SQL on the TEAM table; both paths exclude
 * the names 'all' and 'none' through _filterClause. queryTeamsWithNoTeamRow puts a "no team" row
 * in front of the provider result, and fromCursor turns a team cursor into PatientTeam models.
 * Cursors handed back to callers are left open for them to close.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.ResourceIds;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.FilterOption;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.PatientTeam;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.NotImplementedException;

public final class TeamDao extends DbTable {

    public static final String NAME = "NAME";
    public static final String SID = "SID";
    public static final String TID = "TID";

    public static final String PATH = "team";
    /**
     * <p>
     * The content URI for this table.
     * </p>
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * The MIME type of {@link CONTENT_URI} providing a directory of team records.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.team_records";

    /**
     * The MIME type of a {@link CONTENT_URI} sub-directory of a single team record.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.team_record";

    /**
     * Shared filter that every query method except getTeamNames starts from; extra conditions are
     * appended to it with AND. Under SQLite's default case-sensitive comparison it excludes only
     * the lowercase spellings, unless the column declares another collation.
     */
    private static String _filterClause = NAME + " NOT IN ('all', 'none') ";

    /**
     * Reading starts at the first row whatever the cursor's current position; an empty cursor
     * yields an empty list, and the cursor is not closed here.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
        ArrayList<PatientTeam> models = new ArrayList<PatientTeam>();

        if (c.moveToFirst()) {
            do {
                final PatientTeam model = new PatientTeam();
                // pull out data from local cursor
                model.tid = readString(c, TID);
                model.sid = readString(c, SID);
                model.name = readString(c, NAME);

                // add to collection
                models.add(model);
            } while (c.moveToNext());
        }

        return models;
    }

    /**
     * Both ContentValues conversions throw NotImplementedException, so team rows cannot be written
     * or rebuilt through the generic DbTable path.
     */
    @Override
    public ContentValues toContentValues(BaseModel model) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }


    /**
     * A null projection returns every column, and rows come back ordered by NAME ascending.
     */
    private static Cursor queryTeams(ContentResolver contentResolver, String filterClause, String[] filterArgs) {
        Cursor retVal = contentResolver.query(
                CONTENT_URI,
                null,
                filterClause,
                filterArgs,
                NAME + " ASC");

        return retVal;
    }

    /**
     * The SID condition is added after the shared name filter, so this returns teams for one site
     * id while still leaving out 'all' and 'none'.
     */
    public static Cursor queryTeamsBySid(ContentResolver contentResolver, String sid) {
        // quotes are doubled so the id stays inside its SQL literal
        String escapedSid = sid == null ? null : sid.replace("'", "''");
        String filterClause = _filterClause + " AND " + SID + " = '" + escapedSid + "' ";
        return queryTeams(contentResolver, filterClause, null);
    }

    /**
     * Unlike queryTeamsBySid, this runs raw SQL against the database directly instead of going
     * through the content provider.
     */
    public static Cursor queryTeamsBySids(ContentResolver contentResolver, String[] sids) {
        return queryTeamsForSids(sids);
    }

    private static Cursor queryTeamsForSids(String[] sids) {
        String sqlCommand = "SELECT * FROM TEAM WHERE " + _filterClause;
        // A null or empty sids array adds no SID condition, so every team that passes the name
        // filter is returned.
        if ((sids != null) && (sids.length > 0)) {
            sqlCommand += " AND " + SID + " IN (" + CommonFunctions.quoteAndJoin(sids) + ")";
        }
        // GROUP BY NAME collapses teams that share a name into one row, and SQLite chooses which
        // row's SID and TID appear for that group.
        sqlCommand += " GROUP BY " + NAME;

        SQLiteDatabase db = getDatabase();
        Cursor result = null;
        result = db.rawQuery(sqlCommand,null);

        return result;
    }

    public static Cursor queryTeamsWithNoTeamRow(ContentResolver contentResolver) {
        // LENGTH(SID) > 0 drops rows whose SID is empty; for a NULL SID LENGTH yields NULL, the
        // comparison is not true, and those rows are dropped as well.
        String filterClause = _filterClause + " AND LENGTH(" + SID + ") > 0 ";
        Cursor teamCursor = queryTeams(contentResolver, filterClause, null);
        // The extra row is added only when at least one real team exists; an empty result is
        // returned as it is.
        if (teamCursor.getCount() > 0) {
            final MatrixCursor matrixCursor = new MatrixCursor(teamCursor.getColumnNames());

            final int columnCount = teamCursor.getColumnCount();
            final String[] names = teamCursor.getColumnNames();
            final String[] entries = new String[columnCount];
            // The extra row uses the same columns as the team cursor: NAME gets the localized
            // no_team text and every other column, including SID and TID, an empty string, so the
            // two cursors line up in the merge.
            for (int col = 0; col < columnCount; col++) {
                entries[col] = new String();
                if (names[col].equalsIgnoreCase(NAME)) {
                    entries[col] = AppBridge.getAppContext().getString(ResourceIds.Strings.no_team);
                } else {
                    entries[col] = "";
                }
            }

            matrixCursor.addRow(entries);

            // MergeCursor lists the "no team" row first and then the real teams in NAME order.
            teamCursor = new MergeCursor(new Cursor[]{
                    matrixCursor,
                    teamCursor
            });
        }

        return teamCursor;
    }

    /**
     * Collects distinct team names as FilterOption entries; its exclusion list is spelled 'All'
     * and 'None', capitalized unlike _filterClause.
     */
    public static ArrayList<FilterOption> getTeamNames(){
        Cursor c = null;
        ArrayList<FilterOption> teamNames = new ArrayList<FilterOption>();

        final String selectQuery = String.format("SELECT DISTINCT %s FROM %s", NAME, "TEAM");
        String where = " WHERE Name NOT IN('All', 'None')";
        SQLiteDatabase db = getDatabase();
        String sqlCommand = selectQuery+where;
        c = db.rawQuery(sqlCommand, null);

        if (c != null) {
            if(c.getCount() > 0){
                // A fresh cursor sits before its first row, so the first moveToNext lands on row 0
                // and no row is skipped.
                while (c.moveToNext()){
                    FilterOption option = new FilterOption();
                    option.setOptionName(c.getString(c.getColumnIndexOrThrow(NAME)));
                    teamNames.add(option);
                }
            }
            c.close();
        }

        return teamNames;
    }
}
