/*
 * Shows a list of chosen diagnoses with an optional link rank badge, the code, description, HCC
 * icon, an expiration icon and a chevron. getView inflates the given layout once per recycled row,
 * caching child views as tags, and bindItem fills them from the item. Setters for linking, HCC
 * flags and the comparison date store state and redraw. setLinkLimits changes the rank thresholds
 * and loads the POS mode that picks between two badge styles.
 */
package com.ixbetia.mobile.ui.adapter.diagnosis;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.DiagnosisCode;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.LogUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.util.FontIcons;

import java.util.ArrayList;

public class DiagnosisSelectionAdapter extends ArrayAdapter<DiagnosisCode> {
    private boolean chevronEnabled = false;
    private boolean hccFlagsEnabled = false;
    /**
     * Read once when the adapter is built, so a later change in edit permission is not seen by
     * this instance.
     */
    private boolean isChargingUser = CommonFunctions.isImpactEditAllowed();
    private boolean linkingEnabled = false;
    private Activity mParentActivityForContextMenu;
    private Fragment mParentFragmentForContextMenu;
    private String mDateToCompare = null;

    /**
     * Ranks 1 to maxLinkedPrimary count as primary links and the next maxLinkedSupporting ranks as
     * supporting; with the defaults 4 and 2, totalLinked is 6.
     */
    private int maxLinkedPrimary = 4;
    private int maxLinkedSupporting = 2;
    private int totalLinked = maxLinkedPrimary + maxLinkedSupporting;
    /**
     * Stays 0 until setLinkLimits loads the mode from the user session, and bindRank compares it
     * with the service-type mode.
     */
    private int posMode = 0;

    protected int mResouceId;

    private ExpiredDxIconClickListener expiredDxIconClickListener;

    public DiagnosisSelectionAdapter(Context context, int resource, ArrayList<DiagnosisCode> objects) {
        super(context, resource, objects);
        mResouceId = resource;
    }

    public void setLinkLimits(int primary, int secondary) {
        maxLinkedPrimary = primary;
        maxLinkedSupporting = secondary;
        // totalLinked is recomputed here because the field initializer only ran with the defaults.
        totalLinked = maxLinkedPrimary + maxLinkedSupporting;
        posMode = UserSession.getUserConfiguration().PosMode;
    }

    public void setItems(ArrayList<DiagnosisCode> list) {
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    public void setContextMenuParents(Activity parentActivityForContextMenu, Fragment parentFragmentForContextMenu) {
        mParentActivityForContextMenu = parentActivityForContextMenu;
        mParentFragmentForContextMenu = parentFragmentForContextMenu;
    }

    public void setLinkingEnabled(boolean linkingEnabled) {
        this.linkingEnabled = linkingEnabled;
        notifyDataSetChanged();
    }

    public void setHccFlagsEnabled(boolean hccFlagsEnabled) {
        this.hccFlagsEnabled = hccFlagsEnabled;
        notifyDataSetChanged();
    }

    public void setDateToCompare(String dateToCompare) {
        mDateToCompare = dateToCompare;
        notifyDataSetChanged();
    }

    public void setExpiredDxIconClickListener(ExpiredDxIconClickListener listener) {
        expiredDxIconClickListener = listener;
    }

    protected View createItemView(LayoutInflater inflater)
    {
        // The row is inflated without a parent, and each id from getViewIds is stored as a tag on
        // the row so binding can skip repeated lookups.
        View view = inflater.inflate(mResouceId, null);
        for(int id : getViewIds()) {
            view.setTag(id, view.findViewById(id));
        }
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LogUtils.debug(this, "getView");

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = createItemView(inflater);
        }

        DiagnosisCode item = getItem(position);
        bindItem(view, item);

        return view;
    }

    private int[] getViewIds() {
        return new int[] {
                R.id.ll_icdten_initialsearch,
                R.id.tv_code_icdten_initialsearch,
                R.id.tv_description_icdten_initialsearch,
                R.id.iv_ishcc_icdten_initialsearch,
                R.id.iv_chevron_icdten_initialsearch,
                R.id.rl_rank_holder,
                R.id.tv_rank,
        };
    }

    private void bindItem(View view, DiagnosisCode item) {
        // Only the rank views come from the cached tags; the others are found with findViewById,
        // including the expiration view, which is not in getViewIds.
        bindRank(
                (RelativeLayout)view.getTag(R.id.ll_icdten_initialsearch),
                (RelativeLayout)view.getTag(R.id.rl_rank_holder),
                (TextView)view.getTag(R.id.tv_rank),
                item);
        bindCode((TextView)view.findViewById(R.id.tv_code_icdten_initialsearch), item.icd10Code);
        bindDescription((TextView)view.findViewById(R.id.tv_description_icdten_initialsearch), item.description);
        bindHccIcon((ImageView)view.findViewById(R.id.iv_ishcc_icdten_initialsearch), item.isHcc);
        bindExpiration((TextView)view.findViewById(R.id.iv_is_dx_expired), item.expirationDate);
        bindChevron(view.findViewById(R.id.iv_chevron_icdten_initialsearch));
    }

