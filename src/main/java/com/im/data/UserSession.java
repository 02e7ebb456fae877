/*
 * Holds the logged-in user's state. A lazily created singleton owns the UserConfiguration and the
 * cached credentials, while static fields hold the login flag and other process-wide values that
 * survive clearInstance. Most static helpers read getUserConfiguration and either compare UserRole
 * case-insensitively or return a single flag, deriving permissions, master-coder sampling and
 * quality-measure checks. resolveBillingActivity and communicateBillingActivity turn workflow
 * settings into activity class names and record where image capture goes next. forceLogout ends
 * the session and signals the bills service.
 */
package com.im.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.im.data.model.settings.UserCredentials;
import com.im.data.remote.soap.LoginCredential;
import com.im.data.remote.soap.SoapService;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.data.service.WatchDogService;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;
import com.im.text.RedirectPrefixes;

import java.util.Random;

/**
 * Holds vital app state for the logged-in user.
 */
public class UserSession {

    private static final String NONE = "none";
    /**
     * SQL IN-list text naming the same three roles that isNursingOrTraining checks.
     */
    public static String NURSE_STUDENT_RESIDENT = "('NP/PA/NURSE', 'Student', 'Resident')";

    private static UserSession instance;
    /**
     * Stored as an int; isLoggedIn treats only 1 as true, so any other value counts as logged out.
     */
    private static int isLoggedIn;
    /**
     * Starts as a newly constructed UserConfiguration until setUserConfiguration replaces it.
     */
    private UserConfiguration userConfiguration = new UserConfiguration();
    private UserCredentials currentCredentials;
    public static int maxLoginFailure = 6;
    private static String mImageCaptureNavigationActivityBySetting;
    public static boolean isAutoSync = true;

    public static String chatUserDeviceToken = "";
    private static boolean mNewQMPresent;
    public static String PasswordResetReason = "";

    public static String doctors = "";

    private static final String DEFAULT_SETTING = "UseDefault";

    private static final String IMAGE = "image";
    private static final String NEW_BILL = "newbill";
    private static final String IMAGE_AND_NEW_BILL = "imageandnewbill";
    private static final String NEW_PROCEDURE = "newprocedure";
    private static final String IMAGE_AND_NEW_PROCEDURE = "imageandnewprocedure";

    public static UserSession getInstance() {
        if (instance == null) {
            // Create the instance
            instance = new UserSession();
        }
        // Return the instance
        return instance;
    }

    /**
     * Only the singleton is dropped. Static values such as the login flag, doctors and
     * image-capture navigation keep their values, and the next getInstance builds a new session
     * with a new configuration and no cached credentials.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static void clearDoctors() {
        doctors = "";
    }

    public static void setLoggedIn(int loggedIn) {
        // 1: Yes, 0: No
        isLoggedIn = loggedIn;
    }

    public static boolean isLoggedIn() {
        return isLoggedIn == 1;
    }

    /**
     * Goes through getInstance, so a session is created on demand if none exists.
     */
    public static UserConfiguration getUserConfiguration() {
        UserSession session = getInstance();
        return session.getConfig();
    }

    public static UserConfiguration getConfiguration() {
        return getUserConfiguration();
    }

    /**
     * The enterprise prefix is added before lowercasing, so the whole result is lowercase.
     */
    public static String getUserIdHash() {
        String id = CommonFunctions.prefixEnterpriseName(getUserId());
        return id.toLowerCase();
    }

    public static String getUserId() {
        UserSession session = getInstance();
        return session.userConfiguration.UserID;
    }

    public static String getImUserId() {
        UserSession session = getInstance();
        return session.userConfiguration.IMUserID;
    }

    public static void setUserConfiguration(UserConfiguration config) {
        UserSession session = getInstance();
        session.setConfig(config);
    }

