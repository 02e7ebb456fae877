/*
 * Holds one diagnosis item from the JSON response, mapped by Gson key by key, and as a BaseModel
 * names MfuDiagnosisDao as its DbTable class.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;
import com.im.data.local.dao.MfuDiagnosisDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class MFUDiagnosesItem extends BaseModel  {

    @SerializedName("DXName")
    public String DXName;

    @SerializedName("DXRank")
    public Integer DXRank;

    @SerializedName("ExpirationDate")
    public String ExpirationDate;

    @SerializedName("Hpc")
    public String Hpc;

    @SerializedName("Icd10")
    public String Icd10;

    /**
     * A number here, whereas DiagnosisItem maps its IsHcc key to a Boolean.
     */
    @SerializedName("IsHcc")
    public Integer IsHcc;

    @SerializedName("Modifier")
    public String Modifier;

    @SerializedName("Root")
    public String Root;

    @SerializedName("RootConceptDesc")
    public String RootConceptDesc;

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return MfuDiagnosisDao.class;
    }
}
