/*
 * Holds a patient's physician contact details as public fields, and names PhysicianDao as the
 * storage class through getDbObjectClass.
 */
package com.im.data.model.patient;

import com.im.data.local.dao.PhysicianDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

/**
 * Physician info associated with the patient.
 *
 */
public class PatientContact extends BaseModel
{
    public String name;
    public String specialty;
    public String phone;
    public String fax;
    public String physicianId;

    @Override
    public Class<? extends DbTable> getDbObjectClass()
    {
        return PhysicianDao.class;
    }
}
