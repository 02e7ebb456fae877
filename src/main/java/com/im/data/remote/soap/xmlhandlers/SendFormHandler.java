/*
 * Reads a form upload reply into a SendFormResponse: the HadError flag, plus CompletedFormId,
 * CompletedFormAction, UserId and PatientVisitId from the SubmissionResult part. mode marks being
 * inside UploadFormRecordResult and subMode marks being inside SubmissionResult. Each is set at
 * its element's start and cleared at its end, and the fields are read only while the matching
 * state holds. startDocument gives every field a default, so an absent element leaves false or an
 * empty string.
 */
package com.im.data.remote.soap.xmlhandlers;

import com.im.data.remote.soap.responses.SendFormResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SendFormHandler extends DefaultHandler {
	public static final int SENDFORMTEMPLATERESULT = 1;
	public static final int SUBMISSIONRESULT = 2;
	public SendFormResponse resp;
	public boolean downloadAll = false;
	StringBuilder buff = null;
	int mode = 0;
	int subMode = 0;

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
		resp = new SendFormResponse();
		resp.send_form_error = false;
		
		resp.CompletedFormAction = "";
		
		resp.CompletedFormId = "";
		
		resp.PatientVisitId = "";
		
		resp.UserId = "";
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Track the section and start buffering only for the fields that are read
		if (localName.equalsIgnoreCase("UploadFormRecordResult"))
			mode = SENDFORMTEMPLATERESULT;
		else if (localName.equalsIgnoreCase("HadError")
				&& mode == SENDFORMTEMPLATERESULT) {
			buff = new StringBuilder();
		} else if (localName.equalsIgnoreCase("SubmissionResult")
				&& mode == SENDFORMTEMPLATERESULT) {
			subMode = SUBMISSIONRESULT;
		} else if (localName.equalsIgnoreCase("CompletedFormId")
				&& subMode == SUBMISSIONRESULT) {
			buff = new StringBuilder();
		} else if (localName.equalsIgnoreCase("CompletedFormAction")
				&& subMode == SUBMISSIONRESULT) {
			buff = new StringBuilder();
		} else if (localName.equalsIgnoreCase("UserId")
				&& subMode == SUBMISSIONRESULT) {
			buff = new StringBuilder();
		} else if (localName.equalsIgnoreCase("PatientVisitId")
				&& subMode == SUBMISSIONRESULT) {
			buff = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (buff != null)
			buff.append(ch, start, length);

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String str = buff != null ? buff.toString() : "";

		if (localName.equalsIgnoreCase("HadError")
				&& mode == SENDFORMTEMPLATERESULT) {
			// Empty text keeps the default false. Otherwise parseBoolean gives true only for true
			// in any case, so a value such as 1 becomes false.
			if (!str.isEmpty())
				resp.send_form_error = Boolean.parseBoolean(str);
		} else if (localName.equalsIgnoreCase("CompletedFormId")
				&& subMode == SUBMISSIONRESULT) {
			resp.CompletedFormId = str.toString();
		} else if (localName.equalsIgnoreCase("CompletedFormAction")
				&& subMode == SUBMISSIONRESULT) {
			resp.CompletedFormAction = str.toString();
		} else if (localName.equalsIgnoreCase("UserId")
				&& subMode == SUBMISSIONRESULT) {
			resp.UserId = str.toString();
		} else if (localName.equalsIgnoreCase("PatientVisitId")
				&& subMode == SUBMISSIONRESULT) {
			resp.PatientVisitId = str.toString();
		}
		
		if(localName.equalsIgnoreCase("SubmissionResult"))
			subMode = 0 ;		
		
		if (localName.equalsIgnoreCase("UploadFormRecordResult"))
			mode = 0;
	}
}
