package com.soldebex.pdf.dialog.annotlist.item;

/**
 * Stand-in for the PDF SDK's author row of the annotation filter: an OptionItem (label, value,
 * selected, enabled) whose value is an annotation author.
 */
public class AuthorItem extends OptionItem {

    public AuthorItem(String label, String value, boolean selected, boolean enabled) {
        super(label, value, selected, enabled);
    }
}
