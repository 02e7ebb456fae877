/*
 * Carries one scheduled appointment: patient and visit ids, names, start time, provider, site,
 * reason, status, room, notes and two billing flags. A parser fills it by calling setProperty once
 * per tag name and text value. Numeric and flag tags go through TagValueParser, and the rest are
 * stored as given.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.io.Serializable;

public class AppointmentSchedule implements Serializable {
    public String FeedId;
    public String PatientId;
    public String PatientVisitId;
    public String LastName;
    public String FirstName;
    public String PatientType;
    public String StartDateTime;
    public String MdId;
    public String MdName;
    public String SiteName;
    public String SiteId;
    public String AppointmentReason;
    /**
     * Status is an int code that the constructor sets to 4, not 0, so an appointment whose reply
     * has no Status tag still reads as 4.
     */
    public int Status;
    public String Room;
    public String Notes;
    public String FillerId;
    public boolean HasBills;
    public boolean HasArchivedPatientVisit;

    public AppointmentSchedule() {
        this.FeedId = "";
        this.PatientId = "";
        this.PatientVisitId = "";
        this.LastName = "";
        this.FirstName = "";
        this.PatientType = "";
        this.StartDateTime = "";
        this.MdId = "";
        this.MdName = "";
        this.SiteName = "";
        this.SiteId = "";
        this.AppointmentReason = "";
        this.Status = 4;
        this.Room = "";
        this.Notes = "";
        this.FillerId = "";
        this.HasBills = false;
        this.HasArchivedPatientVisit = false;
    }


    public void setProperty(String name, String value) {

        // Matching is exact and case-sensitive, and unknown names fall through every branch and
        // are dropped. A null name throws NullPointerException from equals.
        if (name.equals("FeedId")) {
            this.FeedId = value;
        } else if (name.equals("PatientId")) {
            this.PatientId = value;
        } else if (name.equals("PatientVisitId")) {
            this.PatientVisitId = value;
        } else if (name.equals("LastName")) {
            this.LastName = value;
        } else if (name.equals("FirstName")) {
            this.FirstName = value;
        } else if (name.equals("PatientType")) {
            this.PatientType = value;
        } else if (name.equals("StartDateTime")) {
            this.StartDateTime = value;
        } else if (name.equals("MdId")) {
            this.MdId = value;
        } else if (name.equals("MdName")) {
            this.MdName = value;
        } else if (name.equals("Site")) {
            this.SiteName = value;
        } else if (name.equals("SiteId")) {
            this.SiteId = value;
        } else if (name.equals("AppointmentReason")) {
            this.AppointmentReason = value;
        } else if (name.equals("Status")) {
            // Only this branch and the two flag branches convert text; StartDateTime, for one,
            // stays as the raw string.
            this.Status = TagValueParser.parseIntOrZero(value);
        } else if (name.equals("Room")) {
            this.Room = value;
        } else if (name.equals("Notes")) {
            this.Notes = value;
        } else if (name.equals("FillerId")) {
            this.FillerId = value;
        } else if (name.equals("HasBills")) {
            this.HasBills = TagValueParser.parseBooleanFlag(value);
        } else if (name.equals("HasArchivedPatientVisit")) {
            this.HasArchivedPatientVisit = TagValueParser.parseBooleanFlag(value);
        }
    }
}
