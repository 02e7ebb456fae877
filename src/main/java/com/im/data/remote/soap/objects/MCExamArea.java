/*
 * Collects one exam area's fields from tag name and value pairs; its item list starts empty and
 * setProperty does not fill it.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

public class MCExamArea {

	public String Category = "";
	public String Name = "";
	/**
	 * Kept as the raw tag text and not converted to a boolean.
	 */
	public String IsKeyArea = "";
	public Integer DisplayOrder = -1;
	
	public ArrayList<MCExamAreaItem> MCExamAreaItem = new ArrayList<MCExamAreaItem>();
    
    public void setProperty(String name, String value) {
    	if (name.equals("Category"))
    		Category = value;
    	else if (name.equals("Name"))
    		Name = value;
    	else if (name.equals("IsKeyArea"))
    		IsKeyArea = value;
    	else if (name.equals("DisplayOrder"))
    		DisplayOrder = TagValueParser.parseIntOrZero(value);    	
    }
}
