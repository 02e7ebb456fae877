/*
 * Reads the redirect prefix in front of the first colon of a string and removes it when it is one
 * of the known server prefixes. getRedirectPrefix gives the text before the first colon, or an
 * empty string when there is no colon or the string is null. stripRedirectPrefix matches that text
 * case-insensitively against four of the constants.
 */
package com.im.text;

public class RedirectPrefixes
{
    public static final String DEV_REDIRECT_PREFIX              = "dev";
    public static final String TEST_REDIRECT_PREFIX             = "test";
    public static final String CHAT_REDIRECT_PREFIX             = "chat";
    public static final String TEST_CHAT_REDIRECT_PREFIX        = "chattest";
    public static final String WS_REDIRECT_PREFIX               = "ws";

    public static String getRedirectPrefix(String stringWithPrefix)
    {
        String prefix = "";
        if (stringWithPrefix != null && stringWithPrefix.contains(":"))
        {
            String[] split = stringWithPrefix.split(":");
            if (split.length > 0)
            {
                prefix = split[0];
            }
        }

        return prefix;
    }
    public static String stripRedirectPrefix(String withPrefix)
    {
        String prefix = getRedirectPrefix(withPrefix);

        // The removal hits every occurrence of the prefix and its colon, in any case, so
        // "dev:a:DEV:b" becomes "a:b".
        if (prefix.equalsIgnoreCase(CHAT_REDIRECT_PREFIX) == true ||
            prefix.equalsIgnoreCase(TEST_REDIRECT_PREFIX) == true ||
            prefix.equalsIgnoreCase(DEV_REDIRECT_PREFIX) == true ||
            prefix.equalsIgnoreCase(WS_REDIRECT_PREFIX) == true)
        {
            // Remove the prefix and its colon
            return withPrefix.replaceAll("(?i)" + prefix + ":", "");
        }

        return withPrefix;
    }
}
