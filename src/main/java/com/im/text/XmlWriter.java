/*
 * Builds XML element strings for SOAP request bodies and logs XML one element per line. The
 * short-name and typed builders all end in xmlElement, which writes nothing for an empty value
 * unless an empty tag is asked for, or in xmlNilElement for a nil marker. xmlElementOrNil chooses
 * between the two. Non-empty values are HTML-encoded after trimming.
 */
package com.im.text;

import android.text.TextUtils;

import com.im.util.LogUtils;

public class XmlWriter
{
    private static final String TAG                = "d";


    //--------------- Log XML one element per line --------------------//
    public static void logXml(String xmlLogMessage)
    {
        logXmlParts(TAG, xmlLogMessage);
    }

    public static void logXmlParts(String tag, String xmlLogMessage)
    {
        String marker           = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // The marker is put between adjacent tags and then split on, so "<a><b/></a>" logs "<a>",
        // "<b/>" and "</a>" as three lines. Tags separated by whitespace stay on one line.
        String parts[]          = xmlLogMessage.replace("><", ">" + marker + "<").split(marker);

        for (String xmlSection : parts)
        {
            LogUtils.debug(tag, xmlSection);
        }
    }



    //--------------- Short names used by the SOAP request builders --------------------//
    public static String tag(String tagName, String value)
    {
        return xmlStringElement(tagName, value);
    }
    public static String optionalTag(String tagName, String value, boolean includeEmptyTag)
    {
        return xmlElement(tagName, value, includeEmptyTag);
    }
    public static String optionalTag(String tagName, String value, boolean includeEmptyTag, boolean isNillable)
    {
        return xmlElementOrNil(tagName, value, includeEmptyTag, isNillable);
    }
    /** Numbers and flags, written as their text ("5", "1.5", "true"); a null value writes nothing. */
    public static String valueTag(String tagName, Object value)
    {
        return xmlElement(tagName, value == null ? null : value.toString(), false);
    }
    public static String emptyTag(String tagName)
    {
        return xmlNilElement(tagName);
    }

    //--------------- BUILD XML INPUT ELEMENTS --------------------//
    public static String xmlBooleanElement(String tagName, boolean value)
    {
        return xmlElement(tagName, value + "", false);
    }
    public static String xmlDoubleElement(String tagName, double value)
    {
        // A whole double prints with a decimal part, so 5 becomes "5.0".
        return xmlElement(tagName, value + "", false);
    }
    public static String xmlIntElement(String tagName, int ID_Store)
    {
        return xmlElement(tagName, ID_Store + "", false);
    }
    public static String xmlStringElement(String tagName, String value)
    {
        return xmlElement(tagName, value, false);
    }
    public static String xmlNilElement(String tagName)
    {
        return "<" + tagName + " xsi:nil=\"true\" />";
    }
    public static String xmlElementOrNil(String tagName, String value, Boolean includeEmptyTag, Boolean isNillable)
    {
        // Nil takes precedence over includeEmptyTag: an empty or null value with isNillable true
        // gives the nil element. A null isNillable throws when it is unboxed here.
        if (isNillable && TextUtils.isEmpty(value))
        {
            return xmlNilElement(tagName);
        }
        return xmlElement(tagName, value, includeEmptyTag);
    }
    public static String xmlElement(String tagName, String value, Boolean includeEmptyTag)
    {
        String tagEntry           = "";

        // Null is treated as an empty value so both take the same paths below.
        if (value == null)      {  value = ""; }

        int valueLength         = value.length();

        // Check if value is empty, return empty string if false OR empty tag
        if (valueLength != 0 || includeEmptyTag)
        {
            // Check if the tag is empty and that we need to return empty tag
            if (valueLength == 0 && includeEmptyTag)
            {
                // An explicit empty pair such as "<Name></Name>" is written rather than a
                // self-closing or nil tag.
                tagEntry    = "<" + tagName + "></" + tagName + ">";
            }
            else
            {
                // Remove any double encoded ampersands
                value = value.replace("&amp;", "&").replace("&amp", "&");

                if (TextUtils.htmlEncode(value.trim()) == null)
                {
                    tagEntry    = "<" + tagName + ">" + value + "</" + tagName + ">";
                }
                else
                {
                    // For example " x<y " inside tag T becomes "<T>x&lt;y</T>".
                    tagEntry    = "<" + tagName + ">" + TextUtils.htmlEncode(value.trim()) + "</" + tagName + ">";
                }
            }

            // Return tag
            return tagEntry;
        }
        // Else return empty string
        else
        {
            // The element is left out of the concatenated request entirely.
            return "";
        }
    }
}
