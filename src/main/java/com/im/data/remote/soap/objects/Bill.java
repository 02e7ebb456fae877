/*
 * Represents one billing entry: patient and visit ids, names, location and category codes, CPT
 * code, date, provider ids and RVU figures, plus lists of diagnoses, modifiers, time entries and
 * anesthesia fields. setProperty maps one tag name and its text at a time onto the fields,
 * converting numeric tags with Integer or Double parsing and the date through DateTimeUtils. It
 * does not touch the lists, ConnectivityStatus, encounterId or apcVisitTypeId. Quantity, TotalRVU,
 * HasAttributes and isMissingDocument are private and reached through their getters and setters.
 */
package com.im.data.remote.soap.objects;

import android.text.TextUtils;

import com.im.data.model.BillFieldData;
import com.im.data.model.BillModifier;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.TimeEntry;
import com.im.text.TagValueParser;
import com.im.util.DateTimeUtils;

import java.util.ArrayList;

public class Bill {
    public String PATIENT_VISIT_ID;
    public String BID;
    public String PID;
    public String Loc;
    public String Cat;
    public String SCat;
    public String Other;
    public String Level;
    private int Quantity;
    private double TotalRVU;
    public String Cpt;
    public String BDate;
    public String Hpdc;
    public String Site;
    public String MD;
    public String First;
    public String Last;
    public String Notes;
    public String ConversationId;
    public String SiteId;
    public String OrderedById;
    public String PerformedById;
    public String SupervisingId;
    public String HasSentToBilling;
    public String encounterId;
    public String apcVisitTypeId;

    /**
     * ConnectivityStatus and ServiceTypeId start at -1. ServiceTypeId also goes back to -1 when
     * its tag is empty, so an empty tag and a missing tag look the same.
     */
    public int ConnectivityStatus;
    private boolean isMissingDocument;
    public int ServiceTypeId;
    public Double RVU;
    public String POS;
    private int HasAttributes;

    public String TimeEntry;

    public ArrayList<EncounterDiagnosis> PBillDxs;
    public ArrayList<BillModifier> Mods;
    public ArrayList<TimeEntry> timeValues;
    public ArrayList<BillFieldData> anesthesiaFields;

    public Bill() {
        this.OrderedById = "";
        this.PerformedById = "";
        this.SupervisingId = "";

        this.PATIENT_VISIT_ID = "";
        this.First = "";
        this.Last = "";
        this.BID = "";
        this.BDate = "";
        this.Loc = "";
        this.Cat = "";
        this.SCat = "";
        this.Other = "";
        this.Level = "";
        this.Cpt = "";
        this.Hpdc = "";
        this.PID = "";
        this.MD = "";
        this.Notes = "";
        this.Site = "";
        this.SiteId = "";
        this.HasSentToBilling = "";
        this.TimeEntry = "";
        this.ConversationId = "";
        this.encounterId = "";
        this.apcVisitTypeId = "";

        this.ConnectivityStatus = -1;
        this.ServiceTypeId = -1;

        this.RVU = 0.00;
        this.POS = "";

        this.isMissingDocument = false;
        // Quantity defaults to 1, the same value setProperty uses for an empty Quantity tag.
        this.Quantity = 1;
        this.TotalRVU = 0;
        this.HasAttributes = 0;

        // The lists are created empty here, so callers can add to them without a null check.
        this.PBillDxs = new ArrayList<>();
        this.Mods = new ArrayList<>();
        this.timeValues = new ArrayList<>();

        this.anesthesiaFields = new ArrayList<>();
    }



    public void setProperty(String name, String value) {

        // Names match exactly and case-sensitively, and unmatched names are dropped. A null name
        // makes the switch throw NullPointerException.
        switch (name) {

            case "SiteId":
                this.SiteId = value;
                break;

            case "PerformedById":
                this.PerformedById = value;
                break;

            case "OrderedById":
                this.OrderedById = value;
                break;

            case "Cat":
                this.Cat = value;
                break;

            case "SupervisingId":
                this.SupervisingId = value;
                break;

            case "MD":
                this.MD = value;
                break;

            case "BID":
                this.BID = value;
                break;

            case "BDate":
                // BDate is converted, not copied: the pattern pair reads a 12-hour time with an
                // AM/PM marker and writes a 24-hour time with seconds and milliseconds. For
                // example, 02:30 PM would come out as 14:30:00.000.
                this.BDate = DateTimeUtils.reformatDate(value, "yyyy-MM-dd hh:mm aa", "yyyy-MM-dd HH:mm:ss.SSS");
                break;

            case "Cpt":
                this.Cpt = value;
                break;

            case "Loc":
                this.Loc = value;
                break;

            case "PID":
                this.PID = value;
                break;

            // The upper-case tag "HPDC" feeds Hpdc.
            case "HPDC":
                this.Hpdc = value;
                break;

            case "Last":
                this.Last = value;
                break;

            // The patient visit id arrives under the tag "PUID".
            case "PUID":
                this.PATIENT_VISIT_ID = value;
                break;

            case "SCat":
                this.SCat = value;
                break;

            case "Site":
                this.Site = value;
                break;

            case "First":
                this.First = value;
                break;

            case "Level":
                this.Level = value;
                break;

            case "Notes":
                this.Notes = value;
                break;

            case "Other":
                this.Other = value;
                break;

            case "HasSentToBilling":
                this.HasSentToBilling = value;
                break;

            case "ConversationId":
                this.ConversationId = value;
                break;

            case "TimeEntry":
                this.TimeEntry = value;
                break;

            case "HasAttributes":
                // Empty or null text gives 0. Any other non-numeric text makes Integer.parseInt
                // throw NumberFormatException out of setProperty, leaving fields set earlier in
                // place.
                this.setHasAttributes(TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value));
                break;

            case "POS":
                this.POS = value;
                break;

            case "RVU":
                // The same rule applies with Double.parseDouble: "" gives 0.00, "1.25" gives 1.25,
                // and "abc" throws.
                this.RVU = TextUtils.isEmpty(value) ? 0.00 : Double.parseDouble(value);
                break;

            case "ServiceTypeId":
                this.ServiceTypeId = TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value);
                break;

            case "IsMissingDocument":
                this.setMissingDocument(TagValueParser.parseBooleanFlag(value));
                break;

            case "Quantity":
                // An empty Quantity tag yields 1, not 0, so a blank value cannot drop the quantity
                // to zero; "3" gives 3.
                this.setQuantity(TextUtils.isEmpty(value) ? 1 : Integer.parseInt(value));
                break;

            case "TotalRVU":
                this.setTotalRVU(TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value));
                break;
        }
    }

    public boolean isMissingDocument() {
        return isMissingDocument;
    }

    public void setMissingDocument(boolean missingDocument) {
        isMissingDocument = missingDocument;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public double getTotalRVU() {
        return TotalRVU;
    }

    public void setTotalRVU(double totalRVU) {
        TotalRVU = totalRVU;
    }

    public int getHasAttributes() {
        return HasAttributes;
    }

    public void setHasAttributes(int hasAttributes) {
        HasAttributes = hasAttributes;
    }
}
