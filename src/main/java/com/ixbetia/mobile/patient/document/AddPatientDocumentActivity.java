/*
 * Lets the user pick a patient document type from a spinner, capture its pages in a separate
 * screen, and then save the result. The shared PatientDocument2 goes out in intent extras to the
 * capture or viewer screen and comes back in onActivityResult, replacing the held copy each time.
 * Its page count decides which screen opens next and whether Save is shown. The nested adapter and
 * the activity share selectedPosition, which drives the default selection and the drop-down
 * highlight. Saving either returns a built document to a bill caller or hands the info to
 * DocumentSaver.
 */
package com.ixbetia.mobile.patient.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDocumentTypeDao;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.data.model.patient.document.PatientDocumentType;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.documentcapture.DocumentCaptureActivity;
import com.ixbetia.mobile.documentcapture.ViewPatientDocumentActivity;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.List;

public class AddPatientDocumentActivity extends BaseActivity {
	/**
	 * Saved-state key for the spinner's selected index, read back in onRestoreInstanceState.
	 */
	private static final String LAST_POSITION = "POSITION";
	private Spinner mSpinnerPatientDocumentType;
	private PatientDocument2 mDocumentFileInfo = new PatientDocument2();
	/**
	 * Set from the launching extras; when true, saving returns the document to the caller as a
	 * result instead of persisting it here.
	 */
	private boolean mIsOriginatedFromBill;
	private TextView tvSaveAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_patient_document);
		mSpinnerPatientDocumentType = (Spinner) findViewById(R.id.spinnerPatientDocumentType);
		tvSaveAction = (TextView) findViewById(R.id.tvHeaderRightAction);
		tvSaveAction.setVisibility(View.INVISIBLE);
		if (null == mDocumentFileInfo) {
			mDocumentFileInfo = new PatientDocument2();
		}
		TextView tvHeaderLeft = (TextView) findViewById(R.id.tvHeaderBackAction);
		tvHeaderLeft.setText(R.string.btn_cancel);
		tvHeaderLeft.setTextSize(14);
		tvHeaderLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
		tvHeaderTitle.setText(R.string.add_patient_document);
		tvHeaderTitle.setTextSize(20);

		findViewById(R.id.llCapturePatientDocument).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDocumentCapture();
			}
		});
		// On a fresh launch there is no saved state, so the intent extras are used in its place
		// and the same keys are read either way.
		if (savedInstanceState == null) {
			savedInstanceState = getIntent().getExtras();
		}

		Bundle extras;
		if (null != savedInstanceState) {
			extras = savedInstanceState;
			mIsOriginatedFromBill = extras.getBoolean("com.ixbetia.mobile.PatientBills", false);
			mDocumentFileInfo = (PatientDocument2) extras.getSerializable("EXTRA_DOCUMENT_FILE_INFO");
		}
		// Built after the extras are read; the adapter's selectedPosition starts at -1 so the
		// first default type laid out gets selected.
		setupDocumentTypeSpinner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no pages yet and exactly one document type there is nothing to choose, so capture
		// opens straight away; for example a one-item list with totalPages 0 skips the spinner
		// entirely.
		if (mDocumentFileInfo.getTotalPages() <= 0) {
			SpinnerAdapter spinnerAdapter = mSpinnerPatientDocumentType.getAdapter();
			if (spinnerAdapter != null) {
				int totalItems = spinnerAdapter.getCount();
				if (totalItems == 1) {
					openDocumentCapture();
				}
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		mDocumentFileInfo = (PatientDocument2) savedInstanceState.getSerializable("EXTRA_DOCUMENT_FILE_INFO");
		int lastPosition = savedInstanceState.getInt(LAST_POSITION);
		mSpinnerPatientDocumentType.setSelection(lastPosition);
		((PatientDocumentTypeAdapter<PatientDocumentType>) mSpinnerPatientDocumentType.getAdapter()).selectedPosition = lastPosition;
		// Brings back the page label and Save action when the restored info already has pages.
		showPageCount();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
		outState.putInt(LAST_POSITION, mSpinnerPatientDocumentType.getSelectedItemPosition());
		super.onSaveInstanceState(outState);
	}

	private void openDocumentCapture() {
		Intent intent;
		// A document that already has pages opens in the viewer (totalPages 2 goes to
		// ViewPatientDocumentActivity), while 0 pages opens a fresh capture; both come back
		// through onActivityResult with the same request code.
		if (mDocumentFileInfo != null && mDocumentFileInfo.getTotalPages() >= 1) {
			intent = new Intent(this, ViewPatientDocumentActivity.class);
		} else {
			intent = new Intent(this, DocumentCaptureActivity.class);
		}

		PatientDocumentType formType = (PatientDocumentType) mSpinnerPatientDocumentType.getSelectedItem();
		// The spinner's current choice is written into the info before it is sent, so the next
		// screen sees the selected type.
		mDocumentFileInfo.setPatientDocumentType(formType);
		intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
		startActivityForResult(intent, IntentConstants.REQUEST_PATIENT_DOCUMENT);
	}

	private void setupDocumentTypeSpinner() {
		PatientDocumentTypeAdapter<PatientDocumentType> adapter = new PatientDocumentTypeAdapter(this, R.layout.survey_spinner_item, PatientDocumentTypeDao.getSecondaryFormTypes());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerPatientDocumentType.setAdapter(adapter);
		// Reset after setAdapter so getView can pick the first default form type on its first
		// layout.
		adapter.selectedPosition = -1;
		mSpinnerPatientDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				PatientDocumentTypeAdapter adapter = (PatientDocumentTypeAdapter) parent.getAdapter();
				// Recorded so getDropDownView can highlight the current item.
				adapter.selectedPosition = position;
				PatientDocumentType type = (PatientDocumentType) adapter.getItem(position);
				mSpinnerPatientDocumentType.setPrompt(type.getFormTypeName());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		Drawable drawable = mSpinnerPatientDocumentType.getBackground();
		// Tints the spinner background with the red app colour using SRC_ATOP.
		drawable.setColorFilter(ContextCompat.getColor(this, R.color.im_red), PorterDuff.Mode.SRC_ATOP);
	}

	private void showPageCount() {
		// With zero pages nothing changes, so Save stays invisible as set in onCreate.
		if (mDocumentFileInfo.getTotalPages() > 0) {
			TextView tvCaptureImage = (TextView) findViewById(R.id.tvCaptureImage);
			tvCaptureImage.setText(String.format(getString(R.string.doc_pages), mDocumentFileInfo.getTotalPages()));
			tvCaptureImage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			tvSaveAction.setText(R.string.btn_save);
			tvSaveAction.setVisibility(View.VISIBLE);
			tvSaveAction.setTextSize(14);
			tvSaveAction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveDocument();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// saveDocument does nothing when there are no pages, so backing out of an empty capture
		// just leaves.
		saveDocument();
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked; only the returned extras decide what happens.
		if (data == null) {
			return;
		}
		Bundle extras = data.getExtras();
		if (extras != null) {
			mDocumentFileInfo = (PatientDocument2) extras.getSerializable("EXTRA_DOCUMENT_FILE_INFO");
			boolean isDocCapture = extras.getBoolean("EXTRA_IS_DOC_CAPTURE", false);
			int totalNumOfPages = mDocumentFileInfo.getTotalPages();
			// A capture screen result: with pages, the viewer opens next; with none and a single
			// document type, the screen finishes, since onResume would otherwise reopen capture
			// again.
			if (isDocCapture) {
				if (totalNumOfPages > 0) {
					Intent viewDocIntent = new Intent(this, ViewPatientDocumentActivity.class);
					viewDocIntent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
					startActivityForResult(viewDocIntent, IntentConstants.REQUEST_PATIENT_DOCUMENT);
				} else if (mSpinnerPatientDocumentType.getAdapter().getCount() == 1) {
					finish();
				}
			} else {
				boolean retakeDocument = extras.getBoolean("EXTRA_IS_DOC_RETAKE");
				// A viewer result asking for a retake clears the page count to 0 and starts
				// capture again; any other viewer result just refreshes the page label and Save
				// action.
				if (retakeDocument) {
					Intent retakeCaptureDocIntent = new Intent(this, DocumentCaptureActivity.class);
					mDocumentFileInfo.setTotalPages(0);
					retakeCaptureDocIntent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
					startActivityForResult(retakeCaptureDocIntent, IntentConstants.REQUEST_PATIENT_DOCUMENT);
				} else {
					showPageCount();
				}
			}
		}
	}

	private void saveDocument() {
		if (mDocumentFileInfo.getTotalPages() > 0) {
			// The type is read from the spinner again at save time, so a change made after capture
			// is kept.
			mDocumentFileInfo.setPatientDocumentType((PatientDocumentType) mSpinnerPatientDocumentType.getSelectedItem());
			if (mIsOriginatedFromBill) {
				Intent resultData = new Intent();
				resultData.putExtra("EXTRA_PATIENT_DOCUMENT", DocumentSaver.createPatientDocument(mDocumentFileInfo));
				setResult(RESULT_OK, resultData);
				finish();
			} else {
				new DocumentSaver(this).save(mDocumentFileInfo);
			}
		}
	}

	@Override
	protected String getScreenTitle() {
		return null;
	}

	/**
	 * The Activity casts in getView and getDropDownView need an Activity context, which the
	 * enclosing activity supplies.
	 */
	private static class PatientDocumentTypeAdapter<T> extends ArrayAdapter<PatientDocumentType> {
		/**
		 * Index of the chosen item, or -1 before any choice; written by the activity and by
		 * getView.
		 */
		public int selectedPosition = -1;
		private int layoutResource;
		private List<PatientDocumentType> mPatientDocumentTypes;
		private int dropdownResource;

		public PatientDocumentTypeAdapter(Context context, int resource, List<PatientDocumentType> objects) {
			super(context, resource, objects);
			layoutResource = resource;
			mPatientDocumentTypes = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();

			if (view == null) {
				view = layoutInflater.inflate(layoutResource, parent, false);
			}

			PatientDocumentType patientDocumentType = mPatientDocumentTypes.get(position);
			TextView textView = (TextView) view;
			textView.setTextColor(Color.BLACK);
			textView.setText(patientDocumentType.getFormTypeName());
			// Only the first default type laid out while nothing is selected gets auto-selected;
			// later default types and later layouts leave the choice alone.
			if (patientDocumentType.isDefaultFormType()) {
				if (selectedPosition < 0) {
					selectedPosition = position;
					((Spinner) parent).setSelection(position);
				}
			}
			return textView;
		}

		@Override
		public void setDropDownViewResource(int resource) {
			super.setDropDownViewResource(resource);
			// Kept here because getDropDownView inflates this layout itself.
			dropdownResource = resource;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView dropdownView;
			LayoutInflater layoutInflater;

			if (convertView == null) {
				layoutInflater = ((Activity) getContext()).getLayoutInflater();
				dropdownView = (TextView) layoutInflater.inflate(dropdownResource, parent, false);
			} else {
				dropdownView = (TextView) convertView;
			}

			PatientDocumentType titleHeader = mPatientDocumentTypes.get(position);
			dropdownView.setText(titleHeader.getFormTypeName());
			// Recycled drop-down rows are reset to transparent so only the selected row keeps the
			// grey highlight.
			if (position == selectedPosition) {
				dropdownView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
			} else {
				dropdownView.setBackgroundColor(Color.TRANSPARENT);
			}
			return dropdownView;
		}
	}
}
