/*
 * Gson-mapped laceration area entry, with its measurements list, a required flag and a
 * calculator-expanded flag, both flags defaulting to false.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LacerationArea implements Serializable {
    /**
     * This key starts with a lowercase "is", unlike the one in LacerationLength, and Gson matches
     * key case exactly.
     */
    @SerializedName("isLacerationAreaCalculatorExpanded")
    public Boolean isLacerationAreaCalculatorExpanded = false;

    @SerializedName("LacerationAttributes")
    public List<LacerationAttribute> mLacerationAttributes;

    @SerializedName("IsRequired")
    public Boolean isRequired = false;
}
