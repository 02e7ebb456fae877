/*
 * Builds a CPT bundle in one step from an XML response string, or field by field as a parser
 * reports tag names and values.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

import java.util.ArrayList;

/**
 * Holds cpt bundle for displaying cpt bundles.
 *
 */
public class CptBundle {

	public String Name = "";
	public String Category = "";
	public String BundleId = "";
	public ArrayList<BundleDetail> Cpts = new ArrayList<BundleDetail>();
	
	/**
	 * Only Name and Category are read from the response, so BundleId stays empty and Cpts stays an
	 * empty list.
	 */
	public static CptBundle cptBundleFromXML( String response ) {
		CptBundle bundle = new CptBundle();
		bundle.Name = TagValueParser.getTagText("Name", response);
		bundle.Category = TagValueParser.getTagText("Category", response);
		return bundle;
	}
	
	/**
	 * Id matches in any letter case, while Name and Category must match exactly; other names are
	 * ignored.
	 */
	public void setProperty(String name, String value) {
		if (name.equals("Name"))
			Name = value;
		else if (name.equals("Category"))
			Category = value;
		else if (name.equalsIgnoreCase("Id"))
			BundleId = value;
	}
}
