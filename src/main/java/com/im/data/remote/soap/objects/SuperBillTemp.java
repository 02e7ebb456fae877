/*
 * Holds one superbill template's header settings, filled by name/value pairs through setProperty,
 * along with its category and site lists, which setProperty leaves untouched. The service name
 * "IsDefault" maps to IsDefaultTemplate. Note and Team have no matching property, so they keep "".
 */
package com.im.data.remote.soap.objects;

import android.text.TextUtils;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class SuperBillTemp {

    public int TemplateId = -1;
    public String Title = "";
    public boolean  IsDefaultTemplate = false;
    public String Note = "";
    public String SiteId = "";
    public String Team = "";
    public boolean  IsEandM = false;
    public int EandMTemplateId = -1;
    public ArrayList<SuperBillCategory> SuperBillCategory = new ArrayList<>();
    public ArrayList<SuperBillSite> SuperBillSiteList = new ArrayList<>();

    public void setProperty(String propName, String propValue)
    {

        if (propName.equals("TemplateId")) {
            TemplateId = TagValueParser.parseIntOrZero(propValue);
        } else if (propName.equals("Title")) {
            Title = propValue;
        } else if (propName.equals("IsDefault")) {
            IsDefaultTemplate = TagValueParser.parseBooleanFlag(propValue);
        } else if (propName.equals("SiteId")) {
            SiteId = propValue;
        }else if (propName.equals("IsEandM")) {
            IsEandM = TagValueParser.parseBooleanFlag(propValue);
        }else if (propName.equals("EandMTemplateId")) {
            // An empty EandMTemplateId keeps the -1 default, unlike TemplateId, which is parsed
            // even when empty.
            if (!TextUtils.isEmpty(propValue)) {
                EandMTemplateId = TagValueParser.parseIntOrZero(propValue);
            }
        }
    }
}
