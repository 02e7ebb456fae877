/*
 * Forwards diagnosis and risk selections to an MdmCalculator built from the given diagnosis codes,
 * and pushes each result to the ItemListView. Every selection method ends by sending the
 * recalculated MDM level to showSummary, so the summary always follows the latest change.
 */
package com.ixbetia.mobile.mdm;

import android.content.Context;

import com.im.data.model.DiagnosisCode;
import com.ixbetia.mobile.bill2.MdmCalculator;

import java.util.ArrayList;

public class ItemListPresenter {

    private Context context;
    private MdmCalculator model;
    private ItemListView view;

    public ItemListPresenter(Context context, ItemListView view, ArrayList<DiagnosisCode> codes) {
        this.context = context;
        this.view = view;
        this.model = new MdmCalculator(context, codes);
    }

    public String getCurrentKey() {
        return model.getMdmLevel();
    }

    public ArrayList<MdmCalculator.DxEntry> getItems() {
        return model.getDxData();
    }

    public MdmCalculator.CalcItem[] getItemArray() {
        return model.getCalcItems();
    }

    public void selectItemAt(String key, int index) {
        // The view first gets the key returned by the row selection, then the updated level.
        view.showKey(model.selectDxRow(key, index));
        view.showSummary(model.getMdmLevel());
    }

    public void selectItem(String key) {
        // The toggle result is the item's new selected state. The data level is recomputed before
        // the summary is refreshed.
        view.showSelection(key, model.toggleCalcItem(key));
        view.showFooter(model.computeDataLevel());
        view.showSummary(model.getMdmLevel());
    }

    public void showItemDetails(String key) {
        view.showStatus(model.applyRiskLevel(key));
        view.showSummary(model.getMdmLevel());
        // The array must hold at least three entries; indexes 0, 1 and 2 feed the name, detail and
        // subtitle.
        String[] details = model.getRiskRequirements(key);
        view.showName(details[0]);
        view.showDetail(details[1]);
        view.showSubtitle(details[2]);
    }

    public interface ItemListView {
        void showKey(String key);
        void showSelection(String itemId, boolean selected);
        void showName(String name);
        void showDetail(String detail);
        void showSubtitle(String subtitle);
        void showStatus(String status);
        void showFooter(String data);
        void showSummary(String summary);
    }
}
