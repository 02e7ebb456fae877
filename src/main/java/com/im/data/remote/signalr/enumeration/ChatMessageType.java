package com.im.data.remote.signalr.enumeration;

/**
 * Types of chat message, stored as ints (MESSAGE_TYPE) and sent to the hub as ChatMessageType.
 * A plain text message has type 0. The recipient notices stand above every MessageState value,
 * which ChatMessageDataHelper.getUnreadCount relies on.
 */
public enum ChatMessageType
{
    EDADMITREQUEST(1),
    EDADMITACKNOWLEDGE(2),
    RECIPIENTSADDEDTOCONVERSATION(5),
    RECIPIENTLEFTCONVERSATION(6);

    private final int value;

    ChatMessageType(int i) {

        this.value = i;
    }

    public int asInt() {

        return value;
    } // end asInt()
}
