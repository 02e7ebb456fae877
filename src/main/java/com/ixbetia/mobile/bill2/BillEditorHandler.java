/*
 * Adds a location-and-category place of service to BillModel: subclasses supply the location and
 * category lists and the service type history, and store the picked location and category by
 * display name. BillModel's generic option labels resolve to the location list.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.os.Bundle;

import com.im.data.model.patient.PatientServiceTypeHistory;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import java.util.ArrayList;

/**
 * A bill model whose place of service is a location with a category (PosMode 1).
 */
public abstract class BillEditorHandler extends BillModel {

	@Override
	public void init(Context context, String patientVisitId, Bundle savedInstanceState, PatientEditor activity) {
		// init only forwards to setup, so a subclass that overrides setup reaches BillModel.init
		// only if it calls super.setup.
		setup(context, patientVisitId, savedInstanceState, activity);
	}

	public void setup(Context context, String data, Bundle prefs, PatientEditor patientEditor) {
		super.init(context, data, prefs, patientEditor);
	}

	public abstract CharSequence[] getLocationOptions();

	public abstract boolean hasCategories();

	public abstract CharSequence[] getCategoryOptions();

	public abstract ArrayList<PatientServiceTypeHistory> getServiceTypeHistory();

	public abstract void setLocation(String displayName);

	public abstract void setCategory(String displayName);

	public abstract String getLocation();

	public abstract String getCategory();

	@Override
	public CharSequence[] getOptionLabels() {
		// The generic labels BillModel exposes, and its option values with them, become the
		// location list.
		return getLocationOptions();
	}
}
