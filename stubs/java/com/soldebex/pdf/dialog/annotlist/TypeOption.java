package com.soldebex.pdf.dialog.annotlist;

/**
 * Stand-in for the PDF SDK's annotation filter option: an annotation type (see AnnotationTypeUtils), and whether it is selected.
 */
public class TypeOption {

    public final int value;
    public boolean selected;

    public TypeOption(int value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }
}
