/*
 * Shows one section of a superbill as a flat list: a title row first, then category rows, then the
 * procedure rows of whichever category is expanded. realData holds every category and procedure
 * row, and itemsToDisplay maps each list position after the title to an index in realData;
 * updateData and toggleCategory rebuild that map. getView picks a row type and binds the matching
 * holder. Taps on procedure rows change the selected quantity directly, through a master coder
 * override dialog, through time billing, or through procedure details, all routed to the merged
 * adapter, which is told mergeProcedure and notifySuperbillChanged after each change. An
 * entry-required flag kept on the merged adapter, together with currentViewPosition, limits
 * editing to one row until its note or time entry is filled in.
 */
package com.ixbetia.mobile.ui.adapter.superbill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.im.data.IntentConstants;
import com.im.data.MasterCoderSettings;
import com.im.data.UserSession;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.data.local.dao.MasterCoderUntimedProcedureDao;
import com.im.data.model.ProcedureItem;
import com.im.data.model.TimeEntry;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.im.data.remote.soap.objects.Superbill2DbObject;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.bill.SuperbillTimeCalculatorView;

import java.util.ArrayList;

public class SuperbillAdapter extends BaseAdapter {

    /**
     * Used as the title row text, and compared with the selected CPTs header string to decide
     * whether rows are drawn bold with a read-only quantity.
     */
    private String mAdapterName = "";
    /**
     * getView switches on the literal ordinals 0, 1 and 2, so reordering these constants changes
     * which row type is built for each row.
     */
    protected enum ViewType {
        HEADER, CATEGORY, ITEM
    }
    private Context mContext;
    /**
     * The owning merged adapter: it holds the shared entry-required flag and receives every
     * quantity, note, time and master coder change made here.
     */
    SuperbillAdapter2 mMergedAdpater;
    /**
     * realData index of the row that holds the entry lock, or -1 when no row does; set by
     * incrementQuantity and reset by clearSelection.
     */
    private int currentViewPosition = -1;
    /**
     * The last override dialog shown, kept so a second tap while it is open does not stack another
     * dialog.
     */
    private AlertDialog masterCoderOverrideDialog = null;
    /**
     * When true, a timed procedure with no master coder combo goes to time billing instead of a
     * plain increment.
     */
    private boolean isMastercoderForced = false;
    /**
     * Written into each row view's tag by the bind methods.
     */
    private SuperbillAdapter2.SectionType mAdapterType;
    /**
     * Indices into realData of the visible rows, in list order; list position p (p >= 1) shows
     * realData.get(itemsToDisplay.get(p - 1)).
     */
    protected ArrayList<Integer> itemsToDisplay = new ArrayList<Integer>();
    public ArrayList<ProcedureItem> realData = new ArrayList<ProcedureItem>();

    /**
     * Only stores its collaborators; the section has no rows until updateData is called.
     */
    public SuperbillAdapter(Context context, SuperbillAdapter2 adapterListener, String adapterName,
            SuperbillAdapter2.SectionType adapterType, boolean isMastercoderForced) {
        mContext = context;
        mMergedAdpater = adapterListener;
        mAdapterName = adapterName;
        mAdapterType = adapterType;
        this.isMastercoderForced = isMastercoderForced;
    }

