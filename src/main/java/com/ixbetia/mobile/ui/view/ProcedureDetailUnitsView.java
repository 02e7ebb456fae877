/*
 * A form section with three text fields (total units, unit of measure, medication) and an error
 * label, inflated into this RelativeLayout. validateInputs is the central check: when infusion is
 * required all three fields must be filled and the total must round to more than 0.0, otherwise
 * offending fields turn red and the label shows; whenever it passes, the total is rewritten
 * rounded to one decimal. Focus changes drive it: while in the error state, leaving any field
 * validates again, and otherwise leaving the total field reformats its number. isErrorState links
 * these two paths.
 */
package com.ixbetia.mobile.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixbetia.mobile.R;

public class ProcedureDetailUnitsView extends RelativeLayout implements View.OnFocusChangeListener {

    // region Properties
    private Context context;
    private EditText unitsOfMeasureET, medicationET;
    private EditText totalUnitsET;
    private TextView totalUnitsText, unitsErrorText;
    private String defaultUnitOfMeasureText, defaultMedicationText;
    private boolean infusionRequired;
    /**
     * Upper clamp applied by parseValue to every parsed number.
     */
    private float viewMax = 9999.9F;
    private double finalValue;
    /**
     * Set by setTotalUnitsErrorState and cleared by setTotalUnitsNormalState; onFocusChange uses
     * it to choose between revalidating and reformatting.
     */
    private boolean isErrorState = false;
    String totalUnitsLabel;
    // endregion

    public ProcedureDetailUnitsView(Context context, boolean isInfusionRequired) {
        // infusionRequired has no setter, so whether validation enforces the three fields is fixed
        // at construction.
        super(context);
        this.context = context;
        this.infusionRequired = isInfusionRequired;
        initViews(context);
        totalUnitsLabel = context.getString(R.string.total_units);
    }

    // region Init view
    private void initViews(Context context) {
        View unitSectionView = LayoutInflater.from(context).inflate(R.layout.procedure_details_units_section, this);
        totalUnitsET = unitSectionView.findViewById(R.id.total_units_et);
        unitsOfMeasureET = unitSectionView.findViewById(R.id.units_of_measure_et);
        medicationET = unitSectionView.findViewById(R.id.medication_et);
        totalUnitsText = unitSectionView.findViewById(R.id.total_units_text);
        unitsErrorText = unitSectionView.findViewById(R.id.units_error_text);
        totalUnitsET.setOnFocusChangeListener(this);
        unitsOfMeasureET.setOnFocusChangeListener(this);
        medicationET.setOnFocusChangeListener(this);
    }
    // endregion

    public void setDefaultText(String unitOfMeasureText, String medicationText) {
        // Defaults are stored even when empty, but a field is only overwritten when its default
        // has text.
        defaultUnitOfMeasureText = unitOfMeasureText;
        defaultMedicationText = medicationText;
        if (!TextUtils.isEmpty(unitOfMeasureText)) {
            unitsOfMeasureET.setText(defaultUnitOfMeasureText);
        }

        if (!TextUtils.isEmpty(defaultMedicationText)) {
            medicationET.setText(defaultMedicationText);
        }
    }

    public void setUnitDetails(String totalUnits, String unitsOfMeasure, String medication) {
        this.totalUnitsET.setText(totalUnits);
        this.unitsOfMeasureET.setText(unitsOfMeasure);
        this.medicationET.setText(medication);
    }

    public void setTotalUnitsErrorState() {
        // Only shows the label; the red backgrounds come from validateInputs.
        unitsErrorText.setVisibility(VISIBLE);
        isErrorState = true;
    }

    public void setTotalUnitsNormalState() {
        // Resets only the total field's background; the other two keep whatever validateInputs
        // last set.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
        totalUnitsET.setBackground(drawable);
        unitsErrorText.setVisibility(GONE);
        isErrorState = false;
    }

    public String getTotalUnits() {
        return totalUnitsET.getText().toString();
    }

    public String getUnitsOfMeasure() {
        return unitsOfMeasureET.getText().toString();
    }

