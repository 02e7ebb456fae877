/*
 * Holds a named condition with an order, filled from name/value pairs; Order starts at -1 and
 * Locale is never set here.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class OCondition
{
	public String Name;
	public Integer Order;
	public String Locale;

	public OCondition()
	{
		Name = "";
		Order = -1;
		Locale = "";
	}

	public void setProperty(String name, String value)
	{
		if (name.equals("Name"))
			Name = value;
		else if (name.equals("Order"))
			Order = TagValueParser.parseIntOrZero(value);
	}

}
