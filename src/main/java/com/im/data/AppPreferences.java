/*
 * Static access to two Android preference stores: a plain SharedPreferences file and an
 * EncryptedSharedPreferences file. Each store is opened on first use and then cached in a static
 * field. The "2" helpers read and write the plain store and commit synchronously. The user-scoped
 * helpers put the stored last group and last user in front of each key, so each login keeps its
 * own values. That prefix is read on every call, so after PREF_LAST_GROUP or PREF_LAST_USER
 * changes, values saved under the old prefix can no longer be reached through the scoped helpers.
 * The secure helpers catch key-store and I/O errors, print them, and fall back to false or "".
 */
package com.im.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.im.data.remote.soap.LoginCredential;
import com.im.util.DateTimeUtils;
import com.im.text.RedirectPrefixes;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds only static members, so all callers share the two cached stores and the group prefix
 * below.
 */
public class AppPreferences {

    public static final String SHARED_PREFERENCES_NAME = "ingenious";
    public static final String ENCRYPTED_SHARED_PREFERENCES_NAME = "ingenious_secure";
    public static final String PREF_LAST_USER = "last_login_username";
    public static final String PREF_LAST_GROUP = "last_login_group";
    public static final String PREF_ENTERED_GROUP = "entered_group";
    public static final String PREF_LAST_PASSWORD = "last_login_password";
    public static final String PREF_LATEST_VERSION = "LatestVersion";
    public static final String PREF_WEB_SERVICE_VERSION = "WebServiceVersion";
    public static final String PREF_INVALID_LOGINS = "prefInvalidLogins";
    public static final String PREF_GCM_TOKEN = "GCM_TOKEN";
    public static final String PREF_CARE_TEAM_CHAT_SENT = "WAS_CARE_TEAM_CHAT_SENT";
    public static final String PREF_USE_NEW_URL = "UseNewUrl";
    public static final String PREF_LAST_SYNC_TIME = "LAST_SYNC_TIME";
    public static final String PREF_PATIENT_VISIT_ID_IN_FOCUS = "PuidInFocus";
    public static final String PREF_SCHEDULE_PID_IN_FOCUS = "SchedulePidInFocus";
    public static final String PREF_PATIENT_SEARCH_BILLS = "PatientSearchBills";
    public static final String PREF_INPATIENT_RULES_SERVICE_TYPES = "InPatientRulesServiceTypes";
    public static final String PREF_FILTERED_SITE_NAME = "filterSite";
    public static final String PREF_FILTERED_SITE_ID = "filterSiteID";
    public static final String PREF_FILTERED_ALL_SITE_SELECTED = "AllSiteSelected";
    public static final String PREF_FILTERED_ALL_TEAM_SELECTED = "AllTeamSelected";
    public static final String PREF_FILTERED_ALL_USER_SELECTED = "AllUserSelected";
    public static final String PREF_CHAT_SERVICE_URL = "ChatServiceURL";
    public static final String PREF_CONV_ID_IN_PUSH = "PushConversationId";
    public static final String PREF_RECIPIENTS_FROM_PUSH = "RecipientsFromPush";
    public static final String PREF_IS_NEW_CONV_FROM_PUSH = "IsNewConversationFromPush";
    public static final String PREF_APP_DOWNLOAD_URL = "AppDownloadUrl";
    public static final String PREF_APP_LOCK_TIMESTAMP = "AppLockTimestamp";
    public static final String PREF_ACKNOWLEDGE_PATIENT_VISIT_ID = "PREF_ACKNOWLEDGE_PATIENT_VISIT_ID";
    public static final String PREF_DISPOSITION_FACILITY_SEARCH_ZIP = "DispositionFacilitySearchZip";
    public static final String PREF_DISPOSITION_FACILITY_SEARCH_DISTANCE = "DispositionFacilitySearchDistance";
    public static final String PREF_SAML_VERSION_CODE = "SamlVersionCode";
    public static final String PREF_QUICK_LOGIN_ATTEMPTS = "QuickLoginAttempts";
    public static final String PREF_ENABLED_QUICK_LOGIN = "QuickLoginEnabled";
    public static final String PREF_IS_EDITTING_FILTERS = "IsEdittingFilters";
    public static final String PREF_QUICK_PASSCODE = "QuickPasscode";
    public static final String PREF_AUTO_SYNC = "autoSync";
    public static final String PREF_LOGIN_PROGRESS = "PREF_LOGIN_PROGRESS";
    public static final String PREF_FILTER_TEAM = "filterTeam";
    public static final String PREF_FILTER_USER = "filterUser";
    public static final String PREF_FILTER_SITE = "filterSite";
    public static final String PREF_FILTER_BIN_FILTER_ENABLED = "filterBin";
    public static final String PREF_FILTER_MY_PATIENTS_FILTER_ENABLED = "filterMyPatients";
    public static final String PREF_LOGIN_SCREEN = "loginScreen";
    public static final String PREF_FILTER_UNSYNC = "filterUnsynced";
    public static final String PREF_FILTER_SORTBY = "filterSortBy";
    public static final String PREF_FILTER_SORTBY_THEN = "filterSortByThen";
    public static final String PREF_FILTER_SORTORDER = "sortOrder";
    public static final String PREF_FILTER_SORTORDER_THEN = "sortOrderThen";
    public static final String PREF_FILTER_GROUPBY = "groupBy";
    public static final String PREF_FILTER_GROUP_ORDER = "groupOrder";
    public static final String PREF_SHOW_PROGRESS_ON_EMPTY_LIST = "PREF_SHOW_PROGRESS_ON_EMPTY_LIST";
    public static final String PREF_LAST_SPINNER_OPTION = "PREF_LAST_SPINNER_OPTION";
    public static final String PREF_PUBLIC_KEY_SENT = "PublicKeySent";
    public static final String PREF_DB_UPGRADED_49_TO_50 = "PREF_DB_UPGRADED_49_TO_50";
    public static final String PREF_DISPOSITION_FACILITY_PREFERRED_SORT = "SortByPreferred";
    private static final String TAG = AppPreferences.class.getSimpleName();

