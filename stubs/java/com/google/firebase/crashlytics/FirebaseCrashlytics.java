package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (Play services, not served here), used by AppAnalytics: the
 * messages it is given (log) go to the log; nothing leaves the process.
 */
public class FirebaseCrashlytics {

	private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

	public static FirebaseCrashlytics getInstance() {
		return instance;
	}

	public void log(String message) {
		Log.i("Crashlytics", message);
	}
}
