/*
 * Carries the current site, team and user filter choices. Each of the three dimensions has a
 * display label, a list of selected FilterOption entries and an all-selected flag. These three
 * parts are stored independently, and nothing here derives one from another. A caller that changes
 * the flag must therefore keep the list and the label in step itself.
 */
package com.im.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterSelections implements Serializable {


    /**
     * Labels start empty rather than null, so they can be displayed without a check.
     */
    private String siteFilterLabel = "";
    private String teamFilterLabel = "";
    private String userFilterLabel = "";

    /**
     * The option lists stay null until a setter runs, unlike the labels, so readers must handle
     * null.
     */
    private ArrayList<FilterOption> siteSelectedOptions;
    private ArrayList<FilterOption> teamSelectedOptions;
    private ArrayList<FilterOption> userSelectedOptions;

    /**
     * The all-selected flags start false and are not updated when a list changes.
     */
    private boolean allSitesSelected = false;
    private boolean allTeamsSelected = false;
    private boolean allUsersSelected = false;

    /**
     * Returns the stored list itself, not a copy. Changes made through the returned list alter
     * this selection object as well.
     */
    public ArrayList<FilterOption> getSiteSelectedOptions() {
        return siteSelectedOptions;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are seen
     * here.
     */
    public void setSiteSelectedOptions(ArrayList<FilterOption> siteSelectedOptions) {
        this.siteSelectedOptions = siteSelectedOptions;
    }

    public ArrayList<FilterOption> getTeamSelectedOptions() {
        return teamSelectedOptions;
    }

    public void setTeamSelectedOptions(ArrayList<FilterOption> teamSelectedOptions) {
        this.teamSelectedOptions = teamSelectedOptions;
    }

    public ArrayList<FilterOption> getUserSelectedOptions() {
        return userSelectedOptions;
    }

    public void setUserSelectedOptions(ArrayList<FilterOption> userSelectedOptions) {
        this.userSelectedOptions = userSelectedOptions;
    }

    public String getSiteFilterLabel() {
        return siteFilterLabel;
    }

    public void setSiteFilterLabel(String siteFilterLabel) {
        this.siteFilterLabel = siteFilterLabel;
    }

    public String getTeamFilterLabel() {
        return teamFilterLabel;
    }

    public void setTeamFilterLabel(String teamFilterLabel) {
        this.teamFilterLabel = teamFilterLabel;
    }

    public String getUserFilterLabel() {
        return userFilterLabel;
    }

    public void setUserFilterLabel(String userFilterLabel) {
        this.userFilterLabel = userFilterLabel;
    }

    public boolean isAllSitesSelected() {
        return allSitesSelected;
    }

    public void setAllSitesSelected(boolean allSitesSelected) {
        this.allSitesSelected = allSitesSelected;
    }

    public boolean isAllTeamsSelected() {
        return allTeamsSelected;
    }

    public void setAllTeamsSelected(boolean allTeamsSelected) {
        this.allTeamsSelected = allTeamsSelected;
    }

    public boolean isAllUsersSelected() {
        return allUsersSelected;
    }

    public void setAllUsersSelected(boolean allUsersSelected) {
        this.allUsersSelected = allUsersSelected;
    }
}
