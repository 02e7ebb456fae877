/*
 * Gson model for a JWE header, mapping the short keys "alg", "enc" and "cty" and two message
 * fields onto named fields that stay null when absent.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;

public class JweHeader 
{
    @SerializedName("alg")
    public String Algorithm = null;

    @SerializedName("enc")
    public String Encryption = null;

    @SerializedName("cty")
    public String ContentEncryptionKey = null;

    @SerializedName("samlresponsemessage")
    public String SamlResponseMessage = null;

    @SerializedName("errorresponsemessage")
    public String ErrorResponseMessage = null;
}
