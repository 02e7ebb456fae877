package com.ixbetia.mobile.ui.fragment.mainnavigation.census;

/**
 * The census list: the patients that are not in the holding bin, with the holding bin's rows,
 * menus and sync handling.
 */
public class PatientsListFragment extends HoldingBinPatientsListFragment {

    @Override
    protected boolean showBinned() {
        return false;
    }
}
