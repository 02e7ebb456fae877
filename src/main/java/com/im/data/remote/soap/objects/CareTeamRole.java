/*
 * A care team role with an id, name, abbreviation and three integer settings (Standard, SortOrder,
 * IsActive), filled tag by tag through setProperty.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class CareTeamRole {

    public String RoleId;
    public String Role;
    public String Abbrev;
    public int Standard;
    public int SortOrder;
    public int IsActive;

    public CareTeamRole() {
        this.RoleId = "";
        this.Role = "";
        this.Abbrev = "";
        this.Standard = 0;
        this.SortOrder = 0;
        this.IsActive = 0;
    }

    public void setProperty(String name, String value) {

        // "Id" and "Name" match exactly and feed RoleId and Role. The rest ignore case, "Sort"
        // feeds SortOrder, and the integers go through parseIntOrZero.
        if (name.equals("Id")) {
            this.RoleId = value;
        } else if( name.equals("Name")) {
            this.Role = value;
        } else if (name.equalsIgnoreCase("Abbrev")) {
            this.Abbrev = value;
        } else if (name.equalsIgnoreCase("Standard")) {
            this.Standard = TagValueParser.parseIntOrZero(value);
        } else if (name.equalsIgnoreCase("Sort")) {
            this.SortOrder = TagValueParser.parseIntOrZero(value);
        } else if (name.equalsIgnoreCase("IsActive")) {
            this.IsActive = TagValueParser.parseIntOrZero(value);
        }
    }
}
