/*
 * Shows emergency-department patients as rows of name, age/race/sex, status and room on top of
 * BaseCursorAdapter, which gets its layout and view ids from getLayoutId and getViewIds. bindView
 * runs four bind steps, and each one gets its TextView by calling view.getTag with one of those
 * ids, then reads a column of the current cursor row. The search string, from the constructor or
 * setSearchString, paints the first match in the name red. StatusOrder picks the status text
 * colour.
 */
package com.ixbetia.mobile.ui.adapter.patient;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.data.AppBridge;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.base.BaseCursorAdapter;

import java.util.Locale;

public class EdPatientCursorAdapter extends BaseCursorAdapter {

	/**
	 * StatusOrder values that bindStatus maps to colours; any other value is treated like a new
	 * patient.
	 */
	private static final int ORDER_NEW_PATIENT = 0;
	private static final int ORDER_REQUEST_PENDING = 1;
	private static final int ORDER_ADMIT_PENDING = 2;

	private String mSearchString;

	public EdPatientCursorAdapter(Context context, Cursor c, String searchString) {
		super(context, c);
		mSearchString = searchString;
		refreshCursor(c);
	}

	@Override
	public void changeCursor(Cursor c) {
		super.changeCursor(c);
		refreshCursor(c);
	}

	public void setSearchString(String searchString) {
		mSearchString = searchString;
	}

	/**
	 * Each id here is the same key a bind method passes to view.getTag.
	 */
	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.adapter_ed_patient_list_content_name,
				R.id.adapter_ed_patient_list_content_ars,
				R.id.adapter_ed_patient_list_content_status_value,
				R.id.adapter_ed_patient_list_content_room };
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return super.newView(context, cursor, parent);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindName(view);
		bindAgeRaceSex(view);
		bindStatus(view);
		bindRoom(view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_ed_patients_list;
	}

	private void bindName(View view) {

		TextView nameView = (TextView) view.getTag(R.id.adapter_ed_patient_list_content_name);

		String value = getStringColumn("FullNameDecoded");

		// Matching ignores case in the default locale and highlights only the first hit. Example:
		// "Lee, Dana" with search "dan" paints characters 5 to 7 red.
		if (value != null && mSearchString != null && mSearchString.length() > 0) {

			// We are searching, so highlight search string
			SpannableString ss = new SpannableString(value);
			int indexStart = value.toLowerCase(Locale.getDefault()).indexOf(mSearchString.toLowerCase(Locale.getDefault()));
			int indexEnd = indexStart + mSearchString.length();
    		if (indexStart != -1)
    			ss.setSpan(new ForegroundColorSpan(Color.RED), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			nameView.setText(value != null ? ss : "");

		} else {
			if (value == null) {

				value = "";
			}
			nameView.setText(value);
		}
	}

	private void bindAgeRaceSex(View view) {

		TextView ageraceSexView = (TextView) view.getTag(R.id.adapter_ed_patient_list_content_ars);

		String age = getStringColumn("Age");
		String race = getStringColumn("Race");
		String sex = getStringColumn("Gender");

		String value = "";
		if (age == null) {
			value += "";
		} else {
			value += age + " ";
		}
		if (race == null) {
			value += "";
		} else {
			value += race + " ";
		}
		if (sex == null) {
			value += "";
		} else {
			value += sex;
		}

		ageraceSexView.setText(value);
	}

	private void bindStatus(View view) {

		TextView statusView = (TextView) view.getTag(R.id.adapter_ed_patient_list_content_status_value);

		String statusString = getStringColumn("Status");
		int status = getIntColumn("StatusOrder");

		statusView.setText(statusString == null ? "" : statusString);

		Context context = AppBridge.getAppContext();
		Resources res = context.getResources();

		// The default label shares the new-patient case, so unknown orders are black; colours come
		// from the app context's resources.
		switch (status) {
			case ORDER_NEW_PATIENT:
			default:
				statusView.setTextColor(Color.BLACK);
				break;
			case ORDER_REQUEST_PENDING:
				statusView.setTextColor(res
						.getColor(R.color.Ed_Request_Pending_Color));
				break;
			case ORDER_ADMIT_PENDING:
				statusView.setTextColor(res.getColor(R.color.Ed_Admit_Pending_Color));
				break;
		}
	}

	private void bindRoom(View view) {
		TextView roomView = (TextView) view.getTag(R.id.adapter_ed_patient_list_content_room);

		String room = getStringColumn("Room");

		if (room == null) {
			room = "";
		}
		roomView.setText(room);
	}

	/**
	 * Empty; both the constructor and changeCursor call it after the cursor is set.
	 */
	private void refreshCursor(Cursor cursor) {

	}

}
