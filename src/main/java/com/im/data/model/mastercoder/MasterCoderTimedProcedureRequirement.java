/*
 * Defines the content URI for timed procedure requirement rows, built by appending PATH to the
 * provider's base URI, along with a directory MIME type.
 */
package com.im.data.model.mastercoder;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public class MasterCoderTimedProcedureRequirement {
	
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.mastercoder_timed_procedure_requirement";
	
	public static final String PATH = "masterCoderTimedProcedureRequirement";

	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI
			.buildUpon().appendPath(PATH).build();
}
