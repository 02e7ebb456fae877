/*
 * SAX handler that builds the CPT favorite list in resp. GetMasterCptsResult switches to record
 * mode and creates the list. Each CPTFavoriteWS element starts a new favorite, its child elements
 * set its properties, and its end tag adds it to the list. The end of CptFavoriteRecords returns
 * the handler to its starting mode.
 */
package com.im.data.remote.soap.xmlhandlers;

import com.im.data.remote.soap.objects.CPTFavorite;
import com.im.data.remote.soap.responses.GetMasterCptsResponse;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetMasterCptsHandler extends DefaultHandler {

	public final static int GETMASTERCPTS = 1;
	public final static int CPTFAVORITERECORDS = 2;

	public boolean downloadAll = false;

	/**
	 * startDocument does not create this, so the caller must assign it before parsing.
	 */
	public GetMasterCptsResponse resp;

	StringBuffer buff = null;
	boolean buffering = false;
	int mode = GETMASTERCPTS;
	int subMode = 0;

	CPTFavorite fav = new CPTFavorite();

	@Override
	public void startDocument() throws SAXException	{

	}

	@Override
	public void endDocument() throws SAXException
	{

	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		if (buffering) {
			buff.append(ch, start, length);
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{

		// The buffer is reset on every start tag, so an end tag sees only the text since the
		// latest start tag.
		buff = new StringBuffer("");
		buffering = true;

		if (localName.equals("GetMasterCptsResult")) {
			mode = CPTFAVORITERECORDS;
			resp.favorites = new ArrayList<CPTFavorite>();
		}


		if (localName.equalsIgnoreCase("CPTFavoriteWS") && mode == CPTFAVORITERECORDS) {
			// A new object for each record means the favorite already added to the list is not
			// changed by the next one.
			fav = new CPTFavorite();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		buffering = false;
		String value = "";

		if (buff != null) {
			value = buff.toString();
		}

		if (mode == CPTFAVORITERECORDS) {
			if (localName.equalsIgnoreCase("CPTFavoriteWS")) {
				resp.favorites.add(fav);
			}
			else {
				// In record mode, every other end tag is passed to setProperty with its text,
				// container tags included.
				fav.setProperty(localName, value);
			}
		}


		if (localName.equals("CptFavoriteRecords")) {
			mode = GETMASTERCPTS;
		}
	}

}
