/*
 * Lists the active forms for one patient visit, loaded through an AsyncQueryHandler, and adds up
 * to two extra image-capture rows when the visit's site allows them. Tapping one of those rows
 * opens a document-capture screen. Tapping a form row starts a service request for a form
 * instance, shows a progress dialog that the user cannot dismiss, and starts a timeout. Replies
 * arrive through mHandler, which is registered with MessageDispatcher from onResume until onStop.
 * A fetched form opens the PDF editor using the row details saved at click time, and each error
 * dialog ends the screen. loadData runs on every resume, so mPatientLite and mCursor are set from
 * the first load on.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.PatientDao2;
import com.im.data.model.AuditLog;
import com.im.data.model.FormRecords;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.data.remote.soap.SoapService;
import com.im.data.remote.soap.responses.GetFormsResponse;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.patient.PatientSummary;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.FormsCursorAdapter;

public class GroupFormsListActivity extends BaseListActivity {
    private AsyncQueryHandler mAQH;
    protected CursorAdapter mCursorAdapter;
    /**
     * These labels are shown as list rows and are also the keys onListItemClick matches against.
     * ADD_DOCUMENT_SECTION becomes the CategoryName of the extra rows.
     */
    private final String PATIENT_DOCUMENTATION = "Patient Documentation";
    private final String CLINICAL_NOTE = "Clinical Note";
    private final String ADD_DOCUMENT_SECTION = "Image Capture";
    /**
     * Backs the list: either the forms query result alone or a MergeCursor of that result plus the
     * extra rows. It is closed in onPause and again when a new forms result arrives.
     */
    private Cursor mCursor = null;
    /**
     * Holds the progress dialog of the latest fetch. mHandler or the timeout dismisses it, but
     * nothing resets it to null.
     */
    private AlertDialog fetchingFormDialog = null;
    private String mCurrentFormTypeId = "";
    private String mCurrentFormName = "";
    private boolean mCurrentFormIsFaxable = false;

    protected PatientSummary mPatientLite = null;
    /**
     * Column order matters: the extra rows in onQueryComplete give their values in this order. For
     * example, "100", "", label, category, "0", "1" means an empty FormTypeId, IsFaxable 0 and
     * IsActive 1.
     */
    private final String[] forms_projection = {"_id", "FormTypeId", "FormName",
            "CategoryName", "IsFaxable", "IsActive"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupformslistactivity);
        // The handler is created here, before onResume calls loadData, which needs it.
        mAQH = new FormsQueryHandler(getContentResolver());
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns false in every case, including after Home has been handled.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts until onStop rather than onPause, so replies that arrive while the
        // screen is paused but still visible are still handled.
        MessageDispatcher.getInstance().addHandler(mHandler);
        // Reloading on every resume refreshes both the list and the title after returning from a
        // capture or form screen.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCursor != null) {
            mCursor.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Rows are routed by their displayed FormName text. A real form whose name equals one of
        // the two labels would therefore open a capture screen too.
        String formName = ((TextView) v.findViewById(R.id.formName)).getText().toString();
        switch (formName) {
            case PATIENT_DOCUMENTATION: {
                startDocumentActivity("com.ixbetia.mobile.patient.document.AddPatientDocument");
                return;
            }
            case CLINICAL_NOTE: {
                startDocumentActivity("com.ixbetia.mobile.documentcapture.AddClinicalNotesActivity");
                return;
            }
            default: {
                // The clicked row's FormName, FormTypeId and IsFaxable are kept here for the
                // replies to messages 31 and 0, since mCursor may be replaced before they arrive.
                mCursor.moveToPosition(position);
                mCurrentFormTypeId = mCursor.getString(mCursor.getColumnIndexOrThrow("FormTypeId"));
                mCurrentFormName = mCursor.getString(mCursor.getColumnIndexOrThrow("FormName"));
                mCurrentFormIsFaxable = mCursor.getInt(mCursor.getColumnIndexOrThrow("IsFaxable")) != 0;
                // Only the visit id and form type id are sent to the service. The name and faxable
                // flag stay in the fields above until mHandler opens the editor.
                Intent msg = App.buildServiceIntent("com.ixbetia.mobile.patients.GETFORMS");
                msg.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientLite.getPatientVisitId());
                msg.putExtra("EXTRA_FORMTYPEID", mCurrentFormTypeId);
                startService(msg);

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        R.style.IM_AppTheme_Text_Black));
                builder.setMessage(getResources().getString(R.string.message_fetching_form))
                        .setCancelable(false);

                // The dialog is not cancelable, so it closes only through mHandler or the timeout.
                fetchingFormDialog = builder.create();
                fetchingFormDialog.show();

                scheduleFetchTimeout(IntentConstants.FETCHING_FORM_TIMEOUT);
            }
        }

    }

    /**
     * Opens a capture screen by action string. It passes a PatientDocument2 carrying the visit id,
     * and its result comes back under PATIENT_DOCUMENT_TO_FORMS_LIST.
     */
    private void startDocumentActivity(String activityName) {
        Intent intent = new Intent(activityName);
        PatientDocument2 pdfFile = new PatientDocument2();
        pdfFile.setPatientVisitId(mPatientLite.getPatientVisitId());

        // The clinician is filled in for role "USER" (any case), for a medical director, or for
        // clinical staff at a site where mid-level can self-bill. Otherwise it is left unset for
        // the capture screen.
        if (UserSession.getUserRole().equalsIgnoreCase("USER") || UserSession.isMedicalDirector() ||
                (UserSession.isClinicalStaff() && mPatientLite.getSite().midLevelCanSelfBill)) {
            pdfFile.setClinicianId(UserSession.getUserId());
            pdfFile.setClinicianName(UserSession.getUserName());
        }

        intent.putExtra("EXTRA_DOCUMENT_FILE_INFO", pdfFile);
        if (activityName.equalsIgnoreCase("com.ixbetia.mobile.documentcapture.AddClinicalNotesActivity")) {
            pdfFile.setContextTypeId(PatientDocument2.CLINICAL_NOTE_MD_AND_DOS_CONTEXT);
            intent.putExtra("EXTRA_SITE_OBJECT", mPatientLite.getSite());
        }

        // Any result other than RESULT_CANCELED for this request uploads saved documents and
        // closes this screen.
        startActivityForResult(intent, IntentConstants.PATIENT_DOCUMENT_TO_FORMS_LIST);
    }

    protected void loadData() {
        // The patient is read from the launching intent on each load. If the extra is absent,
        // mPatientLite is null and the next line throws a NullPointerException.
        mPatientLite = (PatientSummary) getIntent().getSerializableExtra("EXTRA_PATIENT_LITE");

        // The two queries complete independently and in no fixed order, so onQueryComplete tells
        // them apart by token.
        mAQH.startQuery(IntentConstants.TOKEN_QUERY_PATIENT, null, PatientDao2.CONTENT_URI, null, "PUID = ?",
                new String[]{mPatientLite.getPatientVisitId()}, null);

        // Only rows whose IsActive equals the string '1' are listed, sorted by category and then
        // by name within each category.
        mAQH.startQuery(IntentConstants.TOKEN_QUERY_GROUP_FORMS, null, FormRecords.CONTENT_URI, forms_projection,
                " IsActive = '1'", null, "CategoryName ASC, FormName ASC");
    }

    /**
     * Takes FULL_NAME from the first row, stores it on mPatientLite and shows it as the styled
     * action-bar title. An empty cursor leaves the title unchanged, and the cursor is closed
     * either way.
     */
    private void applyPatientName(Cursor patientCursor) {
        int column = patientCursor.getColumnIndexOrThrow("FULL_NAME");
        if (patientCursor.moveToFirst()) {
            mPatientLite.setPatientName(patientCursor.getString(column));
            SpannableString s = new SpannableString(mPatientLite.getPatientName());
            s.setSpan(new TextAppearanceSpan(this, R.style.Theme_ActionBar_Text), 0,
                    s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getActionBar().setTitle(s);
        }
        patientCursor.close();
    }

    private void reloadAfterUpdate() {
        loadData();
    }

    private class FormsQueryHandler extends AsyncQueryHandler {
        public FormsQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null result is ignored, so the list keeps its previous cursor.
            if (cursor == null) {
                return;
            }
            switch (token) {
                case IntentConstants.TOKEN_QUERY_PATIENT:
                    applyPatientName(cursor);
                    break;
                case IntentConstants.TOKEN_QUERY_GROUP_FORMS:
                    if (mCursor != null) {
                        mCursor.close();
                    }

                    // Extra rows for the image capture section, appended after the forms
                    MatrixCursor matrixCursor = new MatrixCursor(cursor.getColumnNames());
                    // Each site flag adds one row after all the forms. With both flags on and 12
                    // forms, the merged list has 14 positions; position 12 is "100" (Patient
                    // Documentation) and 13 is "101" (Clinical Note), so real form positions are
                    // unchanged.
                    if (mPatientLite.getSite().isPatientLevelImageCaptureEnabled()) {
                        matrixCursor.addRow(new String[]{"100", "", PATIENT_DOCUMENTATION, ADD_DOCUMENT_SECTION, "0", "1"});
                    }

                    if (mPatientLite.getSite().isBillLevelImageCaptureEnabled()) {
                        matrixCursor.addRow(new String[]{"101", "", CLINICAL_NOTE, ADD_DOCUMENT_SECTION, "0", "1"});
                    }

                    // A MergeCursor is used only when at least one extra row exists. Otherwise the
                    // query cursor is shown directly.
                    if (matrixCursor.getCount() > 0) {
                        MergeCursor mergeCursor = new MergeCursor(new Cursor[]{cursor, matrixCursor});
                        mCursor = mergeCursor;
                    } else {
                        mCursor = cursor;
                    }
                    refreshList();
                    break;
            }
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            // Any completed insert through this handler triggers a full reload of patient and
            // forms.
            loadData();
        }
    }

    /**
     * refreshList calls this once, on the first forms result, with the cursor that is current at
     * that moment.
     */
    protected CursorAdapter createAdapter() {
        return new FormsCursorAdapter(this, mCursor);
    }

    /**
     * The first call creates and attaches the adapter, and each later call swaps in the new
     * mCursor.
     */
    protected void refreshList() {
        if (mCursorAdapter == null) {
            mCursorAdapter = createAdapter();
            setListAdapter(mCursorAdapter);
        } else {
            mCursorAdapter.changeCursor(mCursor);
            mCursorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = null;
        switch (id) {
            case IntentConstants.DIALOG_CONFIRM_DISCARD:
                builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        R.style.IM_AppTheme_Text_Black));
                builder.setMessage(getResources().getString(R.string.discard_changes_prompt))
                        .setTitle(getResources().getString(R.string.discard_changes_title))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_button_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        onBackPressed();
                                    }
                                })
                        .setNegativeButton(R.string.dialog_button_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                dialog = builder.create();
                break;
        }
        return dialog;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results are ignored for both request codes, and the list stays open.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case IntentConstants.PATIENT_DOCUMENT_TO_FORMS_LIST:
                // upload saved patient documents
                SoapService.uploadSavedPatientDocuments();
                finish();
                break;
            case IntentConstants.REQUEST_CODE_PDF_EDIT_ACTIVITY:
                // Only RESULT_OK passes ACTION_RETURN_RESULTS back to the caller and closes the
                // list. Other results that are not canceled leave the list open.
                if (resultCode == RESULT_OK) {
                    Intent mIntent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that builds the activity. It receives dispatcher messages
     * only while it is registered between onResume and onStop.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                case IntentConstants.MSG_ON_PATIENTS_UPDATED:
                    reloadAfterUpdate();
                    break;
                case IntentConstants.MSG_ON_GET_FORM:
                    // The field is not reset to null after dismissing, so a pending timeout finds
                    // the dialog no longer showing and does nothing.
                    if (GroupFormsListActivity.this.fetchingFormDialog != null) {
                        GroupFormsListActivity.this.fetchingFormDialog.dismiss();
                    }
                    GetFormsResponse response = (GetFormsResponse) m.obj;
                    // If no form came back, an error dialog is shown, and its OK button finishes
                    // the screen.
                    if (response.gotForm) {
                        Intent intent = new Intent("com.ixbetia.mobile.PDFEditActivity");
                        intent.putExtra("EXTRA_FORMID", response.formInstanceId);
                        // The name, type and faxable values come from the row clicked last, not
                        // from the response.
                        intent.putExtra("EXTRA_FORMNAME",
                                mCurrentFormName);
                        intent.putExtra("EXTRA_FORMTYPEID",
                                mCurrentFormTypeId);

                        intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientLite.getPatientVisitId());
                        intent.putExtra("EXTRA_FORMISFAXABLE",
                                mCurrentFormIsFaxable);
                        intent.putExtra("EXTRA_DOCTOR_NAME", mPatientLite.getPrimaryMd());
                        intent.putExtra("EXTRA_FULLNAME", mPatientLite.getPatientName());
                        App.startActivityForResultInApp(GroupFormsListActivity.this,
                                intent, IntentConstants.REQUEST_CODE_PDF_EDIT_ACTIVITY);
                    } else {
                        showErrorDialog(getResources().getString(R.string.msg_webservice_error),
                                getResources().getString(R.string.msg_empty_server_response));
                    }
                    break;
                case IntentConstants.MSG_ON_ERROR:
                    if (GroupFormsListActivity.this.fetchingFormDialog != null) {
                        GroupFormsListActivity.this.fetchingFormDialog.dismiss();
                    }
                    // Only a String array is examined, with the error type at index 1. Any other
                    // payload just dismisses the progress dialog.
                    if (m.obj != null && m.obj.getClass().isArray()) {
                        String[] args = (String[]) m.obj;
                        String type = args[1];

                        if (type != null && type.equals("FORMS")) {
                            // With a network, a FORMS error is only logged and audited, and the
                            // user stays on the list. Without one, the error dialog closes the
                            // screen.
                            if (NetworkUtils.isNetworkAvailable()) {
                                AuditLog.logEvent("com.ixbetia.mobile.GroupFormsListActivity", mPatientLite.getPatientVisitId(), "",
                                        " FormTypeID: " + mCurrentFormTypeId + " FormName: " + mCurrentFormName);
                                LogUtils.info("###### GroupFormsListActivity ######", new Object[]{"PatientVisitID: " + mPatientLite.getPatientVisitId() + " FormTypeID: " + mCurrentFormTypeId + " FormName: " + mCurrentFormName});
                            } else {
                                String error = getResources().getString(R.string.network_error_body_standard);
                                showErrorDialog(getResources().getString(R.string.network_error_title_standard), error);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Captures the dialog that is current when called. After timeout milliseconds, if that same
     * dialog is still showing, it is dismissed and a network error is shown. A later click creates
     * a new dialog, so an earlier timer never touches it.
     */
    public void scheduleFetchTimeout(int timeout) {
        final AlertDialog dialog = GroupFormsListActivity.this.fetchingFormDialog;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null &&
                        dialog.isShowing()) {
                    try {
                        // A failure while dismissing is ignored, so the error dialog below is
                        // still shown.
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                    String body = getResources().getString(R.string.network_error_body_standard);
                    showErrorDialog(getResources().getString(R.string.network_error_title_standard), body);
                }
            }
        }, timeout);
    }

    /**
     * The dialog cannot be cancelled, and its only button finishes the activity, so each path
     * through here ends this screen.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder fetchErrorDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.IM_AppTheme_Text_Black));
        fetchErrorDialogBuilder.setMessage(message).setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        GroupFormsListActivity.this.finish();
                    }
                });
        AlertDialog alert = fetchErrorDialogBuilder.create();
        alert.show();
    }
}
