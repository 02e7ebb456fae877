/*
 * Holds the patients found by a search; the list starts as null.
 */
package com.im.data.remote.soap.responses;

import com.im.data.model.patient.SearchPatient;

import java.util.ArrayList;

public class SearchPatientsResponse implements BaseSoapResponse {

	public ArrayList<SearchPatient> patients;
	
}
