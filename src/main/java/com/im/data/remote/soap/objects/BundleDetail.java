/*
 * Holds one code line of a bundle: category, code, description, up to four modifiers and an HPDC
 * value. It is built either from a whole XML fragment by CPTFavXML or tag by tag through
 * setProperty, and CptBundleDetail is its table class.
 */
package com.im.data.remote.soap.objects;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.billing.CptBundleDetail;
import com.im.text.TagValueParser;

public class BundleDetail extends BaseModel {

    /**
     * Neither CPTFavXML nor setProperty sets BundleId, so it stays "" unless assigned directly.
     */
    public String BundleId;
    public String Category;
    public String Code;
    public String Description;
    public String Mod1;
    public String Mod2;
    public String Mod3;
    public String Mod4;
    public String Hpdc;

    public BundleDetail() {
        this.BundleId = "";
        this.Category = "";
        this.Code = "";
        this.Description = "";
        this.Mod1 = "";
        this.Mod2 = "";
        this.Mod3 = "";
        this.Mod4 = "";
        this.Hpdc = "";
    }

    /**
     * Each field is pulled by tag name from the same fragment string; the tag for Hpdc is "HPDC".
     */
    public static BundleDetail CPTFavXML(String xmlCPTFav) {
        BundleDetail fav = new BundleDetail();

        fav.Category = TagValueParser.getTagText("Category", xmlCPTFav);
        fav.Code = TagValueParser.getTagText("Code", xmlCPTFav);
        fav.Description = TagValueParser.getTagText("Description", xmlCPTFav);

        fav.Mod1 = TagValueParser.getTagText("Mod1", xmlCPTFav);
        fav.Mod2 = TagValueParser.getTagText("Mod2", xmlCPTFav);
        fav.Mod3 = TagValueParser.getTagText("Mod3", xmlCPTFav);
        fav.Mod4 = TagValueParser.getTagText("Mod4", xmlCPTFav);
        fav.Hpdc = TagValueParser.getTagText("HPDC", xmlCPTFav);

        return fav;
    }

    public void setProperty(String name, String value) {
        // Uses the same tag names as CPTFavXML, compared exactly and case-sensitively; other names
        // are ignored.
        if (name.equals("Category")) {
            this.Category = value;
        } else if (name.equals("Code")) {
            this.Code = value;
        } else if (name.equals("Description")) {
            this.Description = value;
        } else if (name.equals("Mod1")) {
            this.Mod1 = value;
        } else if (name.equals("Mod2")) {
            this.Mod2 = value;
        } else if (name.equals("Mod3")) {
            this.Mod3 = value;
        } else if (name.equals("Mod4")) {
            this.Mod4 = value;
        } else if (name.equals("HPDC")) {
            this.Hpdc = value;
        }
    }

    /**
     * Returns CptBundleDetail from the billing model package rather than a Dao class like the
     * sibling classes.
     */
    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return CptBundleDetail.class;
    }
}
