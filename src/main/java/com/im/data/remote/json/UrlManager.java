/*
 * Builds the endpoint URLs the app calls. It picks the environment from the group prefix stored in
 * AppPreferences, and the old or new hosts from the user flag "UseNewUrl". Both are read on every
 * call, so a change takes effect on the next URL built. Service, sync and billing URLs join a
 * base, an environment folder, "v" plus the cached web service version and an optional route, then
 * pass through redirect. That method swaps the base for the "ixbetia.baseUrl" system property when
 * it is set. Chat and SignalR URLs live in static fields, filled by setters, by the development
 * override or, for chat, from preferences.
 */
package com.im.data.remote.json;

import android.text.TextUtils;

import com.im.data.AppPreferences;
import com.im.data.config.Environment;
import com.im.data.config.SyncMode;

public class UrlManager {
	/**
	 * Fixed version segment, slashes included, used only by getInitialWebServiceUrl in place of
	 * the stored web service version.
	 */
	private static final String DEFAULT_SERVICE_VERSION = "/vBase/";
	private static final String OLD_DEV_BASE_URL = "https://qa.legacy.example/MobileService/";
    private static final String DEV_BASE_URL = "https://qa.primary.example/MobileService/";
	private static final String OLD_TEST_BASE_URL = "https://qa.legacy.example/MobileService/";
    private static final String TEST_BASE_URL = "https://qa.primary.example/MobileService/";
	private static final String OLD_WS_BASE_URL = "https://qa.legacy.example/MobileService/";
	private static final String WS_BASE_URL = "https://qa.primary.example/MobileService/";
	private static final String OLD_PROD_BASE_URL = "https://secure.legacy.example/MobileService/";
	private static final String PROD_BASE_URL = "https://app.primary.example/MobileService/";

	private static final String OLD_RESET_PASSWORD_URL = "https://secure.legacy.example/PasswordReset.aspx";
	private static final String QA_RESET_PASSWORD_URL = "https://qa.primary.example/PasswordReset.aspx";
	private static final String PRODUCTION_RESET_PASSWORD_URL = "https://app.primary.example/PasswordReset.aspx";
	private static final String OLD_PRIVACY_POLICY_URL = "https://downloads.legacy.example/mobile/privacy/";
	private static final String PRIVACY_POLICY_URL = "https://downloads.primary.example/mobile/privacy/";
	/**
	 * Process-wide caches that start empty: the two chat-related URLs until a setter or the
	 * development override fills them, and webservice_version until getWebServiceVersion loads it.
	 */
	private static String signalRUrl = "";
	private static String chatServiceUrl = "";
	private static String webservice_version = "";

	/**
	 * Each base getter reads "UseNewUrl" on every call, and when it is unset (default false) it
	 * returns the OLD_ base.
	 */
	public static String getDevBaseUrl() {
		if (AppPreferences.getUserBoolean("UseNewUrl", false)) {
			return DEV_BASE_URL;
		} else {
			return OLD_DEV_BASE_URL;
		}
	}

	public static String getTestBaseUrl() {
		if (AppPreferences.getUserBoolean("UseNewUrl", false)) {
			return TEST_BASE_URL;
		} else {
			return OLD_TEST_BASE_URL;
		}
	}

	public static String getWSBaseUrl() {
		if (AppPreferences.getUserBoolean("UseNewUrl", false)) {
			return WS_BASE_URL;
		} else {
			return OLD_WS_BASE_URL;
		}
	}

	public static String getProdBaseUrl() {
		if (AppPreferences.getUserBoolean("UseNewUrl", false)) {
			return PROD_BASE_URL;
		} else {
			return OLD_PROD_BASE_URL;
		}
	}

	/**
	 * The privacy URL does not sit under "/MobileService/", so it goes through redirectHost, which
	 * keeps its own path, rather than through redirect.
	 */
	public static String getPrivacyPolicyUrl() {
		if (AppPreferences.getUserBoolean("UseNewUrl", false)) {
			return redirectHost(PRIVACY_POLICY_URL);
		} else {
			return redirectHost(OLD_PRIVACY_POLICY_URL);
		}
	}

	/**
	 * With the "ixbetia.baseUrl" setting, the same path on that setting's host (e.g.
	 * "https://localhost:8443/mobile/privacy/").
	 */
	private static String redirectHost(String url) {
		String base = System.getProperty("ixbetia.baseUrl");
		return base == null ? url : base.substring(0, base.indexOf("/MobileService/") + 1) + url.substring(url.indexOf('/', "https://".length()) + 1);
	}

