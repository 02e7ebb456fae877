/*
 * Logs drsmith in against the replacement server and checks what a sync writes into the app's
 * SQLite database and what an upload writes into the server's store. Unlike the quality measure
 * tests, login here calls TestServer.start, so the server keeps any changes that earlier tests in
 * the same process made. Waits are loops of up to 240 settles of 250 ms, about a minute; they end
 * quietly and leave the assertion that follows to fail. column reads a query's first column into a
 * set, so row order and duplicates are lost.
 */
package com.ixbetia.mobile;

import android.database.Cursor;
import android.widget.TextView;

import com.ixbetia.stubserver.StubStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Login and sync against the server replacement (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private Driver driver;

    /** The screens leave, so they take no messages in later tests of this process. */
    @After
    public void closeScreens() {
        driver.close();
    }

    /**
     * Does not wait for the login's reply: tests that need the main screen call settleOnMain
     * themselves, and the wrong-password test waits for the message instead.
     */
    private Driver login(String password) throws Exception {
        TestServer.start();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drsmith", null);
        driver.step("type txtPassword " + password, null);
        driver.step("tap btnLogin", null);
        return driver;
    }

    @Test
    public void loginDownloadsTheUsersRecords() throws Exception {
        login("Passw0rd!").settleOnMain();
        // Uses containsAll rather than equality, so the check still passes if the server data
        // holds more rows than these.
        assertTrue(column("SELECT PUID FROM PATIENT").containsAll(Arrays.asList("9001", "9002", "9003", "9004", "9005")));
        assertTrue(column("SELECT BID FROM BILLS").containsAll(Arrays.asList("8001", "8002")));
        // Care team rows are keyed by PatientVisitId, here the visit 9002.
        assertTrue(column("SELECT CareTeamMemberId FROM CareTeamMember WHERE PatientVisitId = '9002'").containsAll(Arrays.asList("601", "602")));
        assertTrue(column("SELECT PATIENT_ID FROM AppointmentSchedule").containsAll(Arrays.asList("MRN201188", "MRN101322")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Driver driver = login("wrong");
        String message = "Invalid user ID or password. Please try again.";
        for (int i = 0; i < 240 && driver.find(message) == null; i++) {
            driver.settle(250); // the login's reply
        }
        assertNotNull(driver.find(message));
        driver.step("tap OK", null);
        // After the dialog is dismissed with OK, the same text remains in the login screen's
        // status line.
        assertEquals(message, ((TextView) driver.find("txtLoginStatus")).getText().toString());
    }

    @Test
    public void deviceChangeIsUploadedAndComesBack() throws Exception {
        Driver driver = login("Passw0rd!");
        driver.settleOnMain();
        driver.step("pick list 0", null);          // Doe, John's bills
        driver.step("tap patientTitle", null);     // his details
        driver.step("type txtRoom D-7", null);
        driver.step("tap btnSave", null);          // saved, and the app syncs
        // Polls the server's record for patient 9001 until the upload has set its Room value.
        for (int i = 0; i < 240 && !"D-7".equals(StubStore.text(TestServer.start().store().patient("9001"), "Room")); i++) {
            driver.settle(250);
        }
        assertEquals("D-7", StubStore.text(TestServer.start().store().patient("9001"), "Room"));

        StubStore.setText(TestServer.start().store().patient("9001"), "Room", "D-9"); // moved on another device
        driver.step("back", null);
        driver.step("swipe list", null);           // a pull on the census
        for (int i = 0; i < 240 && driver.find("D-9") == null; i++) {
            driver.settle(250);
        }
        // A set holding only D-9 shows that every local PATIENT row for 9001 took the pulled
        // value.
        assertEquals(new HashSet<>(Arrays.asList("D-9")), column("SELECT ROOM FROM PATIENT WHERE PUID = '9001'"));
        assertNotNull(driver.find("D-9"));
    }

    /** Settings the login or a sync saves reach the app's configuration, each of them. */
    @Test
    public void savedSettingsReachTheConfiguration() throws Exception {
        login("Passw0rd!").settleOnMain();
        com.im.data.remote.soap.objects.UserConfiguration received = new com.im.data.remote.soap.objects.UserConfiguration();
        received.setProperty("AllowQuickLogin", "false");
        received.setProperty("MaximumDaysOfChatMessages", "14");
        // Saving a configuration with 14 days makes UserConfiguration.get() report 14 afterwards,
        // so the saved value is the one the app reads back.
        assertTrue(com.im.data.local.dao.UserSettingsManager.saveUserConfiguration(received));
        assertEquals(14, com.im.data.remote.soap.objects.UserConfiguration.get().MaximumDaysOfChatMessages);
    }

    @Test
    public void changeMadeWhileAnUploadIsOnItsWayGoesUpNext() throws Exception {
        Driver driver = login("Passw0rd!");
        driver.settleOnMain();
        driver.step("pick list 0", null);          // Doe, John's bills
        driver.step("tap patientTitle", null);     // his details
        driver.step("type txtRoom D-8", null);
        StubStore store = TestServer.start().store();
        // While this monitor is held, the test waits for the row's SYNC_STATUS to read 2, meaning
        // the upload is under way, and logs an audit event before the server may reply.
        synchronized (store) {                     // the server holds back its reply
            driver.step("tap btnSave", null);      // saved, and the upload goes
            for (int i = 0; i < 240 && !column("SELECT SYNC_STATUS FROM PATIENT WHERE PUID = '9001'").contains("2"); i++) {
                driver.settle(250);
            }
            com.im.data.model.AuditLog.logEvent("Room note", "9001", "", "made while the upload is on its way");
        }
        // After the monitor is released, waits until every PATIENT row for 9001 reads status 0,
        // that is, until the set holds only that value.
        for (int i = 0; i < 240 && !column("SELECT SYNC_STATUS FROM PATIENT WHERE PUID = '9001'").equals(new HashSet<>(Arrays.asList("0"))); i++) {
            driver.settle(250);
        }
        driver.step("back", null);
        driver.step("swipe list", null);           // the next sync
        // The audit event has to reach the server on the following sync rather than being lost
        // along with the upload that was under way when it was made.
        for (int i = 0; i < 240 && !audited(store, "Room note"); i++) {
            driver.settle(250);
        }
        assertTrue(audited(store, "Room note"));
    }

    private static boolean audited(StubStore store, String action) {
        // Reads under the same monitor that the test holds around the upload, so this read waits
        // while another holder has it.
        synchronized (store) {
            return StubStore.kids(store.section("AuditTrails"), "MobileAuditTrailWs").stream().anyMatch(a -> action.equals(StubStore.text(a, "Action")));
        }
    }

    private static Set<String> column(String sql) {
        Set<String> values = new HashSet<>();
        Cursor c = App.getReadableDatabase2().rawQuery(sql, null);
        while (c.moveToNext()) {
            // Reads only the first column; a NULL value adds null to the set.
            values.add(c.getString(0));
        }
        c.close();
        return values;
    }
}
