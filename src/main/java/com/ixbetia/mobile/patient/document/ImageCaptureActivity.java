/*
 * Shows one visit's stored patient documents and clinical notes, and is the starting point for
 * adding either or opening one. A single PatientDocument2, filled from the launching extras, is
 * stamped with a context type and handed to the add screens. A RESULT_OK result starts an upload
 * of saved documents, while any other result finishes this screen. Opening a stored document
 * either goes straight to the viewer or, without a local file, starts a download through
 * DocumentFormLoader. That loader's handler is registered with MessageDispatcher from onResume
 * until onPause, and both lists are rebuilt on every resume.
 */
package com.ixbetia.mobile.patient.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.local.dao.PatientDocumentTypeDao;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.data.remote.soap.SoapService;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.documentcapture.ViewPatientDocumentActivity;
import com.ixbetia.mobile.patient.document.forms.DocumentFormLoader;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.PatientDocumentAdapter;
import com.ixbetia.mobile.util.PatientDocuments;

import java.util.ArrayList;

public class ImageCaptureActivity extends BaseActivity implements PatientDocumentAdapter.DocumentSelectionListener {
	/**
	 * Downloads documents and supplies the handler registered with MessageDispatcher; it is also
	 * given to both list adapters.
	 */
	private DocumentFormLoader mPatientDocumentHandler;
	private String mPatientName;
	private String mPatientVisitId;
	private TextView tvClose;
	private PatientSettings mSite;
	/**
	 * Shared state for the add screens: visit, patient, bill, bypass flag, context type and, for
	 * clinical notes, clinician fields all accumulate on this one object.
	 */
	private PatientDocument2 mDocumentFileInfo = new PatientDocument2();
	private PatientDocumentAdapter mClinicalNoteAdapter;
	private PatientDocumentAdapter mDocumentAdapter;

