/*
 * Exposes a ProcedureAttributeHelper to a procedure screen through getters and setters with names
 * different from the model members they reach. Note text is reached by setProcedureName and
 * getCode. Default note text is reached by getNotes and setNotes. Time elapsed goes through
 * setQuantity and getCountValue, and time ranges through setEntries and getEntries. Laceration
 * total length goes through setRate and getAverageRate, lengths through setAmounts and getAmounts,
 * dimensions through setMatrix and getMatrix, and area through setDiscount and getTotal. The
 * infusion is set with setNames and read with the three label getters. The view is supplied
 * separately through setView.
 */
package com.ixbetia.mobile.mdm;

import android.content.Context;

import com.im.data.remote.json.objects.ProcedureAttribute;
import com.ixbetia.mobile.bill2.ProcedureAttributeHelper;

import java.util.ArrayList;

public class ProcedurePresenter {

    public interface ProcedureView {

    }

    private Context context;
    private ProcedureAttributeHelper model;
    private ProcedureView view;

    public ProcedurePresenter(Context context) {
        this.context = context;
        this.model = new ProcedureAttributeHelper(context);
    }

    public void setProcedureName(String title) {
        model.setNoteText(title);
    }

    public void addAttribute(ProcedureAttribute attribute) {
        model.setAttribute(attribute);
    }

    public void removeAttribute(ProcedureAttribute attribute) {
        // Records attribute replacements in the model; saveProcedure later calls the matching
        // applyAttributeReplacements.
        model.setAttributeReplacements(attribute);
    }

    public void saveProcedure() {
        model.applyAttributeReplacements();
    }

    public String getNotes() {
        return model.getDefaultNoteText();
    }

    public String getCode() {
        return model.getNoteText();
    }

    public void setNotes(String text) {
        model.setDefaultNoteText(text);
    }

    public String[] getAttributeNames() {
        return model.getQuickNotes();
    }

    public void setView(ProcedureView view) {
        this.view = view;
    }

    public void setQuantity(int amount) {
        model.setTimeElapsed(amount);
    }

    public void setEntries(ArrayList<String[]> attributes) {
        model.setTimeRanges(attributes);
    }

    public void setRate(double rate) {
        model.setLacerationTotalLength(rate);
    }

    public void setAmounts(ArrayList<Double> amounts) {
        model.setLacerationLengths(amounts);
    }

    public void setCount(int count) {
        model.applyProcedureParameters(count);
    }

    public int getAttributeCount() {
        // The status getters each return one model status: note, time, laceration length, infusion
        // and laceration area.
        return model.getProcedureNoteStatus();
    }

    public int getPriority() {
        return model.getTimeStatus();
    }

    public int getDuration() {
        return model.getLacerationLengthStatus();
    }

    public int getSequence() {
        return model.getInfusionStatus();
    }

    public int getPrice() {
        return model.getLacerationAreaStatus();
    }

    public boolean isActive() {
        // The three flag getters report whether the time, laceration length and laceration area
        // sections are expanded.
        return model.isTimeExpanded();
    }

    public boolean isLocked() {
        return model.isLacerationLengthExpanded();
    }

    public boolean isDeleted() {
        return model.isLacerationAreaExpanded();
    }

    public void setDiscount(double discount) {
        model.setLacerationArea(discount);
    }

    public ProcedureAttributeHelper getProcedureModel() {
        // Returns the helper itself, so callers can change its state without going through this
        // presenter.
        return model;
    }

    public void setMatrix(ArrayList<Double[]> matrix) {
        model.setLacerationDimensions(matrix);
    }

    public void setNames(String names, String units, String medication) {
        model.setInfusion(names, units, medication);
    }

    public String getFirstLabel() {
        return model.getInfusionUnits();
    }

    public String getSecondLabel() {
        return model.getInfusionUnitType();
    }

    public String getThirdLabel() {
        return model.getInfusionMedication();
    }

    public ArrayList<Double> getAmounts() {
        return model.getLacerationLengths();
    }

    public Double getAverageRate() {
        return model.getLacerationTotalLength();
    }

    public ArrayList<String[]> getEntries() {
        return model.getTimeRanges();
    }

    public int getCountValue() {
        return model.getTimeElapsed();
    }

    public ArrayList<Double[]> getMatrix() {
        return model.getLacerationAreaDimensions();
    }

    public Double getTotal() {
        return model.getLacerationArea();
    }
}
