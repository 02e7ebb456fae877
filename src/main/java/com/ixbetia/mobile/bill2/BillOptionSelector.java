/*
 * Adds a place of service picked from one option list, such as a service type, to BillModel:
 * subclasses supply the primary and secondary options, select by position or id, report the picked
 * code and description and keep a service type history they can refresh from. BillModel's generic
 * option labels resolve to the options.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.os.Bundle;

import com.im.data.model.patient.PatientServiceTypeHistory;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import java.util.ArrayList;

/**
 * A bill model whose place of service is one option picked from a list (a service type).
 */
public abstract class BillOptionSelector extends BillModel {

	@Override
	public void init(Context context, String patientVisitId, Bundle savedInstanceState, PatientEditor activity) {
		// init only forwards to initialize, so a subclass that overrides initialize reaches
		// BillModel.init only if it calls super.initialize.
		initialize(context, patientVisitId, savedInstanceState, activity);
	}

	public void initialize(Context context, String patientId, Bundle savedInstanceState, PatientEditor activity) {
		super.init(context, patientId, savedInstanceState, activity);
	}

	public abstract CharSequence[] getOptions();

	public abstract CharSequence[] getSecondaryOptions();

	public abstract void selectOptionAt(int whichButton);

	public abstract void selectById(int id);

	public abstract String getSelectedCode();

	public abstract String getSelectedDescription();

	public abstract void updateFromHistory();

	public abstract void setServiceTypeHistory(ArrayList<PatientServiceTypeHistory> serviceTypeHistoryInfo);

	public abstract ArrayList<PatientServiceTypeHistory> getServiceTypeHistory();

	@Override
	public CharSequence[] getOptionLabels() {
		// The generic labels, and the option values that default to them, become this list.
		return getOptions();
	}
}
