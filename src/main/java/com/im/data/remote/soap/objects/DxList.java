/*
 * Holds a diagnosis list entry deserialized by Gson; CategoryData arrives as one string and
 * Sequence as a string, not a number.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

public class DxList {
    @SerializedName("CategoryData")
    public String categoryData;

    @SerializedName("Name")
    public String name;

    @SerializedName("Sequence")
    public String sequence;

    @SerializedName("SuperbillListId")
    public Integer superbillListId;
}
