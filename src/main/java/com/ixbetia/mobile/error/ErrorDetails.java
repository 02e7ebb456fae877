/*
 * Carries an error title and message set once at construction and compares them by value.
 */
package com.ixbetia.mobile.error;

public class ErrorDetails {
	private String mErrorTitle, mErrorMessage;

	public ErrorDetails(String errorTitle, String errorMessage) {
		mErrorTitle = errorTitle;
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public String getErrorTitle() {
		return mErrorTitle;
	}

	@Override
	public boolean equals(Object obj) {
		// Other object types fall back to identity comparison from Object.
		if (obj instanceof ErrorDetails) {
			ErrorDetails other = (ErrorDetails) obj;
			return mErrorTitle.equals(other.getErrorTitle()) && mErrorMessage.equals(other.getErrorMessage());
		}
		return super.equals(obj);
	}
}
