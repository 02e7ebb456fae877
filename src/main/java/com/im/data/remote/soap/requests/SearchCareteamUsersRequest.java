/*
 * Describes the care team search call through BaseRequest. The endpoint is built from the Service
 * sync mode and the GetCareTeam operation, and the reply is parsed as GetCareTeamResponse. The
 * three fields are sent under their annotated keys and default to empty strings.
 */
package com.im.data.remote.soap.requests;

import com.google.gson.annotations.SerializedName;
import com.im.data.config.SyncMode;
import com.im.data.remote.json.UrlManager;
import com.im.data.remote.json.request.superclass.BaseRequest;
import com.im.data.remote.soap.responses.GetCareTeamResponse;

public class SearchCareteamUsersRequest extends BaseRequest {

    public static final String CARE_TEAM_SEARCH = "GetCareTeam";
    @SerializedName("siteName")
    public String siteName = "";
    @SerializedName("searchText")
    public String searchText = "";
    @SerializedName("resultSet")
    public String resultSet = "";

    @Override
    public Class<?> getResponseType() {
        return GetCareTeamResponse.class;
    }

    @Override
    public String getUrl() {
        return UrlManager.getWebServiceUrl(SyncMode.Service, CARE_TEAM_SEARCH);
    }



}
