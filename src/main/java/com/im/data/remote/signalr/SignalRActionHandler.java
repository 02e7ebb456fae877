/*
 * Reacts to SignalR events on behalf of the messaging layer. Its main work is in onMessage, which
 * reads a token lifetime from a JSON response and starts the chat token timer on the SignalR
 * singleton. Results and errors are ignored, and state changes are only logged. shouldNotifiy
 * always answers true, so this listener never suppresses message notifications.
 */
package com.im.data.remote.signalr;

import android.util.Log;

import com.github.signalr4j.client.ConnectionState;

import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.superclass.SignalREventListener;
import com.im.util.LogUtils;

import org.json.JSONObject;

public class SignalRActionHandler implements SignalREventListener {

	private final String TOKEN_EXPIRATION_KEY = "SecurityTokenLifetimeMinutes";

	//PUBLIC NOTIFICATION ACTIONS PERFORMED FOR ALL OFF THE MESSAGING LIFECYCLE EVENTS

	@Override
	public void onResult(SignalRMethod method, boolean success, Object response) {
		// A switch on a null enum throws NullPointerException, so a null method is turned away
		// first.
		if (method == null) {
			return;
		}

		switch (method) {
			case StartConversationByContextAndRecipient:
				break;
			case disconnect:
				break;
			case markMessageRead:
				break;
		}
	}

	@Override
	public void onMessage(SignalRCallback method, Object response) {
		if (response == null) {
			return;
		}

		try {
			// Any callback with a non-null response comes here. A response that is not a
			// JSONObject, or that lacks the key, throws, and the catch only logs it. The parser's
			// onConnected case supplies such an object: {"SecurityTokenLifetimeMinutes": 30}
			// starts the timer with 30.
			JSONObject json = (JSONObject) response;
			int timeLeftUntilExpiration = json.getInt(TOKEN_EXPIRATION_KEY);
			LogUtils.debug("SignalRActionHandler", "Starting chat token countdown timer");
			SignalR.get().startTokenTimer(timeLeftUntilExpiration);
		} catch (Exception e) {
			LogUtils.debug("SignalRActionHandler", e.getMessage());
		}
	}

	@Override
	public void onError(SignalRMethod method, Exception exception) {
	}

	@Override
	public boolean shouldNotifiy() {
		return true; //We should always notify
	}

	@Override
	public void onConversationIdChanged(GuidPair conversationIdChange) {
	}

	@Override
	public void onLocalDataChanged() {
	}

	@Override
	public void onStateChanged(ConnectionState oldState, ConnectionState newState) {
		Log.i("SignalRStateAction", oldState.toString() + newState.toString());
	}
}
