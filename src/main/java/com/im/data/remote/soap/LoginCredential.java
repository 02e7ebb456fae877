package com.im.data.remote.soap;

import android.text.TextUtils;

import com.im.data.AppPreferences;
import com.im.text.RedirectPrefixes;
import com.im.util.NetworkUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The group, user and password a session signs in with, as the SOAP credentials block sends them:
 * html-encoded, the group without its redirect prefix ("dev:", "test:", ...), which instead picks
 * the environment, and with a device id that is this device's guid hashed with the user.
 */
public class LoginCredential
{
    public String groupName = "";
    public String userId = "";
    public String password = "";
    public String deviceIdUserHash = "";
    public String htmlEncodedGroup = "";
    public String htmlEncodedUserId = "";
    public String htmlEncodedPassword = "";

    public LoginCredential()
    {
    }

    public LoginCredential(String groupName, String userId, String password)
    {
        this.groupName = groupName;
        this.userId = userId;
        this.password = password;
        AppPreferences.setGroupPrefix(groupName);
        htmlEncodedGroup = TextUtils.htmlEncode(RedirectPrefixes.stripRedirectPrefix(groupName));
        htmlEncodedUserId = TextUtils.htmlEncode(userId);
        htmlEncodedPassword = TextUtils.htmlEncode(password);
        deviceIdUserHash = UUID.nameUUIDFromBytes((NetworkUtils.getDeviceGuid() + userId.toLowerCase())
                .getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDeviceType()
    {
        return "Android";
    }

    /** What AppPreferences stores to recognise these credentials at the next login. */
    public String getCredsString()
    {
        return groupName + "|" + userId + "|" + password;
    }
}
