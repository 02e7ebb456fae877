/*
 * Supplies PqrsFragment and the quality label as its title, through the two overrides that
 * FragmentContainerActivity calls to fill its shared container.
 */
package com.ixbetia.mobile.ui.activity.mainnavigation;

import androidx.fragment.app.Fragment;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.FragmentContainerActivity;
import com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment;

public class PqrsListFragmentActivity extends FragmentContainerActivity
{

    @Override
    protected Fragment createFragment()
    {
        return new PqrsFragment();
    }

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.label_quality);
    }
}
