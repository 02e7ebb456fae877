/*
 * Reads a server reconcile reply and fills only the error status part of resp. A
 * ServiceErrorStatus start creates the status object, and from then on every element end hands its
 * name and buffered text to that object's setProperty. Text is collected per element: each start
 * resets the buffer and each end turns buffering off.
 */
package com.im.data.remote.soap.xmlhandlers;

import com.im.data.remote.soap.objects.ServiceErrorStatus;
import com.im.data.remote.soap.responses.ReconcileDeviceDataWithServerResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReconcileDeviceDataWithServerHandler extends DefaultHandler {
	public static final int REGISTEREDUSERDEVICE = 1;
	public static final int REGISTEREDUSERDEVICERECORDS = 2;
	public ReconcileDeviceDataWithServerResponse resp = new ReconcileDeviceDataWithServerResponse("");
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

		if (localName.equalsIgnoreCase("ServiceErrorStatus")) {
			resp.serviceErrorStatus = new ServiceErrorStatus("");
		}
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
		// Element ends seen before a ServiceErrorStatus start are dropped. After it, every end is
		// passed on, including the ServiceErrorStatus end itself, whose text is its last child's
		// because the buffer is reset at each start and closed at each end.
		if (resp != null && resp.serviceErrorStatus != null) {
			resp.serviceErrorStatus.setProperty(localName, str);
		}
	}
}
