/*
 * Holds one group chat conversation, either filled by Gson from a response or built from a
 * ChatConversation2 model, and turns its messages into Message objects. toMessages walks
 * GroupMessages and has each GroupMessage build its Message from the shared Members list. It then
 * rewrites the body of recipient-left messages from each message's XML attachment. The model
 * constructor copies only conversation-level fields and leaves Members and GroupMessages null, so
 * GroupMessages must be set before toMessages is called.
 */
package com.im.data.remote.json.response.Chat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.remote.signalr.enumeration.ChatMessageType;
import com.im.data.remote.signalr.model.Message;
import com.im.data.remote.soap.responses.BaseSoapResponse;
import com.im.util.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.DOMException;

public class GroupConversation implements BaseSoapResponse {
    @SerializedName("MostRecentMessageId")
    public String         MostRecentMessageId;
    @SerializedName("MostRecentMessageUtc")
    public String         MostRecentMessageUtc;
    @SerializedName("DistributionName")
    public String         DistributionName;
    @SerializedName("GroupName")
    public String         GroupName;
    @SerializedName("Members")
    public ArrayList<ChatParticipant>
                          Members;
    @SerializedName("Messages")
    public ArrayList<GroupMessage>
                          GroupMessages;
    @SerializedName("ConversationId")
    public String         ConversationId;
    @SerializedName("IsGroupChat")
    public boolean        IsGroupChat;

    @SerializedName("Xml")
    public String         ContextXml;
    @SerializedName("UnreadCount")
    public int            UnreadCount;
    @SerializedName("MessageContextId")
    public String         MessageContextId;
    @SerializedName("MessageContextType")
    public String         MessageContextType;
    /**
     * Not annotated, so Gson's default naming matches this and the next flag by their field names.
     */
    public boolean        IsNewConversation;

    public boolean        IsNewCareTeamConversation;

    public GroupConversation(ChatConversation2 model){
         ConversationId    = model.conversationId;
         MostRecentMessageUtc = model.lastActivity;
         MostRecentMessageId = model.lastMessageId;
         IsGroupChat       = model.isGroupChat;
         IsNewConversation = model.isNewConversation;
         IsNewCareTeamConversation = model.isNewCareTeamConversation;
         MessageContextType = model.contextType;
         MessageContextId  = model.contextId;
         UnreadCount       = model.unreadMessageCount;
         ContextXml        = model.getContextText();
    }

    public GroupConversation() {
    }

    /**
     * Builds one Message per GroupMessage, in order; a null GroupMessages list throws here, and
     * every message receives the same Members list to resolve a missing recipient.
     */
    public ArrayList<Message> toMessages(){

        ArrayList<Message> arrayList = new ArrayList<>();

        for(GroupMessage groupMessage : GroupMessages){
            Message message = groupMessage.toMessage( Members);
            // For a recipient-left message the server body is always replaced, so a failed parse
            // leaves an empty body rather than the original text.
            if(message.messageType == ChatMessageType.RECIPIENTLEFTCONVERSATION.asInt())
                message.messageBody= getUserNameFromXml(message.xmlDataAttachment);
            arrayList.add(message);
        }

        return arrayList;
    }

    /**
     * Reads the text of the first Recipient element; for example a Recipient of "X" gives "X has
     * left the chat". Empty xml or empty text gives "", and only DOMException is caught.
     */
    private String getUserNameFromXml(String xml){
        String userLeftText = "";
        try{
            if(!TextUtils.isEmpty(xml)) {
                XmlParser xmlParser = new XmlParser(xml);
                String recipientName = xmlParser.xmlDocument.getElementsByTagName("Recipient").item(0).getTextContent();
                if(!TextUtils.isEmpty(recipientName))
                    userLeftText = String.format("%s has left the chat", recipientName);
            }
        }catch (DOMException e){
            e.printStackTrace();
        }
        return userLeftText;
    }
}
