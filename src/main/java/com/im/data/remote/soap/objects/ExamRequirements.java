/*
 * Collects the exam requirement texts for one documentation guideline, one text per exam level,
 * from tag name and value pairs; every field stays an empty string until its tag is seen.
 */
package com.im.data.remote.soap.objects;

/**
 * MasterCoder exam requirements.
 *
 */
public class ExamRequirements {

	public String DocumentationGuidelineName = "";
	public String Comprehensive = "";
	public String Detailed = "";
	public String ExpandedProblemFocused = "";
	public String ProblemFocused = "";
	public String NoExamRequirements = "";
	
	/**
	 * Names must match exactly, including case, and unknown names are ignored without error.
	 */
	public void setProperty(String name, String value) {
		if (name.equals("DocumentationGuidelineName"))
			DocumentationGuidelineName = value;
		else if (name.equals("Comprehensive"))
			Comprehensive = value;
		else if (name.equals("Detailed"))
			Detailed = value;
		else if (name.equals("ExpandedProblemFocused"))
			ExpandedProblemFocused = value;
		else if (name.equals("ProblemFocused"))
			ProblemFocused = value;
		else if (name.equals("NoExamRequirements"))
			NoExamRequirements = value;
	}
}
