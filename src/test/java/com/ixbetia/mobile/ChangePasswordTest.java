/*
 * Drives the app under Robolectric through a Driver to check password changes against the test
 * server. Each test calls login, which starts the server, launches the app and waits for the main
 * screen. It then calls changePassword, which walks the settings screens and waits until a message
 * view appears. login sets the driver field and the @After method closes it, so every test must
 * log in before it ends. The last test sets the password back, because the server store keeps the
 * changed password.
 */
package com.ixbetia.mobile;

import android.widget.TextView;

import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.stubserver.StubStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Change password from the settings tab: the server replacement refuses a wrong current password
 * with its own message; a right one changes the password that the next login needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Set by login; the last test closes it and logs in again, which puts a new Driver here.
     */
    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    /**
     * Types the group, user and password in that order, then taps login. settleOnMain returns once
     * the main screen is up, so later steps can tap its tabs.
     */
    private void login(String password) throws Exception {
        TestServer.start();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drjones", null);
        driver.step("type txtPassword " + password, null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
    }

    /**
     * The new password goes into both the new and the confirm fields, so the screen's match check
     * does not refuse it. The wait ends on any message, whether the change succeeded or was
     * refused.
     */
    private void changePassword(String current, String next) throws Exception {
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_change_password", null);
        driver.step("type txtCurrentPassword " + current, null);
        driver.step("type txtNewPassword " + next, null);
        driver.step("type txtConfirmPassword " + next, null);
        driver.step("tap btnSavePassword", null);
        driver.await(() -> driver.find("message") != null); // the answer, in a dialog
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersMessage() throws Exception {
        // The current password is read from the server store at run time rather than fixed in the
        // test.
        login(StubStore.text(TestServer.start().store().userById("drjones"), "Password")); // as it stands now
        changePassword("NotMyPassword1", "Another1Pass!");
        assertEquals("The current password is incorrect.", ((TextView) driver.find("message")).getText().toString());
    }

    @Test
    public void emptyNewPasswordIsAskedFor() throws Exception {
        login("Passw0rd!");
        // The right current password and an empty new one go into both fields, so the only problem
        // left is the missing new password.
        changePassword("Passw0rd!", "");
        assertEquals("Enter a new password.", ((TextView) driver.find("message")).getText().toString());
    }

    @Test
    public void changedPasswordOpensTheDatabaseAfterAnotherUser() throws Exception {
        String password = StubStore.text(TestServer.start().store().userById("drjones"), "Password");
        login(password);
        changePassword(password, "Rekeyed1Pass!");
        driver.step("tap button1", null); // OK on "password changed"
        // a room changed while the server can't be reached is held only by drjones's database
        String base = System.getProperty("ixbetia.baseUrl");
        System.setProperty("ixbetia.baseUrl", "https://localhost:1/MobileService/");
        try {
            driver.step("tap PATIENTS", null);
            driver.step("hold list 0", null);                   // Doe, John
            driver.step("pick select_dialog_listview 0", null); // Room
            driver.step("type roomText 5W-12", null);
            driver.step("tap btnDialogSave", null);
            driver.await(() -> org.robolectric.Shadows.shadowOf(App.getAppContext().getSystemService(android.app.NotificationManager.class))
                    .getAllNotifications().stream().anyMatch(n -> App.getAppContext().getString(R.string.msg_sync_failed)
                    .equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT))))); // the upload tried, and failed
        } finally {
            System.setProperty("ixbetia.baseUrl", base);
        }
        // Another user logs in and out in between, so the held room edit has to survive a
        // different user's session.
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        driver.await(() -> driver.find("txtUserName") != null);
        driver.step("type txtUserName drsmith", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        driver.await(() -> driver.find("txtUserName") != null);
        // The driver is closed first because login makes a new one, so the app starts afresh with
        // the changed password.
        driver.close();
        login("Rekeyed1Pass!");
        assertTrue(driver.current() instanceof MainNavigationActivity);
        // The room shows on screen. The store value shows that the held change was uploaded after
        // the login with the new password.
        assertNotNull(driver.find("5W-12"));
        assertEquals("5W-12", StubStore.text(TestServer.start().store().patient("9001"), "Room"));
        changePassword("Rekeyed1Pass!", password); // back as it was, for the other tests
    }
}
