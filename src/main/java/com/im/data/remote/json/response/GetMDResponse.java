/*
 * Gson model for a reply whose "d" array maps to a list of Physician objects.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.json.objects.Physician;
import com.im.data.remote.soap.responses.BaseSoapResponse;

import java.util.ArrayList;

public class GetMDResponse implements BaseSoapResponse
{
    /**
     * Constant label carrying the class name.
     */
    public static final String TAG = "GetMDResponse";
    @SerializedName("d")
    public ArrayList<Physician> physicians;


}
