/*
 * Holds one visit-type record (an id, a display label and help text). setProperty fills it one
 * named value at a time, and getDbObjectClass ties it to ApcVisitTypeDao as its table class.
 */
package com.im.data.remote.soap.objects;

import com.im.data.local.dao.ApcVisitTypeDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class ApcVisitType extends BaseModel {

    public String Id;
    public String Display;
    public String Help;

    /**
     * Fields start as empty strings, so a record whose reply lacks a tag holds "" for it rather
     * than null.
     */
    public ApcVisitType() {
        this.Id = "";
        this.Display = "";
        this.Help = "";
    }

    public void setProperty(String name, String value) {
        // Names are matched exactly and case-sensitively; any other name is ignored and leaves the
        // fields unchanged.
        switch (name) {
            case "Id":
                this.Id = value;
                break;
            case "Display":
                this.Display = value;
                break;
            case "Help":
                this.Help = value;
                break;
        }
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDisplay() {
        return Display;
    }

    public void setDisplay(String display) {
        Display = display;
    }

    public String getHelp() {
        return Help;
    }

    public void setHelp(String help) {
        Help = help;
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return ApcVisitTypeDao.class;
    }
}
