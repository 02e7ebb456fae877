package com.im.data.model.patient;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

/**
 * Content provider paths and URIs for patient form records.
 */
public final class PatientFormRecords
{
    public static final String PATH = "patient_form_records";

    /**
     * Path segment for the faxable-flag form list; FORM_LIST_WITH_FAXABLE appends it to the
     * provider's base URI.
     */
    public static final String FORMSFORPATIENTWITHFAXABLEFLAGPATH = "forms_for_patient_with_faxable_flag";

    /* Used to retrieve all forms for patient with 'isFaxable' flag */
    public static final Uri FORM_LIST_WITH_FAXABLE = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(FORMSFORPATIENTWITHFAXABLEFLAGPATH).build();

    /**
     * The "vnd.android.cursor.dir" prefix marks a result of many rows, so the URI below stands for
     * the whole set of records.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.patient_form_records";
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
}
