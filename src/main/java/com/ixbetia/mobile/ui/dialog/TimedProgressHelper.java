/*
 * Shows a non-cancellable, transparent progress dialog over the given activity and hides it after
 * a timeout, then calls the listener's onTimeout. showDelayed shows the dialog and schedules the
 * timeout on a new Handler, cancelling any earlier one. hide cancels the pending timeout and
 * dismisses the dialog. Handler() binds to the calling thread's Looper, so show calls must come
 * from a thread that has one.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixbetia.mobile.R;

public class TimedProgressHelper {
    private Dialog progressDialog;
    private Handler progressDialogHandler;
    /**
     * Timeout used by show, in milliseconds: 5000 is five seconds.
     */
    private int DEFAULT_DELAY = 5000;
    private Activity mActivity;
    String dialogText = "";
    TimedProgressListener timedProgressDialogListener;
    public TimedProgressHelper(Activity activity) {
        mActivity = activity;
    }


    /**
     * On timeout the dialog is dismissed if still showing, and the listener is told as long as an
     * activity and a listener are set. hide removes this runnable, so a hidden dialog gets no
     * timeout call.
     */
    private Runnable mDelayedQMRunnable = new Runnable() {
        @Override
        public void run() {
            if (isProgressShowing()) {
                setProgressVisible(false);
            }
            if (mActivity != null && timedProgressDialogListener != null) {
                timedProgressDialogListener.onTimeout();
            }
        }
    };

    public void show() {
        showDelayed(DEFAULT_DELAY);
    }

    public void showDelayed(int msec) {
        setProgressVisible(true);
        // A new Handler is bound to the calling thread's Looper. The earlier timeout is cancelled
        // first, so only the latest one is ever pending.
        if (progressDialogHandler != null) {
            progressDialogHandler.removeCallbacks(mDelayedQMRunnable);
        }
        progressDialogHandler = new Handler();
        progressDialogHandler.postDelayed(mDelayedQMRunnable, msec);
    }

    public void setTimedProgressDialogListener(TimedProgressListener listener) {
        timedProgressDialogListener = listener;
    }

    public void hide() {
        if (progressDialogHandler != null) {
            progressDialogHandler.removeCallbacks(mDelayedQMRunnable);
        }
        setProgressVisible(false);
    }

    private void setProgressVisible(boolean visible) {
        // With no activity, both showing and hiding do nothing.
        if (mActivity == null) {
            return;
        }

        if (visible) {
            // A dialog that is already showing is kept, so repeated show calls don't stack
            // dialogs. Otherwise a new Dialog is created each time.
            if (progressDialog == null || !progressDialog.isShowing()) {
                createProgressDialog();
                progressDialog.show();
                // The text view is revealed only for non-empty dialogText; otherwise the layout's
                // own visibility applies.
                if (!TextUtils.isEmpty(dialogText)) {
                    TextView txt = progressDialog.findViewById(R.id.dialog_text);
                    txt.setText(dialogText);
                    txt.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private void createProgressDialog() {
        progressDialog = new Dialog(mActivity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it; only hide or the timeout do.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.timed_progress_dialog);
    }

    public interface TimedProgressListener {
        void onTimeout();
    }
}
