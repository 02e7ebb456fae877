/*
 * Backs a diagnosis search result list built on an infinite-scroll base adapter, where each
 * position is either a section header row or a diagnosis row. getView picks the row type from the
 * item's code and inflates the matching layout when no recycled view is given. While loading, the
 * last row shows the loading view; otherwise diagnosis rows pass through bindItem, which sets the
 * checkbox, code, description, chevron and HCC icon. bindDescription treats rows matching the
 * "more results", "clear filter" or no-results strings as centered action rows, and highlights the
 * current search term in ordinary rows.
 */
package com.ixbetia.mobile.ui.adapter.diagnosis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.im.data.model.DiagnosisCode;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.base.InfiniteScrollAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class DiagnosisSearchResultsAdapter extends InfiniteScrollAdapter<DiagnosisCode> {
    /**
     * Favorites list: setFavoritesData replaces it and never leaves it null, and clearFavorites
     * empties it in place, tolerating the case where it was never set.
     */
    ArrayList<DiagnosisCode> mFavoritesData;
    private LayoutInflater layoutInflater = null;
    private boolean mIsHccEnabled;
    private String mMoreResultsText;
    private String mClearFilterText;
    /**
     * Starts empty, so no highlighting happens until setSearchTerm gives a term of at least two
     * characters; null is also accepted and disables highlighting.
     */
    private String mSearchTerm = "";

    /**
     * The ordinals are the view type ints returned to the list, so getViewTypeCount returns 2 and
     * valid types are 0 and 1; reordering the constants changes which int means header.
     */
    enum ViewType {
        TYPE_DIAGNOSIS,
        TYPE_HEADER
    }

    public DiagnosisSearchResultsAdapter(Context context, boolean isHccEnabled, String moreResultsText, String clearFilterText) {
        super(context, null, false);
        mMoreResultsText = moreResultsText;
        mClearFilterText = clearFilterText;
        // Only stores the HCC flag that bindHccIcon reads.
        initLoading(isHccEnabled);
        // Used only for header rows; diagnosis rows are inflated through inflateItemView with an
        // inflater built from mContext.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected; every other row can.
        return getItemViewType(position) == ViewType.TYPE_DIAGNOSIS.ordinal();
    }

    @Override
    public int getItemViewType(int position) {
        // A null icd10Code makes equals throw, and the catch sends such rows to the diagnosis type
        // as well.
        try {
            // rows without an item fall back to the diagnosis type
            if (getItem(position) == null) {
                return ViewType.TYPE_DIAGNOSIS.ordinal();
            } else if (getItem(position).icd10Code.equals("dx_list_section_header")) {
                return ViewType.TYPE_HEADER.ordinal();
            }
        } catch (NullPointerException ex) {
        }

        return ViewType.TYPE_DIAGNOSIS.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    private void initLoading(boolean isHccEnabled) {
        mIsHccEnabled = isHccEnabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int vt = getItemViewType(position);

        // Turns the int back into the enum through the ordinal, which works because
        // getItemViewType only returns ordinals.
        ViewType type = ViewType.values()[vt];

        // A recycled view is reused without re-inflating, so correctness relies on the list
        // passing back only views of the same type, which getViewTypeCount and getItemViewType
        // make possible.
        if (convertView == null) {
            switch (type) {
                case TYPE_HEADER:
                    convertView = layoutInflater.inflate(R.layout.bill_diagnosis_header, parent, false);
                    break;
                case TYPE_DIAGNOSIS:
                    convertView = inflateItemView(LayoutInflater.from(mContext));
                    // addLoadingView returns the view that becomes the row, replacing the one just
                    // inflated.
                    convertView = addLoadingView((ViewGroup) convertView);
                    break;
            }
        }

        final DiagnosisCode item = getItem(position);

        // while loading, the last row shows the loading view
        if (isLoading() && position == getCount() - 1) {
            // Returns before any binding, so a null item in the loading position is never touched.
            showLoadingView(convertView);
            return convertView;
        } else {
            // Header rows are inflated without addLoadingView, so only diagnosis rows have a
            // loading view to hide.
            if (!type.equals(ViewType.TYPE_HEADER)) {
                hideLoadingView(convertView);
            }
            switch (type) {
                case TYPE_HEADER:
                    TextView text = (TextView) convertView.findViewById(R.id.tv_header);
                    text.setText(item.description);
                    break;
                case TYPE_DIAGNOSIS:
                    if (item != null)
                        bindItem(convertView, item);
                    break;
            }
        }

        return convertView;
    }

    @Override
    protected void bindItem(View row, DiagnosisCode item) {
        // The checkbox appears only when flagIcdTenDiagnosis is 0; any other value hides it and
        // leaves its listener unchanged.
        CheckBox cb = (CheckBox) row.findViewById(R.id.cb_search_icdten_initialsearch);
        if (item.flagIcdTenDiagnosis == 0) {
            cb.setVisibility(View.VISIBLE);
            bindCheckBox(row, item, cb);
        } else {
            cb.setVisibility(View.GONE);
        }
        bindCode(row, item);
        bindDescription(row, item);
        bindChevron(row, item);
        bindHccIcon(row, item);
    }

    private void bindCheckBox(View row, final DiagnosisCode item, CheckBox checkBox) {
        // The listener is replaced on every bind so a recycled checkbox writes to the item now
        // shown; setting it before setChecked means the resulting callback only copies the current
        // item's own state back.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(buttonView.isChecked());
            }
        });
        checkBox.setChecked(item.isSelected());
    }

    private void bindCode(View row, DiagnosisCode item) {
        // Child views are read from row tags keyed by view id, the ids listed in getViewIds.
        TextView tv = (TextView) row.getTag(R.id.tv_code_icdten_initialsearch);
        tv.setText(item.icd10Code);
    }

    private void bindDescription(View row, DiagnosisCode item) {
        TextView tv = (TextView) row.getTag(R.id.tv_description_icdten_initialsearch);
        // Gravity, background and code visibility are reset on every bind because a recycled row
        // may last have shown a centered action row.
        tv.setGravity(Gravity.LEFT);
        String desc;

        // A non-empty title takes priority; otherwise the description is shown.
        if (TextUtils.isEmpty(item.title)) {
            desc = item.description;
        } else {
            desc = item.title;
        }

        View rl = (View) tv.getParent();
        rl.setBackgroundResource(R.color.transparent);
        View tvCode = (View) row.getTag(R.id.tv_code_icdten_initialsearch);
        tvCode.setVisibility(View.VISIBLE);
        // Matching is case-insensitive, so a title of "MORE RESULTS" still counts when
        // mMoreResultsText is "More results", and that row is drawn centered and bold with no
        // highlighting.
        if (desc.equalsIgnoreCase(mMoreResultsText) || desc.equalsIgnoreCase(mClearFilterText)) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            // The clear-filter row hides the code and shows a fixed italic HTML message in place
            // of its own text.
            if (desc.equalsIgnoreCase(mClearFilterText)) {
                tvCode.setVisibility(View.GONE);
                String text = "<i>Some diagnoses have been excluded based on <br> patient age/gender.</br> <br><u>Clear Filters</u><br></i>";
                Spanned html = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
                tv.setText(html);
                rl.setBackgroundColor(Color.parseColor("#F4F4F6"));
            } else {
                tv.setText(desc);
            }
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextColor(Color.BLACK);
        } else if (desc.equalsIgnoreCase(mContext.getString(R.string.msg_dx_search_no_results))) {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextColor(Color.GRAY);
            tv.setText(desc);
        } else {
            tv.setGravity(Gravity.LEFT);
            tv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tv.setTextColor(Color.BLACK);
            rl.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // Terms of one character or less are not highlighted.
            if (mSearchTerm != null && mSearchTerm.length() > 1) {
                SpannableString highlightTxt = new SpannableString(desc);
                // Both strings are lower-cased with the default locale and only the first match is
                // colored; for "Type 2 diabetes" and term "DIA", startPos is 7 and endPos 10, so
                // "dia" turns red.
                int startPos = desc.toLowerCase(Locale.getDefault()).indexOf(mSearchTerm.toLowerCase(Locale.getDefault()));
                int endPos = startPos + mSearchTerm.length();
                if (startPos != -1) {
                    highlightTxt.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv.setText((TextUtils.isEmpty(desc)) ? "" : highlightTxt);
            } else {
                tv.setText((TextUtils.isEmpty(desc)) ? "" : desc);
            }
        }
    }

    /**
     * The clear-filter row hides the icon. When HCC is off, the icon is made invisible but still
     * takes space. HCC items show it and other items hide it.
     */
    private void bindHccIcon(View row, DiagnosisCode item) {
        ImageView ivHcc = (ImageView) row.getTag(R.id.iv_ishcc_icdten_initialsearch);
        if (item.description.equalsIgnoreCase(mClearFilterText)) {
            ivHcc.setVisibility(View.GONE);
        } else if (!mIsHccEnabled) {
            ivHcc.setVisibility(View.INVISIBLE);
        } else if (item.isHcc) {
            if (item.areModifiersRequired) {
                // Right padding of 30dp converted to pixels (60px at density 2.0), applied exactly
                // when bindChevron shows the chevron for the same item.
                ivHcc.setPadding(0, 0, (int) (30 * getContext().getResources().getDisplayMetrics().density), 0);
            } else {
                ivHcc.setPadding(0, 0, 0, 0);
            }
            ivHcc.setVisibility(View.VISIBLE);
        } else {
            ivHcc.setVisibility(View.GONE);
        }
    }

    private void bindChevron(View row, DiagnosisCode item) {
        ImageView ivChevron = (ImageView) row.getTag(R.id.iv_chevron_icdten_initialsearch);
        if (item.description.equalsIgnoreCase(mClearFilterText)) {
            ivChevron.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the chevron's space so rows without modifiers still line up.
            ivChevron.setVisibility(item.areModifiersRequired ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void clearFavorites() {
        if (mFavoritesData != null)
            mFavoritesData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_diagnosis_search;
    }

    @Override
    protected int[] getViewIds() {
        // These views are cached as row tags and read back by the bind methods; the checkbox is
        // looked up with findViewById instead.
        return new int[]
                {
                        R.id.ll_icdten_initialsearch,
                        R.id.tv_code_icdten_initialsearch,
                        R.id.tv_description_icdten_initialsearch,
                        R.id.iv_chevron_icdten_initialsearch,
                        R.id.iv_ishcc_icdten_initialsearch,
                        R.id.cb_search_icdten_initialsearch
                };
    }

    /**
     * A null list becomes a new empty list; a non-null list is kept by reference.
     */
    public void setFavoritesData(ArrayList<DiagnosisCode> data) {
        if (data == null) {
            mFavoritesData = new ArrayList<DiagnosisCode>();
        } else {
            mFavoritesData = data;
        }
        notifyDataSetChanged();
    }

    public void setSearchTerm(String searchTerm) {
        mSearchTerm = searchTerm;
        notifyDataSetChanged();
    }
}
