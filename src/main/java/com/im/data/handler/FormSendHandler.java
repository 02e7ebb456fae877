/*
 * Receives the reply to a form upload from MessageDispatcher and acts on it once. On an error
 * message it dismisses the editor's progress dialog and shows a notice that depends on the
 * network. On a send-form reply without an error it deletes the local PDF copies, records the
 * completed form through the content resolver, broadcasts "Form Sent" and closes the editor. In
 * both cases it removes itself from the dispatcher, so it must be added with addHandler before the
 * reply can arrive. The FormEditor, when given, is the screen it reports back to.
 */
package com.im.data.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.model.patient.PatientFormRecords;
import com.im.data.remote.soap.responses.SendFormResponse;
import com.im.util.DateTimeUtils;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FormSendHandler extends Handler {
    /**
     * The screen to report to. It is null when built by the first constructor, and every UI step
     * is then skipped.
     */
    private FormEditor mPDFEditActivity;
    private String mPatientVisitId;
    private String mFormTypeId;
    private String mFormName;
    /**
     * The id that names the local PDFs and serves as the row lookup key in saveResponse.
     */
    private String mFormID;

    public FormSendHandler(String patientVisitId,
                           String formTypeId,
                           String formName,
                           String formId,
                           String visitId) {
        // Bound to the main looper, so replies are handled on the UI thread even when the handler
        // is built off it.
        super(Looper.getMainLooper());
        initFields(null, patientVisitId, formTypeId, formName, formId, visitId);
    }

    public FormSendHandler(FormEditor PDFEditActivity,
                           String patientVisitId,
                           String formTypeId,
                           String formName,
                           String formId,
                           String visitId) {

        // Uses Handler's no-argument constructor, which binds to the calling thread's looper, so
        // this form must be built on a thread that has a looper, such as the UI thread.
        initFields(PDFEditActivity, patientVisitId, formTypeId, formName, formId, visitId);

    }

    private void initFields(FormEditor PDFEditActivity,
                            String patientVisitId,
                            String formTypeId,
                            String formName,
                            String formId,
                            String visitId) {
        mPDFEditActivity = PDFEditActivity;
        mPatientVisitId = patientVisitId;
        mFormTypeId = formTypeId;
        mFormName = formName;
        mFormID = formId;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case IntentConstants.MSG_ON_ERROR:
                if (mPDFEditActivity != null) {
                    if (mPDFEditActivity.getProgressDialog() != null) {
                        mPDFEditActivity.getProgressDialog().dismiss();
                    }

                    // The notice depends on whether the network is up now, not on why the send
                    // failed.
                    if (NetworkUtils.isNetworkAvailable()) {
                        mPDFEditActivity.showMessage("Forms", "Error sending form");
                    } else {
                        mPDFEditActivity.showMessage("Network Connection", "Connection error. This form will be uploaded when connectivity is restored");
                    }
                    // RESULT_OK is set even on error, carrying the same return action as on
                    // success.
                    Intent intent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
                    mPDFEditActivity.setResult(Activity.RESULT_OK, intent);
                }

                // Any error also ends listening: the handler leaves both the dispatcher and the
                // model.
                MessageDispatcher.getInstance().removeHandler(this);
                break;

            case IntentConstants.MSG_ON_SEND_FORM:
                if (mPDFEditActivity != null) {
                    if (mPDFEditActivity.getProgressDialog() != null) {
                        mPDFEditActivity.getProgressDialog().dismiss();
                    }
                }
                SendFormResponse formResponse = (SendFormResponse) msg.obj;
                // The result is set before the editor can finish, which takes it then. On a
                // reported error nothing is saved and the editor stays open, but the result is
                // still set.
                if (mPDFEditActivity != null) {
                    Intent intent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
                    mPDFEditActivity.setResult(Activity.RESULT_OK, intent);
                }
                // Only a reply without send_form_error saves the form, broadcasts and closes the
                // editor.
                if (!formResponse.send_form_error) {
                    saveResponse(formResponse);
                    broadcastFormSent();
                    if (mPDFEditActivity != null) {
                        UiHelper.showToast(AppBridge.getAppContext(), "Form sent successfully", Toast.LENGTH_LONG);
                        mPDFEditActivity.finish();
                    }
                }
                // The handler leaves the dispatcher and starts the bills service for every reply,
                // whether it failed or not.
                MessageDispatcher.getInstance().removeHandler(this);
                AppBridge.startBillsService("com.ixbetia.mobile.sync");
                break;
        }
    }

    private void broadcastFormSent() {
        // Delivered only to receivers registered with LocalBroadcastManager for the action "Form
        // Sent".
        Intent finishedIntent = new Intent("Form Sent");
        LocalBroadcastManager.getInstance(AppBridge.getAppContext()).sendBroadcast(finishedIntent);
    }

    private void deletePdfFiles() {
        ArrayList<String> fileList = new ArrayList<>();
        // For form id F1 the names are F1_filledout.pdf, F1_filledout_secured.pdf and F1.pdf, all
        // in the app's databases directory. Files that are not present are skipped.
        fileList.add(mFormID + "_filledout.pdf");
        fileList.add(mFormID + "_filledout_secured.pdf");
        fileList.add(mFormID + ".pdf");

        for (String fileName : fileList) {
            if (fileName != null && fileName.length() > 0) {
                File file = new File("//data//data//com.ixbetia.mobile//databases", fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void saveResponse(SendFormResponse response) {
        if (response != null) {
            ContentResolver cr = AppBridge.getAppContext().getContentResolver();
            ContentValues cv = new ContentValues();

            // The local copies are deleted first, so they are gone even if the database write
            // below fails.
            deletePdfFiles();

            cv.put("PatientVisitId", mPatientVisitId);
            // FileName and FormStatus are blanked and SyncStatus is set to OK for the completed
            // form.
            cv.put("FileName", "");
            cv.put("SyncStatus", IntentConstants.SYNC_STATUS_OK);
            cv.put("FormStatus", "");
            cv.put("FormTypeId", mFormTypeId);
            cv.put("FormName", mFormName);
            cv.put("FormSource", "CompletedForm");
            cv.put("CompletedFormId", response.CompletedFormId);
            // The time is formatted at minute precision and then reformatted for SQL, so 02:05 PM
            // becomes 14:05:00.000. Seconds and milliseconds therefore always come out as zero.
            String modifiedDateStr = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).format(new Date());
            String sqlFriendlyDateStr = DateTimeUtils.reformatDate(modifiedDateStr, "yyyy-MM-dd hh:mm aa", "yyyy-MM-dd HH:mm:ss.SSS");
            cv.put("ModifiedDate", sqlFriendlyDateStr);
            // The sort key is parsed from the same minute-precision text, so it matches
            // ModifiedDate.
            long modifiedDateMillis = DateTimeUtils.parseDate(modifiedDateStr).getTime().getTime();
            cv.put("ModifiedDateSort", modifiedDateMillis);
            cv.put("ModifiedBy", UserSession.getUserConfiguration().UserName);

            String whereClause = "PatientVisitId = ? AND CompletedFormId = ?";
            // The lookup uses the form id this handler was built with, while the values carry the
            // server's CompletedFormId, so a matching row is rewritten to the new id.
            String[] selectionArgs = {mPatientVisitId, mFormID};
            int rowsAffected = cr.update(PatientFormRecords.CONTENT_URI, cv, whereClause, selectionArgs);
            // When no row matched, the same values are inserted as a new row.
            if (rowsAffected <= 0) {
                cr.insert(PatientFormRecords.CONTENT_URI, cv);
            }
        }
    }

    /**
     * Lists what the handler needs from the editing screen: closing it, setting its result,
     * reading its progress dialog (which may be null) and showing a titled message.
     */
    public interface FormEditor {
        void finish();

        void setResult(int resultCode, Intent data);

        Dialog getProgressDialog();

        void showMessage(String header, String msg);
    }
}
