package com.ixbetia.mobile;

import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The patient editor from the census: a new patient (the census's add button) without names shows
 * the required-fields message. (A patient's details edited from the census and saved: SyncTest.)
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
        driver.settleOnMain();
        return driver;
    }

    @Test
    public void newPatientNeedsNames() throws Exception {
        Driver driver = login();
        driver.step("tap promoted_action", null);
        assertTrue(driver.current() instanceof PatientEditor);
        driver.step("tap btnSave", null);
        assertEquals(App.getAppContext().getString(R.string.dialog_text_required_fields), ShadowToast.getTextOfLatestToast());
    }
}
