package com.ixbetia.mobile.ui.activity.superclass;

import android.text.Editable;
import android.widget.TextView;

import com.im.ui.TextInputUtils.TextChangeListener;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;

/**
 * Used when a fragment is a form: text changes reach onFieldTextChanged only while the fragment
 * is not filling its own fields (see setRefreshing).
 */
public abstract class IMFormFragment extends IMFragment implements TextChangeListener {

    /** Flag for passing text changes on; off while refreshUi fills the fields. */
    private boolean mShouldTriggerTextChangedEvent = true;

    /**
     * @param shouldTriggerEvent {@code false} before the fields are filled, {@code true} after.
     */
    public void setRefreshing(boolean shouldTriggerEvent) {
        mShouldTriggerTextChangedEvent = shouldTriggerEvent;
    }

    /** Fills the form's fields from its data. */
    public abstract void refreshUi();

    public void onFieldFocused(TextView field) {
    }

    public void onFieldTextChanged(TextView field, Editable s) {
    }

    @Override
    public boolean isActive() {
        return mShouldTriggerTextChangedEvent;
    }

    @Override
    public void onTextEdited(TextView textView, Editable editable) {
        onFieldTextChanged(textView, editable);
    }
}
