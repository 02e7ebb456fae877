/*
 * Builds, edits and saves the option list behind one filter screen, covering sites, teams and
 * users of the patient census, or sites, physicians and statuses of the schedule. initialize reads
 * an option type and the incoming FilterSelections from a Bundle, then runs one loader that fills
 * mOptions from content providers, the raw database or DAO searches, and preselects rows from
 * stored choices. The screen then works on mFilteredOptions through resetFilter, search and
 * toggleOption. Because those lists hold the same FilterOption objects as mOptions, a toggle on a
 * search result also changes the master list. buildResultBundle turns the selected rows into a
 * label, writes census choices back into FilterSelections and schedule choices through
 * SelectedFiltersDao, and a site change cascades to the team and user choices.
 */
package com.ixbetia.mobile.filter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.AppointmentScheduleDao;
import com.im.data.model.AppointmentStatusContract;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.dao.TeamDao;
import com.im.data.model.Filter;
import com.im.data.model.FilterOption;
import com.im.data.model.FilterSelections;
import com.im.data.model.SchedulingDoctorContract;
import com.im.data.remote.soap.objects.CareTeamSearchMember;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.TabletDetector;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.action.PatientListTab;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.StringUtils;

public class FilterOptionsHelper {
    private static final String TEAM_LABEL_PREFIX = "Team: ";
    private static final String SITE_LABEL_PREFIX = "Site: ";
    private static final String USER_LABEL_PREFIX = "User: ";

    /**
     * Matches only a string made wholly of digits, such as "3". The label getters read such a
     * value as the count of selected items that buildLabel writes when more than one row is
     * chosen.
     */
    private static final String CONTAINS_NUMBER_REGEX = "^[0-9]+$";
    /**
     * Keys of the Bundle returned by buildResultBundle.
     */
    public static final String IS_ALL_OPTION_SELECTED = "isAllOptionSelected";
    public static final String FILTER_LABEL = "filterLabel";
    public static final String SCREEN_TYPE = "screenType";

    /**
     * Serves both as the label for a full selection and as the name and id of the catch-all
     * schedule physician row.
     */
    protected static final String ALL_STRING = "All";
    protected static final String HOLDING_BIN_STRING = "Holding Bin";
    protected static final String UNASSIGNED_STRING = "Unassigned";

    /**
     * Selection state passed in through the extras and handed back, changed, in the result Bundle.
     * It is read by the site, team and user loaders and written by buildResultBundle.
     */
    private FilterSelections filterData;
    /**
     * Set from the extras in initialize. It picks the loader, the title, the toggle mode (43 is
     * single choice) and what buildResultBundle saves; any value not handled leaves the list
     * empty.
     */
    protected int filterOptionType;
    protected String titleTxt, loggedInUser, loggedInUserId;

    /**
     * Full list built by the loader. Row 0 is the "Select All/Clear All" row for every type except
     * 43, where it is "All" when that row is added.
     */
    protected ArrayList<FilterOption> mOptions = new ArrayList<>();
    /**
     * List shown by the screen. It holds the same FilterOption objects as mOptions, so selection
     * changes made through it reach mOptions too.
     */
    protected ArrayList<FilterOption> mFilteredOptions = new ArrayList<>();
    protected boolean mWasSearchPerformed = false;

    /**
     * Saved schedule site rows and their count, both refreshed by loadScheduleSites.
     */
    protected ArrayList<Filter> savedSiteFilter;
    protected int siteCount;

    /**
     * Set to true whenever every row is set at once or a single-choice pick is made. It is cleared
     * when a toggle leaves the list partly selected.
     */
    protected boolean wasAllOrNothingTrigger = false;
    /**
     * Computed once in initialize and reused by both care team member searches.
     */
    protected boolean isHoldingBin = false;

    /**
     * Each call replaces both lists, so a helper can be initialized again for another screen.
     * Types 3, 6 and 66 read filterData, so the extras must carry EXTRA_FILTER_DATA for them.
     */
    public void initialize(Context context, Bundle extras) {
        loggedInUser = UserConfiguration.get().UserName;
        loggedInUserId = UserConfiguration.get().IMUserID;
        mOptions = new ArrayList<>();
        mFilteredOptions = new ArrayList<>();

        filterOptionType =
                extras.getInt("EXTRA_FILTER_OPTION");
        filterData = (FilterSelections) extras.getSerializable("EXTRA_FILTER_DATA");
        // Has to run before the loaders, because loadUsers passes it into the member search.
        isHoldingBin = isHoldingBinSelected();
        if (filterOptionType == 6) {
            loadSelectedTeams(context.getContentResolver());
        } else if (filterOptionType == 3) {
            loadAllSites(context.getContentResolver());
        } else if (filterOptionType == 66) {
            loadUsers();
        } else if (filterOptionType == 46) {
            loadSites(context.getContentResolver());
        } else if (filterOptionType == 43) {
            loadScheduleSites(context.getContentResolver());
        } else if (filterOptionType == 42) {
            loadStatuses(context.getContentResolver());
        }
    }

