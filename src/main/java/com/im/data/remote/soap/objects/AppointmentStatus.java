/*
 * Pairs a numeric status id with its name, read either from an XML fragment in one call or tag by
 * tag through setProperty.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class AppointmentStatus {
    public int StatusId;
    public String Name;

    public AppointmentStatus() {
        // This is the same default of 4 that AppointmentSchedule gives its Status.
        StatusId = 4;
        Name = "";
    }

    public static AppointmentStatus AppointmentStatusFromXML(String xmlAppointmentStatus) {
        AppointmentStatus status = new AppointmentStatus();
        status.StatusId = TagValueParser.extractTagInt("StatusId", xmlAppointmentStatus);
        status.Name = TagValueParser.getTagText("Name", xmlAppointmentStatus);
        return status;
    }

    public void setProperty(String name, String value) {
        if (name.equals("StatusId")) {
            this.StatusId = TagValueParser.parseIntOrZero(value);
        } else if (name.equals("Name")) {
            this.Name = value;
        }
    }
}
