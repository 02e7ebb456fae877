/*
 * Carries the ids, primary MD and fax number needed to send a form, along with a Handler.
 */
package com.im.data.remote.soap.requests;

import android.os.Handler;

public class SendFormRequest
{
    public String formTypeId = "";
    public String patientVisitId = "";
    public String primaryMD = "";
    public String faxNumber = "";
    public String formId = "";
    public Handler handler;

    public SendFormRequest()
    {
    }

    /**
     * The argument order differs from the field order: formId comes before formTypeId, and handler
     * comes before primaryMD and faxNumber.
     */
    public SendFormRequest(String formId, String formTypeId, String patientVisitId, Handler handler, String primaryMD, String faxNumber)
    {
        this.formTypeId = formTypeId;
        this.formId = formId;
        this.handler = handler;
        this.patientVisitId = patientVisitId;
        this.primaryMD = primaryMD;
        this.faxNumber = faxNumber;
    }
}
