/*
 * Builds the settings for one site from XML key/value pairs, one setFromXml call per pair, into
 * public fields and private fields with accessors. Each key goes to a single field. Flag values
 * pass through ParseUtils.parseBooleanFlag and counts through ParseUtils.parseIntOrZero. Keys that
 * match nothing are ignored, so a field keeps its default until its key arrives. The object is
 * Serializable and names SiteDao as its storage class. The Teams and schedulingDoctors lists are
 * not filled by setFromXml; other code must fill them.
 */
package com.im.data.model.patient;

import com.im.util.CommonFunctions;
import com.im.common.util.ParseUtils;
import com.im.data.local.dao.SiteDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.SchedulingDoctor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings parsed from XML key/value pairs.
 *
 */
public class PatientSettings extends BaseModel implements Serializable
{
    @SuppressWarnings("unused")
    private static final String TAG = PatientSettings.class.getSimpleName();
    /**
     * Fixes the serialized form's version, so instances written earlier still load if the fields
     * change in a compatible way.
     */
    private static final long serialVersionUID = 3348074114964634986L;

    // XML KEYS
    public static final String XML_KEY_SID = "SID";
    public static final String XML_KEY_NAME = "Name";
    public static final String XML_KEY_DEFAULT_LOCATION = "DefaultLocation";
    public static final String XML_KEY_AUTO_GENERATE_PATIENT_ID = "IsAutogeneratePatientId";
    public static final String XML_KEY_MID_LEVEL_CAN_SELF_BILL = "MidLevelCanSelfBill";
    public static final String XML_KEY_SUPERVISING_MD_REQUIRED = "SupervisingMdRequired";
    public static final String XML_KEY_IS_OUTPATIENT_ENABLED = "IsOutpatientEnabled";
    public static final String XML_KEY_IS_HCC = "IsHcc";
    public static final String XML_KEY_IS_ANESTHESIA = "IsAnesthesia";
    public static final String XML_KEY_IS_ED_ENABLED = "IsEdEnabled";
    public static final String XML_KEY_ED_ADMITTER = "EdAdmitter";
    public static final String XML_KEY_ED_USERS = "EdUsers";
    public static final String XML_KEY_SERVICE_TYPE_IDS = "ServiceTypeIds";
    public static final String XML_KEY_SEARCHABLE_DISPOSITION_ENABLED = "SearchableDispositionEnabled";
    public static final String XML_KEY_DISPOSITION__CALCULATOR_ENABLED = "IsDispoCalculatorEnabled";
    public static final String XML_KEY_DISPOSITION_PROMPT_ENABLED = "DispositionPromptEnabled";
    public static final String XML_KEY_PATIENT_LEVEL_IMAGE_CAPTURE = "IsImageCapturePatientLevelEnabled";
    public static final String XML_KEY_SUPERVISING_MDS_POPULATION_MODE = "SupervisingMdsPopulationMode";
    public static final String XML_KEY_BILL_LEVEL_IMAGE_CAPTURE = "IsImageCaptureBillLevelEnabled";
    public static final String XML_KEY_IS_LMP_ENABLED = "IsLmpEnabled";
    public static final String XML_KEY_IS_BYPASS_CHARGE_CAPTURE = "IsBypassChargeCapture";
    public static final String XML_KEY_DEFAULT_BILLING_WORK_FLOW = "DefaultBillingWorkflow";
    public static final String XML_KEY_IS_DOCUMENTATION_FEED_ENABLED = "IsDocumentationFeedEnabled";
    public static final String XML_KEY_IS_INPATIENT_POTENTIAL_MISSING_BILLS_ENABLED = "IsInpatientPotentialMissingBillsEnabled";
    public static final String XML_KEY_IS_INPATIENT_POTENTIAL_MISSING_BILLS_IN_CENSUS_ENABLED = "IsInpatientPotentialMissingBillsInCensusEnabled";
    public static final String XML_KEY_INPATIENT_POTENTIAL_MISSING_BILLS_MAX_COUNT = "InpatientPotentialMissingBillsMaxCount";
    public static final String XML_KEY_REASON_FRO_ADMISSION = "IsReasonForAdmissionEnabled";
    public static final String XML_KEY_LIMIT_DAYS_OF_MOBILE_BILLS = "LimitDaysOfMobileBills";
    public static final String XML_KEY_IS_METIS_ENABLED = "IsMetisEnabled";
    /**
     * Private, unlike the other keys, so only setFromXml can match it.
     */
    private static final String XML_KEY_SSN_MASKING_REQUIRED = "RequireSsnMasking";
    public static final String XML_KEY_APC_VISIT_TYPES_IDS = "ApcVisitTypeIds";