    /**
     * On a tablet the stored bin flag decides. Elsewhere it checks whether the last spinner choice
     * saved for the Patients tab equals "Holding Bin", ignoring case. A null saved choice would
     * throw here.
     */
    public static boolean isHoldingBinSelected() {
        String lastSpinnerOption = AppPreferences.getLastSpinnerOption(PatientListTab.Patients.toString());
        return TabletDetector.isTablet ? AppPreferences.isBinFilterEnabled() : lastSpinnerOption.equalsIgnoreCase(FilterOptionsHelper.HOLDING_BIN_STRING);
    }

    /**
     * Lists outpatient-enabled sites that are not ED-enabled, leaving out the "All" row. A site is
     * preselected when its name is among the saved schedule site names. With an empty cursor
     * nothing is added, not even the Select All row.
     */
    private void loadSites(ContentResolver cr) {
        List<String> activeSites = SelectedFiltersDao.getScheduleSiteNames();
        FilterOption o = null;
        mOptions.clear();

        Cursor cursorSites = cr.query(SiteDao.CONTENT_URI, null, "name != 'All' AND isOutpatientEnabled = 1 AND isEdEnabled != 1 ", null,
                "name ASC");
        if (cursorSites != null) {
            int pnName = cursorSites.getColumnIndexOrThrow("name");
            int sid = cursorSites.getColumnIndexOrThrow("sid");
            if (cursorSites.moveToFirst()) {
                o = createSelectAllOption();
                mOptions.add(o);
                do {
                    o = new FilterOption();
                    String value = cursorSites.getString(pnName);
                    o.setOptionName(value);
                    String sitesId = cursorSites.getString(sid);
                    o.setOptionId(sitesId);
                    if (activeSites.contains(value)) {
                        o.setSelected(true);
                    } else {
                        o.setSelected(false);
                    }
                    mOptions.add(o);
                } while (cursorSites.moveToNext());
                // Only the Select All row is ticked, not every row. For example, 4 sites and 4
                // saved names tick row 0, and isSelectAllChecked then reports a full selection.
                if (cursorSites.getCount() == activeSites.size()) {
                    mOptions.get(0).setSelected(true);
                }
            }
            cursorSites.close();
        }
    }

    /**
     * Builds the physician choices for the saved schedule sites, with "All" and "Unassigned" rows
     * first unless the schedule comes from the API. With no saved site rows, only those two
     * leading rows (or nothing) remain.
     */
    private void loadScheduleSites(ContentResolver cr) {
        FilterOption o = null;
        mOptions.clear();
        if (!UserSession.getUserConfiguration().UseApiForSchedule) {
            o = createAllOption();
            mOptions.add(o);
            o = createUnassignedOption();
            mOptions.add(o);
        }

        String physName = SelectedFiltersDao.getSchedulePhysicianName();
        savedSiteFilter = SelectedFiltersDao.getFilterItemsByType("ScheduleSite");
        siteCount = SelectedFiltersDao.countFiltersByType("ScheduleSite");
        // Each saved site adds its physicians in turn, so one physician working at two sites
        // appears twice until removeDuplicates runs.
        if (!savedSiteFilter.isEmpty()) {
            for (int f = 0; f < savedSiteFilter.size(); f++) {
                String siteName = savedSiteFilter.get(f).filterName;
                String siteId = savedSiteFilter.get(f).filterId;

                // The stored physician name marks row 0 ("All") or row 1 ("Unassigned"). These
                // rows exist only when the API flag is off, which is why the same check guards the
                // indexes.
                if (!UserSession.getUserConfiguration().UseApiForSchedule) {
                    if (physName.equals(ALL_STRING))
                        mOptions.get(0).setSelected(true);
                    else if (physName.equals(UNASSIGNED_STRING)) {
                        mOptions.get(1).setSelected(true);
                    }
                }
                Cursor physicians = null;
                // A full physician list is taken when the saved site has no id, is named "All", or
                // when every active site is saved. For example, 3 active sites and 3 saved rows
                // query all doctors at index 0, and any later index that reaches this branch stops
                // the loop.
                if (TextUtils.isEmpty(siteId) || siteName.equals(ALL_STRING) || SelectedFiltersDao.getActiveSiteNames().size() == savedSiteFilter.size()) {
                    // every physician is listed once, so only the first pass queries
                    if (f != 0) {
                        break;
                    }
                    SQLiteDatabase db = App.getReadableDatabase2();

                    // Runs on the database from App directly rather than through the provider,
                    // with distinct keeping one row per id and name pair.
                    physicians = db.rawQuery("select distinct mdid, mdname from SchedulingDoctor order by mdname asc", null);
                } else {
                    String[] keyPhysicianColumnsToReturn = {"MDID", "MDNAME"};
                    String strWhereClause = "SID = ? ";
                    String[] keySites = {siteId};
                    String orderBy = "MDNAME ASC ";
                    physicians = App.getAppContext().getContentResolver().query(SchedulingDoctorContract.CONTENT_URI,
                            keyPhysicianColumnsToReturn, strWhereClause, keySites, orderBy);
                }

                if (physicians != null) {
                    if (physicians.moveToFirst()) {
                        do {
                            o = new FilterOption();
                            int schedPhysicianName = physicians.getColumnIndexOrThrow("MDNAME");
                            String value = physicians.getString(schedPhysicianName);
                            o.setOptionName(value);

                            int mdid = physicians.getColumnIndexOrThrow("MDID");
                            value = physicians.getString(mdid);
                            o.setOptionId(value);
                            // Matching is by exact physician name, so at most the rows sharing the
                            // stored name get ticked.
                            if (o.getOptionName().equals(physName)) {
                                o.setSelected(true);
                            } else {
                                o.setSelected(false);
                            }
                            mOptions.add(o);
                        } while (physicians.moveToNext());
                    }
                    physicians.close();
                }
            }
        }

        // Keys by option name, so a physician listed under several sites or queries ends up as a
        // single row.
        mOptions = removeDuplicates(mOptions);
    }

