package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

/**
 * Stand-in for the PDF SDK's element builder: createImage(image, x, y, width, height) places an
 * image on a page, for ElementWriter.
 */
public class ElementBuilder {

    public ElementBuilder() {
    }

    public Element createImage(Image image, double x, double y, double width, double height) throws PDFNetException {
        return new Element(image, (float) x, (float) y, (float) width, (float) height);
    }
}
