package com.soldebex.common;

/**
 * Stand-in for the PDF SDK's checked exception: thrown by the stand-in's document classes when
 * the PDF library under them (Apache PDFBox) fails.
 */
public class PDFNetException extends Exception {

    public PDFNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
