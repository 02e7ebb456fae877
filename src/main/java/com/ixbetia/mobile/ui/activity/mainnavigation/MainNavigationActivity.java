/*
 * Builds the main screen: a ViewPager fed by MainNavigationFragmentAdapter, a row of tab views
 * built by hand under it, and a toolbar whose title, menu and promoted action button are set again
 * each time a page is selected. What the census page shows depends on the patient-list option. It
 * is restored from preferences at creation and replaced when onSpinnerOptionSelected receives a
 * pick. Menu items, the home button, search text and button clicks go to the current page's
 * fragment only when it implements the matching interface. The patient count is kept in a field so
 * the census caption can be rebuilt when that page comes back, and while resumed a dispatcher
 * handler can finish the screen.
 */
package com.ixbetia.mobile.ui.activity.mainnavigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.util.RegistryDialogs;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.mainnavigation.MainNavigationFragmentAdapter;
import com.ixbetia.mobile.ui.fragment.tabs.MainTab;
import com.ixbetia.mobile.ui.view.action.FabAction;
import com.ixbetia.mobile.ui.view.action.PatientListTab;
import com.ixbetia.mobile.ui.view.navigation.IMToolbar;
import com.ixbetia.mobile.ui.view.navigation.PromotedActionButtonView;

import java.util.Arrays;

/**
 * The main screen after login: one pager page per MainTab, the census page showing the patient
 * list picked in the toolbar's list chooser. The toolbar menu, the search field and the promoted
 * action button follow the page shown; menu items go to the page's NavigationCallback.
 */
