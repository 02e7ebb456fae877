/*
 * Carries a search string, a Handler and a page number that starts at 1. The three-argument
 * constructor routes the page through setPageNumber.
 */
package com.im.data.remote.soap.requests;

import android.os.Handler;

public class GetMasterIcdsRequest
{
    public String searchString = "";
    public Handler handler;
    private int _pageNumber = 1;

    public GetMasterIcdsRequest()
    {
    }

    public GetMasterIcdsRequest(String searchString, Handler handler, int pageNumber)
    {
        this.searchString = searchString;
        this.handler = handler;
        setPageNumber(pageNumber);
    }

    public int getPageNumber()
    {
        return _pageNumber;
    }

    /**
     * Stores any int without a range check, so zero or negative pages pass through unchanged.
     */
    public void setPageNumber(int pageNumber)
    {
        _pageNumber = pageNumber;
    }
}
