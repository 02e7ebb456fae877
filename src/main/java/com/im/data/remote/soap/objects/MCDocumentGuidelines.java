/*
 * Holds one MasterCoder documentation guideline, filled either from a whole response by
 * MCDocumentGuidelinesFromXML or tag by tag through setProperty. The exam area and requirement
 * lists start empty, and neither path fills them.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

/**
 * The parent document info for MasterCoder.
 *
 */
public class MCDocumentGuidelines {

	public String Name = "";
	public Integer DisplayOrder = -1;
	
	public ArrayList<MCExamArea> MCExamArea = new ArrayList<MCExamArea>();
	public ArrayList<ExamRequirements> ExamRequirements = new ArrayList<ExamRequirements>();
	
	public static MCDocumentGuidelines MCDocumentGuidelinesFromXML(String response) {
		MCDocumentGuidelines mcDocumentGuidelines = new MCDocumentGuidelines();
		mcDocumentGuidelines.Name = TagValueParser.getTagText("Name", response);
		// Read here with TagValueParser.extractTagInt, whereas setProperty uses parseIntOrZero for
		// the same tag.
		mcDocumentGuidelines.DisplayOrder = TagValueParser.extractTagInt("DisplayOrder", response);
		return mcDocumentGuidelines;
	}
	

public void setProperty(String name, String value) {
	if (name.equals("Name"))
		Name = value;
	else if (name.equals("DisplayOrder"))
		DisplayOrder = TagValueParser.parseIntOrZero(value);
}
}
