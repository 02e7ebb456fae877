package com.im.data.model.billing;

import android.text.TextUtils;

import com.im.data.local.dao.BillDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.DateTimeUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang3.time.DateUtils;

/**
 * A bill row persisted through BillDao. Strings default to "", flags to false, quantity to 1 and
 * RVU values to 0.0.
 */
public class Bill2 extends BaseModel implements Serializable {
    /**
     * Sent status is stored as "Y" or "N". setSent reads it and getSentStatus writes it back.
     */
    private final String HAS_SENT = "Y";
    private final String HAS_NOT_SENT = "N";
    private final String HISTORY_AND_PHYSICAL = "H&P";
    private final String FOLLOW_UP = "FOLLOW-UP";

    //Source Data Fields
    private String mBillId = "";
    private String mBillDate = "";
    private String mLevel = "";
    private String mCpt = "";
    private String mClinician = "";
    private String mClinicianRole = "";
    private String mConversationId = "";
    private String mSubCategory = "";
    private String mOrderedById = "";
    private String mPerformedById = "";
    private boolean mIsMissingBill = false;
    private boolean mIsSectionHeader = false;
    private int mBillDividerYear = 0;
    private String mClinicianImUserId = "";
    private boolean mClinicianPermissionToAssignee = false;
    private String mSupervisingId = "";
    private String mEncounterId = "";
    private Double mRVU = 0.0d;
    private Double mTotalRVU = 0.0d;
    private String mAssignmentRule = "";

    private boolean mHasDocuments;
    private int mHasAttributes;
    private boolean mHasSent;
    private boolean isMissingDocument = false;

