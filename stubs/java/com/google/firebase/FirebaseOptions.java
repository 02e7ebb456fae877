/*
 * Holds the builder's values without any check, unlike Firebase, whose build() rejects an empty
 * application ID.
 */
package com.google.firebase;

/**
 * Stand-in for Firebase's app options (Play services, not served here), used by AppAnalytics:
 * holds the values it is built with.
 */
public class FirebaseOptions {

	public final String projectId, apiKey, applicationId, databaseUrl, gcmSenderId, storageBucket;

	private FirebaseOptions(Builder b) {
		projectId = b.projectId;
		apiKey = b.apiKey;
		applicationId = b.applicationId;
		databaseUrl = b.databaseUrl;
		gcmSenderId = b.gcmSenderId;
		storageBucket = b.storageBucket;
	}

	public static class Builder {
		private String projectId, apiKey, applicationId, databaseUrl, gcmSenderId, storageBucket;

		public Builder setProjectId(String v) { projectId = v; return this; }
		public Builder setApiKey(String v) { apiKey = v; return this; }
		public Builder setApplicationId(String v) { applicationId = v; return this; }
		public Builder setDatabaseUrl(String v) { databaseUrl = v; return this; }
		public Builder setGcmSenderId(String v) { gcmSenderId = v; return this; }
		public Builder setStorageBucket(String v) { storageBucket = v; return this; }

		public FirebaseOptions build() {
			return new FirebaseOptions(this);
		}
	}
}
