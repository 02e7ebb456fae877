/*
 * Holds the raw text of several lookup lists, one string field per list, filled by setLookupValue
 * and stored through ChoiceItemDbObject. Each value is kept exactly as given; nothing here splits
 * or parses it.
 */
package com.im.data.model;

import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

@SuppressWarnings("unused")
public class LookupTables extends BaseModel {

    public final static String TAG = LookupTables.class.getSimpleName();
    public final static String XML_KEY_RACES = "Races";
    public final static String XML_KEY_ROOMS = "Rooms";
    public final static String XML_KEY_CODE_STATUSES = "CodeStatuses";
    public final static String XML_KEY_CPT_GROUPS = "CptGroups";
    public final static String XML_KEY_PREDEFINED_BILL_NOTES = "PreDefinedBillNotes";

    /**
     * setLookupValue never sets type; it stays empty unless assigned directly.
     */
    public String type = "";
    public String Races = "";
    public String Rooms = "";
    public String CodeStatuses = "";
    public String CptGroups = "";
    public String PreDefinedBillNotes = "";
    public String Dispositions = "";
    public String Origins = "";

    /**
     * To set attributes
     *
     * @param attr  attribute name
     * @param value attribute value
     *
     */
    public void setLookupValue(String attr, String value) {
        // Keys match exactly and case-sensitively, Dispositions and Origins use literal keys
        // instead of constants, an unknown key changes nothing, and a repeated key overwrites the
        // earlier value.
        if (attr.equals(XML_KEY_RACES)) {
            Races = value;
        } else if (attr.equals(XML_KEY_ROOMS)) {
            Rooms = value;
        } else if (attr.equals(XML_KEY_CODE_STATUSES)) {
            CodeStatuses = value;
        } else if (attr.equals(XML_KEY_CPT_GROUPS)) {
            CptGroups = value;
        } else if (attr.equals(XML_KEY_PREDEFINED_BILL_NOTES)) {
            PreDefinedBillNotes = value;
        } else if (attr.equals("Dispositions")) {
            Dispositions = value;
        } else if (attr.equals("Origins")) {
            Origins = value;
        }
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {

        return ChoiceItemDbObject.class;
    }
}
