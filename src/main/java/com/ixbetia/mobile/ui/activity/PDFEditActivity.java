/*
 * Opens a form PDF for editing, lets the user fill it in, and then saves, encrypts, records and
 * queues it for sending. onCreate reads the form and visit identifiers from the launching intent,
 * decrypts the stored secured copy, blanks the caption of any submit push-button on the first
 * page, and shows the document. The save button either runs sendForm directly or first opens the
 * fax-doctor picker, whose result comes back through onActivityResult. sendForm writes the filled
 * PDF, stores a record through the content provider, starts the send service and shows a progress
 * dialog guarded by a timeout. The FormSendHandler built in onCreate is added to the
 * MessageDispatcher in onResume and removed in onPause.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import com.im.data.IntentConstants;
import com.im.data.SyncStatus;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.FormSendHandler;
import com.im.data.model.AuditLog;
import com.im.data.model.patient.PatientFormRecords;
import com.im.util.DateTimeUtils;
import com.im.util.FormTypeLookup;
import com.im.util.PdfEncryptor;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Field;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.annots.Widget;
import com.soldebex.pdf.config.ToolManagerBuilder;
import com.soldebex.pdf.PageIterator;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Intent values are copied into the fields below in onCreate; sendForm and saveCompletedForm read
 * them later.
 */
