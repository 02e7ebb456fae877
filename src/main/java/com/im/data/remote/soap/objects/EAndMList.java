/*
 * Holds one list entry deserialized by Gson, with CategoryData kept as a single string.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

public class EAndMList {
    @SerializedName("CategoryData")
    public String categoryData;

    @SerializedName("Name")
    public String name;

    @SerializedName("SuperbillListId")
    public Integer superbillListId;
}
