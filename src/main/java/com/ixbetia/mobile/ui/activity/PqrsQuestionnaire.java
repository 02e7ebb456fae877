/*
 * Shows a patient visit's quality-measure questions one at a time and saves each chosen answer as
 * a row in the user-answer table through the content provider. An async query fills `mCursor` with
 * the questions that apply, and `onQueryComplete` loads its first row. From there, "next" runs
 * `goToNextQuestion`, which saves, then walks any child questions tied to the chosen choice before
 * moving the cursor on. "Don't ask" runs `processDontAsk`, which flips the display flag and may
 * skip the rest of the measure. When the cursor runs out or back is pressed,
 * `completeQuestionnaire` rolls statuses up into the parent answer and the patient row, may start
 * the upload service, and finishes. All steps share the question, answer and child-walk fields
 * below, so each one relies on `loadCurrentRecord` or `loadChildQuestion` having set them first.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.pqrs.ChildQuestionRecords;
import com.im.data.model.pqrs.MeasureRecordsContract;
import com.im.data.model.pqrs.QuestionChoiceRecords;
import com.im.data.model.pqrs.QuestionRecords;
import com.im.data.model.pqrs.PqrsUserAnswerRecords;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Expects the extras read in `onCreate`. When `EXTRA_MEASURE_ID` is present, the activity runs a
 * single measure and bill; otherwise it runs every applicable measure for the visit.
 */
public class PqrsQuestionnaire extends BaseActivity {
    /**
     * Runs the applicable-questionnaire query off the main thread; results come back through
     * `QuestionQueryHandler.onQueryComplete` with the `TOKEN_QUERY_PQRS_MEASURES` token.
     */
    private AsyncQueryHandler mAQH;

    /**
     * Rows of the applicable questionnaire. Its position is the current top-level question. It is
     * null until the first query completes, replaced by each new query, and closed in `onPause`.
     */
    private Cursor mCursor = null;
    private String mCurrentPuid = "";
    private String mQuestionId = "";
    private String mMeasureId = "";
    private String mCurrentBillId = "";
    private String mAnsweredBy = "";
    private String mMeasureDescription = "";
    private String mQuestion = "";
    private String mAnswer = "";
    /**
     * Status of the chosen choice (1, 2 or 3 in the roll-up code). `loadCurrentRecord` sets it to
     * 2 when the stored answer matches no choice.
     */
    private int mAnswerStatus = -1;
    /**
     * Written into `DisplayPqrs` by `saveAnswer` only when the soft-stop setting is on. The
     * don't-ask dialog sets it to 0, and picking a non-"Unknown" choice resets it to 1.
     */
    private int mDisplayPqrs = 1;

    private String mChoiceId = "";
    private String mBillDate = "";
    /**
     * True only when the user picked a different answer than the stored one. It gates the database
     * write in `saveAnswer` and the deletion of existing child rows; `refreshView` resets it for
     * every newly shown question.
     */
    private boolean mSelectionChanged = false;

    private RadioGroup answersRadioGroup;

    private LinearLayout legacyButtonLayout;
    private RelativeLayout softStopNextButtonLayout;

    /**
     * One entry per question visited in the current measure and bill. The first entry is treated
     * as the parent in `updateQuestionStatus`, and the question ids listed here are the ones
     * `deleteStaleAnswers` keeps.
     */
    ArrayList<StatusAnswer> statusAnswers = new ArrayList<StatusAnswer>();

    /**
     * Pairs a visited question id with the status of the answer chosen for it; `saveAnswer`
     * updates the status in place when the question is visited again.
     */
    private class StatusAnswer {
        String questionId;
        int status;

        StatusAnswer(String questionId, int status) {
            this.questionId = questionId;
            this.status = status;
        }
    }

    /**
     * Choices of the question on screen, in query order. A choice's list index is also its radio
     * button's view id, so the checked-change listener can map a button back to a choice.
     */
    ArrayList<ChoiceAnswer> choiceAnswers = new ArrayList<ChoiceAnswer>();

    /**
     * One row of the choice table for the current question: its id, the display text that is
     * compared against `mAnswer`, and the status that the choice gives the answer.
     */
    private class ChoiceAnswer {
        String choiceId;
        String answer;
        int status;

        ChoiceAnswer(String choiceId, String answer, int status) {
            this.choiceId = choiceId;
            this.answer = answer;
            this.status = status;
        }
    }

    /**
     * Child question ids in visiting order. Nested children are appended to this same list, so a
     * single index walks parents' children and grandchildren in one pass.
     */
    ArrayList<String> mChildQuestionIds = new ArrayList<String>(); //could be more than one
    private boolean mChildMode = false;
    /**
     * -1 means no child has been loaded yet; `goToNextQuestion` increments it before
     * `loadChildQuestion` reads the id at that index.
     */
    private int mChildQuestionIndex = -1;  //carries the index of the child question being considered
    private String mParentQuestionId = "";
    /**
     * Running maximum of the statuses seen under the current parent. It is seeded from the
     * parent's own status in `checkChildQuestions`.
     */
    private int mParentStatus = 1;
    /**
     * Set by `checkSendBill`; when true, the radio buttons are not clickable and a notice is shown
     * after the choices render.
     */
    private boolean mReadOnly = false;
    private boolean mRecordsToBeUploaded = false;
    /**
     * Bill id of the last `checkSendBill` run, so that consecutive rows of the same bill skip the
     * bill lookup and keep the read-only decision already made.
     */
    private String mBillIdCheckForSentBilling = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before `onResume` starts the first query.
        mAQH = new QuestionQueryHandler(getContentResolver());
        setContentView(R.layout.pqrs_questionnaire);
        Intent intent = getIntent();

        String patientName = intent.getStringExtra("EXTRA_FULLNAME");

        // The visit id is used as the key of every answer query and update, and is appended to the
        // questionnaire URI; the measure and bill ids are overwritten from each cursor row as
        // records load.
        mCurrentPuid = intent.getStringExtra("EXTRA_PATIENT_VISIT_ID");
        mMeasureId = intent.getStringExtra("EXTRA_MEASURE_ID");
        mCurrentBillId = intent.getStringExtra("EXTRA_BID");
        mAnsweredBy = intent.getStringExtra("EXTRA_USER_ID");

