/*
 * Base list adapter over an ArrayList. getView inflates a row only when no recycled view is
 * offered, caches the child views named by getViewIds as id-keyed tags, and hands the row and its
 * item to the subclass's bindItem. setData and clear change the list and notify the list view, and
 * counts and items come straight from the list.
 */
package com.ixbetia.mobile.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.im.util.LogUtils;

import java.util.ArrayList;

public abstract class BaseDataAdapter<DataType> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<DataType> mData;
    /**
     * Position of the row most recently passed to getView, set before bindItem so subclasses can
     * read it while binding.
     */
    protected int mPosition;

    protected abstract void bindItem(View row, DataType data);

    protected abstract int[] getViewIds();

    protected abstract int getLayoutId();

    public BaseDataAdapter(Context context) {
        this(context, null);
    }

    public BaseDataAdapter(Context context, ArrayList<DataType> data) {
        init(context, data);
    }

    private void init(Context context, ArrayList<DataType> data) {
        mContext = context;
        setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.debug(this, "getView");
        mPosition = position;
        if (convertView == null) {
            convertView = inflateItemView(LayoutInflater.from(getContext()));
        }
        // Recycled rows go through bindItem too, so bindItem must overwrite every field it sets.
        bindItem(convertView, getItem(position));
        return convertView;
    }

    protected View inflateItemView(LayoutInflater inflater) {
        View v = inflater.inflate(getLayoutId(), null);
        for (int viewId : getViewIds()) {
            v.setTag(viewId, v.findViewById(viewId));
        }
        return v;
    }

    public void clear() {
        // Empties the list in place; setData keeps the caller's list rather than a copy, so the
        // caller's list is emptied as well.
        mData.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public ArrayList<DataType> getData() {
        if (mData == null) {
            return new ArrayList<>();
        }
        return mData;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public DataType getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return getData().get(position);
    }

    @Override
    public int getCount() {
        return getData().size();
    }

    public void setData(ArrayList<DataType> data) {
        LogUtils.debug(this, "setData: " + data);
        // A null argument becomes an empty list, so mData is non-null after construction.
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

}
