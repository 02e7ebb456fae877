/*
 * Collects the outcome of a record upload one named property at a time through setProperty, and
 * logs each value it receives.
 */
package com.im.data.remote.soap.responses;

import com.im.util.LogUtils;
import com.im.text.TagValueParser;

public class UploadRecordsResponse implements BaseSoapResponse {

    public Boolean HadError = false;
    public Boolean IsAuditTrail = false;
    public Boolean IsNewPqrsMeasurePresent = false;
    public String ExceptionMessage = "";
    public String ExceptionType = "";

    /**
     * Names are matched exactly and case-sensitively, and only four names are handled.
     * IsNewPqrsMeasurePresent and any unknown name are left unchanged but still logged. A null
     * propertyName throws.
     */
    public void setProperty(String propertyName, String value){
        if(propertyName.equals("ExceptionMessage")){
            ExceptionMessage = value;
        }
        else if(propertyName.equals("ExceptionType")){
            ExceptionType = value;
        }
        else if(propertyName.equals("HadError")){
            HadError = TagValueParser.parseBooleanFlag(value);
        }
        else if(propertyName.equals("IsAuditTrail")){
            IsAuditTrail = TagValueParser.parseBooleanFlag(value);
        }

        LogUtils.verbose(propertyName +":", value == null ? "null" : value);
    }
}
