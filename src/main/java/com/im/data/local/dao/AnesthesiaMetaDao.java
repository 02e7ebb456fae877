/*
 * Declares the column names, content URI and MIME types for anesthesia meta records under the
 * app's content provider. The three DbTable conversion overrides all return null, so rows of this
 * table are not turned into models or ContentValues through this class.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

public final class AnesthesiaMetaDao extends DbTable {

    public static final String FieldId = "FieldId";
    public static final String TemplateId = "TemplateId";
    public static final String Name = "Name";
    public static final String Label = "Label";
    public static final String Required = "Required";
    public static final String Type = "Type";
    /**
     * The constant Order holds the column name "Sequence" and Default holds "DefaultValue", so
     * queries built from these constants address those columns, not columns spelled like the
     * constant names.
     */
    public static final String Order = "Sequence";
    public static final String Default = "DefaultValue";
    public static final String SearchTypeId = "SearchTypeId";

    public static final String PATH = "anesthesia_meta_records";

    /**
     * The content URI for this table.
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * The MIME type of {@link CONTENT_URI} providing a directory of anesthesia_Field records.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.anesthesia_meta_records";

    /**
     * The MIME type of a {@link CONTENT_URI} sub-directory of a single anesthesia_field record.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.anesthesia_meta_record";

    /**
     * Callers that ask this DAO for models or ContentValues receive null from each of these
     * methods and must handle that.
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
