/*
 * Drives the app under Robolectric as the medical director or a physician through the Driver's
 * typed steps. It checks both the screens and the replacement server's store. Each test starts
 * with login, which restarts the server from data.xml and gives the app a database file no earlier
 * test has used, so uploads from one test do not leak into the next. Uploads and replies arrive
 * asynchronously, so waits go through driver.await with predicates such as measuresShown and
 * notified, or through bounded settle loops.
 */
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
 * The medical director's (drnovak) quality measures and analytics pages from the launcher: a
 * measure is answered and its age edited, and both reach the server; the analytics page loads the
 * provider dashboard's address that the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityAnalyticsTest {

    /**
     * Set by login so that the After method can close the screens this test opened; the tests also
     * keep a local reference to the same driver.
     */
    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    private Driver login(String user) throws Exception {
        TestServer.restart();
        // The name joins the user with System.nanoTime(), so each call points the app at a fresh
        // database file.
        com.im.data.local.provider.LocalDatabaseHelper.switchDatabase("qa-" + user + "-" + System.nanoTime() + ".db");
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
    public void qualityMeasureIsAnsweredAndAgeEditedAndUploaded() throws Exception {
        Driver driver = login("drnovak"); // the medical director sees every provider's measures
        driver.step("tap QUALITY MEASURES", null);
        // Rows appear only after the page's data has loaded; measuresShown waits for more than two
        // child views, that is, the two headers plus a patient.
        driver.await(() -> measuresShown(driver));
        android.widget.ListView page = null;                // the page's list (the census page holds a Doe, John too)
        // The search is by fragment type rather than by text, and if several PqrsFragments are
        // present the last one in the fragment manager's list supplies the list.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment) {
                page = ((com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment) f).getListView();
            }
        }
        assertEquals(3, page.getCount());                   // the two headers and Doe, John (drsmith's bill)
        // Position 2 is the third row, after the two headers; the view passed in and the position
        // both point at that row.
        page.performItemClick(page.getChildAt(2), 2, 0);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.PqrsMeasures);
        assertTrue(driver.current() instanceof com.ixbetia.mobile.ui.activity.PqrsMeasures);
        driver.step("pick list 0", null);                   // Advance Care Plan
        driver.step("tap Yes", null);
        driver.step("tap btnNext", null);                   // the answer waits for the next sync
        assertTrue(driver.current() instanceof com.ixbetia.mobile.ui.activity.PqrsMeasures);
        driver.step("tap pqrsMeasuresHeader", null);        // the age the measures depend on
        driver.step("tap imgDOBCalendar", null);
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).updateDate(1958, 3, 13);
        driver.step("tap button1", null);                   // OK
        driver.step("tap btnSave", null);                   // saved and synced
        StubStore store = TestServer.start().store();
        // The wait needs both the new DOB and an answer from a user other than System before the
        // assertions run.
        driver.await(() -> StubStore.text(store.patient("9001"), "DOB").startsWith("1958-04-13")
                && StubStore.kids(store.section("MeasureUserAnswerRecords"), "MeasureUserAnswerWS").stream().anyMatch(a -> !StubStore.text(a, "UserID").equals("System")));
        assertTrue(StubStore.text(TestServer.start().store().patient("9001"), "DOB").startsWith("1958-04-13"));
        Element answer = null;
        // Skips System answers and keeps the last remaining one; the asserts then require it to be
        // Yes on bill 8001.
        for (Element a : StubStore.kids(TestServer.start().store().section("MeasureUserAnswerRecords"), "MeasureUserAnswerWS")) {
            if (StubStore.text(a, "UserID").equals("System")) {
                continue; // the system's answer that put the patient on the page
            }
            answer = a;
        }
        assertNotNull(answer);
        assertEquals("Yes", StubStore.text(answer, "Answer"));
        assertEquals("8001", StubStore.text(answer, "BillID"));
    }

    @Test
    public void crossCoverListOfQualityMeasuresHoldsThePatient() throws Exception {
        login("drnovak");
        // Queries the content provider's patients_xcover path directly rather than through a
        // screen; the selection is raw SQL against the provider's pt alias.
        android.net.Uri xcover = com.im.data.local.provider.IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath("patients_xcover").build();
        java.util.List<String> names = new java.util.ArrayList<>();
        // try-with-resources closes the cursor even if reading a column throws; only FULL_NAME is
        // collected, in the provider's order.
        try (android.database.Cursor c = App.getAppContext().getContentResolver().query(xcover, null, "pt.PQRS_STATUS = '2'", null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("FULL_NAME")));
            }
        }
        assertEquals(java.util.Arrays.asList("Doe, John"), names); // his measure is "Not documented", as on the quality measures page
    }

    @Test
    public void analyticsDashboardShowsTheProvidersDashboard() throws Exception {
        Driver driver = login("drnovak");
        driver.step("tap IM ANALYTICS", null);
        // The analytics page loads its address asynchronously, so the wait is on Robolectric's
        // record of the last URL loaded into the web view.
        driver.await(() -> org.robolectric.Shadows.shadowOf((android.webkit.WebView) driver.find("analytics_webview")).getLastLoadedUrl() != null);
        // the address the server gives for the provider dashboard the app asks for, in the page's web view
        android.webkit.WebView page = (android.webkit.WebView) driver.find("analytics_webview");
        // The expected address starts with the running server's base URL, which differs between
        // runs because the server takes a free port.
        assertEquals(TestServer.start().baseUrl() + "Dashboard?type=Provider&user=5010", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(page.isShown());
        // The page shows its web view and no message view.
        assertTrue(driver.find("analytics_message") == null);
    }

    @Test
    public void followUpAnswerListsTheMeasureOnce() throws Exception {
        Driver driver = login("drnovak");
        driver.step("tap QUALITY MEASURES", null);
        driver.await(() -> measuresShown(driver));
        // Clicks the third row in each quality measures fragment found, which is Doe, John's row.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment) {
                android.widget.ListView page = ((com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment) f).getListView();
                page.performItemClick(page.getChildAt(2), 2, 0); // Doe, John
            }
        }
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.PqrsMeasures);
        driver.step("pick list 0", null);                   // Advance Care Plan
        assertTrue(driver.find("lblQuestion").getBottom() <= driver.find("answerRadioGroup").getTop()); // the question, then its answers
        driver.step("tap No, patient declined", null);      // its follow-up question comes next
        driver.step("tap btnNext", null);
        driver.step("tap Yes", null);
        driver.step("tap btnNext", null);
        // After the follow-up is answered, the measures list still holds a single row, so the
        // follow-up does not add the measure a second time.
        assertEquals(1, ((android.widget.ListView) driver.find("list")).getCount());
    }

    @Test
    public void billUploadShowsTheQualityMeasureNotification() throws Exception {
        Driver driver = login("drnovak");
        driver.step("pick list 0", null);                   // Doe, John
        driver.step("tap txtBillRow", null);                // bill 8001, which the data's measure applies to
        driver.step("tap btnSave", null);                   // saved and uploaded
        // notified matches the text against either the notification's text or its title.
        driver.await(() -> notified("Quality Measure triggered"));
        driver.step("notification Quality Measure triggered", null);
        // Tapping the notification opens the quality measures list screen rather than a single
        // patient's measures.
        assertTrue(driver.current() instanceof com.ixbetia.mobile.ui.activity.mainnavigation.PqrsListFragmentActivity);
        assertNotNull(driver.find("Doe, John"));
    }

    /** For driver.await: the quality measures page shows its rows (its two headers and a patient). */
    private static boolean measuresShown(Driver driver) {
        // Counts the child views laid out rather than the adapter's count; more than two means a
        // patient row is showing below the two headers.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment
                    && ((com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment) f).getListView().getChildCount() > 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every notification that Robolectric's shadow of the NotificationManager has recorded;
     * String.valueOf turns a missing extra into the string "null" instead of throwing.
     */
    private static boolean notified(String text) {
        for (android.app.Notification n : org.robolectric.Shadows.shadowOf(App.getAppContext().getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))
                    || text.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void physiciansNotificationListsHisPatient() throws Exception {
        Driver driver = login("drsmith");                   // a physician (USER), bill 8001's
        driver.step("pick list 0", null);                   // Doe, John
        driver.step("tap txtBillRow", null);
        driver.step("tap btnSave", null);
        // Allows up to 200 settles of 300 ms, about a minute; the loop ends quietly if nothing
        // arrives, and the notification step runs either way.
        for (int wait = 0; wait < 200 && !notified("Quality Measure triggered"); wait++) {
            driver.settle(300);                             // the upload's reply raises it
        }
        driver.step("notification Quality Measure triggered", null);
        driver.step("tap Doe, John", null);
        assertTrue(driver.current() instanceof com.ixbetia.mobile.ui.activity.PqrsMeasures);
        assertNotNull(driver.find("Advance Care Plan"));
    }
}
