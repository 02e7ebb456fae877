/*
 * Links a message id to a POS string for Gson reading and names AttestationPosDao as its table
 * class; unlike its sibling classes it has no setProperty.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;
import com.im.data.local.dao.AttestationPosDao;
import com.im.data.model.base.DbTable;
import com.im.data.model.base.BaseModel;

public class AttestationPos extends BaseModel {
    @SerializedName("MessageId")
    public String MessageId;
    @SerializedName("Pos")
    public String Pos;

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return AttestationPosDao.class;
    }
}
