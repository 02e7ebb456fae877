/*
 * Callback names covering connection and token events, message delivery and read state, user
 * presence, unread counts, and conversation membership and updates.
 */
package com.im.data.remote.signalr.enumeration;

/**
 * Enumerator containing callbacks sent by the SignalR Server
 */
public enum SignalRCallback{

    onConnected,
    onUserConnected,
    onMessageReceived,
    onConnectionContextTokenExpired,
    onMessageRead,
    onChatMessageRead,
    onMessageDelivered,
    onMessageSent,
    onChatMessageSent,
    setUnreadCount,
    setUserListStatus,
    onUserDisconnected,
    onStartConversationByContextReturned,
    onSendChatMessageReturned,
    onSendGroupChatMessageReturned,
    onStartAdmitRequest,
    onUsersAddedToConversation,
    onUserLeftConversation,
    onConversationUpdated,
    onConversationsReceived
}