    /**
     * Picks one of three bands by rank: with the defaults, rank 3 shows "3", rank 5 shows a mark
     * or checked background, and rank 0 or 7 shows blank. In service-type mode a linked row's
     * label area is also tinted.
     */
    private void bindRank(RelativeLayout lblHolder, RelativeLayout rankHolder, TextView tvRank, DiagnosisCode item) {
        if (linkingEnabled) {
            rankHolder.setVisibility(View.VISIBLE);
            if (item.rank > 0 && item.rank <= maxLinkedPrimary) {
                if (posMode == IntentConstants.POS_MODE_SERVICE_TYPE) {
                    lblHolder.setBackgroundColor(getContext().getColor(R.color.accent_light_blue));
                    tvRank.setBackgroundResource(R.drawable.diagnosis_rank_selected);
                    tvRank.setTextColor(getContext().getColor(R.color.white));
                } else {
                    tvRank.setBackgroundResource(R.drawable.dx_selection_off);
                }
                tvRank.setText("" + item.rank);
            } else if (item.rank > maxLinkedPrimary && item.rank <= totalLinked) {
                if (posMode == IntentConstants.POS_MODE_SERVICE_TYPE) {
                    lblHolder.setBackgroundColor(getContext().getColor(R.color.accent_light_blue));
                    tvRank.setBackgroundResource(R.drawable.diagnosis_rank_selected);
                    tvRank.setTextColor(getContext().getColor(R.color.white));
                    // Supporting links show a single fixed character instead of their number.
                    tvRank.setText((char)0x2713 + "");
                } else {
                    tvRank.setText("");
                    tvRank.setBackgroundResource(R.drawable.dx_selection_checked);
                }
            } else {
                tvRank.setText("");
                if (posMode == IntentConstants.POS_MODE_SERVICE_TYPE) {
                    lblHolder.setBackgroundColor(getContext().getColor(R.color.white));
                    tvRank.setBackgroundResource(R.drawable.diagnosis_rank_unselected);
                } else {
                    tvRank.setBackgroundResource(R.drawable.dx_selection_off);
                }
            }
        } else {
            rankHolder.setVisibility(View.GONE);
        }
    }

    private void bindCode(TextView view, String icd10Code) {
        // An empty or null code shows the NA string.
        if (TextUtils.isEmpty(icd10Code)) {
            view.setText(getContext().getResources().getString(R.string.NA));
        } else {
            view.setText(icd10Code);
        }
    }

    private void bindDescription(TextView view, String description) {
        view.setText(description);
    }

    private void bindHccIcon(ImageView view, boolean isHcc) {
        if (isHcc) {
            // Extra right padding is added only when chevronEnabled; otherwise the view keeps
            // whatever padding it already had.
            if (chevronEnabled) {
                view.setPadding(0, 0, (int) (30 * getContext().getResources().getDisplayMetrics().density), 0);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindExpiration(TextView tvExpiration, final String expirationDate) {
        boolean isExpired = false;
        // The row counts as expired only when both dates are present and compareDatePart returns
        // zero or more; otherwise the icon is hidden.
        if (!TextUtils.isEmpty(expirationDate) && !TextUtils.isEmpty(mDateToCompare)) {
            int result = DateTimeUtils.compareDatePart(mDateToCompare, expirationDate);
            if (result >= 0) {
                isExpired = true;
                // The click listener is attached only for expired rows when a listener is
                // registered, and it passes that row's expiration date.
                if (expiredDxIconClickListener != null)
                    tvExpiration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expiredDxIconClickListener.onExpiredIconClicked(expirationDate);
                        }
                    });
            }
        }

        if (isExpired) {
            tvExpiration.setVisibility(View.VISIBLE);
            // The icon is a glyph from the icon font, drawn in orange.
            tvExpiration.setTypeface(FontIcons.loadIconFont(getContext()));
            tvExpiration.setText(FontIcons.getExpiredDxIcon());
            tvExpiration.setTextColor(getContext().getColor(R.color.accentOrange));
        } else {
            tvExpiration.setVisibility(View.GONE);
        }
    }

    private void bindChevron(View view) {
        // Shown only when the user may edit and chevronEnabled is set.
        if (isChargingUser && chevronEnabled) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);  // have to take up space, so invisible
        }
    }

    public interface ExpiredDxIconClickListener {
        /**
         * Receives the expiration date string of the tapped row.
         */
        void onExpiredIconClicked(String items);
    }
}
