/*
 * Request that asks the service endpoint for a dashboard URL and reads a GetDashboardUrlResponse,
 * addressed by the service sync mode plus the method name.
 */
package com.im.data.remote.json.request;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.json.response.GetDashboardUrlResponse;

public class GetDashboardUrl extends BaseRequest {

    private static final String GET_DASHBOARD_URL = "GetDashboardUrl";
    /**
     * Always serialized as Provider, because nothing in this class changes it.
     */
    @SerializedName("dashboardType")
    private String dashboardType = "Provider";

    @Override
    public Class<?> getResponseType() {
        return GetDashboardUrlResponse.class;
    }

    @Override
    public String getUrl() {
        return UrlManager.getWebServiceUrl(SyncMode.Service, GET_DASHBOARD_URL);
    }
}
