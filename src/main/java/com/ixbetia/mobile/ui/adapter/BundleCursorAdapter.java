package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.mobile.R;

/**
 * The view for the list of CPT Bundles to bind and click on.
 */
public class BundleCursorAdapter extends CursorAdapter {

    private final LayoutInflater mInflater;
    private int indexName;
    private int indexCategory;
    private BundleViewListener mBundleViewListener;

    /**
     * Construct the view.
     * 
     * @param context The display context.
     * @param cursor The Cursor to map to the view.
     */
    public BundleCursorAdapter(final Context context, final Cursor cursor) {
        // Registers a content observer on the cursor so that changes to its data reach the
        // adapter.
        super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        mInflater = LayoutInflater.from(context);
        // Column indexes are resolved once, and construction throws if NAME or CATEGORY is
        // missing. Any cursor swapped in later must keep the same column layout.
        indexName = cursor.getColumnIndexOrThrow("NAME");
        indexCategory = cursor.getColumnIndexOrThrow("CATEGORY");
    }

    static class BundleViewHolder {
        TextView bundleName;
        TextView categoryName;
        ImageView arrowRight;
    }

    /**
     * This override builds and fills rows itself, bypassing CursorAdapter's newView and bindView
     * path.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        BundleViewHolder holder;
        View rowView;

        // Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            rowView = mInflater.inflate(R.layout.cptbundle_row, parent, false);

            holder = new BundleViewHolder();
            holder.arrowRight = (ImageView) rowView.findViewById(R.id.imgArrowRight);
            holder.bundleName = (TextView) rowView.findViewById(R.id.bundleName);
            holder.categoryName = (TextView) rowView.findViewById(R.id.category);

            rowView.setTag(holder);
        }
        else {
            rowView = convertView;
            holder = (BundleViewHolder) convertView.getTag();
        }

        Cursor thisItem = getCursor();
        // The cursor must sit on this row before the cached column indexes are read.
        thisItem.moveToPosition(position);

        String bundleName = thisItem.getString(indexName);
        holder.bundleName.setText(bundleName);

        String categoryName = thisItem.getString(indexCategory);
        holder.categoryName.setText(categoryName);

        if (mBundleViewListener != null) {
            
            // The row position is stored in the arrow's tag so one handler can report which row
            // was tapped. Recycled rows get their tag overwritten here.
            holder.arrowRight.setTag(position);

            View.OnClickListener arrowListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    int pos = (Integer)v.getTag();
                    
                    mBundleViewListener.onArrowClick(pos);
                }
            };

            holder.arrowRight.setOnClickListener(arrowListener);
        }

        return rowView;
    }


    /**
     * Set the bundle view click listener.
     * 
     * @param listener The object implementing the bundle view listener.
     */
    public void setBundleViewListener(BundleViewListener listener) {
        mBundleViewListener = listener;
    }

    /**
     * Handle the hooks to the Bundle view.
     * 
     */
    public interface BundleViewListener {
        /**
         * What to do when the arrow is clicked.
         * 
         * @param correlationId The position of the clicked row in the list.
         */
        void onArrowClick(int correlationId);
    }

    /**
     * Not used for rows, since getView is overridden.
     */
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return null;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
    }

}
