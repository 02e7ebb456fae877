package com.soldebex.pdf.tools;

import android.view.PointerIcon;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * Stand-in for the PDF SDK's tool manager, which handles the user's touches on a viewer: set on a
 * PDFViewCtrl, it lets the user fill in the form fields there. onChangePointerIcon shows the given
 * pointer over the viewer; isSkipNextTapEvent/resetSkipNextTapEvent read and clear the flag that
 * makes the viewer ignore the next tap.
 */
public class ToolManager {

    private final PDFViewCtrl viewCtrl;
    private boolean skipNextTapEvent;

    public ToolManager(PDFViewCtrl viewCtrl) {
        this.viewCtrl = viewCtrl;
    }

    public void onChangePointerIcon(PointerIcon pointerIcon) {
        viewCtrl.setPointerIcon(pointerIcon);
    }

    public boolean isSkipNextTapEvent() {
        return skipNextTapEvent;
    }

    public void resetSkipNextTapEvent() {
        skipNextTapEvent = false;
    }
}
