package com.soldebex.pdf.config;

import android.app.Activity;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.ToolManager;

/**
 * Stand-in for the PDF SDK's tool manager builder: from() starts a builder, build(activity,
 * viewer) makes the ToolManager for that viewer.
 */
public class ToolManagerBuilder {

    private ToolManagerBuilder() {
    }

    public static ToolManagerBuilder from() {
        return new ToolManagerBuilder();
    }

    public ToolManager build(Activity activity, PDFViewCtrl viewCtrl) {
        return new ToolManager(viewCtrl);
    }
}
