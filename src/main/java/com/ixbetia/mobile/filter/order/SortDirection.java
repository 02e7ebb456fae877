/*
 * Two sort directions, each carrying a drawable id for its icon; next() maps ASC to DESC and DESC
 * to ASC, so repeated calls alternate.
 */
package com.ixbetia.mobile.filter.order;

import com.ixbetia.mobile.R;

public enum SortDirection
{
    ASC(R.drawable.ic_icon_sort_asc) {
        @Override
        public SortDirection next() {
            return DESC;
        }
    },
    DESC(R.drawable.ic_icon_sort_desc) {
        @Override
        public SortDirection next() {
            return ASC;
        }
    };

    private final int drawable;

    SortDirection(int icon) {
        this.drawable = icon;
    }

    public int getIconResId() {
        return drawable;
    }

    public abstract SortDirection next();

}
