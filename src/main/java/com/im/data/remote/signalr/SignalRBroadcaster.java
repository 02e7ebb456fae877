/*
 * Keeps a list of event listeners and passes each SignalR event to all of them. Result, message,
 * local-data and conversation-id broadcasts are posted to the main looper, so listeners receive
 * them on the UI thread after the caller returns. Error and state-change broadcasts call listeners
 * directly on the caller's thread. Message broadcasts also decide whether to show a chat
 * notification.
 */
package com.im.data.remote.signalr;

import android.os.Handler;
import android.os.Looper;

import com.github.signalr4j.client.ConnectionState;

import com.im.data.AppBridge;
import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.model.Message;
import com.im.data.remote.signalr.superclass.SignalREventListener;
import com.im.util.UiHelper;

import java.util.ArrayList;

public class SignalRBroadcaster {

	private static final String TAG = SignalRBroadcaster.class.getSimpleName();
	/**
	 * Registration order is delivery order, and the contains checks in register and unregister
	 * keep each listener in the list at most once.
	 */
	private ArrayList<SignalREventListener> mRegisteredListeners;

	public SignalRBroadcaster() {
		mRegisteredListeners = new ArrayList<>();
	}


	/////////////////////////////////////////////////////////
	///// METHODS/////
	/////////////////////////////////////////////////////////

	public void clear() {
		unregisterAllListeners();
	}

	/**
	 * Returns true only when the listener was newly added; a duplicate leaves the list unchanged
	 * and returns false.
	 */
	public boolean registerListener(SignalREventListener listener) {
		boolean alreadyRegistered = false;

		if (!mRegisteredListeners.contains(listener)) {
			mRegisteredListeners.add(listener);
		} else {
			alreadyRegistered = true;
		}

		return !alreadyRegistered;
	}

	public boolean unregisterListener(SignalREventListener listener) {
		boolean wasUnregistered = false;
		if (mRegisteredListeners.contains(listener)) {
			mRegisteredListeners.remove(listener);
			wasUnregistered = true;
		}

		return wasUnregistered;
	}

	public boolean unregisterAllListeners() {
		boolean listenersCleared = false;
		// Returns false when there was nothing to clear.
		if (mRegisteredListeners != null && !mRegisteredListeners.isEmpty()) {
			mRegisteredListeners.clear();
			listenersCleared = true;
		}

		return listenersCleared;
	}

	public void broadcastError(SignalRMethod method, Exception exception) {
		for (SignalREventListener registeredListener : mRegisteredListeners) {
			registeredListener.onError(method, exception);
		}
	}

	public void broadcastOnResult(final SignalRMethod method, final boolean success, final Object response) {
		// The list is read when the runnable runs, not when it is posted, so listeners added or
		// removed in between change who receives the event.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				for (SignalREventListener registeredListener : mRegisteredListeners) {
					registeredListener.onResult(method, success, response);
				}
			}
		});
	}

	public void broadcastMessage(final SignalRCallback method, final Object response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// A single listener answering false to shouldNotifiy vetoes the notification, but
				// every listener still gets onMessage. With two listeners answering true and
				// false, both get the message and no notification is shown.
				boolean inForeground = true;
				for (SignalREventListener registeredListener : mRegisteredListeners) {
					if (!registeredListener.shouldNotifiy()) {
						inForeground = false;
					}
					registeredListener.onMessage(method, response);
				}

				// The response is cast to Message only for onMessageReceived, whose parser case
				// yields the first Message of the argument array.
				if (inForeground && method == SignalRCallback.onMessageReceived && AppBridge.isAppInForeground()) {
					UiHelper.showChatMessageNotification("MESSAGES_USER", ((Message) response).toChatMessage());
				}
			}
		});
	}

	public void broadcastOnStateChanged(ConnectionState oldState, ConnectionState newState) {
		for (SignalREventListener registeredListener : mRegisteredListeners) {
			registeredListener.onStateChanged(oldState, newState);
		}
	}

	public void broadcastLocalDataUpdate() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				for (SignalREventListener registeredListener : mRegisteredListeners) {
					registeredListener.onLocalDataChanged();
				}
			}
		});
	}

	public void broadcastConversationIdChange(final GuidPair conversationIdChange) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				for (SignalREventListener registeredListener : mRegisteredListeners) {
					registeredListener.onConversationIdChanged(conversationIdChange);
				}
			}
		});
	}
}
