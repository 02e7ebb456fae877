/*
 * Looks up the FormTypeId stored for a form name through the application's content resolver,
 * returning an empty string when the name is null or empty or when no row matches.
 */
package com.im.util;

import android.content.Context;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.FormRecords;

public class FormTypeLookup {

	public Context mContext;

	public static String getFormTypeId(String formType) {
		String id =  "";
		
		if (formType == null || formType.length() <= 0)
			return id;

		String selection = "FormName = ?";
		String[] selectionArgs = new String[] {formType};
		Cursor cursor = AppBridge.getAppContext().getContentResolver().query(FormRecords.CONTENT_URI, 
				new String[] {"FormTypeId"}, selection, selectionArgs, null);
		if (cursor != null) {
			// When several rows share the name, only the first row's id is used.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) 
				id = cursor.getString(cursor.getColumnIndexOrThrow("FormTypeId"));
			cursor.close();
		}
		return id;
	}

}
