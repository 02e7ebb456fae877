/*
 * Maps each floating action button option to the drawable resource it shows; NONE uses 0,
 * Android's "no resource" id, and ADD_PATIENT and SHOW share one drawable.
 */
package com.ixbetia.mobile.ui.view.action;

import com.ixbetia.mobile.R;

/**
 * FAB (Floating Action Button) options.
 */
public enum FabAction {

    NONE(0),

    ADD_PATIENT(R.drawable.fab_shadow),

    NEW_CHAT(R.drawable.fab_message_shadow),

    SHOW(R.drawable.fab_shadow);

    private int resourceId;

    FabAction(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

}
