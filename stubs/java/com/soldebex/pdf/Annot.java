package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.utils.AnnotationTypeUtils;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceCharacteristicsDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;

import java.io.IOException;

/**
 * Stand-in for the PDF SDK's annotation: a PDFBox PDAnnotation. getType() is its type, the place of
 * its subtype in the PDF standard's list of annotation types (AnnotationTypeUtils.SUBTYPES), so
 * that a widget is 19; an unknown subtype gives -1.
 */
public class Annot {

    final PDFDoc doc;
    final PDAnnotation annotation;

    Annot(PDFDoc doc, PDAnnotation annotation) {
        this.doc = doc;
        this.annotation = annotation;
    }

    protected Annot(Annot other) {
        this(other.doc, other.annotation);
    }

    public int getType() {
        return AnnotationTypeUtils.SUBTYPES.indexOf(annotation.getSubtype());
    }

    /** The form field this widget belongs to (for Widget.getField). */
    protected Field widgetField() {
        PDField field = doc.fieldOf(annotation.getCOSObject());
        return field == null ? null : new Field(field);
    }

    /** Sets the widget's caption (the /MK /CA entry), for Widget.setStaticCaptionText. */
    protected void setCaption(String caption) {
        PDAnnotationWidget widget = new PDAnnotationWidget(annotation.getCOSObject());
        PDAppearanceCharacteristicsDictionary mk = widget.getAppearanceCharacteristics();
        if (mk == null) {
            mk = new PDAppearanceCharacteristicsDictionary(new COSDictionary());
            widget.setAppearanceCharacteristics(mk);
        }
        mk.setNormalCaption(caption);
    }

    /**
     * Replaces the widget's look by one that shows just its caption, for
     * Widget.refreshAppearance.
     */
    protected void redrawFromCaption() throws PDFNetException {
        PDAnnotationWidget widget = new PDAnnotationWidget(annotation.getCOSObject());
        PDAppearanceCharacteristicsDictionary mk = widget.getAppearanceCharacteristics();
        String caption = mk == null ? null : mk.getNormalCaption();
        PDRectangle area = widget.getRectangle();
        PDAppearanceStream look = new PDAppearanceStream(doc.getSDFDoc());
        look.setBBox(new PDRectangle(area.getWidth(), area.getHeight()));
        look.setResources(new PDResources());
        try (PDPageContentStream content = new PDPageContentStream(doc.getSDFDoc(), look)) {
            if (caption != null && !caption.isEmpty()) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 10);
                content.newLineAtOffset(2, (area.getHeight() - 10) / 2 + 2);
                content.showText(caption);
                content.endText();
            }
        } catch (IOException e) {
            throw new PDFNetException("Cannot draw the widget", e);
        }
        PDAppearanceDictionary appearance = new PDAppearanceDictionary();
        appearance.setNormalAppearance(look);
        widget.setAppearance(appearance);
    }
}
