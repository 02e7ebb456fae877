package com.im.data.remote.soap.requests;

import android.os.Handler;

public class DownloadRecordsRequest
{
    /**
     * Both flags default to true. The no-argument constructor keeps those defaults and leaves the
     * handler null.
     */
    public boolean allRecords = true;
    public boolean firstRequest = true; //Used to determine if this is the first download this session
    public Handler handler;

    public DownloadRecordsRequest()
    {
    }

    public DownloadRecordsRequest(boolean allRecords, boolean firstRequest, Handler handler)
    {
        this.allRecords = allRecords;
        this.firstRequest = firstRequest;
        this.handler = handler;
    }
}
