package com.ixbetia.mobile;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The master coder of a bill (drjones: master coder on): its MDM calculator gives the MDM level
 * from the risk and the data chosen (the middle of risk, diagnoses and data).
 */
@RunWith(RobolectricTestRunner.class)
public class MasterCoderTest {

    @Test
    public void mdmCalculatorGivesLevelFromChoices() throws Exception {
        Driver driver = BillTest.openBill();
        driver.step("tap btnMDM", null);
        driver.step("tap buttonMod", null);
        driver.step("tap checkLabs", null);
        driver.step("tap checkRadiology", null);
        assertEquals("3", ((TextView) driver.find("riskNumber")).getText().toString());
        assertEquals("2", ((TextView) driver.find("dataNumber")).getText().toString());
        assertEquals("2", ((TextView) driver.find("mdmTotalNumber")).getText().toString());
    }
}
