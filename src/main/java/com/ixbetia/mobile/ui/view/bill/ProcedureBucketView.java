/*
 * A LinearLayout holding one procedure row, whose child views come from the layout it is inflated
 * with, since no constructor adds or looks up any view. Each getter finds its child by id on first
 * use and caches it, so later calls skip the lookup. A lookup that returns null is not remembered,
 * so the next call searches again. setModifiersText writes to the cached modifiers field directly
 * rather than through its getter.
 */
package com.ixbetia.mobile.ui.view.bill;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.diagnosis.DiagnosisListView;

public class ProcedureBucketView extends LinearLayout {

    private static final String TAG = "ProcedureBucketView";

    private DiagnosisListView mDiagnosisList;
    private TextView mCptLabel;
    private TextView mModifiersLabel;

    private TextView mNotesLabel;

    public ProcedureBucketView(Context context) {
        super(context);
    }

    public ProcedureBucketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcedureBucketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiagnosisListView getDiagnosisListView() {
        if (mDiagnosisList == null) {
            mDiagnosisList = findViewById(R.id.list);
        }
        return mDiagnosisList;
    }

    public TextView getCptLabel() {
        if (mCptLabel == null) {
            mCptLabel = findViewById(R.id.txtProcedureItem);
        }
        return mCptLabel;
    }

    public TextView getModifiersView() {
        if (mModifiersLabel == null) {
            mModifiersLabel = findViewById(R.id.addModifier);
        }
        return mModifiersLabel;
    }

    public TextView getNotesView() {
        if (mNotesLabel == null) {
            mNotesLabel = findViewById(R.id.addNotes);
        }
        return mNotesLabel;
    }

    /**
     * Touches the cached field without a lookup, so getModifiersView must already have been called
     * and found the view, or the field is still null.
     */
    public void setModifiersText(String text) {
        mModifiersLabel.setText(text);
    }

}
