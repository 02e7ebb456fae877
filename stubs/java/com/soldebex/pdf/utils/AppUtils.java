package com.soldebex.pdf.utils;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFViewCtrl;

/**
 * Stand-in for the PDF SDK's viewer helper: setupPDFViewCtrl(viewer) sets a viewer up before a
 * document is shown in it. The stand-in viewer needs no set-up, so this leaves it as it is.
 */
public class AppUtils {

    public static void setupPDFViewCtrl(PDFViewCtrl viewCtrl) throws PDFNetException {
    }
}
