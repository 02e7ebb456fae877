/*
 * Groups diagnosis codes under a specialty for one patient visit, mapped to and from JSON with
 * Gson.
 */
package com.im.data.remote.json.objects;

import com.google.gson.annotations.SerializedName;
import com.im.data.model.DiagnosisCode;

import java.util.ArrayList;

public class SharedDiagnosis {
	@SerializedName("Specialty")
	public String specialty;
	@SerializedName("Diagnoses")
	public ArrayList<DiagnosisCode> diagnoses;
	@SerializedName("PatientVisitId")
	public String patientVisitId;
	/**
	 * Has no SerializedName, so Gson maps it under its own field name. The constructor starts the
	 * count at zero.
	 */
	public int removedDxs;

	public SharedDiagnosis() {
		this.removedDxs = 0;
	}
}
