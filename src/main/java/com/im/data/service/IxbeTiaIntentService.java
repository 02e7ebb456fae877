/*
 * Runs the app's background server work. onHandleIntent matches each incoming Intent's action
 * string to a handler. The handler reads the extras, calls the SoapService singleton or a JSON
 * request object, and reports the outcome to observers held by the base class: SyncListener
 * callbacks carry results, BaseListener callbacks carry errors. Login goes through handleLogin,
 * applyLoginResult and createUserSettings before notifyLoginListeners fires; a sync goes through
 * handleFullSync, which may first rebuild the temp patient table and then starts follow-up intents
 * whose actions onHandleIntent also handles. Handlers share state through static UserSession
 * fields, AppPreferences keys and the SyncTimeCalculator, DownloadManager and UploadManager
 * singletons, and the notification helpers need mNM, which onHandleIntent sets before dispatching.
 */
package com.im.data.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.DataQueryManager;
import com.im.data.IntentConstants;
import com.im.data.MasterCoderSettings;
import com.im.data.ResourceIds;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.ChatMessageDataHelper;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.local.dao.MfuDiagnosisDao;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.local.dao.PatientCrossCoverTable;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.local.dao.UserSettingsManager;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.local.provider.LocalDatabaseHelper;
import com.im.data.model.AuditLog;
import com.im.data.model.MobileAuditContract;
import com.im.data.model.ModifiedItemsContract;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.model.patient.AppointmentScheduleDao;
import com.im.data.model.patient.PatientFormRecords;
import com.im.data.model.patient.SearchPatient;
import com.im.data.model.patient.document.DocumentUpload;
import com.im.data.model.pqrs.PqrsUserAnswerRecords;
import com.im.data.model.settings.UserCredentials;
import com.im.data.remote.json.IMHttpClient;
import com.im.data.remote.json.objects.DispoCalculator;
import com.im.data.remote.json.request.CareTeamMemberInfoRequest;
import com.im.data.remote.json.request.ChatUserSearchRequest;
import com.im.data.remote.json.request.DiagnosisSearchRequest;
import com.im.data.remote.json.request.GetCareteamDiagnosesRequest;
import com.im.data.remote.json.request.GetDispoCalculatorQuestionsRequest;
import com.im.data.remote.json.request.GetGroupConversations;
import com.im.data.remote.json.request.GetRecentGroupConversations;
import com.im.data.remote.json.request.GetVersionManagementJsonRequest;
import com.im.data.remote.json.request.SaveDispoCalculatorRequest;
import com.im.data.remote.json.request.SaveDispoSettlementRequest;
import com.im.data.remote.json.request.SearchMDRequest;
import com.im.data.remote.json.request.SendPatientDocumentRequest;
import com.im.data.remote.json.request.UserContactByIMUserIdRequest;
import com.im.data.remote.json.request.superclass.RequestMethod;
import com.im.data.remote.json.response.Chat.GroupConversation;
import com.im.data.remote.json.response.ChatUserSearchResponse;
import com.im.data.remote.json.response.DispoCalculatorResponse;
import com.im.data.remote.json.response.DispositionFacilitiesSearchResponse;
import com.im.data.remote.json.response.GetCareteamDiagnosesResponse;
import com.im.data.remote.json.response.GetDashboardUrlResponse;
import com.im.data.remote.json.response.GetFederatedIdResponse;
import com.im.data.remote.json.response.GetMDResponse;
import com.im.data.remote.json.response.GetMFUDiagnosesResponse;
import com.im.data.remote.json.response.GetProcedureDetailsResponse;
import com.im.data.remote.json.response.GetVersionManagementJsonResponse;
import com.im.data.remote.json.response.MarkAllMessagesReadResponse;
import com.im.data.remote.json.response.MemberInfoResponse;
import com.im.data.remote.json.response.SaveDispoCalculatorResponse;
import com.im.data.remote.json.response.SendPublicKeyResponse;
import com.im.data.remote.json.response.SuperbillsResponse;
import com.im.data.remote.json.response.UploadPatientDocumentResponse;
import com.im.data.remote.signalr.SignalR;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.SoapService;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.data.remote.soap.UploadManager;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.remote.soap.objects.MFUDiagnoses;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.ServiceErrorStatus;
import com.im.data.remote.soap.objects.Superbill2;
import com.im.data.remote.soap.objects.Superbill2DbObject;
import com.im.data.remote.soap.requests.DownloadRecordsRequest;
import com.im.data.remote.soap.requests.GetFormByIdRequest;
import com.im.data.remote.soap.requests.GetFormsRequest;
import com.im.data.remote.soap.requests.GetPatientServiceTypeHistoryRequest;
import com.im.data.remote.soap.requests.LogMessage;
import com.im.data.remote.soap.requests.LoginRequest;
import com.im.data.remote.soap.requests.SearchCareteamUsersRequest;
import com.im.data.remote.soap.requests.SearchPatientsRequest;
import com.im.data.remote.soap.requests.SendFormRequest;
import com.im.data.remote.soap.requests.UploadRecordsRequest;
import com.im.data.remote.soap.responses.AppointmentScheduleResponse;
import com.im.data.remote.soap.responses.BaseSoapResponse;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.data.remote.soap.responses.GetCareTeamResponse;
import com.im.data.remote.soap.responses.GetFormByIdResponse;
import com.im.data.remote.soap.responses.GetFormsResponse;
import com.im.data.remote.soap.responses.GetMasterCptsResponse;
import com.im.data.remote.soap.responses.GetPatientServiceTypeHistoryResponse;
import com.im.data.remote.soap.responses.RegisterUserDeviceResponse;
import com.im.data.remote.soap.responses.SearchPatientsResponse;
import com.im.data.remote.soap.responses.SendFormResponse;
import com.im.data.remote.soap.responses.SyncResult;
import com.im.data.remote.soap.responses.UploadRecordsResponse;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.DateUtils2;
import com.im.util.DocumentCapture;
import com.im.util.FileUtils;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.TabletDetector;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Handles one action per delivered Intent. Handlers return nothing; their results leave only
 * through the notify helpers at the bottom, which walk the observer list kept by the base service.
 */
public class IxbeTiaIntentService extends IxbeTiaBaseIntentService {
    /**
     * Notification id used for the routine sync-finished message. showNotification treats it like
     * NOTIFICATION_MSG and opens the login page, and posting again under the same id replaces the
     * earlier notification instead of adding a second one.
     */
    private static final int STANDARD_NOTIFICATION = 39;
    private static final String TAG = "IxbeTiaIntentService";

    /**
     * Set lazily on the first onHandleIntent call with a non-null action. showNotification,
     * showProgressNotification and cancelNotification use it without a null check, so they may
     * only be reached from handlers that onHandleIntent dispatches.
     */
    private NotificationManager mNM;

    /**
     * Each new instance registers the MessageDispatcher singleton, so every notify helper below
     * also reaches it; onDestroy removes it again with the other observers.
     */
    public IxbeTiaIntentService() {
        super();
        LogUtils.info(TAG, "IxbeTiaIntentService being created!");
        this.addObserver(MessageDispatcher.getInstance());
    }

    /**
     * Public entry point for listeners. The notify helpers select observers by interface through
     * getObservers(Class), so a listener that implements only BaseListener gets just onError and
     * onErrorMessage, while onLoginResult and all result callbacks need a SyncListener.
     */
    public void addObserver(BaseListener callback) {
        super.addObserver(callback);
    }

