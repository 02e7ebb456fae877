/*
 * Keeps mConversations as the adapter's backing list and refills it from ChatConversationDb
 * through reload. reload runs on resume, on handler messages, on SignalR data changes and on every
 * change of the search text. The handler and the SignalR listener are registered only between
 * onResume and onPause, and onPause also clears the shared mark-all-read flag. Menu visibility is
 * driven from reload. For ConversationsFragmentActivity the search item is set directly; for other
 * hosts the menu is invalidated so onPrepareOptionsMenu runs again. A new conversation starts
 * through MessagesActivity for a result, while an existing one opens its thread directly.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.signalr4j.client.ConnectionState;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.ChatMessageDataHelper;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.remote.signalr.SignalR;
import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.superclass.SignalREventListener;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.chat.adapter.ConversationListAdapter;
import com.ixbetia.mobile.chat.ui.ConversationsFragmentActivity;
import com.ixbetia.mobile.chat.ui.MessagesActivity;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;

import java.util.ArrayList;

/**
 * The chat conversations, newest first, each with its unread count. Searching filters by user
 * name or specialty; mark all read clears every unread message here and at the server. The list
 * reloads when chat data changes (SignalR) and when the service brings conversations. Hosted by
 * ConversationsFragmentActivity and by the chat tab of MainNavigationActivity, which both put the
 * toolbar menu up; this fragment shows and hides its items.
 */
