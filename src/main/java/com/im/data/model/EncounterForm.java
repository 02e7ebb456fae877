/*
 * Holds one encounter's coding values as plain strings: guideline, MDM, history, exam, time and MC
 * minutes, suggested and selected CPT, combo, the chosen date, and intervention CPT, date and
 * user. It is a BaseModel tied to the EncounterMasterCoderDao table class. Values come in through
 * the typed setters or through setFieldByName, which routes a source key to the matching member.
 * clear() empties the object so the same instance can be filled again.
 */
package com.im.data.model;

import com.im.data.local.dao.EncounterMasterCoderDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.io.Serializable;

public class EncounterForm extends BaseModel implements Serializable {
    /**
     * Every field starts as an empty string, so a new form's getters return "" rather than null. A
     * field can only become null when a caller passes null to a setter or to setFieldByName.
     */
    String encounterId="";
    String guideline="";
    String cptCode="";
    String mdm="";
    String history="";
    String exam="";
    String timeSpendInMinutes="";
    String suggestedCpt="";
    String selectedCpt="";
    String combo="";
    /**
     * Dates and ids are kept as raw strings, and this class does no parsing or format checking on
     * them.
     */
    String selectedDate="";
    String providerIMUserId="";
    String interventionCpt="";
    String interventionDate = "";
    String interventionIMUserId = "";
    String categoryId="";
    String mcMinutes="";

    /**
     * Resets every field to an empty string except mdm, which becomes "0". A cleared form
     * therefore differs from a newly built one, whose mdm is "". Code that tests mdm for emptiness
     * will treat a cleared form as having a value.
     */
    public void clear(){
        encounterId="";
        guideline="";
        cptCode="";
        mdm="0";
        history="";
        exam="";
        timeSpendInMinutes="";
        suggestedCpt="";
        selectedCpt="";
        combo="";
        selectedDate="";
        providerIMUserId="";
        interventionCpt="";
        interventionDate = "";
        interventionIMUserId = "";
        categoryId="";
        cptCode="";
        mcMinutes="";
    }

    public String getEncounterId() {
        return encounterId;
    }

    public void setEncounterId(String encounterId) {
        this.encounterId = encounterId;
    }

    public String getMcMinutes() {
        return mcMinutes;
    }

    public void setMcMinutes(String mcMinutes) {
        this.mcMinutes = mcMinutes;
    }

    public String getGuideline() {
        return guideline;
    }

    public void setGuideline(String guideline) {
        this.guideline = guideline;
    }

    public void setCptCode(String cptCode) {
        this.cptCode = cptCode;
    }

    public String getMdm() {
        return mdm;
    }

    public void setMdm(String mdm) {
        this.mdm = mdm;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getTimeSpendInMinutes() {
        return timeSpendInMinutes;
    }

    public void setTimeSpendInMinutes(String timeSpendInMinutes) {
        this.timeSpendInMinutes = timeSpendInMinutes;
    }

    public String getSuggestedCpt() {
        return suggestedCpt;
    }

    public void setSuggestedCpt(String suggestedCpt) {
        this.suggestedCpt = suggestedCpt;
    }

    public String getSelectedCpt() {
        return selectedCpt;
    }

    public void setSelectedCpt(String selectedCpt) {
        this.selectedCpt = selectedCpt;
    }

    public String getCombo() {
        return combo;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getProviderIMUserId() {
        return providerIMUserId;
    }

    public void setProviderIMUserId(String providerIMUserId) {
        this.providerIMUserId = providerIMUserId;
    }

    public String getInterventionCpt() {
        return interventionCpt;
    }

    public void setInterventionCpt(String interventionCpt) {
        this.interventionCpt = interventionCpt;
    }

    public String getInterventionDate() {
        return interventionDate;
    }

    public void setInterventionDate(String interventionDate) {
        this.interventionDate = interventionDate;
    }

    public String getInterventionIMUserId() {
        return interventionIMUserId;
    }

    public void setInterventionIMUserId(String interventionIMUserId) {
        this.interventionIMUserId = interventionIMUserId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    /**
     * Reports this model's table class as EncounterMasterCoderDao, as required by the BaseModel
     * override.
     */
    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return EncounterMasterCoderDao.class;
    }

    /**
     * Assigns fieldValue to the member whose key matches fieldName exactly, with case counted. For
     * example, "MDM" sets mdm and "SuggestedCPT" sets suggestedCpt. Any unknown name is ignored
     * without error. encounterId and categoryId have no key here, so this method cannot set them.
     * A null fieldName makes the string switch throw NullPointerException.
     */
    public void setFieldByName(String fieldName, String fieldValue){
        switch (fieldName){
            case "MCMinutes":
                mcMinutes=fieldValue;
                break;
            case "Guideline":
                guideline=fieldValue;
                break;
            case "CptCode":
                cptCode=fieldValue;
                break;
            case "MDM":
                mdm=fieldValue;
                break;
            case "History":
                history=fieldValue;
                break;
            case "Exam":
                exam=fieldValue;
                break;
            // The source key is spelled "TimeSpentInMinutes" while the member is
            // timeSpendInMinutes. Keep this key as it is when renaming the field.
            case "TimeSpentInMinutes":
                timeSpendInMinutes=fieldValue;
                break;
            case "SuggestedCPT":
                suggestedCpt=fieldValue;
                break;
            case "SelectedCPT":
                selectedCpt=fieldValue;
                break;
            case "Combo":
                combo=fieldValue;
                break;
            case "SelectedDate":
                selectedDate=fieldValue;
                break;
            case "ProviderIMUserId":
                providerIMUserId=fieldValue;
                break;
            case "InterventionCPT":
                interventionCpt=fieldValue;
                break;
            case "InterventionDate":
                interventionDate=fieldValue;
                break;
            case "InterventionIMUserId":
                interventionIMUserId=fieldValue;
                break;
        }
    }
}
