/*
 * Reads a restore-from-bin reply and records only whether the server reported an error.
 * startDocument makes a fresh resp, so one handler can parse several documents in turn. A
 * RestorePatientFromBinResult start switches mode so that a later HadError end is read.
 */
package com.im.data.remote.soap.xmlhandlers;

import com.im.data.model.patient.Patient;
import com.im.data.remote.soap.responses.RestorePatientResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RestorePatientHandler extends DefaultHandler {
	public static final int DOWNLOADRECORDS = 1;
	public static final int RESTOREPATIENTRECORDS = 2;
	public RestorePatientResponse resp;
	public Patient patient;
	public boolean downloadAll = false;
	StringBuffer buff = null;
	boolean buffering = false;
	int mode = DOWNLOADRECORDS;
	int subMode = 0;

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
		resp = new RestorePatientResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset the buffer
		buff = new StringBuffer("");
		buffering = true;

		if (localName.equalsIgnoreCase("RestorePatientFromBinResult"))
			mode = RESTOREPATIENTRECORDS;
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

		if (mode == RESTOREPATIENTRECORDS) {
			// HadError becomes true only for the text true in any case. Any other text, empty
			// included, sets false, and a HadError ending before the result element starts is
			// ignored.
			if (localName.equalsIgnoreCase("HadError"))
				resp.HadError = str.equalsIgnoreCase("true");
		}

		if (localName.equalsIgnoreCase("SearchPatientsResult"))
			mode = DOWNLOADRECORDS;
	}
}
