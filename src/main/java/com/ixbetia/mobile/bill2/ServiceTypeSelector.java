/*
 * Lets a bill pick its PoS service type from the types listed for the current site, and keeps that
 * list beside an array of its descriptions for option dialogs. initialize loads the list and then
 * preselects a type. After that, selection by index, by id, or from dated service-type history
 * writes the choice into the current bill.
 */
package com.ixbetia.mobile.bill2;

import android.content.Context;
import android.os.Bundle;

import com.im.data.local.dao.BillDao;
import com.im.data.local.dao.PatientServiceTypeDao;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientServiceTypeHistory;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import java.util.ArrayList;

public class ServiceTypeSelector extends BillOptionSelector {
	private CharSequence[] availablePoSServiceTypes = new CharSequence[0];
	private ArrayList<PatientService> availablePatientServiceTypes = new ArrayList<>();
	private ArrayList<PatientServiceTypeHistory> mServiceTypeHistory = new ArrayList<PatientServiceTypeHistory>();

	// Preselects the only service type, else the patient's PoS service type, else the one stored for the visit
	@Override
	public void initialize(Context context, String patientId, Bundle savedInstanceState, PatientEditor activity) {
		super.initialize(context, patientId, savedInstanceState, activity);
		loadServiceTypes(currentSite.sid);
		if(availablePatientServiceTypes.size() == 1) {
			currentBill.setPosServiceType(availablePatientServiceTypes.get(0));
		} else if(activity.getPatient().hasValidPosServiceType() && hasServiceTypeById(activity.getPatient().PosServiceType)) {
			currentBill.setPosServiceType(getServiceTypeById(activity.getPatient().PosServiceType));
		} else {
			// Falls back to the id stored for this visit; if that id is not among the site's
			// types, no type is preselected here.
			int visitServiceTypeId = BillDao.getServiceTypeIdByPuid(patientVisitId);
			if(hasServiceTypeById(visitServiceTypeId)) {
				currentBill.setPosServiceType(getServiceTypeById(visitServiceTypeId));
			}
		}
	}

	private void loadServiceTypes(String siteId) {
		availablePatientServiceTypes = PatientServiceTypeDao.listBySite(siteId);
		availablePoSServiceTypes = PatientService.getDescriptions(availablePatientServiceTypes).toArray(new CharSequence[0]);
	}

	/**
	 * Returns a new empty PatientService instead of null when the id is missing;
	 * hasServiceTypeById tells the two cases apart.
	 */
	public PatientService getServiceTypeById(int id) {
		if(availablePatientServiceTypes != null && availablePatientServiceTypes.size() > 0) {
			for(PatientService patientServiceType : availablePatientServiceTypes) {
				if(patientServiceType.getServiceId() == id) { return patientServiceType; }
			}
		}
		return new PatientService();
	}

	public boolean hasServiceTypeById(int id) {
		// -1 never matches, even if a listed type had that id.
		if(id == -1) { return false; }
		if(availablePatientServiceTypes != null && availablePatientServiceTypes.size() > 0) {
			for(PatientService patientServiceType : availablePatientServiceTypes) {
				if(patientServiceType.getServiceId() == id) { return true; }
			}
		}
		return false;
	}

	@Override
	public CharSequence[] getSecondaryOptions() {
		return new CharSequence[0];
	}

	@Override
	public void selectOptionAt(int whichButton) {
		currentBill.setPosServiceType(availablePatientServiceTypes.get(whichButton));
	}

	@Override
	public void selectById(int serviceId) {
		for(PatientService serviceType : availablePatientServiceTypes) {
			if(serviceType.getServiceId() == serviceId) {
				currentBill.setPosServiceType(serviceType);
				break;
			}
		}
	}

	@Override
	public CharSequence[] getOptions() {
		return availablePoSServiceTypes;
	}

	@Override
	public String getSelectedCode() {
		return "";
	}

	@Override
	public String getSelectedDescription() {
		return "";
	}

	@Override
	public void updateFromHistory() {
		selectById(PatientServiceTypeHistory.getServiceTypeIdForDate(mServiceTypeHistory, currentBill.getDateOfService()));
	}

	@Override
	public void setServiceTypeHistory(ArrayList<PatientServiceTypeHistory> serviceTypeHistoryInfo) {
		mServiceTypeHistory = serviceTypeHistoryInfo;
		selectById(PatientServiceTypeHistory.getServiceTypeIdForDate(mServiceTypeHistory, currentBill.getDateOfService()));
	}

	@Override
	public ArrayList<PatientServiceTypeHistory> getServiceTypeHistory() {
		return mServiceTypeHistory;
	}
}
