/*
 * Carries the error report a service call returns: exception message, stack and type, the error
 * flag, the PatientVisitIds, BillIds and PqrsIds texts, and an audit-trail flag. The constructor
 * reads every field from an XML fragment by tag name. setProperty lets a parser set the same
 * fields one name/value pair at a time, and both paths go through the same setters. Flags come
 * from extractTagBoolean on the whole fragment in the constructor, and from parseBooleanFlag on a
 * single value in setProperty.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

public class ServiceErrorStatus {

    private String _exceptionMessage;
    private String _exceptionStack;
    private String _exceptionType;
    private boolean _hadError;
    /**
     * The id fields hold the raw tag text as one string each; nothing here splits them into
     * separate ids.
     */
    private String _patientVisitIds;

    private String _billIds;
    private String _pqrsIds;
    private boolean _isAuditTrail;

    public ServiceErrorStatus(String nodeXML)
    {
        // The parsed values just below overwrite these "" defaults, so after construction each
        // string holds whatever getTagText returned.
        _exceptionMessage = "";
        _exceptionStack = "";
        _exceptionType = "";
        _patientVisitIds = "";

        _billIds = "";
        _pqrsIds = "";


        setExceptionMessage(TagValueParser.getTagText("ExceptionMessage", nodeXML));
        setExceptionStack(TagValueParser.getTagText("ExceptionStack", nodeXML));
        setExceptionType(TagValueParser.getTagText("ExceptionType", nodeXML));
        setHadError(TagValueParser.extractTagBoolean("HadError", nodeXML));
        setPatientVisitIds(TagValueParser.getTagText("PatientVisitIds", nodeXML));
        setBillIds(TagValueParser.getTagText("BillIds", nodeXML));
        setPqrsIds(TagValueParser.getTagText("PqrsIds", nodeXML));
        setIsAuditTrail(TagValueParser.extractTagBoolean("IsAuditTrail", nodeXML));

    }

    public void setExceptionMessage(String exceptionMessage)
    {
        _exceptionMessage = exceptionMessage;
    }

    public String getExceptionMessage() {
        return _exceptionMessage;
    }

    public void setExceptionStack(String exceptionStack)
    {
        _exceptionStack = exceptionStack;
    }

    public String getExceptionStack() {
        return _exceptionStack;
    }

    public void setExceptionType(String exceptionType)
    {
        _exceptionType = exceptionType;
    }

    public String getExceptionType() {
        return _exceptionType;
    }

    public void setHadError(boolean hadError)
    {
        _hadError = hadError;
    }

    public boolean getHadError() {
        return _hadError;
    }


    public void setPatientVisitIds(String patientVisitIds)
    {
        _patientVisitIds = patientVisitIds;
    }

    public String getPatientVisitIds() {
        return _patientVisitIds;
    }

    public void setBillIds(String billIds)
    {
        _billIds = billIds;
    }

    public String getBillIds() {
        return _billIds;
    }

    public void setPqrsIds(String pqrsIds)
    {
        _pqrsIds = pqrsIds;
    }

    public String getPqrsIds() {
        return _pqrsIds;
    }

    public void setIsAuditTrail(boolean isAuditTrail)
    {
        _isAuditTrail = isAuditTrail;
    }

    public boolean getIsAuditTrail() {
        return _isAuditTrail;
    }

    public void setProperty(String propName, String propValue)
    {

        // Unknown names are ignored and string values are stored as given, so a later pair
        // overwrites what the constructor parsed.
        if (propName.equals("ExceptionMessage")) {
            this.setExceptionMessage(propValue);

        } else if (propName.equals("ExceptionStack")) {
            this.setExceptionStack(propValue);
        } else if (propName.equals("ExceptionType")) {
            this.setExceptionType(propValue);
        } else if (propName.equals("HadError")) {
            this.setHadError(TagValueParser.parseBooleanFlag(propValue));
        } else if (propName.equals("PatientVisitIds")) {
            this.setPatientVisitIds(propValue);
        } else if (propName.equals("BillIds")) {
            this.setBillIds(propValue);
        } else if (propName.equals("PqrsIds")) {
            this.setPqrsIds(propValue);
        } else if (propName.equals("IsAuditTrail")) {
            this.setIsAuditTrail(TagValueParser.parseBooleanFlag(propValue));
        }
    }

}
