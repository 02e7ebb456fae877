/*
 * Holds an error flag, error text and sync date, with no error by default.
 */
package com.im.data.remote.soap.responses;

public class AppointmentScheduleResponse implements BaseSoapResponse
{
    public Boolean HadError = false;
    public String errorMessage = "";
    public String syncDate = "";
}
