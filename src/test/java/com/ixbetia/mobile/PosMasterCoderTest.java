package com.ixbetia.mobile;

import android.webkit.WebView;

import com.ixbetia.mobile.ui.activity.LegacyMasterCoderActivity;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Point of service with superbills (users of Lakeside Clinic, a JVM of their own): the superbill's
 * E/M category opens the current master coder (drvance, with its help page served under the base
 * URL) or the legacy one (drkhan, with history, exam and the MDM calculator); the level picked is
 * saved with the bill. drvance's bill also takes a CPT bundle, an anesthesia field and a
 * co-clinician visit type, typed anesthesia minutes, and the E/M screen's category (the bill's label
 * shows its location).
 */
@RunWith(RobolectricTestRunner.class)
public class PosMasterCoderTest {

    @Test
    public void currentMasterCoderLevelIsSavedWithTheBill() throws Exception {
        Driver driver = openMasterCoder("drvance");
        driver.step("tap bttnMDM", null);
        // the help viewer shows the MDM help page under the base URL setting
        String help = shadowOf((WebView) driver.find("web_view")).getLastLoadedUrl();
        assertTrue(help, help.endsWith(TestServer.start().baseUrl() + "mastercoder/mdm.html"));
        driver.step("back", null);
        driver.step("tap 75", null); // by time: 99223
        driver.step("tap header_right_action", null);
        saveEandMAndBill(driver);
        String uploaded = MasterCoderTest.encounter("9006", "99223");
        assertTrue(uploaded, uploaded.contains("<SelectedCPT>99223</SelectedCPT>"));
        assertTrue(uploaded, uploaded.contains("<Combo>IPINIT</Combo>"));
    }

    @Test
    public void legacyMasterCoderLevelIsSavedWithTheBill() throws Exception {
        Driver driver = openMasterCoder("drkhan");
        driver.step("tap btnHistory", null);
        assertTrue(driver.find("Location") != null);
        driver.step("back", null);
        driver.step("tap btnExam", null);
        assertTrue(driver.find("Auscultation of lungs") != null);
        driver.step("back", null);
        driver.step("tap btnMDM", null);
        driver.step("tap mdmcal_risk_box", null);
        driver.step("tap risk_button_high", null);
        driver.step("tap mdmcal_data_box", null);
        driver.step("tap Labs", null);
        driver.step("tap Radiology", null);
        driver.step("tap header_right_action", null); // MDM 2: the grid's first row
        driver.step("tap Comprehensive", null); // history of 99222: two of three give 99221
        driver.step("tap header_right_action", null);
        saveEandMAndBill(driver);
        String uploaded = MasterCoderTest.encounter("9006", "99221");
        assertTrue(uploaded, uploaded.contains("<History>Comprehensive</History>"));
        assertTrue(uploaded, uploaded.contains("<SuggestedCPT>99221</SuggestedCPT>"));
    }

    @Test
    public void bundleAnesthesiaAndCoVisitTypeAreSaved() throws Exception {
        Driver driver = login("drvance");
        driver.step("pick list 0", null);
        driver.step("tap btnNewBill", null);
        driver.step("tap txtCoVisitType", null);
        driver.step("tap radioButton[1]", null); // Co-Visit
        driver.step("tap tvHeaderRightAction", null);
        driver.step("tap ASA class", null);
        driver.step("tap ASA II", null);
        driver.step("type Value 45", null); // Anesthesia minutes: a typed field
        driver.step("tap rl_add_procedure", null);
        driver.step("tab CPT bundles", null);
        driver.step("pick list 0", null);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<PUID>9006</PUID>", "<Cpt>76937</Cpt>"));
        String uploaded = MasterCoderTest.encounter("9006", "76937");
        assertTrue(uploaded, uploaded.contains("<Cpt>36556</Cpt>"));
        assertTrue(uploaded, uploaded.contains("<ConfigId>ASA</ConfigId><Value>2</Value>"));
        assertTrue(uploaded, uploaded.contains("<ConfigId>MIN</ConfigId><Value>45</Value>"));
        assertTrue(uploaded, uploaded.contains("<ApcVisitTypeId>cov</ApcVisitTypeId>"));
        android.widget.ListView bills = (android.widget.ListView) driver.find("listBills");
        for (int i = 0; i < bills.getChildCount(); i++) {
            if (((android.widget.TextView) bills.getChildAt(i).findViewById(R.id.txtBillRow)).getText().toString().matches(".*(36556|76937) .*")) {
                driver.step("pick listBills " + i, null); // this bill reopened (its row named by either code of its encounter), its stored visit type read back
                break;
            }
        }
        assertEquals("Co-clinician visit type: Co-Visit", ((android.widget.TextView) driver.find("txtCoVisitType")).getText().toString());
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<PUID>9006</PUID>", "<Cpt>76937</Cpt>"));
        assertTrue(MasterCoderTest.encounter("9006", "76937").contains("<ApcVisitTypeId>cov</ApcVisitTypeId>"));
    }

