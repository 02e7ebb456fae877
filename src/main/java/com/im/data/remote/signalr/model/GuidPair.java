package com.im.data.remote.signalr.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs an id sent to the server with the id it returned.
 */
public class GuidPair {
    /**
     * Id that was sent
     */
    @SerializedName("IncomingGuid")
    public String sentGuid;
    /**
     * Id that was returned
     */
    @SerializedName("ResultGuid")
    public String receivedGuid;
}
