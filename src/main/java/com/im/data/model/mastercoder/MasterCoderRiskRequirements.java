/*
 * Defines the content URI for risk requirement rows, built by appending PATH to the provider's
 * base URI, and a directory MIME type for many-row results.
 */
package com.im.data.model.mastercoder;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public class MasterCoderRiskRequirements {

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.mastercoder_risk_requirements";
	
	public static final String PATH = "masterCoderRiskRequirmentsItems";

	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI
			.buildUpon().appendPath(PATH).build();
}
