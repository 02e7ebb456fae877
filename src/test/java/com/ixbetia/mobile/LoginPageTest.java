package com.ixbetia.mobile;

import android.app.Activity;
import android.widget.EditText;

import com.ixbetia.mobile.ui.activity.LoginPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    @Test
    public void launcherIsTheLoginPageWithItsFields() throws Exception {
        Driver driver = new Driver();
        Activity page = driver.launch();
        assertTrue(page instanceof LoginPage);
        assertTrue(App.getAppContext() instanceof App);
        for (String field : new String[] {"txtGroup", "txtUserName", "txtPassword"}) {
            assertNotNull(field, driver.find(field));
        }
        driver.step("tap btnLogin", null);
        assertEquals(page.getString(R.string.msg_login_fields_required),
                ((android.widget.TextView) driver.find("txtLoginStatus")).getText().toString());
        driver.step("type txtPassword secret", null);
        assertEquals("secret", ((EditText) driver.find("txtPassword")).getText().toString());
    }
}
