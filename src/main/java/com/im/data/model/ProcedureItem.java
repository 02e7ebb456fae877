/*
 * Models one entry in a procedure list. An entry is either a category header or a selectable
 * procedure, carrying its codes, bundle and template ids, attribute requirements, quantity limits,
 * timing and display state. Plain getters and setters move these values in and out. copy() builds
 * a new item that carries most values across but resets some display state. The ProcedureAttribute
 * is held by reference, so a copy shares it with its source.
 */
package com.im.data.model;

import com.im.data.remote.json.objects.ProcedureAttribute;

public class ProcedureItem {
    boolean isEandM = false;
    boolean isCategoryHeader = false;
    String categoryName = "";
    String categoryId = "";
    int categorySelectedQuanitity = 0,categoryChildSize=0;
    int allowSingularCode = 0;
    /**
     * String fields start empty, so a new item's getters return "" rather than null. Only a caller
     * passing null through a setter can make one null.
     */
    String masterCoderCombo = "",timedProcedureRequirement="",description = "", CptCode = "", CPT = "", HPDC = "",
            BundleId = "", EAndMProcedureLevel = "",TemplateId="",ItemId="";
    /**
     * Stored as an int rather than a boolean, and it defaults to 0.
     */
    int AttributeRequired = 0;
    String AttributeType = "", DefaultText = "",OriginalText="",NumberOfMinutesSpent="",startTime="",stopTime="";
    /**
     * MaxQuantity defaults to 1 and SelectedQuantity to 0. Neither setter checks that the selected
     * quantity stays within the maximum.
     */
    int MaxQuantity =1, SelectedQuantity = 0;
    /**
     * All display-state flags start false. copy() forces isExpanded to true and does not carry
     * isLastChild or isShowingAtrributeData.
     */
    boolean isExpanded = false,isLastChild = false,isShowingAtrributeData=false,isAttributEdited = false;
    String defaultUnits = "",defaultMedication = "";
    /**
     * Each new item gets its own empty ProcedureAttribute, so getProcedureAttribute returns null
     * only if a caller has stored null.
     */
    ProcedureAttribute procedureAttribute = new ProcedureAttribute();
    boolean isFromSearch = false, isBundle = false;

    public boolean isEandM() {
        return isEandM;
    }

    public void setEandM(boolean EandM) {
        isEandM = EandM;
    }

    public boolean isCategoryHeader() {
        return isCategoryHeader;
    }

