/*
 * List adapter that appends a loading row while more data is expected. When the loading flag is
 * set, getCount reports one row past the data, and that row shows a progress bar instead of an
 * item. Every inflated row carries its own progress bar, so any recycled row can serve as either
 * kind. setLoading toggles the flag and refreshes the list.
 */
package com.ixbetia.mobile.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixbetia.mobile.R;

import java.util.ArrayList;

public abstract class InfiniteScrollAdapter<DataType> extends BaseDataAdapter<DataType> {

    private boolean mIsLoading = false;

    public InfiniteScrollAdapter(Context context, ArrayList<DataType> data, boolean isLoading) {
        super(context, data);
        initLoading(isLoading);
    }

    private void initLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Replaces the base getView entirely, so this path does not update mPosition.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout root must be a ViewGroup to receive the progress bar, which is added once
            // per new view and kept when the view is recycled.
            convertView = addLoadingView((ViewGroup) inflateItemView(LayoutInflater.from(mContext)));
        }
        boolean dataHasThisPosition = position < getData().size();
        // A row is bound normally unless loading and past the data; with 10 items while loading,
        // the count is 11 and only position 10 shows the spinner.
        if (!mIsLoading || dataHasThisPosition) {
            hideLoadingView(convertView);
            bindItem(convertView, getItem(position));
        } else {
            showLoadingView(convertView);
        }

        return convertView;
    }

    protected View addLoadingView(ViewGroup parent) {
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Centering only takes effect when the row root is a RelativeLayout.
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setId(R.id.pb_infinite_list_loading);
        progressBar.setLayoutParams(progressBarParams);
        parent.addView(progressBar);
        return parent;
    }

    public void showLoadingView(View parent) {
        View loadingView = parent.findViewById(R.id.pb_infinite_list_loading);
        ViewGroup loadingParent = (ViewGroup) loadingView.getParent();
        // Siblings become INVISIBLE rather than GONE so the row keeps its size around the spinner;
        // the loop hides the bar too, which is why it is shown afterwards.
        for (int i = 0; i < loadingParent.getChildCount(); i++) {
            loadingParent.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView(View parent) {
        View loadingView = parent.findViewById(R.id.pb_infinite_list_loading);
        ViewGroup loadingParent = (ViewGroup) loadingView.getParent();
        // Restores all siblings, then removes the bar from the layout with GONE.
        for (int i = 0; i < loadingParent.getChildCount(); i++) {
            loadingParent.getChildAt(i).setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public DataType getItem(int position) {
        // The extra loading row has no item, so it maps to null instead of throwing.
        if (position >= getData().size()) {
            return null;
        }
        return getData().get(position);
    }

    @Override
    public int getCount() {
        int count = getData().size();
        return count + (mIsLoading ? 1 : 0);
    }

    public void setLoading(boolean isLoading) {
        mIsLoading = isLoading;
        notifyDataSetChanged();
    }
}
