package com.soldebex.pdf.dialog.annotlist;

/**
 * Stand-in for the PDF SDK's annotation filter option: an annotation author (empty for a guest), and whether it is selected.
 */
public class AuthorOption {

    public final String value;
    public boolean selected;

    public AuthorOption(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }
}
