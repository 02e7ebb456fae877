/*
 * Collects a user's answer to a measure question from name/value pairs. No XML factory exists
 * here, so setProperty is the only parsing path; names match case-insensitively and unknown names
 * are ignored.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class MeasureUserAnswer
{
	public String PatientVisitId;
	public String BillId;
	public String MeasureId;
	public String QuestionId;
	public String SupervisingMd;
	public String AnsweredBy;
	public String Answer;
	public int Status;
	public boolean DisplayPqrs;
	public String PqrsAnswerId;
	public String billDate;

	public MeasureUserAnswer()
	{
		PatientVisitId = "";
		BillId = "";
		MeasureId = "";
		QuestionId = "";
		SupervisingMd = "";
		// Stays "System" unless a UserID pair arrives, so answers with no user are attributed to
		// it.
		AnsweredBy = "System";
		Answer = "";
		Status = 0;
		DisplayPqrs = false;
		PqrsAnswerId = "";
		billDate = "";
	}

	/**
	 * Some server names differ from fields: PUID sets PatientVisitId, UserID sets AnsweredBy and
	 * PqrsAnsID sets PqrsAnswerId, while DisplayPqrs goes through parseBooleanFlag.
	 */
	public void setProperty(String name, String value)
	{
		if (name.equalsIgnoreCase("DisplayPqrs"))
			this.DisplayPqrs = TagValueParser.parseBooleanFlag(value);
		else if (name.equalsIgnoreCase("PUID"))
			this.PatientVisitId = value;
		else if (name.equalsIgnoreCase("BillID"))
			this.BillId = value;
		else if (name.equalsIgnoreCase("Answer"))
			this.Answer = value;
		else if (name.equalsIgnoreCase("UserID"))
			this.AnsweredBy = value;
		else if (name.equalsIgnoreCase("SupervisingMd"))
			this.SupervisingMd = value;
		else if (name.equalsIgnoreCase("Status"))
			this.Status = TagValueParser.parseIntOrZero(value);
		else if (name.equalsIgnoreCase("MeasureId"))
			this.MeasureId = value;
		else if (name.equalsIgnoreCase("QuestionId"))
			this.QuestionId = value;
		else if (name.equalsIgnoreCase("PqrsAnsID"))
			this.PqrsAnswerId = value;
		else if (name.equalsIgnoreCase("BillDate"))
			this.billDate = value;

	}
}
