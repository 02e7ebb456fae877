/*
 * Represents one selectable entry in a filter list: a name, an id, a patient count, a specialty
 * and a selected flag. Static helpers turn a list of options into a list of ids or of names, in
 * the same order.
 */
package com.im.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterOption implements Serializable {
    private String optionName;
    private String optionId;
    private String mOptionPatientCount;
    private String specialty;

    private boolean isSelected;

    public String getSpecialty() {
        // Maps a null specialty to an empty string, so callers can show or compare it directly.
        // The other getters return null when their value is unset.
        return specialty == null ? "" : specialty ;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPatientCount() {
        return mOptionPatientCount;
    }

    public void setPatientCount(String patientCount) {
        this.mOptionPatientCount = patientCount;
    }

    /**
     * Returns a new list with one id per option, in iteration order, and null ids are copied as
     * null. A null list or a null element throws NullPointerException.
     */
    public static ArrayList<String> getOptionIds(ArrayList<FilterOption> filterOptions){
        ArrayList<String> optionIds = new ArrayList<>();

        for (FilterOption filterOption : filterOptions){
            optionIds.add(filterOption.optionId);
        }

        return optionIds;
    }

    /**
     * Works the same way as getOptionIds, but collects names, so index i in both results refers to
     * the same option.
     */
    public static ArrayList<String> getOptionNames(ArrayList<FilterOption> filterOptions){
        ArrayList<String> optionNames = new ArrayList<>();

        for (FilterOption filterOption : filterOptions){
            optionNames.add(filterOption.optionName);
        }

        return optionNames;
    }
}
