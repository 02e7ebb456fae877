/*
 * Defines the content URI for question rows, built from the provider's base URI plus PATH, along
 * with their directory MIME type.
 */
package com.im.data.model.pqrs;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public final class QuestionRecords {
	
	public static final String PATH = "question";
	public static final String CONTENT_TYPE = 	"vnd.android.cursor.dir/vnd.com.ingenious.mobile.question_records";
	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
	
	
	
}
