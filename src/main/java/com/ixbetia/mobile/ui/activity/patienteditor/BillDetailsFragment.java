/*
 * Edits one bill for the patient editor: onCreate seeds a Bill2 with the site, the signed-in
 * clinician and a clone of the patient's diagnoses, or loadBill rebuilds it from the saved rows of
 * one encounter. The child sections, added once, read and change the same mBill, mModifiers and
 * level fields through the public getters and setters, and after each change refreshProcedures
 * redraws the procedure rows. A procedure's diagnoses are either the bill's shared list or its own
 * list; replaceDiagnosis and notifyDiagnosisChanged keep the own lists in step with the bill.
 * saveBill turns a picked E/M level into a procedure, gives every procedure a bill id and hands
 * everything to BillSaver, then writes the master coder fields onto the encounter's rows, starts
 * the sync and finishes the activity.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.im.data.MasterCoderSettings;
import com.im.data.UserSession;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.BillModDao;
import com.im.data.local.dao.ExamDetailQueries;
import com.im.data.local.dao.PatientServiceTypeDao;
import com.im.data.model.CodeModifier;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterForm;
import com.im.data.model.SelectableItem;
import com.im.data.model.billing.CptCategory2;
import com.im.data.model.billing.CptLevel;
import com.im.data.model.billing.CptLocale;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.DateTimeUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill.Bill2;
import com.ixbetia.mobile.bill.BillSaver;
import com.ixbetia.mobile.bill2.EditMode;
import com.ixbetia.mobile.error.ErrorResult;
import com.ixbetia.mobile.ui.fragment.billdetail.AnesthesiaFragment;
import com.ixbetia.mobile.ui.fragment.billdetail.MasterCoderFragment;
import com.ixbetia.mobile.ui.fragment.billdetail.SuperbillFragment;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;
import com.ixbetia.mobile.ui.view.diagnosis.DiagnosisListView;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.lang3.SerializationUtils;

/**
 * PatientEditor tab: one bill of the visit (action com.ixbetia.mobile.PatientEditor.Bill). It
 * holds the bill (procedures, diagnoses, modifiers, E/M level) that its sections (superbill,
 * master coder, anesthesia) read and change, and saves it through BillSaver. EXTRA_BID opens a
 * saved bill: BILLS_ACTION com.ixbetia.mobile.Bill.COPY copies it into a new bill, any other
 * action edits it; the extra "FALSE" opens it read-only.
 */
public class BillDetailsFragment extends IMFragment {
    public static final String TAG = "BillDetailsFragment";
    /**
     * Request code of the co-visit type picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CO_VISIT_TYPE = 805;

    private Patient mPatient;
    private PatientSettings mSite;
    /**
     * The edited bill; the field is final, so sections that fetched it through getBill keep seeing
     * the same object.
     */
    private final Bill2 mBill = new Bill2();
    /**
     * Snapshot of the bill as loaded, given to BillSaver beside the edited one; for a new bill it
     * is never filled.
     */
    private final Bill2 mOldBill = new Bill2();
    /**
     * Stays CREATE unless loadBill finds the bill row, which sets EDIT or COPY.
     */
    private EditMode mMode = EditMode.CREATE;
    /**
     * A fresh id for a new bill; loadBill swaps in the saved encounter's id and, for a copy, a
     * fresh one again once its rows are read.
     */
    private String mEncounterId = UUID.randomUUID().toString();
    private final ArrayList<CodeModifier> mModifiers = new ArrayList<>();
    /**
     * The master coder's picked level as "code | text"; saveBill takes its first five characters
     * as the CPT code.
     */
    private String mCptLevel = "";
    private String mMdmRisk = "";
    private EncounterForm mMcEncounter;
    private boolean mBillModified;
    /**
     * Makes the one-time setup of a reopened bill in onStart run only on the first start, not on
     * every return to the fragment.
     */
    private boolean mSavedBillShown;
    /**
     * True when a loaded bill's procedures do not all link the same diagnoses with the same ranks.
     */
    private boolean mLinkedPerCode;

