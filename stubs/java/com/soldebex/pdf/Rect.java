package com.soldebex.pdf;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Stand-in for the PDF SDK's rectangle: corners (x1, y1) and (x2, y2) in PDF points, held as a
 * PDFBox PDRectangle.
 */
public class Rect {

    final PDRectangle rectangle;

    public Rect(double x1, double y1, double x2, double y2) {
        rectangle = new PDRectangle((float) x1, (float) y1, (float) (x2 - x1), (float) (y2 - y1));
    }
}
