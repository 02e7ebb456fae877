package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker, used by AppAnalytics: a hit is tagged with the
 * current screen name and written to the log; nothing leaves the process.
 */
public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> params = new HashMap<>(hit);
		if (screenName != null) params.put("&cd", screenName);
		Log.d("GoogleAnalytics", trackingId + " " + params);
	}
}
