/*
 * Base for two-level expandable lists over a list of groups. The superclass gets no data or
 * layouts, and the group and child counts, items and views are overridden to read this adapter's
 * own list instead. Children are not stored separately: subclasses derive each group's child count
 * and children from the group object. Views are inflated only when no recycled one is offered,
 * their listed children are cached as id-keyed tags, and then the subclass bind methods fill them.
 */
package com.ixbetia.mobile.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleExpandableListAdapter;

import androidx.core.content.ContextCompat;

import com.im.util.LogUtils;

import java.util.ArrayList;

public abstract class BaseExpandableGroupAdapter<GroupData, ChildData> extends SimpleExpandableListAdapter {

    protected final String TAG = this.getClass().getSimpleName();

    protected abstract int[] getChildViewIds();

    protected abstract int[] getGroupViewIds();

    protected abstract int getGroupLayoutId();

    protected abstract int getChildLayoutId();

    private Context mContext;
    private ArrayList<GroupData> mData;

    protected abstract int getChildCountForGroup(GroupData groupData);

    protected abstract ChildData getChildOf(GroupData groupData, int childPosition);

    public BaseExpandableGroupAdapter(Context context, ArrayList<GroupData> data) {
        // Nulls and zeros leave the superclass without maps or layouts; nothing below falls back
        // to it for counts, items or views.
        super(context, null, 0, null, null, null, 0, null, null);
        init(context, data);
    }

    private void init(Context context, ArrayList<GroupData> data) {
        mContext = context;
        setData(data);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView(LayoutInflater.from(getContext()));
        }
        // Fresh and recycled views are both bound, so bind methods must reset every field they
        // set.
        bindGroupView(convertView, getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createChildView(LayoutInflater.from(getContext()));
        }
        bindChildView(convertView, getChild(groupPosition, childPosition));
        return convertView;
    }

    protected View createGroupView(LayoutInflater inflater) {
        View v = inflater.inflate(getGroupLayoutId(), null);
        // Tag keys must be resource ids; using the view ids lets bind methods fetch children with
        // getTag(id).
        for (int viewId : getGroupViewIds()) {
            v.setTag(viewId, v.findViewById(viewId));
        }
        return v;
    }

    protected abstract void bindGroupView(View groupView, GroupData data);

    protected View createChildView(LayoutInflater inflater) {
        View v = inflater.inflate(getChildLayoutId(), null);
        for (int viewId : getChildViewIds()) {
            v.setTag(viewId, v.findViewById(viewId));
        }
        return v;
    }

    abstract protected void bindChildView(View v, ChildData data);

    public ArrayList<GroupData> getData() {
        if (mData == null) {
            LogUtils.warn(TAG, TAG + ".getData() was called, but the data in this adapter is currently null. Something may be wrong!");
            return new ArrayList<>();
        }
        return mData;
    }

    @Override
    public ChildData getChild(int groupPosition, int childPosition) {
        // Resolves the group first and lets the subclass pick the child, so only getChildOf
        // interprets childPosition.
        return getChildOf(getGroup(groupPosition), childPosition);
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public GroupData getGroup(int groupPosition) {
        return getData().get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions past the end return 0 instead of letting getGroup throw; with 3 groups,
        // position 3 yields 0.
        if (groupPosition >= getData().size()) {
            return 0;
        } else {
            return getChildCountForGroup(getGroup(groupPosition));
        }
    }

    protected int getColor(int colorResourceId) {
        // Resolves a color resource through the stored context.
        return ContextCompat.getColor(getContext(), colorResourceId);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    public void setData(ArrayList<GroupData> data) {
        // Null input becomes an empty list; a non-null list is kept by reference, so later changes
        // to it show after the next notification.
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }
}
