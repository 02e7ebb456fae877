/*
 * Gathers what a login call sends. This is the credential built from the org code, user name and
 * password, the failed-login count kept by UserSession, and device details: model, maker, OS
 * release and app version name. Both constructors fill these the same way. They differ only in
 * which context supplies the package info and in whether a Handler is set.
 */
package com.im.data.remote.soap.requests;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.remote.soap.LoginCredential;
import com.im.util.LogUtils;

public class LoginRequest
{
    private static final String TAG = "LoginRequest";

    public String deviceType = "Android";
    public String deviceName = Build.MODEL;
    public String manufacturer = Build.MANUFACTURER;
    public String platformVersion = "Unknown";
    /**
     * Keeps "Unknown" when the version name cannot be read, because the catch blocks below only
     * log a warning.
     */
    public String softwareVersion = "Unknown";
    public int invalidLogins = 0;
    public String deviceToken = "";
    public LoginCredential credential;
    public Handler handler;

    public LoginRequest(String orgCode, String userName, String password)
    {
        invalidLogins = UserSession.getInvalidLoginCount();
        credential = new LoginCredential(orgCode, userName, password);

        // Set platform version.
        platformVersion = Build.VERSION.RELEASE;

        // If app version is retrieveable, set it.
        try
        {
            softwareVersion = AppBridge.getAppContext().getPackageManager()
                .getPackageInfo(AppBridge.getAppContext().getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            LogUtils.warn(TAG, "App version cannot be retrieved");
        }
    }

    /**
     * Reads the version through the given context rather than the app-wide one. A null context
     * throws inside the try, so the catch keeps "Unknown".
     */
    public LoginRequest(String orgCode, String userName, String password, Handler handler, Context context)
    {
        invalidLogins = UserSession.getInvalidLoginCount();
        credential = new LoginCredential(orgCode, userName, password);

        // Set platform version.
        platformVersion = Build.VERSION.RELEASE;

        // If app version is retrieveable, set it.
        try
        {
            softwareVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            LogUtils.warn(TAG, "App version cannot be retrieved");
        }

        this.handler = handler;
    }
}
