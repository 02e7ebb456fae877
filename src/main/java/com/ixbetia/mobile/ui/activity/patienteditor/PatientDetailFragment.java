/*
 * Edits the patient's name, DOB, ID, room and site fields directly on the Patient object that the
 * host PatientEditor holds. onViewCreated loads the sites into a spinner with a parallel id list,
 * adds the bill and care-team child widgets in edit mode, fills the form through refreshUi, and
 * only then binds text watchers, so onFieldTextChanged writes each edit back and marks the editor
 * edited. The search button registers a handler with MessageDispatcher and starts PatientSearch. A
 * patient posted back replaces the editor's patient but keeps the current visit id, while a
 * RESULT_OK or finish result closes the editor and passes the search's data on. Static flags carry
 * barcode state between screens.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.SiteDao;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.patient.Patient;
import com.im.ui.TextInputUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.PatientSearch;
import com.ixbetia.mobile.ui.fragment.BillWidgetFragment;

import java.util.ArrayList;

/**
 * PatientEditor tab: the patient's details (name, DOB, ID, room, site). A patient created from a
 * census list can be looked up on the server (PatientSearch) by the typed name, DOB and ID; a
 * patient found there that is not on the census fills the form, and Save adds it.
 */
public class PatientDetailFragment extends IMPatientEditorFragment {
    public static final String TAG = "PatientDetailFragment";

    /** Set by the census lists' barcode menu before a create; PatientSearch reads it. */
    public static boolean isBarcodeInitiatedSearch = false;
    /**
     * Cleared each time a search starts; this class never sets it to true.
     */
    public static boolean hasBarcodeSearchCompleted = false;
    public static boolean isPatientSearch = false;

    private EditText mFirst;
    private EditText mLast;
    private EditText mDob;
    private EditText mPid;
    private EditText mRoom;
    private Spinner mSite;
    /**
     * Parallel to the spinner's names: spinner position i stands for site id mSiteIds.get(i).
     */
    private final ArrayList<String> mSiteIds = new ArrayList<>();

    /** Takes the patient that PatientSearch posts (MSG_PATIENT_SELECTED) into the form. */
    private static class SearchedPatientHandler extends WeakHandler<PatientDetailFragment> {
        /**
         * The class is static, so it holds no implicit reference to the fragment; the fragment is
         * handed to WeakHandler instead.
         */
        SearchedPatientHandler(PatientDetailFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(Message msg, PatientDetailFragment fragment) {
            // The message code, the payload type and a live activity are all checked, because
            // takeSearchedPatient reaches the editor through getActivity.
            if (msg.what == IntentConstants.MSG_PATIENT_SELECTED && msg.obj instanceof Patient && fragment.getActivity() != null) {
                fragment.takeSearchedPatient((Patient) msg.obj);
            }
        }
    }

    /**
     * One handler lives as long as the fragment; it is added to the dispatcher when a search
     * starts and removed in onDestroy.
     */
    private final SearchedPatientHandler mSearchedPatientHandler = new SearchedPatientHandler(this);

    /** Looks the typed name, DOB and ID up on the server (a create started from a census list). */
    private void startPatientSearch() {
        // The flag is reset before each search, so a previous search's completion does not carry
        // over.
        hasBarcodeSearchCompleted = false;
        MessageDispatcher.getInstance().addHandler(mSearchedPatientHandler);
        Intent intent = new Intent(getActivity(), PatientSearch.class);
        intent.putExtra("EXTRA_FIRSTNAME", mFirst.getText().toString());
        intent.putExtra("EXTRA_LASTNAME", mLast.getText().toString());
        intent.putExtra("EXTRA_DOB", mDob.getText().toString());
        intent.putExtra("EXTRA_PID", mPid.getText().toString());
        // This request code is the one onActivityResult matches to recognise the search's result.
        startActivityForResult(intent, IntentConstants.RC_BARCODE_CAPTURE);
    }

    /** A server patient not on the census: its record fills the new visit, saved with Save. */
    private void takeSearchedPatient(Patient patient) {
        // The searched record takes this editor's visit id, so a later save writes under the id
        // the editor already uses, not the server record's.
        patient.patientVisitId = getPatientInfo().patientVisitId;
        // This replaces the editor's whole Patient object, so every tab that calls getPatientInfo
        // afterwards sees the searched patient.
        setPatientInfo(patient);
        // refreshUi is bracketed by setRefreshing(false) and setRefreshing(true), the same bracket
        // used in onViewCreated and in PatientEditor.onStart.
        setRefreshing(false);
        refreshUi();
        setRefreshing(true);
        // setEdited also enables the Save button, and a back press then warns once before leaving.
        getEditor().setEdited(true, 0);
    }

