/*
 * Shows the members of a group chat, built from user ids taken from saved state or the launching
 * intent, plus an optional card for the bill, encounter or missing-bill context the chat belongs
 * to. onCreate builds one row per member and the leave-chat link. onResume registers the download
 * handler with the shared message dispatcher and fills the context card from intent extras. Only
 * after that does it obtain the presenter, so the presenter gets the ids the card just set. Card
 * clicks go to the presenter, which calls back through the BillChatView methods below to show
 * dialogs, start a patient-record service or open bill, patient or bills screens.
 */
package com.ixbetia.mobile.chat.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.UserSession;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.events.MessageDispatcher;
import com.im.data.model.chat.BillChatContext;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.model.chat.EncounterChatContext;
import com.im.data.model.chat.MissingBillChatContext;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.util.CommonFunctions;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.chat.billchat.BillChatDownloadHandler;
import com.ixbetia.mobile.chat.billchat.BillChatNavigator;
import com.ixbetia.mobile.chat.billchat.BillChatPresenter;
import com.ixbetia.mobile.chat.billchat.BillChatView;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;

/**
 * The {@code ChatUsersDetailsActivity} displays details and other info of an
 * user of a conversation of the group chat
 *
 * Also allows to leave the group chat.
 *
 */
public class ChatUsersDetailsActivity extends BaseActivity implements BillChatView {

    // The Users in the thread.
    private ArrayList <ChatParticipant> mChatUsers;

    // is view bill or view patient enabled
    private boolean isViewBillOrPatientEnabled = true;

    // Added Recipients from Group chat dialog
    private String[] mAddedRecipients;

    /**
     * Intent extra key read in onCreate with a default of true, so a caller that omits it keeps
     * the view bill/patient link available.
     */
    public static String viewBillOrPatientEnabled = "viewBillPatientEnabled";

    private BillChatContext mBillChatContext;

    private EncounterChatContext mEncounterChatContext;

    /**
     * Read from the intent at the end of onCreate (default 0) and compared with MessageContextType
     * values in updateBillView and hasPatientRecord; a value matching none of them leaves every
     * context object null and the card hidden.
     */
    private int mMessageContextType;

    private MissingBillChatContext mMissingBillChatContext;

    /**
     * This id and the bill and encounter ids below start empty and are filled by updateBillView
     * before BillChatPresenter.obtain receives them in onResume; for an encounter context the bill
     * id stays empty, which getBillId then returns.
     */
    private String mPatientVisitId = "";

    private BillChatNavigator mPresenter;

    private View mProgressBar;

    /**
     * Added to the dispatcher in onResume and removed in onPause, so it only gets chat messages
     * while this screen is in the foreground.
     */
    private final BillChatDownloadHandler mBillChatPatientHandler = new BillChatDownloadHandler(this, this);

    private String mBillingId   = "";

    private String mEncounterId = "";

    /**
     * Clears the container first, so calling this again after onActivityResult replaces the rows
     * instead of appending duplicates, and reloads mChatUsers from the database for the current id
     * array.
     */
    private void populateRecipients() {

        ViewGroup addedRecipientsList = (ViewGroup) findViewById(R.id.addedRecipientsList);
        addedRecipientsList.removeAllViews();

        mChatUsers = ChatUserDbObject.getChatUsers(mAddedRecipients, null);

        for (int i = 0; i < mChatUsers.size(); i++) {
            // The row's tag is its index into mChatUsers; onClick reads it back from the info
            // icon's parent to pick the user.
            ViewGroup temp = createRecipientView(mChatUsers.get(i));

            //Add tag for further identification in click listener.
            temp.setTag(i);

            addedRecipientsList.addView(temp);
        }
    }

