/*
 * Runs a patient search through a background service and sends the user on to the matching record.
 * On create it turns the launch extras into one service request (admit id, barcode, or name/DOB/id
 * fields), logs an audit entry and shows a spinner. Replies arrive as messages to
 * PatientSearchResultHandler, which is added to MessageDispatcher in onResume and removed in
 * onPause. Hits are kept in the static patients list and drawn grouped by source. Tapping a row or
 * its arrow fetches the full record into the static searchedPatientResponse, which is then opened
 * locally, imported, posted as a new patient, or shown in a selection screen that answers through
 * onActivityResult. The flags set at the tap are read when the later record message arrives, so
 * the order tap, fetch, record message matters.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.im.data.IntentConstants;
import com.im.data.handler.WeakHandler;
import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.patient.SearchPatient;
import com.im.data.model.patient.Patient;
import com.im.data.model.pqrs.PqrsUserAnswerStore;
import com.im.data.events.MessageDispatcher;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.data.remote.soap.responses.SearchPatientsResponse;
import com.im.data.remote.soap.xmlhandlers.DownloadRecordsHandler;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientDetailFragment;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PatientSearch extends BaseActivity implements View.OnClickListener
{
    /**
     * Applies dispatcher messages to the activity given to the constructor: handleMessage casts
     * its obj argument to PatientSearch and passes it on with the message.
     */
    private static class PatientSearchResultHandler extends WeakHandler
    {
        @Override
        protected void handleMessage(Message msg, Object obj)
        {
            handleSearchResult(msg,
                    (PatientSearch) obj);
        }

        public PatientSearchResultHandler(PatientSearch parent)
        {
            super(parent);

        }

        /**
         * Every message first closes the spinner, because any reply ends the wait; msg.what then
         * picks the branch. The branches read and write the outer class's static patients,
         * searchedPatientResponse and isPatientDetailsSelection as well as the passed activity's
         * fields.
         */
        protected void handleSearchResult(Message msg, PatientSearch patientSearch)
        {
            AlertDialog.Builder      builder;

            if (patientSearch.mSpinnerDialog != null)
            {
                patientSearch.mSpinnerDialog.dismiss();
                patientSearch.mSpinnerDialog = null;
            }

            switch (msg.what)
            {
                case IntentConstants.MSG_ON_SEARCH_PATIENTS:
                    // Each search result replaces the list, so the row tags set by showPatientList
                    // index into this new list. For barcode or admit-id searches a single hit is
                    // selected at once. That relies on mCurrentlySelectedPatient still being 0,
                    // which matches the only entry. Several hits show the list, with a toast only
                    // for barcode searches.
                    patients = new ArrayList<>();
                    SearchPatientsResponse response = (SearchPatientsResponse) msg.obj;
                    if (response.patients.size() > 0) {
                        patients.addAll(response.patients);
                        if (PatientDetailFragment.isBarcodeInitiatedSearch || patientSearch.getIntent().hasExtra("EXTRA_ADMIT_PATIENT_ID")) {
                            if (response.patients.size() == 1) {
                                patientSearch.selectPatient(response.patients.get(0));
                            } else {
                                if (PatientDetailFragment.isBarcodeInitiatedSearch) {
                                    UiHelper.showToastAt(App.getAppContext(), patientSearch.getString(R.string.barcode_multiple_patient_found), Toast.LENGTH_LONG, Gravity.BOTTOM);
                                }
                                patientSearch.showPatientList();
                            }
                        } else {
                            patientSearch.showPatientList();
                        }
                    } else {
                        // No hits: a barcode search returns BARCODE_NO_PATIENT to its caller and
                        // closes. Any other search goes to showErrorDialog with finishCaller set,
                        // and for an admit-id request that method closes the screen with
                        // BARCODE_NO_PATIENT.
                        if (PatientDetailFragment.isBarcodeInitiatedSearch) {
                            PatientDetailFragment.hasBarcodeSearchCompleted = true;
                            patientSearch.setResult(IntentConstants.BARCODE_NO_PATIENT);
                            patientSearch.finish();
                        } else {
                            patientSearch.showErrorDialog(R.string.dialog_title_no_patients_found, R.string.dialog_text_no_patients_found, true);
                        }
                    }
                    break;
                // A network error leaves the screen open unless the barcode or admit-id rules in
                // showErrorDialog apply.
                case IntentConstants.MSG_ON_ERROR:
                    patientSearch.showErrorDialog(R.string.network_connection_title, R.string.network_timeout_message, false);
                    LogUtils.error("Error when searching for patient / retrieving searched patient details",  new Object[0]);
                    break;
                case IntentConstants.MSG_ON_RESTORE_PATIENT:
                    // The cast requires msg.obj to be a String; it is passed as the second
                    // argument of the restore audit entry before any open restore dialog is
                    // closed.
                    AuditLog.logEvent("Restore from Bin", (String) msg.obj, "", "");

                    if (patientSearch.restoreDialog != null)
                    {
                        patientSearch.restoreDialog.dismiss();
                        patientSearch.restoreDialog = null;
                    }

                    break;
                case IntentConstants.MSG_ON_RESTORE_ERROR:
                    if (patientSearch.restoreDialog != null)
                    {
                        patientSearch.restoreDialog.dismiss();
                        patientSearch.restoreDialog = null;
                    }

                    // A restore failure closes any restore dialog and shows an alert that cannot
                    // be cancelled by touch; its OK button only dismisses it.
                    builder = new AlertDialog.Builder(new ContextThemeWrapper(patientSearch, R.style.IM_AppTheme_Text_Black));
                    builder.setMessage(R.string.dialog_restore_patient_error)
                            .setTitle(((PatientSearch) get()).getResources().getString(R.string.unbin_error))
                            .setCancelable(false)
                            .setPositiveButton(((PatientSearch) get()).getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
                // This is the reply to fetchPatientDetail. The response is kept in the static
                // field so that importSearchedPatient and onActivityResult can read it later,
                // after the selection screen returns.
                case IntentConstants.MSG_ON_GET_PATIENT_RECORD:
                    try {
                        DownloadRecordsResponse searchedPatientResponse = (DownloadRecordsResponse) msg.obj;
                        PatientSearch.searchedPatientResponse = searchedPatientResponse;

                        // A non-empty download error means this record cannot be opened. The error
                        // dialog shows the server's text, and the break leaves the switch without
                        // touching the list or the flags.
                        final String errorRetrievingPatient = searchedPatientResponse.BillChatPatientDownloadError;
                        if (! TextUtils.isEmpty(errorRetrievingPatient)) {
                            final String errorTitle = patientSearch.getString(R.string.bill_chat_patient_bill_no_access);
                            new ErrorDialog(patientSearch, errorTitle, errorRetrievingPatient).show();
                            break;
                        }
                        if (searchedPatientResponse.PatientRecords.size() > 0) {
                            Patient patient = searchedPatientResponse.PatientRecords.get(0);
                            // Only the first record is used. Its source is copied from the search
                            // row at mCurrentlySelectedPatient. For Archive rows, FeedID is
                            // emptied and PosServiceType set to -1 before any further use.
                            patientSearch.removeEmptyDiagnoses(patient);
                            SearchPatient searchPatient = patients.get(patientSearch.mCurrentlySelectedPatient);
                            patient.Source = searchPatient.getSource();
                            if (searchPatient.getSource().equals("Archive")) {
                                patient.FeedID = "";
                                patient.PosServiceType = -1;
                            }
                            // && binds tighter than ||, so this reads: a row was tapped, or a
                            // barcode search is running and the arrow was not used. Then a binned
                            // record is imported. So is a record fetched for a row whose visit id
                            // was missing locally (isLocalPatientDataFromServer). Any other record
                            // is posted as a new patient.
                            if (patientSearch.mHasPatientClicked ||
                                    (PatientDetailFragment.isBarcodeInitiatedSearch) && !isPatientDetailsSelection) {
                                if (patient.MoveToBin) {
                                    PatientDetailFragment.hasBarcodeSearchCompleted = true;
                                    patientSearch.importSearchedPatient();
                                } else {
                                    PatientDetailFragment.isPatientSearch = true;
                                    if (patientSearch.isLocalPatientDataFromServer) {
                                        patientSearch.importSearchedPatient();
                                    } else {
                                        patientSearch.handleNewPatient(patientSearch, patient);
                                    }
                                }
                            } else {
                                // Arrow taps and admit-id searches land here. A single record from
                                // an admit-id or barcode search with no details selection is
                                // posted as new. Otherwise PatientSelectionView opens with the row
                                // index, and its answer returns in onActivityResult under
                                // REQUEST_CODE_VIEW_SELECTED_PATIENT.
                                if (searchedPatientResponse.PatientRecords.size() == 1 && !isPatientDetailsSelection && (PatientDetailFragment.isBarcodeInitiatedSearch || patientSearch.getIntent().hasExtra("EXTRA_ADMIT_PATIENT_ID"))) {
                                    patientSearch.handleNewPatient(patientSearch, patient);
                                } else {
                                    Intent i = new Intent("com.ixbetia.mobile.PatientSelectionView");
                                    i.putExtra("EXTRA_PATIENT_SELECTED", patientSearch.mCurrentlySelectedPatient);
                                    App.startActivityForResultInApp(patientSearch, i, IntentConstants.REQUEST_CODE_VIEW_SELECTED_PATIENT);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the record, such as a failed cast or an
                        // index past the end of patients, ends in a server-error dialog instead of
                        // leaving this branch unhandled.
                        e.printStackTrace();
                        patientSearch.showErrorDialog(R.string.server_error, R.string.server_error_message, false);
                    }
                    break;
                // Message code 23 empties the shared list and closes the screen.
                case 23:
                    clearPatients();
                    patientSearch.finish();
                    break;
            }
        }
    }

    /**
     * Keeps only the diagnoses whose description and icd10Code are both non-empty, in their
     * original order, and replaces patient.DXs with the new list. Example: (desc A, code X), (desc
     * B, empty code), (empty desc, code Z) leave only the first entry. An empty DXs list stays
     * empty.
     */
    private void removeEmptyDiagnoses(Patient patient)
    {
        int count, index;
        ArrayList<DiagnosisCode> newDiagnosisCodes;

        count = patient.DXs.size();
        newDiagnosisCodes = new ArrayList<>();

        for (index = 0; index < count; index++) {
            if(! TextUtils.isEmpty(patient.DXs.get(index).description) &&
                    ! TextUtils.isEmpty(patient.DXs.get(index).icd10Code)) {
                newDiagnosisCodes.add(patient.DXs.get(index));
            }
        }
        patient.DXs = newDiagnosisCodes;
    }

    /**
     * Saves the stored search response into the local store through a DownloadRecordsHandler
     * flagged for patient search, then opens the patient by visit id. Only the first patient
     * record is saved. Nothing happens when searchedPatientResponse is null or holds no patient
     * records.
     */
    private void importSearchedPatient()
    {
        DownloadRecordsHandler handler = new DownloadRecordsHandler();
        handler.isPatientSearch = true;

        if ((searchedPatientResponse != null) && (searchedPatientResponse.PatientRecords != null)
                && (searchedPatientResponse.PatientRecords.size() > 0)) {
            Patient patient = searchedPatientResponse.PatientRecords.get(0);
            handler.patient = patient;
            handler.savePatientToList();
            handler.bulkAddPatients();
            handler.bulkInsertOrUpdatePatients();

            // Each bill is added to the handler's list first, then one bulk add and one bulk
            // insert-or-update run. A null or empty bill list skips both calls.
            ArrayList<Bill> records = searchedPatientResponse.BillRecords;
            if ((records != null) && (records.size() > 0)) {
                Iterator<Bill> iterator = records.iterator();
                while (iterator.hasNext()) {
                    handler.patientBill = iterator.next();
                    handler.saveBillToList(handler.patientBill);
                }
                handler.bulkAddBills();
                handler.bulkInsertOrUpdateBills();
            }

            // These values are read from the handler, not from the response, and are inserted only
            // if the handler holds a non-empty list at this point.
            if ((handler.measureUserAnswerValues != null) && (handler.measureUserAnswerValues.size() > 0)) {
                PqrsUserAnswerStore.bulkInsert(handler.measureUserAnswerValues);
            }

            if ((searchedPatientResponse.careTeamMemberValues != null) && (searchedPatientResponse.careTeamMemberValues.size() > 0)) {
                handler.careTeamMemberValues = searchedPatientResponse.careTeamMemberValues;
                handler.bulkAddCareTeamMembers();
            }

            if ((searchedPatientResponse.highRiskFlagsAssignedToPatientValues != null) && (searchedPatientResponse.highRiskFlagsAssignedToPatientValues.size() > 0)) {
                handler.highRiskFlagsAssignedToPatientValues = searchedPatientResponse.highRiskFlagsAssignedToPatientValues;
                handler.bulkAddFlagAssignedToPatient();
            }
            if (PatientDetailFragment.isBarcodeInitiatedSearch) {
                AuditLog.logEvent("Search Patient", patient.patientVisitId, "", "Barcode Binned From Server");
            }
            // openLocalPatient checks the store again. If the import left no local record with
            // this visit id, the user gets the not-loaded toast instead of the bill screen.
            openLocalPatient(patient.patientVisitId);
        }
    }

    /////////////////////////////
    // Private Data Members
    /////////////////////////////

    private final PatientSearchResultHandler mPatientSearchHandler = new PatientSearchResultHandler(this);

    /**
     * Spinner for the running search or detail fetch. It is closed by the first handler message,
     * by onPause or by the timeout handler, and each of these sets it back to null.
     */
    private ProgressDialog mSpinnerDialog;

    /////////////////////////////
    // Class Functions
    /////////////////////////////
    protected static ArrayList<SearchPatient> patients;

    /**
     * The last detail download. It is static because it is read after other screens return. Each
     * record message overwrites it, and clearPatients leaves it as it is.
     */
    public static DownloadRecordsResponse searchedPatientResponse;

    /**
     * Empties the shared list in place, so later size checks see 0. Before the first search the
     * field is still null, which this check allows.
     */
    public static void clearPatients()
    {
        if (patients != null)
            patients.clear();
    }

    /**
     * Draws the result rows into listViewSearchPatients. A new source header with its own sub-list
     * starts whenever a row's source differs, ignoring case, from the previous row's. Rows are
     * therefore expected in source order. For example, sources AdtFeed, AdtFeed, Archive, AdtFeed
     * produce three headers, with the last row under a second AdtFeed header.
     */
    private void showPatientList() {

        // Define the LayoutInflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup inflatedLayout;

        int pos, count;
        SearchPatient patient;

        // Get list of patients

        count = patients.size();

        if (count <= 0)
            return;

        // Starts empty, so the first row always opens a header unless its own source is empty.
        String currentSource = "";

        ViewGroup sourceList = null;

        for (pos = 0; pos < count; pos++)
        {
            patient = patients.get(pos);

            if (!patient.getSource().equalsIgnoreCase(currentSource))
            {
                //inflate source header

                currentSource = patient.getSource();
                ViewGroup listLayout = (ViewGroup) findViewById(R.id.listViewSearchPatients);
                inflatedLayout = (ViewGroup) inflater.inflate(R.layout.patient_search_source, null);
                TextView txtTitleSource = (TextView) inflatedLayout.findViewById(R.id.txtTitleSource);
                txtTitleSource.setText(getSourceDisplayName(currentSource));
                LinearLayout listOfSources = (LinearLayout) listLayout;
                listOfSources.setOrientation(LinearLayout.VERTICAL);
                listLayout.addView(inflatedLayout);

                sourceList = (ViewGroup) inflatedLayout.findViewById(R.id.listPatients);
            }

            // Reached only when the first row's source is empty. No header or sub-list was made,
            // so nothing is drawn at all.
            if (sourceList == null)
            {
                return;
            }
            // Inflate the look for each patient and add to list

            inflatedLayout = (ViewGroup) inflater.inflate(R.layout.patient_selection_item, null);

            sourceList.addView(inflatedLayout);

            TextView txtDOA_inflated = (TextView) inflatedLayout.findViewById(R.id.txtDOA);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(getResources().getString(R.string.label_admit_date));
            sb2.append(" ");
            sb2.append(DateUtils2.toUsDate(patient.getDateOfAdmission()));
            txtDOA_inflated.setText(sb2.toString());

            TextView txtPatientSource_inflated = (TextView) inflatedLayout.findViewById(R.id.txtPatientSource);
            String siteName = patient.getSource();
            // The source and the site name use the same site label format, and each is hidden when
            // empty.
            if (!TextUtils.isEmpty(siteName)) {
                txtPatientSource_inflated.setText(getString(R.string.label_patient_search_site, siteName));
                txtPatientSource_inflated.setVisibility(View.VISIBLE);
            } else {
                txtPatientSource_inflated.setVisibility(View.GONE);
            }

            TextView txtPatientClass_inflated = (TextView) inflatedLayout.findViewById(R.id.txtPatientClass);
            String patientClass = patient.getPatientClass();
            if (!TextUtils.isEmpty(patientClass)) {
                txtPatientClass_inflated.setText(getString(R.string.label_patient_search_class, patientClass));
                txtPatientClass_inflated.setVisibility(View.VISIBLE);
            } else {
                txtPatientClass_inflated.setVisibility(View.GONE);
            }

            TextView txtSiteName_inflated = (TextView) inflatedLayout.findViewById(R.id.txtSiteName);
            String siteNameString = patient.getSiteName();
            if (!TextUtils.isEmpty(siteNameString)) {
                txtSiteName_inflated.setText(getString(R.string.label_patient_search_site, siteNameString));
                txtSiteName_inflated.setVisibility(View.VISIBLE);
            } else {
                txtSiteName_inflated.setVisibility(View.GONE);
            }

            TextView txtPName_inflated = (TextView) inflatedLayout.findViewById(R.id.txtFullName);
            txtPName_inflated.setText(patient.getDisplayName());
            // The row and its arrow both get the row index as tag and this activity as listener.
            // onClick tells them apart by view id.
            final ImageView arrow = (ImageView) inflatedLayout.findViewById(R.id.imgArrowRight);
            arrow.setOnClickListener(this);
            arrow.setTag(pos);

            inflatedLayout.setOnClickListener(this);
            inflatedLayout.setTag(pos);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_search);
        PatientDetailFragment.isPatientSearch = true;
        setupActionBar();
        handleIntentExtras();
    }

    private void setupActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setTitle(getScreenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back, which also empties the shared list. The method
        // returns false in every case.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The handler is added here and removed in onPause. mHasPatientClicked is reset on each
        // resume, so a row tap from before a pause does not steer the next record message.
        MessageDispatcher.getInstance().addHandler(mPatientSearchHandler);
        mHasPatientClicked = false;
    }
    /**
     * Maps a source code to its header text. AdtFeed, HoldingBin and ActivePatientList get spaced
     * names, and any other value, Archive included, shows as Archive. The match is case-sensitive,
     * unlike the grouping in showPatientList, and name must not be null.
     */
    public static String getSourceDisplayName(String name)
    {
        if (name.equals("AdtFeed") )
            return "ADT Feed";


        if (name.equals("HoldingBin") )
            return "Holding Bin";

        if (name.equals("ActivePatientList") )
            return "Active Patient List";


        return "Archive";
    }

    /**
     * Builds one search request from the launch extras, which must be present because getExtras()
     * is used without a null check. EXTRA_ADMIT_PATIENT_ID takes priority over EXTRA_BARCODE, and
     * both send the barcode search action with the value under EXTRA_BARCODE. Otherwise all five
     * field extras are sent, each as an empty string when missing.
     */
    private void handleIntentExtras()
    {
        Intent i;
        Bundle extras = getIntent().getExtras();
        String patientVisitID = "";
        String patientDOB = "";
        String firstName = "";
        String lastName = "";
        String alternateID = "";


        String details = "";

        if (extras.containsKey("EXTRA_ADMIT_PATIENT_ID"))
        {
            AppAnalytics.logCrashMessage("PatientSearch - MessagesActivity admit request");
            String admitPatientID =  getIntent().getExtras().getString("EXTRA_ADMIT_PATIENT_ID").trim();
            i = App.buildServiceIntent("com.ixbetia.mobile.patients.SEARCH.BARCODE");
            details = String.format("%s %s", getResources().getString(R.string.label_barcode), admitPatientID);
            i.putExtra("EXTRA_BARCODE", admitPatientID);
            startService(i);
        }
        else
        if (extras.containsKey("EXTRA_BARCODE"))
        {
            AppAnalytics.logCrashMessage("PatientSearch - barcode");
            details =  getIntent().getExtras().getString("EXTRA_BARCODE").trim();
            details = String.format("%s %s", getResources().getString(R.string.label_barcode), details);
            i = App.buildServiceIntent("com.ixbetia.mobile.patients.SEARCH.BARCODE");
            i.putExtra("EXTRA_BARCODE", getIntent().getExtras().getString("EXTRA_BARCODE").trim());
            startService(i);
        }
        else
        {
            AppAnalytics.logCrashMessage("PatientSearch - patient search");
            if (extras.containsKey("EXTRA_PID")){
                patientVisitID =  getIntent().getExtras().getString("EXTRA_PID").trim();
            }
            if (extras.containsKey("EXTRA_DOB")){
                patientDOB =  getIntent().getExtras().getString("EXTRA_DOB").trim();
            }
            if (extras.containsKey("EXTRA_FIRSTNAME")){
                firstName =  getIntent().getExtras().getString("EXTRA_FIRSTNAME").trim();
            }
            if (extras.containsKey("EXTRA_LASTNAME")){
                lastName =  getIntent().getExtras().getString("EXTRA_LASTNAME").trim();
            }
            if (extras.containsKey("EXTRA_ALTERNATE_ID")){
                alternateID =  getIntent().getExtras().getString("EXTRA_ALTERNATE_ID").trim();
            }

            i = App.buildServiceIntent("com.ixbetia.mobile.patients.SEARCH");
            i.putExtra("EXTRA_FIRSTNAME",firstName);
            i.putExtra("EXTRA_LASTNAME",lastName);
            i.putExtra("EXTRA_DOB",patientDOB);
            i.putExtra("EXTRA_PID",patientVisitID);
            i.putExtra("EXTRA_ALTERNATE_ID",alternateID);
            startService(i);

            // details is the audit text, built from each non-empty field joined by ", ". With
            // first name Ann and id 42 it becomes label_first_name followed by Ann, then ", ",
            // then label_patient_id followed by 42. The DOB label takes the date as a format
            // argument, while the other labels are simply prefixed to the value.
            String sep = "";
            if (! firstName.equals("")) {
                details = getResources().getString(R.string.label_first_name) + firstName;
                sep = ", ";
            }
            if (! lastName.equals("")) {
                details += sep + getResources().getString(R.string.label_last_name) + lastName;
                sep = ", ";
            }
            if (! patientDOB.equals("")) {
                details += sep + getResources().getString(R.string.label_dob, patientDOB);
                sep = ", ";
            }
            if (! patientVisitID.equals("")) {
                details += sep + getResources().getString(R.string.label_patient_id) + patientVisitID;
                sep = ", ";
            }
            if (! alternateID.equals("")) {
                details += sep + getResources().getString(R.string.label_alternate_id) + alternateID;
            }
        }
        // Every branch logs the search and shows the spinner. The first handler message or the
        // timeout handler closes it.
        AuditLog.logEvent("Search Patient", "", "", details);
        mSpinnerDialog = ErrorDialog.showProgress(this);
    }

    @Override
    protected void onPause()
    {
        // Removing the handler stops dispatcher messages from reaching this screen while paused.
        // Both dialogs are closed and their fields cleared.
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mPatientSearchHandler);

        if (restoreDialog != null)
        {
            restoreDialog.dismiss();
            restoreDialog = null;
        }

        if (mSpinnerDialog != null)
        {
            mSpinnerDialog.dismiss();
            mSpinnerDialog = null;
        }
    }

    /**
     * Static, so it is shared across instances. It is true after an arrow tap, and false after a
     * row tap or an OK from the selection screen. It changes how cancel results, record messages
     * and errors are handled.
     */
    static protected boolean isPatientDetailsSelection = false;
    private AlertDialog restoreDialog = null;

    /**
     * True only after a row tap since the last onResume. Read by the record message and by
     * showErrorDialog.
     */
    private boolean mHasPatientClicked = false;

    /**
     * Set by selectPatient when the tapped row's visit id is not in the local store, so the record
     * message imports the download instead of posting it as new.
     */
    private boolean isLocalPatientDataFromServer = false;

    /**
     * Index in patients of the last tapped row, taken from the view tag. The record message uses
     * it to copy the row's source. It stays 0 when a single result is selected automatically.
     */
    private int mCurrentlySelectedPatient = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel from any child screen closes this search with PATIENT_SEARCH_FINISH_ACTIVITY;
        // this includes the bill editor opened by openLocalPatient. The exception is a details
        // selection in progress, where the list stays open.
        if (resultCode == RESULT_CANCELED) {
            if (! isPatientDetailsSelection) {
                setResult(IntentConstants.PATIENT_SEARCH_FINISH_ACTIVITY);
                finish();
            }
        } else {
            switch (requestCode)
            {

                // Only an OK from PatientSelectionView is handled. The stored first record is
                // stripped of empty diagnoses, then imported if binned, opened locally if the row
                // at the returned index has a visit id, or else posted as new. An index outside
                // patients leaves searchPatient null and takes the new-patient path.
                case IntentConstants.REQUEST_CODE_VIEW_SELECTED_PATIENT:

                    if (resultCode == RESULT_OK) {
                        if (searchedPatientResponse == null) {
                            break;
                        }
                        if ((searchedPatientResponse.PatientRecords == null) || (searchedPatientResponse.PatientRecords.size() <= 0)) {
                            break;
                        }
                        isPatientDetailsSelection = false;
                        Patient patient = searchedPatientResponse.PatientRecords.get(0);
                        removeEmptyDiagnoses(patient);
                        if (patient.MoveToBin) {
                            importSearchedPatient();
                        } else {
                            SearchPatient searchPatient = null;
                            int patientIndex = data.getIntExtra("EXTRA_PATIENT_SELECTED", 0);
                            if ((patients != null) && (patientIndex < patients.size())) {
                                searchPatient = patients.get(patientIndex);
                            }
                            if ((searchPatient != null) && (!TextUtils.isEmpty(searchPatient.getPatientVistiId()))) {
                                openLocalPatient(searchPatient.getPatientVistiId());
                            } else {
                                AppAnalytics.logCrashMessage("PatientSearch: onActivityResult-patient selected from search");
                                PatientDetailFragment.isPatientSearch = true;
                                handleNewPatient(this, patient);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The shared list is emptied whenever this screen is left with Back or the up arrow.
        clearPatients();
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        // The tag is the row index from showPatientList. Tags outside the current list are
        // ignored, which covers a list that was emptied or replaced after the rows were drawn.
        mCurrentlySelectedPatient = (Integer) view.getTag();
        int patientCount = patients.size();
        if (patientCount <= 0) {
            return;
        }
        if (mCurrentlySelectedPatient >= patientCount) {
            return;
        }
        SearchPatient patient = patients.get(mCurrentlySelectedPatient);

        int id = view.getId();
        // A row tap selects the patient, either opening it locally or fetching it. An arrow tap
        // always fetches the record for the selection screen, and clears mHasPatientClicked so the
        // record message takes the selection path.
        if (id == R.id.view_root) {
            mHasPatientClicked = true;
            isPatientDetailsSelection = false;
            selectPatient(patient);
        } else if (id == R.id.imgArrowRight) {
            mHasPatientClicked = false;
            isPatientDetailsSelection = true;
            fetchPatientDetail(patient);
        }
    }

    /**
     * Opens the patient locally when the row's visit id is already in the DownloadManager store.
     * Otherwise it fetches the record from the server, flagging the case of a known visit id
     * missing locally so the result is imported.
     */
    private void selectPatient(SearchPatient patient) {
        String visitId;
        if (!TextUtils.isEmpty(patient.getPatientVistiId())) {
            visitId = patient.getPatientVistiId();
            if (DownloadManager.getInstance().doesPatientVisitIdExist(visitId)) {
                openLocalPatient(visitId);
            } else {
                isLocalPatientDataFromServer = true;
                fetchPatientDetail(patient);
            }
        } else {
            fetchPatientDetail(patient);
        }
    }

    /**
     * Opens the bill editor for a visit id present in the local store and marks the barcode search
     * complete. Its result comes back under RC_BARCODE_CAPTURE, where only a cancel is acted on:
     * it closes this screen. A visit id not in the store only produces a toast.
     */
    private void openLocalPatient(String visitId)
    {
        if (DownloadManager.getInstance().doesPatientVisitIdExist(visitId)) {
            PatientDetailFragment.hasBarcodeSearchCompleted = true;
            Intent billIntent = new Intent("com.ixbetia.mobile.PatientEditor.Bill");
            billIntent.putExtra("BILLS_ACTION", "com.ixbetia.mobile.Bill.CREATE");
            billIntent.putExtra("EXTRA_PATIENT_VISIT_ID", visitId);

            App.startActivityForResultInApp(this, billIntent, IntentConstants.RC_BARCODE_CAPTURE);

            UiHelper.showToastAt(App.getAppContext(), getString(R.string.barcode_patient_found), Toast.LENGTH_LONG, Gravity.BOTTOM);
            if (PatientDetailFragment.isBarcodeInitiatedSearch) {
                AuditLog.logEvent("Search Patient", visitId, "", "Barcode Local Patient");
            }
        } else {
            UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_not_loaded), Toast.LENGTH_LONG, Gravity.BOTTOM);
        }
    }

    /**
     * Starts the detail download service for one search row and shows the spinner; the
     * MSG_ON_GET_PATIENT_RECORD branch handles the reply. With no network it shows the network
     * error and sends nothing.
     */
    private void fetchPatientDetail(SearchPatient patient) {
        if (NetworkUtils.isNetworkAvailable()) {
            Intent i;
            mSpinnerDialog = ErrorDialog.showProgress(this);

            String id = patient.getFeedId();
            // The record id is the feed id, required for ADT feed patients: when it is empty there,
            // "-1" is sent and written back into the patient.
            if (patient.isAdtFeed()) {
                if (TextUtils.isEmpty(id)) {
                    id = "-1";
                    patient.setFeedId(id);
                }
            }
            i = App.buildServiceIntent("com.ixbetia.mobile.get_search_patient_detail");
            i.putExtra("EXTRA_SEARCH_PATIENT", patient);
            this.startService(i);
        } else {
            showErrorDialog(R.string.network_connection_title, R.string.network_timeout_message, false);
        }
    }

    /**
     * Decides how an error ends the screen. An automatic barcode search (no row tap, no details
     * selection) shows the dialog for a BARCODE_NO_NETWORK result to the caller, whatever the
     * message. An admit-id request shows no dialog: it returns BARCODE_NO_PATIENT and finishes. In
     * all other cases finishCaller decides whether closing the dialog also closes the screen.
     */
    private void showErrorDialog(int title, int message, boolean finishCaller) {
        ErrorDialog error = new ErrorDialog(this, title, message);
        if ((PatientDetailFragment.isBarcodeInitiatedSearch) && (!mHasPatientClicked) && (!isPatientDetailsSelection)) {
            error.showForResult(this, IntentConstants.BARCODE_NO_NETWORK);
        } else {
            if (getIntent().getExtras().containsKey("EXTRA_ADMIT_PATIENT_ID")) {
                setResult(IntentConstants.BARCODE_NO_PATIENT);
                finish();
            } else if (finishCaller) {
                error.showAndFinish(this);
            } else {
                error.show();
            }
        }
    }

    /**
     * When a message arrives, it closes the spinner and shows a network-timeout error that
     * finishes the screen. This happens only if the activity still exists, is not finishing or
     * destroyed, and its spinner is showing. The weak reference lets the activity be collected
     * while a message is pending.
     */
    private static class PatientSearchTimeoutHandler extends Handler {
        // this handler will dismiss spinnerDialog in timeout

        private final WeakReference<PatientSearch> patientSearchWeakRef;
        public PatientSearchTimeoutHandler (PatientSearch patientSearch) {
            this.patientSearchWeakRef = new WeakReference<>(patientSearch);
        }

        @Override
        public void handleMessage(Message msg) {
            PatientSearch patientSearch = patientSearchWeakRef.get();
            // If a reply already closed the spinner, the field is null and no timeout error is
            // shown.
            if ((patientSearch != null) && (patientSearch.mSpinnerDialog != null) && patientSearch.mSpinnerDialog.isShowing() && !patientSearch.isFinishing() && !patientSearch.isDestroyed()) {
                try {
                    patientSearch.mSpinnerDialog.dismiss();
                    patientSearch.mSpinnerDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                patientSearch.showErrorDialog(R.string.network_connection_title, R.string.network_timeout_message, true);
            }
        }
    }

    private final PatientSearchTimeoutHandler removeDialogHandler = new PatientSearchTimeoutHandler(this);

    @Override
    protected String getScreenTitle() {
        return getResources().getString(R.string.label_search_patients);
    }

    /**
     * Hands a downloaded record to the app as a new patient through MessageDispatcher. It then
     * empties the shared list, shows the not-in-census toast and closes the given screen, which is
     * this activity in every call shown.
     */
    private void handleNewPatient(PatientSearch patientSearch, Patient patient) {
        MessageDispatcher mdInstance = MessageDispatcher.getInstance();
        // The visit id is cleared before posting, so the patient is handled as not yet in the
        // census. The barcode audit entry below logs the id as it was before clearing.
        String downloadedVisitId = patient.patientVisitId;
        patient.patientVisitId = "";
        mdInstance.postPatient(patient);
        clearPatients();
        UiHelper.showToastAt(App.getAppContext(), patientSearch.getString(R.string.barcode_patient_not_in_census), Toast.LENGTH_LONG, Gravity.BOTTOM);
        if (PatientDetailFragment.isBarcodeInitiatedSearch) {
            AuditLog.logEvent("Search Patient", downloadedVisitId, "", "Barcode New Patient From Server");
        }
        patientSearch.finish();
    }
}
