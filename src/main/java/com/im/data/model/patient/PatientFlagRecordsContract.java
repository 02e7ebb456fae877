package com.im.data.model.patient;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

/**
 * Provides contract between android APIs and the patient_flag_records content path.
 */
public final class PatientFlagRecordsContract {

    public static final String PATH = "patient_flag_records";
    /**
     * The "dir" MIME type means this path returns a set of rows rather than one item.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.patient_flag_records";
    /**
     * Built as the provider's base URI with "/patient_flag_records" appended.
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

}
