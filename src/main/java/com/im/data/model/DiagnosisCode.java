/*
 * Represents one diagnosis code, filled either by Gson through the SerializedName fields or tag by
 * tag through setAttribute, and copied into the visit and encounter subclasses. The conversion
 * methods copy its fields into a new VisitDiagnosis or EncounterDiagnosis, each of which names its
 * own DAO class, and the build methods expand this code plus its secondary codes into a list of
 * visit diagnoses. Equality uses code and description ignoring case, hashing uses the code alone.
 * Selection state and category name live only on this object, and sortByRank orders lists with
 * unranked entries last.
 */
package com.im.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.im.data.local.dao.DiagnosisDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.text.TagValueParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

@SuppressWarnings("unused")
public class DiagnosisCode extends BaseModel implements Serializable {
    private static final long serialVersionUID = -6721667731874388237L;
    private static final String TAG = DiagnosisCode.class.getSimpleName();
    public static final String KEY_ICD10CODE = "Icd10";
    public static final String KEY_DESCRIPTION = "DXName";
    public static final String KEY_IS_HCC = "IsHcc";
    public static final String KEY_RANK = "DXRank";
    public static final String KEY_MODIFIERS_REQUIRED = "ModifiersRequired";
    public static final String KEY_ROOT_VENDOR_CODE = "Root";
    public static final String KEY_SELECTED_VENDOR_MODIFIER_CODES = "Modifier";
    public static final String KEY_MODIFIED_VENDOR_CODE = "Hpc";
    public static final String KEY_TITLE = "RootConceptDesc";
    public static final String KEY_EXPIRATION_DATE = "ExpirationDate";

    public int flagIcdTenDiagnosis = 1;

    /**
     * Starts as an empty string, while the other strings start null.
     */
    @SerializedName("SelectedVendorModifierCodes")
    public String selectedVendorModifierCodes = "";

    @SerializedName("Description")
    public String description;

    @SerializedName("Icd10Code")
    public String icd10Code;

    @SerializedName("IsHcc")
    public boolean isHcc;

    @SerializedName("ModifiersRequired")
    public boolean areModifiersRequired;

    @SerializedName("RootVendorCode")
    public String rootVendorCode;

    @SerializedName("ModifiedVendorCode")
    public String modifiedVendorCode;

    @SerializedName("Title")
    public String title;

    /**
     * Each entry supplies the code and description of one extra row in buildVisitDiagnoses and
     * buildDiagnosisList.
     */
    @SerializedName("SecondaryDiagnosisCodes")
    public ArrayList<Diagnosis> secondaryDiagnosisCodeList;


    @SerializedName("Rank")
    public int rank;

    @SerializedName("Type")
    public String type;

    @SerializedName("ExpirationDate")
    public String expirationDate;

    /**
     * selected and categoryName have no SerializedName; the copy constructor leaves both at their
     * defaults, while the conversions copy categoryName but never selected.
     */
    private boolean selected;
    private String categoryName;

    public DiagnosisCode() {
    }

    /**
     * Copies each serialized field by assignment, so secondaryDiagnosisCodeList is the same list
     * object as the source's; flagIcdTenDiagnosis, selected and categoryName keep their defaults.
     */
    public DiagnosisCode(DiagnosisCode diagnosisCode) {
        this.description = diagnosisCode.description;
        this.icd10Code = diagnosisCode.icd10Code;
        this.isHcc = diagnosisCode.isHcc;
        this.areModifiersRequired = diagnosisCode.areModifiersRequired;
        this.rootVendorCode = diagnosisCode.rootVendorCode;
        this.selectedVendorModifierCodes = diagnosisCode.selectedVendorModifierCodes;
        this.modifiedVendorCode = diagnosisCode.modifiedVendorCode;
        this.title = diagnosisCode.title;
        this.secondaryDiagnosisCodeList = diagnosisCode.secondaryDiagnosisCodeList;
        this.rank = diagnosisCode.rank;
        this.type = diagnosisCode.type;
        this.expirationDate = diagnosisCode.expirationDate;
    }

    @Override
    public boolean equals(Object other) {
        boolean response = false;
        if (other != null && other instanceof DiagnosisCode) {
            // Both parts compare ignoring case, so I10 with Hypertension equals i10 with
            // HYPERTENSION; instanceof lets a subclass instance match a plain DiagnosisCode, and
            // other must have a non-null code and description or this throws NullPointerException.
            if (((DiagnosisCode) other).icd10Code.equalsIgnoreCase(this.icd10Code) &&
                    ((DiagnosisCode) other).description.equalsIgnoreCase(this.description)) {
                response = true;
            }
        }
        return response;
    }

