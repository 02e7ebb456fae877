/*
 * Holds one site id; setProperty fills SiteId only for the name "SiteId" and ignores all other
 * names.
 */
package com.im.data.remote.soap.objects;

public class SuperBillSite {

    public String SiteId ="";


    public void setProperty(String propName, String propValue)
    {

        if (propName.equals("SiteId")) {
            SiteId = propValue;
        }
    }
}
