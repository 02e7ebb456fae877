/*
 * Holds one procedure category deserialized by Gson from JSON, with each field filled from the key
 * in its SerializedName annotation. A key missing from the JSON leaves the field's initializer in
 * place, so the two flags stay false, the combo stays an empty string, and procedureItems stays
 * null rather than an empty list.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class CategoryData {

    @SerializedName("AllowSingularCodeSelectionFromCategory")
    public Boolean allowSingularCodeSelectionFromCategory = false;
    @SerializedName("CalculatorType")
    public String calculatorType;
    @SerializedName("CalculatorUnits")
    public String calculatorUnits;
    @SerializedName("ContextFilters")
    public Object contextFilters;
    @SerializedName("Id")
    public String id;
    @SerializedName("LinkedMasterCoderCombo")
    public String linkedMasterCoderCombo = "";
    @SerializedName("Name")
    public String name;
    @SerializedName("ProcedureItems")
    public List<ProcedureItem> procedureItems = null;
    @SerializedName("Sequence")
    public Integer sequence;
    @SerializedName("UsesCalculator")
    public Boolean usesCalculator;
    @SerializedName("UsesMasterCoder")
    public Boolean usesMasterCoder = false;

}
