/*
 * Wraps a Gson-deserialized response that holds a list of diagnosis items and a nested error
 * status. hasError reports true when no ErrorStatus object was present, and otherwise returns the
 * server's HadError flag.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFUDiagnoses {

    @SerializedName("ErrorStatus")
    private ErrorStatus errorStatus;

    @SerializedName("MFUDiagnoses")
    private List<MFUDiagnosesItem> mfuDiagnoses = null;

    public List<MFUDiagnosesItem> getMfuDiagnoses() {
        return mfuDiagnoses;
    }
    public void setMfuDiagnoses(List<MFUDiagnosesItem> mfuDiagnoses) {
        this.mfuDiagnoses = mfuDiagnoses;
    }

    public boolean hasError() {
        boolean hasError = true;
        if (errorStatus != null) {
            hasError = errorStatus.HadError;
        }
        return hasError;
    }

    /**
     * A nested type, separate from the top-level ErrorStatus class, that maps only the HadError
     * key.
     */
    public class ErrorStatus{
        @SerializedName("HadError")
        public Boolean HadError;
    }

}
