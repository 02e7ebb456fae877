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
 * password stays closed until a(password) gives it: b() tells whether the document is open.
 * Pages: a(rect) makes a page of that size, a(page) adds it at the end, l() counts the pages and
 * h() iterates them. Security: a(handler) encrypts the document on its next save, w() removes its
 * encryption. Saving and closing: a(path, flags, progress) writes the file (PDFBox chooses the
 * file layout, so the flags are not used), a() closes. q() is the PDFBox document, which Image
 * needs.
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

    public boolean b() throws PDFNetException {
        return doc != null;
    }

    public boolean a(String password) throws PDFNetException {
        return doc != null || open(password);
    }

    public void w() throws PDFNetException {
        opened().setAllSecurityToBeRemoved(true);
    }

    public void a(SecurityHandler handler) throws PDFNetException {
        PDDocument d = opened();
        d.setAllSecurityToBeRemoved(false);
        try {
            d.protect(handler.policy());
        } catch (IOException e) {
            throw new PDFNetException("Cannot encrypt the PDF", e);
        }
    }

    public Page a(Rect size) throws PDFNetException {
        return new Page(this, new PDPage(size.rectangle));
    }

    public void a(Page page) throws PDFNetException {
        opened().addPage(page.page);
    }

    public int l() throws PDFNetException {
        return opened().getNumberOfPages();
    }

    public j h() throws PDFNetException {
        return new j(this, opened().getPages().iterator());
    }

    public PDDocument q() throws PDFNetException {
        return opened();
    }

    public void a(String path, long flags, Object progress) throws PDFNetException {
        try {
            opened().save(new File(path));
        } catch (IOException e) {
            throw new PDFNetException("Cannot save " + path, e);
        }
    }

    public void a() throws PDFNetException {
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
