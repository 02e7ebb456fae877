/*
 * Collects a CPT category's fields one tag at a time through setProperty; the CPTSubCategories
 * list starts empty and is not filled here.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class CptCategory {

	public String ComboAlias = "";
	public String Category = "";
	public String CategoryDisplayValue = "";
	public String CategoryId = "";
	public Integer DispOrder = -1;
	public ArrayList<CptSubCategory> CPTSubCategories = new ArrayList<CptSubCategory>();
	
	/**
	 * The tag Cat fills Category, and DispOrder keeps -1 until its tag arrives and is converted by
	 * TagValueParser.parseIntOrZero.
	 */
	public void setProperty(String name, String value) {
		if (name.equals("ComboAlias"))
			ComboAlias = value;
		else if (name.equals("Cat"))
			Category = value;
		else if (name.equals("DispOrder"))
			DispOrder = TagValueParser.parseIntOrZero(value);
		else if (name.equals("CategoryDisplayValue"))
			CategoryDisplayValue = value;
		else if (name.equals("CategoryId"))
			CategoryId = value;
	}
}
