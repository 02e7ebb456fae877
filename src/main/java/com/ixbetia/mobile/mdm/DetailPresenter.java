/*
 * Forwards selections from a detail screen to a MasterCoderLevels model, built for one patient and
 * report id, and pushes the results to the DetailView. The four setters each write a differently
 * named selected index in the model: page index to MDM, page size to history, sort order to exam,
 * and filter mode to time. refreshHeader and refreshFooter both report through showPageIndex, from
 * the MDM and time resolutions respectively.
 */
package com.ixbetia.mobile.mdm;

import android.content.Context;

import com.im.data.model.EncounterForm;
import com.im.data.model.mastercoder.CategorySelection;
import com.ixbetia.mobile.bill2.MasterCoderLevels;

public class DetailPresenter {

    private Context context;
    private MasterCoderLevels model;
    private DetailView view;

    public DetailPresenter(Context context, DetailView view, String patientId, String reportId) {
        this.context = context;
        this.view = view;
        this.model = new MasterCoderLevels(context, patientId, reportId);
    }

    public void setPageIndex(int index) {
        model.setSelectedMdmIndex(index);
    }

    public void setPageSize(int size) {
        model.setSelectedHistoryIndex(size);
    }

    public void setSortOrder(int order) {
        model.setSelectedExamIndex(order);
    }

    public void setFilterMode(int mode) {
        model.setSelectedTimeIndex(mode);
    }

    public void refreshHeader() {
        view.showPageIndex(model.resolveMdmIndex());
    }

    public void refreshFooter() {
        // Shares showPageIndex with refreshHeader, so the view receives either index through the
        // same callback.
        view.showPageIndex(model.resolveTimeIndex());
    }

    public String getTitle() {
        return model.getCalculatedLevel();
    }

    public void applyQuery(String query) {
        view.showLabel(model.findLevel(query));
    }

    public EncounterForm getCurrentItem() {
        return model.buildRecord();
    }

    public CategorySelection getDetails() {
        return model.buildSelection();
    }

    /**
     * The view receives the selected guideline's name first (showTitle), then the reloaded MDM
     * data (showDetails).
     */
    public void refreshAt(int index) {
        view.showTitle(model.selectGuideline(index));
        view.showDetails(model.reloadMdmData());
    }

    public String[] getOptionNames() {
        return model.getGuideLines();
    }

    public int getCount() {
        // Returns the model's selected guideline value, not a number of options.
        return model.getSelectedGuideline();
    }

    public String getLabel() {
        return model.getCurrentGuideline();
    }

    public void refreshOptions() {
        // Reloads the MDM data without changing the selected guideline, unlike refreshAt.
        view.showDetails(model.reloadMdmData());
    }

    public interface DetailView {
        void showDetails(MasterCoderLevels.MdmLevelData data);
        void showTitle(String title);
        void showPageIndex(int index);
        void showLabel(String label);
    }
}
