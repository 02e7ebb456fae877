/*
 * Carries the form id, visit id and a Handler for a forms call. The three-argument constructor
 * leaves formSource and groupName as empty strings.
 */
package com.im.data.remote.soap.requests;

import android.os.Handler;

public class GetFormsRequest
{
    public String formId = "";
    public String patientVisitId = "";
    public String formSource = "";
    public String groupName = "";
    public Handler handler;

    public GetFormsRequest()
    {
    }

    public GetFormsRequest(String formId, String patientVisitId, Handler handler)
    {
        this.formId = formId;
        this.patientVisitId = patientVisitId;
        this.handler = handler;
    }
}
