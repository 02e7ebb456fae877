/*
 * Links a child question id to the choice it hangs under; it is built from XML, from name/value
 * pairs, or by MeasureQuestionChoice when that class splits its child list.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class MeasureChildQuestion
{

	private String _ChoiceId;
	private String _QuestionId;

	public MeasureChildQuestion()
	{
		_ChoiceId = "";
		_QuestionId = "";
	}

	/**
	 * The choice id comes from the caller, since only QuestionId is read from the fragment.
	 */
	public static MeasureChildQuestion MeasureFromXML(String xml,
			String choiceid)
	{
		MeasureChildQuestion m = new MeasureChildQuestion();
		m.setChoiceId(choiceid);
		m.setQuestionId(TagValueParser.getTagText("QuestionId", xml));
		return m;
	}

	public void setChoiceId(String id)
	{
		_ChoiceId = id;
	}

	public String getChoiceId()
	{
		return _ChoiceId;
	}

	public void setQuestionId(String id)
	{
		_QuestionId = id;
	}

	public String getQuestionId()
	{
		return _QuestionId;
	}

	public void setProperty(String name, String value)
	{
		if (name.equals("ChoiceID"))
			setChoiceId(value);
		if (name.equals("QuestionId"))
			setQuestionId(value);
	}

}
