/*
 * Holds a dashboard URL taken from the "d" string of a JSON reply.
 */
package com.im.data.remote.json.response;

import com.im.data.remote.soap.responses.BaseSoapResponse;

import org.json.JSONObject;

public class GetDashboardUrlResponse implements BaseSoapResponse
{
    public String dashboardUrl;

    public GetDashboardUrlResponse()
    {

    }
    public GetDashboardUrlResponse(JSONObject jsonObject)
    {
        try {
            // Any exception is swallowed silently, so dashboardUrl stays null when "d" cannot be
            // read.
            dashboardUrl = jsonObject.getString("d");

        }
        catch(Exception exp) {
        }
    }


}
