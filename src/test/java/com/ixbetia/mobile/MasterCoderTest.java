package com.ixbetia.mobile;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The master coder of a bill (drjones: master coder on): its MDM calculator gives the MDM level
 * from the risk and the data chosen (the middle of risk, diagnoses and data); its grid gives the
 * E/M level of the bill's location and category from the components chosen.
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

    @Test
    public void gridGivesLevelFromChoices() throws Exception {
        Driver driver = BillTest.openBill();
        driver.step("tap txtLocationCategory", null);
        driver.step("tap Inpatient / Initial Visit", null);
        driver.step("tap 3", null); // MDM moderate: 99222
        driver.step("tap Comprehensive", null); // exam of 99222 and 99223: two of three give the lower
        assertEquals("99222 - Initial hospital care, moderate", ((TextView) driver.find("txtCptLevel")).getText().toString());
    }
}
