/*
 * Shows one chat thread or, in search mode, a picker for the recipients of a new conversation.
 * onCreate decides the mode from the extras and settles the conversation id, generating one when
 * none is known; onResume registers with the message dispatcher and the SignalR broadcaster and
 * reloads, and onPause unregisters both. Sending stores the message locally first, with the
 * conversation and its users when it is new, reloads, and then queues it for SignalR. SignalR
 * events afterwards trigger reloads or switch to the id the hub assigns, and in search mode typed
 * text starts a user search whose results come back through SearchHandler.
 */
package com.ixbetia.mobile.chat.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.github.signalr4j.client.ConnectionState;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.ChatMessageDataHelper;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.chat.ChatConversationUser;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.remote.json.response.ChatUserSearchResponse;
import com.im.data.remote.signalr.SignalR;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.ChatConversation;
import com.im.data.remote.signalr.model.ConversationMessage;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.superclass.SignalREventListener;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.chat.adapter.ChatMessagesAdapter;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.ChatUserAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * One chat thread. Started with the recipients (MESSAGES_USER) and, for a known thread, its
 * conversation id; a one-to-one thread is also found by its recipient. Messages are read from the
 * local database, sent through the SignalR queue and shown again when SignalR reports a change;
 * messages from others are marked read while the thread is open. Started for a new conversation
 * (EXTRA_SEARCH_FOR) it searches chat users and returns the picked ones (EXTRA_USER_IDS).
 */
public class MessagesActivity extends BaseActivity implements SignalREventListener {

    /**
     * Request code for the details screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CHAT_DETAILS = 793;

    private ChatRecipientView mRecipientView;
    private ListView mUserList;
    private ListView mMessageList;
    private TextView mFirstSender;
    private EditText mInput;
    private ChatMessagesAdapter mAdapter;
    /**
     * The adapter's own list, so reload refills it in place instead of replacing it.
     */
    private final ArrayList<ChatMessage> mMessages = new ArrayList<>();
    /**
     * Positions here match mUserList rows, which both click paths rely on to find the picked user.
     */
    private final ArrayList<ChatParticipant> mFoundUsers = new ArrayList<>();

    private boolean mIsUserSearch;
    private boolean mIsCareTeamChat;
    /**
     * True until the first message goes out in a thread without a known id; that message and its
     * queued conversation are marked new.
     */
    private boolean mIsNewConversation;
    /**
     * Replaced by the hub's id when onConversationIdChanged reports the id that was sent.
     */
    private String mConversationId;
    private String[] mRecipients = new String[0];

    /**
     * Registered with MessageDispatcher only between onResume and onPause.
     */
    private final SearchHandler mHandler = new SearchHandler(this);