public class ConversationsFragment extends IMFragment implements SearchView.OnQueryTextListener,
        SignalREventListener, AdapterView.OnItemClickListener {

    /**
     * Set while a mark all read waits for the server, so the menu item does not send it twice.
     */
    public static boolean isMarkAllReadInProgress = false;

    /**
     * Built over mConversations, so reload refills that same list object and only needs to notify
     * the adapter.
     */
    private ConversationListAdapter mAdapter;
    private final ArrayList<ChatConversation2> mConversations = new ArrayList<>();
    /**
     * Never null, because onQueryTextChange maps a null query to "".
     */
    private String mSearchText = "";
    /**
     * Also the list's empty view. reload picks its text.
     */
    private TextView mEmptyView;
    private final ConversationsHandler mHandler = new ConversationsHandler(this);

    private static class ConversationsHandler extends WeakHandler<ConversationsFragment> {
        ConversationsHandler(ConversationsFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(Message msg, ConversationsFragment fragment) {
            switch (msg.what) {
                case 23: // conversations received
                case IntentConstants.MSG_ON_SERVER_MESSAGES_RECEIVED: // conversation updated
                case IntentConstants.MSG_ON_ERROR_RECEIVING_SERVER_MESSAGES: // no conversations
                    // These three replies all just reread the local database.
                    fragment.reload();
                    break;
                case IntentConstants.MSG_ON_MARK_ALL_MESSAGES_READ: // all messages marked read at the server
                    // Cleared before reloading so the menu item can send a mark-all-read request
                    // again.
                    isMarkAllReadInProgress = false;
                    fragment.reload();
                    break;
                case IntentConstants.MSG_ON_ERROR: // request failed
                    // The flag is cleared without a reload. Messages already marked read locally
                    // by markAllRead stay shown as read.
                    isMarkAllReadInProgress = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_conversations, container, false);
        ListView list = (ListView) root.findViewById(R.id.conversations_list);
        mEmptyView = (TextView) root.findViewById(R.id.conversations_empty);
        list.setEmptyView(mEmptyView);
        mAdapter = new ConversationListAdapter(getActivity(), mConversations);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
        SignalR.getBroadcaster().registerListener(this);
        SignalR.get().startConnection(false);
        // Local data shows at once, before the service's newer conversations arrive.
        reload();
        // Catch up with the server on every return to the list
        AppBridge.startBillsService("com.ixbetia.mobile.getRecentConversations");
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mHandler);
        // The server reply can no longer reach this handler, so the wait ends here
        isMarkAllReadInProgress = false;
        SignalR.getBroadcaster().unregisterListener(this);
    }

    /**
     * Reads the conversations from the local database, filtered by the search text.
     */
    public void reload() {
        mConversations.clear();
        // A null result is treated as an empty list.
        ArrayList<ChatConversation2> found = ChatConversationDb.searchConversations(null, false, mSearchText);
        if (found != null) {
            mConversations.addAll(found);
        }
        // Both views are null before onCreateView, so reload can run without them.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mEmptyView != null) {
            // The search text is trimmed first, so "  " counts as no search and shows
            // conversations_empty. A search such as "ann" that matches nothing shows
            // conversations_none_found.
            mEmptyView.setText(mSearchText.trim().isEmpty() ? R.string.conversations_empty : R.string.conversations_none_found);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof ConversationsFragmentActivity) {
            ((ConversationsFragmentActivity) activity).setSearchVisible(ChatConversationDb.hasConversations());
        } else if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public boolean hasUnreadMessages() {
        for (ChatConversation2 conversation : mConversations) {
            // A null count is treated as zero, and the loop stops at the first conversation with
            // unread messages.
            if (conversation.unreadMessageCount != null && conversation.unreadMessageCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every message read here at once, then at the server (reply 82).
     */
    public void markAllRead() {
        // The flag is set before anything is sent. It is cleared by the mark-all-read reply, by
        // MSG_ON_ERROR, or by onPause.
        isMarkAllReadInProgress = true;
        // Marked locally and reloaded first, so the list shows everything read before the server
        // answers.
        ChatMessageDataHelper.markAllMessagesRead();
        reload();
        AppBridge.startBillsService("com.ixbetia.mobile.MARK_ALL_MESSAGES_READ");
    }

    public void showMarkAllReadDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mark_all_read_title)
                .setMessage(R.string.mark_all_read_message)
                .setPositiveButton(R.string.mark_all_read_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        markAllRead();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem markRead = menu.findItem(R.id.action_mark_all_read);
        // Either item may be missing from the host's menu, so each is checked for null.
        if (markRead != null) {
            // Judged on the current, possibly filtered list, so a search that hides every unread
            // conversation also hides the item.
            markRead.setVisible(hasUnreadMessages());
        }
        MenuItem search = menu.findItem(R.id.action_search);
        if (search != null) {
            search.setVisible(ChatConversationDb.hasConversations());
        }
    }

    /**
     * Menu items reach here when the host passes them on (the chat tab of MainNavigationActivity);
     * ConversationsFragmentActivity handles them itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_mark_all_read) {
            // While a request is pending or nothing is unread, the press does nothing but is still
            // consumed.
            if (!isMarkAllReadInProgress && hasUnreadMessages()) {
                // This preference skips the confirmation dialog and marks everything read at once.
                if (AppPreferences.isMarkAllMessagesRead()) {
                    markAllRead();
                } else {
                    showMarkAllReadDialog();
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(getActivity(), MessagesActivity.class);
            // Opens MessagesActivity with an empty visit id and name, searching for users.
            intent.putExtra("EXTRA_PATIENT_VISIT_ID", "");
            intent.putExtra("EXTRA_FULLNAME", "");
            intent.putExtra("EXTRA_SEARCH_FOR", "User");
            startActivityForResult(intent, IntentConstants.REQUEST_CODE_CHAT_USER);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The users picked for a new conversation open its thread, as in ConversationsFragmentActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or missing data are ignored.
        if (requestCode != IntentConstants.REQUEST_CODE_CHAT_USER || resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        String[] recipients = data.getStringArrayExtra("EXTRA_USER_IDS");
        // A null or empty list of picked users starts no thread.
        if (recipients == null || recipients.length <= 0) {
            return;
        }
        Intent thread = new Intent(getActivity(), MessagesActivity.class);
        thread.putExtra("MESSAGES_USER", recipients);
        startActivity(thread);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submit is handled the same way as a text change.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke records user activity before the list is filtered again.
        AppPreferences.updateLastUserActionTime();
        mSearchText = newText == null ? "" : newText;
        reload();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatConversation2 conversation = mConversations.get(position);
        // Placeholder rows are matched on contextType, ignoring case, and open nothing.
        if (ConversationListAdapter.PlaceHolderConversation.equalsIgnoreCase(conversation.contextType)) {
            return;
        }
        Intent intent = new Intent(getActivity(), MessagesActivity.class);
        // The thread gets the recipient ids from ConversationParticipantDao, the conversation id
        // and the last message id.
        intent.putExtra("MESSAGES_USER", ConversationParticipantDao.getRecipientIdsByConversation(conversation.conversationId));
        intent.putExtra("EXTRA_CONVERSATION_ID", conversation.conversationId);
        intent.putExtra("MSG_ID_KEY", conversation.lastMessageId);
        startActivity(intent);
    }

    // SignalREventListener: chat data changes reload the list

    @Override
    public void onLocalDataChanged() {
        // Both SignalR data callbacks simply reread the list from the local database.
        reload();
    }

    @Override
    public void onConversationIdChanged(GuidPair newConversationId) {
        reload();
    }

    /**
     * The remaining SignalR callbacks are left empty, so messages, results, errors and state
     * changes do not affect this list.
     */
    @Override
    public void onMessage(SignalRCallback type, Object data) {
    }

    @Override
    public void onResult(SignalRMethod invokedMethod, boolean successfull, Object result) {
    }

    @Override
    public void onError(SignalRMethod invokedMethod, Exception exception) {
    }

    @Override
    public void onStateChanged(ConnectionState oldState, ConnectionState newState) {
    }

    /**
     * Returns true on every call.
     */
    @Override
    public boolean shouldNotifiy() {
        return true;
    }
}
