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
 * A reopened bill (Williams' encounter of yesterday) keeps what it held (a turn too), a deleted bill
 * leaves the list, a bill linked per code reopens with each code's links, modifier and note (a
 * bill's clinical note: DocumentsTest), and the linking switch opens each code's links after a turn.
 * A diagnosis added after the codes links to one code; a long press on a bill diagnosis edits it
 * (a duplicate pick only shows its message) or removes it, on the bill and in each code's list.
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
        driver.settleOnMain(); // login and the first sync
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
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 1); // the search's rows, after its header
        driver.step("pick list 1", null); // the search screen closes with the code
    }

    @Test
    public void billWithCodesIsSavedListedAndUploaded() throws Exception {
        Driver driver = openBill();
        driver.step("tap rl_add_diagnosis", null);
        driver.step("type et_search_icdten_initialsearch hypertension", null);
        driver.await(() -> ((android.widget.ListView) driver.find("lv_list_icdten_initialsearch")).getChildCount() > 0); // the search's rows
        driver.step("pick lv_list_icdten_initialsearch 0", null);
        addCpt(driver, "99232");
        addCpt(driver, "3655");
        driver.step("pick listBillDiagnoses 1", null); // links the second diagnosis to the procedures added before
        driver.step("tap 99232 | Subsequent hospital care, moderate", null);
        driver.step("type txtModifier 25", null);
        driver.step("tap OK", null);
        assertTrue(driver.find("99232 | Subsequent hospital care, moderate -25") != null);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("36556"));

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
            driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 1); // the search's rows, after its header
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
        driver.await(MasterCoderTest.uploaded("31500"));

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
    public void posBillKeepsTheDateOfTheEandMScreen() throws Exception {
        Driver driver = login("drsmith");
        driver.step("pick list 1", null); // Garcia
        driver.step("tap btnNewBill", null);
        driver.step("tap btnAddEandM", null);
        driver.step("tap chip_left_arrow", null); // yesterday
        driver.step("tap category_button_two", null);
        driver.step("tap e_and_m_search", null);
        driver.step("tab", null);
        driver.step("type txtSearch 99232", null);
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 1); // the search's rows, after its header
        driver.step("pick list 1", null);
        driver.step("tap btnSave", null);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<PUID>9002</PUID>", "<Cpt>99232</Cpt>"));
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DATE, -1);
        String uploaded = MasterCoderTest.encounter("9002", "99232");
        assertTrue(uploaded, uploaded.contains("<BDate>" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime())));
        String shown = new java.text.SimpleDateFormat("MM/dd/yyyy").format(yesterday.getTime());
        android.widget.ListView bills = (android.widget.ListView) driver.find("listBills");
        for (int i = 0; i < bills.getChildCount(); i++) {
            if (((TextView) bills.getChildAt(i).findViewById(R.id.txtBillRow)).getText().toString().startsWith(shown)) {
                driver.step("pick listBills " + i, null); // this bill, reopened
                break;
            }
        }
        driver.step("tap btnAddEandM", null);
        assertEquals(shown, ((TextView) driver.find("date_chip")).getText().toString());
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
    public void reopenedBillKeepsItsCodesModifiersDateAndClinician() throws Exception {
        Driver driver = login();
        driver.step("pick list 2", null); // Williams: drsmith's encounter of yesterday, 99223-25 and 36556-59
        driver.step("pick listBills 0", null);
        driver.step("turn", null); // the bill screen made again: its patient and bill read anew
        assertEquals("Inpatient / Initial Visit", ((TextView) driver.find("txtLocationCategory")).getText().toString());
        assertTrue(((android.view.ViewGroup) driver.find("listViewCode")).getChildCount() > 0); // its grid
        driver.step("tap 36556 | Insertion of central venous catheter -59", null);
        driver.step("type txtModifier 76", null);
        driver.step("tap OK", null);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<PUID>9005</PUID>", "<Cpt>36556</Cpt>"));

        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DATE, -1);
        String uploaded = MasterCoderTest.encounter("9005", "36556");
        assertTrue(uploaded, uploaded.contains("<MOD>25</MOD><Code>99223</Code>"));
        assertTrue(uploaded, uploaded.contains("<IsHcc>1</IsHcc><ModifiersRequired>0</ModifiersRequired><Icd10>J44.1</Icd10>")); // its HCC flag kept
        assertTrue(uploaded, uploaded.contains("<MOD>59</MOD><Code>36556</Code></BillCPTMODsWS><BillCPTMODsWS><MOD>76</MOD>"));
        assertTrue(uploaded, uploaded.contains("<BDate>" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + " 04:30 PM</BDate>"));
        assertEquals(uploaded, 2, uploaded.split("<OrderedById>5001</OrderedById>", -1).length - 1);
    }

    @Test
    public void deletedBillLeavesTheListAtOnce() throws Exception {
        Driver driver = login();
        driver.step("pick list 2", null); // Williams: a new bill of one code, listed first
        driver.step("tap btnNewBill", null);
        addCpt(driver, "3655");
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<PUID>9005</PUID>", "<Cpt>36556</Cpt>"));
        android.widget.ListView bills = (android.widget.ListView) driver.find("listBills");
        int count = bills.getCount();
        driver.step("tap ibBillMenu", null);
        driver.step("menu delete_bill", null);
        driver.step("tap OK", null);
        assertEquals(count - 1, bills.getCount());
    }

    @Test
    public void reopenedPerCodeBillKeepsEachCodesLinks() throws Exception {
        Driver driver = login();
        driver.step("pick list 2", null); // Williams: J44.1 linked
        driver.step("tap btnNewBill", null);
        driver.step("tap rl_add_diagnosis", null);
        driver.step("type et_search_icdten_initialsearch diabetes", null);
        driver.await(() -> ((android.widget.ListView) driver.find("lv_list_icdten_initialsearch")).getChildCount() > 0); // the search's rows
        driver.step("pick lv_list_icdten_initialsearch 0", null); // E11.9
        addCpt(driver, "99223");
        addCpt(driver, "36556");
        driver.step("tap DiagnosisLinkingSwitch", null);
        android.widget.ListView codeLinks = (android.widget.ListView) driver.find("list[0]");
        for (int i = 0; i < codeLinks.getCount(); i++) {
            if ("E11.9".equals(((com.im.data.model.DiagnosisCode) codeLinks.getItemAtPosition(i)).icd10Code)) {
                driver.step("pick list[0] " + i, null); // E11.9 linked to 99223 only
            }
        }
        driver.step("tap Add note", null); // 99223's
        driver.step("type txtBillNotes Line placed under ultrasound", null);
        driver.step("tap btnSave", null);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<Icd10>E11.9</Icd10>", "36556"));
        String today = new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
        android.widget.ListView bills = (android.widget.ListView) driver.find("listBills");
        for (int i = 0; i < bills.getChildCount(); i++) {
            if (((TextView) bills.getChildAt(i).findViewById(R.id.txtBillRow)).getText().toString().startsWith(today)) {
                driver.step("pick listBills " + i, null); // today's bill of Williams: this one
                break;
            }
        }
        assertTrue(driver.find("addModifier") != null); // the switch reopens on: each code's own links
        assertEquals("Notes: Line placed under ultrasound", ((TextView) driver.find("addNotes")).getText().toString());
        driver.step("tap addModifier[0]", null);
        driver.step("type txtModifier 57", null);
        driver.step("tap OK", null);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<Icd10>E11.9</Icd10>", "<MOD>57</MOD>")); // the edit's upload
        String uploaded = "";
        for (org.w3c.dom.Element encounter : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
            uploaded = StubStore.xml(encounter).contains("<Icd10>E11.9</Icd10>") && StubStore.xml(encounter).contains("36556") ? StubStore.xml(encounter) : uploaded;
        }
        assertTrue(uploaded, uploaded.contains("<MOD>57</MOD><Code>99223</Code>"));
        assertTrue(uploaded, uploaded.contains("<Notes>Line placed under ultrasound</Notes>"));
        String catheter = uploaded.substring(uploaded.indexOf("<Cpt>36556</Cpt>")).split("</PatientBillWS>")[0]; // its own bill's links
        assertTrue(uploaded, catheter.contains("<Icd10>J44.1</Icd10>") && !catheter.contains("E11.9"));
        assertTrue(uploaded, uploaded.substring(uploaded.indexOf("<Cpt>99223</Cpt>")).split("</PatientBillWS>")[0].contains("<Icd10>E11.9</Icd10>"));
    }

    @Test
    public void linkingSwitchAfterATurnOpensEachCodesLinks() throws Exception {
        Driver driver = openBill();
        driver.step("turn", null); // the bill screen made again, its sections restored
        addCpt(driver, "99223");
        addCpt(driver, "36556");
        driver.step("tap DiagnosisLinkingSwitch", null);
        assertTrue(driver.find("list[1]") != null); // each code's own links: 36556's too
    }

    /** The diagnosis search (add or edit, tapped first) picks its first row for the text. */
    private void pickDiagnosis(Driver driver, String search) throws Exception {
        driver.step("type et_search_icdten_initialsearch " + search, null);
        driver.await(() -> ((android.widget.ListView) driver.find("lv_list_icdten_initialsearch")).getChildCount() > 0); // the search's rows
        driver.step("pick lv_list_icdten_initialsearch 0", null);
    }

    /** The row of the code in the list, -1 when the list lacks it. */
    private static int codeRow(Driver driver, String list, String code) throws Exception {
        android.widget.ListView rows = (android.widget.ListView) driver.find(list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (code.equals(((com.im.data.model.DiagnosisCode) rows.getItemAtPosition(i)).icd10Code)) {
                return i;
            }
        }
        return -1;
    }

    /** The code's bill in the uploaded encounter that holds the diagnosis, as the server holds it. */
    private static String uploadedBill(String icd10, String cpt) throws Exception {
        String bill = "";
        for (org.w3c.dom.Element encounter : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
            for (String part : StubStore.xml(encounter).split("</PatientBillWS>")) {
                bill = StubStore.xml(encounter).contains("<Icd10>" + icd10 + "</Icd10>") && part.contains("<Cpt>" + cpt + "</Cpt>") ? part : bill;
            }
        }
        return bill;
    }

    @Test
    public void diagnosisAddedAfterTheCodesLinksToOneCode() throws Exception {
        Driver driver = openBill();
        addCpt(driver, "99232");
        addCpt(driver, "31500");
        driver.step("tap rl_add_diagnosis", null);
        pickDiagnosis(driver, "abdominal"); // R10.9, after the codes
        driver.step("tap DiagnosisLinkingSwitch", null);
        assertTrue(codeRow(driver, "list[0]", "R10.9") >= 0); // in each code's own list
        driver.step("pick list[1] " + codeRow(driver, "list[1]", "R10.9"), null); // linked to 31500 only
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<Icd10>R10.9</Icd10>", "31500"));
        assertTrue(uploadedBill("R10.9", "31500").contains("<Icd10>R10.9</Icd10>"));
        assertTrue(uploadedBill("R10.9", "99232"), uploadedBill("R10.9", "99232").contains("<Cpt>99232</Cpt>") && !uploadedBill("R10.9", "99232").contains("R10.9"));
    }

    @Test
    public void billDiagnosisIsEditedAndRemovedOnTheBillAndEachCode() throws Exception {
        Driver driver = openBill();
        addCpt(driver, "99232");
        addCpt(driver, "31500");
        driver.step("tap rl_add_diagnosis", null);
        pickDiagnosis(driver, "diabetes"); // E11.9
        driver.step("tap DiagnosisLinkingSwitch", null);
        String first = ((com.im.data.model.DiagnosisCode) ((android.widget.ListView) driver.find("listBillDiagnoses")).getItemAtPosition(0)).icd10Code;
        driver.step("hold listBillDiagnoses 0", null);
        driver.step("tap Edit", null);
        pickDiagnosis(driver, "I50"); // I50.9 takes the first diagnosis's place
        assertEquals(0, codeRow(driver, "listBillDiagnoses", "I50.9"));
        assertTrue(codeRow(driver, "list[1]", "I50.9") >= 0 && codeRow(driver, "list[1]", first) == -1);
        driver.step("hold listBillDiagnoses 0", null);
        driver.step("tap Edit", null);
        pickDiagnosis(driver, "diabetes"); // a duplicate: its message only
        assertEquals("A duplicate diagnosis was removed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, codeRow(driver, "listBillDiagnoses", "I50.9"));
        driver.step("hold listBillDiagnoses " + codeRow(driver, "listBillDiagnoses", "E11.9"), null);
        driver.step("tap Remove", null);
        assertEquals(-1, codeRow(driver, "list[1]", "E11.9"));
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<Icd10>I50.9</Icd10>", "31500"));
        assertTrue(uploadedBill("I50.9", "99232"), uploadedBill("I50.9", "99232").contains("<Cpt>99232</Cpt>") && !uploadedBill("I50.9", "31500").contains("E11.9") && !uploadedBill("I50.9", "99232").contains("E11.9"));
    }

    @Test
    public void timeChipWithoutTimeOnBillOpensTimeBasedBilling() throws Exception {
        Driver driver = login("mlopez"); // her group enters no time on bills
        driver.step("pick list 0", null);
        int last = ((android.widget.ListView) driver.find("listBills")).getCount() - 1;
        driver.step("pick listBills " + last, null); // bill 8001, the data's (the oldest), with 20 minutes
        driver.step("tap time_spent_chip", null);
        assertTrue(driver.current() instanceof com.ixbetia.mobile.ui.activity.TimeBasedBillingActivity);
        driver.step("type timeEntry 45", null);
        driver.step("tap header_right_action", null);
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<BID>8001</BID>"));
        String uploaded = "";
        for (org.w3c.dom.Element encounter : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
            uploaded = StubStore.xml(encounter).contains("<BID>8001</BID>") ? StubStore.xml(encounter) : uploaded;
        }
        assertTrue(uploaded, uploaded.contains("<TimeEntry>45</TimeEntry>"));
    }

    /** A procedure's time span read back as stored (minutes since midnight) and saved again keeps its times. */
    @Test
    public void timeSpanSavedAgainKeepsItsTimes() throws Exception {
        com.im.data.local.dao.TimeSpanDao spans = new com.im.data.local.dao.TimeSpanDao();
        android.content.ContentValues stored = spans.toContentValues(new com.im.data.model.TimeEntry("10:00", "10:45"));
        android.content.ContentValues again = spans.toContentValues(spans.fromContentValues(stored));
        assertEquals("600", again.getAsString("Start"));
        assertEquals("645", again.getAsString("End"));
    }

    /** A CPT bundle's modifier (59 on 36556) shows on its code's row and is uploaded as that code's MOD. */
    @Test
    public void bundleModifierIsShownAndUploadedWithItsCode() throws Exception {
        Driver driver = openBill();
        driver.step("tap rl_add_diagnosis", null);
        pickDiagnosis(driver, "hypertension");
        driver.step("tap rl_add_procedure", null);
        try {
            driver.step("tab CPT bundles", null);
            driver.step("pick list 0", null); // Central line with ultrasound: 36556 with its bundle modifier 59, and 76937
        } finally { // the search's last tab outlives this test's database: the favourites again, as the other tests search
            com.im.data.AppPreferences.putInt2("Last_Fav_Tab", 0);
        }
        assertEquals("36556 | Insertion of central venous catheter -59",
                ((TextView) ((android.view.ViewGroup) driver.find("listBillProcedures")).getChildAt(0)).getText().toString());
        driver.step("tap btnSave", null);
        driver.await(MasterCoderTest.uploaded("<Cpt>36556</Cpt>", "<Cpt>76937</Cpt>"));
        String uploaded = "";
        for (org.w3c.dom.Element encounter : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
            uploaded = StubStore.xml(encounter).contains("<Cpt>76937</Cpt>") ? StubStore.xml(encounter) : uploaded;
        }
        assertTrue(uploaded, uploaded.contains("<MOD>59</MOD><Code>36556</Code>"));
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