    public static final String PREF_PCP_ROLE_ID = "pcpRoleId";
    public static final String PREF_REF_MD_ROLE_ID = "refMdRoleId";
    public static final String PREF_OTHER_ROLE_ID = "otherRoleId";
    public static final String PREF_ATTENDING_MD_ROLE_ID = "attendingMdRoleId";


    public static final String PREF_LAST_SUPERBILL_ID = "superbillId";
    public static final String PREF_LAST_SUPERBILL_NAME = "superbillName";
    public static final String PREF_LAST_LOGIN_DATE = "";
    public static final String PREF_LAST_LOGIN_TIME = "lastLoginTime";
    public static final String PREF_ED_ADMITTER = "edAdmitter";
    public static final String PREF_ED_SITE = "edPatientSite";
    public static final String PREF_ED_SITEID = "edPatientSiteId";
    public static final String PREF_MFU_DIAGNOSIS_SELECTION = "diagnosisSelection";

    public static final String PREF_SHOW_TUTORIAL_4_6_1 = "showtutorial_4_6_1";

    public static final String PREF_CURRENT_DATE_SCHEDULE = "scheduledate";

    /**
     * Set by the first call to getSharedPreferences2 and reused for the rest of the process.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Set only when getEncryptedSharedPreferences succeeds; if building the key or the store
     * throws, it stays null and the next call tries again.
     */
    private static SharedPreferences mEncryptedSharedPreferences;

    public static final String PREF_SCHEDULE_FILTER_MDID = "scheduleFilterMdId";
    public static final String PREF_SCHEDULE_FILTER_SYNC_DATE = "scheduleFilterSyncDate";
    public static final String VALUE_ZERO_STRING = "0";
    public static final String VALUE_ONE_STRING = "1";
    public static final String IS_SAML_LOGIN = "is_saml_login";
    public static final String PREF_LOGIN_CREDENTIALS = "LoginCredentials";
    public static final String PREF_MARK_ALL_MESSAGES_READ = "MarkAllMessagesRead";
    public static final String PREF_CATEGORY = "PREF_CATEGORY";
    public static final String PREF_INDIVIDUAL_REGISTRY_COMPLETED = "IndividualRegistryCompleted";

    /**
     * Starts empty and is held only in memory, so it is "" again after a process restart until
     * setGroupPrefix runs.
     */
    private static String groupPrefix = "";

    public static String getGroupPrefix() {
        return groupPrefix;
    }

    public static void setGroupPrefix(String groupName) {
        // Stores whatever RedirectPrefixes maps the group name to; nothing is written to
        // preferences.
        groupPrefix = RedirectPrefixes.getRedirectPrefix(groupName);
    }

    public static void setUseNewUrl(boolean useNewUrl) {
        // Goes through the user-scoped key, so each group and user pair has its own flag.
        setUserBoolean(PREF_USE_NEW_URL, useNewUrl);
    }

