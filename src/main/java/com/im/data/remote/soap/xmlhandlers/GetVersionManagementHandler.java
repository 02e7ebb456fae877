/*
 * Parses a SAX stream for a version management reply and keeps only the text of the
 * GetVersionManagementResult element in resp. Each element start opens a fresh buffer, characters
 * append to it while buffering is on, and each element end reads it out. The handler therefore
 * relies on a SAX parser calling start, characters and end in the usual order.
 */
package com.im.data.remote.soap.xmlhandlers;

import com.im.data.remote.soap.responses.GetVersionManagementResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetVersionManagementHandler extends DefaultHandler {
	public GetVersionManagementResponse resp = new GetVersionManagementResponse();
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
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		buff = new StringBuffer("");
		buffering = true;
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

		// The name match ignores case, and text of every other element is read and then dropped.
		if (localName.equalsIgnoreCase("GetVersionManagementResult"))
			resp.GetVersionManagementResult = str;
	}
}
