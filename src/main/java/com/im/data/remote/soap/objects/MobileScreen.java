/*
 * Holds one screen entry with its ScreenID, ScrDesc and Menus text. It is filled from a whole XML
 * fragment by mobileScreenFromXML, or one case-sensitive name/value pair at a time through
 * setProperty, where unknown names are ignored.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class MobileScreen
{
	public String ScreenID;
	public String ScrDesc;
	public String Menus;
	public MobileScreen()
	{
		ScreenID ="";
		ScrDesc = "";
		Menus = "";
	}
	public static MobileScreen mobileScreenFromXML(String xml) 
	{
		MobileScreen ms = new MobileScreen();
		ms.ScreenID = TagValueParser.getTagText("ScreenID", xml);
		ms.ScrDesc = TagValueParser.getTagText("ScrDesc", xml);
		ms.Menus = TagValueParser.getTagText("Menus", xml);
		return ms;
	}
	public void setProperty(String name, String value) 
	{
		if (name.equals("ScreenID"))
			this.ScreenID = value;
		else if (name.equals("ScrDesc"))
			this.ScrDesc = value;
		else if (name.equals("Menus"))
			this.Menus = value;
	}
	
}
