/*
 * Maps the CrossCoverSection table between cursor rows and CrossCoverSection models. It also
 * offers static lookups through the content provider at CONTENT_URI: all rows, all rows passed
 * through a sort argument, or a single row found by section ID or abbreviation. fromCursor and
 * toContentValues use the same four columns, so values written by one are read back by the other.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.CrossCoverSection;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

import org.apache.commons.lang3.NotImplementedException;

public class CrossCoverSectionDao extends DbTable {

    //region Uri
    public static final String PATH = "CrossCoverSection";
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
    //endregion

    public static final String NAME = "Name";
    public static final String ABBREVIATION = "Abbreviation";
    public static final String CROSS_COVER_SECTION_ID = "CrossCoverSectionID";
    public static final String SECTION_ORDER = "SectionOrder";

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {

        ArrayList<CrossCoverSection> crossCoverSections = new ArrayList<>();

        // An empty cursor yields an empty list, since moveToFirst returns false and the loop never
        // runs.
        if (cursor.moveToFirst()) {
            do {

                CrossCoverSection section = new CrossCoverSection();
                section.crossCoverSectionID = readInteger(cursor, CROSS_COVER_SECTION_ID);
                section.abbreviation = readString(cursor, ABBREVIATION);
                section.name = readString(cursor, NAME);
                section.sectionOrder = readInteger(cursor, SECTION_ORDER);

                crossCoverSections.add(section);

            } while (cursor.moveToNext());
        }
        return crossCoverSections;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        ContentValues contentValues = new ContentValues();

        CrossCoverSection section = (CrossCoverSection) model;

        // These column names are literals equal to the CROSS_COVER_SECTION_ID, ABBREVIATION, NAME
        // and SECTION_ORDER constants. A model of any other type fails the cast with
        // ClassCastException.
        putInteger(contentValues, "CrossCoverSectionID", Integer.valueOf(section.crossCoverSectionID));
        putString(contentValues, "Abbreviation", section.abbreviation);
        putString(contentValues, "Name", section.name);
        putInteger(contentValues, "SectionOrder", Integer.valueOf(section.sectionOrder));

        return contentValues;
    }

    public static ArrayList<CrossCoverSection> getAllSections() {

        return (ArrayList<CrossCoverSection>) DbTable.queryAll(CrossCoverSection.class, CONTENT_URI);
    }

    public static ArrayList<CrossCoverSection> getSectionsWhere(String sectionOrder) {

        // The sectionOrder argument is handed to DbTable.queryAllSorted unchanged.
        return (ArrayList<CrossCoverSection>) DbTable.queryAllSorted(CrossCoverSection.class, CONTENT_URI, sectionOrder);
    }

    public static CrossCoverSection getByCrossCoverSectionId(String crossCoverSectionId) {
        // The ID is bound as a string parameter, so callers pass the numeric section ID as text.
        Cursor cursor = AppBridge.resolveContent().query(CONTENT_URI, null, CROSS_COVER_SECTION_ID + " = ?", new String[]{crossCoverSectionId}, null);

        return (CrossCoverSection) BaseModel.buildSingleObjectFromCursor(CrossCoverSection.class, cursor, true);
    }

    public static CrossCoverSection getByAbbreviation(String abbreviation) {
        Cursor cursor = AppBridge.resolveContent().query(CONTENT_URI, null, ABBREVIATION + " = ?", new String[]{abbreviation}, null);

        return (CrossCoverSection) BaseModel.buildSingleObjectFromCursor(CrossCoverSection.class, cursor, true);
    }

}
