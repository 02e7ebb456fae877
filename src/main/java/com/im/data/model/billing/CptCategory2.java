package com.im.data.model.billing;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteQueryBuilder;

/**
 * Static reads of TABLE_CPT_CATEGORY. Every method is synchronized on the class, so calls here run
 * one at a time.
 */
public final class CptCategory2 {
    public static final String PATH = "cptCategory";

    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.ixbetia.mobile.cpt_category_records";

    /**
     * Returns the CAT values for a locale in DISP_ORDER order. A null or empty locale returns an
     * empty list without touching the database, and a null cursor also yields an empty list.
     */
    public static synchronized ArrayList<String> getCategories(String locale) {
        ArrayList<String> categories = new ArrayList<String>();
        if (TextUtils.isEmpty(locale)) {
            return new ArrayList<String>();
        }

        // Past the early return the locale is never empty, so the ternary always passes locale
        // itself.
        Cursor cursor = queryCategories(TextUtils.isEmpty(locale) ? null : locale);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String cat;
                do {
                    cat =
                            cursor.getString(cursor.getColumnIndexOrThrow("CAT"));
                    categories.add(cat);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return categories;
    }

    /**
     * Returns every column of the matching rows; the caller must close the cursor.
     */
    private static synchronized Cursor queryCategories(String locale) {
        /* Get the database instance */
        SQLiteDatabase db = AppBridge.openReadableDb();

        /* Initialize the query builder */
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("TABLE_CPT_CATEGORY");

        /* Set up the where clause and its arguments */
        String whereClause = "LOCALE = ?";
        String[] whereArgs = {locale};
        String orderBy = "DISP_ORDER ASC";

        /*
         * Retrieve the categories for the given locale
         */
        return builder.query(db, // the database
                null, // the columns to return
                whereClause, // the where clause
                whereArgs, // the where arguments
                null, // group by
                null, // having
                orderBy, null);
    }

    /**
     * Returns COMBO_ALIAS of the first row matching locale and category, or "" when none matches.
     */
    public static synchronized String getComboAlias(String locale, String category) {
        /* Get the database instance */
        SQLiteDatabase db = AppBridge.openReadableDb();

        /* Initialize the query builder */
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("TABLE_CPT_CATEGORY");

        /* Set up the where clause and its arguments */
        String whereClause = "LOCALE = ? AND " +
                "CAT = ?";
        String[] whereArgs = {locale, category};
        String alias = "";

        /* Retrieve the alias for the category for the given locale */
        Cursor cursor =
                builder.query(db, new String[]{"COMBO_ALIAS"}, whereClause,
                        whereArgs, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                alias = cursor.getString(0);
            }
            cursor.close();
        }

        return alias;
    }

    /**
     * Reverse of getComboAlias. When no row matches, the alias itself is returned, so a miss looks
     * the same as a category whose name equals the alias.
     */
    public static synchronized String getCategoryByAlias(String locale, String alias) {
        /* Get the database instance */
        SQLiteDatabase db = AppBridge.openReadableDb();

        /* Initialize the query builder */
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("TABLE_CPT_CATEGORY");

        /* Set up the where clause and its arguments */
        String whereClause = "LOCALE = ? AND " +
                "COMBO_ALIAS = ?";
        String[] whereArgs = {locale, alias};
        String category = alias;

        /* Retrieve the category for the alias for the given locale */
        Cursor cursor =
                builder.query(db, new String[]{"CAT"}, whereClause,
                        whereArgs, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                category = cursor.getString(0);
            }
            cursor.close();
        }

        return category;
    }
}
