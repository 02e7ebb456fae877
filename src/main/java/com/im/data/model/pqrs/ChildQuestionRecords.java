/*
 * Defines the content URI for child question rows, built from the provider's base URI plus PATH,
 * and the directory MIME type used for them.
 */
package com.im.data.model.pqrs;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public final class ChildQuestionRecords {

	public static final String CONTENT_TYPE = 	"vnd.android.cursor.dir/vnd.com.ingenious.mobile.child_question_records";
	public static final String PATH = "childquestion";
	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
}
