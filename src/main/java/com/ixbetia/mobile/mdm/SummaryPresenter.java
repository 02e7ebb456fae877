/*
 * Forwards tab selections and queries from a summary screen to a MasterCoderCodes model, built for
 * one patient and report id, and pushes results to the SummaryView. setTabIndex writes the MDM
 * index and setSubTabIndex the time index. The two refresh-list methods report the resolved MDM or
 * time index through the same showIndex callback. getName, getCode and getLabel return the
 * calculated code, the MDM URL and the time URL.
 */
package com.ixbetia.mobile.mdm;

import android.content.Context;

import com.im.data.model.EncounterForm;
import com.im.data.model.mastercoder.CategorySelection;
import com.ixbetia.mobile.bill2.MasterCoderCodes;

public class SummaryPresenter {

    private Context context;
    private MasterCoderCodes model;
    private SummaryView view;

    public SummaryPresenter(Context context, SummaryView view, String patientId, String reportId) {
        this.context = context;
        this.view = view;
        this.model = new MasterCoderCodes(context, patientId, reportId);
    }

    public void setTabIndex(int index) {
        model.setSelectedMdmIndex(index);
    }

    public void setSubTabIndex(int index) {
        model.setSelectedTimeIndex(index);
    }

    public void refreshFirstList() {
        view.showIndex(model.resolveMdmIndex());
    }

    public void applyFilter(String filter) {
        // The view receives the model's MDM lookup result for this filter as plain text.
        view.showText(model.findMdm(filter));
    }

    public void refreshSecondList() {
        view.showIndex(model.resolveTimeIndex());
    }

    public String getName() {
        return model.getCalculatedCode();
    }

    public String getCode() {
        return model.getMdmUrl();
    }

    public String getLabel() {
        return model.getTimeUrl();
    }

    public EncounterForm getCurrentItem() {
        return model.buildRecord();
    }

    public CategorySelection getDetails() {
        return model.buildSelection();
    }

    public void refreshTotals() {
        // Pushes freshly reloaded MDM code data to the view's showState.
        view.showState(model.reloadMdmData());
    }

    public interface SummaryView {
        void showState(MasterCoderCodes.MdmCodeData data);
        void showIndex(int index);
        void showText(String text);
    }
}
