/*
 * Previews a captured document as a PDF and hands control back to the capture flow. The document
 * arrives as EXTRA_DOCUMENT_FILE_INFO. On each resume the exporter writes a readable copy of its
 * file, and the viewer control shows that copy. Done or Back deletes the copy and finishes with
 * RESULT_OK and the launching intent. Retake deletes it and returns RESULT_CANCELED with the
 * document and a retake flag, which the caller turns into a new capture.
 */
package com.ixbetia.mobile.documentcapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.im.data.model.patient.document.PatientDocument2;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;

import java.io.File;

public class ViewPatientDocumentActivity extends BaseActivity {

    private DocumentPdfExporter mPdfBuilder;
    /**
     * Path of the readable PDF copy; it is deleted when the screen is left through Done, Back or
     * Retake.
     */
    private String mDecryptedPdf = null;
    private PatientDocument2 mDocumentFileInfo;
    private PDFDoc pdfDoc;
    private final int PDF_SPACING = 40;
    private final String mViewOnlyHeaderText = "View Only";


    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if( extras != null ){
            mDocumentFileInfo = (PatientDocument2) extras.getSerializable("EXTRA_DOCUMENT_FILE_INFO");
        }

        mPdfBuilder = new DocumentPdfExporter("//data//data//com.ixbetia.mobile//docs");

        setContentView(R.layout.activity_create_pdf_doc);
        findViewById(R.id.btn_done_doc_capture).setOnClickListener(this);

        Button btnRetake = findViewById(R.id.btn_retake);
        // Requires the document extra to be present. View-only documents get the "View Only"
        // header and lose the Retake button, so only Done or Back remain.
        if (mDocumentFileInfo.isViewOnly()) {
            TextView headerlbl = (TextView) findViewById(R.id.headerlbl);
            headerlbl.setText(mViewOnlyHeaderText);
            btnRetake.setVisibility(View.GONE);
        } else {
            btnRetake.setOnClickListener(this);
        }
    }

    private void loadPdfPreview() {

        Bundle extras = getIntent().getExtras();
        if (extras == null || mDocumentFileInfo == null) return;
        // Regenerated on every resume. The previous PDFDoc is closed only after the control shows
        // the new one, so the viewer is never left holding a closed document.
        mDecryptedPdf = mPdfBuilder.encryptFile(mDocumentFileInfo.getFileName());

        try {
            PDFDoc oldDoc = pdfDoc;
            pdfDoc = new PDFDoc(mDecryptedPdf);
            PDFViewCtrl ctrl = (PDFViewCtrl) findViewById(R.id.pdf_preview);
            ctrl.setPageSpacing(PDF_SPACING, PDF_SPACING, PDF_SPACING, PDF_SPACING);
            ctrl.setVisibility(View.VISIBLE);
            ctrl.setDoc(pdfDoc);
            if (oldDoc != null) oldDoc.close();

        } catch (PDFNetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        loadPdfPreview();
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case R.id.btn_done_doc_capture:

                finishWithResult();
                break;

            case R.id.btn_retake:

                retakeDocument();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onDestroy(){
        // Destroys the viewer before closing the document it displays.
        super.onDestroy();
        mPdfBuilder = null;
        PDFViewCtrl ctrl = (PDFViewCtrl) findViewById(R.id.pdf_preview);
        if (ctrl != null) ctrl.destroy();
        if (pdfDoc != null) {
            try {
                pdfDoc.close();
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        }
        pdfDoc = null;
    }

    private void finishWithResult() {
        deleteFileAtPath(mDecryptedPdf);
        // Returns the launching intent as the result, so the caller gets back the same
        // EXTRA_DOCUMENT_FILE_INFO it sent.
        setResult(Activity.RESULT_OK , getIntent());
        finish();
    }

    /**
     * Failures are only logged, so leaving the screen never stops on a missing file.
     */
    private void deleteFileAtPath(String filepath){
        try{
            File file = new File(filepath);
            file.delete();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /*
     * Clean-up instances of the previous document object, return a RETAKE code
     * and exit the page
     */
    private void retakeDocument() {
        deleteFileAtPath(mDecryptedPdf);
        returnRetakeResult();
    }

    private void returnRetakeResult() {
        Intent result = new Intent();
        result.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
        result.putExtra("EXTRA_IS_DOC_RETAKE", true);
        // The caller checks the retake flag rather than the result code, so RESULT_CANCELED still
        // starts a new capture there.
        setResult(Activity.RESULT_CANCELED, result);
        finish();
    }
}
