/*
 * Gson-mapped set of login values that is filled from the SOAP service's current credentials and
 * the session's IM user id. getDbObjectClass names ValueMappingDao as its table class.
 */
package com.im.data.model.settings;

import com.google.gson.annotations.SerializedName;
import com.im.data.UserSession;
import com.im.data.local.dao.ValueMappingDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.LoginCredential;
import com.im.data.remote.soap.SoapService;

public class UserCredentials extends BaseModel {
    @SerializedName("DeviceId")
    public String deviceId;

    @SerializedName("DeviceType")
    public String deviceType;

    @SerializedName("GroupName")
    public String groupName;

    @SerializedName("IMUserID")
    public String imUserId;

    /**
     * Gson serializes the password under the key "Password" together with the other fields.
     */
    @SerializedName("Password")
    public String password;
    @SerializedName("UserId")
    public String userId;

    /**
     * Each field is read at the moment of the call, so the result is a snapshot and does not
     * follow later changes. The device id is taken from deviceIdUserHash, and the device type
     * comes from LoginCredential rather than the stored credentials.
     */
    public static UserCredentials fromCurrentCredentials() {
        UserCredentials creds = new UserCredentials();
        creds.deviceId = SoapService.getInstance().GetCredentials().deviceIdUserHash;
        creds.deviceType = LoginCredential.getDeviceType();
        creds.groupName = SoapService.getInstance().GetCredentials().groupName;
        creds.password = SoapService.getInstance().GetCredentials().password;
        creds.userId = SoapService.getInstance().GetCredentials().userId;
        creds.imUserId = UserSession.getImUserId();
        return creds;
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return ValueMappingDao.class;
    }
}
