package com.soldebex.pdf.dialog.annotlist;

/**
 * Stand-in for the PDF SDK's annotation filter option: an annotation status, and whether it is selected.
 */
public class StatusOption {

    public final String value;
    public boolean selected;

    public StatusOption(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }
}
