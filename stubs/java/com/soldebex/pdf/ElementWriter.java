package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;

/**
 * Stand-in for the PDF SDK's element writer, handed on to a PDFBox PDPageContentStream:
 * begin(page) starts writing onto the page (after what it holds), writePlacedElement(element)
 * draws an element and end() ends the writing.
 */
public class ElementWriter {

    private PDPageContentStream content;

    public ElementWriter() {
    }

    public void begin(Page page) throws PDFNetException {
        try {
            content = new PDPageContentStream(page.doc.getSDFDoc(), page.page, PDPageContentStream.AppendMode.APPEND, true);
        } catch (IOException e) {
            throw new PDFNetException("Cannot write onto the page", e);
        }
    }

    public void writePlacedElement(Element element) throws PDFNetException {
        try {
            content.drawImage(element.image.image, element.x, element.y, element.width, element.height);
        } catch (IOException e) {
            throw new PDFNetException("Cannot draw onto the page", e);
        }
    }

    public void end() throws PDFNetException {
        try {
            content.close();
        } catch (IOException e) {
            throw new PDFNetException("Cannot finish the page", e);
        }
        content = null;
    }
}
