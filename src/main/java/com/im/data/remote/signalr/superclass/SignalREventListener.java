package com.im.data.remote.signalr.superclass;

import com.github.signalr4j.client.ConnectionState;

import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.GuidPair;

/**
 * SignalR's Callback abstraction for all async methods
 */
public interface SignalREventListener {
    /**
     * Connection state asynchronous notification callback
     *
     * @param  oldState  Previous connection state
     * @param  newState  New connection state
     */
    void onStateChanged (ConnectionState oldState,
                                ConnectionState newState);

    /**
     * Data receiving callback
     *
     * @param  type  kind of received data
     * @param  data  received data
     */
    void onMessage (SignalRCallback type,
                    Object data);

    /**
     * Called when an error occurs
     *
     * @param  invokedMethod  Method during which the error occurred
     * @param  exception  Exception causing the error
     */
    void onError (SignalRMethod invokedMethod,
                  Exception exception);

    /**
     * @return Whether the client's listeners should be called.
     */
    public boolean shouldNotifiy();

    /**
     * Called when the local data of the application has changed.
     */
    public void onLocalDataChanged();

    /**
     * Called when a conversationId was given.
     *
     * @param newConversationId the new conversationId
     */
    public void onConversationIdChanged(GuidPair newConversationId);

    /**
     * Called when a method returns with a result
     * @param invokedMethod the method that returned
     * @param successfull whether the method succeeded
     * @param result the returned result
     */
    public void onResult (SignalRMethod invokedMethod, boolean successfull, Object result);
}