    private static class SearchHandler extends WeakHandler<MessagesActivity> {
        SearchHandler(MessagesActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, MessagesActivity activity) {
            // Results are shown only when the message carries a ChatUserSearchResponse; a message
            // whose what is 23 causes a reload.
            if (msg.what == IntentConstants.MSG_ON_CHAT_USER_SEARCH && msg.obj instanceof ChatUserSearchResponse) {
                activity.showFoundUsers(((ChatUserSearchResponse) msg.obj).chatUsers);
            } else if (msg.what == 23) {
                activity.reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        String[] recipients = intent.getStringArrayExtra("MESSAGES_USER");
        mRecipients = recipients != null ? recipients : new String[0];
        // Search mode needs EXTRA_SEARCH_FOR and no recipients; with recipients the activity shows
        // a thread even if that extra is present.
        mIsUserSearch = intent.hasExtra("EXTRA_SEARCH_FOR") && mRecipients.length == 0;
        mIsCareTeamChat = intent.getBooleanExtra("CARE_TEAM_CHAT", false);
        mConversationId = intent.getStringExtra("EXTRA_CONVERSATION_ID");
        // Only a one-to-one thread that is not a care team chat is looked up by its single
        // recipient.
        if (TextUtils.isEmpty(mConversationId) && mRecipients.length == 1 && !mIsCareTeamChat) {
            mConversationId = ConversationParticipantDao.findSingleConversationId(mRecipients);
        }
        // Decided before an id is generated, so a generated id still counts as a new conversation.
        mIsNewConversation = TextUtils.isEmpty(mConversationId);
        if (mIsNewConversation) {
            mConversationId = CommonFunctions.generateUuid();
        }

        mRecipientView = (ChatRecipientView) findViewById(R.id.messages_recipients);
        // the field adds the tokens it saved again after a turn: a recipient added here too stays one token
        mRecipientView.allowDuplicates(false);
        mUserList = (ListView) findViewById(R.id.messages_user_search_list);
        mMessageList = (ListView) findViewById(R.id.messages_list);
        mFirstSender = (TextView) findViewById(R.id.messages_first_sender);
        mInput = (EditText) findViewById(R.id.messages_input);
        findViewById(R.id.messages_send).setOnClickListener(this);
        findViewById(R.id.messages_start).setOnClickListener(this);

        // Group display for several recipients or a care team chat, the same test sendMessage uses
        // for isGroupChat.
        mAdapter = new ChatMessagesAdapter(this, mMessages, mRecipients.length > 1 || mIsCareTeamChat);
        mMessageList.setAdapter(mAdapter);

        if (mIsUserSearch) {
            setTitle(R.string.messages_new_conversation);
            mUserList.setAdapter(new ChatUserAdapter(this, R.layout.chat_user_selection_row, mFoundUsers, this));
            mUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onUserPicked(mFoundUsers.get(position));
                }
            });
            mRecipientView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit searches with the text after the last token.
                    searchUsers(typedRecipientText());
                }
            });
            // A search screen has neither a compose area nor a message list.
            findViewById(R.id.messages_compose).setVisibility(View.GONE);
            mMessageList.setVisibility(View.GONE);
        } else {
            // The recipients of an open thread stay; tapping one shows why
            ArrayList<ChatParticipant> participants = ChatUserDbObject.getChatUsers(mRecipients, null);
            mRecipientView.addNonDeletableRecipients(participants);
            mUserList.setVisibility(View.GONE);
            findViewById(R.id.messages_start).setVisibility(View.GONE);
            if (mRecipients.length > 1 || mIsCareTeamChat) {
                setTitle(R.string.messages_group_chat);
            } else if (mRecipients.length == 1) {
                // The title falls back to the raw recipient id when no stored chat user matches
                // it.
                setTitle(participants.isEmpty() ? mRecipients[0] : participants.get(0).displayName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
        SignalR.getBroadcaster().registerListener(this);
        SignalR.get().startConnection(false);
        // Reloading on each resume shows messages stored while the screen was paused.
        reload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once both are removed, no search result or SignalR change reaches this screen until the
        // next resume.
        MessageDispatcher.getInstance().removeHandler(mHandler);
        SignalR.getBroadcaster().unregisterListener(this);
    }

    @Override
    protected String getScreenTitle() {
        return "Chat Messages";
    }

    /**
     * Reads the thread from the local database and marks what others sent as read.
     */
    public void reload() {
        // A search screen has no thread to read.
        if (mIsUserSearch) {
            return;
        }
        // Ordered by RECEIVED_ON, so the newest message is last and the setSelection below scrolls
        // to it.
        Cursor cursor = AppBridge.resolveContent().query(ChatMessageDataHelper.CONTENT_URI, null,
                "CONVERSATION_ID = ?", new String[]{mConversationId}, "RECEIVED_ON");
        ArrayList<ChatMessage> messages = BaseModel.buildFromCursor(ChatMessage.class, cursor, true);
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        // Hidden until the adapter calls onFirstMessageBound for the refreshed rows.
        mFirstSender.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        if (!mMessages.isEmpty()) {
            mMessageList.setSelection(mMessages.size() - 1);
        }
        // Runs on every reload, so messages arriving while the thread is open are marked read at
        // once.
        markRead();
    }

    private void markRead() {
        // Every message marked in one pass gets the same UTC timestamp and is queued as read; the
        // local conversation rows are updated only when at least one was unread.
        boolean hasUnread = false;
        String now = DateTimeUtils.currentUtcDateTime();
        for (ChatMessage message : mMessages) {
            if (!message.isSentByCurrentUser() && !message.isRead()) {
                hasUnread = true;
                message.readOn = now;
                SignalR.getQueue().addMessageToReadQue(message);
            }
        }
        if (hasUnread) {
            ChatMessageDataHelper.markConversationRead(mConversationId);
            ChatConversationDb.markAsRead(mConversationId);
        }
    }

    /**
     * The adapter reports the first row it binds; in a group chat the sender of the first message
     * is named above the list.
     */
    public void onFirstMessageBound(int gravity, String senderName) {
        mFirstSender.setGravity(gravity);
        mFirstSender.setText(senderName);
        // An empty or null name hides the label.
        mFirstSender.setVisibility(TextUtils.isEmpty(senderName) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.messages_send) {
            // The text is trimmed, so whitespace alone sends nothing.
            sendMessage(mInput.getText().toString().trim());
        } else if (v.getId() == R.id.messages_start) {
            returnRecipients();
        } else if (mIsUserSearch && mUserList.getPositionForView(v) != AdapterView.INVALID_POSITION) {
            // A found user's row or its phone button (ChatUserAdapter gives both this listener)
            ChatParticipant user = mFoundUsers.get(mUserList.getPositionForView(v));
            if (v.getId() == R.id.chat_user_selection_row_phone_icon) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.phone)));
            } else {
                onUserPicked(user);
            }
        }
    }

    /**
     * Stores the message as unsent in its conversation and queues the conversation for the hub.
     */
    private void sendMessage(String text) {
        // Nothing goes out without text or without recipients, which also covers search mode.
        if (TextUtils.isEmpty(text) || mRecipients.length == 0) {
            return;
        }
        AppPreferences.updateLastUserActionTime();
        // Group chat means more than one recipient or a care team thread; a group message is
        // addressed to an empty string, a one-to-one message to its single recipient.
        boolean isGroupChat = mRecipients.length > 1 || mIsCareTeamChat;

        ChatMessage message = new ChatMessage();
        message.messageId = CommonFunctions.generateUuid();
        message.conversationId = mConversationId;
        message.usernameFrom = UserSession.getUserIdHash();
        message.usernameTo = isGroupChat ? "" : mRecipients[0];
        message.RecipientEnterpriseUserId = message.usernameTo;
        message.messageText = text;
        message.receivedOn = DateTimeUtils.currentUtcDateTime();
        // Stored as UNSENT; the SignalR queue delivers it afterwards.
        message.messageState = MessageState.UNSENT.asInt();
        message.participants = new ArrayList<>(Arrays.asList(mRecipients));
        message.isGroupChat = isGroupChat;
        message.isNewConversation = mIsNewConversation;
        message.isNewCareTeamConversation = mIsNewConversation && mIsCareTeamChat;

        // A new thread gets its conversation row and one participant row per recipient before the
        // message is saved, so the thread exists locally when reload runs.
        if (mIsNewConversation) {
            ChatConversation2 local = new ChatConversation2(message.isNewCareTeamConversation);
            local.conversationId = mConversationId;
            local.isGroupChat = isGroupChat;
            local.isNewConversation = true;
            local.lastMessageId = message.messageId;
            local.lastActivity = message.receivedOn;
            local.contextType = String.valueOf(MessageContextType.UNKNOWN.asInt());
            ChatConversationDb.insertOrUpdate(local);
            ChatConversationUser[] users = new ChatConversationUser[mRecipients.length];
            for (int i = 0; i < mRecipients.length; i++) {
                users[i] = new ChatConversationUser();
                users[i].conversationId = mConversationId;
                users[i].userId = mRecipients[i];
            }
            ConversationParticipantDao.saveConversationUsers(users);
        }
        ArrayList<ChatMessage> messages = new ArrayList<>();
        messages.add(message);
        ChatMessageDataHelper.saveChatMessages(messages);

        ChatConversation conversation = new ChatConversation();
        // mConversationId must be a UUID string here; UUID.fromString throws
        // IllegalArgumentException otherwise.
        conversation.conversationId = UUID.fromString(mConversationId);
        conversation.chatMessages.add(new ConversationMessage(message));
        conversation.recipients = new ArrayList<>(Arrays.asList(mRecipients));
        conversation.isGroupChat = isGroupChat;
        conversation.isNewConversation = mIsNewConversation;
        conversation.isNewCareTeamConversation = message.isNewCareTeamConversation;
        // Cleared after the first send, so later messages go to the conversation just created.
        mIsNewConversation = false;

        // The message appears from the local database before it is queued, so it shows even before
        // delivery.
        mInput.setText("");
        reload();
        SignalR.getQueue().addConversationToQue(conversation);
    }

    private void searchUsers(String text) {
        // Fewer than two characters after trimming clears the results instead of searching: "a "
        // trims to "a" and clears.
        if (text == null || text.trim().length() < 2) {
            mFoundUsers.clear();
            ((ChatUserAdapter) mUserList.getAdapter()).notifyDataSetChanged();
            return;
        }
        Intent search = AppBridge.newBillsIntent("com.ixbetia.mobile.SEARCH_CHAT_USERS");
        search.putExtra("EXTRA_SEARCH_TEXT", text.trim());
        // No result comes back here; found users arrive later as a SearchHandler message.
        AppBridge.startServiceIfForeground(search);
    }

    private void showFoundUsers(ArrayList<ChatParticipant> users) {
        // Results are ignored outside search mode.
        if (!mIsUserSearch) {
            return;
        }
        mFoundUsers.clear();
        if (users != null) {
            for (ChatParticipant user : users) {
                // Leaves out the current user and anyone already added as a token.
                if (!user.enterpriseUserId.equalsIgnoreCase(UserSession.getUserIdHash())
                        && !mRecipientView.getRecipientIdList().contains(user.enterpriseUserId)) {
                    mFoundUsers.add(user);
                }
            }
        }
        ((ChatUserAdapter) mUserList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * A picked user becomes a recipient token and is kept as a chat user, so that the
     * conversation list can name them.
     */
    private void onUserPicked(ChatParticipant user) {
        ArrayList<ChatParticipant> users = new ArrayList<>();
        users.add(user);
        // Stored as a chat user before the token is added.
        ChatUserDbObject.insertOrUpdateChatUsers(users);
        Editable text = mRecipientView.getText();
        String typed = typedRecipientText();
        // The typed search text is removed from its last occurrence so the token takes its place:
        // in "Ann, jo" the typed text "jo" starts at 5 and 5..7 is deleted; with nothing typed
        // nothing is deleted.
        int at = text.toString().lastIndexOf(typed);
        if (!typed.isEmpty() && at >= 0) {
            text.delete(at, at + typed.length());
        }
        mRecipientView.addRecipient(user);
        mFoundUsers.clear();
        ((ChatUserAdapter) mUserList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The text typed after the recipients' tokens: the field's last part as its tokenizer, the
     * library's default CommaTokenizer, finds it (each token ends in ", ").
     */
    private String typedRecipientText() {
        Editable text = mRecipientView.getText();
        // findTokenStart walks back from the end to the last comma and skips the spaces after it:
        // for "Ann, jo" it returns 5, giving "jo".
        int start = new MultiAutoCompleteTextView.CommaTokenizer().findTokenStart(text, text.length());
        return text.subSequence(start, text.length()).toString();
    }

    private void returnRecipients() {
        String[] ids = mRecipientView.getArrayOfRecipientIds();
        // With no tokens nothing is returned and the screen stays open.
        if (ids.length == 0) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("EXTRA_USER_IDS", ids);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The details menu belongs to a thread, so search mode has none.
        if (!mIsUserSearch) {
            getMenuInflater().inflate(R.menu.chat_messages_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_chat_details) {
            openDetails();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The thread's users and, for a bill, encounter or missing bill thread, its context.
     */
    private void openDetails() {
        Intent details = new Intent(this, ChatUsersDetailsActivity.class);
        details.putExtra("EXTRA_USER_IDS", mRecipients);
        ChatConversation2 conversation = ChatConversationDb.findByConversationId(mConversationId);
        // The stored context type is used only when it is all digits; otherwise details opens with
        // the users alone.
        if (conversation != null && !TextUtils.isEmpty(conversation.contextType) && TextUtils.isDigitsOnly(conversation.contextType)) {
            int contextType = Integer.parseInt(conversation.contextType);
            details.putExtra("EXTRA_MESSAGE_CONTEXT_TYPE", contextType);
            if (contextType == MessageContextType.BILLING.asInt()) {
                details.putExtra("BILL_CONTEXT", conversation.billChatContext);
            } else if (contextType == MessageContextType.ENCOUNTER.asInt()) {
                details.putExtra("ENCOUNTER_CONTEXT", conversation.encounterChatContext);
            } else if (contextType == MessageContextType.MISSING_BILL.asInt()) {
                details.putExtra("MISSING_BILL_CONTEXT", conversation.getMissingBillChatContext());
            }
        }
        // Opened for a result so that leaving the chat comes back to onActivityResult.
        startActivityForResult(details, REQUEST_CHAT_DETAILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHAT_DETAILS || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Leaving removes the user from the conversation through SignalR, marks it left locally
        // and closes the thread.
        if (data.getBooleanExtra("EXTRA_LEAVE_CHAT", false)) {
            SignalR.get().removeUserFromConversation(mConversationId);
            ChatConversationDb.markLeft(mConversationId);
            finish();
        }
    }

    // SignalREventListener

    @Override
    public void onLocalDataChanged() {
        // Any local change rereads the whole thread.
        reload();
    }

    @Override
    public void onConversationIdChanged(GuidPair pair) {
        // Compared ignoring case; from then on reload, sends and details use the received id.
        if (pair.sentGuid.equalsIgnoreCase(mConversationId)) {
            mConversationId = pair.receivedGuid;
            reload();
        }
    }

    @Override
    public void onResult(SignalRMethod method, boolean success, Object result) {
        if (method == SignalRMethod.SendGroupChatConversationByImUserId) {
            // The hub names the care team members; fetch the conversation as the hub holds it
            Intent intent = AppBridge.newBillsIntent("com.ixbetia.mobile.getConversations");
            intent.putExtra("EXTRA_CONVERSATION_ID", mConversationId);
            AppBridge.startServiceIfForeground(intent);
        }
    }

    @Override
    public void onMessage(SignalRCallback type, Object data) {
    }

    @Override
    public void onError(SignalRMethod method, Exception exception) {
    }

    @Override
    public void onStateChanged(ConnectionState oldState, ConnectionState newState) {
    }

    @Override
    public boolean shouldNotifiy() {
        // An open thread shows new messages itself
        return false;
    }
}
