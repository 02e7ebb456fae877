/*
 * Result of a form download: whether the PDF was saved, and its id.
 */
package com.im.data.remote.soap.responses;

public class GetFormsResponse implements BaseSoapResponse {

	public boolean gotForm = false;
	public String formInstanceId = "";

}
