/*
 * Holds one superbill category's settings, set by name/value pairs through setProperty. It also
 * holds the SuperBillItems list, which setProperty never fills and which starts empty. Numbers
 * start at -1 and flags at false, so those values remain when the matching property never arrives;
 * unknown names are ignored.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class SuperBillCategory {

    public Integer CategoryId = -1;
    public Integer Sequence = -1;
    public String Description = "";
    public boolean  IsCollapsible = false;
    public boolean  DefaultCollapse = false;
    public String ContextFilters = "";
    public ArrayList<SuperBillItems> SuperBillItems = new ArrayList<>();


    public void setProperty(String propName, String propValue)
    {
        if (propName.equals("CategoryId")) {
            CategoryId = TagValueParser.parseIntOrZero(propValue);
        } else if (propName.equals("Sequence")) {
            Sequence =  TagValueParser.parseIntOrZero(propValue);
        }
        else if (propName.equals("Description")) {
            Description = propValue;
        }
        else if (propName.equals("IsCollapsible")) {
            IsCollapsible = TagValueParser.parseBooleanFlag(propValue);
        }
        else if (propName.equals("DefaultCollapse")) {
            DefaultCollapse = TagValueParser.parseBooleanFlag(propValue);
        }
        else if (propName.equals("ContextFilters")) {
            ContextFilters = propValue;
        }
    }
}
