package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;

/**
 * Stand-in for the PDF SDK's element writer, handed on to a PDFBox PDPageContentStream:
 * a(page) starts writing onto the page (after what it holds), b(element) draws an element and
 * a() ends the writing.
 */
public class ElementWriter {

    private PDPageContentStream content;

    public ElementWriter() {
    }

    public void a(Page page) throws PDFNetException {
        try {
            content = new PDPageContentStream(page.doc.q(), page.page, PDPageContentStream.AppendMode.APPEND, true);
        } catch (IOException e) {
            throw new PDFNetException("Cannot write onto the page", e);
        }
    }

    public void b(Element element) throws PDFNetException {
        try {
            content.drawImage(element.image.image, element.x, element.y, element.width, element.height);
        } catch (IOException e) {
            throw new PDFNetException("Cannot draw onto the page", e);
        }
    }

    public void a() throws PDFNetException {
        try {
            content.close();
        } catch (IOException e) {
            throw new PDFNetException("Cannot finish the page", e);
        }
        content = null;
    }
}
