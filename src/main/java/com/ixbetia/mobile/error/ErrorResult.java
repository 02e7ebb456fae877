/*
 * Pairs a saved flag with optional error details, and holds a dialog slot that callers may attach
 * for display.
 */
package com.ixbetia.mobile.error;

import android.app.Dialog;
import android.content.Context;

import com.ixbetia.mobile.R;

public class ErrorResult {
	private boolean mSaved;
	private ErrorDetails mErrorResponse;
	private Dialog mDialog;

	public ErrorResult(boolean saved, String errorTitle, String errorMessage) {
		mSaved = saved;
		mErrorResponse = new ErrorDetails(errorTitle, errorMessage);
	}

	/**
	 * Leaves the details null, so getErrorTitle returns an empty string and isRecoverableError
	 * returns false.
	 */
	public ErrorResult(boolean saved) {
		mSaved = saved;
	}

	public boolean isSaved() {
		return mSaved;
	}

	public ErrorDetails getErrorResponse() {
		return mErrorResponse;
	}

	public String getErrorTitle() {
		return null != mErrorResponse ? mErrorResponse.getErrorTitle() : "";
	}

	/**
	 * Recoverable only when details exist and the message contains neither the age-required text
	 * nor the formatted admit or discharge notification text.
	 */
	public boolean isRecoverableError(Context context) {
		boolean isRecoverableError = false;
		if (null != mErrorResponse) {
			final String errMessage = mErrorResponse.getErrorMessage();
			isRecoverableError = !errMessage.contains("Age is required") && !errMessage.contains(context.getString(R.string.create_notification_text, "an admit")) && !errMessage.contains(context.getString(R.string.create_notification_text, "a discharge"));
		}
		return isRecoverableError;
	}

	public Dialog getDialog() {
		return mDialog;
	}

	public void setDialog(Dialog dialog) {
		mDialog = dialog;
	}
}