    public void setCategoryHeader(boolean categoryHeader) {
        isCategoryHeader = categoryHeader;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategorySelectedQuantity() {
        return categorySelectedQuanitity;
    }


    public void setCategoryChildSize(int categoryChildSize) {
        this.categoryChildSize = categoryChildSize;
    }

    public int getAllowSingularCode() {
        return allowSingularCode;
    }

    public void setAllowSingularCode(int allowSingularCode) {
        this.allowSingularCode = allowSingularCode;
    }

    public String getMasterCoderCombo() {
        return masterCoderCombo;
    }

    public void setMasterCoderCombo(String masterCoderCombo) {
        this.masterCoderCombo = masterCoderCombo;
    }

    public String getTimedProcedureRequirement() {
        return timedProcedureRequirement;
    }

    public void setTimedProcedureRequirement(String timedProcedureRequirement) {
        this.timedProcedureRequirement = timedProcedureRequirement;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * CptCode and CPT are separate fields with separate accessors. Setting one leaves the other
     * unchanged, and copy() carries both.
     */
    public String getCptCode() {
        return CptCode;
    }

    public void setCptCode(String cptCode) {
        CptCode = cptCode;
    }

    public ProcedureAttribute getProcedureAttribute() {
        return procedureAttribute;
    }

    /**
     * Stores the given reference rather than a copy. Later changes to that object show through
     * this item and through any copy made from it.
     */
    public void setProcedureAttribute(ProcedureAttribute procedureAttribute) {
        this.procedureAttribute = procedureAttribute;
    }

    public String getCPT() {
        return CPT;
    }

    public void setCPT(String CPT) {
        this.CPT = CPT;
    }

    public String getHPDC() {
        return HPDC;
    }

    public void setHPDC(String HPDC) {
        this.HPDC = HPDC;
    }

    public String getBundleId() {
        return BundleId;
    }

    public void setBundleId(String bundleId) {
        BundleId = bundleId;
    }

    public String getEAndMProcedureLevel() {
        return EAndMProcedureLevel;
    }

    public void setEAndMProcedureLevel(String EAndMProcedureLevel) {
        this.EAndMProcedureLevel = EAndMProcedureLevel;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public int getAttributeRequired() {
        return AttributeRequired;
    }

    public void setAttributeRequired(int attributeRequired) {
        AttributeRequired = attributeRequired;
    }

    public String getAttributeType() {
        return AttributeType;
    }

    public void setAttributeType(String attributeType) {
        AttributeType = attributeType;
    }

    public String getDefaultText() {
        return DefaultText;
    }

    public void setDefaultText(String defaultText) {
        DefaultText = defaultText;
    }

    /**
     * copy() does not carry OriginalText, so a copy holds "" here even though its DefaultText was
     * copied.
     */
    public String getOriginalText() {
        return OriginalText;
    }

    public void setOriginalText(String originalText) {
        OriginalText = originalText;
    }

    public String getNumberOfMinutesSpent() {
        return NumberOfMinutesSpent;
    }

    public void setNumberOfMinutesSpent(String numberOfMinutesSpent) {
        NumberOfMinutesSpent = numberOfMinutesSpent;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public int getMaxQuantity() {
        return MaxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        MaxQuantity = maxQuantity;
    }

    public int getSelectedQuantity() {
        return SelectedQuantity;
    }

    /**
     * Values above MaxQuantity or below 0 are stored as given.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        SelectedQuantity = selectedQuantity;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setLastChild(boolean lastChild) {
        isLastChild = lastChild;
    }

    public boolean isShowingAttributeData() {
        return isShowingAtrributeData;
    }

    public void setShowingAttributeData(boolean showingAtrributeData) {
        isShowingAtrributeData = showingAtrributeData;
    }

    public boolean isAttributeEdited() {
        return isAttributEdited;
    }

    public void setAttributeEdited(boolean attributEdited) {
        isAttributEdited = attributEdited;
    }

    public String getDefaultUnits() {
        return defaultUnits;
    }

    public void setDefaultUnits(String defaultUnits) {
        this.defaultUnits = defaultUnits;
    }

    public String getDefaultMedication() {
        return defaultMedication;
    }

    public void setDefaultMedication(String defaultMedication) {
        this.defaultMedication = defaultMedication;
    }

    public boolean isFromSearch() {
        return isFromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    public boolean isBundle() {
        return isBundle;
    }

    public void setBundle(boolean bundle) {
        isBundle = bundle;
    }


    /**
     * Builds a new item by passing this item's values through the setters. The copy is always
     * expanded. isLastChild, isShowingAtrributeData, OriginalText, allowSingularCode and the
     * category selected-quantity and child-size counters are not copied, so they keep their
     * defaults of false, "" or 0. Strings are immutable, so sharing them needs no copy. The
     * ProcedureAttribute, however, is the same object in both items, so editing it through either
     * one affects the other.
     */
    public ProcedureItem copy() {
        ProcedureItem procedureItem = new ProcedureItem();
        procedureItem.setEandM(this.isEandM());
        procedureItem.setCategoryHeader(this.isCategoryHeader());
        procedureItem.setCategoryName(this.getCategoryName());
        procedureItem.setCategoryId(this.getCategoryId());
        procedureItem.setMasterCoderCombo(this.getMasterCoderCombo());
        procedureItem.setDescription(this.getDescription());
        procedureItem.setCptCode(this.getCptCode());
        procedureItem.setCPT(this.getCPT());
        procedureItem.setHPDC(this.getHPDC());
        procedureItem.setBundleId(this.getBundleId());
        procedureItem.setEAndMProcedureLevel(this.getEAndMProcedureLevel());
        procedureItem.setTemplateId(this.getTemplateId());
        procedureItem.setItemId(this.getItemId());
        procedureItem.setAttributeRequired(this.getAttributeRequired());
        procedureItem.setAttributeType(this.getAttributeType());
        procedureItem.setDefaultText(this.getDefaultText());
        procedureItem.setNumberOfMinutesSpent(this.getNumberOfMinutesSpent());
        procedureItem.setAttributeEdited(this.isAttributeEdited());
        procedureItem.setStartTime(this.getStartTime());
        procedureItem.setStopTime(this.getStopTime());
        procedureItem.setMaxQuantity(this.getMaxQuantity());
        procedureItem.setSelectedQuantity(this.getSelectedQuantity());
        // Set to true whatever this item's own state is, so every copy starts expanded.
        procedureItem.setExpanded(true);
        procedureItem.setDefaultUnits(this.getDefaultUnits());
        procedureItem.setDefaultMedication(this.getDefaultMedication());
        procedureItem.setTimedProcedureRequirement(this.getTimedProcedureRequirement());
        // Shares the attribute object instead of cloning it.
        procedureItem.setProcedureAttribute(this.getProcedureAttribute());
        procedureItem.setFromSearch(this.isFromSearch());
        procedureItem.setBundle(this.isBundle());

    return procedureItem;
    }

}