    @Override
    public void onDestroy() {
        // The handler is removed before super, so the dispatcher stops delivering to this fragment
        // once it is destroyed.
        MessageDispatcher.getInstance().removeHandler(mSearchedPatientHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // onViewCreated sets this fragment as the listener for both buttons; any other view goes
        // to the base class.
        if (v.getId() == R.id.btnSearchPatient) {
            startPatientSearch();
        } else if (v.getId() == R.id.btnAddDiagnosis) {
            openDiagnosisSearch();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirst = view.findViewById(R.id.txtFirstName);
        mLast = view.findViewById(R.id.txtLastName);
        mDob = view.findViewById(R.id.txtDOB);
        mPid = view.findViewById(R.id.txtPID);
        mRoom = view.findViewById(R.id.txtRoom);
        mSite = view.findViewById(R.id.spinnerSite);

        ArrayList<String> names = new ArrayList<>();
        // Sites are queried in SiteDao.NAME order, so names and mSiteIds are built in the same
        // order.
        Cursor cursor = getActivity().getContentResolver().query(SiteDao.CONTENT_URI, null, null, null, SiteDao.NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider returns no
                // such column.
                names.add(cursor.getString(cursor.getColumnIndexOrThrow(SiteDao.NAME)));
                mSiteIds.add(cursor.getString(cursor.getColumnIndexOrThrow(SiteDao.SID)));
            }
            cursor.close();
        }
        mSite.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
        mSite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Selecting the site the patient already has, as refreshUi's setSelection does, is
                // ignored, so only a real change marks the editor edited.
                if (isActive() && !mSiteIds.get(position).equals(getPatientInfo().SiteId)) {
                    getPatientInfo().SiteId = mSiteIds.get(position);
                    getEditor().setEdited(true, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setupButtonListeners();
        view.findViewById(R.id.btnAddDiagnosis).setOnClickListener(this);
        View search = view.findViewById(R.id.btnSearchPatient);
        search.setOnClickListener(this);
        // This one-shot static flag is copied into the arguments and cleared, so the barcode state
        // survives a rotation with the fragment but does not leak into the next editor.
        if (isBarcodeInitiatedSearch) {
            // a create from the census's barcode menu: kept with the form (a turn too), and the
            // form's own search is a typed one
            getArguments().putBoolean("BARCODE_CREATE", true);
            isBarcodeInitiatedSearch = false;
        }
        // The search button shows only for a barcode-started create, never in edit mode.
        search.setVisibility(getArguments().getBoolean("BARCODE_CREATE") && !getPatientEditor().isEditMode() ? View.VISIBLE : View.GONE);
        // Only on a first creation: after a turn, the child manager restores these widgets itself,
        // and adding them again would duplicate them.
        if (getPatientEditor().isEditMode() && savedInstanceState == null) {
            BillWidgetFragment bills = new BillWidgetFragment();
            // Both children get the same argument bundle, which includes the visit id.
            bills.setArguments(getArguments());
            com.ixbetia.mobile.ui.fragment.CareTeamFragment careTeam = new com.ixbetia.mobile.ui.fragment.CareTeamFragment();
            careTeam.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.bill_widget_container, bills)
                    .add(R.id.care_team_widget_container, careTeam).commit();
        }
        setRefreshing(false);
        refreshUi();
        setRefreshing(true);
        // The watchers are bound after the first fill, so the setText calls in refreshUi above run
        // before any watcher is attached.
        TextInputUtils.bindTextWatcher(this, mFirst, mLast, mDob, mPid, mRoom);
    }

    @Override
    public void onResume() {
        super.onResume();
        getEditor().trackFragment(TAG);
    }

    @Override
    public void refreshUi() {
        // fullName is "Last, First", built by PatientEditor on save, so the title may lag behind
        // unsaved name edits.
        setTabTitle(getPatientInfo().fullName);
        mFirst.setText(getPatientInfo().First);
        mLast.setText(getPatientInfo().Last);
        mDob.setText(com.im.util.DateTimeUtils.reformatDate(getPatientInfo().getDob(), "yyyy-MM-dd", "yyyy-MM-dd"));
        mPid.setText(getPatientInfo().PID);
        mRoom.setText(getPatientInfo().Room);
        // the patient's diagnoses, as the cross-cover tab lists them
        ViewGroup diagnoses = getView().findViewById(R.id.patientDxLayout);
        diagnoses.removeAllViews();
        // The diagnosis views are removed first, so repeated refreshes rebuild the rows instead of
        // appending duplicates.
        for (DiagnosisCode dx : getDiagnoses()) {
            TextView row = new TextView(getActivity());
            row.setText(dx.getDisplayText());
            diagnoses.addView(row);
        }
        // Example: with no site set and sites [A, B], indexOf returns -1 and SiteId becomes A
        // without marking the editor edited. With no sites at all, SiteId stays empty and
        // areFieldsValid fails.
        int site = mSiteIds.indexOf(getPatientInfo().SiteId);
        if (site >= 0) {
            mSite.setSelection(site);
        } else if (!mSiteIds.isEmpty()) {
            getPatientInfo().SiteId = mSiteIds.get(0);
        }
    }

    @Override
    public void onFieldTextChanged(TextView field, Editable s) {
        // Each keystroke writes straight into the shared Patient, so other tabs and the save see
        // it at once.
        String value = s.toString();
        if (field == mFirst) {
            getPatientInfo().First = value;
        } else if (field == mLast) {
            getPatientInfo().Last = value;
        } else if (field == mDob) {
            // parseDate may return null for partial text such as "2020-0"; the birth date is then
            // left as it was, but the raw text is still stored below.
            java.util.Calendar dob = com.im.util.DateTimeUtils.parseDate(value);
            if (dob != null) {
                getPatientInfo().setBirthDate(dob);   // the age with it
            }
            getPatientInfo().setDob(value);
        } else if (field == mPid) {
            getPatientInfo().PID = value;
        } else if (field == mRoom) {
            getPatientInfo().Room = value;
        }
        // Any text change marks the editor edited, even one that restores the original value.
        getEditor().setEdited(true, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentConstants.RC_BARCODE_CAPTURE) {
            // A patient found and opened from the search (left with its bill: 9004) ends the
            // create; otherwise the form stays.
            if (resultCode == Activity.RESULT_OK || resultCode == IntentConstants.PATIENT_SEARCH_FINISH_ACTIVITY) {
                // The search's data becomes the editor's own result, so the activity that started
                // the editor receives the found patient.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }
}
