/*
 * Defines the content URI for decision-maker item rows, built by appending PATH to the provider's
 * base URI, along with a directory MIME type.
 */
package com.im.data.model.mastercoder;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public class MedicalDecisionMakerItems {

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.medical_decision_maker";
	
	public static final String PATH = "medicalDecisionMakerItems";

	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI
			.buildUpon().appendPath(PATH).build();
}