    @Override
    public int hashCode() {
        // Hashes only the lower-cased code, so objects that are equal share a hash, and
        // Locale.ROOT keeps the lower-casing the same in every device locale; icd10Code must be
        // non-null.
        return this.icd10Code.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return DiagnosisDao.class;
    }


    /**
     * Copies this code into a new VisitDiagnosis with patientVisitId unset; unlike
     * toEncounterDiagnosis it does not carry secondaryDiagnosisCodeList.
     */
    public VisitDiagnosis toVisitDiagnosis() {
        VisitDiagnosis obj = new VisitDiagnosis();

        obj.icd10Code = this.icd10Code;
        obj.description = this.description;
        obj.isHcc = this.isHcc;
        obj.rank = this.rank;
        obj.areModifiersRequired = this.areModifiersRequired;
        obj.rootVendorCode = this.rootVendorCode;
        obj.selectedVendorModifierCodes = this.selectedVendorModifierCodes;
        obj.modifiedVendorCode = this.modifiedVendorCode;
        obj.title = this.title;
        obj.rank = this.rank;
        obj.type = this.type;
        obj.expirationDate = this.expirationDate;
        obj.setCategoryName(this.categoryName);
        return obj;
    }

    /**
     * Builds Visit Diagnosis list.
     *
     * @return
     */
    public ArrayList<VisitDiagnosis> buildVisitDiagnoses() {
        ArrayList<VisitDiagnosis> result = new ArrayList<>();
        // Passing null keeps this object's own code and description, so the primary entry always
        // comes first; with two secondary codes the result holds three entries, primary then
        // secondaries in list order.
        VisitDiagnosis primaryDiagnosis = this.toVisitDiagnosisFor((Diagnosis) null);
        result.add(primaryDiagnosis);

        // A null or empty secondary list leaves a result of just the primary entry.
        if (this.secondaryDiagnosisCodeList != null && this.secondaryDiagnosisCodeList.size() > 0) {
            for (int index = 0; index < this.secondaryDiagnosisCodeList.size(); index++) {
                VisitDiagnosis secondaryDiagnosis = this.toVisitDiagnosisFor(this.secondaryDiagnosisCodeList.get(index));
                result.add(secondaryDiagnosis);
            }
        }
        return result;
    }

    /**
     * Builds Diagnosis list.
     *
     * @return
     */
    public ArrayList<DiagnosisCode> buildDiagnosisList() {
        ArrayList<DiagnosisCode> result = new ArrayList<>();
        // Same steps as buildVisitDiagnoses; each element is a VisitDiagnosis, typed here as its
        // DiagnosisCode parent.
        VisitDiagnosis primaryDiagnosis = this.toVisitDiagnosisFor((Diagnosis) null);
        result.add(primaryDiagnosis);

        if (this.secondaryDiagnosisCodeList != null && this.secondaryDiagnosisCodeList.size() > 0) {
            for (int index = 0; index < this.secondaryDiagnosisCodeList.size(); index++) {
                VisitDiagnosis secondaryDiagnosis = this.toVisitDiagnosisFor(this.secondaryDiagnosisCodeList.get(index));
                result.add(secondaryDiagnosis);
            }
        }
        return result;
    }

    /**
     * Builds a visit diagnosis; code and description come from the given diagnosis when it is not null.
     *
     * @param diagnosis
     * @return
     */
    public VisitDiagnosis toVisitDiagnosisFor(Diagnosis diagnosis) {
        VisitDiagnosis obj = new VisitDiagnosis();
        obj.icd10Code = this.icd10Code;
        obj.description = this.description;
        // Only code and description come from diagnosis; rank, HCC flag, vendor codes, title, type
        // and expiry still come from this code, so each secondary entry shares the primary's other
        // data.
        if (diagnosis != null) {
            obj.icd10Code = diagnosis.icd10Code;
            obj.description = diagnosis.description;
        }
        obj.setCategoryName(this.categoryName);
        obj.isHcc = this.isHcc;
        obj.rank = this.rank;
        obj.areModifiersRequired = this.areModifiersRequired;
        obj.rootVendorCode = this.rootVendorCode;
        obj.selectedVendorModifierCodes = this.selectedVendorModifierCodes;
        obj.modifiedVendorCode = this.modifiedVendorCode;
        obj.title = this.title;
        obj.rank = this.rank;
        obj.type = this.type;
        obj.expirationDate = this.expirationDate;
        return obj;
    }

    public VisitDiagnosis toVisitDiagnosisForVisit(String patientVisitId) {
        // Builds on toVisitDiagnosis and then sets only the transient visit id.
        VisitDiagnosis obj = toVisitDiagnosis();

        obj.patientVisitId = patientVisitId;

        return obj;
    }

