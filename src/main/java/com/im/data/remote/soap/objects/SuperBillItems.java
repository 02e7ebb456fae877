/*
 * One item of a superbill category, filled by name/value pairs through setProperty. Ints start at
 * -1 and strings at "", and those values remain when a property is missing. TagValueParser parses
 * the number and flag values, text values are stored as given, and unknown names are ignored.
 * setProperty never touches the SuperBillModifiers list, which starts empty.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class SuperBillItems {
    public int ItemId = -1;
    public int Sequence = -1;
    public String CptCode = "";
    public String CPT = "";
    public String HPDC = "";
    public String Description = "";
    public int MaxQuantity = -1;
    public String BundleId = "";
    public String Tooltip = "";
    public String EAndMProcedureLevel = "";
    public boolean AttributeRequired = false;
    public String AttributeType = "";
    public String DefaultText = "";
    public ArrayList<SuperBillModifiers> SuperBillModifiers = new ArrayList<>();


    public void setProperty(String propName, String propValue)
    {

        if (propName.equals("ItemId")) {
            ItemId = TagValueParser.parseIntOrZero(propValue);
        } else if (propName.equals("Sequence")) {
            Sequence = TagValueParser.parseIntOrZero(propValue);
        }  else if (propName.equals("CptCode")) {
            CptCode = propValue;
        } else if (propName.equals("CPT")) {
            CPT = propValue;
        }
        else if (propName.equals("Description")) {
            Description = propValue;
        }
        else if (propName.equals("MaxQuantity")) {
            MaxQuantity = TagValueParser.parseIntOrZero(propValue);
        }
        else if (propName.equals("BundleId")) {
            BundleId = propValue;
        }
        else if (propName.equals("Tooltip")) {
            Tooltip = propValue;
        }

        else if (propName.equals("EAndMProcedureLevel")) {
            EAndMProcedureLevel = propValue;
        }
        else if (propName.equals("AttributeRequired")) {
            AttributeRequired = TagValueParser.parseBooleanFlag(propValue);
        }
        else if (propName.equals("AttributeType")) {
            AttributeType = propValue;
        }
        else if (propName.equals("DefaultText")) {
            DefaultText = propValue;
        }
        else if (propName.equals("HPDC")) {
            HPDC = propValue;
        }

    }
}
