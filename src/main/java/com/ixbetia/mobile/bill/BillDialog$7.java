package com.ixbetia.mobile.bill;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Hooks the dismissal of a bill dialog to its BillDialog once the dialog shows.
 */
class BillDialog$7 implements DialogInterface.OnShowListener {
    final BillDialog this$0;

    BillDialog$7(BillDialog billDialog) {
        this.this$0 = billDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ((Dialog) dialogInterface).setOnDismissListener(new BillDialog$7$1(this));
    }
}
