package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

/**
 * Holds column names and provider constants for anesthesia field choices. The three DbTable
 * conversions return null instead of building models or values.
 */
public final class AnesthesiaFieldChoiceDao extends DbTable {

    public static final String FieldId = "FieldId";
    public static final String TemplateId = "TemplateId";
    public static final String ChoiceKey = "ChoiceKey";
    public static final String ChoiceValue = "ChoiceValue";

    public static final String PATH = "anesthesia_field_choice_records";

    /**
     * The content URI for this table.
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * The MIME type of {@link CONTENT_URI} providing a directory of anesthesia_Field choice records.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.anesthesia_field_choice_records";

    /**
     * The MIME type of a {@link CONTENT_URI} sub-directory of a single anesthesia_field record.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.anesthesia_field_choice_record";

    /**
     * Returns null rather than an empty list, so callers of this method must check for null.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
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
}
