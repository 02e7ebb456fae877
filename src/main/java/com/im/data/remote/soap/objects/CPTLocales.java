/*
 * A location entry with a name, display value, id and integer order, plus lists of CptCategory and
 * OCondition objects.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class CPTLocales {
    public String Locale;
    public String LocaleDisplayValue;
    public String LocaleId;
    public int Order;
    /**
     * Both lists start empty, and setProperty never touches them.
     */
    public ArrayList<CptCategory> CptCategories;
    public ArrayList<OCondition> OConditions;

    public CPTLocales() {
        this.Locale = "";
        this.LocaleDisplayValue = "";
        this.LocaleId = "";
        this.Order = 0;
        this.CptCategories = new ArrayList<>();
        this.OConditions = new ArrayList<>();
    }

    public void setProperty(String name, String value) {

        // Only the four scalar tags are matched, exactly; Order goes through parseIntOrZero.
        if (name.equals("Locale")) {

            this.Locale = value;
        } else if (name.equals("Order")) {

            this.Order = TagValueParser.parseIntOrZero(value);
        } else if (name.equals("LocaleDisplayValue")) {
            this.LocaleDisplayValue = value;
        } else if (name.equals("LocaleId")) {

            this.LocaleId = value;
        }
    }
}
