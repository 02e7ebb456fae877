/*
 * Base class for bill detail child fragments. Each helper delegates to the parent fragment, cast
 * to BillDetailsFragment, for diagnoses, modifiers, procedure buckets, diagnosis lookup and the
 * current site's HCC flag. Subclasses must therefore be hosted as children of a
 * BillDetailsFragment or a subtype of it. Any other parent makes the cast throw
 * ClassCastException, and with no parent each helper throws NullPointerException.
 */
package com.ixbetia.mobile.ui.fragment.billdetail;

import com.im.data.model.CodeModifier;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.procedure.ProcedureBill;
import com.ixbetia.mobile.ui.activity.patienteditor.BillDetailsFragment;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;

import java.util.ArrayList;

public abstract class BillDetailFragment extends IMFragment {
    private static final String TAG = "BillDetailFragment";

    protected ArrayList<DiagnosisCode> getBillDiagnoses() {
        return getBillDetailFragment().getDiagnoses();
    }

    protected ArrayList<CodeModifier> getModifiers() {
        return getBillDetailFragment().getModifiers();
    }

    protected ArrayList<ProcedureBill> getProcedureBuckets() {
        return getBillDetailFragment().getProcedureBuckets();
    }

    protected BillDetailsFragment getBillDetailFragment() {
        return (BillDetailsFragment) getParentFragment();
    }

    protected boolean doesDiagnosisExist(DiagnosisCode code) {
        return getBillDetailFragment().containsDiagnosis(code);
    }

    protected boolean isCurrentSiteHccEnabled() {
        return getBillDetailFragment().getCurrentSite().isHcc();
    }
}