        TextView textViewHeading = (TextView) this.findViewById(R.id.headingQuestionnaire);
        textViewHeading.setText(getResources().getString(R.string.label_quality_measure_questionnaire) + " " + patientName);

        answersRadioGroup = (RadioGroup) this.findViewById(R.id.answerRadioGroup);

        legacyButtonLayout = (LinearLayout) findViewById(R.id.legacyButtonLayout);

        softStopNextButtonLayout = (RelativeLayout) findViewById(R.id.softStopNextButtonLayout);
        // Clicks on this layout and on both legacy buttons go to `onClick`, which treats the
        // soft-stop layout the same as `btnNext`.
        softStopNextButtonLayout.setOnClickListener(this);


        View btnDontAsk = findViewById(R.id.btnDontAsk);
        btnDontAsk.setBackgroundResource(R.drawable.button_selector);
        btnDontAsk.setOnClickListener(this);

        View btnNext = findViewById(R.id.btnNext);
        btnNext.setBackgroundResource(R.drawable.button_selector);
        btnNext.setOnClickListener(this);

        // With the require-answers setting on, only the soft-stop next button is shown, and it
        // stays disabled until a choice is checked (see `setNextButtonEnabled`); otherwise the
        // legacy don't-ask and next buttons are shown.
        if (UserSession.getUserConfiguration().QualityMeasuresRequireAnswersToSaveEnabled()) {
            softStopNextButtonLayout.setVisibility(View.VISIBLE);
            legacyButtonLayout.setVisibility(View.GONE);
        } else {
            softStopNextButtonLayout.setVisibility(View.GONE);
            legacyButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every resume because `onPause` closes the cursor; the answer rows are then
        // read again from the provider.
        loadApplicableQuestionnaires();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCursor != null) mCursor.close();
    }

    private class QuestionQueryHandler extends AsyncQueryHandler {
        public QuestionQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

            // A null cursor leaves the current state as it is and does not finish the activity.
            if (cursor == null) {
                return;
            }
            switch (token) {
                case IntentConstants.TOKEN_QUERY_PQRS_MEASURES: // applicable questionnaire query

                    // Closes the cursor from an earlier query, for example one started by a
                    // previous `onResume`, before taking the new one.
                    if (mCursor != null) {
                        mCursor.close();
                    }

                    mCursor = cursor;

                    // No applicable questions means there is nothing to show, so the activity ends
                    // without setting a result.
                    if (mCursor.getCount() <= 0) {
                        finish();
                    } else {
                        if (mCursor.moveToFirst()) {
                            loadCurrentRecord();
                        }
                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both branches need `mCursor`, which is null until the async query returns, so clicks
        // made before then are ignored.
        if (id == R.id.btnDontAsk) {
            if (mCursor != null) {
                AppAnalytics.logCrashMessage("PqrsQuestionnaire - processDontAsk: " + mCursor.getCount());
                processDontAsk();
            }
        } else if (id == R.id.btnNext || id == R.id.softStopNextButtonLayout) {  //skip to next question
            if (mCursor != null) {
                AppAnalytics.logCrashMessage("PqrsQuestionnaire - goToNextQuestion: " + mCursor.getCount());
                goToNextQuestion(null);
            }
        }
    }

    private void renderChoices() {
        Cursor cursor = null;
        // Loads every choice of `mQuestionId` into `choiceAnswers` before any buttons are built,
        // so the list indexes and button ids line up.
        cursor = getContentResolver().query(QuestionChoiceRecords.CONTENT_URI, null, "QuestionId = ? ",
                new String[]{mQuestionId}, null);

        choiceAnswers.clear();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String choiceId = cursor.getString(cursor.getColumnIndexOrThrow("ChoiceId"));
                    String answer = cursor.getString(cursor.getColumnIndexOrThrow("Answer"));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow("Status"));

                    choiceAnswers.add(new ChoiceAnswer(choiceId, answer, status));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // A question without choices shows an empty group, and the soft-stop next button keeps
        // whatever enabled state it had before.
        if (choiceAnswers == null || choiceAnswers.isEmpty()) {
            answersRadioGroup.removeAllViews();
            return;
        }

        AppCompatRadioButton radioButton;
        answersRadioGroup.removeAllViews();
        // The listener is detached while buttons are added and pre-checked, so restoring the
        // stored answer does not count as a user selection or open the dialog.
        answersRadioGroup.setOnCheckedChangeListener(null);
        Boolean nextButtonEnabled = false;
        for (int i = 0; i < choiceAnswers.size(); i++) {
            radioButton = new AppCompatRadioButton(this, null);
            radioButton.setText(choiceAnswers.get(i).answer);
            radioButton.setTextSize(16);
            radioButton.setPadding(20, 20, 0, 20);
            // The stored answer is pre-checked when a user other than "System" wrote it. A
            // "System" answer, which `saveChildAnswer` writes from the status-2 choice, is
            // pre-checked only when the matching choice has status 2 and the require-answers
            // setting is off, so with that setting on, the user must pick explicitly.
            if (choiceAnswers.get(i).answer.equals(mAnswer) &&
                    (!mAnsweredBy.equals("System") || ((choiceAnswers.get(i).status == 2) && !UserSession.getUserConfiguration().QualityMeasuresRequireAnswersToSaveEnabled()))) {
                radioButton.setChecked(true);
                nextButtonEnabled = true;
            }
            // On a read-only bill, the buttons still render and show the stored answer but cannot
            // be clicked.
            if (mReadOnly) {
                radioButton.setClickable(false);
            }
            // The loop index becomes the view id; `onCheckedChanged` relies on this to read
            // `choiceAnswers.get(checkedId)`.
            radioButton.setId(i);

            tintRadioButton(radioButton);

            answersRadioGroup.addView(radioButton);
        }

        // The next button is enabled only if some choice was pre-checked, meaning a stored answer
        // was shown.
        setNextButtonEnabled(nextButtonEnabled);

        answersRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // `mSelectionChanged` is computed before `mAnswer` is overwritten. For example, a
                // stored "No" followed by a pick of "Yes" gives true, while re-picking "No" gives
                // false.
                String choiceId = choiceAnswers.get(checkedId).choiceId;
                String answer = choiceAnswers.get(checkedId).answer;
                mSelectionChanged = !mAnswer.equals(answer);
                mAnswerStatus = choiceAnswers.get(checkedId).status;
                mAnswer = answer;
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                radioButton.setChecked(true);
                setNextButtonEnabled(true);
                // With the require-answers setting on, a choice whose text contains "Unknown"
                // opens the don't-ask dialog and leaves `mDisplayPqrs` as it was. Any other choice
                // resets it to 1.
                if (UserSession.getUserConfiguration().QualityMeasuresRequireAnswersToSaveEnabled() && answer.contains("Unknown")) {
                    showDontAskAgainDialog();
                } else {
                    mDisplayPqrs = 1;
                }
            }
        });
        // The read-only notice uses a background toast below API level 30 and a timed dialog from
        // API level 30 on.
        if (mReadOnly) {
            if (Build.VERSION.SDK_INT < 30) {
                UiHelper.showBackgroundToast(App.getAppContext(),
                        R.string.msg_sent_bills,
                        Toast.LENGTH_SHORT,
                        Gravity.CENTER,
                        R.drawable.yellow_toast_background
                );
            } else {
                int duration = 0;
                UiHelper.showTimedDialog(
                        this,
                        R.string.msg_sent_bills,
                        duration,
                        R.layout.custom_toast_message,
                        R.id.toast_text,
                        R.style.IM_Toast);
            }
        }
    }

    /**
     * Tints a radio button gray when unchecked and blue when checked. It is static and takes its
     * colors from the application context, so it does not depend on this activity.
     */
    public static void tintRadioButton(AppCompatRadioButton radioButton) {

        Context context = App.getAppContext();

        // A state list is matched top down. The negated `state_checked` entry matches unchecked
        // buttons, and the second entry matches checked ones.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                context.getColor(R.color.gray600),         // Unselected color
                context.getColor(R.color.im_arrow_blue)    // Selected color
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        radioButton.setSupportButtonTintList(colorStateList);
    }

    private void processDontAsk() {

        ContentResolver cr = getContentResolver();
        ContentValues contentValues = new ContentValues();
        // Works only while the cursor sits on a row; the flag that is toggled is read from the
        // top-level cursor row even when a child question is on screen.
        if (!mCursor.isAfterLast()) {
            //toggle PqrsUserAnswer.DisplayPqrs
            int displayPqrs = mCursor.getInt(mCursor.getColumnIndexOrThrow("DisplayPqrs"));
            LogUtils.info("PqrsQuestionnaire", "displayPqrs = " + displayPqrs);
            // For example, a stored 1 becomes 0 and a stored 0 becomes 1; any other stored value
            // also becomes 0.
            int updatedDisplayPqrs = displayPqrs == 0 ? 1 : 0;
            // Records the current question before the children are checked, so the later roll-up
            // includes it.
            statusAnswers.add(new StatusAnswer(mQuestionId, mAnswerStatus));
            String choiceId = findChoiceId();
            // Taken before `checkChildQuestions` appends, so the range from this size to the end
            // is exactly the ids added by this call.
            int childCount = mChildQuestionIds.size();
            boolean child = checkChildQuestions(cr, choiceId); //checks to see if there is more questions

            contentValues.put("DisplayPqrs", updatedDisplayPqrs);
            contentValues.put("AnsweredBy", UserSession.getUserConfiguration().UserID);
            contentValues.put("SYNC_STATUS", PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_NEEDS_UPLOAD);
            // The flag, user and upload mark are written to every answer row of this visit,
            // measure and bill, not only to the current question.
            cr.update(PqrsUserAnswerRecords.CONTENT_URI, contentValues,
                    "PatientVisitId = ? AND MeasureId = ? AND BillId = ? ",
                    new String[]{mCurrentPuid, mMeasureId, mCurrentBillId});
            if (child) {
                // goToNextQuestion saves the answer and appends the same children again.
                mChildQuestionIds.subList(childCount, mChildQuestionIds.size()).clear();
                goToNextQuestion(choiceId);
            } else {
                // No children follow, so the child walk is reset before the measure is left.
                mRecordsToBeUploaded = true;
                mChildQuestionIds.clear();
                mChildQuestionIndex = -1;
                mChildMode = false;
                Intent intent = getIntent();
                String measureId = intent.getStringExtra("EXTRA_MEASURE_ID");
                // For a single-measure launch, the roll-up and patient status are written here
                // directly, because `completeQuestionnaire` is not reached on this path.
                if (measureId != null) {      // the questionnaire was launched for a single measure, just exit the activity
                    // now check if there is connectivity and there were records modified to upload them
                    if (mRecordsToBeUploaded && NetworkUtils.isOnline()) {
                        Intent uploadIntent = App.buildServiceIntent("com.ixbetia.mobile.UPLOAD_RECORDS");
                        startService(uploadIntent);
                    }
                    updateQuestionStatus();
                    updatePqrsStatus();
                    finish();
                } else {
                    // Skips the remaining rows of the same measure. The first row with a different
                    // measure id gets the roll-up, bill check and load; if none is found, the loop
                    // ends after the last row and the questionnaire completes.
                    String previousMeasureId = mMeasureId;
                    if (mCursor.moveToNext()) {
                        do {
                            String newMeasureId = mCursor.getString(mCursor.getColumnIndexOrThrow("MeasureId"));
                            if (!previousMeasureId.equalsIgnoreCase(newMeasureId)) {
                                rollUpStatusesOnRecordChange();
                                checkSendBill();
                                loadCurrentRecord();
                                break;
                            } else
                                continue;
                        } while (mCursor.moveToNext());
                        if (mCursor.isAfterLast()) completeQuestionnaire();
                    } else {
                        completeQuestionnaire();
                    }
                }
            }
        }
    }

    /**
     * Only the soft-stop next layout is affected. Its enabled state, background and text color
     * change together, so a disabled button both ignores clicks and looks gray.
     */
    private void setNextButtonEnabled(final boolean enabled) {

        TextView textView = (TextView) findViewById(R.id.next_button_text);

        softStopNextButtonLayout.setEnabled(enabled);

        if (enabled) {
            softStopNextButtonLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_blue_button));
            textView.setTextColor(this.getColor(R.color.white)); // white
        } else {
            softStopNextButtonLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.round_gray_button_up));
            textView.setTextColor(this.getColor(R.color.gray600));
        }
    }


    /**
     * Sets `mReadOnly` for the bill of the current cursor row; it must run with `mCursor` on a
     * valid row.
     */
    private void checkSendBill() {
        AppAnalytics.logCrashMessage("PqrsQuestionnaire - checkSendBill");

        // Also updates `mCurrentBillId`, which every later answer query and update uses as a key.
        mCurrentBillId = mCursor.getString(mCursor.getColumnIndexOrThrow("BillId"));
        // to prevent needless execution of the code below, check if this query is for the same bill as the last one
        if (!mBillIdCheckForSentBilling.equals("") && mCurrentBillId.equals(mBillIdCheckForSentBilling)) {
            return;    //we don't need to check this
        } else {
            mBillIdCheckForSentBilling = mCurrentBillId;
        }

        //check hassent to see if we have to make it readonly
        String wasSent = "N";
        // If the bill row is missing, `wasSent` stays "N" and the bill counts as not sent.
        String billDate = "";
        String lockDate = "";
        Cursor cursor = getContentResolver().query(BillDao2.BILL_CONTENT_URI,
                new String[]{"HAS_SENT_TO_BILLING", "BDATE"},
                "BID = ? ",
                new String[]{mCurrentBillId}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                wasSent = cursor.getString(cursor.getColumnIndexOrThrow("HAS_SENT_TO_BILLING"));
                billDate = cursor.getString(cursor.getColumnIndexOrThrow("BDATE"));
            }
            cursor.close();
        }
        // The registry counts as locked whenever it is enabled and has a lock date, whatever the
        // bill date is; the date comparison below then decides whether editing is allowed again.
        boolean isPqrsRegistryLocked = UserSession.getUserConfiguration().IsPqrsRegistry &&
                !TextUtils.isEmpty(UserSession.getUserConfiguration().PqrsRegistryLockDate);

        // Editable only when the bill is unsent and the registry is not locked; a sent bill or a
        // locked registry starts out read-only.
        if (!wasSent.equalsIgnoreCase("Y") && !isPqrsRegistryLocked) {
            mReadOnly = false;
        } else {
            // we need to check the bill date and see if it is within the range and allow the person to enter pqrsanswers
            LogUtils.info("PqrsQuestionnaire", "Viewing Pqrs for a bill which has been sent to billing");
            // Read-only is the default here; only the registry branch below can lift it.
            mReadOnly = true;
            if (UserSession.getUserConfiguration().IsPqrsRegistry) {
                lockDate = UserSession.getUserConfiguration().PqrsRegistryLockDate;
                if (!lockDate.equals("")) {
                    Date bDate = DateUtils2.parseDateWithFormat(billDate, "yyyy-MM-dd");
                    Date lckDate = DateUtils2.parseDateWithFormat(lockDate, "yyyy-MM-dd");
                    if (bDate != null && lckDate != null) {
                        // `after` is strict. A bill dated one day past the lock date is editable,
                        // while a bill on the lock date itself, or a date that fails to parse,
                        // stays read-only.
                        if (bDate.after(lckDate)) {
                            LogUtils.info("PqrsQuestionnaire", "Bill date is set after Pqrs lock date, so answer is editable");
                            mReadOnly = false;
                        }
                    }
                }
            } else {
                LogUtils.info("PqrsQuestionnaire", "Pqrs registry is not set");
            }
        }
    }

    /**
     * Writes the on-screen answer for `mQuestionId` and, after the last child of a parent, the
     * parent's rolled-up status. `goToNextQuestion` calls it before moving on, so the current
     * question and answer fields must still describe the question on screen.
     */
    private void saveAnswer() {
        AppAnalytics.logCrashMessage("PqrsQuestionnaire - saveAnswer");
        ContentResolver cr = getContentResolver();
        boolean questionFound = false;
        // Updates every entry for this question rather than appending, so revisiting a question
        // keeps only its newest status in the roll-up. A question that was never recorded is
        // appended once.
        for (int i = 0; i < statusAnswers.size(); i++) {
            if (statusAnswers.get(i).questionId.equals(mQuestionId)) {
                statusAnswers.get(i).status = mAnswerStatus;
                questionFound = true;
            }
        }
        if (!questionFound)
            statusAnswers.add(new StatusAnswer(mQuestionId, mAnswerStatus));
        // With the setting off, an unchanged selection is not rewritten; with it on, every next
        // press saves, so `DisplayPqrs` and the answering user always reach the row.
        if (mSelectionChanged == true || (UserSession.getUserConfiguration().QualityMeasuresRequireAnswersToSaveEnabled())) {
            ContentValues answerValues = new ContentValues();
            answerValues.put("Answer", mAnswer);
            answerValues.put("Status", mAnswerStatus);
            // Only the soft-stop flow can store a hidden flag; the legacy flow always writes 1
            // here.
            if (UserSession.getUserConfiguration().QualityMeasuresRequireAnswersToSaveEnabled()) {
                answerValues.put("DisplayPqrs", mDisplayPqrs);
            } else {
                answerValues.put("DisplayPqrs", 1);
            }
            answerValues.put("ReviewedStatus", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_READ);
            answerValues.put("AnsweredBy", UserSession.getUserConfiguration().UserID);
            answerValues.put("SYNC_STATUS", PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_NEEDS_UPLOAD);


            // The update only succeeds for an existing row; when no row matches, it is logged and
            // nothing is inserted.
            int answers = cr.update(PqrsUserAnswerRecords.CONTENT_URI, answerValues,
                    "PatientVisitId = ? AND MeasureId = ? AND QuestionId = ? AND BillId = ? ",
                    new String[]{mCurrentPuid, mMeasureId, mQuestionId, mCurrentBillId});
            if (answers <= 0) {
                LogUtils.info("PqrsQuestionnaire", "Error in updating answer - questionid: " + mQuestionId);
            } else {
                LogUtils.info("PqrsQuestionnaire", "Pqrs answer updated successfully");
            }

            // A changed answer can invalidate children of the old choice. Rows for questions not
            // in `statusAnswers` are removed; this list always holds `mQuestionId` at this point,
            // so the `NOT IN` list is never empty.
            if (mSelectionChanged) {
                deleteStaleAnswers();
            }
            mRecordsToBeUploaded = true;
        }
        // For example, a parent with status 1 followed by children answered with statuses 2 and 3
        // leaves `mParentStatus` at 3.
        if (mChildMode && (mParentStatus < mAnswerStatus))
            mParentStatus = mAnswerStatus;
        // The parent row is written only once the last queued child (index equal to size minus 1)
        // has been answered.
        if (mChildMode && ((mChildQuestionIndex + 1) == mChildQuestionIds.size()) && !mParentQuestionId.equals("")) {
            ContentValues statusValues = new ContentValues();
            statusValues.put("Status", mParentStatus);
            int count = cr.update(PqrsUserAnswerRecords.CONTENT_URI, statusValues,
                    "PatientVisitId = ? AND MeasureId = ? AND QuestionId = ? AND BillId = ? ",
                    new String[]{mCurrentPuid, mMeasureId, mParentQuestionId, mCurrentBillId});
            if (count > 0) {
                mRecordsToBeUploaded = true;
                LogUtils.info("PqrsQuestionnaire", "Pqrs Parent question's status updated");
            }
        }
    }

    /**
     * Moves forward one step. Order of precedence: children of the chosen choice first, then the
     * remaining queued children, then the next cursor row, and finally completion.
     */
    private void goToNextQuestion(final String choiceid) {
        saveAnswer();
        //now check child
        ContentResolver cr = getContentResolver();
        String choiceId;
        // `processDontAsk` passes the choice it already resolved; otherwise the choice is looked
        // up from the current question and answer. A null result becomes an empty id.
        if (choiceid == null) choiceId = findChoiceId();
        else choiceId = choiceid;
        if (choiceId == null) choiceId = "";
        // Appends any children of the choice to the queue and seeds the parent fields, so the
        // index increment below lands on the first newly added child.
        boolean isChild = checkChildQuestions(cr, choiceId);
        if (isChild) {
            mChildQuestionIndex += 1;
            LogUtils.info("PqrsQuestionnaire", "Child question: " + mChildQuestionIndex);
            loadChildQuestion();
            statusAnswers.add(new StatusAnswer(mQuestionId, mAnswerStatus));
        } else if (mChildMode && (mChildQuestionIndex + 1) < mChildQuestionIds.size()) {
            mChildQuestionIndex += 1;
            LogUtils.info("PqrsQuestionnaire", "Child question: " + mChildQuestionIndex);
            loadChildQuestion();
            statusAnswers.add(new StatusAnswer(mQuestionId, mAnswerStatus));
        } else {
            // The child walk is over, so its state is cleared before the next top-level row, which
            // starts with no parent.
            mChildQuestionIds.clear();
            mChildQuestionIndex = -1;
            mChildMode = false;
            //if there are no more questions (end of cursor) then return to calling activity
            if (mCursor.moveToNext()) {
                loadCurrentRecord();
            } else {
                completeQuestionnaire();
            }
        }
    }

    /**
     * Looks up the id of the choice whose text equals `mAnswer` for `mQuestionId`, taking the
     * first match; it returns an empty id when there is no match.
     */
    private String findChoiceId() {
        String choiceId = "";
        Cursor choiceCursor = null;
        choiceCursor = IxbeTiaProvider.queryChoiceByAnswer(mQuestionId, mAnswer);
        if (choiceCursor != null) {
            if (choiceCursor.moveToFirst()) {
                choiceId = choiceCursor.getString(choiceCursor.getColumnIndexOrThrow("ChoiceId"));
            }
            choiceCursor.close();
        }
        return (choiceId);
    }

    /**
     * Returns true when the choice has child questions. As a side effect, it makes the current
     * question the parent, appends each child id and ensures an answer row exists for it.
     */
    private boolean checkChildQuestions(final ContentResolver cr, final String choiceId) {
        Cursor childCursor = null;
        String childQuestionId = "";
        boolean more = false;
        childCursor = cr.query(ChildQuestionRecords.CONTENT_URI, new String[]{"QuestionId"},
                "ChoiceId =? ", new String[]{choiceId}, null);
        if (childCursor != null) {
            if (childCursor.moveToFirst()) {
                // The parent is captured before the loop, so `saveAnswer` later writes the roll-up
                // to this question.
                mParentQuestionId = mQuestionId;
                mParentStatus = mAnswerStatus;
                do {
                    childQuestionId = childCursor.getString(childCursor.getColumnIndexOrThrow("QuestionId"));
                    // Each child is queued and given a row immediately, so a child the user never
                    // reaches still has a default answer stored.
                    mChildQuestionIds.add(childQuestionId);
                    saveChildAnswer(childQuestionId);
                } while (childCursor.moveToNext());
                more = true;
                mChildMode = true;
            }
            childCursor.close();
        }
        return (more);
    }

    /**
     * Ensures an answer row exists for a child question. After a changed parent answer, the old
     * row is deleted and a fresh default is inserted; otherwise an existing row is only marked for
     * upload.
     */
    private void saveChildAnswer(final String questionId) {
        ContentResolver cr = getContentResolver();
        boolean found = false;
        if (mSelectionChanged) {  //we have to start from scratch - delete existing answers
            cr.delete(PqrsUserAnswerRecords.CONTENT_URI,
                    "PatientVisitId = ? AND MeasureId = ? AND QuestionId = ? AND BillId = ? ",
                    new String[]{mCurrentPuid, mMeasureId, questionId, mCurrentBillId});
        } else {
            Cursor cursor = cr.query(PqrsUserAnswerRecords.CONTENT_URI,
                    new String[]{"Answer", "Status"},
                    "PatientVisitId = ? AND MeasureId = ? AND QuestionId = ? AND BillId = ? ",
                    new String[]{mCurrentPuid, mMeasureId, questionId, mCurrentBillId}, null);
            if (cursor != null) {
                found = cursor.moveToFirst();
                cursor.close();
            }
            if (found) { //set the "needs update bit" to indicate that needs to be uploaded
                ContentValues values = new ContentValues();
                values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                cr.update(PqrsUserAnswerRecords.CONTENT_URI, values, "MeasureId = ? AND BillId = ? AND QuestionId = ?",
                        new String[]{mMeasureId, mCurrentBillId, questionId});
                return; //we don't need to create a new record
            }
        }
        // The default answer is the text of the first choice with status 2; if no such choice
        // exists, it stays empty. The row is stored as answered by "System" with status 2.
        String answer = "";
        Cursor cursor = cr.query(QuestionChoiceRecords.CONTENT_URI, new String[]{"Answer"},
                "QuestionId =? AND Status =? ", new String[]{questionId, Integer.toString(2)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                answer = cursor.getString(cursor.getColumnIndexOrThrow("Answer"));
            }
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("PatientVisitId", mCurrentPuid);
        // Each inserted row gets a new random id, lowercased with `Locale.US` so the result does
        // not depend on the device locale.
        values.put("PqrsAnswerId", UUID.randomUUID().toString().toLowerCase(Locale.US));
        values.put("BillId", mCurrentBillId);
        values.put("BillDate", mBillDate);
        values.put("MeasureId", mMeasureId);
        values.put("QuestionId", questionId);
        values.put("Answer", answer);
        values.put("AnsweredBy", "System");
        values.put("DisplayPqrs", mDisplayPqrs);
        values.put("ReviewedStatus", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_READ);
        values.put("Status", 2);
        values.put("SYNC_STATUS", PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_NEEDS_UPLOAD);
        // The ordering user is copied from the bill when the bill row exists; otherwise the column
        // is left out of the insert.
        Cursor cursor1 = cr.query(BillDao2.BILL_CONTENT_URI,
                new String[]{"ORDERED_BY_ID"}, "BID = ? ",
                new String[]{mCurrentBillId}, null);

        if (cursor1 != null) {
            if (cursor1.moveToFirst()) {
                values.put("BillOrderedById", cursor1.getString(cursor1.getColumnIndexOrThrow("ORDERED_BY_ID")));
            }
            cursor1.close();
        }
        cr.insert(PqrsUserAnswerRecords.CONTENT_URI, values);
        mRecordsToBeUploaded = true;
    }

    /**
     * Ends the questionnaire from either the end of the cursor or back. It may run while a child
     * question is on screen.
     */
    private void completeQuestionnaire() {
        // check if any more children
        boolean isChild;
        ContentResolver cr = getContentResolver();
        // Follows the chain from the current answer downward; each pass loads the first child it
        // finds, which creates default rows for that level, and the loop stops at an answer with
        // no children.
        do {
            String choiceId = findChoiceId();
            isChild = checkChildQuestions(cr, choiceId);
            if (isChild) {
                mChildQuestionIndex += 1;
                LogUtils.info("PqrsQuestionnaire", "Child question: " + mChildQuestionIndex);
                loadChildQuestion();
                statusAnswers.add(new StatusAnswer(mQuestionId, mAnswerStatus));
            }
        } while (isChild);
        // The roll-up uses `statusAnswers` before the child state is cleared, so the first
        // recorded question receives the highest status seen.
        updateQuestionStatus();
        AppAnalytics.logCrashMessage("PqrsQuestionnaire - completeqQuestionaire");
        mChildQuestionIds.clear();
        mChildQuestionIndex = -1;
        mChildMode = false;
        updatePqrsStatus();
        Intent intent = getIntent();
        String measureId = intent.getStringExtra("EXTRA_MEASURE_ID");
        // now check if there is connectivity and there were records modified to upload them
        if (NetworkUtils.isOnline() && measureId == null && mRecordsToBeUploaded) {
            Intent uploadIntent = App.buildServiceIntent("com.ixbetia.mobile.UPLOAD_RECORDS");
            startService(uploadIntent);
        }
        // Every completion path, including back, returns `RESULT_OK` with `EXTRA_UNSAVED_QM` set
        // to true.
        Intent resultIntent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
        resultIntent.putExtra("EXTRA_UNSAVED_QM", true);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Writes the highest status in `statusAnswers` to the first recorded question. With one entry
     * or none, nothing is written.
     */
    public void updateQuestionStatus() {  //create a parent status and only update that
        // if we have more than simply the first answer we should need to update status
        String questionId;
        if (statusAnswers != null && statusAnswers.size() > 1) {
            int parentStatus = -1;
            // For example, entries (Q1, 1), (Q2, 3), (Q3, 2) write status 3 to Q1. Starting from
            // -1 means any stored status replaces it.
            questionId = statusAnswers.get(0).questionId;
            for (StatusAnswer answer : statusAnswers) {
                if (answer.status > parentStatus) {
                    parentStatus = answer.status;
                }
            }
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put("Status", parentStatus);
            cr.update(PqrsUserAnswerRecords.CONTENT_URI, values,
                    "PatientVisitId = ? AND MeasureId = ? AND QuestionId = ? AND BillId = ? ",
                    new String[]{mCurrentPuid, mMeasureId, questionId, mCurrentBillId});
        }
    }

    /**
     * Call this while `mCursor` points at the incoming row but before the fields are overwritten.
     * It compares that row's measure and bill against the current ones and flushes the roll-up
     * only when either differs.
     */
    private void rollUpStatusesOnRecordChange() {
        String measureId = mCursor.getString(mCursor.getColumnIndexOrThrow("MeasureId"));
        String billId = mCursor.getString(mCursor.getColumnIndexOrThrow("BillId"));
        // Clearing after the write starts a new roll-up group, so statuses from one measure never
        // raise another measure's parent.
        if (!TextUtils.equals(measureId, mMeasureId) || !TextUtils.equals(billId, mCurrentBillId)) {
            updateQuestionStatus();
            statusAnswers.clear();
        }
    }

    /**
     * Requires `mCursor` on a valid row. It copies that row into the shared fields and then
     * derives the answer's status and choice.
     */
    private void loadCurrentRecord() {
        // Must run first, because the lines below overwrite the measure and bill ids that the
        // roll-up check compares against.
        rollUpStatusesOnRecordChange();
        mMeasureDescription = mCursor.getString(mCursor.getColumnIndexOrThrow("MeasureDescription"));
        mQuestion = mCursor.getString(mCursor.getColumnIndexOrThrow("Question"));
        mQuestionId = mCursor.getString(mCursor.getColumnIndexOrThrow("QuestionId"));
        mAnswer = mCursor.getString(mCursor.getColumnIndexOrThrow("Answer"));
        mAnsweredBy = mCursor.getString(mCursor.getColumnIndexOrThrow("AnsweredBy"));
        mBillDate = mCursor.getString(mCursor.getColumnIndexOrThrow("BillDate"));
        mMeasureId = mCursor.getString(mCursor.getColumnIndexOrThrow("MeasureId"));
        mDisplayPqrs = mCursor.getInt(mCursor.getColumnIndexOrThrow("DisplayPqrs"));
        ContentResolver cr = getContentResolver();
        // 2 is the fallback when the stored answer matches no choice of the question; a match
        // replaces it with that choice's status.
        mAnswerStatus = 2;
        Cursor statusCursor = cr.query(QuestionChoiceRecords.CONTENT_URI, new String[]{"Status",
                "ChoiceId"}, "QuestionId = ? AND Answer = ? ", new String[]{mQuestionId, mAnswer}, null);
        if (statusCursor != null) {
            if (statusCursor.moveToFirst()) {
                mAnswerStatus = statusCursor.getInt(statusCursor.getColumnIndexOrThrow("Status"));
                mChoiceId = statusCursor.getString(statusCursor.getColumnIndexOrThrow("ChoiceId"));
            }
            statusCursor.close();
        }
        checkSendBill();  //this is to check if we can view only or make changes to answer
        refreshView();
    }

    /**
     * Loads the child at `mChildQuestionIndex` into the shared fields. The measure description and
     * bill are kept from the parent row.
     */
    private void loadChildQuestion() {
        ContentResolver cr = getContentResolver();
        // The index must already be advanced and within the list; callers check or just extended
        // the list size first.
        mQuestionId = mChildQuestionIds.get(mChildQuestionIndex);
        Cursor cursor = cr.query(QuestionRecords.CONTENT_URI, new String[]{"Question"}, "QuestionId =? ",
                new String[]{mQuestionId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mQuestion = cursor.getString(cursor.getColumnIndexOrThrow("Question"));
                Cursor childCursor = cr.query(PqrsUserAnswerRecords.CONTENT_URI, new String[]
                                {"Answer", "Status", "AnsweredBy"},
                        "PatientVisitId = ? AND MeasureId = ? AND QuestionId = ? AND BillId = ? ",
                        new String[]{mCurrentPuid, mMeasureId, mQuestionId, mCurrentBillId}, null);
                if (childCursor != null) {
                    if (childCursor.moveToFirst()) {
                        mAnswer = childCursor.getString(childCursor.getColumnIndexOrThrow("Answer"));
                        mAnsweredBy = childCursor.getString(childCursor.getColumnIndexOrThrow("AnsweredBy"));
                        // An existing child row always shows with the display flag at 1, whatever
                        // that row stores.
                        mDisplayPqrs = 1;
                    }
                    childCursor.close();
                    Cursor statusCursor = cr.query(QuestionChoiceRecords.CONTENT_URI, new String[]{"Status",
                            "ChoiceId"}, "QuestionId = ? AND Answer = ? ", new String[]{mQuestionId, mAnswer}, null);
                    if (statusCursor != null) {
                        if (statusCursor.moveToFirst()) {
                            mAnswerStatus = statusCursor.getInt(statusCursor.getColumnIndexOrThrow("Status"));
                            mChoiceId = statusCursor.getString(statusCursor.getColumnIndexOrThrow("ChoiceId"));
                        }
                        statusCursor.close();
                    }
                } else {
                    LogUtils.warn("PqrsQuestionnaire", "Child Question - Child record not found for id " + mQuestionId);
                }
            } else {
                LogUtils.warn("PqrsQuestionnaire", "Child Question - Question text not found for id " + mQuestionId);
            }
            cursor.close();
        } else {
            LogUtils.warn("PqrsQuestionnaire", "Child question - null cursor for question id: " + mQuestionId);
        }
        // Re-renders even when the question or answer lookup failed, showing whatever the fields
        // currently hold.
        refreshView();
    }

    /**
     * Puts the current measure, question and choices on screen; both loaders call it after setting
     * the shared fields.
     */
    public void refreshView() {
        TextView textMeasure = (TextView) this.findViewById(R.id.measureText);
        textMeasure.setText(mMeasureDescription);

        TextView textViewQuestion = (TextView) this.findViewById(R.id.lblQuestion);
        textViewQuestion.setText(mQuestion);
        // Reset here because every newly shown question starts unchanged until the user picks a
        // different choice.
        mSelectionChanged = false;

        // The don't-ask marker is made visible only for a hidden question; this method does not
        // hide it again.
        if (mDisplayPqrs == 0) {
            View checkDontAsk = findViewById(R.id.checkDontAskAgain);
            checkDontAsk.setVisibility(View.VISIBLE);
            checkDontAsk.setBackgroundResource(R.drawable.gradientstatus);
        }
        renderChoices();
    }

    private void updatePqrsStatus() {  // the highest status found wins: 3, then 2, then 1; -1 if none
        int status = 3;
        int inQueStatus = 0;
        int eligibleStatus = 0;
        int notEligibleStatus = 0;
        ContentResolver cr = App.getAppContext().getContentResolver();
        Cursor cursor = cr.query(PqrsUserAnswerRecords.CONTENT_URI, new String[]{"Status"},
                "PatientVisitId = ? ", new String[]{mCurrentPuid}, null);
        // Counts statuses over every answer row of the visit, across all measures and bills. Any
        // other value is ignored.
        if (cursor.moveToFirst()) {
            do {
                int measureStatus = cursor.getInt(cursor.getColumnIndexOrThrow("Status"));
                switch (measureStatus) {
                    case 2:
                        eligibleStatus++;
                        break;
                    case 1:
                        inQueStatus++;
                        break;
                    case 3:
                        notEligibleStatus++;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // For example, statuses 1, 2, 2 give 2; statuses 1, 1 give 1; a visit without rows gives
        // -1.
        if (notEligibleStatus > 0) {
            status = 3;
        } else if (eligibleStatus > 0) {
            status = 2;
        } else if (inQueStatus > 0) {
            status = 1;
        } else {
            status = -1;
        }
        ContentValues updateValues = new ContentValues();
        // The patient row stores the status as a string.
        updateValues.put("PQRS_STATUS", Integer.toString(status));
        cr.update(PatientDao2.CONTENT_URI, updateValues, "PUID = ? ",
                new String[]{mCurrentPuid});
    }

    /**
     * Starts one of three async queries on the visit's questionnaire URI. A single-measure launch
     * filters by measure and bill; otherwise clinical staff get a filter on their own bills, and
     * everyone else gets all applicable rows.
     */
    private void loadApplicableQuestionnaires() {
        Intent intent = getIntent();
        String measureId = intent.getStringExtra("EXTRA_MEASURE_ID");
        if (measureId == null) {  // not launched for a single measure
            // The selection mixes a bound performer id with joined bill and patient columns, so it
            // depends on the column aliases exposed by the applicable-questionnaire URI.
            if (UserSession.isClinicalStaff())
                mAQH.startQuery(IntentConstants.TOKEN_QUERY_PQRS_MEASURES, null, MeasureRecordsContract.APPLICABLE_QUESTIONNAIRE_URI.buildUpon().appendPath(mCurrentPuid).build(),
                        null, "(bills.PERFORMED_BY =? AND pua.billid=bills.bid AND pt.PQRS_STATUS = '2') OR (bills.PERFORMED_BY ='"
                                + UserSession.getUserConfiguration().UserID + "' AND pt.DOB = '')", new String[]{UserSession.getUserConfiguration().UserID}, null);
            else
                mAQH.startQuery(IntentConstants.TOKEN_QUERY_PQRS_MEASURES, null, MeasureRecordsContract.APPLICABLE_QUESTIONNAIRE_URI.buildUpon().appendPath(mCurrentPuid).build(),
                        null, null, null, null);
        } else {
            // The same URI is used here, narrowed to the measure and bill taken from the launch
            // extras.
            mAQH.startQuery(IntentConstants.TOKEN_QUERY_PQRS_MEASURES, null, MeasureRecordsContract.APPLICABLE_QUESTIONNAIRE_URI.buildUpon().appendPath(mCurrentPuid).build(),
                    null, "MeasureId = ? AND BillId = ? ", new String[]{mMeasureId, mCurrentBillId}, "ASC");
        }
    }

    // pressing back completes the questionnaire
    @Override
    public void onBackPressed() {
        completeQuestionnaire();
    }

    /*deleteStaleAnswers - This deletes PqrsAnswerRecords that are not valid after a user
        changes answers in the middle of a questionnaire. The choice the user selected
        remains current and valid, but the rest are not.
    */
    private void deleteStaleAnswers() {
        // Runs directly on the writable database rather than through the content resolver, so the
        // deletion bypasses the provider's update path.
        SQLiteDatabase liteDatabase = App.getWritableDatabase2();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DELETE FROM PqrsUserAnswer ");
        stringBuilder.append(" WHERE PatientVisitId = ? ");
        stringBuilder.append(" AND BillId = ? ");
        stringBuilder.append(" AND MeasureId = ? " );
        // The number of placeholders equals the number of ids bound below, keeping the SQL and its
        // arguments in step.
        stringBuilder.append(" AND QuestionId NOT IN (" + buildQuestionIdPlaceholders() + ")");
        String sql = stringBuilder.toString();
        ArrayList<Object> bindArgs = new ArrayList<Object>();
        bindArgs.add(mCurrentPuid);
        bindArgs.add(mCurrentBillId);
        bindArgs.add(mMeasureId);
        // Bind order must match the SQL: visit, bill, measure, then one question id per
        // placeholder.
        for (StatusAnswer statusAnswer : statusAnswers) {
            bindArgs.add(statusAnswer.questionId);
        }
        Object[] args = bindArgs.toArray();
        liteDatabase.execSQL(sql, args);
    }

    /**
     * Returns one "?" per `statusAnswers` entry, joined with commas; for example, three entries
     * give "?,?,?".
     */
    private String buildQuestionIdPlaceholders() {
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < statusAnswers.size(); i++) {
            if (i > 0) { placeholders.append(","); }
            placeholders.append("?");
        }
        return placeholders.toString();
    }

    public String buildQuestionIdList() {
        String result = "";
        for (StatusAnswer statusAnswer: statusAnswers) {
            if (!TextUtils.isEmpty(result)) { result += ","; }
            result += ("'" + statusAnswer.questionId + "'");
        }
        return result;
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }

    /**
     * Asks whether an "Unknown" answer should stop the question from being asked again. Only
     * confirm with the switch on sets `mDisplayPqrs` to 0; cancel keeps the current value.
     */
    private void showDontAskAgainDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so it closes only through its own buttons.
        dialog.setCancelable(false);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        App.getAppContext();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_qm_dont_ask_again, null);
        // The minimum width is 90% of the visible frame; for example, a 1080-pixel frame gives
        // 972.
        dialogLayout.setMinimumWidth((int) (rect.width() * 0.9f));
        dialog.setContentView(dialogLayout);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_button);
        TextView confirmButton = (TextView) dialog.findViewById(R.id.confirm_button);
        SwitchCompat dontAskSwitch = (SwitchCompat) dialog.findViewById(R.id.dont_ask_switch);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag takes effect only when `saveAnswer` runs on the next press of next.
                if (dontAskSwitch.isChecked()) {
                    AppAnalytics.logCrashMessage("PqrsQuestionnaire - Don't Ask Again selected: " + mCursor.getCount());
                    mDisplayPqrs = 0;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
