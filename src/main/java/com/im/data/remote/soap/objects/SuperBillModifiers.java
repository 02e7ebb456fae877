/*
 * Holds one modifier code; setProperty fills Code only for the name "Code" and ignores all other
 * names.
 */
package com.im.data.remote.soap.objects;

public class SuperBillModifiers {

    public String Code = "";

    public void setProperty(String propName, String propValue)
    {
        if (propName.equals("Code")) {
            Code = propValue;
        }
    }
}
