/*
 * Key listener for the search field: on key-down of the enter or d-pad center key it hides the
 * soft keyboard and consumes the event, and every other key passes through by returning false.
 */
package com.ixbetia.mobile.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixbetia.mobile.R;

class ProcedureSearchActivity$2 implements View.OnKeyListener {
    final ProcedureSearchActivity activity;

    ProcedureSearchActivity$2(final ProcedureSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        // Action 0 is KeyEvent.ACTION_DOWN and key codes 23 and 66 are DPAD_CENTER and ENTER, so
        // the matching key-up is not consumed here.
        if (keyEvent.getAction() == 0 && (n == 23 || n == 66)) {
            ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(((EditText)this.activity.findViewById(R.id.txtSearch)).getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
