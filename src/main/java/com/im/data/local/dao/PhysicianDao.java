/*
 * Describes the physician records exposed through the app's content provider and maps them to
 * PatientContact objects. The URI and MIME type constants identify the physician collection and a
 * single record. searchByName queries that URI through the content resolver and turns the returned
 * cursor into contacts.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.PatientContact;

import java.util.ArrayList;

public class PhysicianDao extends DbTable {
    public static final String PATH = "physician";
    public static final String DR_ID = "DrId";
    public static final String NAME = "Name";
    public static final String PHONE = "Phone";
    public static final String FAX = "Fax";
    public static final String SPECIALTY = "Specialty";

    /**
     * Built by appending physician to the provider's base URI.
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.physician_record";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.physician_records";

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        final ArrayList<PatientContact> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                final PatientContact physician = new PatientContact();
                physician.physicianId = (readString(cursor, DR_ID));
                physician.name = (readString(cursor, NAME));
                physician.phone = (readString(cursor, PHONE));
                physician.fax = (readString(cursor, FAX));
                physician.specialty = (readString(cursor, SPECIALTY));

                list.add(physician);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Matches any physician whose Name contains name, ordered by Name ascending; for example, an
     * becomes the pattern %an%. A % or _ inside name acts as a wildcard, and a null name becomes
     * %null%.
     */
    public static ArrayList<PatientContact> searchByName(String name) {
        return (ArrayList<PatientContact>) BaseModel.buildFromCursor(
                PatientContact.class,
                AppBridge.resolveContent()
                    .query(
                        CONTENT_URI,
                        null,
                        NAME + " like ?",
                        new String[]{"%" + name + "%"},
                        NAME + " ASC"
                    ));
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }
}
