/*
 * Fetches mobile superbills from the billing API URL rather than the web-service URL, and parses
 * the reply as SuperbillsResponse.
 */
package com.im.data.remote.json.request;

import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.SuperbillsResponse;

public class SuperbillsRequest extends BaseRequest {

    private static final String GET_SUPER_BILLS = "GetMobileSuperbills";

    /**
     * Starts empty and is not changed anywhere in this class.
     */
    private String syncDate = "";

    @Override
    public Class<?> getResponseType() {
        return SuperbillsResponse.class;
    }

    @Override
    public String getUrl() {
        return UrlManager.getBillingApiUrl(SuperbillsRequest.GET_SUPER_BILLS);
    }

}
