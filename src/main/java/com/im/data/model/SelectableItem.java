/*
 * Serializable holder for a list row's type and description plus selected and expanded flags, all
 * plain get and set pairs, with strings starting empty and both flags false.
 */
package com.im.data.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class SelectableItem implements Serializable {
    private String type = "";
    private String description = "";
    private boolean isSelected = false;
    private boolean isExpanded = false;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Selection and expansion are independent; setting one leaves the other unchanged.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

}
