/*
 * Base for cursor-backed list adapters. newView inflates the subclass layout and caches each
 * listed child view as a tag keyed by its own id. The column helpers read from whatever row the
 * cursor currently points at. Subclasses supply the layout, the ids and bindView.
 */
package com.ixbetia.mobile.ui.adapter.base;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class BaseCursorAdapter extends CursorAdapter {

    private Context mContext;

    public BaseCursorAdapter(Context context, Cursor c) {
        // The flag makes the adapter watch the cursor for content changes.
        super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
        setContext(context);
    }

    private void setContext(Context context) {
        mContext = context;
    }

    protected abstract int[] getViewIds();

    protected abstract int getLayoutId();

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        for (int viewId : getViewIds()) {
            // Tag keys must be resource ids, which view ids are, so bindView can fetch a child
            // with getTag(id) instead of searching the tree.
            view.setTag(viewId, view.findViewById(viewId));
        }
        return view;
    }

    protected int getIntColumn(String columnName) {
        // Reads the cursor's current row, so call it only while the cursor is positioned, as
        // during bindView; a missing column throws IllegalArgumentException.
        int columnIndex = getCursor().getColumnIndexOrThrow(columnName);
        return getCursor().getInt(columnIndex);
    }

    protected String getStringColumn(String columnName) {
        int columnIndex = getCursor().getColumnIndexOrThrow(columnName);
        return getCursor().getString(columnIndex);
    }

}