    /**
     * The info icon's click goes to this activity's onClick, which reads the tag from the icon's
     * parent, so the icon must be a direct child of the inflated root that populateRecipients
     * tags.
     */
    private ViewGroup createRecipientView(ChatParticipant name) {
        ViewGroup temp = (ViewGroup) getLayoutInflater().inflate(R.layout.chat_user_detail, null);

        ((TextView) temp.findViewById(R.id.name)).setText(name.displayName);

        TextView speciality = ((TextView) temp.findViewById(R.id.specialty));

        // A null or empty specialty uses GONE rather than INVISIBLE, so the row takes no space for
        // the missing line.
        if (!TextUtils.isEmpty(name.specialty)) {
            speciality.setVisibility(View.VISIBLE);
            speciality.setText(name.specialty);
        } else {
            //HIde specialty text view
            speciality.setVisibility(View.GONE);
        }

        ((ImageView) temp.findViewById(R.id.userInfo)).setOnClickListener(this);
        return temp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.scene_enter_right , R.anim.scene_leave_left);

        // store a reference to activity_chat_users_details layout file
        setContentView(R.layout.activity_chat_users_details);

        Intent intent = getIntent();

        if (intent != null) {
            isViewBillOrPatientEnabled = intent.getBooleanExtra(viewBillOrPatientEnabled, true);
        }

