/*
 * Holds patient search criteria as strings, each empty until set.
 */
package com.im.data.remote.soap.requests;

public class SearchPatientsRequest
{
    public String firstName = "";
    public String lastName = "";
    public String id = "";
    public String dob = "";
    public String alternateId = "";
}