    @Test
    public void coVisitTypeOfEachEncounterInOneUploadIsSaved() throws Exception {
        TestServer.restart(); // a server that holds no co-visit encounter yet
        Driver driver = login("drvance");
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        org.robolectric.shadows.ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null); // offline: the first encounter waits for the second's upload
        driver.step("pick list 0", null);
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                network.setActiveNetworkInfo(online); // the second save uploads both encounters
            }
            driver.step("tap btnNewBill", null);
            driver.step("tap txtCoVisitType", null);
            driver.step("tap radioButton[1]", null); // Co-Visit
            driver.step("tap tvHeaderRightAction", null);
            driver.step("tap rl_add_procedure", null);
            driver.step("tab CPT bundles", null);
            driver.step("pick list 0", null);
            driver.step("tap btnSave", null);
        }
        driver.await(MasterCoderTest.uploaded("<PUID>9006</PUID>", "<ApcVisitTypeId>cov</ApcVisitTypeId>"));
        long coVisits = com.ixbetia.stubserver.StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS").stream()
                .map(com.ixbetia.stubserver.StubStore::xml).filter(xml -> xml.contains("9006</PUID>") && xml.contains("cov</ApcVisitTypeId>")).count();
        assertEquals(2, coVisits);
    }

    @Test
    public void legacyMasterCoderOpensAfterTheCurrentOnesUser() throws Exception {
        Driver vance = login("drvance");                  // the current master coder's user first, on this device
        vance.step("tap SETTINGS", null);
        vance.step("tap settings_logout", null);
        vance.await(() -> vance.current() instanceof com.ixbetia.mobile.ui.activity.LoginPage);
        vance.close();
        assertTrue(openMasterCoder("drkhan").current() instanceof LegacyMasterCoderActivity);
    }

    @Test
    public void requiredInfusionRefusesTotalUnitsThatRoundToZero() throws Exception {
        // a required infusion's total of 0.04 units (0 at one decimal) is refused, not saved without units
        Driver driver = login("drvance");
        driver.step("pick list 0", null);
        driver.step("tap btnNewBill", null);
        driver.step("tap btnAddEandM", null);
        driver.step("tap category_button_one", null);
        driver.step("pick e_and_m_listview 3", null); // the Procedures category, opened
        driver.step("tap Intravenous infusion, initial hour", null); // infusion required: its details screen
        driver.step("type total_units_et 0.04", null);
        driver.step("type units_of_measure_et mg", null);
        driver.step("type medication_et Vancomycin", null);
        driver.step("tap header_right_action", null); // Submit
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof com.ixbetia.mobile.ui.activity.ProcedureDetailsActivity);
        assertEquals(android.view.View.VISIBLE, driver.find("units_error_text").getVisibility());
    }

    static Driver login(String user) throws Exception {
        TestServer.start();
        Driver driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        return driver;
    }

    /** A new point-of-service bill of the user's patient: the superbill's E/M category opens the master coder. */
    private static Driver openMasterCoder(String user) throws Exception {
        Driver driver = login(user);
        driver.step("pick list 0", null);
        driver.step("tap btnNewBill", null);
        driver.step("tap btnAddEandM", null);
        driver.step("tap category_button_one", null);
        driver.step("pick e_and_m_listview 1", null); // Initial Hospital Care
        driver.step("tap use_mc_tv", null);
        return driver;
    }

    private static void saveEandMAndBill(Driver driver) throws Exception {
        driver.step("tap btnSave", null); // the E/M screen hands the code and the master coder's choices to the bill
        assertTrue(driver.current() instanceof PatientEditor);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded()); // the bill sent
    }
    @Test
    public void eAndMCategoryIsSavedWithTheBill() throws Exception {
        Driver driver = login("drvance");
        driver.step("pick list 0", null);
        driver.step("tap btnNewBill", null);
        driver.step("tap btnAddEandM", null);
        driver.step("tap category_button_one", null); // Lakeside's Outpatient: New Patient
        driver.step("pick e_and_m_listview 1", null);
        driver.step("tap Initial hospital care, moderate", null);
        assertEquals("Outpatient / New Patient", ((android.widget.TextView) driver.find("txtLocationCategory")).getText().toString()); // the bill's label
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<PUID>9006</PUID>", "<Cpt>99222</Cpt>"));
        String uploaded = MasterCoderTest.encounter("9006", "99222");
        assertTrue(uploaded, uploaded.contains("<Loc>Outpatient</Loc><Cat>OPNEW</Cat>"));
        assertTrue(uploaded, uploaded.contains("<Level>Initial hospital care, moderate</Level><Cpt>99222</Cpt>")); // the item's level, as text
    }
}
