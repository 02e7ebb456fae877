/*
 * Gson model that names a conversation and the recipient user ids added to it.
 */
package com.im.data.remote.signalr.model;

import com.google.gson.annotations.SerializedName;

public class ConversationUsers {

    /**
     * Starts as an empty array, so it is not null when the JSON omits the key.
     */
    @SerializedName("addedRecipientUserIds")
    public String[] Users = new String[0];
    @SerializedName("conversationId")
    public String ConversationId;

}
