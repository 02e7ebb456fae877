/*
 * Gson model mapping sign-in payload keys such as "sub", "password", "group", "deviceregid",
 * "role", "devicesettings", "secret" and "serverkey" onto fields that stay null when absent.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;

public class SamlPayload 
{
    @SerializedName("sub")
    public String LoginEntered = null;
    
    @SerializedName("password")
    public String PasswordEntered = null;
    
    @SerializedName("group")
    public String GroupEntered = null;
    
    @SerializedName("deviceregid")
    public String DeviceId = null;
    
    @SerializedName("role")
    public String LoginRole = null;

    @SerializedName("devicesettings")
    public String DeviceSettings = null;

    @SerializedName("secret")
    public String SecretKey = null;

    @SerializedName("serverkey")
    public String ServerKey = null;
}
