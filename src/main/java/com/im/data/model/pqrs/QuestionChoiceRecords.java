/*
 * Defines the content URI for question choice rows, built by appending PATH to the provider's base
 * URI, and the directory MIME type for them.
 */
package com.im.data.model.pqrs;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public final class QuestionChoiceRecords {
	
	public static final String PATH = "question_choice";
	public static final String CONTENT_TYPE = 	"vnd.android.cursor.dir/vnd.com.ixbetia.mobile.question_choice_records";
	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
}
