/*
 * Result of device registration: an error flag, false by default, and the user configuration.
 */
package com.im.data.remote.soap.responses;

import com.im.data.remote.soap.objects.UserConfiguration;

public class RegisterUserDeviceResponse {
	public Boolean HadError;
	public UserConfiguration userconfig;
	
	public RegisterUserDeviceResponse()
	{ 
		this.HadError=false; 
		this.userconfig=new UserConfiguration(); 
	}
}