    /**
     * Stores the given list itself (no copy) and rebuilds the visible index list from each row's
     * current expanded state.
     */
    public void updateData(ArrayList<ProcedureItem> realData) {
        // A null list is ignored, so the previous data and visible rows stay as they were.
        if (realData == null)
            return;
        this.realData = realData;

        // Category header rows are always listed and procedure rows only when expanded; for
        // example [header A, a1, header B] with nothing expanded gives [0, 2].
        this.itemsToDisplay.clear();
        for (int i = 0; i < this.realData.size(); i++) {
            if (this.realData.get(i).isCategoryHeader()
                    || this.realData.get(i).isExpanded()) {
                this.itemsToDisplay.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        // Plus 1 to accommodate the header
        if (itemsToDisplay.size() > 0) {
            return itemsToDisplay.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the section title row, which has no ProcedureItem behind it, so a label
        // string is returned instead.
        if (position == 0) {
            return mAdapterName + " header";
        }
        if (realData.size() > 0) {
            // Shifts by one to skip the title row; with itemsToDisplay [0, 2], position 2 returns
            // realData.get(2).
            return realData.get((int) itemsToDisplay.get(position - 1));
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // The title row always comes first, whatever the data holds.
        if (position == 0) {
            return ViewType.HEADER.ordinal();
        }

        // Rows that are not category headers, including a null entry in realData, are drawn as
        // procedure rows.
        if (realData.size() > 0 && realData.get((int) itemsToDisplay.get(position - 1)) != null
                && realData.get((int) itemsToDisplay.get(position - 1)).isCategoryHeader()) {
            return ViewType.CATEGORY.ordinal();
        }
        return ViewType.ITEM.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case inflates or reuses a row view and binds it; the cases match the ViewType
        // ordinals.
        int type = getItemViewType(position);
        switch (type) {
            case 0: // header
                convertView = getHeaderView(convertView, parent);
                break;

            case 1: // group
                convertView = getGroupView(position, convertView, parent);
                break;

            case 2: // child
                 convertView = getChildView(position, convertView, parent);
                 break;
        }
        return convertView;
    }

    /**
     * Reuses the given view only when its tag is a HeaderViewHolder; otherwise it inflates a new
     * title row, then binds the section name into it.
     */
    protected View getHeaderView(View headerView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_superbill_top_level,
                    parent, false);
            headerViewHolder = createHeaderViewHolder(headerView, parent);
        } else {
            // A recycled view may hold something other than a header holder in its tag, so the tag
            // type is checked before the cast.
            Object listRowViewTag = headerView.getTag();
            if (listRowViewTag instanceof HeaderViewHolder) {
                headerViewHolder = (HeaderViewHolder) listRowViewTag;
            } else {
                headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_superbill_top_level,
                        parent, false);
                headerViewHolder = createHeaderViewHolder(headerView, parent);
            }
        }
        bindHeader(headerViewHolder);
        return headerView;
    }

    /**
     * Gets a category row with the same inflate-or-reuse rule as the title row, then binds the
     * category found through the position map.
     */
    protected View getGroupView(final int position, View groupView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (groupView == null) {
            groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_superbill_group_level,
                    parent, false);

            groupViewHolder = createGroupViewHolder(groupView, parent);
        } else {
            Object listRowViewTag = groupView.getTag();
            if (listRowViewTag instanceof GroupViewHolder) {
                groupViewHolder = (GroupViewHolder) listRowViewTag;
            } else {
                groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_superbill_group_level,
                        parent, false);
                groupViewHolder = createGroupViewHolder(groupView, parent);
            }
        }
        // The realData index, not the list position, is passed on to bindGroup.
        int realDataPosition = itemsToDisplay.get(position - 1);
        if (realData.size() >= realDataPosition) {
            bindGroup(groupViewHolder, realData.get((int) itemsToDisplay.get(position - 1)),
                    realDataPosition);
        }

