/*
 * Builds a note's document list from the local DAOs and handles opening and removing entries in
 * it. getPatientDocuments fills the list by category. PatientDocumentOpener either launches a
 * view-only viewer or hands a document with no file name to a DocumentFormLoader.
 * PatientDocumentDeleter edits the same list objects the adapter shows and then calls
 * notifyDataSetChanged. The two category ids decide which query runs and which removal path is
 * taken.
 */
package com.ixbetia.mobile.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.im.data.DataConstants;
import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.local.dao.PatientDocumentTypeDao;
import com.im.data.model.AuditLog;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.documentcapture.ViewPatientDocumentActivity;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.patient.document.forms.DocumentFormLoader;
import com.ixbetia.mobile.ui.adapter.PatientDocumentAdapter;

import java.util.ArrayList;

/**
 * Contains constants and methods for loading Patient Documents
 * from the Local repository, as well as opening and deleting them
 */
public class PatientDocuments {
	
    /**
     * This category id selects the bill-scoped query in getPatientDocuments and the edit path in
     * PatientDocumentDeleter.
     */
    public static final int CLINICAL_NOTE_CATEGORY_ID = 1;
    
    public static final int PATIENT_DOCUMENT_CATEGORY_ID = 2;

    /**
     * Returns an empty list for a new bill or for any type other than the two category ids.
     * Patient documents are queried only when the note has no bill id, so a note with a bill id
     * yields nothing for that category.
     */
    public static ArrayList<PatientDocument> getPatientDocuments(PatientDocument2 patientNote, int documentType) {

        ArrayList<PatientDocument> combinedPatientDocuments = new ArrayList<PatientDocument>();

        if (!patientNote.isNewBill()) {
            if (documentType == CLINICAL_NOTE_CATEGORY_ID) {
                // call the bills notes
                combinedPatientDocuments.addAll(PatientDocumentDao.queryDocuments(patientNote.getPatientVisitId(), patientNote.getBillId(), documentType));
            } else if (documentType == PATIENT_DOCUMENT_CATEGORY_ID) {
                // call patient document query here
                if (TextUtils.isEmpty(patientNote.getBillId())) {
                    combinedPatientDocuments.addAll(PatientDocumentDao.queryDocumentsByCategory(patientNote.getPatientVisitId(), documentType));
                }
            }

        }

        return combinedPatientDocuments;
    }

    public interface DocumentRemovalCallback {
        void onDocumentRemoved(PatientDocument document);
    }
    
    /**
     * Keeps the listener, loader and activity given at construction; openDocument needs network
     * access for both of its paths.
     */
    public static class PatientDocumentOpener {

        PatientDocumentAdapter.DocumentSelectionListener mPatientDocumentSelected;
        DocumentFormLoader mPatientDocumentHandler;
        Activity mActivity;

        public PatientDocumentOpener(PatientDocumentAdapter.DocumentSelectionListener patientDocumentSelected,
                                     DocumentFormLoader patientDocumentHandler, Activity activity) {

            mPatientDocumentSelected = patientDocumentSelected;
            mPatientDocumentHandler = patientDocumentHandler;
            mActivity = activity;
        }

        /**
         * When offline, only an error dialog is shown. When online, a PatientDocument2 is filled
         * with the visit id, the type looked up by form type id and the file name, and marked
         * view-only. A non-empty file name launches the viewer for result with
         * REQUEST_PATIENT_DOCUMENT; otherwise selectDocument runs.
         */
        public void openDocument(PatientDocument patientDocument) {
            if (NetworkUtils.isOnline()) {
                PatientDocument2 patientDocumentFileInfo = new PatientDocument2();
                Intent viewDocumentIntent = new Intent(mActivity, ViewPatientDocumentActivity.class);

                patientDocumentFileInfo.setPatientVisitId(patientDocument.getPatientVisitId());
                patientDocumentFileInfo.setPatientDocumentType(PatientDocumentTypeDao.findByFormTypeId(patientDocument.getDocumentTypeId()));
                patientDocumentFileInfo.setFileName(patientDocument.getFileName());
                patientDocumentFileInfo.setViewOnly(true);
                viewDocumentIntent.putExtra("EXTRA_DOCUMENT_FILE_INFO", patientDocumentFileInfo);
                if (!TextUtils.isEmpty(patientDocument.getFileName())) {
                    mActivity.startActivityForResult(viewDocumentIntent, IntentConstants.REQUEST_PATIENT_DOCUMENT);
                }
                else
                {
                    // no local file yet, download the form instead
                    selectDocument(patientDocument);
                }
            } else {
                new ErrorDialog(mActivity, R.string.network_error_title_standard, R.string.network_error_body_standard).show();
            }
        }

