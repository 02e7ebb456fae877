package com.im.data.remote.signalr.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.im.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversation state sent to the hub. A new instance has a freshly generated id and empty,
 * non-null lists.
 */
public class ChatConversation {
    @SerializedName("ConversationId")
    public UUID conversationId;
    @SerializedName("Messages")
    public ArrayList<ConversationMessage> chatMessages;
    public boolean isGroupChat; // Used in case we are looking at group like message
    public boolean isNewConversation;
    public boolean isNewCareTeamConversation; // Set when starting a new conversation with a care team
    // Users participating in the conversation
    @SerializedName("Members")
    public ArrayList<String> recipients;

    public ChatConversation() {
        // UUID.fromString throws IllegalArgumentException if generateUuid returns text not in UUID
        // form.
        conversationId = UUID.fromString(CommonFunctions.generateUuid());
        chatMessages = new ArrayList<>();
        recipients = new ArrayList<>();
        isGroupChat = false;
        isNewConversation = false;
        isNewCareTeamConversation = false;
    }

    /**
     * Creates a JSONArray payload with the conversation id and the recipients
     */
    public JSONArray getJSONArrayForServerRequestForAddedRecipients() {
        // Parameters are positional: the conversation id, then the array of recipient ids.
        JSONArray parameters = new JSONArray();
        parameters.put(conversationId);
        JSONArray recipientsJSON = new JSONArray(Arrays.asList(CommonFunctions.toStringArray(recipients)));
        parameters.put(recipientsJSON);
        return parameters;
    }

    /**
     * Creates a JSONArray payload for a new one to one conversation. Only the first recipient is used
     */
    public JSONArray getJSONArrayForCreateNewOneToOneConversation() {
        // Positional order: id string, messages array, first recipient. With no recipients, get(0)
        // throws IndexOutOfBoundsException. Any further recipients are ignored.
        JSONArray parameters = new JSONArray();
        parameters.put(conversationId.toString());
        // Chat Messages json array
        parameters.put(buildChatMessageJsonArray());
        // First recipient
        parameters.put(recipients.get(0));
        return parameters;
    }

    private JSONArray buildChatMessageJsonArray() {
        JSONArray messages = new JSONArray();
        // Each message gets its own object. A JSONException only loses that message's remaining
        // fields, and the partial object is still added.
        for (ConversationMessage message : chatMessages) {
            JSONObject messageJSON = new JSONObject();
            try {
                messageJSON.put("Sequence", message.sequence);
                messageJSON.put("MessageId", message.messageId);
                // ConversationId is left out when null or empty.
                if (!TextUtils.isEmpty(message.conversationId)) {
                    messageJSON.put("ConversationId", message.conversationId);
                }
                messageJSON.put("ChatMessageType", message.chatMessageType);
                messageJSON.put("MessageText", message.messageText);

                // Only add Xml if it exists
                if (message.xmlDataAttachment.length() > 0) {
                    messageJSON.put("XmlDataAttachment", message.xmlDataAttachment);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            messages.put(messageJSON);
        }
        return messages;
    }
}