	public static String getResetPasswordUrl() {
		if (AppPreferences.getUserBoolean("UseNewUrl", false)) {
			// Only PRODUCTION gets the production reset page; every other environment, the chat
			// ones included, falls to the QA page.
			switch (getLoginType()) {
				case PRODUCTION:
					return PRODUCTION_RESET_PASSWORD_URL;
				default:
					return QA_RESET_PASSWORD_URL;
			}
		} else {
			return OLD_RESET_PASSWORD_URL;
		}
	}

	public static String getSignalRUrl() {
		// Only DEVELOPMENT overwrites the cache. Elsewhere the result is whatever setSignalRUrl
		// last stored, or "" if it never ran, since nothing is read from preferences.
		switch (getLoginType()) {
			case DEVELOPMENT:
				signalRUrl = "https://dev.legacy.example/SecureChat/Testing/GlobalChat/signalr/";
				break;
		}

		return signalRUrl;
	}

	public static String getChatServiceUrl() {
		switch (getLoginType()) {
			case DEVELOPMENT:
				chatServiceUrl = "https://dev.legacy.example/SecureChat/Testing/GlobalChat/api/ChatServices";
				break;
		}

		// Falls back to the value setChatServiceUrl persisted and caches it in the field; if
		// preferences hold nothing, the result stays "".
		if (chatServiceUrl.isEmpty())
			chatServiceUrl = AppPreferences.getString2("ChatServiceURL", "");

		return chatServiceUrl;
	}

	public static void setWebserviceVersion() {
		webservice_version = AppPreferences.getWebServiceVersion();
	}

	public static String getWebServiceVersion() {
		// Lazy load: an empty cache is refilled from preferences, so while the stored version is
		// empty, each call reads preferences again.
		if (TextUtils.isEmpty(webservice_version))
			setWebserviceVersion();

		return webservice_version;
	}

	public static String getChatServiceUrl(String route) {
		String url = getChatServiceUrl();

		// A null route adds nothing; otherwise a slash joins it, so route "Send" gives "<chat
		// url>/Send".
		return String.format("%s%s", url, route == null ? "" : "/" + route);
	}

	public static void setSignalRUrl(String signalRUrl) {
		UrlManager.signalRUrl = signalRUrl;
	}

	/**
	 * Persisting under "ChatServiceURL" lets getChatServiceUrl recover the value once the static
	 * field is empty again.
	 */
	public static void setChatServiceUrl(String chatServiceUrl) {
		UrlManager.chatServiceUrl = chatServiceUrl;
		AppPreferences.putString2("ChatServiceURL", chatServiceUrl);
	}

	public static String getWebServiceUrl(SyncMode mode, String route) {
		String url = getProductionServiceUrl();;

		// CHAT, CHAT_TEST and any unmatched environment use production endpoints. Mode Service
		// selects IxbeTiaMobileService; any other mode selects MobileSyncService.
		switch (getLoginType()) {
			case DEVELOPMENT:
				url = mode.equals(SyncMode.Service) ? getDevelopmentServiceUrl() : getDevelopmentSyncUrl();
				break;
			case TESTING:
				url = mode.equals(SyncMode.Service) ? getTestingServiceUrl() : getTestingSyncUrl();
				break;
			case CHAT:
				url = mode.equals(SyncMode.Service) ? getProductionServiceUrl() : getProductionSyncUrl();
				break;
			case CHAT_TEST:
				url = mode.equals(SyncMode.Service) ? getProductionServiceUrl() : getProductionSyncUrl();
				break;
			case WSDEV:
				url = mode.equals(SyncMode.Service) ? getWSDevServiceUrl() : getWSDevSyncUrl();
				break;
			default:
				url = mode.equals(SyncMode.Service) ? getProductionServiceUrl() : getProductionSyncUrl();
				break;
		}

		// For example, TESTING in Service mode with version "4" and route "GetData" gives "<dev
		// base>Testing/v4/IxbeTiaMobileService.asmx/GetData" before redirect.
		return redirect(String.format("%s%s", url, route == null ? "" : "/" + route));
	}
	
	public static String getBillingApiUrl(String action){
		String url;
		// Only TESTING bills against the test base; every other environment, development included,
		// uses the production base.
		switch (getLoginType()) {
		case TESTING:
			url = String.format("%sTesting/v%s/api/Billing",getTestBaseUrl(), getWebServiceVersion());
        	break;
        default:
        	url = String.format("%sProduction/v%s/api/Billing",getProdBaseUrl(), getWebServiceVersion());
    		break;
		}
		
		// A null action leaves the bare ".../api/Billing" URL.
		return redirect(String.format("%s%s", url, action == null ? "" : "/" + action));
	}
	
