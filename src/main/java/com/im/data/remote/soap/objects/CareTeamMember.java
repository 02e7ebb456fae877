/*
 * One member of a patient's care team: role, visit, user, source, names, specialty and contact
 * numbers. It is built empty and filled by setProperty, or copied from a Physician with a role id,
 * and it can be turned into a CareTeamMember2 model. getName picks a display name from the three
 * name fields.
 */
package com.im.data.remote.soap.objects;

import android.text.TextUtils;

import com.im.data.model.CareTeamMember2;
import com.im.data.remote.json.objects.Physician;

import java.io.Serializable;

public class CareTeamMember implements Serializable {

    public String CareTeamMemberId;
    public String RoleId;
    public String PatientVisitId;
    public String UserId;
    public String Source;
    public String FirstName;
    public String LastName;
    public String Name;
    public String Specialty;
    public String Phone;
    public String Fax;
    public String Npi;

    public CareTeamMember() {
        this.CareTeamMemberId = "";
        this.RoleId = "";
        this.PatientVisitId = "";
        this.UserId = "";
        // Source defaults to "Physician" in both constructors.
        this.Source = "Physician";
        this.FirstName = "";
        this.LastName = "";
        this.Name = "";
        this.Specialty = "";
        this.Phone = "";
        this.Fax = "";
        this.Npi = "";
    }

    /**
     * Copies the user id, source, names, specialty and phone from physician, while
     * CareTeamMemberId, PatientVisitId, Fax and Npi stay "". A null physician throws
     * NullPointerException.
     */
    public CareTeamMember(Physician physician, String roleId) {
        this.CareTeamMemberId = "";
        this.PatientVisitId = "";
        this.UserId = "";
        this.Source = "Physician";
        this.FirstName = "";
        this.LastName = "";
        this.Name = "";
        this.Specialty = "";
        this.Phone = "";
        this.Fax = "";
        this.Npi = "";
        this.RoleId = roleId;
        this.UserId = physician.userId;
        this.Source = physician.source;
        this.FirstName = physician.firstName;
        this.LastName = physician.lastName;
        this.Name = physician.name;
        this.Specialty = physician.specialty;
        this.Phone = physician.phone;
    }

    public void setProperty(String name, String value) {

        // "Id" and "RoleId" match case-sensitively while every later name matches ignoring case,
        // so "userid" sets UserId but "id" is ignored.
        if (name.equals("Id")) {
            this.CareTeamMemberId = value;
        } else if( name.equals("RoleId")) {
            this.RoleId = value;
        } else if (name.equalsIgnoreCase("PatientVisitId")) {
            this.PatientVisitId = value;
        } else if (name.equalsIgnoreCase("UserId")) {
            this.UserId = value;
        } else if (name.equalsIgnoreCase("Source")) {
            this.Source = value;
        } else if (name.equalsIgnoreCase("FirstName")) {
            this.FirstName = value;
        } else if (name.equalsIgnoreCase("LastName")) {
            this.LastName = value;
        } else if (name.equalsIgnoreCase("MD")) {
            this.Name = value;
        } else if (name.equalsIgnoreCase("Specialty")) {
            this.Specialty = value;
        } else if (name.equalsIgnoreCase("Phone")) {
            this.Phone = value;
        } else if (name.equalsIgnoreCase("Fax")) {
            this.Fax = value;
        } else if (name.equalsIgnoreCase("Npi")) {
            this.Npi = value;
        }
    }

    /**
     * Every field except PatientVisitId is passed to the new model.
     */
    public CareTeamMember2 toCareTeamMemberModel() {
        CareTeamMember2 careTeamMember2 = new CareTeamMember2();

        careTeamMember2.setRoleId(RoleId);
        careTeamMember2.setUserId(UserId);
        careTeamMember2.setSource(Source);
        careTeamMember2.setCareTeamMemberId(CareTeamMemberId);
        careTeamMember2.setFirstName(FirstName);
        careTeamMember2.setLastName(LastName);
        careTeamMember2.setName(Name);
        careTeamMember2.setSpecialty(Specialty);
        careTeamMember2.setPhone(Phone);
        careTeamMember2.setFax(Fax);
        careTeamMember2.setNpi(Npi);

        return careTeamMember2;
    }

    /**
     * Name wins when it is non-empty. Otherwise a non-empty LastName gives "Last, First" (LastName
     * "L" and FirstName "F" give "L, F"), and failing that FirstName is returned as it is,
     * possibly empty.
     */
    public String getName() {
        String name = this.FirstName;

        if (TextUtils.isEmpty(this.Name)) {
            if (!TextUtils.isEmpty(this.LastName)) {
                // A null FirstName here would print as "null" after the comma.
                name = String.format("%s, %s", this.LastName, this.FirstName);
            }
        } else {

            name = this.Name;
        }

        return name;
    }
}
