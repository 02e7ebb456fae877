/*
 * Supplies the SignalR client with Android services: a logcat logger, the hub URL from UrlManager,
 * a blocking sleep, and a default connection query that carries the session device token. As a
 * side effect, building an instance registers a new AndroidPlatformComponent with the signalr4j
 * Platform.
 */
package com.im.data.remote.signalr.integration;

import android.app.Activity;
import android.util.Log;

import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.Platform;

import com.im.data.UserSession;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.signalr.integration.interfaces.PlatformContext;
import com.im.data.remote.signalr.sdk.AndroidPlatformComponent;

public class AndroidPlatformContext implements PlatformContext {

    private static final String HUB_NAME = "IMChatHub";

    /**
     * Android Activity
     */
    private Activity mActivity;

    public AndroidPlatformContext() {
        mActivity = null;
        loadPlatformComponent();
    }

    public AndroidPlatformContext(Activity activity) {
        mActivity = activity;
        loadPlatformComponent();
    }

    /**
     * Both constructors call this, so every new instance passes a fresh AndroidPlatformComponent
     * to Platform.loadPlatformComponent.
     */
    private void loadPlatformComponent() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
    }

    @Override
    public Logger getLogger() {
        // Each call returns a new anonymous Logger, and the message is trimmed before filtering,
        // so a line ending in data: followed only by whitespace is also dropped.
        return new Logger() {
            @Override
            public void log(String message, LogLevel level) {
                message = message.trim();
                // Skip empty payloads and bare "data:" lines
                if (!message.contains("{}") && !message.endsWith("data:")) {
                    Log.d("SignalRConnect: ", level.toString() + ": " + message);
                }
            }
        };
    }

    @Override
    public String getServerUrl() {
        return UrlManager.getSignalRUrl();
    }

    @Override
    public void sleep(int sec) throws Exception {
        // Converts seconds to milliseconds with int arithmetic, so 3 becomes 3000 ms; the calling
        // thread blocks, and an interrupt surfaces as InterruptedException.
        Thread.sleep(sec * 1000);
    }

    @Override
    public String getDefaultQueryString() {
        // The token is read on every call, so the query reflects the session value at the moment a
        // connection is built; a token t gives connectionContextToken=t.
        return String.format("connectionContextToken=%s", UserSession.chatUserDeviceToken);
    }

    @Override
    public String getLogPostUrl() {
        return null;
    }
}
