/*
 * Click handler bound to a SuperbillItems activity; it opens ProcedureSearchActivity for a result.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.view.View;

class SuperbillItems$2 implements View.OnClickListener {
    final SuperbillItems superbillItems;

    SuperbillItems$2(SuperbillItems item) {
        this.superbillItems = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.superbillItems.getApplicationContext(), ProcedureSearchActivity.class);
        // The result comes back to SuperbillItems' onActivityResult under this request code.
        this.superbillItems.startActivityForResult(intent, 343783);
    }
}
