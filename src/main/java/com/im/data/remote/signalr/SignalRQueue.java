/*
 * Buffers outgoing SignalR work in memory and feeds it to the hub connection one item at a time.
 * Four deques hold context messages, plain messages, new conversations and read receipts. The add
 * methods drop items whose id is already queued and then call check(), the single drain loop.
 * check() stalls while mLastContextMessage is set and serves the context deque first; otherwise,
 * when canGo() allows, go() sends one read receipt, message or conversation and check() recurses.
 * Sending a context message arms a 15-second Handler timer that, while unsent rows remain in the
 * local database, clears the queues and resets the connection; loadUnsentData() rebuilds the
 * deques from the local content provider.
 */
package com.im.data.remote.signalr;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.hubs.HubConnection;

import com.im.data.AppBridge;
import com.im.data.local.dao.ChatMessageDataHelper;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.chat.ChatConversationUser;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.chat.ChatMessageWithContext;
import com.im.data.model.settings.UserCredentials;
import com.im.data.remote.signalr.enumeration.ChatMessageType;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.data.remote.signalr.model.ChatConversation;
import com.im.data.remote.signalr.model.ConversationMessage;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class SignalRQueue {

    /**
     * The Constant TAG.
     */
    private static final String TAG = SignalRQueue.class.getSimpleName();

    /**
     * Delay in milliseconds (15 × 1000 = 15000) between arming the connection check and running
     * mReconnectionRunnable.
     */
    public static final long CHECK_CONNECTION = 15 * 1000;

    /**
     * Unsent chat messages.
     */
    private ArrayDeque<ChatConversation> mUnsentConversationQue = new ArrayDeque<>();
    /**
     * Outgoing chat messages, sent from the head; addMessageToQue can insert at the head so a
     * message goes ahead of earlier ones.
     */
    private ArrayDeque<ChatMessage> mUnsentMessageQue = new ArrayDeque<>();
    /**
     * Messages whose read state must be reported to the server; go() drains this deque before any
     * unsent message or conversation.
     */
    private ArrayDeque<ChatMessage> mMessageReadQue = new ArrayDeque<>();
    /**
     * Context message sent most recently and not yet released; while it is non-null, check() sends
     * nothing. In this class only mReconnectionRunnable sets it back to null.
     */
    public ChatMessageWithContext mLastContextMessage = null;

    /**
     * Context messages waiting to be sent; check() serves this deque before all others.
     */
    public ArrayDeque<ChatMessageWithContext> mContextMessageQue = new ArrayDeque<>();

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this queue, and that thread needs a Looper.
     */
    private Handler mReconnectionHandler = new Handler();
    /**
     * Connection watchdog: when it fires with work still pending it reschedules itself and forces
     * a full reset; when nothing is pending it does not repost, so the checks stop.
     */
    private Runnable mReconnectionRunnable = new Runnable() {
        @Override
        public void run() {

            // Pending work means unsent rows in the local database or a context message still held
            // in mLastContextMessage.
            if (areThereAnyUnsentMessages() || mLastContextMessage != null) {

                //initiate reconnection sequence, start scheduling again
                mReconnectionHandler.postDelayed(mReconnectionRunnable, CHECK_CONNECTION);
                // Releasing the held context message lets check() run again once the connection
                // comes back.
                mLastContextMessage = null;

                //reset the queue and the connection
                SignalR.getQueue().clear();
                // The queues are cleared before the reset, so nothing queued earlier is sent on
                // the new connection unless it is reloaded, for example through loadUnsentData().
                SignalR.get().resetConnection(false);
            }
        }
    };


    /**
     * Queues a context message unless one with the same messageId is already waiting, then tries
     * to send the head of the context deque at once.
     */
    public void addContextMessageToQue(ChatMessageWithContext contextMessage) {

        //check that message does not already exist in queue to prevent duplicates
        boolean messageAlreadyExists = false;
        Iterator<ChatMessageWithContext> iterator = mContextMessageQue.iterator();
        while (iterator.hasNext()) {

            ChatMessageWithContext temp = (ChatMessageWithContext) iterator.next();
            if (temp.messageId.equals(contextMessage.messageId)) {
                messageAlreadyExists = true;
                break;
            }
        }

        if (!messageAlreadyExists) {
            mContextMessageQue.add(contextMessage);
        }

        // Unlike check(), this path does not wait for mLastContextMessage to be cleared, so a call
        // while another context message is held sends the next head as well.
        sendMessageFromContextQue();
    }

    /**
     * Sends at most one context message: the loop body always ends in break, so only the head is
     * examined. Nothing happens unless the hub connection exists and is Connected.
     */
    private void sendMessageFromContextQue() {

        Iterator<ChatMessageWithContext> iterator = mContextMessageQue.iterator();
        while (iterator.hasNext()) {

            ChatMessageWithContext chatMessageWithPatient = iterator.next();
            HubConnection connection = SignalR.get().getConnection();
            if (connection != null) {

                if (connection.getState() == ConnectionState.Connected && mContextMessageQue.isEmpty() == false) {
                    SignalR.get().sendMessage(chatMessageWithPatient);
                    // pop() removes the same head element the iterator returned, so the sent
                    // message leaves the deque and is held until the watchdog releases it.
                    mLastContextMessage = mContextMessageQue.pop();
                    // Arms the watchdog: if unsent messages remain after 15 seconds the connection
                    // is reset.
                    startConnectionCheckTimer();
                }
            }

            break;
        }//end while
    }


    public void startConnectionCheckTimer() {

        // Removing any pending run first means repeated calls restart the 15-second countdown
        // instead of stacking several runs.
        mReconnectionHandler.removeCallbacks(mReconnectionRunnable);
        //initiate reconnection sequence, start scheduling again
        mReconnectionHandler.postDelayed(mReconnectionRunnable, CHECK_CONNECTION);
    }


    /**
     * Cancels a pending watchdog run; mLastContextMessage stays set, so check() remains blocked.
     */
    public void stopConnectionCheckTimer() {
        mReconnectionHandler.removeCallbacks(mReconnectionRunnable);
    }


    /**
     * Queues a chat message unless its messageId is already present; with addedAtFirst true it
     * goes to the head and is sent before earlier entries.
     */
    public void addMessageToQue(ChatMessage chatMessage, boolean addedAtFirst) {


        //ONLY ADD THE MESSAGE IF THE ID IS UNIQUE!
        boolean isAlreadyHere = false;
        Iterator<ChatMessage> iterator = mUnsentMessageQue.iterator();
        while (iterator.hasNext()) {

            ChatMessage temp = (ChatMessage) iterator.next();
            if (chatMessage.messageId.equals(temp.messageId)) {
                isAlreadyHere = true;
                break;
            }
        }

        //if all good, add to outgoing que!
        if (!isAlreadyHere) {

            if (addedAtFirst)
                mUnsentMessageQue.addFirst(chatMessage);
            else
                mUnsentMessageQue.add(chatMessage);
        }

        //Either way call check in order to get the que moving again!
        check();
    }

    /**
     * Add the {@link ChatConversation}s that were created, to the local Queue.
     *
     * @param conversation
     */
    public void addConversationToQue(final ChatConversation conversation) {

        //only add the conversation if its id is unique
        boolean isAlreadyHere = false;
        Iterator<ChatConversation> iterator = mUnsentConversationQue.iterator();
        while (iterator.hasNext()) {

            ChatConversation temp = iterator.next();
            if (conversation.conversationId.equals(temp.conversationId)) {
                isAlreadyHere = true;
                break;
            }
        }

        if (!isAlreadyHere) {
            mUnsentConversationQue.add(conversation);
        }

        //Either way call check in order to get the que moving again!
        check();
    }


    /**
     * @return true if all remote MessageQueues are empty. Note this does not check
     * the mMessageReadQueue(which could still have items in and still follow this check)
     */
    public boolean isAllQueuesEmpty() {

        // mLastContextMessage is not considered either, so true here does not mean a context
        // message has been released.
        if (mUnsentMessageQue.size() > 0) {
            return false;
        }

        if (mContextMessageQue.size() > 0) {
            return false;
        }

        if (mUnsentConversationQue.size() > 0) {
            return false;
        }

        return true;
    }


    /**
     * Empties only the message and conversation deques; read receipts and context messages stay
     * queued.
     */
    public void clearUnsentQue() {

        mUnsentMessageQue.clear();
        mUnsentConversationQue.clear();
    }


    /**
     * Queues a read receipt unless one for the same messageId is already waiting, then drains
     * through check(), where receipts go before messages.
     */
    public void addMessageToReadQue(ChatMessage chatMessage) {

        //Message to read, only add if unique
        boolean isAlreadyHere = false;
        Iterator<ChatMessage> iterator = mMessageReadQue.iterator();
        while (iterator.hasNext()) {

            ChatMessage temp = (ChatMessage) iterator.next();
            if (chatMessage.messageId.equals(temp.messageId)) {
                isAlreadyHere = true;
                break;
            }
        }

        if (!isAlreadyHere) {
            mMessageReadQue.add(chatMessage);
        }

        check();
    }


    /**
     * Removes the first queued message with this id, if any; the break right after remove keeps
     * the iterator from advancing over a deque it no longer matches.
     */
    public void removeMessageFromQueue(String messageId) {

        Iterator<ChatMessage> iterator = mUnsentMessageQue.iterator();
        while (iterator.hasNext()) {

            ChatMessage temp = (ChatMessage) iterator.next();
            if (temp.messageId.equals(messageId)) {
                mUnsentMessageQue.remove(temp);
                break;
            }
        }
    }


    public void removeConversationFromQueue(String conversationId) {

        Iterator<ChatConversation> iterator = mUnsentConversationQue.iterator();
        while (iterator.hasNext()) {

            ChatConversation temp = iterator.next();
            // The stored id is converted with toString() and compared case-insensitively, so an
            // upper- or lower-case string form of the same UUID matches.
            if (temp.conversationId.toString().equalsIgnoreCase(conversationId)) {
                mUnsentConversationQue.remove(temp);
                break;
            }
        }
    }

    /**
     * Same single-removal pattern as removeMessageFromQueue, applied to the read-receipt deque.
     */
    public void removeMessageFromReadQueue(String messageId) {

        Iterator<ChatMessage> iterator = mMessageReadQue.iterator();
        while (iterator.hasNext()) {

            ChatMessage temp = (ChatMessage) iterator.next();
            if (temp.messageId.equals(messageId)) {
                mMessageReadQue.remove(temp);
                break;
            }
        }
    }


    /**
     * Example: with the context deque empty, a connected hub and two messages queued, go() sends
     * the first, the nested check() sends the second, and the recursion unwinds once canGo() finds
     * nothing queued.
     */
    public void check() {

        // A context message is awaiting release, so every deque, read receipts included, waits.
        if (mLastContextMessage != null) {
            return;
        }

        // If the hub is not connected here, nothing is sent and the other deques are not tried
        // either.
        if (mContextMessageQue.isEmpty() == false) {
            sendMessageFromContextQue();
        } else if (canGo()) {
            go();

            //Check que for remaining messages...
            check();
        }
    }


    /**
     * Update messages with the old conversationId to the new ID...
     *
     * @param newConversationId
     * @param oldConversationId
     */
    public void updateMessagesWithConversationId(String newConversationId, String oldConversationId) {

        // Nothing to rewrite on an empty queue.
        if (mUnsentMessageQue.size() <= 0) {
            return;
        }

        //rebuild the que with the updated messages...
        ArrayDeque<ChatMessage> updatedQue = new ArrayDeque<>();
        Iterator<ChatMessage> iterator = mUnsentMessageQue.iterator();
        while (iterator.hasNext()) {

            ChatMessage temp = iterator.next();
            // Matching uses patientVisitId while the new value is written to conversationId;
            // messages are changed in place and their order is kept.
            if (temp.patientVisitId.equals(oldConversationId)) {
                temp.conversationId = newConversationId;
            }

            updatedQue.add(temp);
        }

        // The field now points at a new deque, so references obtained earlier still see the old
        // one.
        mUnsentMessageQue = updatedQue;
    }


    /**
     * Empties all four deques but leaves mLastContextMessage and any scheduled watchdog run
     * untouched.
     */
    public void clear() {

        mUnsentMessageQue.clear();
        mUnsentConversationQue.clear();
        mMessageReadQue.clear();
        mContextMessageQue.clear();
    }

    /**
     * Load unsent data from local db and add to message queue...
     */
    public void loadUnsentData() {

        //get all unsent conversations
        LoadUnsentConversationUsers();

        // Collects consecutive rows of one conversation; it is queued when the conversation id
        // changes and once more after the loop.
        ChatConversation chatConversation = new ChatConversation();

        //get all messages that need to be uploaded
        ContentResolver cr = AppBridge.getInstance().getContentResolver();

        // Reads the GROUP_CHAT_MESSAGES URI with no selection, so every row it yields is treated
        // as a message to upload.
        Cursor unsentMessageCursor = cr.query(ChatMessageDataHelper.GROUP_CHAT_MESSAGES, null, null, null, null);
        boolean loadedMessages = false;

        ArrayList<ChatMessage> unsentMessages = BaseModel.buildFromCursor(ChatMessage.class, unsentMessageCursor, true);
        if (unsentMessages != null && unsentMessages.size() > 0) {

            String lastConversationId = "";
            int sequence = 0;

            //add each to the que!
            for (ChatMessage message : unsentMessages) {


                //If this message has context, build a context message instead...
                if (message.messageContext != null && message.messageContext.messageContextType == MessageContextType.PATIENT_ED_ADMITREQUEST.asInt()) {

                    // Admit-request context rows are sent through the context deque with an empty
                    // conversation id instead of being grouped into a conversation.
                    message.conversationId = "";
                    message.patientName = message.patientName;

                    ChatMessageWithContext c = new ChatMessageWithContext(message);
                    c.groupName = UserCredentials.fromCurrentCredentials().groupName;
                    c.messageText = message.messageText;
                    c.RecipientEnterpriseUserId = message.usernameTo;
                    addContextMessageToQue(c);

                } else if (message.messageType == ChatMessageType.EDADMITREQUEST.asInt()) {

                    // Admit-request messages go to the head of the message deque, ahead of
                    // anything queued earlier.
                    addMessageToQue(message, true);
                } else {

                    //when the conversation id changes, queue the conversation built so far
                    //and start a new one
                    if (!message.conversationId.equalsIgnoreCase(lastConversationId) &&
                            !TextUtils.isEmpty(lastConversationId)) {

                        // Example: rows with conversation ids A, A, B give A with sequences 0 and
                        // 1, queued when B is reached, then B with sequence 0, queued after the
                        // loop. The empty lastConversationId check stops the first row from
                        // flushing an empty conversation.
                        addConversationToQue(chatConversation);

                        //reset
                        chatConversation = new ChatConversation();
                        sequence = 0;
                    }

                    // UUID.fromString throws IllegalArgumentException if the stored id is not a
                    // valid UUID string.
                    chatConversation.conversationId = UUID.fromString(message.conversationId);
                    message.sequence = sequence;
                    chatConversation.chatMessages.add(new ConversationMessage(message));
                    // Recipients and the group and new-conversation flags are overwritten on every
                    // row, so the last row of each run decides them.
                    chatConversation.recipients = message.participants;
                    chatConversation.isGroupChat = message.isGroupChat;
                    chatConversation.isNewConversation = message.isNewConversation;
                    chatConversation.isNewCareTeamConversation = message.isNewCareTeamConversation;

                    lastConversationId = message.conversationId;
                    sequence++;
                    loadedMessages = true;
                }

                // Blocks the calling thread 100 ms per row, so loading 50 rows takes at least 5
                // seconds; each add above may already have sent data through check().
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Set only by grouped rows, so a batch of context or admit-request rows alone queues
            // no empty conversation.
            if (loadedMessages) {
                addConversationToQue(chatConversation);
            }
        }

        // The count covers every row read, including those routed to the context deque or the head
        // of the message deque.
        LogUtils.debug(TAG, new Object[]{"added " + (unsentMessages == null ? 0 : unsentMessages.size()) + " messages to the message que!"});
    }

    /**
     * Builds one ChatConversation per consecutive run of participants with the same conversation
     * id, listing those users as recipients. Example: (A,u1), (A,u2), (B,u3) yields A with [u1,
     * u2] and B with [u3].
     */
    private void LoadUnsentConversationUsers() {


        ArrayList<ChatConversationUser> usersNeedingUpload = ConversationParticipantDao.getUsersNeedingUpload();
        if (usersNeedingUpload != null && usersNeedingUpload.size() > 0) {

            ChatConversation chatConversation = new ChatConversation();

            for (ChatConversationUser chatConversationUser : usersNeedingUpload) {

                // The recipients check keeps the fresh, still-empty conversation from being queued
                // on the first user.
                if (!chatConversation.conversationId.toString().equalsIgnoreCase(chatConversationUser.conversationId) && chatConversation.recipients.size() > 0) {

                    addConversationToQue(chatConversation);

                    //reset
                    chatConversation = new ChatConversation();
                }

                chatConversation.conversationId = UUID.fromString(chatConversationUser.conversationId);
                chatConversation.recipients.add(chatConversationUser.userId);
            }

            // Queues the last run, which the loop itself never flushes.
            if (chatConversation.recipients.size() > 0) {
                addConversationToQue(chatConversation);
            }
        }
    }


    /**
     * Are there any unsent messages?
     */
    private boolean areThereAnyUnsentMessages() {

        // Asks the local database, not the in-memory deques, whether any message row has the
        // UNSENT status.
        ContentResolver cr = AppBridge.getInstance().getContentResolver();
        Uri sourceTable = ChatMessageDataHelper.CONTENT_URI;
        boolean hasUnsentMessages = false;

        Cursor unsentMessagesCursor = cr.query(sourceTable, null, "MESSAGE_STATUS = ?",
                new String[]{"" + MessageState.UNSENT.asInt()}, null);

        // A null cursor counts as no unsent messages; the cursor is closed once its count is read.
        if (unsentMessagesCursor != null) {

            hasUnsentMessages = unsentMessagesCursor.getCount() > 0;
            unsentMessagesCursor.close();
        }

        return hasUnsentMessages;
    }


    /**
     * Are we ready to go?
     *
     * @return prerequiste status to move ahead successfully
     */
    private boolean canGo() {

        // True only if the hub is Connected, at least one of the message, conversation or read
        // deques has an item, and, when read receipts are waiting, the network is available.
        boolean canGo = false;
        HubConnection connection = SignalR.get().getConnection();
        if (connection != null) {
            ConnectionState connectionState = connection.getState();

            //the connection is actually shut down, re-do it...
            if (connectionState == ConnectionState.Disconnected) {
                // The state was read before the reset, so this call still returns false; a later
                // check() can proceed once the new connection reports Connected.
                SignalR.get().resetConnection(false);
            }

            if (connectionState == ConnectionState.Connected && areMessagesQueuedup()
                    && (mMessageReadQue.peek() == null || NetworkUtils.isNetworkAvailable())) {
                canGo = true;
            }
        }

        return canGo;
    }


    /**
     * See if there are any messages queued up
     *
     * @return true if messages are queued up
     */
    private boolean areMessagesQueuedup() {

        if (mUnsentMessageQue.peek() != null) {
            return true;
        }
        if (mUnsentConversationQue.peek() != null) {
            return true;
        }

        return mMessageReadQue.peek() != null;

    }


    /**
     * Move forward with unsent items
     */
    private void go() {

        //weve got messages to mark as read..
        if (mMessageReadQue.peek() != null) {
            // Read receipts are served first; the message and conversation deques wait until the
            // read deque is empty.
            markNextMessageAsRead();

            //we have unsent messages or conversations
        } else if (mUnsentMessageQue.peek() != null || mUnsentConversationQue.peek() != null) {
            sendNextMessage();
        }
    }


    /**
     * Send a client mark as read on the server
     */
    private void markNextMessageAsRead() {

        // Without network the receipt stays queued; canGo() also blocks this case, so it waits for
        // a later check().
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        if (mMessageReadQue.peek() != null) {

            //pop, send and update locally
            ChatMessage message = mMessageReadQue.pop();
            SignalR.get().markMessageRead(message.messageId, message.usernameFrom);


            //make sure our local items are in line with whats going on
            message.messageState = MessageState.READ.asInt();
            // The local row, matched by MESSAGE_ID, is marked READ right after the server call so
            // the stored state follows what was reported.
            ContentValues values = BaseModel.toContentValues(ChatMessage.class, message);
            AppBridge.resolveContent().update(ChatMessageDataHelper.CONTENT_URI, values,
                    "MESSAGE_ID = ?", new String[]{message.messageId});


            //Check que for remaining unsent messages...
            check();
        }
    }


    /**
     * Send the next unsent message and the next unsent conversation
     */
    private void sendNextMessage() {

        // Can send one message and then one conversation in a single call; each send is followed
        // by check(), which drains the rest recursively first, so the conversation branch may find
        // its deque already empty.
        if (mUnsentMessageQue.peek() != null) {
            ChatMessage msg = mUnsentMessageQue.pop();
            SignalR.get().sendMessage(msg);
            check();
        }

        if (mUnsentConversationQue.peek() != null) {
            ChatConversation conversation = mUnsentConversationQue.pop();
            SignalR.get().sendConversation(conversation);
            check();
        }
    }

    /**
     * Drops every in-memory item and rebuilds the deques from the local database; items added
     * during loading can be sent through check() while loading continues.
     */
    public void clearQueueAndLoadUnsentData() {
        clear();
        loadUnsentData();
    }
}