    // SETTINGS PROPERTIES //
    public ArrayList<PatientTeam> Teams = new ArrayList<>();
    public ArrayList<SchedulingDoctor> schedulingDoctors = new ArrayList<>();

    public boolean isOutpatientEnabled = false;
    public boolean midLevelCanSelfBill = false;
    public boolean supervisingMdRequired = false;
    public boolean isAnesthesia = false;
    public boolean isEdEnabled = false;
    public boolean isSearchableDispositionEnabled = false;
    public boolean IsDispoCalculatorEnabled = false;
    public boolean isDispositionPromptEnabled = false;
    public boolean isSsnMaskingRequired = false;
    /**
     * Stored as an int, not a boolean; isHcc treats only the value 1 as enabled.
     */
    public int isHccEnabled = 0;
    private boolean isMetisEnabled = false;
    private boolean isDocumentationFeedEnabled = false;

    public String defaultLocation = "";
    public String name = "";
    public String sid = "";
    public String supervisingMdsPopulationMode = "";
    public String edAdmitter = "";
    public String edUsers = "";
    public String serviceTypeIds = "";
    public String apcVisitTypeIds = "";

    private boolean mIsPatientLevelImageCaptureEnabled = false;
    private boolean mIsBillLevelImageCaptureEnabled = false;
    private boolean mIsAutogeneratePatientId = false;
    private boolean mIsBypassChargeCapture = false;
    private String mDefaultBillingWorkflow = "";
    private boolean mIsLmpEnabled = false;
    private boolean mIsInpatientPotentialMissingBillsEnabled = false;
    private boolean mIsInpatientPotentialMissingBillsInCensusEnabled = false;
    /**
     * Defaults to 3 when the settings XML carries no max-count key.
     */
    private int mInpatientPotentialMissingBillsMaxCount = 3;
    /**
     * Left at 0 unless the LimitDaysOfMobileBills key arrives, matched with its exact case.
     */
    private int mLimitDaysOfMobileBills = 0;
    private boolean mIsReasonForAdmissionEnabled = false;


