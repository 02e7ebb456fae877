/*
 * Holds one question of a measure, filled from an XML fragment or from name/value pairs that use
 * the same server tag names. The Answers list is created empty and neither method here adds to it,
 * so choices must be attached by the caller.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class MeasureQuestion
{
	public String MeasureId;
	public String QuestionId;
	public int QuestionNumber;
	public String Question;
	public int DisplayOrder;
	/**
	 * Kept as an integer, unlike the string QuestionId.
	 */
	public int ParentQuestion;
	public ArrayList<MeasureQuestionChoice> Answers;

	public MeasureQuestion()
	{
		MeasureId = "";
		QuestionId = "";
		QuestionNumber = 0;
		Question = "";
		DisplayOrder = 0;
		ParentQuestion = 0;
		Answers = new ArrayList<MeasureQuestionChoice>();
	}

	public static MeasureQuestion MeasureFromXML(String xml)
	{
		MeasureQuestion m = new MeasureQuestion();
		m.MeasureId = TagValueParser.getTagText("MeasureId", xml);
		// Server tags differ from field names: QID feeds QuestionId, QNum feeds QuestionNumber and
		// QOrder feeds DisplayOrder, and setProperty uses the same mapping.
		m.QuestionId = TagValueParser.getTagText("QID", xml);
		m.QuestionNumber = TagValueParser.extractTagInt("QNum", xml);
		m.Question = TagValueParser.getTagText("Question", xml);
		m.DisplayOrder = TagValueParser.extractTagInt("QOrder", xml);
		m.ParentQuestion = TagValueParser.extractTagInt("ParentQuestion", xml);
		return m;
	}

	public void setProperty(String name, String value)
	{
		if (name.equals("MeasureId"))
			this.MeasureId = value;
		else if (name.equals("QID"))
			this.QuestionId = value;
		else if (name.equals("QNum"))
			this.QuestionNumber = TagValueParser.parseIntOrZero(value);
		else if (name.equals("Question"))
			this.Question = value;
		else if (name.equals("QOrder"))
			this.DisplayOrder = TagValueParser.parseIntOrZero(value);
		else if (name.equals("ParentQuestion"))
			this.ParentQuestion = TagValueParser.parseIntOrZero(value);
	}

}
