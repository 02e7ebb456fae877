package com.ixbetia.mobile.ui.activity.superclass;

import android.widget.TextView;

/**
 * This is a listener sub interface for forms that have an onFieldEdited event.
 */
public interface FormEditListener extends DataRefreshable {

    /**
     * This method is called when a field is edited on the form.
     * 
     * @param field the field that was edited (can be {@code null}).
     */
    void onFieldEdited(TextView field);
}
