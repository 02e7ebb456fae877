/*
 * Defines the five main navigation tabs and maps a pager position to a tab, where positions 2 and
 * 3 shift with the session's PQRS and analytics permissions. forPosition does not read the
 * positions passed to the constructors; it derives its answer from the session flags. CHAT's title
 * is read from resources when the enum is first initialized, so the application context must exist
 * before MainTab is first used.
 */
package com.ixbetia.mobile.ui.fragment.tabs;

import androidx.fragment.app.Fragment;

import com.im.data.UserSession;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.fragment.mainnavigation.AnalyticsFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.ConversationsFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.PqrsFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.SettingsFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.census.PatientsListFragment;

/**
 * Main navigation tabs, each with its fragment, toolbar menu, position and title.
 */
public enum MainTab {
    PATIENTS(PatientsListFragment.class, R.menu.toolbar_patients_list_menu, 0, "Patients"),
    CHAT(ConversationsFragment.class, R.menu.toolbar_conversations_activity_menu,1, App.getAppContext().getString(R.string.conversations)),
    PQRS(PqrsFragment.class, 2, "Quality Measures"),
    ANALYTICS(AnalyticsFragment.class, 3, "IM Analytics"),
    SETTINGS(SettingsFragment.class, 4, "Settings");

    private Class<? extends Fragment> fragmentClass;
    private int position;
    private int menuId;
    private String title;

    /**
     * Example: with PQRS not reportable and analytics allowed, position 2 gives ANALYTICS and 3
     * gives SETTINGS. With both allowed, 2 is PQRS and 3 is ANALYTICS. Positions outside 0 to 4
     * return null.
     */
    public static MainTab forPosition(int position) {
        switch (position) {
            case 0:
                return PATIENTS;
            case 1:
                return CHAT;
            case 2:
                if (UserSession.isPqrsReportable()) {
                    return PQRS;
                } else if (UserSession.isMobileAnalyticsAllowed()) {
                    return ANALYTICS;
                } else {
                    return SETTINGS;
                }
            case 3:
                if (UserSession.isPqrsReportable()) {
                    if (UserSession.isMobileAnalyticsAllowed()) {
                        return ANALYTICS;
                    } else {
                        return SETTINGS;
                    }
                } else {
                    return SETTINGS;
                }
            case 4:
                return SETTINGS;
            default:
                return null;
        }
    }

    /**
     * Tabs built with this constructor get menu ID 0 instead of a menu resource.
     */
    MainTab(Class<? extends Fragment> fragmentClass,
            int position,
            String title) {
        this(fragmentClass, 0, position, title);
    }

    MainTab(Class<? extends Fragment> fragmentClass,
            int menuId,
            int position,
            String title) {
        this.fragmentClass = fragmentClass;
        this.menuId = menuId;
        this.position = position;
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
