/*
 * Describes stored PQRS user answers: the content URI and MIME types, the column names, and
 * integer codes for sync and review status. The column constants are also the keys that
 * PqrsUserAnswerStore reads from each ContentValues and uses in its selections.
 */
package com.im.data.model.pqrs;

import android.net.Uri;
import android.provider.BaseColumns;

import com.im.data.local.provider.IxbeTiaProvider;

public final class PqrsUserAnswerRecords {
	public static final String PATH = "pqrs_user_asnwer";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ingenious.mobile.pqrs_user_answer_records";
	
	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
	
	/**
	 * The item MIME type here names a single row, in contrast to the directory type declared on
	 * the outer class.
	 */
	public static final class PqrsUserAnswerColumns implements BaseColumns {
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.pqrs_user_answer_record";

		// Base columns
		public static final String Id = "_id";
		public static final String SYNC_STATUS = "SYNC_STATUS";

		/**
		 * Codes 0 to 3 are the values defined for the SYNC_STATUS column.
		 */
		public static final Integer SYNC_STATUS_OK = 0;
		public static final Integer SYNC_STATUS_NEEDS_UPLOAD = 1;
		public static final Integer SYNC_STATUS_UPLOADED = 2;
		public static final Integer SYNC_STATUS_ERROR = 3;

		/**
		 * Review codes reuse the first two sync codes: not-read is 0 and read is 1.
		 */
		public static final Integer REVIEWED_STATUS_NOT_READ = SYNC_STATUS_OK;
		public static final Integer REVIEWED_STATUS_READ = SYNC_STATUS_NEEDS_UPLOAD;
		// Raw data columns
		public static final String PqrsAnswerId = "PqrsAnswerId";
		public static final String PatientVisitId = "PatientVisitId";
		public static final String BillId = "BillId";
		public static final String MeasureId = "MeasureId";
		public static final String QuestionId = "QuestionId";
		public static final String Status = "Status";
		public static final String DisplayPqrs = "DisplayPqrs";
		public static final String ReviewedStatus = "ReviewedStatus";
		public static final String Answer = "Answer";
		public static final String AnsweredBy= "AnsweredBy";
		public static final String BillOrderedById = "BillOrderedById";
		public static final String BillDate = "BillDate";
	}
}
