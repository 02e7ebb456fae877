/*
 * Carries a search category and search string, with a Handler set only by the three-argument
 * constructor.
 */
package com.im.data.remote.soap.requests;

import android.os.Handler;

public class GetMasterCptsRequest
{
    public String category = "";
    public String searchString = "";
    public Handler handler;

    public GetMasterCptsRequest()
    {
    }

    public GetMasterCptsRequest(String category, String searchString, Handler handler)
    {
        this.category = category;
        this.searchString = searchString;
        this.handler = handler;
    }

    /**
     * Leaves handler null, while category and searchString take the given values.
     */
    public GetMasterCptsRequest(String category, String searchString)
    {
        this.category = category;
        this.searchString = searchString;
    }
}