    private String hpdc = "";
    private int mRowId;
    /**
     * Quantity starts at 1, so a bill never given a quantity counts as one.
     */
    private int mQuantity = 1;
    private String apcVisitType = "";

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return BillDao.class;
    }

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String billId) {
        mBillId = billId;
    }

    public String getBillDate() {
        return mBillDate;
    }

    /**
     * Formatted ISO bill date as YYYY-MM-DD.
     */
    public void setBillDate(String billDate) {
        // getBillYear, getBillMonthDay and the other date getters parse this value as yyyy-MM-dd.
        this.mBillDate = billDate;
    }

    /**
     * Checks if this Bill's Bill Date is in Today or not
     * @return true if in Today
     */
    public boolean isBillDateToday() {
        // Compares calendar days in the device's default time zone. A date that parseDate returns
        // as null counts as not today.
        Calendar today = Calendar.getInstance();
        Calendar billDate = DateTimeUtils.parseDate(mBillDate);
        if( billDate != null && DateUtils.isSameDay(today, billDate)) {
            return true;
        }
        return false;
    }

    public String getClinician() {
        return mClinician;
    }

    public void setClinician(String mClinician) {
        this.mClinician = mClinician;
    }

    public void setClinicianRole(String clinicianRole) {
        this.mClinicianRole = clinicianRole;
    }

    public String getLevel() {
        return this.mLevel;
    }

    public void setLevel(String level) {
        this.mLevel = level;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        this.mConversationId = conversationId;
    }

    public boolean hasDocuments() {
        return mHasDocuments;
    }

    public void setDocumentCount(int documentCount) {
        // Only whether the count is positive is kept, so 0 or a negative count reads as no
        // documents.
        mHasDocuments = (documentCount > 0);
    }

    public boolean hasSent() {
        return mHasSent;
    }

    public void setSent(String hasSent) {
        // A null argument throws NullPointerException. Only "Y" in either case marks the bill
        // sent, so "y" reads back as "Y" from getSentStatus and any other value as "N".
        mHasSent = false;
        if (hasSent.equalsIgnoreCase(HAS_SENT)) {
            mHasSent = true;
        }
    }

    public String getSentStatus() {
        return mHasSent ? HAS_SENT : HAS_NOT_SENT;
    }

    /**
     * Checks if a bill is discontinued.
     * @return true or false
     */
    public boolean isDiscontinued() {
        // The subcategory must equal "D/C" ignoring case, while the level only has to contain
        // "D/C" with exact case. A level such as "99231 D/C" counts; one with "d/c" does not.
        return ((!TextUtils.isEmpty(mSubCategory) && mSubCategory.equalsIgnoreCase("D/C"))
                || (!TextUtils.isEmpty(mLevel) && mLevel.contains("D/C")));
    }

    /**
     * Gets the year of a bill.
     * @return the year of a bill or 0 if the date string could not be parsed to an integer.
     */
    public int getBillYear() {
        int year = 0;
        try {
            // parseInt throws NumberFormatException for any non-integer text, null included, which
            // leaves year at 0.
            year = Integer.parseInt(
                    DateTimeUtils.reformatDate(mBillDate, "yyyy-MM-dd",
                    "yyyy"));
        } catch (NumberFormatException x) {
            // year stays 0
        }
        return year;
    }

    /**
     * Formats the bill date to get the month and day string representation.
     * Uses a three letter month and two digit day format.
     *
     * @return Formatted month and day string
     */
    public String getBillMonthDay() {
        // Unlike the dashed and slashed forms, there is no empty-date guard here or in
        // getBillWeekday.
        return DateTimeUtils.reformatDate(mBillDate, "yyyy-MM-dd",
                "MMM dd");
    }

    public String getBillWeekday() {
        return DateTimeUtils.reformatDate(mBillDate, "yyyy-MM-dd", "EEE");
    }

    public String getBillDateDashed() {
        // An empty date returns "" without calling reformatDate. Otherwise yyyy-MM-dd is reordered
        // to month, day, year.
        return TextUtils.isEmpty(mBillDate) ? "" : DateTimeUtils.reformatDate(mBillDate, "yyyy-MM-dd", "MM-dd-yyyy");
    }

    public String getBillDateSlashed() {
        return TextUtils.isEmpty(mBillDate) ? "" : DateTimeUtils.reformatDate(mBillDate, "yyyy-MM-dd", "MM/dd/yyyy");
    }

    public int getRowId() {
        return mRowId;
    }

    public void setRowId(int rowId) {
        this.mRowId = rowId;
    }

    public void setSubCategory(String subCategory) {
        mSubCategory = subCategory;
    }

    public String getOrderedById() {
        return mOrderedById;
    }

    public void setOrderedById(String mOrderedById) {
        this.mOrderedById = mOrderedById;
    }

    public String getPerformedById() {
        return mPerformedById;
    }

    public void setPerformedById(String performedById) {
        this.mPerformedById = performedById;
    }

    public boolean isMissingBill() {
        return mIsMissingBill;
    }

    /**
     * Sets if the bill is a missing bill.
     * @param isMissingBill True or false.
     */
    public void setMissingBill(boolean isMissingBill) {
        this.mIsMissingBill = isMissingBill;
    }

    /**
     * Sets if the item is a section header.
     * @param mIsSectionHeader True or false.
     */
    public void setSectionHeader(boolean mIsSectionHeader) {
        this.mIsSectionHeader = mIsSectionHeader;
    }

    /**
     * Gets if the item is a section header.
     * @return True or false.
     */
    public boolean isSectionHeader() {
        return mIsSectionHeader;
    }

    /**
     * Sets the bill divider year.
     * @param year The year to be set for the bill divider.
     */
    public void setBillDividerYear(int year) {
        mBillDividerYear = year;
    }

    /**
     * Gets bill divider year.
     * @return The year set for the bill divider.
     */
    public int getBillDividerYear() {
        return mBillDividerYear;
    }

    public boolean isUnassigned() {
        // Exact, case-sensitive match on the clinician name; a null clinician is not unassigned.
        return getClinician() != null && getClinician().equals("Unassigned");
    }

    public void setClinicianImUserId(String clinicianImUserId) {
        mClinicianImUserId = clinicianImUserId;
    }

    public void setClinicianPermissionToAssignee(boolean clinicianPermissionToAssignee) {
        mClinicianPermissionToAssignee = clinicianPermissionToAssignee;
    }

    public String getSupervisingId() {
        return mSupervisingId;
    }

    public void setSupervisingId(String supervisingId) {
        mSupervisingId = supervisingId;
    }

    /**
     * Return H&P (History and Physical) visit type if given date matches this bill's date. Otherwise, return FOLLOW-UP
     */
    public String getVisitType(String eventDate) {
        // Only an equal date gives H&P. An event date before or after the bill date gives
        // FOLLOW-UP.
        return DateTimeUtils.compareIsoDates(eventDate, this.getBillDate()) == 0 ? HISTORY_AND_PHYSICAL : FOLLOW_UP;
    }

    public String getCpt() {
        return mCpt;
    }

    public void setCpt(String cpt) {
        mCpt = cpt;
    }

    public boolean isSystemAssigned() {
        // Exact, case-sensitive match, as in isUnassigned.
        return getClinician() != null && getClinician().equals("System");
    }

    /**
     * Gets encounter Id.
     * @return Encounter Id.
     */
    public String getEncounterId() {
        return mEncounterId;
    }

    /**
     * Sets encounter Id.
     * @param encounterId Encounter Id.
     */
    public void setEncounterId(String encounterId) {
        this.mEncounterId = encounterId;
    }

    /**
     * Sets the RVU value.
     * @param rvu The RVU value.
     */
    public void setRvu(Double rvu) {
        mRVU = rvu;
    }

    /**
     * Sets the total RVU value.
     * @param totalRvu The total RVU value.
     */
    public void setTotalRvu(Double totalRvu) {
        mTotalRVU = totalRvu;
    }

    public boolean isMissingDocument() {
        return isMissingDocument;
    }

    public void setMissingDocument(boolean missingDocument) {
        this.isMissingDocument = missingDocument;
    }

    public String getAssignmentRule() {
        return mAssignmentRule;
    }

    public void setAssignmentRule(String rule) {
        mAssignmentRule = rule;
    }

    /**
     * Gets the HPDC associated with the bill.
     *
     * @return The HPDC associated with the bill.
     */
    public String getHpdc() {
        return hpdc;
    }

    /**
     * Sets the HPDC associated with the bill.
     *
     * @param hpdc The HPDC to set for the bill.
     */
    public void setHpdc(String hpdc) {
        this.hpdc = hpdc;
    }

    /**
     * Gets the quantity of the bill.
     *
     * @return The quantity of the bill.
     */
    public int getQuantity() {
        return mQuantity;
    }

    /**
     * Sets the quantity of the bill.
     *
     * @param quantity The quantity to be set for the bill.
     */
    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    /**
     * Checks if a bill has attributes.
     */
    public boolean hasAttributes() {
        // A count of 0 or less means no attributes.
        return  mHasAttributes > 0;
    }

    public void setAttributeCount(int attributeCount) {
        this.mHasAttributes = attributeCount;
    }

    public String getApcVisitType() {
        return apcVisitType;
    }

    public void setApcVisitType(String apcVisitType) {
        this.apcVisitType = apcVisitType;
    }
}
