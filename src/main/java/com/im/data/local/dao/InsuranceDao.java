/*
 * Maps rows of the insurance table into Insurance objects and publishes the content URI and MIME
 * types that the provider uses for that table. Only the cursor-to-model direction produces data;
 * both ContentValues conversions return null.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.Insurance;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

public final class InsuranceDao extends DbTable {

    public static final String INSURANCE_NAME = "INSURANCE";
    public static final String INSURANCE_COMPANY_ID = "INSURANCE_COMPANY_ID";

    public static final String PATH = "insurance";

    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    public static final String CONTENT_TYPE =
            "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.insurance_records";
    public static final String CONTENT_ITEM_TYPE =
            "vnd.android.cursor.item/vnd.com.ixbetia.mobile.insurance_record";

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<Insurance> insurances = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Insurance insurance = new Insurance();

                insurance.id = this.readInteger(cursor, ID);
                insurance.name = this.readString(cursor, INSURANCE_NAME);
                insurance.company_id = this.readString(cursor, INSURANCE_COMPANY_ID);

                insurances.add(insurance);
            } while (cursor.moveToNext());
        }

        return insurances;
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
