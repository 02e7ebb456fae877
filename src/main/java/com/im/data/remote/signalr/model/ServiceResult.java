package com.im.data.remote.signalr.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of a hub call. The Exception key carries text, not a Throwable.
 */
public class ServiceResult {
    /**
     * Success or Failure on Service request
     */
    @SerializedName("Succeeded")
    public boolean succeeded;
    /**
     * Identity of the request
     */
    @SerializedName("Identity")
    public long identity;
    /**
     * Error message of the call
     */
    @SerializedName("ErrorMessage")
    public String errorMessage;
    /**
     * Exception if error
     */
    @SerializedName("Exception")
    public String exception;

}
