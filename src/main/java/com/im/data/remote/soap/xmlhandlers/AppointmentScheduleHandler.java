/*
 * SAX handler that reads an appointment-schedule reply and switches between error, sync-date and
 * schedule-record modes on section tags. Each AppointmentSchedule element fills one object from
 * its child elements. Valid records become ContentValues in a list that is written to storage in
 * batches of BULK_INSERT_SCHEDULE, and whatever remains is upserted when the AppointmentSchedules
 * section closes.
 */
package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentValues;
import android.text.TextUtils;

import com.im.data.local.dao.AppointmentScheduleDao;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.remote.soap.objects.AppointmentStatus;
import com.im.data.remote.soap.responses.AppointmentScheduleResponse;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AppointmentScheduleHandler extends DefaultHandler {
	public final static int ERROR = 1;
	public final static int SYNC_DATE = 2;
	public final static int APPOINTMENT_SCHEDULE_RECORDS = 3;
	public final static int BULK_INSERT_SCHEDULE = 1000;

	/**
	 * endElement writes the error message and the sync date here, but this class never assigns the
	 * field, so the caller must set it before parsing.
	 */
	public AppointmentScheduleResponse resp;

	/**
	 * Starts in ERROR, so the text of any element closed before a section tag is stored as the
	 * error message.
	 */
	public int mode = ERROR;
	public String syncDate = "";

	public AppointmentScheduleResponse response;
	public StringBuffer buff = null;
	public boolean buffering = false;
    public AppointmentStatus mAppointmentStatus = new AppointmentStatus();
    public AppointmentSchedule mAppointmentSchedule  = new AppointmentSchedule();
    public ArrayList<ContentValues> appointmentScheduleValues =new ArrayList<ContentValues>();

	@Override
	public void startDocument() throws SAXException	{
		response = new AppointmentScheduleResponse();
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
		// The buffer is reset on every start tag, so at an end tag it holds only the text seen
		// since the most recent start tag.
		buff = new StringBuffer("");
		buffering = true;

		if (localName.equals("ErrorMessage")) {
			mode = ERROR;
		}

		if (localName.equals("SyncDate")) {
			mode = SYNC_DATE;
		}

		if (localName.equals("AppointmentSchedules")) {
			mode = APPOINTMENT_SCHEDULE_RECORDS;
		}

		// A fresh object for each record keeps properties from one schedule out of the next.
		if (localName.equals("AppointmentSchedule") && (mode == APPOINTMENT_SCHEDULE_RECORDS)) {
			mAppointmentSchedule = new AppointmentSchedule();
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

		switch (mode) {
			case APPOINTMENT_SCHEDULE_RECORDS:
                if (localName.equals("AppointmentSchedule") ) {
                    saveAppointmentScheduleToList();
                } else if(localName.equals("AppointmentSchedules") ) {
                    // Flushes whatever is left below the batch size. For example, 2500 records are
                    // written as 1000, then 1000, then these final 500.
                    AppointmentScheduleDao.upsertAll(appointmentScheduleValues);
                } else {
                    mAppointmentSchedule.setProperty(localName, value);
                } 
				break;
			case ERROR:
				resp.errorMessage = value;
				break;
			case SYNC_DATE:
				resp.syncDate = value;
				break;
		}
	}

    private void saveAppointmentScheduleToList() {
        // Records with an empty SiteName are dropped and never reach storage.
        if (TextUtils.isEmpty(mAppointmentSchedule.SiteName)) {
            return;
        }

        ContentValues scheduleValues = AppointmentScheduleDao.toContentValues(mAppointmentSchedule);
        appointmentScheduleValues.add(scheduleValues);

        // now if we meet the bulk insert size, go ahead and do the bulk insert.  otherwise do nothing
        // (still need to do the save because we don't know if the section we are reading has any more records
        //  so if we did the bulk insert, that would only handle records up to the BULK INSERT SIZE, leaving
        //  records without save if the number of records isnt a multiple of BULK INSERT SIZE )
        if (appointmentScheduleValues.size() >= BULK_INSERT_SCHEDULE) {

            // syncDate is this handler's own field, which this class never assigns. While it is
            // empty, a full batch is bulk inserted rather than upserted.
            if (!TextUtils.isEmpty(syncDate) && AppointmentScheduleDao.hasSchedules()) {

                AppointmentScheduleDao.upsertAll(appointmentScheduleValues);

            }
            else{
                AppointmentScheduleDao.bulkInsert(appointmentScheduleValues);
            }
            appointmentScheduleValues = null;
            // A new list is started so the next batch does not send the records already written
            // again.
            appointmentScheduleValues = new ArrayList<ContentValues>();
        }
    }

}
