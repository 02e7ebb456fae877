/*
 * Combines a sync's success flag, which starts true, and its message with the download and upload
 * responses.
 */
package com.im.data.remote.soap.responses;

public class SyncResult {

    public Boolean success = true;
    public String errorMessage = "";

    public DownloadRecordsResponse downloadResponse;
    public UploadRecordsResponse uploadResponse;

}
