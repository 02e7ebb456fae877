/*
 * A CPT level row with combo, level, code type and integer Min and Max bounds, read in one call
 * from an XML fragment or tag by tag through setProperty.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class CPTLevel {
    public String Combo;
    public String Level;
    public String CodeType;
    public int Min;
    public int Max;

    public CPTLevel() {
        this.Combo = "";
        this.Level = "";
        this.CodeType = "";
        this.Min = 0;
        this.Max = 0;
    }

    /**
     * The strings come from getTagText and the two bounds from extractTagInt, all searched in the
     * same fragment.
     */
    public static CPTLevel CPTLevelFromXML(String xmlCptLevel) {
        CPTLevel cptLevel = new CPTLevel();
        cptLevel.Combo = TagValueParser.getTagText("Combo", xmlCptLevel);
        cptLevel.Level = TagValueParser.getTagText("Level", xmlCptLevel);
        cptLevel.CodeType = TagValueParser.getTagText("CodeType", xmlCptLevel);
        cptLevel.Min = TagValueParser.extractTagInt("Min", xmlCptLevel);
        cptLevel.Max = TagValueParser.extractTagInt("Max", xmlCptLevel);

        return cptLevel;
    }

    /**
     * Tag names are matched exactly. Min and Max go through parseIntOrZero while the string fields
     * are stored unchanged, and unknown names are ignored.
     */
    public void setProperty(String name, String value) {
        if (name.equals("Combo")) {
            this.Combo = value;
        } else if (name.equals("Level")) {
            this.Level = value;
        } else if (name.equals("CodeType")) {
            this.CodeType = value;
        } else if (name.equals("Min")) {
            this.Min = TagValueParser.parseIntOrZero(value);
        } else if (name.equals("Max")) {
            this.Max = TagValueParser.parseIntOrZero(value);
        }
    }
}