    /**
     * LinkedHashMap keeps the position where a name first appears but holds its last object. For
     * example, [A1, B, A2] becomes [A2, B], with A2 in A1's place. A null name is kept as one key
     * like any other.
     */
    private ArrayList<FilterOption> removeDuplicates(ArrayList<FilterOption> filterOptions) {
        Map<String, FilterOption> map = new LinkedHashMap<>();
        for (int i = 0; i < filterOptions.size(); i++) {
            map.put(filterOptions.get(i).getOptionName(), filterOptions.get(i));
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Lists every appointment status in provider order and preselects those whose names were
     * saved. When all are saved, every row, including Select All, is ticked through
     * setAllSelected.
     */
    private void loadStatuses(ContentResolver cr) {
        List<String> savedStatusFilter = SelectedFiltersDao.getScheduleStatusNames();
        mOptions.clear();
        FilterOption o = null;
        final String[] statusProjection = {"Name", "StatusId"};
        Cursor cursorStatuses = cr.query(AppointmentStatusContract.CONTENT_URI, statusProjection, null, null, null);
        if (cursorStatuses != null) {
            if (cursorStatuses.moveToFirst()) {
                o = createSelectAllOption();
                mOptions.add(o);
                do {
                    o = new FilterOption();
                    int status = cursorStatuses.getColumnIndexOrThrow("Name");
                    String value = cursorStatuses.getString(status);
                    o.setOptionName(value);

                    int statusId = cursorStatuses.getColumnIndexOrThrow("StatusId");
                    String statId = cursorStatuses.getString(statusId);
                    o.setOptionId(statId);
                    if (savedStatusFilter.contains(value)) {
                        o.setSelected(true);
                    } else {
                        o.setSelected(false);
                    }
                    mOptions.add(o);
                } while (cursorStatuses.moveToNext());
                if (cursorStatuses.getCount() == savedStatusFilter.size()) {
                    setAllSelected(true);
                }
            }
            cursorStatuses.close();
        }
    }


    /**
     * Lists care team members for the site ids and team names chosen earlier, with a Select All
     * row first. Users are preselected by id, and the result is copied into mFilteredOptions at
     * once.
     */
    private void loadUsers() {
        mOptions.clear();

        ArrayList<String> Sids = FilterOption.getOptionIds(filterData.getSiteSelectedOptions());
        ArrayList<String> tids = FilterOption.getOptionNames(filterData.getTeamSelectedOptions());

        ArrayList<String> selectedUsersIds = FilterOption.getOptionIds(filterData.getUserSelectedOptions());

        ArrayList<CareTeamSearchMember> careTeamSearchMembers = CareTeamMemberDao.getFilteredSearchResults(isHoldingBin, Sids, tids);
        FilterOption o = createSelectAllOption();

        mOptions.add(o);

        for (CareTeamSearchMember c : careTeamSearchMembers) {
            o = new FilterOption();
            o.setOptionName(c.name);
            o.setPatientCount(c.getFormattedPatientCount());
            o.setOptionId(c.userId);
            o.setSelected(false);
            o.setSpecialty(c.specialty);

            // The unassigned bucket gets the fixed id "NotAssigned". This lets a stored choice
            // match it by id, whatever userId the search returned for it.
            if (c.name.equalsIgnoreCase("Not Assigned to User")) {
                o.setOptionId("NotAssigned");
            }

            if (selectedUsersIds.contains(o.getOptionId())) {
                o.setSelected(true);
            }
            mOptions.add(o);
        }

        // Row 0 is never ticked here, so this fires only when every member row was preselected.
        if (isSelectAllChecked(mOptions)) {
            setAllSelected(true);
        }
        // Shallow copy: the lists differ but share FilterOption objects.
        mFilteredOptions = (ArrayList<FilterOption>) mOptions.clone();
    }

    /**
     * Every non-ED site except "All", sorted by name, with rows preselected by stored site id.
     */
    private void loadAllSites(ContentResolver cr) {
        Cursor cursorSites = cr.query(SiteDao.CONTENT_URI, null, "name != 'All' AND isEdEnabled != 1 ", null, "name ASC");
        addCursorOptions(cursorSites);
    }

    /**
     * Lists the teams of the chosen sites. An empty site choice passes an empty id array to
     * TeamDao.
     */
    private void loadSelectedTeams(ContentResolver cr) {
        ArrayList<String> sids = FilterOption.getOptionIds(filterData.getSiteSelectedOptions());
        String[] sitesArray = sids.toArray(new String[sids.size()]);

        Cursor cursor = TeamDao.queryTeamsBySids(cr, sitesArray);
        mOptions = buildTeamOptions(cursor);

        // The builder leaves row 0 off, so this ticks everything only when every team row came
        // back preselected.
        if (isSelectAllChecked(mOptions))
            setAllSelected(true);
    }

    /**
     * Builds [Select All, Not Assigned to Team, teams...] and preselects rows by the team names
     * already chosen. The cursor is closed here, so callers must not reuse it.
     */
    protected ArrayList<FilterOption> buildTeamOptions(Cursor cursor) {
        ArrayList<FilterOption> teamOptions = new ArrayList<>();
        ArrayList<String> selectedTids = FilterOption.getOptionNames(filterData.getTeamSelectedOptions());

        FilterOption o = createSelectAllOption();
        if (!selectedTids.isEmpty()) {
            o.setSelected(false);
        }
        teamOptions.add(o);

        // Kept second so that rows after index 1 are the real teams.
        o = new FilterOption();
        o.setOptionName("Not Assigned to Team");
        o.setOptionId("NotAssigned");
        o.setSelected(false);
        teamOptions.add(o);

        // Only the two exact spellings "NotAssigned" and "notassigned" are matched, not other
        // casings.
        if (selectedTids.contains("NotAssigned") || selectedTids.contains("NotAssigned".toLowerCase())) {
            o.setSelected(true);
        }

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int pnName = cursor.getColumnIndexOrThrow("NAME");
                int tid = cursor.getColumnIndexOrThrow("TID");
                String teamId = cursor.getString(tid);

                // Rows without a team id are skipped. Names that repeat, ignoring case, are added
                // once, so a duplicate row that gets ticked after the check is simply dropped.
                if (!TextUtils.isEmpty(teamId)) {
                    String value = cursor.getString(pnName);
                    FilterOption nextOption = new FilterOption();
                    nextOption.setOptionName(value);
                    nextOption.setOptionId(teamId);

                    if (!containsOptionName(value, teamOptions)) {
                        teamOptions.add(nextOption);
                    }
                    if (containsIgnoreCase(nextOption.getOptionName(), selectedTids)) {
                        nextOption.setSelected(true);
                    }
                }
            }
            cursor.close();
        }
        return teamOptions;
    }

