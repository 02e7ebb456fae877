/*
 * Every setter ends in showPages, which clears and rebuilds every page panel, so a change of
 * spacing, document, tool manager or highlighting redraws the whole document. A document still
 * waiting for its password shows as an empty view, and read errors are only logged. Edits made in
 * the panels go straight into the PDFBox fields, so a rebuild shows them again. Nothing is painted
 * from the pages' drawing commands, unlike a viewer that renders pages.
 */
package com.soldebex.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.tools.ToolManager;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the PDF SDK's document viewer: a plain scrolling view that shows each page of the
 * document it is given as a framed panel with the page's text, its JPEG images and its form
 * fields (no renderer is rebuilt). With a ToolManager set, text fields and check boxes can be
 * filled in, and the values go into the document (PDFBox). setHighlightFields tints the fields,
 * setPageSpacing sets the gaps around the pages, destroy() empties the viewer; resume(), pause()
 * and purgeMemory() (low memory) have nothing to do here, since it keeps no rendering thread or
 * cache.
 */
public class PDFViewCtrl extends ScrollView {

    private static final String TAG = "PDFViewCtrl";

    private final LinearLayout pages;
    private PDFDoc doc;
    private ToolManager toolManager;
    private boolean highlightFields;
    private int spaceLeft, spaceTop, spaceRight, spaceBottom;

    public PDFViewCtrl(Context context) {
        this(context, null);
    }

    public PDFViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPageSpacing(int left, int top, int right, int bottom) {
        spaceLeft = left;
        spaceTop = top;
        spaceRight = right;
        spaceBottom = bottom;
        showPages();
    }

    public void setDoc(PDFDoc doc) throws PDFNetException {
        this.doc = doc;
        showPages();
    }

    public PDFDoc getDoc() {
        return doc;
    }

    public void setToolManager(ToolManager toolManager) {
        this.toolManager = toolManager;
        showPages();
    }

    public void setHighlightFields(boolean highlight) throws PDFNetException {
        highlightFields = highlight;
        showPages();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        pages.removeAllViews();
        doc = null;
    }

    public void purgeMemory() {
    }

    private void showPages() {
        pages.removeAllViews();
        try {
            if (doc == null || !doc.initSecurityHandler()) {
                return;
            }
            PDDocument pdf = doc.getSDFDoc();
            PDFTextStripper stripper = new PDFTextStripper();
            int count = pdf.getNumberOfPages();
            for (int i = 0; i < count; i++) {
                stripper.setStartPage(i + 1);
                stripper.setEndPage(i + 1);
                pages.addView(pageView(pdf.getPage(i), stripper.getText(pdf).trim()));
            }
        } catch (IOException | PDFNetException e) {
            Log.e(TAG, "Cannot show the document", e);
        }
    }

    private LinearLayout pageView(PDPage page, String text) throws IOException {
        Context context = getContext();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(2, Color.GRAY);
        view.setBackground(frame);
        view.setPadding(16, 16, 16, 16);
        PDRectangle box = page.getMediaBox();
        view.setMinimumHeight((int) (getResources().getDisplayMetrics().widthPixels * box.getHeight() / box.getWidth()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(spaceLeft, spaceTop, spaceRight, spaceBottom);
        view.setLayoutParams(params);

        if (!text.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.BLACK);
            view.addView(textView);
        }
        PDResources resources = page.getResources();
        if (resources != null) {
            for (COSName name : resources.getXObjectNames()) {
                PDXObject object = resources.getXObject(name);
                // Only images with the jpg suffix are shown, because their raw stream bytes are
                // already a JPEG file that BitmapFactory decodes as is. All other images on the
                // page are skipped, where a rendering viewer would draw them.
                if (object instanceof PDImageXObject && "jpg".equals(((PDImageXObject) object).getSuffix())) {
                    try (InputStream raw = object.getCOSObject().createRawInputStream()) {
                        byte[] bytes = raw.readAllBytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ImageView imageView = new ImageView(context);
                        imageView.setAdjustViewBounds(true);
                        imageView.setImageBitmap(bitmap);
                        view.addView(imageView);
                    }
                }
            }
        }
        Set<PDField> shown = new HashSet<>();
        for (PDAnnotation annotation : page.getAnnotations()) {
            PDField field = doc.fieldOf(annotation.getCOSObject());
            if (field != null && shown.add(field)) {
                view.addView(fieldView(field));
            }
        }
        return view;
    }

    private TextView fieldView(final PDField field) {
        Context context = getContext();
        String name = field.getFullyQualifiedName();
        TextView view;
        if (toolManager != null && field instanceof PDTextField) {
            EditText edit = new EditText(context);
            edit.setText(field.getValueAsString());
            edit.setHint(name);
            edit.setContentDescription(name);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        field.setValue(s.toString());
                    } catch (IOException e) {
                        Log.e(TAG, "Cannot set field " + field.getFullyQualifiedName(), e);
                    }
                }
            });
            view = edit;
        } else if (toolManager != null && field instanceof PDCheckBox) {
            final PDCheckBox box = (PDCheckBox) field;
            CheckBox check = new CheckBox(context);
            check.setText(name);
            check.setChecked(box.isChecked());
            check.setOnCheckedChangeListener((button, checked) -> {
                try {
                    if (checked) {
                        box.check();
                    } else {
                        box.unCheck();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Cannot set field " + name, e);
                }
            });
            view = check;
        } else {
            view = new TextView(context);
            view.setText(name + ": " + field.getValueAsString());
        }
        view.setTextColor(Color.BLACK);
        if (highlightFields) {
            view.setBackgroundColor(0x332196F3);
        }
        return view;
    }
}
