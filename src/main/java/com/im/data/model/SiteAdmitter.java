/*
 * Pairs a site id with a user id in a BaseModel whose table class is null.
 */
package com.im.data.model;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class SiteAdmitter extends BaseModel {

    public String SiteId;
    public String UserId;

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return null;
    }
}
