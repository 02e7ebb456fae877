package com.ixbetia.mobile.patient.document;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.data.model.patient.document.PatientDocumentType;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.util.DateTimeUtils;

import java.util.ArrayList;

/**
 * Stores captured documents in the PatientForm table as "IM" documents waiting for upload.
 */
public class DocumentSaver {

    private final Activity mActivity;

    public DocumentSaver(Activity activity) {
        mActivity = activity;
    }

    /**
     * Saves the one document built from the captured pages and closes the screen with RESULT_OK,
     * handing the file info back under EXTRA_DOCUMENT_FILE_INFO.
     */
    public void save(PatientDocument2 documentFileInfo) {
        ArrayList<PatientDocument> documents = new ArrayList<PatientDocument>();
        documents.add(createPatientDocument(documentFileInfo));
        saveDocuments(documents);

        Intent result = new Intent();
        result.putExtra("EXTRA_DOCUMENT_FILE_INFO", documentFileInfo);
        mActivity.setResult(Activity.RESULT_OK, result);
        mActivity.finish();
    }

    /** The screen that asked for the document uploads it on the result (or the next sync does). */
    public void saveDocuments(ArrayList<PatientDocument> documents) {
        PatientDocumentDao.saveDocuments(documents, false);
    }

    /**
     * The document row for the captured file: its type gives the name the document list joins
     * on, and the modified date is now.
     */
    public static PatientDocument createPatientDocument(PatientDocument2 documentFileInfo) {
        PatientDocument document = new PatientDocument();
        document.setDocumentId(documentFileInfo.getDocumentId());
        document.setPatientVisitId(documentFileInfo.getPatientVisitId());
        PatientDocumentType type = documentFileInfo.getPatientDocumentType();
        if (type != null) {
            document.setDocumentTypeId(type.getFormTypeId());
            document.setDocumentName(type.getFormTypeName());
            document.setDocumentCategoryId(type.getCategoryTypeId());
        }
        document.setFileName(documentFileInfo.getFileName());
        document.setModifiedDate(DateTimeUtils.currentSqlTimestamp());
        document.setModifiedDateSort(String.valueOf(System.currentTimeMillis()));
        // the author as the group's users are named, "Last, First", which setModifiedBy shortens
        ChatParticipant author = ChatUserDbObject.getChatUserById(UserSession.getImUserId());
        document.setModifiedBy(TextUtils.isEmpty(author.lastName) ? UserSession.getUserName() : author.lastName + ", " + author.firstName);
        document.setDocumentSource(PatientDocument.IM_DOCUMENT);
        document.setGroupName(UserSession.getLastLoginGroup());
        document.setIMUserId(UserSession.getImUserId());
        // Category 1 marks a document with a date of service (viewPatientDocument keeps the date
        // only for it).
        document.setDocumentCategory(1);
        document.setDateOfService(documentFileInfo.getDateOfService(), DateTimeUtils.SQL_LITE_DATE_FORMAT);
        document.setContextTypeId(documentFileInfo.getContextTypeId());
        document.setClinicianId(documentFileInfo.getClinicianId());
        // a bill's clinical note joins the bill; a patient document (context type 1) is the patient's
        if (documentFileInfo.getContextTypeId() != PatientDocument2.PATIENT_DOCUMENT_CONTEXT) {
            document.setBillId(documentFileInfo.getBillId());
        }
        document.setSyncStatus(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        return document;
    }

    /**
     * The form handed back to a bill that owns the note; the bill saves it with its own documents.
     */
    public static PatientDocument serialize(PatientDocument2 documentFileInfo) {
        return createPatientDocument(documentFileInfo);
    }
}
