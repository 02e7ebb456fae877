/*
 * Describes one request status: its id, label and sort order. Gson maps these fields from JSON
 * keys, and the model is tied to the EdPatientStatusDao table class.
 */
package com.im.data.model;

import com.google.gson.annotations.SerializedName;
import com.im.data.local.dao.EdPatientStatusDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public final class RequestStatus extends BaseModel {

    /**
     * Request Statuses
     */
    public static String STATUS_ID_NEW = "0"; // 0 - New
    public static String STATUS_ID_REQUEST_SENT = "1"; // 1 - Request Sent
    public static String STATUS_ID_ACKNOWLEDGED = "2"; // 2 - Acknowledged

    /**
     * SerializedName fixes the JSON key, so renaming a field does not change what Gson reads or
     * writes.
     */
    @SerializedName("StatusId")
    public String StatusId;
    @SerializedName("Status")
    public String Status;
    /**
     * Order defaults to 0 when the JSON has no "Order" key.
     */
    @SerializedName("Order")
    public int Order = 0;

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return EdPatientStatusDao.class;
    }
}
