/*
 * Declares what the bill chat presenter and download handler need from the screen: two dialog
 * shapes, opening a bill or a patient, progress and loading state, the unavailable and
 * missing-patient screens, and the current bill id.
 */
package com.ixbetia.mobile.chat.billchat;

import android.content.DialogInterface;

public interface BillChatView {

    public static final String mBillingId = "";

    /**
     * In the shown callers, listener goes with the positiveButton label, and messageOffset carries
     * a dismiss label paired with a dismissing listener2.
     */
    void showDialog(int title, int message, int positiveButton, int messageOffset, boolean hidePositive, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2);

    void showDialog(int title, int message, int positiveButton, boolean hidePositive, DialogInterface.OnClickListener listener);

    void openBill(boolean isRemote);

    void setProgressShown(boolean show);

    void showUnavailable();

    void setLoading(boolean isLoading);

    String getBillId();

    void showPatientMissing();

    void openPatient();

    boolean hasPatientRecord();
}
