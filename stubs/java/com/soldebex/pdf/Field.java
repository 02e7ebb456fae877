package com.soldebex.pdf;

import org.apache.pdfbox.pdmodel.interactive.form.PDButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

/**
 * Stand-in for the PDF SDK's form field: a PDFBox PDField. getType() is its type in the PDF
 * standard's order of field types (button 0, text 1, choice 2, signature 3; else -1) and getName()
 * its full name.
 */
public class Field {

    final PDField field;

    Field(PDField field) {
        this.field = field;
    }

    public int getType() {
        if (field instanceof PDButton) return 0;
        if (field instanceof PDTextField) return 1;
        if (field instanceof PDChoice) return 2;
        if (field instanceof PDSignatureField) return 3;
        return -1;
    }

    public String getName() {
        return field.getFullyQualifiedName();
    }
}
