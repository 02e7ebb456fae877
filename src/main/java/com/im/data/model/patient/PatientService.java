/*
 * Holds a service id and description read from XML key/value pairs, and turns a list of services
 * into a list of their descriptions. getDbObjectClass returns null, so no storage class is tied to
 * this model.
 */
package com.im.data.model.patient;

import java.util.ArrayList;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class PatientService extends BaseModel
{
    private int serviceId = -1;
    private String serviceDescription = "";

    public int getServiceId() { return serviceId; }
    public void setServiceId(int id) { serviceId = id; }
    public String getServiceDescription() { return serviceDescription; }
    public void setServiceDescription(String d) { serviceDescription = d; }

    @Override
    public Class<? extends DbTable> getDbObjectClass()
    {
        return null;
    }

    /**
     * Keys match without regard to case and unknown keys are ignored. An "Id" value that is not an
     * integer throws NumberFormatException.
     */
    public void applyXmlValue(String key, String value)
    {
        if (key.equalsIgnoreCase("Id"))
        {
            setServiceId(Integer.parseInt(value));
        }
        else if (key.equalsIgnoreCase("Description"))
        {
            setServiceDescription(value);
        }
    }

    // Static helpers for handling collections

    public static ArrayList<String> getDescriptions(ArrayList<PatientService> services)
    {
        ArrayList<String> descriptions = new ArrayList<>();
        // A null or empty input gives an empty list rather than null.
        if (services != null && services.size() > 0)
        {
            for(PatientService ps : services)
            {
                descriptions.add(ps.getServiceDescription());
            }
        }
        return descriptions;
    }
}
