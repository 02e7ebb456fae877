package com.ixbetia.mobile;

import android.app.AlertDialog;
import android.widget.TextView;

import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.stubserver.StubStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bills after login (drjones: bills without point of service, with the master coder): a bill with
 * an E/M code and a CPT code found by search, two diagnoses and a modifier is saved, listed in the
 * patient's bills and uploaded; a bill without procedures shows the validation message. drsmith
 * (point of service): E/M and procedure picked on the E/M screen, with time and procedure details.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    static Driver login() throws Exception {
        return login("drjones");
    }

    static Driver login(String user) throws Exception {
        TestServer.start();
        Driver driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        for (int i = 0; i < 40 && !(driver.current() instanceof MainNavigationActivity); i++) {
            driver.settle(500); // login and the first sync
        }
        return driver;
    }

    /** A new bill for the first patient of the census list, as a user opens it. */
    static Driver openBill() throws Exception {
        Driver driver = login();
        driver.step("pick list 0", null);
        driver.step("tap btnNewBill", null);
        return driver;
    }

    /** CPT search: the tab's list (MasterCPT) searches the server's master CPTs; a pick returns the code. */
    private void addCpt(Driver driver, String search) throws Exception {
        driver.step("tap rl_add_procedure", null);
        driver.step("tab", null);
        driver.step("type txtSearch " + search, null);
        driver.settle(1500);
        driver.step("pick list 1", null); // the search screen closes with the code
    }

    @Test
    public void billWithCodesIsSavedListedAndUploaded() throws Exception {
        Driver driver = openBill();
        driver.step("tap rl_add_diagnosis", null);
        driver.step("type et_search_icdten_initialsearch hypertension", null);
        driver.settle(1500);
        driver.step("pick lv_list_icdten_initialsearch 0", null);
        addCpt(driver, "99232");
        addCpt(driver, "3655");
        driver.step("pick listBillDiagnoses 1", null); // links the second diagnosis to the procedures added before
        driver.step("tap 99232 | Subsequent hospital care, moderate", null);
        driver.step("type txtModifier 25", null);
        driver.step("tap OK", null);
        assertTrue(driver.find("99232 | Subsequent hospital care, moderate -25") != null);
        driver.step("tap btnSave", null);
        driver.settle(3000);

        String today = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
        // the new encounter's row comes first (MissingBillDao: newest first, one row an encounter)
        android.widget.ListView bills = (android.widget.ListView) driver.find("listBills");
        assertTrue(((TextView) bills.getChildAt(0).findViewById(R.id.txtBillRow)).getText().toString().startsWith(today));

        String uploaded = "";
        for (org.w3c.dom.Element encounter : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
            uploaded = StubStore.xml(encounter).contains("36556") ? StubStore.xml(encounter) : uploaded;
        }
        assertTrue(uploaded, uploaded.contains("99232"));
        assertTrue(uploaded, uploaded.contains("I10"));
        assertTrue(uploaded, uploaded.contains("<MOD>25</MOD>"));
        assertTrue(uploaded, uploaded.contains("<Level>Insertion of central venous catheter</Level><Cpt>36556</Cpt><HPDC>Insertion of central venous catheter</HPDC>"));
        assertTrue(uploaded, uploaded.contains("<OrderedById>5002</OrderedById>"));
    }

    @Test
    public void posBillWithTimeAndProcedureDetailsIsUploaded() throws Exception {
        Driver driver = login("drsmith");
        driver.step("pick list 0", null);
        driver.step("tap btnNewBill", null);
        driver.step("tap txtLocationCategory", null);
        driver.step("tap Inpatient / Subsequent Visit", null);
        driver.step("tap btnAddEandM", null);
        driver.step("tap category_button_two", null);
        for (String search : new String[]{"99232", "3150"}) {
            driver.step("tap e_and_m_search", null);
            driver.step("tab", null);
            driver.step("type txtSearch " + search, null);
            driver.settle(1500);
            driver.step("pick list 1", null); // the search screen closes with the code
        }
        driver.step("tap btnSave", null); // the E/M screen's: its codes become the bill's
        driver.step("tap " + App.getAppContext().getString(R.string.chip_label_time_spent), null);
        driver.step("type timeCaptureTextfield 35", null);
        driver.step("tap btnSave", null);
        driver.step("tap " + App.getAppContext().getString(R.string.chip_label_notes), null);
        driver.step("type bill_note_et Difficult airway, video laryngoscope", null);
        driver.step("tap header_right_action", null);
        driver.step("tap btnSave", null);
        driver.settle(3000);

        String uploaded = "";
        for (org.w3c.dom.Element encounter : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
            uploaded = StubStore.xml(encounter).contains("31500") ? StubStore.xml(encounter) : uploaded;
        }
        assertTrue(uploaded, uploaded.contains("<Level>Subsequent hospital care, moderate</Level><Cpt>99232</Cpt>"));
        assertTrue(uploaded, uploaded.contains("<Level>Emergency endotracheal intubation</Level><Cpt>31500</Cpt><HPDC>Emergency endotracheal intubation</HPDC>"));
        assertTrue(uploaded, uploaded.contains("<TimeEntry>35</TimeEntry>"));
        assertTrue(uploaded, uploaded.contains("<Note>Difficult airway, video laryngoscope</Note>"));
        assertTrue(uploaded, uploaded.contains("<OrderedById>5001</OrderedById>"));
    }

    @Test
    public void billWithoutProceduresShowsMessage() throws Exception {
        Driver driver = openBill();
        driver.step("tap btnSave", null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App.getAppContext().getString(R.string.validation_req_msg_procedure),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void favouritesReadCodeAndText() throws Exception {
        Driver driver = openBill();
        driver.step("tap rl_add_procedure", null);
        driver.step("tab", null);                           // the favourites: the CPT levels, among them
        driver.step("tap 99232 Subsequent hospital care, moderate", null);
        assertTrue(driver.find("99232 | Subsequent hospital care, moderate") != null);
    }
}