    public static boolean isBinFilterEnabled() {
        // The flag is a user-scoped string, not a boolean; only an exact "1" means enabled, and a
        // missing key falls back to "0", which gives false.
        String pref = getUserString(AppPreferences.PREF_FILTER_BIN_FILTER_ENABLED, "0");
        if (pref.equals("1")) return true;
        return false;
    }

    public static String getLastSpinnerOption(String userPref) {
        // The argument is only the default, returned when no user-scoped spinner option has been
        // stored yet.
        return AppPreferences.getUserString(PREF_LAST_SPINNER_OPTION, userPref);
    }

    public static void setFilterSiteId(String siteId) {
        setUserString(AppPreferences.PREF_FILTERED_SITE_ID, siteId);
    }

    public static void setFilterSiteName(String siteName) {
        setUserString(AppPreferences.PREF_FILTERED_SITE_NAME, siteName);
    }

    public static String getFilterSiteId() {
        // Returns "" when no site id has been stored for the current group and user.
        return getFilterSiteId("");
    }

    public static String getFilterSiteId(String defaultId) {
        // Reads the same user-scoped key that setFilterSiteId writes through setUserString.
        return getString2(buildUserScopedKey(AppPreferences.PREF_FILTERED_SITE_ID), defaultId);
    }

    public static void setLastSpinnerOption(String key) {
        AppPreferences.setUserString(PREF_LAST_SPINNER_OPTION, key);
    }

    public static Calendar getLastSyncTime() {

        // Parses the string that setLastSyncTime wrote with DateTimeUtils.toUtcString, so both
        // sides use one UTC format.
        return DateTimeUtils.parseUtcCalendar(getLastSyncTimeString());
    }

    public static String getLastSyncTimeString() {
        return getUserString(PREF_LAST_SYNC_TIME, "");
    }

    /**
     * A completed download is the last sync.
     */
    public static void onRecordsDownloaded() {
        setLastSyncTimeToNow();
    }

    public static void setLastSyncTimeToNow() {
        // Goes through setLastSyncTime, so the time is stored as a user-scoped UTC string like any
        // other sync time.
        setLastSyncTime(DateTimeUtils.now());
    }

    public static void setLastSyncTime(Calendar lastSyncTime) {
        setUserString(PREF_LAST_SYNC_TIME, DateTimeUtils.toUtcString(lastSyncTime));
    }

    public static void setWebServiceVersion(String version) {
        // Global key, shared by every user on the device.
        putString2(AppPreferences.PREF_WEB_SERVICE_VERSION, version);
    }

    public static void setAppDownloadUrl(String appDownloadUrl) {
        putString2(AppPreferences.PREF_APP_DOWNLOAD_URL, appDownloadUrl);
    }

    public static void setDownloadUrl(String appDownloadUrl) {
        // Same as setAppDownloadUrl; both write the same global key.
        setAppDownloadUrl(appDownloadUrl);
    }

    public static void updateLastUserActionTime() {
        // Stores epoch milliseconds as decimal text under an unscoped key, so one value covers all
        // users.
        putString2("LastUserActionTime", "" + new Date().getTime());
    }

    public static boolean getUserBoolean(String key, boolean defaultVal) {
        // Example: with last group "G" and last user "u", the key "autoSync" is read as
        // "GuautoSync".
        return getBoolean2(buildUserScopedKey(key), defaultVal);
    }

    public static String getUserString(String key, String defaultVal) {
        return getString2(buildUserScopedKey(key), defaultVal);
    }

    public static ArrayList<String> getUserStringList(String key, String value) {
        // Reads the user-scoped string set and copies it into a new list; the result is empty when
        // nothing is stored, and its order follows the set's iteration order.
        Set<String> list = getSharedPreferences2().getStringSet(buildUserScopedKey(key), null);
        ArrayList<String> result = new ArrayList<String>();
        if (list != null) {
            result = new ArrayList<>(list);
        }
        return result;
    }

    /**
     * Writes under the same scoped key that getUserBoolean reads, so the two always pair up for
     * the current login.
     */
    public static void setUserBoolean(String key, boolean value) {
        putBoolean2(buildUserScopedKey(key), value);
    }

    public static void setUserString(String key, String value) {
        putString2(buildUserScopedKey(key), value);
    }

