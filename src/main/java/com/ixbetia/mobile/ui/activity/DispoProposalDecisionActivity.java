/*
 * Shows a suggested disposition proposal, lets the user accept it or reject it with a reason, and
 * reports the outcome to the calling screen. onResume reads the proposal data, user id and survey
 * data id from the launch intent, finds the proposed option and fills the reason spinner. Either
 * choice goes through saveSettlement, which starts a save service. Its answer arrives as a
 * dispatcher message that ProposalMessageHandler passes to onProposalDataLoaded. Accepting then
 * opens one of two follow-up screens whose result is passed up in onActivityResult, while
 * rejecting returns the chosen reason directly.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.PatientDispositionTypeDao;
import com.im.data.remote.json.objects.SurveyIntegrationData;
import com.im.data.remote.json.response.SaveDispoCalculatorResponse;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DispoProposalDecisionActivity extends BaseActivity
{
	private Spinner spinnerRejectionOptions;
	private Button btnSaveRejection;
	private Button btnAgreeProposal;
	private Button btnDisagreeProposal;
	private LinearLayout llBackToDispoCal;
	private LinearLayout llRejectionContainer;
	private TextView tvSuggestedProposal;

	private SurveyIntegrationData proposalData;
	private SurveyIntegrationData.ConvenerData.ProposalOption proposedOption;
	private ProposalMessageHandler mHandler;

	/**
	 * Set in onResume from whether the proposed disposition type has child types, and used to pick
	 * which follow-up screen accepting opens.
	 */
	private boolean doesProposedTypeHasChildren = false;
	private String imUserId;
	private String surveyDataId;
	/**
	 * Key of the chosen rejection reason. It stays empty until a reason past the prompt is picked,
	 * and it is sent with the save request on both paths.
	 */
	private String rejectionKey = "";
	/**
	 * Set by the agree and disagree buttons before saving, then read again when the save response
	 * arrives to choose between continuing and returning.
	 */
	private boolean agreeSettlement;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispo_proposal_decision);

		llRejectionContainer = (LinearLayout) findViewById(R.id.dispo_cal_rejection_container);
		// Hidden until Disagree is tapped; INVISIBLE still keeps its space in the layout.
		llRejectionContainer.setVisibility(View.INVISIBLE);
		spinnerRejectionOptions = (Spinner) findViewById(R.id.dispo_cal_rejection_options);
		spinnerRejectionOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Position 0 is the "Select Rejection Reason" prompt
				if (position > 0)
				{
					// Spinner entries are offset by one from RejectionReasons, so for example
					// position 2 maps to index 1.
					rejectionKey = proposalData.ConvenerData.RejectionReasons.get(position-1).Key;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		btnSaveRejection = (Button)findViewById(R.id.saveRejectionBtn);
		btnSaveRejection.setOnClickListener(this);
		btnAgreeProposal = (Button)findViewById(R.id.agree_proposal_btn);
		btnAgreeProposal.setOnClickListener(this);
		btnDisagreeProposal = (Button)findViewById(R.id.disagree_proposal_btn);
		btnDisagreeProposal.setOnClickListener(this);
		llBackToDispoCal = (LinearLayout)findViewById(R.id.back_to_dispo_cal);
		llBackToDispoCal.setOnClickListener(this);

		tvSuggestedProposal = (TextView)findViewById(R.id.suggested_dispo_tv);
		tvSuggestedProposal.setText("");

		// Holds the activity through WeakHandler; it is added to the dispatcher in onResume and
		// removed in onPause.
		mHandler = new ProposalMessageHandler(this);

	}

	/**
	 * Builds the list as the prompt followed by each reason's Value in list order, so it must run
	 * after proposalData is set.
	 */
	private void populateRejectionSpinner()
	{
		List<String> spinnerData = new ArrayList<String>();
		spinnerData.add("Select Rejection Reason");
		int length = proposalData.ConvenerData.RejectionReasons.size();
		for (int i=0; i<length; i++)
		{
			spinnerData.add(proposalData.ConvenerData.RejectionReasons.get(i).Value);
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(DispoProposalDecisionActivity.this, R.layout.survey_spinner_item, spinnerData);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerRejectionOptions.setAdapter(spinnerArrayAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MessageDispatcher.getInstance().addHandler(mHandler);

		// Extras are re-read on every resume, so the proposal, description and spinner are rebuilt
		// each time; with no extras nothing is loaded.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			proposalData = (SurveyIntegrationData) extras.getSerializable("EXTRA_DISPO_DATA");
			proposedOption = findProposedOption();

			imUserId = extras.getString("EXTRA_USER_ID");
			surveyDataId = extras.getString("EXTRA_DISPO_CAL_SURVEY_DATA_ID");

			if (proposedOption != null) {
				doesProposedTypeHasChildren = PatientDispositionTypeDao.hasChildren(proposedOption.DispositionPickId);
				String dispoValue = getDispositionDescription(Integer.toString(proposedOption.DispositionPickId));
				tvSuggestedProposal.setText(dispoValue);
				// The option's Value is replaced with the long description, which is later passed
				// as EXTRA_DISPO_TYPE to the type-of-care screen.
				proposedOption.Value = dispoValue;
			}


			populateRejectionSpinner();
		}
	}

	private String getDispositionDescription(String dispositionId) {
		return PatientDispositionTypeDao.findById(dispositionId).dispositionTypeLongDesc;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MessageDispatcher.getInstance().removeHandler(mHandler);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		switch(v.getId())
		{
			case R.id.agree_proposal_btn:
				agreeSettlement = true;
				saveSettlement();
				break;

			case R.id.disagree_proposal_btn:
				agreeSettlement = false;
				// Rejecting needs a reason, so the agree and disagree buttons are swapped for the
				// reason spinner and its save button; nothing is saved yet.
				llRejectionContainer.setVisibility(View.VISIBLE);
				btnAgreeProposal.setVisibility(View.GONE);
				btnDisagreeProposal.setVisibility(View.GONE);
				break;

			case R.id.back_to_dispo_cal:
				// Hands back the launch intent unchanged with RESULT_CANCELED.
				setResult(RESULT_CANCELED, getIntent());
				finish();
				break;

			case R.id.saveRejectionBtn:
				saveSettlement();
				break;

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result from either follow-up screen is merged into the launch intent's
		// extras and returned as RESULT_OK; a null result leaves this screen open.
		Intent resultIntent = getIntent();
		if (data != null) {
			resultIntent.putExtras(data.getExtras());
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}

	private void saveSettlement() {
		// A rejection with the spinner still on the prompt is refused with a toast, while agreeing
		// skips this check.
		if (! agreeSettlement && spinnerRejectionOptions.getSelectedItemPosition() == 0) {
			UiHelper.showToastAt(this, getString(R.string.msg_invalid_dispo_rejection), Toast.LENGTH_SHORT, Gravity.BOTTOM);
			return;
		}

		Intent saveSurveyIntent = App.buildServiceIntent("com.ixbetia.mobile_SAVE_DISPO_SETTLEMENT");
		saveSurveyIntent.putExtra("EXTRA_USER_ID", imUserId);
		saveSurveyIntent.putExtra("EXTRA_DISPO_CAL_SURVEY_DATA_ID", surveyDataId);
		// On the agree path this is still empty, because the reason spinner stays hidden there.
		saveSurveyIntent.putExtra("EXTRA_DISPO_CAL_SETTLEMENT_CHOICE", rejectionKey);
		startService(saveSurveyIntent);
	}

	// Agreeing continues to disposition selection; rejecting returns the reason to the caller
	private void onProposalDataLoaded(SurveyIntegrationData receivedData)
	{
		// The response's data replaces the proposal read from the intent, while proposedOption and
		// the children flag are kept from onResume.
		proposalData = receivedData;

		if (agreeSettlement) {
			if (proposedOption == null) {
				// With no matching proposal option, accepting does nothing further and the screen
				// stays open.
				return;
			}
			// Types without children go to the searchable disposition picker and types with
			// children go to the type-of-care screen. Both use the same request code, and
			// onActivityResult treats their results alike.
			if (! doesProposedTypeHasChildren) {
				Intent dispoTypeSearchIntent = new Intent("com.ixbetia.mobile.SearchableDisposition");
				dispoTypeSearchIntent.putExtra("EXTRA_DISPO_TYPE_ID", proposedOption.DispositionPickId);
				dispoTypeSearchIntent.putExtra("EXTRA_IS_DISPO_CAL", true);
				dispoTypeSearchIntent.putExtra("EXTRA_REJECT_DISPO_PROPOSAL", agreeSettlement);
				App.startActivityForResultInApp(this, dispoTypeSearchIntent, IntentConstants.REQUEST_CODE_SEARCHABLE_DISPOSITION);
			}
			else {
				Intent typeOfCareActivity = new Intent(this, DispoCalAgreeTypeOfCare.class);
				typeOfCareActivity.putExtra("EXTRA_DISPO_TYPE_ID", proposedOption.DispositionPickId);
				typeOfCareActivity.putExtra("EXTRA_DISPO_TYPE", proposedOption.Value);
				startActivityForResult(typeOfCareActivity, IntentConstants.REQUEST_CODE_SEARCHABLE_DISPOSITION);
			}

		} else {
			// The rejection result reuses the launch intent, adding the survey data id, the
			// rejection key and, when known, the proposed type id.
			Intent settlementResult = getIntent();
			settlementResult.putExtra("EXTRA_DISPO_CAL_SURVEY_DATA_ID",surveyDataId);
			settlementResult.putExtra("EXTRA_DISPO_CAL_SETTLEMENT_CHOICE",rejectionKey);
			if (proposedOption != null) {
				settlementResult.putExtra("EXTRA_DISPO_TYPE_ID", proposedOption.DispositionPickId);
			}
			setResult(RESULT_OK, settlementResult);
			finish();
		}
	}


	private SurveyIntegrationData.ConvenerData.ProposalOption findProposedOption()
	{
		// Compares the proposal key case-insensitively with each option's Key and returns the
		// first match, or null when none matches.
		String proposedKey = proposalData.IntegrationData.ProposalKey;

		for(SurveyIntegrationData.ConvenerData.ProposalOption data : proposalData.ConvenerData.ProposalOptions)
		{
			if(data.Key.equalsIgnoreCase(proposedKey))
				return data;
		}

		return null;
	}

	@Override
	protected String getScreenTitle() {
		return null;
	}

	private static class ProposalMessageHandler extends WeakHandler<DispoProposalDecisionActivity> {
		public ProposalMessageHandler(DispoProposalDecisionActivity activity) {
			super(activity);
		}

		@Override
		protected void handleMessage(Message msg, DispoProposalDecisionActivity parent) {
			handleSaveResponse(msg, parent);
		}

		protected void handleSaveResponse(Message msg, DispoProposalDecisionActivity parent) {
			// Messages with other codes are ignored.
			if (msg.what == IntentConstants.MSG_ON_SAVE_DISPO_SETTLEMENT) {
				parent.onProposalDataLoaded(((SaveDispoCalculatorResponse)msg.obj).surveyIntegrationData);
			}
		}
	}
}
