/*
 * Builds the intents for the bill chat screens and handles a chat message's context on behalf of
 * the bill chat screen.
 */
package com.ixbetia.mobile.chat.billchat;

import android.content.Intent;

import com.im.data.model.chat.ChatContext;

public interface BillChatNavigator {

    Intent createPatientEditorIntent();

    Intent createBillEditorIntent(boolean isReadOnly);

    void onMessageContext(ChatContext chatContext, int messageContextType);

    Intent createPatientRecordIntent();

    Intent createBillsIntent();
}
