/*
 * Shows the procedures of a bill as a RecyclerView list. Rows use either a compact or an expanded
 * layout, and a single placeholder row appears when the list is empty. Expanded rows carry chips
 * for time, modifiers, notes and measured attributes; tapping one opens a modifier picker dialog
 * or starts another activity whose result returns to the hosting fragment or its activity.
 * Quantity edits are written straight into the Procedure objects, and the hosting
 * PosBillDetailsFragment is asked to recompute totals. The hosting fragment and the read-only flag
 * are static, so every adapter instance and the static view holders share them, and whichever
 * constructor ran last sets them.
 */
package com.ixbetia.mobile.ui.adapter.procedure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.CptModDao;
import com.im.data.local.dao.ExamDetailQueries;
import com.im.data.model.CodeModifier;
import com.im.data.model.billing.Procedure;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.TimeCapture;
import com.ixbetia.mobile.ui.activity.patienteditor.PosBillDetailsFragment;
import com.ixbetia.mobile.ui.view.diagnosis.DiagnosisListView;

import java.util.ArrayList;

/**
 * Row positions map one-to-one onto procedureStore, except that an empty store yields one
 * placeholder row at position 0.
 */
public class ProcedureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; the adapter changes its ProcedureBill objects in place (procedure counts,
     * modifier lists) rather than working on copies.
     */
    private ArrayList<ProcedureBill> procedureStore;
    /**
     * Modifier catalogue loaded once in the constructor; its order defines the dialog's item order
     * and the order in which chosen modifiers are stored on a bucket.
     */
    private ArrayList<CodeModifier> allPossibleModifiers;

    /**
     * Static so the static holders and refreshBillTotals can reach it; every context lookup,
     * dialog and activity launch goes through it, so an adapter must have been constructed before
     * any row binds.
     */
    private static Fragment hostingFragment;

    private final static int EMPTY_VIEW = 0;
    private final static int SIMPLE_VIEW = 1;
    private final static int EXPANDED_VIEW = 2;
    /**
     * Chooses between the compact and expanded layout for every row at once; starts as expanded.
     */
    private boolean isExpanded = true;
    /**
     * When true, rows show their diagnosis list with link toggling, and the compact row stops
     * offering its remove item.
     */
    private boolean linkDiagnosis = false;
    /**
     * Static for the same reason as hostingFragment; holders, chips and click handlers read it
     * through isBillReadOnly().
     */
    private static boolean isBillReadOnly;
    private boolean isBillCopyOrEdit;
    /**
     * Bill date handed to each row's diagnosis list on bind.
     */
    private String mDateToCompare;
    /**
     * Sent along when the time-based billing screen is started.
     */
    private String mPatientName;

    public static final int NOTE_ACTIVITY_CODE = 7854;

    static boolean isBillReadOnly() {
        return isBillReadOnly;
    }

    /**
     * Assigning the static fields here also changes them for any adapter instance already in use.
     */
    public ProcedureAdapter(ArrayList<ProcedureBill> procedureStore, Fragment hostingFragment, boolean isBillReadOnly, boolean isBillCopyOrEdit, String mPatientName) {
        this.procedureStore = procedureStore;
        ProcedureAdapter.hostingFragment = hostingFragment;
        ProcedureAdapter.isBillReadOnly = isBillReadOnly;
        this.isBillCopyOrEdit = isBillCopyOrEdit;
        this.mPatientName = mPatientName;
        this.allPossibleModifiers = CptModDao.getAllCptMods();
    }

    /**
     * Because getItemViewType reads this flag, the full refresh makes RecyclerView create holders
     * of the other layout rather than rebinding the old ones.
     */
    public void expand(boolean isExpanded) {
        this.isExpanded = isExpanded;
        notifyDataSetChanged();
    }

    /**
     * Each bind passes this to the holder through setLinked, which also controls the compact row's
     * context menu.
     */
    public void setLinkDiagnosis(boolean linkDiagnosis) {
        this.linkDiagnosis = linkDiagnosis;
        notifyDataSetChanged();
    }

    public void setDateToCompare(String date) {
        this.mDateToCompare = date;
        notifyDataSetChanged();
    }

    /**
     * The reference is replaced; the previous list is no longer read after this call.
     */
    public void setProcedureStore(ArrayList<ProcedureBill> procedureStore) {
        this.procedureStore = procedureStore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_bill_details_empty_procedure_view, parent, false);
            return new EmptyViewHolder(view);
        } else {
            if(!isExpanded) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_bill_details_procedure_list_item, parent, false);
                return new SimpleViewHolder(view);
            }
            else
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_bill_details_procedure_expanded_list_item, parent, false);
                return new ExpandedViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder.getItemViewType() == SIMPLE_VIEW) {

            final Procedure procedure = procedureStore.get(position).getProcedure();
            final SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;

            // Records the link mode so onCreateContextMenu can withhold the remove item while
            // diagnoses are being linked.
            simpleHolder.setLinked(linkDiagnosis);

            int pos = position+1;

            // A non-empty E&M level text replaces the description as the row's main text.
            if(TextUtils.isEmpty(procedure.EAndMProcedureLevel))
                simpleHolder.descTV.setText(procedure.cptDescription);
            else
                simpleHolder.descTV.setText(procedure.EAndMProcedureLevel);

            // Only with quantity enabled is the count field made visible and bound to this
            // procedure.
            if(UserSession.getUserConfiguration().isCptQuantityEnabled())
                simpleHolder.setProcedure(procedure);
            // Labels are 1-based: position 0 with code X shows "CPT1: X".
            simpleHolder.codeTV.setText("CPT" + pos + ": " + procedure.cptCode);

            if(linkDiagnosis) {
                simpleHolder.diagnosisLayout.setVisibility(View.VISIBLE);

                simpleHolder.diagnosisView.setBillDate(mDateToCompare);

                simpleHolder.diagnosisView.setDiagnosisList(procedureStore.get(position).getDiagnoses());
                // Each tap flips the link between this procedure and the tapped diagnosis.
                simpleHolder.diagnosisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        simpleHolder.diagnosisView.toggleLink(i);
                    }

                });

                // Long presses are consumed and do nothing, so no other long-press handling on the
                // list runs.
                simpleHolder.diagnosisView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        return true;
                    }
                });

                simpleHolder.diagnosisView.setLinkingEnabled(true);

                if(isBillReadOnly)
                    simpleHolder.diagnosisView.setIsBillReadOnly(true);
            }
            else
                simpleHolder.diagnosisLayout.setVisibility(View.GONE);

        } else if(holder.getItemViewType() == EXPANDED_VIEW) {

            // The bucket is captured as final so the chip click handlers below act on this row's
            // bill entry.
            final ProcedureBill bucket = procedureStore.get(position);
            final Procedure procedure = bucket.getProcedure();

            final ExpandedViewHolder expandedHolder = (ExpandedViewHolder) holder;

            expandedHolder.setLinked(linkDiagnosis);

            int pos = position + 1;

            if(TextUtils.isEmpty(procedure.EAndMProcedureLevel))
                expandedHolder.descTV.setText(procedure.cptDescription);
            else
                expandedHolder.descTV.setText(procedure.EAndMProcedureLevel);

            if(UserSession.getUserConfiguration().isCptQuantityEnabled())
                expandedHolder.setProcedure(procedure);

            expandedHolder.codeTV.setText("CPT" + pos + ": " + procedure.cptCode);

            // Tapping the code and description area hands the position to the hosting fragment
            // unless the bill is read-only.
            expandedHolder.cptInfoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!isBillReadOnly())
                        onProcedureSelected(position);
                }

            });

            // Entries loaded from storage are drawn plain (white background, grey text, normal
            // weight); others get the highlight background and bold black text. Both branches set
            // every property, so a recycled holder never keeps the other style.
            if(bucket.isLoadedFromDB()) {
                expandedHolder.cptInfoLayout.setBackgroundColor(hostingFragment.getContext().getColor(R.color.white));
                expandedHolder.codeTV.setTextColor(hostingFragment.getContext().getColor(R.color.gray600));
                expandedHolder.descTV.setTextColor(hostingFragment.getContext().getColor(R.color.gray600));
                expandedHolder.descTV.setTypeface(expandedHolder.descTV.getTypeface(), Typeface.NORMAL);
            } else {
                expandedHolder.cptInfoLayout.setBackgroundColor(hostingFragment.getContext().getColor(R.color.mastercoder_selected_blue));
                expandedHolder.codeTV.setTextColor(hostingFragment.getContext().getColor(R.color.black));
                expandedHolder.descTV.setTextColor(hostingFragment.getContext().getColor(R.color.black));
                expandedHolder.descTV.setTypeface(expandedHolder.descTV.getTypeface(), Typeface.BOLD);
            }

            if(linkDiagnosis) {
                expandedHolder.diagnosisLayout.setVisibility(View.VISIBLE);

                expandedHolder.diagnosisView.setDiagnosisList(procedureStore.get(position).getDiagnoses());
                expandedHolder.diagnosisView.setBillDate(mDateToCompare);
                // Only the expanded row gives its diagnosis list the hosting fragment.
                expandedHolder.diagnosisView.setContextFragment(hostingFragment);

                expandedHolder.diagnosisView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        expandedHolder.diagnosisView.toggleLink(i);
                    }
                });

                expandedHolder.diagnosisView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        return true;
                    }
                });

                expandedHolder.diagnosisView.setLinkingEnabled(true);

                if(isBillReadOnly)
                    expandedHolder.diagnosisView.setIsBillReadOnly(true);
            }
            else
                expandedHolder.diagnosisLayout.setVisibility(View.GONE);


            //EM Attribute Chips code
            expandedHolder.procedureAttributeContainer.removeAllViews();

            // The chip container was just emptied, since a recycled holder would otherwise pile
            // chips up; this attribute, which may be null, feeds the notes, time, area, length and
            // volume chips.
            final ProcedureAttribute attribute = procedureStore.get(position).getProcedureAttribute();

            // The time-spent chip appears when the configuration asks for time on the bill, or
            // whenever minutes are already recorded even if it does not.
            if(UserSession.getUserConfiguration().EnterTimeOnBill || !TextUtils.isEmpty(procedureStore.get(position).getNumberOfMinutesSpent())) {
                addTimeChip(position, expandedHolder.procedureAttributeContainer, bucket);
            }

            // The modifier chip is added for every expanded row.
            addModifierChip(position, expandedHolder.procedureAttributeContainer, bucket);

            String notes = "";

            //Notes
            if(attribute != null) {
                notes = attribute.notesString();
            }

            // Notes come from the attribute first and fall back to the entry's own note when those
            // are null or empty; the notes chip is always added, showing the plain label when both
            // are empty.
            if(TextUtils.isEmpty(notes)) {
                notes = bucket.getNote();
            }
            addAttributeChip(position, expandedHolder.procedureAttributeContainer, notes, R.drawable.attribute_notes, R.string.chip_label_notes);

            //Time
            String minsSpent = null;
            // Unlike notes, each chip from here on is added only when its attribute string is
            // non-null. An empty string still adds a chip with the label and grey icon, while a
            // non-empty one gets a unit suffix; for example, timeString "15" becomes "15" followed
            // by label_mins.
            if(attribute != null) {
                minsSpent = attribute.timeString();
            }

            if(minsSpent != null) {
                if(!TextUtils.isEmpty(minsSpent))
                    minsSpent = minsSpent + hostingFragment.getContext().getString(R.string.label_mins);

                addAttributeChip(position, expandedHolder.procedureAttributeContainer, minsSpent, R.drawable.attribute_time, R.string.chip_label_time);
            }

            //Area
            String area = null;
            if(attribute != null) {
                area = attribute.areaString();
            }

            if(area != null) {
                if(!TextUtils.isEmpty(area))
                    area = area + hostingFragment.getContext().getString(R.string.chip_label_area_unit);

                addAttributeChip(position, expandedHolder.procedureAttributeContainer, area, R.drawable.attribute_area, R.string.chip_label_area);
            }

            //Length
            String length = null;
            if(attribute != null) {
                length = attribute.lengthString();
            }

            if(length != null) {
                if(!TextUtils.isEmpty(length))
                    length = length + hostingFragment.getContext().getString(R.string.label_centimeters);

                addAttributeChip(position, expandedHolder.procedureAttributeContainer, length, R.drawable.attribute_length, R.string.chip_label_length);
            }

            //Volume
            String volume = null;
            // Volume values are shown as returned, with no unit suffix.
            if(attribute != null) {
                volume = attribute.infusionString();
            }

            if(volume != null) {
                addAttributeChip(position, expandedHolder.procedureAttributeContainer, volume, R.drawable.attribute_volume, R.string.chip_label_volume);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty store still reports one row so the placeholder layout can be shown; zero
        // procedures and one procedure both give a count of 1.
        if(procedureStore.size() == 0)
            return 1;
        else
            return procedureStore.size();
    }

    @Override
    public int getItemViewType(int position) {

        if(procedureStore.size() == 0)
            return EMPTY_VIEW;
        else
        {
            if(!isExpanded)
                return SIMPLE_VIEW;
            else
                return EXPANDED_VIEW;
        }
    }

    /**
     * Placeholder holder; it holds no views and is never bound.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Carries the link mode for both row holders; it is set again on every bind.
     */
    private static class BaseViewHolder extends RecyclerView.ViewHolder {
        boolean isLinked = false;

        BaseViewHolder(View view) {
            super(view);
        }

        void setLinked(boolean isLinked) {
            this.isLinked = isLinked;
        }
    }

    /**
     * Compact row; it listens both for context-menu creation on the whole row and for text changes
     * in the count field.
     */
    private static class SimpleViewHolder extends BaseViewHolder implements View.OnCreateContextMenuListener, TextWatcher {
        EditText editTextCount;
        TextView codeTV, descTV;
        LinearLayout diagnosisLayout;
        DiagnosisListView diagnosisView;
        Procedure procedure;

        private SimpleViewHolder(final View view) {
            super(view);

            this.editTextCount = view.findViewById(R.id.pos_cpt_count);
            // Unlike the expanded row, this watcher is attached even for read-only bills; there
            // the field is disabled in setProcedure instead.
            this.editTextCount.addTextChangedListener(this);
            this.codeTV = view.findViewById(R.id.procedure_code_tv);
            this.descTV = view.findViewById(R.id.procedure_desc_tv);
            this.diagnosisLayout = view.findViewById(R.id.diagnosis_layout);
            this.diagnosisView = view.findViewById(R.id.list);

            // Decided once when the holder is created, from the static flag as it stood then.
            if(!isBillReadOnly())
                view.setOnCreateContextMenuListener(this);
        }

        /**
         * procedure is assigned before setText because setText triggers afterTextChanged, which
         * compares against this.procedure; the echoed count equals procedure.count, so binding
         * never causes a totals refresh.
         */
        public void setProcedure(Procedure procedure){
            this.procedure = procedure;
            this.editTextCount.setVisibility(View.VISIBLE);
            this.editTextCount.setText(String.valueOf(procedure.count));
            if (isBillReadOnly()){
                this.editTextCount.setEnabled(false);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // The group id carries the adapter position and the item id the row view's id, so the
            // code that handles the chosen item can tell which row it came from.
            if(!isLinked)
                contextMenu.add(getAdapterPosition(), view.getId(), 0, R.string.remove_procedure);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String strCount = s.toString();
            if (!TextUtils.isEmpty(strCount)){
                // Strips leading zeros but keeps a final zero: "007" becomes "7" and "000" becomes
                // "0", which then fails the range check.
                strCount = strCount.replaceFirst("^0+(?!$)", "");
                int count = Integer.parseInt(strCount);
                // Valid counts are 1 to 99. Typing "150" with a stored count of 3 resets the text
                // to "3"; that setText re-enters this method, parses 3, finds it equal to the
                // stored count and stops.
                boolean isCptCountGreaterThanZero = count >= 1;
                boolean isCptCountLessThanHundred = count <= 99;
                boolean isCptCountBelowHundred = isCptCountGreaterThanZero && isCptCountLessThanHundred;
                if (!isCptCountBelowHundred){
                    editTextCount.setText(procedure.count + "");
                } else {
                    // Totals are refreshed only when the value actually changed, so the re-entrant
                    // call caused by setText does not refresh a second time.
                    if(procedure.count != count) {
                        procedure.count = count;
                        refreshBillTotals();
                    }
                    procedure.count = count;
                }
            }
        }
    }

    /**
     * Expanded row; besides the count field it holds the clickable code area and the container
     * that the chips are added to.
     */
    private static class ExpandedViewHolder extends BaseViewHolder implements TextWatcher {
        TextView codeTV, descTV;
        RelativeLayout cptInfoLayout;
        LinearLayout diagnosisLayout;
        LinearLayout procedureAttributeContainer;
        DiagnosisListView diagnosisView;
        private final EditText editTextCountExp;
        Procedure procedure;

        private ExpandedViewHolder(final View view) {
            super(view);

            this.codeTV = view.findViewById(R.id.procedure_code_tv);
            this.descTV = view.findViewById(R.id.procedure_desc_tv);
            this.cptInfoLayout = view.findViewById(R.id.cpt_info_layout);
            this.procedureAttributeContainer = view.findViewById(R.id.procedure_attribute_container);

            this.diagnosisLayout = view.findViewById(R.id.diagnosis_layout);
            this.diagnosisView = view.findViewById(R.id.list);
            this.editTextCountExp = view.findViewById(R.id.pos_cpt_count_exp);
            // For read-only bills no watcher is attached, so text in the count field never reaches
            // the procedure.
            if(!isBillReadOnly()) {
                this.editTextCountExp.addTextChangedListener(this);
            }
        }

        /**
         * As in the compact row, procedure is set before setText so the echoed text matches the
         * stored count and no refresh happens.
         */
        public void setProcedure(Procedure procedure){
            this.procedure = procedure;
            this.editTextCountExp.setVisibility(View.VISIBLE);
            this.editTextCountExp.setText(String.valueOf(procedure.count));
            if (isBillReadOnly()){
                this.editTextCountExp.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String strCount = s.toString();
            if (!TextUtils.isEmpty(strCount)){
                strCount = strCount.replaceFirst("^0+(?!$)", "");
                int count = Integer.parseInt(strCount);
                boolean isCptCountGreaterThanZero = count >= 1;
                boolean isCptCountLessThanHundred = count <= 99;
                boolean isCptCountBelowHundred = isCptCountGreaterThanZero && isCptCountLessThanHundred;
                if (!isCptCountBelowHundred){
                    // Clearing fires this method with empty text, which is ignored; appending the
                    // stored count fires it again with an equal value, so nothing further changes.
                    editTextCountExp.getText().clear();
                    editTextCountExp.append(String.valueOf(procedure.count));
                } else {
                    if(procedure.count != count) {
                        procedure.count = count;
                        refreshBillTotals();
                    }
                    procedure.count = count;
                }
            }
        }
    }

    /**
     * Builds the time-spent chip inside a RelativeLayout wrapper that holds a separate icon, then
     * appends it followed by a 5x5 spacer. The position argument is not read here.
     */
    private void addTimeChip(final int position, LinearLayout procedureAttributeContainer, final ProcedureBill bucket) {
        RelativeLayout view = (RelativeLayout)LayoutInflater.from(hostingFragment.getContext()).inflate(R.layout.procedure_attribute_time_spent_chip, null, false);
        Chip chip = view.findViewById(R.id.time_spent_chip);
        ImageView chipIcon = view.findViewById(R.id.custom_chip_icon);

        // Recorded minutes become the text, for example "30" followed by label_mins, with a blue
        // icon; otherwise the chip shows its label with a grey icon.
        if(!TextUtils.isEmpty(bucket.getNumberOfMinutesSpent())) {
            chip.setText(bucket.getNumberOfMinutesSpent() + hostingFragment.getContext().getString(R.string.label_mins));
            chipIcon.setColorFilter(ContextCompat.getColor(hostingFragment.getContext(), R.color.calculator_blue), PorterDuff.Mode.SRC_ATOP);
        } else {
            chip.setText(hostingFragment.getContext().getString(R.string.chip_label_time_spent));
            chipIcon.setColorFilter(ContextCompat.getColor(hostingFragment.getContext(), R.color.gray700), PorterDuff.Mode.SRC_ATOP);
        }

        // Read-only overrides the icon tint and disables the chip; clicks land on the wrapper,
        // whose listener checks the flag itself.
        if(isBillReadOnly()) {
            chipIcon.setColorFilter(ContextCompat.getColor(hostingFragment.getContext(), R.color.gray400), PorterDuff.Mode.SRC_ATOP);
            disableChip(chip);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The configuration decides which screen records the time; both are started from
                // the hosting fragment, with different request codes.
                if(!isBillReadOnly())
                    if(UserSession.getUserConfiguration().EnterTimeOnBill) {
                        startTimeCapture(bucket);
                    } else {
                        startTimeBasedBilling(bucket);
                    }
            }

        });

        procedureAttributeContainer.addView(view);

        View paddingView = new View(hostingFragment.getContext());
        // The sizes are in pixels; this spacer separates the time chip from the modifier chip that
        // follows it.
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(5, 5);
        paddingView.setLayoutParams(paddingParams);
        procedureAttributeContainer.addView(paddingView);
    }

    /**
     * Builds the modifier chip without a leading spacer; tapping it opens the selection dialog for
     * this bucket and row.
     */
    private void addModifierChip(final int position, LinearLayout procedureAttributeContainer, final ProcedureBill bucket) {
        Chip chip = (Chip)LayoutInflater.from(hostingFragment.getContext()).inflate(R.layout.procedure_attribute_chip, null, false);
        chip.setChipIcon(hostingFragment.getContext().getDrawable(R.drawable.attribute_modifier));

        ArrayList<CodeModifier> selectedMods = bucket.getModifierList();

        // Chip text is the modifiers joined by ", ", so two modifiers give "a, b" (a modifier's
        // code is its CPT code). With none selected it shows the label with a grey icon.
        if(selectedMods.size() > 0) {

            StringBuilder modifiers = new StringBuilder();

            boolean isFirst = true;
            for(CodeModifier modifier : selectedMods) {
                if(!isFirst)
                    modifiers.append(", ");

                // The text shown is each modifier's mod field, the same field the dialog uses as
                // its item labels.
                modifiers.append(modifier.mod);
                isFirst = false;
            }

            chip.setText(modifiers.toString());
            chip.setChipIconTint(ColorStateList.valueOf(ContextCompat.getColor(hostingFragment.getContext(), R.color.calculator_blue)));

        } else {
            chip.setText(hostingFragment.getContext().getString(R.string.chip_label_mods));
            chip.setChipIconTint(ColorStateList.valueOf(ContextCompat.getColor(hostingFragment.getContext(), R.color.gray700)));
        }

        // disableChip replaces the tint chosen above with grey.
        if(isBillReadOnly())
            disableChip(chip);

        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isBillReadOnly())
                    showModifierDialog(bucket, position);
            }

        });

        procedureAttributeContainer.addView(chip);
    }

    /**
     * Puts a spacer before the chip, which separates each attribute chip from the chip before it.
     * Every attribute chip, whatever its kind, opens the same details screen for the row.
     */
    private void addAttributeChip(final int position, LinearLayout procedureAttributeContainer, String val, @DrawableRes int resourceId, @StringRes int labelRes) {
        View paddingView = new View(hostingFragment.getContext());
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(5, 5);
        paddingView.setLayoutParams(paddingParams);
        procedureAttributeContainer.addView(paddingView);

        Chip chip = (Chip)LayoutInflater.from(hostingFragment.getContext()).inflate(R.layout.procedure_attribute_chip, null, false);
        chip.setChipIcon(hostingFragment.getContext().getDrawable(resourceId));

        if(!TextUtils.isEmpty(val)) {
            chip.setText(val);
            chip.setChipIconTint(ColorStateList.valueOf(ContextCompat.getColor(hostingFragment.getContext(), R.color.calculator_blue)));
        } else {
            chip.setText(hostingFragment.getContext().getString(labelRes));
            chip.setChipIconTint(ColorStateList.valueOf(ContextCompat.getColor(hostingFragment.getContext(), R.color.gray700)));
        }

        if(isBillReadOnly())
            disableChip(chip);

        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isBillReadOnly()) {
                    // Started through the fragment's activity rather than the fragment, so the
                    // REQUEST_CODE_PROCEDURE_DETAILS result reaches the activity's
                    // onActivityResult. The attribute is read from the store at click time, not
                    // captured at bind time.
                    Intent modifierIntent = new Intent("com.ixbetia.mobile.ProcedureDetailsActivity");
                    modifierIntent.putExtra("EXTRA_PROCEDURE_ATTRIBUTES", procedureStore.get(position).getProcedureAttribute());
                    modifierIntent.putExtra("EXTRA_POSITION", position);
                    hostingFragment.getActivity().startActivityForResult(modifierIntent, IntentConstants.REQUEST_CODE_PROCEDURE_DETAILS);
                }
            }
        });

        procedureAttributeContainer.addView(chip);
    }

    /**
     * Disables the chip and greys its icon and text; callers call it after setting their own tint,
     * so the grey is what remains.
     */
    private void disableChip(Chip chip) {
        chip.setEnabled(false);
        chip.setChipIconTint(ColorStateList.valueOf(App.getAppContext().getColor(R.color.gray400)));
        chip.setTextColor(ColorStateList.valueOf(App.getAppContext().getColor(R.color.gray400)));
    }

    /**
     * Looks up the time requirement for the procedure's CPT code, then starts the time-based
     * billing screen from the fragment so the result returns under
     * REQUEST_CODE_TIME_BASED_BILLING.
     */
    public void startTimeBasedBilling(final ProcedureBill bucket) {
        String timeRequirement = ExamDetailQueries.getRequirements(App.getReadableDatabase2(), bucket.getProcedure().cptCode);
        Intent intent = new Intent("com.ixbetia.mobile.TimeBasedBillingActivity");
        intent.putExtra("EXTRA_PATIENT_NAME", mPatientName);
        intent.putExtra("EXTRA_CPT_CODE", bucket.getProcedure().cptCode);
        intent.putExtra("EXTRA_TIME_ENTERED", bucket.getNumberOfMinutesSpent());
        intent.putExtra("EXTRA_TIME_REQUIREMENT", timeRequirement);
        intent.putExtra("EXTRA_MASTERCODER_REQUIRED", true);
        intent.putExtra("EXTRA_MASTERCODER_OVERRIDE", false);

        hostingFragment.startActivityForResult(intent, IntentConstants.REQUEST_CODE_TIME_BASED_BILLING);
    }

    public void startTimeCapture(final ProcedureBill bucket) {
        // One-element arrays: code "A" and description "B" give "A | B", paired by index with the
        // recorded minutes, which may be null or empty.
        String[] cptArray = new String[] {bucket.getProcedure().cptCode + " | " + bucket.getProcedure().cptDescription};
        String[] timeArray = new String[]{bucket.getNumberOfMinutesSpent()};

        Bundle b = new Bundle();
        b.putStringArray("EXTRA_CPT_ARRAY", cptArray);
        b.putStringArray("EXTRA_CPT_TIME_ARRAY", timeArray);
        b.putBoolean("EXTRA_IS_BILL_BEING_SAVED", false);

        Intent intent = new Intent(hostingFragment.getContext(), TimeCapture.class);
        intent.putExtras(b);
        hostingFragment.startActivityForResult(intent, IntentConstants.REQUEST_TIMECAPTURE);
    }

    /**
     * Reached from an expanded row's code-area click only when the bill is editable; a null host
     * makes it do nothing.
     */
    public void onProcedureSelected(int position) {
        PosBillDetailsFragment myFragment = (PosBillDetailsFragment)hostingFragment;
        if(myFragment != null){
            myFragment.onProcedureClicked(position);
        }
    }

    /**
     * Static so the holders can call it; it updates the totals of whichever fragment the most
     * recently constructed adapter was given.
     */
    public static void refreshBillTotals() {
        PosBillDetailsFragment myFragment = (PosBillDetailsFragment)hostingFragment;
        if(myFragment != null){
            myFragment.updateBillTotals(true);
        }
    }

    private void showModifierDialog(final ProcedureBill bucket, final int position) {

        // Dialog item i stands for allPossibleModifiers index i, labelled by modifierNames and
        // pre-ticked by selectedModifiers.
        final String[] allMods = modifierNames(allPossibleModifiers);
        final boolean[] selectedMods = selectedModifiers(allPossibleModifiers, bucket);

        new AlertDialog.Builder(new ContextThemeWrapper(hostingFragment.getContext(), R.style.IM_AppTheme_Text_Black))
                .setMultiChoiceItems(allMods, selectedMods, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The dialog updates selectedMods before calling this listener, so the
                        // count includes the tick just made. A fifth tick is undone both in the
                        // array and in the list view, and a warning is shown; unticking never
                        // trips the check.
                        int selectedCount = 0;
                        for(boolean mod : selectedMods) {
                            if(mod)
                                ++selectedCount;
                        }
                        // At most four modifiers may be selected
                        if(selectedCount > 4) {
                            selectedMods[which] = false;
                            ((AlertDialog)dialog).getListView().setItemChecked(which, false);
                            AlertDialog.Builder alertBuilder =
                                    new AlertDialog.Builder(new ContextThemeWrapper(hostingFragment.getActivity(), R.style.IM_AppTheme_Text_Black));
                            alertBuilder.setMessage(R.string.modifier_warning)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alertDialog = alertBuilder.create();
                            alertDialog.show();
                        }
                    }
                })
                .setPositiveButton(hostingFragment.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Chosen modifiers are rebuilt in catalogue order, so the stored list
                        // takes that order whatever the tap order. Dismissing without OK leaves
                        // the bucket untouched.
                        ArrayList<CodeModifier> chosenMods = new ArrayList<>();
                        for(int i = 0; i < selectedMods.length; i++) {
                            if(selectedMods[i])
                                chosenMods.add(allPossibleModifiers.get(i));
                        }

                        bucket.setModifierList(chosenMods);
                        // Rebinds only this row so its modifier chip shows the new text, then
                        // posts an edit event for other listeners.
                        notifyItemChanged(position);
                        MessageDispatcher.getInstance().postPosBillEdited();
                    }
                })
                .create().show();
    }

    /**
     * Display labels in catalogue order, one per modifier, using the mod field.
     */
    private String[] modifierNames(ArrayList<CodeModifier> mods) {
        String[] names = new String[mods.size()];
        for(int i = 0; i < mods.size(); i++) {
            CodeModifier mod = mods.get(i);
            names[i] = mod.mod;
        }

        return names;
    }

    /**
     * Marks each catalogue entry whose trimmed code matches one of the bucket's modifiers.
     */
    private boolean[] selectedModifiers(ArrayList<CodeModifier> allMods, ProcedureBill bucket) {
        boolean[] selectedMods = new boolean[allMods.size()];

        int selectedCount = 0;

        ArrayList<CodeModifier> selectedList = bucket.getModifierList();

        // The outer loop stops once every bucket modifier has been found: with catalogue [A, B, C,
        // D] and bucket [C], index 2 is marked and the scan ends there. An empty bucket list
        // returns all false without scanning, and a bucket modifier missing from the catalogue
        // makes it scan the whole catalogue.
        for(int i = 0; i < allMods.size() && selectedCount != selectedList.size(); i++) {
            CodeModifier mod = allMods.get(i);

            for(int j = 0; j < selectedList.size(); j++) {
                CodeModifier selectedMod = selectedList.get(j);

                // Both codes are trimmed, so surrounding whitespace on either side does not
                // prevent a match.
                if(mod.code.trim().equals(selectedMod.code.trim())) {
                    selectedMods[i] = true;
                    ++selectedCount;
                    break;
                }
            }
        }

        return selectedMods;
    }
    
}
