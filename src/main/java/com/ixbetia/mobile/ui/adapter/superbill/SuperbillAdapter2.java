/*
 * Presents three sections of billing codes (selected codes, E&M codes and procedure codes) as one
 * scrolling list by chaining a section adapter for each and mapping flat positions onto them. It
 * keeps three ProcedureItem lists in step: each selection change goes through mergeProcedure,
 * which updates selectedCptsList, emList and procedureList, enforces one code per category for
 * singular items, re-feeds the section adapters and tracks the encounter's master coder. Code
 * lists must be loaded through setCodeLists before selections are made, and a listener must be set
 * first because notifySuperbillChanged and replace-mode merges call it without a null check. The
 * open* methods start detail, time and master coder screens for result, so the context has to be
 * an AddEandMActivity.
 */
package com.ixbetia.mobile.ui.adapter.superbill;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.mastercoder.CategorySelection;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.ProcedureItem;
import com.im.data.model.EncounterForm;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.patienteditor.AddEandMActivity;
import com.ixbetia.mobile.util.BillPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class SuperbillAdapter2 extends BaseAdapter {

    public static final String START_TIME = "START_TIME";
    public static final String STOP_TIME = "STOP_TIME";
    public static final String TIME = "TIME";

    private String mPatientName = "";
    /**
     * Passed to every section adapter and to each launched screen; in mergeProcedure it also
     * decides whether time attributes must be shown before a code may be saved.
     */
    private boolean isMastercoderForced = false;
    private Context mContext;
    private ArrayList<DiagnosisCode> mDiagnoses;
    /**
     * -1 means no replace mode; any value above -1 turns on replace behaviour in mergeProcedure,
     * applyReplacementNote and both procedure detail intents.
     */
    private int mPositionToReplaceCPT = -1;
    /**
     * Carries the note to copy across when an evaluation code is replaced by another evaluation
     * code; it is used only when hasReplaceAttribute holds.
     */
    private ProcedureAttribute mReplaceProcedureAttribute;
    private String mReplaceCPTCode = "";

    /**
     * onRefreshRequested fires on every notifySuperbillChanged, preceded by onSaveCptRequested
     * once shouldSaveCPT is set; onReplacementSaved fires from mergeProcedure in replace mode.
     */
    public interface SuperbillListener {
        void onRefreshRequested();

        void onSaveCptRequested();

        void onProcedureReplaced(String _cpt, String _cptNew, String _note);

        void onReplacementSaved();
    }

    public SuperbillListener superbillListener = null;

    private boolean locked = false;
    /**
     * Set by setMasterCoderCode and by an overridden setEncounterMasterCoder, cleared only when
     * setEncounterMasterCoder raises a quantity; while set, shouldOverrideMasterCoder returns
     * false and singular E&M merges rewrite the master coder CPT.
     */
    private boolean hasMasterCoderBeenOverridden = false;
    /**
     * Only ever set to true in this class and never cleared, so once one merge qualifies, every
     * later notifySuperbillChanged also requests a save.
     */
    private boolean shouldSaveCPT = false;
    EncounterForm encounterMasterCoder = new EncounterForm();
    CategorySelection masterCoderSelections = new CategorySelection();
    /**
     * Entries are added as copy() results rather than the rows of emList or procedureList, which
     * is why the setters below walk all three lists by item id.
     */
    ArrayList<ProcedureItem> selectedCptsList = new ArrayList();

    ArrayList<ProcedureItem> emList = new ArrayList<>();
    ArrayList<ProcedureItem> procedureList = new ArrayList<>();
    private ArrayList<SuperbillAdapter> adapters = new ArrayList<>();
    /**
     * The constructor adds one section adapter per constant in declaration order, so ordinal()
     * doubles as the index into adapters and the order here is the on-screen section order.
     */
    public enum SectionType { SELECTED_PROCEDURES_CODES, E_AND_M_CODES, PROCEURE_CODES };

    public SuperbillAdapter2(Context context, String patientName, ArrayList<DiagnosisCode> diagnoses, boolean isMastercoderRequired,
               int positionToReplace, ProcedureAttribute procedureAttribute, String cptCode) {
        this.mPatientName = patientName;
        this.mDiagnoses = diagnoses;
        this.isMastercoderForced = isMastercoderRequired;
        this.mContext = context;
        this.mPositionToReplaceCPT = positionToReplace;
        this.mReplaceProcedureAttribute = procedureAttribute;
        this.mReplaceCPTCode = cptCode;
        // Iterating values() keeps adapters aligned with the enum ordinals that getAdapter relies
        // on.
        for (SectionType sectionType : SectionType.values()) {
            switch (sectionType) {
                case SELECTED_PROCEDURES_CODES:
                    adapters.add(new SuperbillAdapter(context, this, context.getString(R.string.label_selected_cpts_header), SectionType.SELECTED_PROCEDURES_CODES, isMastercoderForced));
                    break;
                case E_AND_M_CODES:
                    adapters.add(new SuperbillAdapter(context, this, context.getString(R.string.label_em_header), SectionType.E_AND_M_CODES, isMastercoderForced));
                    break;
                case PROCEURE_CODES:
                    adapters.add(new SuperbillAdapter(context, this, context.getString(R.string.label_procedure_header), SectionType.PROCEURE_CODES, isMastercoderForced));
                    break;
            }
        }
    }

    /**
     * Works only because adapters was filled in SectionType order; it throws if the list were
     * shorter than the enum.
     */
    public SuperbillAdapter getAdapter(SectionType _sectionType) {
        return adapters.get(_sectionType.ordinal());
    }

    public ArrayList<ProcedureItem> getSelectedCptsList() {
        return selectedCptsList;
    }

    /**
     * Replacing the lists drops their old quantities, so syncQuantities copies the quantity of
     * each still-selected item onto the new rows with the same id before the redraw. The
     * selected-codes section is not re-fed here.
     */
    public void setCodeLists(ArrayList<ProcedureItem> emList, ArrayList<ProcedureItem> procList) {
        this.emList = emList;
        getAdapter(SectionType.E_AND_M_CODES).updateData(emList);
        this.procedureList = procList;
        getAdapter(SectionType.PROCEURE_CODES).updateData(procedureList);
        syncQuantities();
        notifyDataSetChanged();
    }

    /**
     * Returns the category id of every header row that is currently expanded, E&M headers first;
     * for example expanded headers "A" in emList and "B" in procedureList give ["A", "B"], and
     * collapsed headers or non-header rows add nothing.
     */
    public ArrayList<String> getBillableCodes() {
        ArrayList<String> billableCodes = new ArrayList<>();
        for (ProcedureItem proItem : emList) {
            if (proItem.isCategoryHeader() && proItem.isExpanded()) {
                billableCodes.add( proItem.getCategoryId() );
            }
        }
        for (ProcedureItem proItem : procedureList) {
            if (proItem.isCategoryHeader() && proItem.isExpanded()) {
                billableCodes.add( proItem.getCategoryId() );
            }
        }
        return billableCodes;
    }

    /**
     * True only when a replacement attribute exists and reports both attribute data and
     * user-entered data.
     */
    public boolean hasReplaceAttribute() {
        return mReplaceProcedureAttribute != null && mReplaceProcedureAttribute.hasAttributeData() &&
               mReplaceProcedureAttribute.hasUserEnteredData();
    }

    /**
     * Copies the replaced code's note only in replace mode when both the incoming and the replaced
     * CPT are evaluation codes. It writes to index 0 of selectedCptsList, creating an attribute
     * there if absent, so that list must be non-empty whenever the condition holds.
     */
    public void applyReplacementNote(ProcedureItem _procItem) {
        if (mPositionToReplaceCPT > -1 && BillPermissions.isEvaluationCode(_procItem.getCptCode()) && BillPermissions.isEvaluationCode(mReplaceCPTCode) && hasReplaceAttribute()) {
            if (selectedCptsList.get(0).getProcedureAttribute() == null) {
                selectedCptsList.get(0).setProcedureAttribute(new ProcedureAttribute());
            }
            selectedCptsList.get(0).getProcedureAttribute().procedureNote = mReplaceProcedureAttribute.procedureNote;
        }
    }

    /**
     * Selected entries receive both the new CPT code and the attribute, while code-list rows
     * receive only the attribute. foundItem is set by the E&M search alone, so a hit in emList
     * skips the procedureList search.
     */
    public void updateProcedureAttribute(String _itemId, String _categoryId, String _cptCode, ProcedureAttribute _procedureAttribute) {

        boolean foundItem = false;
        // Update selected items
        for (int i = 0; i < selectedCptsList.size(); i++) {
            if (selectedCptsList.get(i).getItemId().equals(_itemId)) {
                selectedCptsList.get(i).setCptCode(_cptCode);
                selectedCptsList.get(i).setProcedureAttribute(_procedureAttribute);
                break;
            }
        }

        for (int i = 0; i < emList.size() && !foundItem; i++) {
            if (emList.get(i).getItemId().equals(_itemId)) {
                foundItem = true;
                emList.get(i).setProcedureAttribute(_procedureAttribute);
                break;
            }
        }
        for (int i = 0; i < procedureList.size() && !foundItem; i++) {
            if (procedureList.get(i).getItemId().equals(_itemId)) {
                foundItem = true;
                procedureList.get(i).setProcedureAttribute(_procedureAttribute);
                break;
            }
        }

        // Redraws the combined list without passing the lists to the section adapters again.
        notifyDataSetChanged();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean _locked) {
        locked = _locked;
    }

    /**
     * Set while a row's required note or time is still to be entered; the section adapters lock
     * the other rows meanwhile.
     */
    private boolean entryRequired = false;

    public boolean isEntryRequired() {
        return entryRequired;
    }

    public void setEntryRequired(boolean required) {
        entryRequired = required;
    }

    public boolean hasSelectedCpts() {
        return !selectedCptsList.isEmpty();
    }

    /**
     * A selected entry is pending when its attribute is required (value 1) and not yet edited; for
     * example two entries with required flags 0 and 1, the second unedited, give true.
     */
    public boolean hasPendingSelection() {

        boolean foundPendingItem = false;
        for(int i = 0; i < selectedCptsList.size(); i++) {
            if (selectedCptsList.get(i).getAttributeRequired() == 1 && !selectedCptsList.get(i).isAttributeEdited()) {
                foundPendingItem = true;
                break;
            }
        }

        return foundPendingItem;
    }

    // private methods
    private void syncQuantities() {
        for(int i = 0; i < selectedCptsList.size(); i++) {
            String selectedId = selectedCptsList.get(i).getItemId();
            int quantity = selectedCptsList.get(i).getSelectedQuantity();
            for (ProcedureItem proItem : emList) {
                if (proItem.getItemId().equals(selectedId)) {
                    proItem.setSelectedQuantity(quantity);
                    break;
                }
            }
            for (ProcedureItem proItem : procedureList) {
                if (proItem.getItemId().equals(selectedId)) {
                    proItem.setSelectedQuantity(quantity);
                    break;
                }
            }
        }
    }

    /**
     * Hands each section adapter its current list and redraws, so sections show the results of a
     * merge.
     */
    private void refreshAllLists() {
        getAdapter(SectionType.SELECTED_PROCEDURES_CODES).updateData(selectedCptsList);
        getAdapter(SectionType.E_AND_M_CODES).updateData(emList);
        getAdapter(SectionType.PROCEURE_CODES).updateData(procedureList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (BaseAdapter adapter : adapters) {
            total += adapter.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        int adapterStartPosition = 0;
        for (BaseAdapter adapter : adapters) {
            if (position - adapterStartPosition < adapter.getCount()) {
                return adapter.getItem(position - adapterStartPosition);
            } else {
                adapterStartPosition += adapter.getCount();
            }
        }
        return null;
    }

    /**
     * The id is just the flat position, so it changes whenever sections grow or shrink.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the same offset walk as getItem; convertView is passed through unchanged, so the
     * section adapter receives whatever view the list recycled, possibly from another section.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        int adapterStartPosition = 0;
        for (BaseAdapter adapter : adapters) {
            if (position - adapterStartPosition < adapter.getCount()) {
                return adapter.getView(position - adapterStartPosition, convertView, parent);
            } else {
                adapterStartPosition += adapter.getCount();
            }
        }
        return null;
    }

    /**
     * The save request comes before the refresh request, so the listener sees the save before
     * redrawing.
     */
    public void notifySuperbillChanged() {
        if (isSaveCptRequired())
            superbillListener.onSaveCptRequested();
        superbillListener.onRefreshRequested();
    }

    public void setSuperbillListener(SuperbillListener listener) {
        this.superbillListener = listener;
    }

    /**
     * Toggles the category in both code sections, so calling it twice with the same id returns
     * them to their earlier state.
     */
    public void filterByCategory(String categoryFilter) {
        getAdapter(SectionType.E_AND_M_CODES).toggleCategory(categoryFilter);
        getAdapter(SectionType.PROCEURE_CODES).toggleCategory(categoryFilter);
        notifyDataSetChanged();
    }

    /**
     * Without an override, it walks emList, expands the master coder's category header if
     * collapsed, and on the first row matching both CPT and category raises its quantity by one up
     * to its maximum, merges it and notifies the listener. For example a row at quantity 0 with
     * maximum 1 goes to 1 and lands in selectedCptsList. With an override it stores the form and
     * only marks the master coder as overridden.
     */
    public void setEncounterMasterCoder(EncounterForm selectedMasterCoder, boolean masterCoderOverridden) {
        encounterMasterCoder = selectedMasterCoder;
        if (!masterCoderOverridden) {
            for (ProcedureItem procedureItem : emList) {
                if (procedureItem.isCategoryHeader() && procedureItem.getCategoryId().equals(encounterMasterCoder.getCategoryId())) {
                    if (!procedureItem.isExpanded()) {
                        filterByCategory(encounterMasterCoder.getCategoryId());
                    }
                }
                if (procedureItem.getCptCode().equals(encounterMasterCoder.getSelectedCpt()) &&
                        procedureItem.getCategoryId().equals(encounterMasterCoder.getCategoryId())) {
                    // At the maximum the quantity stays and the override flag is left unchanged,
                    // yet the row is still merged and the listener still notified.
                    if ( procedureItem.getSelectedQuantity() < procedureItem.getMaxQuantity()) {
                        procedureItem.setSelectedQuantity(procedureItem.getSelectedQuantity() + 1);
                        hasMasterCoderBeenOverridden = false;
                    }
                    mergeProcedure(procedureItem);
                    notifySuperbillChanged();
                    break;
                }
            }
        } else {
            hasMasterCoderBeenOverridden = true;
        }
    }

    public void applyCategoryFilter(String categoryName) {
        filterByCategory(categoryName);
    }

    public void setMasterCoderSelections(CategorySelection masterCoderSelections) {
        this.masterCoderSelections = masterCoderSelections;
    }

    public EncounterForm getEncounterMasterCoder() {
        return encounterMasterCoder;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no master coder.
     */
    public boolean hasNoMasterCoder() {
        return TextUtils.isEmpty(encounterMasterCoder.getSelectedCpt());
    }

    /**
     * True only when a master coder exists, the item is singular (value 1), no override has
     * happened, the item shares the master coder's category and carries a different CPT; for
     * instance master coder 99213 in category X and a singular item 99214 in X gives true.
     */
    public boolean shouldOverrideMasterCoder(ProcedureItem item) {
        return !hasNoMasterCoder() && item.getAllowSingularCode() == 1 && !hasMasterCoderBeenOverridden && item.getCategoryId().equals(encounterMasterCoder.getCategoryId()) && !item.getCptCode().equals(encounterMasterCoder.getSelectedCpt());
    }

    /**
     * Marks the override so that later singular E&M merges in this category keep rewriting the
     * master coder CPT.
     */
    public void setMasterCoderCode(String _cptCode) {
        encounterMasterCoder.setSelectedCpt(_cptCode);
        hasMasterCoderBeenOverridden = true;
    }

    /**
     * Matches the argument against each selected entry's category id.
     */
    public boolean isCptSelected(String _categoryName) {
        boolean foundItem = false;
        for(int i = 0; i < selectedCptsList.size(); i++) {
            if (selectedCptsList.get(i).getCategoryId().equals(_categoryName)) {
                foundItem = true;
                break;
            }
        }

        return foundItem;
    }

    /**
     * Non-bundled items get a random UUID id, so each call adds a new selected entry; bundled
     * items use the CPT code as id, so adding the same bundled code again matches the existing
     * entry in mergeProcedure. A non-bundled CPT "X" with description "Y" is shown as "X - Y".
     */
    public void addCustomProcedure(String cptCode, String description, String hpdcCode, boolean isBundled) {
        ProcedureItem customeProcedure = new ProcedureItem();
        customeProcedure.setItemId(UUID.randomUUID().toString());
        customeProcedure.setCptCode(cptCode);
        customeProcedure.setBundle(isBundled);
        if (isBundled) {
            customeProcedure.setItemId(cptCode);
        }
        customeProcedure.setEAndMProcedureLevel(description);
        customeProcedure.setHPDC(hpdcCode);
        customeProcedure.setFromSearch(true);
        customeProcedure.setSelectedQuantity(1);
        if (isBundled) {
            customeProcedure.setDescription(description);
        } else {
            customeProcedure.setDescription(cptCode + " - " + description);
        }
        mergeProcedure(customeProcedure);
        notifySuperbillChanged();
    }

    /**
     * Central selection step: reconciles selectedCptsList, then the E&M and procedure rows, then
     * the section adapters and master coder state, and finally decides whether a save or
     * replacement callback is due. A quantity above zero adds or updates; zero removes.
     */
    public void mergeProcedure(ProcedureItem procItem) {
        // Find matching procedure and merge, or add new
        boolean foundMatchingIndex = false;
        for (int i = 0; i < selectedCptsList.size(); i++) {

            // Items without an id are matched by description: a positive quantity overwrites the
            // stored quantity, zero removes the entry after clearing its attribute.
            if (TextUtils.isEmpty(procItem.getItemId()) &&
                selectedCptsList.get(i).getDescription().equals(procItem.getDescription())) {
                foundMatchingIndex = true;
                if (procItem.getSelectedQuantity() > 0) {
                    selectedCptsList.get(i).setSelectedQuantity(procItem.getSelectedQuantity());
                    break;
                } else {
                    selectedCptsList.get(i).setProcedureAttribute(null);
                    selectedCptsList.remove(i);
                    break;
                }
            } else if (!TextUtils.isEmpty(procItem.getItemId()) &&
                selectedCptsList.get(i).getItemId().equals(procItem.getItemId())) {
                // Set Selected maximum of selected quantity for this duplicate...
                foundMatchingIndex = true;
                // Items with an id are matched by id, and the stored quantity is capped at the
                // item's maximum; for example a request for 3 with maximum 2 stores 2.
                if (procItem.getSelectedQuantity() > 0) {
                    if (procItem.getSelectedQuantity() > procItem.getMaxQuantity()) {
                        selectedCptsList.get(i).setSelectedQuantity(procItem.getMaxQuantity());
                        break;
                    } else {
                        selectedCptsList.get(i).setSelectedQuantity(procItem.getSelectedQuantity());
                        break;
                    }
                } else {
                    selectedCptsList.get(i).setProcedureAttribute(null);
                    selectedCptsList.remove(i);
                    break;
                }
            } else if (procItem.getSelectedQuantity() > 0 &&
                    procItem.getAllowSingularCode() == 1 &&
                    selectedCptsList.get(i).getCategoryId().equals(procItem.getCategoryId()) &&
                    !selectedCptsList.get(i).getItemId().equals(procItem.getItemId())) {
                // For a singular item, any selected entry of the same category with a different id
                // is evicted, and i-- offsets the shift from remove so the next entry is not
                // skipped. Because the match branches break out of the loop, only entries before
                // the matching one are evicted.
                selectedCptsList.get(i).setProcedureAttribute(null);
                selectedCptsList.remove(i);
                i--;
            }
        }

        // A zero-quantity item with no match changes nothing here, and a new item is stored as a
        // copy.
        if (!foundMatchingIndex && procItem.getSelectedQuantity() > 0) {
            selectedCptsList.add(procItem.copy());
        }

        // Update the E&M list, if exists
        for (int i = 0; i < emList.size(); i++) {

            // The matching E&M row takes the new quantity; on deselection its edited text goes
            // back to the original text. In the master coder's category, a singular item selected
            // after an override becomes the new master coder CPT.
            if (emList.get(i).getCategoryId().equals(procItem.getCategoryId()) &&
                    emList.get(i).getItemId().equals(procItem.getItemId())) {
                emList.get(i).setSelectedQuantity(procItem.getSelectedQuantity());
                if ( procItem.getSelectedQuantity() == 0 && procItem.isAttributeEdited() ) {
                    emList.get(i).setDefaultText( emList.get(i).getOriginalText() );
                    emList.get(i).setAttributeEdited(false);
                }

                if (procItem.getCategoryId().equals(encounterMasterCoder.getCategoryId())) {
                    if (procItem.getAllowSingularCode() == 1 && hasMasterCoderBeenOverridden) {
                        setMasterCoderCode(procItem.getCptCode());
                    }
                }
            }

            // One code per category for singular items: every other E&M row in the same category
            // is reset to quantity 0 with its text, edit flag, attribute display and attribute
            // cleared.
            if (procItem.getSelectedQuantity() > 0 &&
                    procItem.getAllowSingularCode() == 1 &&
                    emList.get(i).getCategoryId().equals(procItem.getCategoryId()) &&
                    !emList.get(i).getItemId().equals(procItem.getItemId())) {
                emList.get(i).setSelectedQuantity(0);
                emList.get(i).setDefaultText( emList.get(i).getOriginalText() );
                emList.get(i).setAttributeEdited( false );
                emList.get(i).setShowingAttributeData(false);
                emList.get(i).setProcedureAttribute(null);
            }
        }

        // Update the Procedure list, if exists
        for (int i = 0; i < procedureList.size(); i++) {

            // Same synchronisation as the E&M pass, without any master coder handling.
            if (procedureList.get(i).getCategoryId().equals(procItem.getCategoryId()) &&
                    procedureList.get(i).getItemId().equals(procItem.getItemId())) {
                procedureList.get(i).setSelectedQuantity(procItem.getSelectedQuantity());
                if ( procItem.getSelectedQuantity() == 0 && procItem.isAttributeEdited() ) {
                    procedureList.get(i).setDefaultText( procedureList.get(i).getOriginalText() );
                    procedureList.get(i).setAttributeEdited(false);
                }
            }

            // Resets other procedure rows in the category exactly as the E&M pass does.
            if (procItem.getSelectedQuantity() > 0 &&
                    procItem.getAllowSingularCode() == 1 &&
                    procedureList.get(i).getCategoryId().equals(procItem.getCategoryId()) &&
                    !procedureList.get(i).getItemId().equals(procItem.getItemId())) {
                procedureList.get(i).setSelectedQuantity(0);
                procedureList.get(i).setDefaultText( procedureList.get(i).getOriginalText() );
                procedureList.get(i).setAttributeEdited(false);
                procedureList.get(i).setShowingAttributeData(false);
                procedureList.get(i).setProcedureAttribute(null);
            }
        }

        // Refresh all the three lists...
        refreshAllLists();

        // Clear masterCoder if mastercoder procedure has been deleted
        if ( procItem.getSelectedQuantity() == 0 &&
                procItem.getCategoryId().equals(encounterMasterCoder.getCategoryId()) &&
                procItem.getCptCode().equals(encounterMasterCoder.getSelectedCpt()) ) {
            // Runs after the sections are refreshed and only when the deselected item is the
            // master coder's own CPT in its category, so a later hasNoMasterCoder check returns
            // true.
            encounterMasterCoder.clear();
        }

        // Any POS mode other than legacy counts as enabled.
        boolean posModeEnabled = UserSession.getUserConfiguration().PosMode != IntentConstants.POS_MODE_LEGACY;
        boolean isSameCodeAsMastercoder = procItem.getCptCode().equals(encounterMasterCoder.getSelectedCpt());
        // Time attributes are needed only when the master coder is forced, the item has a timed
        // requirement and POS mode is enabled.
        boolean needsToShowTimeAttributes = isMastercoderForced && !TextUtils.isEmpty(procItem.getTimedProcedureRequirement()) && posModeEnabled;
        // && binds tighter than ||, so this reads (one selected entry that is a singular E&M) or
        // (replace mode with one selected entry), and in both cases the CPT must differ from the
        // master coder and no time attributes be needed; for example a single singular E&M 99214
        // with master coder 99213 and no time requirement sets the flag.
        if ((selectedCptsList.size() == 1 && procItem.isEandM() && procItem.getAllowSingularCode() == 1 ||
                mPositionToReplaceCPT > -1 && selectedCptsList.size() == 1) && !isSameCodeAsMastercoder && !needsToShowTimeAttributes) {
            // Save only when the code differs from the master coder and no time attributes are needed.
            shouldSaveCPT = true;
        }

        // In replace mode, an item equal to the master coder or needing time attributes triggers
        // the callback, so a listener must already be set.
        if (mPositionToReplaceCPT > -1 && (isSameCodeAsMastercoder || needsToShowTimeAttributes)) {
            // In replace mode, notify the listener.
            superbillListener.onReplacementSaved();
        }
    }

    public boolean isSaveCptRequired() {
        return shouldSaveCPT;
    }

    /**
     * Searches E&M rows with a non-empty CPT code first, then procedure rows, and merges the first
     * hit; a zero quantity also drops the row's attribute. isNewMasterCoder has an effect only for
     * E&M rows. When no row matches, a bare item with just the id and quantity is merged, which
     * lets a quantity of 0 remove a search-added entry from selectedCptsList by id.
     */
    public void setProcedureQuantity(String itemId, int quantity, boolean isNewMasterCoder) {
        boolean foundItem = false;
        for (int i = 0; i < emList.size(); i++) {
            if (!TextUtils.isEmpty(emList.get(i).getCptCode())) {
                if (emList.get(i).getItemId().equals(itemId)) {
                    foundItem = true;
                    if (isNewMasterCoder) {
                        setMasterCoderCode(emList.get(i).getCptCode());
                    }
                    emList.get(i).setSelectedQuantity(quantity);
                    if ( quantity == 0 ) {
                        emList.get(i).setProcedureAttribute(null);
                    }
                    mergeProcedure(emList.get(i));
                    break;
                }
            }
        }
        for (int i = 0; i < procedureList.size() && !foundItem; i++) {
            if (procedureList.get(i).getItemId().equals(itemId)) {
                foundItem = true;
                procedureList.get(i).setSelectedQuantity(quantity);
                if ( quantity == 0 ) {
                    procedureList.get(i).setProcedureAttribute(null);
                }
                mergeProcedure(procedureList.get(i));
                break;
            }
        }
        if ( !foundItem ) {
            ProcedureItem customeProcedure = new ProcedureItem();
            customeProcedure.setItemId(itemId);
            customeProcedure.setSelectedQuantity(quantity);
            mergeProcedure(customeProcedure);
        }
    }

    /**
     * Stores the text and marks it edited only when the current text is empty or different; each
     * list stops at its first updated entry, while an entry already holding the same text is
     * passed over.
     */
    public void setProcedureDetail(String itemId, String description) {
        for (int i = 0; i < selectedCptsList.size(); i++) {
            if (selectedCptsList.get(i).getItemId().equals(itemId)) {
                if ( TextUtils.isEmpty(selectedCptsList.get(i).getDefaultText()) ||
                        !selectedCptsList.get(i).getDefaultText().equals(description)) {
                    selectedCptsList.get(i).setDefaultText(description);
                    selectedCptsList.get(i).setAttributeEdited(true);
                    break;
                }
            }
        }
        for (int i = 0; i < emList.size(); i++) {
            if (emList.get(i).getItemId().equals(itemId)) {
                if ( TextUtils.isEmpty(emList.get(i).getDefaultText()) ||
                     !emList.get(i).getDefaultText().equals(description)) {
                    emList.get(i).setDefaultText(description);
                    emList.get(i).setAttributeEdited(true);
                    break;
                }
            }
        }
        for (int i = 0; i < procedureList.size(); i++) {
            if (procedureList.get(i).getItemId().equals(itemId)) {
                if ( TextUtils.isEmpty(procedureList.get(i).getDefaultText()) ||
                        !procedureList.get(i).getDefaultText().equals(description)) {
                    procedureList.get(i).setDefaultText(description);
                    procedureList.get(i).setAttributeEdited(true);
                    break;
                }
            }
        }
    }

    /**
     * Unlike the other setters there is no break, so every entry with this id in all three lists
     * receives the minutes value.
     */
    public void setProcedureValue(String itemId, String value) {
        for (int i = 0; i < selectedCptsList.size(); i++) {
            if (selectedCptsList.get(i).getItemId().equals(itemId)) {
                selectedCptsList.get(i).setNumberOfMinutesSpent(value);
            }
        }
        for (int i = 0; i < emList.size(); i++) {
            if (emList.get(i).getItemId().equals(itemId)) {
                emList.get(i).setNumberOfMinutesSpent(value);
            }
        }
        for (int i = 0; i < procedureList.size(); i++) {
            if (procedureList.get(i).getItemId().equals(itemId)) {
                procedureList.get(i).setNumberOfMinutesSpent(value);
            }
        }
    }

    /**
     * Looks only at selectedCptsList: true when a selected entry with this id has a non-empty
     * minutes value.
     */
    public boolean hasProcedureAttributes(String _itemId) {
        boolean _procItemExists = false;
        for (int i = 0; i < selectedCptsList.size(); i++) {
            if (selectedCptsList.get(i).getItemId().equals(_itemId)) {
                if ( !TextUtils.isEmpty(selectedCptsList.get(i).getNumberOfMinutesSpent()) ) {
                    _procItemExists = true;
                    break;
                }
            }
        }
        return _procItemExists;
    }

    /**
     * Both branches send identical extras and differ only in the intent action chosen by the user
     * configuration; the result returns to AddEandMActivity under REQUEST_CODE_MASTERCODER.
     */
    public void openMasterCoder(String items, String categoryId) {
        boolean useNewMasterCoder = UserSession.getUserConfiguration().isOnlySupportV2MasterCoder();
        if (useNewMasterCoder) {
            Intent intent = new Intent("com.ixbetia.mobile.MasterCoderActivity");
            intent.putExtra( "EXTRA_PATIENT_NAME", mPatientName );
            intent.putExtra( "EXTRA_DIAGNOSES_ALL", mDiagnoses );
            intent.putExtra( "EXTRA_MASTERCODER_REQUIRED", isMastercoderForced );
            intent.putExtra( "EXTRA_MASTERCODER_COMBO", items );
            intent.putExtra( "EXTRA_EXISTING_MASTERCODER_SELECTION", !hasNoMasterCoder());
            intent.putExtra( "EXTRA_CATEGORY_ID", categoryId );
            intent.putExtra( "EXTRA_MASTERCODER_SELECTIONS", masterCoderSelections );
            intent.putExtra("EXTRA_USE_NEW_MASTERCODER", useNewMasterCoder);
            ((AddEandMActivity)mContext).startActivityForResult(intent, IntentConstants.REQUEST_CODE_MASTERCODER);
        } else {
            Intent intent = new Intent("com.ixbetia.mobile.LegacyMasterCoderActivity");
            intent.putExtra( "EXTRA_PATIENT_NAME", mPatientName );
            intent.putExtra( "EXTRA_DIAGNOSES_ALL", mDiagnoses );
            intent.putExtra( "EXTRA_MASTERCODER_REQUIRED", isMastercoderForced );
            intent.putExtra( "EXTRA_MASTERCODER_COMBO", items );
            intent.putExtra( "EXTRA_EXISTING_MASTERCODER_SELECTION", !hasNoMasterCoder());
            intent.putExtra( "EXTRA_CATEGORY_ID", categoryId );
            intent.putExtra( "EXTRA_MASTERCODER_SELECTIONS", masterCoderSelections );
            intent.putExtra("EXTRA_USE_NEW_MASTERCODER", useNewMasterCoder);
            ((AddEandMActivity)mContext).startActivityForResult(intent, IntentConstants.REQUEST_CODE_MASTERCODER);
        }
    }

    /**
     * The caller supplies the item fields; the result returns under
     * REQUEST_CODE_TIME_BASED_BILLING.
     */
    public void openTimeBilling(String requirement, String itemId, String categoryId, String cptCode, int quantity, boolean forceMasterCoder) {
        Intent intent = new Intent("com.ixbetia.mobile.TimeBasedBillingActivity");
        intent.putExtra( "EXTRA_PATIENT_NAME", mPatientName );
        intent.putExtra( "EXTRA_ITEM_ID", itemId );
        intent.putExtra( "EXTRA_CATEGORY_ID", categoryId );
        intent.putExtra( "EXTRA_CPT_CODE", cptCode );
        intent.putExtra( "EXTRA_QUANTITY", quantity );
        intent.putExtra( "EXTRA_TIME_REQUIREMENT", requirement );
        intent.putExtra( "EXTRA_MASTERCODER_REQUIRED", isMastercoderForced );
        intent.putExtra( "EXTRA_MASTERCODER_OVERRIDE", forceMasterCoder );
        ((AddEandMActivity)mContext).startActivityForResult(intent, IntentConstants.REQUEST_CODE_TIME_BASED_BILLING);
    }

    /**
     * The override extra is computed from current master coder state, and the replacement
     * attribute is attached under the same replace-mode and evaluation-code test as
     * applyReplacementNote.
     */
    public void openProcedureDetails(ProcedureItem procedureItem, int section, boolean showList, boolean showMasterCoder, EncounterForm selectedEncounter, CategorySelection masterCoderSelections) {
        Intent intent = new Intent("com.ixbetia.mobile.ProcedureDetailsActivity");
        intent.putExtra( "EXTRA_ITEM_ID", procedureItem.getItemId() );
        intent.putExtra( "EXTRA_CPT_CODE", procedureItem.getCptCode() );
        intent.putExtra( "EXTRA_CATEGORY_ID", procedureItem.getCategoryId() );
        intent.putExtra( "EXTRA_QUANTITY", procedureItem.getSelectedQuantity() );
        intent.putExtra( "EXTRA_TIME_REQUIREMENT", procedureItem.getTimedProcedureRequirement() );
        intent.putExtra( "EXTRA_TIME_ENTERED", procedureItem.getNumberOfMinutesSpent() );
        intent.putExtra( "EXTRA_MASTERCODER_REQUIRED", isMastercoderForced );
        intent.putExtra( "EXTRA_MASTERCODER_OVERRIDE", shouldOverrideMasterCoder(procedureItem) );
        intent.putExtra( "EXTRA_PROCEDURE_PARAMETERS", section);
        intent.putExtra( "EXTRA_DEFAULT_UNITS", procedureItem.getDefaultUnits());
        intent.putExtra( "EXTRA_DEFAULT_MEDICATION", procedureItem.getDefaultMedication());
        intent.putExtra( "EXTRA_DEFAULT_NOTES", procedureItem.getDefaultText());
        intent.putExtra( "EXTRA_CLIPBOARD", showList);
        intent.putExtra( "EXTRA_MASTERCODER_USED", showMasterCoder);
        intent.putExtra( "EXTRA_SELECTED_MC_ENCOUNTER", selectedEncounter);
        intent.putExtra( "EXTRA_MASTERCODER_SELECTIONS", masterCoderSelections);
        if (mPositionToReplaceCPT > -1 && BillPermissions.isEvaluationCode(procedureItem.getCptCode()) && BillPermissions.isEvaluationCode(mReplaceCPTCode) && hasReplaceAttribute()) {
            intent.putExtra("EXTRA_PROCEDURE_ATTRIBUTES_REPLACEMENTS", mReplaceProcedureAttribute);
        }
        ((AddEandMActivity)mContext).startActivityForResult(intent, IntentConstants.REQUEST_CODE_PROCEDURE_DETAILS);
    }

    /**
     * Sends the given attribute instead of the item's default units, medication, notes and master
     * coder extras, under the same request code as openProcedureDetails.
     */
    public void openProcedureDetailsWithAttribute(ProcedureItem procedureItem, ProcedureAttribute _procItemAttribute, boolean showList) {
        Intent intent = new Intent("com.ixbetia.mobile.ProcedureDetailsActivity");
        intent.putExtra( "EXTRA_ITEM_ID", procedureItem.getItemId() );
        intent.putExtra( "EXTRA_CPT_CODE", procedureItem.getCptCode() );
        intent.putExtra( "EXTRA_CATEGORY_ID", procedureItem.getCategoryId() );
        intent.putExtra( "EXTRA_QUANTITY", procedureItem.getSelectedQuantity() );
        intent.putExtra( "EXTRA_TIME_REQUIREMENT", procedureItem.getTimedProcedureRequirement() );
        intent.putExtra( "EXTRA_TIME_ENTERED", procedureItem.getNumberOfMinutesSpent() );
        intent.putExtra( "EXTRA_MASTERCODER_REQUIRED", isMastercoderForced );
        intent.putExtra( "EXTRA_MASTERCODER_OVERRIDE", shouldOverrideMasterCoder(procedureItem) );
        intent.putExtra( "EXTRA_PROCEDURE_ATTRIBUTES", _procItemAttribute );
        intent.putExtra( "EXTRA_CLIPBOARD", showList);
        if (mPositionToReplaceCPT > -1 && BillPermissions.isEvaluationCode(procedureItem.getCptCode()) && BillPermissions.isEvaluationCode(mReplaceCPTCode) && hasReplaceAttribute()) {
            intent.putExtra("EXTRA_PROCEDURE_ATTRIBUTES_REPLACEMENTS", mReplaceProcedureAttribute);
        }
        ((AddEandMActivity)mContext).startActivityForResult(intent, IntentConstants.REQUEST_CODE_PROCEDURE_DETAILS);
    }

    /**
     * Sets start and stop times and the edited flag on the first entry with this id in each list;
     * nothing is redrawn, so the caller must refresh the list afterwards.
     */
    public void replaceProcedureCode(String itemId, String startTime, String stopTime) {
        for (int i = 0; i < selectedCptsList.size(); i++) {
            if (selectedCptsList.get(i).getItemId().equals(itemId)) {
                selectedCptsList.get(i).setStartTime(startTime);
                selectedCptsList.get(i).setStopTime(stopTime);
                selectedCptsList.get(i).setAttributeEdited(true);
                break;
            }
        }
        for (int i = 0; i < emList.size(); i++) {
            if (emList.get(i).getItemId().equals(itemId)) {
                emList.get(i).setStartTime(startTime);
                emList.get(i).setStopTime(stopTime);
                emList.get(i).setAttributeEdited(true);
                break;
            }
        }
        for (int i = 0; i < procedureList.size(); i++) {
            if (procedureList.get(i).getItemId().equals(itemId)) {
                procedureList.get(i).setStartTime(startTime);
                procedureList.get(i).setStopTime(stopTime);
                procedureList.get(i).setAttributeEdited(true);
                break;
            }
        }
    }
}
