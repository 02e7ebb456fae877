/*
 * Lists a patient visit's category 0 documents in a RecyclerView, with an empty PatientDocument
 * kept at position 0 as the add-form tile. onCreateView looks up the patient by the host intent's
 * visit id and builds a DocumentFormLoader for it. onResume registers that loader's
 * documentHandler with MessageDispatcher and reloads the list, and onPause removes the handler. A
 * selected tile goes to PatientDocumentOpener with the same loader.
 */
package com.ixbetia.mobile.patient.document.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.model.patient.Patient;
import com.im.data.remote.soap.objects.PatientDocument;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.patient.document.forms.DocumentFormLoader;
import com.ixbetia.mobile.ui.adapter.PatientDocumentAdapter;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;
import com.ixbetia.mobile.util.PatientDocuments;

import java.util.ArrayList;

/**
 * The visit's forms and documents as tiles; the first tile adds a form through the forms list.
 * A tile opens its document, downloading it first when there is no local file. The patient is the
 * host screen's EXTRA_PATIENT_VISIT_ID.
 */
public class DocumentListFragment extends IMFragment implements PatientDocumentAdapter.DocumentSelectionListener {

    /**
     * Set in onCreateView; refreshList reads its patientVisitId, so it must be set before the
     * first onResume.
     */
    Patient mCurrentPatient;
    /**
     * The adapter holds this same list, so refreshList empties and refills it in place and only
     * has to notify the adapter.
     */
    private final ArrayList<PatientDocument> mDocuments = new ArrayList<PatientDocument>();
    private DocumentListAdapter mAdapter;
    private DocumentFormLoader mDocumentFormLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_list, container, false);
        mCurrentPatient = PatientDao2.getPatientByVisitId(getActivity().getIntent().getStringExtra("EXTRA_PATIENT_VISIT_ID"));
        mDocumentFormLoader = new DocumentFormLoader(new PatientDocument(), getResources(), getActivity(), mCurrentPatient);

        RecyclerView documentList = (RecyclerView) view.findViewById(R.id.rvDocumentList);
        documentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DocumentListAdapter(mDocuments, this);
        documentList.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mDocumentFormLoader.documentHandler);
        // Reloading on every resume picks up documents saved while another screen was on top.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the loader's handler gets dispatched
        // messages only while this fragment is resumed.
        MessageDispatcher.getInstance().removeHandler(mDocumentFormLoader.documentHandler);
    }

    /**
     * Position 0 holds the add-form tile, so an empty document stands there.
     */
    void refreshList() {
        mDocuments.clear();
        mDocuments.add(new PatientDocument());
        // The local category 0 rows follow the placeholder, so document i sits at adapter position
        // i + 1.
        mDocuments.addAll(PatientDocumentDao.queryDocumentsByCategory(mCurrentPatient.patientVisitId, 0));
        mAdapter.notifyDataSetChanged();
    }

    void openAddForm() {
        new OpenFormsListener(this).onClick(getView());
    }

    void openDocument(PatientDocument document) {
        new PatientDocuments.PatientDocumentOpener(this, mDocumentFormLoader, getActivity()).openDocument(document);
    }

    @Override
    public void onDocumentRemoved(PatientDocument patientDocument) {
    }

    @Override
    public void onDocumentEdited(PatientDocument patientDocument) {
    }

    @Override
    public void onDocumentSelected(PatientDocument patientDocument) {
        openDocument(patientDocument);
    }
}
