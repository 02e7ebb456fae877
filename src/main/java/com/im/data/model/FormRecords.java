/*
 * Declares the content-provider path, URI and MIME type for form records, built on
 * IxbeTiaProvider's base URI. It also answers whether a form type can be faxed, by querying that
 * URI through the application context's ContentResolver.
 */
package com.im.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;

public final class FormRecords {

    /**
     * Unique object identification
     */
    public final static String PATH = "form_records";

    /**
     * The content:// style URL for this table
     */
    public final static Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * The MIME type of {@link #CONTENT_URI} providing a directory of form_records.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile." + PATH;

    /**
     * Returns true only when the first row for formTypeId has IsFaxable exactly equal to "1". A
     * null or empty id skips the query and returns false. A null cursor, no matching rows, a null
     * value or any other value also give false. Only the first row is read, even if several match.
     */
    public static boolean isFaxable(String formTypeId) {
        boolean isFaxable = false;

        if (formTypeId != null && formTypeId.length() > 0) {
            String[] projection = {"IsFaxable"};
            String selection = "FormTypeId = ? ";
            String[] selectionArgs = {formTypeId};

            Cursor cursor = AppBridge.getAppContext().getContentResolver().query(FormRecords.CONTENT_URI,
                    projection, selection, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    String mIsFaxable = cursor.getString(cursor.getColumnIndexOrThrow("IsFaxable"));
                    if (mIsFaxable != null && mIsFaxable.equals("1")) {
                        isFaxable = true;
                    }
                }
                cursor.close();
            }
        }
        return isFaxable;
    }
}
