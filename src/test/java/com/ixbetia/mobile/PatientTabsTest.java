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

    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    private void login(String user) throws Exception {
        TestServer.start();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settle(8000);
    }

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
        android.widget.ListView list = (android.widget.ListView) driver.find("list");
        for (int i = 0; i < list.getCount(); i++) {
            if (names(list.getAdapter().getView(i, null, list), name)) {
                driver.step("pick list " + i, null);
                driver.settle(1500);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean names(android.view.View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (names(((android.view.ViewGroup) v).getChildAt(i), name)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the cross-cover tab of the cross-cover list's row. */
    private void openCrossCover(String name) throws Exception {
        driver.step("tap spinner_nav", null);
        driver.step("pick list 1", null);
        driver.settle(1500);
        pickPatient(name);
    }

    @Test
    public void newPatientDobAndAge() throws Exception {
        login("drsmith");
        driver.step("menu menuBarcodeScanner", null);
        assertEquals(App.getAppContext().getString(R.string.hint_dob), ((TextView) driver.find("txtDOB")).getHint().toString());
        driver.step("type txtFirstName Ella", null);
        driver.step("type txtLastName Stone", null);
        driver.step("type txtDOB 1990-07-04", null);
        driver.step("tap btnSave", null);
        driver.settle(4000);

        assertEquals("1990-07-04", StubStore.text(patientNamed("Ella", "Stone"), "DOB"));
        int age = java.time.Period.between(java.time.LocalDate.of(1990, 7, 4), java.time.LocalDate.now()).getYears();
        TextView ars = censusRow("Stone, Ella").findViewById(R.id.adapter_patient_list_content_ars);
        assertTrue(ars.getText().toString(), ars.getText().toString().startsWith(age + " "));
    }

    @Test
    public void serverPatientFoundByNameAndDobIsAdded() throws Exception {
        login("drsmith");
        driver.step("menu menuBarcodeScanner", null);
        driver.step("type txtFirstName Susan", null);
        driver.step("type txtLastName Brown", null);
        driver.step("type txtDOB 1987-03-18", null);
        driver.step("tap btnSearchPatient", null);
        driver.settle(4000);
        assertEquals("MRN300052", ((TextView) driver.find("txtPID")).getText().toString());
        driver.step("tap btnSave", null);
        driver.settle(4000);

        Element added = null;
        for (Element p : StubStore.kids(TestServer.start().store().section("PatientRecords"), "PatientWS")) {
            if (StubStore.text(p, "PID").equals("MRN300052") && !StubStore.text(p, "PUID").equals("9006")) {
                added = p;
            }
        }
        assertNotNull(added);
        assertEquals("101", StubStore.text(added, "SiteId"));
        assertNotNull(censusRow("Brown, Susan"));
    }

    @Test
    public void crossCoverToDoIsUploaded() throws Exception {
        login("drortiz");
        openCrossCover("Garcia, Maria"); // no cross-cover note yet
        assertEquals("Garcia, Maria", ((TextView) driver.find("patientTitle")).getText().toString());
        driver.step("type section_text Order an echo tomorrow", null);
        driver.step("tap btnCancel", null);
        driver.settle(4000);

        Element covers = StubStore.kid(TestServer.start().store().patient("9002"), "CrossCovers");
        assertNotNull(covers);
        assertTrue(StubStore.xml(covers), StubStore.xml(covers).contains("Order an echo tomorrow"));
    }

    /** Opens the patient's details from the patients list. */
    private void openDetails(String name) throws Exception {
        driver.step("tap spinner_nav", null);
        driver.step("pick list 0", null); // the patients list
        driver.settle(1500);
        pickPatient(name);
        driver.step("tap patientTitle", null);
        driver.settle(1000);
    }

    @Test
    public void patientDiagnosesFromBothSearchesReachTheServer() throws Exception {
        login("drsmith"); // superbills off: the single search
        openDetails("Garcia, Maria");
        driver.step("tap btnAddDiagnosis", null);
        driver.step("type et_search_icdten_initialsearch obstructive", null);
        driver.settle(3000);
        driver.step("pick lv_list_icdten_initialsearch 0", null); // J44: modifiers required
        driver.settle(2000);
        driver.step("pick elv_icdten_postsearch 1", null); // with acute exacerbation
        driver.settle(2000);
        driver.step("tap btnSave", null);
        driver.settle(4000);
        driver.close();

        login("drortiz"); // superbills on: the list search
        openDetails("Garcia, Maria");
        driver.step("tap btnAddDiagnosis", null);
        driver.step("type et_search_icdten_initialsearch diabetes", null);
        driver.settle(3000);
        driver.step("pick lv_list_icdten_initialsearch 1", null);
        driver.settle(1000);
        driver.step("tap btnSave", null);
        driver.settle(4000);

        String dxs = StubStore.xml(StubStore.kid(TestServer.start().store().patient("9002"), "DXs"));
        assertTrue(dxs, dxs.contains("J44.1") && dxs.contains("E11.9") && dxs.contains("R07.9"));
    }

    @Test
    public void dispositionSurveyedProposedAgreedWithAFacility() throws Exception {
        login("drortiz"); // Impact on; site 101 has the disposition calculator
        openCrossCover("Garcia, Maria");
        driver.step("tap tv_searchable_dispo_type", null);
        driver.settle(3000);
        driver.step("pick survery_answer_choices 2", null); // daily activities: no
        driver.step("tap survey_request_btn", null);
        driver.settle(3000);
        assertEquals("Skilled nursing facility", ((TextView) driver.find("suggested_dispo_tv")).getText().toString());
        driver.step("tap agree_proposal_btn", null);
        driver.settle(3000);
        driver.step("pick dispo_cal_type_of_care_list 1", null); // short-term rehabilitation
        driver.settle(3000);
        driver.step("pick list_dispo_facilities 0", null);
        driver.settle(2000);
        driver.step("tap btnCancel", null); // the cross-cover tab's save
        driver.settle(4000);

        Element survey = null;
        for (Element e : StubStore.kids(TestServer.start().store().section("DispoCalculators"), "DispoCalculator")) {
            survey = StubStore.text(e, "PatientVisitId").equals("9002") ? e : survey;
        }
        String json = StubStore.text(survey, "Json");
        assertTrue(json, json.contains("adl_no") && json.contains("proposal_2") && json.contains("Settlement"));
        Element patient = TestServer.start().store().patient("9002");
        assertEquals(StubStore.xml(patient), "2", StubStore.text(patient, "DispositionPickId"));
        assertEquals(StubStore.xml(patient), "401", StubStore.text(patient, "SearchFacilityId"));
    }
}
