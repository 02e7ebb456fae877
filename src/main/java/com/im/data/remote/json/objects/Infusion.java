/*
 * Gson-mapped infusion entry. Field initializers give the values kept when a key is absent, so
 * isRequired reads false and the attribute list reads null.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Infusion implements Serializable {

    @SerializedName("InfusionAttributes")
    public List<InfusionAttribute> mInfusionAttributeList = null;

    @SerializedName("IsRequired")
    public Boolean isRequired = false;

    @SerializedName("DefaultUnits")
    public String defaultUnits;

    @SerializedName("DefaultMedication")
    public String defaultMedication;
}
