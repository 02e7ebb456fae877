package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase app (Play services, not served here), used by AppAnalytics: the
 * default app is kept in the process and connects to nothing. delete() deletes it, so that
 * initializeApp can set it up again.
 */
public class FirebaseApp {

	private static FirebaseApp defaultApp;
	private final FirebaseOptions options;

	private FirebaseApp(FirebaseOptions options) {
		this.options = options;
	}

	public static synchronized FirebaseApp getInstance() {
		if (defaultApp == null) defaultApp = new FirebaseApp(null);
		return defaultApp;
	}

	public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
		defaultApp = new FirebaseApp(options);
		return defaultApp;
	}

	public void delete() {
		synchronized (FirebaseApp.class) {
			if (defaultApp == this) defaultApp = null;
		}
	}

	public FirebaseOptions getOptions() {
		return options;
	}
}
