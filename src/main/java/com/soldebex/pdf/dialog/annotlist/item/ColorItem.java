/*
 * One row holding every colour choice at once: the full colour list plus the subset currently
 * selected, stored as given without copying, with the category's enabled flag.
 */
package com.soldebex.pdf.dialog.annotlist.item;

import java.util.ArrayList;

public class ColorItem extends FilterItem {
    private ArrayList<String> selectedColors;
    private ArrayList<String> colors;

    public ColorItem(ArrayList<String> selectedColors, ArrayList<String> colors, boolean enabled) {
        this.selectedColors = selectedColors;
        this.colors = colors;
        this.enabled = enabled;
    }

    public ArrayList<String> getSelectedColors() {
        return selectedColors;
    }

    public ArrayList<String> getColors() {
        return colors;
    }
}
