package com.im.data.remote.signalr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.MessageReceivedHandler;
import com.github.signalr4j.client.StateChangedCallback;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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
    private HubConnection mConnection;
    private HubProxy mHubProxy;

    /**
     * Hub callbacks arrive on the connection's thread; they are parsed there and broadcast, state
     * changes and errors from the main thread.
     */
    private final MessageReceivedHandler mReceivedHandler = new MessageReceivedHandler() {
        @Override
        public void onMessageReceived(JsonElement json) {
            // a hub callback {"H": hub, "M": name, "A": [args]}; the results of calls carry "I" instead
            if (!json.isJsonObject() || !json.getAsJsonObject().has("M")) {
                return;
            }
            String frame = json.toString();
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
    };

    private final StateChangedCallback mStateChangedCallback = new StateChangedCallback() {
        @Override
        public void stateChanged(final ConnectionState oldState, final ConnectionState newState) {
            // the broadcaster's listeners are registered and removed on the main thread: it runs there
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mBroadcaster.broadcastOnStateChanged(oldState, newState);
                }
            });
        }
    };

    private final ErrorCallback mErrorCallback = new ErrorCallback() {
        @Override
        public void onError(Throwable e) {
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

    public HubConnection getConnection() {
        return mConnection;
    }

    /**
     * Makes a new hub connection (the query string carries the current chat token) and starts it
     * when the user is logged in and holds a chat token. A live connection is kept unless force is
     * set. A lost connection is not reconnected by the client: the connection handler's checks
     * make a new one.
     */
    public synchronized void startConnection(boolean force) {
        if (mConnection != null) {
            if (mConnection.getState() != ConnectionState.Disconnected && !force) {
                return;
            }
            mConnection.received(null);
            mConnection.stateChanged(null);
            mConnection.error(null);
            mConnection.stop();
        }
        mConnection = ApplicationContext.createHubConnection();
        if (mConnection != null) {
            mHubProxy = mConnection.createHubProxy(HUB_NAME);
            mConnection.setReconnectOnError(false);
            mConnection.received(mReceivedHandler);
            mConnection.stateChanged(mStateChangedCallback);
            mConnection.error(mErrorCallback);
            if (UserSession.isLoggedIn() && !TextUtils.isEmpty(UserSession.chatUserDeviceToken)) {
                LogUtils.debug(TAG, "Connecting to the chat hub");
                // Server-sent events: the client's automatic transport tries WebSockets first, and a
                // refused WebSocket handshake ends the connection instead of trying the next transport
                mConnection.start(ApplicationContext.createTransport(TransportType.ServerSentEvents));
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
        if (mConnection != null && mConnection.getState() == ConnectionState.Connected) {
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

    /**
     * Calls a hub method with the arguments as JSON; the result (JSON text) is parsed and
     * broadcast on the thread that receives it, an error is posted to the main thread.
     */
    private void invoke(final SignalRMethod method, JSONArray arguments) {
        HubConnection connection = mConnection;
        HubProxy hubProxy = mHubProxy;
        if (connection == null || connection.getState() != ConnectionState.Connected) {
            postError(method, new IllegalStateException("Not connected to the chat hub"));
            return;
        }
        Object[] args = JsonParser.parseString(arguments.toString()).getAsJsonArray().asList().toArray();
        hubProxy.invoke(JsonElement.class, method.name(), args).done(new Action<JsonElement>() {
            @Override
            public void run(JsonElement result) {
                String json = result == null || result.isJsonNull() ? null : result.toString();
                mBroadcaster.broadcastOnResult(method, true, json == null ? null : mParser.getObjectForMethod(method, json));
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                postError(method, e instanceof Exception ? (Exception) e : new Exception(e));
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