    // update from xml parsing
    public void setFromXml(String key, String value)
    {
        if (key.equalsIgnoreCase(XML_KEY_SID))
        {
            sid = value;
        }
        else if (key.equalsIgnoreCase(XML_KEY_NAME))
        {
            // Trims the name, so a null value for this key throws NullPointerException. Other
            // string keys store the value as given.
            name = value.trim();
        }
        else if (key.equalsIgnoreCase(XML_KEY_DEFAULT_LOCATION))
        {
            defaultLocation = value;
        }
        else if (key.equalsIgnoreCase(XML_KEY_MID_LEVEL_CAN_SELF_BILL))
        {
            midLevelCanSelfBill = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_SUPERVISING_MD_REQUIRED))
        {
            supervisingMdRequired = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_SUPERVISING_MDS_POPULATION_MODE))
        {
            supervisingMdsPopulationMode = value;
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_OUTPATIENT_ENABLED))
        {
            isOutpatientEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_HCC))
        {
            // Parsed as an int, so a value such as "2" is kept but isHcc still reports false.
            isHccEnabled = ParseUtils.parseIntOrZero(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_ANESTHESIA))
        {
            isAnesthesia = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_ED_ENABLED))
        {
            isEdEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_ED_ADMITTER))
        {
            // The admitter value goes through CommonFunctions.prefixEnterpriseName before it is
            // stored, unlike the other string settings.
            edAdmitter = CommonFunctions.prefixEnterpriseName(value);
        }
        else if (key.equals(XML_KEY_ED_USERS))
        {
            // Stored raw as one string; it is not split into users here.
            edUsers = value;
        }
        else if (key.equals(XML_KEY_SERVICE_TYPE_IDS))
        {
            serviceTypeIds = value;
        }
        else if (key.equalsIgnoreCase(XML_KEY_SEARCHABLE_DISPOSITION_ENABLED))
        {
            isSearchableDispositionEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_DISPOSITION__CALCULATOR_ENABLED))
        {
            IsDispoCalculatorEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_DISPOSITION_PROMPT_ENABLED))
        {
            isDispositionPromptEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_SSN_MASKING_REQUIRED))
        {
            isSsnMaskingRequired = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_PATIENT_LEVEL_IMAGE_CAPTURE))
        {
            setPatientLevelImageCaptureEnabled(ParseUtils.parseBooleanFlag(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_BILL_LEVEL_IMAGE_CAPTURE))
        {
            setBillLevelImageCaptureEnabled(ParseUtils.parseBooleanFlag(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_AUTO_GENERATE_PATIENT_ID))
        {
            setAutogeneratePatientId(ParseUtils.parseBooleanFlag(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_LMP_ENABLED))
        {
            setLmpEnabled(ParseUtils.parseBooleanFlag(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_BYPASS_CHARGE_CAPTURE))
        {
            setBypassChargeCapture(ParseUtils.parseBooleanFlag(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_DEFAULT_BILLING_WORK_FLOW))
        {
            setDefaultBillingWorkflow(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_INPATIENT_POTENTIAL_MISSING_BILLS_ENABLED))
        {
            setInpatientPotentialMissingBillsEnabled(ParseUtils.parseBooleanFlag(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_IS_INPATIENT_POTENTIAL_MISSING_BILLS_IN_CENSUS_ENABLED))
        {
            setInpatientPotentialMissingBillsInCensusEnabled(ParseUtils.parseBooleanFlag(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_INPATIENT_POTENTIAL_MISSING_BILLS_MAX_COUNT))
        {
            setInpatientPotentialMissingBillsMaxCount(ParseUtils.parseIntOrZero(value));
        }
        else if (key.equalsIgnoreCase(XML_KEY_REASON_FRO_ADMISSION))
        {
            // Writes the field directly instead of calling setReasonForAdmissionEnabled.
            mIsReasonForAdmissionEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equals(XML_KEY_LIMIT_DAYS_OF_MOBILE_BILLS))
        {
            // Exact-case match, and a direct field write that skips setLimitDaysOfMobileBills.
            mLimitDaysOfMobileBills = ParseUtils.parseIntOrZero(value);
        }
        else if (key.equals(XML_KEY_IS_METIS_ENABLED))
        {
            // Exact-case match; writes the field without going through setMetisEnabled.
            isMetisEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equals(XML_KEY_IS_DOCUMENTATION_FEED_ENABLED))
        {
            // Exact-case match, assigned directly rather than through setDocumentationFeedEnabled.
            isDocumentationFeedEnabled = ParseUtils.parseBooleanFlag(value);
        }
        else if (key.equalsIgnoreCase(XML_KEY_APC_VISIT_TYPES_IDS))
        {
            // Kept as the raw string; the public field has no getter and no parsing.
            setApcVisitTypeIds(value);
        }
    }

    /**
     * True only when the stored value equals 1; 0 and other values such as 2 give false.
     */
    public boolean isHcc()
    {
        return (isHccEnabled == 1);
    }

    /**
     * Ties these settings to SiteDao for storage.
     */
    @Override    public Class<? extends DbTable> getDbObjectClass() { return SiteDao.class; }

    public boolean isPatientLevelImageCaptureEnabled()
    {
        return mIsPatientLevelImageCaptureEnabled;
    }

    public void setPatientLevelImageCaptureEnabled(boolean isPatientLevelImageCaptureEnabled)
    {
        this.mIsPatientLevelImageCaptureEnabled = isPatientLevelImageCaptureEnabled;
    }

    public boolean isSupervisingMdRequired()
    {
        return supervisingMdRequired;
    }

    public boolean isBillLevelImageCaptureEnabled()
    {
        return mIsBillLevelImageCaptureEnabled;
    }

    public void setBillLevelImageCaptureEnabled(boolean billLevelImageCaptureEnabled)
    {
        this.mIsBillLevelImageCaptureEnabled = billLevelImageCaptureEnabled;
    }

    public boolean isAutogeneratePatientId()
    {
        return mIsAutogeneratePatientId;
    }

    public void setAutogeneratePatientId(boolean autogeneratePatientId)
    {
        this.mIsAutogeneratePatientId = autogeneratePatientId;
    }

    public boolean isBypassChargeCapture()
    {
        return mIsBypassChargeCapture;
    }

    public void setBypassChargeCapture(boolean bypassChargeCapture)
    {
        mIsBypassChargeCapture = bypassChargeCapture;
    }

    public String getDefaultBillingWorkflow()
    {
        return mDefaultBillingWorkflow;
    }

    public void setDefaultBillingWorkflow(String defaultBillingWorkflow)
    {
        mDefaultBillingWorkflow = defaultBillingWorkflow;
    }

    public boolean isLmpEnabled()
    {
        return mIsLmpEnabled;
    }

    public void setLmpEnabled(boolean isLmpEnabled)
    {
        mIsLmpEnabled = isLmpEnabled;
    }

    public int getInpatientPotentialMissingBillsMaxCount()
    {
        return mInpatientPotentialMissingBillsMaxCount;
    }

    /**
     * Stores whatever count it is given, with no range check; setFromXml passes the parseIntOrZero
     * result.
     */
    public void setInpatientPotentialMissingBillsMaxCount(int inpatientPotentialMissingBillsMaxCount)
    {
        mInpatientPotentialMissingBillsMaxCount = inpatientPotentialMissingBillsMaxCount;
    }


    public boolean isInpatientPotentialMissingBillsInCensusEnabled()
    {
        return mIsInpatientPotentialMissingBillsInCensusEnabled;
    }

    public void setInpatientPotentialMissingBillsInCensusEnabled(boolean inpatientPotentialMissingBillsInCensusEnabled)
    {
        mIsInpatientPotentialMissingBillsInCensusEnabled = inpatientPotentialMissingBillsInCensusEnabled;
    }

    public boolean isInpatientPotentialMissingBillsEnabled()
    {
        return mIsInpatientPotentialMissingBillsEnabled;
    }

    public void setInpatientPotentialMissingBillsEnabled(boolean isInpatientPotentialMissingBillsEnabled)
    {
        mIsInpatientPotentialMissingBillsEnabled = isInpatientPotentialMissingBillsEnabled;
    }

    public boolean isReasonForAdmissionEnabled()
    {
        return mIsReasonForAdmissionEnabled;
    }

    public void setReasonForAdmissionEnabled(boolean reasonForAdmissionEnabled)
    {
        mIsReasonForAdmissionEnabled = reasonForAdmissionEnabled;
    }

    /**
     * setFromXml does not call this; it writes the same field directly.
     */
    public void setLimitDaysOfMobileBills(int limitDaysOfMobileBills)
    {
        mLimitDaysOfMobileBills = limitDaysOfMobileBills;
    }

    public int getLimitDaysOfMobileBills()
    {
        return mLimitDaysOfMobileBills;
    }

    public boolean isMetisEnabled()
    {
        return isMetisEnabled;
    }

    /**
     * Shares the field with the direct write in setFromXml, so both paths must keep the same
     * meaning.
     */
    public void setMetisEnabled(boolean metisEnabled)
    {
        isMetisEnabled = metisEnabled;
    }

    public boolean isDocumentationFeedEnabled()
    {
        return isDocumentationFeedEnabled;
    }

    public void setDocumentationFeedEnabled(boolean documentationFeedEnabled)
    {
        isDocumentationFeedEnabled = documentationFeedEnabled;
    }

    /**
     * The only setter that setFromXml and outside code share for the public apcVisitTypeIds field.
     */
    public void setApcVisitTypeIds(String apcVisitTypeIds)
    {
        this.apcVisitTypeIds = apcVisitTypeIds;
    }

    public boolean isMidLevelCanSelfBill()
    {
        return midLevelCanSelfBill;
    }
}
