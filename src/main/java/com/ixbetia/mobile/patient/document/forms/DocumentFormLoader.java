/*
 * Starts a background download of one patient form, shows a progress dialog while it runs, and
 * turns messages posted to documentHandler into either the form editor screen or an error dialog.
 * startFormDownload sends the document's id, group name and source to a service and shows the
 * dialog. showFetchingProgress only shows the dialog. Both schedule an automatic dismissal, and
 * any message handled by documentHandler also dismisses it. The document and patient can be
 * swapped through the setters, so the handler uses whichever pair was set last when a message
 * arrives.
 */
package com.ixbetia.mobile.patient.document.forms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;

import com.im.data.IntentConstants;
import com.im.data.model.patient.Patient;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.responses.GetFormByIdResponse;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

public class DocumentFormLoader {

    public PatientDocument mPatientDocument = new PatientDocument();
    private Resources mResources;
    private Patient mCurrentPatient;
    private Activity mActivity;
    /**
     * Created lazily by whichever of startFormDownload or showFetchingProgress runs first, then
     * reused. Its title therefore stays the one from that first call; for example, a fetch after a
     * download still reads as downloading.
     */
    public ProgressDialog progressDialog;

    public DocumentFormLoader(PatientDocument patientDocument, Resources resources, Activity activity,
                              Patient currentPatient) {
        this.mPatientDocument = patientDocument;
        this.mResources = resources;
        this.mActivity = activity;
        this.mCurrentPatient = currentPatient;
    }

    /**
     * setCancelable(false) leaves the OK button as the only way out of the dialog. When
     * closeActivity is true, pressing it also finishes the hosting activity.
     */
    private void showErrorDialog(String title, String message, final boolean closeActivity) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity, R.style.IM_AppTheme_Text_Black);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (closeActivity) {
                            mActivity.finish();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * delay is in milliseconds. The dialog is dismissed once it elapses, whether or not the
     * service has replied.
     */
    public void startFormDownload(int delay) {
        Intent formDownload = App.buildServiceIntent("com.ixbetia.mobile.patients.GETFORMBYID");
        formDownload.putExtra("EXTRA_FORMID", mPatientDocument.getDocumentId());
        formDownload.putExtra("EXTRA_GROUPNAME", mPatientDocument.getGroupName());
        formDownload.putExtra("EXTRA_FORMSOURCE", mPatientDocument.getDocumentSource());

        mActivity.startService(formDownload);

        if(progressDialog == null){

            ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity, R.style.IM_AppTheme_Text_Black);
            progressDialog = ProgressDialog.show(wrapper,
                                                 mResources.getString(R.string.message_downloading),
                                                 "", false, false);
            progressDialog.setOwnerActivity(mActivity);
        }
        // ProgressDialog.show already displays a newly built dialog, so this call matters when an
        // existing dialog is reused after being dismissed.
        progressDialog.show();


        dismissProgressAfter(delay);

    }

    public void showFetchingProgress(){

        if (progressDialog == null){
            ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity, R.style.IM_AppTheme_Text_Black);
            progressDialog = ProgressDialog.show(wrapper,
                                                 mResources.getString(R.string.message_fetching_form),
                                                 "", false, false);
            progressDialog.setOwnerActivity(mActivity);
        }

        progressDialog.show();

        dismissProgressAfter(IntentConstants.FETCHING_FORM_TIMEOUT);

    }


    // Dismisses the progress dialog after the given delay in milliseconds
    public void dismissProgressAfter(int delay){

        // A Handler built without a Looper binds to the calling thread's looper, so this must run
        // on a looper thread such as the UI thread. Earlier pending dismissals are not cancelled,
        // so an older timer can close a dialog reopened by a later call.
        Handler dismissHandler = new Handler();
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        }, delay);
    }


    public void dismissProgress(){

        // The isShowing check skips dialogs that are already gone, and any exception thrown by
        // dismiss is swallowed. A late timer or message therefore ends quietly.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Built while the loader is constructed, so it handles messages on the looper of the
     * constructing thread.
     */
    public final Handler documentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case IntentConstants.MSG_ON_ERROR:
                    // Errors are acted on only when the payload is an array read as String[] whose
                    // second element is "FORMS". For example, {"x", "FORMS"} reaches the dialogs,
                    // while any other tag just dismisses the progress dialog.
                    if (msg.obj == null || !msg.obj.getClass().isArray())
                        return;
                    String[] mArray = (String[]) msg.obj;
                    String mResponse = mArray[1];
                    if (mResponse!=null&&mResponse.equals("FORMS")){
                        // When offline, the error dialog closes the activity. When online, it
                        // leaves the activity open and is skipped entirely in a PatientEditor
                        // whose isRecovered() returns true.
                        if (!NetworkUtils.isConnected()){
                                String message = mResources.getString(R.string.network_error_body_standard);
                                String title   = mResources.getString(R.string.network_error_title_standard);
                                showErrorDialog(title, message, true);
                        } else {
                            if (!(mActivity instanceof PatientEditor)){
                                String message = mResources.getString(R.string.network_error_body_standard);
                                String title   = mResources.getString(R.string.network_error_title_standard);
                                showErrorDialog(title, message, false);
                            } else {
                                if (!((PatientEditor)mActivity).isRecovered()) {
                                    String message = mResources.getString(R.string.network_error_body_standard);
                                    String title = mResources.getString(R.string.network_error_title_standard);
                                    showErrorDialog(title, message, false);
                                }
                            }
                        }
                    }
                    break;
                case IntentConstants.MSG_ON_GET_FORM_BY_ID:
                    // gotForm decides the outcome. When true, the PDF edit screen opens through
                    // its action string, with extras taken from the current document and patient;
                    // the read-only flag travels under the key "FALSE".
                    if (((GetFormByIdResponse)msg.obj).gotForm) {
                        Intent agreementEdit = new Intent(
                                "com.ixbetia.mobile.PDFEditActivity");
                        agreementEdit.putExtra("EXTRA_FORMNAME", mPatientDocument.getDocumentName());
                        agreementEdit.putExtra("EXTRA_FORMID", mPatientDocument.getDocumentId());
                        agreementEdit.putExtra("EXTRA_PATIENT_VISIT_ID", mCurrentPatient.patientVisitId);
                        agreementEdit.putExtra("EXTRA_FORMISFAXABLE", mPatientDocument.isFaxable());
                        agreementEdit.putExtra("FALSE", mPatientDocument.isReadOnly());
                        agreementEdit.putExtra("EXTRA_FULLNAME", mCurrentPatient.fullName);
                        agreementEdit.putExtra("EXTRA_DOCTOR_NAME", mCurrentPatient.PrimaryMD);
                        App.startActivityInApp(mActivity, agreementEdit);
                    } else {
                        // When the response has no form, the error dialog finishes the activity on
                        // OK.
                        String message = mResources.getString(R.string.msg_empty_server_response);
                        String title = mResources.getString(R.string.msg_webservice_error);
                        showErrorDialog(title, message, true);
                    }
                    break;
            }
        }
    };


    public void setCurrentPatient(Patient currentPatient) {
        this.mCurrentPatient = currentPatient;
    }

    public void setPatientDocument(PatientDocument patientDocument) {
        this.mPatientDocument = patientDocument;
    }

}
