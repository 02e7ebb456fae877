package com.ixbetia.mobile.ui.activity.superclass;

import android.os.Bundle;
import android.widget.TextView;

import com.im.ui.TextInputUtils.TextChangeListener;

/**
 * Used when an activity is a form.
 */
public abstract class IMFormActivity extends IMActivity implements TextChangeListener, FormEditListener {

    /** Flag tracking if a form field has been edited. */
    private boolean mFormHasBeenEdited = false;

    /** Flag for disabling onTextChanged event triggers. */
    private boolean mShouldTriggerTextChangedEvent = true;

    /**
     * Set text changed flag.
     * 
     * @param hasChanged The form edited state.
     * @param field The field that was edited (can be {@code null}).
     */
    public void setFormEdited(boolean hasChanged, TextView field) {
        
        // onFieldEdited fires only on the change from not edited to edited. Repeated edits report
        // once until the flag is reset with false.
        if (!mFormHasBeenEdited && hasChanged) {
            // then it was edited for the first time
            onFieldEdited(field);
        }

        mFormHasBeenEdited = hasChanged;
    }

    /**
     * Set the flag that triggers onTextChanged events.
     * 
     * @param shouldTriggerEvent {@code true} to turn on the trigger.
     */
    public void setTriggerTextChanged(boolean shouldTriggerEvent) {
        mShouldTriggerTextChangedEvent = shouldTriggerEvent;
    }

    /**
     * Text change triggers stay off from creation until onResume has reloaded the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Prevent text changed events from firing until subclasses are ready.
        setTriggerTextChanged(false);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // View showing, refresh the form data and turn on TextChanged events
        reloadForm(false);
        setTriggerTextChanged(true);
    }

    /**
     * Pulls a fresh copy of the form data values while text changed events are suppressed.
     *
     * @param isNoteSigned {@code true} to flag the form as edited first.
     */
    public void reloadForm(boolean isNoteSigned) {
        
        // Marking the form as edited first makes onFieldEdited(null) run before the refresh.
        if (isNoteSigned) {
            setFormEdited(true, null);
        }

        // Prevent event trigger when setting fields
        // manually.
        mShouldTriggerTextChangedEvent = false;
        
        // If refreshData throws, the flag stays false and text change events remain suppressed.
        refreshData();

        // OK to re-initialize the event trigger.
        mShouldTriggerTextChangedEvent = true;
    }
}
