package com.ixbetia.mobile.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for a token that clears its compound drawables whenever its
 * selection state changes.
 *
 */
public class TokenTextView extends TextView {

    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Runs on every call, selected or not, removing all four compound drawables.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
