package com.im.data.remote.signalr.enumeration;

/**
 * Enumerator containing methods that are exposed from the SignalR Hub
 */
public enum SignalRMethod{

    /**
     * The mixed casing follows the hub method names exactly; keep it as is.
     */
    disconnect,
    markMessageRead,
    markMessageDelivered,
    StartConversationByContextAndRecipient,
    SendChatMessage,
    AddRecipientsToConversation,
    RemoveUserFromConversation,
    SendGroupChatConversation,
    SendGroupChatConversationByImUserId,
    CreateNewGroupConversationWithContactAndMessages
}
