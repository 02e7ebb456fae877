package com.ixbetia.mobile.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixbetia.mobile.R;

/**
 * A titled message with an OK button. The show variants differ only in what OK does afterwards:
 * nothing, finish the calling screen, or finish it with a result code.
 */
public class ErrorDialog {

    private final Context mContext;
    private final String mTitle;
    private final String mMessage;

    public ErrorDialog(Context context, int titleId, int messageId) {
        this(context, context.getString(titleId), context.getString(messageId));
    }

    public ErrorDialog(Context context, String title, String message) {
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    public void show() {
        showWithAction(null);
    }

    /**
     * OK closes the dialog and finishes the activity.
     */
    public void showAndFinish(final Activity activity) {
        showWithAction(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * OK closes the dialog and finishes the activity with the given result code.
     */
    public void showForResult(final Activity activity, final int resultCode) {
        showWithAction(new Runnable() {
            @Override
            public void run() {
                activity.setResult(resultCode);
                activity.finish();
            }
        });
    }

    private void showWithAction(final Runnable afterOk) {
        new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.IM_AppTheme_Text_Black))
                .setTitle(mTitle).setMessage(mMessage).setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (afterOk != null) {
                            afterOk.run();
                        }
                    }
                }).show();
    }

    /**
     * A spinner without title or text, not cancelable, not yet shown.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.IM_AppTheme_Text_Black));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    public static ProgressDialog showProgress(Context context) {
        ProgressDialog dialog = createProgressDialog(context);
        dialog.show();
        return dialog;
    }
}
