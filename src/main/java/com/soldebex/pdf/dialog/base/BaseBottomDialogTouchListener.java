/*
 * Touch listener that ignores the view and event and returns the fragment touch handler's result
 * as whether the touch is consumed.
 */
package com.soldebex.pdf.dialog.base;

import android.view.MotionEvent;
import android.view.View;

class BaseBottomDialogTouchListener implements View.OnTouchListener {

    final BaseBottomDialogFragment fragment;

    BaseBottomDialogTouchListener(BaseBottomDialogFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent ev) {
        return fragment.touchHandler.handleTouch();
    }
}
