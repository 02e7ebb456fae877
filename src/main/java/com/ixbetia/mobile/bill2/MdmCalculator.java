/*
 * Scores three MDM components (diagnoses, risk and data), each capped at 4, and reports the middle
 * of the three as the overall level. The constructor fills the diagnosis list and builds seven
 * fixed data items. Callers then change selections through selectDxRow, applyRiskLevel and
 * toggleCalcItem with computeDataLevel, and each of these stores its component score in a field.
 * getMdmLevel reads only those stored fields, so it reflects the latest call of each. Requirement
 * text for a risk level is read from a content provider on demand.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.database.Cursor;

import com.im.data.model.DiagnosisCode;
import com.im.data.model.mastercoder.MasterCoderRiskRequirements;
import com.ixbetia.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Calculates the data values required for the MDM Calculator.
 * */
public class MdmCalculator {

    private Context context;
    ArrayList<DiagnosisCode> diagnoses;
    private ArrayList<DxEntry> mdmDxData;
    /**
     * Keys are matched case-sensitively and give risk scores from 0 (NONE) up to 4 (HIGH).
     */
    private Map<String, Integer> riskLevels;
    /**
     * Maps the selected row of a diagnosis entry to its points. Row 0 means nothing is selected
     * and scores 0, row 1 scores the most (4), and rows 4 and 5 both score 1.
     */
    private Map<Integer, Integer> dxRowPointsMap;

    // Labels used when no ranked diagnoses are found
    private Map<Integer, String> unlinkedDxLabel;

    /**
     * Stored component scores, each between 0 and 4 once set. They stay 0 until their setter runs.
     */
    private int dxValue = 0;
    private int riskValue = 0;
    private int dataValue = 0;

    private CalcItem[] mdmCalcData;

    /**
     * One checkable data item whose points count toward the data score only while it is checked.
     */
    public class CalcItem {
        String title;
        String subTitle;
        int points;
        boolean isChecked = false;
        String tag;

        public CalcItem(String title, String subTitle, int points, String tag) {
            this.title = title;
            this.subTitle = subTitle;
            this.points = points;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTag() {
            return tag;
        }

        public int getCheckedPoints() {
            return isChecked ? points : 0;
        }
    }

    /**
     * A diagnosis line together with the row chosen for it, where 0 means no row is chosen.
     */
    public class DxEntry {
        String dxDescription;
        int selectedRow;

        public DxEntry(String description, int row) {
            dxDescription = description;
            selectedRow = row;
        }

        public String getDxDescription() {
            return dxDescription;
        }

        public int getSelectedRow() {
            return selectedRow;
        }

        public void setSelectedRow(int row) {
            selectedRow = row;
        }
    }

    /**
     * Context is assigned first because loadDiagnoses and initCalcItems both read string resources
     * through it.
     */
    public MdmCalculator(Context context, ArrayList<DiagnosisCode> diagDBRows) {
        this.context = context;
        this.diagnoses = diagDBRows;
        riskLevels = new HashMap<>();
        riskLevels.put("NONE", 0);
        riskLevels.put("MIN", 1);
        riskLevels.put("LOW", 2);
        riskLevels.put("MOD", 3);
        riskLevels.put("HIGH", 4);

        dxRowPointsMap = new HashMap<>();
        dxRowPointsMap.put(0, 0);
        dxRowPointsMap.put(1, 4);
        dxRowPointsMap.put(2, 3);
        dxRowPointsMap.put(3, 2);
        dxRowPointsMap.put(4, 1);
        dxRowPointsMap.put(5, 1);

        loadDiagnoses();
        initCalcItems();
    }

    /**
     * Sorting the three scores and taking index 1 gives the median. For example, dx 4, risk 1 and
     * data 2 sort to [1, 2, 4], which gives "2".
     */
    public String getMdmLevel() {

        int[] mdmArr = {dxValue, riskValue, dataValue};
        Arrays.sort(mdmArr);
        int mdmLevel = 0;
        try {
            mdmLevel = mdmArr[1];
        } catch (Exception e) {

        }

        return String.valueOf(mdmLevel);
    }

    /**
     * Applies the selected risk item.
     */
    public String applyRiskLevel(String riskLevel) {
        // riskLevel must be one of the five exact keys. Any other string makes get return null,
        // and unboxing that null throws NullPointerException.
        riskValue = riskLevels.get(riskLevel);
        return String.valueOf(riskValue);
    }

    /**
     * Finds the requirement for the specified risk level.
     */
    public String[] getRiskRequirements(String riskLevel) {

        String labReq = "";
        String expReq = "";
        String dataReq = "";

        // NONE, in any letter case, skips the query and yields three empty strings.
        if (!riskLevel.equalsIgnoreCase("NONE")) {

            // Query DB for the riskLevel
            Cursor cursor = context.getContentResolver().query(
                    MasterCoderRiskRequirements.CONTENT_URI,
                    null,
                    "LEVEL_OF_RISK == ?",
                    new String[]{riskLevel}, null
            );

            if (cursor != null) {

                // Only the first matching row is read. If no rows match, the empty defaults are
                // returned.
                if (cursor.moveToFirst()) {
                    dataReq = cursor.getString(cursor.getColumnIndexOrThrow(
                            "PATIENT_DATA_REQUIREMENTS")
                    );

                    expReq = cursor.getString(cursor.getColumnIndexOrThrow(
                            "PATIENT_EXAM_REQUIREMENTS")
                    );

                    labReq = cursor.getString(cursor.getColumnIndexOrThrow(
                            "PATIENT_NEEDS_REQUIREMENTS")
                    );
                }

                cursor.close();
            }
        }

        // The order of the returned array is data, exam, needs.
        return new String[]{ dataReq, expReq, labReq };
    }

