package com.im.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the content between XML tags
 */

public class TagValueParser
{
    /**
     * The tag name becomes a regex, and only the bare "<name>" form matches, not tags with
     * attributes. If the first closing tag comes before the first opening tag, substring throws.
     */
    public static String extractTagContent(String tagName, String tagString)
    {
        String indexStartString = "<" + tagName + ">";
        String indexEndString   = "</" + tagName + ">";

        int indexStart          = -1;
        int indexEnd            = -1;

        Pattern p1                  = Pattern.compile(indexStartString);
        Pattern p2                  = Pattern.compile(indexEndString);

        Matcher m1                  = p1.matcher(tagString);
        Matcher m2                  = p2.matcher(tagString);

        // Content runs from the end of the opening tag to the start of the closing tag:
        // "<a>12</a>" gives "12".
        if(m1.find()) { indexStart = m1.end(); }
        if(m2.find()) { indexEnd = m2.start(); }

        if (indexStart != -1 && indexEnd != -1)
        {
            return tagString.substring(indexStart, indexEnd);
        }

        return "";
    }

    public static String getTagText(String tagName, String tagString)
    {
        return extractTagContent(tagName, tagString);
    }

    public static Integer extractTagInt(String tagName, String tagString)
    {
        String value = extractTagContent(tagName, tagString);
        // A missing or empty tag gives 0, and non-numeric content also gives 0 through
        // parseIntOrZero.
        value = (value.length() == 0) ? "0" : value;
        return parseIntOrZero(value);
    }

    public static Boolean extractTagBoolean(String tagName, String tagString)
    {
        String value = extractTagContent(tagName, tagString);
        // parseBoolean is true only for "true" in any case, so "1" and the "0" used for empty
        // content both give false.
        value = (value.length() == 0) ? "0" : value;
        return Boolean.parseBoolean(value);
    }


    /**
     * Parse an integer from a string or return 0 if unsuccessful
     * @param str The string to parse
     * @return The integer presented by the string or 0 if not possible (e.g. not a number) to do so
     */
    public static Integer parseIntOrZero(String str)
    {
        Integer result = 0;
        // A null string is not accepted here; str.length() throws.
        if (str.length() == 0)
        {
            str = "0";
        }
        try
        {
            result = Integer.parseInt(str);
        }
        catch (NumberFormatException nfe) { /* Parse Error */ }

        return result;
    }
    /**
     * "1" gives true and any other integer gives false. Non-numeric text falls back to
     * parseBoolean, so "TRUE" gives true and "yes" gives false. null gives false.
     */
    public static Boolean parseBooleanFlag(String str)
    {
        Boolean result = false;
        if (str == null) { return result;}

        try
        {
            int intVal = Integer.parseInt(str);
            result = intVal == 1;
        }
        catch (NumberFormatException nfe) { result = Boolean.parseBoolean(str); /* Parse Error - try boolean */ }

        return result;
    }
}
