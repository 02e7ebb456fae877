/*
 * Gson-mapped laceration length entry, shaped like LacerationArea but read from its own
 * capitalized expanded key; both flags default to false and the list to null.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LacerationLength implements Serializable {
    @SerializedName("IsLacerationLengthCalculatorExpanded")
    public Boolean isLacerationLengthCalculatorExpanded = false;

    @SerializedName("LacerationAttributes")
    public List<LacerationAttribute> mLacerationAttributes;

    @SerializedName("IsRequired")
    public Boolean isRequired = false;
}
