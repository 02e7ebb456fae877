/*
 * Collects the provider URIs used for measure data. One content URI covers the measure path, and
 * four more name separate operations. Each URI is built by appending exactly one path segment to
 * the provider's base URI.
 */
package com.im.data.model.pqrs;

import android.net.Uri;

import com.im.data.local.provider.IxbeTiaProvider;

public final class MeasureRecordsContract {
	
	public static final String PATH = "measure";
	
	/**
	 * These strings are appended verbatim as URI segments, so changing one changes the URI that
	 * callers send. Text and case must match wherever the URI is resolved.
	 */
	public static final String ApplicableMeasuresPATH = "ApplicableMeasures";
	public static final String ApplicableQuestionnairePATH = "ApplicableQuestionnairePATH";
	public static final String TransferQuestionnairePATH="TransferQuestionnairePATH";
	public static final String DeleteMeasureAnswerPATH="DeleteMeasureAnswerPATH";
	public static final String PqrsAnalysisPATH = "PqrsAnalysis";	
	

	public static final String CONTENT_TYPE = 	"vnd.android.cursor.dir/vnd.com.ingenious.mobile.measure_records";
	
	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
	public static final Uri APPLICABLE_MEASURES_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(ApplicableMeasuresPATH).build();
	public static final Uri APPLICABLE_QUESTIONNAIRE_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(ApplicableQuestionnairePATH).build();
	public static final Uri TRANSFER_QUESTIONNAIRE_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(TransferQuestionnairePATH).build();
	public static final Uri DELETE_MEASURE_ANSWER_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(DeleteMeasureAnswerPATH).build();
}
