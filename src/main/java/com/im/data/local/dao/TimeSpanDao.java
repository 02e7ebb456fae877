package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.TimeEntry;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.DateTimeUtils;

import java.util.ArrayList;

/**
 * Converts TimeSpans rows to and from TimeEntry models for the provider at CONTENT_URI.
 */
public class TimeSpanDao extends DbTable {
    private static final String TAG = TimeSpanDao.class.getSimpleName();

    // column names
    public static final String BID = "BID";
    public static final String START = "Start";
    public static final String END = "End";

    public static final String PATH = "time_spans";
    /**
     * A url for accessing tables
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
    /**
     * The MIME type of {@link #CONTENT_URI} providing a directory of
     * time spans
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.time_spans";

    /**
     * The MIME type of a {@link #CONTENT_URI} sub-directory of a single time span.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.time_span";
    public static final String BILLS_TABLE = "TimeSpans";

    public TimeSpanDao() {
    }

    /**
     * start and end are returned as stored. This method does not reverse the conversion that
     * toContentValues applies.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
        ArrayList<TimeEntry> models = new ArrayList<TimeEntry>();

        if (c.moveToFirst()) {
            do {
                final TimeEntry model = new TimeEntry();

                // pull out data from local database cursor
                model.billId = readString(c, BID);
                model.start = readString(c, START);
                model.end = readString(c, END);


                // add to collection
                models.add(model);
            } while (c.moveToNext());
        }

        return models;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        // across local columns, getting data from the model
        ContentValues retVal = new ContentValues();
        // Any model that is not a TimeEntry throws ClassCastException here.
        final TimeEntry timeEntry = (TimeEntry) model;
        putString(retVal, BID, timeEntry.billId);

        // Clock times (H:M) pass through militaryTimeToMinutes before they are stored. Minutes, the
        // stored form that fromContentValues and fromCursor read back, are stored as they are.
        String start = timeEntry.start.contains(":") ? DateTimeUtils.militaryTimeToMinutes(timeEntry.start) : timeEntry.start;
        String end = timeEntry.end.contains(":") ? DateTimeUtils.militaryTimeToMinutes(timeEntry.end) : timeEntry.end;

        putString(retVal, START, start);
        putString(retVal, END, end);

        return retVal;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        final TimeEntry timeEntry = new TimeEntry();
        timeEntry.billId = values.getAsString(BID);
        timeEntry.start = values.getAsString(START);
        timeEntry.end = values.getAsString(END);

        return timeEntry;
    }
}
