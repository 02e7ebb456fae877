/*
 * Annotation type choice row: the int type identifies the type, the label is its display text, and
 * selected and enabled come from the filter.
 */
package com.soldebex.pdf.dialog.annotlist.item;

public class TypeItem extends FilterItem {
    private String label;
    private int type;
    private boolean selected;

    public TypeItem() {
    }

    public TypeItem(String label, int type, boolean selected, boolean enabled) {
        this.label = label;
        this.type = type;
        this.selected = selected;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
