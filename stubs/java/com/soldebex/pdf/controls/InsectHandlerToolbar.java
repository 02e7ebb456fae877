package com.soldebex.pdf.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the PDF SDK's toolbar view that BaseToolbar builds on: a horizontal row holding
 * the toolbar's buttons.
 */
public class InsectHandlerToolbar extends LinearLayout {

    public InsectHandlerToolbar(Context context) {
        super(context);
    }

    public InsectHandlerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsectHandlerToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
