/*
 * Runs a repeating five-second watchdog. Each tick reconnects SignalR if a logged-in user's
 * connection is Disconnected, hides chat notifications while the app is in the background, and
 * then runs the send queue's check. start arms the loop, each tick re-arms it, and removeCallbacks
 * stops it.
 */
package com.im.data.remote.signalr;

import android.os.Handler;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.hubs.HubConnection;

import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.util.LogUtils;
import com.im.util.UiHelper;

public class SignalRConnectionHandler {
	private static final String TAG = SignalRConnectionHandler.class.getSimpleName();

	public static final long CHECK_DELAY = 5000;
	private Handler mReconnectionHandler;
	private Runnable mReconnectionRunnable;

	public SignalRConnectionHandler() {
		// A Handler built without a looper binds to the constructing thread's looper, so ticks run
		// on that thread.
		mReconnectionHandler = new Handler();
		mReconnectionRunnable = new Runnable() {

			@Override
			public void run() {
				check();
				SignalR.getQueue().check();
			}
		};
	}

	public void start() {
		// Removing first keeps repeated start calls from stacking parallel loops.
		mReconnectionHandler.removeCallbacks(mReconnectionRunnable);
		mReconnectionHandler.postDelayed(mReconnectionRunnable, CHECK_DELAY);
	}

	public void removeCallbacks() {
		mReconnectionHandler.removeCallbacks(mReconnectionRunnable);
	}

	/**
	 * Reconnects only when logged in and the current state equals ConnectionState.Disconnected.
	 */
	public void checkConnection() {
		if (UserSession.isLoggedIn()) {
			HubConnection connection = SignalR.get().getConnection();

			if (connection != null) {
				ConnectionState connectionState = connection.getState();

				// Only Disconnected triggers a restart; other states and a null connection are
				// left alone.
				if (connectionState == ConnectionState.Disconnected) {
					LogUtils.debug(TAG, "There is currently no connection, attempting to reconnect.");
					SignalR.get().startConnection(false);
				}
			}
		}
	}

	private void check() {
		checkConnection();
		if (!AppBridge.isAppInForeground()) {
			UiHelper.cancelChatNotification(AppBridge.getAppContext());
		}
		// Re-posting here keeps the loop going every 5000 ms until removeCallbacks drops the
		// pending tick.
		mReconnectionHandler.postDelayed(mReconnectionRunnable, CHECK_DELAY);
	}
}
