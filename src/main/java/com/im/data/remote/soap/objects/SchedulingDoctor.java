/*
 * Holds a scheduling doctor's id and name. SchedulingDoctorFromXML fills both at once from an XML
 * fragment, while setProperty fills them one name/value pair at a time and ignores unknown names.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class SchedulingDoctor
{
    public String MdId = "";
    public String MdName = "";

    public static SchedulingDoctor SchedulingDoctorFromXML(String nodeXML)
    {
        SchedulingDoctor schedulingDoctor = new SchedulingDoctor();
        // Both fields are read by tag name from the same whole fragment, and each call returns a
        // new instance.
        schedulingDoctor.MdId = TagValueParser.getTagText("MdId", nodeXML);
        schedulingDoctor.MdName = TagValueParser.getTagText("MdName", nodeXML);
        return schedulingDoctor;
    }

    public void setProperty(String propName, String propValue)
    {
        if (propName.equals("MdId")) {
            MdId = propValue;
        } else if (propName.equals("MdName")) {
            MdName = propValue;
        }
    }
}
