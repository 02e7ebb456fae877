package com.im.data.remote.signalr.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one chat message. The SerializedName values are the JSON keys, so Java fields can
 * be renamed without changing the wire format.
 */
public class ChatUserMessage {
    /**
     * Guid of the message
     */
    @SerializedName("MessageId")
    public String messageId;
    /**
     * Guid representing the conversation
     */
    @SerializedName("ConversationId")
    public String conversationId;
    /**
     * Order of the message in the conversation
     */
    @SerializedName("Sequence")
    public int sequence;
    /**
     * Type of the chat message
     */
    @SerializedName("ChatMessageType")
    public int chatMessageType;
    /**
     * Enterprise user id of the recipient
     */
    @SerializedName("RecipientEnterpriseUserId")
    public String recipientEnterpriseUserId;
    /**
     * Text of the message
     */
    @SerializedName("MessageText")
    public String messageText;
    /**
     * contains Xml field may or may not be null
     */
    @SerializedName("XmlDataAttachment")
    public String xmlDataAttachment;

}
