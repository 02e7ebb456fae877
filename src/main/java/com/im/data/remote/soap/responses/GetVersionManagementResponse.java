/*
 * Holds the version-management result text, which is empty until assigned.
 */
package com.im.data.remote.soap.responses;

public class GetVersionManagementResponse implements BaseSoapResponse {

	public String GetVersionManagementResult = "";
	
}
