/*
 * Records a response to an attestation for an encounter and patient visit, with a UTC timestamp
 * string and an int sync status. It can be read through its Gson names or setProperty and is tied
 * to AttestationResponseDao.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;
import com.im.data.local.dao.AttestationResponseDao;
import com.im.data.model.base.DbTable;
import com.im.data.model.base.BaseModel;

public class AttestationResponse extends BaseModel {

    @SerializedName("EncounterId")
    public String EncounterId;
    @SerializedName("Response")
    public String Response;
    @SerializedName("DateTimeUTC")
    public String DateTimeUTC;
    @SerializedName("PatientVisitId")
    public String PatientVisitId;
    /**
     * setProperty has no SyncStatus case, so during tag parsing it stays at the int default 0
     * unless Gson or a direct assignment sets it.
     */
    @SerializedName("SyncStatus")
    public int SyncStatus;

    public void setProperty(String name, String value) {
        switch(name) {

            case "EncounterId":
                this.EncounterId = value;
                break;

            case "Response":
                this.Response = value;
                break;

            case "DateTimeUTC":
                this.DateTimeUTC = value;
                break;

            case "PatientVisitId":
                this.PatientVisitId = value;
                break;

        }
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return AttestationResponseDao.class;
    }
}
