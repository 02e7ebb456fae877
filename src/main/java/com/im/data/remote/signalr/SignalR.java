package com.im.data.remote.signalr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import b.a.a.a.b.a_2;
import b.a.a.a.d;

import com.google.gson.Gson;
import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.chat.ChatMessageWithContext;
import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.enumeration.TransportType;
import com.im.data.remote.signalr.integration.AndroidPlatformContext;
import com.im.data.remote.signalr.integration.base.ApplicationContext;
import com.im.data.remote.signalr.model.ChatConversation;
import com.im.data.remote.signalr.model.Message;
import com.im.util.LogUtils;

import org.json.JSONArray;

/**
 * The chat connection: one hub connection to "IMChatHub" at UrlManager.getSignalRUrl(), carrying
 * the chat token. Hub methods are invoked here; their results and the hub's callbacks are parsed
 * by SignalRParser and handed to the SignalRBroadcaster, whose listeners (SignalRDataHandler,
 * SignalRActionHandler, open chat screens) apply them. Outgoing work waits in the SignalRQueue;
 * SignalRConnectionHandler reconnects while the user is logged in.
 */
public class SignalR {

    private static final String TAG = SignalR.class.getSimpleName();

    private static final String HUB_NAME = "IMChatHub";

    private static SignalR mInstance;
    private static SignalRQueue mQueue;
    private static SignalRBroadcaster mBroadcaster;

    private final SignalRParser mParser = new SignalRParser();
    private final SignalRConnectionHandler mConnectionHandler;
    private final Handler mTokenHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTokenExpired = new Runnable() {
        @Override
        public void run() {
            mParser.handleSecurityTokenExpiration();
        }
    };
    private a_2 mConnection;

