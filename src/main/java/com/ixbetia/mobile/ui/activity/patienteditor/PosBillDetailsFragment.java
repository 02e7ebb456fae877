/*
 * Shows the bill's procedures as cards with a count-and-units total and folds the results of the
 * coding screens back into the bill. onViewCreated builds the list over getProcedureBuckets() and
 * wires the add button, which opens AddEandMActivity with the patient, diagnoses, site and the
 * bill's location, category and date of service. onActivityResult handles four request codes.
 * Three of them change a bucket already in the bill. The E/M result can replace the date,
 * location, category and encounter, and then appends one new bucket per picked entry.
 * refreshProcedures points the adapter at the current buckets and recounts the totals.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.im.data.IntentConstants;
import com.im.data.model.CodeModifier;
import com.im.data.model.EncounterForm;
import com.im.data.model.billing.Procedure;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.im.util.DateUtils2;
import com.ixbetia.mobile.bill2.ProcedureEntry;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.procedure.ProcedureAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * The bill tab in point-of-service mode (PosMode 1 or 2): the procedures are listed as cards
 * (ProcedureAdapter) with their units, and the bill's totals are shown under them. E/M and
 * procedure codes are picked from the superbill in AddEandMActivity.
 */
public class PosBillDetailsFragment extends BillDetailsFragment {

    /**
     * Request code for AddEandMActivity. onActivityResult checks the three IntentConstants codes
     * first, so this one is reached only when none of them matched.
     */
    private static final int REQUEST_ADD_E_AND_M = 87;

