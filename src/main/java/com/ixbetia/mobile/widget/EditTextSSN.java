/*
 * Shows a social security number as non-editable text, either masked to its last four digits or
 * grouped as 3-2-4.
 */
package com.ixbetia.mobile.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A field for a social security number. Shown read-only, a masked number keeps only its last
 * four digits visible ("***-**-1234").
 */
public class EditTextSSN extends EditText {

    public EditTextSSN(Context context) {
        super(context);
    }

    public EditTextSSN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadOnlySSN(String ssn, boolean masked) {
        setFocusable(false);
        setCursorVisible(false);
        // Non-digits are stripped first, so "123-45-6789" and "123456789" both yield nine digits.
        String digits = ssn == null ? "" : ssn.replaceAll("[^0-9]", "");
        // Masking needs at least four digits; otherwise only exactly nine digits are regrouped,
        // and anything else is shown as given, or blank when null.
        if (masked && digits.length() >= 4) {
            setText("***-**-" + digits.substring(digits.length() - 4));
        } else if (digits.length() == 9) {
            setText(digits.substring(0, 3) + "-" + digits.substring(3, 5) + "-" + digits.substring(5));
        } else {
            setText(TextUtils.isEmpty(ssn) ? "" : ssn);
        }
    }
}
