/*
 * Decides from the user's AdmitDischargeForms setting whether to fetch the discharge form for a
 * patient visit, and then runs the fetch. checkDischargeForm looks up the discharge form ID and
 * may ask the user first. requestForms then starts the GETFORMS service, shows a blocking progress
 * dialog and arms a timeout. The visit ID, form ID and progress dialog live in static fields, so
 * every instance shares them and they hold whatever the latest call stored. The timeout reports a
 * network error only if the progress dialog is still showing when it fires, so dismissing
 * fetchingFormDialog first suppresses the error.
 */
package com.ixbetia.mobile.ui.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.AdmitDischargeFormsContract;
import com.im.data.model.FormRecords;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

public class DischargeFormHelper {

    /**
     * Serves as the base for every themed dialog here, and is also used to read strings and start
     * the service.
     */
    public final Context mContext;
    public static String mPatientVisitId ="";
    /**
     * Static, so the reference outlives this helper and is replaced on each requestForms call; the
     * timeout inspects whichever dialog it holds when it fires.
     */
    public static  AlertDialog fetchingFormDialog;
    public static String mFormID ="";

    public DischargeFormHelper(Context context) {
        mContext = context;
    }

    public void checkDischargeForm(String patientVisit) {
        // Stored before the emptiness check, so a null or empty ID still overwrites the shared
        // value, but nothing else then happens.
        mPatientVisitId = patientVisit;
        if(mPatientVisitId != null && mPatientVisitId.length() > 0) {
            mFormID = getDischargeFormId();
            // Values are compared case-insensitively: "Prompt" asks first, "Always" or "On" fetch
            // at once, and any other value does nothing.
            if (UserSession.getUserConfiguration().AdmitDischargeForms.equalsIgnoreCase("Prompt")) {
                AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.IM_AppTheme_Text_Black));
                // The dialog is not cancelable, so the user must answer. Yes reads the static
                // mFormID at click time, so it uses whatever the latest checkDischargeForm call
                // stored.
                adb.setMessage(R.string.create_a_discharge_notification).setTitle(R.string.dialog_title_discharge_validation).setCancelable(false).setPositiveButton(mContext.getResources().getString(R.string.dialog_button_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        requestForms(mFormID);
                    }
                }).setNegativeButton(mContext.getResources().getString(R.string.dialog_button_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                adb.show();
            } else if (UserSession.getUserConfiguration().AdmitDischargeForms.equalsIgnoreCase("Always") || UserSession.getUserConfiguration().AdmitDischargeForms.equalsIgnoreCase("On")) {
                requestForms(mFormID);
            }
        }
    }

    /**
     * Starts the fetch for the given form type and the shared visit ID. It then blocks the screen
     * with a non-cancelable message until something dismisses it or the timeout fires.
     */
    private void requestForms(String formTypeId) {
        Intent service = App.buildServiceIntent("com.ixbetia.mobile.patients.GETFORMS");
        service.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
        service.putExtra("EXTRA_FORMTYPEID", formTypeId);
        mContext.startService(service);
        AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.IM_AppTheme_Text_Black));
        adb.setMessage(mContext.getResources().getString(R.string.message_fetching_form)).setCancelable(false);
        fetchingFormDialog = adb.create();
        fetchingFormDialog.show();
        startFetchTimeout(IntentConstants.FETCHING_FORM_TIMEOUT);
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
     * one, normally the main thread where the dialogs are shown.
     */
    private void startFetchTimeout(int delayMillis) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fetchingFormDialog != null && fetchingFormDialog.isShowing()) {
                    try {
                        // Any exception from dismiss is ignored so that the error dialog below is
                        // still shown.
                        fetchingFormDialog.dismiss();
                    }catch (Exception ignore){}
                    String errorMessage = mContext.getResources().getString(R.string.network_error_body_standard);
                    showErrorDialog(mContext, mContext.getResources().getString(R.string.network_error_title_standard), errorMessage);
                }
            }
        }, delayMillis);
    }

    /**
     * Shows a non-cancelable error dialog with a single OK button in the black-text theme; it is
     * static, so it works with any caller's context.
     */
    public static void showErrorDialog(Context ctx, String title, String errorMessage) {
        AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.IM_AppTheme_Text_Black));
        adb.setMessage(errorMessage).setTitle(title).setCancelable(false).setPositiveButton(ctx.getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog ad = adb.create();
        ad.show();
    }

    /**
     * Returns null for a null or empty ID. Returns "" when the query gives no cursor or no row.
     * Otherwise returns the FormName of the first matching form record.
     */
    public static String getFormName(String formTypeId) {
        if(formTypeId != null && formTypeId.length() > 0) {
            String formName = "";
            ContentResolver cr = AppBridge.getAppContext().getContentResolver();
            final Uri uri = FormRecords.CONTENT_URI;
            final String[] projection = new String[]{"FormName"};
            final String selection = "FormTypeId = ?";
            final String[] args = new String[]{formTypeId};
            Cursor cursor = cr.query(uri, projection, selection, args, null);
            if (cursor != null) {
                // Moving to the first row before the count check keeps the read on row 0; with
                // zero rows the read is skipped.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    formName = cursor.getString(cursor.getColumnIndexOrThrow("FormName"));
                }
                cursor.close();
            }
            return formName;
        }else
            return null;
    }

    /**
     * Returns the FormId of the first admit/discharge form row whose FormType is "Discharge", or
     * "" when there is none; that "" is still sent to the service if the fetch goes ahead.
     */
    private String getDischargeFormId() {
        String formId = "";
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        final Uri uri = AdmitDischargeFormsContract.CONTENT_URI;
        final String[] projection = new String[]{"FormId"};
        final String selection = "FormType = ?";
        final String[] args = new String[]{"Discharge"};
        Cursor cursor = cr.query(uri, projection, selection, args, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                formId = cursor.getString(cursor.getColumnIndexOrThrow("FormId"));
            }
            cursor.close();
        }
        return formId;

    }
}
