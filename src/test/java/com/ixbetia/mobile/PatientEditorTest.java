package com.ixbetia.mobile;

import android.content.Intent;
import android.database.Cursor;

import com.im.data.local.dao.PatientDao2;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The patient editor after login: a synced patient is edited and saved; a new patient without
 * names shows the required-fields message.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientEditorTest {

    private Driver login() throws Exception {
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
    public void editedPatientIsSaved() throws Exception {
        Driver driver = login();
        Cursor cursor = App.getAppContext().getContentResolver().query(PatientDao2.CONTENT_URI, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        String visitId = cursor.getString(cursor.getColumnIndexOrThrow("PUID"));
        cursor.close();

        open(driver, new Intent("com.ixbetia.mobile.PatientEditor.EDIT").putExtra("EXTRA_PATIENT_VISIT_ID", visitId));
        assertTrue(driver.current() instanceof PatientEditor);
        driver.step("type txtRoom 12B", null);
        driver.step("tap btnSave", null);
        driver.settle(500);

        assertEquals("12B", PatientDao2.getPatientByVisitId(visitId).Room);
    }

    @Test
    public void newPatientNeedsNames() throws Exception {
        Driver driver = login();
        open(driver, new Intent("com.ixbetia.mobile.PatientEditor.CREATE"));
        driver.step("tap btnSave", null);
        assertEquals(App.getAppContext().getString(R.string.dialog_text_required_fields), ShadowToast.getTextOfLatestToast());
    }
}
