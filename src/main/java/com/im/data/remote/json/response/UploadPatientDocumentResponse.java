/*
 * Gson maps the "d" object of an upload reply to a nested holder, whose only field is the
 * AlternateDocumentId string.
 */
package com.im.data.remote.json.response;

import com.google.gson.annotations.SerializedName;
import com.im.data.remote.soap.responses.BaseSoapResponse;

public class UploadPatientDocumentResponse implements BaseSoapResponse {

    @SerializedName("d")
    public PatientDocumentResponse documentResponse;


    public static class PatientDocumentResponse {
        @SerializedName("AlternateDocumentId")
        public String alternateDocumentId;
    }

}
