package com.soldebex.pdf.annots;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Field;

/**
 * Stand-in for the PDF SDK's widget annotation, the on-page part of a form field: getField() is
 * its field (null when the form has none for it), setStaticCaptionText(caption) sets its caption
 * and refreshAppearance() redraws its look from that caption. The work is done by PDFBox, through
 * Annot.
 */
public class Widget extends Annot {

    public Widget(Annot annot) {
        super(annot);
    }

    public Field getField() throws PDFNetException {
        return widgetField();
    }

    public void setStaticCaptionText(String caption) throws PDFNetException {
        setCaption(caption);
    }

    public void refreshAppearance() throws PDFNetException {
        redrawFromCaption();
    }
}
