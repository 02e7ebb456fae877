/*
 * Holds one LMP option's numeric id and name. It lets the generic cursor builder fill it by field
 * name and find its table class, LmpOptionDao.
 */
package com.im.data.local.lmpoption;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class LmpOptionItem extends BaseModel {
    public static final int DEFAULT_LMP_OPTION = 1;

    private int mId;
    private String mName;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Matches "Id" and "OptionName" ignoring case and ignores any other field. A non-numeric or
     * null Id value makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public void setField(String fieldName, String value) {
        if (fieldName.equalsIgnoreCase("Id")) {
            setId(Integer.parseInt(value));
        } else if (fieldName.equalsIgnoreCase("OptionName")) {
            setName(value);
        }
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return LmpOptionDao.class;
    }
}