    public static void addUserStringToSet(String key, String newValue) {
        // Works as read, copy, add, write. Adding a value that is already present leaves the set
        // the same, but it is still committed.
        Set<String> set = getSharedPreferences2().getStringSet(buildUserScopedKey(key), null);
        if (set != null) {
            // the set returned by SharedPreferences must not be modified in place
            set = new HashSet<>(set);
            set.add(newValue);
        } else {
            set = new HashSet<>();
            set.add(newValue);
        }

        // The key is built again here, so the last group or user must not change between the read
        // and this write, or the set lands under another prefix.
        getSharedPreferences2().edit().putStringSet(buildUserScopedKey(key), set).commit();
    }

    public static boolean isIndividualRegistryCompleted() {
        // Per-user flag, false until setIndividualRegistryCompleted stores true.
        return getBoolean2(buildUserScopedKey(PREF_INDIVIDUAL_REGISTRY_COMPLETED), false);
    }

    public static void setIndividualRegistryCompleted(boolean value) {
        putBoolean2(buildUserScopedKey(PREF_INDIVIDUAL_REGISTRY_COMPLETED), value);
    }

    // generic
    public static boolean getBoolean2(String key, boolean defaultVal) {
        // Reads the plain store with the key as given; callers that want per-user values must
        // scope the key first.
        return getSharedPreferences2().getBoolean(key, defaultVal);
    }

    public static int getInt2(String key, int defaultVal) {
        return getSharedPreferences2().getInt(key, defaultVal);
    }

    public static long getLong2(String key, long defaultVal) {
        return getSharedPreferences2().getLong(key, defaultVal);
    }

    public static String getString2(String key, String defaultVal) {
        return getSharedPreferences2().getString(key, defaultVal);
    }

    public static void putBoolean2(String key, boolean value) {
        // Each of the four putters opens its own editor and calls commit(), which writes to disk
        // on the calling thread; the returned success flag is not checked.
        getSharedPreferences2().edit().putBoolean(key, value).commit();
    }

    public static void putInt2(String key, int value) {
        getSharedPreferences2().edit().putInt(key, value).commit();
    }

    public static void putLong2(String key, long value) {
        getSharedPreferences2().edit().putLong(key, value).commit();
    }

    public static void putString2(String key, String value) {
        getSharedPreferences2().edit().putString(key, value).commit();
    }

    // the same, under the names most callers use
    public static String getString(String key, String defaultVal) {
        // Reads the plain, unscoped store, the same as getString2.
        return getString2(key, defaultVal);
    }

    public static int getInt(String key, int defaultVal) {
        return getInt2(key, defaultVal);
    }

    public static void putInt(String key, int value) {
        putInt2(key, value);
    }

    public static long getLong(String key, long defaultVal) {
        return getLong2(key, defaultVal);
    }

    // app timestamps
    public static void clearAppLockTimestamp() {
        // Does nothing when no lock timestamp is stored; the invalid-login reset only happens
        // alongside an actual removal.
        if (getSharedPreferences2().contains(AppPreferences.PREF_APP_LOCK_TIMESTAMP)) {
            getSharedPreferences2().edit().remove(AppPreferences.PREF_APP_LOCK_TIMESTAMP).commit();
            UserSession.resetInvalidLogins();
        }
    }

