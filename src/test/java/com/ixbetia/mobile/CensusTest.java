package com.ixbetia.mobile;

import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.local.dao.PatientDao2;
import com.im.data.model.patient.AppointmentScheduleDao;
import com.ixbetia.mobile.ui.activity.LoginPage;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.stubserver.StubStore;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The census lists after login and sync, through MainNavigationActivity as the program opens it:
 * each list shows what the server replacement sent; status, room, bin and restore reach the
 * database and the server; sort and filter change the list; logout.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CensusTest {

    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    private Driver login(String user, String password) throws Exception {
        TestServer.start();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword " + password, null);
        driver.step("tap btnLogin", null);
        driver.settle(8000);
        return driver;
    }

    /** Picks a list in the toolbar's chooser (rows: Patients, Crosscover, Schedule, [ED], Holding Bin). */
    private static void openList(Driver driver, int row) throws Exception {
        driver.step("tap spinner_nav", null);
        driver.step("pick list " + row, null);
        driver.settle(1500);
    }

    private static String caption(Driver driver) {
        return ((TextView) driver.find("patientlist_title")).getText().toString();
    }

    /** The names the shown patient list holds, scrolled into view or not. */
    private static java.util.List<String> names(Driver driver) {
        java.util.List<String> names = new java.util.ArrayList<>();
        ListView list = (ListView) driver.find("list");
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Cursor c = (Cursor) list.getItemAtPosition(i);
            names.add(c.getString(c.getColumnIndexOrThrow("FULL_NAME")));
        }
        return names;
    }

    /** The value of one column of the first local row matching where. */
    private static String db(android.net.Uri uri, String column, String where, String arg) {
        try (Cursor c = App.getAppContext().getContentResolver().query(uri, new String[]{column}, where, new String[]{arg}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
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
    public void patientsListShowsSyncedPatients() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        assertTrue(driver.current() instanceof MainNavigationActivity);
        openList(driver, 0); // the list last picked opens first
        assertTrue(caption(driver).startsWith("Patients"));
        assertNotNull(driver.find("Doe, John"));
        assertNull(driver.find("Chen, Robert")); // binned: in the holding bin only
    }

    @Test
    public void crosscoverListShowsSyncedPatients() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 1);
        assertTrue(caption(driver).startsWith("Crosscover"));
        assertNotNull(driver.find("Doe, John"));
        assertNotNull(driver.find("To Do: Recheck chest X-ray in the morning."));
    }

    @Test
    public void scheduleListShowsSyncedAppointments() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        assertEquals("Schedule (2)", caption(driver));
        assertNotNull(driver.find("Follow-up after discharge"));
    }

    @Test
    public void edListShowsTheServersEdPatients() throws Exception {
        Driver driver = login("npkim", "Passw0rd!"); // the user with ED patients on
        openList(driver, 3);
        assertEquals("ED Patients (2)", caption(driver));
        assertNotNull(driver.find("Baker, Tom"));
    }

    @Test
    public void holdingBinListShowsBinnedPatients() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 3);
        assertTrue(caption(driver).startsWith("Holding Bin"));
        assertNull(driver.find("Doe, John"));
    }

    @Test
    public void scheduleStatusChangeIsSavedAndSynced() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        ((ListView) driver.find("list")).setSelection(1);   // scrolled to Williams, James (Scheduled)
        driver.settle(300);
        driver.step("hold list 1", null);
        driver.step("pick select_dialog_listview 3", null); // Change status
        driver.step("pick select_dialog_listview 2", null); // Cancelled
        driver.settle(3000);
        assertEquals("3", db(AppointmentScheduleDao.CONTENT_URI, "STATUS", "PATIENT_ID = ?", "MRN101322"));
        assertEquals("3", StubStore.text(server("AppointmentSchedules", "AppointmentSchedule", "FillerId", "F-1002"), "Status"));
    }

    @Test
    public void scheduleRoomIsSavedAndSynced() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        driver.step("hold list 0", null);                   // Nguyen, Linh
        driver.step("pick select_dialog_listview 1", null); // Change room
        driver.step("type txtAddItem Exam 5", null);
        driver.step("tap btnAddNewItem", null);
        driver.settle(3000);
        assertNotNull(driver.find("Exam 5"));
        assertEquals("Exam 5", db(AppointmentScheduleDao.CONTENT_URI, "ROOM", "PATIENT_ID = ?", "MRN201188"));
        assertEquals("Exam 5", StubStore.text(server("AppointmentSchedules", "AppointmentSchedule", "FillerId", "F-1001"), "Room"));
    }

    @Test
    public void binnedPatientLeavesTheListAndIsSynced() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        assertNotNull(driver.find("Garcia, Maria"));
        driver.step("hold list 1", null);                   // Garcia, Maria
        driver.step("pick select_dialog_listview 1", null); // Bin
        driver.step("tap button1", null);                   // Yes
        driver.settle(3000);
        assertNull(driver.find("Garcia, Maria"));
        assertEquals("1", db(PatientDao2.CONTENT_URI, "MOVE_TO_BIN", "PUID = ?", "9002"));
        assertEquals("true", StubStore.text(TestServer.start().store().patient("9002"), "MoveToBin"));
    }

    @Test
    public void restoredPatientLeavesTheBinAndIsSynced() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 3);
        assertNotNull(driver.find("Chen, Robert"));
        driver.step("hold list 0", null);
        driver.step("pick select_dialog_listview 1", null); // Restore patient
        driver.step("tap button1", null);                   // Yes
        driver.settle(3000);
        assertNull(driver.find("Chen, Robert"));
        assertEquals("0", db(PatientDao2.CONTENT_URI, "MOVE_TO_BIN", "PUID = ?", "9003"));
        assertEquals("false", StubStore.text(TestServer.start().store().patient("9003"), "MoveToBin"));
    }

    @Test
    public void sortOrderChangesTheList() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        ListView list = (ListView) driver.find("list");
        String first = ((Cursor) list.getItemAtPosition(0)).getString(((Cursor) list.getItemAtPosition(0)).getColumnIndexOrThrow("FULL_NAME"));
        driver.step("menu action_sort", null);
        driver.step("tap sort_by_row", null);
        driver.step("tap image_button_sort_row", null);     // the selected column, descending
        driver.step("back", null);
        driver.step("back", null);
        driver.settle(1500);
        list = (ListView) driver.find("list");
        Cursor top = (Cursor) list.getItemAtPosition(0);
        assertTrue(!first.equals(top.getString(top.getColumnIndexOrThrow("FULL_NAME"))));
    }

    @Test
    public void teamFilterChangesTheList() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        int before = names(driver).size();
        driver.step("menu action_sort", null);
        driver.step("tap teamRow", null);
        driver.step("pick filter_option_list 3", null); // Hospitalist A only
        driver.step("back", null);
        driver.step("back", null);
        driver.settle(1500);
        assertTrue(names(driver).contains("Doe, John"));
        assertTrue(!names(driver).contains("Patel, Anita")); // no team
        assertTrue(names(driver).size() < before);
        driver.step("menu action_sort", null);          // all teams again: the filter goes up to the server
        driver.step("tap teamRow", null);
        driver.step("pick filter_option_list 0", null);
        driver.step("back", null);
        driver.step("back", null);
        driver.settle(1500);
        assertEquals(before, names(driver).size());
    }

    @Test
    public void logoutReturnsToLoginPage() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        driver.settle(1500);
        assertTrue(driver.current() instanceof LoginPage);
    }
}
