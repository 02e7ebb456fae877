/*
 * Reads the switcher button's text and icon colors from the theme into an immutable pair of ints.
 * obtain resolves the attributes through the pt_toolbar_switcher_button_style theme attribute,
 * falls back to the PTToolbarSwitcherButtonTheme style, and uses a color resource when neither
 * supplies a value.
 */
package com.soldebex.pdf.dialog.toolbarswitcher.button;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.soldebex.pdf.tools.R;

public class ToolbarSwitcherButtonTheme {

    public final int textColor;
    public final int iconColor;

    public ToolbarSwitcherButtonTheme(int textColor, int iconColor) {
        this.textColor = textColor;
        this.iconColor = iconColor;
    }

    public static ToolbarSwitcherButtonTheme obtain(@NonNull Context context) {
        // With a null attribute set, values come only from the theme attribute's style and the
        // default style.
        TypedArray typedArray = context.obtainStyledAttributes(null,
                R.styleable.ToolbarSwitcherButtonTheme,
                R.attr.pt_toolbar_switcher_button_style,
                R.style.PTToolbarSwitcherButtonTheme);

        int textColor = typedArray.getColor(R.styleable.ToolbarSwitcherButtonTheme_textColor,
                context.getResources().getColor(R.color.toolbar_switcher_button_text));

        int iconColor = typedArray.getColor(R.styleable.ToolbarSwitcherButtonTheme_iconColor,
                context.getResources().getColor(R.color.toolbar_switcher_button_icon));

        // Recycling must follow the last read, because the array cannot be used afterwards.
        typedArray.recycle();

        return new ToolbarSwitcherButtonTheme(textColor, iconColor);
    }
}
