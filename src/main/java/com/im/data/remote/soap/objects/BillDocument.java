/*
 * Pairs a document id with a bill id, plus an active flag that starts at 1.
 */
package com.im.data.remote.soap.objects;

public class BillDocument {
    private String mBillId;
    private String mDocumentId;
    private int mIsActive;

    public BillDocument(String docId, String billId) {
        this.mBillId = "";
        this.mDocumentId = "";
        // The "" defaults are overwritten at once by the setters below, so both ids end up exactly
        // as passed, null included.
        this.mIsActive = 1;

        setDocumentId(docId);
        setBillId(billId);
    }

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String billId) {
        this.mBillId = billId;
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        this.mDocumentId = documentId;
    }

    public int getIsActive() {
        return mIsActive;
    }

    public void setmIsActive(int is_active) {
        this.mIsActive = is_active;
    }
}
