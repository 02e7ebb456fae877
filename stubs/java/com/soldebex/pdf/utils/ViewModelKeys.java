package com.soldebex.pdf.utils;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's view model key helper: the key under which a screen keeps its
 * annotation filter view model, one per context.
 */
public class ViewModelKeys {

    private static final ViewModelKeys INSTANCE = new ViewModelKeys();

    public static ViewModelKeys getInstance() {
        return INSTANCE;
    }

    public String getViewModelKey(Context context) {
        return "annotation_filter:" + System.identityHashCode(context);
    }
}