    public String getMedication() {
        return medicationET.getText().toString();
    }

    public String getEnteredValue() {
        String txt = totalUnitsET.getText().toString();
        // Strips leading zeros: "007.5" becomes "7.5", "0.5" becomes ".5" (which Float.parseFloat
        // still reads as 0.5), and "000" becomes empty.
        return txt.replaceAll("^0*", "");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (isErrorState) {
            // A successful validation here clears isErrorState, so the reformatting check below
            // can also run in the same call.
            if (hasFocus == false) {
                validateInputs(false);
            }
        }

        if (!isErrorState && hasFocus == false && v.getId() == R.id.total_units_et) {
            String str = totalUnitsET.getText().toString();
            if (!str.isEmpty()) {
                // Unparsable text yields -1 and is cleared along with zero and negatives; other
                // values are written back as a float string, so "12" becomes "12.0" and anything
                // above the maximum becomes "9999.9".
                float value = parseValue(str);
                if (value <= 0) {
                    totalUnitsET.getText().clear();
                } else {
                    totalUnitsET.setText(String.valueOf(value));
                }
            }
        }

    }

    /***********************
     * Responsible for displaying the error views and input updation to the fields based on the value.
     *
     * @param isFocusChange whether the first invalid field should request focus
     * @return true when the inputs are valid
     */
    public boolean validateInputs(boolean isFocusChange) {

        String input = getEnteredValue();
        boolean success = true;
        boolean isFocusSet = false;

        if (infusionRequired) {
            // Total Units

            if (input.isEmpty() || Math.round(parseValue(input) * 10.0) <= 0) {
                // The total fails when empty, unparsable (-1) or under 0.05 after rounding to
                // tenths: "0.04" gives round(0.4) = 0. Failing text is cleared.
                totalUnitsET.getText().clear();
                success = false;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit_red);
                totalUnitsET.setBackground(drawable);

                // Focus goes to the first invalid field in the order total, unit, medication;
                // isFocusSet stops later fields from taking it.
                if (isFocusChange) {
                    totalUnitsET.requestFocus();
                    isFocusSet = true;
                }

            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
                totalUnitsET.setBackground(drawable);
            }

            // Unit of Measure
            if (TextUtils.isEmpty(unitsOfMeasureET.getText().toString())) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit_red);
                unitsOfMeasureET.setBackground(drawable);
                success = false;

                if (isFocusChange && !isFocusSet) {
                    unitsOfMeasureET.requestFocus();
                    isFocusSet = true;
                }

            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
                unitsOfMeasureET.setBackground(drawable);
            }

            // Medication
            if (TextUtils.isEmpty(medicationET.getText().toString())) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit_red);
                medicationET.setBackground(drawable);
                success = false;

                if (isFocusChange && !isFocusSet) {
                    medicationET.requestFocus();
                }
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rect_text_edit);
                medicationET.setBackground(drawable);
            }

            // Any failure returns here with the label shown and the total left unformatted.
            if (!success) {
                setTotalUnitsErrorState();
                return false;
            } else {
                setTotalUnitsNormalState();
            }
        }

        // Reached when infusion is not required or all checks pass; unparsable or negative input
        // becomes 0.
        float value = parseValue(input);
        value = value <= 0 ? 0 : value;
        setTotalUnitsNormalState();
        // Example: "12.34" parses to 12.34, round(123.4) = 123 gives 12.3, shown as "12.3"; "5"
        // gives 5.0 and dropping ".0" shows "5".
        finalValue = Math.round(value * 10.0) / 10.0;
        String strValue = String.valueOf(finalValue).replace(".0", "");
        strValue = strValue.equals("0") ? "" : strValue;  // a zero value is shown as an empty field
        totalUnitsET.setText(strValue);

        return true;
    }

    private float parseValue(String s) {
        float val = -1;
        try {
            val = Float.parseFloat(s);
        } catch (Exception ignored) {
        }

        // Returns -1 for text Float.parseFloat rejects and caps values above viewMax at viewMax;
        // negatives pass through unchanged.
        return val > viewMax ? viewMax : val;
    }

}