    /**
     * Reads the stored group, strips its redirect prefix and turns a null result into "", so
     * callers always get a non-null string.
     */
    public static String getLastLoginGroup() {
        String groupName = "";
        groupName = RedirectPrefixes.stripRedirectPrefix(AppPreferences.getString2("last_login_group", groupName));
        if(groupName == null) groupName = "";
        return groupName;
    }

    public static boolean isAdmin() {
        return getInstance().userConfiguration.UserRole.equalsIgnoreCase("admin");
    }

    public static boolean isUserRole() {
        return getInstance().userConfiguration.UserRole.equalsIgnoreCase("USER");
    }

    public static String getUserRole() {
        return getInstance().userConfiguration.UserRole;
    }

    public static String getUserType() {
        return getUserRole();
    }

    /**
     * Billing access, for one's own bills and for others' alike, is the configuration's
     * bill-editing grant (EditBills).
     */
    public static boolean hasBillingAccess() {
        return getUserConfiguration().EditBills;
    }

    public static boolean hasOthersBillingAccess() {
        return getUserConfiguration().EditBills;
    }

    public static boolean hasAdminAccess() {
        return isAdmin();
    }

    /**
     * True when the group flags bills with missing documentation (IsMissingData).
     */
    public static boolean isMissingDocumentEnabled() {
        return getUserConfiguration().IsMissingData;
    }

    public static String getUserName() { return getUserConfiguration().UserName; }

    public static boolean isMedicalDirector() { return getInstance().userConfiguration.UserRole.equalsIgnoreCase("MedicalDirector"); }

    public static boolean isScribe() { return getInstance().userConfiguration.UserRole.equalsIgnoreCase("Scribe"); }

    /**
     * Accepts the three roles of isNursingOrTraining plus Scribe, all compared case-insensitively.
     */
    public static boolean isClinicalStaff() {
        return (getInstance().userConfiguration.UserRole.equalsIgnoreCase("NP/PA/NURSE")
                || getInstance().userConfiguration.UserRole.equalsIgnoreCase("Student")
                || getInstance().userConfiguration.UserRole.equalsIgnoreCase("Resident")
                || getInstance().userConfiguration.UserRole.equalsIgnoreCase("Scribe"));
    }

    public static boolean isNursingOrTraining() {
        return (getInstance().userConfiguration.UserRole.equalsIgnoreCase("NP/PA/NURSE")
                || getInstance().userConfiguration.UserRole.equalsIgnoreCase("Student")
                || getInstance().userConfiguration.UserRole.equalsIgnoreCase("Resident"));
    }
    public static String getDismissalCpt() {
        return getUserConfiguration().DismissalCpt;
    }

    /**
     * Requires the IsPqrs flag and excludes both ED physicians and the CareTeam role.
     */
    public static boolean isPqrsReportable() {
        return UserSession.getUserConfiguration().IsPqrs
                && !getUserConfiguration().isEdPhysician()
                && !getUserConfiguration().UserRole.equalsIgnoreCase("CareTeam");
    }

    public static boolean isMobileAnalyticsAllowed() {
        return getUserConfiguration().isMobileAnalyticsEnabled()
                && (getUserConfiguration().UserRole.equalsIgnoreCase("USER") || getUserConfiguration().UserRole.equalsIgnoreCase("NP/PA/NURSE") || getUserConfiguration().UserRole.equalsIgnoreCase("MedicalDirector"));
    }

    /**
     * The count is kept in AppPreferences rather than in this session, so clearInstance does not
     * reset it.
     */
    public static int getInvalidLoginCount() {
        return AppPreferences.getInt2("prefInvalidLogins", 0);
    }
    public static void setInvalidLoginCount(int value) {
        AppPreferences.putInt2("prefInvalidLogins", value);
    }
    public static void resetInvalidLogins() {
        AppPreferences.putInt2("prefInvalidLogins", 0);
    }
    public static void incrementInvalidLogins() {
        int value = getInvalidLoginCount();
        AppPreferences.putInt2("prefInvalidLogins", value + 1);
    }

