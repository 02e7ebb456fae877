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
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drsmith", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settle(8000);
        return driver;
    }

    /** Picks a list in the toolbar's list chooser (rows: Patients, Crosscover, Schedule, [ED], Holding Bin). */
    private void openList(Driver driver, int row) throws Exception {
        driver.step("tap spinner_nav", null);
        driver.step("pick list " + row, null);
        driver.settle(1500);
    }

    @Test
    public void explore() throws Exception {
        Driver driver = login();
        openList(driver, 2);
        System.out.println("##### HOLD");
        driver.show(null);
        driver.step("hold list 0", null);
        System.out.println("##### ROOM");
        driver.step("pick select_dialog_listview 1", null);
        driver.step("type txtAddItem Exam 5", null);
        driver.step("tap btnAddNewItem", null);
        driver.settle(3000);
        System.out.println("##### HOLD2");
        driver.step("hold list 0", null);
        driver.step("pick select_dialog_listview 3", null);
        System.out.println("##### STATUS");
        driver.show(null);
        assertTrue(driver.current() instanceof MainNavigationActivity);
    }
}