        // Saved state wins over the intent because onActivityResult may have replaced the
        // recipient list, and that newer list must survive recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("mAddedRecipients")) {
            mAddedRecipients = savedInstanceState.getStringArray("mAddedRecipients");
        } else {
            mAddedRecipients = intent.getStringArrayExtra("EXTRA_USER_IDS");
        }

        populateRecipients();


        final View textView = findViewById(R.id.txtLeaveChat);

        // The leave link appears only for more than one recipient; with a single id, for example,
        // it is hidden and never gets a click listener.
        if (mAddedRecipients.length > 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
        } else {
            textView.setVisibility(View.GONE);
        }

        mProgressBar = findViewById(R.id.pbViewChatBill);

        initHeader();

        if (intent != null) {
            mMessageContextType = intent.getIntExtra("EXTRA_MESSAGE_CONTEXT_TYPE",0);
        }
    }

    /**
     * Initialize the header views
     */
    private void initHeader() {

        // The save button is made INVISIBLE, so it keeps its layout space; cancel routes through
        // onClick to onBackPressed.
        final TextView title = (TextView) findViewById(R.id.patientTitle);
        title.setText(getScreenTitle());
        title.setTextSize(20);
        title.setGravity(Gravity.START);

        findViewById(R.id.btnSave).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the card, which showUnavailable disables while a patient record request is
        // running.
        findViewById(R.id.llBill).setEnabled(true);

        // Register for chat specific notifications
        getChatService().addHandler(mBillChatPatientHandler);

        updateBillView();

        // Must run after updateBillView, since the visit, bill and encounter ids passed here are
        // set there.
        mPresenter = BillChatPresenter.obtain(this, mPatientVisitId, mBillingId, mEncounterId);
    }

    private MessageDispatcher getChatService() {
        return MessageDispatcher.getInstance();
    }

    /**
     * Re-reads the context object from the intent on each resume, chosen by mMessageContextType.
     * For billing and missing-bill contexts the encounter id is looked up locally from the bill id
     * with BillDao2. The card is hidden first and shown only if one of the three context fields is
     * set. Its view link and click listener appear only when the context group is the last login
     * group and the view flag is on.
     */
    private void updateBillView() {

        String patientName = "";
        String billDate = "";
        String groupId = "";

        if (mMessageContextType == MessageContextType.BILLING.asInt()) {
            mBillChatContext = (BillChatContext) getIntent().getSerializableExtra("BILL_CONTEXT");
            mPatientVisitId = mBillChatContext.getPatientVisitId();
            mBillingId = mBillChatContext.getId();
            mEncounterId = BillDao2.getBillByBillId(mBillingId).encounterId;

            patientName = mBillChatContext.formatNameLine(getString(R.string.patient_label));
            billDate = mBillChatContext.formatSummary(getString(R.string.bill_date_label));
            groupId = mBillChatContext.getGroupName();
        } else if (mMessageContextType == MessageContextType.ENCOUNTER.asInt()) {
            mEncounterChatContext = (EncounterChatContext) getIntent().getSerializableExtra("ENCOUNTER_CONTEXT");
            mPatientVisitId = mEncounterChatContext.getPatientVisitId();
            mEncounterId = mEncounterChatContext.getId();
            patientName = mEncounterChatContext.formatNameLine(getString(R.string.patient_label));
            billDate = mEncounterChatContext.formatSummary(getString(R.string.bill_date_label));
            groupId = mEncounterChatContext.getGroupName();
        }  else if (mMessageContextType == MessageContextType.MISSING_BILL.asInt()) {
            mMissingBillChatContext = (MissingBillChatContext) getIntent().getSerializableExtra("MISSING_BILL_CONTEXT");
            groupId = mMissingBillChatContext.getGroupName();
            mPatientVisitId = mMissingBillChatContext.getPatientVisitId();
            mBillingId = mMissingBillChatContext.getId();
            mEncounterId = BillDao2.getBillByBillId(mBillingId).encounterId;

            patientName = mMissingBillChatContext.formatNameLine(getString(R.string.patient_label));
            billDate = mMissingBillChatContext.formatSummary(getString(R.string.missing_bill_date_label));
            ((TextView) findViewById(R.id.tvBillHeader)).setText(R.string.missing_bill);
        }

        LinearLayout viewBillContainer = (LinearLayout) findViewById(R.id.llBill);
        viewBillContainer.setVisibility(View.GONE);
        if (mBillChatContext != null || mEncounterChatContext != null || mMissingBillChatContext != null) {
            viewBillContainer.setVisibility(View.VISIBLE);
            TextView tvPatientName = (TextView) findViewById(R.id.tvPatientName);
            TextView tvBillDate = (TextView) findViewById(R.id.tvBillDate);

            tvPatientName.setText(patientName);
            tvBillDate.setText(billDate);

            RelativeLayout rlViewBill = (RelativeLayout) findViewById(R.id.rlViewBill);
            rlViewBill.setVisibility(View.GONE);

            if (UserSession.isLastLoginGroup(groupId) && isViewBillOrPatientEnabled) {
                rlViewBill.setVisibility(View.VISIBLE);
                findViewById(R.id.llBill).setOnClickListener(this);
            }

            // The link text becomes "view patient" when edit is not allowed or the chat concerns a
            // missing bill.
            if (!CommonFunctions.isImpactEditAllowed() || mMissingBillChatContext != null) {
                ((TextView) findViewById(R.id.tvViewBill)).setText(getString(R.string.view_patient));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getChatService().removeHandler(mBillChatPatientHandler);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("mAddedRecipients", mAddedRecipients);
    }


    /**
     * Does not call super; it returns the current, possibly updated, id array with RESULT_OK and
     * finishes, setting the reverse transition first.
     */
    @Override
    public void onBackPressed() {

        overridePendingTransition(R.anim.scene_enter_left , R.anim.scene_leave_right);

        Intent i = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
        i.putExtra("EXTRA_USER_IDS", mAddedRecipients);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()){

            // The result carries only the leave flag, not the user ids, unlike the one set by
            // onBackPressed.
            case R.id.txtLeaveChat:
                // Code to leave chat
                Intent i = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
                i.putExtra("EXTRA_LEAVE_CHAT", true);
                setResult(RESULT_OK, i);
                finish();
                break;

            case R.id.userInfo:
                // Member info is opened only when online; otherwise an error dialog is shown and
                // nothing is started.
                if (NetworkUtils.isNetworkAvailable()) {
                    View v2 = (View) v.getParent();
                    int index = (int) v2.getTag();

                    Intent showMemberInfoIntent = new Intent("com.ixbetia.mobile.CareTeamMemberInfo");
                    showMemberInfoIntent.putExtra("EXTRA_USER_ID", getUserIdAt(index));
                    showMemberInfoIntent.putExtra("EXTRA_SOURCE", "User");

                    App.startActivityInApp(this, showMemberInfoIntent);
                } else
                    new ErrorDialog(this, R.string.network_error_title_standard, R.string.network_error_body_standard).show();
                break;

            case R.id.btnCancel:
                onBackPressed();
                break;

            case R.id.llBill:
                onViewBillClicked();
                break;

            default:
                break;
        }
    }

    /**
     * Passes the missing-bill context, which is null for the other types, together with the type;
     * the presenter decides which view callback follows.
     */
    public void onViewBillClicked() {
        mPresenter.onMessageContext(mMissingBillChatContext, mMessageContextType);
    }

    /**
     * Two-button form of the dialog the presenter asks for; both listeners are supplied by the
     * caller.
     */
    @Override
    public void showDialog(int title,
                           int message,
                           int positiveButton,
                           int negativeButton,
                           boolean isCancelable,
                           DialogInterface.OnClickListener positiveButtonListener,
                           DialogInterface.OnClickListener negativeButtonListener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_Dialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(isCancelable);

        builder.setPositiveButton(positiveButton, positiveButtonListener);
        builder.setNegativeButton(negativeButton, negativeButtonListener);
        builder.create().show();
    }

    /**
     * Single-button form with only a negative button.
     */
    @Override
    public void showDialog(int title,
                           int message,
                           int negativeButton,
                           boolean isCancelable,
                           DialogInterface.OnClickListener negativeButtonListener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_Dialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(isCancelable);

        builder.setNegativeButton(negativeButton, negativeButtonListener);
        builder.create().show();
    }

    /**
     * Shows progress and disables the card so repeated taps don't start more services while the
     * record is requested; without a network it hides progress again and shows an error.
     */
    @Override
    public void showUnavailable() {
        setLoading(true);

        if (NetworkUtils.isNetworkAvailable()) {
            findViewById(R.id.llBill).setEnabled(false);
            startService(mPresenter.createPatientRecordIntent());
        } else {
            setLoading(false);
            new ErrorDialog(this, R.string.network_error_title_standard, R.string.network_error_body_standard).show();
        }
    }

    @Override
    public String getBillId() {
        return mBillingId;
    }

    @Override
    public void openBill(boolean isSplitBillPayment) {
        Intent viewBillIntent = mPresenter.createBillEditorIntent(isSplitBillPayment);
        App.startActivityInApp(this, viewBillIntent);
    }

    @Override
    public void showPatientMissing() {
        Intent missingEncounterIntent = mPresenter.createBillsIntent();
        App.startActivityInApp(this, missingEncounterIntent);
    }

    @Override
    public void openPatient() {
        Intent viewPatientIntent = mPresenter.createPatientEditorIntent();
        App.startActivityInApp(this, viewPatientIntent);
    }

    @Override
    public void setProgressShown(boolean isLoading) {
        // Sets the card's enabled state to the argument as given, so true enables it.
        findViewById(R.id.llBill).setEnabled(isLoading);
    }

    @Override
    public void setLoading(boolean isLoading) {
        mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPatientRecord() {
        // True only for the missing-bill context type.
        return mMessageContextType == MessageContextType.MISSING_BILL.asInt();
    }

    /**
     * Gives the user ID at the provided position
     * @param pos Index to retrieve user ID for
     * @return user ID requested
     */
    private String getUserIdAt(int pos) {
        // Prefers the loaded list, so pos 2 with three loaded users returns the third user's
        // imUserID. When the list is null or empty it looks up the raw id at the same position in
        // the database instead. A null id or missing user gives an empty string.
        String userId = "";

        if (mChatUsers != null && mChatUsers.size() > 0) {
            userId = mChatUsers.get(pos).imUserID;
        } else {
            ChatParticipant user = ChatUserDbObject.getChatUser(mAddedRecipients[pos]);

            if (user != null) {
                userId = user.imUserID;
            }
        }

        return userId != null ? userId : "";
    }

    @Override
    protected String getScreenTitle() {
        return getResources().getString(R.string.group_chat_details_header);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back through onBackPressed so the result intent is set; the method returns
        // false in every case.
        if(id == android.R.id.home){
            onBackPressed();
        }

        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled results leave the recipients and rows unchanged.
        if (resultCode == RESULT_CANCELED) return;

        switch (requestCode) {
            case 792:

                // For request code 792 the returned ids replace the current list. If
                // USER_DETAIL_SCREEN is set, the screen closes at once and returns them; otherwise
                // the rows are rebuilt.
                mAddedRecipients = data.getStringArrayExtra("EXTRA_USER_IDS");

                boolean showUserDetailScreen = data.getBooleanExtra("USER_DETAIL_SCREEN", false);

                if (showUserDetailScreen) {
                    onBackPressed();
                } else {
                    populateRecipients();
                }

                break;

            default:
                break;
        }
    }
}
