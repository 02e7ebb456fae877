/*
 * Drives the app through a Driver against the stub server and checks each census list, the row
 * menus, sort, filter, search, schedule and discharge screens, and logout. Every test logs in
 * through login, which restarts the server, opens a new numbered database file and types the
 * credentials, and close forces the session out afterwards. Most checks make a change through the
 * UI, then poll with driver.await or a bounded settle loop until the StubStore or the local
 * database shows it. List contents are read from the ListView's adapter cursors, and the sort
 * helpers detect a new query by a new cursor object at position 0.
 */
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The census lists after login and sync, through MainNavigationActivity as the program opens it:
 * each list shows what the server replacement sent; arrive, room, bin, restore and high-risk flags
 * reach the server; sort and filter change the list; logout. Each test starts from a fresh
 * database and a server holding only its data file. (Other users' census jobs are in
 * CensusEdTest and QualityAnalyticsTest: a JVM each, since a second user's session in one JVM is
 * the login area's.)
 */
@RunWith(RobolectricTestRunner.class)
public class CensusTest {

    private Driver driver;
    /**
     * Static so the count survives JUnit creating a new instance per test: the first login opens
     * census-1.db, the next census-2.db, and so on through the JVM.
     */
    private static int tests;

    @After
    public void close() throws Exception {
        // the session of this test's user ends (Settings' log out)
        com.im.data.UserSession.forceLogout(App.getAppContext(), "CensusTest");
        // The settle after forceLogout gives the logout's work 1000 ms to run before the driver is
        // closed.
        driver.settle(1000);
        driver.close();
    }

    private Driver login(String user, String password) throws Exception {
        // Returns the server to its data file, so changes uploaded by an earlier test are gone
        // before this login syncs.
        TestServer.restart();
        // the database helper outlives a test in this JVM, bound to that test's folder: each test
        // opens its own database in its own folder, as on a fresh install
        com.im.data.local.provider.LocalDatabaseHelper.switchDatabase("census-" + (++tests) + ".db");
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword " + password, null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        return driver;
    }

    /** Picks a list in the toolbar's chooser (rows: Patients, Crosscover, Schedule, [ED], Holding Bin). */
    private static void openList(Driver driver, int row) throws Exception {
        driver.step("tap spinner_nav", null);
        driver.step("pick list " + row, null);
        // The closing bracket marks the count text in the caption; getChildCount counts only rows
        // laid out on screen, so at least one row must be drawn.
        driver.await(() -> caption(driver).endsWith(")") && ((ListView) driver.find("list")).getChildCount() > 0); // its count and rows
    }

    private static String caption(Driver driver) {
        return ((TextView) driver.find("patientlist_title")).getText().toString();
    }

    /** The names the shown patient list holds, scrolled into view or not. */
    private static java.util.List<String> names(Driver driver) {
        java.util.List<String> names = new java.util.ArrayList<>();
        ListView list = (ListView) driver.find("list");
        // A list that is not found yields an empty result; each item is read as a Cursor by its
        // FULL_NAME column, and getColumnIndexOrThrow throws if that column is absent.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Cursor c = (Cursor) list.getItemAtPosition(i);
            names.add(c.getString(c.getColumnIndexOrThrow("FULL_NAME")));
        }
        return names;
    }

    /** The value of one column of the first local row matching where. */
    private static String db(android.net.Uri uri, String column, String where, String arg) {
        try (Cursor c = App.getAppContext().getContentResolver().query(uri, new String[]{column}, where, new String[]{arg}, null)) {
            // Returns the first row's value, or null when the query matches nothing;
            // try-with-resources closes the cursor in either case.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Returns the first element of the section's rows whose key text equals value, or null when
     * none match.
     */
    private static Element server(String section, String row, String key, String value) throws Exception {
        for (Element e : StubStore.kids(TestServer.start().store().section(section), row)) {
            if (StubStore.text(e, key).equals(value)) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void eachListShowsItsSyncedPatients() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        assertTrue(driver.current() instanceof MainNavigationActivity);
        openList(driver, 0);
        assertTrue(caption(driver).startsWith("Patients"));
        assertNotNull(driver.find("Doe, John"));
        assertNull(driver.find("Chen, Robert")); // binned: in the holding bin only
        openList(driver, 1);
        assertTrue(caption(driver).startsWith("Crosscover"));
        assertNotNull(driver.find("To Do: Recheck chest X-ray in the morning."));
        android.database.MatrixCursor notes = new android.database.MatrixCursor(new String[]{"PUID", "CrossCoverSectionID", "NoteText"});
        notes.addRow(new Object[]{"9001", 1, "Recheck chest X-ray"});
        notes.addRow(new Object[]{"9001", 1, "Recheck chest X-ray in the morning."}); // one visit's section in two rows: one entry
        // Builds the model straight from a cursor, without the UI: the two rows that share a PUID
        // and CrossCoverSectionID must come back as one PatientCrossCover, or the size is 2 and
        // the test fails.
        assertEquals(1, com.im.data.model.base.BaseModel.buildFromCursor(com.im.data.model.patient.PatientCrossCover.class, notes).size());
        openList(driver, 2);
        // The schedule caption is compared whole: two appointments on the day shown when the list
        // opens.
        assertEquals("Schedule (2)", caption(driver));
        assertNotNull(driver.find("Follow-up after discharge"));
        openList(driver, 3);
        assertTrue(caption(driver).startsWith("Holding Bin"));
        assertNotNull(driver.find("Chen, Robert"));
    }

    @Test
    public void mainScreenShowsEachTabOnce() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");      // no quality measures, no analytics
        android.widget.LinearLayout tabs = (android.widget.LinearLayout) driver.find("tab_bar");
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Reads each tab as a TextView in bar order; comparing the whole list fails on a repeated
        // tab, a missing one or a changed order.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("PATIENTS", "CONVERSATIONS", "SETTINGS"), titles);
    }

    @Test
    public void arrivedAppointmentKeepsItsSite() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        driver.step("hold list 0", null);                   // Nguyen, Linh (Scheduled, site 102)
        driver.step("pick select_dialog_listview 0", null); // Change status
        driver.step("pick select_dialog_listview 0", null); // Arrived
        // Waits up to 200 settles of 300 ms, 60 000 ms in all, for the server's Status of F-1001
        // to read "1"; the asserts after it also check that SiteId stayed "102" through the
        // upload.
        for (int wait = 0; wait < 200 && !"1".equals(StubStore.text(server("AppointmentSchedules", "AppointmentSchedule", "FillerId", "F-1001"), "Status")); wait++) {
            driver.settle(300); // the upload
        }
        Element appointment = server("AppointmentSchedules", "AppointmentSchedule", "FillerId", "F-1001");
        assertEquals("1", StubStore.text(appointment, "Status"));
        assertEquals("102", StubStore.text(appointment, "SiteId"));
    }

    @Test
    public void scheduleRoomIsSavedAndSynced() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        ((ListView) driver.find("list")).setSelection(1);   // scrolled to Williams, James (Arrived)
        driver.settle(300);
        driver.step("hold list 1", null);
        driver.step("pick select_dialog_listview 1", null); // Change room (an arrived row's menu)
        assertEquals("New room", text(driver, "txtTitle"));
        assertEquals("Save", text(driver, "btnAddNewItem"));
        assertEquals("Cancel", text(driver, "btnCancelNewItem"));
        driver.step("type txtAddItem Exam 5", null);
        driver.step("tap btnAddNewItem", null);
        // The same 200 × 300 ms loop, now on the Room of F-1002; the local check after it finds
        // the row by PATIENT_ID through AppointmentScheduleDao's content URI.
        for (int wait = 0; wait < 200 && !"Exam 5".equals(StubStore.text(server("AppointmentSchedules", "AppointmentSchedule", "FillerId", "F-1002"), "Room")); wait++) {
            driver.settle(300); // the upload
        }
        assertEquals("Exam 5", db(AppointmentScheduleDao.CONTENT_URI, "ROOM", "PATIENT_ID = ?", "MRN101322"));
        assertEquals("Exam 5", StubStore.text(server("AppointmentSchedules", "AppointmentSchedule", "FillerId", "F-1002"), "Room"));
    }

    /** A schedule saved for a visit on the device gives the visit the schedule's physician and room. */
    @Test
    public void savedScheduleSetsTheVisitsPhysicianAndRoom() throws Exception {
        // Login only sets up the session and database; the schedule is then saved through
        // AppointmentScheduleDao.saveSchedule and the content resolver, with no screen involved.
        login("drsmith", "Passw0rd!");
        com.im.data.remote.soap.objects.AppointmentSchedule schedule = new com.im.data.remote.soap.objects.AppointmentSchedule();
        schedule.PatientVisitId = "9005"; // Williams, James (Raj Jones, MD; 118)
        schedule.PatientId = "MRN101322";
        schedule.SiteId = "101";
        schedule.FillerId = "F-1002";
        schedule.MdName = "Jane Smith, MD";
        schedule.Room = "Exam 7";
        AppointmentScheduleDao.saveSchedule(schedule, App.getAppContext().getContentResolver());
        // The visit row is found by PUID "9005", the schedule's PatientVisitId, and must now carry
        // the schedule's MdName and Room.
        assertEquals("Jane Smith, MD", db(PatientDao2.CONTENT_URI, "ATTENDING_MD", "PUID = ?", "9005"));
        assertEquals("Exam 7", db(PatientDao2.CONTENT_URI, "ROOM", "PUID = ?", "9005"));
    }

    /** A patient read and saved again, as the patient editor does, keeps its missing-bill and missing-document flags. */
    @Test
    public void savedPatientKeepsItsMissingBillAndDocumentFlags() throws Exception {
        login("drsmith", "Passw0rd!");
        android.content.ContentValues flags = new android.content.ContentValues();
        flags.put(PatientDao2.IS_MISSING_BILL, 1);
        flags.put(PatientDao2.IS_MISSING_DOCUMENT, 0);
        // Sets the flags to 1 and 0 first, so the two checks after the write-back can tell a kept
        // value from a reset one.
        App.getAppContext().getContentResolver().update(PatientDao2.CONTENT_URI, flags, "PUID = ?", new String[]{"9001"});
        com.im.data.model.patient.Patient patient = PatientDao2.getPatientByVisitId("9001");
        assertTrue(patient.isMissingBill() && !patient.isMissingDocument());
        // Writes back every column that toContentValues builds from the Patient, as the editor
        // does; the asserts then read the stored flag columns back.
        App.getAppContext().getContentResolver().update(PatientDao2.CONTENT_URI,
                com.im.data.model.base.BaseModel.toContentValues(com.im.data.model.patient.Patient.class, patient), "PUID = ?", new String[]{"9001"});
        assertEquals("1", db(PatientDao2.CONTENT_URI, PatientDao2.IS_MISSING_BILL, "PUID = ?", "9001"));
        assertEquals("0", db(PatientDao2.CONTENT_URI, PatientDao2.IS_MISSING_DOCUMENT, "PUID = ?", "9001"));
    }

    @Test
    public void binnedPatientLeavesTheListAndIsSynced() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        assertNotNull(driver.find("Garcia, Maria"));
        driver.step("hold list 1", null);                   // Garcia, Maria
        driver.step("pick select_dialog_listview 2", null); // Bin (after Room and High risk flags)
        driver.step("tap button1", null);                   // Yes
        StubStore store = TestServer.start().store();
        // One await covers both sides: the row gone from the shown list and MoveToBin "true" on
        // the server; the StubStore reference is taken once and read again on each poll.
        driver.await(() -> driver.find("Garcia, Maria") == null && "true".equals(StubStore.text(store.patient("9002"), "MoveToBin")));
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
        driver.step("pick select_dialog_listview 2", null); // Restore patient (after Room and High risk flags)
        driver.step("tap button1", null);                   // Yes
        StubStore store = TestServer.start().store();
        // Mirrors the bin test on the holding bin: the row leaves, the server's MoveToBin turns
        // "false" and the local column must read "0".
        driver.await(() -> driver.find("Chen, Robert") == null && "false".equals(StubStore.text(store.patient("9003"), "MoveToBin")));
        assertNull(driver.find("Chen, Robert"));
        assertEquals("0", db(PatientDao2.CONTENT_URI, "MOVE_TO_BIN", "PUID = ?", "9003"));
        assertEquals("false", StubStore.text(TestServer.start().store().patient("9003"), "MoveToBin"));
    }

    @Test
    public void sortOrdersTheList() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!"); // high-risk flags on: every sort row
        openList(driver, 0);
        sortBy(driver, 3); // Room, as text
        assertEquals(PatientDao2.getLocalizedFilterLabel("ROOM"), ((TextView) driver.find("tv_sort_arrow_up")).getText().toString());
        java.util.List<String> rooms = column(driver, "ROOM");
        java.util.List<String> ordered = new java.util.ArrayList<>(rooms);
        // The rooms are copied and sorted case-insensitively; equal lists mean the query already
        // returned them in that order.
        ordered.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(ordered, rooms);
        // the rows whose order the query builds another way: yes/no rows with yes first (billed),
        // flagged patients first, the length of stay and missing documents by their expressions
        sortBy(driver, 4);
        // Exactly four rows, with the one billed patient first and the other three all "0".
        assertEquals(java.util.Arrays.asList("1", "0", "0", "0"), column(driver, "IS_BILLED"));
        sortBy(driver, 8);
        assertEquals("Garcia, Maria", names(driver).get(0));
        // The row index is found by name, so the hold reaches this patient wherever the flag sort
        // placed it.
        driver.step("hold list " + names(driver).indexOf("Williams, James"), null);
        driver.step("pick select_dialog_listview 3", null); // Discharge: a discharged patient's stay reads shortest
        driver.step("tap button1", null);                   // today
        driver.step("tap button2", null);                   // no discharge form
        StubStore store = TestServer.start().store();
        // Waits on the server's Discharge "Y" before sorting, so the length-of-stay sort reads the
        // discharged row.
        driver.await(() -> "Y".equals(StubStore.text(store.patient("9005"), "Discharge")));
        sortBy(driver, 7); // the longest stay first
        java.util.List<String> stays = column(driver, "CalculatedLOS");
        // The CalculatedLOS column is the failure message, so a wrong order shows the stays the
        // query computed.
        assertEquals(stays.toString(), "Williams, James", names(driver).get(names(driver).size() - 1));
        sortBy(driver, 9); // missing documents: the list's sort goes up with the filter settings
        assertEquals(PatientDao2.getLocalizedFilterLabel("IsMissingDocument"), ((TextView) driver.find("tv_sort_arrow_up")).getText().toString());
        driver.step("swipe list", null);
        String settings = "";
        // Polls up to 240 settles of 250 ms, 60 000 ms in all, reading the user's Settings element
        // as XML until the sort type shows; the assert then requires it inside Sort.
        for (int i = 0; i < 240 && !settings.contains("<Type>Missing documentation</Type>"); i++) {
            driver.settle(250);
            settings = StubStore.xml(StubStore.kid(TestServer.start().store().userById("drsmith"), "Settings"));
        }
        assertTrue(settings, settings.contains("<Sort><Type>Missing documentation</Type>"));
    }

    @Test
    public void sortRowTappedTwiceStaysChosen() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        Object rows = ((ListView) driver.find("list")).getItemAtPosition(0); // the list's cursor
        driver.step("menu action_sort", null);
        driver.step("tap sort_by_row", null);
        driver.step("pick list 3", null); // Room
        // Picking the row already chosen must not clear it: the arrow still shows the Room label
        // once the list is queried again.
        driver.step("pick list 3", null); // Room again, the row already chosen
        driver.step("back", null);
        driver.step("back", null);
        driver.await(() -> ((ListView) driver.find("list")).getItemAtPosition(0) != rows); // queried again, sorted
        assertEquals(PatientDao2.getLocalizedFilterLabel("ROOM"), ((TextView) driver.find("tv_sort_arrow_up")).getText().toString());
    }

    /** Picks row ROW of the sort screen's list (Name, Site, Team, Room, Billed, Missing bill, Discharge, LOS, Flags, Missing documents). */
    private static void sortBy(Driver driver, int row) throws Exception {
        // The await compares object identity, so it ends once the list holds a different cursor,
        // even when the new sort leaves the rows in the same order.
        Object rows = ((ListView) driver.find("list")).getItemAtPosition(0); // the list's cursor
        driver.step("menu action_sort", null);
        driver.step("tap sort_by_row", null);
        driver.step("pick list " + row, null);
        // The two backs leave the row chooser and then the sort screen, after which the list is
        // queried again.
        driver.step("back", null);
        driver.step("back", null);
        driver.await(() -> ((ListView) driver.find("list")).getItemAtPosition(0) != rows); // queried again, sorted
    }

    /** One column of the shown patient list, row by row. */
    private static java.util.List<String> column(Driver driver, String name) {
        java.util.List<String> values = new java.util.ArrayList<>();
        ListView list = (ListView) driver.find("list");
        for (int i = 0; i < list.getCount(); i++) {
            Cursor c = (Cursor) list.getItemAtPosition(i);
            // Rows whose item is null are skipped, so the result can be shorter than getCount.
            if (c != null) {
                values.add(c.getString(c.getColumnIndexOrThrow(name)));
            }
        }
        return values;
    }

    @Test
    public void roomDialogSavesTheRoom() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        driver.step("hold list 0", null);                   // Doe, John
        driver.step("pick select_dialog_listview 0", null); // Room
        assertNotNull(driver.find("Save"));
        assertNotNull(driver.find("Cancel"));
        driver.step("type roomText 410B", null);
        driver.step("tap btnDialogSave", null);
        StubStore store = TestServer.start().store();
        // Awaits only the server's Room for visit 9001; this test does not check the local row.
        driver.await(() -> "410B".equals(StubStore.text(store.patient("9001"), "Room")));
        assertEquals("410B", StubStore.text(TestServer.start().store().patient("9001"), "Room"));
    }

    @Test
    public void highRiskFlagWithNotesReachesTheServer() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        driver.step("hold list 0", null);                   // Doe, John
        driver.step("pick select_dialog_listview 1", null); // High risk flags
        driver.step("tap tvHeaderRightAction", null);       // add
        driver.step("pick lvHighRiskFlags 1", null);        // Isolation
        driver.step("type etHighRiskComment Contact isolation for MRSA", null);
        driver.step("tap btnSaveHighRiskFlag", null);
        driver.step("back", null);
        StubStore store = TestServer.start().store();
        // Waits until any flag in PatientFlags carries the notes text, then scans for the visit's
        // flag; when several match the visit, the loop keeps the last one.
        driver.await(() -> StubStore.xml(store.section("PatientFlags")).contains("Contact isolation for MRSA"));
        Element flag = null;
        for (Element f : StubStore.kids(TestServer.start().store().section("PatientFlags"), "PatientFlag")) {
            if (StubStore.text(f, "VisitId").equals("9001")) {
                flag = f;
            }
        }
        assertEquals("2", StubStore.text(flag, "Id"));
        assertEquals("Contact isolation for MRSA", StubStore.text(flag, "Notes"));
    }

    @Test
    public void teamFilterChangesTheList() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        // The unfiltered count is kept to prove the team filter shrinks the list and that clearing
        // it restores the same number.
        int before = names(driver).size();
        driver.step("menu action_sort", null);
        driver.step("tap teamRow", null);
        driver.step("pick filter_option_list 3", null); // Hospitalist A only
        driver.step("back", null);
        driver.step("back", null);
        // The await waits on the patient with no team leaving; the asserts then check that a team
        // patient stayed and that the count fell.
        driver.await(() -> !names(driver).contains("Patel, Anita"));
        assertTrue(names(driver).contains("Doe, John"));
        assertTrue(!names(driver).contains("Patel, Anita")); // no team
        assertTrue(names(driver).size() < before);
        String settings = "";
        // Polls up to 240 × 250 ms for the team name in the user's Settings XML on the server,
        // which shows the filter was uploaded.
        for (int i = 0; i < 240 && !settings.contains("Hospitalist A"); i++) {
            driver.settle(250);
            settings = StubStore.xml(StubStore.kid(TestServer.start().store().userById("drsmith"), "Settings"));
        }
        assertTrue(settings, settings.contains("Hospitalist A")); // the filter went up to the server
        driver.step("menu action_sort", null);          // all teams again
        driver.step("tap teamRow", null);
        // Option 0 of the team list clears the team filter; the await then requires the count to
        // match the unfiltered one exactly.
        driver.step("pick filter_option_list 0", null);
        driver.step("back", null);
        driver.step("back", null);
        driver.await(() -> names(driver).size() == before);
        assertEquals(before, names(driver).size());
    }

    @Test
    public void filtersStayWithTheirUser() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        driver.step("menu action_sort", null);
        driver.step("tap teamRow", null);
        driver.step("pick filter_option_list 3", null); // Hospitalist A only
        driver.step("back", null);
        driver.step("back", null);
        driver.step("swipe list", null);                // the filter goes up to the server
        Element settings = StubStore.kid(TestServer.start().store().userById("drsmith"), "Settings");
        // The loop also waits while the user has no Settings element at all; 200 settles of 300 ms
        // allow up to 60 000 ms for the upload before the logout.
        for (int wait = 0; wait < 200 && (settings == null || !StubStore.xml(settings).contains("Hospitalist A")); wait++) {
            driver.settle(300);
            settings = StubStore.kid(TestServer.start().store().userById("drsmith"), "Settings");
        }
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        // Waiting on txtGroup shows the login form is up before the second user's credentials are
        // typed.
        driver.await(() -> driver.find("txtGroup") != null);
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drjones", null);  // no stored filters
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        // A second login on the same database and server, without login(): the loop waits up to
        // 200 × 300 ms for the main screen with its list title.
        for (int wait = 0; wait < 200 && !(driver.current() instanceof MainNavigationActivity && driver.find("patientlist_title") != null); wait++) {
            driver.settle(300);
        }
        openList(driver, 0);
        // The second user's census shows three patients and a filter summary without the first
        // user's team, so stored filters stay with the user who set them.
        assertEquals("Patients (3)", caption(driver));
        assertTrue(!text(driver, "tv_bottom_left").contains("Hospitalist A"));
    }

    @Test
    public void logoutReturnsToLoginPage() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        driver.await(() -> driver.current() instanceof LoginPage);
        assertTrue(driver.current() instanceof LoginPage);
    }

    private static String text(Driver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void searchFindsPatientsByTwoNames() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        driver.step("tap SEARCH", null);
        driver.step("type search_src_text Doe", null);   // each change lists and counts the patients found
        // Each typed query replaces the last: the list must hold exactly the one matching name,
        // not the results of both searches.
        driver.await(() -> names(driver).equals(java.util.Arrays.asList("Doe, John")));
        assertEquals(java.util.Arrays.asList("Doe, John"), names(driver));
        driver.step("type search_src_text Garcia", null);
        driver.await(() -> names(driver).equals(java.util.Arrays.asList("Garcia, Maria")));
        assertEquals(java.util.Arrays.asList("Garcia, Maria"), names(driver));
        driver.step("menu home", null);                 // the search field closes cleared
        // Leaving search by the home item must bring all four patients back and restore the count
        // in the caption.
        driver.await(() -> names(driver).size() == 4 && "Patients (4)".equals(caption(driver)));
        assertEquals(4, names(driver).size());
        assertEquals("Patients (4)", caption(driver));
    }

    @Test
    public void dischargeAtGeneralHospitalChecksItsForm() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        // The row index comes from the name, so the test does not rely on the census's default
        // order.
        driver.step("hold list " + names(driver).indexOf("Garcia, Maria"), null); // General Hospital
        driver.step("pick select_dialog_listview 3", null); // Discharge
        // The list is taken from the current activity while the date picker is open, and its first
        // item is kept to tell a new query from the old one.
        ListView list = (ListView) driver.current().findViewById(android.R.id.list);
        Object rows = list.getItemAtPosition(0);
        // Starting a sync at this point makes the list query again under the open dialog; the
        // await ends once position 0 holds a different object.
        App.startServiceAction("com.ixbetia.mobile.sync");  // a sync ends while the date is picked: the list is queried again
        driver.await(() -> list.getItemAtPosition(0) != rows);
        driver.step("tap button1", null);                   // today
        // After today is picked, a prompt to create a discharge notification must show for this
        // site.
        assertNotNull(driver.find("Create a discharge notification"));
        StubStore store = TestServer.start().store();
        driver.await(() -> "Y".equals(StubStore.text(store.patient("9002"), "Discharge")));
        assertEquals("Y", StubStore.text(TestServer.start().store().patient("9002"), "Discharge"));
        // Each other patient's local DISCHARGE must stay "N"; the PUID is the failure message, so
        // a wrong row names itself.
        for (String other : new String[]{"9001", "9004", "9005"}) { // the others stay on the census
            assertEquals(other, "N", db(PatientDao2.CONTENT_URI, "DISCHARGE", "PUID = ?", other));
        }
    }

    @Test
    public void crossCoverDischargeFormsNameEachPatientsPhysician() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 1);
        // Each entry holds the patient's list name, then the recipient and fax number the fax
        // screen must fill in for that patient.
        String[][] discharged = {{"Doe, John", "Green, Paul", "217-555-0171"}, {"Garcia, Maria", "Jones, Raj", "217-555-0192"}};
        for (String[] row : discharged) {
            // names is read again on each pass, so the second patient's index is found after the
            // first discharge has changed the list.
            driver.step("hold list " + names(driver).indexOf(row[0]), null);
            driver.step("pick select_dialog_listview 3", null); // Discharge
            ListView list = (ListView) driver.current().findViewById(android.R.id.list);
            Object rows = list.getItemAtPosition(0);
            App.startServiceAction("com.ixbetia.mobile.sync");  // the list queried again while the date is picked
            // As in the test above, a sync is started while the date dialog is open, and the wait
            // ends once the list has been queried again, before today is tapped.
            driver.await(() -> list.getItemAtPosition(0) != rows);
            driver.step("tap button1", null);                   // today
            driver.step("tap button1", null);                   // Yes: the site's discharge form
            driver.await(() -> driver.find("save_form") != null);
            driver.step("tap save_form", null);                 // Send: the fax screen
            // Both fields are awaited together before they are asserted one by one, so a failing
            // assert names the field that differs.
            driver.await(() -> row[1].equals(text(driver, "et_recipientname")) && row[2].equals(text(driver, "et_faxnumber")));
            assertEquals(row[1], text(driver, "et_recipientname"));
            assertEquals(row[2], text(driver, "et_faxnumber"));
            driver.step("tap btnFax", null);
            // The next pass starts only once the main list is back after the fax is sent.
            driver.await(() -> driver.current() instanceof MainNavigationActivity); // sent: the list again
        }
        // the discharge date goes up as a date the census reads (yyyy-MM-dd), not "yyyy/M/d"
        assertTrue(StubStore.text(TestServer.start().store().patient("9001"), "DOD").matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void filterSummaryReadsWords() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 0);
        // Row 1 of the sort screen is Site; reopening the sort screen must then show the chosen
        // row as the word Site.
        sortBy(driver, 1);                                  // Site: the row's word, not its column
        driver.step("menu action_sort", null);
        assertEquals("Site", text(driver, "txtSortByChoice"));
    }

    @Test
    public void crossCoverRowsShowGroupHeadersWhenGrouped() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 1);
        assertNull(driver.find("adapter_crosscover_list_group_header_tv")); // not grouped
        driver.step("menu action_sort", null);
        driver.step("tap primary_group_by_row", null);
        driver.step("pick list 0", null);                   // Site
        driver.step("back", null);
        driver.step("back", null);
        // Grouping by site must add a header reading the site name to the cross-cover rows, where
        // none showed before.
        driver.await(() -> "General Hospital".equals(text(driver, "adapter_crosscover_list_group_header_tv")));
        try {
            assertEquals("General Hospital", text(driver, "adapter_crosscover_list_group_header_tv"));
        } finally { // the user's grouping outlives this test's database
            // The finally resets the group-by preference to "None" whether or not the assert
            // passes, so later tests in this JVM start ungrouped.
            com.im.data.AppPreferences.setUserString(com.im.data.AppPreferences.PREF_FILTER_GROUPBY, "None");
        }
    }

    @Test
    public void schedulePhysicianRowChangesTheList() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        assertEquals("Schedule (2)", caption(driver));
        driver.step("menu action_sort", null);
        // With the user as the physician picked, the sort screen shows no "Physician required"
        // text.
        assertNull(driver.find("Physician required"));     // the user is the physician picked
        driver.step("tap txtPhysicianChoice", null);        // the row, by its text
        // Choosing the unassigned option leaves no appointments for the day, so the caption must
        // read zero.
        driver.step("pick filter_option_list 1", null);     // Unassigned
        driver.step("back", null);
        driver.step("back", null);
        driver.await(() -> "Schedule (0)".equals(caption(driver)));
        assertEquals("Schedule (0)", caption(driver));
    }

    @Test
    public void scheduleDayArrowsChangeTheDay() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        TextView date = (TextView) driver.find("txtBillDate");
        String today = date.getText().toString();
        // The date must fit on one line, and the next-day arrow must have an image before it is
        // tapped.
        assertEquals(1, date.getLineCount());
        assertNotNull(((android.widget.ImageView) driver.find("imgDOATomorrow")).getDrawable());
        driver.step("tap imgDOATomorrow", null);
        // Moving to the next day empties the schedule; moving back must restore both the exact
        // date text and the count of two.
        driver.await(() -> "Schedule (0)".equals(caption(driver)));
        assertEquals("Schedule (0)", caption(driver));
        driver.step("tap imgDOAYesterday", null);
        driver.await(() -> today.equals(date.getText().toString()) && "Schedule (2)".equals(caption(driver)));
        assertEquals(today, date.getText().toString());
        assertEquals("Schedule (2)", caption(driver));
    }

    @Test
    public void scheduleFilterKeepsItsDefaultStatuses() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        driver.step("menu action_sort", null);
        driver.step("tap statusRow", null);
        // The Pending status is checked by default; backing out without a change keeps it, and
        // after 2000 ms of settle the list still holds two appointments.
        assertTrue(((android.widget.Checkable) driver.find("Pending")).isChecked());
        driver.step("back", null);
        driver.step("back", null);
        driver.settle(2000);
        assertEquals("Schedule (2)", caption(driver));     // Nguyen, Linh (pending) stays
    }

    @Test
    public void scheduleSiteFilterTakesASiteNameWithAQuote() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        // Renames a site in both SITE and AppointmentSchedule; the doubled quote is SQL's escape,
        // so the stored name holds one apostrophe, which the site filter must then match, leaving
        // one appointment.
        App.getWritableDatabase2().execSQL("UPDATE SITE SET name = 'St. Mary''s' WHERE name = 'General Hospital'");
        App.getWritableDatabase2().execSQL("UPDATE AppointmentSchedule SET SITE = 'St. Mary''s' WHERE SITE = 'General Hospital'");
        openList(driver, 2);
        driver.step("menu action_sort", null);
        driver.step("tap siteRow", null);
        driver.step("tap St. Mary's", null);
        driver.step("back", null);
        driver.step("back", null);
        driver.await(() -> "Schedule (1)".equals(caption(driver)));
        assertEquals("Schedule (1)", caption(driver));       // Williams, James at St. Mary's
    }

    @Test
    public void scheduleSiteFilterLeftAsItIsKeepsEveryAppointment() throws Exception {
        Driver driver = login("drsmith", "Passw0rd!");
        openList(driver, 2);
        driver.step("menu action_sort", null);
        // Opening the site row and backing out without a tap stores no site filter, and both
        // appointments stay.
        driver.step("tap siteRow", null);                   // no site filter stored
        driver.step("back", null);
        driver.step("back", null);
        driver.settle(2000);
        assertEquals("Schedule (2)", caption(driver));     // Nguyen, Linh (Riverside, an ED site, not listed) stays
        // Each pair is a site row to tap and the caption expected after it: one site gives one
        // appointment, then Select All/Clear All brings back two.
        for (String[] pick : new String[][]{{"General Hospital", "Schedule (1)"}, {"Select All/Clear All", "Schedule (2)"}}) {
            driver.step("menu action_sort", null);
            driver.step("tap siteRow", null);
            driver.step("tap " + pick[0], null);
            driver.step("back", null);
            driver.step("back", null);
            driver.await(() -> pick[1].equals(caption(driver)));
            assertEquals(pick[1], caption(driver));
        }
    }
}
