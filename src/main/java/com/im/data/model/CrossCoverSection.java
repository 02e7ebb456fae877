/*
 * Model for one cross-cover section, stored through CrossCoverSectionDao, whose public fields
 * setAttribute fills from attribute name and string value pairs.
 */
package com.im.data.model;

import com.im.data.local.dao.CrossCoverSectionDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

@SuppressWarnings("unused")
public class CrossCoverSection extends BaseModel {

    public int crossCoverSectionID;
    public String abbreviation;
    public String name;
    public int sectionOrder;
    public CrossCoverSection() {

    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {

        return CrossCoverSectionDao.class;
    }

    /**
     * To set attributes
     *
     * @param attr  attribute name
     * @param value attribute value
     */
    public void setAttribute(String attr, String value) {
        // Names match exactly and case-sensitively, and unknown names are ignored; the two numeric
        // fields go through Integer.parseInt, which throws NumberFormatException for non-numeric
        // text.
        if (attr.equals("CrossCoverSectionID")) {
            this.crossCoverSectionID = Integer.parseInt(value);
        } else if (attr.equals("Abbreviation")) {
            this.abbreviation = value;
        } else if (attr.equals("Name")) {
            this.name = value;
        } else if (attr.equals("SectionOrder")) {
            this.sectionOrder = Integer.parseInt(value);
        }
    }

    @Override
    public String toString() {
        // Shows id and name, for example 3 <==> Name for section 3.
        return crossCoverSectionID + " <==> " + name;
    }
}
