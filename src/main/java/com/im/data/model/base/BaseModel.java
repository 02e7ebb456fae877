package com.im.data.model.base;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Base of the models kept in the local database. Each model names its table mapper (a DbTable) in
 * getDbObjectClass; the static helpers hand cursors and content values to that mapper.
 */
public class BaseModel {

    public Integer id;

    /**
     * The DbTable that reads and writes this model's rows, or null when the model is not stored.
     */
    public Class<? extends DbTable> getDbObjectClass() {
        return null;
    }

    /**
     * Sets the field named by a downloaded tag. Models read from tags override it.
     */
    public void setField(String fieldName, String value) {
    }

    private static DbTable dbTableFor(BaseModel model) {
        try {
            return model.getDbObjectClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No table mapper for " + model.getClass().getName(), e);
        }
    }

    private static BaseModel newModel(Class<? extends BaseModel> cls) {
        try {
            java.lang.reflect.Constructor<? extends BaseModel> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    /**
     * Reads every row of the cursor into models of cls. Returns null for a null cursor.
     */
    public static ArrayList buildFromCursor(Class<? extends BaseModel> cls, Cursor cursor) {
        return buildFromCursor(cls, cursor, false);
    }

    /**
     * As buildFromCursor(cls, cursor), closing the cursor afterwards when closeCursor is true.
     */
    public static ArrayList buildFromCursor(Class<? extends BaseModel> cls, Cursor cursor, boolean closeCursor) {
        if (cursor == null) {
            return null;
        }
        try {
            return new ArrayList<BaseModel>(dbTableFor(newModel(cls)).fromCursor(cursor));
        } finally {
            if (closeCursor) {
                cursor.close();
            }
        }
    }

    /**
     * The first model read from the cursor, or null when the cursor is null or empty.
     */
    public static BaseModel buildSingleObjectFromCursor(Class<? extends BaseModel> cls, Cursor cursor) {
        return buildSingleObjectFromCursor(cls, cursor, false);
    }

    public static BaseModel buildSingleObjectFromCursor(Class<? extends BaseModel> cls, Cursor cursor, boolean closeCursor) {
        ArrayList models = buildFromCursor(cls, cursor, closeCursor);
        return models == null || models.isEmpty() ? null : (BaseModel) models.get(0);
    }

    /**
     * The model's column values as its table mapper writes them.
     */
    public static ContentValues toContentValues(Class<? extends BaseModel> cls, BaseModel model) {
        return dbTableFor(model).toContentValues(model);
    }
}
