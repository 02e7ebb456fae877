/*
 * Makes a PDFViewCtrl and loads the PDF at the argument uri's path; if loading fails, it logs and
 * returns the viewer without a document.
 */
package com.soldebex.pdf.controls;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.config.BaseViewerBuilderImpl;

/**
 * Stand-in for the PDF SDK's viewer tab fragment: a PDFViewCtrl showing the file that its
 * arguments' uri names.
 */
public class PdfViewCtrlTabFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PDFViewCtrl viewCtrl = new PDFViewCtrl(inflater.getContext());
        Uri uri = getArguments() == null ? null : getArguments().getParcelable(BaseViewerBuilderImpl.ARG_FILE_URI);
        if (uri != null) {
            try {
                viewCtrl.setDoc(new PDFDoc(uri.getPath()));
            } catch (PDFNetException e) {
                Log.e("PdfViewCtrlTabFragment2", "Cannot open " + uri, e);
            }
        }
        return viewCtrl;
    }
}
