/*
 * Holds one shared set of counters and millisecond timestamps that describe a sync run. These
 * cover upload and download request and response times, counts of new, edited and deleted patients
 * and bills, and parsing and saving durations. Callers write the public fields directly, and
 * TimeAccumulator fills the parsing and saving ones. The getters then combine them into delays and
 * a total download time.
 */
package com.im.data.remote.soap;

import com.im.data.IntentConstants;

public class SyncTimeCalculator {

    private static SyncTimeCalculator mInstance;

    public long uploadRequestTime;
    public long uploadResponseTime;
    public long downloadRequestTime;
    public long downloadRespTime;

    public int newPatients;
    public int newBills;

    public int editedPatients;
    public int editedBills;

    public int deletedPatients;
    public int deletedBills;

    public int syncType;
    public String networkType;

    public boolean syncInProgress;
    private boolean syncInWaiting;

    public long savingTime;
    public long parsingTime;
    public long patientSavingTime;
    public long billSavingTime;

    private SyncTimeCalculator(){
        networkType = "Unknown";
    }

    public static SyncTimeCalculator getInstance() {
        if (mInstance == null) {
            mInstance = new SyncTimeCalculator();
        }
        return mInstance;
    }

    /**
     * Zeroes the times and counts and restores syncType to SYNC_NONE and networkType to "Unknown".
     * syncInProgress and syncInWaiting keep their values.
     */
    public void reset() {
        uploadRequestTime = 0;
        uploadResponseTime = 0;
        downloadRequestTime = 0;
        downloadRespTime = 0;
        newPatients = 0;
        newBills = 0;
        editedPatients = 0;
        editedBills = 0;
        deletedPatients = 0;
        deletedBills = 0;
        savingTime = 0;
        parsingTime = 0;
        patientSavingTime = 0;
        billSavingTime = 0;
        syncType = IntentConstants.SYNC_NONE;
        networkType = "Unknown";
    }

    public  boolean isSyncInWaiting() {
        return syncInWaiting;
    }

    public void setSyncInWaiting(boolean syncInWaiting) {
        this.syncInWaiting = syncInWaiting;
    }

    /**
     * Returns 0 unless both timestamps were set. For example, request 1000 and response 1450 gives
     * 450.
     */
    public long getUploadDelay() {
        long time = 0;
        if(uploadResponseTime != 0 && uploadRequestTime !=0){
            time = uploadResponseTime - uploadRequestTime;
        }
        return time;
    }

    public long getDownloadDelay() {
        long time = 0;
        if(downloadRespTime != 0 && downloadRequestTime != 0){
            time = downloadRespTime - downloadRequestTime;
        }
        return time;
    }

    /**
     * With parsing 200, saving 300 and a download delay of 500, the total is 1000. An unset
     * download timestamp adds 0 through getDownloadDelay.
     */
    public long getTotalDownload () {
        return (parsingTime + savingTime + getDownloadDelay());
    }

}
