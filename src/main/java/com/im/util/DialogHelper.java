/*
 * Builds alert dialogs in two ways: one with a custom title view inflated from a layout, a message
 * and an Ok button that cancels it, and one as a bare builder whose theme depends on the API
 * level. The title view is inflated through the application context, while the dialog itself uses
 * the caller's context.
 */
package com.im.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.im.data.AppBridge;

public class DialogHelper {
    /**
     * The layout's root must be a LinearLayout holding a TextView and an ImageView with the given
     * ids; titleStringId and titleIconId are resource ids.
     */
    public static Dialog createMessageDialog(Context context, String message, int layout, int titleTextViewId, int iconImageViewId, int titleStringId, int titleIconId) {
        LayoutInflater layoutInflater = (LayoutInflater) AppBridge.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layoutCustomTitleView = (LinearLayout) layoutInflater.inflate(layout, null);
        TextView titleTextView = (TextView) layoutCustomTitleView.findViewById(titleTextViewId);
        titleTextView.setText(titleStringId);
        ImageView iconImageView = (ImageView) layoutCustomTitleView.findViewById(iconImageViewId);
        iconImageView.setImageResource(titleIconId);

        // For showing material `alert-dialog`
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog);

        builder.setCustomTitle(layoutCustomTitleView);
        builder.setMessage(message);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Cancelling, rather than dismissing, also triggers any cancel listener set on the
                // dialog.
                dialogInterface.cancel();
            }
        });
        return builder.create();
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        AlertDialog.Builder alertDialogBuilder;
        // API 22 and later get the device-default light alert theme; earlier versions use the
        // builder's default theme.
        if (Build.VERSION.SDK_INT >= 22) {
            alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(context);
        }
        return alertDialogBuilder;
    }
}
