/*
 * Shows form rows from a cursor as list rows with a name, a category and a faxable marker. getView
 * moves the adapter's cursor to the requested position, inflates a new row view every time, and
 * fills it straight from the named columns.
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

public class FormsCursorAdapter extends CursorAdapter {

    private final LayoutInflater mInflater;           // View inflater

    public FormsCursorAdapter(Context context, Cursor c) {
        // FLAG_REGISTER_CONTENT_OBSERVER registers a content observer on the cursor, so changes to
        // its data reach the adapter's onContentChanged.
        super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);  // Move to the form row for this position

        final View view = mInflater.inflate(R.layout.group_forms_row, parent, false);

        TextView formName = view.findViewById(R.id.formName);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no such column,
        // so the query must supply FormName, CategoryName and IsFaxable.
        formName.setText(cursor.getString(cursor.getColumnIndexOrThrow("FormName")));

        TextView formCategory = view.findViewById(R.id.formCategory);
        formCategory.setText(cursor.getString(cursor.getColumnIndexOrThrow("CategoryName")));

        TextView formFaxable = view.findViewById(R.id.formFaxable);
        // Only the exact string "1" shows "Faxable"; "0", any other value or null leaves the text
        // empty, and the literal-first equals never throws on null.
        formFaxable.setText("1".equals(cursor.getString(cursor.getColumnIndexOrThrow("IsFaxable")))
                ? "Faxable" : "");

        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.group_forms_row, parent, false);
    }
}
