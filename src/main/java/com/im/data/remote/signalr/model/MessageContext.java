/*
 * Gson model for the context attached to a message: an id, a numeric type, a group name and an XML
 * payload. Helpers expose the XML as a BillChatContext or as a non-null string.
 */
package com.im.data.remote.signalr.model;

import com.google.gson.annotations.SerializedName;
import com.im.data.model.chat.BillChatContext;

public class MessageContext {
    @SerializedName("MessageContextId")
    public String messageContextId;
    @SerializedName("MessageContextType")
    public int messageContextType;
    @SerializedName("Xml")
    public String dataAttachmentXml;
    @SerializedName("GroupName")
    public String groupName;

    public MessageContext(String groupName, String messageContextId, int messageContextType, String dataAttachmentXml) {
        this.groupName = groupName;
        this.messageContextId = messageContextId;
        this.messageContextType = messageContextType;
        this.dataAttachmentXml = dataAttachmentXml;
    }

    /**
     * Leaves the id and group name null and the type 0.
     */
    public MessageContext(String dataAttachmentXml) {
        this.dataAttachmentXml = dataAttachmentXml;
    }

    /**
     * Passes the raw field, which can be null, to BillChatContext on each call.
     */
    public BillChatContext getBillChatContext() {
        return new BillChatContext(dataAttachmentXml);
    }

    public String getDataAttachmentXml() {
        // Maps null to the empty string so callers can use string methods without a null check.
        return dataAttachmentXml == null ? "" : dataAttachmentXml;
    }
}
