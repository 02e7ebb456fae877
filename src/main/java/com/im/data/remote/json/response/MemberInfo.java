/*
 * Gson model of a member's contact and practice details, mapped from capitalized JSON keys, with
 * the facility names listed as strings.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

public class MemberInfo
{
    @SerializedName("FullName")
    public String fullName;

    @SerializedName("Email")
    public String email;

    @SerializedName("Fax")
    public String fax;

    @SerializedName("Pager")
    public String pager;

    @SerializedName("Phone")
    public String phone;

    @SerializedName("Npi")
    public String npi;

    @SerializedName("Specialty")
    public String specialty;

    @SerializedName("FacilityNames")
    public ArrayList<String> facilityNames;

    /**
     * Formats facilityNames through CommonFunctions.toSqlQuotedList and returns that string.
     */
    public String getFacilities()
    {
        return CommonFunctions.toSqlQuotedList(facilityNames);
    }

}
