/*
 * Gson model that names the conversation a recipient is leaving and that recipient's enterprise
 * user id.
 */
package com.im.data.remote.signalr.model;

import com.google.gson.annotations.SerializedName;

public class UserLeavingChat {
    @SerializedName("conversationId")
    public String conversationId;
    @SerializedName("recipientEnterpriseUserId")
    public String recipientEnterpriseId;
}
