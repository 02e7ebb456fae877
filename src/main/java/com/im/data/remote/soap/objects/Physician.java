/*
 * Maps name/value pairs from the service onto a physician's public fields; unknown names are
 * ignored and values are stored as given, null included.
 */
package com.im.data.remote.soap.objects;

public class Physician {
    public String DrID = "";
    public String Name = "";
    public String Phone = "";
    public String Fax = "";
    public String Specialty = "";

    public void setProperty(String propName, String propValue)
    {
        // The service name "Id" fills DrID.
        if (propName.equals("Id")) {
            DrID = propValue;
        } else if (propName.equals("Name")) {
            Name = propValue;
        } else if (propName.equals("Phone")) {
            Phone = propValue;
        } else if (propName.equals("Fax")) {
            Fax = propValue;
        } else if (propName.equals("Specialty") && !propName.equals("")) {
            Specialty = propValue;
        }
    }
}