public class PDFEditActivity extends BaseActivity implements
		FormSendHandler.FormEditor {

	private PDFViewCtrl mPDFViewCtrl;

	/**
	 * When true, no ToolManager is attached, so the view cannot edit, and the save button is
	 * replaced by a view-only label.
	 */
	private boolean mReadonly;

	/**
	 * Created by sendForm, handed out through getProgressDialog, and checked by the timeout
	 * runnable to see whether the send is still pending.
	 */
	public AlertDialog sendingFormDialog = null;

	/**
	 * Built once by initHandler and only attached to the dispatcher between onResume and onPause.
	 */
	protected Handler mHandler = null;

	private String mFormID = "";// /completedFormID
	private String mFormTypeId = "";
	private String mPatientVisitId = "";
	private String mFormName = "";
	private String mPatientName = "";
	private String mFileName = "";
	/**
	 * Chooses the save path: true routes through the fax-doctor picker before sending, false sends
	 * at once with empty doctor and fax values.
	 */
	private boolean mIsFaxable = false;
	private String mPrimaryMD = "";
	private String mBillID = "";
	private String mSiteName = "";

	public PDFEditActivity() {
		super();
	}

	@Override
	protected String getScreenTitle() {
		return null;
	}

	@Override
	public Dialog getProgressDialog() {
		return sendingFormDialog;
	}

	/**
	 * Every dialog shown here closes the activity when OK is pressed, and it cannot be dismissed
	 * any other way.
	 */
	@Override
	public void showMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
		builder.setMessage(message)
				.setTitle(title)
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_button_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								PDFEditActivity.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * After timeoutValue milliseconds, if the sending dialog is still on screen, it is dismissed
	 * and a network message is shown, whose OK ends the activity; for example sendForm passes
	 * 120000, so two minutes.
	 */
	public void handleDownloadTimeout(int timeoutValue) {
		Handler timeout = new Handler();
		timeout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (sendingFormDialog != null && sendingFormDialog.isShowing()) {
					try {
						sendingFormDialog.dismiss();
					} catch (Exception e) {
					}
					showMessage("Network Connection",
							"Unable to download form. Please check network connection.");
				}
			}
		}, timeoutValue);
	}

	/**
	 * Removes both the filled-out copy and the plain copy of this form; each name carries a fixed
	 * suffix, so the length check never skips one.
	 */
	private void deleteFormFiles() {
		ArrayList<String> arrFiles = new ArrayList<String>();
		arrFiles.add(mFormID + "_filledout.pdf");
		arrFiles.add(mFormID + ".pdf");
		for (String s : arrFiles) {
			if (s != null && s.length() > 0) {
				deleteDatabaseFile(s);
			}
		}
	}

	private void deleteDatabaseFile(String fileName){
		// A file that does not exist is skipped, so calling this for a name that was never written
		// has no effect.
		File fileDelete = new File("//data//data//com.ixbetia.mobile//databases", fileName);
		if(fileDelete.exists()){
			fileDelete.delete();
		}
	}

	/**
	 * Runs in this order: save the filled document, drop the plain copy, encrypt the saved file,
	 * record it, then start the send service, so the service is only started once the encrypted
	 * file and its record exist.
	 */
	private void sendForm(String primaryMD, String faxNumber) {
		final PDFDoc doc = this.mPDFViewCtrl.getDoc();

		try {
			File fileDir = new File("//data//data//com.ixbetia.mobile//databases");

			doc.initSecurityHandler();

			// mFileName is set here, so it holds the filled-out name only once a send has started.
			mFileName = mFormID + "_filledout.pdf";
			doc.save(fileDir + "/" + mFileName, 16L,
					null);

			//delete file
			deleteDatabaseFile(mFormID + ".pdf");
			// Encryption comes after the save, so it operates on the file just written.
			PdfEncryptor enc = new PdfEncryptor();
			enc.encryptFile(mFileName);

			saveCompletedForm(mFileName, primaryMD, faxNumber);

			// A missing or "0" type id is resolved from the form name before it goes into the
			// service intent.
			if (TextUtils.isEmpty(mFormTypeId) || mFormTypeId.equals("0"))
				mFormTypeId = FormTypeLookup.getFormTypeId(this.mFormName);

			Intent intent = App
					.buildServiceIntent("com.ixbetia.mobile.patients.SENDFORM");
			intent.putExtra("EXTRA_PATIENT_VISIT_ID",
					mPatientVisitId);
			intent.putExtra("EXTRA_FORMTYPEID", mFormTypeId);
			intent.putExtra("EXTRA_FORMID", mFormID);
			intent.putExtra("EXTRA_DOCTOR_NAME", primaryMD);
			intent.putExtra("EXTRA_FAX_NUMBER", faxNumber);
			startService(intent);

			AuditLog.logEvent("Form Sent", this.mPatientVisitId,
					(this.mBillID == null ? "" : this.mBillID),
					"FormID: " + mFormID + " FormName: " + this.mFormName);

			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this,
							R.style.IM_AppTheme_Text_Black));
			builder.setMessage("Sending Form ...").setCancelable(false);
			sendingFormDialog = builder.create();
			sendingFormDialog.show();

			// Starts the timer only after the dialog is shown, since the timeout acts only while
			// the dialog is still visible.
			handleDownloadTimeout(120 * 1000); // 120 seconds

		} catch (PDFNetException e) {
			// Any PDF failure during the send clears both local form files and leaves the screen.
			e.printStackTrace();
			deleteFormFiles();
			finish();
		}
	}

	/**
	 * Only the first call builds the handler, using whatever identifier values the fields hold at
	 * that moment.
	 */
	private void initHandler() {
		if (mHandler == null) {
			mHandler = new FormSendHandler(this, this.mPatientVisitId,
					this.mFormTypeId, this.mFormName, this.mFormID,
					this.mFileName);
		}
	}

	/**
	 * Updates the row matching this visit and completed form; when no row matches, the same values
	 * plus identifying and audit columns are inserted instead.
	 */
	private void saveCompletedForm(String fileName, String primaryMD,
								   String faxNumber) {

		ContentResolver cr = this.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("FileName", fileName);
		cv.put("SyncStatus", SyncStatus.SYNC_STATUS_NEEDS_UPLOAD);
		cv.put("FormStatus", "");
		cv.put("FormSource", "CompletedForm");
		cv.put("PrimaryMD", primaryMD);
		cv.put("FaxNumber", faxNumber);

		int rowCount = cr.update(PatientFormRecords.CONTENT_URI, cv,
								 "PatientVisitId = ? AND CompletedFormId = ?",
								 new String[]{mPatientVisitId, mFormID});

		// no existing record was updated, so insert a new one
		if (rowCount <= 0) {
			// These columns are only needed for a new row, because an updated row already has its
			// keys and ownership.
			cv.put("CompletedFormId", mFormID);
			cv.put("PatientVisitId", this.mPatientVisitId);
			cv.put("FormName", this.mFormName);
			cv.put("FormTypeId", this.mFormTypeId);
			cv.put("GroupName", UserSession.getLastLoginGroup());

			// Minute precision with a 12-hour clock and AM/PM marker; ModifiedDateSort is derived
			// by parsing this same string back, so both columns agree and seconds are dropped.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a",
														Locale.US);
			String modifiedDate = sdf.format(new Date());
			cv.put("ModifiedDate", modifiedDate);
			cv.put("ModifiedDateSort",
				   DateTimeUtils.parseDate(modifiedDate).getTime().getTime());

			cv.put("ModifiedBy",
				   UserSession.getUserConfiguration().UserName);
			cv.put("IMUserId",
				   UserSession.getUserConfiguration().IMUserID);
			cr.insert(PatientFormRecords.CONTENT_URI, cv);

		}
	}

	/**
	 * The order matters: intent values are read first, because initHandler and the file names
	 * below depend on mFormID and mPatientVisitId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			this.mFormID = extras
					.getString("EXTRA_FORMID");
			this.mPatientVisitId = extras
					.getString("EXTRA_PATIENT_VISIT_ID");
			this.mFormName = extras
					.getString("EXTRA_FORMNAME");
			this.mFormTypeId = extras
					.getString("EXTRA_FORMTYPEID");
			this.mIsFaxable = extras.getBoolean(
					"EXTRA_FORMISFAXABLE", false);
			this.mPrimaryMD = extras
					.getString("EXTRA_DOCTOR_NAME");
			this.mPatientName = extras
					.getString("EXTRA_FULLNAME");
			this.mBillID = extras.getString("EXTRA_BID");
			if (extras.containsKey("EXTRA_SITE_NAME"))
				this.mSiteName = extras
						.getString("EXTRA_SITE_NAME");
			// getBoolean returns false when this key is absent, so the form is editable by
			// default.
			this.mReadonly = extras
					.getBoolean("FALSE");
		}

		initHandler();

		PdfEncryptor enc = new PdfEncryptor();

		FileInputStream in = null;

		// A missing or empty form id or visit id makes the activity finish.
		if (this.mFormID == null || this.mPatientVisitId == null
				|| this.mFormID.length() <= 0
				|| this.mPatientVisitId.length() <= 0) {
			finish();

		}

		setContentView(R.layout.activity_pdf_edit);

		this.mPDFViewCtrl = (PDFViewCtrl) findViewById(R.id.pdfviewctrl);

		try {
			AppUtils.setupPDFViewCtrl(mPDFViewCtrl);
		} catch (PDFNetException e) {
		}
		if (!mReadonly) {
			ToolManager toolManager = ToolManagerBuilder.from().build(this,
					mPDFViewCtrl);
			mPDFViewCtrl.setToolManager(toolManager);
		}

		try {
			String fileNameSecured = mFormID + "_secured.pdf";
			// The secured copy is decrypted first; the name decryptFile returns is then opened
			// from the databases directory.
			String decryptedFileNameAllFields = enc.decryptFile(fileNameSecured);

			File fileTemplate = new File(
					"//data//data//com.ixbetia.mobile//databases",
											decryptedFileNameAllFields);

			in = new FileInputStream(fileTemplate);

			final PDFDoc doc = new PDFDoc(in);

			PageIterator itr = doc.getPageIterator();
			// Only the first page is examined for submit buttons.
			if (itr != null && itr.hasNext()) {

				Page p = itr.next();
				if (p != null) {
					int numAnnots = p.getNumAnnots();
					// Walks annotation indexes from last to first, e.g. with 3 annotations it
					// visits 2, 1, 0.
					for (int i = numAnnots - 1; i >= 0; --i) {
						Annot ca = p.getAnnot(i);
						// 19: widget annotation
						if (ca != null && ca.getType() == 19) {
							Widget widget = new Widget(ca);
							Field field = widget.getField();

							// 0: button field
							if (field != null
									&& field.getType() == 0) {
								// Matching ignores case, so a push-button named "btnSubmit"
								// becomes "BTNSUBMIT", contains "SUBMIT", and loses its caption.
								String widgetLabel = field.getName();
								if (widgetLabel.toUpperCase()
										.contains("SUBMIT")) {
									widget.setStaticCaptionText("");

									widget.refreshAppearance();
								}

							}

						}
					}
				}

			}

			mPDFViewCtrl.setDoc(doc);

			mPDFViewCtrl.setHighlightFields(true);

			// In read-only mode the save button is hidden and the view-only label shown in its
			// place.
			Button button = (Button) findViewById(R.id.save_form);
			if (mReadonly) {
				button.setVisibility(View.GONE);
				findViewById(R.id.viewOnlyTv).setVisibility(View.VISIBLE);
			}

			((Button) findViewById(R.id.cancel_form))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Encrypt the file being left behind...
							PdfEncryptor enc = new PdfEncryptor();
							// Cancel encrypts the plain copy, then deletes both local form files
							// before closing.
							enc.encryptFile(mFormID + ".pdf");
							deleteFormFiles();
							PDFEditActivity.this.finish();
						}
					});

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// didFaxActivity keeps the two paths exclusive: a faxable form is sent only
					// later from onActivityResult, never here.
					boolean didFaxActivity = false;
					if (mIsFaxable) {
						Intent intent = new Intent(
								"com.ixbetia.mobile.FaxMDActivity");
						intent.putExtra("EXTRA_DOCTOR_NAME",
								mPrimaryMD);
						intent.putExtra("EXTRA_FULLNAME",
								mPatientName);
						intent.putExtra(
								"EXTRA_PATIENT_VISIT_ID",
								mPatientVisitId);
						intent.putExtra("EXTRA_SITE_NAME",
								mSiteName);
						// The request code is what onActivityResult checks before reading the
						// doctor name and fax number.
						App.startActivityForResultInApp(PDFEditActivity.this,
								intent, IntentConstants.REQUEST_CODE_FAX_MD);
						didFaxActivity = true;
					}
					if (!didFaxActivity) {
						sendForm("", "");
					}
				}
			});

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			deleteFormFiles();
			finish();
		} catch (PDFNetException pdfNetException) {
			pdfNetException.printStackTrace();
			deleteFormFiles();
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			deleteFormFiles();
			finish();
		} finally {
			// The input stream is closed on every path, including the error paths that finish the
			// activity.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaching here and re-attaching in onResume limits dispatcher messages to the time the
		// screen is in the foreground.
		MessageDispatcher mDispatcher = MessageDispatcher.getInstance();
		if (mHandler != null) {
			mDispatcher.removeHandler(mHandler);
		}
		if (this.mPDFViewCtrl != null) {
			this.mPDFViewCtrl.pause();

		}
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Mirrors onPause: re-adds the handler and resumes the PDF view.
		super.onResume();
		MessageDispatcher mDispatcher = MessageDispatcher.getInstance();
		if (mHandler != null) {
			mDispatcher.addHandler(mHandler);
		}


		if (this.mPDFViewCtrl != null) {
			this.mPDFViewCtrl.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.mPDFViewCtrl != null) {
			// The viewer is destroyed with the activity; onLowMemory only asks it to purge memory.
			this.mPDFViewCtrl.destroy();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (this.mPDFViewCtrl != null) {
			this.mPDFViewCtrl.purgeMemory();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Empty defaults mean a cancelled or unrelated result still reaches sendForm, just without
		// a doctor name or fax number.
		String primaryMD = "";
		String faxNumber = "";
		if (resultCode == Activity.RESULT_OK
				&& requestCode == IntentConstants.REQUEST_CODE_FAX_MD) {
			primaryMD = data.getStringExtra("EXTRA_DOCTOR_NAME");
			faxNumber = data.getStringExtra("EXTRA_FAX_NUMBER");
		}

		sendForm(primaryMD, faxNumber);

	}

}
