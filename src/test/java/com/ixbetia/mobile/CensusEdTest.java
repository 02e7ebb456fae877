/*
 * Drives the app through a Driver against the stub server to check that an admit request sent from
 * the ED list reaches the server and the chat hub. Each login restarts the server, switches to a
 * new local database file, types the group, user name and password, then waits on the main screen.
 * Server checks read the StubStore's XML sections, and chat checks read the ChatHub's private
 * fields by reflection. Polling checks go through held, so a check that throws while the server's
 * data is still partial only makes driver.await try again.
 */
package com.ixbetia.mobile;

import com.ixbetia.stubserver.ChatHub;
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
        // The file name carries the user and System.nanoTime, so each login opens a database that
        // no earlier test has written, as on a fresh install.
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

    /**
     * Scans the row elements of one StubStore section and returns the first whose key child text
     * equals value, or null when none match.
     */
    private static Element server(String section, String row, String key, String value) throws Exception {
        for (Element e : StubStore.kids(TestServer.start().store().section(section), row)) {
            if (StubStore.text(e, key).equals(value)) {
                return e;
            }
        }
        return null;
    }

    /** For driver.await: a check of what the server holds (a check that throws: not yet). */
    private static java.util.function.BooleanSupplier held(java.util.concurrent.Callable<Boolean> onServer) {
        return () -> {
            try {
                return onServer.call();
            } catch (Exception notYet) {
                // Any exception from the check counts as false, so await keeps polling while the
                // server has not yet written the row rather than ending the test on the first
                // miss.
                return false;
            }
        };
    }

    /** Whether the chat hub holds the conversation about the visit (its context) with a message in it: the admit request. */
    private static boolean hubHoldsRequest(String visit) throws Exception {
        // With a null owner, field reads current as a static field of ChatHub: the hub instance
        // whose conversations map is scanned next.
        Object hub = field(ChatHub.class, null, "current");
        for (Object conversation : ((java.util.Map<?, ?>) field(ChatHub.class, hub, "conversations")).values()) {
            // A conversation counts only when its contextId equals the visit id and its messages
            // list is not empty; one opened for the visit with no message yet does not match.
            if (visit.equals(field(conversation.getClass(), conversation, "contextId"))
                    && !((java.util.List<?>) field(conversation.getClass(), conversation, "messages")).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static Object field(Class<?> cls, Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones, and
        // setAccessible lets private fields of the hub and its conversations be read.
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void edAdmitRequestReachesTheServer() throws Exception {
        Driver driver = login("npkim"); // the ED physician: the ED list opens
        driver.await(() -> "ED Patients (2)".equals(caption(driver)));
        assertEquals("ED Patients (2)", caption(driver));
        driver.step("tap btnAdmitter", null);
        driver.step("pick list 0", null);                   // Jane Smith, MD
        driver.await(() -> driver.find("Admitter: Jane Smith, MD") != null);
        assertNotNull(driver.find("Admitter: Jane Smith, MD"));
        driver.step("pick list 0", null);                   // Patel, Anita (new)
        driver.step("type txtIssues Abdominal pain, surgical consult", null);
        driver.step("tap btnSend", null);
        // All three checks must hold in the same poll: the visit's StatusId and Issues on the
        // server, and "::5001" in the SiteAdmitters Json text. The asserts after it read the store
        // again, so a failure names the missing part.
        driver.await(held(() -> "1".equals(StubStore.text(server("EdPatients", "Patient", "VisitId", "9004"), "StatusId"))
                && "Abdominal pain, surgical consult".equals(StubStore.text(server("EdPatients", "Patient", "VisitId", "9004"), "Issues"))
                && StubStore.text(TestServer.start().store().section("SiteAdmitters"), "Json").contains("::5001")));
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
        driver.await(held(() -> hubHoldsRequest("9004"))); // the request reaches the hub before the logout
        driver.step("tap CONVERSATIONS", null);             // npkim's conversation, titled with the admitter's name
        driver.await(() -> ((android.widget.ListView) driver.find("conversations_list")).getChildCount() > 0);
        driver.step("pick conversations_list 0", null);
        assertEquals("Raj Jones, MD", driver.current().getTitle().toString());
        driver.step("back", null);
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        // Logging out returns to LoginPage on the same Driver; the server is not restarted and the
        // database is not switched, so the second login runs on the same device state.
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.LoginPage);
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drjones", null);      // the admitter, on this device
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        driver.step("tap CONVERSATIONS", null);
        // Polls for the admitter's conversation up to 240 times with 250 ms settles, 240 × 250 =
        // 60 000 ms in all; the assert after it fails if the row never shows.
        for (int i = 0; i < 240 && driver.find("Admit request Patel, Anita") == null; i++) {
            driver.settle(250); // the conversations the hub sends
        }
        assertNotNull(driver.find("Admit request Patel, Anita"));
    }
}
