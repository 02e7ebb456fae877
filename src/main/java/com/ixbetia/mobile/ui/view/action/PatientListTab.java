/*
 * Lists the patient-list tabs, each tied to the Fragment class to show, the toolbar menu resource
 * to inflate and a display title. The constructor only stores these three values, and the getters
 * return them unchanged. findByTitle maps a title back to its tab. Patients, Crosscover and
 * HoldingBin share the same toolbar menu, while Schedule and ED each have their own.
 */
package com.ixbetia.mobile.ui.view.action;

import androidx.fragment.app.Fragment;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.fragment.mainnavigation.census.EdPatientsListFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.census.HoldingBinPatientsListFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.census.PatientCrosscoverListFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.census.PatientsListFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.census.ScheduledPatientsListFragment;

public enum PatientListTab {

    Patients(PatientsListFragment.class, R.menu.toolbar_patients_list_menu, "Patients"),
    Crosscover(PatientCrosscoverListFragment.class, R.menu.toolbar_patients_list_menu, "Crosscover"),
    Schedule(ScheduledPatientsListFragment.class, R.menu.toolbar_schedule_patients_list_menu, "Schedule"),
    ED(EdPatientsListFragment.class, R.menu.toolbar_ed_patients_list_menu, "ED Patients"),
    HoldingBin(HoldingBinPatientsListFragment.class, R.menu.toolbar_patients_list_menu, "Holding Bin");

    /**
     * Walks values() in declaration order and returns the first tab whose title equals the
     * argument exactly and case-sensitively. For example "ED" finds nothing because that tab's
     * title is "ED Patients", and a null argument also finds nothing because equals(null) is
     * false.
     */
    public static PatientListTab findByTitle(String title) {

        for (PatientListTab tab : PatientListTab.values()) {
            if (tab.getTitle().equals(title)) {
                return tab;
            }
        }
        // Reached when no title matched, so callers must handle a null result.
        return null;

    }

    private Class<? extends Fragment> fragmentClass;

    private int menuId;

    private String title;


    PatientListTab(Class<? extends Fragment> fragmentClass, int menuId, String title) {
        this.fragmentClass = fragmentClass;
        this.menuId = menuId;
        this.title = title;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getTitle() {
        return title;
    }


}
