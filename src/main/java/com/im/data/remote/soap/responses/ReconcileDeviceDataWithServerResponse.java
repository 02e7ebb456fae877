package com.im.data.remote.soap.responses;

import com.im.data.remote.soap.objects.ServiceErrorStatus;

public class ReconcileDeviceDataWithServerResponse {
   
    private String _xml = "";

    public ServiceErrorStatus serviceErrorStatus = new ServiceErrorStatus(_xml);

    /**
     * Field initializers, including serviceErrorStatus, run before this assignment.
     */
    public ReconcileDeviceDataWithServerResponse(String xml) {	     
    	_xml=xml;
    }

}
