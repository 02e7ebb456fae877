/*
 * Gathers pending ED patients and site admitters from the local DAOs and uploads them together as
 * one PatientAdmitterList to the Sync endpoint. Callers run buildEdUploadData first and then check
 * uploadRequired before sending.
 */
package com.im.data.remote.json.request;

import com.im.util.LogUtils;
import com.im.data.config.SyncMode;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.dao.EdPatientDao;
import com.im.data.model.PatientAdmitterList;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.UploadEdPatientsResponse;

public class UploadEdPatientsRequest extends BaseRequest {

	private static final String UPLOAD_ED_DATA = "UploadEdData";
	public PatientAdmitterList edUpload;

	/**
	 * Replaces any earlier edUpload with a fresh snapshot and logs both counts for debugging.
	 */
	public void buildEdUploadData() {
		edUpload = new PatientAdmitterList();
		edUpload.Patients = EdPatientDao.getPendingUploads();
		edUpload.SiteAdmitters = SiteDao.getAdmittersToUpload();

		LogUtils.debug("edUpload", 
				"Patients: " + edUpload.Patients.size() 
				+ " SiteAdmitters: "
				+ edUpload.SiteAdmitters.size());
	}

	/**
	 * False when buildEdUploadData has not run yet, or when both lists are empty; true if either
	 * list has an entry.
	 */
	public boolean uploadRequired() {
		return edUpload != null
				&& (!edUpload.Patients.isEmpty() || !edUpload.SiteAdmitters
						.isEmpty());
	}

	@Override
	public Class<?> getResponseType() {
		return UploadEdPatientsResponse.class;
	}

	@Override
	public String getUrl() {
		return UrlManager.getWebServiceUrl(SyncMode.Sync, UPLOAD_ED_DATA);
	}

}
