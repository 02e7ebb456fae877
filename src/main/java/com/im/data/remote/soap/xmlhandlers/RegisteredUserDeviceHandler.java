/*
 * Turns a device registration reply into resp.userconfig. A RegisterUserDeviceResult start creates
 * the UserConfiguration, and each later element end routes its buffered text by name: Site, Team
 * and User go to the filter lists, Type, Order and Grouping go to the sort and grouping setters,
 * and every other name goes to setProperty. Element ends before that start are ignored.
 */
package com.im.data.remote.soap.xmlhandlers;

import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.data.remote.soap.responses.RegisterUserDeviceResponse;
import com.im.util.LogUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RegisteredUserDeviceHandler extends DefaultHandler {
	public static final int REGISTEREDUSERDEVICE = 1;
	public static final int REGISTEREDUSERDEVICERECORDS = 2;
	public RegisterUserDeviceResponse resp = new RegisterUserDeviceResponse();
	public boolean downloadAll = false;
	StringBuffer buff = null;
	boolean buffering = false;
	int mode = 1;
	int subMode = 0;

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
		LogUtils.verbose("start", "started");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset the buffer
		buff = new StringBuffer("");
		// Buffering stops at each element end, so text between a child's end and the next start is
		// never kept.
		buffering = true;

		if (localName.equalsIgnoreCase("RegisterUserDeviceResult"))
			resp.userconfig = new UserConfiguration();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (buffering)
			buff.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		buffering = false;
		String str = buff != null ? buff.toString() : "";
		
		if(resp != null ){
			if(resp.userconfig != null){				
				// Site, Team and User match in any case and may repeat, each occurrence adding one
				// value. Type, Order and Grouping below match only with exact case, so a lowercase
				// type element would reach setProperty instead.
				if(localName.equalsIgnoreCase("Site")){
					resp.userconfig.filterSites.add(str);
				}else if(localName.equalsIgnoreCase("Team")){
					resp.userconfig.filterTeams.add(str);
				}else if(localName.equalsIgnoreCase("User")){
					resp.userconfig.filterUsers.add(str); 
				}
				//Need to do special handling for Type
				else if(localName.equals("Type")){
					resp.userconfig.setSortField(str);
				}				
				//Need to do special handling for Order
				else if(localName.equals("Order")){
					resp.userconfig.setSortOrder( str);					
				}
				//Need to do special handling for Grouping
				else if(localName.equals("Grouping")){
					resp.userconfig.setGroupByField( str);										
				}
				else {
					resp.userconfig.setProperty(localName, str);
				}
			}
		}
	}
}