    /**
     * Called only from applyLoginResult, after createUserSettings has saved the configuration. It
     * passes the user id from the server configuration to every SyncListener.
     */
    private void notifyLoginListeners(final String chatUserId) {
        LogUtils.info(TAG, "notifyLoginListeners called!");
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onLoginSucceeded(chatUserId);
        }
    }

    /**
     * The userCredentials extra must hold at least three strings: all three go into LoginRequest,
     * index 1 is used in the locked-account message and index 2 becomes the stored SHAHash in
     * applyLoginResult. WAITING goes out first, and each exit path posts IDLE so the caller can
     * drop its progress state.
     */
    private void handleLogin(Intent intent) {
        notifyListenersIntent(IntentConstants.WAITING, intent);
        String[] login = intent.getStringArrayExtra("userCredentials");
        LoginRequest loginRequest = new LoginRequest(login[0], login[1], login[2]);
        RegisterUserDeviceResponse response;
        // When offline, listeners get onLoginResult(null) and no server call is made.
        if (NetworkUtils.isOnline()) {
            LogUtils.verbose(TAG, "Registering User Device (online)");
            response = SoapService.getInstance().RegisterUserDevice(loginRequest);

            // A response without userconfig, or one flagged HadError, ends the attempt. The raw
            // response goes to onLoginResult so listeners can read what the server sent.
            if (response.userconfig == null || response.HadError) {
                LogUtils.warn(TAG, "Network error when Registering User Device");
                notifyListenersLoginFailed(response);
                notifyListenersIntent(IntentConstants.IDLE, null);
                return;
            }
            // An ED physician cannot log in on a tablet
            if (TabletDetector.isTablet && response.userconfig.UserRole.equalsIgnoreCase("ED Physician")) {
                // The check happens before the missing-data reconcile and before any stored
                // credentials are touched, so a rejected tablet login changes no local state.
                notifyErrorMessage(IntentConstants.TABLET_EDROLE_NOT_SUPPORTED, getString(ResourceIds.Strings.tablet_ed_role_cannot_login));
                notifyListenersIntent(IntentConstants.IDLE, null);
                return;
            }
            // if data is missing, reconcile the local bills with the server
            if (response.userconfig.IsMissingData) {
                // The server reports missing data. The device sends its own bill ids and gets back
                // a pipe-separated list of the ids the server lacks; for example "b1|b2|b3" splits
                // into three and the status reads "Found 3 missing bills on the server...".
                // markBillsNeedUpload gets the unsplit string so those bills go out on the next
                // upload.
                SQLiteDatabase db = AppBridge.openWritableDb();
                String localBids = IxbeTiaProvider.getBillIds(db);
                if (localBids.length() > 0) {
                    ServiceErrorStatus status = SoapService.getInstance().ReconcileDeviceDataWithServer("", localBids);
                    String[] missingBids = status.getBillIds().split("\\|");
                    MessageDispatcher.getInstance().onStatusUpdate("", "Found " + missingBids.length + " missing bills on the server...");
                    IxbeTiaProvider.markBillsNeedUpload(db, status.getBillIds());
                }
            }

            LocalDatabaseHelper localDatabaseHelper = LocalDatabaseHelper.getInstance();
            // The password-reset and credential checks only run for a valid user with a live
            // database helper; otherwise control drops straight to applyLoginResult, which decides
            // the failure message.
            if (response.userconfig.IsUserValid && localDatabaseHelper != null) {
                // Any non-empty reason stops the login and is shown to the user as the error text.
                // The session is not opened, so the password change must happen before another
                // attempt.
                if (!UserSession.PasswordResetReason.equals("")) {
                    LogUtils.warn(TAG, "User required to change password - Reason: " + UserSession.PasswordResetReason);
                    notifyErrorMessage(IntentConstants.LOGIN_FAILURE_PWD_CHG_REQUIRED, UserSession.PasswordResetReason);
                    notifyListenersIntent(IntentConstants.IDLE, null);
                    return;
                } else {
                    // The server-side credentials differ from those saved by the last successful
                    // sync. Saved credentials are always cleared. Without the one-time upgrade
                    // flag, local user data is wiped and the login ends; the incompatible-database
                    // message is skipped for SAML logins.
                    if (!AppPreferences.matchesStoredCredentials(SoapService.getInstance().GetCredentials())) {
                        AppPreferences.clearLoginCredentials();
                        if (!AppPreferences.getBoolean2("PREF_DB_UPGRADED_49_TO_50", false)) {
                            LocalDatabaseHelper.getInstance().clearUserData();
                            if (!AppPreferences.getBoolean2("is_saml_login", false)) {
                                notifyErrorMessage(IntentConstants.LOGIN_FAILURE_INVALID_DECRYPT_KEY, getString(ResourceIds.Strings.dialog_text_incompatible_database));
                            }
                            notifyListenersIntent(IntentConstants.IDLE, null);
                            return;
                        } else {
                            // With the upgrade flag set, the flag is removed, so this pass-through
                            // is allowed once, and the login goes on without wiping data.
                            AppPreferences.getSharedPreferences2().edit().remove("PREF_DB_UPGRADED_49_TO_50").commit();
                            notifyListenersIntent(IntentConstants.IDLE, null);
                        }
                    }
                }
                // A conversation id left by a push notification makes the login fetch recent
                // conversations. saveConversations clears that key once conversations arrive, so
                // the fetch is not repeated on the next login.
                if (!TextUtils.isEmpty(AppPreferences.getString2("PushConversationId", ""))) {
                    AppBridge.startBillsService("com.ixbetia.mobile.getRecentConversations");
                }
            }
            // Reached for valid and invalid users alike once the online checks pass;
            // applyLoginResult decides between lockout, success and the attempts-remaining
            // warnings.
            applyLoginResult(response, login);
        } else {
            notifyListenersLoginFailed(null);
        }
        notifyListenersIntent(IntentConstants.IDLE, null);
    }

    /**
     * Downloads records and marks the download complete without reading a result. Listeners get
     * SYNCING, a "Done" status and then IDLE.
     */
    private void handleDownloadRecords(Intent intent) {
        notifyListenersIntent(IntentConstants.SYNCING, intent);

        SoapService soapService = SoapService.getInstance();
        // Built with the same fixed arguments on every call; no extras from the intent are used.
        DownloadRecordsRequest request = new DownloadRecordsRequest(true, true, null);

        soapService.DownloadRecords(request);

        soapService.DownLoadComplete("");
        notifyListenersStatus("Downloading records", "Done");
        notifyListenersIntent(IntentConstants.IDLE, null);
    }

    /**
     * Fetches one patient's record. The visit id stays empty when the extra is missing, and the
     * request is still sent with that empty id.
     */
    private void handlePatientRecord(Intent intent) {
        String patientVisitId = "";
        Bundle bundle = intent.getExtras();
        if ((bundle != null) && bundle.containsKey("EXTRA_PATIENT_VISIT_ID")) {
            patientVisitId = intent.getExtras().getString("EXTRA_PATIENT_VISIT_ID");
        }

        notifyListenersIntent(IntentConstants.SYNCING, intent);

        SoapService soapService = SoapService.getInstance();

        DownloadRecordsResponse response = soapService.getPatientRecord(patientVisitId);

        // A null response yields error code 0. Status and IDLE are posted on both outcomes so the
        // caller's progress state always ends.
        if (response != null) {
            notifyListenersResponse(IntentConstants.MSG_ON_GET_PATIENT_RECORD, response);
        } else {
            notifyErrorCode(0);
        }

        notifyListenersStatus("Downloading patient records", "Done");
        notifyListenersIntent(IntentConstants.IDLE, null);
    }

    /**
     * Unlike most download handlers this one posts no SYNCING or IDLE, and with no MD id extra it
     * does nothing at all. A missing sync date extra is passed on as null.
     */
    private void handleDownloadAppointmentSchedule(Intent intent) {
        Bundle bundle = intent.getExtras();
        String mdId = "";
        String syncDate = "";
        if (bundle != null) {
            mdId = bundle.getString("EXTRA_MD_ID");
            syncDate = bundle.getString("EXTRA_SYNC_DATE");
        }

        if (!TextUtils.isEmpty(mdId)) {
            AppointmentScheduleResponse response = SoapService.getInstance().downloadAppointmentSchedule(mdId, syncDate);
            if (response != null) {
                // The returned sync date is saved under the user-scoped scheduleFilterSyncDate
                // key. handleFullSync reads that key, together with scheduleFilterMdId, to decide
                // whether to queue the next schedule download after a partial or auto sync.
                if (!TextUtils.isEmpty(response.syncDate)) {
                    AppPreferences.putString2(AppPreferences.buildUserScopedKey("scheduleFilterSyncDate"), response.syncDate);
                }
                notifyListenersResponse(IntentConstants.MSG_DOWNLOAD_APPOINTMENT_SCHEDULE, response);
            } else {
                notifyErrorCode(0);
            }
        }
    }

    /**
     * Marks an appointment as arrived on the server. The result is posted under the same request
     * code as a patient-record fetch, so the same listener path handles both.
     */
    private void handleArriveAppointment(Intent intent) {
        AppointmentSchedule schedule = null;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            schedule = (AppointmentSchedule) bundle.getSerializable("Schedule");
        }
        notifyListenersIntent(IntentConstants.SYNCING, intent);

        // A missing Schedule extra skips the server call, but SYNCING and IDLE are still posted.
        if (schedule != null) {
            DownloadRecordsResponse response = SoapService.getInstance().arriveAppointment(schedule);
            if (response != null) {
                notifyListenersResponse(IntentConstants.MSG_ON_GET_PATIENT_RECORD, response);
            } else {
                notifyErrorCode(0);
            }
        }

        notifyListenersIntent(IntentConstants.IDLE, null);
    }

    /**
     * Without the EXTRA_SEARCH_PATIENT extra the method posts nothing, not even SYNCING or IDLE.
     */
    private void handleSearchPatientDetail(Intent intent) {
        Bundle bundle = intent.getExtras();
        if ((bundle != null) && bundle.containsKey("EXTRA_SEARCH_PATIENT")) {
            SearchPatient searchPatient = (SearchPatient) intent.getParcelableExtra("EXTRA_SEARCH_PATIENT");
            notifyListenersIntent(IntentConstants.SYNCING, intent);

            SoapService soapService = SoapService.getInstance();

            DownloadRecordsResponse response = soapService.getSearchPatientRecord(searchPatient);

            // Unlike handlePatientRecord, a non-null response with HadError set also counts as a
            // failure and gives error code 0.
            if ((response != null) && (!response.HadError)) {
                notifyListenersResponse(IntentConstants.MSG_ON_GET_PATIENT_RECORD, response);
            } else {
                notifyErrorCode(0);
            }

            notifyListenersStatus("Downloading search patient details", "Done");
            notifyListenersIntent(IntentConstants.IDLE, null);
        }
    }

    /**
     * Uploads pending records. UploadRecordsRequest is built with no arguments, so what goes up is
     * decided inside the request and SoapService.
     */
    private void handleUploadRecords(Intent intent) {
        SoapService soapService = SoapService.getInstance();
        UploadRecordsRequest request = new UploadRecordsRequest();
        UploadRecordsResponse response = soapService.UploadRecords(request);

        // An error response still counts as a result when it is flagged as an audit trail. With
        // HadError=true and IsAuditTrail=false listeners get UPLOAD_FAILURE; with HadError=true
        // and IsAuditTrail=true they get the response itself.
        if (response.HadError && !response.IsAuditTrail) {
            notifyErrorCode(IntentConstants.UPLOAD_FAILURE);
        } else {
            notifyListenersResponse(IntentConstants.RESPONSE_TYPE_UPLOAD_RECORDS, response);
        }

        notifyListenersIntent(IntentConstants.IDLE, null);
    }

    /**
     * Handles both the sync and sync_login actions. The app must be in the foreground and online,
     * and only one sync may run at a time.
     */
    private void handleFullSync(Intent intent) {
        boolean isForeground = AppBridge.isAppInForeground();
        if (!isForeground) {
            return;
        }

        if (!NetworkUtils.isOnline()) {
            return;
        }

        // A request that arrives during a running sync only sets the waiting flag. Because the
        // flag is a boolean, several such requests collapse into one extra sync, which is started
        // at the end of the running one.
        if (SyncTimeCalculator.getInstance().syncInProgress) {
            SyncTimeCalculator.getInstance().setSyncInWaiting(true);
            return;
        }

        // createTempTable also marks the session logged in and starts the watchdog and auto-sync
        // services, so a login sync sets up the session before the server exchange begins.
        if (intent.getAction().equals("com.ixbetia.mobile.sync_login")) {
            // The login's sync knows the patients and bills already on the device (the lists that
            // logout empties), so that it updates them instead of inserting them again.
            createTempTable();
        }

        // The auto-sync service is stopped for the length of this sync and restarted below under
        // the same condition.
        if (UserSession.isAutoSync && AppBridge.isAppInForeground()) {
            stopService(new Intent(this, AutoSyncService.class));
        }

        LogUtils.warn(TAG, "Sync started " + System.currentTimeMillis());
        AppAnalytics.logCrashMessage("IxbeTiaIntentService - sync started");

        // The progress notification uses NOTIFICATION_BACKGROUND_MSG as its id; both outcomes
        // cancel that id before posting their own message.
        showProgressNotification(getString(ResourceIds.Strings.msg_app_name), getString(ResourceIds.Strings.msg_sync_background), IntentConstants.NOTIFICATION_BACKGROUND_MSG);

        MessageDispatcher.getInstance().postSyncStarted();
        // Set just before the server call and cleared near the end or in the invalid-user branch;
        // the check above reads this flag to detect overlapping syncs.
        SyncTimeCalculator.getInstance().syncInProgress = true;
        SoapService soapService = SoapService.getInstance();

        SyncResult syncResult = soapService.sync();

        if (syncResult.success) {
            cancelNotification(IntentConstants.NOTIFICATION_BACKGROUND_MSG);
            showNotification(getString(ResourceIds.Strings.msg_app_name), getString(ResourceIds.Strings.notification_text), STANDARD_NOTIFICATION);
            // The server no longer accepts this user. Quick-PIN login is turned off, the database
            // key and saved credentials are cleared and the in-progress flag is released. The
            // early return then skips everything after it, so no auto-sync restart, follow-up
            // download or queued extra sync happens.
            if (!UserSession.getInstance().getConfig().IsUserValid) {
                AuditLog.logEvent("Disable Quick Pin", "", "", "handleFullSync - user invalid");
                AppPreferences.putSecureString(AppPreferences.buildUserScopedKey("QuickPasscode"), "");
                AppPreferences.putInt2(AppPreferences.buildUserScopedKey("QuickLoginEnabled"), 0);
                DateUtils2.clearDbKey();
                SyncTimeCalculator.getInstance().syncInProgress = false;

                AppPreferences.clearLoginCredentialsFor(SoapService.getInstance().GetCredentials());

                if (!AppPreferences.getBoolean2("is_saml_login", false)) {
                    notifyErrorMessage(IntentConstants.LOGIN_FAILURE_INVALID_DECRYPT_KEY, getString(ResourceIds.Strings.dialog_text_incompatible_database));
                }
                AppAnalytics.logCrashMessage("IxbeTiaIntentService - The user is invalid");

                return;
            }
        } else {
            // On failure listeners get UPLOAD_FAILURE and the sync-failed message is posted under
            // NOTIFICATION_MSG. The shared steps below still run, so the routine notification
            // appears too, under its own id.
            notifyErrorCode(IntentConstants.UPLOAD_FAILURE);
            cancelNotification(IntentConstants.NOTIFICATION_BACKGROUND_MSG);
            showNotification(getString(ResourceIds.Strings.msg_app_name), getString(ResourceIds.Strings.msg_sync_failed), IntentConstants.NOTIFICATION_MSG);
            AppAnalytics.logCrashMessage("IxbeTiaIntentService - sync has failed");
        }
        boolean syncResultSuccess = syncResult.success;
        cancelNotification(IntentConstants.NOTIFICATION_BACKGROUND_MSG);
        showNotification(getString(ResourceIds.Strings.msg_app_name), getString(ResourceIds.Strings.notification_text), STANDARD_NOTIFICATION);
        notifyListenersStatus(getString(ResourceIds.Strings.dialog_title_download_records), getString(ResourceIds.Strings.msg_sync_complete));
        // The download response is passed on whatever the outcome, so listeners must handle the
        // value that a failed sync returned.
        notifyListenersDownloaded(syncResult.downloadResponse);
        AppAnalytics.logCrashMessage("IxbeTiaIntentService - sync has completed");

        // Invalid-login count resets after any sync that passed the invalid-user check, whether it
        // succeeded or failed.
        UserSession.resetInvalidLogins();

        // The server timestamp is confirmed and the credentials are saved only on success.
        // handleLogin compares against these saved credentials through matchesStoredCredentials.
        if (syncResultSuccess) {
            soapService.DownLoadComplete(syncResult.downloadResponse.DownloadTimestamp);
            // Store the user credentials
            AppPreferences.saveLoginCredential(SoapService.getInstance().GetCredentials());
        }

        // The quality-measure notification needs a successful sync whose upload flagged a new
        // measure. showNotification opens the patient list if the session is logged in, or the
        // login page if not.
        if (syncResult.success && syncResult.uploadResponse.IsNewPqrsMeasurePresent) {
            showNotification(getString(ResourceIds.Strings.msg_app_name), "Quality Measure triggered", IntentConstants.NOTIFICATION_PQRS_MSG);
        }

        if (UserSession.isAutoSync && AppBridge.isAppInForeground()) {
            startService(new Intent(this, AutoSyncService.class));
        }

        // Superbills are reloaded only after a full sync, and only for users with superbills
        // enabled.
        if (UserSession.getUserConfiguration().IsSuperbillEnabled) {
            if (SyncTimeCalculator.getInstance().syncType == IntentConstants.SYNC_FULL) {
                startService(AppBridge.newBillsIntent("com.ixbetia.mobile.getMobileSuperbills"));
            }
        }

        String action = intent.getAction();
        // MFU diagnoses are refreshed only on the login sync, not on later partial or auto syncs.
        if (action.compareTo("com.ixbetia.mobile.sync_login") == 0) {
            startService(AppBridge.newBillsIntent("com.ixbetia.mobile.getMFUDiagnoses"));
        }

        // After a partial or auto sync, a schedule download is queued when an MD filter is stored
        // and either a sync date is stored or no schedules exist yet. For example, MD "X" with an
        // empty date and schedules already stored queues nothing; the same MD with no schedules
        // stored queues a download with an empty date.
        if (UserSession.getUserConfiguration().UseApiForSchedule) {
            if ((SyncTimeCalculator.getInstance().syncType == IntentConstants.SYNC_PARTIAL) || (SyncTimeCalculator.getInstance().syncType == IntentConstants.SYNC_AUTO)) {
                String scheduledMdId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("scheduleFilterMdId"), "");
                String scheduledSyncDate = AppPreferences.getString2(AppPreferences.buildUserScopedKey("scheduleFilterSyncDate"), "");
                if (!TextUtils.isEmpty(scheduledMdId)) {
                    if (!TextUtils.isEmpty(scheduledSyncDate) || (TextUtils.isEmpty(scheduledSyncDate) && !com.im.data.local.dao.AppointmentScheduleDao.hasSchedules())) {
                        Intent downloadAppointmentIntent = AppBridge.newBillsIntent("com.ixbetia.mobile.DOWNLOAD_APPOINTMENT_SCHEDULE");
                        downloadAppointmentIntent.putExtra("EXTRA_MD_ID", scheduledMdId);
                        downloadAppointmentIntent.putExtra("EXTRA_SYNC_DATE", scheduledSyncDate);
                        startService(downloadAppointmentIntent);
                    }
                }
            }
        }

        // The flag is cleared before the waiting check below. If it were still set, the queued
        // sync intent would only set the waiting flag again and return.
        SyncTimeCalculator.getInstance().syncInProgress = false;

        SyncTimeCalculator.getInstance().reset();

        LogUtils.warn(TAG, "Sync ended " + System.currentTimeMillis());

        // Runs the single extra sync requested while this one was busy, clearing the flag first so
        // it runs only once.
        if (SyncTimeCalculator.getInstance().isSyncInWaiting()) {
            SyncTimeCalculator.getInstance().setSyncInWaiting(false);
            startService(AppBridge.newBillsIntent("com.ixbetia.mobile.sync"));
        }
    }

    /**
     * After the EULA is accepted, audit and modified-item rows already synced are deleted and
     * listeners are asked to refresh.
     */
    private void handleEulaAccepted(Intent intent) {
        deleteSyncedRecords();
        notifyListenersRefresh();
    }

    /**
     * SEARCH_STRING is required and a missing one gives GET_CPTS_FAILURE at once. Category and
     * bill date may come through as null.
     */
    private void handleGetMasterCpts(Intent intent) {
        SoapService soapService = SoapService.getInstance();
        Bundle bundle = intent.getExtras();
        String searchString = null;
        if (bundle != null) {
            searchString = bundle.getString("SEARCH_STRING");
        }
        if (searchString == null) {
            notifyErrorCode(IntentConstants.GET_CPTS_FAILURE);
            return;
        }
        String category = "";
        String billDate = "";
        if (bundle != null) {
            category = bundle.getString("SEARCH_CATEGORY");
            billDate = bundle.getString("EXTRA_BILL_DATE");
        }
        // Called before the search, just as the ICD lookups do.
        SoapService.abortRequest();
        GetMasterCptsResponse response = null;
        // Any exception from the search gives GET_CPTS_FAILURE, and the method stops there.
        try {
            response = soapService.GetMasterCpts(category, searchString, billDate);
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorCode(IntentConstants.GET_CPTS_FAILURE);
            return;
        }
        try {
            // A response with no favorites list produces neither a response nor an error callback.
            if ((response != null) && (response.favorites != null) && (response.favorites.size() >= 0)) {
                notifyListenersResponse(IntentConstants.RESPONSE_TYPE_MASTER_CPTS, response);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            notifyErrorCode(IntentConstants.GET_CPTS_FAILURE);
        }
    }

    /**
     * Sends the ED patient data with no listener callback on either outcome.
     */
    private void uploadEdPatients() {
        SoapService soapService = SoapService.getInstance();
        soapService.UploadEdPatients();
    }

    /**
     * Each search field defaults to an empty string when its extra is missing. The extras bundle
     * itself must be present, as containsKey is called on it directly.
     */
    private void handleSearchPatients(Intent intent) {
        SoapService soapService = SoapService.getInstance();

        String patientId = "";
        String dob = "";
        String firstName = "";
        String lastName = "";
        String alternateId = "";

        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("EXTRA_PID")) {
            patientId = intent.getExtras().getString("EXTRA_PID");
        }
        if (bundle.containsKey("EXTRA_DOB")) {
            dob = intent.getExtras().getString("EXTRA_DOB");
        }
        if (bundle.containsKey("EXTRA_FIRSTNAME")) {
            firstName = intent.getExtras().getString("EXTRA_FIRSTNAME");
        }
        if (bundle.containsKey("EXTRA_LASTNAME")) {
            lastName = intent.getExtras().getString("EXTRA_LASTNAME");
        }
        if (bundle.containsKey("EXTRA_ALTERNATE_ID")) {
            alternateId = intent.getExtras().getString("EXTRA_ALTERNATE_ID");
        }

        SearchPatientsRequest request = new SearchPatientsRequest();
        request.dob = dob;
        request.firstName = firstName;
        request.lastName = lastName;
        request.id = patientId;
        request.alternateId = alternateId;

        SearchPatientsResponse response = soapService.SearchPatients(request);
        // A response with a patients list is posted even if the list is empty; only a null list
        // gives error code 0.
        if (response.patients != null) {
            notifyListenersResponse(IntentConstants.RESPONSE_TYPE_SEARCH_PATIENTS, response);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * The scanned barcode is sent as the patient id. The intent must carry an extras bundle.
     */
    private void handleSearchByBarcode(Intent intent) {
        SoapService soapService = SoapService.getInstance();

        String patientId = "";
        if (intent.getExtras().containsKey("EXTRA_BARCODE")) {
            patientId = intent.getExtras().getString("EXTRA_BARCODE");
        }

        SearchPatientsResponse response = soapService.SearchPatientByBarcode(patientId);
        if (response.patients != null) {
            notifyListenersResponse(IntentConstants.RESPONSE_TYPE_SEARCH_PATIENTS, response);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * Exceptions from GetForms are printed and swallowed, so a thrown call and a response with
     * gotForm false both reach listeners as error code 0 with the text "FORMS".
     */
    private void handleGetForms(Intent intent) {
        SoapService soapService = SoapService.getInstance();

        String patientVisitId = "";
        String formTypeId = "";

        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("EXTRA_PATIENT_VISIT_ID")) {
            patientVisitId = intent.getExtras().getString("EXTRA_PATIENT_VISIT_ID");
        }
        if (bundle.containsKey("EXTRA_FORMTYPEID")) {
            formTypeId = intent.getExtras().getString("EXTRA_FORMTYPEID");
        }

        GetFormsResponse response = null;
        GetFormsRequest request = new GetFormsRequest();
        request.formId = formTypeId;
        request.patientVisitId = patientVisitId;

        try {
            response = soapService.GetForms(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((response != null) && (response.gotForm)) {
            notifyListenersResponse(IntentConstants.RESPONSE_TYPE_GET_FORM, response);
        } else {
            notifyErrorMessage(0, "FORMS");
        }
    }

    /**
     * Group name and form source are read only when EXTRA_FORMID is present; otherwise all three
     * fields go out empty.
     */
    private void handleGetFormById(Intent intent) {
        SoapService soapService = SoapService.getInstance();

        String formId = "";
        String groupName = "";
        String formSource = "";

        if (intent.getExtras().containsKey("EXTRA_FORMID")) {
            formId = intent.getExtras().getString("EXTRA_FORMID");
            groupName = intent.getExtras().getString("EXTRA_GROUPNAME");
            formSource = intent.getExtras().getString("EXTRA_FORMSOURCE");
        }

        GetFormByIdResponse response = null;
        GetFormByIdRequest request = new GetFormByIdRequest();
        request.formId = formId;
        request.groupName = groupName;
        request.formSource = formSource;

        try {
            response = soapService.GetFormById(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failure handling matches handleGetForms: a null response and gotForm false both give
        // code 0 with "FORMS".
        if ((response != null) && (response.gotForm)) {
            notifyListenersResponse(IntentConstants.RESPONSE_TYPE_GET_FORM_BY_ID, response);
        } else {
            notifyErrorMessage(0, "FORMS");
        }
    }

    /**
     * Each field defaults to an empty string when its extra is missing.
     */
    private void handleSendForm(Intent intent) {
        SoapService soapService = SoapService.getInstance();

        String formTypeId = "";
        String formId = "";
        String patientVisitId = "";
        String primaryMD = "";
        String faxNbr = "";

        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("EXTRA_FORMTYPEID")) {
            formTypeId = intent.getExtras().getString("EXTRA_FORMTYPEID");
        }
        if (bundle.containsKey("EXTRA_FORMID")) {
            formId = intent.getExtras().getString("EXTRA_FORMID");
        }
        if (bundle.containsKey("EXTRA_PATIENT_VISIT_ID")) {
            patientVisitId = intent.getExtras().getString("EXTRA_PATIENT_VISIT_ID");
        }
        if (bundle.containsKey("EXTRA_DOCTOR_NAME")) {
            primaryMD = intent.getExtras().getString("EXTRA_DOCTOR_NAME");
        }
        if (bundle.containsKey("EXTRA_FAX_NUMBER")) {
            faxNbr = intent.getExtras().getString("EXTRA_FAX_NUMBER");
        }

        SendFormResponse response = null;
        SendFormRequest request = new SendFormRequest();
        request.formTypeId = formTypeId;
        request.patientVisitId = patientVisitId;
        request.primaryMD = primaryMD;
        request.faxNumber = faxNbr;
        request.formId = formId;

        try {
            response = soapService.SendForm(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success here is decided by the absence of send_form_error rather than by a gotForm flag,
        // and failures give the same "FORMS" error as the other form handlers.
        if ((response != null) && (!response.send_form_error)) {
            notifyListenersResponse(IntentConstants.RESPONSE_TYPE_SEND_FORM, response);
        } else {
            notifyErrorMessage(0, "FORMS");
        }
    }

    /**
     * Offline or without a visit id the method returns silently.
     */
    private void handleRestorePatient(Intent intent) {
        if (!NetworkUtils.isOnline()) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if ((bundle != null) && bundle.containsKey("EXTRA_PATIENT_VISIT_ID")) {
            SoapService soapService = SoapService.getInstance();

            String patientVisitId = intent.getExtras().getString("EXTRA_PATIENT_VISIT_ID");
            if (soapService.RestoreBinPatient(patientVisitId).HadError) {
                notifyErrorCode(IntentConstants.MSG_ON_RESTORE_ERROR);
            } else {
                // A successful restore also stores the restored visit id as the user-scoped
                // PuidInFocus value, which other code can read after onPatientRestored.
                AppPreferences.putString2(AppPreferences.buildUserScopedKey("PuidInFocus"), patientVisitId);
                notifyListenersPatientRestored(patientVisitId);
            }
        }
    }

    /**
     * Rebuilds the temp patient table, resets the login progress preference to 0, and posts
     * "gotoPatients" as the status text. Listeners read that text as a status value.
     */
    private void handleRefreshPatients(Intent intent) {
        createTempTable();
        AppPreferences.putInt2("PREF_LOGIN_PROGRESS", 0);
        notifyListenersStatus(getString(ResourceIds.Strings.dialog_title_download_records), "gotoPatients");
    }

    /**
     * An empty bundle is skipped before getParcelable is called, and a message with empty text is
     * never sent.
     */
    private void handleLogMessage(Intent intent) {
        SoapService soapService = SoapService.getInstance();

        Bundle bundle = intent.getExtras();
        if ((bundle != null) && (bundle.size() > 0)) {
            LogMessage logMessage = (LogMessage) bundle.getParcelable("EXTRA_LOG_MESSAGE");

            if ((logMessage != null) && (!TextUtils.isEmpty(logMessage.getLogMessage()))) {
                soapService.LogMessage(logMessage);
            }
        }
    }

    /**
     * The session is marked logged out and listeners are told before logOutUser runs. The database
     * key is cleared only after logOutUser's database updates have run.
     */
    private void handleDestroyPatients(Intent intent) {
        UserSession.setLoggedIn(0);
        notifyListenersDestroyed();

        logOutUser();

        DateUtils2.clearDbKey();
    }

    /**
     * Offline, or without the new-password extra, the method returns silently. The reason extra
     * may be absent and is then passed as null.
     */
    private void handleChangePassword(Intent intent) {
        if (!NetworkUtils.isOnline()) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if ((bundle != null) && bundle.containsKey("EXTRA_NEW_PASSWORD")) {
            SoapService soapService = SoapService.getInstance();

            String error = soapService.ChangePassword(intent.getExtras().getString("EXTRA_NEW_PASSWORD"),
                                                             intent.getExtras().getString("EXTRA_NEW_PASSWORD_REASON"));
            // An empty error string means the password changed. Any other text goes to listeners
            // through postPasswordChangeFailed.
            if (error.equals("")) {
                MessageDispatcher.getInstance().postPasswordChanged();
            } else {
                MessageDispatcher.getInstance().postPasswordChangeFailed(error);
            }
        }
    }

    /**
     * Offline the method returns silently. Without EXTRA_TYPE_ID the type id sent is -1; without
     * search text an empty string is sent.
     */
    private void handleSearchDispoFacilities(Intent intent) {
        if (!NetworkUtils.isOnline()) {
            return;
        }
        String searchText = "";
        int typeId = -1;

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_SEARCH_TEXT")) {
                searchText = intent.getExtras().getString("EXTRA_SEARCH_TEXT");
            }
            if (bundle.containsKey("EXTRA_TYPE_ID")) {
                typeId = intent.getExtras().getInt("EXTRA_TYPE_ID");
            }
        }
        DispositionFacilitiesSearchResponse response = SoapService.getInstance().GetDispositionFacilitiesSearchResponse(searchText, typeId);
        if (response != null) {
            notifyListenersResponse(IntentConstants.MSG_ON_DISPO_FACILITIES_SEARCH, response);
        } else {
            notifyErrorCode(IntentConstants.DISPOSITION_FACILITIES_SEARCH_FAILURE);
        }
    }

    /**
     * Without the EXTRA_DIAGNOSIS_SEARCH extra, an empty DiagnosisSearchRequest is sent. The
     * result is posted with no null check, so listeners may receive a null response here.
     */
    private void handleIcdSearch(Intent intent) {
        if (!NetworkUtils.isOnline()) {
            return;
        }

        DiagnosisSearchRequest diagnosisSearchRequest = new DiagnosisSearchRequest();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_DIAGNOSIS_SEARCH")) {
                diagnosisSearchRequest = (DiagnosisSearchRequest) intent.getSerializableExtra("EXTRA_DIAGNOSIS_SEARCH");
            }
        }

        notifyListenersResponse(IntentConstants.MSG_ON_ICD_SEARCH, SoapService.getInstance().GetIcdSearchList(diagnosisSearchRequest));
    }

    /**
     * Root code and bill date are read together only when the root-code extra exists; otherwise
     * both stay empty.
     */
    private void handleIcdPostSearchInfo(Intent intent) {
        if (!NetworkUtils.isOnline()) {
            return;
        }
        String encounterContext = "";
        String code = "";
        Bundle bundle = intent.getExtras();
        if ((bundle != null) && bundle.containsKey("EXTRA_DX_SEARCH_ROOT_CODE")) {
            code = intent.getExtras().getString("EXTRA_DX_SEARCH_ROOT_CODE");
            encounterContext = intent.getExtras().getString("EXTRA_BILL_DATE");
        }
        // Called before the lookup, as in the master CPT search.
        SoapService.abortRequest();

        notifyListenersResponse(IntentConstants.MSG_ON_ICD_POST_COORDINATION_INFO, SoapService.getInstance().GetPostCoordinationInfo(code, encounterContext));
    }

    /**
     * Same pattern as the post-coordination lookup, keyed on the modifier code.
     */
    private void handleIcdDiagnosisByVendor(Intent intent) {
        if (!NetworkUtils.isOnline()) {
            return;
        }
        String encounterContext = "";
        String code1 = "";
        Bundle bundle = intent.getExtras();
        if ((bundle != null) && bundle.containsKey("EXTRA_DX_SEARCH_MODIFIER_CODE")) {
            code1 = intent.getExtras().getString("EXTRA_DX_SEARCH_MODIFIER_CODE");
            encounterContext = intent.getExtras().getString("EXTRA_BILL_DATE");
        }
        SoapService.abortRequest();
        // The result reaches onActionResponse with request code 39, with no null check.
        notifyListenersResponse(39, SoapService.getInstance().GetDiagnosisByVendorCode(code1, encounterContext));
    }

    /**
     * An empty or missing group name ends the method with no callback.
     */
    private void handleGetFederatedId(Intent intent) {
        String group = "";
        Bundle bundle = intent.getExtras();
        if ((bundle != null) && bundle.containsKey("entered_group")) {
            group = intent.getExtras().getString("entered_group");
        }

        if (TextUtils.isEmpty(group)) return;

        GetFederatedIdResponse response = SoapService.getInstance().GetFederatedId(group);
        if (response != null) {
            notifyListenersResponse(IntentConstants.MSG_ON_GET_FEDERATED_ID, response);
        } else {
            notifyErrorCode(IntentConstants.GROUP_NAME_FAILURE);
        }
    }

    /**
     * The PublicKeySent preference is set only when the server confirms success; a null or
     * unsuccessful response gives REGISTER_DEVICE_PUBLIC_KEY_FAILURE.
     */
    private void handleSendPublicKey(Intent intent) {
        SendPublicKeyResponse response = SoapService.getInstance().SendPublicKey();
        if (response != null && response.isSuccessful) {
            AppPreferences.putBoolean2("PublicKeySent", true);
            notifyListenersResponse(IntentConstants.MSG_ON_PUBLIC_KEY_SENT, response);
        } else {
            notifyErrorCode(IntentConstants.REGISTER_DEVICE_PUBLIC_KEY_FAILURE);
        }
    }

    /**
     * Ignores null intents and intents without an action. Most actions must match exactly, while
     * UPLOAD_RECORDS is compared without regard to case; an action with no match is only logged.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // Filled here so every notification helper reached from a handler below has a manager
            // to post through.
            if (mNM == null) {
                mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (intent.getAction().compareTo("com.ixbetia.mobile.user.LOGIN_REQUEST") == 0) {
                handleLogin(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.DOWNLOAD_RECORDS") == 0) {
                handleDownloadRecords(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.get_bill_chat_patient_record") == 0) {
                handlePatientRecord(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.get_search_patient_detail") == 0) {
                handleSearchPatientDetail(intent);
            } else if (intent.getAction().equalsIgnoreCase("com.ixbetia.mobile.UPLOAD_RECORDS")) {
                handleUploadRecords(intent);
            } else if ((intent.getAction().compareTo("com.ixbetia.mobile.sync") == 0) || (intent.getAction().compareTo("com.ixbetia.mobile.sync_login") == 0)) {
                handleFullSync(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.getRecentConversations") == 0) {
                handleGetRecentConversations(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.getConversations") == 0) {
                handleGetConversations(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.user.EULA_ACCEPTED") == 0) {
                handleEulaAccepted(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.user.DATABASE_UPGRADE") == 0) {
                // Forwarded straight to listeners with no server call.
                notifyListenersDatabaseUpgrade();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.GET_MASTER_CPTS") == 0) {
                handleGetMasterCpts(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.SEARCH") == 0) {
                handleSearchPatients(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.SEARCH.BARCODE") == 0) {
                handleSearchByBarcode(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.GET_ED_PATIENT") == 0) {
                // The list refresh is done first, and then a null response is posted.
                SoapService.getInstance().GetEDPatientList(false);
                notifyListenersResponse(IntentConstants.MSG_ON_ED_PATIENTS_UPDATED, null); // MSG_ON_ED_PATIENTS_UPDATED: the ED list queries again
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.UPLOAD_ED_DATA") == 0) {
                uploadEdPatients();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.GETFORMS") == 0) {
                handleGetForms(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.GETFORMBYID") == 0) {
                handleGetFormById(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.SENDFORM") == 0) {
                handleSendForm(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.RESTORE") == 0) {
                handleRestorePatient(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.REFRESH") == 0) {
                handleRefreshPatients(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.GET_VERSION") == 0) {
                handleGetVersion(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.patients.DESTROY") == 0) {
                handleDestroyPatients(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.CHANGE_PASSWORD") == 0) {
                handleChangePassword(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.ICD_SEARCH") == 0) {
                handleIcdSearch(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.ICD_POST_SEARCH_INFO") == 0) {
                handleIcdPostSearchInfo(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.ICD_DIAGNOSIS_BY_VENDOR") == 0) {
                handleIcdDiagnosisByVendor(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.SECURITY_TOKEN") == 0) {
                // handleGetRecentConversations starts this action when the chat token is missing.
                fetchChatUserToken();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.GET_FEDERATED_ID") == 0) {
                handleGetFederatedId(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.SEND_PUBLIC_KEY") == 0) {
                handleSendPublicKey(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.SEARCH_DISPO_FACILITIES") == 0) {
                handleSearchDispoFacilities(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.LOG_MESSAGE") == 0) {
                handleLogMessage(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.SEARCH_CHAT_USERS") == 0) {
                handleSearchChatUsers(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.CARE_TEAM_USER_SEARCH") == 0) {
                handleCareTeamUserSearch(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.CARE_TEAM_MEMBER_INFO") == 0) {
                handleCareTeamMemberInfo(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.USER_INFO") == 0) {
                handleGetUserContactInfo(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.DISPO_SURVEY") == 0) {
                handleGetDispoSurvey(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.SAVE_DISPO_SURVEY") == 0) {
                handleSaveDispoSurvey(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile_SAVE_DISPO_SETTLEMENT") == 0) {
                handleSaveDispoSettlement(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.SEARCH_MD") == 0) {
                handleSearchMd(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.GET_CARETEAM_DIAGNOSES") == 0) {
                handleGetCareteamDiagnoses(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.ACTION_GET_UNSYNCED_CHANGES") == 0) {
                // Replies through onCodeReceived with a row count rather than an error code.
                reportUnsyncedChanges();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.UPLOAD_PATIENT_DOCUMENT") == 0) {
                handleUploadPatientDocument(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.PATIENT_SERVICE_TYPE_HISTORY") == 0) {
                handlePatientServiceTypeHistory(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.getMobileSuperbills") == 0) {
                loadSuperbills();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.getMFUDiagnoses") == 0) {
                loadMfuDiagnoses();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.ARRIVE_APPOINTMENT") == 0) {
                handleArriveAppointment(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.GET_DASHBOARD_URL") == 0) {
                fetchDashboardUrl();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.GET_PROCEDURE_DETAILS") == 0) {
                handleGetProcedureDetails(intent);
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.MARK_ALL_MESSAGES_READ") == 0) {
                markAllMessagesRead();
            } else if (intent.getAction().compareTo("com.ixbetia.mobile.DOWNLOAD_APPOINTMENT_SCHEDULE") == 0) {
                handleDownloadAppointmentSchedule(intent);
            } else {
                LogUtils.verbose(TAG, "No matching intent found");
            }
        }
    }

    /**
     * The SOAP response's string form is parsed by Gson into Superbill2, so toString on the
     * response must yield the JSON body. A null response or a null parse result leaves stored
     * superbill data untouched.
     */
    private void loadSuperbills() {
        SuperbillsResponse response = SoapService.getInstance().GetMobileSuperbills();
        if (response != null) {
            Gson gson = new Gson();
            Superbill2 superbill = gson.fromJson(response.toString(), Superbill2.class);
            if (superbill != null) {
                // Superbills and their lists are inserted first, and the two map tables, built
                // from the superbill list, are written last.
                Superbill2DbObject.insertSuperbill2((ArrayList) superbill.getSuperbills());
                Superbill2DbObject.insertProcedureList((ArrayList) superbill.getProcedureLists());
                Superbill2DbObject.insertEandMList((ArrayList) superbill.getEAndMLists());
                Superbill2DbObject.insertDiagnosisList((ArrayList) superbill.getDxLists());
                Superbill2DbObject.insertSiteMap((ArrayList) superbill.getSiteMaps());
                Superbill2DbObject.insertSuperbill2Map((ArrayList) superbill.getSuperbills(), "Superbill2ProcedureListMap");
                Superbill2DbObject.insertSuperbill2Map((ArrayList) superbill.getSuperbills(), "Superbill2DiagnosisListMap");
            }
        }
    }

    /**
     * Stored MFU diagnoses are replaced only by a parsed result without an error, so a failed
     * fetch leaves the old rows in place.
     */
    private void loadMfuDiagnoses() {
        GetMFUDiagnosesResponse response = SoapService.getInstance().GetMFUDiagnoses();
        if (response != null) {
            Gson gson = new Gson();
            MFUDiagnoses diagnoses = gson.fromJson(response.toString(), MFUDiagnoses.class);
            if (diagnoses != null && !diagnoses.hasError()) {
                MfuDiagnosisDao.replaceAll(diagnoses);
            }
        }
    }

    /**
     * Listeners always get exactly one onDashboardUrl call, with null when the response or its URL
     * is missing.
     */
    private void fetchDashboardUrl() {
        GetDashboardUrlResponse response = SoapService.getInstance().GetDashboardUrl();
        if (response != null && response.dashboardUrl != null) {
            notifyListenersDashboardUrl(response.dashboardUrl);
        } else {
            notifyListenersDashboardUrl((String) null);
        }
    }

    /**
     * The ENCOUNTER_CONTEXT extra is passed to GetProcedureDetails as its first argument, and the
     * bill id as its second. A null or unsuccessful response produces no callback.
     */
    private void handleGetProcedureDetails(Intent intent) {
        SoapService soapService = SoapService.getInstance();

        String bid = "";
        String procCode = "";

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_BID")) {
                bid = intent.getExtras().getString("EXTRA_BID");
            }
            if (bundle.containsKey("ENCOUNTER_CONTEXT")) {
                procCode = intent.getExtras().getString("ENCOUNTER_CONTEXT");
            }
        }

        GetProcedureDetailsResponse response = soapService.GetProcedureDetails(procCode, bid);
        if (response != null && response.isSuccessful()) {
            response.getProcedureAttributes();
            notifyListenersProcedure(response);
        }
    }

    /**
     * Any non-null response is marked successful before it is posted; only a null one gives error
     * code 0.
     */
    private void markAllMessagesRead() {
        MarkAllMessagesReadResponse response = SoapService.getInstance().MarkAllMessagesRead();
        if (response != null) {
            response.isSuccessful = true;
            notifyListenersResponse(IntentConstants.MSG_ON_MARK_ALL_MESSAGES_READ, response);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * The installed version name goes into the request after removeBuildNumber. If the package
     * lookup throws, an empty version is sent. The platform value is always "Android".
     */
    private void handleGetVersion(Intent intent) {
        SoapService s = SoapService.getInstance();

        String group = intent.getStringExtra("entered_group");
        GetVersionManagementJsonResponse response = null;
        String version = "";
        try {
            version = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        response = s.GetVersionManagement(new GetVersionManagementJsonRequest(group, "Android", GetVersionManagementJsonRequest.removeBuildNumber(version)));

        if (response == null) {
            notifyErrorCode(IntentConstants.MSG_ON_LATEST_VERSION_ERROR);
        } else {
            notifyListenersVersion(response);
        }
    }

    /**
     * Passes the version response to every SyncListener, which decides whether an update is
     * needed.
     */
    private void notifyListenersVersion(GetVersionManagementJsonResponse response) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onVersionDetails(response);
        }
    }

    /**
     * Forwards the dashboard URL, which may be null, to every SyncListener.
     */
    private void notifyListenersDashboardUrl(String url) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onDashboardUrl(url);
        }
    }

    /**
     * Forwards a successful procedure-details response to every SyncListener.
     */
    private void notifyListenersProcedure(GetProcedureDetailsResponse procedure) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onProcedureDetails(procedure);
        }
    }

    /**
     * Fetches the chat token with no listener callback; the result is not read here.
     */
    private void fetchChatUserToken() {
        SoapService s = SoapService.getInstance();
        s.GetChatUserToken();
    }

    /**
     * Runs only with a chat token. Unlike the recent-conversations fetch, a missing token here
     * ends the call silently without asking for one.
     */
    private void handleGetConversations(Intent intent) {
        if (!TextUtils.isEmpty(UserSession.chatUserDeviceToken)) {
            GetGroupConversations request = new GetGroupConversations(RequestMethod.GET);
            request.conversationIds = intent.getStringExtra("EXTRA_CONVERSATION_ID");
            ArrayList<GroupConversation> conversations = request.executeRequestImmediately(GroupConversation.class);
            saveConversations(conversations);
        }
    }

    /**
     * Wraps the participant list in a ChatUserSearchResponse marked successful, so listeners
     * always get a success response while a token exists, even if the list came back null.
     */
    private void handleSearchChatUsers(Intent intent) {
        if (!TextUtils.isEmpty(UserSession.chatUserDeviceToken)) {
            Bundle bundle = intent.getExtras();
            String searchText = "";
            if ((bundle != null) && bundle.containsKey("EXTRA_SEARCH_TEXT")) {
                searchText = intent.getExtras().getString("EXTRA_SEARCH_TEXT");
            }
            ChatUserSearchRequest request = new ChatUserSearchRequest(searchText);
            request.setMethod(RequestMethod.GET);
            ArrayList<ChatParticipant> participants = request.executeRequestImmediately(ChatParticipant.class);

            ChatUserSearchResponse chatUserSearchResponse = new ChatUserSearchResponse();
            chatUserSearchResponse.chatUsers = participants;

            chatUserSearchResponse.isSuccessful = true;
            BaseSoapResponse response = chatUserSearchResponse;
            notifyListenersResponse(IntentConstants.MSG_ON_CHAT_USER_SEARCH, response);
        } else {
            // With no token there is no listener callback; only the crash log and verbose log
            // record it.
            AppAnalytics.logCrashMessage("Unable to start chat search. Empty chatUserDeviceToken");
            LogUtils.verbose(TAG, "handleSearchChatUser: Empty chat token detected!!1");
        }
    }

    /**
     * Offline the method returns silently. The extras bundle must be present; a missing site name
     * is sent as an empty string.
     */
    private void handleCareTeamUserSearch(Intent intent) {
        if (!NetworkUtils.isOnline()) {
            return;
        }

        Bundle bundle = intent.getExtras();
        String searchText = bundle.getString("EXTRA_CARE_TEAM_SEARCH_TEXT");
        String siteName = bundle.getString("EXTRA_CARE_TEAM_SEARCH_SITE_NAME");
        SearchCareteamUsersRequest careTeamRequest = new SearchCareteamUsersRequest();
        careTeamRequest.setMethod(RequestMethod.POST);
        careTeamRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        careTeamRequest.searchText = searchText;
        careTeamRequest.siteName = siteName == null ? "" : siteName;

        // A null result and an unsuccessful one both give error code 0.
        GetCareTeamResponse careTeamSearchResult = (GetCareTeamResponse) IMHttpClient.get().executeRequestImmediately(careTeamRequest);
        if ((careTeamSearchResult != null) && careTeamSearchResult.isSuccessful) {
            careTeamSearchResult.isSuccessful = true;
            notifyListenersResponse(IntentConstants.MSG_ON_CARE_TEAM_USER_SEARCH, careTeamSearchResult);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * A missing user id extra sends an empty id rather than skipping the request.
     */
    private void handleGetUserContactInfo(Intent intent) {
        Bundle bundle = intent.getExtras();
        String contactImUserId = bundle != null && bundle.containsKey("EXTRA_USER_ID")
                                         ? intent.getExtras().getString("EXTRA_USER_ID") : "";

        UserContactByIMUserIdRequest request = new UserContactByIMUserIdRequest();
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.setContactImUserId(contactImUserId);
        MemberInfoResponse response = (MemberInfoResponse) request.executeRequest(MemberInfoResponse.class);

        if (response != null) {
            LogUtils.debug("IxbeTiaIntentService.handleGetUserContactInfo", "Retrieved Contact User information successfully!");
            notifyListenersResponse(IntentConstants.MSG_ON_CONTACT_USER_INFO, response);
        } else {
            LogUtils.error("IxbeTiaIntentService.handleGetUserContactInfo", "Retrieving Contact User information was not successful!  Please check previous " +
                                                                                    "errors...");
            notifyErrorCode(0);
        }
    }

    /**
     * Without extras the method returns silently. Missing ids default to empty strings through the
     * getString default.
     */
    private void handleGetDispoSurvey(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String imUserId = bundle.getString("EXTRA_USER_ID", "");
        String patientVisitId = bundle.getString("EXTRA_PATIENT_VISIT_ID", "");
        GetDispoCalculatorQuestionsRequest request = new GetDispoCalculatorQuestionsRequest();
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.setRequestParams(patientVisitId, imUserId);
        DispoCalculatorResponse response = (DispoCalculatorResponse) request.executeRequest(DispoCalculatorResponse.class);

        if (response != null) {
            LogUtils.debug("GetDispoCalculator", "Successfully retrieved dipso calculator response");
            notifyListenersResponse(IntentConstants.MSG_ON_DISPO_CALCULATOR_RESULT, response);
        } else {
            LogUtils.debug("GetDispoCalculator", "Failed to retrieve dispo calculator survey response");
            notifyErrorCode(0);
        }
    }

    /**
     * Without extras the method returns silently. A missing proposal flag reads as false. The
     * saved answers come from the Serializable EXTRA_DISPO_DATA extra.
     */
    private void handleSaveDispoSurvey(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        DispoCalculator data = (DispoCalculator) bundle.getSerializable("EXTRA_DISPO_DATA");
        String imUserId = bundle.getString("EXTRA_USER_ID", "");
        boolean isProposal = bundle.getBoolean("EXTRA_IS_REQUEST_DISPO_PROPOSAL");

        SaveDispoCalculatorRequest request = new SaveDispoCalculatorRequest();
        request.setDispoCalculatorData(data);
        request.setImUserId(imUserId);
        request.setIsPropsalRequest(isProposal);
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        SaveDispoCalculatorResponse response = (SaveDispoCalculatorResponse) request.executeRequest(SaveDispoCalculatorResponse.class);

        // Any non-null response counts as saved, even one that carries error details in
        // errorString; those details only reach the debug log here.
        if (response != null) {
            LogUtils.debug("SaveDispoCalculator", "Successfully save the dispo calculator answers ErrorDetails: " + response.errorString);
            notifyListenersResponse(IntentConstants.MSG_ON_SAVE_DISPO_RESULT, response);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * Values without a default come through as null when their extras are missing, and are sent
     * that way.
     */
    private void handleSaveDispoSettlement(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String imUserId = bundle.getString("EXTRA_USER_ID");
        String id = bundle.getString("EXTRA_DISPO_CAL_SURVEY_DATA_ID");
        String reason = bundle.getString("EXTRA_DISPO_CAL_SETTLEMENT_CHOICE");

        SaveDispoSettlementRequest request = new SaveDispoSettlementRequest();
        request.setImUserId(imUserId);
        request.setDisagreementReason(reason);
        request.setSurveyDataId(id);
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        SaveDispoCalculatorResponse response = (SaveDispoCalculatorResponse) request.executeRequest(SaveDispoCalculatorResponse.class);

        if (response != null) {
            LogUtils.debug("SaveDispoCalculator", "Successfully save dipso settlement");
            notifyListenersResponse(IntentConstants.MSG_ON_SAVE_DISPO_SETTLEMENT, response);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * Visit id and site name become empty strings when missing or empty; the user id and search
     * string are sent as found.
     */
    private void handleSearchMd(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String imUserId = bundle.getString("EXTRA_USER_ID");
        String searchText = bundle.getString("SEARCH_STRING");
        String patientVisitId = bundle.getString("EXTRA_PATIENT_VISIT_ID");
        String siteName = bundle.getString("EXTRA_SITE_NAME");

        SearchMDRequest request = new SearchMDRequest();
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.imUserId = imUserId;
        request.searchString = searchText;
        request.patientVisitId = TextUtils.isEmpty(patientVisitId) ? "" : patientVisitId;
        request.siteName = TextUtils.isEmpty(siteName) ? "" : siteName;
        GetMDResponse response = (GetMDResponse) request.executeRequest(GetMDResponse.class);

        if (response != null) {
            notifyListenersResponse(IntentConstants.MSG_ON_SEARCH_MD, response);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * Without extras the method returns silently. A readable copy of the stored document is made
     * and sent Base64-encoded. That copy is deleted on every path after it is created: on a failed
     * read, on an exception, and after the request.
     */
    private void handleUploadPatientDocument(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        PatientDocument document = (PatientDocument) bundle.get("EXTRA_PATIENT_DOCUMENT");
        SendPatientDocumentRequest request = new SendPatientDocumentRequest();
        String filename = document.getFileName();
        String path = new DocumentCapture("//data//data//com.ixbetia.mobile//docs").makeUnsecuredCopy(filename);

        DocumentUpload docUpload = new DocumentUpload();
        File file = new File(path);
        try {
            byte[] bytes = FileUtils.readFileBytes(path);
            // On a failed read, delete the copy from the file system
            if (bytes == null || bytes.length <= 0) {
                LogUtils.error(TAG, "Error parsing pdf document for upload.");

                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            String uploadData = Base64.encodeToString(bytes, Base64.DEFAULT);
            docUpload.bytes = uploadData;
        } catch (Exception e) {
            try {
                file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
            return;
        }

        // Documents tied to bills send an empty date of service and an empty clinician id. For
        // example, bill ids ["B1"] give "" for both, while an empty list gives the reformatted
        // date and the document's clinician id.
        boolean hasBillIds = !document.getBillIds().isEmpty();

        docUpload.dateOfService = hasBillIds
                                          ? ""
                                          : DateTimeUtils.reformatDate(document.getDateOfService(), "yyyy-MM-dd", "yyyy-MM-dd");
        docUpload.patientVisitId = document.getPatientVisitId();
        docUpload.contextTypeId = document.getContextTypeId();
        docUpload.sourceTypeId = document.getSourceTypeId();
        docUpload.mdImUserId = hasBillIds
                                       ? ""
                                       : document.getClinicianId();
        docUpload.fileFormTypeId = document.getDocumentTypeId();
        docUpload.alternateDocumentId = document.getDocumentId();
        docUpload.createdDate = document.getModifiedDate();
        docUpload.billingIds = CommonFunctions.toStringArray(document.getBillIds());

        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.patientDocument = docUpload;
        UploadPatientDocumentResponse response = (UploadPatientDocumentResponse) request.executeRequest(UploadPatientDocumentResponse.class);

        // The readable copy is removed before the response is checked, so it never outlives the
        // request.
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response != null) {
            // The upload counts as done only when the server returns an alternate document id.
            // Then the original stored file is deleted and its file name cleared in the document
            // table, so the document is not sent again.
            if (!response.documentResponse.alternateDocumentId.isEmpty()) {
                File fileToDelete = new File(document.getFileName());
                fileToDelete.delete();
                PatientDocumentDao.clearFileName(response.documentResponse.alternateDocumentId);
                LogUtils.debug("DocumentUploadResponse", response.documentResponse.alternateDocumentId);
                notifyListenersResponse(IntentConstants.MSG_ON_SAVE_PATIENT_DOC, response);
            } else {
                notifyErrorCode(0);
            }
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * Without extras listeners get error code 0 at once, unlike the dispo handlers, which return
     * silently.
     */
    private void handlePatientServiceTypeHistory(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            notifyErrorCode(0);
            return;
        }
        String patientVisitId = bundle.getString("EXTRA_PATIENT_VISIT_ID");
        GetPatientServiceTypeHistoryRequest request = new GetPatientServiceTypeHistoryRequest();
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.setPatientVisitId(patientVisitId);
        GetPatientServiceTypeHistoryResponse response = (GetPatientServiceTypeHistoryResponse) IMHttpClient.get().executeRequestImmediately(request);
        if (response != null) {
            notifyListenersResponse(IntentConstants.MSG_ON_GET_PATIENT_SERVICE_TYPE_HISTORY, response);
        } else {
            notifyErrorCode(0);
        }
    }

    /**
     * Both a missing bundle and a null response give error code 0.
     */
    private void handleGetCareteamDiagnoses(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String patientVisitId = bundle.getString("EXTRA_PATIENT_VISIT_ID");
            GetCareteamDiagnosesRequest careTeamDiagnosisRequest = new GetCareteamDiagnosesRequest();

            careTeamDiagnosisRequest.setCredentials(UserCredentials.fromCurrentCredentials());
            careTeamDiagnosisRequest.setPatientVisitId(patientVisitId);

            GetCareteamDiagnosesResponse careTeamDasignosisSearchResult = (GetCareteamDiagnosesResponse) IMHttpClient.get().executeRequestImmediately(
                    careTeamDiagnosisRequest);
            if (careTeamDasignosisSearchResult != null) {
                notifyListenersResponse(IntentConstants.MSG_ON_GET_CARETEAM_DIAGNOSES, careTeamDasignosisSearchResult);
            } else {
                LogUtils.error("GetCareteamDiagnoses", "Retrieving Care Team Diagnoses information was not successful!  Please check previous errors...");
                notifyErrorCode(0);
            }
        } else {
            notifyErrorCode(0);
        }

    }

    /**
     * Works like handleGetUserContactInfo but sends a CareTeamMemberInfoRequest, and posts under
     * the care-team member code.
     */
    private void handleCareTeamMemberInfo(Intent intent) {
        // get the contact info of a care team member
        Bundle bundle = intent.getExtras();
        String memberImUserId = bundle != null && bundle.containsKey("EXTRA_USER_ID")
                                        ? intent.getExtras().getString("EXTRA_USER_ID") : "";

        CareTeamMemberInfoRequest request = new CareTeamMemberInfoRequest();
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.setCareTeamMemberId(memberImUserId);
        MemberInfoResponse response = (MemberInfoResponse) request.executeRequest(MemberInfoResponse.class);

        if (response != null) {
            LogUtils.debug("CareTeamMemberInfo", "Retrieved Care Team Member information successfully!");
            notifyListenersResponse(IntentConstants.MSG_ON_CARE_TEAM_MEMBER_INFO, response);
        } else {
            LogUtils.error("CareTeamMemberInfo", "Retrieving Care Team Member information was not successful!  Please check previous errors...");
            notifyErrorCode(0);
        }
    }

    /**
     * Counts rows still waiting for upload across six tables; each table names its status column
     * its own way. For example, two bills and one patient in that state give 3, delivered through
     * onCodeReceived.
     */
    private void reportUnsyncedChanges() {
        int total = 0;
        total += IxbeTiaProvider.countMatchingRows(BillDao2.BILL_CONTENT_URI, "SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        total += IxbeTiaProvider.countMatchingRows(PatientDao2.CONTENT_URI, "SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        total += IxbeTiaProvider.countMatchingRows(PatientCrossCoverTable.CONTENT_URI, "syncStatus", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        total += IxbeTiaProvider.countMatchingRows(PqrsUserAnswerRecords.CONTENT_URI, "SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        total += IxbeTiaProvider.countMatchingRows(AppointmentScheduleDao.CONTENT_URI, "SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        total += IxbeTiaProvider.countMatchingRows(PatientFormRecords.CONTENT_URI, "SyncStatus", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        notifyListenersCode(total);
    }

    /**
     * With a chat token, fetches conversations changed since a chosen UTC timestamp; without one
     * it starts the security-token action instead of failing silently.
     */
    private void handleGetRecentConversations(Intent intent) {
        if (!TextUtils.isEmpty(UserSession.chatUserDeviceToken)) {
            GetRecentGroupConversations request = new GetRecentGroupConversations(RequestMethod.GET);
            boolean getAllMessages = false;
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                getAllMessages = bundle.getBoolean("EXTRA_MESSAGE_READ", false);
            }

            // A full reload looks back a configured number of days. With MaximumDaysOfChatMessages
            // = 30 the timestamp is now minus 30 days, while the normal path asks only for
            // messages after the newest one stored.
            if (getAllMessages) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, -UserSession.getUserConfiguration().MaximumDaysOfChatMessages);
                request.LastMessageSyncTimeStampUtc = DateTimeUtils.toUtcString(cal);
            } else {
                request.LastMessageSyncTimeStampUtc = ChatMessageDataHelper.getLastReceivedOn();
            }
            ArrayList<GroupConversation> conversations = request.executeRequestImmediately(GroupConversation.class);
            saveConversations(conversations);
        } else {
            LogUtils.debug(TAG, "Get recent conversations failed: chat user token not available.");
            AppBridge.startBillsService("com.ixbetia.mobile.SECURITY_TOKEN");
        }
    }

    /**
     * Saves and announces fetched conversations. A null or empty list posts a null response under
     * MSG_ON_ERROR_RECEIVING_SERVER_MESSAGES instead.
     */
    private void saveConversations(ArrayList<GroupConversation> conversations) {
        if ((conversations != null) && (conversations.size() > 0)) {
            // Clearing the push fields means handleLogin will not start another
            // recent-conversations fetch for the same push.
            AppPreferences.putString2("PushConversationId", "");
            AppPreferences.putString2("RecipientsFromPush", "");
            AppPreferences.putBoolean2("IsNewConversationFromPush", false);

            // For each conversation, members are stored first, then the participant grouping, then
            // its messages; the conversation rows are written after the loop, and listeners are
            // told last.
            for (GroupConversation conversationToSave : conversations) {
                ChatUserDbObject.insertOrUpdateChatUsers(conversationToSave.Members);
                ConversationParticipantDao.saveGroupConversation(conversationToSave);
                ChatMessageDataHelper.insertMessages((List) conversationToSave.toMessages());

            }
            ChatConversationDb.insertOrUpdateAll(conversations);
            notifyListenersConversations(conversations);
        } else {
            notifyListenersResponse(IntentConstants.MSG_ON_ERROR_RECEIVING_SERVER_MESSAGES, (BaseSoapResponse) null);
        }

    }

    /**
     * Decides the login outcome from the server configuration. Server lockouts are checked first,
     * then the success case, and every other case gets an attempts-remaining message or a generic
     * failure.
     */
    private void applyLoginResult(RegisterUserDeviceResponse response, String[] credentials) {
        if (response.userconfig.IsUserValid) {
            MasterCoderSettings.masterCoder = response.userconfig.MasterCoder;
            MasterCoderSettings.masterCoderDocumentStanding = response.userconfig.MasterCoderDocumentStandard;
            MasterCoderSettings.masterCoderGuidline = response.userconfig.MasterCoderDocumentStandard;
        }
        // The server's invalid-login count replaces the local one, so the comparisons below use
        // the server's figure.
        UserSession.setInvalidLoginCount(response.userconfig.InvalidLogins);

        // A disabled device that has reached the failure limit records the lock time and stops. A
        // disabled device below the limit falls through: with count 2 of a limit of 5, a valid,
        // active user still reaches the success branch.
        if (!response.userconfig.IsDeviceEnabled && (UserSession.getInvalidLoginCount() == UserSession.maxLoginFailure)) {
            AppPreferences.putString2("AppLockTimestamp", DateTimeUtils.formatDateTime(Calendar.getInstance()));
            notifyErrorMessage(IntentConstants.LOGIN_FAILURE_WITH_MESSSAGE, getString(ResourceIds.Strings.unregistered_device_is_locked));
            return;
        }
        // An enabled device at the limit, or a device or user the server reports locked, loses its
        // local database, saved password and quick PIN, and the session count is reset after the
        // locked message goes out.
        if (response.userconfig.IsDeviceEnabled && (UserSession.getInvalidLoginCount() == UserSession.maxLoginFailure || response.userconfig.IsDeviceLocked || response.userconfig.IsUserLocked)) {
            LogUtils.warn(TAG, "Device is locked out");
            // The writable database is opened and closed before the delete, so no open handle is
            // left on the file being removed.
            SQLiteDatabase db = AppBridge.openWritableDb();
            db.close();
            LocalDatabaseHelper.getInstance();
            LocalDatabaseHelper.deleteDatabase(AppBridge.getAppContext());

            AppPreferences.removeSecureValue(AppPreferences.buildUserScopedKey("last_login_password"));

            AuditLog.logEvent("Disable Quick Pin", "", "", "device locked");
            AppPreferences.putSecureString(AppPreferences.buildUserScopedKey("QuickPasscode"), "");
            AppPreferences.putInt2(AppPreferences.buildUserScopedKey("QuickLoginEnabled"), 0);

            notifyErrorMessage(IntentConstants.LOGIN_FAILURE_WITH_MESSSAGE, credentials[1] + " is currently locked.  Please contact your Administrator");
            UserSession.resetInvalidLogins();
        } else if (response.userconfig.IsUserValid
                           && response.userconfig.IsActiveUser
                           && (UserSession.getInvalidLoginCount() < UserSession.maxLoginFailure)) {
            // keep the SHA hash from the login credentials
            response.userconfig.SHAHash = credentials[2];

            if (createUserSettings(response)) {
                AppPreferences.clearAppLockTimestamp();
                notifyLoginListeners(response.userconfig.UserID);
            } else {
                LogUtils.verbose(TAG, "Login failed due to invalid uri");
                notifyErrorCode(IntentConstants.LOGIN_FAILURE);
            }

            // The configuration is handed to DataQueryManager whether or not createUserSettings
            // saved it.
            DataQueryManager.getInstance().setCurrentConfiguration(response.userconfig);
        } else {
            // Chooses a warning from the attempts left. With a limit of 5, count 3 leaves 2 and
            // shows the two-attempts text; count 4 leaves 1 and shows the one-attempt text; count
            // 0 leaves 5, which is above 2, so the server's own message is shown. A missing server
            // message gives LOGIN_FAILURE.
            int attemptsRemaining = UserSession.maxLoginFailure - UserSession.getInvalidLoginCount();
            if ((response.userconfig != null) && (response.userconfig.ValMessage != null)) {
                if ((attemptsRemaining > 2) || (attemptsRemaining <= 0)) {
                    LogUtils.warn(TAG, "Login failed with message from web");
                    notifyErrorMessage(IntentConstants.LOGIN_FAILURE_WITH_MESSSAGE, response.userconfig.ValMessage);
                } else {
                    if ((attemptsRemaining == 2) && (UserSession.getInvalidLoginCount() > 0)) {
                        LogUtils.warn(TAG, "Login failed - only two attempts left");
                        notifyErrorMessage(IntentConstants.LOGIN_FAILURE_WITH_MESSSAGE,
                                                  getResources().getString(ResourceIds.Strings.dialog_text_two_attempts));
                    } else if ((attemptsRemaining == 1) && (UserSession.getInvalidLoginCount() > 0)) {
                        LogUtils.warn(TAG, "Login failed - only one attempts left");
                        notifyErrorMessage(IntentConstants.LOGIN_FAILURE_WITH_MESSSAGE,
                                                  getResources().getString(ResourceIds.Strings.dialog_text_one_attempt));
                    }
                }
            } else {
                LogUtils.warn(TAG, "Login failed - unknown reason");
                notifyErrorCode(IntentConstants.LOGIN_FAILURE);
            }
        }
    }

    /**
     * Observers are removed before the base teardown, which includes the MessageDispatcher added
     * in the constructor.
     */
    @Override
    public void onDestroy() {
        super.removeAllObservers();
        super.onDestroy();
    }

    /**
     * Saves the configuration only for a valid user and returns whether that save worked. On
     * success the time is stored under "when" in a yyyy/MM/dd HH:mm:ss pattern with Locale.US, so
     * its digits and layout do not depend on the device locale.
     */
    private boolean createUserSettings(RegisterUserDeviceResponse result) {
        boolean isSaved = false;

        if (result.userconfig.IsUserValid) {
            isSaved = UserSettingsManager.saveUserConfiguration(result.userconfig);
        }

        if (isSaved) {
            String when = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
            AppPreferences.putString2("when", when);
        } else {
            LogUtils.error(TAG, "Failed to create UserSettings Entry!");
        }

        return isSaved;
    }

    /**
     * Prepares local state for a session. Stale data is pruned, patients are copied into
     * TABLE_TMP_PATIENT with computed stay lengths and up to six diagnoses, and the ids on the
     * device are registered with DownloadManager while pending rows go to UploadManager. The
     * session is then marked logged in and background services start, even if the database step
     * failed.
     */
    private void createTempTable() {
        // Download lists are cleared before they are refilled below, so ids from an earlier
        // session do not linger.
        DownloadManager.getInstance().reset();
        LogUtils.verbose(TAG, "Start creating temp table - time: " + System.currentTimeMillis());

        if (UserSession.getUserConfiguration().IsOutpatientEnabled) {
            LogUtils.verbose(TAG, "Deleting old schedule records ...");
            IxbeTiaProvider.deleteOldAppointments();
        }
        deleteBinnedPatients();
        ChatMessageDataHelper.deleteOldMessages();
        UserSettingsManager.loadUserSettingsFromDb();

        // Billed-status refresh runs on its own thread alongside the table build and is never
        // joined; this method does not wait for it.
        Runnable preloadData = new Runnable() {
            @Override
            public void run() {
                PatientDao2.refreshBilledStatus();
            }
        };
        Thread thread = new Thread(preloadData);
        thread.start();

        Exception error = null;
        SQLiteDatabase db = null;
        Cursor patientsCursor = null;
        Cursor billCursor = null;
        Cursor cursor = null;

        try {
            final String lastCleanupDate = AppPreferences.getString2("", "");
            // Expired visits are purged only when a previous marker exists and
            // DateTimeUtils.isDateToday rejects it, so the purge runs at most once per day. The
            // marker is then overwritten with the current Date.toString().
            if ((lastCleanupDate != null) && (lastCleanupDate.length() > 0) && !DateTimeUtils.isDateToday(lastCleanupDate)) {
                PatientDao.purgeExpiredVisits();
            }

            String formattedDate = new Date().toString();
            AppPreferences.putString2("", formattedDate);

            db = AppBridge.openWritableDb();
            // All temp-table writes, PATIENT updates and list reads share one transaction, so a
            // failure anywhere rolls back the temp rows and stay-length updates together.
            db.beginTransaction();

            // Clear temp patient rows left over from a previous run
            db.delete("TABLE_TMP_PATIENT", "1 = 1", null);

            String[] columns = {"_id", "FIRST_NAME",
                                "LAST_NAME",
                                "FULL_NAME",
                                "PUID", "TYPICAL_LOS", "DISCHARGE", "DOA", "EDOD"};

            patientsCursor = db.query("PATIENT", columns, null, null, null, null, null);

            if (patientsCursor != null) {
                final int recordCount = patientsCursor.getCount();
                LogUtils.verbose(TAG, "Patients (" + recordCount + ") are inserted into temp table");

                if (patientsCursor.moveToFirst()) {
                    do {
                        final ContentValues patientValues = new ContentValues();
                        final ContentValues patientUpdateValue = new ContentValues();

                        final int id = patientsCursor.getInt(patientsCursor.getColumnIndexOrThrow("_id"));
                        patientValues.put("PATIENT_ID", id);

                        final String puid = patientsCursor.getString(patientsCursor.getColumnIndexOrThrow("PUID"));
                        patientValues.put("PUID", puid);

                        final String first = patientsCursor.getString(patientsCursor.getColumnIndexOrThrow("FIRST_NAME"));
                        patientValues.put("FIRST_NAME", first);

                        final String last = patientsCursor.getString(patientsCursor.getColumnIndexOrThrow("LAST_NAME"));
                        patientValues.put("LAST_NAME", last);
                        // Full name is built as "last, first"; for example "B" and "A" give "B,
                        // A".
                        patientValues.put("FULL_NAME", last + ", " + first);

                        final String discharge = patientsCursor.getString(patientsCursor.getColumnIndexOrThrow("DISCHARGE"));
                        final String expectedDischarge = patientsCursor.getString(patientsCursor.getColumnIndexOrThrow("EDOD"));
                        final String doa = patientsCursor.getString(patientsCursor.getColumnIndexOrThrow("DOA"));

                        // Expected stay comes from the expected and actual discharge dates, and
                        // actual stay from days since admission. Both values go into the temp row
                        // and back into PATIENT, matched by PUID.
                        long los = DateUtils2.daysUntilDate(expectedDischarge, discharge);
                        patientValues.put("CalculatedLOS", los);
                        patientUpdateValue.put("CalculatedLOS", los);

                        los = DateUtils2.daysSinceToday(doa);
                        patientValues.put("ActualLos", los);
                        patientUpdateValue.put("ActualLos", los);

                        db.insert("TABLE_TMP_PATIENT", null, patientValues);

                        // Update PATIENT table CalculatedLOS and ActualLos values as well
                        db.update("PATIENT", patientUpdateValue, "PUID = ?", new String[] {puid});

                        // Each PUID on the device is registered so the login sync updates these
                        // patients instead of inserting them again.
                        DownloadManager.getInstance().addPatientVisitId(patientsCursor.getString(patientsCursor.getColumnIndexOrThrow("PUID")));

                    } while (patientsCursor.moveToNext());
                }
                patientsCursor.close();
            }

            columns = new String[] {"BID"};

            billCursor = db.query("BILLS", columns, null, null, null, null, null);
            if (billCursor != null) {
                LogUtils.verbose(TAG, "Bills (" + billCursor.getCount() + ") are on the device");

                if (billCursor.moveToFirst()) {
                    do {
                        DownloadManager.getInstance().addBid(billCursor.getString(billCursor.getColumnIndexOrThrow("BID")));
                    } while (billCursor.moveToNext());
                }

                billCursor.close();
            }
            // Upload lists are reset here, and then filled with patients and bills still flagged
            // as needing upload.
            UploadManager.getInstance().resetLists();

            columns = new String[] {"PUID", "SYNC_STATUS"};
            String selectClause = "SYNC_STATUS = ? ";

            cursor = db.query("PATIENT", columns, selectClause, new String[] {IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString()}, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        UploadManager.getInstance().addPatientVisitIdToBeUploaded(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            columns = new String[] {"BID", "SYNC_STATUS"};
            selectClause = "SYNC_STATUS = ? ";
            cursor = db.query("BILLS", columns, selectClause, new String[] {IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString()}, null, null, null);

            if (cursor != null) {
                LogUtils.verbose(TAG, "Number of bill(s) to be uploaded " + cursor.getCount());
                if (cursor.moveToFirst()) {
                    do {
                        UploadManager.getInstance().addBIDToBeUploaded(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            MissingBillDao.queueMissingBillsForUpload();

            columns = new String[] {"Rank", "Description", "PUID", "IsHcc"};
            cursor = db.query("TABLE_PATIENT_DIAGNOSIS", columns, null, null, null, null, null);

            if (cursor != null) {
                final int size = cursor.getCount();
                for (int lcv = 0; lcv < size; lcv++) {
                    cursor.moveToPosition(lcv);
                    final String puid = cursor.getString(cursor.getColumnIndexOrThrow("PUID"));
                    final Integer rank = cursor.getInt(cursor.getColumnIndexOrThrow("Rank"));
                    final ContentValues dxValues = new ContentValues();

                    // Ranks 1 to 6 fill the matching DX1 to DX6 column of the patient's temp row;
                    // any other rank is ignored. A patient with ranks 1 and 2 gets two separate
                    // updates, one per column.
                    switch (rank) {
                    case 1:
                        dxValues.put("DX1", cursor.getString(cursor.getColumnIndexOrThrow("Description")));

                        break;
                    case 2:
                        dxValues.put("DX2", cursor.getString(cursor.getColumnIndexOrThrow("Description")));

                        break;
                    case 3:
                        dxValues.put("DX3", cursor.getString(cursor.getColumnIndexOrThrow("Description")));

                        break;
                    case 4:
                        dxValues.put("DX4", cursor.getString(cursor.getColumnIndexOrThrow("Description")));

                        break;
                    case 5:
                        dxValues.put("DX5", cursor.getString(cursor.getColumnIndexOrThrow("Description")));

                        break;
                    case 6:
                        dxValues.put("DX6", cursor.getString(cursor.getColumnIndexOrThrow("Description")));

                        break;
                    }
                    if ((rank >= 1) && (rank <= 6)) {
                        db.update("TABLE_TMP_PATIENT", dxValues, "PUID = ?", new String[] {puid});
                    }
                }
                cursor.close();
            }

            columns = new String[] {"PatientVisitId"};
            cursor = db.query("EDPatient", columns, null, null, null, null, null);

            if (cursor != null) {
                LogUtils.verbose(TAG, "Ed Patients (" + cursor.getCount() + ") are on the device");

                if (cursor.moveToFirst()) {
                    do {
                        DownloadManager.getInstance().addEdPatientVisitId(cursor.getString(cursor.getColumnIndexOrThrow("PatientVisitId")));
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }

            // The commit only takes place when every step above finished without throwing.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (final Exception ex) {
            error = ex;
            if (patientsCursor != null) {
                patientsCursor.close();
            }
            if (billCursor != null) {
                billCursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            if ((db != null) && db.inTransaction()) {
                db.endTransaction();
            }
        }

        if (error != null) {
            String msg = "Error in creating temp table" + error.getMessage();
            LogUtils.error("Database", msg);
        }

        // Runs whether or not the table build failed, so the session is marked logged in and the
        // watchdog starts in both cases.
        UserSession.setLoggedIn(1);

        final Intent wdIntent = new Intent(this, WatchDogService.class);
        wdIntent.setAction(WatchDogService.class.getName());
        final Context ctx = this.getApplicationContext();
        // Started as a foreground service through ContextCompat, which picks the right start call
        // for the platform level.
        ContextCompat.startForegroundService(ctx, wdIntent);

        if (UserSession.isAutoSync) {
            startService(new Intent(this, AutoSyncService.class));
        }

        LogUtils.verbose(TAG, "Temp table created - time: " + System.currentTimeMillis());
    }

    /**
     * Ends the session. Temp patient rows and download lists are cleared, realtime chat is
     * stopped, interrupted uploads are reset, and the user is sent to the login screen or logout
     * is broadcast.
     */
    private void logOutUser() {
        try {
            final SQLiteDatabase db = AppBridge.openWritableDb();
            // The temp-table delete runs in its own transaction; an exception is printed and the
            // logout goes on.
            db.beginTransaction();
            LogUtils.verbose(TAG, "Temp Table is getting deleted ...");
            db.delete("TABLE_TMP_PATIENT", "1 = 1", null);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadManager.getInstance().reset();

        SignalR.get().stopSignalR();
        // Clearing the token makes the chat handlers skip their requests until a new token is
        // fetched.
        UserSession.chatUserDeviceToken = "";

        // Patients, bills, missing-bill records and the other uploaded records all move from
        // uploading back to needs-upload before the upload lists are cleared.
        IxbeTiaProvider.updatePatientSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING.intValue(), IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        IxbeTiaProvider.updateBillsSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING.intValue(), IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        MissingBillDao.updatePatientSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING.intValue(), IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        IxbeTiaProvider.updateUploadRecordsSyncStatus(IntentConstants.SYNC_STATUS_UPLOADING.intValue(), IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        UploadManager.getInstance().resetLists();
        // The user-scoped schedule date is cleared so the next session starts without it.
        AppPreferences.putString2(AppPreferences.buildUserScopedKey("scheduledate"), "");

        // The filter is reset to the current user as physician unless the user is an admin who
        // also uses the schedule API.
        if (!UserSession.isAdmin() || !UserSession.getUserConfiguration().UseApiForSchedule) {
            SelectedFiltersDao.setCurrentUserAsPhysician();
        }

        if (UserSession.isAutoSync) stopService(new Intent(this, AutoSyncService.class));

        // In the foreground the login page opens with clear-top, single-top and new-task flags,
        // limited to this package. In the background a local broadcast tells in-app receivers that
        // the watchdog logged the user out.
        if (AppBridge.isAppInForeground()) {
            final Intent loginIntent = new Intent("com.ixbetia.mobile.LoginPage");
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.setPackage(AppBridge.getAppContext().getPackageName());
            AppBridge.getAppContext().startActivity(loginIntent);
        } else {
            Intent intent = new Intent();
            intent.setAction("userLoggedOutByWatchDog");
            LocalBroadcastManager.getInstance(AppBridge.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * Deletes only audit and modified-item rows whose status is SYNC_STATUS_OK; rows still pending
     * upload are kept.
     */
    private void deleteSyncedRecords() {
        final ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        int delCount = 0;
        String selectClause = null;

        selectClause = "SYNC_STATUS = ? ";
        delCount = cr.delete(MobileAuditContract.CONTENT_URI, selectClause, new String[] {IntentConstants.SYNC_STATUS_OK.toString()});
        LogUtils.info(TAG, delCount + " MobileAuditRecord records deleted");

        selectClause = "SYNC_STATUS = ? ";
        delCount = cr.delete(ModifiedItemsContract.CONTENT_URI, selectClause, new String[] {IntentConstants.SYNC_STATUS_OK.toString()});
        LogUtils.info(TAG, delCount + " ModifiedItemRecord records deleted");
    }

    /**
     * Deletes binned patients whose bin date is older than the configured number of days, all at
     * once through one provider call. A null cursor ends the method; rows with no bin date are
     * skipped.
     */
    private void deleteBinnedPatients() {
        AppBridge.getAppContext().getContentResolver();
        Cursor cursor = PatientDao.getBinPatients();

        if (cursor == null) return;

        StringBuffer puidToDelete = new StringBuffer();
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                String puid = cursor.getString(cursor.getColumnIndexOrThrow("PUID"));

                String binDate = cursor.getString(cursor.getColumnIndexOrThrow("BIN_DATE"));
                if ((binDate != null) && (!binDate.equals(""))) {
                    Calendar now = Calendar.getInstance();
                    Calendar then = DateTimeUtils.parseDate(binDate);
                    // Convert timestamp difference to seconds
                    long timeDifference = (now.getTimeInMillis() - then.getTimeInMillis()) / 1000;

                    // The comparison is in seconds. With DaysOfBinnedPatients = 3 the limit is
                    // 259200; a patient binned four days ago gives about 345600, so it is deleted.
                    if (timeDifference > (UserSession.getUserConfiguration().DaysOfBinnedPatients * 24 * 3600)) {
                        // collect the patient for deletion from the device
                        if (i != 0) {
                            puidToDelete.append(", ");
                        }
                        puidToDelete.append("'" + puid + "'");
                        i++;
                    }
                }
            } while (cursor.moveToNext());
        }

        if (!puidToDelete.toString().isEmpty()) {
            IxbeTiaProvider.deletePatient(puidToDelete.toString());
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Sends a module name and status text to every SyncListener; callers use it for progress text
     * and for the "gotoPatients" signal.
     */
    private void notifyListenersStatus(final String module, final String status) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onStatusUpdate(module, status);
        }
    }

    /**
     * Despite the name, only handleLogin calls this, with a failed or null response; success goes
     * through notifyLoginListeners.
     */
    private void notifyListenersLoginFailed(final RegisterUserDeviceResponse result) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onLoginResult(result);
        }
    }

    /**
     * Passes a sync's download response, which may belong to a failed sync, to every SyncListener.
     */
    private void notifyListenersDownloaded(final DownloadRecordsResponse result) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onRecordsDownloaded(result);
        }
    }

    /**
     * Sends the restored visit id to every SyncListener.
     */
    private void notifyListenersPatientRestored(final String puid) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onPatientRestored(puid);
        }
    }

    /**
     * Called after the EULA is accepted and synced records are deleted.
     */
    private void notifyListenersRefresh() {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onRefreshRequested();
        }
    }


    /**
     * Called during logout before the session state is cleared.
     */
    private void notifyListenersDestroyed() {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onDestroyRequested();
        }
    }

    /**
     * Called for the DATABASE_UPGRADE action with no further work.
     */
    private void notifyListenersDatabaseUpgrade() {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onDatabaseUpgrade();
        }
    }

    /**
     * Sends a state code such as WAITING, SYNCING or IDLE with the triggering intent, or null for
     * the closing IDLE.
     */
    private void notifyListenersIntent(int requestCode, Intent data) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onActionIntent(requestCode, data);
        }
    }

    /**
     * Main result channel. The request code tells listeners which handler produced the response,
     * and the response may be null.
     */
    private void notifyListenersResponse(int requestCode, BaseSoapResponse response) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onActionResponse(requestCode, response);
        }
    }

    /**
     * Each listener is called once per conversation, in list order, with only the conversation id.
     */
    private void notifyListenersConversations(ArrayList<GroupConversation> conversations) {
        for (GroupConversation conversation : conversations) {
            for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
                SyncListener l = it.next();
                l.onConversationReceived(conversation.ConversationId);
            }
        }

    }

    /**
     * Sent to every BaseListener, which includes every SyncListener since SyncListener extends
     * BaseListener.
     */
    private void notifyErrorCode(int errorCode) {
        for (Iterator<BaseListener> it = super.getObservers(BaseListener.class).iterator(); it.hasNext(); ) {
            it.next().onError(errorCode);
        }
    }

    /**
     * Reaches the same observers as notifyErrorCode, with a message as well as the code.
     */
    private void notifyErrorMessage(int errorCode, String errorMessage) {
        for (Iterator<BaseListener> it = super.getObservers(BaseListener.class).iterator(); it.hasNext(); ) {
            it.next().onErrorMessage(errorCode, errorMessage);
        }
    }

    /**
     * Only reportUnsyncedChanges calls this, and the value it passes is a row count.
     */
    private void notifyListenersCode(int errorCode) {
        for (Iterator<SyncListener> it = super.getObservers(SyncListener.class).iterator(); it.hasNext(); ) {
            it.next().onCodeReceived(errorCode);
        }
    }

    /**
     * The notification id also chooses the tap action: NOTIFICATION_MSG and the standard id open
     * the login page, and the quality-measure id opens the patient list when logged in. Any other
     * id leaves the pending intent null.
     */
    private void showNotification(final String title, final String msg, int notificationId) {
        PendingIntent pendingIntent = null;

        switch (notificationId) {
        case IntentConstants.NOTIFICATION_MSG:
        case STANDARD_NOTIFICATION:
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent("com.ixbetia.mobile.LoginPage"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            break;
        case IntentConstants.NOTIFICATION_PQRS_MSG:
            pendingIntent = UserSession.isLoggedIn()
                                    ? PendingIntent.getActivity(this, 0, new Intent("com.ixbetia.mobile.PqrsPatientsList"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                                    : PendingIntent.getActivity(this, 0, new Intent("com.ixbetia.mobile.LoginPage"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            break;
        }

        Notification notification = UiHelper.buildChatNotification(msg, AppBridge.getAppContext(), pendingIntent, title);
        mNM.notify(notificationId, notification);
    }

    /**
     * The third argument is used as the notification id; handleFullSync passes
     * NOTIFICATION_BACKGROUND_MSG and later cancels that same id.
     */
    private void showProgressNotification(final String title, final String msg, int priotity) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent("com.ixbetia.mobile.LoginPage"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = UiHelper.buildSyncNotification(msg, this.getApplicationContext(), pendingIntent, title);
        mNM.notify(priotity, notification);
    }

    /**
     * Needs mNM set by onHandleIntent.
     */
    private void cancelNotification(int id) {
        mNM.cancel(id);
    }


    /**
     * Callbacks every observer can get. onError and onErrorMessage reach all observers, while
     * onLoginResult is called only for SyncListener observers.
     */
    public interface BaseListener {
        void onError(int code);
        void onErrorMessage(int code, final String message);
        void onLoginResult(RegisterUserDeviceResponse result);
    }

    /**
     * Full callback set for observers that consume results; each notify helper above calls one of
     * these methods on every registered SyncListener.
     */
    public interface SyncListener extends BaseListener {
        void onStatusUpdate(final String module, final String status);
        void onRecordsDownloaded(final DownloadRecordsResponse result);
        void onActionIntent(int requestCode, Intent data);
        void onActionResponse(int requestCode, BaseSoapResponse response);
        void onCodeReceived(int code);
        void onLoginSucceeded(final String chatUserId);
        void onPatientRestored(final String puid);
        void onRefreshRequested();
        void onVersionDetails(GetVersionManagementJsonResponse body);
        void onDatabaseUpgrade();
        void onDestroyRequested();
        void onConversationReceived(String conversationId);
        void onConversationUpdated(String conversation);
        void onProcedureDetails(GetProcedureDetailsResponse procedure);

        void onDashboardUrl(String url);
    }
}