    /**
     * Requires the master coder to be enabled with a non-empty, digits-only value, so values such
     * as "Off" or "50%" give false. This is the check that ensures parseInt in
     * shouldUseMasterCoder sees only digits.
     */
    public static boolean hasMasterCoder() {
        String masterCoderValue = getUserConfiguration().MasterCoder;
        return getUserConfiguration().IsMasterCoderEnabled
                && !TextUtils.isEmpty(masterCoderValue)
                && TextUtils.isDigitsOnly(masterCoderValue);
    }

    /**
     * @return true IsMasterCoderEnabled = true AND
     * MasterCoder NOT IN ('Off')
     */
    public static boolean isMasterCoderActive() {
        return getUserConfiguration().IsMasterCoderEnabled && isMasterCoderSet();
    }

    /**
     * Any value other than Off counts as set, including non-numeric ones, so isMasterCoderActive
     * is looser than hasMasterCoder.
     */
    private static boolean isMasterCoderSet() {
        String masterCoderValue = getUserConfiguration().MasterCoder;
        return !masterCoderValue.equalsIgnoreCase("Off");
    }

    /**
     * Return true if MasterCoderPercentage is 100 or if not
     * and random percentage falls in range
     */
    public static boolean shouldUseMasterCoder() {
        if (!hasMasterCoder()) return false;

        String masterCoderValue = getUserConfiguration().MasterCoder;
        // In case user selects a value >= 0 or <= 100
        if (masterCoderValue.equals("0")) return false;
        if (masterCoderValue.equals("100")) return true;

        // rand is uniform over 1 to 100, so a value of 30 returns true for 30 of the 100 outcomes.
        // Any value of 100 or more always returns true, and a digit string beyond int range makes
        // parseInt throw NumberFormatException.
        int masterCoderPercent = Integer.parseInt(masterCoderValue);
        int rand = new Random().nextInt(100) + 1;
        if (rand <= masterCoderPercent)
            return true;
        else
            return false;
    }

    /**
     * Returns true if quality measures are enabled and have a timeout.
     */
    public static boolean hasQmTimeout() {
        // Both conditions must hold: a positive timeout is ignored when IsPqrs is off.
        int qmTimeout = getUserConfiguration().getQMTimeoutInMilliSecond();
        return getUserConfiguration().IsPqrs
                && qmTimeout > 0;
    }

    public static boolean isNewQmPresent() {
        return mNewQMPresent;
    }

    public static void setNewQmPresent(boolean QmPresent) {
        mNewQMPresent = QmPresent;
    }

    public UserConfiguration getConfig() {
        return userConfiguration;
    }

    public void setConfig(UserConfiguration config) {
        this.userConfiguration = config;
    }

    /**
     * Built from the SOAP service's stored credentials on the first call and cached afterwards.
     * The device ID comes from the credential's device-ID user hash. Passing null to
     * setCurrentCredentials makes the next call rebuild the credentials.
     */
    public UserCredentials getCredentials() {
        if (currentCredentials == null) {
            LoginCredential credentials = SoapService.getInstance().GetCredentials();
            this.currentCredentials = new UserCredentials();
            currentCredentials.userId = credentials.userId;
            currentCredentials.deviceId = credentials.deviceIdUserHash;
            currentCredentials.password = credentials.password;
            currentCredentials.groupName = credentials.groupName;
            currentCredentials.deviceType = LoginCredential.getDeviceType();
        }
        return currentCredentials;
    }

    public void setCurrentCredentials(UserCredentials credentials) {
        currentCredentials = credentials;
    }

    /**
     * Compares roles case-insensitively. The ED role is matched here by the literal "ED
     * Physician", while isPqrsReportable uses the configuration's isEdPhysician.
     */
    public static boolean isNotEdOrCareTeam() {
        return !getUserConfiguration().UserRole.equalsIgnoreCase("ED Physician")
                && !getUserConfiguration().UserRole.equalsIgnoreCase("CareTeam");
    }

