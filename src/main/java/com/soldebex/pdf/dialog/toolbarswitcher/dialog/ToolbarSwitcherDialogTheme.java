/*
 * Reads the four switcher dialog colors from the theme into an immutable holder: text, icon, list
 * background and selected-row background. obtain resolves the attributes through the
 * pt_toolbar_switcher_dialog_style theme attribute, with PTToolbarSwitcherDialogTheme as the
 * default style. Each attribute left unset falls back to its own color resource.
 * ToolbarSwitcherDialog obtains one each time its view is created. It uses backgroundColor for the
 * list and the other three colors for each row it binds.
 */
package com.soldebex.pdf.dialog.toolbarswitcher.dialog;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.soldebex.pdf.tools.R;

public class ToolbarSwitcherDialogTheme {

    public final int textColor;
    public final int iconColor;
    public final int backgroundColor;
    public final int selectedItemBackgroundColor;

    public ToolbarSwitcherDialogTheme(int textColor, int iconColor, int backgroundColor, int selectedItemBackgroundColor) {
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.backgroundColor = backgroundColor;
        this.selectedItemBackgroundColor = selectedItemBackgroundColor;
    }

    public static ToolbarSwitcherDialogTheme obtain(@NonNull Context context) {
        // With a null attribute set, values come only from the theme attribute's style and the
        // default style.
        TypedArray typedArray = context.obtainStyledAttributes(null,
                R.styleable.ToolbarSwitcherDialogTheme,
                R.attr.pt_toolbar_switcher_dialog_style,
                R.style.PTToolbarSwitcherDialogTheme);

        int textColor = typedArray.getColor(R.styleable.ToolbarSwitcherDialogTheme_textColor,
                context.getResources().getColor(R.color.toolbar_switcher_item_dialog_text));

        int iconColor = typedArray.getColor(R.styleable.ToolbarSwitcherDialogTheme_iconColor,
                context.getResources().getColor(R.color.toolbar_switcher_item_dialog_icon));

        int backgroundColor = typedArray.getColor(R.styleable.ToolbarSwitcherDialogTheme_backgroundColor,
                context.getResources().getColor(R.color.toolbar_switcher_dialog_background));

        // The dialog applies this only to rows whose item is selected. Other rows are transparent,
        // so the list's backgroundColor shows through.
        int selectedItemBackgroundColor = typedArray.getColor(R.styleable.ToolbarSwitcherDialogTheme_selectedItemBackgroundColor,
                context.getResources().getColor(R.color.toolbar_switcher_item_dialog_selected_background));

        // Recycling must follow the last read, because the array cannot be used afterwards.
        typedArray.recycle();

        return new ToolbarSwitcherDialogTheme(textColor, iconColor, backgroundColor, selectedItemBackgroundColor);
    }
}
