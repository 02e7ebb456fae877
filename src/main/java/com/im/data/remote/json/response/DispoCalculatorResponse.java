/*
 * Gson model for a reply whose "d" object maps into a DispoCalculator. It has no parsing code of
 * its own.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.json.objects.DispoCalculator;
import com.im.data.remote.soap.responses.BaseSoapResponse;

public class DispoCalculatorResponse implements BaseSoapResponse
{
    @SerializedName("d")
    public DispoCalculator dispoCalculator;

}
