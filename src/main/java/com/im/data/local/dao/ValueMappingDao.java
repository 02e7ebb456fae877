/*
 * A DbTable subclass whose cursor and ContentValues writers throw NotImplementedException.
 * fromContentValues forwards to mapContentValues, which throws as well, so every conversion on
 * this class ends in that exception.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.settings.UserCredentials;

import java.util.ArrayList;

import org.apache.commons.lang3.NotImplementedException;

public class ValueMappingDao extends DbTable {

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return mapContentValues(values);
    }

    public UserCredentials mapContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

}
