/*
 * Drives a fingerprint prompt's icon and status text from FingerprintManager callbacks.
 * startListening begins authentication when the hardware exists and prints are enrolled;
 * stopListening cancels it and drops pending delayed actions. Errors and hints show red text that
 * reverts to the instruction after a delay, and a hard error also schedules onRetry. Success shows
 * a confirmation and then calls onSuccess after a short delay, and all delayed actions are posted
 * on the views, so they run on the UI thread.
 */
package com.ixbetia.mobile.ui.templates;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixbetia.mobile.R;

public class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

    /**
     * How long an error message stays before the text resets, and also the delay before onRetry
     * after a hard error.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    /**
     * Pause that lets the success message be seen before onSuccess is called.
     */
    private static final long SUCCESS_DELAY_MILLIS = 1300;

    private final FingerprintManager mFingerprintManager;

    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;

    private CancellationSignal mCancellationSignal;

    /**
     * Set when this object cancels, so that error callbacks arriving after its own cancellation
     * are not shown as failures.
     */
    private boolean mSelfCancelled;

    private final Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            mCallback.onRetry();
        }
    };

    private final Runnable mSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            mCallback.onSuccess();
        }
    };

    public interface Callback {
        void onSuccess();
        void onRetry();
    }

    public FingerprintAuthHandler(FingerprintManager mFingerprintManager, ImageView mIcon, TextView mErrorTextView, Callback mCallback) {
        this.mFingerprintManager = mFingerprintManager;
        this.mIcon = mIcon;
        this.mErrorTextView = mErrorTextView;
        this.mCallback = mCallback;
    }

    public boolean isFingerprintAvailable(){
        return mFingerprintManager.isHardwareDetected() &&  mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening() {
        // With no hardware or no enrolled fingerprint, nothing starts and the icon is left as it
        // is.
        if (!isFingerprintAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        // Routes every result into the overrides below; stopListening cancels through the fresh
        // signal.
        mFingerprintManager.authenticate(null, mCancellationSignal, 0 /* flags */, this, null);
        mIcon.setImageResource(R.drawable.ic_fp_40px);
    }

    public void stopListening() {
        // Removing the pending runnables first stops a queued onRetry or onSuccess from firing
        // after listening has stopped.
        mIcon.removeCallbacks(mRetryRunnable);
        mIcon.removeCallbacks(mSuccessRunnable);
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!mSelfCancelled) {
            showError(errString);
            // Only errors this object did not cause show text and, after the timeout, ask for a
            // retry; help and failed-match callbacks only show text.
            mIcon.postDelayed(mRetryRunnable, ERROR_TIMEOUT_MILLIS);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(mIcon.getResources().getString(
                R.string.quick_login_fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending reset so the instruction text does not overwrite the success
        // message.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        int color = ContextCompat.getColor(mErrorTextView.getContext(),R.color.success_color);
        mErrorTextView.setTextColor(color);
        mErrorTextView.setText(
                mErrorTextView.getResources().getString(R.string.quick_login_fingerprint_success));
        mIcon.postDelayed(mSuccessRunnable, SUCCESS_DELAY_MILLIS);
    }

    private void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mErrorTextView.setText(error);
        int color = ContextCompat.getColor(mErrorTextView.getContext(), R.color.im_red);
        mErrorTextView.setTextColor(color);
        // Removing before posting restarts the timer, so during rapid errors the latest message
        // stays for the full timeout.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
    }

    /**
     * Restores the idle state: black instruction text and the default icon.
     */
    private Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            int color = ContextCompat.getColor(mErrorTextView.getContext(), android.R.color.black);
            mErrorTextView.setTextColor(color);
            mErrorTextView.setText(
                    mErrorTextView.getResources().getString(R.string.quick_login_fingerprint_instruction));
            mIcon.setImageResource(R.drawable.ic_fp_40px);
        }
    };
}
