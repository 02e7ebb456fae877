/*
 * Shows a server-supplied disposition survey as sections of spinner questions, tracks which answer
 * the user picks for each question, and sends the answers back to be saved or to ask for a
 * proposal. onResume reads the visit and user ids from the launching intent and, while no survey
 * with an id is loaded, starts a background service to fetch one. Replies arrive as messages to
 * DispoCalculatorHandler, which is registered with MessageDispatcher in onResume and removed in
 * onPause. showSurvey builds the views and fills two maps keyed by question key, and saveSurvey
 * sends the collected answers. A proposal reply opens DispoProposalDecisionActivity, whose OK
 * result is passed back to this screen's caller.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.remote.json.objects.DispoCalculator;
import com.im.data.remote.json.objects.SurveyDocument;
import com.im.data.remote.json.objects.SurveyIntegrationData;
import com.im.data.remote.json.response.DispoCalculatorResponse;
import com.im.data.remote.json.response.SaveDispoCalculatorResponse;
import com.im.util.DialogHelper;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DispoCalculatorActivity extends BaseActivity {

    /**
     * Root container that showSurvey empties and refills with the disclaimer and one view per
     * survey section.
     */
    private LinearLayout llSurveyContainer;
    /**
     * Questions container of the section being built; showSurvey reassigns it for each section.
     */
    private LinearLayout llQuestionsContainer;
    /**
     * Shared by every question view; onCreate sets its bottom margin to the spacing dimension.
     */
    private LinearLayout.LayoutParams questionLayoutParams;

    /**
     * Question key to the spinner position last seen, so a real change can be told apart from the
     * spinner reporting the position it was set to.
     */
    private HashMap<String, Integer> questionAnswerSelectionMap;
    /**
     * Question key to the chosen answer option key; it is filled only from spinner callbacks, and
     * collectSurveyAnswers turns it into the answers that get saved.
     */
    private HashMap<String, String> questionKeyAnswerKeyMap;

    private Button btnSaveSurvey;
    private Button btnProposeDispo;

    private TextView tvSkipDispo;

    private DispoCalculatorHandler mHandler;

    /**
     * Survey document plus saved answers from the last survey reply; it is null until then, and
     * saveSurvey does nothing while it is null.
     */
    private DispoCalculator mDispoCalculatorData;

    private ProgressDialog progressDialog;

    /**
     * handleProposal compares the proposal key to this, ignoring case, to show a
     * not-enough-information message instead of the decision screen.
     */
    private static final String notEnoughInfoKey = "proposal_4";

    private String imUserId;
    private String patientVisitId;

    private TextView disclaimerLink;

    private LinearLayout disclaimerContainer;
    private SurveyIntegrationData proposedDispoData;

    /**
     * Set by each online saveSurvey call so the handler knows whether the pending save also asked
     * for a proposal.
     */
    private boolean isRequestingProposal = false;

    /**
     * Becomes true when the user picks a different answer; it enables the save button until an
     * error-free save result resets it.
     */
    private boolean mHasSurveyChanged = false;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        questionAnswerSelectionMap = new HashMap<>();
        questionKeyAnswerKeyMap = new HashMap<>();

        // One progress dialog is reused for both the survey fetch and the saves.
        progressDialog = new ProgressDialog(this);

        mHandler = new DispoCalculatorHandler(this);

        setContentView(R.layout.activity_dispo_calculator);

        llSurveyContainer = findViewById(R.id.dispo_survey_container);

        btnSaveSurvey = findViewById(R.id.survey_save_btn);
        btnSaveSurvey.setOnClickListener(this);
        // Save starts disabled and gray because nothing has changed yet.
        btnSaveSurvey.setEnabled(mHasSurveyChanged);
        btnSaveSurvey.setBackgroundColor(ContextCompat.getColor(this, R.color.button_gray));

        btnProposeDispo = findViewById(R.id.survey_request_btn);
        btnProposeDispo.setOnClickListener(this);

        tvSkipDispo = findViewById(R.id.dispo_cal_skip_text);
        tvSkipDispo.setOnClickListener(this);

        questionLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // getDimension returns pixels as a float; the cast truncates it for use as a margin.
        int spaceBetweenQuestions =
                (int) getResources().getDimension(R.dimen.dispo_cal_space_between_questions);

        questionLayoutParams.setMargins(0, 0, 0, spaceBetweenQuestions);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.survey_save_btn:
                saveSurvey(false);
                break;
            case R.id.survey_request_btn:
                saveSurvey(true);
                break;
            case R.id.dispo_cal_skip_text:
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.carl_cal_disclaimer_link:
                showMessageDialog(getString(R.string.carl_cal_disclaimer_msg));
                break;
        }

    }

    @Override
    protected String getScreenTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        MessageDispatcher.getInstance().addHandler(mHandler);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            patientVisitId = b.getString("EXTRA_PATIENT_VISIT_ID", "");

            imUserId = b.getString("EXTRA_USER_ID", "");
        } else {
            patientVisitId = "";
            imUserId = "";
        }

        // requestSurvey does nothing once a survey with an id is loaded, so coming back from the
        // decision screen does not fetch the survey again.
        requestSurvey();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with addHandler in onResume.
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        progressDialog.dismiss();
    }

    /**
     * Starts the fetch service only when no survey with an id is loaded; offline, it shows the
     * standard network error and starts nothing.
     */
    private void requestSurvey() {
        if (mDispoCalculatorData == null || TextUtils.isEmpty(mDispoCalculatorData.SurveyDataId)) {
            if (NetworkUtils.isOnline()) {
                Intent intent = App.buildServiceIntent("com.ixbetia.mobile.DISPO_SURVEY");
                intent.putExtra("EXTRA_PATIENT_VISIT_ID", patientVisitId);
                intent.putExtra("EXTRA_USER_ID", imUserId);
                startService(intent);

                progressDialog.setTitle(getString(R.string.label_get_dispo_cal_title));
                progressDialog.setMessage(getString(R.string.msg_get_dispo_cal_survey));
                progressDialog.show();
            } else {
                new ErrorDialog(this, R.string.network_error_title_standard,
                        R.string.network_error_body_standard).show();
            }
        }
    }

    /**
     * Copies the current choices into mDispoCalculatorData and sends the whole object to the save
     * service, with isRequest telling it whether to also ask for a proposal. When offline,
     * isRequestingProposal keeps its earlier value.
     */
    private void saveSurvey(boolean isRequest) {
        if (mDispoCalculatorData == null) {
            return;
        }

        if (NetworkUtils.isOnline()) {
            this.isRequestingProposal = isRequest;

            collectSurveyAnswers();

            Intent intent = App.buildServiceIntent("com.ixbetia.mobile.SAVE_DISPO_SURVEY");
            intent.putExtra("EXTRA_USER_ID", imUserId);
            intent.putExtra("EXTRA_IS_REQUEST_DISPO_PROPOSAL", isRequestingProposal);
            intent.putExtra("EXTRA_DISPO_DATA", mDispoCalculatorData);
            startService(intent);

            if (isRequest) {
                progressDialog.setTitle(getString(R.string.label_request_propsal_title));
                progressDialog.setMessage(getString(R.string.msg_requesting_dispo_proposal));
            } else {
                progressDialog.setTitle(getString(R.string.label_save_proposal_title));
                progressDialog.setMessage(getString(R.string.msg_saving_dispo_survey));
            }

            progressDialog.show();
        } else {
            new ErrorDialog(this, R.string.network_error_title_standard,
                    R.string.network_error_body_standard).show();
        }
    }

    /**
     * Replaces the answer list with one entry per key in questionKeyAnswerKeyMap, in HashMap order
     * rather than survey order. A question whose spinner never reported a selection is left out.
     */
    private void collectSurveyAnswers() {
        ArrayList<DispoCalculator.SurveyAnswer> surveyAnswers = new ArrayList<>();

        for (String questionKey : questionKeyAnswerKeyMap.keySet()) {
            DispoCalculator.SurveyAnswer answer = new DispoCalculator.SurveyAnswer();
            answer.QuestionKey = questionKey;
            answer.AnswerKey = questionKeyAnswerKeyMap.get(questionKey);

            surveyAnswers.add(answer);
        }

        mDispoCalculatorData.SurveyData.SurveyAnswers = surveyAnswers;
    }

    /**
     * Rebuilds the whole survey from calculatorData. Clearing the maps first drops keys from any
     * earlier survey, so only questions built here can be saved.
     */
    public void showSurvey(DispoCalculator calculatorData) {
        questionAnswerSelectionMap.clear();
        questionKeyAnswerKeyMap.clear();

        mDispoCalculatorData = calculatorData;

        llSurveyContainer.removeAllViews();

        // Underlined disclaimer link above the survey
        disclaimerContainer = (LinearLayout) View.inflate(this, R.layout.carl_disclaimer_txt_layout, llSurveyContainer);
        disclaimerLink = (TextView) disclaimerContainer.findViewById(R.id.carl_cal_disclaimer_link);
        disclaimerLink.setPaintFlags(disclaimerLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        disclaimerLink.setOnClickListener(this);

        // Sections come from the survey document of calculatorData.
        List<SurveyDocument.SurveySection> surveySections = calculatorData.SurveyDocument.SurveySections;

        for (SurveyDocument.SurveySection surveySection : surveySections) {
            // Inflated with no parent, so the section root keeps no layout params from its XML;
            // addView below gives it the container's defaults.
            View view = getLayoutInflater().inflate(R.layout.dispo_calculator_section, null);

            ((TextView) view.findViewById(R.id.survey_header)).setText(surveySection.Title);

            llQuestionsContainer = (LinearLayout) view.findViewById(R.id.survey_questions_container);

            List<SurveyDocument.SurveyQuestion> surveyQuestions = surveySection.SurveyQuestions;

            for (SurveyDocument.SurveyQuestion question : surveyQuestions) {
                View questionView = getLayoutInflater().inflate(R.layout.dispo_calculator_question, null);

                ((TextView) questionView.findViewById(R.id.survey_question)).setText(question.Value);

                Spinner spinner = (Spinner) questionView.findViewById(R.id.survery_answer_choices);
                // The listener reads the question key back from this tag, not from the loop
                // variable.
                spinner.setTag(question.Key);

                int selectedAnswerIndex = getSelectedAnswerIndex(question);

                // The saved index is stored before the adapter is attached, so when the spinner
                // reports that same position the listener sees no change and the save button stays
                // off.
                questionAnswerSelectionMap.put(question.Key, selectedAnswerIndex);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view,
                                               int position, long id) {
                        ChoiceAdapter adapter = ((ChoiceAdapter) parentView.getAdapter());
                        adapter.selectedPosition = position;

                        String questionKey = parentView.getTag().toString();

                        // The map already holds this key from showSurvey, so the Integer unboxes
                        // without a null.
                        if (questionAnswerSelectionMap.get(questionKey) != position) {
                            questionAnswerSelectionMap.put(questionKey, position);

                            mHasSurveyChanged = true;
                            btnSaveSurvey.setEnabled(mHasSurveyChanged);
                            btnSaveSurvey.setBackgroundColor(ContextCompat.getColor(DispoCalculatorActivity.this,
                                    android.R.color.white));
                        }

                        // store the key of the answer selected by the user
                        questionKeyAnswerKeyMap.put(questionKey, question.AnswerOptions.get(position).Key);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                // Options are added in AnswerOptions order, which lets the position in
                // onItemSelected index AnswerOptions directly.
                ChoiceAdapter<String> adapter = createAnswerAdapter(question);

                spinner.setAdapter(adapter);

                // The adapter must be set before setSelection, or there would be no items to
                // select.
                spinner.setSelection(selectedAnswerIndex);

                questionView.setLayoutParams(questionLayoutParams);

                llQuestionsContainer.addView(questionView);
            }

            llSurveyContainer.addView(view);
        }
    }

    /**
     * Acts only when the last save asked for a proposal. A not-enough-information key shows a
     * message; any other key opens the decision screen with the survey data id and the proposal
     * data, and its result comes back in onActivityResult.
     */
    private void handleProposal(SurveyIntegrationData dispoData) {
        proposedDispoData = dispoData;
        if (proposedDispoData != null && isRequestingProposal) {
            if (proposedDispoData.IntegrationData.ProposalKey
                    .equalsIgnoreCase(notEnoughInfoKey)) {
                showMessageDialog(getResources().getString(R.string.msg_dispo_cal_not_enough_info));
            } else {
                Intent intent = new Intent(this, DispoProposalDecisionActivity.class);
                intent.putExtra("EXTRA_USER_ID", imUserId);
                intent.putExtra("EXTRA_DISPO_CAL_SURVEY_DATA_ID", mDispoCalculatorData.SurveyDataId);
                intent.putExtra("EXTRA_DISPO_DATA", dispoData);

                startActivityForResult(intent, IntentConstants.REQUEST_DISPO_DECISION);
            }
        }
    }

    /**
     * Cancelable message dialog whose single OK button only closes it.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = DialogHelper.createDialogBuilder(this);

        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Finds the stored answer key for this question, comparing keys without case, and returns the
     * position of the matching option. For example, a saved answer "b" with options a, b, c gives
     * 1. With no saved answer or no matching option, it returns 0.
     */
    private int getSelectedAnswerIndex(SurveyDocument.SurveyQuestion surveyQuestion) {
        String selectedAnswerKey = "";
        // If the answers hold more than one entry for the question, the last one is used.
        for (DispoCalculator.SurveyAnswer surveyAnswer : mDispoCalculatorData.SurveyData.SurveyAnswers) {
            if (surveyAnswer.QuestionKey.equalsIgnoreCase(surveyQuestion.Key)) {
                selectedAnswerKey = surveyAnswer.AnswerKey;
            }
        }

        int index = 0;
        int position = 0;

        // the last matching option wins; no match selects the first option
        for (SurveyDocument.SurveyQuestion.AnswerOption answer : surveyQuestion.AnswerOptions) {
            if (answer.Key.equalsIgnoreCase(selectedAnswerKey)) {
                index = position;
            }

            ++position;
        }

        return index;
    }

    /**
     * Spinner adapter that keeps its own list and layout so it can inflate rows itself, and
     * highlights the selected row in the dropdown.
     */
    private static class ChoiceAdapter<T> extends ArrayAdapter<T> {
        private int layoutResource;
        private List<T> mData;

        /**
         * Written by the spinner listener. At -1 no dropdown row is highlighted until the first
         * selection is reported.
         */
        public int selectedPosition = -1;

        private int dropdownResource;

        public ChoiceAdapter(Context context, int layoutResource, List<T> objects) {
            super(context, layoutResource, objects);
            this.layoutResource = layoutResource;
            mData = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast requires the adapter to be built with an Activity context;
            // createAnswerAdapter passes this activity.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

            TextView textView;

            // A recycled row is reused and only its text is replaced.
            if (convertView == null) {
                textView = (TextView) inflater.inflate(layoutResource, parent, false);
            } else {
                textView = (TextView) convertView;
            }

            textView.setText(mData.get(position).toString());

            return textView;
        }

        @Override
        public void setDropDownViewResource(int resource) {
            super.setDropDownViewResource(resource);
            dropdownResource = resource;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView;

            if (convertView == null) {
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

                textView = (TextView) inflater.inflate(dropdownResource, parent, false);
            } else {
                textView = (TextView) convertView;
            }

            textView.setText(mData.get(position).toString());

            // A recycled row may carry the highlight from an earlier position, so both branches
            // set a background.
            if (position == selectedPosition) {
                textView.setBackgroundColor(ContextCompat
                        .getColor(getContext(), R.color.light_grey));
            } else {
                textView.setBackgroundColor(ContextCompat
                        .getColor(getContext(), android.R.color.white));
            }

            return textView;
        }
    }

    /**
     * Shows each option's Value with the custom item layout; the dropdown uses the platform's
     * simple dropdown row.
     */
    private ChoiceAdapter<String> createAnswerAdapter(SurveyDocument.SurveyQuestion surveyQuestion) {
        List<String> choices = new ArrayList<>();

        for (SurveyDocument.SurveyQuestion.AnswerOption val : surveyQuestion.AnswerOptions) {
            choices.add(val.Value);
        }

        ChoiceAdapter<String> choiceAdapter =
                new ChoiceAdapter<>(this,
                        R.layout.carl_spinner_item, choices);

        choiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return choiceAdapter;
    }

    /**
     * Receives service replies through MessageDispatcher; handleResponse works on the activity
     * field taken at construction.
     */
    private static class DispoCalculatorHandler extends WeakHandler {
        DispoCalculatorActivity activity;

        public DispoCalculatorHandler(DispoCalculatorActivity act) {
            super(act);
            activity = act;
        }

        @Override
        protected void handleMessage(Message msg, Object context) {
            handleResponse(msg, (DispoCalculatorActivity) context);
        }

        protected void handleResponse(Message msg, DispoCalculatorActivity context) {
            // The progress dialog is hidden before any reply is handled, whatever its type.
            activity.progressDialog.hide();

            switch (msg.what) {
                case IntentConstants.MSG_ON_DISPO_CALCULATOR_RESULT:
                    DispoCalculatorResponse dispoCalculatorResponse = (DispoCalculatorResponse) msg.obj;

                    // A reply with no survey data id leaves the screen through onBackPressed
                    // instead of showing a survey.
                    if (!TextUtils.isEmpty(dispoCalculatorResponse.dispoCalculator.SurveyDataId)) {
                        try {
                            activity.showSurvey(dispoCalculatorResponse.dispoCalculator);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // no survey id: leave the screen without showing a survey
                        activity.onBackPressed();
                    }

                    break;
                case IntentConstants.MSG_ON_SAVE_DISPO_RESULT:
                    SaveDispoCalculatorResponse saveResponse = (SaveDispoCalculatorResponse) msg.obj;

                    // Save is disabled again only after a save result without an error.
                    if (saveResponse.errorString == null) {
                        activity.resetSaveButton();
                    }

                    // Because IntegrationData is already known to be non-null, the inner test
                    // reduces to a non-empty ProposalKey. So hasNoProposal is true when the
                    // integration data is null, its IntegrationData is null, or its ProposalKey is
                    // empty.
                    boolean hasNoProposal = !(saveResponse.surveyIntegrationData != null
                            && saveResponse.surveyIntegrationData.IntegrationData != null
                            && (saveResponse.surveyIntegrationData.IntegrationData == null
                            || !saveResponse.surveyIntegrationData.IntegrationData.ProposalKey
                            .isEmpty()));

                    // Errors are reported for every save; missing proposals only for a proposal
                    // request. A successful plain save falls through to handleProposal, which
                    // ignores it because isRequestingProposal is false.
                    if (saveResponse.errorString != null
                            || (activity.isRequestingProposal && hasNoProposal)) {
                        new ErrorDialog(activity, R.string.network_error_title_standard,
                                R.string.network_error_body_standard).show();
                    } else {
                        activity.handleProposal(saveResponse.surveyIntegrationData);
                    }
                    break;
                case IntentConstants.MSG_ON_ERROR: {
                    // Every branch shows the same standard network error dialog.
                    if (!activity.isRequestingProposal && activity.mHasSurveyChanged) {
                        new ErrorDialog(activity, R.string.network_error_title_standard,
                                R.string.network_error_body_standard).show();
                    } else if (activity.mDispoCalculatorData != null
                            && !TextUtils.isEmpty(activity.mDispoCalculatorData.SurveyDataId)) {
                        new ErrorDialog(activity, R.string.network_error_title_standard,
                                R.string.network_error_body_standard).show();
                    } else {
                        new ErrorDialog(activity, R.string.network_error_title_standard,
                                R.string.network_error_body_standard).show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Puts the save button back in its disabled, gray starting state and clears the change flag.
     */
    private void resetSaveButton() {
        mHasSurveyChanged = false;
        btnSaveSurvey.setEnabled(false);
        btnSaveSurvey.setBackgroundColor(ContextCompat.getColor(this,
                R.color.button_gray));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IntentConstants.REQUEST_DISPO_DECISION &&
                resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();

            Intent newIntent = getIntent();
            newIntent.putExtras(b);

            setResult(Activity.RESULT_OK, newIntent);
            finish();
        }
    }
}
