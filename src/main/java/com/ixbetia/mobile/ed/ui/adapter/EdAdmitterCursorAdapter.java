/*
 * Binds each admitter cursor row to a single label showing the admitter name, followed by the
 * specialty when one is present.
 */
package com.ixbetia.mobile.ed.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.base.BaseCursorAdapter;

/**
 * Cursor adapter for the ED admitter selection list.
 */
public class EdAdmitterCursorAdapter extends BaseCursorAdapter
{

	public EdAdmitterCursorAdapter(Context context, Cursor cursor)
	{
		super(context, cursor);
	}

	@Override
	protected int[] getViewIds()
	{
		// bindView reads the row's label from the view tag stored under this same id.
		return new int[]{R.id.nameAndRole};
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.adapter_ed_admitter_selection;
	}

	/** {@inheritDoc} */
	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		String roleValue = "";
		final String admitterName = cursor.getString((cursor.getColumnIndexOrThrow("AdmitterName")));
		final String role = cursor.getString((cursor.getColumnIndexOrThrow("Specialty")));
		// A null or empty specialty leaves just the name; for example, name "N" with specialty "S"
		// shows "N - S".
		if (role != null && !role.equals(""))
		{
			roleValue = " - " + role;
		}

		final TextView textName = (TextView) view.getTag(R.id.nameAndRole);
		textName.setText(admitterName + roleValue);
	}
}
