package com.ixbetia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.data.local.dao.SiteDao;
import com.im.data.model.patient.document.PatientDocument2;
import com.ixbetia.mobile.documentcapture.ViewPatientDocumentActivity;
import com.ixbetia.mobile.patient.document.ImageCaptureActivity;
import com.ixbetia.mobile.ui.activity.PDFEditActivity;
import com.ixbetia.stubserver.StubStore;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Forms and documents after login: a form from the server is filled in and sent; an image is
 * captured as a patient document, previewed, saved and uploaded; a clinical note without its
 * clinician shows the required-field message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsTest {

    private Driver login() throws Exception {
        // the app's own folders on a device (it writes forms and documents there by absolute path)
        new File("/data/data/com.ixbetia.mobile/databases").mkdirs();
        new File("/data/data/com.ixbetia.mobile/docs").mkdirs();
        TestServer.start();
        Driver driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drsmith", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settle(5000);
        return driver;
    }

    private void open(Driver driver, Intent intent) throws Exception {
        intent.setPackage(App.getAppContext().getPackageName());
        App.getAppContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle(500);
    }

    @Test
    public void filledFormIsSent() throws Exception {
        Driver driver = login();
        // the discharge form request of the census lists, then the editor they open with its reply
        Intent get = App.buildServiceIntent("com.ixbetia.mobile.patients.GETFORMS");
        App.getAppContext().startService(get.putExtra("EXTRA_PATIENT_VISIT_ID", "9001").putExtra("EXTRA_FORMTYPEID", "302"));
        driver.settle(1500);
        open(driver, new Intent("com.ixbetia.mobile.PDFEditActivity").putExtra("EXTRA_FORMID", "302")
                .putExtra("EXTRA_FORMTYPEID", "302").putExtra("EXTRA_FORMNAME", "Discharge Summary")
                .putExtra("EXTRA_PATIENT_VISIT_ID", "9001").putExtra("EXTRA_FORMISFAXABLE", false));
        assertTrue(driver.current() instanceof PDFEditActivity);
        driver.step("type Notes Discharged home in good condition", null);
        driver.step("tap save_form", null);
        driver.settle(2000);

        List<Element> forms = StubStore.kids(TestServer.start().store().section("CompletedForms"), "CompletedForm");
        assertEquals(1, forms.size());
        byte[] pdf = Base64.getDecoder().decode(StubStore.text(forms.get(0), "PdfBytes"));
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals("Discharged home in good condition",
                    doc.getDocumentCatalog().getAcroForm().getField("Notes").getValueAsString());
        }
    }

    @Test
    public void capturedImageIsSavedAndListed() throws Exception {
        Driver driver = login();
        File image = File.createTempFile("page", ".jpg");
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", image);

        // as the holding bin opens a patient of a site that bypasses charge capture
        open(driver, new Intent("com.ixbetia.mobile.patient.document.ImageCapture")
                .putExtra("EXTRA_IMAGE_CAPTURE_CONTEXT", "BY_PASS_CHARGE_CAPTURE")
                .putExtra("EXTRA_SITE_OBJECT", SiteDao.findBySid("102"))
                .putExtra("EXTRA_PATIENT_VISIT_ID", "9003").putExtra("EXTRA_PATIENT_DATA", "Chen, Robert"));
        driver.step("tap llAddPatientDocument", null);
        driver.step("tap llCapturePatientDocument", null);
        driver.step("type et_image_path " + image.getPath(), null);
        driver.step("tap btn_capture_image", null);
        driver.step("tap btn_done_doc_capture", null);
        driver.settle(1000);
        Activity preview = driver.current();
        assertTrue(preview instanceof ViewPatientDocumentActivity);
        assertTrue(((android.view.ViewGroup) ((android.view.ViewGroup) preview.findViewById(R.id.pdf_preview)).getChildAt(0)).getChildCount() > 0);
        driver.step("tap btn_done_doc_capture", null);
        driver.settle(1000);
        driver.step("tap tvHeaderRightAction", null);
        driver.settle(2000);

        assertTrue(driver.current() instanceof ImageCaptureActivity);
        RecyclerView list = driver.current().findViewById(R.id.llPatientDocuments);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(StubStore.kids(TestServer.start().store().section("PatientDocuments"), null).isEmpty());
    }

    @Test
    public void clinicalNoteNeedsClinician() throws Exception {
        Driver driver = login();
        PatientDocument2 note = new PatientDocument2();
        note.setPatientVisitId("9001");
        note.setContextTypeId(2);
        open(driver, new Intent("com.ixbetia.mobile.documentcapture.AddClinicalNotesActivity")
                .putExtra("EXTRA_DOCUMENT_FILE_INFO", note).putExtra("EXTRA_SITE_OBJECT", SiteDao.findBySid("101")));
        driver.step("tap capture_img_row", null);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(driver.current().getString(R.string.required_field_message), message.getText().toString());
    }
}
