/*
 * Builds a list of SearchPatient objects from a patient search or barcode search reply. A result
 * element start switches to record mode and makes a new list. Each SearchPatientWS start opens a
 * new patient, each child end sets a field on it by element name, and the SearchPatientWS end adds
 * it to the list. startDocument replaces both resp and patient.
 */
package com.im.data.remote.soap.xmlhandlers;

import com.im.data.model.patient.SearchPatient;
import com.im.data.remote.soap.responses.SearchPatientsResponse;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchPatientsHandler extends DefaultHandler {

    public static final int DOWNLOADRECORDS = 1;
    public static final int SEARCHPATIENTRECORDS = 2;
    public SearchPatientsResponse resp;
    public SearchPatient patient;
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
        resp = new SearchPatientsResponse();
        patient = new SearchPatient();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Reset the buffer
        buff = new StringBuffer("");
        buffering = true;

        if (localName.equalsIgnoreCase("SearchPatientsResult")
                || localName.equalsIgnoreCase("BarcodeSearchPatientResult")) {
            mode = SEARCHPATIENTRECORDS;
            // A second result element in the same document replaces the list and drops the
            // patients gathered so far.
            resp.patients = new ArrayList<>();
        }

        if (localName.equalsIgnoreCase("SearchPatientWS")
                && mode == SEARCHPATIENTRECORDS) {
            patient = new SearchPatient();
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

        if (mode == SEARCHPATIENTRECORDS) {
            if(localName.equalsIgnoreCase("SearchPatientWS")){
                resp.patients.add(patient);
            }else {
                // In record mode every end other than SearchPatientWS is offered to the current
                // patient. This includes the SearchPatientsResult end itself, which carries the
                // text of the last child ended.
                patient.setFieldByKey(localName, str);
            }
        }

        if (localName.equalsIgnoreCase("SearchPatientsResult"))
            mode = DOWNLOADRECORDS;
    }
}
