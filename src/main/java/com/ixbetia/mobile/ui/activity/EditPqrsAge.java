/*
 * Lets the user pick a patient's date of birth, derives the age from it, writes both to the
 * patient record and returns them to the caller. The date picker callback checks the date and
 * keeps mDob and mAge in step. Save writes them through the content resolver, marks the row for
 * upload, queues the visit id and starts a sync when online. Every exit, including Cancel and
 * Back, goes through returnResultAndFinish with RESULT_OK, so callers get empty strings when no
 * date was chosen or the user cancelled.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDao2;
import com.im.data.remote.soap.UploadManager;
import com.im.util.DateTimeUtils;
import com.im.util.DateUtils2;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.Calendar;
import java.util.Date;

public class EditPqrsAge extends BaseActivity
{
	/**
	 * Identifies the row to update and is matched against the PUID column.
	 */
	private String mPatientVisitId = "";
 	/**
 	 * Picked date in month-day-year form, built by mDOBSetListener. It is empty until a date is
 	 * chosen, and that also decides whether anything is written to the database.
 	 */
 	private String mDob = "";
	private String mAge = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pqrs_age);
		View v = findViewById(R.id.btnSave);
		v.setVisibility(View.VISIBLE);
		v.setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.imgDOBCalendar).setOnClickListener(this);

		Intent startIntent = getIntent();
		mPatientVisitId = startIntent.getStringExtra("EXTRA_PATIENT_VISIT_ID");
	}


	@Override
	protected void onResume() {
		super.onResume();
		((TextView)findViewById(R.id.patientTitle)).setText(R.string.patient_quality);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btnSave:
				// Disabled before saving so further taps can't repeat the update while the
				// activity finishes.
				v.setClickable(false);
				saveAgeToDatabase();
				break;
			case R.id.btnCancel:
				returnResultAndFinish("", "");
				break;
			case R.id.imgDOBCalendar:
				showDialog(IntentConstants.DIALOG_DOB);
				break;
		}
	}

	@Override
	protected void onPrepareDialog(final int id, Dialog dialog, Bundle args) {
		switch (id) {
			case IntentConstants.DIALOG_DOB:
				// Runs every time the dialog is shown, moving the picker to today's date whatever
				// was picked before.
				Calendar calForDate = Calendar.getInstance();
				int dobYear = calForDate.get(Calendar.YEAR);
				int dobMonth = calForDate.get(Calendar.MONTH);
				int dobDay = calForDate.get(Calendar.DAY_OF_MONTH);

				((DatePickerDialog) dialog).updateDate(dobYear, dobMonth, dobDay);
				break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case IntentConstants.DIALOG_DOB:
				// Runs only when the dialog is first created; later showings are reset by
				// onPrepareDialog.
				Date date = DateUtils2.parseUsDate(mDob);
				Calendar calForDate = Calendar.getInstance();
				calForDate.setTime(date);

				int dobYear = calForDate.get(Calendar.YEAR);
				int dobMonth = calForDate.get(Calendar.MONTH);
				int dobDay = calForDate.get(Calendar.DAY_OF_MONTH);
				dialog = new DatePickerDialog(this, R.style.IM_Dialog, mDOBSetListener, dobYear, dobMonth, dobDay);
				break;

		}
		return dialog;
	}

	private final DatePickerDialog.OnDateSetListener mDOBSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			Date dateOfBirth = DateUtils2.parseUsDate(mDob);

			Calendar calendar = Calendar.getInstance();
			// Only year, month and day are replaced, so the candidate keeps the current time of
			// day and picking today is accepted.
			calendar.set(year, monthOfYear, dayOfMonth);
			// A date of birth in the future is rejected and the picker is reset
			if(Calendar.getInstance().before(calendar))
			{
				Calendar cal = Calendar.getInstance();
				cal.setTime(dateOfBirth);
				int dobYear = cal.get(Calendar.YEAR);
				int dobMonth = cal.get(Calendar.MONTH);
				int dobDay = cal.get(Calendar.DAY_OF_MONTH);
				view.updateDate(dobYear, dobMonth, dobDay);
				UiHelper.showToast(EditPqrsAge.this, getResources().getString (R.string.msg_invalid_dob_selected), Toast.LENGTH_SHORT);
				return;
			}

			// monthOfYear is zero-based and no part is zero-padded, so 5 March 2001 arrives as
			// (2001, 2, 5) and becomes 3-5-2001.
			mDob = (monthOfYear + 1) + "-" + dayOfMonth + "-" + year;

			//Set selected date of birth

			((TextView) findViewById(R.id.txtDOB)).setText(mDob);
			//Set age based on date of birth
			mAge = DateTimeUtils.elapsedSince(mDob);
		}
	};

	private void saveAgeToDatabase() {
		// Without a picked date nothing is written, but the screen still returns and closes.
		if (!mDob.equals("")) {
			ContentValues values = new ContentValues();
			ContentResolver cr = getContentResolver();

			values.put("AGE", mAge);
			values.put("DOB", DateUtils2.toIsoDate(mDob));
			// Flagging the row and queueing the visit id lets a later sync upload the change; a
			// sync is started right away only when the device is online.
			values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
			cr.update(PatientDao2.CONTENT_URI, values, "PUID = ? ", new String[]{mPatientVisitId});

			UploadManager.getInstance().addPatientVisitIdToBeUploaded(mPatientVisitId);
			if (NetworkUtils.isOnline()) {
				App.startServiceAction("com.ixbetia.mobile.sync");
			}
		}
		returnResultAndFinish(mAge, mDob);
	}

	private void returnResultAndFinish(String age, String dob) {
		Intent resultIntent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
		String sqlDob = "";
		// An empty DOB (from cancel, back, or save without a date) skips reformatting and is
		// returned as an empty EXTRA_DOB.
		if (!TextUtils.isEmpty(dob)) {
			sqlDob = DateTimeUtils.reformatDate(dob, "MM-dd-yyyy", "yyyy-MM-dd HH:mm:ss.SSS");
		}
		resultIntent.putExtra("EXTRA_AGE", age);
		resultIntent.putExtra("EXTRA_DOB",sqlDob);

		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		returnResultAndFinish("","");
	}

	@Override
	protected String getScreenTitle() {
		return null;
	}


}