    /**
     * Created in onViewCreated and null before that, which is why refreshProcedures skips the
     * adapter until the view exists.
     */
    private ProcedureAdapter mAdapter;
    /**
     * Position of the last clicked card, set by onProcedureClicked; -1 until a card is clicked.
     */
    private int mSelectedProcedure = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass sets up the view first; the procedure list, the totals and the add button
        // are then made visible for this mode.
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.listPosProcedures);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ProcedureAdapter(getProcedureBuckets(), this, isReadOnly(), false, getPatient().fullName);
        list.setAdapter(mAdapter);
        // The first display passes false, so showing the totals does not mark the bill modified.
        updateBillTotals(false);
        View addEandM = view.findViewById(R.id.btnAddEandM);
        addEandM.setVisibility(View.VISIBLE);
        addEandM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddEandM();
            }
        });
    }

    /**
     * Passes everything the E/M screen needs as extras; its answer comes back through
     * onActivityResult under REQUEST_ADD_E_AND_M. The site id is an empty string when there is no
     * current site.
     */
    private void openAddEandM() {
        Intent intent = new Intent(getActivity(), AddEandMActivity.class);
        intent.putExtra("patient_name", getPatient().fullName);
        intent.putExtra("EXTRA_DIAGNOSES_ALL", getDiagnoses());
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", getPatient().patientVisitId);
        intent.putExtra("EXTRA_PATIENT_DOA", getPatient().getAdmitDate());
        intent.putExtra("EXTRA_SITE_ID", getCurrentSite() != null ? getCurrentSite().sid : "");
        intent.putExtra("EXTRA_DOB", getPatient().getDob());
        intent.putExtra("gender", getPatient().Gender);
        intent.putExtra("EXTRA_LOCATION", getBill().getLocation());
        intent.putExtra("EXTRA_CATEGORY", getBill().getCategory());
        // The date of service is sent as month-day-year with two-digit month and day and a US
        // locale, the same form the result's selected_dos is parsed from.
        intent.putExtra("selected_dos", new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(getBill().getDateOfService().getTime()));
        startActivityForResult(intent, REQUEST_ADD_E_AND_M);
    }

    /** The codes picked in AddEandMActivity become procedures of the bill. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass gets the result first; each branch below returns once it has handled its
        // own request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first element of each array is used, and only the first bucket whose "code |
        // description" text matches takes the minutes. The bill is marked modified even when no
        // bucket matched.
        if (requestCode == IntentConstants.REQUEST_TIMECAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            // TimeCapture: the minutes typed for the procedure ("code | description") it was given
            String[] cpts = data.getStringArrayExtra("EXTRA_CPT_ARRAY");
            String[] minutes = data.getStringArrayExtra("EXTRA_TIME_INPUT_ARRAY");
            for (ProcedureBill bucket : getProcedureBuckets()) {
                // For example, code 99213 with description "Office visit" gives "99213 | Office
                // visit", which must equal cpts[0] exactly.
                if (cpts[0].equals(bucket.getProcedure().cptCode + " | " + bucket.getProcedure().cptDescription)) {
                    bucket.setNumberOfMinutesSpent(minutes[0]);
                    break;
                }
            }
            setBillModified(true);
            return;
        }
        if (requestCode == IntentConstants.REQUEST_CODE_TIME_BASED_BILLING && resultCode == Activity.RESULT_OK && data != null) {
            // TimeBasedBillingActivity: the minutes for the procedure code it was given
            for (ProcedureBill bucket : getProcedureBuckets()) {
                // The match is on the code alone, so when two buckets share a code only the first
                // one gets the minutes.
                if (bucket.getProcedure().cptCode.equals(data.getStringExtra("EXTRA_CPT_CODE"))) {
                    bucket.setNumberOfMinutesSpent(data.getStringExtra("EXTRA_TIME_ENTERED"));
                    break;
                }
            }
            setBillModified(true);
            return;
        }
        // EXTRA_POSITION defaults to 0 when the extra is missing; a position outside the bucket
        // list throws from get.
        if (requestCode == IntentConstants.REQUEST_CODE_PROCEDURE_DETAILS && resultCode == Activity.RESULT_OK && data != null) {
            // ProcedureDetailsActivity: the details of the procedure at EXTRA_POSITION
            getProcedureBuckets().get(data.getIntExtra("EXTRA_POSITION", 0))
                    .setProcedureAttribute((ProcedureAttribute) data.getSerializableExtra("EXTRA_PROCEDURE_ATTRIBUTES"));
            setBillModified(true);
            return;
        }
        // Past this point only the E/M request continues. A cancelled result or missing data ends
        // here, while any other result code is processed.
        if (requestCode != REQUEST_ADD_E_AND_M || data == null || resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data.getStringExtra("selected_dos") != null) {
            // the E/M screen's date, "MM-dd-yyyy" (or "MM/dd/yyyy" as it first shows it)
            Calendar picked = Calendar.getInstance();
            // Slashes become dashes, so a date in either form reaches the US-date parser in the
            // dashed form.
            picked.setTime(DateUtils2.parseUsDate(data.getStringExtra("selected_dos").replace("/", "-")));
            // Works on a clone so the bill's own Calendar is changed only through
            // setDateOfService. Only the year, month and day are replaced, so the hour and minute
            // stay as they were.
            Calendar dateOfService = (Calendar) getBill().getDateOfService().clone(); // the bill's time of day kept
            dateOfService.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            getBill().setDateOfService(dateOfService);
        }
        // The category is set together with the location, even when the category extra is absent.
        if (data.getStringExtra("EXTRA_LOCATION") != null) {
            getBill().setLocation(data.getStringExtra("EXTRA_LOCATION"));
            getBill().setCategory(data.getStringExtra("EXTRA_CATEGORY"));
            showLocationCategory();
        }
        if (data.hasExtra("EXTRA_SELECTED_MC_ENCOUNTER")) {
            setMasterCoderEncounter((EncounterForm) data.getSerializableExtra("EXTRA_SELECTED_MC_ENCOUNTER"));
        }
        // Each map value is a Bundle holding a list of ProcedureEntry under "EXTRA_CPT_CODE"; the
        // keys are not read. Without the map the method returns before setBillModified, even if
        // the date or location changed above.
        HashMap<String, Bundle> bundles = (HashMap<String, Bundle>) data.getSerializableExtra("EXTRA_SUPER_BILL_MULTIPLE_ITEMS");
        if (bundles == null) {
            return;
        }
        for (Bundle bundle : bundles.values()) {
            ArrayList<ProcedureEntry> entries = (ArrayList<ProcedureEntry>) bundle.getSerializable("EXTRA_CPT_CODE");
            if (entries == null) {
                continue;
            }
            for (ProcedureEntry entry : entries) {
                // Copies the picked entry's fields into a new Procedure; the bucket built from it
                // also gets the entry's note, minutes, attributes and modifiers.
                Procedure procedure = new Procedure();
                procedure.cptCode = entry.selectedCpt;
                procedure.cptDescription = entry.selectedCptDescription;
                procedure.hpdc = entry.selectedhpdc;
                procedure.EAndMProcedureLevel = entry.selectedEAndMProcedureLevel;
                procedure.count = entry.count;
                ProcedureBill bucket = new ProcedureBill();
                bucket.setProcedure(procedure);
                // Every new bucket gets its own random id, so picking the same code twice still
                // adds two distinct buckets.
                bucket.setBillId(UUID.randomUUID().toString());
                // Every added bucket receives the full diagnosis list from getDiagnoses(), not a
                // per-entry subset.
                bucket.setDiagnoses(getDiagnoses());
                bucket.setNote(entry.notes);
                bucket.setNumberOfMinutesSpent(entry.numberOfMinutesSpent);
                bucket.setProcedureAttribute(entry.procedureAttribute);
                for (String code : entry.getModifierCodes()) {
                    CodeModifier modifier = new CodeModifier();
                    modifier.code = code;
                    bucket.addModifier(modifier);
                }
                getBill().addProcedure(bucket, -1);
            }
        }
        setBillModified(true);
    }

    @Override
    protected void refreshProcedures() {
        // After the superclass refresh, the adapter is repointed and the totals are recounted
        // without marking the bill modified; before onViewCreated the adapter is null and this
        // part is skipped.
        super.refreshProcedures();
        if (mAdapter != null) {
            mAdapter.setProcedureStore(getProcedureBuckets());
            updateBillTotals(false);
        }
    }

    public void onProcedureClicked(int position) {
        mSelectedProcedure = position;
    }

    /** Shows the number of procedures and units; a change also marks the bill modified. */
    public void updateBillTotals(boolean changed) {
        // A procedure whose count is below 1 still counts as one unit. For example, counts 0, 1
        // and 3 give 3 procedures and 1 + 1 + 3 = 5 units.
        int units = 0;
        for (ProcedureBill procedure : getProcedureBuckets()) {
            units += Math.max(procedure.getProcedure().count, 1);
        }
        // With no view, for example after it is destroyed, the text is skipped, but a true flag
        // still marks the bill modified.
        TextView totals = getView() != null ? (TextView) getView().findViewById(R.id.txtBillTotals) : null;
        if (totals != null) {
            totals.setText(getString(R.string.label_bill_totals, getProcedureBuckets().size(), units));
        }
        if (changed) {
            setBillModified(true);
        }
    }
}
