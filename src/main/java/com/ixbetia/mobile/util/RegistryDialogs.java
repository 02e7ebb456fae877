/*
 * Shows a two-step prompt asking the user to grant or decline registry permission, and records the
 * answer in the user configuration and the audit log. Both dialogs share the static fields. Each
 * show method cancels its earlier instance before creating a new one. The single flag is true
 * while either dialog is up and false after any button press or dismissDialogs. Declining in the
 * permission dialog opens the exclude dialog, which offers final exclusion or asking later.
 */
package com.ixbetia.mobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.im.data.model.AuditLog;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.UiHelper;
import com.ixbetia.mobile.R;

public class RegistryDialogs {

    private static AlertDialog registryPermissionDialog;
    private static AlertDialog excludeMeDialog;
    private static boolean registryPermissionDialogsShowing;

    public static boolean isRegistryDialogShowing() {return registryPermissionDialogsShowing;}

    /**
     * Cancels whichever dialog is showing, and clears the flag even when neither was showing.
     */
    public static void dismissDialogs() {
        if (registryPermissionDialog != null && registryPermissionDialog.isShowing()) {
            registryPermissionDialog.cancel();
        }
        if (excludeMeDialog != null && excludeMeDialog.isShowing()) {
            excludeMeDialog.cancel();
        }
        registryPermissionDialogsShowing = false;
    }

    public static void showRegistryPermissionDialog(final Context context) {
        String currentYear = UserConfiguration.get().getMipsCurrentReportingYear();
        // The message format uses the reporting year in two places, so the year is passed twice.
        String msg = String.format(context.getResources().getString(R.string.dialog_text_qualified_registry_permission), currentYear, currentYear);
        final String permissionGranted = context.getResources().getString(R.string.individual_registry_permission_granted);

        // Cancelling the earlier instance keeps only one permission dialog on screen.
        if (registryPermissionDialog != null) {
            registryPermissionDialog.cancel();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.IM_AppTheme_Text_Black));
        // Not cancelable, so only its two buttons or dismissDialogs close it.
        builder.setMessage(msg)
                .setTitle(context.getResources().getString(R.string.dialog_title_qualified_registry_permission))
                .setCancelable(false)
                .setNegativeButton(R.string.dialog_button_exclude_me, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        registryPermissionDialog.cancel();
                        // The flag is cleared here, then showExcludeMeDialog sets it true again,
                        // so it ends true while the second dialog is up.
                        registryPermissionDialogsShowing = false;

                        showExcludeMeDialog(context);
                    }
                })
                .setPositiveButton(R.string.dialog_button_grant_permission, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        UiHelper.showToast(context, permissionGranted, Toast.LENGTH_SHORT);
                        // Granting records response 1; the exclude dialog's exclude button records
                        // 0.
                        UserSession.getUserConfiguration().setIndividualRegistryResponse(1);
                        AuditLog.logEvent("Grant QM Registry", "", "", "");
                        registryPermissionDialog.cancel();
                        registryPermissionDialogsShowing = false;
                    }
                });
        registryPermissionDialog = builder.create();
        registryPermissionDialog.show();
        registryPermissionDialogsShowing = true;
    }

    public static void showExcludeMeDialog(final Context context) {
        if (excludeMeDialog != null) {
            excludeMeDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.IM_AppTheme_Text_Black));
        builder.setMessage(context.getResources().getString(R.string.dialog_text_qualified_registry_exclude))
                .setTitle(context.getResources().getString(R.string.dialog_title_qualified_registry_exclude))
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_exclude_me, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        UserSession.getUserConfiguration().setIndividualRegistryResponse(0);
                        AuditLog.logEvent("Exclude QM Registry", "", "", "");
                        excludeMeDialog.cancel();
                        registryPermissionDialogsShowing = false;
                    }
                })
                .setNegativeButton(R.string.dialog_button_ask_me_later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AuditLog.logEvent("Ask QM Registry Later", "", "", "");
                        // Asking later logs the choice and marks the prompt completed in
                        // preferences, but leaves the registry response unchanged.
                        AppPreferences.setIndividualRegistryCompleted(true);
                        excludeMeDialog.cancel();
                        registryPermissionDialogsShowing = false;

                    }
                });
        excludeMeDialog = builder.create();
        excludeMeDialog.show();
        registryPermissionDialogsShowing = true;
    }

}
