/*
 * Holds a diagnosis category deserialized by Gson; diagnosisItems stays null rather than empty
 * when the DiagnosisItems key is missing.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiagnosisCategory {

    @SerializedName("DiagnosisItems")
    public List<DiagnosisItem> diagnosisItems = null;

    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    @SerializedName("Sequence")
    public Integer sequence;
}
