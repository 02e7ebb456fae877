/*
 * Dismiss listener that passes the this$0 object of the BillDialog$7 it was built with to
 * BillDialog.onDialogDismissed.
 */
package com.ixbetia.mobile.bill;

import android.content.DialogInterface;

class BillDialog$7$1
implements DialogInterface.OnDismissListener {
    final BillDialog$7 this$1;

    BillDialog$7$1(BillDialog$7 billDialog$7) {
        this.this$1 = billDialog$7;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        BillDialog.onDialogDismissed(this.this$1.this$0);
    }
}
