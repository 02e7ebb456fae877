/*
 * Result of sending a form: an error flag and four string fields, all empty or false by default.
 */
package com.im.data.remote.soap.responses;

public class SendFormResponse implements BaseSoapResponse {
	
	public boolean send_form_error = false;
	public String CompletedFormId = "";
	public String CompletedFormAction = "";
	public String UserId = "";
	public String PatientVisitId = "";

}
