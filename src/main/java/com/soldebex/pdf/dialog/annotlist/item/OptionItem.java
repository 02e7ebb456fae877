/*
 * Generic choice row: the label is what is shown, the value is what identifies the choice, and
 * selected and enabled come from the filter when built.
 */
package com.soldebex.pdf.dialog.annotlist.item;

public class OptionItem extends FilterItem {
    private String label;
    private String value;
    private boolean selected;

    public OptionItem() {
    }

    public OptionItem(String label, String value, boolean selected, boolean enabled) {
        this.label = label;
        this.value = value;
        this.selected = selected;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }
}
