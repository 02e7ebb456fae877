/*
 * Holds a team's id, site id, name and allowed user ids, filled from XML key/value pairs, and
 * names TeamDao as its storage class. sid is never set by setFromXml.
 */
package com.im.data.model.patient;

import com.im.data.local.dao.TeamDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;
import java.util.Collections;

public class PatientTeam extends BaseModel
{
    public static final String XML_KEY_ALLOWED_USER_IDS = "AllowedUserIds";
    public static final String XML_KEY_NAME = "Name";
    public static final String XML_KEY_TID = "TID";

    public String tid;
    public String sid;
    public String name;

    /**
     * Only grows: each AllowedUserIds key adds to the list and never clears it, so repeated keys
     * pile up duplicate ids.
     */
    private ArrayList<String> mAllowedUserIds = new ArrayList<>();

    @Override
    public Class<? extends DbTable> getDbObjectClass()
    {
        return TeamDao.class;
    }

    /**
     * Keys match without regard to case, and unknown keys are ignored. Name is trimmed, so its
     * value must be non-null.
     */
    public void setFromXml(String key, String value)
    {
        if (key.equalsIgnoreCase(XML_KEY_TID))
        {
            tid = value;
        }
        else if (key.equalsIgnoreCase(XML_KEY_NAME))
        {
            name = value.trim();
        }
        else if (key.equalsIgnoreCase("AllowedUserIds"))
        {
            // ids arrive pipe-separated
            String[] ids = value.split("\\|");
            // This test always passes, since split returns at least one element. For example,
            // "a|b" adds two ids, and an empty value adds one empty id.
            if(ids.length > 0)
            {
                Collections.addAll(mAllowedUserIds, ids);
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller show up in this team.
     */
    public ArrayList<String> getAllowedUserIds()
    {
        return mAllowedUserIds;
    }
}
