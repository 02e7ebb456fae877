package com.ixbetia.mobile.dialog;

import android.content.Context;

/**
 * A titled message with an OK button, shown like {@link ErrorDialog}.
 */
public class InfoDialog extends ErrorDialog {

    public InfoDialog(Context context, int titleId, int messageId) {
        super(context, titleId, messageId);
    }
}
