/*
 * Holds the requirement texts for one MasterCoder risk level. They are filled either by
 * MCRiskRequirementsFromXML scanning a whole response or by setProperty one tag at a time. Both
 * paths use the same tag names, which differ from the field names.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

/**
 * Mastercoder risk requirements.
 *
 */
public class MCRiskRequirements {

	public String RiskLevel = "";
	public String PatientData = "";
	public String PatientExam = "";
	public String PatientNeeds = "";
	
	public static MCRiskRequirements MCRiskRequirementsFromXML(String response) {
		MCRiskRequirements mcRequirement = new MCRiskRequirements();
		// LevelOfRisk fills RiskLevel, and each Patient…Requirements tag fills the field named
		// without the Requirements suffix.
		mcRequirement.RiskLevel = TagValueParser.getTagText("LevelOfRisk", response);
		mcRequirement.PatientData = TagValueParser.getTagText("PatientDataRequirements", response);
		mcRequirement.PatientExam = TagValueParser.getTagText("PatientExamRequirements", response);
		mcRequirement.PatientNeeds = TagValueParser.getTagText("PatientNeedsRequirements", response);
		return mcRequirement;
	}
	
	public void setProperty(String name, String value) {
		if (name.equals("LevelOfRisk"))
			RiskLevel = value;
		else if (name.equals("PatientDataRequirements"))
			PatientData = value;
		else if (name.equals("PatientExamRequirements"))
			PatientExam = value;
		else if (name.equals("PatientNeedsRequirements"))
			PatientNeeds = value;
	}
}
