/*
 * Pairs a timed procedure code with its requirements text, built either from a whole XML response
 * by the static factory or field by field through setProperty; both fields stay empty strings
 * until their tags are read.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

/**
 * Requirements for a timed procedure. Used by the MasterCoder feature.
 *
 */
public class MCTimedProcedureRequirements {
	public String ProcedureCode = "";
	public String Requirements = "";
	
	public static MCTimedProcedureRequirements MCTimedProcedureRequirementsFromXML(String response) {
		MCTimedProcedureRequirements mcTimedProcedureRequirements = new MCTimedProcedureRequirements();
		mcTimedProcedureRequirements.ProcedureCode = TagValueParser.getTagText("ProcedureCode", response);
		mcTimedProcedureRequirements.Requirements = TagValueParser.getTagText("Requirements", response);
		return mcTimedProcedureRequirements;
	}
	
	/**
	 * Names must match exactly, and unknown names are ignored.
	 */
	public void setProperty(String name, String value) {
		if (name.equals("ProcedureCode"))
			ProcedureCode = value;
		else if (name.equals("Requirements"))
			Requirements = value;
	}
}