        return groupView;
    }

    /**
     * Gets a procedure row with the same inflate-or-reuse rule, then binds the realData item under
     * this list position together with its realData index.
     */
    protected View getChildView(final int position, View childView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (childView == null) {
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_superbill_child_level,
                    parent, false);
            childViewHolder = createChildViewHolder(childView, parent);

        } else {
            Object listRowViewTag = childView.getTag();
            if (listRowViewTag instanceof ChildViewHolder && listRowViewTag != null) {
                childViewHolder = (ChildViewHolder) listRowViewTag;
            } else {
                childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pos_superbill_child_level,
                        parent, false);
                childViewHolder = createChildViewHolder(childView, parent);
            }
        }
        // bindChild compares this realData index with currentViewPosition, so the lock follows the
        // data row and not the list position.
        int realDataPosition = itemsToDisplay.get(position - 1);
        if (realData.size() > 0 && realData.size() >= realDataPosition) {
            bindChild(childViewHolder, realData.get((int) itemsToDisplay.get(position - 1)),
                    realDataPosition);
        }

        return childView;
    }

    /**
     * Cached child views of the title row, filled once by createHeaderViewHolder.
     */
    private static class HeaderViewHolder {
        private View totalView;
        private TextView headerLabel;
    }

    /**
     * Cached child views of a category row: label, selected count, expand arrow and the use master
     * coder link.
     */
    private static class GroupViewHolder {
        private View totalView;
        private RelativeLayout groupLevelLayout;
        private TextView groupLabel;
        private TextView numberSelected;
        private ImageView expandImage;
        private TextView useMC;
    }

    /**
     * Cached child views of a procedure row: quantity field, label, clipboard, info and cancel
     * buttons, note area, time calculator and the coloured data area.
     */
    private static class ChildViewHolder {
        private View totalView;
        private EditText quantityEditText;
        private TextView childLabel;
        private RelativeLayout clipboardBtn;
        private ImageView clipboardImage;
        private RelativeLayout infoBtn;
        private TextView cancelBtn;
        private LinearLayout llChildNote;
        private SuperbillTimeCalculatorView timeCalculatorView;
        private EditText noteEditText;
        private RelativeLayout dataView;
    }

    /**
     * Looks up the title label once and stores the holder in the view's tag so a later
     * getHeaderView can find it.
     */
    private HeaderViewHolder createHeaderViewHolder(View headerView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder = new HeaderViewHolder();
        headerViewHolder.totalView = headerView;
        headerViewHolder.headerLabel = (TextView) headerView
                .findViewById(R.id.pos_superbill_header);
        headerView.setTag(headerViewHolder);
        return headerViewHolder;
    }

    /**
     * Looks up the category row's views once and stores the holder in the row's tag.
     */
    private GroupViewHolder createGroupViewHolder(View groupView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = new GroupViewHolder();
        groupViewHolder.totalView = groupView;
        groupViewHolder.groupLevelLayout = (RelativeLayout) groupView
                .findViewById(R.id.superbill_group_level_layout);
        groupViewHolder.groupLabel = (TextView) groupView.findViewById(R.id.txtSuperbill);
        groupViewHolder.numberSelected = (TextView) groupView.findViewById(R.id.txtNumberSelected);
        groupViewHolder.expandImage = (ImageView) groupView.findViewById(R.id.expandImage);
        groupViewHolder.useMC = (TextView) groupView.findViewById(R.id.use_mc_tv);
        groupView.setTag(groupViewHolder);

        return groupViewHolder;
    }

    /**
     * Looks up every procedure row view once; the time calculator is found without a cast because
     * findViewById is generic.
     */
    private ChildViewHolder createChildViewHolder(View childView, ViewGroup parent) {
        ChildViewHolder childViewHolder = new ChildViewHolder();
        childViewHolder.totalView = childView;
        childViewHolder.quantityEditText = (EditText) childView
                .findViewById(R.id.pos_superbill_child_quantity);
        childViewHolder.childLabel = (TextView) childView
                .findViewById(R.id.pos_superbill_child_name);
        childViewHolder.clipboardBtn = (RelativeLayout) childView
                .findViewById(R.id.pos_superbill_child_clipboard);
        // The clipboard image is searched for inside the clipboard button rather than the whole
        // row.
        childViewHolder.clipboardImage = (ImageView) childViewHolder.clipboardBtn
                .findViewById(R.id.pos_clipboard_image);
        childViewHolder.infoBtn = (RelativeLayout) childView
                .findViewById(R.id.pos_superbill_child_info_btn);
        childViewHolder.cancelBtn = (TextView) childView
                .findViewById(R.id.pos_superbill_child_cancel_btn);
        childViewHolder.llChildNote = (LinearLayout) childView
                .findViewById(R.id.pos_child_note_ll);
        childViewHolder.timeCalculatorView = childView.findViewById(R.id.ll_time_calculator_view);
        childViewHolder.noteEditText = (EditText) childView
                .findViewById(R.id.pos_child_note_edit);
        childViewHolder.dataView = (RelativeLayout) childView
                .findViewById(R.id.pos_child_data_ll);

        return childViewHolder;
    }

    private void bindHeader(HeaderViewHolder headerViewHolder) {
        // Overwrites the tag that held the holder with the section type.
        headerViewHolder.totalView.setTag(mAdapterType);
        headerViewHolder.headerLabel.setVisibility(View.VISIBLE);
        headerViewHolder.headerLabel.setText(mAdapterName);
    }

    /**
     * Colours the category row by its expanded state, shows either the use master coder link
     * (expanded) or the selection count (collapsed), and wires the link's tap.
     */
    private void bindGroup(GroupViewHolder groupViewHolder, final ProcedureItem item,
            final int position) {
        groupViewHolder.totalView.setTag(mAdapterType);
        groupViewHolder.groupLabel.setText(item.getCategoryName());
        // Expanded: grey background with white arrow and text, and the selection count hidden.
        if (item.isExpanded()) {
            groupViewHolder.numberSelected.setVisibility(View.GONE);
            groupViewHolder.expandImage.setImageDrawable(mContext.getDrawable(
                    R.drawable.baseline_expand_less_black_24dp));
            groupViewHolder.groupLevelLayout.setBackgroundColor(mContext.getColor(R.color.gray500));
            groupViewHolder.expandImage
                    .setImageTintList(ColorStateList.valueOf(mContext.getColor(R.color.white)));
            groupViewHolder.groupLabel.setTextColor(mContext.getColor(R.color.white));
            // The master coder link appears only when master coder is on, the category has a combo
            // that has requirements, and the POS mode is not legacy.
            if (MasterCoderSettings.isMasterCoderOn() && !TextUtils.isEmpty(item.getMasterCoderCombo())
                    && MasterCoderUntimedProcedureDao.hasProcedureRequirements(item.getMasterCoderCombo())
                    && UserConfiguration.get().PosMode != IntentConstants.POS_MODE_LEGACY) {
                groupViewHolder.useMC.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.useMC.setVisibility(View.GONE);
            }
        } else {
            groupViewHolder.expandImage.setImageDrawable(mContext
                    .getDrawable(R.drawable.baseline_expand_more_black_24dp));
            groupViewHolder.groupLevelLayout.setBackgroundColor(mContext.getColor(R.color.white));
            groupViewHolder.expandImage.setImageTintList(
                    ColorStateList.valueOf(mContext.getColor(R.color.gray700)));
            groupViewHolder.groupLabel.setTextColor(mContext.getColor(R.color.gray700));
            // Collapsed: white background, grey arrow and text, the count of selected quantities,
            // and never the master coder link.
            updateNumberSelected(mContext, item, groupViewHolder.numberSelected);
            groupViewHolder.useMC.setVisibility(View.GONE);
        }

        // The tap checks the combo again, so even a link left visible opens master coder only for
        // a category that has one.
        groupViewHolder.useMC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getMasterCoderCombo())) {
                    mMergedAdpater.openMasterCoder(item.getMasterCoderCombo(), item.getCategoryId());
                }
            }
        });
    }

    /**
     * position here is the realData index. Sets tags, visibility, colours, quantity input and
     * attribute area for one procedure, then wires the label, info, cancel and clipboard taps.
     */
    private void bindChild(ChildViewHolder childViewHolder, final ProcedureItem item,
            final int position) {
        childViewHolder.totalView.setTag(mAdapterType);
        // Each interactive view carries the realData index under a shared tag key.
        childViewHolder.quantityEditText.setTag(R.id.tag_posEMChildPosition,position);
        childViewHolder.noteEditText.setTag(R.id.tag_posEMChildPosition,position);
        childViewHolder.timeCalculatorView.setTag(R.id.tag_posEMChildPosition,position);
        childViewHolder.childLabel.setTag(R.id.tag_posEMChildPosition,position);
        childViewHolder.infoBtn.setTag(R.id.tag_posEMChildPosition,position);
        childViewHolder.cancelBtn.setTag(R.id.tag_posEMChildPosition,position);


        if (item.isExpanded()) {
            childViewHolder.totalView.setVisibility(View.VISIBLE);
            // While an entry is required, only the lock-holding row can be tapped or focused;
            // every other row's quantity and note fields are disabled.
            if(mMergedAdpater.isEntryRequired() && position == currentViewPosition){
                // enable the current view.
                childViewHolder.quantityEditText.setClickable(true);
                childViewHolder.quantityEditText.setFocusable(true);
                childViewHolder.noteEditText.setClickable(true);
                childViewHolder.noteEditText.setFocusable(true);
            }
            else if (mMergedAdpater.isEntryRequired() && position != currentViewPosition){
                // disable item if not current view.
                childViewHolder.quantityEditText.setClickable(false);
                childViewHolder.quantityEditText.setFocusable(false);
                childViewHolder.noteEditText.setClickable(false);
                childViewHolder.noteEditText.setFocusable(false);
            }
            else {
                childViewHolder.quantityEditText.setClickable(true);
                childViewHolder.quantityEditText.setFocusable(true);
                childViewHolder.noteEditText.setClickable(true);
                childViewHolder.noteEditText.setFocusable(true);
            }

            // Rows in the selected CPTs section are drawn with a bold label.
            if (mAdapterName.equals(mContext.getString(R.string.label_selected_cpts_header))) {
                childViewHolder.childLabel.setTypeface(null, Typeface.BOLD);
            }



            // Set background based on quantity
            final int qtySelected = item.getSelectedQuantity();
            // A selected row gets the blue background and a cancel button; INVISIBLE rather than
            // GONE keeps the button's space so the layout does not shift.
            if (qtySelected > 0) {
                childViewHolder.dataView.setBackgroundColor(mContext.getColor(R.color.mastercoder_selected_blue));
                childViewHolder.cancelBtn.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.dataView.setBackgroundColor(mContext.getColor(R.color.white));
                childViewHolder.cancelBtn.setVisibility(View.INVISIBLE);
            }

            childViewHolder.childLabel.setText(item.getDescription());
            // A quantity of zero shows an empty field instead of "0".
            final int quantity = item.getSelectedQuantity();
            if (quantity == 0) {
                childViewHolder.quantityEditText.setText("");
            } else {
                childViewHolder.quantityEditText.setText("" + quantity);
            }

            // A procedure that can only be taken once has no quantity field; tapping the label is
            // then the only way to select it.
            if (item.getMaxQuantity() == 1) {
                childViewHolder.quantityEditText.setVisibility(View.GONE);
            } else {
                childViewHolder.quantityEditText.setVisibility(View.VISIBLE);
            }

            // Timed procedures cannot be typed into: the keyboard is disabled and each tap on the
            // field is handled like a label tap.
            if (!TextUtils.isEmpty(item.getTimedProcedureRequirement())) {
                childViewHolder.quantityEditText.setInputType(InputType.TYPE_NULL);
                childViewHolder.quantityEditText.setFocusable(false);
                childViewHolder.quantityEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Check if we're disabled
                        if(mMergedAdpater.isEntryRequired() && position != currentViewPosition){
                            // Taps on other rows while one row holds the entry lock only show the
                            // note-required dialog.
                            showNoteRequiredDialog(mContext);
                            return;
                        }

                        // Taps stop once the maximum quantity is reached; for example, with max 2
                        // and 2 selected, nothing changes.
                        if (item.getSelectedQuantity() >= item.getMaxQuantity()) {
                            return;
                        }

                        // When the merged adapter says this pick would override master coder, the
                        // user must confirm before the increment happens.
                        if (mMergedAdpater.shouldOverrideMasterCoder(item)) {
                            showOverrideDialogThenIncrement(item, position);
                            return;
                        }

                        // In forced master coder mode outside legacy POS, a timed procedure with
                        // no combo opens time billing with its current quantity instead of adding
                        // one directly.
                        if (TextUtils.isEmpty(item.getMasterCoderCombo()) && isMastercoderForced
                                && !TextUtils.isEmpty(item.getTimedProcedureRequirement())
                                && UserConfiguration.get().PosMode != IntentConstants.POS_MODE_LEGACY) {
                            mMergedAdpater.openTimeBilling(item.getTimedProcedureRequirement(), item.getItemId(),
                                    item.getCategoryId(), item.getCptCode(), item.getSelectedQuantity(),
                                    mMergedAdpater.shouldOverrideMasterCoder(item));
                        } else {
                            incrementQuantity(item, position);
                        }
                    }
                });
            } else {
                // Untimed procedures take typed quantities: the text is checked against the
                // maximum, leading zeros are removed, and the final value is applied.
                childViewHolder.quantityEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString();
                        if (!TextUtils.isEmpty(value)) {
                            // validate value with max allowed
                            try {
                                int val = item.getMaxQuantity();
                                // Values above the maximum are replaced by it; with max 3, typing
                                // 5 leaves "3" with the cursor at the end.
                                if (Integer.parseInt(value) > val) {
                                    childViewHolder.quantityEditText.setText(Integer.toString(val));
                                    childViewHolder.quantityEditText.setSelection(
                                            childViewHolder.quantityEditText.getText().length());
                                } else {
                                    // remove leading zeroes, if any
                                    String newVal = value.replaceFirst("^0+(?!$)", "");
                                    // The pattern keeps a lone zero, so "007" becomes "7" and
                                    // "000" becomes "0"; setText here runs this watcher again on
                                    // the shortened text.
                                    if (!newVal.equals(value)) {
                                        childViewHolder.quantityEditText.setText(newVal);
                                    }
                                }
                            } catch (NumberFormatException e) {
                                // a value that cannot be read as a number is replaced by the maximum
                                childViewHolder.quantityEditText.setText(Integer.toString(item.getMaxQuantity()));
                                // Digits beyond int range also land here; for example
                                // "99999999999" is replaced by the maximum.
                                childViewHolder.quantityEditText.setSelection(
                                        childViewHolder.quantityEditText.getText().length());
                            }

                            // The field is read again after any correction, so the applied value
                            // is the clamped or trimmed one.
                            String str = childViewHolder.quantityEditText.getText().toString();
                            if (!TextUtils.isEmpty(str)) {
                                int val = Integer.parseInt(str);
                                if (mMergedAdpater.shouldOverrideMasterCoder(item)) {
                                    showOverrideDialogThenApply(childViewHolder, item, val);
                                } else {
                                    applyQuantity(childViewHolder, item, val);
                                }
                            }
                        }
                    }
                });
            }

            // The attribute area is drawn only after the item has been set to show it, which
            // happens on selection.
            if (item.isShowingAttributeData()) {
                String attributeType = item.getAttributeType();
                if (!TextUtils.isEmpty(attributeType)) {
                    // TIME attributes show the time calculator instead of the note area.
                    if (attributeType.equals("TIME")) {
                        childViewHolder.timeCalculatorView.setVisibility(View.VISIBLE);
                        childViewHolder.llChildNote.setVisibility(View.GONE);
                        childViewHolder.timeCalculatorView
                                .setOnTimeEntryValueChangedListener(new SuperbillTimeCalculatorView.OnTimeEntryValueChangedListener() {
                                    @Override
                                    public void onTimeEntryValueChanged(TimeEntry timeEntry) {
                                        // Only a full time range, with both start and end given,
                                        // replaces the procedure code and releases the entry lock.
                                        if (!TextUtils.isEmpty(timeEntry.start) && !TextUtils.isEmpty(timeEntry.end)) {
                                            mMergedAdpater.replaceProcedureCode(item.getItemId(),
                                                    timeEntry.start, timeEntry.end);
                                            mMergedAdpater.setEntryRequired(false);
                                        }
                                    }
                                });
                    } else {
                        // The required marker sits inside the note area.
                        TextView requiredView = (TextView) childViewHolder.llChildNote
                                .findViewById(R.id.pos_child_note_required);
                        // A requirement of 0 never marks the entry as required, and 1 marks it
                        // only while the item has no entry; any other value always marks it. Only
                        // the row holding the entry lock clears the merged adapter's shared
                        // entry-required flag here; any row still needing its entry sets it.
                        if (item.getAttributeRequired() == 0
                                || (item.getAttributeRequired() == 1 && item.isAttributeEdited())) {
                            requiredView.setVisibility(View.GONE);
                            if (position == currentViewPosition) {
                                mMergedAdpater.setEntryRequired(false);
                            }
                        } else {
                            requiredView.setVisibility(View.VISIBLE);
                            mMergedAdpater.setEntryRequired(true);
                        }

                        // Note attributes show the note area, filled with the item's default text.
                        childViewHolder.llChildNote.setVisibility(View.VISIBLE);
                        childViewHolder.timeCalculatorView.setVisibility(View.GONE);
                        childViewHolder.noteEditText.setText(item.getDefaultText());
                    }
                }

                // The note watcher is attached only for non-TIME attributes; each edit is saved to
                // the merged adapter and releases the entry lock.
                if (!attributeType.equals("TIME")) {
                    childViewHolder.noteEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            mMergedAdpater.setProcedureDetail(item.getItemId(), s.toString());
                            mMergedAdpater.setEntryRequired(false);
                        }
                    });
                }

                // For rows that do not hold the lock, tapping the disabled note field explains why
                // it cannot be edited.
                if(mMergedAdpater.isEntryRequired() && position != currentViewPosition){
                    childViewHolder.noteEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showNoteRequiredDialog(mContext);
                            }
                    });
                }


            } else {
                // A selected row whose attribute area is not being shown hides both the note and
                // the time calculator.
                childViewHolder.llChildNote.setVisibility(View.GONE);
                childViewHolder.timeCalculatorView.setVisibility(View.GONE);
            }
        } else {
            // Rows of a collapsed category hide the whole view and both attribute areas.
            childViewHolder.totalView.setVisibility(View.GONE);
            childViewHolder.llChildNote.setVisibility(View.GONE);
            childViewHolder.timeCalculatorView.setVisibility(View.GONE);
        }

        // Items that came from a search have no info button.
        if (item.isFromSearch()) {
            childViewHolder.infoBtn.setVisibility(View.GONE);
        } else {
            childViewHolder.infoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check if we're disabled
                    if(mMergedAdpater.isEntryRequired() && position != currentViewPosition){
                        // Taps on other rows are refused while the entry lock is held.
                        showNoteRequiredDialog(mContext);
                        return;
                    }
                    // The info button asks the superbill listener to replace this procedure,
                    // identified by template, category and item ids.
                    mMergedAdpater.superbillListener.onProcedureReplaced(item.getTemplateId(),
                            item.getCategoryId(), item.getItemId());
                }
            });
        }

        // The clipboard is bound for every row, visible or not.
        bindClipboard(childViewHolder, item);

        childViewHolder.childLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check if we're disabled
                if(mMergedAdpater.isEntryRequired() && position != currentViewPosition){
                    // Label taps run the same lock, maximum and override checks as the timed
                    // quantity field, in the same order.
                    showNoteRequiredDialog(mContext);
                    return;
                }

                if (item.getSelectedQuantity() >= item.getMaxQuantity()) {
                    return;
                }

                if (mMergedAdpater.shouldOverrideMasterCoder(item)) {
                    showOverrideDialogThenIncrement(item, position);
                    return;
                }

                // Past those checks, onProcedureClick decides between incrementing, time billing
                // and the details screen.
                onProcedureClick(item, position);
            }
        });

        // Cancel clears the whole selection, including attributes and the entry lock.
        childViewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection(item);
            }
        });

        // If this is a selected CPT, hide the quantity when it is 1, otherwise show it read-only
        if (mAdapterName.equals(mContext.getString(R.string.label_selected_cpts_header))) {
            if (item.getSelectedQuantity() == 1) {
                childViewHolder.quantityEditText.setVisibility(View.GONE);
            } else {
                childViewHolder.quantityEditText.setVisibility(View.VISIBLE);
                childViewHolder.quantityEditText.setClickable(false);
                childViewHolder.quantityEditText.setFocusable(false);
                childViewHolder.quantityEditText.setOnClickListener(null);
            }
        }
    }

    /**
     * Outside legacy POS the clipboard shows attribute state: green when the user has entered
     * data, grey when not. Without attribute data the clipboard is shown only for a selected item.
     * Legacy mode hides it.
     */
    private void bindClipboard(ChildViewHolder childViewHolder, final ProcedureItem item) {
        if (UserConfiguration.get().PosMode != IntentConstants.POS_MODE_LEGACY) {
            ProcedureAttribute attributes = item.getProcedureAttribute();
            if (attributes != null && attributes.hasAttributeData()) {
                childViewHolder.clipboardBtn.setVisibility(View.VISIBLE);
                if (attributes.hasUserEnteredData()) {
                    childViewHolder.clipboardImage.setColorFilter(ContextCompat.getColor(mContext, R.color.green), PorterDuff.Mode.SRC_IN);
                } else {
                    childViewHolder.clipboardImage.setColorFilter(ContextCompat.getColor(mContext, R.color.gray700), PorterDuff.Mode.SRC_IN);
                }
            } else {
                childViewHolder.clipboardImage.setColorFilter(ContextCompat.getColor(mContext, R.color.gray700), PorterDuff.Mode.SRC_IN);
                childViewHolder.clipboardBtn.setVisibility(item.getSelectedQuantity() > 0 ? View.VISIBLE : View.GONE);
            }

            childViewHolder.clipboardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Attributes are read again at tap time, so the screen opened matches the
                    // item's state when tapped.
                    ProcedureAttribute attrs = item.getProcedureAttribute();
                    Intent intent = new Intent(
                            "com.ixbetia.mobile.ProcedureDetailsActivity");

                    // Items with attribute data open details with those attributes; others open
                    // details built from the parameter value looked up by item id.
                    if (attrs != null && attrs.hasAttributeData()) {
                        intent.putExtra("EXTRA_PROCEDURE_ATTRIBUTES", attrs);
                        mMergedAdpater.openProcedureDetailsWithAttribute(item, attrs, true);
                    } else {
                        int params = Superbill2DbObject
                                .getProcedureParametersFromSuperBillItem(item.getItemId());
                        mMergedAdpater.openProcedureDetails(item, params, true, false, null,
                                null);
                    }
                }
            });
        } else {
            childViewHolder.clipboardBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Outside legacy POS, an item with attribute data is incremented; otherwise the item's
     * parameter bits decide between a direct pick (or time billing) and opening procedure details.
     * Legacy mode always increments.
     */
    private void onProcedureClick(final ProcedureItem item, final int position) {
        if (UserConfiguration.get().PosMode != IntentConstants.POS_MODE_LEGACY) {
            ProcedureAttribute attrs = item.getProcedureAttribute();
            if (attrs != null && attrs.hasAttributeData()) {
                incrementQuantity(item, position);
                return;
            } else {
                // The parameter value is looked up by item id on each tap, not cached on the item.
                int params = Superbill2DbObject
                        .getProcedureParametersFromSuperBillItem(item.getItemId());
                // With & before |, the test holds only when none of the low ten bits except 0x80
                // is set: 0x80 and 0 pass, 0x81 fails, 0x400 passes because it lies above those
                // bits.
                if ((params & 0x3ff | 0x80) == 128
                        && TextUtils.isEmpty(item.getDefaultText())) {
                    // Same time billing rule as the timed quantity field; the legacy check is not
                    // needed because this branch is already outside legacy mode.
                    if (TextUtils.isEmpty(item.getMasterCoderCombo()) && isMastercoderForced
                            && !TextUtils.isEmpty(item.getTimedProcedureRequirement())) {
                        mMergedAdpater.openTimeBilling(item.getTimedProcedureRequirement(), item.getItemId(),
                                item.getCategoryId(), item.getCptCode(), item.getSelectedQuantity(),
                                mMergedAdpater.shouldOverrideMasterCoder(item));
                    } else {
                        incrementQuantity(item, position);
                    }
                    return;
                } else {
                    // Items failing the bit test, or carrying default text, open the details
                    // screen and are not incremented here.
                    mMergedAdpater.openProcedureDetails(item, params, false, false, null,
                            null);
                    return;
                }
            }
        }
        incrementQuantity(item, position);
    }

    /**
     * Sets the typed quantity, recolours the row at once without waiting for a rebind, then hands
     * the item to the merged adapter and refreshes the superbill.
     */
    public void applyQuantity(ChildViewHolder childViewHolder, final ProcedureItem item, int val) {
        item.setSelectedQuantity(val);
        if (val > 0){
            childViewHolder.dataView.setBackgroundColor(mContext.getColor(R.color.mastercoder_selected_blue));
            childViewHolder.cancelBtn.setVisibility(View.VISIBLE);
            // A positive quantity shows the attribute area for items that have a time or note
            // attribute.
            if (!TextUtils.isEmpty(item.getAttributeType())){ // time or note
                item.setShowingAttributeData(true);
            }
        }
        else{
            childViewHolder.dataView.setBackgroundColor(mContext.getColor(R.color.white));
            childViewHolder.cancelBtn.setVisibility(View.INVISIBLE);
            // A zero quantity hides the attribute area and goes back to the unselected colours.
            item.setShowingAttributeData(false);
        }

        // The merge must come before the refresh so redrawn rows see the new quantity.
        mMergedAdpater.mergeProcedure(item);
        mMergedAdpater.notifySuperbillChanged();
        return;
    }

    /**
     * Adds one to the selection, may lock entry to this row, and passes the change to the merged
     * adapter.
     */
    public void incrementQuantity(final ProcedureItem item, int position) {
        // Increase the quantity by one
        item.setSelectedQuantity(item.getSelectedQuantity() + 1);

        // Only the first selection of an unedited item with an attribute type shows the attribute
        // area and turns on the shared entry-required flag.
        if(!item.isShowingAttributeData() && !TextUtils.isEmpty(item.getAttributeType()) && !item.isAttributeEdited()){
            item.setShowingAttributeData(true);
            mMergedAdpater.setEntryRequired(true);
        }
        // The lock owner is updated on every increment, even when the flag was not just set.
        currentViewPosition = position;

        // Merges first, then applies any replacement note, then refreshes, so the redraw reflects
        // both.
        mMergedAdpater.mergeProcedure(item);
        mMergedAdpater.applyReplacementNote(item);
        mMergedAdpater.notifySuperbillChanged();
    }

    /**
     * Asks whether to override master coder before applying a typed quantity; "yes" makes this
     * item's CPT the master coder code and then applies the value.
     */
    public void showOverrideDialogThenApply(ChildViewHolder childViewHolder,
            final ProcedureItem item, final int val) {
        // While an override dialog is open, further requests are dropped rather than queued.
        if (masterCoderOverrideDialog != null && masterCoderOverrideDialog.isShowing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(mContext, R.style.IM_AppTheme_Text_Black));
        // Not cancelable, so only the yes or no button closes it.
        builder.setMessage(R.string.dialog_text_override_mastercoder)
                .setTitle(R.string.dialog_title_override_mastercoder)
                .setCancelable(false)
                .setPositiveButton(mContext.getString(R.string.dialog_button_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Override the MC selected values
                                mMergedAdpater.setMasterCoderCode(item.getCptCode());
                                // The quantity is applied only after the master coder code has
                                // been replaced.
                                applyQuantity(childViewHolder, item, val);
                            }
                        })
                .setNegativeButton(mContext.getString(R.string.dialog_button_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        masterCoderOverrideDialog = builder.create();
        masterCoderOverrideDialog.show();
    }

    /**
     * Same confirmation as showOverrideDialogThenApply, but "yes" adds one instead of applying a
     * typed value, and this row takes the entry lock.
     */
    public void showOverrideDialogThenIncrement(final ProcedureItem item, final int position) {
        if (masterCoderOverrideDialog != null && masterCoderOverrideDialog.isShowing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(mContext, R.style.IM_AppTheme_Text_Black));
        builder.setMessage(R.string.dialog_text_override_mastercoder)
                .setTitle(R.string.dialog_title_override_mastercoder).setCancelable(false)
                .setPositiveButton(mContext.getString(R.string.dialog_button_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Override the MC selected values
                                mMergedAdpater.setMasterCoderCode(item.getCptCode());

                                incrementQuantity(item, position);
                            }
                        })
                .setNegativeButton(mContext.getString(R.string.dialog_button_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        masterCoderOverrideDialog = builder.create();
        masterCoderOverrideDialog.show();
    }

    /**
     * Drops the quantity and attributes, releases the entry lock and the shared flag, hides the
     * attribute area, then merges and refreshes.
     */
    private void clearSelection(final ProcedureItem item) {
        item.setSelectedQuantity(0);
        item.setProcedureAttribute((ProcedureAttribute) null);
        // No row holds the lock afterwards, so every row becomes editable on the next bind.
        currentViewPosition = -1;
        mMergedAdpater.setEntryRequired(false);
        item.setShowingAttributeData(false);
        mMergedAdpater.mergeProcedure(item);
        mMergedAdpater.notifySuperbillChanged();
    }

    /**
     * Shows the total selected quantity of one category on its collapsed row, or hides the count
     * when nothing is selected.
     */
    private void updateNumberSelected(Context context, ProcedureItem group,
            TextView groupNumberSelectedView) {
        int numberSelected = 0;
        for (ProcedureItem item : realData) {
            // Sums quantities, not items; two procedures with quantities 2 and 1 show 3.
            if (!item.isCategoryHeader() && item.getCategoryId().equals(group.getCategoryId())) {
                numberSelected += item.getSelectedQuantity();
            }
        }
        // A total of zero hides the label instead of showing zero.
        if (numberSelected > 0) {
            groupNumberSelectedView.setText(String
                    .format(context.getString(R.string.list_items_selected), numberSelected));
            groupNumberSelectedView.setVisibility(View.VISIBLE);
        } else {
            groupNumberSelectedView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a modal alert with a single OK button, used whenever a row is tapped while another row
     * holds the entry lock.
     */
    private void showNoteRequiredDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(context,
                R.style.IM_AppTheme_Text_Black));
        final AlertDialog alertDialog = builder
                .setMessage(context.getResources().getString(R.string.dialog_text_note_entry_required))
                .setTitle(context.getResources().getString(R.string.dialog_title_alert))
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }})
                .create();
        alertDialog.show();
    }

    /**
     * Flips the expanded state of every row in the given category, collapses all other categories,
     * and rebuilds the visible index list; it does not notify the list itself.
     */
    public void toggleCategory(String catId) {
        itemsToDisplay.clear();
        for (int i = 0; i < realData.size(); i++) {
            // Header and procedure rows of the category flip together; tapping an expanded
            // category collapses it, and expanding B collapses A.
            if (realData.get(i).getCategoryId().equals(catId)) {
                realData.get(i).setExpanded(!realData.get(i).isExpanded());
            } else {
                realData.get(i).setExpanded(false);
            }
            // For [header A, a1, header B, b1], toggling "A" from collapsed gives [0, 1, 2].
            if (realData.get(i).isCategoryHeader() || realData
                    .get(i).isExpanded()) {
                itemsToDisplay.add(i);
            }
        }
    }
}