	private PatientDocument mPatientDocument;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_capture);
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			mPatientName = extras.getString("EXTRA_PATIENT_DATA");
			mPatientVisitId = extras.getString("EXTRA_PATIENT_VISIT_ID");
			mDocumentFileInfo.setPatientVisitId(mPatientVisitId);
			mDocumentFileInfo.setPatientName(mPatientName);
			// a bill's attachments: the notes added here join that bill
			mDocumentFileInfo.setBillId(extras.getString("EXTRA_BID", ""));
			mSite = (PatientSettings) extras.getSerializable("EXTRA_SITE_OBJECT");
			String captureType = extras.getString("EXTRA_IMAGE_CAPTURE_CONTEXT");
			// Only the context string BY_PASS_CHARGE_CAPTURE, in any letter case, turns bypass on;
			// any other value or none leaves it off.
			mDocumentFileInfo.setByPassCapture("BY_PASS_CHARGE_CAPTURE".equalsIgnoreCase(captureType));
			// Read with an empty default, so the close button can test it with TextUtils.isEmpty.
			workflow = extras.getString("workflow", "");
			TextView tvPatientName = (TextView) findViewById(R.id.tvPatientName);
			tvPatientName.setText(mPatientName);
		}

		TextView tvHeaderBack = (TextView) findViewById(R.id.tvHeaderBackAction);
		tvHeaderBack.setVisibility(View.GONE);
		TextView tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
		tvHeaderTitle.setText(R.string.title_image_capture);
		tvHeaderTitle.setTextSize(20);

		findViewById(R.id.tvHeaderBackAction).setVisibility(View.GONE);
		tvClose = (TextView) findViewById(R.id.tvHeaderRightAction);
		tvClose.setTextSize(14);

		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String navClass = UserSession.getImageCaptureNavigation();
				// With no navigation target from the session and no workflow, Close just finishes;
				// otherwise the session target wins, and the workflow is used only to resolve a
				// target when the session has none.
				if (TextUtils.isEmpty(navClass) && TextUtils.isEmpty(workflow)) {
					ImageCaptureActivity.this.finish();
				} else {
					if (TextUtils.isEmpty(navClass)) {
						navClass = UserSession.resolveBillingActivity(workflow);
					}
					// The target is used as an intent action string, so it must match an action
					// some activity declares.
					Intent intent = new Intent(navClass);
					intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
					intent.putExtra("EXTRA_PATIENT_DATA", mPatientName);
					// Only the bill editor target is told to create a bill.
					if (navClass.equals("com.ixbetia.mobile.PatientEditor.Bill")) {
						intent.putExtra("BILLS_ACTION", "com.ixbetia.mobile.Bill.CREATE");
					}
					startActivityForResult(intent, IntentConstants.REQUEST_PATIENT_DOCUMENT);
				}
			}
		});
		tvClose.setText(getResources().getString(R.string.close));
		findViewById(R.id.llAddPatientDocument).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDocumentFileInfo.setContextTypeId(PatientDocument2.PATIENT_DOCUMENT_CONTEXT);
				launchActivity("com.ixbetia.mobile.patient.document.AddPatientDocument");
			}
		});

		findViewById(R.id.llAddClinicalNote).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Context type 3 when capture is bypassed, 2 otherwise; openDocument uses the same
				// 3 for bypass.
				mDocumentFileInfo.setContextTypeId(mDocumentFileInfo.isByPassCapture() ? 3 : 2);
				launchActivity("com.ixbetia.mobile.documentcapture.AddClinicalNotesActivity");
			}
		});

		Patient patientData = new Patient();
		patientData.patientVisitId = mPatientVisitId;
		patientData.fullName = mPatientName;
		// Built once per activity; the document to download is handed over later through
		// setPatientDocument in downloadDocument.
		mPatientDocumentHandler = new DocumentFormLoader(mPatientDocument, getResources(), this, patientData);

		RecyclerView patientDocuments = (RecyclerView) findViewById(R.id.llPatientDocuments);
		patientDocuments.setLayoutManager(new LinearLayoutManager(this));
		patientDocuments.setVisibility(View.VISIBLE);

		RecyclerView clinicalNotes = (RecyclerView) findViewById(R.id.llClinicalNotes);
		clinicalNotes.setLayoutManager(new LinearLayoutManager(this));
		clinicalNotes.setVisibility(View.VISIBLE);
	}

	private String workflow;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every non-OK result, including a cancelled add screen, closes this screen; an OK result
		// with another request code does nothing.
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == IntentConstants.REQUEST_PATIENT_DOCUMENT) {
				PatientDocument2 updatedFileInfo = (PatientDocument2) data.getSerializableExtra("EXTRA_DOCUMENT_FILE_INFO");
				// upload saved patient documents
				SoapService.uploadSavedPatientDocuments();
			}
		} else {
			finish();
		}
	}

	private void launchActivity(String activityClassName) {
		Intent intent = new Intent(activityClassName);
		// Called before the info is put into the intent, so clinician fields set there travel with
		// it.
		attachUserInfo(activityClassName);
		intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
		intent.putExtra("EXTRA_SITE_OBJECT", mSite);
		startActivityForResult(intent, IntentConstants.REQUEST_PATIENT_DOCUMENT);
	}

	private void attachUserInfo(String activityClassName) {
		if (!activityClassName.equalsIgnoreCase("com.ixbetia.mobile.documentcapture.AddClinicalNotesActivity")) {
			return;
		}
		// The current user becomes the clinician for the USER role, a medical director, or
		// clinical staff at a site whose midLevelCanSelfBill is set; clinical staff at a site
		// without it leave the clinician fields as they were.
		boolean assignCurrentUser = UserSession.getUserRole().equalsIgnoreCase("USER") ||
				(UserSession.isMedicalDirector() || (UserSession.isClinicalStaff() && mSite.midLevelCanSelfBill));
		if (assignCurrentUser) {
			mDocumentFileInfo.setClinicianId(UserSession.getImUserId());
			mDocumentFileInfo.setClinicianName(UserSession.getUserName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume and removed on pause, so download results only reach the
		// handler while the screen is in front.
		MessageDispatcher.getInstance().addHandler(mPatientDocumentHandler.documentHandler);
		refreshDocumentLists();
	}

	private void openDocument(PatientDocument selectedDocument) {
		mPatientDocument = selectedDocument;
		Intent intent = new Intent(this, ViewPatientDocumentActivity.class);
		// The stored record is reloaded by id, and a fresh view-only PatientDocument2 is built
		// from it, so the shared add-screen info is left unchanged.
		PatientDocument document = PatientDocumentDao.getDocument(selectedDocument.getDocumentId());
		PatientDocument2 documentFileInfo = new PatientDocument2();
		documentFileInfo.setPatientVisitId(document.getPatientVisitId());
		PatientDocumentType formType = PatientDocumentTypeDao.findByFormTypeId(document.getDocumentTypeId());
		documentFileInfo.setPatientDocumentType(formType);
		int sectionId;
		// Bypass mode forces section 3; otherwise the document type's category id is used, so a
		// type with category 1 gives context type 1.
		if (mDocumentFileInfo.isByPassCapture()) {
			sectionId = 3;
		} else {
			sectionId = formType.getCategoryTypeId();
		}
		documentFileInfo.setContextTypeId(sectionId);
		documentFileInfo.setFileName(document.getFileName());
		documentFileInfo.setViewOnly(true);
		intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", documentFileInfo);
		// Without a local file the document has to be downloaded first
		if (TextUtils.isEmpty(document.getFileName())) {
			// Offline, an error dialog is shown and nothing opens.
			if (NetworkUtils.isNetworkAvailable()) {
				downloadDocument(document);
			} else {
				ErrorDialog errorDialog = new ErrorDialog(this, R.string.network_error_title_standard, R.string.network_error_body_standard);
				errorDialog.show();
			}
		} else {
			startActivityForResult(intent, IntentConstants.REQUEST_PATIENT_DOCUMENT);
		}
	}

	private void downloadDocument(PatientDocument patientDocument) {
		// The download result arrives through the dispatcher handler, which is registered only
		// while the screen is resumed.
		mPatientDocumentHandler.setPatientDocument(patientDocument);
		mPatientDocumentHandler.startFormDownload(IntentConstants.FETCHING_FORM_TIMEOUT);
	}

	private void refreshDocumentLists() {
		RecyclerView activityContent = (RecyclerView) findViewById(R.id.llPatientDocuments);

		// a patient document is the patient's: listed for the visit whatever bill opened the screen
		PatientDocument2 visit = new PatientDocument2();
		visit.setPatientVisitId(mPatientVisitId);
		// Category 2 is queried for the patient document list, and 1 for the clinical notes below.
		ArrayList<PatientDocument> docList = PatientDocuments.getPatientDocuments(visit, 2);
		mDocumentAdapter = new PatientDocumentAdapter(docList, this, this);
		// Each adapter gets a combined document manager created by itself, and deletion is turned
		// off on both lists.
		mDocumentAdapter.setCombinedDocumentManager(mDocumentAdapter.createCombinedDocumentManager());
		mDocumentAdapter.setDeleteEnabled(false);
		mDocumentAdapter.setPatientDocumentHandler(mPatientDocumentHandler);
		activityContent.setAdapter(mDocumentAdapter);
		// The layout manager set in onCreate is replaced on each refresh; the clinical notes list
		// keeps its original one.
		activityContent.setLayoutManager(new LinearLayoutManager(this));

		RecyclerView clinicalNoteList = (RecyclerView) findViewById(R.id.llClinicalNotes);
		// Clinical notes are queried with the shared info, so its bill id and other fields are
		// passed along, unlike the visit-only object above.
		ArrayList<PatientDocument> clinicalNoteDoc = PatientDocuments.getPatientDocuments(mDocumentFileInfo, 1);
		mClinicalNoteAdapter = new PatientDocumentAdapter(clinicalNoteDoc, this, this);
		mClinicalNoteAdapter.setCombinedDocumentManager(mClinicalNoteAdapter.createCombinedDocumentManager());
		mClinicalNoteAdapter.setDeleteEnabled(false);
		mClinicalNoteAdapter.setPatientDocumentHandler(mPatientDocumentHandler);
		clinicalNoteList.setAdapter(mClinicalNoteAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MessageDispatcher.getInstance().removeHandler(mPatientDocumentHandler.documentHandler);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MessageDispatcher.getInstance().removeHandler(mPatientDocumentHandler.documentHandler);
	}

	@Override
	protected String getScreenTitle() {
		return null;
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void onDocumentSelected(PatientDocument patientDocument) {
		openDocument(patientDocument);
	}

	@Override
	public void onDocumentRemoved(PatientDocument patientDocument) {
		// A removal only records the document; the lists are rebuilt on the next resume.
		this.mPatientDocument = patientDocument;
	}

	@Override
	public void onDocumentEdited(PatientDocument patientDocument) {

	}
}
