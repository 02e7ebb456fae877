package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import org.apache.pdfbox.pdmodel.PDPage;

import java.io.IOException;

/**
 * Stand-in for the PDF SDK's page: a PDFBox PDPage of a document. getNumAnnots() is the number of
 * the page's annotations and getAnnot(index) the annotation at that index.
 */
public class Page {

    final PDFDoc doc;
    final PDPage page;

    Page(PDFDoc doc, PDPage page) {
        this.doc = doc;
        this.page = page;
    }

    public int getNumAnnots() throws PDFNetException {
        try {
            return page.getAnnotations().size();
        } catch (IOException e) {
            throw new PDFNetException("Cannot read the page's annotations", e);
        }
    }

    public Annot getAnnot(int index) throws PDFNetException {
        try {
            return new Annot(doc, page.getAnnotations().get(index));
        } catch (IOException e) {
            throw new PDFNetException("Cannot read the page's annotations", e);
        }
    }
}
