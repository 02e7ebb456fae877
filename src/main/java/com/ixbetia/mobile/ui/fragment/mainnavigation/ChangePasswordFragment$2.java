/*
 * Click listener tied to one ChangePasswordFragment: it disables the save button first, so it
 * cannot be clicked again until something re-enables it, then calls prepareSave and changePassword
 * in that order.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation;

import android.view.View;

class ChangePasswordFragment$2 implements View.OnClickListener {
    final ChangePasswordFragment changePasswordFragment;

    ChangePasswordFragment$2(ChangePasswordFragment changePasswordFragment) {
        this.changePasswordFragment = changePasswordFragment;
    }

    @Override
    public void onClick(View v) {
        this.changePasswordFragment.saveButton.setEnabled(false);
        this.changePasswordFragment.prepareSave();
        this.changePasswordFragment.changePassword();
    }
}
