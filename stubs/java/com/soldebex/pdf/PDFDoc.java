package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.SecurityHandler;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Stand-in for the PDF SDK's document, handed on to Apache PDFBox (a PDDocument).
 * Opening: new() is an empty document; new(path) and new(stream) read a PDF. A PDF that needs a
 * password stays closed until initStdSecurityHandler(password) gives it: initSecurityHandler()
 * tells whether the document is open. Pages: pageCreate(rect) makes a page of that size,
 * pagePushBack(page) adds it at the end, getPageCount() counts the pages and getPageIterator()
 * iterates them. Security: setSecurityHandler(handler) encrypts the document on its next save,
 * removeSecurity() removes its encryption. Saving and closing: save(path, flags, progress) writes
 * the file (PDFBox chooses the file layout, so the flags are not used), close() closes.
 * getSDFDoc() is the underlying document, here the PDFBox one, which Image needs.
 */
public class PDFDoc {

    private PDDocument doc;
    private byte[] source;

    public PDFDoc() {
        doc = new PDDocument();
    }

    public PDFDoc(String path) throws PDFNetException {
        try {
            source = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new PDFNetException("Cannot read " + path, e);
        }
        open("");
    }

    public PDFDoc(InputStream in) throws PDFNetException, IOException {
        source = in.readAllBytes();
        open("");
    }

    private boolean open(String password) throws PDFNetException {
        try {
            doc = Loader.loadPDF(source, password);
        } catch (InvalidPasswordException e) {
            doc = null;
        } catch (IOException e) {
            throw new PDFNetException("Cannot open the PDF", e);
        }
        return doc != null;
    }

    private PDDocument opened() throws PDFNetException {
        if (doc == null) {
            throw new PDFNetException("The PDF needs its password", null);
        }
        return doc;
    }

    public boolean initSecurityHandler() throws PDFNetException {
        return doc != null;
    }

    public boolean initStdSecurityHandler(String password) throws PDFNetException {
        return doc != null || open(password);
    }

    public void removeSecurity() throws PDFNetException {
        opened().setAllSecurityToBeRemoved(true);
    }

    public void setSecurityHandler(SecurityHandler handler) throws PDFNetException {
        PDDocument d = opened();
        d.setAllSecurityToBeRemoved(false);
        try {
            d.protect(handler.policy());
        } catch (IOException e) {
            throw new PDFNetException("Cannot encrypt the PDF", e);
        }
    }

    public Page pageCreate(Rect size) throws PDFNetException {
        return new Page(this, new PDPage(size.rectangle));
    }

    public void pagePushBack(Page page) throws PDFNetException {
        opened().addPage(page.page);
    }

    public int getPageCount() throws PDFNetException {
        return opened().getNumberOfPages();
    }

    public PageIterator getPageIterator() throws PDFNetException {
        return new PageIterator(this, opened().getPages().iterator());
    }

    public PDDocument getSDFDoc() throws PDFNetException {
        return opened();
    }

    public void save(String path, long flags, Object progress) throws PDFNetException {
        try {
            opened().save(new File(path));
        } catch (IOException e) {
            throw new PDFNetException("Cannot save " + path, e);
        }
    }

    public void close() throws PDFNetException {
        try {
            if (doc != null) {
                doc.close();
            }
        } catch (IOException e) {
            throw new PDFNetException("Cannot close the PDF", e);
        }
    }

    /** The form field that owns the given widget annotation, or null. */
    PDField fieldOf(COSDictionary widget) {
        PDAcroForm form = doc == null ? null : doc.getDocumentCatalog().getAcroForm();
        if (form == null) {
            return null;
        }
        for (PDField field : form.getFieldTree()) {
            if (field instanceof PDTerminalField) {
                for (PDAnnotationWidget w : ((PDTerminalField) field).getWidgets()) {
                    if (w.getCOSObject() == widget) {
                        return field;
                    }
                }
            }
        }
        return null;
    }
}
