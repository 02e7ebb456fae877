package com.im.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;

public final class AppointmentStatusContract {
	
	/**
	 * Convenience method for checking if there are any appointment status's in the DB
	 * 
	 * @return the number of stored appointment statuses
	 */
    public static int countAppointmentStatuses() {
    	// Returns 0 when the resolver gives back no cursor. Only the Name column is requested
    	// because only the row count is used, and the cursor is closed here.
    	int statusCount = 0;
    	Cursor cursor = AppBridge.getAppContext().getContentResolver().query(
    			CONTENT_URI, new String[] { "Name" }, null, null, null );
    	
    	if ( cursor != null ) {
    		statusCount = cursor.getCount();
    		cursor.close();
    	}
    	
    	return statusCount;
    }

	public static final String PATH = "appointmentstatus";
	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI
			.buildUpon().appendPath(PATH).build();
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.example.mobile."
			+ "appointmentstatus_records";

}
