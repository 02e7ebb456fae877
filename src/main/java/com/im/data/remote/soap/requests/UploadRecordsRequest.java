/*
 * Holds only a Handler, which is null until the caller assigns it.
 */
package com.im.data.remote.soap.requests;

import android.os.Handler;

public class UploadRecordsRequest
{
    public Handler handler;

    public UploadRecordsRequest()
    {
    }
}
