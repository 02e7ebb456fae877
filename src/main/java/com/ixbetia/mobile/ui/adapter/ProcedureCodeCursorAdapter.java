/*
 * Binds procedure code rows from a Cursor. The constructor resolves the column positions once,
 * newView inflates a row layout, and bindView fills in the code, description, category and a
 * joined modifiers line for the cursor's current row. The cursor must have the columns CODE,
 * DESCRIPTION, CATEGORY and MOD1 to MOD4.
 */
package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ixbetia.mobile.R;

/**
 * The adapter for listing procedure codes with their description, category and modifiers.
 */
public class ProcedureCodeCursorAdapter extends CursorAdapter {

    private final LayoutInflater mInflater;
    private int indexCode;
    private int indexDescription;
    private int indexCategory;
    private int indexM1;
    private int indexM2;
    private int indexM3;
    private int indexM4;

    /**
     * Construct the procedure code cursor adapter.
     * 
     * @param context The context in which to display the procedure codes.
     * @param cursor The cursor used to retrieve the procedure codes.
     */
    public ProcedureCodeCursorAdapter(final Context context, final Cursor cursor) {
        super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        mInflater = LayoutInflater.from(context);
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. The indexes
        // are reused for every later bind, so any cursor used later must have the same column
        // layout.
        indexCode = cursor.getColumnIndexOrThrow("CODE");
        indexDescription = cursor.getColumnIndexOrThrow("DESCRIPTION");
        indexCategory = cursor.getColumnIndexOrThrow("CATEGORY");
        indexM1 = cursor.getColumnIndexOrThrow("MOD1");
        indexM2 = cursor.getColumnIndexOrThrow("MOD2");
        indexM3 = cursor.getColumnIndexOrThrow("MOD3");
        indexM4 = cursor.getColumnIndexOrThrow("MOD4");
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {

        // bind the correct values to the text views
        String code = cursor.getString(indexCode);
        String description = cursor.getString(indexDescription);
        String category = cursor.getString(indexCategory);
        String mod1 = cursor.getString(indexM1);
        String mod2 = cursor.getString(indexM2);
        String mod3 = cursor.getString(indexM3);
        String mod4 = cursor.getString(indexM4);

        TextView tv;
        tv = (TextView) view.findViewById(R.id.txtCode);
        tv.setText(code);
        tv = (TextView) view.findViewById(R.id.txtDescription);
        tv.setText(description);
        tv = (TextView) view.findViewById(R.id.procedureCategory);
        tv.setText(category);
        // Joins the modifiers, skipping null and "0" and adding a comma only after the first kept
        // one. MOD1 "26", MOD2 "0", MOD3 "59" and MOD4 null give "26, 59"; if none remain, the
        // text is "None".
        String mods = "";
        if (mod1 != null && !mod1.equals("0")) {
            mods += mod1;
        }
        if (mod2 != null && !mod2.equals("0")) {
            mods += (mods.isEmpty() ? "" : ", ") + mod2;
        }
        if (mod3 != null && !mod3.equals("0")) {
            mods += (mods.isEmpty() ? "" : ", ") + mod3;
        }
        if (mod4 != null && !mod4.equals("0")) {
            mods += (mods.isEmpty() ? "" : ", ") + mod4;
        }
        if (mods.equals("")) {
            mods = "None";
        }
        tv = (TextView) view.findViewById(R.id.modifiers);
        // The label is joined to the modifiers with no separator, so any spacing must come from
        // the string resource.
        tv.setText(context.getResources().getString(R.string.label_modifiers) + mods);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // bindView looks up the row's views by id on every bind, so this layout must contain
        // txtCode, txtDescription, procedureCategory and modifiers.
        return mInflater.inflate(R.layout.bundle_details_row, parent, false);
    }
}
