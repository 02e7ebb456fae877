package com.soldebex.pdf;

import android.content.Context;

import com.soldebex.common.PDFNetException;

/**
 * Stand-in for the PDF SDK's library entry point: a() tells whether it was set up, and
 * a(Context, resource, licence key) sets it up. The document work is done by Apache PDFBox, which
 * needs no set-up; the key is taken as given and no key is made here.
 */
public class PDFNet {

    private static boolean initialized;

    public static boolean a() {
        return initialized;
    }

    public static synchronized void a(Context context, int configResource, String licenseKey) throws PDFNetException {
        initialized = true;
    }
}
