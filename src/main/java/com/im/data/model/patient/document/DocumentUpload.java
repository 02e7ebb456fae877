/*
 * Holds one document upload as plain public fields, carrying the content both as a string and as a
 * byte array.
 */
package com.im.data.model.patient.document;

public class DocumentUpload {

    public String patientVisitId;
    public String mdImUserId;
    public String dateOfService;
    public String bytes;
    public String createdDate;
    public int fileFormTypeId;
    public String[] billingIds;
    public int contextTypeId;
    public int sourceTypeId;
    public String alternateDocumentId;
    public byte[] convertedBytes;
}
