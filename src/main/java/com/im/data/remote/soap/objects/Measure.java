/*
 * Holds one measure record and fills it from either of two inputs. MeasureFromXML reads every
 * field out of a whole XML fragment by tag, while setProperty assigns one field per name/value
 * pair. Both paths use the same tag names, and integer tags go through TagValueParser helpers.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class Measure
{
	public String MeasureID;
	public int MNum;
	public String Measure;
	public int QNum;
	public int MinAge;
	public int MaxAge;
	public String EffectiveDate;
	public String ExpirationDate;
	public int ReportingFrequency;

	/**
	 * Starts strings empty and numbers at zero, so fields read before any parsing are never null.
	 */
	public Measure()
	{
		MeasureID = "";
		MNum = 0;
		Measure = "";
		QNum = 0;
		MinAge = 0;
		MaxAge = 0;
		EffectiveDate = "";
		ExpirationDate = "";
		ReportingFrequency = 0;
	}

	public static Measure MeasureFromXML(String xml)
	{
		Measure m = new Measure();
		m.MeasureID = TagValueParser.getTagText("MeasureID", xml);
		m.MNum = TagValueParser.extractTagInt("MNum", xml);
		m.Measure = TagValueParser.getTagText("Measure", xml);
		m.QNum = TagValueParser.extractTagInt("QNum", xml);
		m.MinAge = TagValueParser.extractTagInt("MinAge", xml);
		m.MaxAge = TagValueParser.extractTagInt("MaxAge", xml);
		m.EffectiveDate = TagValueParser.getTagText("EffectiveDate", xml);
		m.ExpirationDate = TagValueParser.getTagText("ExpirationDate", xml);
		m.ReportingFrequency = TagValueParser.extractTagInt("ReportingFrequency", xml);
		return m;
	}

	/**
	 * Names are matched case-sensitively and an unknown name changes nothing; MNum, QNum, MinAge,
	 * MaxAge and ReportingFrequency go through parseIntOrZero.
	 */
	public void setProperty(String name, String value)
	{
		if (name.equals("MeasureID"))
			this.MeasureID = value;
		else if (name.equals("MNum"))
			this.MNum = TagValueParser.parseIntOrZero(value);
		else if (name.equals("Measure"))
			this.Measure = value;
		else if (name.equals("QNum"))
			this.QNum = TagValueParser.parseIntOrZero(value);
		else if (name.equals("MinAge"))
			this.MinAge = TagValueParser.parseIntOrZero(value);
		else if (name.equals("MaxAge"))
			this.MaxAge = TagValueParser.parseIntOrZero(value);
		else if (name.equals("EffectiveDate"))
			this.EffectiveDate = value;
		else if (name.equals("ExpirationDate"))
			this.ExpirationDate = value;
		else if (name.equals("ReportingFrequency"))
			this.ReportingFrequency = TagValueParser.parseIntOrZero(value);
	}

}