    private DiagnosisListView mDiagnosisView;
    private LinearLayout mProcedures;
    private TextView mCptLevelText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getEditor casts the host activity, so this fragment must be hosted by PatientEditor.
        mPatient = getEditor().getPatient();
        mSite = getEditor().getSite();
        mBill.sid = mSite != null ? mSite.sid : "";
        mBill.setClinicianId(UserSession.getImUserId());
        mBill.setClinicianName(UserSession.getUserName());
        // A deep clone, so linking and ranking on the bill never change the patient's own
        // diagnosis objects.
        mBill.setDiagnoses(SerializationUtils.clone(mPatient.DXs));
        String billId = getArguments() != null ? getArguments().getString("EXTRA_BID") : null;
        // A missing or empty bill id means a new bill.
        if (!TextUtils.isEmpty(billId)) {
            loadBill(billId);
        } else if (mSite != null) {
            mBill.setLocation(mSite.defaultLocation); // a new bill starts at the site's default location
        }
    }

    /**
     * Reads a saved bill back as BillSaver wrote it, to save over it (EDIT) or as a new bill
     * (COPY): every code of its encounter (one row a code) with its modifiers, the date of
     * service, the clinician, the place of service, and the category that the stored
     * combination alias stands for (the anesthesia fields are read in onStart).
     */
    private void loadBill(String billId) {
        String action = getArguments().getString("BILLS_ACTION", "");
        // Only the suffix is checked, so any action ending in ".COPY" copies the bill.
        boolean copy = action.endsWith(".COPY");
        ContentResolver resolver = getActivity().getContentResolver();
        // First query: the row of the given id, for the encounter-wide fields; if no row is found
        // the mode stays CREATE and the random encounter id is kept, so the next query finds
        // nothing.
        Cursor cursor = resolver.query(BillDao2.BILL_CONTENT_URI, null, "BID = ?", new String[]{billId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mEncounterId = cursor.getString(cursor.getColumnIndexOrThrow("ENCOUNTER_ID"));
                mBill.setLocation(cursor.getString(cursor.getColumnIndexOrThrow("LOCATION")));
                // The location is set first because the stored alias is resolved within that
                // location.
                mBill.setCategory(CptCategory2.getCategoryByAlias(mBill.getLocation(), cursor.getString(cursor.getColumnIndexOrThrow("CATEGORY"))));
                mBill.setDateOfService(DateTimeUtils.parseDateTime(cursor.getString(cursor.getColumnIndexOrThrow("BDATE"))));
                mBill.setClinicianId(cursor.getString(cursor.getColumnIndexOrThrow("ORDERED_BY_ID")));
                mBill.setClinicianName(cursor.getString(cursor.getColumnIndexOrThrow("MD")));
                mBill.setPosServiceType(PatientServiceTypeDao.getById(cursor.getInt(cursor.getColumnIndexOrThrow("SERVICE_TYPE_ID"))));
                String visitType = cursor.getString(cursor.getColumnIndexOrThrow("APC_VISIT_TYPE_ID"));
                if (!TextUtils.isEmpty(visitType)) {
                    mBill.setCoVisitType(BillDao2.getLabel(visitType)); // stored as its code, shown and picked by its label
                }
                mMode = copy ? EditMode.COPY : EditMode.EDIT;
            }
            cursor.close();
        }
        // Second query: every row of the encounter in _id order, one row per procedure, so
        // procedures come back in the order they were stored.
        cursor = resolver.query(BillDao2.BILL_CONTENT_URI, null, "ENCOUNTER_ID = ?", new String[]{mEncounterId}, "_id");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bid = cursor.getString(cursor.getColumnIndexOrThrow("BID"));
                // That row's modifiers, in RANK order; the cursor is closed right after the
                // procedure is built from it.
                Cursor modifiers = resolver.query(BillModDao.CONTENT_URI, null, "BID = ?", new String[]{bid}, "RANK");
                ProcedureBill procedure = ProcedureBill.createFromCursors(cursor, null, modifiers, !copy, null);
                if (modifiers != null) {
                    modifiers.close();
                }
                mBill.addProcedure(procedure, -1);
            }
            cursor.close();
        }
        if (mBill.hasProcedures()) {
            // The bill then uses the first procedure's list as its own; the identity checks in
            // replaceDiagnosis, notifyDiagnosisChanged and saveBill rely on this sharing.
            mBill.setDiagnoses(mBill.getProcedures().get(0).getDiagnoses());
            // codes that link differently were linked per code: the switch reopens on
            for (ProcedureBill procedure : mBill.getProcedures()) {
                // Each procedure is compared to the first by its sorted "rank code" strings; for
                // example a first procedure linking "1 I10" and "2 E11.9" and another linking only
                // "1 I10" differ, so the flag becomes true.
                mLinkedPerCode |= !linkedCodes(procedure).equals(linkedCodes(mBill.getProcedures().get(0)));
            }
        }
        if (copy) {
            // Changed only after all rows were read with the old id, so a copy is saved under a
            // new encounter and leaves the original alone.
            mEncounterId = UUID.randomUUID().toString();
        }
        // Taken after the mode and encounter id are final, so BillSaver compares against the bill
        // exactly as loaded.
        mOldBill.copyFrom(mBill);
    }

    /** The codes a procedure links, each with its rank. */
    private static ArrayList<String> linkedCodes(ProcedureBill procedure) {
        ArrayList<String> codes = new ArrayList<>();
        for (DiagnosisCode code : procedure.getDiagnoses()) {
            // Rank 0 marks an unlinked code (notifyDiagnosisChanged adds codes that way), so only
            // positive ranks count.
            if (code.rank > 0) {
                codes.add(code.rank + " " + code.icd10Code);
            }
        }
        // Sorted so that the order of a list does not affect the comparison.
        java.util.Collections.sort(codes);
        return codes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.patientTitle)).setText(mPatient.fullName);
        mDiagnosisView = view.findViewById(R.id.listBillDiagnoses);
        mProcedures = view.findViewById(R.id.listBillProcedures);
        mCptLevelText = view.findViewById(R.id.txtCptLevel);
        mDiagnosisView.setLinkingEnabled(true);
        mDiagnosisView.setIsBillReadOnly(isReadOnly());
        // A tap toggles that diagnosis's link and marks the bill modified, which also redraws the
        // procedure rows.
        mDiagnosisView.setOnItemClickListener((parent, v, position, id) -> {
            mDiagnosisView.toggleLink(position);
            setBillModified(true);
        });
        TextView coVisitType = view.findViewById(R.id.txtCoVisitType);
        // The co-visit type row is shown only when the user configuration uses APC visit types.
        coVisitType.setVisibility(UserConfiguration.get().isUseApcVisitTypes() ? View.VISIBLE : View.GONE);
        coVisitType.setText(getString(R.string.label_co_visit_type, mBill.getCoVisitType()));
        coVisitType.setOnClickListener(this);
        view.findViewById(R.id.txtLocationCategory).setOnClickListener(this);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        view.findViewById(R.id.btnSave).setVisibility(isReadOnly() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        // Sections are added only on first creation; after recreation the child fragment manager
        // brings them back itself, and only the switch listener, which is not restored with them,
        // is set again.
        if (savedInstanceState == null) {
            addSections();
        } else { // the sections that the turn restores: the superbill's switch listened to again
            listenToLinkingSwitch((SuperbillFragment) getChildFragmentManager().findFragmentByTag("SuperbillFragment"));
        }
        refreshDiagnoses();
    }

    /** The superbill section always; master coder and anesthesia where the site uses them. */
    protected void addSections() {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // the section shows diagnosis linking per code for a bill of two or more codes
        final SuperbillFragment superbill = new SuperbillFragment();
        Bundle superbillArguments = new Bundle();
        // Given the procedure count under this key, so for a new bill it is 0.
        superbillArguments.putInt("KEY_NUMBER_OF_DIAGNOSES", mBill.getProcedures().size());
        superbill.setArguments(superbillArguments);
        listenToLinkingSwitch(superbill);
        transaction.add(R.id.superbill_container, superbill, "SuperbillFragment");
        if (MasterCoderSettings.isMasterCoderOn()) {
            transaction.add(R.id.mastercoder_container, new MasterCoderFragment(), "MasterCoderFragment");
        }
        if (mSite != null && mSite.isAnesthesia) {
            // the section reads the bill's arguments (read-only when "FALSE")
            AnesthesiaFragment anesthesia = new AnesthesiaFragment();
            anesthesia.setArguments(getArguments());
            transaction.add(R.id.anesthesia_container, anesthesia, "AnesthesiaFragment");
        }
        // commit runs asynchronously, so the sections are not yet findable by tag right after this
        // call.
        transaction.commit();
    }

    /** The switch rebuilds the section: with each code's own links when on, without them when off. */
    private static void listenToLinkingSwitch(final SuperbillFragment superbill) {
        superbill.setOnLinkingSwitchToggleListener(new SuperbillFragment.OnLinkingSwitchToggleListener() {
            @Override
            public void onLinkingSwitchChange(boolean isOn, boolean isLinkingEmpty) {
                // The same rebuild runs whichever state the switch moved to.
                superbill.recreate();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSave) {
            saveBill();
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel goes back like the back button; nothing is saved.
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.txtCoVisitType) {
            Intent intent = new Intent(getActivity(), CoClinicianVisitTypeSelection.class);
            // The picker gets the site id, the supervising clinician's APC visit type and the
            // current choice so it can show it selected.
            intent.putExtra("id", mBill.sid);
            intent.putExtra("visitType", mBill.getSupervisingMD().getApcVisitType());
            intent.putExtra("selectedVisitType", mBill.getCoVisitType());
            startActivityForResult(intent, REQUEST_CO_VISIT_TYPE);
        } else if (v.getId() == R.id.txtLocationCategory && !isReadOnly()) {
            pickLocationCategory();
        }
    }

    /** The bill's location and category: together they name the combo the master coder shows. */
    private void pickLocationCategory() {
        // pairs and labels are filled in the same order, so the dialog's index picks both values;
        // for example with location L having categories A and B, index 1 is "L / B", setting
        // location L and category B.
        final ArrayList<String[]> pairs = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (String location : CptLocale.getLocales()) {
            for (String category : CptCategory2.getCategories(location)) {
                pairs.add(new String[]{location, category});
                labels.add(location + " / " + category);
            }
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_title_Location)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBill.setLocation(pairs.get(which)[0]);
                        mBill.setCategory(pairs.get(which)[1]);
                        showLocationCategory();
                        setBillModified(true);
                    }
                }).show();
    }

    /** The bill's location and category, and the master coder's grid of their combination. */
    protected void showLocationCategory() {
        ((TextView) getView().findViewById(R.id.txtLocationCategory)).setText(mBill.getLocation() + " / " + mBill.getCategory());
        MasterCoderFragment masterCoder = (MasterCoderFragment) getChildFragmentManager().findFragmentByTag("MasterCoderFragment");
        if (masterCoder != null) {
            // The new combination gives the master coder a new combo alias, so its grid is redrawn
            // for it.
            masterCoder.showMDM(getComboCode());
            masterCoder.showTimedView();
        }
    }

    /** A reopened bill shows its location and category, its per-code links and its anesthesia fields once its sections are set up. */
    @Override
    public void onStart() {
        super.onStart();
        // Only for a loaded bill, and only once per fragment instance.
        if (mMode != EditMode.CREATE && !mSavedBillShown) {
            mSavedBillShown = true;
            if (!TextUtils.isEmpty(mBill.getCategory())) {
                showLocationCategory();
            }
            SuperbillFragment superbill = (SuperbillFragment) getChildFragmentManager().findFragmentByTag("SuperbillFragment");
            if (mLinkedPerCode && superbill != null) {
                // The switch is turned on before the rebuild so the section shows each code's own
                // links.
                superbill.switchLinkingStateToggle(true);
                superbill.recreate();
            }
            if (getAnesthesiaFragment() != null) {
                // The anesthesia fields are read by the bill id in the arguments, for a copy as
                // well as an edit.
                getAnesthesiaFragment().loadFields(getArguments().getString("EXTRA_BID"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CO_VISIT_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            SelectableItem visitType = (SelectableItem) data.getSerializableExtra("EXTRA_COCLINICIAN_TYPE");
            // The bill keeps the picked item's type, the same value shown in the row's label.
            mBill.setCoVisitType(visitType.getType());
            ((TextView) getView().findViewById(R.id.txtCoVisitType)).setText(getString(R.string.label_co_visit_type, visitType.getType()));
            setBillModified(true);
        }
        // The anesthesia section starts its searches through this fragment.
        if (requestCode == AnesthesiaFragment.REQUEST_CODE_SEARCH_PHYSICIAN || requestCode == AnesthesiaFragment.REQUEST_CODE_SEARCH_CPT) {
            AnesthesiaFragment anesthesia = getAnesthesiaFragment();
            if (anesthesia != null) {
                anesthesia.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    PatientEditor getEditor() {
        return (PatientEditor) getActivity();
    }

    private AnesthesiaFragment getAnesthesiaFragment() {
        return (AnesthesiaFragment) getChildFragmentManager().findFragmentByTag("AnesthesiaFragment");
    }

    // ---- the bill --------------------------------------------------------------------------

    public Patient getPatient() { return mPatient; }

    public PatientSettings getCurrentSite() { return mSite; }

    public Bill2 getBill() { return mBill; }

    public ArrayList<DiagnosisCode> getDiagnoses() { return mBill.getDiagnoses(); }

    public ArrayList<DiagnosisCode> getDiagnosisList() { return mBill.getDiagnoses(); }

    public ArrayList<CodeModifier> getModifiers() { return mModifiers; }

    public ArrayList<ProcedureBill> getProcedureBuckets() { return mBill.getProcedures(); }

    public boolean containsDiagnosis(DiagnosisCode code) { return mBill.getDiagnoses().contains(code); }

    /** Where diagnosis searches are started from. */
    public String getCallingDrawer() { return getTag(); }

    /**
     * Read-only only when the arguments hold "FALSE" set to true; with no arguments the bill is
     * editable.
     */
    public boolean isReadOnly() { return getArguments() != null && getArguments().getBoolean("FALSE", false); }

    public boolean shouldHideEmptyAnesthesia() { return true; }

    /**
     * Every change goes through here, so the procedure rows are redrawn after each one.
     */
    public void setBillModified(boolean modified) {
        mBillModified = modified;
        refreshProcedures();
    }

    public void setBillChanged(boolean changed) { setBillModified(changed); }

    /** The pick takes the old code's place on the bill and in each code's own list, with that list's link. */
    public void replaceDiagnosis(DiagnosisCode oldCode, DiagnosisCode newCode) {
        // The bill's list gets newCode itself and each separate own list a clone, so each list
        // keeps its own rank; for example old rank 2 on the bill and 0 in an own list give the new
        // code rank 2 there and its clone 0.
        replaceDiagnosis(mBill.getDiagnoses(), oldCode, newCode);
        for (ProcedureBill procedure : mBill.getProcedures()) {
            // An identity check: for a reopened bill the first procedure shares the bill's list,
            // which the call above already changed.
            if (procedure.getDiagnoses() != mBill.getDiagnoses()) {
                replaceDiagnosis(procedure.getDiagnoses(), oldCode, SerializationUtils.clone(newCode));
            }
        }
    }

    private static void replaceDiagnosis(ArrayList<DiagnosisCode> codes, DiagnosisCode oldCode, DiagnosisCode newCode) {
        // indexOf compares by DiagnosisCode equality; if the old code is absent the list is left
        // unchanged.
        int index = codes.indexOf(oldCode);
        if (index >= 0) {
            // The new code takes the old entry's rank, so a linked code stays linked at the same
            // position.
            newCode.rank = codes.get(index).rank;
            codes.set(index, newCode);
        }
    }

    /**
     * A code removed from the bill leaves each code's own list too; a code added reaches each of
     * them unlinked, with whatever else of the bill's a list lacks (its secondary codes). A
     * reopened bill's list is its first code's own, which the section changes.
     */
    public void notifyDiagnosisChanged(DiagnosisCode code, boolean removed) {
        for (ProcedureBill procedure : mBill.getProcedures()) {
            ArrayList<DiagnosisCode> codes = procedure.getDiagnoses();
            // A procedure sharing the bill's list already holds the change, so it is skipped.
            if (codes == mBill.getDiagnoses()) {
                continue;
            } else if (removed) {
                // Removal uses equality, so each own list drops its own copy of the code; a list
                // without it is left unchanged.
                codes.remove(code);
                continue;
            }
            // Every bill code missing from an own list is appended as a clone with rank 0,
            // available but unlinked; codes already there keep their rank.
            for (DiagnosisCode billCode : mBill.getDiagnoses()) {
                if (!codes.contains(billCode)) {
                    DiagnosisCode unlinked = SerializationUtils.clone(billCode);
                    unlinked.rank = 0;
                    codes.add(unlinked);
                }
            }
        }
        setBillModified(true);
    }

    public void refreshDiagnoses() {
        if (mDiagnosisView != null) {
            mDiagnosisView.setDiagnosisList(mBill.getDiagnoses());
        }
        refreshProcedures();
    }

    /** One row per procedure ("code | description -modifiers"); a tap adds a modifier to it. */
    protected void refreshProcedures() {
        // Null until onViewCreated runs, so changes made before then draw no rows.
        if (mProcedures == null) {
            return;
        }
        // The rows are rebuilt from scratch on every call, so each tap index matches the current
        // procedure list.
        mProcedures.removeAllViews();
        for (int index = 0; index < mBill.getProcedures().size(); index++) {
            ProcedureBill procedure = mBill.getProcedures().get(index);
            StringBuilder text = new StringBuilder();
            text.append(procedure.getProcedure().cptCode).append(" | ").append(procedure.getProcedure().cptDescription);
            for (CodeModifier modifier : procedure.getModifierList()) {
                text.append(" -").append(modifier.mod);
            }
            TextView row = new TextView(getActivity());
            row.setText(text);
            row.setPadding(0, 8, 0, 8);
            final int position = index;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isReadOnly()) {
                        editModifiers(position);
                    }
                }
            });
            mProcedures.addView(row);
        }
    }

    /** Asks for a modifier code and adds it to the procedure at the index. */
    public void editModifiers(final int index) {
        final EditText input = new EditText(getActivity());
        input.setId(R.id.txtModifier);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_modifier)
                .setView(input)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = input.getText().toString().trim();
                        // Empty input is ignored, and the index is checked again because the
                        // procedure list can change while the dialog is open.
                        if (!code.isEmpty() && index < getProcedureBuckets().size()) {
                            CodeModifier modifier = new CodeModifier();
                            // The modifier carries the CPT code of the procedure it is added to.
                            modifier.code = getProcedureBuckets().get(index).getProcedure().cptCode;
                            modifier.mod = code;
                            getProcedureBuckets().get(index).addModifier(modifier);
                            setBillModified(true);
                            SuperbillFragment superbill = (SuperbillFragment) getChildFragmentManager().findFragmentByTag("SuperbillFragment");
                            if (superbill != null) {
                                superbill.refreshDiagnosesAndModifiers(); // the code's own modifier label
                            }
                        }
                    }
                }).show();
    }

    // ---- master coder ----------------------------------------------------------------------

    /** The E/M levels (LEVEL "code | text") of the bill's location and category. */
    public Cursor getCptLevelCursor() {
        // COMBO is the alias of the bill's location and category; the rows come back in LEVEL
        // order.
        String combo = CptCategory2.getComboAlias(mBill.getLocation(), mBill.getCategory());
        return getActivity().getContentResolver().query(CptLevel.CONTENT_URI, null, "COMBO = ?", new String[]{combo}, "LEVEL");
    }

    public String getComboCode() { return CptCategory2.getComboAlias(mBill.getLocation(), mBill.getCategory()); }

    public String[] getSelectedProcedureCodes() {
        ArrayList<String> codes = new ArrayList<>();
        for (ProcedureBill procedure : mBill.getProcedures()) {
            codes.add(procedure.getProcedure().cptCode);
        }
        return codes.toArray(new String[0]);
    }

    public int getBlockingCodeCount() { return 0; }

    public boolean isMasterCoderExcluded() { return false; }

    public boolean isMasterCoderBlocked() { return false; }

    public void setCptLevel(String level) { mCptLevel = level; }

    public void clearCptLevelSelection() { mCptLevel = ""; updateCptLevelView(); }

    /**
     * Only the separator changes: "12345 | text" becomes "12345 - text"; a null level gives an
     * empty string.
     */
    public String formatCptLevel(String level) { return level == null ? "" : level.replace(" | ", " - "); }

    public void updateCptLevelView() {
        if (mCptLevelText != null) {
            mCptLevelText.setText(formatCptLevel(mCptLevel));
        }
    }

    public void setMdmRisk(String risk) { mMdmRisk = risk; }

    public void onMasterCoderToggledOff() { clearCptLevelSelection(); }

    public void setMasterCoderPromptVisibility(int visibility) { setViewVisibility(R.id.masterCoderPrompt, visibility); }

    public void setMasterCoderAlertVisibility(int visibility) { setViewVisibility(R.id.masterCoderAlert, visibility); }

    private void setViewVisibility(int id, int visibility) {
        if (getView() != null && getView().findViewById(id) != null) {
            getView().findViewById(id).setVisibility(visibility);
        }
    }

    /** Dialog 28 (the master coder's Guidelines button): picks the exam guideline the grid and the exam list follow. */
    public void showDialogById(int id) {
        // Every other dialog id is ignored.
        if (id != 28) {
            return;
        }
        final ArrayList<String> guidelines = new ArrayList<>();
        // The first column of each row is the guideline shown and stored.
        Cursor cursor = ExamDetailQueries.getCombo1Values(App.getReadableDatabase2());
        while (cursor.moveToNext()) {
            guidelines.add(cursor.getString(0));
        }
        cursor.close();
        new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_title_guidelines)
                .setItems(guidelines.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored in the static master coder settings, not on the bill.
                        MasterCoderSettings.masterCoderGuidline = guidelines.get(which);
                        ((TextView) getView().findViewById(R.id.lblGuidlines)).setText(guidelines.get(which));
                        MasterCoderFragment masterCoder = (MasterCoderFragment) getChildFragmentManager().findFragmentByTag("MasterCoderFragment");
                        masterCoder.showMDM(getComboCode());
                    }
                }).show();
    }

    /** The master coder's choices made in the superbill (point of service), saved with the encounter. */
    protected void setMasterCoderEncounter(EncounterForm encounter) { mMcEncounter = encounter; }

    // ---- saving ----------------------------------------------------------------------------

    /**
     * The E/M level picked on the master coder becomes a procedure of its own; every procedure
     * gets its bill id; then BillSaver checks and writes the bill, and the sync uploads it.
     */
    protected void saveBill() {
        String selectedLevel = "";
        // The level needs at least five characters; the code is its first five and the description
        // starts at index 8, after "code | "; for example "12345 | Level 3" gives code "12345" and
        // description "Level 3", while a level of eight characters or fewer keeps the whole string
        // as description.
        if (!TextUtils.isEmpty(mCptLevel) && mCptLevel.length() >= 5) {
            selectedLevel = mCptLevel.substring(0, 5);
            com.im.data.model.billing.Procedure level = new com.im.data.model.billing.Procedure();
            level.cptCode = mCptLevel.substring(0, 5);
            level.cptDescription = mCptLevel.length() > 8 ? mCptLevel.substring(8) : mCptLevel;
            level.EAndMProcedureLevel = level.cptDescription;
            ProcedureBill bucket = new ProcedureBill();
            bucket.setProcedure(level);
            bucket.setDiagnoses(mBill.getDiagnoses());
            // Index 0 puts the level first, and it links the bill's shared diagnoses; clearing
            // mCptLevel keeps a second save, as after a failed one, from adding it twice.
            mBill.addProcedure(bucket, 0);
            mCptLevel = "";
        }
        // A bill without procedures shows a validation error and nothing is written.
        if (mBill.getProcedures().isEmpty()) {
            showError(getString(R.string.dialog_title_bill_validation_error), getString(R.string.validation_req_msg_procedure));
            return;
        }
        SuperbillFragment superbill = (SuperbillFragment) getChildFragmentManager().findFragmentByTag("SuperbillFragment");
        boolean linkedPerCode = superbill != null && superbill.isMultiProcedureLinkingEnabled();
        for (ProcedureBill procedure : mBill.getProcedures()) {
            // Procedures that already have a bill id keep it, so the rows of an edited bill keep
            // their ids.
            if (procedure.getBillId() == null) {
                procedure.setBillId(UUID.randomUUID().toString());
            }
            // the bill's links are every procedure's links (an edited bill's list is its procedure's own)
            if (!linkedPerCode && procedure.getDiagnoses() != mBill.getDiagnoses()) {
                procedure.setDiagnoses(mBill.getDiagnoses());
            }
        }
        // An encounter from the superbill is used as given; otherwise a new one is filled from the
        // master coder section when it exists.
        EncounterForm encounter = mMcEncounter != null ? mMcEncounter : new EncounterForm();
        encounter.setEncounterId(mEncounterId);
        MasterCoderFragment masterCoder = (MasterCoderFragment) getChildFragmentManager().findFragmentByTag("MasterCoderFragment");
        if (masterCoder != null && mMcEncounter == null) {
            masterCoder.fillEncounter(encounter);
            encounter.setSelectedCpt(selectedLevel);
            encounter.setProviderIMUserId(UserSession.getImUserId());
        }
        Uri billUri = BillDao2.BILL_CONTENT_URI;
        ErrorResult result = new BillSaver().saveBill(getActivity(), mSite, mMode, mBill, mOldBill, getAnesthesiaFragment(),
                mPatient.patientVisitId, mEncounterId, getEditor(), billUri, new ArrayList<PatientDocument>(),
                new ArrayList<PatientDocument>(), false, "", encounter, UserSession.getUserId());
        if (!result.isSaved()) {
            // When no error response is attached, the dialog shows the title with an empty
            // message.
            showError(result.getErrorTitle(), result.getErrorResponse() != null ? result.getErrorResponse().getErrorMessage() : "");
            return;
        }
        // the bills' master coder part (Risk, SuggestedCpt) is uploaded from their rows
        android.content.ContentValues masterCoderValues = new android.content.ContentValues();
        // Written after BillSaver succeeds, by encounter id, so every row of the encounter gets
        // the same risk and suggested CPT.
        masterCoderValues.put(BillDao2.RISK, mMdmRisk);
        masterCoderValues.put(BillDao2.SUGGESTED_CPT, encounter.getSuggestedCpt());
        getActivity().getContentResolver().update(billUri, masterCoderValues, "ENCOUNTER_ID = ?", new String[]{mEncounterId});
        mBillModified = false;
        App.startServiceAction("com.ixbetia.mobile.sync");
        // RESULT_OK tells the calling screen the bill was saved before this activity closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void showError(String title, String message) {
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_button_ok, null).show();
    }
}
