/*
 * Backs a ListView of diagnosis codes with one header row at position 0, followed by rows that
 * itemsToDisplay maps to indices in realData. Each row is a header, a category (a code whose
 * icd10Code is "category") or a selectable item, and getView sends each kind to its own bind and
 * populate pair of methods. filterItems and showAllVisible rebuild itemsToDisplay without touching
 * realData, so positions always pass through that index list. Selection lives in
 * selectedDiagnosisList and is read back while binding headers, categories and items. For the
 * frequently used section, the collapsed or expanded state is stored per user in AppPreferences.
 */
package com.ixbetia.mobile.ui.adapter.diagnosis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.im.data.AppPreferences;
import com.im.data.model.DiagnosisCode;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiagnosisAdapter extends BaseAdapter {
    /**
     * Rows whose description contains this text are treated as the clear-filter row: bindHccIcon
     * and bindChevron hide their icons for it.
     */
    public static final String CLEAR_FILTER = "Clear Filters";
    /**
     * Indices into realData, in display order; list position p (p >= 1) shows
     * realData.get(itemsToDisplay.get(p - 1)), because position 0 is the header.
     */
    protected ArrayList<Integer> itemsToDisplay = new ArrayList<Integer>();
    /**
     * Full unfiltered list; setData keeps the caller's list object itself, so later changes to it
     * show through.
     */
    public ArrayList<DiagnosisCode> realData = new ArrayList<>();
    /**
     * Codes the user has ticked, looked up with DiagnosisCode.equals through contains and indexOf.
     */
    public ArrayList<DiagnosisCode> selectedDiagnosisList = new ArrayList<DiagnosisCode>();
    private String mSearchTerm = "";
    private String mAdapterName = "";
    public String superbillHeaderName = "";
    private boolean mIsHccEnabled = false;
    private boolean mIsPatientDiagnosisSearch = false;
    /**
     * Only read for the frequently used section; the constructor that takes showMoreText loads it
     * from preferences, the other constructors leave it true.
     */
    private boolean mIsMFUSectionExpanded = true;
    public CompositeDiagnosisAdapter.Section adapterType;
    private String mShowMoreText;
    private String mMoreResultsText, mClearFilterText, mNoResultText, mOfflineResults, mNoOfflineResultsFound;
    private Context mContext;
    /**
     * Category names the user has expanded; showAllVisible shows uncategorized codes plus codes in
     * these categories.
     */
    public List<String> expandedCategories = new ArrayList<>();

    /**
     * Leaves mContext null; populateHeader and populateCategory read the selected-count string
     * through mContext, so that label needs a constructor that sets it.
     */
    public DiagnosisAdapter(boolean isHccEnabled, String adapterName, CompositeDiagnosisAdapter.Section adapterType ) {
        this.mAdapterName = adapterName;
        this.mIsHccEnabled = isHccEnabled;
        this.adapterType = adapterType;
    }

    public DiagnosisAdapter(boolean isHccEnabled, String adapterName, CompositeDiagnosisAdapter.Section adapterType, Context context) {
        this.mAdapterName = adapterName;
        this.mIsHccEnabled = isHccEnabled;
        this.adapterType = adapterType;
        this.mContext = context;
    }

    /**
     * Used for the frequently used section: the expanded state starts from the user-scoped
     * "diagnosisSelection" preference, defaulting to true when it was never written.
     */
    public DiagnosisAdapter(boolean isHccEnabled, String adapterName, CompositeDiagnosisAdapter.Section adapterType, String showMoreText, Context context ) {
        this.mAdapterName = adapterName;
        this.mIsHccEnabled = isHccEnabled;
        this.adapterType = adapterType;
        this.mShowMoreText = showMoreText;
        this.mContext = context;
        this.mIsMFUSectionExpanded = AppPreferences.getBoolean2(AppPreferences.buildUserScopedKey("diagnosisSelection"), true);
    }

    /**
     * Search-results constructor: the texts passed here identify the special message rows that
     * bindDescription draws differently from normal codes.
     */
    public DiagnosisAdapter(boolean isHccEnabled, String adapterName, CompositeDiagnosisAdapter.Section adapterType, String moreResultsText, String clearFilterText, String noResultsText, String offlineResults, String notOfflineResultsFound, boolean isPatientDiagnosisSearch) {
        this.mAdapterName = adapterName;
        this.mIsHccEnabled = isHccEnabled;
        this.adapterType = adapterType;
        this.mMoreResultsText = moreResultsText;
        this.mClearFilterText = clearFilterText;
        this.mNoResultText = noResultsText;
        this.mOfflineResults = offlineResults;
        this.mNoOfflineResultsFound = notOfflineResultsFound;
        this.mIsPatientDiagnosisSearch = isPatientDiagnosisSearch;
    }

    @Override
    public int getCount() {
        // A collapsed frequently used section that has items shows only its header, so it returns
        // 1 no matter how many codes match; while searching, the section always expands.
        if (this.mAdapterName.equals(CompositeDiagnosisAdapter.freqUsedAdapterName) && !isSearching() && !this.mIsMFUSectionExpanded && this.itemsToDisplay.size() > 0) {
            return 1;
        }
        // Header plus one row per index. With no rows the header is hidden too, because the count
        // is 0.
        if (this.itemsToDisplay.size() > 0) {
            return 1 + this.itemsToDisplay.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is the header, which has no backing code, so a label string is returned
        // instead.
        if (i == 0) {
            return this.mAdapterName + " header";
        }
        if (this.realData.size() > 0) {
            return this.realData.get(this.itemsToDisplay.get(i - 1));
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    protected enum RowType {
        HEADER,
        CATEGORY,
        ITEM
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinals are HEADER 0, CATEGORY 1 and ITEM 2; getView compares against these literal
        // numbers, so reordering the enum would misroute rows.
        if (position == 0) {
            return RowType.HEADER.ordinal();
        }
        // A row counts as a category only if its code is non-null and its icd10Code equals
        // "category", ignoring case; anything else falls through to ITEM.
        if (this.realData.size() > 0 && this.realData.get(this.itemsToDisplay.get(position - 1)) != null
                && this.realData.get(this.itemsToDisplay.get(position - 1)).icd10Code != null
                && this.realData.get(this.itemsToDisplay.get(position - 1)).icd10Code.equalsIgnoreCase("category")) {
            return RowType.CATEGORY.ordinal();
        }
        return RowType.ITEM.ordinal();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            return bindCategoryView(position, view, viewGroup);
        }
        if (itemViewType == 2) {
            return bindItemView(position, view, viewGroup);
        }
        return bindHeaderView(view, viewGroup);
    }

    public boolean isSearching() {
        // One character is not enough to search: a term must be at least two characters, the same
        // threshold filterItems uses.
        return !TextUtils.isEmpty(mSearchTerm) && mSearchTerm.length() >= 2;
    }

    public void selectDiagnosis(DiagnosisCode diagnosis){
        if (this.selectedDiagnosisList.contains(diagnosis)) {
            // An equal entry with the same icd10Code but a different description is swapped for
            // the new object, which moves it to the end of the list; an equal entry with the same
            // description is left in place.
            if (this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosis)).icd10Code.equals(diagnosis.icd10Code) && !this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosis)).description.equals(diagnosis.description)) {
                this.selectedDiagnosisList.remove(diagnosis);
                this.selectedDiagnosisList.add(diagnosis);
            }
        } else {
            this.selectedDiagnosisList.add(diagnosis);
        }
    }

    /**
     * Returns true when the code ends up selected, whether newly added or swapped in for an equal
     * entry with a different description, and false when an existing equal entry was removed.
     */
    public boolean toggleDiagnosis(DiagnosisCode diagnosis){
        boolean isAddedToList = false;
        if( this.selectedDiagnosisList.contains(diagnosis) ){
            if (this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosis)).icd10Code.equals(diagnosis.icd10Code) && !this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosis)).description.equals(diagnosis.description)) {
                this.selectedDiagnosisList.remove(diagnosis);
                this.selectedDiagnosisList.add(diagnosis);
                isAddedToList =  true;
            } else {
                this.selectedDiagnosisList.remove(diagnosis);
                isAddedToList = false;
            }
        }
        else
        {
            this.selectedDiagnosisList.add(diagnosis);
            isAddedToList = true;
        }
        return isAddedToList;
    }
    /**
     * Same logic as selectDiagnosis: it adds the code, or refreshes a stale entry, and never
     * removes one.
     */
    public void reselectDiagnosis(DiagnosisCode diagnosis) {
        if (this.selectedDiagnosisList.contains(diagnosis)) {
            if (this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosis)).icd10Code.equals(diagnosis.icd10Code)
                    && !this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosis)).description.equals(diagnosis.description)) {
                this.selectedDiagnosisList.remove(diagnosis);
                this.selectedDiagnosisList.add(diagnosis);
            }
        } else {
            this.selectedDiagnosisList.add(diagnosis);
        }
    }
    /**
     * Does nothing during a search, because the section is forced open then. Otherwise it flips
     * the state and writes it to the same preference key the constructor reads.
     */
    public void toggleFrequentlyUsedSection() {
        if (!isSearching()) {
            if (this.mIsMFUSectionExpanded) {
                this.mIsMFUSectionExpanded = false;
                AppPreferences.putBoolean2(AppPreferences.buildUserScopedKey("diagnosisSelection"), false);
                return;
            }
            this.mIsMFUSectionExpanded = true;
            AppPreferences.putBoolean2(AppPreferences.buildUserScopedKey("diagnosisSelection"), true);
        }
    }

    /**
     * A null list is ignored and the previous data stays. Otherwise every row becomes visible, in
     * order 0..n-1.
     */
    public void setData(ArrayList<DiagnosisCode> data) {
        if (data == null) {
            return;
        }
        this.realData = data;
        this.itemsToDisplay.clear();
        for (int i = 0; i < data.size(); i++) {
            this.itemsToDisplay.add(i);
        }
    }

    /**
     * searchTerm must be non-null, because its length is read directly. It is stored first so that
     * isSearching and the highlighting in bindDescription see it.
     */
    public void filterItems(String searchTerm) {
        this.mSearchTerm = searchTerm;
        // -1 until the first category row has been seen
        int categoryCount = -1;
        // Position in itemsToDisplay of the most recent category row, used to take that row out
        // again if no match follows it.
        int prevCategoryPos = -1;
        ArrayList<DiagnosisCode> arrayList = new ArrayList<>();
        // Terms of two or more characters filter. Shorter ones restore the unfiltered view in the
        // else branch.
        if (searchTerm.length() >= 2) {
            this.itemsToDisplay.clear();
            for (int i = 0; i < this.realData.size(); i++) {
                DiagnosisCode diagnosis = this.realData.get(i);
                // In the superbill section, category rows are always added first and pruned later;
                // in other sections a category row must match the term like any code.
                if (adapterType == CompositeDiagnosisAdapter.Section.SUPERBILL && (diagnosis.icd10Code != null && diagnosis.icd10Code.equalsIgnoreCase("category"))) {
                    itemsToDisplay.add(i);
                    // Reaching a new category with no matches since the previous one removes the
                    // previous one. For example, with [CatA, a1 match, CatB, b1 no match, CatC, c1
                    // match], the list is [0,1,2] when CatC adds 4; index 2 (CatB) is removed,
                    // giving [0,1,4], and then c1 makes [0,1,4,5].
                    if(categoryCount == 0 && prevCategoryPos != -1){
                        // The int argument picks remove by position, not by value. The position is
                        // still valid because the new category was appended after it.
                        this.itemsToDisplay.remove(prevCategoryPos);
                    }
                    // Recorded after any removal, so it points at the category just added.
                    prevCategoryPos = this.itemsToDisplay.size() - 1;
                    categoryCount = 0;
                    continue;
                } else if (this.matchesSearchTerm(diagnosis)) {
                    this.itemsToDisplay.add(i);
                    categoryCount++;
                }
            }
            if(adapterType == CompositeDiagnosisAdapter.Section.SUPERBILL) {
                // Handles the last category. prevCategoryPos is still -1 when no category was seen,
                // so nothing is removed then.
                if (categoryCount == 0 && prevCategoryPos != -1) {
                    this.itemsToDisplay.remove(prevCategoryPos);
                }
            }
        } else {
            // refreshItems shows every row. The superbill section then narrows that to
            // uncategorized codes and expanded categories.
            refreshItems();
            if(adapterType == CompositeDiagnosisAdapter.Section.SUPERBILL) {
                showAllVisible();
            }
        }
    }

    /**
     * Inserts or refreshes the code in realData the same way selectDiagnosis does for selections,
     * then resets itemsToDisplay to show all rows, which drops any active filter.
     */
    public void addOrUpdateData(DiagnosisCode diagnosis) {
        if (this.realData.contains(diagnosis)) {
            if (this.realData.get(this.realData.indexOf(diagnosis)).icd10Code.equals(diagnosis.icd10Code) && !this.realData.get(this.realData.indexOf(diagnosis)).description.equals(diagnosis.description)) {
                this.realData.remove(diagnosis);
                this.realData.add(diagnosis);
            }
        } else {
            this.realData.add(diagnosis);
        }
        setData(this.realData);
    }

    /**
     * Returns the live selection list, not a copy, so changes made by the caller affect what the
     * adapter draws.
     */
    ArrayList<DiagnosisCode> getSelectedDiagnoses() {
        return selectedDiagnosisList;
    }

    private void refreshItems() {
        setData(this.realData);
    }

    /**
     * Reuses a recycled view only if its tag is a HeaderHolder. ListView may hand over a view
     * built for another row type, and such a view is inflated again.
     */
    protected View bindHeaderView(View view, ViewGroup viewGroup) {
        HeaderHolder threeLineListItemHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bill_diagnosis_header, viewGroup, false);
            threeLineListItemHolder = this.createHeaderHolder(view, viewGroup);
        } else {
            Object tag = view.getTag();
            if (tag instanceof HeaderHolder) {
                threeLineListItemHolder = (HeaderHolder) tag;
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bill_diagnosis_header, viewGroup, false);
                threeLineListItemHolder = this.createHeaderHolder(view, viewGroup);
            }
        }
        this.populateHeader(threeLineListItemHolder);
        return view;
    }

    protected View bindCategoryView(int position, View view, ViewGroup viewGroup) {
        CategoryHolder threeLineListItemHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bill_diagnosis_category, viewGroup, false);
            threeLineListItemHolder = this.createCategoryHolder(view, viewGroup);
        } else {
            Object tag = view.getTag();
            if (tag instanceof CategoryHolder) {
                threeLineListItemHolder = (CategoryHolder) tag;
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bill_diagnosis_category, viewGroup, false);
                threeLineListItemHolder = this.createCategoryHolder(view, viewGroup);
            }
        }
        // Uses the code's description as the category name; populateCategory matches it against
        // expandedCategories and against selected codes' category names.
        if (this.realData.size() >= this.itemsToDisplay.get(position - 1)) {
            this.populateCategory(threeLineListItemHolder, this.realData.get(this.itemsToDisplay.get(position - 1)).description);
        }
        return view;
    }



    protected View bindItemView(int index, View view, ViewGroup viewGroup) {
        DiagnosisSearchHolder diagnosisHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_diagnosis_search, viewGroup, false);
            diagnosisHolder = this.createItemHolder(view, viewGroup);
        } else {
            Object tag = view.getTag();
            // A recycled view without a DiagnosisSearchHolder tag came from a header or category
            // row, so a fresh item layout is inflated.
            if (!(tag instanceof DiagnosisSearchHolder) || tag == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_diagnosis_search, viewGroup, false);
                diagnosisHolder = this.createItemHolder(view, viewGroup);
            } else {
                diagnosisHolder = (DiagnosisSearchHolder) tag;
            }
        }
        // Binding is skipped when realData is empty, which leaves the recycled view's old contents
        // on screen.
        if (this.realData.size() > 0 && this.realData.size() >= this.itemsToDisplay.get(index - 1)) {
            this.populateItem(diagnosisHolder, this.realData.get(this.itemsToDisplay.get(index - 1)));
        }
        return view;
    }

    /**
     * Matches when the title, description or ICD-10 code contains the term. The fields are
     * lowercased but the term is used exactly as stored by filterItems.
     */
    private boolean matchesSearchTerm(DiagnosisCode diagnosisCode) {
        String diagnosisCodeTitle = diagnosisCode.title;
        String diagnosisCodeDescription = diagnosisCode.description;
        String diagnosisCodeIcd10 = diagnosisCode.icd10Code;
        return (diagnosisCodeTitle != null && diagnosisCodeTitle.toLowerCase().contains(this.mSearchTerm))
                || (diagnosisCodeDescription != null && diagnosisCodeDescription.toLowerCase().contains(this.mSearchTerm))
                || (diagnosisCodeIcd10 != null && diagnosisCodeIcd10.toLowerCase().contains(this.mSearchTerm));
    }

    /**
     * Looks up the header's child views once and stores them as the view's tag, so bindHeaderView
     * can reuse them on recycling.
     */
    private HeaderHolder createHeaderHolder(View itemView, ViewGroup parent) {
        HeaderHolder headerHolder = new HeaderHolder();
        headerHolder.headerLayout = (RelativeLayout) itemView.findViewById(R.id.header_layout);
        headerHolder.headerTV = (TextView) itemView.findViewById(R.id.tv_header);
        headerHolder.selectedTV = (TextView) itemView.findViewById(R.id.tv_header_selected);
        headerHolder.expandCollapse = (ImageView) itemView.findViewById(R.id.dx_header_exapnd_collapse);
        itemView.setTag(headerHolder);
        return headerHolder;
    }

    private CategoryHolder createCategoryHolder(View itemView, ViewGroup parent) {
        CategoryHolder categoryHolder = new CategoryHolder();
        categoryHolder.categoryLayout = (RelativeLayout) itemView.findViewById(R.id.category_layout);
        categoryHolder.categoryTV = (TextView) itemView.findViewById(R.id.tvCategory);
        categoryHolder.selectedTV = (TextView) itemView.findViewById(R.id.tvSelected);
        categoryHolder.expandCollapse = (ImageView) itemView.findViewById(R.id.dx_cat_exapnd_collapse);
        itemView.setTag(categoryHolder);
        return categoryHolder;
    }

    private DiagnosisSearchHolder createItemHolder(View itemView, ViewGroup parent) {
        DiagnosisSearchHolder diagnosisHolder = new DiagnosisSearchHolder();
        diagnosisHolder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.icd_search_item_container);
        diagnosisHolder.selectedCB = (CheckBox) itemView.findViewById(R.id.cb_search_icdten_initialsearch);
        diagnosisHolder.codeTV = (TextView) itemView.findViewById(R.id.tv_code_icdten_initialsearch);
        diagnosisHolder.descTV = (TextView) itemView.findViewById(R.id.tv_description_icdten_initialsearch);
        diagnosisHolder.hccIV = (ImageView) itemView.findViewById(R.id.iv_ishcc_icdten_initialsearch);
        diagnosisHolder.chevronIV = (ImageView) itemView.findViewById(R.id.iv_chevron_icdten_initialsearch);
        diagnosisHolder.container = itemView.findViewById(R.id.icd_search_item_container);
        diagnosisHolder.messageTV = (TextView) itemView.findViewById(R.id.tv_message_initialsearch);
        itemView.setTag(diagnosisHolder);
        return diagnosisHolder;
    }

    /**
     * The layout's tag carries the section, so anything that reads the tag can tell which section
     * a header belongs to.
     */
    private void populateHeader(HeaderHolder holder) {
        holder.headerLayout.setTag(this.adapterType);
        if (this.mAdapterName.equals(CompositeDiagnosisAdapter.searchAdapterName) && mIsPatientDiagnosisSearch) {
            holder.headerTV.setVisibility(View.GONE);
        } else {
            holder.headerTV.setVisibility(View.VISIBLE);
        }
        if (this.mAdapterName.equals(CompositeDiagnosisAdapter.freqUsedAdapterName)) {
            holder.expandCollapse.setVisibility(View.VISIBLE);
            int selected = 0;
            // Counts only selections present in this adapter's realData, so selections belonging
            // to other sections are left out.
            for (DiagnosisCode selectedDiagnosis : this.selectedDiagnosisList) {
                if (this.realData.contains(selectedDiagnosis)) {
                    selected++;
                }
            }
            // The "n selected" label appears only on a collapsed, non-searching header with at
            // least one selection; an expanded header shows the rows themselves.
            if (!isSearching() && !this.mIsMFUSectionExpanded && selected > 0) {
                holder.selectedTV.setVisibility(View.VISIBLE);
                holder.selectedTV.setText(String.format(mContext.getString(R.string.list_items_selected), selected));
            } else {
                holder.selectedTV.setVisibility(View.GONE);
            }
            if (this.mIsMFUSectionExpanded) {
                holder.expandCollapse.setImageDrawable(ContextCompat.getDrawable(holder.expandCollapse.getContext(), R.drawable.baseline_expand_less_black_24dp));
            } else {
                holder.expandCollapse.setImageDrawable(ContextCompat.getDrawable(holder.expandCollapse.getContext(), R.drawable.baseline_expand_more_black_24dp));
            }
            if (isSearching()) {
                holder.expandCollapse.setVisibility(View.GONE);
            } else {
                holder.expandCollapse.setVisibility(View.VISIBLE);
            }
        } else {
            holder.selectedTV.setVisibility(View.GONE);
            holder.expandCollapse.setVisibility(View.GONE);
        }
        // The superbill header takes its text from superbillHeaderName; the search header adds
        // mOfflineResults when NetworkUtils reports no network.
        if (this.mAdapterName.equals(CompositeDiagnosisAdapter.superBillAdapterName)) {
            holder.headerTV.setText(superbillHeaderName);
        } else if(this.mAdapterName.equals(CompositeDiagnosisAdapter.searchAdapterName) && !NetworkUtils.isNetworkAvailable()) {
            holder.headerTV.setText(this.mAdapterName + " " + mOfflineResults);
        } else {
            holder.headerTV.setText(this.mAdapterName);
        }
    }

    /**
     * An expanded category shows the collapse icon and no count. A collapsed one counts the
     * selected codes whose category name equals categoryName, ignoring case.
     */
    private void populateCategory(CategoryHolder holder, String categoryName) {
        holder.categoryLayout.setTag(this.adapterType);
        holder.categoryTV.setText(categoryName);
        if (this.expandedCategories.contains(categoryName)) {
            holder.selectedTV.setVisibility(View.GONE);
            holder.expandCollapse.setImageDrawable(ContextCompat.getDrawable(holder.expandCollapse.getContext(), R.drawable.baseline_expand_less_black_24dp));
        } else {
            int selected = 0;
            for (DiagnosisCode selectedDiagnosis : this.selectedDiagnosisList) {
                if (selectedDiagnosis.getCategoryName() != null && selectedDiagnosis.getCategoryName().equalsIgnoreCase(categoryName)) {
                    selected++;
                }
            }
            // The count is hidden during a search, and the expand icon is hidden below, because
            // filtering ignores the expanded state.
            if (!isSearching() && selected > 0) {
                holder.selectedTV.setVisibility(View.VISIBLE);
                holder.selectedTV.setText(String.format(mContext.getString(R.string.list_items_selected), selected));
            } else {
                holder.selectedTV.setVisibility(View.GONE);
            }
            holder.expandCollapse.setImageDrawable(ContextCompat.getDrawable(holder.expandCollapse.getContext(), R.drawable.baseline_expand_more_black_24dp));
        }
        if (isSearching()) {
            holder.expandCollapse.setVisibility(View.GONE);
        } else {
            holder.expandCollapse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each helper sets every property it controls in every branch; the row view is recycled and
     * would otherwise keep another code's state.
     */
    private void populateItem(DiagnosisSearchHolder holder, DiagnosisCode diagnosisCode) {
        holder.itemLayout.setTag(this.adapterType);
        applyItemBackground(holder, diagnosisCode);
        applyCheckbox(holder, diagnosisCode);
        bindCode(holder, diagnosisCode);
        bindHccIcon(holder, diagnosisCode);
        bindChevron(holder, diagnosisCode);
        bindDescription(holder, diagnosisCode);
    }

    /**
     * Holders cache child views as the view's tag; the binders use the tag's class to tell which
     * row kind a recycled view was made for.
     */
    private static class HeaderHolder {
        private RelativeLayout headerLayout;
        private TextView headerTV;
        private TextView selectedTV;
        private ImageView expandCollapse;
    }

    private static class CategoryHolder {
        private RelativeLayout categoryLayout;
        private TextView categoryTV;
        private TextView selectedTV;
        private ImageView expandCollapse;
    }

    private static class DiagnosisSearchHolder {
        private RelativeLayout itemLayout;
        private CheckBox selectedCB;
        private TextView codeTV;
        private TextView descTV;
        private ImageView hccIV;
        private ImageView chevronIV;
        private View container;
        private TextView messageTV;
    }

    /**
     * Highlights the row only when an equal code is selected and its stored entry has the same
     * description. A stale entry with the same code but a different description leaves the row
     * white.
     */
    private void applyItemBackground(DiagnosisSearchHolder holder, DiagnosisCode diagnosisCode) {
        if (this.selectedDiagnosisList.contains(diagnosisCode)) {
            if (this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosisCode)).icd10Code.equals(diagnosisCode.icd10Code) && !this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosisCode)).description.equals(diagnosisCode.description)) {
                holder.container.setBackgroundColor(Color.WHITE);
            } else {
                holder.container.setBackgroundColor(Color.parseColor("#CFF5FF"));
            }
        } else {
            holder.container.setBackgroundColor(Color.WHITE);
        }
    }

    private void applyCheckbox(DiagnosisSearchHolder holder, DiagnosisCode diagnosisCode) {
        // The search section never shows a checkbox. Sections not named here leave the checkbox's
        // visibility as the recycled view had it.
        if (this.mAdapterName.equals(CompositeDiagnosisAdapter.searchAdapterName)) {
            holder.selectedCB.setVisibility(View.GONE);
        } else if (this.mAdapterName.equals(CompositeDiagnosisAdapter.selectedDiagnosesAdapterName) || this.mAdapterName.equals(CompositeDiagnosisAdapter.freqUsedAdapterName) || mAdapterName.equals(CompositeDiagnosisAdapter.superBillAdapterName)) {
            // Ticked with the same rule as the background: equal, and not the case of same code
            // with a different description.
            if (this.selectedDiagnosisList.contains(diagnosisCode)) {
                if (this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosisCode)).icd10Code.equals(diagnosisCode.icd10Code) && !this.selectedDiagnosisList.get(this.selectedDiagnosisList.indexOf(diagnosisCode)).description.equals(diagnosisCode.description)) {
                    holder.selectedCB.setChecked(false);
                } else {
                    holder.selectedCB.setChecked(true);
                }
            } else {
                holder.selectedCB.setChecked(false);
            }
            holder.selectedCB.setVisibility(View.VISIBLE);
        }
    }

    private void bindCode(DiagnosisSearchHolder holder, DiagnosisCode diagnosisCode) {
        holder.codeTV.setText(diagnosisCode.icd10Code);
    }

    /**
     * Picks the text, resets the styling left by recycled views, then either shows one of the
     * special message rows or the normal text, with the search term highlighted.
     */
    private void bindDescription(DiagnosisSearchHolder holder, DiagnosisCode diagnosisCode) {
        TextView descriptionTV = holder.descTV;
        TextView messageTV = holder.messageTV;
        View containerLayout = (View) descriptionTV.getParent();
        String text;
        // The selected-diagnoses section prefers the description and falls back to the title; all
        // other sections prefer the title and fall back to the description.
        if (this.mAdapterName.equals(CompositeDiagnosisAdapter.selectedDiagnosesAdapterName)) {
            if (TextUtils.isEmpty(diagnosisCode.description)) {
                text = diagnosisCode.title;
            } else {
                text = diagnosisCode.description;
            }
        } else if (TextUtils.isEmpty(diagnosisCode.title)) {
            text = diagnosisCode.description;
        } else {
            text = diagnosisCode.title;
        }
        // These defaults undo the centred, bold and hidden-code changes that special rows make,
        // since this view may be reused for a normal code.
        holder.codeTV.setVisibility(View.VISIBLE);
        messageTV.setVisibility(View.GONE);
        descriptionTV.setGravity(Gravity.LEFT);
        descriptionTV.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        descriptionTV.setTextColor(Color.BLACK);
        // In the frequently used section, a row whose text equals mShowMoreText is drawn as a
        // message: the checkbox and code are hidden and the text moves to messageTV.
        if (adapterType.equals(CompositeDiagnosisAdapter.Section.FREQUENTLY_USED) && text.equalsIgnoreCase(mShowMoreText)) {
            holder.selectedCB.setVisibility(View.GONE);
            holder.codeTV.setVisibility(View.GONE);
            descriptionTV.setText("");
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(text);
            messageTV.setTextColor(Color.BLACK);
        } else if (adapterType.equals(CompositeDiagnosisAdapter.Section.SEARCH_RESULTS) && (text.equalsIgnoreCase(mMoreResultsText) || text.equalsIgnoreCase(mClearFilterText))) {
            // The more-results and clear-filter rows in search results are centred and bold; the
            // clear-filter row also hides the code and paints the description's parent layout.
            descriptionTV.setGravity(Gravity.CENTER_HORIZONTAL);
            descriptionTV.setTypeface(Typeface.DEFAULT_BOLD);
            if (text.equalsIgnoreCase(mClearFilterText)) {
                holder.codeTV.setVisibility(View.GONE);
                descriptionTV.setText(HtmlCompat.fromHtml("<i>" + "Some diagnoses have been excluded based on patient age/gender." + " " + "<br><u>" + "Clear Filters" + "</u><br></i>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                containerLayout.setBackgroundColor(Color.parseColor("#F4F4F6"));
            } else {
                descriptionTV.setText("");
                messageTV.setVisibility(View.VISIBLE);
                messageTV.setText(text);
                messageTV.setTextColor(Color.BLACK);
            }
        } else if (adapterType.equals(CompositeDiagnosisAdapter.Section.SEARCH_RESULTS) && (text.equalsIgnoreCase(this.mNoResultText) || text.equalsIgnoreCase(this.mNoOfflineResultsFound))) {
            // The no-results and offline no-results rows are shown as grey messages.
            descriptionTV.setText("");
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(text);
            messageTV.setTextColor(Color.GRAY);
        } else if (mSearchTerm == null || mSearchTerm.length() <= 1) {
            // Without a term of at least two characters there is nothing to highlight, and a null
            // or empty text is shown as "".
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            descriptionTV.setText(text);
        } else {
            // highlight the first occurrence of the search term
            SpannableString ss = new SpannableString(text);
            // Both sides are lowercased with the default locale. For example, text "Type 2
            // diabetes" with term "dia" gives startIndex 7 and endIndex 10, so characters 7 to 9
            // turn red; no match gives -1 and no span.
            int startIndex = text.toLowerCase(Locale.getDefault()).indexOf(mSearchTerm.toLowerCase(Locale.getDefault()));
            int endIndex = startIndex + mSearchTerm.length();
            if (startIndex != -1) {
                ss.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (TextUtils.isEmpty(text)) {
                descriptionTV.setText("");
            } else {
                descriptionTV.setText(ss);
            }
        }
    }

    /**
     * The HCC icon appears only when HCC is enabled and the code is HCC. The clear-filter row
     * never shows it.
     */
    private void bindHccIcon(DiagnosisSearchHolder holder, DiagnosisCode diagnosisCode) {
        ImageView hccImageView = holder.hccIV;
        if (diagnosisCode.description.contains(CLEAR_FILTER)) {
            hccImageView.setVisibility(View.GONE);
        } else if (!mIsHccEnabled) {
            hccImageView.setVisibility(View.GONE);
        } else if (diagnosisCode.isHcc) {
            if (diagnosisCode.areModifiersRequired) {
                // bindChevron shows the chevron when modifiers are required, so the icon gets 30dp
                // of right padding converted to pixels (density 2.0 gives 60px) to make room for
                // it.
                hccImageView.setPadding(0,0,(int) (30 * App.getInstance().getResources().getDisplayMetrics().density), 0);
            } else {
                hccImageView.setPadding(0,0,0,0);
            }
            hccImageView.setVisibility(View.VISIBLE);
        } else {
            hccImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The chevron follows areModifiersRequired, except on the clear-filter row, where it is always
     * hidden.
     */
    private void bindChevron(DiagnosisSearchHolder holder, DiagnosisCode diagnosisCode) {
        ImageView chevronImageView = holder.chevronIV;
        if (diagnosisCode.description.contains(CLEAR_FILTER)) {
            chevronImageView.setVisibility(View.GONE);
        } else {
            chevronImageView.setVisibility(diagnosisCode.areModifiersRequired ? View.VISIBLE : View.GONE);
        }
    }



    /**
     * Rebuilds itemsToDisplay from realData and returns how many rows are now visible.
     */
    public int showAllVisible() {
        itemsToDisplay.clear();
        int visibleCount = 0;
        for (int i = 0; i < realData.size(); i++) {
            DiagnosisCode diagnosis = realData.get(i);
            // A code with no category name is always shown; a categorized code is shown only while
            // its category is in expandedCategories.
            if (diagnosis.getCategoryName() == null || expandedCategories.contains(diagnosis.getCategoryName())) {
                itemsToDisplay.add(i);
                visibleCount++;
            }
        }
        return visibleCount;
    }
}
