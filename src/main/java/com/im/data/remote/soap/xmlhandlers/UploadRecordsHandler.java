/*
 * Parses an upload records reply, collecting measure answers into the local answer store and error
 * details into resp. mode follows the section, set at the UploadRecordsResult,
 * MeasureUserAnswerRecords or ErrorStatus start. In the records section each MeasureUserAnswerWS
 * start opens a new answer, child ends set its properties, and its end copies it into a
 * ContentValues row. The end of the records section writes all rows through
 * PqrsUserAnswerStore.upsert. In the error section every element end goes to resp.setProperty.
 */
package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentValues;

import com.im.data.UserSession;
import com.im.data.model.pqrs.PqrsUserAnswerStore;
import com.im.data.remote.soap.objects.MeasureUserAnswer;
import com.im.data.remote.soap.responses.UploadRecordsResponse;
import com.im.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UploadRecordsHandler extends DefaultHandler {
    private static final int UPLOADRECORDSRESULT = 1;
    private static final int MEASUREUSERANSWERRECORDS = 2;
    private static final int ERRORSTATUS = 4;

    public UploadRecordsResponse resp = new UploadRecordsResponse();

    private StringBuffer buff = null;
    private boolean buffering = false;

    public MeasureUserAnswer measureUserAnswer = new MeasureUserAnswer();

    private int mode = 0;

    public ArrayList<ContentValues> measureUserAnswerValues = new ArrayList<>();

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

        if (localName.equalsIgnoreCase("UploadRecordsResult")) {
            LogUtils.verbose("started:", localName);
            // endElement has no case for this mode, so elements ending while it holds are dropped
            // until a records or error section starts.
            mode = UPLOADRECORDSRESULT;
        } else if (localName.equalsIgnoreCase("MeasureUserAnswerRecords")) {
            mode = MEASUREUSERANSWERRECORDS;
        } else if (localName.equalsIgnoreCase("MeasureUserAnswerWS")
                && mode == MEASUREUSERANSWERRECORDS) {
            measureUserAnswer = new MeasureUserAnswer();
        } else if (localName.equalsIgnoreCase("ErrorStatus")) {
            mode = ERRORSTATUS;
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


        switch (mode) {
            case MEASUREUSERANSWERRECORDS:
                if (localName.equals("MeasureUserAnswerWS")) {
                    // Add the finished answer to the pending list
                    addMeasureUserAnswerToList();
                } else if (localName.equals("MeasureUserAnswerRecords")) {
                    // Store all collected answers
                    int count = measureUserAnswerValues.size();

                    // With no rows the upsert is skipped, but the list is still replaced below.
                    if (count > 0) {
                        ContentValues cv = null;
                        for (int x = 0; x < count; x++) {
                            cv = measureUserAnswerValues.get(x);

                            // A row marks a new quality measure when AnsweredBy is System in any
                            // case and DisplayPqrs is true, and one such row is enough to set both
                            // the session flag and resp.IsNewPqrsMeasurePresent. For example, a
                            // System row with DisplayPqrs false and a user row with true set
                            // neither.
                            if (cv.getAsString("AnsweredBy").equalsIgnoreCase("System")
                                    && cv.getAsBoolean("DisplayPqrs")) {

                                UserSession.setNewQmPresent(true);
                                resp.IsNewPqrsMeasurePresent = true;
                            }
                        }
                        PqrsUserAnswerStore.upsert(measureUserAnswerValues);
                    }

                    // A new list object replaces the old one rather than clearing it, so a caller
                    // holding the old measureUserAnswerValues reference keeps the rows just
                    // stored, while the next records section starts empty.
                    measureUserAnswerValues = null;
                    measureUserAnswerValues = new ArrayList<>();
                } else {
                    measureUserAnswer.setProperty(localName, str);
                }
                break;
            case ERRORSTATUS:
                // Every end in the error section, the ErrorStatus end included, is handed to the
                // response to match by name.
                resp.setProperty(localName, str);
                break;
        }

        if (localName.equals("UploadRecordsResult")) {
            mode = 0;
            LogUtils.verbose("ended:", localName);
        }
    }

    /**
     * Copies the current measureUserAnswer into a new row under fixed key names and adds it to
     * measureUserAnswerValues. SupervisingMd is stored under BillOrderedById, Status as an Integer
     * and DisplayPqrs as a Boolean, which the System check reads back with getAsBoolean.
     */
    public void addMeasureUserAnswerToList() {
        ContentValues cv = new ContentValues();
        cv.put("PatientVisitId", measureUserAnswer.PatientVisitId);
        cv.put("BillId", measureUserAnswer.BillId);
        cv.put("BillDate", measureUserAnswer.billDate);
        cv.put("MeasureId", measureUserAnswer.MeasureId);
        cv.put("QuestionId", measureUserAnswer.QuestionId);
        cv.put("BillOrderedById", measureUserAnswer.SupervisingMd);
        cv.put("AnsweredBy", measureUserAnswer.AnsweredBy);
        cv.put("Answer", measureUserAnswer.Answer);
        cv.put("Status", Integer.valueOf(measureUserAnswer.Status));
        cv.put("DisplayPqrs", Boolean.valueOf(measureUserAnswer.DisplayPqrs));

        measureUserAnswerValues.add(cv);
    }
}
