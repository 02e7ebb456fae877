package com.im.data.remote.soap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.config.SyncMode;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.FormSendHandler;
import com.im.data.local.dao.AttestationResponseDao;
import com.im.data.local.dao.BillAnesthesiaFieldDao;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.local.dao.BillModDao;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.local.dao.CptModDao;
import com.im.data.local.dao.CrossCoverSectionDao;
import com.im.data.local.dao.EdPatientDao;
import com.im.data.local.dao.EncounterMasterCoderDao;
import com.im.data.local.dao.InsuranceDao;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.local.dao.PatientCrossCoverTable;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.local.dao.PatientVisitDao;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.dao.TimeSpanDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.local.provider.LocalDatabaseHelper;
import com.im.data.model.AuditLog;
import com.im.data.model.EncounterForm;
import com.im.data.model.MobileAuditContract;
import com.im.data.model.ModifiedItemsContract;
import com.im.data.model.base.BaseModel;
import com.im.data.model.billing.CptLevel;
import com.im.data.model.patient.AppointmentScheduleDao;
import com.im.data.model.patient.CareTeamMemberContract;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientCrossCover;
import com.im.data.model.patient.PatientFlagRecordsContract;
import com.im.data.model.patient.PatientFormRecords;
import com.im.data.model.patient.SearchPatient;
import com.im.data.model.pqrs.PqrsUserAnswerRecords;
import com.im.data.model.settings.UserCredentials;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.ChangePasswordRequest;
import com.im.data.remote.json.request.CreateChatUserToken;
import com.im.data.remote.json.request.DiagnosisSearchRequest;
import com.im.data.remote.json.request.DispositionFacilitiesSearchRequest;
import com.im.data.remote.json.request.GetDashboardUrl;
import com.im.data.remote.json.request.GetEdPatientsRequest;
import com.im.data.remote.json.request.GetFederatedIdRequest;
import com.im.data.remote.json.request.GetMFUDiagnosesRequest;
import com.im.data.remote.json.request.GetProcedureDetailsRequest;
import com.im.data.remote.json.request.GetVersionManagementJsonRequest;
import com.im.data.remote.json.request.MarkAllMessagesReadRequest;
import com.im.data.remote.json.request.SendPublicKeyRequest;
import com.im.data.remote.json.request.SuperbillsRequest;
import com.im.data.remote.json.request.UploadEdPatientsRequest;
import com.im.data.remote.json.request.old.GetDiagnosisByVendorCodeRequest;
import com.im.data.remote.json.request.old.GetPostCoordinationInfoRequest;
import com.im.data.remote.json.request.old.SearchIcdDiagnosisRequest;
import com.im.data.remote.json.response.ChangePasswordResponse;
import com.im.data.remote.json.response.DispositionFacilitiesSearchResponse;
import com.im.data.remote.json.response.GetDashboardUrlResponse;
import com.im.data.remote.json.response.GetFederatedIdResponse;
import com.im.data.remote.json.response.GetMFUDiagnosesResponse;
import com.im.data.remote.json.response.GetProcedureDetailsResponse;
import com.im.data.remote.json.response.GetVersionManagementJsonResponse;
import com.im.data.remote.json.response.MarkAllMessagesReadResponse;
import com.im.data.remote.json.response.SendPublicKeyResponse;
import com.im.data.remote.json.response.SuperbillsResponse;
import com.im.data.remote.json.response.UploadEdPatientsResponse;
import com.im.data.remote.json.response.old.GetDiagnosisByVendorCodeResponse;
import com.im.data.remote.json.response.old.GetPostCoordinationInfoResponse;
import com.im.data.remote.json.response.old.SearchIcdDiagnosisResponse;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.remote.soap.objects.AttestationResponse;
import com.im.data.remote.soap.objects.CareTeamMember;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.ServiceErrorStatus;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.data.remote.soap.requests.DownloadRecordsRequest;
import com.im.data.remote.soap.requests.GetFormByIdRequest;
import com.im.data.remote.soap.requests.GetFormsRequest;
import com.im.data.remote.soap.requests.LogMessage;
import com.im.data.remote.soap.requests.LoginRequest;
import com.im.data.remote.soap.requests.SearchPatientsRequest;
import com.im.data.remote.soap.requests.SendFormRequest;
import com.im.data.remote.soap.requests.UploadRecordsRequest;
import com.im.data.remote.soap.responses.AppointmentScheduleResponse;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.data.remote.soap.responses.GetEdPatientsResponse;
import com.im.data.remote.soap.responses.GetFormByIdResponse;
import com.im.data.remote.soap.responses.GetFormsResponse;
import com.im.data.remote.soap.responses.GetMasterCptsResponse;
import com.im.data.remote.soap.responses.ReconcileDeviceDataWithServerResponse;
import com.im.data.remote.soap.responses.RegisterUserDeviceResponse;
import com.im.data.remote.soap.responses.RestorePatientResponse;
import com.im.data.remote.soap.responses.SearchPatientsResponse;
import com.im.data.remote.soap.responses.SendFormResponse;
import com.im.data.remote.soap.responses.SyncResult;
import com.im.data.remote.soap.responses.UploadRecordsResponse;
import com.im.data.remote.soap.xmlhandlers.AppointmentScheduleHandler;
import com.im.data.remote.soap.xmlhandlers.DownloadRecordsHandler;
import com.im.data.remote.soap.xmlhandlers.GetFormByIdHandler;
import com.im.data.remote.soap.xmlhandlers.GetFormsHandler;
import com.im.data.remote.soap.xmlhandlers.GetMasterCptsHandler;
import com.im.data.remote.soap.xmlhandlers.GetVersionManagementHandler;
import com.im.data.remote.soap.xmlhandlers.ReconcileDeviceDataWithServerHandler;
import com.im.data.remote.soap.xmlhandlers.RegisteredUserDeviceHandler;
import com.im.data.remote.soap.xmlhandlers.RestorePatientHandler;
import com.im.data.remote.soap.xmlhandlers.SearchPatientsHandler;
import com.im.data.remote.soap.xmlhandlers.SendFormHandler;
import com.im.data.remote.soap.xmlhandlers.UploadRecordsHandler;
import com.im.data.service.WatchDogService;
import com.im.util.CommonFunctions;
import com.im.util.FormTypeLookup;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.PdfEncryptor;
import com.im.text.XmlWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.http.conn.ConnectTimeoutException;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SoapService
{
    private static final String TAG = "SoapService";

    /**
     * Shared instance, created lazily by getInstance on the first call and kept for the life of
     * the process.
     */
    private static SoapService mInstance = null;
    /**
     * Timeouts in milliseconds, each applied to both the connect and the read timeout of a
     * request: 15000 is 15 seconds, 10000 is 10 seconds, 30000 is 30 seconds, 60000 is one minute
     * (the default for sendRequest and sendStreamedRequest) and 300000 is five minutes.
     */
    private static int FIFTEEN_SEC_TIMER = 15000;
    private static int TEN_SEC_TIMER = 10000;
    private static int THIRTY_SEC_TIMER = 30000;
    private static int ONE_MINUTE_TIMER = 60000;
    /**
     * Used only for a full download in DownloadRecords, where the server returns every record at
     * once.
     */
    private static int FIVE_MINUTES_TIMER = 300000;

    /**
     * Credentials embedded in every SOAP envelope. They are null until loaded from preferences in
     * the constructor, passed to SetCredentials, taken from a RegisterUserDevice request, or
     * filled with an empty LoginCredential by GetCredentials.
     */
    private LoginCredential mCredentials = null;
    /**
     * Form-send listener that uploadFormRecord registers on MessageDispatcher for the first
     * pending completed form, and removes again once no completed form is left to send.
     */
    private FormSendHandler mHandler = null;

    /**
     * Connection of the SOAP call currently inside sendRequest. It is null at all other times
     * because sendRequest clears it in its finally block, and abortRequest reads it from other
     * threads.
     */
    private static HttpsURLConnection mHttpsURLConnection;
    /**
     * Connection of the most recent streamed form upload. sendStreamedRequest sets it, and
     * SendForm releases it directly on success or through disconnectStreamedConnection on failure.
     */
    private static HttpURLConnection huc;

    // pre-upload patient count - used for reporting
    private int patientsForUpload;
    /**
     * billsForUpload and patientsForUpload are counts recorded while the upload XML is built and
     * reported by addDeviceLog in DownLoadComplete. billsForUpload is written on every bill build,
     * even when it is 0. patientsForUpload changes only when at least one patient row is pending,
     * so otherwise it keeps its earlier value.
     */
    private int billsForUpload;

    /**
     * Private, so getInstance is the only way to obtain the service. Creating it loads any saved
     * credentials straight away, so the first call after a restart can already embed them.
     */
    private SoapService()
    {
        InitializeCredentials();
    }

    /**
     * Returns the single shared instance, creating it on the first call. Every caller therefore
     * sees the same stored credentials, upload counts and form handler.
     */
    public static SoapService getInstance()
    {
        if (mInstance == null) mInstance = new SoapService();
        return mInstance;
    }

    /**
     * Rebuilds credentials from the last login kept in preferences. Group and user name come from
     * plain preferences, while the password comes from secure storage under a key scoped to the
     * user.
     */
    private void InitializeCredentials()
    {
        String groupName = AppPreferences.getString("last_login_group", "");
        String userName = AppPreferences.getString("last_login_username", "");
        String loginPassword = AppPreferences.getSecureString(AppPreferences.buildUserScopedKey("last_login_password"));
        // Credentials are created only for a non-empty password that has at least one non-digit
        // character. For example, "abc1" qualifies, while an empty value or "4821" leaves
        // mCredentials null. Calls that embed credentials then need SetCredentials or
        // RegisterUserDevice first.
        if (!TextUtils.isEmpty(loginPassword) && !TextUtils.isDigitsOnly(loginPassword))
            mCredentials = new LoginCredential(groupName, userName, loginPassword);
    }

    /**
     * Replaces the stored credentials outright. Every envelope built after this call, including
     * those from uploadLog and LogMessage, uses the new values.
     */
    public void SetCredentials(String groupName, String userId, String password)
    {
        mCredentials = new LoginCredential(groupName, userId, password);
    }

    /**
     * Never returns null: when nothing is stored, an empty LoginCredential is created and kept.
     * From then on the null checks in LogMessage and uploadLog no longer skip their requests.
     */
    public LoginCredential GetCredentials()
    {
        if (mCredentials == null)
            mCredentials = new LoginCredential();
        return mCredentials;
    }

    /**
     * Registers this device for the user and returns the parsed RegisterUserDeviceResponse. A send
     * failure, a null stream or a parse error returns ErrorRegisterUserDeviceResponse with
     * HadError set, so no exception reaches the caller. The timeout is AuthenticationTimeout from
     * the user configuration, in seconds, times 1000; for example, 20 becomes 20000 ms.
     */
    public RegisterUserDeviceResponse RegisterUserDevice(LoginRequest loginRequest)
    {
        // Must come before the credentials block below, because getUserCredentialsXmlForWebService
        // reads mCredentials. It also makes these credentials the ones every later call uses.
        mCredentials = loginRequest.credential;
        mCredentials.groupName.toUpperCase(Locale.US);
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "<soap:Body>";
        soapMessage += "<RegisterUserDevice xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // An empty token is sent when nothing has been saved under this preference key. The device
        // fields that follow are inserted as given from loginRequest, without encoding.
        String deviceRegistrationId = AppPreferences.getString("GCM_TOKEN", "");
        soapMessage += "<deviceToken>" + deviceRegistrationId + "</deviceToken>";
        soapMessage += "<deviceType>" + loginRequest.deviceType + "</deviceType>";
        soapMessage += "<deviceName>" + loginRequest.deviceName + "</deviceName>";
        soapMessage += "<manufacturer>" + loginRequest.manufacturer + "</manufacturer>";
        soapMessage += "<platformVersion>" + loginRequest.platformVersion + "</platformVersion>";
        soapMessage += "<softwareVersion>" + loginRequest.softwareVersion + "</softwareVersion>";
        soapMessage += "<invalidLogins>" + loginRequest.invalidLogins + "</invalidLogins>";
        soapMessage += "</RegisterUserDevice>";
        soapMessage += "</soap:Body>";
        soapMessage += "</soap:Envelope>";

        InputStream in;
        try
        {
            // SyncMode.Service selects the endpoint for the interactive operations in this class,
            // while the upload, download and form operations pass SyncMode.Sync.
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/RegisterUserDevice";
            in = sendRequest(url, soapMessage, SOAPAction, UserSession.getConfiguration().AuthenticationTimeout * 1000);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "RegisterUserDevice: Exception in SoapService.sendRequest(..)");
            e.printStackTrace();
            return ErrorRegisterUserDeviceResponse();
        }

        RegisteredUserDeviceHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new RegisteredUserDeviceHandler();

            xmlreader.setContentHandler(handler);

            // The null check sits after the handler is set up but before parsing, so a missing
            // stream returns the error response instead of reaching the parser.
            if (in == null)
            {
                LogUtils.error(TAG, "RegisterUserDevice: The response received is NULL.");
                return ErrorRegisterUserDeviceResponse();
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);

        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "RegisterUserDevice: Exception in parsing response");
            e.printStackTrace();
            return ErrorRegisterUserDeviceResponse();
        }

        // LockoutInterval is in minutes; for example, 5 sets WatchDogService.mMaxIdleTime to 5 *
        // 60 * 1000 = 300000 ms. A zero or negative interval, or a missing response or
        // configuration, leaves the current idle limit as it was.
        if (handler.resp != null && handler.resp.userconfig != null)
            if (handler.resp.userconfig.LockoutInterval > 0)
                WatchDogService.mMaxIdleTime = handler.resp.userconfig.LockoutInterval * 60 * 1000;

        return handler.resp;
    }

    /*****
     * Reconcile device data with server
     *
     * @return ServiceErrorStatus
     ****/
    public ServiceErrorStatus ReconcileDeviceDataWithServer(String patientVisitIds, String billIds)
    {
        // Built from an empty string and returned when sending fails or the stream is null. A
        // parse failure returns another status built the same way, so callers get an object on
        // every path and only a successful parse yields the server's status.
        ServiceErrorStatus serviceErrorStatusObj = new ServiceErrorStatus("");
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "  <soap12:Body>";
        soapMessage += "    <ReconcileDeviceDataWithServer xmlns=\"http://ingeniousmed.com/MobileSyncService\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // Both id lists are inserted as given, without encoding, so callers must pass text that is
        // already valid inside an XML element.
        soapMessage += "      <patientVisitIds>" + patientVisitIds + "</patientVisitIds>";
        soapMessage += "      <billIds>" + billIds + "</billIds>";
        soapMessage += "    </ReconcileDeviceDataWithServer>";
        soapMessage += "  </soap12:Body>";
        soapMessage += "</soap12:Envelope>";

        InputStream in = null;
        try
        {
            // Status texts go to MessageDispatcher before the request and again after the response
            // arrives, so a listening screen can show progress for this call.
            MessageDispatcher.getInstance().onStatusUpdate("", "Requesting Data Reconciliation...");
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/MobileSyncService/ReconcileDeviceDataWithServer";
            in = sendRequest(url, soapMessage, SOAPAction);

        }
        catch (Exception e)
        {
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapSerive.sync().callReconcileDeviceDataWithServer(patientVisitIds, billIds)");
            }
            e.printStackTrace();
            LogUtils.error("ReconcileDeviceDataWithServerAction_ServiceMethodCall", new Object[]{e.toString()});
            return serviceErrorStatusObj;
        }

        MessageDispatcher.getInstance().onStatusUpdate("", "Data Reconciliation in progress...");

        ReconcileDeviceDataWithServerHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new ReconcileDeviceDataWithServerHandler();
            // A fresh response object is attached before parsing so the handler has somewhere to
            // write. serviceErrorStatus is read from it only after the parse completes without an
            // exception.
            handler.resp = new ReconcileDeviceDataWithServerResponse("");

            xmlreader.setContentHandler(handler);

            if (in == null)
            {
                LogUtils.verbose("ReconcileDeviceDataWithServerAction", new Object[]{"The response received from the Service is NULL."});
                return serviceErrorStatusObj;
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
            serviceErrorStatusObj = handler.resp.serviceErrorStatus;
        }
        catch (Exception e)
        {
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapSerive.sync().callDownloadRecords(result)");
            }
            e.printStackTrace();
            LogUtils.verbose("ReconcileDeviceDataWithServerAction_ParsingRecoveryData", new Object[]{e.toString()});
            return new ServiceErrorStatus("");
        }

        MessageDispatcher.getInstance().onStatusUpdate("", "Data Reconciliation in progress...");

        return serviceErrorStatusObj;
    }

    /////////////////////////////////////////////////////////////
    // Adds the standard user creds XML to the webservice call //
    /////////////////////////////////////////////////////////////

    private String getUserCredentialsXmlForWebService(String soapMessage)
    {
        // Appends the credentials element to the envelope built so far and returns the longer
        // string. mCredentials is read without a null check, so callers must run after credentials
        // were loaded or set. LogMessage and uploadLog test for null first, while the other
        // builders would throw a NullPointerException while building their message.
        soapMessage += "      <credentials>";
        soapMessage += "        <DeviceId>" + mCredentials.deviceIdUserHash + "</DeviceId>";
        soapMessage += "        <DeviceType>" + LoginCredential.getDeviceType() + "</DeviceType>";
        soapMessage += "        <GroupName>" + mCredentials.htmlEncodedGroup + "</GroupName>";
        soapMessage += "        <UserId>" + mCredentials.htmlEncodedUserId + "</UserId>";
        // The user id sent here comes from the current UserSession, not from the stored
        // credentials, so it reflects whoever is logged in when the envelope is built.
        soapMessage += "        <IMUserID>" + UserSession.getImUserId() + "</IMUserID>";
        soapMessage += "        <Password>" + mCredentials.htmlEncodedPassword + "</Password>";
        soapMessage += "      </credentials>";
        return soapMessage;
    }


    /**
     * Failure result shared by every error path of RegisterUserDevice. Writing ValMessage through
     * userconfig relies on a new RegisterUserDeviceResponse already holding a configuration
     * object.
     */
    private RegisterUserDeviceResponse ErrorRegisterUserDeviceResponse()
    {
        RegisterUserDeviceResponse errorRegisterUserResponse = new RegisterUserDeviceResponse();
        errorRegisterUserResponse.HadError = true;
        errorRegisterUserResponse.userconfig.ValMessage = "";
        return errorRegisterUserResponse;
    }

    /**
     * Sends one log entry to the service and returns nothing. It does nothing when no credentials
     * are loaded. The reply is parsed and then discarded, and send or parse failures are only
     * printed.
     */
    public void LogMessage(LogMessage message)
    {
        if (mCredentials == null) return;
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "<soap:Body>";
        soapMessage += "<LogMessage xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // htmlEncode lets characters such as < and & travel inside the element; for example, "a<b"
        // is sent as "a&lt;b".
        soapMessage += "<message>" + TextUtils.htmlEncode(message.getLogMessage()) + "</message>";
        if (message.isError())
            soapMessage += "<isError>true</isError>";
        else
            soapMessage += "<isError>false</isError>";
        soapMessage += "</LogMessage>";
        soapMessage += "</soap:Body>";
        soapMessage += "</soap:Envelope>";

        InputStream in;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/LogMessage";
            in = sendRequest(url, soapMessage, SOAPAction);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            GetVersionManagementHandler handler = new GetVersionManagementHandler();
            xmlreader.setContentHandler(handler);
            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
    }

    /////////////////////////////
    // Gets the version number //
    /////////////////////////////

    public GetVersionManagementJsonResponse GetVersionManagement(GetVersionManagementJsonRequest request)
    {
        // The stored version is read before the request so it can be compared with the version the
        // server reports.
        String webServiceVersion = AppPreferences.getWebServiceVersion();

        GetVersionManagementJsonResponse response = null;

        // Runs the JSON request synchronously on the calling thread and yields whatever object the
        // request produced, or null.
        Object rawResponse = request.executeRequestImmediately();

        // instanceof also rejects null, so no result and a result of any other type both end in
        // the null return below.
        if (rawResponse instanceof GetVersionManagementJsonResponse)
            response = (GetVersionManagementJsonResponse) rawResponse;

        if (response == null)
            return null;

        // Only a non-null version that differs from the stored one is saved, and only in that case
        // is UrlManager.setWebserviceVersion called. A matching version leaves both untouched.
        if (response.webServiceVersion != null && !response.webServiceVersion.equals(webServiceVersion))
        {
            AppPreferences.setWebServiceVersion(response.webServiceVersion);
            UrlManager.setWebserviceVersion();
        }

        // The download URL is saved only when the response carries a non-empty one, so an empty
        // value never overwrites a stored URL.
        if (!TextUtils.isEmpty(response.downloadUrl))
            AppPreferences.setDownloadUrl(response.downloadUrl);

        return response;
    }

    /////////////////////////////////
    // SearchPatients Web Service //
    ///////////////////////////////

    public SearchPatientsResponse SearchPatients(SearchPatientsRequest searchPatientsRequest)
    {
        // Searches patients on the server by name, id, date of birth and alternate id. Each field
        // passes through String.valueOf and htmlEncode, so a null field is sent as the literal
        // text null. A send or parse failure returns an empty SearchPatientsResponse.
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "<soap:Body>";
        soapMessage += "<SearchPatients xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        soapMessage += "<firstName>" + TextUtils.htmlEncode(String.valueOf(searchPatientsRequest.firstName)) + "</firstName>";
        soapMessage += "<lastName>" + TextUtils.htmlEncode(String.valueOf(searchPatientsRequest.lastName)) + "</lastName>";
        soapMessage += "<patientId>" + TextUtils.htmlEncode(String.valueOf(searchPatientsRequest.id)) + "</patientId>";
        soapMessage += "<dob>" + TextUtils.htmlEncode(String.valueOf(searchPatientsRequest.dob)) + "</dob>";
        soapMessage += "<alternateId>" + TextUtils.htmlEncode(String.valueOf(searchPatientsRequest.alternateId)) + "</alternateId>";
        soapMessage += "</SearchPatients>";
        soapMessage += "</soap:Body>";
        soapMessage += "</soap:Envelope>";

        InputStream in;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/SearchPatients";
            in = sendRequest(url, soapMessage, SOAPAction);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new SearchPatientsResponse();
        }

        SearchPatientsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new SearchPatientsHandler();

            xmlreader.setContentHandler(handler);

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new SearchPatientsResponse();
        }
        finally
        {
            // Runs after a successful parse and after a parse failure alike, so the response
            // stream is closed whichever return is taken.
            closeQuietly(in);
        }

        return handler.resp;
    }

    ///////////////////////////////////////////////////
    // SearchPatientByBarcode Web Service //
    ///////////////////////////////////////////////////

    public SearchPatientsResponse SearchPatientByBarcode(String barcodeId)
    {
        // Same flow as SearchPatients, but with the BarcodeSearchPatient operation and a single
        // barcodeId element. The barcode is inserted as given, without HTML encoding.
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "<soap:Body>";
        soapMessage += "<BarcodeSearchPatient xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        soapMessage += "<barcodeId>" + barcodeId + "</barcodeId>";
        soapMessage += "</BarcodeSearchPatient>";
        soapMessage += "</soap:Body>";
        soapMessage += "</soap:Envelope>";

        InputStream in;
        try
        {
            // the request carries the credentials, so only the barcode is logged
            LogUtils.verbose("BarcodeSearchPatientRequest", new Object[]{barcodeId});
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/BarcodeSearchPatient";
            in = sendRequest(url, soapMessage, SOAPAction);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new SearchPatientsResponse();
        }

        SearchPatientsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new SearchPatientsHandler();

            xmlreader.setContentHandler(handler);

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new SearchPatientsResponse();
        }
        finally
        {
            closeQuietly(in);
        }

        return handler.resp;
    }

    /////////////////////
    // Send Form Web Service //
    /////////////////////

    public SendFormResponse SendForm(SendFormRequest sendFormRequest)
    {
        // The plain PDF's path is built from the form id; for example, form id 17 gives
        // 17_filledout.pdf in the app's databases directory. The file is decrypted from the
        // _secured name below, and every return path calls encryptFile on the plain name again.
        File downloadFile = new File("//data//data//com.ixbetia.mobile//databases", sendFormRequest.formId + "_filledout.pdf");

        // unlock the PDF
        PdfEncryptor encryptor = new PdfEncryptor();
        encryptor.decryptFile(sendFormRequest.formId + "_filledout_secured.pdf");

        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "<soap:Body>";
        soapMessage += "<UploadFormRecord xmlns=\"http://ingeniousmed.com/MobileSyncService\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // The submittedPdf element opens here in the prefix. Its Bytes content is not part of any
        // string: sendStreamedRequest writes it as Base64 between this prefix and the tail in
        // soapHeader2.
        String soapHeader = "<submittedPdf>";
        soapHeader += "<UserId>" + mCredentials.htmlEncodedUserId + "</UserId>";
        // Recipient, fax number and form type id are inserted as given, without encoding, so they
        // must already be valid XML text.
        soapHeader += "<FaxRecipient>" + sendFormRequest.primaryMD + "</FaxRecipient>";
        soapHeader += "<FaxNumber>" + sendFormRequest.faxNumber + "</FaxNumber>";
        soapHeader += "<FormId>" + sendFormRequest.formTypeId + "</FormId>";

        // The prefix ends with this opening tag, so the first Base64 byte written by
        // sendStreamedRequest becomes the first character of the Bytes element.
        String soapHeader1 = "<Bytes>";
        String soapHeader2 = "</Bytes>";
        soapHeader2 += "</submittedPdf>";
        soapHeader2 += "<patientVisitId>" + sendFormRequest.patientVisitId + "</patientVisitId>";

        soapMessage += soapHeader;
        soapMessage += soapHeader1;
        // the </Bytes>  </submittedPdf> is added within the postData
        soapHeader2 += "</UploadFormRecord>";
        soapHeader2 += "</soap:Body>";
        soapHeader2 += "</soap:Envelope>";

        // Only the tail is logged. The prefix holds the credentials block and is not written to
        // the log.
        LogUtils.verbose("UploadFormRecord Request", new Object[]{soapHeader2});

        InputStream in;
        try
        {
            // Form uploads use the sync endpoint. The one-minute default timeout of
            // sendStreamedRequest applies to both connecting and reading.
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/MobileSyncService/UploadFormRecord";
            in = sendStreamedRequest(url, downloadFile, SOAPAction, soapMessage, soapHeader2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The streamed connection lives in the static huc, so it is released here before
            // returning. Otherwise it would stay open until the next streamed upload replaced it.
            disconnectStreamedConnection();
            // relock the PDF object
            encryptor.encryptFile(sendFormRequest.formId + "_filledout.pdf");

            SendFormResponse error = new SendFormResponse();
            // Failures are reported through send_form_error on a fresh response rather than as an
            // exception.
            error.send_form_error = true;
            return error;
        }

        SendFormHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new SendFormHandler();

            xmlreader.setContentHandler(handler);

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            disconnectStreamedConnection();
            // relock the PDF object
            encryptor.encryptFile(sendFormRequest.formId + "_filledout.pdf");

            SendFormResponse error = new SendFormResponse();
            error.send_form_error = true;
            return error;
        }

        // On the success path the connection is released only after parsing, because the parser
        // reads from that connection's input stream.
        if (huc != null)
        {
            huc.disconnect();
            huc = null;
        }

        // relock the PDF object
        encryptor.encryptFile(sendFormRequest.formId + "_filledout.pdf");

        return handler.resp;
    }

    ////////////////////////////
    // GetFormById Web Service //
    ////////////////////////////

    public GetFormByIdResponse GetFormById(GetFormByIdRequest request)
    {
        // Fetches a completed form by id, group name and source from the sync endpoint. The
        // handler receives the form id to tie the parsed content to that form. A send or parse
        // failure returns an empty GetFormByIdResponse.
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "<soap:Body>";
        soapMessage += "<GetCompletedFormById xmlns=\"http://ingeniousmed.com/MobileSyncService\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // Form id, group and source are inserted as given, without encoding.
        soapMessage += "<completedFormId>" + request.formId + "</completedFormId>";
        soapMessage += "<formGroupname>" + request.groupName + "</formGroupname>";
        soapMessage += "<formSource>" + request.formSource + "</formSource>";

        soapMessage += "</GetCompletedFormById>";
        soapMessage += "</soap:Body>";
        soapMessage += "</soap:Envelope>";

        InputStream in;
        try
        {
            // the request carries the credentials, so only the form id is logged
            LogUtils.verbose("GetCompletedFormById_Request", new Object[]{request.formId});
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/MobileSyncService/GetCompletedFormById";
            in = sendRequest(url, soapMessage, SOAPAction);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new GetFormByIdResponse();
        }

        GetFormByIdHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new GetFormByIdHandler(request.formId);

            xmlreader.setContentHandler(handler);

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new GetFormByIdResponse();
        }

        return handler.resp;
    }

    /////////////////////////
    // GetForms Web Service //
    /////////////////////////

    public GetFormsResponse GetForms(GetFormsRequest request)
    {
        // Requests the template for a form id and patient visit from the sync endpoint. Any send
        // or parse failure returns an empty GetFormsResponse.
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "<soap:Body>";
        soapMessage += "<GetFormTemplate xmlns=\"http://ingeniousmed.com/MobileSyncService\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        soapMessage += "<formId>" + request.formId + "</formId>";
        soapMessage += "<patientVisitId>" + request.patientVisitId + "</patientVisitId>";

        soapMessage += "</GetFormTemplate>";
        soapMessage += "</soap:Body>";
        soapMessage += "</soap:Envelope>";

        InputStream in;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/MobileSyncService/GetFormTemplate";
            in = sendRequest(url, soapMessage, SOAPAction);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new GetFormsResponse();
        }

        GetFormsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new GetFormsHandler();

            xmlreader.setContentHandler(handler);

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new GetFormsResponse();
        }

        return handler.resp;
    }

    ////////////////////////////////////////
    // RestoreBinPatient Web Service //
    ////////////////////////////////////////
    public RestorePatientResponse RestoreBinPatient(String patientVisitId)
    {
        // Asks the server to restore a patient visit from the holding bin. A send or parse failure
        // returns a response with HadError set, and a successful parse returns whatever the
        // handler built.
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "<soap12:Body>";
        soapMessage += "<RestorePatientFromBin  xmlns=\"http://ingeniousmed.com/MobileSyncService\">";
        soapMessage = getUserCredentialsXmlForWebService(soapMessage);
        soapMessage += "<patientVisitId>" + patientVisitId + "</patientVisitId>";
        soapMessage += "</RestorePatientFromBin>";
        soapMessage += "</soap12:Body>";
        soapMessage += "</soap12:Envelope>";

        InputStream in;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/RestorePatientFromBin";
            in = sendRequest(url, soapMessage, SOAPAction);
        }
        catch (Exception e)
        {
            RestorePatientResponse error = new RestorePatientResponse();
            error.HadError = true;
            e.printStackTrace();
            return error;
        }

        RestorePatientHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();
            handler = new RestorePatientHandler();
            xmlreader.setContentHandler(handler);
            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            RestorePatientResponse error = new RestorePatientResponse();
            error.HadError = true;
            e.printStackTrace();
            return error;
        }

        return handler.resp;
    }

    /////////////////////////////
    // GetMasterCpts Web Service //
    /////////////////////////////

    public GetMasterCptsResponse GetMasterCpts(String category, String searchString, String billDate)
    {
        // Stays false, so the handler is always told this is not a full download.
        Boolean downloadAll = false;

        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "<soap12:Body>";
        soapMessage += "<GetMasterCpts xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        soapMessage += "<Category>" + category + "</Category>";
        soapMessage += "<SearchString>" + searchString + "</SearchString>";
        // BillDate is included only when a date is supplied; otherwise the element is left out
        // entirely rather than sent empty.
        if (!TextUtils.isEmpty(billDate))
        {
            soapMessage += "<BillDate>" + billDate + "</BillDate>";
        }
        soapMessage += "</GetMasterCpts>";
        soapMessage += "</soap12:Body>";
        soapMessage += "</soap12:Envelope>";

        // The static RESPONSE is cleared before every call and again on send failure, so text from
        // an earlier search is not left in it.
        GetMasterCptsResponse.RESPONSE = "";

        InputStream in;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            // Uses the 10-second timeout instead of the one-minute default, so a slow search fails
            // sooner.
            String SOAPAction = "http://ingeniousmed.com/Mobile/GetMasterCpts";
            in = sendRequest(url, soapMessage, SOAPAction, TEN_SEC_TIMER);
        }
        catch (Exception e)
        {
            GetMasterCptsResponse.RESPONSE = "";
            e.printStackTrace();
            return new GetMasterCptsResponse();
        }

        // Unlike the error paths, a null stream returns null. Callers must handle three outcomes:
        // a parsed response, an empty response, and null.
        if (in == null) return null;

        GetMasterCptsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new GetMasterCptsHandler();

            // A fresh response is attached before parsing so the handler collects the results into
            // it.
            handler.downloadAll = downloadAll;
            handler.resp = new GetMasterCptsResponse();

            xmlreader.setContentHandler(handler);

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
            LogUtils.debug("SoapService.GetMasterCpts: ", "Response cpt size: " + handler.resp.favorites.size());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new GetMasterCptsResponse();
        }

        return handler.resp;
    }

    /**
     * Clears the stored chat token, then runs the token request synchronously. The method returns
     * nothing and does not inspect the request's result.
     */
    public void GetChatUserToken()
    {
        UserSession.chatUserDeviceToken = "";
        CreateChatUserToken request = new CreateChatUserToken();
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.executeRequestImmediately();
    }

    /**
     * Downloads the ED patient list, in full or in part as the partial flag says, and saves it
     * locally. Patients are saved before their statuses.
     */
    public boolean GetEDPatientList(boolean partial)
    {
        // Stays false unless a response arrives, reports success, and both saves finish without an
        // exception. For example, isSuccessful true with a failing status save still returns
        // false.
        boolean isGetEDPatientsSuccess = false;
        GetEdPatientsRequest getEdPatientsRequest = new GetEdPatientsRequest();
        getEdPatientsRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        getEdPatientsRequest.setPartial(partial);

        Object rawResponse = getEdPatientsRequest.executeRequestImmediately();
        if (rawResponse != null)
        {
            // The raw result is cast without a type check, so this path expects the request to
            // produce only GetEdPatientsResponse or null.
            GetEdPatientsResponse response = (GetEdPatientsResponse) rawResponse;
            LogUtils.verbose("ED", "Status: " + response.edPatientStatusList.size() + " Patients: " + response.edPatientList.size());
            boolean isSuccessful = response.isSuccessful;
            try
            {
                IxbeTiaProvider.saveEdPatients(response.edPatientList);
                IxbeTiaProvider.saveEdPatientStatuses(response.edPatientStatusList);
                isGetEDPatientsSuccess = isSuccessful;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
            LogUtils.error("ED", "GetEDPatientList returns null object ");

        return isGetEDPatientsSuccess;

    }

    public SearchIcdDiagnosisResponse GetIcdSearchList(DiagnosisSearchRequest diagnosisSearchRequest)
    {
        // Pre-filled default that is returned when the request yields null, so callers always get
        // a non-null object and only the log records the failure.
        SearchIcdDiagnosisResponse response = new SearchIcdDiagnosisResponse();
        SearchIcdDiagnosisRequest searchIcdDiagnosisRequest = new SearchIcdDiagnosisRequest();
        searchIcdDiagnosisRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        searchIcdDiagnosisRequest.setDiagnosisSearchRequest(diagnosisSearchRequest);
        Object rawResponse = searchIcdDiagnosisRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            response = (SearchIcdDiagnosisResponse) rawResponse;
        }
        else
            LogUtils.error("ICD Search", "GetIcdSearchList() returns null object ");

        return response;
    }

    public SuperbillsResponse GetMobileSuperbills()
    {
        // Same pattern as the ICD search: the empty default is returned when nothing comes back,
        // and the raw result is cast without a type check otherwise.
        SuperbillsResponse response = new SuperbillsResponse();
        SuperbillsRequest superbillsRequest = new SuperbillsRequest();
        superbillsRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        Object rawResponse = superbillsRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            response = (SuperbillsResponse) rawResponse;
        }
        else
            LogUtils.error("Superbills", " GetMobileSuperbills() returns null object ");

        return response;
    }

    public GetMFUDiagnosesResponse GetMFUDiagnoses()
    {
        // Returns an empty response when the request yields null; callers cannot tell that case
        // from an empty server result without checking the log.
        GetMFUDiagnosesResponse response = new GetMFUDiagnosesResponse();
        GetMFUDiagnosesRequest getMFUDiagnosesRequest = new GetMFUDiagnosesRequest();
        getMFUDiagnosesRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        Object rawResponse = getMFUDiagnosesRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            response = (GetMFUDiagnosesResponse) rawResponse;
        }
        else
            LogUtils.error("MFUDiagnoses", " GetMFUDiagnoses() returns null object ");

        return response;
    }

    public GetDashboardUrlResponse GetDashboardUrl()
    {
        // Default dashboard response for a null result. A non-null result is cast directly to
        // GetDashboardUrlResponse.
        GetDashboardUrlResponse response = new GetDashboardUrlResponse();
        GetDashboardUrl getDashboardUrl = new GetDashboardUrl();
        getDashboardUrl.setCredentials(UserCredentials.fromCurrentCredentials());
        Object rawResponse = getDashboardUrl.executeRequestImmediately();

        if (rawResponse != null)
        {
            response = (GetDashboardUrlResponse) rawResponse;
        }
        else
            LogUtils.error("GetDashboardUrlResponse", " GetDashboardUrlResponse() returns null object ");

        return response;
    }

    public GetProcedureDetailsResponse GetProcedureDetails(String encounterId, String bid)
    {
        // Billing id and encounter id are set before the credentials. The empty default is
        // returned when the request yields null.
        GetProcedureDetailsResponse response = new GetProcedureDetailsResponse();
        GetProcedureDetailsRequest getProcedureDetailsRequest = new GetProcedureDetailsRequest();
        getProcedureDetailsRequest.setBillingId(bid);
        getProcedureDetailsRequest.setEncounterId(encounterId);
        getProcedureDetailsRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        Object rawResponse = getProcedureDetailsRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            response = (GetProcedureDetailsResponse) rawResponse;
        }
        else
            LogUtils.error("GetProcedureDetailsResponse", " GetProcedureDetailsResponse() returns null");

        return response;
    }

    public MarkAllMessagesReadResponse MarkAllMessagesRead()
    {
        MarkAllMessagesReadResponse response = new MarkAllMessagesReadResponse();
        MarkAllMessagesReadRequest markAllMessagesReadRequest = new MarkAllMessagesReadRequest();
        markAllMessagesReadRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        Object rawResponse = markAllMessagesReadRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            // An empty reply text counts as success and any other text as failure; for example, an
            // error message in the body gives isSuccessful false. A null result leaves the default
            // response untouched and only logs.
            String rawResp = rawResponse.toString();
            if (rawResp.isEmpty())
            {
                response.isSuccessful = true;
            } else
            {
                response.isSuccessful = false;
            }
        } else
            LogUtils.error("MarkAllMessagesReadResponse", " MarkAllMessagesReadResponse() returns null object ");

        return response;
    }

    public GetPostCoordinationInfoResponse GetPostCoordinationInfo(String rootCode, String billDate)
    {
        // Looks up information for a root code on a bill date. The empty default is returned when
        // nothing comes back.
        GetPostCoordinationInfoResponse response = new GetPostCoordinationInfoResponse();
        GetPostCoordinationInfoRequest postCoordinationInfoRequest = new GetPostCoordinationInfoRequest();
        postCoordinationInfoRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        postCoordinationInfoRequest.setRootCode(rootCode);
        postCoordinationInfoRequest.setBillDate(billDate);
        Object rawResponse = postCoordinationInfoRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            response = (GetPostCoordinationInfoResponse) rawResponse;
        }
        else
            LogUtils.error("ICD Search", "GetPostCoordinationInfo() returns null object ");

        return response;
    }

    public GetDiagnosisByVendorCodeResponse GetDiagnosisByVendorCode(String modifierCode, String billDate)
    {
        // Looks up diagnoses for a modifier code on a bill date. The empty default is returned
        // when the request yields null.
        GetDiagnosisByVendorCodeResponse response = new GetDiagnosisByVendorCodeResponse();
        GetDiagnosisByVendorCodeRequest request = new GetDiagnosisByVendorCodeRequest();
        request.setCredentials(UserCredentials.fromCurrentCredentials());
        request.setModifierCode(modifierCode);
        request.setBillDate(billDate);
        Object rawResponse = request.executeRequestImmediately();

        if (rawResponse != null)
        {
            response = (GetDiagnosisByVendorCodeResponse) rawResponse;
        }
        else
            LogUtils.error("ICD Search", "GetDiagnosisByVendorCode() returns null object ");

        return response;
    }

    /**
     * Asks which login settings a group uses. No user credentials are attached, since this runs
     * before a user is known, and the method returns null when no result arrives.
     */
    public GetFederatedIdResponse GetFederatedId(String groupName)
    {
        GetFederatedIdRequest getFederatedIdRequest = new GetFederatedIdRequest();
        getFederatedIdRequest.setGroupName(groupName);

        Object rawResponse = getFederatedIdRequest.executeRequestImmediately();
        if (rawResponse != null)
        {
            GetFederatedIdResponse response = (GetFederatedIdResponse) rawResponse;
            LogUtils.verbose("SAML", "Successful: " + response.isSuccessful + " URL: " + response.groupSettings.AuthRequestUrl + " FedId: " + response.groupSettings.UsesFedId);
            return response;
        }

        return null;
    }

    /**
     * Sends the request without setting credentials, and returns null when no result arrives,
     * unlike the wrappers above that return an empty default.
     */
    public SendPublicKeyResponse SendPublicKey()
    {
        SendPublicKeyRequest sendPublicKeyRequest = new SendPublicKeyRequest();
        Object rawResponse = sendPublicKeyRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            SendPublicKeyResponse response = (SendPublicKeyResponse) rawResponse;
            LogUtils.verbose("SAML", "SendPublicKey - Successful: " + response.isSuccessful);
            return response;
        }

        return null;
    }

    /**
     * Uploads local ED patient data only when buildEdUploadData found something to send. On a
     * response without error, or one whose error is an audit-trail error, every ED patient row and
     * site row not already OK is set to SYNC_STATUS_OK. A null response or any other error leaves
     * the rows as they were.
     */
    public void UploadEdPatients()
    {
        UploadEdPatientsRequest uploadEdPatientsRequest = new UploadEdPatientsRequest();
        uploadEdPatientsRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        uploadEdPatientsRequest.buildEdUploadData();

        if (!uploadEdPatientsRequest.uploadRequired())
        {
            LogUtils.verbose("ED", "ED Upload not required");
            return;
        }

        Object rawResponse = uploadEdPatientsRequest.executeRequestImmediately();

        if (rawResponse != null)
        {
            UploadEdPatientsResponse response = (UploadEdPatientsResponse) rawResponse;
            // The test reduces to !HadError || IsAuditTrail. For example, HadError true with
            // IsAuditTrail true still marks the rows as synced.
            if (!response.HadError || (response.HadError && response.IsAuditTrail))
            {
                updateSyncStatusFor(EdPatientDao.CONTENT_URI, "_id", "SyncStatus", IntentConstants.SYNC_STATUS_OK);
                updateSyncStatusFor(SiteDao.CONTENT_URI, "_id", "SyncStatus", IntentConstants.SYNC_STATUS_OK);
            }
        }
    }

    /**
     * Returns the server's errorMessage when a response arrives, whatever its content, or a fixed
     * user-facing message when the request yields null.
     */
    public String ChangePassword(String newPassword, String reason)
    {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setCredentials(UserCredentials.fromCurrentCredentials());
        changePasswordRequest.setNewPassword(newPassword, reason);

        ChangePasswordResponse response = (ChangePasswordResponse) changePasswordRequest.executeRequestImmediately();
        if (response != null)
            return response.errorMessage;
        else
            return "An error occurred changing your password. Please try again.";
    }

    /**
     * The search term is HTML-encoded before it goes into the request. A saved zip code adds a
     * distance limit, which defaults to 15 when none was saved. Without a zip neither value is
     * sent, and the method returns null when no result arrives.
     */
    public DispositionFacilitiesSearchResponse GetDispositionFacilitiesSearchResponse(String searchTerm, int searchId)
    {
        DispositionFacilitiesSearchRequest request = new DispositionFacilitiesSearchRequest(TextUtils.htmlEncode(searchTerm), searchId);

        String zipCode = AppPreferences.getString("DispositionFacilitySearchZip", null);
        if (!TextUtils.isEmpty(zipCode))
        {
            int distance = AppPreferences.getInt("DispositionFacilitySearchDistance", 15);
            request.setZipAndDistance(zipCode, distance);
        }

        request.setCredentials(UserCredentials.fromCurrentCredentials());
        Object rawResponse = request.executeRequestImmediately();
        if (rawResponse != null)
            return (DispositionFacilitiesSearchResponse) rawResponse;

        return null;
    }

    /***
     * DownLoadComplete WS
     **/
    public void DownLoadComplete(String downloadStartTime)
    {
        // Tells the sync service that a download finished, sending the device log and, when known,
        // the download start time. The reply is read to the end with slurp and then closed; its
        // content is unused and any failure is only printed.
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "  <soap12:Body>";
        soapMessage += "    <DownloadCompleted xmlns=\"http://ingeniousmed.com/MobileSyncService\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // Add the deviceLog
        soapMessage += addDeviceLog();

        // Add timestamp
        soapMessage += addTimeStamp(downloadStartTime);

        soapMessage += "    </DownloadCompleted>";
        soapMessage += "  </soap12:Body>";
        soapMessage += "</soap12:Envelope>";

        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/MobileSyncService/DownloadCompleted";
            InputStream in = sendRequest(url, soapMessage, SOAPAction);
            slurp(in);
            closeQuietly(in);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        LogUtils.debug("SOAPSERVICE", "DownloadComplete msg is sent");
    }

    /**
     * Returns the timestamp element, or an empty string for a null or empty start time so no
     * element is sent at all.
     */
    private String addTimeStamp(String downloadStartTime)
    {
        String timestamp = "";
        if (!TextUtils.isEmpty(downloadStartTime))
        {
            timestamp = "<downloadStartTimestamp>" + downloadStartTime + "</downloadStartTimestamp>";
        }
        return timestamp;
    }

    /**
     * Builds the timing and count report from SyncTimeCalculator and the counts recorded during
     * the last upload build. Each value that was not measured is reported as the word none rather
     * than as a number.
     */
    private String addDeviceLog()
    {
        StringBuilder builder = new StringBuilder();

        // A delay of 0 means nothing was measured and is written as none; for example, 1500
        // becomes <Upload>1500ms</Upload>.
        long uploadDelay = SyncTimeCalculator.getInstance().getUploadDelay();
        if (uploadDelay != 0)
            builder.append("<Upload>" + uploadDelay + "ms</Upload>");
        else
            builder.append("<Upload>none</Upload>");

        // A count of 0 is written as none, so an upload with no patients reads
        // <UploadPatientCount>none</UploadPatientCount>.
        if (patientsForUpload != 0)
            builder.append("<UploadPatientCount>" + patientsForUpload + "</UploadPatientCount>");
        else
            builder.append("<UploadPatientCount>none</UploadPatientCount>");

        if (billsForUpload != 0)
            builder.append("<UploadBillCount>" + billsForUpload + "</UploadBillCount>");
        else
            builder.append("<UploadBillCount>none</UploadBillCount>");

        long downloadDelay = SyncTimeCalculator.getInstance().getDownloadDelay();
        if (downloadDelay != 0)
            builder.append("<Download>" + downloadDelay + "ms</Download>");
        else
            builder.append("<Download>none</Download>");

        // The network type is set by hasNetworkConnection during sync, for example MOBILE/LTE. The
        // element is left out when it was never set.
        if (SyncTimeCalculator.getInstance().networkType != null)
            builder.append("<NetworkType>" + SyncTimeCalculator.getInstance().networkType + "</NetworkType>");

        long parsingTime = SyncTimeCalculator.getInstance().parsingTime;
        // Here the test is greater than zero, so a zero or negative time both become none.
        builder.append(String.format("<Parsing>%s</Parsing>", parsingTime > 0 ? parsingTime + "ms" : "none"));

        long savingTime = SyncTimeCalculator.getInstance().savingTime;
        builder.append(String.format("<Saving>%s</Saving>", savingTime > 0 ? savingTime + "ms" : "none"));

        long patientTime = SyncTimeCalculator.getInstance().patientSavingTime;
        builder.append(String.format("<Patients>%s</Patients>", patientTime > 0 ? patientTime + "ms" : "none"));

        long billTime = SyncTimeCalculator.getInstance().billSavingTime;
        builder.append(String.format("<Bills>%s</Bills>", billTime > 0 ? billTime + "ms" : "none"));

        long totalDownload = SyncTimeCalculator.getInstance().getTotalDownload();
        builder.append(String.format("<TotalDownload>%s</TotalDownload>", totalDownload > 0 ? totalDownload + "ms" : "none"));

        // Maps the stored sync type to a label. A value outside these four cases adds no SyncType
        // element at all.
        switch (SyncTimeCalculator.getInstance().syncType)
        {
            case IntentConstants.SYNC_NONE:
                builder.append("<SyncType>Unknown</SyncType>");
                break;

            case IntentConstants.SYNC_FULL:
                builder.append("<SyncType>Full</SyncType>");
                break;

            case IntentConstants.SYNC_PARTIAL:
                builder.append("<SyncType>Partial</SyncType>");
                break;

            case IntentConstants.SYNC_AUTO:
                builder.append("<SyncType>Auto</SyncType>");
                break;
        }

        // CDATA makes the nested tags travel as plain text inside a single deviceLog element
        // instead of being parsed as child elements of the envelope.
        String deviceLogString = "<deviceLog><![CDATA[" + builder.toString() + "]]></deviceLog>";

        return deviceLogString;
    }

    /**
     * Failure result shared by the record download methods: a new response with HadError set and
     * nothing else filled in.
     */
    private DownloadRecordsResponse ErrorDownloadRecordsResponse()
    {
        DownloadRecordsResponse errorDownloadResponse = new DownloadRecordsResponse();
        errorDownloadResponse.HadError = true;
        return errorDownloadResponse;
    }

    /**
     * Failure result for the appointment schedule download, marked with HadError so callers can
     * tell it from an empty schedule.
     */
    private AppointmentScheduleResponse ErrorAppointmentScheduleResponse()
    {
        AppointmentScheduleResponse errorDownloadResponse = new AppointmentScheduleResponse();
        errorDownloadResponse.HadError = true;
        return errorDownloadResponse;
    }

    private DownloadRecordsResponse ResendLastDownloadSnapshotRequest(boolean isFullDownload)
    {
        return null;
    }

    //////////////////////////
    // DownloadRecords WS //
    //////////////////////////

    public DownloadRecordsResponse DownloadRecords(DownloadRecordsRequest downloadRecordsRequest)
    {
        // Downloads record changes from the sync service and returns the parsed response, or
        // ErrorDownloadRecordsResponse on a send, null-stream or parse failure. An empty local
        // patient table switches the call into a full download.
        Uri uri;
        Cursor c;

        // ED physicians check the ED patients table, everyone else the patient visits table.
        // If that table is empty, a full download is requested.
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        LogUtils.info(TAG, "Downloading Records");

        int patientCount = 0;

        // The role is compared ignoring case; for example, "ed physician" also selects the ED
        // patients table.
        boolean isEdMode = (UserSession.getConfiguration().UserRole.equalsIgnoreCase("ED Physician"));
        if (!isEdMode)
            uri = PatientVisitDao.CONTENT_URI;
        else
            uri = EdPatientDao.CONTENT_URI;

        // Counting every row of the chosen table decides between a full and a partial download,
        // and a null cursor counts as zero rows.
        c = cr.query(uri, null, null, null, null);
        if (c != null)
        {
            patientCount = c.getCount();
            c.close();
        }

        // Before a full download the download manager and the local user data are reset, so
        // records from the full response do not mix with leftovers.
        if (patientCount == 0)
        {
            LogUtils.debug(TAG, "Full sync - making sure the tables are empty ...");

            // reset the download manager
            DownloadManager.getInstance().reset();

            LocalDatabaseHelper helper = LocalDatabaseHelper.getInstance();
            // DATA_EMPTY marks tables as already cleared, so clearUserData is skipped. It goes
            // back to false after each successful parse at the end of this method.
            if (!LocalDatabaseHelper.DATA_EMPTY)
                helper.clearUserData();
        }

        String method = "DownloadRecords";
        Boolean downloadAll = false;

        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "  <soap12:Body>";
        soapMessage += "    <" + method + " xmlns=\"http://ingeniousmed.com/MobileSyncService\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // A partial download gets one minute. A full download sends allRecords and firstRequest as
        // true and gets five minutes.
        int connTimer = ONE_MINUTE_TIMER;
        if (patientCount == 0)
        {
            downloadAll = true;
            soapMessage += "      <allRecords>true</allRecords>";
            SyncTimeCalculator.getInstance().syncType = IntentConstants.SYNC_FULL;

            connTimer = FIVE_MINUTES_TIMER;
        }
        else
        {
            soapMessage += "      <allRecords>false</allRecords>";
            // An automatic sync keeps its SYNC_AUTO type; any other non-full download is recorded
            // as partial for the device log.
            if (SyncTimeCalculator.getInstance().syncType != IntentConstants.SYNC_AUTO)
                SyncTimeCalculator.getInstance().syncType = IntentConstants.SYNC_PARTIAL;
        }

        if (patientCount == 0)
            soapMessage += "      <firstRequest>true</firstRequest>";
        else
            soapMessage += "      <firstRequest>false</firstRequest>";

        soapMessage += "    </" + method + ">";
        soapMessage += "  </soap12:Body>";
        soapMessage += "</soap12:Envelope>";

        // TIMER Start
        SyncTimeCalculator.getInstance().downloadRequestTime = System.currentTimeMillis();
        InputStream in = null;
        try
        {
            // The request time was stored just before this call and the response time is stored
            // right after it, for the device log's timings.
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/MobileSyncService/" + method;
            in = sendRequest(url, soapMessage, SOAPAction, connTimer);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in sending download request");
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapSerive.sync().callDownloadRecords(result)");
            }
            e.printStackTrace();
            // A SocketException skips uploadLog, and either way the caller gets an error response
            // rather than an exception.
            return ErrorDownloadRecordsResponse();
        }

        SyncTimeCalculator.getInstance().downloadRespTime = System.currentTimeMillis();
        MessageDispatcher.getInstance().onStatusUpdate("", "Receiving Records ...");

        DownloadRecordsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new DownloadRecordsHandler();

            // The handler learns whether this is a full download, and a fresh response object is
            // attached for it to fill.
            handler.downloadAll = downloadAll;
            handler.resp = new DownloadRecordsResponse();

            xmlreader.setContentHandler(handler);

            if (in == null)
            {
                LogUtils.error(TAG, "Response of download request returns null");
                return ErrorDownloadRecordsResponse();
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in parsing download response");
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapService.sync().callDownloadRecords(result)");
            }
            e.printStackTrace();
            return ErrorDownloadRecordsResponse();
        }
        // Runs only after a parse without exceptions, so the preference hook and the code below
        // see complete data.
        AppPreferences.onRecordsDownloaded();
        DownloadRecordsResponse resp = handler.resp;

        // The optional Android Handler receives a Message with what 1 and the response as obj.
        // sendMessage delivers it on that handler's thread, while this method returns the same
        // response.
        if (downloadRecordsRequest.handler != null)
        {
            Message message = Message.obtain(downloadRecordsRequest.handler, 1, resp);
            // Call into a local handler
            downloadRecordsRequest.handler.sendMessage(message);
        }
        MessageDispatcher.getInstance().onStatusUpdate("", "Initializing ...");
        // Clears the already-empty marker, so the next full download clears the user tables again
        // before loading.
        LocalDatabaseHelper.DATA_EMPTY = false;
        return resp;
    }

    /**
     * Downloads one patient visit's record from the service endpoint and logs the time and bill
     * count to AuditLog. A send, null-stream or parse failure returns
     * ErrorDownloadRecordsResponse.
     */
    public DownloadRecordsResponse getPatientRecord(String puid)
    {
        new Patient();
        // The local lookup decides the source element below. When the visit is not stored locally,
        // the source is left out.
        Patient patient = PatientVisitDao.getPatientByVisitId(puid);

        String method = "GetPatientRecord";
        Boolean downloadAll = false;
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "  <soap12:Body>";
        soapMessage += "    <" + method + " xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // The id is inserted through String.format without encoding, so a null id is sent as the
        // text null.
        soapMessage += String.format("<patientVisitId>%s</patientVisitId>", puid);
        // A visit marked MoveToBin is requested from HoldingBin; any other local visit is
        // requested from ActivePatientList.
        if (patient != null)
            soapMessage += "<source>" + (patient.MoveToBin ? "HoldingBin" : "ActivePatientList") + "</source>";

        // The one-minute timeout applies to both connecting and reading.
        int connTimer = ONE_MINUTE_TIMER;
        soapMessage += "    </" + method + ">";
        soapMessage += "  </soap12:Body>";
        soapMessage += "</soap12:Envelope>";

        // TIMER Start
        long start = System.currentTimeMillis();
        // reset the patient search bill counter
        AppPreferences.putInt("PatientSearchBills", 0);
        InputStream in = null;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/" + method;
            in = sendRequest(url, soapMessage, SOAPAction, connTimer);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in sending GetPatientRecord request");
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapSerive.getPatientRecord(result)");
            }
            e.printStackTrace();
            return ErrorDownloadRecordsResponse();
        }

        // TIMER Stop
        long stop = System.currentTimeMillis();

        DownloadRecordsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new DownloadRecordsHandler();

            handler.downloadAll = downloadAll;
            handler.resp = new DownloadRecordsResponse();
            // Sets the handler's isBillChat flag, which getSearchPatientRecord and
            // arriveAppointment leave unset or false.
            handler.isBillChat = true;

            xmlreader.setContentHandler(handler);

            if (in == null)
            {
                LogUtils.error(TAG, "Response of getPatientRecord request returns null");
                return ErrorDownloadRecordsResponse();
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in parsing getPatientRecord response");
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapSerive.sync().getPatientRecord(result)");
            }
            e.printStackTrace();
            return ErrorDownloadRecordsResponse();
        }

        // The counter was reset to 0 before the request and is read back after parsing, so the
        // logged count is whatever was stored in it during this call. The logged time covers only
        // the request, not the parse.
        int billCount = AppPreferences.getInt("PatientSearchBills", 0);
        AuditLog.logEvent("GetPatientRecord Log", puid, "", "Time: " + (stop - start) + "ms Bills: " + billCount);
        return handler.resp;
    }

    /**
     * Downloads a physician's appointment schedule for one sync date with a 15-second timeout. The
     * handler gets the sync date so parsed entries can be tied to it, and any failure returns a
     * response with HadError set.
     */
    public AppointmentScheduleResponse downloadAppointmentSchedule(String doctorId, String syncDate)
    {
        String method = "DownloadAppointmentSchedule";
        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "  <soap:Body>";
        soapMessage += "    <" + method + " xmlns=\"http://ingeniousmed.com/Mobile\">";
        soapMessage = getUserCredentialsXmlForWebService(soapMessage);
        // XmlWriter.tag builds each element here, unlike the hand-concatenated elements of the
        // older operations above.
        soapMessage += XmlWriter.tag("mdId", doctorId);
        soapMessage += XmlWriter.tag("syncDate", syncDate);
        soapMessage += "    </" + method + ">";
        soapMessage += "  </soap:Body>";
        soapMessage += "</soap:Envelope>";

        InputStream in = null;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/" + method;
            in = sendRequest(url, soapMessage, SOAPAction, FIFTEEN_SEC_TIMER);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in sending DownloadAppointmentSchedule request");
            e.printStackTrace();
            return ErrorAppointmentScheduleResponse();
        }

        AppointmentScheduleHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new AppointmentScheduleHandler();
            handler.syncDate = syncDate;
            handler.resp = new AppointmentScheduleResponse();

            xmlreader.setContentHandler(handler);

            if (in == null)
            {
                LogUtils.error(TAG, "Response of ArriveAppointment request returns null");
                return ErrorAppointmentScheduleResponse();
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in parsing getPatientRecord response");
            e.printStackTrace();
            return ErrorAppointmentScheduleResponse();
        }

        return handler.resp;
    }

    /**
     * Marks an appointment as arrived and returns the resulting record as a
     * DownloadRecordsResponse, parsed by the same handler as record downloads. The timeout is 30
     * seconds, and any failure returns ErrorDownloadRecordsResponse.
     */
    public DownloadRecordsResponse arriveAppointment(AppointmentSchedule appointmentSchedule)
    {
        String method = "ArriveAppointment";
        Boolean downloadAll = false;

        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "  <soap12:Body>";
        soapMessage += "    <" + method + " xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // Status, HasBills and HasArchivedPatientVisit are written with valueTag, while the text
        // fields use tag.
        soapMessage += "<appointmentSchedule>";
        soapMessage += XmlWriter.tag("FeedId", appointmentSchedule.FeedId);
        soapMessage += XmlWriter.tag("PatientId", appointmentSchedule.PatientId);
        soapMessage += XmlWriter.tag("PatientVisitId", appointmentSchedule.PatientVisitId);
        soapMessage += XmlWriter.tag("LastName", appointmentSchedule.LastName);
        soapMessage += XmlWriter.tag("FirstName", appointmentSchedule.FirstName);
        soapMessage += XmlWriter.tag("StartDateTime", appointmentSchedule.StartDateTime);
        soapMessage += XmlWriter.tag("Site", appointmentSchedule.SiteName);
        soapMessage += XmlWriter.tag("SiteId", appointmentSchedule.SiteId);
        soapMessage += XmlWriter.valueTag("Status", appointmentSchedule.Status);
        soapMessage += XmlWriter.tag("FillerId", appointmentSchedule.FillerId);
        soapMessage += XmlWriter.valueTag("HasBills", appointmentSchedule.HasBills);
        soapMessage += XmlWriter.valueTag("HasArchivedPatientVisit", appointmentSchedule.HasArchivedPatientVisit);
        soapMessage += "</appointmentSchedule>";

        soapMessage += "    </" + method + ">";
        soapMessage += "  </soap12:Body>";
        soapMessage += "</soap12:Envelope>";

        InputStream in = null;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/" + method;
            in = sendRequest(url, soapMessage, SOAPAction, THIRTY_SEC_TIMER);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in sending ArriveAppointment request");
            e.printStackTrace();
            return ErrorDownloadRecordsResponse();
        }

        DownloadRecordsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new DownloadRecordsHandler();

            handler.downloadAll = downloadAll;
            handler.resp = new DownloadRecordsResponse();
            // Set explicitly to false, so the handler parses this reply as an ordinary record
            // download.
            handler.isBillChat = false;

            xmlreader.setContentHandler(handler);

            if (in == null)
            {
                LogUtils.error(TAG, "Response of ArriveAppointment request returns null");
                return ErrorDownloadRecordsResponse();
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in parsing getPatientRecord response");
            e.printStackTrace();
            return ErrorDownloadRecordsResponse();
        }

        return handler.resp;
    }

    /**
     * Downloads a patient found by search, identified by visit id, source, patient id and feed id.
     * It follows getPatientRecord's flow with the handler's isPatientSearch flag set, and any
     * failure returns ErrorDownloadRecordsResponse.
     */
    public DownloadRecordsResponse getSearchPatientRecord(SearchPatient searchPatient)
    {
        String method = "GetPatientRecord";
        Boolean downloadAll = false;

        String soapMessage = "";
        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        soapMessage += "  <soap12:Body>";
        soapMessage += "    <" + method + " xmlns=\"http://ingeniousmed.com/Mobile\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // Values are inserted through String.format without encoding, so any null getter result is
        // sent as the text null.
        soapMessage += String.format("<patientVisitId>%s</patientVisitId>", searchPatient.getPatientVistiId());
        soapMessage += String.format("<source>%s</source>", searchPatient.getSource());
        soapMessage += String.format("<patientId>%s</patientId>", searchPatient.getPatientId());
        soapMessage += String.format("<feedId>%s</feedId>", searchPatient.getFeedId());

        int connTimer = ONE_MINUTE_TIMER;
        soapMessage += "    </" + method + ">";
        soapMessage += "  </soap12:Body>";
        soapMessage += "</soap12:Envelope>";
        // TIMER Start
        long start = System.currentTimeMillis();
        // reset the patient search bill counter
        AppPreferences.putInt("PatientSearchBills", 0);
        // the request carries the credentials, so only the patient visit id is logged
        LogUtils.debug("SoapService.getSearchPatientRecord", searchPatient.getPatientVistiId());
        InputStream in = null;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);
            String SOAPAction = "http://ingeniousmed.com/Mobile/" + method;
            in = sendRequest(url, soapMessage, SOAPAction, connTimer);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in sending getSearchPatientRecord request");
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapSerive.getSearchPatientRecord(result)");
            }
            e.printStackTrace();
            return ErrorDownloadRecordsResponse();
        }
        // TIMER Stop
        long stop = System.currentTimeMillis();

        DownloadRecordsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new DownloadRecordsHandler();

            handler.downloadAll = downloadAll;
            handler.resp = new DownloadRecordsResponse();
            handler.isPatientSearch = true;

            xmlreader.setContentHandler(handler);

            if (in == null)
            {
                LogUtils.error(TAG, "Response of getSearchPatientRecord request returned null");
                return ErrorDownloadRecordsResponse();
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in parsing getSearchPatientRecord response");
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapSerive.sync().getSearchPatientRecord(result)");
            }
            e.printStackTrace();
            return ErrorDownloadRecordsResponse();
        }

        // The bill counter was reset before the request and is read after parsing. The logged time
        // spans only the request, not the parse.
        int billCount = AppPreferences.getInt("PatientSearchBills", 0);
        AuditLog.logEvent("GetPatientRecord Log", searchPatient.getPatientVistiId(), "", "Time: " + (stop - start) + "ms Bills: " + billCount);

        return handler.resp;
    }

    ////////////////////////
    // UploadRecords W S //
    ////////////////////////

    public UploadRecordsResponse UploadRecords(UploadRecordsRequest uploadRecordsRequest)
    {
        // Sends every pending change in one UploadRecords document and returns the parsed
        // response. Rows move to the uploading state before the send, back to needs-upload on any
        // failure, and to OK on success.
        LogUtils.info(TAG, "Uploading Records");

        String method = "UploadRecords";
        String soapMessage = "";


        soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
        soapMessage += "  <soap:Body>";
        soapMessage += "    <" + method + " xmlns=\"http://ingeniousmed.com/MobileSyncService\">";

        soapMessage = getUserCredentialsXmlForWebService(soapMessage);

        // Sections are appended in a fixed order inside uploadRecords: bills, missing-bill
        // reassignments, flags, patients, cross covers, schedules, care team members, deletions,
        // forms, audits, PQRS answers, settings and attestations. Each builder returns an empty
        // element when it has nothing.
        soapMessage += "      <uploadRecords>";
        soapMessage += getBillsXMLForUploadRecords();
        soapMessage += MissingBillDao.buildMissingBillReassignmentsXml();
        soapMessage += getPatientFlagsXMLForUploadRecords();
        soapMessage += getPatientsXMLForUploadRecords();
        soapMessage += getPatientCrossCoverXMLForUploadRecords();

        soapMessage += getSchedulePatientsXMLForUploadRecords();
        soapMessage += getCareTeamMembersXMLForUploadRecords();
        soapMessage += getDeletedBillsXMLForUploadRecords();
        soapMessage += getDeletedEncountersXMLForUploadRecords();
        soapMessage += getDeletedPqrsUserAnswers();
        soapMessage += getDeletedCareTeamMembersXMLForUploadRecords();

        soapMessage += PatientDocumentDao.getDeletedFormsXml();
        soapMessage += getMobileAuditXMLForUploadRecords();
        soapMessage += getPqrsUserAnswerXMLForUploadRecords();
        // Building the settings section also marks all selected filters as needing upload. They
        // return to OK only after a successful download in sync().
        soapMessage += getSettingsXMLForUploadRecords();
        soapMessage += getAttestationXMLForUploadRecords();


        soapMessage += "      </uploadRecords>";
        soapMessage += "    </" + method + ">";
        soapMessage += "  </soap:Body>";
        soapMessage += "</soap:Envelope>";

        // set the state of each to be uploaded to be in the "uploading" state
        UploadManager.getInstance().resetToBeUploadedList(IntentConstants.SYNC_STATUS_UPLOADING);

        // The request time is stored here and cleared back to 0 on each failure path below, so a
        // failed attempt does not leave a start time for the device log.
        SyncTimeCalculator.getInstance().uploadRequestTime = System.currentTimeMillis();
        InputStream in;
        try
        {
            String url = UrlManager.getWebServiceUrl(SyncMode.Sync, null);
            String SOAPAction = "http://ingeniousmed.com/MobileSyncService/" + method;
            in = sendRequest(url, soapMessage, SOAPAction);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in sending upload request");
            if (!(e instanceof java.net.SocketException)) // will upload when next sync happens
            {
                String stackTrace = getStringFromStackTrace(e);
                uploadLog(stackTrace, true, "SoapService.UploadRecords(UploadRecordsRequest requestParams)");
            }
            e.printStackTrace();
            UploadRecordsResponse error = new UploadRecordsResponse();
            error.HadError = true;
            // The exception's message and type travel back on the response's properties for the
            // caller to inspect.
            error.setProperty("ExceptionMessage", e.getMessage());
            error.setProperty("ExceptionType", e.toString());

            // reset upload
            // set the state of each to be uploaded to be in the "upload needed" state
            UploadManager.getInstance().resetUploadingList(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            SyncTimeCalculator.getInstance().uploadRequestTime = 0;
            return error;
        }

        // Set end time
        SyncTimeCalculator.getInstance().uploadResponseTime = System.currentTimeMillis();

        UploadRecordsHandler handler;
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();

            handler = new UploadRecordsHandler();

            xmlreader.setContentHandler(handler);

            // A null stream counts as a failed upload: the uploading rows go back to needing
            // upload, so the next sync sends them again.
            if (in == null)
            {
                LogUtils.error(TAG, "Upload response returns null");
                UploadRecordsResponse error = new UploadRecordsResponse();
                error.HadError = true;
                // reset upload
                // set the state of each to be uploaded to be in the "upload needed" state
                UploadManager.getInstance().resetUploadingList(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                SyncTimeCalculator.getInstance().uploadRequestTime = 0;
                return error;
            }

            InputSource is = new InputSource(in);
            xmlreader.parse(is);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Error in parsing Upload response");
            e.printStackTrace();
            UploadRecordsResponse error = new UploadRecordsResponse();
            error.HadError = true;
            // Null message or text is replaced by the word null before being stored as a property.
            String message = e.getMessage() == null ? "null" : e.getMessage();
            String type = e.toString() == null ? "null" : e.toString();
            error.setProperty("ExceptionMessage", message);
            error.setProperty("ExceptionType", type);
            // reset upload
            // set the state of each to be uploaded to be in the "upload needed" state
            UploadManager.getInstance().resetUploadingList(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            SyncTimeCalculator.getInstance().uploadRequestTime = 0;
            return error;
        }

        // check the results for errors
        if (handler.resp.HadError && (!handler.resp.HadError || !handler.resp.IsAuditTrail))
        {
            // Reached only when HadError is true and IsAuditTrail is false; the condition reduces
            // to HadError && !IsAuditTrail. An audit-trail error therefore takes the success
            // branch below.
            LogUtils.error(TAG, "Uploading records failed");
            // reset upload
            // set the state of each to be uploaded to be in the "upload needed" state
            UploadManager.getInstance().resetUploadingList(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        }
        else
        {
            // MessageDispatcher receives the response under code 6 before the rows are marked OK.
            MessageDispatcher.getInstance().dispatch(6, handler.resp);
            // set that the upload is complete (the rows sent, flags, audits and deletions too)
            UploadManager.getInstance().resetUploadingList(IntentConstants.SYNC_STATUS_OK);

            // remove any deleted document
            PatientDocumentDao.deleteInactiveUnsynced();

        }

        return handler.resp;
    }

    /**
     * Reports an error text to the LogMessage operation. It does nothing without credentials and
     * ignores every failure, so a reporting problem never replaces the error being reported.
     */
    private void uploadLog(String error, boolean isError, String location)
    {
        if (mCredentials == null) return;
        try
        {
            String soapMessage = "";
            soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
            soapMessage += "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
            soapMessage += "<soap:Body>";
            soapMessage += "<LogMessage xmlns=\"http://ingeniousmed.com/Mobile\">";

            soapMessage = getUserCredentialsXmlForWebService(soapMessage);

            // The stack trace text is HTML-encoded so characters such as < in frame names cannot
            // break the envelope.
            soapMessage += "<message>" + TextUtils.htmlEncode(error) + "</message>";
            soapMessage += "<isError>" + String.valueOf(isError) + "</isError>";
            soapMessage += "</LogMessage>";
            soapMessage += "</soap:Body>";
            soapMessage += "</soap:Envelope>";

            String url = UrlManager.getWebServiceUrl(SyncMode.Service, null);

            String SOAPAction = "http://ingeniousmed.com/Mobile/LogMessage";
            InputStream in = sendRequest(url, soapMessage, SOAPAction);
            closeQuietly(in);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Joins the exception message and every stack frame, each followed by a space and a newline.
     * For example, message x with two frames gives "x \nframe1 \nframe2 \n", and a null message
     * starts the text with "null".
     */
    public String getStringFromStackTrace(Exception e)
    {
        StackTraceElement[] stack = e.getStackTrace();
        int len = stack.length;
        String stackTraceString = "";
        stackTraceString = e.getMessage() + " \n";

        for (int i = 0; i < len; i++)
        {
            StackTraceElement elem = stack[i];
            stackTraceString += elem.toString() + " \n";
        }
        return stackTraceString;
    }

    /**
     * Sets syncStatus on every row of the given table whose status differs from it, one update per
     * row through the row's own URI. A null cursor makes it return without changes.
     */
    public void updateSyncStatusFor(Uri uri, String id_column, String syncStatus_column, Integer syncStatus)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        // Selecting only rows whose status is not yet the target keeps rows that already match out
        // of the update loop.
        String selection = syncStatus_column + " != ?";
        String[] statusArgs = new String[1];
        statusArgs[0] = syncStatus.toString();
        Cursor cursor = cr.query(uri, null, selection, statusArgs, null);
        if (cursor == null) return;

        if (cursor.moveToFirst())
        {
            do
            {
                String _id = cursor.getString(cursor.getColumnIndexOrThrow(id_column));
                // The row id is appended as a path segment; for example, id 42 on the table URI
                // gives that URI followed by /42, which the provider must accept for single-row
                // updates.
                Uri id_markOk = uri.buildUpon().appendPath(_id).build();
                ContentValues updateStatus = new ContentValues();
                updateStatus.put(syncStatus_column, syncStatus);
                cr.update(id_markOk, updateStatus, null, null);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * Builds the PatientFlags section from flag rows marked as needing upload, one PatientFlag per
     * row with visit id, flag id, notes and active state. With no pending rows it returns the
     * self-closing element.
     */
    public String getPatientFlagsXMLForUploadRecords()
    {
        String patientFlagsXml;
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(PatientFlagRecordsContract.CONTENT_URI, null,
                "SyncStatus = ?", new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString()}, null);
        final int numberOfPatientFlagsToUpload = cursor.getCount();

        if (numberOfPatientFlagsToUpload == 0)
        {
            patientFlagsXml = "";
            patientFlagsXml += "<PatientFlags />";
            cursor.close();
            return patientFlagsXml;
        }
        else
        {
            int patientVisitId_col = cursor.getColumnIndexOrThrow("PatientVisitId");
            int flagId_col = cursor.getColumnIndexOrThrow("FlagId");
            int notes_col = cursor.getColumnIndexOrThrow("Notes");
            int isActive_col = cursor.getColumnIndexOrThrow("IsActive");

            patientFlagsXml = "";
            patientFlagsXml += "<PatientFlags>";

            // Rows are read by position from 0 to the count taken above, so the cursor's order
            // becomes the element order.
            for (int i = 0; i < numberOfPatientFlagsToUpload; i++)
            {
                cursor.moveToPosition(i);
                patientFlagsXml += "<PatientFlag>";
                patientFlagsXml += XmlWriter.tag("VisitId", cursor.getString(patientVisitId_col));
                patientFlagsXml += XmlWriter.tag("Id", cursor.getString(flagId_col));
                patientFlagsXml += XmlWriter.optionalTag("Notes", cursor.getString(notes_col), true);
                patientFlagsXml += XmlWriter.tag("IsActive", cursor.getString(isActive_col));
                patientFlagsXml += "</PatientFlag>";
            }
            patientFlagsXml += "</PatientFlags>";
        }
        cursor.close();

        return patientFlagsXml;
    }

    /*****
     * Builds the XML for the patient records that need to be uploaded.
     ****/
    public String getPatientsXMLForUploadRecords()
    {
        // Builds the PatientRecords section from patient visits marked as needing upload, one
        // PatientWS per visit with that visit's ranked diagnoses nested inside. A null cursor or
        // no pending rows gives <PatientRecords />.
        String patientsxml;
        String[] selectionArgs = new String[1];
        selectionArgs[0] = IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString();
        Cursor cursor = AppBridge.getAppContext().getContentResolver().query(PatientVisitDao.CONTENT_URI, null, "SYNC_STATUS = ?", selectionArgs, null);

        if (cursor == null) return "<PatientRecords />";

        final int patientNum = cursor.getCount();
        if (patientNum == 0)
        {
            // there are no new patients to be uploaded
            patientsxml = "";
            patientsxml += "<PatientRecords />";
            cursor.close();
            return patientsxml;
        }
        else
        {
            // Rows become Patient models first, and the patient count for the device log is taken
            // from that list.
            ArrayList<Patient> patients = BaseModel.buildFromCursor(Patient.class, cursor);
            setPatientAmountForUpload(patients);

            patientsxml = "";
            patientsxml += "<PatientRecords>";

            for (Patient p : patients)
            {
                patientsxml += "<PatientWS>";

                patientsxml += XmlWriter.valueTag("IsBilled", p.IsBilled);
                patientsxml += XmlWriter.tag("Age", p.Age);
                patientsxml += XmlWriter.tag("Discharge", p.Discharge);
                patientsxml += XmlWriter.tag("CodeStatus", p.CodeStatus);
                patientsxml += XmlWriter.tag("DOB", p.getDob());
                patientsxml += XmlWriter.tag("First", p.First);
                patientsxml += XmlWriter.tag("Last", p.Last);
                patientsxml += XmlWriter.tag("SiteName", p.SiteName);
                patientsxml += XmlWriter.tag("SiteId", p.SiteId);
                patientsxml += XmlWriter.tag("Name", p.fullName);
                patientsxml += XmlWriter.tag("PID", p.PID);
                patientsxml += XmlWriter.tag("AlternateId", p.alternateId);
                patientsxml += XmlWriter.tag("PUID", p.patientVisitId);
                patientsxml += XmlWriter.tag("PrimaryMD", p.PrimaryMD);
                patientsxml += XmlWriter.tag("Race", p.Race);
                patientsxml += XmlWriter.tag("RefMD", p.RefMD);
                patientsxml += XmlWriter.tag("AttendingMd", p.AttendingMD);
                patientsxml += XmlWriter.tag("Room", p.Room);
                patientsxml += XmlWriter.tag("Gender", p.Gender);
                patientsxml += XmlWriter.tag("SSN", p.SSN);
                // A team of All, in any case and with surrounding spaces, is sent as an empty
                // Team; for example, " all " becomes an empty element.
                patientsxml += XmlWriter.tag("Team", p.Team.trim().equalsIgnoreCase("All") ? "" : p.Team);
                patientsxml += XmlWriter.tag("ServiceType", p.ServiceType);
                patientsxml += XmlWriter.tag("Location", p.Location);
                patientsxml += XmlWriter.tag("DOA", p.getAdmitDate());
                patientsxml += XmlWriter.tag("DOD", p.DOD);
                patientsxml += XmlWriter.tag("Insurance", p.Insurance);
                patientsxml += XmlWriter.tag("InsuranceCompanyId", p.InsuranceCompanyId);
                patientsxml += XmlWriter.valueTag("MoveToBin", p.MoveToBin);
                patientsxml += XmlWriter.valueTag("PQRSStatus", p.PQRSStatus);
                patientsxml += XmlWriter.tag("Origin", p.Origin);
                patientsxml += XmlWriter.tag("Disposition", p.Disposition);

                // The three disposition elements are added only when the patient has each value,
                // so absent ones are left out rather than sent empty.
                if (p.hasDispositionType())
                    patientsxml += XmlWriter.valueTag("DispositionPickId", p.getDispositionTypeIdOrDefault());

                if (p.hasDispositionFacilityId())
                    patientsxml += XmlWriter.valueTag("SearchFacilityId", p.getDispositionFacilityIdOrDefault());

                if (p.hasDispositionFacilityName())
                    patientsxml += XmlWriter.tag("SearchFacilityName", p.DispositionFacilityName);

                patientsxml += XmlWriter.tag("eLos", p.getLengthOfStay());
                patientsxml += XmlWriter.tag("eDod", p.getDischargeDate());
                patientsxml += XmlWriter.tag("Source", p.Source);
                patientsxml += XmlWriter.tag("Weight", p.weight);
                patientsxml += XmlWriter.valueTag("HasOtherVisitsInFacility", p.hasOtherVisitsInFacility);
                patientsxml += XmlWriter.tag("LmpBeginDate", p.getLmpBeginDate());
                // Only a positive LMP option id is sent; 0 or a negative id gives an empty
                // element.
                patientsxml += XmlWriter.tag("LmpOptionId", p.getLmpOptionId() > 0 ? String.valueOf(p.getLmpOptionId()) : "");

                // A separate query per patient adds the diagnoses, so the cost grows with the
                // number of pending patients.
                patientsxml += getPatientDiagnosisXML(p.patientVisitId);

                patientsxml += XmlWriter.valueTag("ServiceTypeId", p.PosServiceType);

                patientsxml += XmlWriter.tag("FeedId", p.FeedID);
                patientsxml += XmlWriter.tag("ReasonForAdmission", p.getReasonForAdmission());
                patientsxml += XmlWriter.valueTag("IsNewPatientVisit", p.isNewPatientVisit());
                // The missing-document flag is sent as 1 or 0 rather than true or false.
                patientsxml += XmlWriter.tag("IsMissingDocument", p.isMissingDocument() ? "1" : "0");

                patientsxml += "</PatientWS>";
            }
            patientsxml += "</PatientRecords>";
        }
        cursor.close();
        return patientsxml;
    }

    /**
     * Records the pending patient count that addDeviceLog reports after the next download.
     */
    private void setPatientAmountForUpload(ArrayList<Patient> patients)
    {
        patientsForUpload = patients.size();
    }


    /**
     * Builds the AppointmentSchedules section from schedule rows marked as needing upload, one
     * AppointmentSchedule per row. A null cursor or no rows gives the self-closing element.
     */
    public String getSchedulePatientsXMLForUploadRecords()
    {
        String schedulePatientsxml;
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        final String[] selectionArgs = new String[1];
        selectionArgs[0] = IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString();
        String selection = "SYNC_STATUS = ?";

        Cursor cursor = cr.query(AppointmentScheduleDao.CONTENT_URI, null, selection, selectionArgs, null);

        if (cursor == null)
        {
            return "<AppointmentSchedules />";
        }

        final int scheduleNum = cursor.getCount();

        if (scheduleNum == 0)
        {
            // there are no schedules to be uploaded
            schedulePatientsxml = "";
            schedulePatientsxml += "<AppointmentSchedules />";
            cursor.close();
            return schedulePatientsxml;
        }
        else
        {
            // Column indexes are looked up once before the loop. A missing column throws
            // IllegalArgumentException from getColumnIndexOrThrow.
            int feed_id = cursor.getColumnIndexOrThrow("FEED_ID");
            int patient_id = cursor.getColumnIndexOrThrow("PATIENT_ID");
            int patient_visit_id = cursor.getColumnIndexOrThrow("PATIENTVISIT_ID");
            int last_name = cursor.getColumnIndexOrThrow("LAST_NAME");
            int first_name = cursor.getColumnIndexOrThrow("FIRST_NAME");
            int patient_type = cursor.getColumnIndexOrThrow("PATIENT_TYPE");
            int start_datetime = cursor.getColumnIndexOrThrow("START_DATETIME");
            int md_id = cursor.getColumnIndexOrThrow("MD_ID");
            int md_name = cursor.getColumnIndexOrThrow("MD_NAME");

            int site_name = cursor.getColumnIndexOrThrow("SITE");
            int site_id = cursor.getColumnIndexOrThrow("SITE_ID");
            int appointment_reason = cursor.getColumnIndexOrThrow("APPOINTMENT_REASON");
            int status = cursor.getColumnIndexOrThrow("STATUS");
            int room = cursor.getColumnIndexOrThrow("ROOM");
            int notes = cursor.getColumnIndexOrThrow("NOTES");
            int fillerId = cursor.getColumnIndexOrThrow("FILLER_ID");

            schedulePatientsxml = "";
            schedulePatientsxml += "<AppointmentSchedules>";

            for (int i = 0; i < scheduleNum; i++)
            {
                cursor.moveToPosition(i);
                schedulePatientsxml += "<AppointmentSchedule>";

                schedulePatientsxml += XmlWriter.tag("FeedId", cursor.getString(feed_id));
                schedulePatientsxml += XmlWriter.tag("PatientId", cursor.getString(patient_id));
                schedulePatientsxml += XmlWriter.tag("PatientVisitId", cursor.getString(patient_visit_id));

                schedulePatientsxml += XmlWriter.tag("LastName", cursor.getString(last_name));
                schedulePatientsxml += XmlWriter.tag("FirstName", cursor.getString(first_name));
                schedulePatientsxml += XmlWriter.tag("PatientType", cursor.getString(patient_type));

                schedulePatientsxml += XmlWriter.tag("StartDateTime", cursor.getString(start_datetime));
                schedulePatientsxml += XmlWriter.optionalTag("MdId", cursor.getString(md_id), true);
                schedulePatientsxml += XmlWriter.optionalTag("MdName", cursor.getString(md_name), true);
                schedulePatientsxml += XmlWriter.tag("Site", cursor.getString(site_name));
                schedulePatientsxml += XmlWriter.tag("SiteId", cursor.getString(site_id));

                schedulePatientsxml += XmlWriter.tag("AppointmentReason", cursor.getString(appointment_reason));

                schedulePatientsxml += XmlWriter.tag("Status", cursor.getString(status));
                schedulePatientsxml += XmlWriter.optionalTag("Room", cursor.getString(room), true);
                schedulePatientsxml += XmlWriter.optionalTag("Notes", cursor.getString(notes), true);
                schedulePatientsxml += XmlWriter.optionalTag("FillerId", cursor.getString(fillerId), true);
                schedulePatientsxml += "</AppointmentSchedule>";
            }
            schedulePatientsxml += "</AppointmentSchedules>";
        }
        cursor.close();
        return schedulePatientsxml;
    }

    /**
     * Builds the CareTeamMembers section from the members IxbeTiaProvider reports as needing sync.
     * A null cursor or no rows gives the self-closing element.
     */
    public String getCareTeamMembersXMLForUploadRecords()
    {
        String careTeamMembersxml;

        Cursor cursor = IxbeTiaProvider.queryCareTeamMembersToSync();

        if (cursor == null)
        {
            return "<CareTeamMembers />";
        }

        final int totalNum = cursor.getCount();

        ArrayList<CareTeamMember> careTeamMembers = null;
        // The cursor is converted to models before the count check, so it has been read even when
        // the empty result is returned.
        careTeamMembers = CareTeamMemberDao.cursorToCareTeamMembers(cursor);

        // The count covers every row, including members without a user id. If all of them lack
        // one, the result is an open and close tag with nothing between.
        if (totalNum == 0)
        {
            // there are no care team members to be uploaded
            careTeamMembersxml = "";
            careTeamMembersxml += "<CareTeamMembers />";
            cursor.close();
            return careTeamMembersxml;
        }
        else
        {
            careTeamMembersxml = "";
            careTeamMembersxml += "<CareTeamMembers>";

            for (CareTeamMember member : careTeamMembers)
            {
                // only members with a user id are sent
                if (member.UserId == null || member.UserId.isEmpty())
                    continue;

                careTeamMembersxml += "<CareTeamMember>";

                careTeamMembersxml += XmlWriter.tag("Id", member.CareTeamMemberId);
                careTeamMembersxml += XmlWriter.tag("RoleId", member.RoleId);
                careTeamMembersxml += XmlWriter.tag("PatientVisitId", member.PatientVisitId);
                careTeamMembersxml += XmlWriter.tag("UserId", member.UserId);
                careTeamMembersxml += XmlWriter.tag("Source", member.Source);
                careTeamMembersxml += XmlWriter.tag("FirstName", member.FirstName);
                careTeamMembersxml += XmlWriter.tag("LastName", member.LastName);
                careTeamMembersxml += XmlWriter.tag("MD", member.Name);
                careTeamMembersxml += XmlWriter.tag("Specialty", member.Specialty);
                careTeamMembersxml += XmlWriter.tag("Phone", member.Phone);
                careTeamMembersxml += XmlWriter.tag("Fax", member.Fax);
                careTeamMembersxml += XmlWriter.tag("Npi", member.Npi);

                careTeamMembersxml += "</CareTeamMember>";

            }

            careTeamMembersxml += "</CareTeamMembers>";
        }
        cursor.close();
        return careTeamMembersxml;
    }

    /**
     * Builds the xml for a patient's primary diagnosis
     *
     * @param puid the patient visit id
     * @return the xml string for the patient's dx
     */
    public String getPatientDiagnosisXML(String puid)
    {
        // A null id, a null cursor and a visit without diagnoses all give the same empty DXs
        // element.
        if (puid == null)
            return "<DXs></DXs>";

        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        // Sorting by Rank ascending keeps the diagnosis order the server receives the same as the
        // stored ranking.
        Cursor cursor = cr.query(PatientDiagnosisDao.CONTENT_URI, null, "PUID = ?", new String[]{puid}, "Rank ASC");

        if (cursor == null)
            return "<DXs></DXs>";

        if (!cursor.moveToFirst())
        {
            cursor.close();
            return "<DXs></DXs>";
        }

        final int dxCount = cursor.getCount();
        int dxDescriptionCol = cursor.getColumnIndexOrThrow("Description");
        int dxRankCol = cursor.getColumnIndexOrThrow("Rank");
        int dxIsHccCol = cursor.getColumnIndexOrThrow("IsHcc");
        int areModifiersRequiredCol = cursor.getColumnIndexOrThrow("AreModifiersRequired");
        int icd10CodeCol = cursor.getColumnIndexOrThrow("Icd10Code");
        int modifiedVendorCodeCol = cursor.getColumnIndexOrThrow("ModifiedVendorCode");
        int rootVendorCodeCol = cursor.getColumnIndexOrThrow("RootVendorCode");
        int selectedVendorModifierCodesCol = cursor.getColumnIndexOrThrow("SelectedVendorModifierCodes");
        int titleCol = cursor.getColumnIndexOrThrow("Title");

        String xml = "";
        xml += "<DXs>";

        for (int i = 0; i < dxCount; i++)
        {
            cursor.moveToPosition(i);
            xml += "<PatientDiagnosesWS>";

            xml += XmlWriter.tag("DXName", cursor.getString(dxDescriptionCol));
            xml += XmlWriter.tag("DXRank", cursor.getString(dxRankCol));
            xml += XmlWriter.tag("IsHcc", cursor.getString(dxIsHccCol));
            xml += XmlWriter.tag("ModifiersRequired", cursor.getString(areModifiersRequiredCol));
            xml += XmlWriter.tag("Icd10", cursor.getString(icd10CodeCol));
            xml += XmlWriter.tag("Hpc", cursor.getString(modifiedVendorCodeCol));
            xml += XmlWriter.tag("Root", cursor.getString(rootVendorCodeCol));
            xml += XmlWriter.tag("Modifier", cursor.getString(selectedVendorModifierCodesCol));
            xml += XmlWriter.tag("RootConceptDesc", cursor.getString(titleCol));

            xml += "</PatientDiagnosesWS>";
        }
        xml += "</DXs>";

        cursor.close();

        // The finished diagnosis XML is passed to XmlWriter.logXml before it is returned.
        XmlWriter.logXml(xml);
        return xml;
    }

    /**
     * Build XML for patient cross cover table
     *
     * @return the XML
     */
    public String getPatientCrossCoverXMLForUploadRecords()
    {
        // Builds the cross-cover section from the rows IxbeTiaProvider returns. Each parsed note
        // becomes one PatientCrossCover with its section id and abbreviation and a single
        // SectionContent.
        String xml = "";

        Cursor cursor = IxbeTiaProvider.queryPatientCrossCovers();

        if (cursor == null)
            return "<PatientCrossCovers />";

        // CommonFunctions turns the cursor rows into PatientCrossCover objects, and an empty list
        // returns the self-closing element.
        ArrayList<PatientCrossCover> crossCovers = CommonFunctions.parseCrossCoverNotes(cursor);

        if (crossCovers.size() == 0)
        {
            cursor.close();
            return "<PatientCrossCovers />";
        }

        xml += "<CrossCovers>";
        for (PatientCrossCover crossCover : crossCovers)
        {
            xml += "<PatientCrossCover>";
            xml += XmlWriter.valueTag("CrossCoverSectionId", crossCover.crossCoverSectionID);
            xml += XmlWriter.optionalTag("CrossCoverSectionAbbreviation", crossCover.sectionAbbreviation, true);

            xml += "<SectionContents>";
            xml += "<SectionContent>";
            xml += XmlWriter.optionalTag("PatientVisitId", crossCover.patientVisitId, true);
            xml += XmlWriter.optionalTag("IMUserId", crossCover.imUserId, true);
            xml += XmlWriter.optionalTag("NoteText", crossCover.noteText, true);
            xml += XmlWriter.optionalTag("UpdatedDate", crossCover.updatedDate, true);
            xml += XmlWriter.optionalTag("UpdatedBy", crossCover.updatedBy, true);
            xml += "</SectionContent>";
            xml += "</SectionContents>";
            xml += "</PatientCrossCover>";
        }

        xml += "</CrossCovers>";
        cursor.close();
        return xml;
    }

    private String helper_xcover_value(Cursor cursor, int sectionId_col, int noteText_col, int updatedBy_col, int updatedDate_col)
    {
        String sectionXML = "";

        if (cursor.getString(noteText_col) != null)
        {
            sectionXML += "<Section>";
            sectionXML += XmlWriter.optionalTag("CrossCoverSectionId", cursor.getString(sectionId_col), true);
            String abbreviation = CrossCoverSectionDao.getByCrossCoverSectionId(cursor.getString(sectionId_col)).abbreviation;
            sectionXML += XmlWriter.optionalTag("CrossCoverSectionAbbreviation", abbreviation, true);
            sectionXML += XmlWriter.optionalTag("NoteText", cursor.getString(noteText_col), true);
            sectionXML += XmlWriter.optionalTag("UpdatedBy", cursor.getString(updatedBy_col), true);
            sectionXML += XmlWriter.optionalTag("UpdatedDate", cursor.getString(updatedDate_col), true);
            sectionXML += "</Section>";
        }
        return sectionXML;
    }

    /*****
     * Check records to see if any of the tables
     * have data that needs to be uploaded
     ****/
    public Boolean uploadRecordsNeeded()
    {
        // Reports whether any table holds changes to upload, checking the tables in a fixed order
        // and returning true at the first one with pending rows. A null cursor counts as nothing
        // pending; for care team members it is also logged.
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        String[] selectionArgs = new String[1];
        selectionArgs[0] = IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString();
        String selection = "SYNC_STATUS = ?";

        // check for new bills in bill table - if there are modified/new bills -upload
        Cursor billCursor = cr.query(BillDao2.BILL_CONTENT_URI, null, selection, selectionArgs, null);
        // Each cursor is closed before its count is tested, so an early return leaves no cursor
        // open.
        if (billCursor != null)
        {
            int count = billCursor.getCount();
            billCursor.close();
            if (count > 0)
                return true;
        }

        Cursor missingBillCursor = cr.query(MissingBillDao.CONTENT_URI, null, "SyncStatus = ?", selectionArgs, null);
        if (missingBillCursor != null)
        {
            int count = missingBillCursor.getCount();
            missingBillCursor.close();
            if (count > 0)
                return true;
        }

        // check for new Patients in P table - if there are modified/new patients -upload
        Cursor patientCursor = cr.query(PatientVisitDao.CONTENT_URI, null, selection, selectionArgs, null);
        if (patientCursor != null)
        {
            int count = patientCursor.getCount();
            patientCursor.close();
            if (count > 0)
                return true;
        }

        // check for schedule changes - if there are schedule changes -upload
        Cursor scheduleCursor = cr.query(AppointmentScheduleDao.CONTENT_URI, null, selection, selectionArgs, null);

        if (scheduleCursor != null)
        {
            int count = scheduleCursor.getCount();
            scheduleCursor.close();
            if (count > 0)
                return true;
        }

        // check for patient flag changes
        Cursor patientFlagCursor = cr.query(PatientFlagRecordsContract.CONTENT_URI, null, "SyncStatus = ?", selectionArgs, null);
        if (patientFlagCursor != null)
        {
            int count = patientFlagCursor.getCount();
            patientFlagCursor.close();
            if (count > 0)
                return true;
        }
        /**
         * Uploading Forms
         */
        selection = "SyncStatus = ? AND FormTypeId IS NULL ";
        // Only form rows without a form type id are counted here; pending rows that have a type id
        // do not cause an upload.
        Cursor formCursor = cr.query(PatientFormRecords.CONTENT_URI, null, selection, selectionArgs, null);
        if (formCursor != null)
        {
            int count = formCursor.getCount();
            formCursor.close();
            if (count > 0)
                return true;
        }

        Cursor crossCoverCursor = cr.query(PatientCrossCoverTable.CONTENT_URI, null, "syncStatus = ?", selectionArgs, null);
        if (crossCoverCursor != null)
        {
            int count = crossCoverCursor.getCount();
            crossCoverCursor.close();
            if (count > 0)
                return true;
        }

        Cursor careTeamMemberCursor = IxbeTiaProvider.queryCareTeamMembersToSync();
        if (careTeamMemberCursor != null)
        {
            int count = careTeamMemberCursor.getCount();
            careTeamMemberCursor.close();
            if (count > 0)
                return true;
        }
        else
        {
            LogUtils.error("CareTeam", " Failed to read CareTeamMember table (cursor null)");
        }

        // Deletions are counted across every item type whose action is delete, which covers the
        // bill, encounter, PQRS and care team deletions sent later.
        Cursor deletedBillCursor = cr.query(ModifiedItemsContract.CONTENT_URI, null, "SYNC_STATUS=? AND ACTION=? ",
                new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString(), "delete"}, null);
        if (deletedBillCursor != null)
        {
            int count = deletedBillCursor.getCount();
            deletedBillCursor.close();
            if (count > 0)
                return true;

        }

        Cursor mobileAuditCursor = cr.query(MobileAuditContract.CONTENT_URI, null, "SYNC_STATUS = ?", selectionArgs, null);
        if (mobileAuditCursor != null)
        {
            int count = mobileAuditCursor.getCount();
            mobileAuditCursor.close();
            if (count > 0)
                return true;
        }


        // Check for pending PQRS AnswerRecords
        Cursor pqrsUsersAnswerIdCursor = cr.query(PqrsUserAnswerRecords.CONTENT_URI, null, "SYNC_STATUS = ?",
                new String[]{PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_NEEDS_UPLOAD.toString()}, null);
        // PQRS answers use the status constant from their own column class rather than
        // IntentConstants.
        if (pqrsUsersAnswerIdCursor != null)
        {
            int count = pqrsUsersAnswerIdCursor.getCount();
            pqrsUsersAnswerIdCursor.close();
            if (count > 0)
                return true;
        }

        // Filter changes and pending patient documents are checked through their DAOs instead of a
        // direct query.
        if (SelectedFiltersDao.hasPendingChanges())
            return true;


        if (PatientDocumentDao.getPendingUploads().size() > 0)
            return true;


        // Reached only when every check found nothing, so sync() skips the upload and goes
        // straight to the download.
        return false;
    }

    /**
     * make xml for bills
     *
     * @return xml
     */
    public String getBillsXMLForUploadRecords()
    {
        // Builds the Encounters section: pending bills grouped under one EncounterWS per encounter
        // id, each bill a PatientBillWS with diagnoses, modifiers, time spans and dynamic fields
        // nested inside. No pending bills, or a null cursor, gives <Encounters />.
        String billsxml;
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        // Sorting by ENCOUNTER_ID keeps each encounter's bills adjacent, which the grouping loop
        // below relies on, since it opens a new encounter whenever the id changes.
        Cursor cursor = cr.query(BillDao2.BILL_CONTENT_URI, null, "SYNC_STATUS = ?",
                new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString()}, "ENCOUNTER_ID ASC");

        // count of the bills to upload
        int numberOfBills = 0;
        if (cursor != null)
            numberOfBills = cursor.getCount();

        // The count is recorded before the empty check, so a run with no bills reports none in the
        // device log.
        setBillsForUpload(numberOfBills);

        if (numberOfBills == 0)
        {
            // there are no bills to upload
            billsxml = "";
            billsxml += "<Encounters />";
            if (cursor != null) cursor.close();
            return billsxml;
        }

        // find which column corresponds to which item
        int orderedById_col = cursor.getColumnIndexOrThrow("ORDERED_BY_ID");
        int performedBy_col = cursor.getColumnIndexOrThrow("PERFORMED_BY");
        int supervisingId_col = cursor.getColumnIndexOrThrow("SUPERVISING_ID");
        int puid_col = cursor.getColumnIndexOrThrow("PUID");
        int fn_col = cursor.getColumnIndexOrThrow("FIRST");
        int ln_col = cursor.getColumnIndexOrThrow("LAST");
        int bid_col = cursor.getColumnIndexOrThrow("BID");
        int bdate_col = cursor.getColumnIndexOrThrow("BDATE");
        int loc_col = cursor.getColumnIndexOrThrow("LOCATION");
        int cat_col = cursor.getColumnIndexOrThrow("CATEGORY");
        int scat_col = cursor.getColumnIndexOrThrow("SUB_CATEGORY");
        int other_col = cursor.getColumnIndexOrThrow("OTHER");
        int level_col = cursor.getColumnIndexOrThrow("LEVEL");
        int cpt_col = cursor.getColumnIndexOrThrow("CPT");
        int hpdc_col = cursor.getColumnIndexOrThrow("HPDC");
        int pid_col = cursor.getColumnIndexOrThrow("PID");
        int notes_col = cursor.getColumnIndexOrThrow("NOTES");
        int site_col = cursor.getColumnIndexOrThrow("SITE");
        int siteid_col = cursor.getColumnIndexOrThrow("SITE_ID");
        int md_col = cursor.getColumnIndexOrThrow("MD");
        int has_sent_to_billing_col = cursor.getColumnIndexOrThrow("HAS_SENT_TO_BILLING");
        int connectivity_status_col = cursor.getColumnIndexOrThrow("CONNECTIVITY_STATUS");
        int number_of_minutes_spent_col = cursor.getColumnIndexOrThrow("NUMBER_OF_MINUTES_SPENT");
        int service_type_id_col = cursor.getColumnIndexOrThrow("SERVICE_TYPE_ID");
        int encounter_id_col = cursor.getColumnIndexOrThrow("ENCOUNTER_ID");
        int rvu_col = cursor.getColumnIndexOrThrow("RVU");
        int quantity_col = cursor.getColumnIndexOrThrow("quantity");
        int procedure_details_col = cursor.getColumnIndexOrThrow("ProcedureDetails");
        int apc_visit_type_id_col = cursor.getColumnIndexOrThrow("APC_VISIT_TYPE_ID");

        billsxml = "";
        billsxml += "<Encounters>";

        boolean moved = cursor.moveToFirst();
        if (moved)
        {
            // lastEncounterId starts empty to mark the first row. This relies on every
            // ENCOUNTER_ID being non-empty, since an empty id is taken for the first row again.
            String lastEncounterId = "";
            String newEncounterId = "";
            String apcVisitTypeId = null;

            do
            {
                newEncounterId = cursor.getString(encounter_id_col);

                // First time through - the starting EncounterDbObject
                if (TextUtils.isEmpty(lastEncounterId))
                {
                    billsxml += "<EncounterWS>";
                    billsxml += XmlWriter.tag("EncounterId", newEncounterId);
                    billsxml += getEncounterMasterCoder(newEncounterId);
                    billsxml += "<Bills>";
                }
                else if (!newEncounterId.equals(lastEncounterId))
                {
                    // Move to a new Encounter bill
                    billsxml += "</Bills>";
                    // The APC visit type closing the previous encounter is the one read from its
                    // last bill, because the value is updated only later in the loop. For example,
                    // bills for A, A and B close encounter A with the second A bill's value.
                    if (!TextUtils.isEmpty(apcVisitTypeId))
                        billsxml += XmlWriter.tag("ApcVisitTypeId", apcVisitTypeId);
                    billsxml += "</EncounterWS>";
                    billsxml += "<EncounterWS>";
                    billsxml += XmlWriter.tag("EncounterId", newEncounterId);
                    billsxml += getEncounterMasterCoder(newEncounterId);
                    billsxml += "<Bills>";
                }

                // Start the bill here
                billsxml += "<PatientBillWS>";

                // Read early because it decides two things below: whether Notes is sent empty and
                // whether the stored details XML is appended to the bill.
                String procedureDetails = cursor.getString(procedure_details_col);

                billsxml += XmlWriter.tag("OrderedById", cursor.getString(orderedById_col));
                billsxml += XmlWriter.tag("PerformedById", cursor.getString(performedBy_col));
                billsxml += XmlWriter.tag("SupervisingId", cursor.getString(supervisingId_col));
                billsxml += XmlWriter.tag("PUID", cursor.getString(puid_col));
                billsxml += XmlWriter.tag("First", cursor.getString(fn_col));
                billsxml += XmlWriter.tag("Last", cursor.getString(ln_col));


                billsxml += XmlWriter.tag("BID", cursor.getString(bid_col));
                billsxml += XmlWriter.tag("BDate", cursor.getString(bdate_col));
                billsxml += XmlWriter.optionalTag("Loc", cursor.getString(loc_col), true);
                billsxml += XmlWriter.optionalTag("Cat", cursor.getString(cat_col), true);
                // The flag passed for SCat depends on the point-of-service mode: it is false only
                // in legacy mode.
                billsxml += XmlWriter.optionalTag("SCat", cursor.getString(scat_col), UserConfiguration.get().PosMode != IntentConstants.POS_MODE_LEGACY);
                billsxml += XmlWriter.optionalTag("Other", cursor.getString(other_col), true);

                billsxml += XmlWriter.tag("Level", cursor.getString(level_col));
                billsxml += XmlWriter.tag("Cpt", cursor.getString(cpt_col));
                billsxml += XmlWriter.tag("HPDC", cursor.getString(hpdc_col));
                billsxml += XmlWriter.tag("PID", cursor.getString(pid_col));

                billsxml += XmlWriter.tag("MD", cursor.getString(md_col));
                billsxml += XmlWriter.tag("Site", cursor.getString(site_col));
                billsxml += XmlWriter.tag("SiteId", cursor.getString(siteid_col));
                apcVisitTypeId = cursor.getString(apc_visit_type_id_col);

                // If there are procedure details, the notes (what the user typed) should be empty
                if (TextUtils.isEmpty(procedureDetails))
                    billsxml += XmlWriter.tag("Notes", cursor.getString(notes_col));
                else
                    billsxml += "<Notes/>";

                // A negative service type id is sent as an empty element, and 0 or above as its
                // value.
                if (cursor.getInt(service_type_id_col) > -1)
                    billsxml += XmlWriter.valueTag("ServiceTypeId", cursor.getInt(service_type_id_col));
                else
                    billsxml += XmlWriter.emptyTag("ServiceTypeId");

                billsxml += XmlWriter.tag("HasSentToBilling", cursor.getString(has_sent_to_billing_col));
                billsxml += XmlWriter.optionalTag("TimeEntry", cursor.getString(number_of_minutes_spent_col), true);

                // RVU is read as a float and quantity as an int, so stored text that is not
                // numeric arrives as the cursor's numeric conversion of it.
                billsxml += XmlWriter.valueTag("RVU", cursor.getFloat(rvu_col));
                billsxml += XmlWriter.valueTag("Quantity", cursor.getInt(quantity_col));

                // if we have procedure details, submit the content as is (already in xml)
                if (!TextUtils.isEmpty(procedureDetails))
                    billsxml += cursor.getString(procedure_details_col);

                String connectivityStatus = cursor.getString(connectivity_status_col);
                // A status of -1 leaves the connectivity element out. getString must return
                // non-null here, because equals is called on it.
                if (!connectivityStatus.equals("-1")) {
                    billsxml += XmlWriter.tag("MobileDeviceConnectivityStatus", connectivityStatus);
                }

                // Each bill adds four child sections, each from its own query keyed by the bill
                // id, so every bill costs four more queries.
                String bidString = cursor.getString(bid_col);
                billsxml += getBillDiagnosisXML(bidString);

                // Adding modifiers and time spans to the bill
                billsxml += getBillModsXML(bidString);

                billsxml += getTimeSpansXML(bidString);

                //Adding anesthesia fields
                billsxml += getAnesthesiaFieldXML(bidString);

                // Only legacy mode adds a MasterCoder block to each bill, built from the current
                // cursor row.
                if (UserSession.getConfiguration().PosMode == IntentConstants.POS_MODE_LEGACY)
                {
                    billsxml += getBillMasterCoder(cursor);
                }

                // End this bill here
                billsxml += "</PatientBillWS>";
                // Remembered so the next row can detect an encounter change.
                lastEncounterId = newEncounterId;
            }
            while (cursor.moveToNext());

            // Close out the last encounter/bills that were built
            billsxml += "</Bills>";
            // After the loop the last encounter is still open, so it is closed here with its APC
            // visit type, and then the Encounters element is closed.
            if (!TextUtils.isEmpty(apcVisitTypeId))
                billsxml += XmlWriter.tag("ApcVisitTypeId", apcVisitTypeId);
            billsxml += "</EncounterWS>";
            billsxml += "</Encounters>";

        }

        cursor.close();
        return billsxml;
    }

    /**
     * Records the pending bill count that addDeviceLog reports in the device log.
     */
    private void setBillsForUpload(int numberOfBills)
    {
        billsForUpload = numberOfBills;
    }

    /**
     * Builds the per-bill MasterCoder block from the cursor's current row, so the caller must have
     * the cursor on the bill being written. A null cursor gives an empty MasterCoder element.
     */
    public String getBillMasterCoder(Cursor cursor)
    {
        String billMasterCoderXml = "";
        if (cursor != null)
        {
            int suggested_cpt_col = cursor.getColumnIndexOrThrow("SUGGESTED_CPT");
            int risk_col = cursor.getColumnIndexOrThrow("RISK");
            int minutes_col = cursor.getColumnIndexOrThrow("NUMBER_OF_MINUTES_SPENT");

            billMasterCoderXml += "<MasterCoder>";
            billMasterCoderXml += XmlWriter.optionalTag("Risk", cursor.getString(risk_col), true);
            billMasterCoderXml += XmlWriter.optionalTag("SuggestedCpt", cursor.getString(suggested_cpt_col), true);
            // CriticalTimeSpent reuses the minutes column that also feeds TimeEntry, but is passed
            // false as its flag where the others pass true.
            billMasterCoderXml += XmlWriter.optionalTag("CriticalTimeSpent", cursor.getString(minutes_col), false);
            billMasterCoderXml += "</MasterCoder>";
        }
        else
        {
            billMasterCoderXml += "<MasterCoder></MasterCoder>";
        }
        return billMasterCoderXml;
    }

    /**
     * Builds the EncounterMasterCoder block for one encounter from its first stored form only. An
     * encounter without forms gives an empty string, so no element is sent.
     */
    public String getEncounterMasterCoder(String encounterId)
    {
        String elementName = "EncounterMasterCoder";
        ArrayList<EncounterForm> encounterFormList = EncounterMasterCoderDao.getByEncounterId(encounterId);
        String response = "";
        if (!encounterFormList.isEmpty())
        {
            EncounterForm encounterForm = encounterFormList.get(0);

            response += "<" + elementName + ">";
            // MDM is always present, either as a value or as an empty element.
            if (!TextUtils.isEmpty(encounterForm.getMdm()))
            {
                response += XmlWriter.tag("MDM", encounterForm.getMdm());
            }
            else
            {
                response += XmlWriter.emptyTag("MDM");
            }

            // When only version 2 of the master coder is supported, MCMinutes replaces the time,
            // guideline, history and exam elements. The later elements are sent in both cases.
            if (UserSession.getConfiguration().isOnlySupportV2MasterCoder())
            {
                response += XmlWriter.optionalTag("MCMinutes", encounterForm.getMcMinutes(), true, true);
            }
            else
            {
                response += XmlWriter.optionalTag("TimeSpentInMinutes", encounterForm.getTimeSpendInMinutes(), true, true);
                response += XmlWriter.optionalTag("Guideline", encounterForm.getGuideline(), true, true);
                response += XmlWriter.optionalTag("History", encounterForm.getHistory(), true, true);
                response += XmlWriter.optionalTag("Exam", encounterForm.getExam(), true, true);
            }
            response += XmlWriter.optionalTag("SuggestedCPT", encounterForm.getSuggestedCpt(), true, true);
            response += XmlWriter.optionalTag("SelectedCPT", encounterForm.getSelectedCpt(), true, true);
            response += XmlWriter.optionalTag("Combo", encounterForm.getCombo(), true, true);
            response += XmlWriter.optionalTag("SelectedDate", encounterForm.getSelectedDate(), true, true);
            response += XmlWriter.optionalTag("ProviderIMUserId", encounterForm.getProviderIMUserId(), true, true);
            response += XmlWriter.optionalTag("InterventionCPT", encounterForm.getInterventionCpt(), true, true);
            response += XmlWriter.optionalTag("InterventionDate", encounterForm.getInterventionDate(), true, true);
            response += XmlWriter.optionalTag("InterventionIMUserId", encounterForm.getInterventionIMUserId(), true, true);
            response += "</" + elementName + ">";
        }

        return response;
    }


    /**
     * Same structure as getPatientDiagnosisXML, but for one bill, inside PBillDxs and
     * BillDiagnosesWS elements, ordered by Rank ascending. No rows or a null cursor give the empty
     * PBillDxs element.
     */
    public String getBillDiagnosisXML(String bid)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(BillDiagnosisRecordDao.CONTENT_URI, null, "BID = ?", new String[]{bid}, "Rank ASC");

        if (cursor == null)
            return "<PBillDxs></PBillDxs>";

        if (!cursor.moveToFirst())
        {
            cursor.close();
            return "<PBillDxs></PBillDxs>";
        }

        final int dxCount = cursor.getCount();
        int dxDescriptionCol = cursor.getColumnIndexOrThrow("Description");
        int dxRankCol = cursor.getColumnIndexOrThrow("Rank");
        int dxIsHccCol = cursor.getColumnIndexOrThrow("IsHcc");
        int areModifiersRequiredCol = cursor.getColumnIndexOrThrow("AreModifiersRequired");
        int icd10CodeCol = cursor.getColumnIndexOrThrow("Icd10Code");
        int modifiedVendorCodeCol = cursor.getColumnIndexOrThrow("ModifiedVendorCode");
        int rootVendorCodeCol = cursor.getColumnIndexOrThrow("RootVendorCode");
        int selectedVendorModifierCodesCol = cursor.getColumnIndexOrThrow("SelectedVendorModifierCodes");
        int titleCol = cursor.getColumnIndexOrThrow("Title");

        String xml = "";
        xml += "<PBillDxs>";

        for (int i = 0; i < dxCount; i++)
        {
            cursor.moveToPosition(i);
            xml += "<BillDiagnosesWS>";

            xml += XmlWriter.tag("DXName", cursor.getString(dxDescriptionCol));
            xml += XmlWriter.tag("DXRank", cursor.getString(dxRankCol));
            xml += XmlWriter.tag("IsHcc", cursor.getString(dxIsHccCol));
            xml += XmlWriter.tag("ModifiersRequired", cursor.getString(areModifiersRequiredCol));
            xml += XmlWriter.tag("Icd10", cursor.getString(icd10CodeCol));
            xml += XmlWriter.tag("Hpc", cursor.getString(modifiedVendorCodeCol));
            xml += XmlWriter.tag("Root", cursor.getString(rootVendorCodeCol));
            xml += XmlWriter.tag("Modifier", cursor.getString(selectedVendorModifierCodesCol));
            xml += XmlWriter.tag("RootConceptDesc", cursor.getString(titleCol));

            xml += "</BillDiagnosesWS>";
        }
        xml += "</PBillDxs>";

        cursor.close();

        return xml;
    }

    /**
     * Builds the modifier list for one bill in RANK order. No rows give <Mods />, and a null
     * cursor gives an open and close Mods pair.
     */
    public String getBillModsXML(String bid)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        Cursor cursor = cr.query(BillModDao.CONTENT_URI, null, "BID = ?", new String[]{bid}, "RANK ASC");
        String xml = "<Mods>";
        if (cursor != null)
        {
            final int numberOfItems = cursor.getCount();
            if (numberOfItems == 0)
            {
                // there are no bill mods in the cursor
                xml = "";
                xml += "<Mods />";
                cursor.close();
                return xml;
            }

            int modCol = cursor.getColumnIndexOrThrow("MOD");
            int codeCol = cursor.getColumnIndexOrThrow("CODE");

            for (int i = 0; i < numberOfItems; i++)
            {
                cursor.moveToPosition(i);
                xml += "<BillCPTMODsWS>";

                xml += XmlWriter.tag("MOD", cursor.getString(modCol));
                xml += XmlWriter.tag("Code", cursor.getString(codeCol));

                xml += "</BillCPTMODsWS>";
            }
            cursor.close();
        }
        xml += "</Mods>";
        return xml;
    }

    /**
     * Builds the time spans for one bill inside CptDetails and TimeSpans, one TimeSpan per stored
     * start and end. No rows give the short form returned below.
     */
    public String getTimeSpansXML(String bid)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        Cursor cursor = cr.query(TimeSpanDao.CONTENT_URI, null, "BID = ?", new String[]{bid}, null);
        String xml = "<CptDetails><TimeSpans>";
        if (cursor != null)
        {
            final int timeSpansCount = cursor.getCount();
            if (timeSpansCount == 0)
            {
                // there are no time spans in the cursor
                xml = "";
                xml += "<TimeSpans/><CptDetails/>";
                cursor.close();
                return xml;
            }

            int startCol = cursor.getColumnIndexOrThrow("Start");
            int endCol = cursor.getColumnIndexOrThrow("End");

            for (int i = 0; i < timeSpansCount; i++)
            {
                cursor.moveToPosition(i);
                xml += "<TimeSpan>";

                xml += XmlWriter.tag("Start", cursor.getString(startCol));
                xml += XmlWriter.tag("End", cursor.getString(endCol));

                xml += "</TimeSpan>";
            }
            cursor.close();
        }
        xml += "</TimeSpans></CptDetails>";
        return xml;
    }

    /**
     * Builds the DynamicFields list for one bill. Each stored row maps RowId to Id, DataId to
     * DataId and FieldId to ConfigId, and no rows give <DynamicFields />.
     */
    private String getAnesthesiaFieldXML(String bid)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(BillAnesthesiaFieldDao.CONTENT_URI, null, "BID = ?", new String[]{bid}, null);

        String xml = "<DynamicFields>";
        if (cursor != null)
        {
            final int numberOfFields = cursor.getCount();
            if (numberOfFields == 0)
            {
                // there are no dynamic fields in the cursor
                xml = "<DynamicFields />";
                cursor.close();
                return xml;
            }

            int idCol = cursor.getColumnIndexOrThrow("RowId");
            int dataIdCol = cursor.getColumnIndexOrThrow("DataId");
            int configIdCol = cursor.getColumnIndexOrThrow("FieldId");
            int valueCol = cursor.getColumnIndexOrThrow("Value");

            for (int i = 0; i < numberOfFields; i++)
            {
                cursor.moveToPosition(i);
                xml += "<DynamicField>";

                xml += XmlWriter.tag("Id", cursor.getString(idCol));
                xml += XmlWriter.tag("DataId", cursor.getString(dataIdCol));
                xml += XmlWriter.tag("ConfigId", cursor.getString(configIdCol));

                xml += XmlWriter.tag("Value", cursor.getString(valueCol));

                xml += "</DynamicField>";
            }
            cursor.close();
        }
        xml += "</DynamicFields>";
        return xml;
    }

    /**
     * Builds the MobileAuditTrails section from audit rows marked as needing upload. Each entry
     * also carries the current user id and device hash from mCredentials, which must therefore be
     * set.
     */
    private String getMobileAuditXMLForUploadRecords()
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(MobileAuditContract.CONTENT_URI, null, "SYNC_STATUS = ?", new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString()}, null);

        String xml = "<MobileAuditTrails>";
        if (cursor != null)
        {
            if (!cursor.moveToFirst())
            {
                cursor.close();
                return "<MobileAuditTrails />";
            }

            int patientVisitIdCol = cursor.getColumnIndexOrThrow("PUID");
            int billingIdCol = cursor.getColumnIndexOrThrow("BID");
            int actionCol = cursor.getColumnIndexOrThrow("EVENT_ACTION");
            int actionDetailsCol = cursor.getColumnIndexOrThrow("DESCRIPTION");
            int actionTimestampCol = cursor.getColumnIndexOrThrow("TIMESTAMP");

            final int numberOfItems = cursor.getCount();
            for (int i = 0; i < numberOfItems; i++)
            {
                cursor.moveToPosition(i);
                xml += "<MobileAuditTrailWs>";

                xml += "<UserId>" + mCredentials.htmlEncodedUserId + "</UserId>";
                xml += "<DeviceId>" + mCredentials.deviceIdUserHash + "</DeviceId>";
                xml += XmlWriter.tag("PatientVisitId", cursor.getString(patientVisitIdCol));
                xml += XmlWriter.tag("BillingId", cursor.getString(billingIdCol));
                xml += XmlWriter.tag("Action", cursor.getString(actionCol));
                xml += XmlWriter.tag("ActionDetails", cursor.getString(actionDetailsCol));
                xml += XmlWriter.tag("ActionTimestamp", cursor.getString(actionTimestampCol));

                xml += "</MobileAuditTrailWs>";
            }
            cursor.close();
        }
        xml += "</MobileAuditTrails>";
        return xml;
    }

    /**
     * Lists bills deleted on the device from the modified-items table. An ITEM_FK_ID of exactly
     * "1" becomes true for AttachBillDocumentsToPatient, and any other value becomes false.
     */
    public String getDeletedBillsXMLForUploadRecords()
    {
        String deletedBillsXml = "<DeletedBills>";
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(ModifiedItemsContract.CONTENT_URI, null, "SYNC_STATUS=? AND ACTION=? AND ITEM_TYPE=?",
                new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString(), "delete", "bill"}, null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    deletedBillsXml += "<DeletedBill>";

                    String bid = cursor.getString(cursor.getColumnIndexOrThrow("ITEM_ID"));
                    String attachDocuments = cursor.getString(cursor.getColumnIndexOrThrow("ITEM_FK_ID"));

                    deletedBillsXml += XmlWriter.tag("BillingId", bid);
                    // equals is called on the stored text, so ITEM_FK_ID must be non-null for
                    // every pending bill deletion.
                    deletedBillsXml += XmlWriter.valueTag("AttachBillDocumentsToPatient", attachDocuments.equals("1"));

                    deletedBillsXml += "</DeletedBill>";

                }
                while (cursor.moveToNext());
            }

            cursor.close();
        }
        deletedBillsXml += "</DeletedBills>";
        return deletedBillsXml;
    }

    /**
     * Same as the bill deletions, but for encounter rows. An ITEM_FK_ID of "1" becomes true for
     * AttachEncounterDocumentsToPatient.
     */
    public String getDeletedEncountersXMLForUploadRecords()
    {
        String deletedEncountersXml = "<DeletedEncounters>";
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(ModifiedItemsContract.CONTENT_URI, null, "SYNC_STATUS=? AND ACTION=? AND ITEM_TYPE=?",
                new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString(), "delete", "encounter"}, null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    deletedEncountersXml += "<DeletedEncounter>";

                    String encounterId = cursor.getString(cursor.getColumnIndexOrThrow("ITEM_ID"));
                    String shouldDeleteAttachedForms = cursor.getString(cursor.getColumnIndexOrThrow("ITEM_FK_ID"));

                    deletedEncountersXml += XmlWriter.tag("EncounterId", encounterId);
                    deletedEncountersXml += XmlWriter.valueTag("AttachEncounterDocumentsToPatient", shouldDeleteAttachedForms.equals("1"));

                    deletedEncountersXml += "</DeletedEncounter>";

                }
                while (cursor.moveToNext());
            }

            cursor.close();
        }
        deletedEncountersXml += "</DeletedEncounters>";
        return deletedEncountersXml;
    }

    /**
     * Sends deleted care team member ids as one pipe-separated text, for example "5|7" for rows 5
     * and 7. With no rows the self-closing element is kept.
     */
    public String getDeletedCareTeamMembersXMLForUploadRecords()
    {
        String deletedMembersxml = "<DeletedCareTeamMembers />";
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(ModifiedItemsContract.CONTENT_URI, null, "SYNC_STATUS=? AND ACTION=? AND ITEM_TYPE=?",
                new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString(), "delete", "care_team_member"}, null
        );


        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                deletedMembersxml = "<DeletedCareTeamMembers>";
                do
                {
                    String memberId = (cursor.getString(cursor.getColumnIndexOrThrow("ITEM_ID")));
                    String action = (cursor.getString(cursor.getColumnIndexOrThrow("ACTION")));
                    String type = (cursor.getString(cursor.getColumnIndexOrThrow("ITEM_TYPE")));

                    // the ids are sent as one "|" separated list
                    if (!memberId.equals("") && cursor.getPosition() > 0)
                    {
                        deletedMembersxml += "|" + memberId;
                    }
                    else if (!memberId.equals(""))
                    {
                        deletedMembersxml += memberId;
                    }

                    LogUtils.verbose("DeletedCareTeamMembers", memberId + " , " + action + " , " + type);

                }
                while (cursor.moveToNext());
                deletedMembersxml += "</DeletedCareTeamMembers>";
            }

            cursor.close();
        }
        return deletedMembersxml;
    }

    /**
     * Builds the user settings XML for the upload records request
     *
     * @return a string of XML tags containing the user settings from the database
     */
    public String getSettingsXMLForUploadRecords()
    {
        // Builds the UserConfiguration settings block: the census filter, the registry response
        // preference and the schedule filter.
        String settingsXML = "";

        int individualRegistryResponse = UserSession.getConfiguration().IndividualRegistryResponse;

        // Marks all selected filters as needing upload every time the block is built. They are
        // reset to OK by handleSetMultiSelectSyncStatusToOk after a successful download.
        SelectedFiltersDao.markAllSyncStatus(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());

        settingsXML += "<UserConfiguration>";
        settingsXML += "<Settings>";

        settingsXML += SelectedFiltersDao.buildCensusFilterXml();

        // A value of 1 sends true and 0 sends false; any other value leaves the element out.
        if (individualRegistryResponse == 1)
            settingsXML += "<IndividualRegistryResponse>true</IndividualRegistryResponse>";
        else if (individualRegistryResponse == 0)
            settingsXML += "<IndividualRegistryResponse>false</IndividualRegistryResponse>";

        settingsXML += SelectedFiltersDao.buildScheduleFilterXml();

        settingsXML += "</Settings>";
        settingsXML += "</UserConfiguration>";

        return settingsXML;
    }

    /**
     * Returns an attestation XML to pass in the body of the upload records request
     *
     * @return the attestations XML
     */
    public String getAttestationXMLForUploadRecords()
    {
        // Takes the pending attestations from the DAO; a null or empty list gives the self-closing
        // element.
        ArrayList<AttestationResponse> attestations = AttestationResponseDao.getPendingUploads();
        if (attestations == null || attestations.isEmpty())
            return "<SharedEncounterAttestations />";

        String attestationsXml = "";
        attestationsXml += "<SharedEncounterAttestations>";
        for (AttestationResponse item : attestations)
        {
            attestationsXml += "<SharedEncounterAttestationWS>";
            attestationsXml += XmlWriter.tag("EncounterId", item.EncounterId);
            attestationsXml += XmlWriter.tag("PatientVisitId", item.PatientVisitId);
            attestationsXml += XmlWriter.tag("Response", item.Response);
            attestationsXml += XmlWriter.tag("DateTimeUTC", item.DateTimeUTC);
            attestationsXml += "</SharedEncounterAttestationWS>";
        }
        attestationsXml += "</SharedEncounterAttestations>";

        return attestationsXml;
    }

    /**
     * Sends deleted PQRS answer ids as one pipe-separated text, as the care team deletions do.
     * With no rows the self-closing element is kept.
     */
    public String getDeletedPqrsUserAnswers()
    {
        String deletedPqrsUserAnswers = "<DeletedMeasureUserAnswerIds />";
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(ModifiedItemsContract.CONTENT_URI, null,
                "SYNC_STATUS=? AND ACTION=? AND ITEM_TYPE=?",
                new String[]{IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString(), "delete", "pqrs"}, null);

        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                deletedPqrsUserAnswers = "<DeletedMeasureUserAnswerIds>";
                do
                {
                    String msUseransId = (cursor.getString(cursor.getColumnIndexOrThrow("ITEM_ID")));
                    String dateModified = (cursor.getString(cursor.getColumnIndexOrThrow("ITEM_DATE_MODIFIED")));
                    String action = (cursor.getString(cursor.getColumnIndexOrThrow("ACTION")));
                    String type = (cursor.getString(cursor.getColumnIndexOrThrow("ITEM_TYPE")));


                    if (!msUseransId.equals("") && cursor.getPosition() > 0)
                    {
                        deletedPqrsUserAnswers += "|" + msUseransId;
                    }
                    else if (!msUseransId.equals(""))
                    {
                        deletedPqrsUserAnswers += msUseransId;
                    }

                    LogUtils.verbose("DeletedMeasureUserAnswers", msUseransId + " , " + dateModified + " , " + action + " , " + type);

                }
                while (cursor.moveToNext());
                deletedPqrsUserAnswers += "</DeletedMeasureUserAnswerIds>";
            }

            cursor.close();
        }

        return deletedPqrsUserAnswers;
    }

    /**
     * Get user pqrs answers xml to upload records
     *
     * @return xml string with userpqrs answers
     */
    private String getPqrsUserAnswerXMLForUploadRecords()
    {
        // Builds MeasureUserAnswerRecords from answers marked as needing upload. A null cursor or
        // no rows give the self-closing element.
        String xml = "";
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = cr.query(PqrsUserAnswerRecords.CONTENT_URI, null,
                "SYNC_STATUS = ?", new String[]{PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_NEEDS_UPLOAD.toString()}, null);

        if (cursor == null)
            return "<MeasureUserAnswerRecords/>";

        if (!cursor.moveToFirst())
        {
            cursor.close();
            return "<MeasureUserAnswerRecords/>";
        }

        int total = cursor.getCount();

        xml += "<MeasureUserAnswerRecords>";
        for (int i = 0; i < total; i++)
        {
            cursor.moveToPosition(i);
            int pateintVisitId = cursor.getColumnIndexOrThrow("PatientVisitId");
            int billId = cursor.getColumnIndexOrThrow("BillId");
            int measureId = cursor.getColumnIndexOrThrow("MeasureId");
            int questionId = cursor.getColumnIndexOrThrow("QuestionId");
            int answerId = cursor.getColumnIndexOrThrow("PqrsAnswerId");
            int userAnswer = cursor.getColumnIndexOrThrow("Answer");
            int userId = cursor.getColumnIndexOrThrow("AnsweredBy");
            int superVisorId = cursor.getColumnIndexOrThrow("BillOrderedById");
            int billStatus = cursor.getColumnIndexOrThrow("Status");
            int billDate = cursor.getColumnIndexOrThrow("BillDate");
            int content_display = cursor.getColumnIndexOrThrow("DisplayPqrs");


            xml += "<MeasureUserAnswerWS>";

            xml += XmlWriter.tag("PUID", cursor.getString(pateintVisitId));
            xml += XmlWriter.tag("BillID", cursor.getString(billId));
            xml += XmlWriter.tag("MeasureId", cursor.getString(measureId));
            xml += XmlWriter.tag("QuestionId", cursor.getString(questionId));
            xml += XmlWriter.tag("PqrsAnsID", cursor.getString(answerId));
            xml += XmlWriter.tag("Answer", cursor.getString(userAnswer));

            xml += XmlWriter.tag("UserID", cursor.getString(userId));
            xml += XmlWriter.tag("SupervisingMd", cursor.getString(superVisorId));
            xml += XmlWriter.tag("Status", cursor.getString(billStatus));
            xml += XmlWriter.tag("BillDate", cursor.getString(billDate));

            // A stored 1 becomes true, and any other number, including 0, becomes false.
            int contentDisplay = cursor.getInt(content_display);

            xml += XmlWriter.tag("DisplayPqrs", contentDisplay == 1 ? "true" : "false");

            xml += "</MeasureUserAnswerWS>";
        }
        xml += "</MeasureUserAnswerRecords>";
        cursor.close();
        return xml;
    }

    /**
     * Handles at most one completed form per call: the first pending row is handed to the
     * form-send service, and a FormSendHandler is registered to follow it. When no such row
     * exists, a previously registered handler is removed.
     */
    private void uploadFormRecord()
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        String selection = String.format("%s = ? AND %s = ? ", "SyncStatus", "FormSource");
        String[] selectionArgs = {IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.toString(), "CompletedForm"};
        Cursor formCursor = cr.query(PatientFormRecords.CONTENT_URI, null, selection, selectionArgs, null);

        if (formCursor == null)
            return;

        if (formCursor.getCount() == 0)
        {
            if (mHandler != null)
            {
                MessageDispatcher.getInstance().removeHandler(mHandler);
                mHandler = null;
            }
        }
        else
        {
            int patientVisitId_col = formCursor.getColumnIndexOrThrow("PatientVisitId");
            int completedFormId_col = formCursor.getColumnIndexOrThrow("CompletedFormId");
            int fileName_col = formCursor.getColumnIndexOrThrow("FileName");
            int formName_col = formCursor.getColumnIndexOrThrow("FormName");
            int formTypeId_col = formCursor.getColumnIndexOrThrow("FormTypeId");
            int doctorName_col = formCursor.getColumnIndexOrThrow("PrimaryMD");
            int faxNumber_col = formCursor.getColumnIndexOrThrow("FaxNumber");

            // Only position 0 is read, so the remaining pending forms wait for later syncs.
            formCursor.moveToPosition(0);
            String puid = formCursor.getString(patientVisitId_col);
            String formTypeId;
            if (formCursor.getString(formTypeId_col) == null)
                formTypeId = "";
            else
                formTypeId = formCursor.getString(formTypeId_col);
            String name = formCursor.getString(formName_col);
            String formId = formCursor.getString(completedFormId_col);
            String fileName = formCursor.getString(fileName_col);
            String doctorName = formCursor.getString(doctorName_col);
            String faxNumber = formCursor.getString(faxNumber_col);

            // Any earlier mHandler reference is replaced here without being removed from the
            // dispatcher first.
            mHandler = new FormSendHandler(puid, formTypeId, name, formId, fileName);
            MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
            if (mHandler != null)
                messageDispatcher.addHandler(mHandler);

            // look the form type up by name when it is missing
            if (formTypeId == null || formTypeId.length() <= 0)
                formTypeId = FormTypeLookup.getFormTypeId(name);

            // The form details travel to the sending service as intent extras; startService runs
            // the send outside this method.
            Intent sendFormIntent = AppBridge.newBillsIntent("com.ixbetia.mobile.patients.SENDFORM");
            sendFormIntent.putExtra("EXTRA_PATIENT_VISIT_ID", puid);
            sendFormIntent.putExtra("EXTRA_FORMTYPEID", formTypeId);
            sendFormIntent.putExtra("EXTRA_FORMID", formId);
            sendFormIntent.putExtra("EXTRA_DOCTOR_NAME", doctorName);
            sendFormIntent.putExtra("EXTRA_FAX_NUMBER", faxNumber);
            AppBridge.getAppContext().startService(sendFormIntent);
        }

        formCursor.close();
    }

    /**
     * Runs one sync cycle: upload when uploadRecordsNeeded finds changes, always attempt the
     * download, apply the server's deletions, and rebuild the patient view. success is true only
     * when both halves succeed.
     */
    public SyncResult sync()
    {
        SyncResult syncResult = new SyncResult();
        syncResult.success = false;

        // Without an active connected network the cycle stops before any request. The check also
        // records the network type for the device log.
        if (!hasNetworkConnection())
        {
            syncResult.success = false;
            syncResult.errorMessage = "Network is unavailable";
            LogUtils.info(TAG, "Network is unavailable");
            return syncResult;
        }

        if (uploadRecordsNeeded())
        {
            // The pending form is started first, then the records upload, then any saved patient
            // documents.
            uploadFormRecord();

            syncResult.uploadResponse = UploadRecords(new UploadRecordsRequest());

            // upload any saved document if any
            uploadSavedPatientDocuments();

            // Reduces to HadError && !IsAuditTrail, as in UploadRecords. A failed upload still
            // lets the download run below.
            if (syncResult.uploadResponse.HadError && (!syncResult.uploadResponse.HadError || !syncResult.uploadResponse.IsAuditTrail))
            {
                LogUtils.error(TAG, "Upload failed - will be tried next time");
                syncResult.success = false;
            }
            else
            {
                LogUtils.info(TAG, "Upload succeeded");
            }
        }
        else
        {
            LogUtils.info(TAG, "Upload not required");
            // A synthetic response without error stands in for the skipped upload, so the success
            // test at the end treats no upload as a successful one.
            syncResult.uploadResponse = new UploadRecordsResponse();
            syncResult.uploadResponse.HadError = false;
        }

        try
        {
            DownloadRecordsRequest requestParams = new DownloadRecordsRequest();
            requestParams.allRecords = false;
            requestParams.firstRequest = false;
            // An exception from DownloadRecords leaves downloadResponse null, and the next check
            // handles that like a returned error.
            syncResult.downloadResponse = DownloadRecords(requestParams);
        }
        catch (Exception e)
        {
            LogUtils.error(TAG, "Exception in DownloadRecords()");
            String stackTrace = getStringFromStackTrace(e);
            uploadLog(stackTrace, true, "SoapSerive.sync().callDownloadRecords(result)");
            e.printStackTrace();
        }

        if (syncResult.downloadResponse == null || syncResult.downloadResponse.HadError)
        {
            LogUtils.error(TAG, "DownloadRecords failed");
            syncResult.success = false;
            // The timing data is reset on a failed download so the next cycle does not report
            // these partial values.
            SyncTimeCalculator.getInstance().reset();
            return syncResult;
        }
        else
        {
            LogUtils.info(TAG, "Downloading records & Deleting records locally");
            // Bills
            handleDeletedBills(syncResult.downloadResponse);
            // Insurance
            handleDeletedInsurance(syncResult.downloadResponse);
            // CPT modifiers
            handleDeletedCPTMods(syncResult.downloadResponse);
            // CPT levels
            handleDeletedCPTLevels(syncResult.downloadResponse);
            // Races
            handleDeletedRaces(syncResult.downloadResponse);
            // Rooms
            handleDeletedRooms(syncResult.downloadResponse);
            // Code statuses
            handleDeletedCodeStatuses(syncResult.downloadResponse);
            // CPT Groups
            handleDeletedCptGroups(syncResult.downloadResponse);
            // Care Team Members
            handleDeletedCareTeamMembers(syncResult.downloadResponse);

            // Deletions are applied in this order. The missing-bill deletion comes last, just
            // before the filter status reset.
            handleDeletedForms(syncResult.downloadResponse);

            //Choices
            handleDeletedChoices(syncResult.downloadResponse);

            handleDeletedMissingBills(syncResult.downloadResponse);

            // Filters marked as needing upload while the settings XML was built are set back to OK
            // only here, after a successful download.
            handleSetMultiSelectSyncStatusToOk();

            SQLiteDatabase db;
            db = AppBridge.openWritableDb();
            // The inpatient view is rebuilt after every successful download, with the rules
            // variant in service-type POS mode and the plain variant otherwise.
            if (UserSession.getConfiguration().PosMode == IntentConstants.POS_MODE_SERVICE_TYPE)
            {
                PatientDao.createInpatientRulesView(db);
            }
            else
            {
                PatientDao.createInpatientView(db);
            }

            if (!syncResult.downloadResponse.HadError)
            {
                LogUtils.info(TAG, "Download  and Delete Records is successful - DownloadCompleteMsg is being sent");
            }
        }

        syncResult.success = false;
        // For example, an upload error flagged as audit trail plus a clean download gives success
        // true, while any other upload error gives false.
        if ((!syncResult.uploadResponse.HadError || (syncResult.uploadResponse.HadError && syncResult.uploadResponse.IsAuditTrail)) && !syncResult.downloadResponse.HadError)
        {
            syncResult.success = true;
            // Downloaded missing-bill data is processed only when the whole cycle succeeded.
            MissingBillDao.processDownloadedRecords(syncResult.downloadResponse);
        }
        return syncResult;
    }

    /**
     * Deletes the bills the server reports as deleted. Their patients are found first, while the
     * bill rows still exist, so bill counts and the billed flag can be refreshed afterwards.
     */
    private void handleDeletedBills(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        int count = resp.deletedBillBids.size();
        if (count <= 0) return;

        // The running count for the device log grows by the number of bills deleted in this
        // response.
        SyncTimeCalculator.getInstance().deletedBills += count;

        ArrayList<String> puidsUpdate = new ArrayList<String>();

        // Find patients with todays bill removed
        for (int i = 0; i < count; i++)
        {
            String bid = resp.deletedBillBids.get(i);

            Cursor cursor = cr.query(BillDao2.BILL_CONTENT_URI, new String[]{"PUID", "BDATE"},
                    "BID = ? ", new String[]{bid}, null);

            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    String puid = cursor.getString(cursor.getColumnIndexOrThrow("PUID"));
                    DownloadManager dlm = DownloadManager.getInstance();
                    // Only patients known to the download manager are refreshed, each once,
                    // because duplicates are skipped.
                    if (dlm.doesPatientVisitIdExist(puid))
                    {
                        if (!puidsUpdate.contains(puid))
                            puidsUpdate.add(puid);
                    }
                }
                cursor.close();
            }
        }


        // Actually delete the bills from the database
        StringBuffer delItems = new StringBuffer();

        for (int i = 0; i < count; i++)
        {
            String bid = resp.deletedBillBids.get(i);

            // Remove the BID from the download manager
            DownloadManager.getInstance().removeBid(bid);

            if (i != 0)
                delItems.append(", ");

            // Each id is SQL-quoted for the IN-style list; for example, bids a1 and b'2 become
            // 'a1', 'b''2'.
            delItems.append(DatabaseUtils.sqlEscapeString(bid));
        }


        if (!delItems.toString().equals(""))
        {
            IxbeTiaProvider.deleteBills(delItems.toString());
        }


        int size = puidsUpdate.size();
        if (size > 0)
            LogUtils.debug(TAG, "Updating bill count and todays bill for " + size + " PatientDbObject(s)");

        for (int j = 0; j < size; j++)
        {
            // Update bill counts
            final String puidPlusOne = puidsUpdate.get(j);
            // Bill counts are updated on this thread. The billed flag is updated on a new thread
            // per patient, so it may finish after this method returns.
            IxbeTiaProvider.updateBillCount(puidPlusOne);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Update todays bill
                    IxbeTiaProvider.updateIsBilled(puidPlusOne);
                }
            }).start();
        }
    }

    /**
     * Starts one upload service intent per pending patient document, but only while a network is
     * available. startServiceIfForeground decides whether each intent actually starts.
     */
    public static void uploadSavedPatientDocuments()
    {
        if (NetworkUtils.isNetworkAvailable())
        {
            ArrayList<PatientDocument> savedDocs = PatientDocumentDao.getPendingUploads();
            for (PatientDocument patientDocument : savedDocs)
            {
                Intent imageIntent = AppBridge.newBillsIntent("com.ixbetia.mobile.UPLOAD_PATIENT_DOCUMENT");
                imageIntent.putExtra("EXTRA_PATIENT_DOCUMENT", patientDocument);
                AppBridge.startServiceIfForeground(imageIntent);
            }
        }
    }

    /**
     * Hands the downloaded list of deleted missing bills to MissingBillDao for removal.
     */
    private void handleDeletedMissingBills(DownloadRecordsResponse downloadResponse)
    {
        MissingBillDao.deleteMissingBills(downloadResponse.deletedMissingBills);
    }

    /**
     * Care team members are deleted only when the server listed at least one.
     */
    private void handleDeletedCareTeamMembers(DownloadRecordsResponse resp)
    {

        if (resp.deletedCareTeamMembers.size() > 0)
        {
            CareTeamMemberDao.deleteCareTeamMembers(resp.deletedCareTeamMembers);
        }
    }

    /**
     * Patient forms are deleted only when the server listed at least one.
     */
    private void handleDeletedForms(DownloadRecordsResponse resp)
    {
        if (resp.deletedForms.size() > 0)
        {
            IxbeTiaProvider.deletePatientForms(resp.deletedForms);
        }
    }

    /**
     * Deletes insurance rows by name, one delete per name the server reports.
     */
    public void handleDeletedInsurance(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        int count = resp.deletedInsurances.size();

        for (int i = 0; i < count; ++i)
        {
            String delInsurance = resp.deletedInsurances.get(i);
            String selection = "INSURANCE = ?";
            cr.delete(InsuranceDao.CONTENT_URI, selection, new String[]{delInsurance});
        }
    }

    /**
     * Each entry is "mod,code"; for example, "25,99213" deletes MOD 25 with CODE 99213. Entries
     * that do not split into exactly two fields are skipped, such as "25," which split turns into
     * one field.
     */
    public void handleDeletedCPTMods(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        int count = resp.deletedCptModInfo.size();

        for (int i = 0; i < count; ++i)
        {

            String delCptMod = resp.deletedCptModInfo.get(i);
            String[] fields = delCptMod.split(",");
            if (fields.length == 2)
            {
                String mod = fields[0] == null ? "" : fields[0];
                String cpt = fields[1] == null ? "" : fields[1];

                String selection = "MOD = ? AND CODE = ?";
                cr.delete(CptModDao.CONTENT_URI, selection, new String[]{mod, cpt});
            }
        }
    }

    /**
     * Each entry is "combo,codeType,level". Entries that do not split into exactly three fields
     * are skipped.
     */
    public void handleDeletedCPTLevels(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        int count = resp.deletedCptLevelInfo.size();

        for (int i = 0; i < count; ++i)
        {
            String delCptLevel = resp.deletedCptLevelInfo.get(i);
            String[] fields = delCptLevel.split(",");
            if (fields.length == 3)
            {
                String combo = fields[0] == null ? "" : fields[0];
                String codeType = fields[1] == null ? "" : fields[1];
                String level = fields[2] == null ? "" : fields[2];

                String selection = "COMBO = ? AND CODETYPE = ? AND LEVEL = ?";
                cr.delete(CptLevel.CONTENT_URI, selection, new String[]{combo, codeType, level});
            }
        }
    }

    /**
     * Races arrive as one pipe-separated text. The pipe is escaped because split takes a regular
     * expression, and one delete runs per item.
     */
    public void handleDeletedRaces(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        String delRaces = resp.choiceItems.Races;
        String[] raceItem = delRaces.split("\\|");

        for (String item : raceItem)
        {
            String selection = "TYPE = ? AND ITEM = ?";
            cr.delete(ChoiceItemDbObject.CONTENT_URI, selection, new String[]{ChoiceItemDbObject.TYPE_RACE.toString(), item});
        }
    }

    /**
     * Sets every selected filter back to OK after a successful download.
     */
    private void handleSetMultiSelectSyncStatusToOk()
    {
        SelectedFiltersDao.markAllSyncStatus(IntentConstants.SYNC_STATUS_OK.intValue());
    }

    ///////////////////////////////////////////
    // Here we process the deleted Teams/Sites
    ///////////////////////////////////////////

    private void handleDeletedChoices(DownloadRecordsResponse resp)
    {
        //Sites and Teams
        if (!resp.deletedSiteIds.isEmpty())
            IxbeTiaProvider.deleteTeamsOrSites(resp.deletedSiteIds, 1);

        // Site ids are deleted with type 1 and team ids with type 2. An empty list skips its call.
        if (!resp.deletedTeamIds.isEmpty())
            IxbeTiaProvider.deleteTeamsOrSites(resp.deletedTeamIds, 2);
    }

    /**
     * Same pipe-separated deletion as races, for room choice items.
     */
    public void handleDeletedRooms(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        String delRooms = resp.choiceItems.Rooms;
        String[] roomItem = delRooms.split("\\|");

        for (String item : roomItem)
        {
            String selection = "TYPE = ? AND ITEM = ?";
            cr.delete(ChoiceItemDbObject.CONTENT_URI, selection, new String[]{ChoiceItemDbObject.TYPE_ROOM.toString(), item});
        }
    }

    /**
     * Same pipe-separated deletion, for code status choice items.
     */
    public void handleDeletedCodeStatuses(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        String delCodeStatuses = resp.choiceItems.CodeStatuses;
        String[] codeStatusItem = delCodeStatuses.split("\\|");

        for (String item : codeStatusItem)
        {
            String selection = "TYPE = ? AND ITEM = ?";
            cr.delete(ChoiceItemDbObject.CONTENT_URI, selection, new String[]{ChoiceItemDbObject.TYPE_CODE_STATUS.toString(), item});
        }
    }

    /**
     * Same pipe-separated deletion, for CPT group choice items.
     */
    public void handleDeletedCptGroups(DownloadRecordsResponse resp)
    {
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();

        String delCptGroups = resp.choiceItems.CptGroups;
        String[] codeStatusItem = delCptGroups.split("\\|");

        for (String item : codeStatusItem)
        {
            String selection = "TYPE = ? AND ITEM = ?";
            cr.delete(ChoiceItemDbObject.CONTENT_URI, selection, new String[]{ChoiceItemDbObject.TYPE_CPT_GROUP.toString(), item});
        }
    }

    /**
     * Reports whether an active network is connected and records its type for the device log. On
     * mobile data the subtype is added; for example, MOBILE with LTE is stored as MOBILE/LTE.
     */
    private boolean hasNetworkConnection()
    {
        Context context = AppBridge.getAppContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            // connected to the internet
            SyncTimeCalculator.getInstance().networkType = activeNetwork.getTypeName();
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                SyncTimeCalculator.getInstance().networkType += "/" + activeNetwork.getSubtypeName();

            return true;
        }
        return false;
    }

    /**
     * Uses the one-minute default timeout for both connecting and reading.
     */
    static InputStream sendStreamedRequest(String url, File file, String SOAPAction, String prefixData, String postData) throws Exception
    {
        return sendStreamedRequest(url, file, SOAPAction, prefixData, postData, ONE_MINUTE_TIMER);
    }

    /**
     * Posts prefixData, then the file as Base64, then postData as a single request body. The
     * connection is kept in the static huc, which callers must release afterwards. Only an HTTP
     * 200 returns the response stream; other codes end in an exception.
     */
    static InputStream sendStreamedRequest(String url, File file, String SOAPAction, String prefixData, String postData, int connTimer) throws Exception
    {
        InputStream in = null;
        OutputStream os;
        InputStream is;
        URL serverAddress = new URL(url);

        huc = (HttpURLConnection) serverAddress.openConnection();

        try
        {
            huc.setReadTimeout(connTimer);
            huc.setConnectTimeout(connTimer);
            huc.setRequestMethod("POST");
            huc.setRequestProperty("Pragma", "no-cache");
            huc.setRequestProperty("Cache-control", "no-cache");
            huc.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            huc.setRequestProperty("SOAPAction", SOAPAction);
            // Chunked mode is needed because the Base64 body length is not known before the file
            // is read; 0 picks the library's default chunk size.
            huc.setChunkedStreamingMode(0);
            huc.setDoInput(true);
            huc.setDoOutput(true);

            //Connect
            huc.connect();

            //Write
            os = huc.getOutputStream();

            // first send header data
            try
            {
                os.write(prefixData.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                throw new RuntimeException(e);
            }

            // stream data
            InputStream fileInputStream = new FileInputStream(file);
            try
            {
                // 9600 is a multiple of 3, so a full buffer encodes without padding and the pieces
                // join into one Base64 text. Only the last piece may end in =; for example, a
                // 20000-byte file is read as 9600, 9600 and 800 bytes.
                byte[] bytes = new byte[9600];
                int numRead;
                while ((numRead = fileInputStream.read(bytes)) != -1)
                {
                    // Base64.DEFAULT puts line breaks every 76 characters and a newline at the end
                    // of each piece, so the Bytes element holds line-broken Base64.
                    os.write(Base64.encodeToString(bytes, 0, numRead, Base64.DEFAULT).getBytes("UTF-8"));
                }
            }
            finally
            {
                fileInputStream.close();
            }

            // finally send the tail data
            try
            {
                os.write(postData.getBytes("UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                throw new RuntimeException(e);
            }

            os.flush();
            os.close();

            //Read
            int responseCode = huc.getResponseCode();
            // Any code other than 200 takes the error stream and throws a ProtocolException with
            // the server's message, which the catch below turns into System Not Available!.
            if (responseCode == 200)
                is = huc.getInputStream();
            else
            {
                LogUtils.warn("SoapService", "Error returned from Web service");
                is = huc.getErrorStream();
                throw new ProtocolException(huc.getResponseMessage());
            }

            in = is;
        }
        catch (ConnectTimeoutException e)
        {
            LogUtils.warn("SoapService", "ConnectTimeoutException");
            throw new Exception("Connection time out");
        }
        catch (ProtocolException pe)
        {
            LogUtils.warn("SoapService", "ProtocolException");
            throw new Exception("System Not Available!");
        }
        catch (UnknownHostException uhe)
        {
            throw new Exception("Unknown Host");
        }
        catch (SocketException e)
        {
            // A plain SocketException is thrown again, so callers that test for SocketException,
            // as the download and upload methods do before uploadLog, still see that type.
            throw new SocketException();
        }
        catch (IOException e)
        {
            if (e instanceof SSLException)
            {
                String message = "SSL Error: \n" + e.getMessage();
                throw new Exception(message);
            }
        }

        return in;
    }

    /////////////////
    // Send Request//
    /////////////////

    static InputStream sendRequest(String url, String requestXml, String SOAPAction) throws Exception
    {
        return sendRequest(url, requestXml, SOAPAction, ONE_MINUTE_TIMER);
    }

    /**
     * Posts requestXml and returns the response stream. The method is static and synchronized, so
     * plain SOAP calls run one at a time and share mHttpsURLConnection. The body is written before
     * connect, since getOutputStream already opens the connection, which makes the later connect
     * call have no further effect.
     */
    static synchronized InputStream sendRequest(String url, String requestXml, String SOAPAction, int conTimer) throws Exception
    {
        setHttpsUrlConnectionProperties(conTimer, new URL(url));

        mHttpsURLConnection.setRequestProperty("SOAPAction", SOAPAction);

        OutputStream os = mHttpsURLConnection.getOutputStream();
        os.write(requestXml.getBytes("UTF-8"));
        os.close();

        InputStream is = null;
        InputStream errorStream;
        try
        {
            mHttpsURLConnection.connect();
            is = mHttpsURLConnection.getInputStream();

            int code = mHttpsURLConnection.getResponseCode();
            // Any status other than 200, for example 204, ends in an Http Request Error exception.
            if (code != 200)
            {
                LogUtils.debug(TAG, "Soap request status code: " + code);
                if (code > 200 && code < 300)
                {
                    errorStream = is;
                }
                else
                {
                    errorStream = mHttpsURLConnection.getErrorStream();
                }

                throw new Exception("Http Request Error", new Throwable(errorStream.toString()));
            }

        }
        catch (UnknownHostException e)
        { // thrown when there's no network
            // Each failure is rethrown as a plain Exception with a short text, except
            // SocketException, which keeps its type for the callers' instanceof checks.
            throw new Exception("Unknown Host");
        }
        catch (SocketException e)
        {
            throw new java.net.SocketException();
        }
        catch (FileNotFoundException e)
        { // thrown when accessing a valid URL
            // with an invalid page
            throw new Exception("Couldn't reach: " + url);
        }
        catch (IOException e)
        {
            if (e instanceof SSLException)
            {
                String message = "SSL Error: \n" + e.getMessage();
                throw new Exception(message);
            }
            throw e;
        }
        finally
        {
            // The finally block clears the field in every outcome, so abortRequest only finds a
            // connection while a call is still inside this method.
            mHttpsURLConnection = null;
        }

        return is;
    }

    /**
     * Opens the connection and stores it in the static field before any use. The cast requires an
     * https URL; any other scheme throws a ClassCastException. The timer value becomes both the
     * connect and the read timeout.
     */
    private static void setHttpsUrlConnectionProperties(int timer, URL url) throws IOException
    {
        mHttpsURLConnection = (HttpsURLConnection) url.openConnection();
        mHttpsURLConnection.setReadTimeout(timer);//milliseconds
        mHttpsURLConnection.setConnectTimeout(timer);
        mHttpsURLConnection.setRequestMethod("POST");
        mHttpsURLConnection.setRequestProperty("Pragma", "no-cache");
        mHttpsURLConnection.setRequestProperty("Cache-control", "no-cache");
        mHttpsURLConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // Chunked mode with 0 streams the body with the library's default chunk size instead of
        // buffering it to compute a length.
        mHttpsURLConnection.setChunkedStreamingMode(0);
        mHttpsURLConnection.setDoInput(true);
        mHttpsURLConnection.setDoOutput(true);
    }

    /**
     * Disconnects the request currently in flight, if any, on a new thread, so the caller does not
     * wait. The field is checked again inside the thread because sendRequest may have finished and
     * cleared it in the meantime.
     */
    public static void abortRequest()
    {
        if (mHttpsURLConnection != null)
        {
            LogUtils.warn(TAG, "Prev request is getting aborted");

            Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mHttpsURLConnection != null)
                        mHttpsURLConnection.disconnect();
                }
            });

            t.start();
        }
    }

    /**
     * Reads the stream to its end with the default charset and joins the lines without separators;
     * for example, "<a>\n<b/>\n</a>" becomes "<a><b/></a>". The stream is left open for the caller
     * to close.
     */
    public static String slurp(InputStream in) throws IOException
    {
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        String line;
        while ((line = reader.readLine()) != null)
            out.append(line);

        return out.toString();
    }

    /**
     * Closes a stream if there is one; a close failure is only printed, and a null stream is
     * ignored.
     */
    private static void closeQuietly(InputStream in)
    {
        if (in == null) return;
        try
        {
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Releases the streamed upload connection and clears huc, so a later call does nothing.
     */
    private static void disconnectStreamedConnection()
    {
        if (huc != null)
        {
            huc.disconnect();
            huc = null;
        }
    }
}
