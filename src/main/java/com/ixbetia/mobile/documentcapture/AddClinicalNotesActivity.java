/*
 * Screen that collects a clinical note's type, date of service and clinician, then runs a
 * capture-then-review loop before saving. One serialized PatientDocument2 arrives in the launching
 * intent or saved state. It is handed to DocumentCaptureActivity and ViewPatientDocumentActivity,
 * and replaced in onActivityResult by the copy each screen returns. ClinicalNoteManager reports
 * the type names through onClinicalNotesLoaded, which fills the spinner on the main thread. The
 * spinner position then picks the PatientDocumentType set on the document before each hand-off and
 * before saving. Notes that came from a bill go back to the caller instead of being saved through
 * DocumentSaver.
 */
package com.ixbetia.mobile.documentcapture;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.UserSession;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.data.remote.json.objects.Physician;
import com.im.util.DateTimeUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.patient.document.DocumentSaver;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.dialog.ClinicianSelectionDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own click handler for the capture and date rows, as the ClinicalNoteManager
 * callback and as the clinician picker's listener.
 */
public class AddClinicalNotesActivity extends BaseActivity
          implements View.OnClickListener, ClinicalNoteManager.ClinicalNotesCallback,  ClinicianSelectionDialogFragment.ClinicianSelectionListener {

    /**
     * Main-looper handler; onClinicalNotesLoaded posts its spinner work through it, so the views
     * are touched on the UI thread whichever thread reports the names.
     */
    private Handler mActivityHandler = null;
    /**
     * Spinner position chosen by the user or restored from saved state. INVALID_POSITION (-1)
     * means none yet, so the manager's default type is selected when the names load.
     */
    private int mLastSelectedPosition = Spinner.INVALID_POSITION;
    /**
     * Saved-state key for mLastSelectedPosition; it is read back only in onRestoreInstanceState,
     * not in onCreate.
     */
    private final String SelectedClinicalTypeRestoreKey = "SelectedClinicalType";
    private PatientDocument2 mDocumentFileInfo = new PatientDocument2();
    private ClinicalNoteManager mDataHandler;
    private ClinicalNoteAdapter<String> mAdapter;
    /**
     * mIsReviewMode becomes true once showReviewState runs, and it switches proceedToNextStep from
     * capture to review. mIsOriginatedFromBill locks the clinician and date, and makes saving
     * return the document to the caller.
     */
    private boolean mIsReviewMode = false, mIsOriginatedFromBill = false;
    /**
     * Request codes that onActivityResult uses to tell whether the capture screen or the review
     * screen is returning.
     */
    private final int REQUEST_DOC_CAPTURE = 123, REQUEST_REVIEW_DOCUMENT = 1234;
    private Spinner sp_clinicalTypes;
    private final int PHYSICIAN_SEARCH_REQUEST = 2000;
    private TextView tv_dateOfService, tvSaveAction, tvClinicianName;
    /**
     * Site settings. When their bypass-charge-capture flag is set, the clinician row is hidden and
     * no clinician is required (see hasSite).
     */
    private PatientSettings mSite;
    private FragmentManager fragmentManager;


    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clinical_note);
        setupHeader();

        fragmentManager = getFragmentManager();

        //Restore current details
        Bundle args  = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState ;

        if( args != null){
            mDocumentFileInfo = (PatientDocument2) args.getSerializable("EXTRA_DOCUMENT_FILE_INFO");
            // getSerializable returns null when the key is absent, so a missing document falls
            // back to an empty one.
            if( mDocumentFileInfo == null ) mDocumentFileInfo = new PatientDocument2();
            mSite = (PatientSettings) args.getSerializable("EXTRA_SITE_OBJECT");
            mIsOriginatedFromBill =  args.getBoolean("com.ixbetia.mobile.PatientBills");

            // A document with no date of service defaults to the current SQL timestamp, so the
            // date row never starts out empty.
            if (TextUtils.isEmpty(mDocumentFileInfo.getDateOfService()))
                mDocumentFileInfo.setDateOfService(DateTimeUtils.currentSqlTimestamp());
        }

        // Covers the case where there were no extras and no saved state at all.
        if( mDocumentFileInfo == null ) mDocumentFileInfo = new PatientDocument2();

        tv_dateOfService = findViewById(R.id.tv_date_of_service);

        tvClinicianName = findViewById(R.id.tv_clinician_row);
        // Clearing the compound drawables leaves the row without its icon, both for
        // bill-originated notes and, below, for the USER role.
        if(mIsOriginatedFromBill)  {
            tvClinicianName.setText(mDocumentFileInfo.getClinicianName());
            tvClinicianName.setCompoundDrawables(null, null, null, null);
        } else {
            tvClinicianName.setText(mDocumentFileInfo.getClinicianName());
            // User is not allowed to change clinician
            if (UserSession.getUserRole().equalsIgnoreCase("USER")) tvClinicianName.setCompoundDrawables(null, null, null, null);
        }

       // Opens the clinician picker only for notes not from a bill, and only for clinical staff,
       // medical directors or admins. The site is passed in the dialog's arguments, and the choice
       // comes back through onClinicianSelected.
       tvClinicianName.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (!mIsOriginatedFromBill) {
                   if (UserSession.isClinicalStaff() || UserSession.getUserConfiguration().UserRole.equals("MedicalDirector") || UserSession.isAdmin()) {
                       Bundle bundle = new Bundle();
                       bundle.putSerializable("EXTRA_SITE_OBJECT", mSite);
                       DialogFragment dialogFragment = ClinicianSelectionDialogFragment.newInstance();
                       dialogFragment.setArguments(bundle);
                       dialogFragment.show(fragmentManager, ClinicianSelectionDialogFragment.TAG);
                   }
               }
           }
       });

        View clinicianLayout = (View)findViewById(R.id.clinician_row);
        View clinicianDivider = (View)findViewById(R.id.clinicianDivider);

        // When the site bypasses charge capture, the clinician row and its divider are hidden,
        // matching the skipped clinician check in proceedToNextStep.
        if (hasSite()) {
            clinicianLayout.setVisibility(View.GONE);
            clinicianDivider.setVisibility(View.GONE);
        }

        tv_dateOfService.setText(mDocumentFileInfo.getFormattedDateOfService());

        mActivityHandler = new Handler(getMainLooper());
        mDataHandler = new ClinicalNoteManager(this);

        sp_clinicalTypes = findViewById(R.id.sp_clinical_note_type);

        // Keeps the adapter's highlight index and mLastSelectedPosition in step with the spinner.
        // Selections reported before the adapter exists are ignored.
        sp_clinicalTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                if( mAdapter != null ) {
                    mAdapter.selectedPosition = pos;
                    mLastSelectedPosition = pos;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}

        });

        // Triggers onClinicalNotesLoaded, which builds the adapter. The same call is repeated in
        // onResume and onActivityResult to read the list size, and each call rebuilds the adapter.
        mDataHandler.loadClinicalNoteNames();
    }

    /**
     * Runs before the extras are read, so the document here is still the field's empty default.
     * The Save action stays invisible until showReviewState reveals it.
     */
    private void setupHeader() {

        tvSaveAction = (TextView) findViewById(R.id.tvHeaderRightAction);
        tvSaveAction.setVisibility(View.INVISIBLE);

        if (mDocumentFileInfo == null) mDocumentFileInfo = new PatientDocument2();

        //***Header back arrow action
        TextView tvBack = (TextView) findViewById(R.id.tvHeaderBackAction);
        tvBack.setText(R.string.btn_cancel);
        tvBack.setTextSize(14);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //*** Header screen title
        TextView tvTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        tvTitle.setText(R.string.add_clinical_note_label);
        tvTitle.setTextSize(20);
    }

    /**
     * True only when a site is present and its bypass-charge-capture flag is set.
     */
    private boolean hasSite() {
        return mSite != null && mSite.isBypassChargeCapture();
    }

    @Override
    public void onClinicalNotesLoaded(final ArrayList<String> clinicalNotes) {
        // Posted to the main looper because it replaces the spinner's adapter. An earlier position
        // wins over the manager's default; for example, a restored position 2 is reselected rather
        // than the default index.
        mActivityHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter = new ClinicalNoteAdapter<String>(AddClinicalNotesActivity.this,
                          R.layout.survey_spinner_item, clinicalNotes);

                mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_clinicalTypes.setAdapter(mAdapter);
                if( mLastSelectedPosition >= 0){
                    sp_clinicalTypes.setSelection(mLastSelectedPosition);
                } else {
                    sp_clinicalTypes.setSelection(mDataHandler.getDefaultTypeIndex());
                }
            }
        });
    }

    /**
     * Writes the same keys that onCreate and onRestoreInstanceState read back.
     */
    @Override
    public void  onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SelectedClinicalTypeRestoreKey, mLastSelectedPosition);
        outState.putSerializable("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
        outState.putSerializable("EXTRA_SITE_OBJECT", mSite);
        outState.putBoolean("com.ixbetia.mobile.PatientBills", mIsOriginatedFromBill);
    }

    /**
     * Runs after onStart, so it overwrites the fields onCreate already read from this bundle. A
     * document that already has pages puts the screen back into review state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mDocumentFileInfo = (PatientDocument2) savedInstanceState.getSerializable("EXTRA_DOCUMENT_FILE_INFO");
        mSite = (PatientSettings) savedInstanceState.getSerializable("EXTRA_SITE_OBJECT");
        mIsOriginatedFromBill =  savedInstanceState.getBoolean("com.ixbetia.mobile.PatientBills");
        mLastSelectedPosition = savedInstanceState.getInt(SelectedClinicalTypeRestoreKey, Spinner.INVALID_POSITION);
        if( mDocumentFileInfo.getTotalPages() >0 ){   // in review mode
            showReviewState();
        }
    }

    /**
     * The date row opens the picker only for notes not from a bill, so a bill's date of service
     * can't be changed.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.capture_img_row:
                proceedToNextStep();
                break;
            case R.id.date_of_service_row:
                if(!mIsOriginatedFromBill)
                  showDatePicker();
                break;
        }
    }

    /**
     * With pages, shows the page count right-aligned and a visible Save action that calls
     * saveDocument. The date label is refreshed and mIsReviewMode is set even when there are zero
     * pages.
     */
    private void showReviewState(){

        if( mDocumentFileInfo.getTotalPages() > 0 ) {
            TextView capturedCntLbl = (TextView) findViewById(R.id.capture_image_label);
            capturedCntLbl.setText(String.format(getString(R.string.doc_pages), mDocumentFileInfo.getTotalPages()));
            capturedCntLbl.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            tvSaveAction.setText(R.string.btn_save);
            tvSaveAction.setVisibility(View.VISIBLE);
            tvSaveAction.setTextSize(14);
            tvSaveAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveDocument();
                }
            });
        }

        //*** Update the date on review screen
        tv_dateOfService.setText(mDocumentFileInfo.getFormattedDateOfService());
        mIsReviewMode = true;
    }

    /*
    * Opens the review screen in review mode, otherwise the document capture screen
    */
    private void proceedToNextStep(){

        //*** Validate presence of Clinician linked to a clinical note
        if (!hasSite() && TextUtils.isEmpty(mDocumentFileInfo.getClinicianId())) {
            // Without a site bypass a clinician id is mandatory; the error dialog stops here and
            // no activity is started.
            new ErrorDialog(this, R.string.required_field_dialog_title, R.string.required_field_message).show();
            return;
        }

        mDocumentFileInfo.setPatientVisitId(mDocumentFileInfo.getPatientVisitId());
        // Spinner positions map one-to-one onto the manager's type list. An out-of-range position,
        // such as INVALID_POSITION before the adapter is set, yields a null type.
        PatientDocumentType docType = mDataHandler.getClinicalNoteType(sp_clinicalTypes.getSelectedItemPosition());
        mDocumentFileInfo.setPatientDocumentType(docType);


        // Once review state is reached, tapping the capture row reopens the review screen instead
        // of the capture screen.
        if( mIsReviewMode ){
            Intent intent = new Intent(this, ViewPatientDocumentActivity.class);
            intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
            startActivityForResult(intent, REQUEST_REVIEW_DOCUMENT);
        } else {
            Intent intent = new Intent(this, DocumentCaptureActivity.class);
            intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
            startActivityForResult(intent, REQUEST_DOC_CAPTURE);
        }
    }

    /**
     * Results without a data intent are ignored, leaving the current document untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( data == null ) return;
        Bundle bundle = data.getExtras();
        if( requestCode == REQUEST_DOC_CAPTURE){
            if( bundle != null ){
                Intent intent;
                // The returned document replaces the local one and carries the page count set by
                // the capture screen.
                mDocumentFileInfo = (PatientDocument2) bundle.get("EXTRA_DOCUMENT_FILE_INFO");
                // With no pages and only one note type the screen closes, since staying would let
                // onResume launch capture again straight away.
                if( mDocumentFileInfo.getTotalPages() <= 0 ){
                    if( mDataHandler.loadClinicalNoteNames().size() == 1)
                        finish();
                    return;

                } else {
                    //If the user has finished the capture, review the captured files
                 intent = new Intent(this, ViewPatientDocumentActivity.class);
                 intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
                 startActivityForResult(intent, REQUEST_REVIEW_DOCUMENT);
                }
            }
        } else if( requestCode == REQUEST_REVIEW_DOCUMENT ){
            if( bundle != null ){
                Intent intent;
                // A retake comes back from the review screen with EXTRA_IS_DOC_RETAKE set. Pages
                // are zeroed and Save is hidden before capture is relaunched.
                boolean isRetake = bundle.getBoolean("EXTRA_IS_DOC_RETAKE");
                mDocumentFileInfo = (PatientDocument2) bundle.getSerializable("EXTRA_DOCUMENT_FILE_INFO");
                if( isRetake ){
                    intent = new Intent(this, DocumentCaptureActivity.class);
                    //*** Reset total pages to 0 for front end update
                    mDocumentFileInfo.setTotalPages(0);
                    tvSaveAction.setVisibility(View.INVISIBLE);
                    intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
                    startActivityForResult(intent, REQUEST_DOC_CAPTURE);
                }
                // Runs for both outcomes. After a retake the page count is zero, so only the date
                // is refreshed and review mode is set until the next capture result arrives.
                showReviewState();
            }
        } else if (requestCode == PHYSICIAN_SEARCH_REQUEST && bundle != null) {
            Physician physician = (Physician) bundle.getSerializable("EXTRA_PHYSICIAN_OBJECT");
            if(physician != null) tvClinicianName.setText(physician.name);
        }
    }

    /**
     * For a document without pages and a single note type, selects position 0 and goes straight to
     * capture, skipping the type choice. This also applies on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mDocumentFileInfo.getTotalPages() <= 0) {
            //***Show the document type selection if there are more than 1 clinical note type
            if( mDataHandler.loadClinicalNoteNames().size() == 1){
                sp_clinicalTypes.setSelection(0);
                proceedToNextStep();
            }
        }
    }

    /**
     * Back with captured pages goes through saveDocument, which saves the note or returns it to
     * the bill caller, rather than discarding it.
     */
    @Override
    public void onBackPressed() {

        if (mDocumentFileInfo != null && mDocumentFileInfo.getTotalPages() > 0){
            saveDocument();
        } else {
            finish();
        }
    }

    /**
     * Opens at today's date and caps the maximum date at now, so a future date of service can't be
     * picked.
     */
    private void showDatePicker() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.IM_Dialog,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Only year, month and day are replaced, and the current time of day is
                        // kept. monthOfYear is zero-based like Calendar.MONTH, so it is set
                        // without adjustment.
                        Calendar calDate = Calendar.getInstance(Locale.US);
                        calDate.set(Calendar.YEAR, year);
                        calDate.set(Calendar.MONTH, monthOfYear);
                        calDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        mDocumentFileInfo.setDateOfService(DateTimeUtils.formatSqlTimestamp(calDate.getTime()));
                        TextView dateofService = (TextView) findViewById(R.id.tv_date_of_service);
                        dateofService.setText(mDocumentFileInfo.getFormattedDateOfService());
                    }
                }, mYear, mMonth, mDay);

        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }

    /**
     * ArrayAdapter that binds each item's toString to a TextView and shades the drop-down row at
     * selectedPosition light grey. Both layouts must have a TextView as their root, because
     * inflated views are cast directly.
     */
    private static class ClinicalNoteAdapter<T> extends ArrayAdapter<T> {
        public int selectedPosition = 0;
        private List<T> mData;
        private int layoutResource;
        private int dropdownResource;


        public ClinicalNoteAdapter(Context context, int layoutResource, List<T> data) {
            super(context, layoutResource, data);
            mData = data;
            this.layoutResource = layoutResource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The adapter's context must be an Activity, because its layout inflater is taken by
            // cast.
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            View view = convertView;
            TextView textView = (TextView) (view != null ? view : inflater.inflate(this.layoutResource, parent, false));
            String currentItem = mData.get(position).toString();
            textView.setText(currentItem);
            return textView;
        }

        @Override
        public void setDropDownViewResource(int resource) {
            super.setDropDownViewResource(resource);
            // Kept because getDropDownView inflates this layout itself; it must be set before the
            // drop-down opens, or the id is still 0.
            dropdownResource = resource;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            View view = convertView;
            TextView textView = (TextView) (view != null ? view : inflater.inflate(this.dropdownResource, parent, false));
            String currentItem = mData.get(position).toString();
            textView.setText(currentItem);
            // Both branches set a colour because recycled rows keep whatever background they last
            // had.
            if( position == selectedPosition ) {
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
            } else {
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
            }
            return textView;
        }
    }

    /**
     * Re-reads the type from the spinner, so a change made after capture is the one saved. Notes
     * from a bill are not saved here but returned to the caller.
     */
    private void saveDocument(){

        PatientDocumentType docType = mDataHandler.getClinicalNoteType(sp_clinicalTypes.getSelectedItemPosition());
        mDocumentFileInfo.setPatientDocumentType(docType);

        ArrayList<PatientDocument2> files = new ArrayList<>();
        files.add(mDocumentFileInfo);

        DocumentSaver documentSaver = new DocumentSaver(this);

        if (!mIsOriginatedFromBill)
            documentSaver.save(mDocumentFileInfo);
        else {
            returnToCaller();
        }
    }

    /**
     * Setting the id on the document is what satisfies the clinician check in proceedToNextStep.
     */
    @Override
    public void onClinicianSelected(String name, String id) {
        mDocumentFileInfo.setClinicianName(name);
        mDocumentFileInfo.setClinicianId(id);
        tvClinicianName.setText(name);
    }

    /**
     * Sends the document in DocumentSaver's serialized form under EXTRA_PATIENT_DOCUMENT with
     * RESULT_OK, then closes.
     */
    private void returnToCaller() {
        Intent result = new Intent();
        result.putExtra("EXTRA_PATIENT_DOCUMENT", DocumentSaver.serialize(mDocumentFileInfo));
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
