/*
 * Holds one diagnosis entry deserialized by Gson, with each field taken from the JSON key in its
 * SerializedName annotation.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

/**
 * A diagnosis.
 *
 */
public class DiagnosisItem {

    @SerializedName("ContextFilters")
    public Object contextFilters;
    @SerializedName("DefaultText")
    public String defaultText;
    @SerializedName("Description")
    public String description;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("ExpirationDate")
    public String expirationDate;
    @SerializedName("Icd10Code")
    public String icd10Code;
    @SerializedName("Id")
    public String id;
    /**
     * A boxed Boolean, so it is null rather than false when the key is absent; the same holds for
     * IsHcc and Sequence.
     */
    @SerializedName("IsBaseDiagnosis")
    public Boolean isBaseDiagnosis;
    @SerializedName("IsHcc")
    public Boolean isHcc;
    @SerializedName("RootVendorCode")
    public String rootVendorCode;
    @SerializedName("Sequence")
    public Integer sequence;
}
