package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;

/**
 * Stand-in for the PDF SDK's image: create(document, path) reads an image file into the document
 * (a PDFBox PDImageXObject); getImageWidth() and getImageHeight() are its width and height in
 * pixels.
 */
public class Image {

    final PDImageXObject image;

    private Image(PDImageXObject image) {
        this.image = image;
    }

    public static Image create(PDDocument doc, String path) throws PDFNetException {
        try {
            return new Image(PDImageXObject.createFromFile(path, doc));
        } catch (IOException e) {
            throw new PDFNetException("Cannot read the image " + path, e);
        }
    }

    public int getImageWidth() {
        return image.getWidth();
    }

    public int getImageHeight() {
        return image.getHeight();
    }
}
