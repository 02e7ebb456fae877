/*
 * A favorite CPT entry with combo, code, level and HPDC strings. It is filled by setProperty or
 * the two-argument constructor and can report whether its code is in a fixed set to ignore.
 */
package com.im.data.remote.soap.objects;

public class CPTFavorite {
    public String Combo;
    public String Code;
    public String Level;
    public String HPDC;

    /**
     * isIgnored compares against these by exact string equality.
     */
    private static String[] ignoreCptCodes = { "0", "00000", "99999" };

    public CPTFavorite() {
        this.Combo = "";
        this.Code = "";
        this.Level = "";
        this.HPDC = "";
    }

    public CPTFavorite(String code, String level) {
        this.Combo = "";
        this.HPDC = "";

        this.Code = code;
        this.Level = level;
    }

    public void setProperty(String name, String value) {
        if (name.equals("Combo")) {
            this.Combo = value;
        }
        else if (name.equals("Code")) {
            this.Code = value;
        }
        else if (name.equals("Level")) {
            this.Level = value;
        }
        else if (name.equals("HPDC")) {
            this.HPDC = value;
        }
    }

    public boolean isIgnored() {
        // Only an exact match counts: "00000" is ignored but "000" or " 0" are not, and a null
        // Code returns false.
        for (String ignoreCode : ignoreCptCodes) {
            if (ignoreCode.equals(this.Code)) {
                return true;
            }
        }

        return false;
    }
}
