package com.ixbetia.mobile;

import android.database.Cursor;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.im.data.AppPreferences;
import com.im.data.ErrorCodes;
import com.im.data.remote.json.UrlManager;
import com.ixbetia.mobile.ui.activity.LoginPage;
import com.ixbetia.mobile.ui.activity.SamlAuthenticationActivity;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.stubserver.StubStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login page's jobs, from the launcher: the PIN chosen after a full login and the quick login
 * by PIN or finger, the full login that quick login can't pass, each user's own database, the
 * version check before the login, the prompts a login leads to, and the login's errors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginPageTest {

    private Driver driver;

    /**
     * The screens leave, so they take no messages in later tests of this process; the app's
     * settings go, as on a fresh install (the app keeps them in static fields).
     */
    @After
    public void closeScreens() throws Exception {
        driver.close();
        AppPreferences.getSharedPreferences2().edit().clear().commit();
        AppPreferences.getEncryptedSharedPreferences().edit().clear().commit();
    }

    private void login(String user, String password) throws Exception {
        TestServer.start();
        if (driver == null) {
            driver = new Driver();
            driver.launch();
        }
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword " + password, null);
        driver.step("tap btnLogin", null);
        awaitLoginReply();
    }

    /** Settles until the login page no longer reads "Logging in…" (the version check and the login) or a prompt shows, at most a minute. */
    private void awaitLoginReply() throws Exception {
        driver.await(() -> driver.find("txtLoginStatus") == null || !text(R.string.msg_logging_in).equals(status()) || driver.find("message") != null);
    }

    /** drpark (quick login allowed) logs in and chooses the PIN 2580. */
    private void loginWithNewPin() throws Exception {
        login("drpark", "Passw0rd!");
        awaitPinDialog();
        driver.step("type txtNewPin 2580", null);
        driver.step("tap OK", null);
        driver.step("type txtNewPin 2580", null);
        driver.step("tap OK", null);
        driver.settleOnMain();
    }

    private void awaitPinDialog() throws Exception {
        for (int i = 0; i < 240 && driver.find("txtNewPin") == null; i++) {
            driver.settle(250); // the login, then the PIN it offers
        }
    }

    private void logout() throws Exception {
        for (int i = 0; i < 240 && driver.find("SETTINGS") == null; i++) {
            driver.settle(250); // the pull after the login, then the main screen
        }
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        waitFor(LoginPage.class);
    }

    /** Lets the app run until that screen is on top (at most 10 s), and asserts it is. */
    private void waitFor(Class<?> screen) throws Exception {
        for (int i = 0; i < 240 && !screen.isInstance(driver.current()); i++) {
            driver.settle(250);
        }
        assertTrue(screen.isInstance(driver.current()));
    }

    private String text(int res) {
        return driver.current().getString(res);
    }

    private String status() {
        return ((TextView) driver.find("txtLoginStatus")).getText().toString();
    }

    @Test
    public void pinChosenAfterAFullLoginLogsIn() throws Exception {
        login("drpark", "Passw0rd!");
        awaitPinDialog();
        driver.step("type txtNewPin 1111", null);
        driver.step("tap OK", null);
        assertNotNull(driver.find(text(R.string.msg_weak_pin) + " " + text(R.string.dialog_text_enter_pin)));
        driver.step("type txtNewPin 2580", null);
        driver.step("tap OK", null);
        driver.step("type txtNewPin 2581", null);
        driver.step("tap OK", null);
        assertNotNull(driver.find(text(R.string.msg_pin_not_matched) + " " + text(R.string.dialog_text_enter_pin)));
        driver.step("type txtNewPin 2580", null);
        driver.step("tap OK", null);
        driver.step("type txtNewPin 2580", null);
        driver.step("tap OK", null);
        driver.settleOnMain();
        assertTrue(driver.current() instanceof MainNavigationActivity);

        logout();
        driver.step("type txtPin 1111", null);
        assertEquals(text(R.string.msg_incorrect_pin), status());
        // a mistyped full login leaves the PIN's password as it was
        driver.step("tap btnFullLogin", null);
        driver.step("type txtPassword Wrong123", null);
        driver.step("tap btnLogin", null);
        awaitLoginReply();
        driver.step("tap OK", null);
        driver.step("type txtPin 2580", null);
        driver.settleOnMain();
        assertTrue(driver.current() instanceof MainNavigationActivity);
    }

    @Test
    public void turnDuringThePinPromptLeavesOneLoginPage() throws Exception {
        login("drpark", "Passw0rd!");
        awaitPinDialog();
        driver.step("turn", null);
        driver.step("type txtNewPin 2580", null);
        driver.step("tap OK", null);
        driver.step("turn", null);
        assertNotNull(driver.find(text(R.string.dialog_text_confirm_pin)));
        driver.step("type txtNewPin 2580", null);
        driver.step("tap OK", null);
        waitFor(MainNavigationActivity.class);
        assertEquals(1, AppPreferences.getInt2(AppPreferences.buildUserScopedKey(AppPreferences.PREF_ENABLED_QUICK_LOGIN), 0));
        driver.step("back", null);
        assertTrue("no login page under the census", !(driver.current() instanceof LoginPage));
    }

    @Test
    public void recognisedFingerLogsIn() throws Exception {
        loginWithNewPin();
        logout();
        driver.step("finger bad", null);
        assertEquals(text(R.string.quick_login_fingerprint_not_recognized), ((TextView) driver.find("fingerprint_status")).getText().toString());
        // a mistyped full login leaves the finger's login as it was
        driver.step("tap btnFullLogin", null);
        driver.step("type txtPassword Wrong123", null);
        driver.step("tap btnLogin", null);
        awaitLoginReply();                       // the server's refusal
        driver.step("tap OK", null);
        driver.step("finger ok", null);
        driver.settleOnMain();
        assertTrue(driver.current() instanceof MainNavigationActivity);
    }

    @Test
    public void quickLoginIsRefusedOnceAFullLoginIsDue() throws Exception {
        loginWithNewPin();
        logout();
        // two of the three days (DaysWithoutFullLogin) since the full login: the PIN logs in,
        // and it does not count as a full login
        long twoDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2);
        AppPreferences.putLong2(AppPreferences.PREF_LAST_LOGIN_TIME, twoDaysAgo);
        driver.step("type txtPin 2580", null);
        driver.settleOnMain();
        assertTrue(driver.current() instanceof MainNavigationActivity);
        assertEquals(twoDaysAgo, AppPreferences.getLong2(AppPreferences.PREF_LAST_LOGIN_TIME, 0));

        AppPreferences.putLong2(AppPreferences.PREF_LAST_LOGIN_TIME, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4));
        logout();
        assertNull(driver.find("txtPin"));
        assertNotNull(driver.find("txtPassword"));
        assertEquals(text(R.string.msg_force_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullLoginPanelSurvivesATurn() throws Exception {
        loginWithNewPin();
        logout();
        driver.step("tap btnFullLogin", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("turn", null);
        assertNotNull("the full-login panel shows", driver.find("btnLogin"));
        driver.step("tap btnLogin", null);
        waitFor(MainNavigationActivity.class);
    }

    @Test
    public void secondUserSeesOnlyTheirOwnPatients() throws Exception {
        login("drsmith", "Passw0rd!");
        driver.settleOnMain();
        assertNotNull(driver.find("Doe, John"));
        logout();
        login("npkim", "Passw0rd!");
        driver.settleOnMain();
        assertNotNull(driver.find("Patel, Anita"));   // site 102
        assertNull(driver.find("Doe, John"));          // site 101, drsmith's
    }

    @Test
    public void newerServerVersionIsShownBeforeTheLogin() throws Exception {
        StubStore store = TestServer.start().store();
        StubStore.setText(store.section("Server"), "VersionNumber", "1.1.0");
        try {
            login("drsmith", "Passw0rd!");
            assertNotNull(driver.find(driver.current().getString(R.string.dialog_text_update_available, "1.1.0")));
            assertTrue(driver.current() instanceof LoginPage);
            driver.step("tap OK", null);
            driver.settleOnMain();
            assertTrue(driver.current() instanceof MainNavigationActivity);
            assertEquals("3", UrlManager.getWebServiceVersion());
        } finally {
            StubStore.setText(store.section("Server"), "VersionNumber", "");
        }
    }

    @Test
    public void settingsNameTheVersionWithoutAnUpdate() throws Exception {
        login("drsmith", "Passw0rd!");
        driver.settleOnMain();
        driver.step("tap SETTINGS", null);
        TextView version = (TextView) driver.find("settings_version");
        for (int i = 0; i < 240 && version.getText().length() == 0; i++) {
            driver.settle(250);
        }
        assertEquals("Version 1.0.0", version.getText().toString());
    }

    @Test
    public void registryAnswerReachesTheServer() throws Exception {
        login("drwu", "Passw0rd!");
        for (int i = 0; i < 240 && driver.find(text(R.string.dialog_title_qualified_registry_permission)) == null; i++) {
            driver.settle(250);
        }
        assertNotNull(driver.find(text(R.string.dialog_title_qualified_registry_permission)));
        driver.step("tap " + text(R.string.dialog_button_grant_permission), null);
        // the next sync uploads the answer with the settings: a pull on the census
        driver.step("swipe list", null);
        StubStore store = TestServer.start().store();
        for (int i = 0; i < 240 && !"true".equals(StubStore.text(StubStore.kid(store.userById("drwu"), "Settings"), "IndividualRegistryResponse")); i++) {
            driver.settle(250);
        }
        assertEquals("true", StubStore.text(StubStore.kid(store.userById("drwu"), "Settings"), "IndividualRegistryResponse"));
    }

    @Test
    public void privacyPolicyAndTutorialShow() throws Exception {
        login("drsmith", "Passw0rd!");
        driver.settleOnMain();
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_privacy_policy", null);
        // the policy's address on the host that the base URL setting names
        assertEquals(TestServer.start().rootUrl() + "mobile/privacy/", shadowOf((WebView) driver.find("privacy_web_view")).getLastLoadedUrl());
        driver.step("back", null);

        driver.step("tap settings_tutorial", null);
        ViewPager pager = (ViewPager) driver.find("tutorialPager");
        for (int frame = 1; frame < 6; frame++) {
            driver.step("swipe tutorialPager", null);
        }
        assertEquals(5, pager.getCurrentItem());           // the sixth frame, the last
        driver.step("swipe tutorialPager", null);           // leaving the last frame closes the tutorial
        assertTrue(driver.current() instanceof MainNavigationActivity);
    }

    @Test
    public void loginAfterALogoutAppliesTheServersChanges() throws Exception {
        login("drsmith", "Passw0rd!");
        logout();
        StubStore.setText(TestServer.start().store().patient("9001"), "Room", "R-18");
        login("drsmith", "Passw0rd!");
        driver.settleOnMain();
        try (Cursor c = App.getReadableDatabase2().rawQuery("SELECT ROOM FROM PATIENT WHERE PUID = ?", new String[] {"9001"})) {
            assertTrue(c.moveToFirst());
            assertEquals("R-18", c.getString(0));
        }
    }

    @Test
    public void unreachableServerShowsTheNoConnectionText() throws Exception {
        TestServer.start();
        String base = System.getProperty("ixbetia.baseUrl");
        System.setProperty("ixbetia.baseUrl", "https://localhost:1/MobileService/");
        try {
            login("drsmith", "Passw0rd!");
            assertNotNull(driver.find(text(R.string.msg_login_no_connection)));
            driver.step("tap OK", null);
            assertEquals(text(R.string.msg_login_no_connection), status());
        } finally {
            System.setProperty("ixbetia.baseUrl", base);
        }
    }

    @Test
    public void lockedUserIsRefusedWithTheLockMessage() throws Exception {
        String locked = "drjones is currently locked.  Please contact your Administrator";
        try {
            for (int i = 0; i < 5; i++) {   // the data's MaxLoginFailure wrong passwords
                login("drjones", "Wrong123");
                driver.step("tap OK", null);
            }
            assertEquals(locked, status());
            login("drjones", "Passw0rd!");  // the server holds the lock: the right password is refused too
            driver.step("tap OK", null);
            assertEquals(locked, status());
        } finally {
            TestServer.restart();           // a server without the lock for the other tests
        }
    }

    @Test
    public void federatedSignInTokenIsRefusedByTheCodesCheck() throws Exception {
        StubStore store = TestServer.start().store();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup NORTHSTAR", null);
        driver.step("tap btnLogin", null);
        for (int i = 0; i < 240 && driver.find("saml_web_view") == null; i++) {
            driver.settle(250);
        }
        // the group's sign-in page on the replacement, in the sign-in screen's web view
        WebView web = (WebView) driver.find("saml_web_view");
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(TestServer.start().rootUrl() + "signin/NORTHSTAR", url);
        // signed in there, the page hands its token to the screen's script object
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write("user=drreyes&password=Passw0rd%21".getBytes(StandardCharsets.UTF_8));
        String page = new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher token = Pattern.compile("SamlAuthentication\\.onPayload\\(\"([^\"]+)\"\\)").matcher(page);
        assertTrue(page, token.find());
        ((SamlAuthenticationActivity) shadowOf(web).getJavascriptInterface("SamlAuthentication")).onPayload(token.group(1));
        // its signature is not the key's in the code: refused, and no login reaches the server
        String refused = text(R.string.login_failure) + ErrorCodes.describeErrorCode(ErrorCodes.Signature_not_verified_when_getting_JWS_payload);
        driver.await(() -> driver.current() instanceof LoginPage && driver.find(refused) != null);
        assertTrue(driver.current() instanceof LoginPage);
        assertNotNull(driver.find(refused));
        driver.step("tap OK", null);
        assertEquals(refused, status());
        assertNull(store.failedLogins.get("drreyes"));
        assertNull(StubStore.kid(store.userById("drreyes"), "Device"));
    }

    @Test
    public void wrongFirstPasswordThenAnotherUserKeepsTheDatabaseOpening() throws Exception {
        login("drjones", "Wrong123");
        driver.step("tap OK", null);
        login("drjones", "Passw0rd!");
        driver.settleOnMain();
        // a room changed while the server can't be reached is held only by drjones's database
        String base = System.getProperty("ixbetia.baseUrl");
        System.setProperty("ixbetia.baseUrl", "https://localhost:1/MobileService/");
        try {
            driver.step("hold list 0", null);                   // Doe, John
            driver.step("pick select_dialog_listview 0", null); // Room
            driver.step("type roomText 7Q-East", null);
            driver.step("tap btnDialogSave", null);
            driver.await(() -> shadowOf(App.getAppContext().getSystemService(android.app.NotificationManager.class))
                    .getAllNotifications().stream().anyMatch(n -> text(R.string.msg_sync_failed)
                    .equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT))))); // the upload tried, and failed
        } finally {
            System.setProperty("ixbetia.baseUrl", base);
        }
        logout();
        login("drsmith", "Passw0rd!");
        logout();
        login("drjones", "Passw0rd!");
        driver.settleOnMain();
        assertNotNull(driver.find("7Q-East"));
        assertEquals("7Q-East", StubStore.text(TestServer.start().store().patient("9001"), "Room"));
    }

    @Test
    public void declinedEulaIsAskedAgainAndBothAnswersReachTheServer() throws Exception {
        long yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        AppPreferences.putLong2(AppPreferences.PREF_LAST_LOGIN_TIME, yesterday);
        login("drlee", "Passw0rd!");
        driver.step("tap " + text(R.string.dialog_button_decline), null);
        assertTrue(driver.current() instanceof LoginPage);
        assertEquals(yesterday, AppPreferences.getLong2(AppPreferences.PREF_LAST_LOGIN_TIME, 0));
        // asked again at the next login: accepted, it counts as a full login, and the sync takes up both answers
        login("drlee", "Passw0rd!");
        driver.step("tap " + text(R.string.dialog_button_accept), null);
        driver.settleOnMain();
        assertTrue(AppPreferences.getLong2(AppPreferences.PREF_LAST_LOGIN_TIME, 0) > yesterday);
        StubStore store = TestServer.start().store();
        driver.await(() -> StubStore.xml(store.section("AuditTrails")).contains("Accept EULA"));
        assertTrue(StubStore.xml(store.section("AuditTrails")).contains("Accept EULA"));
        assertTrue(StubStore.xml(store.section("AuditTrails")).contains("Decline EULA"));
    }

    @Test
    public void debuggableBuildKeysTheDatabaseWithThePassword() throws Exception {
        org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        login("drsmith", "Passw0rd!");
        driver.settleOnMain();
        assertEquals("Passw0rd!", com.im.util.DateUtils2.getDbKey()); // the key drsmith's database is opened with
    }

    @Test
    public void databaseMadeWithAnotherKeyIsMadeAgain() throws Exception {
        login("drsmith", "Passw0rd!");
        logout();
        // the stored key is no longer the one drsmith's database was made with
        AppPreferences.putSecureString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_PASSWORD), "Older1Pass!");
        login("npkim", "Passw0rd!");
        logout();
        login("drsmith", "Passw0rd!");
        driver.settleOnMain();
        assertNotNull(driver.find("Doe, John"));
    }
}
