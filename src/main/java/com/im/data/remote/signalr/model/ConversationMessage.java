package com.im.data.remote.signalr.model;

import com.google.gson.annotations.SerializedName;
import com.im.data.model.chat.ChatMessage;

/**
 * Wire form of a ChatMessage, serialized by ChatConversation into request payloads.
 */
public class ConversationMessage {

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
     * Xml data attachment
     */
    @SerializedName("XmlDataAttachment")
    public String xmlDataAttachment;

    /**
     * Copies field by field. messageType becomes chatMessageType, and usernameTo becomes
     * recipientEnterpriseUserId. A null message throws NullPointerException.
     */
    public ConversationMessage(ChatMessage message) {
        this.conversationId = message.conversationId;
        this.messageId = message.messageId;
        this.sequence = message.sequence;
        this.chatMessageType = message.messageType;
        this.recipientEnterpriseUserId = message.usernameTo;
        this.messageText = message.messageText;
        this.xmlDataAttachment = message.xmlDataAttachment;
    }
}