    /**
     * If diagnoses is null, the list stays empty. Otherwise ranked diagnoses (rank above 0) are
     * added in rank order with no row selected.
     */
    private void loadDiagnoses() {
        if (mdmDxData == null)
            mdmDxData = new ArrayList<>();

        if (diagnoses != null) {
            // Load all diagnoses from linked dx
            // Sort by rank
            DiagnosisCode.sortByRank(diagnoses);
            for (DiagnosisCode diag : diagnoses) {
                if (diag.rank > 0) {
                    DxEntry dxEntry = new DxEntry(diag.description, 0);
                    mdmDxData.add(dxEntry);
                }
            }

            // Before proceeding to fill the array with Unlinked DX entries
            // Check if any diags have already been found
            if (mdmDxData.isEmpty()) {
                loadUnlinkedLabels();

                // Limit unlinked diag entries to 4
                int diagCount = diagnoses.size() > 0 ? diagnoses.size() : 4;
                diagCount = diagCount > 4 ? 4 : diagCount;

                for (int i = 0; i < diagCount; i++) {
                    DxEntry dxEntry = new DxEntry(unlinkedDxLabel.get(i), 0);
                    mdmDxData.add(dxEntry);
                }
            }
        }
    }

    private void loadUnlinkedLabels() {
        if (unlinkedDxLabel == null)
            unlinkedDxLabel = new HashMap<>();

        unlinkedDxLabel.put(0, context.getString(R.string.unlinked_diagnoses_label_0));
        unlinkedDxLabel.put(1, context.getString(R.string.unlinked_diagnoses_label_1));
        unlinkedDxLabel.put(2, context.getString(R.string.unlinked_diagnoses_label_2));
        unlinkedDxLabel.put(3, context.getString(R.string.unlinked_diagnoses_label_3));
    }

    public ArrayList<DxEntry> getDxData() {
        return mdmDxData;
    }

    /**
     * Selecting the row already chosen clears it back to 0, so a repeated tap toggles the choice.
     * Every entry whose description matches is updated.
     */
    public String selectDxRow(String description, int rowIndex) {
        int tempDxValue = 0;
        for (int i = 0; i < mdmDxData.size(); i++) {
            if (description.equals(mdmDxData.get(i).dxDescription)) {
                if (mdmDxData.get(i).getSelectedRow() == rowIndex) {
                    mdmDxData.get(i).setSelectedRow(0);
                } else {
                    mdmDxData.get(i).setSelectedRow(rowIndex);
                }
            }
            // The total is recomputed over all entries on each call. rowIndex must be 0 to 5, or
            // this lookup unboxes null and throws.
            tempDxValue += dxRowPointsMap.get(mdmDxData.get(i).getSelectedRow());
        }

        // For example, one entry on row 1 and one on row 3 give 4 + 2 = 6, which is capped to 4.
        tempDxValue = tempDxValue > 4 ? 4 : tempDxValue;
        dxValue = tempDxValue;

        return String.valueOf(tempDxValue);
    }

    /**
     * Five items are worth 1 point each and two are worth 2. The tags are the keys that
     * toggleCalcItem matches.
     */
    private void initCalcItems() {
        mdmCalcData = new CalcItem[7];
        mdmCalcData[0] = new CalcItem(
                context.getString(R.string.mdm_labs_title),
                context.getString(R.string.mdm_labs_subtitle),
                1,
                "labs"
        );

        mdmCalcData[1] = new CalcItem(
                context.getString(R.string.mdm_radiology_title),
                context.getString(R.string.mdm_radiology_subtitle),
                1,
                "radiology"
        );

        mdmCalcData[2] = new CalcItem(
                context.getString(R.string.mdm_diagnostic_title),
                context.getString(R.string.mdm_diagnostic_subtitle),
                1,
                "diagnostic"
        );

        mdmCalcData[3] = new CalcItem(
                context.getString(R.string.mdm_discussed_title),
                context.getString(R.string.mdm_discussed_subtitle),
                1,
                "discussed"
        );

        mdmCalcData[4] = new CalcItem(
                context.getString(R.string.mdm_ordered_title),
                context.getString(R.string.mdm_ordered_subtitle),
                1,
                "ordered"
        );

        mdmCalcData[5] = new CalcItem(
                context.getString(R.string.mdm_reviewed_title),
                context.getString(R.string.mdm_reviewed_subtitle),
                2,
                "reviewed"
        );

        mdmCalcData[6] = new CalcItem(
                context.getString(R.string.mdm_visualized_title),
                "",
                2,
                "visualized"
        );
    }

    /**
     * Flips the first item whose tag matches ignoring case and returns its new state. It returns
     * false when no tag matches. dataValue does not change until computeDataLevel runs.
     */
    public boolean toggleCalcItem(String tag) {
        boolean isChecked = false;

        for (CalcItem item : mdmCalcData) {
            if (item.tag.equalsIgnoreCase(tag)) {
                item.isChecked = !item.isChecked;
                isChecked = item.isChecked;
                break;
            }
        }

        return isChecked;
    }

    public CalcItem[] getCalcItems() {
        return mdmCalcData;
    }

    public String computeDataLevel() {
        int dataLevel = 0;

        // For example, labs, radiology and reviewed give 1 + 1 + 2 = 4. Checking all seven items
        // gives 9, which is capped to 4 below.
        for (CalcItem item : mdmCalcData)
            dataLevel += item.getCheckedPoints();

        dataLevel = dataLevel > 4 ? 4 : dataLevel;

        dataValue = dataLevel;

        return String.valueOf(dataLevel);
    }
}
