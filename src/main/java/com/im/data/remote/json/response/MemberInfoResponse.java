/*
 * Gson model for a reply whose "d" object maps to a MemberInfo.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.soap.responses.BaseSoapResponse;

public class MemberInfoResponse implements BaseSoapResponse
{
    @SerializedName("d")
    public MemberInfo memberInfo;
}
