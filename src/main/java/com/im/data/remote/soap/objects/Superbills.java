/*
 * Holds one superbill as read from JSON by Gson; each field is filled from the key named in its
 * annotation, and the getters return the two id lists as stored.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Superbills
{
    @SerializedName("SuperbillId")
    public Integer superbillId;

    @SerializedName("Name")
    public String name;

    @SerializedName("EAndMListId")
    public Integer eAndMListIds;

    @SerializedName("ProcedureListIds")
    public List<Integer> procedureListIds = null;

    @SerializedName("DxListIds")
    public List<Integer> dxListIds = null;

    @SerializedName("IsDefault")
    public Boolean isDefault;

    @SerializedName("IsAlwaysDisplayed")
    public Boolean includeAllSites;

    public List<Integer> getDxListIds()
    {
        return dxListIds;
    }

    public List<Integer> getProcedureListIds()
    {
        return procedureListIds;
    }

}
