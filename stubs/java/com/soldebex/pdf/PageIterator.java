package com.soldebex.pdf;

import org.apache.pdfbox.pdmodel.PDPage;

import java.util.Iterator;

/**
 * Stand-in for the PDF SDK's page iterator: hasNext() and a(), which returns the next page, over
 * the pages of a PDFBox document.
 */
public class j {

    private final PDFDoc doc;
    private final Iterator<PDPage> pages;

    j(PDFDoc doc, Iterator<PDPage> pages) {
        this.doc = doc;
        this.pages = pages;
    }

    public boolean hasNext() {
        return pages.hasNext();
    }

    public Page a() {
        return new Page(doc, pages.next());
    }
}
