/*
 * Collects a form type's fields from tag name and value pairs reported by a parser.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

/**
 * A form type.
 *
 */
public class FormType {

	public String CategoryName = "";
	public String FormTypeId = "";
	public String FormName = "";
	/**
	 * These flags have three states: -1 until their tag is seen, then 1 for true and 0 for false.
	 */
	public int IsFaxable = -1;
	public int IsActive = -1;
	
	public void setProperty(String name, String value) {
		if (name.equals("CategoryName"))
			CategoryName = value;
		else if (name.equals("FormId"))
			FormTypeId = value;
		else if (name.equals("FormName"))
			FormName = value;
		else if (name.equals("IsFaxable"))
			IsFaxable = TagValueParser.parseBooleanFlag(value).booleanValue() ? 1 : 0;
		else if (name.equals("IsActive"))
			IsActive = TagValueParser.parseBooleanFlag(value).booleanValue() ? 1 : 0;
	}
}