	/**
	 * Always uses the OLD_ bases and the fixed "/vBase/" segment, ignoring "UseNewUrl" and the
	 * stored version. For production and method "Login" it gives "<old prod
	 * base>Production/vBase/IxbeTiaMobileService.asmx/Login". method must be non-null for TESTING.
	 */
	public static String getInitialWebServiceUrl(String method){
		
		String url;
		switch (getLoginType()) {
		case DEVELOPMENT:
			url = String.format("%sDevelopment%sIxbeTiaMobileService.asmx%s%s", OLD_DEV_BASE_URL, DEFAULT_SERVICE_VERSION, "/", method);
			break;
		case TESTING:
			// Under TESTING, RegisterUserDevice alone is sent to the Development folder on the old
			// dev base; every other method goes to Testing.
			if (method.equals("RegisterUserDevice")) {
				url = String.format("%sDevelopment%sIxbeTiaMobileService.asmx/%s", OLD_DEV_BASE_URL, DEFAULT_SERVICE_VERSION, method);
			} else {
				url = String.format("%sTesting%sIxbeTiaMobileService.asmx/%s", OLD_TEST_BASE_URL, DEFAULT_SERVICE_VERSION, method);
			}
        	break;
        case WSDEV:
        	url = String.format("%sWSDev%sIxbeTiaMobileService.asmx%s%s", OLD_WS_BASE_URL, DEFAULT_SERVICE_VERSION, "/", method);
    		break;
    default:
    	url = String.format("%sProduction%sIxbeTiaMobileService.asmx%s%s", OLD_PROD_BASE_URL, DEFAULT_SERVICE_VERSION, "/", method);
			break;
		}
		return redirect(url);
	}

	/**
	 * When the system property "ixbetia.baseUrl" is set (e.g. "https://localhost:8443/MobileService/"),
	 * it takes the place of the base, "https://host/MobileService/", of every service URL.
	 */
	private static String redirect(String url) {
		String base = System.getProperty("ixbetia.baseUrl");
		// The kept tail begins right after the first "/MobileService/", so
		// "<base>Production/v4/MobileSyncService.asmx/Sync" becomes the property value followed by
		// "Production/v4/MobileSyncService.asmx/Sync". The property therefore needs its trailing
		// slash.
		return base == null ? url : base + url.substring(url.indexOf("/MobileService/") + "/MobileService/".length());
	}

	/**
	 * Matches the stored prefix ignoring case, so "Dev" and "DEV" both give DEVELOPMENT, and any
	 * unlisted prefix gives PRODUCTION.
	 */
	private static Environment getLoginType() {
		Environment type = Environment.PRODUCTION;

		String prefix = AppPreferences.getGroupPrefix();

		if (prefix.equalsIgnoreCase("chat")) {
			type = Environment.CHAT;
		} else if (prefix.equalsIgnoreCase("chattest")) {
			type = Environment.CHAT_TEST;
		} else if (prefix.equalsIgnoreCase("dev")) {
			type = Environment.DEVELOPMENT;
		} else if (prefix.equalsIgnoreCase("test")) {
			type = Environment.TESTING;
		} else if (prefix.equalsIgnoreCase("ws"))
			type = Environment.WSDEV;

		return type;
	}

	/**
	 * Each builder below joins a base getter, the environment folder, "v" plus
	 * getWebServiceVersion and an .asmx endpoint. With version "3", the production service URL is
	 * "<prod base>Production/v3/IxbeTiaMobileService.asmx".
	 */
	private static String getProductionServiceUrl() {
		return String.format("%sProduction/v%s/IxbeTiaMobileService.asmx", getProdBaseUrl(), getWebServiceVersion());
	}

	private static String getProductionSyncUrl() {
		return String.format("%sProduction/v%s/MobileSyncService.asmx", getProdBaseUrl(), getWebServiceVersion());
	}

	private static String getTestingServiceUrl() {
		return String.format("%sTesting/v%s/IxbeTiaMobileService.asmx",getDevBaseUrl(), getWebServiceVersion());
	}

	private static String getTestingSyncUrl() {
		return String.format("%sTesting/v%s/MobileSyncService.asmx", getTestBaseUrl(), getWebServiceVersion());
	}

	private static String getDevelopmentServiceUrl() {
		return String.format("%sDevelopment/v%s/IxbeTiaMobileService.asmx",getDevBaseUrl(), getWebServiceVersion());
	}

	private static String getDevelopmentSyncUrl() {
		return String.format("%sDevelopment/v%s/MobileSyncService.asmx", getTestBaseUrl(), getWebServiceVersion());
	}
	
	private static String getWSDevServiceUrl() {
		
		return String.format("%sWSDev/v%s/IxbeTiaMobileService.asmx",getWSBaseUrl(), getWebServiceVersion());
	}

	private static String getWSDevSyncUrl() {
		return String.format("%sWSDev/v%s/MobileSyncService.asmx",getWSBaseUrl(), getWebServiceVersion());
	}
}
