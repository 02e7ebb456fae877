/*
 * Click listener that dismisses the fragment it was given, whichever view was clicked.
 */
package com.soldebex.pdf.dialog.base;

import android.view.View;

class BaseBottomDialogClickListener implements View.OnClickListener {

    final BaseBottomDialogFragment fragment;

    BaseBottomDialogClickListener(BaseBottomDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dismiss();
    }
}
