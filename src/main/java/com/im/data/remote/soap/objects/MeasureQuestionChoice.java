/*
 * Holds one answer choice and the child questions it opens. setProperty, matching names
 * case-insensitively, expands the pipe-separated ChildQuestions value into MeasureChildQuestion
 * entries, whereas MeasureFromXML only stores the raw string and leaves PqrsChildQuestions empty.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class MeasureQuestionChoice
{

	public String ChoiceId;
	public String Answer;
	public int DisplayOrder;
	public String ChildQuestions;
	public int Status;
	public ArrayList<MeasureChildQuestion> PqrsChildQuestions;

	public MeasureQuestionChoice()
	{
		ChoiceId = "";
		Answer = "";
		ChildQuestions = "";
		PqrsChildQuestions = new ArrayList<MeasureChildQuestion>();
	}

	public static MeasureQuestionChoice MeasureFromXML(String xml)
	{
		MeasureQuestionChoice m = new MeasureQuestionChoice();
		m.ChoiceId = TagValueParser.getTagText("ChoiceId", xml);
		m.Answer = TagValueParser.getTagText("Answer", xml);
		m.DisplayOrder = TagValueParser.extractTagInt("AnswerOrder", xml);
		m.ChildQuestions = TagValueParser.getTagText("ChildQuestions", xml);
		m.Status = TagValueParser.extractTagInt("Status", xml);
		return m;
	}

	public void setProperty(String name, String value)
	{
		if (name.equalsIgnoreCase("ChoiceID"))
			this.ChoiceId = value;
		else if (name.equalsIgnoreCase("Answer"))
			this.Answer = value;
		else if (name.equalsIgnoreCase("AnswerOrder"))
			this.DisplayOrder = TagValueParser.parseIntOrZero(value);
		else if (name.equalsIgnoreCase("ChildQuestions"))
		{
			this.ChildQuestions = value;
			// An empty string adds no children. Each child takes the ChoiceId held at this moment,
			// so ChoiceID has to be set before ChildQuestions or the children get the empty
			// default.
			if (!value.equals(""))
			{
				// The pipe is escaped because split takes a regex; "12|15" yields two children
				// with question ids 12 and 15, and repeated calls append rather than replace.
				String[] ChildQuestionList = this.ChildQuestions.split("\\|");
				for (int i = 0; i < ChildQuestionList.length; i++)
				{
					MeasureChildQuestion mcq = new MeasureChildQuestion();
					mcq.setChoiceId(this.ChoiceId);
					mcq.setQuestionId(ChildQuestionList[i]);
					this.PqrsChildQuestions.add(mcq);
				}
			}
		} else if (name.equalsIgnoreCase("Status"))
			this.Status = TagValueParser.parseIntOrZero(value);

	}

}
