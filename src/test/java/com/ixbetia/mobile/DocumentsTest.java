package com.ixbetia.mobile;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbetia.mobile.documentcapture.ViewPatientDocumentActivity;
import com.ixbetia.mobile.patient.document.ImageCaptureActivity;
import com.ixbetia.mobile.ui.activity.GroupFormsListActivity;
import com.ixbetia.mobile.ui.activity.PDFEditActivity;
import com.ixbetia.stubserver.StubStore;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Forms and documents after login: a form from the server is filled in and faxed to a physician
 * the fax search finds; a patient's forms are listed and a sent one reopens with its values; an
 * image is captured as a patient document, previewed, saved, uploaded and reopened; a clinical
 * note without its clinician shows the required-field message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsTest {

    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    private Driver login(String user) throws Exception {
        // the app's own folders on a device (it writes forms and documents there by absolute path)
        new File("/data/data/com.ixbetia.mobile/databases").mkdirs();
        new File("/data/data/com.ixbetia.mobile/docs").mkdirs();
        TestServer.start();
        driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        return driver;
    }

    @Test
    public void capturedImageIsSavedAndListed() throws Exception {
        Driver driver = login("drsmith");
        File image = File.createTempFile("page", ".jpg");
        BufferedImage photo = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        java.util.Random grain = new java.util.Random(1); // a photo's grain: a document far over 7 KB
        for (int y = 0; y < 400; y++) for (int x = 0; x < 300; x++) photo.setRGB(x, y, grain.nextInt(0x1000000));
        ImageIO.write(photo, "jpg", image);

        // the holding bin opens its patient's documents: the site bypasses charge capture
        driver.step("tap spinner_nav", null);
        driver.step("pick list 3", null);
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 0); // the list's rows
        driver.step("pick list 0", null);
        assertTrue(driver.current() instanceof ImageCaptureActivity);
        driver.step("tap llAddPatientDocument", null);
        driver.step("tap llCapturePatientDocument", null);
        driver.step("type et_image_path " + image.getPath(), null);
        driver.step("tap btn_capture_image", null);
        driver.step("tap btn_done_doc_capture", null);
        driver.await(() -> driver.current() instanceof ViewPatientDocumentActivity);
        Activity preview = driver.current();
        assertTrue(preview instanceof ViewPatientDocumentActivity);
        assertTrue(((android.view.ViewGroup) ((android.view.ViewGroup) preview.findViewById(R.id.pdf_preview)).getChildAt(0)).getChildCount() > 0);
        driver.step("tap btn_done_doc_capture", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.patient.document.AddPatientDocumentActivity && driver.find("tvHeaderRightAction") != null);
        driver.step("tap tvHeaderRightAction", null);
        driver.await(() -> driver.current() instanceof ImageCaptureActivity && uploaded("9003"));

        assertTrue(driver.current() instanceof ImageCaptureActivity);
        RecyclerView list = driver.current().findViewById(R.id.llPatientDocuments);
        assertEquals(1, list.getAdapter().getItemCount());
        Element sent = null;
        for (Element doc : StubStore.kids(TestServer.start().store().section("PatientDocuments"), "PatientDocumentUpload")) {
            sent = StubStore.text(doc, "patientVisitId").equals("9003") ? doc : sent; // Chen's, this test's
        }
        assertTrue(StubStore.text(sent, "bytes").length() > 7 * 1024);
        // reopened: the replacement sends back the document it was given
        driver.step("tap llDocumentInfo", null);
        driver.await(() -> driver.current() instanceof PDFEditActivity);
        assertTrue(driver.current() instanceof PDFEditActivity);
    }

    @Test
    public void patientDocumentFromBillAttachmentsIsThePatients() throws Exception {
        TestServer.restart();                               // Doe, John with his bill, as the data has him
        Driver driver = login("drsmith");
        File image = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", image);
        driver.step("tap spinner_nav", null);
        driver.step("pick list 0", null);                   // the patients list
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 0); // the list's rows
        driver.step("pick list 0", null);
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuAttachment", null);
        driver.step("tap llAddPatientDocument", null);
        driver.step("tap llCapturePatientDocument", null);
        driver.step("type et_image_path " + image.getPath(), null);
        driver.step("tap btn_capture_image", null);
        driver.step("tap btn_done_doc_capture", null);
        driver.await(() -> driver.current() instanceof ViewPatientDocumentActivity);
        driver.step("tap btn_done_doc_capture", null);
        driver.step("tap tvHeaderRightAction", null);       // Save
        driver.await(() -> !server("PatientDocuments", "PatientDocumentUpload").isEmpty());
        List<Element> sent = server("PatientDocuments", "PatientDocumentUpload");
        assertEquals("[]", StubStore.text(sent.get(0), "billingIds")); // the patient's, not the bill's
        // listed with the patient's documents on the bill's attachments, by its author as "F. Last"
        RecyclerView listed = driver.current().findViewById(R.id.llPatientDocuments);
        assertEquals(1, listed.getChildCount());
        assertEquals("J. Smith", ((TextView) listed.getChildAt(0).findViewById(R.id.tvDocumentModifiedBy)).getText().toString());
    }

    @Test
    public void sentFormReopensFromFormsList() throws Exception {
        Driver driver = login("drsmith");
        // the patient's forms, from a bill's menu
        driver.step("pick list 0", null);
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuForms", null);
        assertTrue(driver.current() instanceof GroupFormsListActivity);
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 1); // the forms, from a query in the background
        driver.step("pick list 1", null);
        driver.await(() -> driver.current() instanceof PDFEditActivity && driver.find("Notes") != null); // the form, from the server
        driver.step("type Notes Home with oxygen", null);
        driver.step("type FollowUp Clinic in one week", null);
        driver.step("tap save_form", null);
        driver.await(() -> ((TextView) driver.find("et_faxnumber")).getText().length() > 0); // the fax screen fills the primary physician's number
        assertEquals("217-555-0171", ((TextView) driver.find("et_faxnumber")).getText().toString());
        // faxed to another physician, found by the fax screen's search, which fills in the number
        driver.step("type et_recipientname Jones", null);
        driver.await(() -> ((android.widget.ListView) driver.find("lv_search_results_list")).getChildCount() > 0);
        driver.step("pick lv_search_results_list 0", null);
        driver.step("tap btnFax", null);
        driver.await(() -> !server("CompletedForms", "CompletedForm").isEmpty() && driver.find("ibBillMenu") != null); // sent, and the bill's screen again
        List<Element> forms = StubStore.kids(TestServer.start().store().section("CompletedForms"), "CompletedForm");
        Element sent = forms.get(forms.size() - 1);
        assertEquals("2175550192", StubStore.text(sent, "FaxNumber"));
        try (PDDocument doc = Loader.loadPDF(Base64.getDecoder().decode(StubStore.text(sent, "PdfBytes")))) {
            assertEquals("Home with oxygen", doc.getDocumentCatalog().getAcroForm().getField("Notes").getValueAsString());
        }
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuForms", null);
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 1);
        driver.step("pick list 1", null);
        driver.await(() -> driver.current() instanceof PDFEditActivity && driver.find("Notes") != null);
        assertTrue(driver.current() instanceof PDFEditActivity);
        List<String> values = new ArrayList<>();
        fieldValues(driver.current().findViewById(R.id.pdfviewctrl), values);
        assertEquals(Arrays.asList("Home with oxygen", "Clinic in one week"), values);
        // a form sent: the editor's OK result is set before it finishes, as a device takes it then
        int[] result = {Activity.RESULT_CANCELED, Activity.RESULT_CANCELED}; // as set, as taken at finish
        com.im.data.handler.FormSendHandler handler = new com.im.data.handler.FormSendHandler(new com.im.data.handler.FormSendHandler.FormEditor() {
            public void finish() { result[1] = result[0]; }
            public void setResult(int resultCode, android.content.Intent data) { result[0] = resultCode; }
            public android.app.Dialog getProgressDialog() { return null; }
            public void showMessage(String header, String msg) { }
        }, "9001", "302", "Discharge Summary", "0", "");
        handler.handleMessage(android.os.Message.obtain(handler, com.im.data.IntentConstants.MSG_ON_SEND_FORM, new com.im.data.remote.soap.responses.SendFormResponse()));
        assertEquals(Activity.RESULT_OK, result[1]);
    }

    @Test
    public void encryptingNamesOnlyAFileItWrote() throws Exception {
        login("drsmith");
        File scan = new File("/data/data/com.ixbetia.mobile/databases", "scan.PDF");
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new org.apache.pdfbox.pdmodel.PDPage());
            pdf.save(scan);
        }
        assertNull(new com.im.util.PdfEncryptor().encryptFile("scan.PDF")); // no name to secure it under: left as it was
        assertTrue(scan.delete());
        assertNull(new com.im.util.PdfEncryptor().encryptFile("absent.pdf")); // nothing there to encrypt
    }

    @Test
    public void noteFromFormsListIsUploadedOnce() throws Exception {
        Driver driver = login("drsmith");
        File image = File.createTempFile("note", ".jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", image);
        driver.step("tap spinner_nav", null);
        driver.step("pick list 0", null);                   // the patients list
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 0); // the list's rows
        driver.step("pick list 0", null);
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuForms", null);
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 3); // the forms, from a query in the background
        driver.step("pick list 3", null);                   // Clinical Note
        driver.step("tap capture_img_row", null);
        driver.step("type et_image_path " + image.getPath(), null);
        driver.step("tap btn_capture_image", null);
        driver.step("tap btn_done_doc_capture", null);
        driver.await(() -> driver.current() instanceof ViewPatientDocumentActivity);
        driver.step("tap btn_done_doc_capture", null);
        driver.step("tap tvHeaderRightAction", null);       // Save: the forms list uploads it on the result
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor
                && driver.servicesStarted.stream().anyMatch(s -> "com.ixbetia.mobile.UPLOAD_PATIENT_DOCUMENT".equals(s.getAction())));
        driver.settle(1000); // a second upload would have started by now
        assertEquals(1, driver.servicesStarted.stream().filter(s -> "com.ixbetia.mobile.UPLOAD_PATIENT_DOCUMENT".equals(s.getAction())).count());
    }

    /** The server's rows of a section (for driver.await, which takes no checked exception). */
    private static List<Element> server(String section, String row) {
        try {
            return StubStore.kids(TestServer.start().store().section(section), row);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** For driver.await: the app has no document left to upload and the server holds one of the visit. */
    private static boolean uploaded(String visit) {
        return com.im.data.local.dao.PatientDocumentDao.getPendingUploads().isEmpty()
                && server("PatientDocuments", "PatientDocumentUpload").stream().anyMatch(doc -> StubStore.text(doc, "patientVisitId").equals(visit));
    }

    private static void fieldValues(android.view.View v, List<String> values) {
        if (v instanceof EditText) values.add(((EditText) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fieldValues(((ViewGroup) v).getChildAt(i), values);
    }

    @Test
    public void clinicalNoteNeedsClinician() throws Exception {
        // the administrator adds a note to a bill's attachments without choosing its clinician
        Driver driver = login("mlopez");
        driver.step("pick list 0", null);
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuAttachment", null);
        driver.step("tap llAddClinicalNote", null);
        driver.step("tap capture_img_row", null);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(driver.current().getString(R.string.required_field_message), message.getText().toString());
    }

    @Test
    public void clinicalNoteKeepsItsTypeWhenTheScreenTurns() throws Exception {
        Driver driver = login("mlopez");
        File image = File.createTempFile("page", ".jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", image);
        driver.step("pick list 0", null);
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuAttachment", null);
        driver.step("tap llAddClinicalNote", null);
        driver.step("pick sp_clinical_note_type 0", null); // Consult Note (the types by name)
        driver.step("turn", null);                          // the screen is made again from its saved state
        driver.step("tap tv_clinician_row", null);
        driver.step("pick select_dialog_listview 5", null); // Jane Smith, MD
        driver.step("tap capture_img_row", null);
        driver.step("type et_image_path " + image.getPath(), null);
        driver.step("tap btn_capture_image", null);
        driver.step("tap btn_done_doc_capture", null);
        driver.await(() -> driver.current() instanceof ViewPatientDocumentActivity);
        driver.step("tap btn_done_doc_capture", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.documentcapture.AddClinicalNotesActivity && driver.find("tvHeaderRightAction") != null);
        driver.step("tap tvHeaderRightAction", null);
        driver.await(() -> uploaded("9001"));
        Element sent = null;
        for (Element doc : StubStore.kids(TestServer.start().store().section("PatientDocuments"), "PatientDocumentUpload")) {
            sent = StubStore.text(doc, "patientVisitId").equals("9001") ? doc : sent;
        }
        assertEquals("402", StubStore.text(sent, "fileFormTypeId"));
        assertEquals("[8001]", StubStore.text(sent, "billingIds")); // with its bill's id
        // the bill still lists it as a consult note after a logout and a new login
        driver.step("back", null);
        driver.step("back", null);
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        driver.await(() -> driver.find("txtGroup") != null);
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName mlopez", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settleOnMain();
        driver.step("pick list 0", null);
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuAttachment", null);
        List<String> notes = new ArrayList<>();
        RecyclerView listed = driver.current().findViewById(R.id.llClinicalNotes);
        for (int i = 0; i < listed.getChildCount(); i++) {
            notes.add(((TextView) listed.getChildAt(i).findViewById(R.id.tvDocumentName)).getText().toString());
        }
        assertTrue(notes.toString(), notes.stream().anyMatch(name -> name.startsWith("Consult Note")));
    }

    @Test
    public void physiciansNoteTakesThemAsItsClinician() throws Exception {
        TestServer.restart();                               // Doe, John with his bill, as the data has him
        Driver driver = login("drsmith");                   // General Hospital asks for a note's clinician
        File image = File.createTempFile("note", ".jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", image);
        driver.step("tap spinner_nav", null);
        driver.step("pick list 0", null);                   // the patients list
        driver.await(() -> ((android.widget.ListView) driver.find("list")).getChildCount() > 0); // the list's rows
        driver.step("pick list 0", null);
        driver.step("tap ibBillMenu", null);
        driver.step("menu menuAttachment", null);
        driver.step("tap llAddClinicalNote", null);
        assertEquals("Jane Smith, MD", ((TextView) driver.find("tv_clinician_row")).getText().toString());
        driver.step("tap capture_img_row", null);
        driver.step("type et_image_path " + image.getPath(), null);
        driver.step("tap btn_capture_image", null);
        driver.step("tap btn_done_doc_capture", null);
        driver.await(() -> driver.current() instanceof ViewPatientDocumentActivity);
        driver.step("tap btn_done_doc_capture", null);
        driver.step("tap tvHeaderRightAction", null);       // Save
        driver.await(() -> uploaded("9001"));
        // the note is kept with the physician as its clinician
        List<String> clinicians = new ArrayList<>();
        try (android.database.Cursor c = App.getReadableDatabase2().rawQuery("SELECT ClinicianId FROM PatientForm", null)) {
            while (c.moveToNext()) clinicians.add(c.getString(0));
        }
        assertTrue(clinicians.toString(), clinicians.contains(StubStore.text(TestServer.start().store().userById("drsmith"), "IMUserID")));
    }
}