public class MainNavigationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Implemented by the census lists: toolbar menu items and the navigation button reach them
     * through this interface.
     */
    public interface NavigationCallback {
        /**
         * Returns true when the page consumed the item; false lets onOptionsItemSelected pass the
         * item on to the superclass.
         */
        boolean onActionItemSelected(MenuItem item);

        /**
         * Called for the toolbar's home button; a page that doesn't override it still has the
         * click treated as consumed.
         */
        default void onNavigationRequested() {
        }
    }

    private IMToolbar toolbar;
    private ViewPager pager;
    private MainNavigationFragmentAdapter adapter;
    private PromotedActionButtonView promotedAction;
    private LinearLayout tabBar;
    /**
     * Last count a census page reported, kept so onPageSelected can put it back in the caption
     * when the census page is shown again; 0 until one is reported.
     */
    private int patientCount = 0;
    /**
     * A single instance for the activity's life, so onResume and onPause add and remove the same
     * handler.
     */
    private final NavigationHandler handler = new NavigationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);

        toolbar = (IMToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Starts hidden; onPageSelected turns the plain title on for every page except the census.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setParent(this);
        UserConfiguration config = UserSession.getUserConfiguration();
        toolbar.setScheduleEnabled(config.IsOutpatientEnabled);
        toolbar.setEdEnabled(config.IsEdEnabled);

        adapter = new MainNavigationFragmentAdapter(getSupportFragmentManager());
        String[] titles = toolbar.getSpinnerOptionTitles();
        // Falls back to the Patients list title when nothing is stored; a stored title missing
        // from the chooser's titles is replaced by the first one, and with no titles at all the
        // stored value is kept unchanged.
        String option = AppPreferences.getLastSpinnerOption(PatientListTab.Patients.toString());
        if (!Arrays.asList(titles).contains(option) && titles.length > 0) {
            option = titles[0];
        }
        // The option is given to the adapter before the pager receives it, so the census page is
        // first built for the chosen list.
        adapter.setSpinnerOption(PatientListTab.findByTitle(option));
        toolbar.setCaption(option);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        // One tab per adapter page; zero width with weight 1 splits the bar evenly, and the tag
        // holds the page index that onClick reads back.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(this);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, adapter.getIconResource(i), 0, 0);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(10);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text, getTheme()));
            tab.setTag(i);
            // Tab clicks and button clicks both arrive in this activity's onClick, which tells
            // them apart by the view's parent.
            tab.setOnClickListener(this);
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        promotedAction = (PromotedActionButtonView) findViewById(R.id.promoted_action);
        promotedAction.setOnClickListener(this);
        // The button animates from one option to the next; it starts from none.
        promotedAction.setOption(FabAction.NONE);
        // Called by hand because adding the listener does not report the page already shown; it
        // sets title, tab selection, menu and button for page 0.
        onPageSelected(0);
        // The census asks once for the user's answer to the group's qualified registry.
        if (savedInstanceState == null && config.shouldShowQualifiedRegistryPermissionRequest()) {
            RegistryDialogs.showRegistryPermissionDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so a session-end message sent while the screen is paused
        // does not reach this handler.
        MessageDispatcher.getInstance().addHandler(handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(handler);
    }

    @Override
    protected String getScreenTitle() {
        return "Main Navigation";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == promotedAction) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof PromotedActionButtonView.PromotedOptionSource) {
                ((PromotedActionButtonView.PromotedOptionSource) fragment).onPromotedActionClick();
            }
        } else if (v.getParent() == tabBar) {
            // The tag was set to the page index in onCreate; moving the pager then triggers
            // onPageSelected.
            pager.setCurrentItem((Integer) v.getTag());
        }
    }

    public Fragment getCurrentFragment() {
        // The menu, search, button and home paths all go through this lookup, so they always reach
        // the page at the pager's current index.
        return adapter.getFragment(pager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MainTab tab = MainTab.forPosition(pager.getCurrentItem());
        // On the census page the menu comes from the chosen patient list, not from the tab;
        // onSpinnerOptionSelected invalidates the menu so this runs again for a new list, and a
        // menu id of 0 adds nothing.
        int menuId = tab == MainTab.PATIENTS ? adapter.getSpinnerOption().getMenuId() : tab.getMenuId();
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);
            MenuItem search = menu.findItem(R.id.action_search);
            Fragment fragment = getCurrentFragment();
            // Search is wired only when the menu has the item, its action view is a SearchView and
            // the page listens to query text; otherwise the field, if any, is left unattached.
            if (search != null && search.getActionView() instanceof SearchView
                    && fragment instanceof SearchView.OnQueryTextListener) {
                final SearchView searchView = (SearchView) search.getActionView();
                searchView.setOnQueryTextListener((SearchView.OnQueryTextListener) fragment);
                // The toolbar opens and closes the platform's search field through its menu item:
                // the field opens ready to type and closes cleared, the list whole again.
                search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        searchView.onActionViewExpanded();
                        // Returning true lets the item expand; false would keep it closed.
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        searchView.onActionViewCollapsed();
                        return true;
                    }
                });
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getCurrentFragment();
        // The home button is consumed here for any page implementing the callback, whatever the
        // page does with it.
        if (item.getItemId() == android.R.id.home && fragment instanceof NavigationCallback) {
            ((NavigationCallback) fragment).onNavigationRequested();
            return true;
        }
        // Other items go to the page first; only items it declines, or all items on a page without
        // the callback, fall through to the superclass.
        if (fragment instanceof NavigationCallback && ((NavigationCallback) fragment).onActionItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Goes back to the census page, closing the search field of the page shown.
     */
    public void handleNavigation(Activity activity) {
        // The search field is collapsed before the menu is rebuilt, so the census menu comes back
        // with it closed.
        toolbar.collapseActionView();
        invalidateOptionsMenu();
        pager.setCurrentItem(0);
    }

    /**
     * Shows the number of patients listed next to the list's name in the toolbar.
     */
    public void setPatientCount(int count) {
        // Stored even when the caption isn't touched, so the next selection of the census page
        // shows it; for example a list titled "Census" with count 12 reads "Census (12)".
        patientCount = count;
        // While the search field is open the toolbar holds it alone, without the title.
        if (MainTab.forPosition(pager.getCurrentItem()) == MainTab.PATIENTS && !toolbar.hasExpandedActionView()) {
            toolbar.setCaption(adapter.getSpinnerOption().getTitle() + " (" + count + ")");
        }
    }

    public void updatePatientCount(int count) {
        setPatientCount(count);
    }

    public int getPatientCount() {
        return patientCount;
    }

    /**
     * A list picked in the toolbar's chooser replaces the census page.
     */
    public void onSpinnerOptionSelected(String option) {
        // A title that matches no list leaves the current list, menu and button unchanged.
        PatientListTab tab = PatientListTab.findByTitle(option);
        if (tab == null) {
            return;
        }
        adapter.setSpinnerOption(tab);
        // Tells the pager the census content changed; the menu and the promoted button are then
        // redone for the new list.
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
        refreshPromotedAction();
    }

    public void openAddPatient(Activity activity) {
        // The editor is started from the given activity with the create action.
        App.startActivityInApp(activity, new Intent("com.ixbetia.mobile.PatientEditor.CREATE"));
    }

    private void refreshPromotedAction() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PromotedActionButtonView.PromotedOptionSource) {
            promotedAction.setOption(((PromotedActionButtonView.PromotedOptionSource) fragment).getOption());
        } else {
            // A page that supplies no option gets NONE, the same starting state onCreate sets.
            promotedAction.setOption(FabAction.NONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MainTab tab = MainTab.forPosition(position);
        // The census page uses the list chooser as its title and hides the plain title; every
        // other page shows its tab's own title.
        toolbar.setUsePatientSpinnerAsTitle(tab == MainTab.PATIENTS);
        getSupportActionBar().setDisplayShowTitleEnabled(tab != MainTab.PATIENTS);
        if (tab == MainTab.PATIENTS) {
            // Puts the stored count back into the caption right away instead of waiting for the
            // page to report again.
            setPatientCount(patientCount);
        } else {
            getSupportActionBar().setTitle(tab.getTitle());
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
        // onCreateOptionsMenu then runs again and builds the menu of the newly selected page.
        invalidateOptionsMenu();
        // The page's fragment may not exist yet on the first call; it is read again once laid out.
        pager.post(new Runnable() {
            @Override
            public void run() {
                refreshPromotedAction();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A static nested class holds no implicit reference to the activity; the activity reaches
     * handleMessage through the WeakHandler base.
     */
    private static class NavigationHandler extends WeakHandler<MainNavigationActivity> {
        NavigationHandler(MainNavigationActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, MainNavigationActivity activity) {
            // 69: the session was ended (logout or idle); the service opens the login page.
            if (msg.what == 69) {
                activity.finish();
            }
        }
    }
}
