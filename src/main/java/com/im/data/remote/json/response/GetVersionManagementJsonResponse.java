/*
 * Carries version management data: version number, download URL, web service version and sign-in
 * flags. One constructor takes explicit values and sets the sign-in fields to off or empty. The
 * other reads each field in turn from the reply's "d" object. getWebServiceVersionForUrl wraps the
 * service version in slashes for building paths.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class GetVersionManagementJsonResponse
{
    @SerializedName("VersionNumber")
    public String versionNumber;

    @SerializedName("DownloadUrl")
    public String downloadUrl;

    @SerializedName("WebServiceVersion")
    public String webServiceVersion;

    @SerializedName("UsesFedId")
    public boolean usesFedId;

    @SerializedName("AuthRequestUrl")
    public String authRequestUrl;

    @SerializedName("UseNewUrl")
    public boolean useNewUrl;


    /**
     * usesFedId and useNewUrl default to false, and authRequestUrl defaults to an empty string.
     */
    public GetVersionManagementJsonResponse(String versionNumber, String downloadUrl, String webServiceVersion)
    {
        this.versionNumber = versionNumber;
        this.downloadUrl = downloadUrl;
        this.webServiceVersion = webServiceVersion;

        this.usesFedId = false;
        this.authRequestUrl = "";
        this.useNewUrl = false;
    }

    public GetVersionManagementJsonResponse(JSONObject jsonObject)
    {
        // Fields are read in order, so a missing key stops at that point: earlier fields keep
        // their values and later ones stay null or false.
        try
        {
            this.versionNumber = jsonObject.getJSONObject("d").getString("VersionNumber");
            this.downloadUrl = jsonObject.getJSONObject("d").getString("DownloadUrl");
            this.webServiceVersion = jsonObject.getJSONObject("d").getString("WebServiceVersion");
            this.usesFedId = jsonObject.getJSONObject("d").getBoolean("UsesFedId");
            this.authRequestUrl = jsonObject.getJSONObject("d").getString("AuthRequestUrl");
            // Any exception, not only a JSONException, is caught and printed.
            this.useNewUrl = jsonObject.getJSONObject("d").getBoolean("UseNewUrl");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a path segment, for example webServiceVersion "v2" gives "/v2/".
     */
    public String getWebServiceVersionForUrl()
    {
        return "/" + this.webServiceVersion + "/";
    }
}
