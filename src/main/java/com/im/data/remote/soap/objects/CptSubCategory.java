/*
 * Collects one CPT subcategory's fields from tag name and value pairs and ignores names it does
 * not recognise.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

/**
 * A procedure subcategory, for displaying cpt.
 *
 */
public class CptSubCategory {

	public String ComboAlias = "";
	public String SubCategory = "";
	public Integer Order = -1;
	
	/**
	 * The tag SCat fills SubCategory, and Order stays -1 until an Order tag is parsed.
	 */
	public void setProperty(String name, String value) {
		if (name.equals("ComboAlias"))
			ComboAlias = value;
		else if (name.equals("SCat"))
			SubCategory = value;
		else if (name.equals("Order"))
			Order = TagValueParser.parseIntOrZero(value);
	}
}
