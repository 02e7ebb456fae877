/*
 * Gson binds one procedure list entry from JSON by its @SerializedName keys; keys missing from the
 * JSON leave the fields null.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

public class ProcedureList {

    @SerializedName("SuperbillListId")
    public Integer superbillListId;

    @SerializedName("Name")
    public String name;

    @SerializedName("CategoryData")
    public String categoryData;

}
