/*
 * Gson-mapped physician record with name parts, contact details, specialty, user id, source, role
 * and facility names.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Physician implements Serializable {
    @SerializedName("FacilityNames")
    public ArrayList<String> facilityNames;
    @SerializedName("IsConsideredPhysician")
    public boolean isConsideredPhysician;
    @SerializedName("MiddleInitial")
    public String middleInitial;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("Suffix")
    public String suffix;
    /**
     * Name, phone, specialty, user id and fax default to "", so they read non-null when absent
     * from the JSON. The other strings and facilityNames stay null, and the primitive
     * isConsideredPhysician reads false.
     */
    @SerializedName("Name")
    public String name = "";
    @SerializedName("Phone")
    public String phone = "";
    @SerializedName("Specialty")
    public String specialty = "";
    @SerializedName("UserId")
    public String userId = "";
    @SerializedName("Fax")
    public String fax = "";
    @SerializedName("Source")
    public String source;
    @SerializedName("ApplicationRole")
    public String applicationRole;
}
