package com.soldebex.pdf.dialog.annotlist;

/**
 * Stand-in for the PDF SDK's annotation filter option: an annotation color, and whether it is selected.
 */
public class ColorOption {

    public final String value;
    public boolean selected;

    public ColorOption(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }
}
