package com.ixbetia.mobile;

import com.ixbetia.mobile.chat.ui.MessagesActivity;
import com.ixbetia.stubserver.ChatHub;
import com.ixbetia.stubserver.StubStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The care team, as drjones (Impact on: the census's edit list has its care team button) works it:
 * from the census's edit list (CareTeamAdminPatientList) and from a patient's care team tab
 * (patient details, care team widget), a member picked in CareTeamMemberSelection and
 * CareTeamRoleSelection is added and removed, "add me" adds the user (a physician) in the role picked, a patient
 * moves to another site and to the bin, and the server holds each change; a chat from the care
 * team reaches the member through the chat hub. Each test starts from the server's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class CareTeamTest {

    private static final String SMITH = "5001", JONES = "5002", NURSE_PRACTITIONER = "3", CONSULTANT = "2";
    /** drjones's census: Doe (9001), Garcia (9002), Williams; no test leaves a change that another one reads. */
    private static final String WILLIAMS = "9005";

    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    private void login() throws Exception {
        TestServer.restart();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drjones", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        openList(0);                              // the list last picked opens first
    }

    /** Picks a list in the toolbar's chooser (rows: Patients, Crosscover, Schedule, Holding Bin). */
    private void openList(int row) throws Exception {
        driver.step("tap spinner_nav", null);
        driver.step("pick list " + row, null);
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 0); // the list's rows
    }

    /** The census's edit list with one patient picked. */
    private void editList(String patient) throws Exception {
        driver.step("menu action_edit", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.lists.CareTeamAdminPatientList && driver.find(patient) != null);
        driver.step("tap " + patient, null);
    }

    /** The patient's details, then its care team widget. */
    private void careTeamTab(String patient) throws Exception {
        driver.step("tap " + patient, null);      // the visit's bills
        driver.step("tap patientTitle", null);    // the patient's details
        driver.step("tap care_team_widget", null);
        driver.await(() -> driver.find("addNewMember") != null);
    }

    /** The row of the care team list that shows the member. */
    private int row(String name) {
        android.widget.ListView list = (android.widget.ListView) driver.find("list");
        for (int i = 0; i < list.getCount(); i++) {
            android.database.Cursor c = (android.database.Cursor) list.getItemAtPosition(i);
            if (name.equals(c.getString(c.getColumnIndexOrThrow("Name")))) {
                return i;
            }
        }
        return -1;
    }

    private static Element member(String visit, String user) throws Exception {
        for (Element m : StubStore.kids(TestServer.start().store().section("CareTeamMembers"), "CareTeamMember")) {
            if (StubStore.text(m, "PatientVisitId").equals(visit) && StubStore.text(m, "UserId").equals(user)) {
                return m;
            }
        }
        return null;
    }

    /** For driver.await: the server holds the change (a check that throws: not yet) and no sync runs on (the one that sent it has ended). */
    private static java.util.function.BooleanSupplier held(java.util.concurrent.Callable<Boolean> onServer) {
        return () -> {
            try {
                return onServer.call() && !com.im.data.remote.soap.SyncTimeCalculator.getInstance().syncInProgress;
            } catch (Exception notYet) {
                return false;
            }
        };
    }

    /** A care team's shared diagnosis keeps its expiration date. */
    @Test
    public void sharedDiagnosisKeepsItsExpirationDate() throws Exception {
        driver = new Driver();
        org.json.JSONObject reply = new org.json.JSONObject("{\"d\": {\"SharedDiagnoses\": [{\"PatientVisitId\": \"9001\", \"Specialty\": \"Cardiology\", \"Diagnoses\": [{"
                + "\"Icd10\": \"I10\", \"DXName\": \"Essential (primary) hypertension\", \"DXRank\": 1, \"Root\": \"I10\", \"Hpc\": \"I10\", "
                + "\"RootConceptDesc\": \"Hypertension\", \"ExpirationDate\": \"2099-12-31\", \"Modifier\": \"\", \"IsHcc\": 0}]}]}}");
        com.im.data.model.DiagnosisCode dx = new com.im.data.remote.json.response.GetCareteamDiagnosesResponse(reply).sharedDiagnoses.get(0).diagnoses.get(0);
        assertEquals("Hypertension", dx.title);
        assertEquals("2099-12-31", dx.expirationDate);
    }

    @Test
    public void editListAddsAndRemovesAMember() throws Exception {
        login();
        editList("Doe, John");
        driver.step("tap btnLeftList", null);
        driver.step("tap Add member to care team", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.CareTeamMemberSelection && driver.find("Smith, Jane") != null); // the server's users of the patient's site
        driver.step("tap Smith, Jane", null);
        driver.step("tap Nurse Practitioner", null);
        driver.await(held(() -> NURSE_PRACTITIONER.equals(StubStore.text(member("9001", SMITH), "RoleId"))));
        assertEquals(NURSE_PRACTITIONER, StubStore.text(member("9001", SMITH), "RoleId"));

        editList("Doe, John");
        driver.step("tap btnLeftList", null);
        driver.step("tap Remove member from care team", null);
        driver.step("tap Smith, Jane", null);     // the members of the picked patients
        driver.await(held(() -> member("9001", SMITH) == null));
        assertNull(member("9001", SMITH));
    }

    @Test
    public void editListAddingAStandardMemberKeepsTheSameUsersRole() throws Exception {
        login();
        editList("Garcia, Maria");                // drsmith is her attending MD
        driver.step("tap Doe, John", null);
        driver.step("tap btnLeftList", null);
        driver.step("tap Add member to care team", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.CareTeamMemberSelection && driver.find("Smith, Jane") != null);
        driver.step("tap Smith, Jane", null);
        driver.step("tap Attending MD", null);
        driver.await(held(() -> "1".equals(StubStore.text(member("9001", SMITH), "RoleId")))); // the upload has ended
        assertEquals("1", StubStore.text(member("9002", SMITH), "RoleId"));
    }

    @Test
    public void editListAddsMe() throws Exception {
        login();
        editList("Doe, John");
        driver.step("tap btnLeftList", null);
        driver.step("tap Add me to care team", null);
        driver.step("tap Consultant", null);      // a physician picks the role
        driver.await(held(() -> CONSULTANT.equals(StubStore.text(member("9001", JONES), "RoleId"))));
        assertEquals(CONSULTANT, StubStore.text(member("9001", JONES), "RoleId"));
    }

    @Test
    public void editListMovesAPatientToAnotherSite() throws Exception {
        login();
        editList("Williams, James");              // General Hospital
        driver.step("tap btnMiddleAction", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.SiteListActivity && driver.find("Northside Hospital") != null);
        driver.step("tap Northside Hospital", null);
        driver.step("tap No team", null);
        assertEquals("1 patients moved.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        driver.await(held(() -> "104".equals(StubStore.text(TestServer.start().store().patient(WILLIAMS), "SiteId"))));
        Element williams = TestServer.start().store().patient(WILLIAMS);
        assertEquals("104", StubStore.text(williams, "SiteId"));
        try (android.database.Cursor c = App.getReadableDatabase2().rawQuery("SELECT SITE_ID FROM PATIENT WHERE PUID = ?", new String[]{WILLIAMS})) {
            assertTrue(c.moveToFirst());
            assertEquals("104", c.getString(0));            // and the app keeps it
        }
    }

    @Test
    public void editListKeepsTheChosenSiteAcrossATurn() throws Exception {
        login();
        editList("Williams, James");              // General Hospital
        driver.step("tap btnMiddleAction", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.SiteListActivity && driver.find("Northside Hospital") != null);
        driver.step("tap Northside Hospital", null);
        driver.step("turn", null);                // the team dialog and the chosen site outlive it
        driver.await(() -> ((android.app.ListActivity) driver.current()).getListAdapter() != null && driver.find("No team") != null);
        driver.step("tap No team", null);
        driver.await(held(() -> "104".equals(StubStore.text(TestServer.start().store().patient(WILLIAMS), "SiteId"))));
        assertEquals("104", StubStore.text(TestServer.start().store().patient(WILLIAMS), "SiteId"));
    }

    @Test
    public void editListBinsAndRestoresAPatient() throws Exception {
        login();
        editList("Garcia, Maria");
        driver.step("tap Move to bin", null);
        driver.await(held(() -> "true".equals(StubStore.text(TestServer.start().store().patient("9002"), "MoveToBin"))));
        assertEquals("true", StubStore.text(TestServer.start().store().patient("9002"), "MoveToBin"));

        openList(3);                              // the holding bin's edit list restores
        editList("Garcia, Maria");
        driver.step("tap Restore from bin", null);
        driver.await(held(() -> "false".equals(StubStore.text(TestServer.start().store().patient("9002"), "MoveToBin"))));
        assertEquals("false", StubStore.text(TestServer.start().store().patient("9002"), "MoveToBin"));
        openList(0);
    }

    @Test
    public void careTeamTabAddsAndRemovesAMember() throws Exception {
        login();
        careTeamTab("Doe, John");
        driver.step("tap addNewMember", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.CareTeamMemberSelection && driver.find("Smith, Jane") != null);
        driver.step("tap Smith, Jane", null);
        driver.step("tap Nurse Practitioner", null);
        driver.await(held(() -> NURSE_PRACTITIONER.equals(StubStore.text(member("9001", SMITH), "RoleId"))));
        assertEquals(NURSE_PRACTITIONER, StubStore.text(member("9001", SMITH), "RoleId"));

        driver.step("hold list " + row("Smith, Jane"), null);
        driver.step("tap Delete", null);
        driver.step("tap btnCancel", null);       // leaving the tab uploads the change
        driver.await(held(() -> member("9001", SMITH) == null));
        assertNull(member("9001", SMITH));
    }

    @Test
    public void careTeamTabAddsMe() throws Exception {
        login();
        careTeamTab("Williams, James");
        driver.step("tap addMe", null);
        driver.step("tap Consultant", null);      // a physician picks the role
        driver.step("tap btnCancel", null);
        driver.await(held(() -> CONSULTANT.equals(StubStore.text(member(WILLIAMS, JONES), "RoleId"))));
        assertEquals(CONSULTANT, StubStore.text(member(WILLIAMS, JONES), "RoleId"));
    }

    @Test
    public void careTeamChatReachesTheMember() throws Exception {
        login();
        careTeamTab("Garcia, Maria");             // drsmith is on her care team
        driver.step("tap chatIcon", null);
        assertTrue(driver.current() instanceof MessagesActivity);
        driver.step("type messages_input About Mrs Garcia", null);
        driver.step("tap messages_send", null);
        driver.await(held(() -> hubHolds("demo health partners::5001", "About Mrs Garcia")));
        assertTrue(hubHolds("demo health partners::5001", "About Mrs Garcia"));
    }
    /** Whether the chat hub holds a conversation with the member that carries the text. */
    private static boolean hubHolds(String member, String text) throws Exception {
        Object hub = field(ChatHub.class, null, "current");
        for (Object conversation : ((Map<?, ?>) field(ChatHub.class, hub, "conversations")).values()) {
            if (((List<?>) field(conversation.getClass(), conversation, "members")).contains(member)) {
                for (Object message : (List<?>) field(conversation.getClass(), conversation, "messages")) {
                    if (text.equals(field(message.getClass(), message, "text"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Object field(Class<?> cls, Object owner, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
