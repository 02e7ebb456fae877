/*
 * Gson-mapped record for one message of a group conversation response, converted into the SignalR
 * Message model by toMessage. toMessage copies the fields one-to-one except two. The recipient
 * name comes from SetToUserName, using ToEnterpriseId or the conversation members. The sender name
 * comes from GetSenderUserId. GroupConversation.toMessages calls it once per message with the
 * conversation's Members list.
 */
package com.im.data.remote.json.response.Chat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.im.data.UserSession;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.remote.signalr.model.Message;
import com.im.data.remote.signalr.model.MessageContext;

import java.util.ArrayList;

public class GroupMessage{

    @SerializedName("MessageId")
    public String  MessageId;
    @SerializedName("MessageStatus")
    public int     MessageStatus;
    @SerializedName("Message")
    public String  Message;
    @SerializedName("ToUserDisplayName")
    public String  ToUserDisplayName;
    /**
     * Deserialized but not copied by toMessage; message.toUserName is filled from SetToUserName
     * instead.
     */
    @SerializedName("ToUserName")
    public String  ToUserName;
    @SerializedName("ToEnterpriseId")
    public String  ToEnterpriseId;
    @SerializedName("FromUserName")
    public String  FromUserName;
    @SerializedName("FromUserDisplayName")
    public String  FromUserDisplayName;
    @SerializedName("FromEnterpriseId")
    public String  FromEnterpriseId;
    @SerializedName("DateTimeUtcSent")
    public String  DateTimeUtcSent;
    @SerializedName("DateTimeUtcReceived")
    public String  DateTimeUtcReceived;
    @SerializedName("DateTimeUtcRead")
    public String  DateTimeUtcRead;
    @SerializedName("DateTimeUtcDelivered")
    public String  DateTimeUtcDelivered;
    @SerializedName("IsRead")
    public boolean IsRead;
    @SerializedName("MessageType")
    public int     MessageType;
    @SerializedName("UnreadCount")
    public int     UnreadCount;
    @SerializedName("MessageContext")
    public MessageContext
                   Message_Context;
    @SerializedName("ConversationId")
    public String  ConversationId;
    @SerializedName("AttachmentId")
    public String  AttachmentId;
    @SerializedName("FromUserType")
    public String  FromUserType;
    @SerializedName("FromUserSpecialty")
    public String  FromUserSpecialty;
    @SerializedName("ToUserType")
    public String  ToUserType;
    @SerializedName("ToUserSpecialty")
    public String  ToUserSpecialty;
    @SerializedName("XmlDataAttachment")
    public String  XmlDataAttachment;

    /**
     * Creates a new Message on each call; Members is read only when ToEnterpriseId is empty, so it
     * may be null whenever a recipient id is present.
     */
    public Message toMessage(ArrayList<ChatParticipant> Members){

        Message message = new Message();
        message.conversationId    = ConversationId;
        message.messageId         = MessageId;
        message.messageBody       = this.Message;
        message.toEnterpriseId    = this.ToEnterpriseId;
        // The recipient "user name" is an enterprise id, not the ToUserName field.
        message.toUserName        = SetToUserName(Members);
        message.toUserDisplayName = ToUserDisplayName;
        message.toUserType        = ToUserType;
        message.toUserSpecialty   = ToUserSpecialty;
        message.fromEnterpriseId  = this.FromEnterpriseId;
        message.fromUserName      = GetSenderUserId();
        message.fromUserDisplayName  = FromUserDisplayName;
        message.fromUserType         = FromUserType;
        message.fromUserSpecialty    = FromUserSpecialty;
        message.utcTimeSent          = this.DateTimeUtcSent;
        message.utcTimeDelivered     = this.DateTimeUtcDelivered;
        message.utcTimeReceived      = this.DateTimeUtcReceived;
        message.utcTimeRead          = this.DateTimeUtcRead;
        message.isRead               = this.IsRead;
        message.messageType          = this.MessageType;
        message.messageStatus        = this.MessageStatus;

        message.messageContext       = Message_Context;
        message.xmlDataAttachment    = XmlDataAttachment;
        message.AttachmentId         = AttachmentId;
        message.UnreadCount          = UnreadCount;
        
        return message;
    }

    // Without a recipient id, falls back to the current user's id if found among the members
    private String SetToUserName(ArrayList<ChatParticipant> Members){
        // This local shadows the ToUserName field and starts as ToEnterpriseId, so a non-empty id
        // is returned unchanged. Example: an empty id and a member whose enterpriseUserId equals
        // the session hash ignoring case returns that member's id. With no match, the empty or
        // null id comes back.
        String ToUserName = ToEnterpriseId;
        if(TextUtils.isEmpty(ToEnterpriseId))
            for (ChatParticipant participant : Members) {
                // Case-insensitive comparison returns the member's own spelling of the id; a
                // member with a null enterpriseUserId throws here.
                if(participant.enterpriseUserId.equalsIgnoreCase(UserSession.getUserIdHash()))
                    return participant.enterpriseUserId;
            }
        return ToUserName;
    }

    /**
     * Sender name is FromUserName unchanged.
     */
    private String GetSenderUserId(){

        return this.FromUserName;
    }
}
