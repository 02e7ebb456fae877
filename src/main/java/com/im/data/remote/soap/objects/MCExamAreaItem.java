/*
 * Holds one exam area item's description and display order, set tag by tag; DisplayOrder stays -1
 * until its tag is parsed.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class MCExamAreaItem {

	public String Description = "";
	public Integer DisplayOrder = -1;
	
	public void setProperty(String name, String value) {
		if (name.equals("Description"))
			Description = value;
		else if (name.equals("DisplayOrder"))
			DisplayOrder = TagValueParser.parseIntOrZero(value);
	}
}