    /**
     * Case-insensitive membership test. A null string or null list gives false, and a null item
     * inside the list would throw.
     */
    public boolean containsIgnoreCase(String str, ArrayList<String> searchList) {
        if (str != null && searchList != null) {
            for (String item : searchList) {
                if (item.equalsIgnoreCase(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Formats the saved team label. "All" becomes "All Teams", and a digit count such as "3"
     * becomes "3 Selected" when shortened or "3 Teams" otherwise. A name is shown as is, or as
     * "Team: name", with "NotAssigned" spelled out first.
     */
    public static String getTeamLabel(boolean shortenedLabel) {
        String teamLabel = AppPreferences.getString2(AppPreferences.buildUserScopedKey("filterTeam"), ALL_STRING);

        if (teamLabel.equalsIgnoreCase(ALL_STRING)) {
            teamLabel = "All Teams";
        } else if (teamLabel.matches(CONTAINS_NUMBER_REGEX)) {
            teamLabel = teamLabel + (shortenedLabel ? " Selected" : " Teams");
        } else {
            if (teamLabel.equalsIgnoreCase("NotAssigned")) {
                teamLabel = "Not Assigned to Team";
            }
            teamLabel = shortenedLabel ? teamLabel : TEAM_LABEL_PREFIX + teamLabel;
        }
        return teamLabel;
    }

    /**
     * After a site change, keeps only the previously chosen teams that still exist at the new
     * sites, then does the same for users. With no earlier team choice the team data is left
     * unchanged, and users are filtered with an empty team list.
     */
    protected void applyTeamSelection(ArrayList<String> selectedSids) {
        ArrayList<FilterOption> teamOptions = new ArrayList<>();
        ArrayList<FilterOption> temp = new ArrayList<>();


        ArrayList<String> selectedOptions = FilterOption.getOptionNames(filterData.getTeamSelectedOptions());

        if (!selectedOptions.isEmpty()) {
            String[] sitesArray = selectedSids.toArray(new String[selectedSids.size()]);
            Cursor cursor = TeamDao.queryTeamsBySids(App.getInstance().getContentResolver(), sitesArray);
            temp = buildTeamOptions(cursor);

            for (FilterOption option : temp) {
                if (!option.getOptionName().equalsIgnoreCase("Select All/Clear All")) {
                    // Renamed so that the row compares equal to the stored "NotAssigned" name and
                    // is stored in that form.
                    if (option.getOptionName().equalsIgnoreCase("Not Assigned to Team")) {
                        option.setOptionName("NotAssigned");
                    }
                    if (containsIgnoreCase(option.getOptionName(), selectedOptions)) {
                        teamOptions.add(option);
                    }
                }
            }

            // temp always has the Select All row plus the rest. For example, temp of 4 rows with 3
            // kept counts as all teams.
            boolean isAllSelected = teamOptions.size() == (temp.size() - 1);
            String teamLabel = isAllSelected ? ALL_STRING : buildLabel(teamOptions);
            teamLabel = teamLabel.equalsIgnoreCase("NotAssigned") ? "Not Assigned to Team" : teamLabel;
            filterData.setTeamFilterLabel(teamLabel);
            filterData.setAllTeamsSelected(isAllSelected);
            filterData.setTeamSelectedOptions(teamOptions);
        }
        applyUserSelection(selectedSids, extractNames(teamOptions));
    }

    /**
     * Runs only when the Impact flag is set and users were chosen before. It keeps chosen users
     * who still appear in the search for the given sites and teams with at least one patient, and
     * stores the new label and choice.
     */
    private void applyUserSelection(ArrayList<String> selectedSids, ArrayList<String> selectedTids) {
        if (UserConfiguration.get().IsImpactEnabled && !filterData.getUserSelectedOptions().isEmpty()) {
            ArrayList<String> selectedUserIds = FilterOption.getOptionIds(filterData.getUserSelectedOptions());

            ArrayList<CareTeamSearchMember> careTeamSearchMembers = CareTeamMemberDao.getFilteredSearchResults(
                    isHoldingBin, selectedSids, selectedTids);

            ArrayList<FilterOption> selectedUserOptions = new ArrayList<>();

            for (CareTeamSearchMember member : careTeamSearchMembers) {
                // A member with no patients is dropped even if chosen, which can turn a full
                // selection into a partial one.
                if (selectedUserIds.contains(member.userId) && member.getPatientCount() > 0) {
                    FilterOption o = new FilterOption();
                    o.setOptionName(member.name);
                    o.setOptionId(member.userId);
                    selectedUserOptions.add(o);
                }
            }

            // All means every member in the search survived. An empty search with nothing kept
            // also counts as all, since 0 equals 0.
            boolean isAllSelected = selectedUserOptions.size() == careTeamSearchMembers.size();
            String userLabel = buildLabel(selectedUserOptions);
            userLabel = isAllSelected ? ALL_STRING : userLabel;
            filterData.setUserFilterLabel(userLabel);
            filterData.setAllUsersSelected(isAllSelected);
            filterData.setUserSelectedOptions(selectedUserOptions);
        }
    }

    /**
     * Case-insensitive name lookup. A row with a null name would throw.
     */
    public boolean containsOptionName(String name, ArrayList<FilterOption> options) {
        for (FilterOption option : options) {
            if (option.getOptionName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name "Select All/Clear All" is what identifies this row everywhere else, including in
     * isSelectAllChecked, toggleOption, search and getSelectedOptions.
     */
    private FilterOption createSelectAllOption() {
        FilterOption filterOption = new FilterOption();
        filterOption.setOptionName("Select All/Clear All");
        filterOption.setOptionId("Select All/Clear All");
        filterOption.setSelected(false);
        return filterOption;
    }

    private FilterOption createAllOption() {
        FilterOption filterOption = new FilterOption();
        filterOption.setOptionName(ALL_STRING);
        filterOption.setOptionId(ALL_STRING);
        filterOption.setSelected(false);
        return filterOption;
    }

    private FilterOption createUnassignedOption() {
        FilterOption filterOption = new FilterOption();
        filterOption.setOptionName(UNASSIGNED_STRING);
        filterOption.setOptionId(UNASSIGNED_STRING);
        filterOption.setSelected(false);
        return filterOption;
    }

    /**
     * Adds a Select All row and one row per site, ticking stored site ids. A null cursor leaves
     * mOptions as it was, without even the Select All row.
     */
    private void addCursorOptions(Cursor cursor) {
        if (cursor != null) {
            ArrayList<String> selectedSiteIds = FilterOption.getOptionIds(filterData.getSiteSelectedOptions());

            FilterOption o = createSelectAllOption();
            mOptions.add(o);

            while (cursor.moveToNext()) {
                int pnName = cursor.getColumnIndexOrThrow("name");
                int sid = cursor.getColumnIndexOrThrow("sid");

                o = new FilterOption();
                String value = cursor.getString(pnName);
                o.setOptionName(value);

                String sitesId = cursor.getString(sid);
                o.setOptionId(sitesId);

                if (selectedSiteIds.contains(o.getOptionId())) {
                    o.setSelected(true);
                }
                mOptions.add(o);
            }
            cursor.close();
        }

        if (isSelectAllChecked(mOptions)) {
            setAllSelected(true);
        }
    }

    /**
     * An empty filtered list counts as fully selected.
     */
    protected boolean isFilteredAllSelected() {
        return mFilteredOptions.size() == 0 ? true : isSelectAllChecked(mFilteredOptions);
    }

    /**
     * True when row 0 is the Select All row and it is either ticked itself or every other row is
     * ticked. For example, [SelectAll off, A on, B on] gives true, and [A on] with no Select All
     * row gives false, as does an empty list.
     */
    protected boolean isSelectAllChecked(ArrayList<FilterOption> options) {
        if (options.size() == 0) {
            return false;
        }

        if (options.get(0).getOptionName().equalsIgnoreCase("Select All/Clear All")) {
            if (!options.get(0).isSelected()) {
                for (int i = 1; i < options.size(); i++) {
                    if (!options.get(i).isSelected()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * An unmatched type returns whatever title was set before, which is null on a fresh helper.
     */
    public String getTitle(Context context) {
        if (filterOptionType == 6) {
            titleTxt = context.getResources().getString(
                    (int) R.string.label_Team_Filter);
        } else if (filterOptionType == 3) {
            titleTxt = context.getResources().getString(
                    (int) R.string.label_Site_Filter);
        } else if (filterOptionType == 66) {
            titleTxt = context.getResources().getString(
                    (int) R.string.label_User_Filter);
        } else if (filterOptionType == 46) {
            titleTxt = context.getResources().getString(
                    (int) R.string.label_Site_Filter);
        } else if (filterOptionType == 43) {
            titleTxt = context.getResources().getString(
                    (int) R.string.label_Physician_Filter);
        } else if (filterOptionType == 42) {
            titleTxt = context.getResources().getString(
                    (int) R.string.label_Status_Filter);
        }
        return titleTxt;
    }

    /**
     * Needs mFilteredOptions filled first, by resetFilter or search, since initialize leaves it
     * empty for every type but 66. It returns the same list object after changing it.
     */
    public ArrayList<FilterOption> toggleOption(int position) {
        // Single choice: only the tapped row stays ticked in the shown list. Then every row in the
        // full list sharing its id is ticked and all others cleared, so picks made while searching
        // carry over.
        if (filterOptionType == 43) {
            String physicianID = "";
            for (int i = 0; i < mFilteredOptions.size(); i++) {
                if (i == position) {
                    physicianID = mFilteredOptions.get(i).getOptionId();
                    mFilteredOptions.get(i).setSelected(true);
                } else {
                    mFilteredOptions.get(i).setSelected(false);
                }
            }

            // An empty id leaves the full list as it was, which can leave it out of step with the
            // shown list.
            if (!TextUtils.isEmpty(physicianID)) {
                for (FilterOption option : mOptions) {
                    if (option.getOptionId().equals(physicianID)) {
                        option.setSelected(true);
                    } else {
                        option.setSelected(false);
                    }
                }
            }

            wasAllOrNothingTrigger = true;

        } else {
            // Tapping Select All flips every row in the full list to the opposite of that row's
            // current state.
            FilterOption option = (FilterOption) mFilteredOptions.get(position);
            if (option.getOptionName().equalsIgnoreCase("Select All/Clear All")) {
                boolean isSelected = !option.isSelected();
                setAllSelected(isSelected);
            } else {
                // Clearing row 0 first lets isFilteredAllSelected judge by the other rows alone.
                // It then ticks everything again if all of them are now on.
                FilterOption firstItem = mFilteredOptions.get(0);
                if (firstItem.getOptionName().equalsIgnoreCase("Select All/Clear All")) {
                    firstItem.setSelected(false);
                }

                option.setSelected(!option.isSelected());

                if (isFilteredAllSelected()) {
                    setAllSelected(true);
                } else {
                    wasAllOrNothingTrigger = false; //not all
                }
            }
        }
        return mFilteredOptions;
    }

    /**
     * Acts on mOptions, not the filtered list, so rows hidden by a search change too.
     */
    protected void setAllSelected(boolean isSelected) {
        for (FilterOption option : mOptions) {
            option.setSelected(isSelected);
        }
        wasAllOrNothingTrigger = true;
    }

    /**
     * Ends a search by showing every row again. The copy lets search clear the shown list without
     * emptying mOptions.
     */
    public ArrayList<FilterOption> resetFilter() {
        mFilteredOptions = (ArrayList<FilterOption>) mOptions.clone();
        return mFilteredOptions;
    }

    public ArrayList<FilterOption> getFilteredOptions() {
        return mFilteredOptions;
    }

    /**
     * Rebuilds the shown list in place. Empty text returns every row, Select All included, while
     * other text matches names ignoring case, and also specialties for type 66, and never includes
     * the Select All row.
     */
    public ArrayList<FilterOption> search(String searchText) {
        mFilteredOptions.clear();
        if (searchText.isEmpty()) {
            mFilteredOptions.addAll(mOptions);
            return mFilteredOptions;
        }

        for (FilterOption option : mOptions) {
            boolean containsText = StringUtils.containsIgnoreCase(option.getOptionName(), searchText);

            if (filterOptionType == 66) {
                containsText |= StringUtils.containsIgnoreCase(option.getSpecialty(), searchText);
            }

            if (containsText) {
                if (!option.getOptionName().equalsIgnoreCase("Select All/Clear All")) {
                    mFilteredOptions.add(option);
                }
            }
        }

        mWasSearchPerformed = true;
        return mFilteredOptions;
    }

    /**
     * Side effect: a "Not Assigned to Team" row is renamed "NotAssigned" on the shared object
     * itself. It returns the ticked rows other than Select All, keeping the first of any names
     * that match ignoring case.
     */
    public ArrayList<FilterOption> getSelectedOptions(ArrayList<FilterOption> options) {
        ArrayList<FilterOption> selectedOptions = new ArrayList<>();
        for (FilterOption option : options) {
            if (option.getOptionName().equalsIgnoreCase("Not Assigned to Team")) {
                option.setOptionName("NotAssigned");
            }
            if (option.isSelected() && !option.getOptionName().equalsIgnoreCase("Select All/Clear All")) {
                if (!containsOptionName(option.getOptionName(), selectedOptions)) {
                    selectedOptions.add(option);
                }
            }
        }
        return selectedOptions;
    }

    /**
     * Uses getSelectedOptions, so it also carries out that renaming on mOptions.
     */
    public boolean hasNoSelection() {
        return getSelectedOptions(mOptions).isEmpty();
    }

    /**
     * Produces the label and all-flag for the screen and saves the choice according to the type.
     * Types 3, 6 and 66 update filterData and return it, while 46, 43 and 42 write to
     * SelectedFiltersDao and mark the filters for upload.
     */
    public Bundle buildResultBundle() {
        ArrayList<FilterOption> preservedOptions = getSelectedOptions(mOptions);
        String label = buildLabel(preservedOptions);
        // The all-flag comes from the shown list, while the label comes from the full list.
        boolean isAllSelected = isSelectAllChecked(mFilteredOptions);
        boolean isNotSelected = isAllSelected || preservedOptions.size() == 0;
        String selectionLabel = isAllSelected ? ALL_STRING : label;
        ArrayList<String> optionIds = extractIds(preservedOptions);

        Bundle result = new Bundle();
        result.putString(FILTER_LABEL, selectionLabel);
        result.putBoolean(IS_ALL_OPTION_SELECTED, isAllSelected);

        if (filterOptionType == 3) {

            // Must run before setSiteSelectedOptions, because it compares against the sites stored
            // so far, and applyTeamSelection still reads the old team choice.
            if (hasSelectionChanged(optionIds)) {
                applyTeamSelection(optionIds);
            }
            filterData.setSiteSelectedOptions(preservedOptions);
            filterData.setSiteFilterLabel(selectionLabel);
            filterData.setAllSitesSelected(isAllSelected);
            result.putString(SCREEN_TYPE, "CensusSite");
            result.putSerializable("EXTRA_FILTER_DATA", filterData);

        } else if (filterOptionType == 6) {
            // Users are pruned only for a partial team choice. When all teams or none are chosen,
            // the stored users are kept.
            if (!isNotSelected) {
                applyUserSelection(FilterOption.getOptionIds(filterData.getSiteSelectedOptions()), extractNames(preservedOptions));
            }
            filterData.setTeamSelectedOptions(preservedOptions);
            filterData.setTeamFilterLabel(selectionLabel);
            filterData.setAllTeamsSelected(isAllSelected);
            result.putString(SCREEN_TYPE, "CensusTeam");
            result.putSerializable("EXTRA_FILTER_DATA", filterData);

        } else if (filterOptionType == 66) {
            filterData.setUserSelectedOptions(preservedOptions);
            filterData.setUserFilterLabel(selectionLabel);
            filterData.setAllUsersSelected(isAllSelected);
            result.putString(SCREEN_TYPE, "CensusUser");
            result.putSerializable("EXTRA_FILTER_DATA", filterData);

        } else if (filterOptionType == 46) {
            SelectedFiltersDao.replaceFilterOptions(preservedOptions, "ScheduleSite", IntentConstants.SYNC_STATUS_OK.intValue());
            boolean isValidSiteAndPhysician = false;
            String phyName = SelectedFiltersDao.getSchedulePhysicianName();

            // When a specific site and a specific physician are both set, it checks that the
            // physician still works at one of the chosen sites. If not, the physician filter is
            // reset, and the current user is set as physician unless an admin uses the API
            // schedule.
            if (!selectionLabel.equals(ALL_STRING) && !phyName.equals(ALL_STRING) && !phyName.equals(UNASSIGNED_STRING)) {
                Cursor physicians = null;
                String siteId = "";
                for (int i = 0; i < optionIds.size(); i++) {
                    siteId = optionIds.get(i);
                    String[] keyPhysicianColumnsToReturn = {"MDID", "MDNAME"};
                    String strWhereClause = "SID = ? ";
                    String[] keySites = {siteId};
                    String orderBy = "MDNAME ASC ";
                    physicians =
                            App.getAppContext().getContentResolver().query(SchedulingDoctorContract.CONTENT_URI, keyPhysicianColumnsToReturn, strWhereClause, keySites, orderBy);
                    if (physicians != null && physicians.moveToFirst()) {
                        do {
                            int schedPhysicianName = physicians.getColumnIndexOrThrow("MDNAME");
                            String value = physicians.getString(schedPhysicianName);
                            if (phyName.equals(value)) {
                                isValidSiteAndPhysician = true;
                                break;
                            }
                        } while (physicians.moveToNext());
                    }
                    if (physicians != null) {
                        physicians.close();
                    }
                }

                if (!isValidSiteAndPhysician) {
                    SelectedFiltersDao.resetSchedulePhysicianFilter();
                    if (!UserSession.isAdmin() || !UserSession.getUserConfiguration().UseApiForSchedule)
                        SelectedFiltersDao.setCurrentUserAsPhysician();
                }
            }
        } else if (filterOptionType == 43) {
            // The API path reads row 0 of the choice, so at least one physician must be ticked. It
            // stores that id, clears the sync date and deletes the cached appointments so that
            // they load again.
            SelectedFiltersDao.replaceFilterOptions(preservedOptions, "SchedulePhysician", IntentConstants.SYNC_STATUS_OK.intValue());
            if(UserSession.getUserConfiguration().UseApiForSchedule) {
                AppPreferences.putString2(AppPreferences.buildUserScopedKey("scheduleFilterMdId"), preservedOptions.get(0).getOptionId());
                AppPreferences.putString2(AppPreferences.buildUserScopedKey("scheduleFilterSyncDate"), "");
                AppointmentScheduleDao.deleteAll();
            }
        } else if (filterOptionType == 42) {
            SelectedFiltersDao.replaceFilterOptions(preservedOptions, "ScheduleStatus",
                    IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        }
        if (filterOptionType == 46 ||
                filterOptionType == 43 ||
                filterOptionType == 42) {
            SelectedFiltersDao.markAllSyncStatus(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
        }
        return result;
    }

    /**
     * Returns true when the two lists differ in size, or when a given id is missing from the
     * stored site ids. For example, [1,2] against a stored [2,1] gives false.
     */
    protected boolean hasSelectionChanged(ArrayList<String> optionIds) {
        boolean selectionChanged = false;
        ArrayList<String> currentSiteIds = FilterOption.getOptionIds(filterData.getSiteSelectedOptions());
        int previousSiteSize = optionIds.size();
        int currentSiteSize = currentSiteIds.size();
        if (previousSiteSize == currentSiteSize) {
            for (String currId : optionIds) {
                if (!currentSiteIds.contains(currId)) {
                    selectionChanged = true;
                }
            }
        } else {
            selectionChanged = true;
        }
        return selectionChanged;
    }

    protected ArrayList<String> extractIds(ArrayList<FilterOption> options) {
        ArrayList<String> optionIds = new ArrayList<>();
        for (FilterOption option : options) {
            optionIds.add(option.getOptionId());
        }
        return optionIds;
    }

    protected ArrayList<String> extractNames(ArrayList<FilterOption> options) {
        ArrayList<String> optionNames = new ArrayList<>();
        for (FilterOption option : options) {
            optionNames.add(option.getOptionName());
        }
        return optionNames;
    }

    /**
     * Empty or full gives "All", one row gives its name, and several give their count, so three
     * rows give "3". A list with no Select All row counts as full only when empty.
     */
    public String buildLabel(ArrayList<FilterOption> newFilters) {
        if (isSelectAllChecked(newFilters) || newFilters.size() == 0) {
            return ALL_STRING;
        } else if (newFilters.size() == 1) {
            return newFilters.get(0).getOptionName();
        } else if (newFilters.size() > 1) {
            return Integer.toString(newFilters.size());
        }
        return "";
    }

    /**
     * Same formatting as getTeamLabel, using "All Sites", " Sites" and the "Site: " prefix.
     */
    public static String getSiteLabel(boolean shortenedLabel) {
        String siteLabel =
                AppPreferences.getString2(AppPreferences.buildUserScopedKey("filterSite"), ALL_STRING);

        if (siteLabel.equalsIgnoreCase(ALL_STRING)) {
            siteLabel = "All Sites";
        } else if (siteLabel.matches(CONTAINS_NUMBER_REGEX)) {
            siteLabel = siteLabel + (shortenedLabel ? " Selected" : " Sites");
        } else {
            siteLabel = shortenedLabel ? siteLabel : SITE_LABEL_PREFIX + siteLabel;
        }
        return siteLabel;
    }

    public static String getUserLabel(boolean shortenedLabel) {
        String userLabel =
                AppPreferences.getString2(AppPreferences.buildUserScopedKey("filterUser"), ALL_STRING);

        if (userLabel.equalsIgnoreCase(ALL_STRING.toLowerCase())) {
            userLabel = "All Users";
        } else if (userLabel.matches(CONTAINS_NUMBER_REGEX)) {
            userLabel = userLabel + (shortenedLabel ? " Selected" : " Users");
        } else {
            // In the full label, a stored "My Patients" is replaced by the signed-in user's name.
            userLabel = shortenedLabel ? userLabel : USER_LABEL_PREFIX + (userLabel.equalsIgnoreCase("My Patients") ? UserSession.getUserName() : userLabel);
        }
        return userLabel;
    }

}
