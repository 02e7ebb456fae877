package com.ixbetia.mobile;

import com.ixbetia.stubserver.StubStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The ED list as its ED physician (npkim) opens it from the launcher: the admitter is picked and
 * an admit request reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CensusEdTest {

    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    private Driver login(String user) throws Exception {
        TestServer.restart();
        com.im.data.local.provider.LocalDatabaseHelper.switchDatabase("ed-" + user + "-" + System.nanoTime() + ".db");
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        return driver;
    }

    private static String caption(Driver driver) {
        return ((android.widget.TextView) driver.find("patientlist_title")).getText().toString();
    }

    private static Element server(String section, String row, String key, String value) throws Exception {
        for (Element e : StubStore.kids(TestServer.start().store().section(section), row)) {
            if (StubStore.text(e, key).equals(value)) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void edAdmitRequestReachesTheServer() throws Exception {
        Driver driver = login("npkim"); // the ED physician: the ED list opens
        driver.settle(2000);
        assertEquals("ED Patients (2)", caption(driver));
        driver.step("tap btnAdmitter", null);
        driver.step("pick list 0", null);                   // Jane Smith, MD
        driver.settle(1000);
        assertNotNull(driver.find("Admitter: Jane Smith, MD"));
        driver.step("pick list 0", null);                   // Patel, Anita (new)
        driver.step("type txtIssues Abdominal pain, surgical consult", null);
        driver.step("tap btnSend", null);
        driver.settle(3000);
        Element patient = server("EdPatients", "Patient", "VisitId", "9004");
        assertEquals("1", StubStore.text(patient, "StatusId")); // request sent
        assertEquals("Abdominal pain, surgical consult", StubStore.text(patient, "Issues"));
        assertTrue(StubStore.text(TestServer.start().store().section("SiteAdmitters"), "Json").contains("::5001"));
    }

    @Test
    public void admitRequestReachesTheAdmittersConversations() throws Exception {
        Driver driver = login("npkim");
        driver.step("tap btnAdmitter", null);
        driver.step("pick list 1", null);                   // Raj Jones, MD
        driver.step("pick list 0", null);                   // Patel, Anita
        driver.step("tap btnSend", null);
        driver.settle(3000);
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        driver.settle(2000);
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drjones", null);      // the admitter, on this device
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        driver.step("tap CONVERSATIONS", null);
        for (int i = 0; i < 120 && driver.find("Admit request Patel, Anita") == null; i++) {
            driver.settle(250); // the conversations the hub sends
        }
        assertNotNull(driver.find("Admit request Patel, Anita"));
    }
}
