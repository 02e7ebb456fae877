/*
 * Backs an expandable list of patient disposition types. Each group is a PatientDispositionType
 * from the parent list, and its children are the Disposition entries mapped to that type. Group
 * rows show the long description, an expand/collapse glyph only for types flagged isParent, and an
 * indicator icon. Child rows convert each Disposition to a PatientDispositionType so the same
 * indicator rules apply. The indicator compares each row's id with the type passed in as
 * selectedLeaf.
 */
package com.ixbetia.mobile.patient.disposition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.model.Disposition;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.util.FontIcons;

import java.util.HashMap;
import java.util.List;

public class DispositionAdapter extends BaseExpandableListAdapter{

    private Context mContext;
    private List<PatientDispositionType> mParentList;
    /**
     * Starts as an empty map, so a null childList leaves every group with zero children.
     */
    private HashMap<PatientDispositionType, List<Disposition>> mChildList = new HashMap<>();

    /**
     * Compared by dispositionTypeId only. It must be non-null, because setIndicatorIcon reads it
     * for every row that is not a searchable non-parent type.
     */
    private PatientDispositionType mPreviouslySelectedDispostionType;

    public DispositionAdapter(Context context, List<PatientDispositionType> mParentList,
                              HashMap<PatientDispositionType, List<Disposition>> childList, PatientDispositionType selectedLeaf) {
        this.mContext = context;
        this.mParentList = mParentList;
        if (childList != null) {
            this.mChildList = childList;
        }

        this.mPreviouslySelectedDispostionType = selectedLeaf;
    }



    @Override
    public int getGroupCount() {
        return mParentList.size();
    }

    public PatientDispositionType getParentItem(int groupPosition) {
        return mParentList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The type id doubles as the group id. hasStableIds returns false, so the list widget does
        // not rely on it staying the same across data changes.
        return mParentList.get(groupPosition).dispositionTypeId;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatientDispositionType parentItem = getParentItem(groupPosition);
        // Inflates only when no recycled row is offered. A reused row has its text and both icons'
        // visibility set again below, so state from another group does not carry over.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.adapter_disposition_type_parent_row, null);
        }

        TextView expandCollapseIcon = (TextView) convertView.findViewById(R.id.tvExpandIcon);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tvParentDescription);
        tvGroup.setText(parentItem.dispositionTypeLongDesc);

        // Hidden by default, then shown only for parent types, with isExpanded picking the glyph.
        expandCollapseIcon.setVisibility(View.INVISIBLE);
        if (parentItem.isParent) {
            expandCollapseIcon.setVisibility(View.VISIBLE);
            expandCollapseIcon.setTypeface(FontIcons.loadIconFont(mContext));
            expandCollapseIcon.setText(FontIcons.getExpandCollapseIcon(isExpanded));
        }

        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivNavigationIcon);
        setIndicatorIcon(parentItem, ivIcon);

        return convertView;
    }

    private void setIndicatorIcon(PatientDispositionType parentItem, ImageView ivIcon) {
        ivIcon.setVisibility(View.INVISIBLE);

        if (parentItem.isSearchable && !parentItem.isParent) {
            ivIcon.setVisibility(View.INVISIBLE);
            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.right_arrow));
        } else if (mPreviouslySelectedDispostionType.dispositionTypeId == parentItem.dispositionTypeId) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_done_black_24dp));
        } else {
            ivIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatientDispositionType parentItem = mParentList.get(groupPosition);
        // The type object itself is the HashMap key, so lookup depends on PatientDispositionType's
        // equals and hashCode.
        List<Disposition> childList = mChildList.get(parentItem);
        // A group with no map entry reports 0.
        return childList == null ? 0 : childList.size();
    }

    public Disposition getChildItem(int groupPosition, int childPosition) {
        PatientDispositionType parentItem = mParentList.get(groupPosition);
        List<Disposition> childList = mChildList.get(parentItem);
        // No null check on childList. The list widget asks only for positions below
        // getChildrenCount, which is 0 for a group without a mapped list.
        return childList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        PatientDispositionType parentItem = getParentItem(groupPosition);
        Disposition disposition = mChildList.get(parentItem).get(childPosition);
        // The child id is the disposition's type id, not its position.
        return disposition.getDispositionTypeId();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        Disposition disposition = getChildItem(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.adapter_disposition_type_child_row, null);
        }

        TextView tvDescription = (TextView) convertView.findViewById(R.id.tvChildDescription);

        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivNavigationIcon);

        // Conversion lets child rows share the group rows' indicator logic, including the id match
        // against the selected type.
        setIndicatorIcon(disposition.toPatientDispositionType(), ivIcon);

        tvDescription.setText(disposition.getDispositionTypeLongDesc());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getParentItem(groupPosition);
    }
}
