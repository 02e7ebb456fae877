/*
 * Shows the full record of one patient picked from a search result list and lets the user step to
 * the previous or next patient before confirming a choice. The summary list and the last
 * downloaded detail response live in static fields of PatientSearch, so this screen reads and
 * replaces shared state rather than owning its data. onCreate reads the starting index, onResume
 * registers the handler and shows the stored detail, and prev/next taps start a background service
 * request. The reply arrives through PatientDetailHandler, which commits the pending index and
 * redraws the fields. Tapping select returns the current index to the caller.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.SiteDao;
import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.SearchPatient;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.widget.EditTextSSN;

import java.util.ArrayList;

public class PatientSelection extends BaseActivity
{
    private ProgressDialog mSpinnerDialog;
    
    /**
     * Index into PatientSearch.patients of the patient now shown; it is what the select button
     * hands back to the caller.
     */
    private int mSelected = 0;
    /**
     * Snapshot of the summary list size taken in onCreate and used only for wraparound; it stays 0
     * when the list is null.
     */
    private int mSize = 0;
    
    /**
     * Index whose detail was last requested; it becomes mSelected once that detail is shown.
     */
    private int mPendingSelected = -1;
    
    /**
     * Registered with MessageDispatcher in onResume and removed in onPause, so it is attached only
     * while the screen is in the foreground.
     */
    private final PatientDetailHandler mPatientDetailNavigationHandler = new PatientDetailHandler(this);

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_select_view);
        
        findViewById(R.id.btnSelectTop).setOnClickListener(this);
        findViewById(R.id.imgPrevPatient).setOnClickListener(this);
        findViewById(R.id.imgNextPatient).setOnClickListener(this);
        
        Intent inComing = getIntent();
        // Defaults to the first patient when the caller sent no index.
        mSelected = inComing.getIntExtra("EXTRA_PATIENT_SELECTED", 0);
        if (PatientSearch.patients != null)
        {
            mSize = PatientSearch.patients.size();	
        }
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    protected void onResume() 
	{
		super.onResume();
		
		MessageDispatcher.getInstance().addHandler(mPatientDetailNavigationHandler); 
		// Redraws from record 0 of whatever response was last stored, which the handler replaces
		// after each successful fetch.
		if (PatientSearch.searchedPatientResponse != null)
		{
				
			ArrayList<Patient> mPatientList = PatientSearch.searchedPatientResponse.PatientRecords; 
			
			if (mPatientList != null && mPatientList.size() > 0)
			{	
				populateDetails(PatientSearch.searchedPatientResponse.PatientRecords.get(0));
			}
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		MessageDispatcher.getInstance().removeHandler(mPatientDetailNavigationHandler); 

	}
	
	/**
	 * Fills every field from the downloaded Patient, but takes source, feed name and patient class
	 * from the summary at mSelected, so mSelected must already point at the matching summary; the
	 * handler sets it before calling here.
	 */
	private void populateDetails(Patient patient)
    {
		if (patient == null) return;
		
		{
			TextView titleText =  (TextView)findViewById (R.id.patientTitle);
			titleText.setText(patient.Last + ", " + patient.First);
		}

        ((TextView) findViewById(R.id.txtDOA)).setText(DateUtils2.toUsDate(patient.getAdmitDate()));

        ((TextView) findViewById(R.id.txtFirstName)).setText(patient.First);
        ((TextView) findViewById(R.id.txtLastName)).setText(patient.Last);
        ((TextView) findViewById(R.id.txtId)).setText(patient.PID);
        ((TextView) findViewById(R.id.txtAltId)).setText(patient.alternateId);
        ((TextView) findViewById(R.id.txtAge)).setText(patient.Age);

        ((TextView) findViewById(R.id.txtDOB)).setText(DateUtils2.toUsDate(patient.getDob()));
        
        SearchPatient searchPatient = null;

        {
            TextView sourceTxt = (TextView) findViewById(R.id.txtSource);
            // The size check keeps a stale index from throwing; searchPatient then stays null, so
            // the feed row and class row are hidden and masking depends on site settings.
            if (PatientSearch.patients.size() > mSelected)
            {
                searchPatient = PatientSearch.patients.get(mSelected);
                if(searchPatient != null)
                    sourceTxt.setText(PatientSearch.getSourceDisplayName(searchPatient.getSource()));
            }
        }

        // if this patient is from ADT feed, show the feed name
        boolean isSsnMaskingRequired = true;

        View feedNameLayout = findViewById(R.id.layoutFeedName);
        if(searchPatient != null && searchPatient.isAdtFeed()){
            feedNameLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtFeedName)).setText(searchPatient.getFeedName());
        }
        else {
            feedNameLayout.setVisibility(View.GONE);
            // Only patients not from an ADT feed can have masking turned off, through their site's
            // settings; a null settings lookup leaves masking on.
            PatientSettings patientSettings = SiteDao.findBySid(patient.SiteId);
            if(patientSettings != null){
                isSsnMaskingRequired = patientSettings.isSsnMaskingRequired;
            }
        }

        String patientClass = searchPatient != null ? searchPatient.getPatientClass() : null;
        RelativeLayout layoutPatientClass = (RelativeLayout) findViewById(R.id.layoutPatientClass);
        TextView txtPatientClass = (TextView) findViewById(R.id.txtPatientClass);
        View dividerPatientClass = findViewById(R.id.dividerPatientClass);
        // The class row and its divider are shown or hidden together, and both are hidden when
        // there is no summary or its class is empty.
        if(searchPatient != null && !TextUtils.isEmpty(patientClass)){
            txtPatientClass.setText(patientClass);
            layoutPatientClass.setVisibility(View.VISIBLE);
            dividerPatientClass.setVisibility(View.VISIBLE);
        }
        else{
            layoutPatientClass.setVisibility(View.GONE);
            dividerPatientClass.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.txtSite)).setText(patient.getSiteName());

        ((TextView) findViewById(R.id.txtTeam)).setText(patient.Team);
        ((TextView) findViewById(R.id.txtInsurance)).setText(patient.Insurance);
        
        ((TextView) findViewById(R.id.txtPrimaryMD)).setText(patient.PrimaryMD);
        ((TextView) findViewById(R.id.txtAttendingMD)).setText(patient.AttendingMD);
        ((TextView) findViewById(R.id.txtReferingMD)).setText(patient.RefMD);
         {
            
            TextView genderText = (TextView)findViewById (R.id.textSex);
            // A gender other than "M" or "F" leaves the text view untouched, so it keeps the text
            // it already had.
            if (patient.Gender.equalsIgnoreCase("M")) 
            {
            	genderText.setText("Male");
            }
            else if (patient.Gender.equalsIgnoreCase("F"))
            {
            	genderText.setText("Female");
            }
        }
        ((TextView) findViewById(R.id.txtRace)).setText(patient.Race);
        ((TextView) findViewById(R.id.txtRoom)).setText(patient.Room);
        ((TextView) findViewById(R.id.txtCodeStatus)).setText(patient.CodeStatus);
        EditTextSSN txtSSN = (EditTextSSN) findViewById(R.id.txtSSN);
        // should mask SSN if preference set to mask
        txtSSN.setReadOnlySSN(patient.SSN, isSsnMaskingRequired);           
        
        // the previous patient's diagnoses go before this one's are shown
        ((LinearLayout) findViewById(R.id.listDiagnosis)).removeAllViews();
        if (patient.DXs != null && patient.DXs.size() > 0)
        {
            // to show text view dynamically
            LinearLayout listLayout = (LinearLayout) findViewById(R.id.listDiagnosis);
        	for (DiagnosisCode code : patient.DXs) 
	    	{
        		// Diagnoses with an empty description are skipped and get no row.
        		if(!TextUtils.isEmpty(code.description)){
                    final TextView diagTextView = new TextView(this);
                    diagTextView.setText(code.getDisplayText());
                    diagTextView.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.really_dark_gray));
                    diagTextView.setPadding(4, 0, 4, 0);
                    diagTextView.setTextSize(16);
                    diagTextView.setMinimumHeight(30);
                    
                    listLayout.addView(diagTextView);
                }
	    	}
        }	 
        
        // creates log
        AuditLog.logEvent("View Patient Search Result", "", "","Patient ID: " + patient.PID);
        
		// Keeps the soft keyboard hidden while the record is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		
		switch (v.getId())
		{
		// Returns the index of the patient last shown, not the pending one, because mSelected only
		// changes after a detail response arrives.
		case R.id.btnSelectTop:
            AppAnalytics.logCrashMessage("PatientSelection: patient selected");
			Intent done = new Intent ();
			done.putExtra("EXTRA_PATIENT_SELECTED", mSelected);
			setResult(RESULT_OK, done);
			finish();
			break;
		case R.id.imgPrevPatient:
			// Wraps around: with 5 patients and mSelected 0, previous targets 4; with mSelected 4,
			// next targets 0. The target is held in mPendingSelected until the response confirms
			// it.
			int target = mSelected - 1;
			if (target < 0) target = mSize - 1;
			
			SearchPatient pat = PatientSearch.patients.get(target);
			mPendingSelected = target;
			fetchPatientDetail(pat);
			break;
		case R.id.imgNextPatient:
			target = mSelected + 1;
			if (target >= mSize) target = 0;
            pat = PatientSearch.patients.get(target);
            mPendingSelected = target;
            fetchPatientDetail(pat);
			break;
		}
	}
	
	/**
	 * Only sends a request when the network is up. It opens a progress dialog that the handler
	 * dismisses, sets a feed id of "-1" on non-ADT summaries that have none, and passes the
	 * summary to the detail service.
	 */
	private void fetchPatientDetail(SearchPatient searchPatient){
		
		if (NetworkUtils.isNetworkAvailable())
		{
			mSpinnerDialog = ErrorDialog.createProgressDialog((Context) PatientSelection.this);
			if (!(searchPatient.isAdtFeed()) && TextUtils.isEmpty(searchPatient.getFeedId())) {
                searchPatient.setFeedId("-1");
			}
			Intent fetchDetail = App.buildServiceIntent("com.ixbetia.mobile.get_search_patient_detail");
	    	fetchDetail.putExtra("EXTRA_SEARCH_PATIENT", searchPatient);
	    	startService(fetchDetail);
		}
		else
		{
			showErrorDialog(R.string.network_connection_title, R.string.network_timeout_message);
		}
	}
	
	private void showErrorDialog(int title, int message) 
    {
        ErrorDialog dialog = new ErrorDialog(PatientSelection.this, title, message);
        dialog.show();
    }
	
	/**
	 * Receives the service reply. WeakHandler hands the activity to handleMessage as the
	 * reference, and that reference is what the response logic works on.
	 */
	private static class PatientDetailHandler extends WeakHandler 
	{
		PatientSelection activity;
		
	    public PatientDetailHandler(PatientSelection activity) 
	    {
	    	super (activity);
	        this.activity = activity;
	    }
	    
	    @Override
	    protected void handleMessage(Message msg, Object reference)
	    {
	    	handleResponse(msg, (PatientSelection)reference); 
	    }
	    
	    protected void handleResponse(Message msg, PatientSelection context)
	    {
	    	// The spinner is dismissed for every message, whatever its type.
	    	if (context.mSpinnerDialog != null) context.mSpinnerDialog.dismiss();
	    	
	    	switch (msg.what) 
			{
	    	case IntentConstants.MSG_ON_GET_PATIENT_RECORD: // patient detail downloaded
				// The pending index is read and cleared first, so a later response cannot commit
				// it again.
				int pending = context.mPendingSelected;
				context.mPendingSelected = -1;
				try
				{
					DownloadRecordsResponse response = (DownloadRecordsResponse) msg.obj;
					// Stored in the shared static field before the error check, so onResume
					// redraws from this response later.
					PatientSearch.searchedPatientResponse = response;
					String billChatPatientError = response.BillChatPatientDownloadError;
					// A bill chat access error shows a dialog and leaves both mSelected and the
					// displayed record unchanged.
					if(!TextUtils.isEmpty(billChatPatientError)){
						String title = context.getString(R.string.bill_chat_patient_bill_no_access);
						new ErrorDialog(context, title, billChatPatientError).show();
					}
					else if (response.PatientRecords.size() > 0)	
					{
						// The index moves only when a record actually arrived, keeping mSelected
						// in step with the fields populateDetails reads.
						if (pending >= 0) context.mSelected = pending;
						context.populateDetails(response.PatientRecords.get(0));
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					// Any exception here, such as msg.obj not being a DownloadRecordsResponse, is
					// reported as a server error.
					context.showErrorDialog(R.string.server_error, R.string.server_error_message);
				}
				break;
			case IntentConstants.MSG_ON_ERROR: // request failed
				// A failed request drops the pending index, so mSelected keeps the patient still
				// on screen.
				context.mPendingSelected = -1;
				context.showErrorDialog(R.string.network_connection_title, R.string.network_timeout_message);
		    	LogUtils.error("Error when searching for patient");
				break;
			}
	    }
	}

    @Override
    protected String getScreenTitle() {
        return null;
    }
}
