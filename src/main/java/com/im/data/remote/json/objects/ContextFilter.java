/*
 * Holds the criteria of a filter (age bounds, location ids, service ids and gender), with checks
 * for which of them are set.
 */
package com.im.data.remote.json.objects;

import android.text.TextUtils;

import java.util.ArrayList;

public class ContextFilter {

    /** ContextFilter properties */
    public AgeFilter from;
    public AgeFilter to;
    public String locationId = "";
    public String locationCategoryId = "";
    public ArrayList<Integer> serviceIds = new ArrayList<Integer>();
    public String gender = "";

    /**
     * True only when every criterion is unset. Gender may be null or empty, but both location ids
     * are compared with equals and must not be null.
     */
    public boolean isEmpty() {
        return serviceIds.size() == 0 && from == null
                && to == null && TextUtils.isEmpty(gender)
                && locationId.equals("") && locationCategoryId.equals("");
    }

    public boolean hasServiceIds() {
        return serviceIds.size() > 0;
    }

    public boolean hasGender() {
        return !TextUtils.isEmpty(gender);
    }

    public boolean hasFromFilter() {
        return from != null;
    }

    public boolean hasToFilter() {
        return to != null;
    }
}
