/*
 * Holds one Icd entry with its Priority for a measure, filled from a whole XML fragment by tag or
 * one case-sensitive name/value pair at a time; Priority is parsed as an integer and unknown names
 * are ignored.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class MeasureIcd
{
	public String MeasureId;
	public int Priority;
	public String Icd;

	public MeasureIcd()
	{
		MeasureId = "";
		Priority = 0;
		Icd = "";
	}

	public static MeasureIcd MeasureFromXML(String xml)
	{
		MeasureIcd m = new MeasureIcd();
		m.MeasureId = TagValueParser.getTagText("MeasureId", xml);
		m.Priority = TagValueParser.extractTagInt("Priority", xml);
		m.Icd = TagValueParser.getTagText("Icd", xml);
		return m;
	}

	public void setProperty(String name, String value)
	{
		if (name.equals("MeasureId"))
			this.MeasureId = value;
		else if (name.equals("Priority"))
			this.Priority = TagValueParser.parseIntOrZero(value);
		else if (name.equals("Icd"))
			this.Icd = value;
	}

}
