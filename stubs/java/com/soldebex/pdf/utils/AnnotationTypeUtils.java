package com.soldebex.pdf.utils;

import android.content.Context;
import android.graphics.Color;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF SDK's annotation type helpers. A type is the place of an annotation's
 * subtype in the PDF standard's list (ISO 32000-1, table 169; SUBTYPES): its label is that
 * subtype's name; its default color is yellow for a highlight, red for the others.
 */
public class AnnotationTypeUtils {

    public static final List<String> SUBTYPES = Collections.unmodifiableList(Arrays.asList(
            "Text", "Link", "FreeText", "Line", "Square", "Circle", "Polygon", "PolyLine",
            "Highlight", "Underline", "Squiggly", "StrikeOut", "Stamp", "Caret", "Ink", "Popup",
            "FileAttachment", "Sound", "Movie", "Widget", "Screen", "PrinterMark", "TrapNet",
            "Watermark", "3D", "Redact"));

    public static String getAnnotationTypeLabel(Context context, int type) {
        return type >= 0 && type < SUBTYPES.size() ? SUBTYPES.get(type) : String.valueOf(type);
    }

    public static int getAnnotationColor(int type) {
        return type == SUBTYPES.indexOf("Highlight") ? Color.YELLOW : Color.RED;
    }
}
