package com.soldebex.pdf;

import org.apache.pdfbox.pdmodel.PDPage;

import java.util.Iterator;

/**
 * Stand-in for the PDF SDK's page iterator: hasNext() and next(), which returns the next page, over
 * the pages of a PDFBox document.
 */
public class PageIterator {

    private final PDFDoc doc;
    private final Iterator<PDPage> pages;

    PageIterator(PDFDoc doc, Iterator<PDPage> pages) {
        this.doc = doc;
        this.pages = pages;
    }

    public boolean hasNext() {
        return pages.hasNext();
    }

    public Page next() {
        return new Page(doc, pages.next());
    }
}
