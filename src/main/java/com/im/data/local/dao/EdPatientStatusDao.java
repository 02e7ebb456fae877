/*
 * Maps rows at the ed_patient_status content path to RequestStatus objects and back, covering the
 * status id, its text and its StatusOrder position. Building a model from ContentValues is not
 * supported and throws.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.RequestStatus;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

import org.apache.commons.lang3.NotImplementedException;

public class EdPatientStatusDao extends DbTable {
    public static final String PATH = "ed_patient_status";

    /**
     * Uri for this model
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * MIME type for multiple items
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.example.mobile.ed_patient_status_records";
    /**
     * MIME type for a single item
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.example.mobile.android.ed_patient__status_record";

    /**
     * db_table fields
     */
    public static final String STATUS_ID = "StatusId";
    public static final String STATUS = "Status";
    /**
     * The order column is stored under the name StatusOrder and maps to RequestStatus.Order.
     */
    public static final String ORDER = "StatusOrder";


    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<RequestStatus> response = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                RequestStatus requestStatus = new RequestStatus();

                // String columns pass through CommonFunctions.nullToEmpty, while id and order are
                // read as integers. An empty cursor yields an empty list, and the cursor is not
                // closed here.
                requestStatus.id = readInteger(cursor, ID);
                requestStatus.StatusId = CommonFunctions.nullToEmpty(readString(cursor, STATUS_ID));
                requestStatus.Status = CommonFunctions.nullToEmpty(readString(cursor, STATUS));
                requestStatus.Order = readInteger(cursor, ORDER);

                response.add(requestStatus);

            } while (cursor.moveToNext());
        }

        return response;
    }

    @Override
    public BaseModel fromContentValues(ContentValues cv) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public ContentValues toContentValues(BaseModel cm) {
        ContentValues contentValues = new ContentValues();
        // Any model other than RequestStatus throws ClassCastException. The row id is not written;
        // only status id, text and order are.
        RequestStatus requestStatus = (RequestStatus) cm;

        putString(contentValues, STATUS_ID, requestStatus.StatusId);
        putString(contentValues, STATUS, requestStatus.Status);
        putInteger(contentValues, ORDER, requestStatus.Order);

        return contentValues;
    }

}