    /**
     * Reading the lock has a side effect: once DateTimeUtils.isStale judges the stored timestamp
     * stale, the lock is removed and invalid logins are reset, so later calls return false.
     */
    public static boolean isAppLocked() {
        if (getSharedPreferences2().contains(AppPreferences.PREF_APP_LOCK_TIMESTAMP)) {
            // The key was found just above, so the "" default is used only if the stored value
            // itself is missing.
            String lastTimestamp = getSharedPreferences2().getString(AppPreferences.PREF_APP_LOCK_TIMESTAMP, "");
            if (DateTimeUtils.isStale(lastTimestamp)) {
                getSharedPreferences2().edit().remove(AppPreferences.PREF_APP_LOCK_TIMESTAMP).commit();
                UserSession.resetInvalidLogins();
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    public static SharedPreferences getSharedPreferences2() {
        if (null == mSharedPreferences) {
            // Requires AppBridge to provide an application context by the first call; MODE_PRIVATE
            // keeps the file readable only by this app.
            mSharedPreferences = AppBridge.getInstance().getApplicationContext()
                    .getSharedPreferences(
                            SHARED_PREFERENCES_NAME,
                            Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static SharedPreferences getEncryptedSharedPreferences() throws GeneralSecurityException, IOException {
        if (null == mEncryptedSharedPreferences) {
            // The master key uses the AES256_GCM scheme and protects the keyset that the encrypted
            // store uses.
            MasterKey masterKey =
                    new MasterKey.Builder(AppBridge.getInstance().getApplicationContext())
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build();

            // Key names are encrypted with deterministic AES256_SIV, so the same name always maps
            // to the same entry and contains and remove work; values use AES256_GCM.
            mEncryptedSharedPreferences = EncryptedSharedPreferences.create(
                    AppBridge.getInstance().getApplicationContext(),
                    ENCRYPTED_SHARED_PREFERENCES_NAME,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        }

        return mEncryptedSharedPreferences;
    }

    public static boolean containsSecureKey(String key) {
        try {
            // If the store cannot be opened, the error is printed and the key is reported as
            // absent.
            return getEncryptedSharedPreferences().contains(key);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void removeSecureValue(String key) {
        try {
            // apply() writes to disk in the background, but the cached instance shows the removal
            // at once to readers in this process.
            getEncryptedSharedPreferences().edit().remove(key).apply();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void putSecureString(String key, String value) {
        try {
            // Like removeSecureValue, this uses asynchronous apply(); if the store fails to open,
            // the value is dropped with only a printed stack trace.
            getEncryptedSharedPreferences().edit().putString(key, value).apply();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getSecureString(String key) {
        String value = "";
        try {
            // Returns "" both when the key is missing and when the store fails to open, so callers
            // cannot tell the two apart.
            value = getEncryptedSharedPreferences().getString(key, "");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * The entry is keyed by the current last group and user, so PREF_LAST_GROUP and PREF_LAST_USER
     * must already hold the new login before saving. A null credential throws
     * NullPointerException, which is not caught here.
     */
    public static void saveLoginCredential(LoginCredential credential) {
        try {
            String key = buildUserScopedKey(PREF_LOGIN_CREDENTIALS);
            getEncryptedSharedPreferences().edit().putString(key, credential.getCredsString()).apply();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getSavedLoginCredentials() {
        String credentials = "";
        try {
            String key = buildUserScopedKey(PREF_LOGIN_CREDENTIALS);
            // Uses the same scoped key as saveLoginCredential; "" means nothing is saved or the
            // store failed.
            credentials = getEncryptedSharedPreferences().getString(key, "");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return credentials;
    }

    public static String buildUserScopedKey(String key) {
        // Prefix order is group then user then key; both parts default to "", so before any login
        // the bare key is used.
        return getString2(AppPreferences.PREF_LAST_GROUP, "") +
                getString2(AppPreferences.PREF_LAST_USER, "") + key;
    }

    public static String buildCredentialKey(LoginCredential creds, String key) {
        // Same shape as buildUserScopedKey, but it takes group and user from the given credential;
        // the two keys match only when those fields equal the stored last group and last user.
        return creds.groupName + creds.userId + key;
    }

    public static void setLatestVersion(String version) {
        putString2(AppPreferences.PREF_LATEST_VERSION, version);
    }

    public static String getLatestVersion() {
        return getString2(AppPreferences.PREF_LATEST_VERSION, "");
    }

    public static String getWebServiceVersion() {
        return getString2(AppPreferences.PREF_WEB_SERVICE_VERSION, "");
    }

    public static boolean isSortByPreferred() {
        // Defaults to true until a value is stored.
        return getBoolean2(AppPreferences.PREF_DISPOSITION_FACILITY_PREFERRED_SORT, true);
    }

    public static void setSortByPreferred(boolean b) {
        putBoolean2(AppPreferences.PREF_DISPOSITION_FACILITY_PREFERRED_SORT, b);
    }

    public static String buildCategoryKey() {
        // category key is scoped by group and user
        String user = UserSession.getImUserId();
        String group = UserSession.getLastLoginGroup();
        // Unlike buildUserScopedKey, the constant comes first, followed by group then user, and
        // both parts come from UserSession rather than from preferences.
        return PREF_CATEGORY + group + user;
    }

    public static boolean matchesStoredCredentials(LoginCredential newCreds) {
        // An empty result covers both "never saved" and "secure store failed".
        String currentSavedCredentials = getSavedLoginCredentials();

        if (TextUtils.isEmpty(currentSavedCredentials)) {
            // nothing stored to compare against
            return true;
        }

        // Example: if "A" is stored and the new credential string is "A", the result is true; if
        // it is "B", the result is false.
        return newCreds.getCredsString().equals(currentSavedCredentials);
    }

    public static void clearLoginCredentials() {
        // Removes only the entry for the group and user currently stored as last login.
        removeSecureValue(buildUserScopedKey(PREF_LOGIN_CREDENTIALS));
    }

    public static void clearLoginCredentialsFor(LoginCredential toClear) {
        // Removes the entry for the given credential, whoever is logged in now.
        removeSecureValue(buildCredentialKey(toClear, PREF_LOGIN_CREDENTIALS));
    }

    public static void clearAllPreservingTutorial() {
        // The key must be built before the clear, because clear() also removes the last group and
        // user; built afterward, it would lose the prefix and point at another entry.
        String key = buildUserScopedKey(PREF_SHOW_TUTORIAL_4_6_1);
        // Defaults to true, so after the clear the flag is written back as true even if it was
        // never set.
        boolean tutorial = getBoolean2(key, true);

        SharedPreferences prefs = getSharedPreferences2();
        prefs.edit().clear().commit();

        putBoolean2(key, tutorial);
    }

    public static void setAllTeamSelected(boolean b) {
        // The all-team, all-site and all-user flags use global keys, unlike most filter values, so
        // they are shared across logins.
        SharedPreferences prefs = getSharedPreferences2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppPreferences.PREF_FILTERED_ALL_TEAM_SELECTED, b);
        editor.commit();
    }

    public static boolean isAllTeamSelected() {
        SharedPreferences prefs = getSharedPreferences2();
        return prefs.getBoolean(AppPreferences.PREF_FILTERED_ALL_TEAM_SELECTED, false);
    }

    public static void setAllSiteSelected(boolean b) {
        SharedPreferences prefs = getSharedPreferences2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppPreferences.PREF_FILTERED_ALL_SITE_SELECTED, b);
        editor.commit();
    }

    public static boolean isAllSiteSelected() {
        SharedPreferences prefs = getSharedPreferences2();
        return prefs.getBoolean(AppPreferences.PREF_FILTERED_ALL_SITE_SELECTED, false);
    }

    public static void setAllUserSelected(boolean b) {
        SharedPreferences prefs = getSharedPreferences2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppPreferences.PREF_FILTERED_ALL_USER_SELECTED, b);
        editor.commit();
    }

    public static boolean isAllUserSelected() {
        SharedPreferences prefs = getSharedPreferences2();
        return prefs.getBoolean(AppPreferences.PREF_FILTERED_ALL_USER_SELECTED, false);
    }

    public static void resetThenSortFilters() {
        SharedPreferences prefs = getSharedPreferences2();
        SharedPreferences.Editor editor = prefs.edit();
        // Both values go through one editor and one commit, so the two are saved together.
        editor.putString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_FILTER_SORTBY_THEN), "None");
        editor.putString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_FILTER_SORTORDER_THEN), "ASC");
        editor.commit();
    }

    public static void resetGroupFilters() {
        SharedPreferences prefs = getSharedPreferences2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_FILTER_GROUPBY), "None");
        editor.putString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_FILTER_GROUP_ORDER), "ASC");
        editor.commit();
    }

    /**
     * Removes the keys instead of writing defaults, so readers fall back to their own defaults
     * afterward.
     */
    public static void clearScheduleFilters() {
        SharedPreferences prefs = getSharedPreferences2();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(AppPreferences.buildUserScopedKey(AppPreferences.PREF_SCHEDULE_FILTER_MDID));
        editor.remove(AppPreferences.buildUserScopedKey(AppPreferences.PREF_SCHEDULE_FILTER_SYNC_DATE));
        editor.commit();
    }

    public static void saveSuperbill(String billId, String billName) {
        SharedPreferences prefs = getSharedPreferences2();
        SharedPreferences.Editor editor = prefs.edit();
        // The id and name are written in one commit so they stay paired.
        editor.putString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_SUPERBILL_ID), billId);
        editor.putString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_SUPERBILL_NAME), billName);
        editor.commit();
    }

    public static String getSuperbillId() {
        SharedPreferences prefs = getSharedPreferences2();
        // Returns "" when no superbill has been saved for the current group and user.
        return prefs.getString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_SUPERBILL_ID), "");
    }

    public static boolean isMarkAllMessagesRead() {
        // Global key, true until resetMarkAllMessagesRead stores false.
        return getBoolean2(PREF_MARK_ALL_MESSAGES_READ, true);
    }

    public static void resetMarkAllMessagesRead() {
        putBoolean2(PREF_MARK_ALL_MESSAGES_READ, false);
    }
}
