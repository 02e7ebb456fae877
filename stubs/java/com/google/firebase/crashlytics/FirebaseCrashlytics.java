package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (Play services, not served here), used by AppAnalytics: the
 * messages it is given (a and b, obfuscated names, both "log") go to the log; nothing leaves the
 * process.
 */
public class FirebaseCrashlytics {

	private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

	public static FirebaseCrashlytics getInstance() {
		return instance;
	}

	public void a(String message) {
		Log.i("Crashlytics", message);
	}

	public void b(String message) {
		Log.i("Crashlytics", message);
	}
}
