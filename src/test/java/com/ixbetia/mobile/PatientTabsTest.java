/*
 * Drives the app through Robolectric against the stub server, as a user would. Each test signs in
 * through the login screen and reaches a patient by scanning the list adapter's rows by name. It
 * then acts on a tab and waits with driver.await until the stub store holds the upload, before
 * asserting on the store's XML or JSON and on the shown views. The driver lives in a field so that
 * close() can end the session after each test. Several tests call TestServer.restart first, and
 * the others use the server as earlier tests left it, so rows are always found by name and never
 * by position.
 */
package com.ixbetia.mobile;

import android.widget.TextView;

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
 * The patient editor's tabs as a user reaches them from the census: a new patient's DOB and age,
 * a server patient found by name and DOB added to the census, a cross-cover To Do, the patient's
 * diagnoses and a disposition; each checked on the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTabsTest {

    /**
     * Assigned by login and closed by close() after each test; a second login overwrites it, so a
     * test that logs in twice closes the first driver itself, as the diagnoses test does.
     */
    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    /**
     * The user picks the account settings the tests depend on: drsmith has superbills off and
     * drortiz has superbills and Impact on. settleOnMain returns only once the main screen is up,
     * so every test starts from the census.
     */
    private void login(String user) throws Exception {
        TestServer.start();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
    }

    /**
     * Scans the store's PatientRecords and returns the first PatientWS whose First and Last match
     * exactly, or null; the details test's polling loop treats null as not uploaded yet.
     */
    private static Element patientNamed(String first, String last) throws Exception {
        for (Element p : StubStore.kids(TestServer.start().store().section("PatientRecords"), "PatientWS")) {
            if (StubStore.text(p, "First").equals(first) && StubStore.text(p, "Last").equals(last)) {
                return p;
            }
        }
        return null;
    }

    /** The census row (all of it, shown or not) of the patient named, as the list's adapter draws it. */
    private android.view.View censusRow(String name) {
        // Builds each row afresh through getView with a null convertView instead of reading the
        // ListView's children, so rows scrolled off screen are found too. The name must match
        // exactly, for example "Stone, Ella", and a row without the name view is skipped.
        android.widget.ListView list = (android.widget.ListView) driver.find("list");
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.adapter_patient_list_content_name);
            if (text != null && name.equals(text.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Picks the row of the shown list that names the patient (other tests add patients). */
    private void pickPatient(String name) throws Exception {
        // The index handed to "pick list" is the adapter position found here. names() checks every
        // TextView in the row, not only the name field.
        android.widget.ListView list = (android.widget.ListView) driver.find("list");
        for (int i = 0; i < list.getCount(); i++) {
            if (names(list.getAdapter().getView(i, null, list), name)) {
                driver.step("pick list " + i, null);
                // The opened screen has either patientTitle (the bills screen) or txtPatientName
                // (the cross-cover tab), so the wait reads whichever of the two exists.
                driver.await(() -> name.equals(((TextView) driver.find(driver.find("patientTitle") != null ? "patientTitle" : "txtPatientName")).getText().toString())); // the patient's screen
                return;
            }
        }
        // Fails at once instead of picking some other row when no patient by that name is listed.
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search of the view tree for any TextView whose whole text equals the name; a
     * match at any depth returns true up the recursion.
     */
    private static boolean names(android.view.View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The instanceof test is part of the loop condition, so a plain View, which has no
        // children, ends the loop before any cast.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (names(((android.view.ViewGroup) v).getChildAt(i), name)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the cross-cover tab of the cross-cover list's row. */
    private void openCrossCover(String name) throws Exception {
        // Position 1 of the navigation spinner's list is the cross-cover list.
        driver.step("tap spinner_nav", null);
        driver.step("pick list 1", null);
        driver.await(() -> ((TextView) driver.find("patientlist_title")).getText().toString().startsWith("Crosscover (")
                && ((android.widget.ListView) driver.find("list")).getCount() > 0); // the list and its count
        pickPatient(name);
    }

    @Test
    public void newPatientDobAndAge() throws Exception {
        login("drsmith");
        // The barcode-scanner menu item opens the new-patient form; its DOB hint is checked before
        // anything is typed.
        driver.step("menu menuBarcodeScanner", null);
        assertEquals(App.getAppContext().getString(R.string.hint_dob), ((TextView) driver.find("txtDOB")).getHint().toString());
        driver.step("type txtFirstName Ella", null);
        driver.step("type txtLastName Stone", null);
        // 1980 is a leap year, so withYear keeps a 29 February today as it is instead of moving it
        // to the 28th, and the birthday stays today.
        java.time.LocalDate born = java.time.LocalDate.now().withYear(1980); // born in a leap year, her birthday today
        driver.step("type txtDOB " + born, null);
        driver.step("tap btnSave", null);
        StubStore store = TestServer.start().store();
        driver.await(() -> StubStore.kids(store.section("PatientRecords"), "PatientWS").stream()
                .anyMatch(p -> StubStore.text(p, "First").equals("Ella") && StubStore.text(p, "Last").equals("Stone"))
                && censusRow("Stone, Ella") != null); // uploaded, and on the census

        assertEquals(born.toString(), StubStore.text(patientNamed("Ella", "Stone"), "DOB"));
        // Period counts whole years; with the birthday today this is exactly the current year
        // minus 1980, the value both the server's Age and the census must show.
        int age = java.time.Period.between(born, java.time.LocalDate.now()).getYears();
        assertEquals("" + age, StubStore.text(patientNamed("Ella", "Stone"), "Age"));
        // The census row's age text starts with the number and a space, so the prefix check pins
        // the age without depending on the rest of the text.
        TextView ars = censusRow("Stone, Ella").findViewById(R.id.adapter_patient_list_content_ars);
        assertTrue(ars.getText().toString(), ars.getText().toString().startsWith(age + " "));
    }

    @Test
    public void detailsEditedFromTheBillsScreenUploadTheAgeAndRetitleIt() throws Exception {
        // A fresh server, so Garcia starts under her seeded first name Maria.
        TestServer.restart();
        login("drsmith");
        openDetails("Garcia, Maria");
        driver.step("type txtFirstName Mariana", null);
        // This year's birthday is still three days away, so Period gives 55, one less than the 56
        // years subtracted, and the uploaded Age must show that.
        java.time.LocalDate born = java.time.LocalDate.now().plusDays(3).minusYears(56); // her birthday in three days
        driver.step("type txtDOB " + born, null);
        driver.step("tap btnSave", null);
        String age = "" + java.time.Period.between(born, java.time.LocalDate.now()).getYears();
        // Polls at most 240 rounds for the renamed record to reach the store before the Age is
        // read.
        for (int i = 0; i < 240 && patientNamed("Mariana", "Garcia") == null; i++) {
            driver.settle(250);
        }
        assertEquals(age, StubStore.text(patientNamed("Mariana", "Garcia"), "Age"));
        // The bills screen's title must follow the new first name without reopening the patient.
        assertEquals("Garcia, Mariana", ((TextView) driver.find("patientTitle")).getText().toString());
        TestServer.restart();                         // Garcia as the data has her, for the tests that find her by name
    }

    @Test
    public void careTeamLineNamesEachMemberOnce() throws Exception {
        TestServer.restart();
        login("drsmith");
        openDetails("Garcia, Maria");
        // Exact text: two members in this order, separated by "; ", so a repeated member would add
        // a third entry and fail the comparison.
        assertEquals("Care team: Smith, Jane; Jones, Raj", ((TextView) driver.find("txtCareTeam")).getText().toString());
    }

    @Test
    public void typedSearchFindingNobodySaysSoAndItsButtonStaysAfterATurn() throws Exception {
        login("drsmith");
        driver.step("menu menuBarcodeScanner", null);
        driver.step("type txtLastName Nobody", null);
        driver.step("tap btnSearchPatient", null);
        // The loop ends as soon as the dialog's title exists or after 240 rounds; if the title
        // never appears, assertNotNull below fails with "nothing said".
        for (int i = 0; i < 240 && driver.find("alertTitle") == null; i++) {
            driver.settle(250);
        }
        TextView said = (TextView) driver.find("alertTitle");
        assertNotNull("nothing said", said);
        assertEquals("No patients found", said.getText().toString());
        // button1 is the dialog's positive button; once the dialog is dismissed and the screen
        // turned, the search button must still be visible.
        driver.step("tap button1", null);
        driver.step("turn", null);
        assertEquals(android.view.View.VISIBLE, driver.find("btnSearchPatient").getVisibility());
    }

    @Test
    public void serverPatientFoundByNameAndDobIsAdded() throws Exception {
        login("drsmith");
        driver.step("menu menuBarcodeScanner", null);
        driver.step("type txtFirstName Susan", null);
        driver.step("type txtLastName Brown", null);
        driver.step("type txtDOB 1987-03-18", null);
        driver.step("tap btnSearchPatient", null);
        driver.await(() -> driver.find("Brown, Susan") != null);
        driver.step("tap Brown, Susan", null);        // a typed search lists what it finds
        // The MRN in txtPID shows that the chosen search result filled the form.
        driver.await(() -> "MRN300052".equals(((TextView) driver.find("txtPID")).getText().toString()));
        assertEquals("MRN300052", ((TextView) driver.find("txtPID")).getText().toString());
        driver.step("turn", null);                     // the new patient, as found, is kept
        driver.step("tap btnSave", null);
        StubStore store = TestServer.start().store();
        // PUID 9006 is the server's existing record with this MRN, so excluding it makes only a
        // newly created patient satisfy the wait.
        driver.await(() -> StubStore.kids(store.section("PatientRecords"), "PatientWS").stream()
                .anyMatch(p -> StubStore.text(p, "PID").equals("MRN300052") && !StubStore.text(p, "PUID").equals("9006"))
                && censusRow("Brown, Susan") != null); // uploaded, and on the census

        Element added = null;
        // If several new records match, the loop keeps the last; SiteId and Gender must come
        // across from the found record.
        for (Element p : StubStore.kids(TestServer.start().store().section("PatientRecords"), "PatientWS")) {
            if (StubStore.text(p, "PID").equals("MRN300052") && !StubStore.text(p, "PUID").equals("9006")) {
                added = p;
            }
        }
        assertNotNull(added);
        assertEquals("101", StubStore.text(added, "SiteId"));
        assertEquals("F", StubStore.text(added, "Gender"));
        assertNotNull(censusRow("Brown, Susan"));
    }

    @Test
    public void crossCoverToDoIsUploaded() throws Exception {
        login("drortiz");
        openCrossCover("Garcia, Maria"); // no cross-cover note yet
        assertEquals("Garcia, Maria", ((TextView) driver.find("txtPatientName")).getText().toString());
        driver.step("type section_text Order an echo tomorrow", null);
        // Leaving the tab with btnCancel saves it, and that save starts the upload the wait below
        // polls for.
        driver.step("tap btnCancel", null);
        StubStore store = TestServer.start().store();
        // Patient 9002 is Garcia; the wait polls her CrossCovers XML until it holds the typed
        // text.
        driver.await(() -> StubStore.xml(StubStore.kid(store.patient("9002"), "CrossCovers")).contains("Order an echo tomorrow"));

        Element covers = StubStore.kid(TestServer.start().store().patient("9002"), "CrossCovers");
        assertNotNull(covers);
        assertTrue(StubStore.xml(covers), StubStore.xml(covers).contains("Order an echo tomorrow"));
    }

    /** Opens the patient's details from the patients list. */
    private void openDetails(String name) throws Exception {
        // Position 0 of the spinner is the patients list. Tapping patientTitle on the patient's
        // screen opens the details form, recognised by its txtFirstName field.
        driver.step("tap spinner_nav", null);
        driver.step("pick list 0", null); // the patients list
        driver.await(() -> ((TextView) driver.find("patientlist_title")).getText().toString().startsWith("Patients (")
                && ((android.widget.ListView) driver.find("list")).getCount() > 0); // the list and its count
        pickPatient(name);
        driver.step("tap patientTitle", null);
        driver.await(() -> driver.find("txtFirstName") != null); // the details
    }

    @Test
    public void patientDiagnosesFromBothSearchesReachTheServer() throws Exception {
        login("drsmith"); // superbills off: the single search
        openDetails("Garcia, Maria");
        driver.step("tap btnAddDiagnosis", null);
        driver.step("type et_search_icdten_initialsearch obstructive", null);
        // Waits for both conditions: the ICD_SEARCH service has been started and the result list
        // has rows to pick.
        driver.await(() -> driver.servicesStarted.stream().anyMatch(i -> "com.ixbetia.mobile.ICD_SEARCH".equals(i.getAction()))
                && ((android.widget.ListView) driver.find("lv_list_icdten_initialsearch")).getCount() > 0); // the search's answer
        driver.step("pick lv_list_icdten_initialsearch 0", null); // J44: modifiers required
        driver.await(() -> ((android.widget.ExpandableListView) driver.find("elv_icdten_postsearch")).getCount() > 1); // its modifiers
        // the post-coordination screen reads plain words, its title above its options
        java.util.List<String> words = new java.util.ArrayList<>();
        // shownWords collects "text|hint" for each visible TextView, so neither any visible text
        // nor any hint may contain "icdten".
        shownWords(driver.current().getWindow().getDecorView(), words);
        assertTrue(words.toString(), !words.toString().contains("icdten"));
        // getLocationOnScreen fills [x, y]; comparing index 1 checks that the title's top is above
        // the options' top.
        int[] title = new int[2], options = new int[2];
        driver.find("tv_title_icdten_postsearch").getLocationOnScreen(title);
        driver.find("elv_icdten_postsearch").getLocationOnScreen(options);
        assertTrue(title[1] < options[1]);
        driver.step("pick elv_icdten_postsearch 1", null); // with acute exacerbation
        driver.await(() -> driver.find("pb_loading_icdten_postsearch") == null); // the code it makes
        driver.step("tap btnSave", null);
        StubStore store = TestServer.start().store();
        driver.await(() -> StubStore.xml(StubStore.kid(store.patient("9002"), "DXs")).contains("J44.1"));
        // The first session is closed before login replaces the driver field; the server is not
        // restarted, so J44.1 stays stored for the final check.
        driver.close();

        login("drortiz"); // superbills on: the list search
        openDetails("Garcia, Maria");
        driver.step("tap btnAddDiagnosis", null);
        driver.step("type et_search_icdten_initialsearch diabetes", null);
        driver.await(() -> driver.servicesStarted.stream().anyMatch(i -> "com.ixbetia.mobile.ICD_SEARCH".equals(i.getAction()))
                && ((android.widget.ListView) driver.find("lv_list_icdten_initialsearch")).getCount() > 0); // the search's answer
        driver.step("pick lv_list_icdten_initialsearch 1", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor); // the details again
        driver.step("tap btnSave", null);
        driver.await(() -> StubStore.xml(StubStore.kid(store.patient("9002"), "DXs")).contains("E11.9"));

        String dxs = StubStore.xml(StubStore.kid(TestServer.start().store().patient("9002"), "DXs"));
        // R07.9 is Garcia's seeded diagnosis, so all three codes present means neither save
        // dropped a diagnosis saved earlier.
        assertTrue(dxs, dxs.contains("J44.1") && dxs.contains("E11.9") && dxs.contains("R07.9"));
    }

    @Test
    public void dispositionSurveyedProposedAgreedWithAFacility() throws Exception {
        login("drortiz"); // Impact on; site 101 has the disposition calculator
        openCrossCover("Garcia, Maria");
        driver.step("tap tv_searchable_dispo_type", null);
        driver.await(() -> ((android.widget.AdapterView<?>) driver.find("survery_answer_choices")).getCount() > 2); // the survey
        driver.step("pick survery_answer_choices 2", null); // daily activities: no
        driver.step("tap survey_request_btn", null);
        driver.await(() -> !((TextView) driver.find("suggested_dispo_tv")).getText().toString().isEmpty()); // the proposal
        String proposed = ((TextView) driver.find("suggested_dispo_tv")).getText().toString();
        driver.step("tap agree_proposal_btn", null);
        driver.await(() -> ((android.widget.AdapterView<?>) driver.find("dispo_cal_type_of_care_list")).getCount() > 1);
        driver.step("pick dispo_cal_type_of_care_list 1", null); // short-term rehabilitation
        driver.await(() -> ((android.widget.ListView) driver.find("list_dispo_facilities")).getCount() > 0); // its facilities found
        // the type of care lists only its facilities, its search field just below the toolbar
        android.widget.ListView facilities = (android.widget.ListView) driver.find("list_dispo_facilities");
        // Exactly one facility for this type of care, and it is the expected one.
        assertEquals(1, facilities.getCount());
        assertEquals("Maple Grove Skilled Nursing", facilities.getItemAtPosition(0));
        int[] toolbar = new int[2], field = new int[2];
        driver.find("toolbar_actionbar").getLocationOnScreen(toolbar);
        driver.find("et_dispo_search").getLocationOnScreen(field);
        // The field's top must equal the toolbar's top plus its height, which means directly under
        // it with no gap.
        assertEquals(toolbar[1] + driver.find("toolbar_actionbar").getHeight(), field[1]);
        driver.step("pick list_dispo_facilities 0", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor); // the cross-cover tab again
        driver.step("tap btnCancel", null); // the cross-cover tab's save
        StubStore store = TestServer.start().store();
        // Waits on both uploads: facility 401 on patient 9002 and a DispoCalculator record for
        // that visit whose Json already carries the Settlement.
        driver.await(() -> "401".equals(StubStore.text(store.patient("9002"), "SearchFacilityId"))
                && StubStore.kids(store.section("DispoCalculators"), "DispoCalculator").stream()
                .anyMatch(e -> StubStore.text(e, "PatientVisitId").equals("9002") && StubStore.text(e, "Json").contains("Settlement")));

        Element survey = null;
        for (Element e : StubStore.kids(TestServer.start().store().section("DispoCalculators"), "DispoCalculator")) {
            // Keeps the last DispoCalculator for visit 9002.
            survey = StubStore.text(e, "PatientVisitId").equals("9002") ? e : survey;
        }
        // the answer sent, the proposal the server replied shown, and the agreement sent with it
        org.json.JSONObject record = new org.json.JSONObject(StubStore.text(survey, "Json"));
        assertTrue(record.toString(), record.getJSONObject("SurveyData").getJSONArray("SurveyAnswers").toString().contains("\"AnswerKey\":\"adl_no\""));
        org.json.JSONObject integration = record.getJSONObject("SurveyIntegrationData");
        org.json.JSONObject option = null;
        org.json.JSONArray options = integration.getJSONObject("ConvenerData").getJSONArray("ProposalOptions");
        // Finds the option whose Key equals the ProposalKey the server's integration data names;
        // its Value must equal the proposal shown before agreeing.
        for (int i = 0; i < options.length(); i++) {
            String key = options.getJSONObject(i).getString("Key");
            option = key.equals(integration.getJSONObject("IntegrationData").getString("ProposalKey")) ? options.getJSONObject(i) : option;
        }
        assertEquals(option.getString("Value"), proposed);
        // The settlement must point back at the same survey record.
        assertEquals(record.getString("SurveyDataId"), record.getJSONObject("Settlement").getString("SurveyDataId"));
        // An empty disagreement reason is how the agreement is recorded.
        assertEquals("", record.getJSONObject("Settlement").getString("DisagreementReasonKey"));
        Element patient = TestServer.start().store().patient("9002");
        // The patient's DispositionPickId must be the one of the agreed option.
        assertEquals(StubStore.xml(patient), option.getString("DispositionPickId"), StubStore.text(patient, "DispositionPickId"));
        assertEquals(StubStore.xml(patient), "401", StubStore.text(patient, "SearchFacilityId"));
    }

    @Test
    public void expectedDischargeDateIsSavedUploadedAndShownOnReopening() throws Exception {
        login("drortiz");
        openCrossCover("Garcia, Maria");
        driver.step("tap txtBillDate", null);         // the day adder's picker opens on today
        driver.step("tap OK", null);
        // The picker's OK sets today; each tap on the tomorrow button then moves the date one day
        // on, so two taps give today plus 2, the eDod the wait expects.
        driver.step("tap imgDOATomorrow", null);
        driver.step("tap imgDOATomorrow", null);
        driver.step("tap btnCancel", null);           // the cross-cover tab's save
        StubStore store = TestServer.start().store();
        driver.await(() -> java.time.LocalDate.now().plusDays(2).toString().equals(StubStore.text(store.patient("9002"), "eDod")));

        java.time.LocalDate edod = java.time.LocalDate.now().plusDays(2);
        assertEquals(edod.toString(), StubStore.text(TestServer.start().store().patient("9002"), "eDod"));
        pickPatient("Garcia, Maria");
        // M/d/yy drops leading zeros and shows a two-digit year.
        assertEquals("Expected DOD " + edod.format(java.time.format.DateTimeFormatter.ofPattern("M/d/yy")),
                ((TextView) driver.find("tv_edod")).getText().toString());
    }

    @Test
    public void censusPatientFoundFromTheCreateFormIsNotAddedTwice() throws Exception {
        TestServer.restart();
        login("drsmith");
        driver.step("menu menuBarcodeScanner", null);
        driver.step("type txtFirstName John", null);
        driver.step("type txtLastName Doe", null);
        driver.step("type txtDOB 1958-04-12", null);
        driver.step("tap btnSearchPatient", null);
        driver.await(() -> driver.find("Doe, John") != null);
        driver.step("tap Doe, John", null);
        driver.await(() -> "Doe, John".equals(((TextView) driver.find("patientTitle")).getText().toString())); // on the census: a new bill of his opens
        driver.step("back", null);                    // leaving the bill leaves the create too
        // Gives the app time to close both screens before the current activity is checked.
        driver.settle(2000);

        assertTrue(driver.current().getClass().getName(), driver.current() instanceof com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity);
        int visits = 0;
        // Counts the stored records with Doe's MRN; exactly one means picking him from the create
        // form reused the census patient and uploaded no copy.
        for (Element p : StubStore.kids(TestServer.start().store().section("PatientRecords"), "PatientWS")) {
            visits += StubStore.text(p, "PID").equals("MRN100234") ? 1 : 0;
        }
        assertEquals(1, visits);
    }

    @Test
    public void seededNotesAndFlagsShowTheirTimesAndAgesAgree() throws Exception {
        login("drortiz");
        driver.step("tap spinner_nav", null);
        driver.step("pick list 0", null);             // the patients list
        driver.await(() -> ((TextView) driver.find("patientlist_title")).getText().toString().startsWith("Patients (")
                && censusRow("Doe, John") != null);
        String census = ((TextView) censusRow("Doe, John").findViewById(R.id.adapter_patient_list_content_ars)).getText().toString();
        openCrossCover("Doe, John");
        String tab = ((TextView) driver.find("patientInfo")).getText().toString();
        // the census computes the age from the DOB; the tab shows the Age the server sent
        Element doe = TestServer.start().store().patient("9001");
        int years = java.time.Period.between(java.time.LocalDate.parse(StubStore.text(doe, "DOB")), java.time.LocalDate.now()).getYears();
        // The first word of the census text, stripped of non-digits, must equal the whole years
        // from the stored DOB to today.
        assertEquals(census, String.valueOf(years), census.split(" ")[0].replaceAll("\\D", ""));
        // The tab's first word, stripped the same way, must equal the digits of the server's Age
        // field.
        assertEquals(tab, StubStore.text(doe, "Age").replaceAll("\\D", ""), tab.split(" ")[0].replaceAll("\\D", ""));
        String noted = ((TextView) driver.find("section_timestamp")).getText().toString();
        // Only the time of the seeded note is checked; the date before " at " varies with the day
        // the test runs.
        assertTrue(noted, noted.endsWith(" at 6:30 PM"));
        driver.step("back", null);
        pickPatient("Garcia, Maria");
        // listFlagItems2 opens one of Garcia's seeded flags; tvModifiedOn is empty until its page
        // has loaded.
        driver.step("tap listFlagItems2", null);
        driver.await(() -> !((TextView) driver.find("tvModifiedOn")).getText().toString().isEmpty()); // the flag's page
        String flagged = ((TextView) driver.find("tvModifiedOn")).getText().toString();
        assertTrue(flagged, flagged.endsWith(" at 3:00 PM"));
    }

    @Test
    public void crossCoverTabHasThePatientAsItsHeader() throws Exception {
        login("drortiz");
        openCrossCover("Doe, John");
        java.util.List<String> words = new java.util.ArrayList<>();
        shownWords(driver.current().getWindow().getDecorView(), words);
        // The age shown in the header comes from the server's Age field, not from the DOB.
        String age = StubStore.text(TestServer.start().store().patient("9001"), "Age");
        // the name once, on top, then room, age, code status, IDs, DOB and weight, above the diagnoses
        assertEquals(words.toString(), 1, words.stream().filter(w -> w.startsWith("Doe, John|")).count());
        // Each entry is split at "|" to drop its hint, and the first nine shown texts must come in
        // exactly this order; "Weight " carries an empty value.
        assertEquals(java.util.Arrays.asList("Doe, John", "Room 402A", age + " M White", "Code status Full Code", "ID MRN100234",
                "Alt ID ALT-100234", "DOB 4/12/58", "Weight ", "Diagnoses"), words.subList(0, 9).stream().map(w -> w.split("\\|")[0]).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void careTeamChatNamesEachRecipientOnce() throws Exception {
        TestServer.restart();
        login("drsmith");
        // Visit 9005 is Williams; a new Consultant member is added to his care team first.
        openDetails("Williams, James");
        driver.step("tap care_team_widget", null);
        driver.await(() -> driver.find("addNewMember") != null);
        driver.step("tap addNewMember", null);
        driver.await(() -> driver.find("Jones, Raj") != null); // the server's users
        driver.step("tap Jones, Raj", null);          // as the server's users list names him
        driver.step("tap Consultant", null);
        StubStore store = TestServer.start().store();
        // Waiting for Jones's CareTeamMember on visit 9005 proves the add reached the server
        // before the screen is left.
        driver.await(() -> StubStore.kids(store.section("CareTeamMembers"), "CareTeamMember").stream()
                .anyMatch(m -> StubStore.text(m, "PatientVisitId").equals("9005") && StubStore.text(m, "LastName").equals("Jones"))); // uploaded
        driver.step("tap btnCancel", null);
        driver.await(() -> driver.find("care_team_widget") != null); // the details again
        // Two backs leave the details and then the patient's screen, returning to the main
        // navigation.
        driver.step("back", null);
        driver.step("back", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity);

        // Garcia already has Jones on her care team in the seeded data.
        openDetails("Garcia, Maria");                 // Jones on her care team from the data
        driver.step("tap care_team_widget", null);
        driver.await(() -> driver.find("chatIcon") != null);
        driver.step("tap chatIcon", null);
        driver.await(() -> driver.find("messages_recipients") != null); // the chat
        com.ixbetia.mobile.chat.ui.ChatRecipientView recipients = (com.ixbetia.mobile.chat.ui.ChatRecipientView) driver.find("messages_recipients");
        // The recipient names are compared through abbreviatedName.
        driver.await(() -> !recipients.getObjects().isEmpty()); // the field adds its tokens through a posted Runnable
        // one token, drawn from its view over the field's text, for the one recipient
        assertEquals(java.util.Arrays.asList("R. Jones"), recipients.getObjects().stream().map(p -> p.abbreviatedName).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, recipients.getText().getSpans(0, recipients.getText().length(), com.tokenautocomplete.ViewSpan.class).length);
        driver.step("turn", null); // the field adds the tokens it saved, the chat its members again
        // The field is found again after the turn instead of reusing the earlier reference, and is
        // waited on in the same way.
        com.ixbetia.mobile.chat.ui.ChatRecipientView turned = (com.ixbetia.mobile.chat.ui.ChatRecipientView) driver.find("messages_recipients");
        driver.await(() -> !turned.getObjects().isEmpty());
        assertEquals(java.util.Arrays.asList("R. Jones"), turned.getObjects().stream().map(p -> p.abbreviatedName).collect(java.util.stream.Collectors.toList()));
    }

    /** Texts and hints shown on the screen. */
    private static void shownWords(android.view.View v, java.util.List<String> words) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            // Each entry is "text|hint"; a missing hint is appended as "null", which is why
            // callers split at "|" or match a "name|" prefix.
            words.add(((TextView) v).getText() + "|" + ((TextView) v).getHint());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            shownWords(((android.view.ViewGroup) v).getChildAt(i), words);
        }
    }

    @Test
    public void patientSelectionShowsEachPatientsOwnDiagnoses() throws Exception {
        TestServer.restart();
        login("drsmith");
        driver.step("menu menuBarcodeScanner", null);
        // The search matches on the partial PID "MRN", which lists several patients; the arrow
        // opens the first result's details, Doe's.
        driver.step("type txtPID MRN", null);
        driver.step("tap btnSearchPatient", null);
        driver.await(() -> driver.find("imgArrowRight") != null);
        driver.step("tap imgArrowRight", null);       // Doe's details
        driver.await(() -> "Doe, John".equals(((TextView) driver.find("patientTitle")).getText().toString()));
        // imgNextPatient steps to the next result; the diagnosis list must then hold only Garcia's
        // one code and nothing left over from Doe.
        driver.step("tap imgNextPatient", null);      // then Garcia's
        driver.await(() -> "Garcia, Maria".equals(((TextView) driver.find("patientTitle")).getText().toString()));

        assertEquals("Garcia, Maria", ((TextView) driver.find("patientTitle")).getText().toString());
        android.view.ViewGroup dxs = (android.view.ViewGroup) driver.find("listDiagnosis");
        assertEquals(1, dxs.getChildCount());
        assertEquals("R07.9 Chest pain, unspecified", ((TextView) dxs.getChildAt(0)).getText().toString());
        assertNotNull(driver.find("Attending MD"));
        assertEquals(null, ((TextView) driver.find("txtReferingMD")).getHint()); // an empty field reads empty, its label beside it
        driver.step("tap btnSelectTop", null);        // Select patient: a census patient's new bill
        driver.await(() -> driver.find("btnAddEandM") != null);
        assertNotNull(driver.find("btnAddEandM"));
        assertEquals("Garcia, Maria", ((TextView) driver.find("patientTitle")).getText().toString());
    }
}