    /**
     * Copies every serialized field, including the same secondary list object, and leaves bid and
     * encounterId unset.
     */
    public EncounterDiagnosis toEncounterDiagnosis() {
        EncounterDiagnosis obj = new EncounterDiagnosis();

        obj.icd10Code = this.icd10Code;
        obj.description = this.description;
        obj.isHcc = this.isHcc;
        obj.areModifiersRequired = this.areModifiersRequired;
        obj.rootVendorCode = this.rootVendorCode;
        obj.selectedVendorModifierCodes = this.selectedVendorModifierCodes;
        obj.modifiedVendorCode = this.modifiedVendorCode;
        obj.title = this.title;
        obj.secondaryDiagnosisCodeList = this.secondaryDiagnosisCodeList;
        obj.rank = this.rank;
        obj.type = this.type;
        obj.expirationDate = this.expirationDate;
        obj.setCategoryName(this.categoryName);

        return obj;
    }

    public EncounterDiagnosis toEncounterDiagnosisFor(String bid, String encounterId) {
        // Builds on toEncounterDiagnosis and then sets the two transient ids.
        EncounterDiagnosis obj = toEncounterDiagnosis();
        obj.bid = bid;
        obj.encounterId = encounterId;
        return obj;
    }

    @Override
    public String toString() {
        return "icd10code: " + this.icd10Code + " description: " + this.description;
    }

    /**
     * Sets the attribute named by a downloaded tag, as setAttribute does.
     */
    public void setFromXml(String attr, String value) {
        setAttribute(attr, value);
    }

    /**
     * To set attributes
     *
     * @param attr  attribute name
     * @param value attribute value
     *
     */
    public void setAttribute(String attr, String value) {

        // Keys match the tag constants exactly, an unknown key changes nothing, and attr must be
        // non-null; the two flags go through TagValueParser.parseIntOrZero and then
        // DbTable.intToBoolean.
        if (attr.equals(KEY_ICD10CODE)) {//Icd10
            this.icd10Code = value;
        } else if (attr.equals(KEY_DESCRIPTION)) {//DXName
            this.description = value;
        } else if (attr.equals(KEY_MODIFIED_VENDOR_CODE)) {//Hpc
            this.modifiedVendorCode = value;
        } else if (attr.equals(KEY_ROOT_VENDOR_CODE)) {//Root
            this.rootVendorCode = value;
        } else if (attr.equals(KEY_SELECTED_VENDOR_MODIFIER_CODES)) {//Modifier
            this.selectedVendorModifierCodes = value;
        } else if (attr.equals(KEY_MODIFIERS_REQUIRED)) {//ModifiersRequired
            this.areModifiersRequired = DbTable.intToBoolean(TagValueParser.parseIntOrZero(value));
        } else if (attr.equals(KEY_IS_HCC)) {//IsHcc
            this.isHcc = DbTable.intToBoolean(TagValueParser.parseIntOrZero(value));
        } else if (attr.equals(KEY_RANK)) {//DXRank
            this.rank = TagValueParser.parseIntOrZero(value);
        } else if (attr.equals(KEY_TITLE)) {//RootConceptDesc
            this.title = value;
        } else if (attr.equals(KEY_EXPIRATION_DATE)) {
            this.expirationDate = value;
        }
    }

    public String getDisplayText() {
        String text = "";
        // Empty when icd10Code is null or empty, otherwise code and description joined by one
        // space, for example I10 Hypertension.
        if (!TextUtils.isEmpty(icd10Code)) {
            text = String.format("%s %s", icd10Code, description);
        }
        return text;
    }

    public static void sortByRank(ArrayList<DiagnosisCode> diagnosesList) {

        Collections.sort(diagnosesList, new Comparator<DiagnosisCode>() {
            @Override
            public int compare(DiagnosisCode left, DiagnosisCode right) {
                // Rank 0 marks an unranked code and sorts after every ranked one, while ranked
                // codes go ascending: ranks 3, 0, 1 become 1, 3, 0. Collections.sort is stable, so
                // equal ranks and the unranked keep their input order, and the list is sorted in
                // place.
                if (right.rank == 0 && left.rank == 0) {
                    return 0;
                }
                if (left.rank == 0) {
                    return 1;
                }
                if (right.rank == 0) {
                    return -1;
                }
                if (left.rank > right.rank) {
                    return 1;
                } else if (left.rank < right.rank) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the value just stored, so the call can be used directly as the new state.
     */
    public boolean setSelected(boolean selected) {
        this.selected = selected;
        return selected;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