    /**
     * Hub callbacks arrive on the connection's thread; they are parsed there and broadcast, state
     * changes and errors from the main thread.
     */
    private final a_2.Listener mConnectionListener = new a_2.Listener() {
        @Override
        public void received(String frame) {
            SignalRCallback callback = mParser.getCallbackMethod(frame);
            if (callback == null) {
                return;
            }
            Object response = mParser.getObjectForMethod(callback, mParser.getArguments(frame));
            if (callback == SignalRCallback.onMessageReceived && response != null) {
                Message message = (Message) response;
                invoke(SignalRMethod.markMessageDelivered, new JSONArray().put(message.messageId).put(message.fromUserName));
            }
            mBroadcaster.broadcastMessage(callback, response);
        }

        @Override
        public void stateChanged(final d oldState, final d newState) {
            // the broadcaster's listeners are registered and removed on the main thread: it runs there
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mBroadcaster.broadcastOnStateChanged(oldState, newState);
                }
            });
        }

        @Override
        public void error(Throwable e) {
            postError(null, e instanceof Exception ? (Exception) e : new Exception(e));
        }
    };

    /** Errors run on the main thread too, where the broadcaster's listeners are registered and removed. */
    private static void postError(final SignalRMethod method, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBroadcaster.broadcastError(method, e);
            }
        });
    }

    private SignalR() {
        ApplicationContext.setPlatformContext(new AndroidPlatformContext());
        mBroadcaster = new SignalRBroadcaster();
        mBroadcaster.registerListener(new SignalRDataHandler());
        mBroadcaster.registerListener(new SignalRActionHandler());
        mQueue = new SignalRQueue();
        mConnectionHandler = new SignalRConnectionHandler();
    }

    public static synchronized SignalR get() {
        if (mInstance == null) {
            mInstance = new SignalR();
            mInstance.startConnection(false);
        }
        return mInstance;
    }

    public static boolean isInitialized() {
        return mInstance != null;
    }

    public static SignalRQueue getQueue() {
        return mQueue;
    }

    public static SignalRBroadcaster getBroadcaster() {
        return mBroadcaster;
    }

    public a_2 getConnection() {
        return mConnection;
    }

    /**
     * Makes a new hub connection (the query string carries the current chat token) and starts it
     * when the user is logged in and holds a chat token. A live connection is kept unless force is
     * set. The connection handler's checks then keep it up.
     */
    public synchronized void startConnection(boolean force) {
        if (mConnection != null) {
            if (mConnection.b() != d.Disconnected && !force) {
                return;
            }
            mConnection.setListener(null);
            mConnection.stop();
        }
        mConnection = ApplicationContext.createHubConnection();
        if (mConnection != null) {
            mConnection.setListener(mConnectionListener);
            if (UserSession.isLoggedIn() && !TextUtils.isEmpty(UserSession.chatUserDeviceToken)) {
                LogUtils.debug(TAG, "Connecting to the chat hub");
                mConnection.start(ApplicationContext.createTransport(TransportType.Auto));
            } else if (UserSession.isLoggedIn()) {
                // No chat token yet: fetch one; the next connection check connects with it
                AppBridge.startBillsService("com.ixbetia.mobile.SECURITY_TOKEN");
            }
        }
        mConnectionHandler.start();
    }

    public void resetConnection(boolean force) {
        stopConnection();
        startConnection(force);
    }

    public synchronized void stopConnection() {
        if (mConnection != null) {
            mConnection.stop();
        }
    }

    /**
     * Logout: tells the hub, drops the connection, the queued work and the token timer. The
     * connection handler stays, so a later login connects again.
     */
    public void stopSignalR() {
        if (mConnection != null && mConnection.b() == d.Connected) {
            invoke(SignalRMethod.disconnect, new JSONArray());
        }
        stopConnection();
        mQueue.clear();
        mQueue.stopConnectionCheckTimer();
        mTokenHandler.removeCallbacks(mTokenExpired);
    }

    /**
     * The chat token expires after the given minutes; it is then dropped and fetched again.
     */
    public void startTokenTimer(int minutes) {
        mTokenHandler.removeCallbacks(mTokenExpired);
        mTokenHandler.postDelayed(mTokenExpired, minutes * 60L * 1000L);
    }

    /**
     * A message with a context (an ED admit request) first starts its conversation by context and
     * recipient; any other message goes to its conversation.
     */
    public void sendMessage(ChatMessage message) {
        if (message instanceof ChatMessageWithContext) {
            invoke(SignalRMethod.StartConversationByContextAndRecipient, ((ChatMessageWithContext) message).toJsonArray());
        } else {
            invoke(SignalRMethod.SendChatMessage, toJsonArray(message.toJsonElements()));
        }
    }

    /**
     * A conversation without messages adds its recipients; a new one-to-one conversation is
     * created with its messages; a new care team conversation names its members by IM user id;
     * any other goes to the hub as it stands.
     */
    public void sendConversation(ChatConversation conversation) {
        if (conversation.chatMessages.isEmpty()) {
            invoke(SignalRMethod.AddRecipientsToConversation, conversation.getJSONArrayForServerRequestForAddedRecipients());
        } else if (conversation.isNewConversation && !conversation.isGroupChat && !conversation.isNewCareTeamConversation) {
            invoke(SignalRMethod.CreateNewGroupConversationWithContactAndMessages, conversation.getJSONArrayForCreateNewOneToOneConversation());
        } else if (conversation.isNewCareTeamConversation) {
            invoke(SignalRMethod.SendGroupChatConversationByImUserId, toJsonArray(new Object[]{conversation}));
        } else {
            invoke(SignalRMethod.SendGroupChatConversation, toJsonArray(new Object[]{conversation}));
        }
    }

    public void markMessageRead(String messageId, String fromUser) {
        invoke(SignalRMethod.markMessageRead, new JSONArray().put(messageId).put(fromUser));
    }

    /**
     * The current user leaves the conversation.
     */
    public void removeUserFromConversation(String conversationId) {
        invoke(SignalRMethod.RemoveUserFromConversation, new JSONArray().put(conversationId).put(UserSession.getUserIdHash()));
    }

    private void invoke(final SignalRMethod method, JSONArray arguments) {
        a_2 connection = mConnection;
        if (connection == null || connection.b() != d.Connected) {
            postError(method, new IllegalStateException("Not connected to the chat hub"));
            return;
        }
        connection.invoke(HUB_NAME, method.name(), arguments, new a_2.Result() {
            @Override
            public void done(boolean ok, String result) {
                if (!ok) {
                    postError(method, new Exception(result));
                    return;
                }
                mBroadcaster.broadcastOnResult(method, true, result == null ? null : mParser.getObjectForMethod(method, result));
            }
        });
    }

    private static JSONArray toJsonArray(Object arguments) {
        try {
            return new JSONArray(new Gson().toJson(arguments));
        } catch (Exception e) {
            LogUtils.error(TAG, "Could not serialize the hub arguments: " + e);
            return new JSONArray();
        }
    }
}