    public static boolean isAgeGenderFilterEnabled(){
        return UserSession.getUserConfiguration().IsAgeGenderFilterFlagEnabled;
    }

    /**
     * Resolves the patient bill navigation activity from the user's billing
     * workflow setting, falling back to the entity setting and then to the
     * default bill activity.
     *
     * @return the activity class name, or null when the workflow is none.
     * @param entityBillWorkflow the workflow setting obtained at login.
     */
    public static String resolveBillingActivity(String entityBillWorkflow) {

        // Example: a user setting of "UseDefault" with an entity setting of "image" falls through
        // to the entity branch and yields the ImageCapture activity with null next navigation.
        // When both settings are empty or UseDefault, the result is the single-bill editor.
        String userWorkflow = getUserConfiguration().DefaultBillingWorkflow;
        if (!TextUtils.isEmpty(userWorkflow) && !userWorkflow.equalsIgnoreCase(DEFAULT_SETTING)) {
            return communicateBillingActivity(userWorkflow);
        } else if (!TextUtils.isEmpty(entityBillWorkflow) && !entityBillWorkflow.equalsIgnoreCase(DEFAULT_SETTING)) {
            return communicateBillingActivity(entityBillWorkflow);
        } else {
            return "com.ixbetia.mobile.PatientEditor.Bill";
        }
    }

    /**
     * Maps a workflow setting to its activity and records where image
     * capture navigates next.
     */
    public static String communicateBillingActivity(String workflow) {
        // Lowercasing first lets mixed-case settings such as "ImageAndNewBill" match the lowercase
        // constants. The new-bill cases and the default leave the stored image-capture navigation
        // unchanged, while the image-related cases and none overwrite it.
        switch (workflow.toLowerCase()) {
            case IMAGE:
                setImageCaptureNavigation(null);
                return "com.ixbetia.mobile.patient.document.ImageCapture";
            case IMAGE_AND_NEW_BILL:
            case IMAGE_AND_NEW_PROCEDURE:
                setImageCaptureNavigation("com.ixbetia.mobile.PatientEditor.Bill");
                return "com.ixbetia.mobile.patient.document.ImageCapture";
            case NEW_BILL:
            case NEW_PROCEDURE:
                return "com.ixbetia.mobile.PatientEditor.Bills";
            case NONE:
                setImageCaptureNavigation(null);
                return null;
            default:
                return "com.ixbetia.mobile.PatientEditor.Bill";
        }
    }

    /**
     * The DESTROY action goes through startBillsService, which sends it only while the app is in
     * the foreground. The watchdog is stopped and the login flag is cleared in either case.
     */
    public static void forceLogout(Context context, String caller) {
        LogUtils.debug(context, String.format("Force logging out (from %s)", caller));
        context.stopService(new Intent(context, WatchDogService.class));
        UserSession.setLoggedIn(0);
        AppBridge.startBillsService("com.ixbetia.mobile.patients.DESTROY");
    }

    /**
     * Stays null until communicateBillingActivity picks an image-and-new workflow that sets it,
     * and becomes null again after the image-only or none workflows.
     */
    public static String getImageCaptureNavigation() {
        return mImageCaptureNavigationActivityBySetting;
    }

    private static void setImageCaptureNavigation(String imageCaptureNavigationActivity) {
        mImageCaptureNavigationActivityBySetting = imageCaptureNavigationActivity;
    }

    public static boolean canSeeAllMissingBills() {
        return getUserConfiguration().CanSeeAllMissingBillsInCensus;
    }

    /**
     * Matches case-insensitively against getLastLoginGroup, which never returns null.
     */
    public static boolean isLastLoginGroup(String groupName) {
        return groupName.equalsIgnoreCase(getLastLoginGroup());
    }
}
