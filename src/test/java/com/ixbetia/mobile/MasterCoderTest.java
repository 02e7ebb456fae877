package com.ixbetia.mobile;

import android.widget.TextView;

import com.ixbetia.stubserver.StubStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The master coder of a bill (drjones: master coder on): its MDM calculator gives the MDM level
 * from the diagnoses, the risk and the data chosen (the middle of the three); its grid gives the
 * E/M level of the bill's location and category from the components chosen, and the bill uploads
 * the choices (guideline, exam, suggested code, risk); a timed code on the bill shows its time
 * requirements instead. The point-of-service master coders are
 * in PosMasterCoderTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterCoderTest {

    @Test
    public void gridGivesLevelFromChoicesUploadedWithTheBill() throws Exception {
        Driver driver = BillTest.openBill();
        driver.step("tap txtLocationCategory", null);
        driver.step("tap Inpatient / Initial Visit", null);
        driver.step("tap btnGuidlines", null);
        driver.step("tap 1997 General Multi-System", null);
        driver.step("tap btnMDM", null);
        driver.step("pick list 0", null);
        driver.step("tap btn3pts", null);
        driver.step("tap mdmRisk", null); // the calculator's risk and data tabs
        driver.step("tap buttonMod", null);
        driver.step("tap mdmData", null);
        driver.step("tap checkLabs", null);
        driver.step("tap checkRadiology", null);
        assertEquals("3", ((TextView) driver.find("dxNumber")).getText().toString());
        assertEquals("3", ((TextView) driver.find("riskNumber")).getText().toString());
        assertEquals("2", ((TextView) driver.find("dataNumber")).getText().toString());
        assertEquals("3", ((TextView) driver.find("mdmTotalNumber")).getText().toString()); // the middle of the three
        driver.step("tap buttonDone", null); // MDM 3: moderate
        driver.step("tap Comprehensive", null); // exam of 99222 and 99223: two of three give the lower
        assertEquals("99222 - Initial hospital care, moderate", ((TextView) driver.find("txtCptLevel")).getText().toString());
        driver.step("tap btnSave", null);
        driver.await(uploaded("<PUID>9001</PUID>", "<Cpt>99222</Cpt>"));
        String uploaded = encounter("9001", "99222");
        assertTrue(uploaded, uploaded.contains("<Guideline>1997 General Multi-System</Guideline>"));
        assertTrue(uploaded, uploaded.contains("<Exam>Comprehensive</Exam>"));
        assertTrue(uploaded, uploaded.contains("<SuggestedCPT>99222</SuggestedCPT>"));
        assertTrue(uploaded, uploaded.contains("<Risk>MOD</Risk>"));
    }

    @Test
    public void timedCodeShowsItsTimeRequirements() throws Exception {
        Driver driver = BillTest.openBill();
        driver.step("tap rl_add_procedure", null);
        driver.step("tab", null);
        driver.step("type txtSearch 99291", null);
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 1); // the search's rows, after its header
        driver.step("pick list 1", null);
        driver.step("tap txtLocationCategory", null);
        driver.step("tap Inpatient / Initial Visit", null);
        assertTrue(driver.find("timedText").isShown());
        assertEquals("Critical care, first 30-74 minutes: document the total critical care time.",
                ((TextView) driver.find("timedText")).getText().toString());
    }

    @Test
    public void gridGivesLevelAfterAPull() throws Exception {
        Driver driver = BillTest.login();
        long syncs = driver.servicesStarted.stream().filter(s -> "com.ixbetia.mobile.sync".equals(s.getAction())).count();
        driver.step("swipe list", null); // a pull: the app asks for what changed since its full download
        driver.await(() -> driver.servicesStarted.stream().filter(s -> "com.ixbetia.mobile.sync".equals(s.getAction())).count() > syncs
                && !com.im.data.remote.soap.SyncTimeCalculator.getInstance().syncInProgress); // the pull's sync has ended
        driver.step("pick list 0", null);
        driver.step("tap btnNewBill", null);
        driver.step("tap txtLocationCategory", null);
        driver.step("tap Inpatient / Initial Visit", null);
        driver.step("tap btnMDM", null);
        driver.step("pick list 0", null);
        driver.step("tap btn3pts", null);
        driver.step("tap mdmRisk", null);
        driver.step("tap buttonMod", null);
        driver.step("tap mdmData", null);
        driver.step("tap checkLabs", null);
        driver.step("tap checkRadiology", null);
        driver.step("tap buttonDone", null); // MDM 3
        driver.step("tap Detailed", null); // exam of 99221: two of three give 99221
        assertEquals("99221 - Initial hospital care, low", ((TextView) driver.find("txtCptLevel")).getText().toString());
    }

    /** Reopened, the MDM calculator checks again the data boxes it held: three one-point boxes and reviewed. */
    @Test
    public void mdmCalculatorReopensWithItsDataBoxes() throws Exception {
        Driver driver = BillTest.openBill();
        driver.step("tap txtLocationCategory", null);
        driver.step("tap Inpatient / Initial Visit", null);
        driver.step("tap btnMDM", null);
        driver.step("tap mdmData", null);
        for (String box : new String[]{"checkLabs", "checkRadiology", "checkOrdered", "checkReviewed"}) {
            driver.step("tap " + box, null);
        }
        assertEquals("4", ((TextView) driver.find("dataNumber")).getText().toString());
        driver.step("tap buttonDone", null);
        driver.step("tap btnMDM", null);
        driver.step("tap mdmData", null);
        for (String box : new String[]{"checkLabs", "checkRadiology", "checkOrdered", "checkReviewed"}) {
            assertTrue(box, ((android.widget.CheckBox) driver.find(box)).isChecked());
        }
        assertEquals("4", ((TextView) driver.find("dataNumber")).getText().toString());
    }

    /** What the server holds of the patient's encounter whose bills include the code. */
    static String encounter(String puid, String cpt) throws Exception {
        String found = "";
        for (org.w3c.dom.Element e : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
            String xml = StubStore.xml(e).replaceAll(" xmlns(:xsi)?=\"[^\"]*\"", "");
            found = xml.contains("<PUID>" + puid + "</PUID>") && xml.contains("<Cpt>" + cpt + "</Cpt>") ? xml : found;
        }
        return found;
    }

    /**
     * For driver.await: the app has sent its bills (none waits for its upload, no sync runs on) and the
     * server holds an encounter with all the texts (a check that throws: not yet).
     */
    static java.util.function.BooleanSupplier uploaded(String... texts) {
        return () -> {
            if (com.im.data.remote.soap.SyncTimeCalculator.getInstance().syncInProgress
                    || com.im.data.local.provider.IxbeTiaProvider.countMatchingRows(com.im.data.local.dao.BillDao2.BILL_CONTENT_URI, "SYNC_STATUS", com.im.data.IntentConstants.SYNC_STATUS_NEEDS_UPLOAD) > 0
                    || com.im.data.local.provider.IxbeTiaProvider.countMatchingRows(com.im.data.local.dao.BillDao2.BILL_CONTENT_URI, "SYNC_STATUS", com.im.data.IntentConstants.SYNC_STATUS_UPLOADING) > 0) {
                return false;
            }
            try {
                for (org.w3c.dom.Element e : StubStore.kids(TestServer.start().store().section("Encounters"), "EncounterWS")) {
                    String xml = StubStore.xml(e).replaceAll(" xmlns(:xsi)?=\"[^\"]*\"", "");
                    if (java.util.Arrays.stream(texts).allMatch(xml::contains)) {
                        return true;
                    }
                }
            } catch (Exception notYet) {
                // the server's store changing as it is read
            }
            return false;
        };
    }
}
