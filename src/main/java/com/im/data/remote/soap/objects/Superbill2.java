/*
 * Gson binds the superbill response from JSON: the superbills sit under the key "Superbill2",
 * alongside the EAndMLists, ProcedureLists, DxLists and SiteMaps arrays. Every list starts null
 * and only getters are exposed. A key missing from the JSON therefore makes its getter return
 * null, and callers must check before iterating.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Superbill2 {

    @SerializedName("Superbill2")
    private List<Superbills> superbills = null;
    @SerializedName("EAndMLists")
    private List<EAndMList> eAndMLists = null;
    @SerializedName("ProcedureLists")
    private List<ProcedureList> procedureLists = null;
    @SerializedName("DxLists")
    private List<DxList> dxLists = null;
    @SerializedName("SiteMaps")
    private List<SiteMap> siteMaps = null;

    public List<Superbills> getSuperbills() {
        return superbills;
    }

    public List<EAndMList> getEAndMLists() {
        return eAndMLists;
    }

    public List<ProcedureList> getProcedureLists() {
        return procedureLists;
    }

    public List<DxList> getDxLists() {
        return dxLists;
    }

    public List<SiteMap> getSiteMaps() {
        return siteMaps;
    }

}
