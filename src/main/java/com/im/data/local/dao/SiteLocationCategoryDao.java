/*
 * Reads and writes the SiteLevelLocationCategoryMap table, which links a site id to location ids
 * and category ids, and offers static helpers that translate between stored codes and display
 * text. loadLocales joins the map with TABLE_CPT_LOCALE to build a locale code to display text map
 * for one site; loadCategories joins it with TABLE_CPT_CATEGORY for one site and locale. The
 * helper methods then use such maps to turn codes into labels and labels back into codes, falling
 * back to the input when nothing matches. insertAll writes rows built by toLocationContentValues
 * in one transaction.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.model.SiteLocationCategory;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class SiteLocationCategoryDao extends DbTable {
    public static final String LocationId = "LocationId";
    public static final String SiteId = "SiteId";
    public static final String CategoryId = "CategoryId";
    public static final String _ID = "_id";

    private static final String TABLE_NAME = "SiteLevelLocationCategoryMap";

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues contentValues) {
        return null;
    }

    /**
     * Builds a map from LOCALE code to LOCALE_DISPLAY_VALUE for the site; DISTINCT drops duplicate
     * pairs that arise when several map rows point at the same location, and if one code still
     * appears with two display texts, HashMap.put keeps the later row.
     */
    public synchronized static HashMap<String, String> loadLocales(String siteID) {
        final String LOCALE_ID = "LOCALE_ID";
        final String LOCALE = "LOCALE";
        final String LOCALE_DISPLAY_VALUE = "LOCALE_DISPLAY_VALUE";
        HashMap<String, String> records = new HashMap<String, String>();
        // quotes are doubled so the value stays inside its SQL literal
        String escapedSiteID = siteID == null ? null : siteID.replace("'", "''");

        String SELECT_COLUMNS = String.format("%s, %s ", LOCALE, LOCALE_DISPLAY_VALUE);
        String FROM_TABLE = String.format("FROM %s as locale ", "TABLE_CPT_LOCALE");
        String INNER_JOIN_TABLE = String.format("INNER JOIN %s as map ", TABLE_NAME); //"SiteLevelLocationCategoryMap"
        // SQLite accepts INNER JOIN without an ON clause, so this WHERE does the joining and the
        // site filter that follows continues it with AND.
        String ON_CLAUSE = String.format("WHERE map.%s = locale.%s ", LocationId, LOCALE_ID);
        // String.format writes a null siteID as the text null, so the literal becomes 'null' and
        // matches only a site id spelled that way, which gives an empty map.
        String WHERE_CLAUSE = String.format("AND map.%s = '%s' ", SiteId, escapedSiteID);

        ArrayList<SiteLocationCategory> retVal = new ArrayList<SiteLocationCategory>();
        Cursor cursor = null;


        SQLiteDatabase db = getDatabase();

        String sqlCommandText = "SELECT DISTINCT "
                + SELECT_COLUMNS
                + FROM_TABLE
                + INNER_JOIN_TABLE
                + ON_CLAUSE
                + WHERE_CLAUSE;
        cursor = db.rawQuery(sqlCommandText, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    records.put(
                            cursor.getString(cursor.getColumnIndexOrThrow(LOCALE)),
                            cursor.getString(cursor.getColumnIndexOrThrow(LOCALE_DISPLAY_VALUE)));

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return records;
    }

    /**
     * Builds a map from CAT code to CATEGORY_DISPLAY_VALUE for one site and locale; without
     * DISTINCT, duplicate rows collapse only through the HashMap key, with the last row read
     * winning.
     */
    public synchronized static HashMap<String, String> loadCategories(String siteID, String localeID) {
        final String CATEGORY_ID = "CATEGORY_ID";
        final String CAT = "CAT";
        final String CATEGORY_DISPLAY_VALUE = "CATEGORY_DISPLAY_VALUE";
        final String LOCALE = "LOCALE";
        HashMap<String, String> records = new HashMap<String, String>();
        // quotes are doubled so the values stay inside their SQL literals
        String escapedSiteID = siteID == null ? null : siteID.replace("'", "''");
        String escapedLocaleID = localeID == null ? null : localeID.replace("'", "''");

        String SELECT_COLUMNS = String.format("%s, %s ", CAT, CATEGORY_DISPLAY_VALUE);
        String FROM_TABLE = String.format("FROM %s as cat ", "TABLE_CPT_CATEGORY");
        String INNER_JOIN_TABLE = String.format("INNER JOIN %s as map ", TABLE_NAME); //"SiteLevelLocationCategoryMap"
        String ON_CLAUSE = String.format("WHERE map.%s = cat.%s ", CategoryId, CATEGORY_ID);
        String WHERE_CLAUSE1 = String.format("AND map.%s = '%s' ", SiteId, escapedSiteID);
        // Limiting category rows to one locale makes each CAT code map to the display text of that
        // locale alone.
        String WHERE_CLAUSE2 = String.format("AND cat.%s = '%s' ", LOCALE, escapedLocaleID);


        ArrayList<SiteLocationCategory> retVal = new ArrayList<SiteLocationCategory>();
        Cursor cursor = null;


        SQLiteDatabase db = getDatabase();

        String sqlCommandText = "SELECT "
                + SELECT_COLUMNS
                + FROM_TABLE
                + INNER_JOIN_TABLE
                + ON_CLAUSE
                + WHERE_CLAUSE1
                + WHERE_CLAUSE2;
        cursor = db.rawQuery(sqlCommandText, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    records.put(
                            cursor.getString(cursor.getColumnIndexOrThrow(CAT)),
                            cursor.getString(cursor.getColumnIndexOrThrow(CATEGORY_DISPLAY_VALUE)));

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return records;
    }

    /**
     * An empty list returns before the database is opened; the list itself must not be null
     * because size() is called on it first.
     */
    public synchronized static void insertAll(List<SiteLocationCategory> items) {
        if (items.size() == 0) {
            return;
        }

        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();
        for (SiteLocationCategory item : items) {
            final ContentValues contentValues = toLocationContentValues(item);

            db.insert(TABLE_NAME, null, contentValues);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the mapped text, or lookupValue itself when the key is absent or mapped to an empty
     * string; with {"en" -> "English"}, "en" gives "English" and "fr" gives "fr".
     */
    public static String lookupDisplayValue(HashMap<String, String> source, String lookupValue) {
        String result = source.get(lookupValue);
        if (TextUtils.isEmpty(result)) {
            result = lookupValue;
        }
        return result;
    }

    /**
     * Reverse lookup by a linear scan of the entries; when several keys share the value, the first
     * in HashMap iteration order wins, and with no match the value is returned unchanged. Every
     * map value must be non-null because equals is called on it.
     */
    public static String findKeyForValue(HashMap<String, String> mapping, String value) {
        String result = value;

        for (Map.Entry<String, String> pair : mapping.entrySet()) {
            if (pair.getValue().equals(value)) {
                result = pair.getKey();
                break;
            }
        }
        return result;
    }

    /**
     * Returns a new array of the same length in which each element is replaced by its mapped text
     * or kept as is; ["en","xx"] with {"en" -> "English"} gives ["English","xx"]. Lookup uses
     * equals, so a CharSequence that is not a String does not match String keys and is kept.
     */
    public static CharSequence[] translateAll(CharSequence[] systemMapped, HashMap<String, String> mapping) {
        CharSequence[] result = new CharSequence[systemMapped.length];
        for (int idx = 0; idx < systemMapped.length; idx++) {
            final String mappedValue = mapping.get(systemMapped[idx]);
            final CharSequence value = TextUtils.isEmpty(mappedValue) ? systemMapped[idx] : mappedValue;
            result[idx] = value;
        }

        return result;
    }

    /**
     * Same result as lookupDisplayValue, but a null or empty mapping is allowed and returns value
     * unchanged instead of being read.
     */
    public static String translateIfPresent(HashMap<String, String> mapping, String value) {
        String result = value;
        if (mapping != null && !mapping.isEmpty()) {
            result = mapping.get(value);
            if (TextUtils.isEmpty(result)) {
                result = value;
            }
        }

        return result;
    }

    /**
     * Same reverse lookup as findKeyForValue, except that a null or empty mapping returns value
     * without scanning.
     */
    public static String findKeyForValueSafe(HashMap<String, String> mapping, String value) {
        String result = value;

        if (mapping != null && !mapping.isEmpty()) {
            for (Map.Entry<String, String> pair : mapping.entrySet()) {
                if (pair.getValue().equals(value)) {
                    result = pair.getKey();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Performs the same per-element translation as translateAll; mapping must be non-null here as
     * well.
     */
    public static CharSequence[] translateAllOrSelf(CharSequence[] systemMapped, HashMap<String, String> mapping) {
        CharSequence[] result = new CharSequence[systemMapped.length];
        for (int idx = 0; idx < systemMapped.length; idx++) {
            final String mappedValue = mapping.get(systemMapped[idx]);
            final CharSequence value = TextUtils.isEmpty(mappedValue) ? systemMapped[idx] : mappedValue;
            result[idx] = value;
        }

        return result;
    }

    /**
     * Only the site, location and category columns are set; the _ID column is not put into the
     * values.
     */
    public static ContentValues toLocationContentValues(SiteLocationCategory entity) {
        final ContentValues values = new ContentValues();
        values.put(SiteId, entity.getSiteId());
        values.put(LocationId, entity.getLocationId());
        values.put(CategoryId, entity.getCategoryId());

        return values;
    }
}
