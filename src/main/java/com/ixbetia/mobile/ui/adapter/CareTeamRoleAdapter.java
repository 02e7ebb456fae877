/*
 * Shows each cursor row as one text line holding its Role column. newView inflates the
 * selection-item layout, and bindView fills it. The content observer flag makes the adapter react
 * when the cursor's data changes.
 */
package com.ixbetia.mobile.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.im.util.LogUtils;
import com.ixbetia.mobile.R;

public class CareTeamRoleAdapter extends CursorAdapter {

	public CareTeamRoleAdapter(Context context, Cursor cursor){
		super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
	}
	@Override
	public void bindView(View v, Context context, Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no Role column.
		String role = cursor.getString(cursor.getColumnIndexOrThrow("Role"));
		TextView roleTextView = (TextView)v.findViewById(R.id.txtMainItem);
		if(roleTextView!= null)
			roleTextView.setText(role);
		else{
			LogUtils.error("CareTeamRole", "Null label");
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.dialog_selection_item, parent, false);
	}

}
