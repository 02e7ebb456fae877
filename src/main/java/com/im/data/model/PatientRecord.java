/*
 * Holds a visit's id, status id, modified time and issues as public strings, in a BaseModel whose
 * table class is null.
 */
package com.im.data.model;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class PatientRecord extends BaseModel {

    public String VisitId;
    public String StatusId;
    public String ModifiedOn;
    public String issues;

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return null;
    }
}
