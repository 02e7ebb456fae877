/*
 * Holds one attestation message: an id, the text, help text, and a start and end date kept as
 * strings. Gson can read it through the @SerializedName keys, or setProperty can fill it tag by
 * tag, and AttestationMessageDao is its table class.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;
import com.im.data.local.dao.AttestationMessageDao;
import com.im.data.model.base.DbTable;
import com.im.data.model.base.BaseModel;

import java.io.Serializable;

/**
 * There is no constructor, so unlike most classes here the fields start null until a tag or JSON
 * key sets them.
 */
public class AttestationMessage extends BaseModel implements Serializable {

    @SerializedName("MessageId")
    public String MessageId;
    @SerializedName("Attestation")
    public String Attestation;
    @SerializedName("HelpText")
    public String HelpText;
    @SerializedName("StartDate")
    public String StartDate;
    @SerializedName("EndDate")
    public String EndDate;

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return AttestationMessageDao.class;
    }

    public void setProperty(String name, String value) {

        switch (name) {

            case "MessageId":
                this.MessageId = value;
                break;

            case "Attestation":
                this.Attestation =  value;
                break;

            case "HelpText":
                this.HelpText = value;
                break;

            case "StartDate":
                this.StartDate = value;
                break;

            case "EndDate":
                this.EndDate = value;
                break;
        }
    }
}
