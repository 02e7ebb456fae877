/*
 * Pairs a MeasureId with a CptCode and a NoOfIcds count, filled either from a whole XML fragment
 * or one case-sensitive name/value pair at a time; unknown names are ignored and NoOfIcds is
 * parsed as an integer.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class MeasureCpt
{
	public String MeasureId;
	public String CptCode;
	public int NoOfIcds;

	public MeasureCpt()
	{
		MeasureId = "";
		CptCode = "";
		NoOfIcds = 0;
	}

	public static MeasureCpt MeasureFromXML(String xml)
	{
		MeasureCpt m = new MeasureCpt();
		m.MeasureId = TagValueParser.getTagText("MeasureId", xml);
		m.CptCode = TagValueParser.getTagText("CptCode", xml);
		m.NoOfIcds = TagValueParser.extractTagInt("NoOfIcds", xml);
		return m;
	}

	public void setProperty(String name, String value)
	{
		if (name.equals("MeasureId"))
			this.MeasureId = value;
		else if (name.equals("NoOfIcds"))
			this.NoOfIcds = TagValueParser.parseIntOrZero(value);
		else if (name.equals("CptCode"))
			this.CptCode = value;
	}

}
