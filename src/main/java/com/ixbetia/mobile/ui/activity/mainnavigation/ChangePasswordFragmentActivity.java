/*
 * Shows ChangePasswordFragment in the shared fragment container, with the security-password title
 * on phones and an empty title on tablets. While a password reset reason is set, back opens
 * LoginPage and clears the activities above it instead of returning into the app.
 */
package com.ixbetia.mobile.ui.activity.mainnavigation;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.im.data.UserSession;
import com.im.util.TabletDetector;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.LoginPage;
import com.ixbetia.mobile.ui.activity.superclass.FragmentContainerActivity;
import com.ixbetia.mobile.ui.fragment.mainnavigation.ChangePasswordFragment;

public class ChangePasswordFragmentActivity extends FragmentContainerActivity
{
    @Override
    protected Fragment createFragment()
    {
        return new ChangePasswordFragment();
    }

    @Override
    protected String getTitleText()
    {
        if (TabletDetector.isTabletDevice(this))
        {
            return "";
        }
        else
        {
            return getResources().getString(R.string.settings_security_password);
        }
    }

    @Override
    public void onBackPressed()
    {
        //While a password reset is pending, go to the login page instead of back into the app

        if (!UserSession.PasswordResetReason.equals(""))
        {

            Intent intent = new Intent(this, LoginPage.class);
            // CLEAR_TOP removes any activities above an existing LoginPage in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            super.onBackPressed();
        }
    }
}
