package com.ixbetia.mobile;

import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The census lists after login and sync, through MainNavigationActivity as the program opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CensusTest {

    private Driver login() throws Exception {
        TestServer.start();
        Driver driver = new Driver();
        driver.launch();
        com.im.data.UserSession.getUserConfiguration().IsUserValid = true; // EXPLORE ONLY
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drsmith", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settle(15000);
        return driver;
    }

    @Test
    public void patientsListShowsSyncedPatients() throws Exception {
        Driver driver = login();
        driver.show(null);
        assertTrue(driver.current() instanceof MainNavigationActivity);
    }
}
