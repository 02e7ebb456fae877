package com.soldebex.pdf.annots;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Field;

/**
 * Stand-in for the PDF SDK's widget annotation, the on-page part of a form field: v() is its
 * field (null when the form has none for it), f(caption) sets its caption and q() redraws its
 * look from that caption. The work is done by PDFBox, through Annot.
 */
public class Widget extends Annot {

    public Widget(Annot annot) {
        super(annot);
    }

    public Field v() throws PDFNetException {
        return widgetField();
    }

    public void f(String caption) throws PDFNetException {
        setCaption(caption);
    }

    public void q() throws PDFNetException {
        redrawFromCaption();
    }
}
