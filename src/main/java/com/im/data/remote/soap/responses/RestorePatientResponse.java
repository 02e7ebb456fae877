/*
 * Result of a patient restore, holding only an error flag.
 */
package com.im.data.remote.soap.responses;

public class RestorePatientResponse implements BaseSoapResponse {
	
	public boolean HadError = false;

}
