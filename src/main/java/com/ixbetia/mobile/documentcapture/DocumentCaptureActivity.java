package com.ixbetia.mobile.documentcapture;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.images.Size;
import com.im.data.IntentConstants;
import com.im.data.model.patient.document.PatientDocument2;
import com.im.util.LogUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Captures the pages of a patient document or clinical note. There is no camera here: each page is
 * an image file on this machine, named in the path field, which goes through
 * DocumentImageProcessor as a camera picture would. Done builds the encrypted PDF of the
 * pages (DocumentPdfExporter); done and back return the file info under EXTRA_DOCUMENT_FILE_INFO
 * with EXTRA_IS_DOC_CAPTURE set, and no pages when none were built.
 */
public class DocumentCaptureActivity extends BaseActivity {

    private static final String TAG = "DocumentCaptureActivity";

    private PatientDocument2 mDocumentFileInfo;
    private DocumentImageProcessor mImageProcessor;
    private final ArrayList<String> mScannedImages = new ArrayList<String>();
    private EditText etImagePath;
    private TextView tvPageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_capture);
        mDocumentFileInfo = (PatientDocument2) getIntent().getSerializableExtra("EXTRA_DOCUMENT_FILE_INFO");
        if (mDocumentFileInfo == null) mDocumentFileInfo = new PatientDocument2();

        new File(IntentConstants.DOCS_CAPTURE_DIRECTORY).mkdirs();
        mImageProcessor = new DocumentImageProcessor(IntentConstants.DOCS_CAPTURE_DIRECTORY);
        mImageProcessor.setLandscape(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        etImagePath = (EditText) findViewById(R.id.et_image_path);
        tvPageCount = (TextView) findViewById(R.id.capture_image_label);
        findViewById(R.id.btn_capture_image).setOnClickListener(this);
        findViewById(R.id.btn_done_doc_capture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_capture_image:
                captureImage(etImagePath.getText().toString().trim());
                etImagePath.setText("");
                break;
            case R.id.btn_done_doc_capture:
                finishCapture();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        discardImages();
        returnResult();
    }

    /**
     * Reads the image file as the camera's picture bytes and keeps its processed page. The picture
     * fills the preview, so the preview has the picture's size.
     */
    private void captureImage(String imagePath) {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(imagePath).toPath());
        } catch (IOException e) {
            LogUtils.error(TAG, "Cannot read image " + imagePath);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0) {
            LogUtils.error(TAG, "Not an image: " + imagePath);
            return;
        }
        mImageProcessor.setPreviewSize(new Size(bounds.outWidth, bounds.outHeight));
        mScannedImages.add(mImageProcessor.saveImage(data));
        tvPageCount.setText(String.format(getString(R.string.doc_pages), mScannedImages.size()));
    }

    /**
     * The page images are deleted once they are in the PDF.
     */
    private void finishCapture() {
        if (mScannedImages.size() > 0) {
            DocumentPdfExporter exporter = new DocumentPdfExporter(IntentConstants.DOCS_CAPTURE_DIRECTORY);
            PatientDocument2 pdf = exporter.exportPdf(mScannedImages.toArray(new String[0]), UUID.randomUUID().toString());
            mDocumentFileInfo.setFileName(pdf.getFileName());
            mDocumentFileInfo.setDocumentId(pdf.getDocumentId());
            mDocumentFileInfo.setTotalPages(pdf.getTotalPages());
            discardImages();
        }
        returnResult();
    }

    private void discardImages() {
        for (String imagePath : mScannedImages) {
            mImageProcessor.deleteFile(imagePath);
        }
        mScannedImages.clear();
    }

    private void returnResult() {
        Intent result = new Intent();
        result.putExtra("EXTRA_DOCUMENT_FILE_INFO", mDocumentFileInfo);
        result.putExtra("EXTRA_IS_DOC_CAPTURE", true);
        setResult(RESULT_OK, result);
        finish();
    }
}
