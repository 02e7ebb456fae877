package com.im.data.remote.soap.responses;

import com.im.data.remote.soap.objects.ServiceErrorStatus;

public class ReconcileDeviceDataWithServerResponse {
   
    private String _xml = "";

    public ServiceErrorStatus serviceErrorStatus = new ServiceErrorStatus(_xml);

    /**
     * Field initializers run before this assignment, so serviceErrorStatus is parsed again from xml.
     */
    public ReconcileDeviceDataWithServerResponse(String xml) {	     
    	_xml=xml;
    	serviceErrorStatus = new ServiceErrorStatus(_xml);
    }

}
