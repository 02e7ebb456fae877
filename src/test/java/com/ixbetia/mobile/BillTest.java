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
 * patient's bills and uploaded; a bill without procedures shows the validation message.
 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    static Driver login() throws Exception {
        TestServer.start();
        Driver driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drjones", null);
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
        driver.step("pick list 1", null);
        driver.step("back", null);
    }

    @Test
    public void billWithCodesIsSavedListedAndUploaded() throws Exception {
        Driver driver = openBill();
        driver.step("tap rl_add_diagnosis", null);
        driver.step("type et_search_icdten_initialsearch hypertension", null);
        driver.settle(1500);
        driver.step("pick lv_list_icdten_initialsearch 0", null);
        driver.step("pick listBillDiagnoses 1", null); // links the second diagnosis to the procedures
        addCpt(driver, "9923");
        addCpt(driver, "3655");
        driver.step("tap 99232 | 2", null);
        driver.step("type txtModifier 25", null);
        driver.step("tap OK", null);
        assertTrue(driver.find("99232 | 2 -25") != null);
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
    }

    @Test
    public void patientOpenedFromCensusIsEditedAndUploaded() throws Exception {
        Driver driver = login();
        driver.step("pick list 0", null);
        driver.step("tap patientTitle", null);
        driver.step("type txtRoom 12B", null);
        driver.step("tap btnSave", null);
        driver.settle(3000);
        assertEquals("12B", StubStore.text(TestServer.start().store().patient("9001"), "Room"));
    }

    @Test
    public void billWithoutProceduresShowsMessage() throws Exception {
        Driver driver = openBill();
        driver.step("tap btnSave", null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App.getAppContext().getString(R.string.validation_req_msg_procedure),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }
}
