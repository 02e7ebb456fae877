/*
 * Supplies the main navigation pager with one fragment per visible tab, creating each one by
 * reflection whenever the pager asks for a page. getCount drops one page for each of two session
 * flags that is off, and getPageTitle and getItem turn a pager position into a MainTab through
 * MainTab.forPosition. The patients page takes its fragment class from the spinner option held
 * here. Because getItemPosition reports every page as gone, a call to setSpinnerOption followed by
 * notifyDataSetChanged rebuilds the pages. Created fragments are kept as weak references keyed by
 * position so getFragment can look them up, and getIconResource picks icons from the same two
 * flags.
 */
package com.ixbetia.mobile.ui.adapter.mainnavigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.im.data.UserSession;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.fragment.tabs.MainTab;
import com.ixbetia.mobile.ui.view.action.PatientListTab;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Pager adapter with one page per MainTab the user may see. The Patients page's fragment class follows the
 * current spinner option rather than the tab itself.
 */
public class MainNavigationFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Weak references leave ownership with the fragment manager. An entry is overwritten whenever
     * getItem runs again for that position, and reads as null once the fragment has been
     * collected.
     */
    protected Hashtable<Integer, WeakReference<Fragment>> fragmentReferences = new Hashtable<>();
    /**
     * Starts at Patients, so the patients page has a class before any spinner choice is made.
     */
    private PatientListTab spinnerOption = PatientListTab.Patients;

    public MainNavigationFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // forPosition closes slots 2 and 3 up around hidden tabs, so a hidden tab takes no page
        return MainTab.values().length - (UserSession.isPqrsReportable() ? 0 : 1) - (UserSession.isMobileAnalyticsAllowed() ? 0 : 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MainTab.forPosition(position).getTitle().toUpperCase(Locale.US);
    }

    @Override
    public Fragment getItem(int position) {
        MainTab mainTab = MainTab.forPosition(position);

        Class tabClass;
        if (mainTab == MainTab.PATIENTS) {
            // Falls back to the Patients option's class when no option is set or the option has no
            // fragment class.
            tabClass = spinnerOption != null && spinnerOption.getFragmentClass() != null ? spinnerOption.getFragmentClass() : PatientListTab.Patients.getFragmentClass();
        } else {
            tabClass = mainTab.getFragmentClass();
        }

        Fragment fragment = null;
        try {
            // newInstance needs a public no-argument constructor. If it fails, the exception is
            // printed and null is both stored and returned.
            fragment = (Fragment) tabClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragmentReferences.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    /**
     * The key is a pager position as passed to getItem. Returns null when no page was made there
     * or the fragment has been collected.
     */
    public Fragment getFragment(int key) {
        WeakReference<Fragment> fragmentWeakReference = fragmentReferences.get(key);
        return fragmentWeakReference == null ? null : fragmentWeakReference.get();
    }

    /**
     * Icons follow the visible page order, so slots 2 and 3 shift with the two session flags. With
     * warnings off and analytics on, position 2 is analytics and position 3 is settings. With both
     * on, positions 2, 3 and 4 are warning, analytics and settings. Any other position gives 0.
     */
    public int getIconResource(int position) {
        if (position == 0) {
            return R.drawable.ic_person_white_24dp;
        }
        if (position == 1) {
            return R.drawable.ic_message_white_24dp;
        }
        if (position == 2) {
            if (isWarningEnabled()) {
                return R.drawable.ic_warning_white_24dp;
            } else if (UserSession.isMobileAnalyticsAllowed()) {
                return R.drawable.analytic_64_64;
            } else {
                return R.drawable.ic_settings_white_24dp;
            }
        }
        if (position == 3) {
            if (isWarningEnabled()) {
                if (UserSession.isMobileAnalyticsAllowed()) {
                    return R.drawable.analytic_64_64;
                }
                return R.drawable.ic_settings_white_24dp;
            } else {
                return R.drawable.ic_settings_white_24dp;
            }
        }
        if (position == 4) {
            return R.drawable.ic_settings_white_24dp;
        }
        return 0;
    }

    private boolean isWarningEnabled() {
        return UserSession.isPqrsReportable();
    }

    public PatientListTab getSpinnerOption() {
        return spinnerOption;
    }

    public void setSpinnerOption(PatientListTab spinnerOption) {
        this.spinnerOption = spinnerOption;
    }

    /**
     * POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged,
     * which is how a new spinner option takes effect.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