        /**
         * Null is ignored. The listener is told first, and the loader is given the document before
         * startFormDownload is called on it.
         */
        private void selectDocument(PatientDocument patientDocument) {
            if (patientDocument == null) {
                return;
            }
            mPatientDocumentSelected.onDocumentRemoved(patientDocument);
            mPatientDocumentHandler.setPatientDocument(patientDocument);
            mPatientDocumentHandler.startFormDownload(1000);
        }
    }     

    /**
     * Encapsulates logic for deleting PatientDocument from
     * PatientDocumentAdapter
     */
    public static class PatientDocumentDeleter implements DocumentRemovalCallback {

        private PatientDocumentAdapter.DocumentSelectionListener mPatientDocumentSelected;
        private PatientDocumentAdapter mAdapter;
        //The adapter list
        private ArrayList<PatientDocument> combinedPatientDocuments;
        /**
         * These are documents created locally and not yet saved. The field may be null, and both
         * checks below allow for that.
         */
        private ArrayList<PatientDocument> mNewUnsavedPatientDocs;
        private int patientDocumentType;

        /**
         * Stores the given lists by reference, so removals in onDocumentRemoved change the
         * caller's lists directly.
         */
        public PatientDocumentDeleter(ArrayList<PatientDocument> newUnsavedPatientDocs, ArrayList<PatientDocument> combinedPatientDocuments, PatientDocumentAdapter.DocumentSelectionListener mPatientDocumentSelected, PatientDocumentAdapter mAdapter,
                int documentType) {
            mNewUnsavedPatientDocs = newUnsavedPatientDocs;
            this.combinedPatientDocuments = combinedPatientDocuments;
            this.mPatientDocumentSelected = mPatientDocumentSelected;
            this.mAdapter = mAdapter;
            patientDocumentType = documentType;
        }

        /**
         * Null is ignored. A saved clinical note goes to onDocumentEdited and is dropped from the
         * list without touching files. A document not waiting for upload only gets an audit entry
         * and stays listed. A document waiting for upload has its local PDF deleted and leaves
         * both lists. Each path ends by refreshing the adapter.
         */
        @Override
        public void onDocumentRemoved(PatientDocument doc) {
            if (doc != null) {
                if (patientDocumentType == CLINICAL_NOTE_CATEGORY_ID) {
                    // check whether it is a local form
                    if (mNewUnsavedPatientDocs == null || !mNewUnsavedPatientDocs.contains(doc)) {
                        mPatientDocumentSelected.onDocumentEdited(doc);

                        if (combinedPatientDocuments.contains(doc)) {
                            combinedPatientDocuments.remove(doc);
                        }
                        mAdapter.notifyDataSetChanged();
                        return;
                    } // end if
                } // end if

                // handle patient documents specifically
                if (doc.getSyncStatus() != DataConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue()) {
                    AuditLog.logEvent("Delete Form", doc.getPatientVisitId(), "", "Document Id: " + doc.getDocumentId());
                } else {
                    // The file name passes through getFileKey, so only PDFs in the docs directory
                    // whose names contain that key are deleted.
                    new DocumentFileDeleter().deleteDocument(doc.getFileName());

                    // contains and remove match through PatientDocument.equals.
                    if (combinedPatientDocuments.contains(doc)) {
                        combinedPatientDocuments.remove(doc);
                    }
                    if (mNewUnsavedPatientDocs != null && mNewUnsavedPatientDocs.contains(doc)) {
                        mNewUnsavedPatientDocs.remove(doc);
                    } // end if                            
                } // end if
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
