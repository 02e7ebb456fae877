/*
 * Facility record filled by Gson from its SerializedName keys and sortable so that higher
 * preferred rank comes first, with ties ordered by facility name.
 */
package com.im.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class Facility implements Comparable {

    @SerializedName("FacilityName")
    public String facilityName;

    @SerializedName("Address1")
    public String address1;

    @SerializedName("City")
    public String city;

    @SerializedName("State")
    public String state;

    @SerializedName("ZipCode")
    public String zipCode;

    @SerializedName("PhoneNumber")
    public String phoneNumber;

    @SerializedName("FacilityId")
    public int facilityId;

    @SerializedName("Rating")
    public float rating;

    @SerializedName("TypeOfCareOfferings")
    public ArrayList<String> typeOfCareOfferings;

    @SerializedName("PreferredRank")
    public int preferredRank;

    @SerializedName("DispositionTypeId")
    public int dispositionTypeId;

    @SerializedName("DispositionDisplayTypeId")
    public int dispositiondisplayTypeId;

    public Facility() {

    }

    @Override
    public int compareTo(Object o) {
        // Casts its argument, so comparing with anything other than a Facility throws
        // ClassCastException.
        return compareByPreferredRank((Facility) o);
    }

    /**
     * Orders by preferred rank, highest first, then by facility name.
     *
     * @param otherFacility
     * @return
     */
    public int compareByPreferredRank(Facility otherFacility) {
        // Arguments are swapped to sort descending: with this rank 5 and other rank 2,
        // Integer.compare(2, 5) is negative, so this facility sorts first.
        int preferredRankComparison = Integer.compare(otherFacility.preferredRank, preferredRank);
        if (preferredRankComparison == 0) {
            return compareByFacilityName(otherFacility);
        }
        return preferredRankComparison;
    }

    private int compareByFacilityName(Facility anotherFacility) {
        // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones; both
        // names must be non-null.
        return facilityName.compareTo(anotherFacility.facilityName);
    }
}
