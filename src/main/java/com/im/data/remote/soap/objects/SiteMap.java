/*
 * Gson binds one JSON entry pairing a SuperbillId with a SiteId; keys missing from the JSON leave
 * the fields null.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

public class SiteMap {

    @SerializedName("SuperbillId")
    public Integer superbillId;

    @SerializedName("SiteId")
    public String siteId;

}
